/*
 * Works with no layout of its own. It routes to scheme_uri through ARouter, passing __title on. If
 * the link came from a stored push message, it scans the files of the private "pushService"
 * directory on io. Matching files are marked by SchemeFilterReadFunction. It always finishes
 * straight away.
 */
package com.garviria.ejc.ui.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.model.bean.NewPushedMessageEvent
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Opens the page that a link names (scheme_uri; __title for a web page) through the router, marks
 * the pushed message that it came from (file_name) read, and closes.
 */
class SchemeFilterActivity : BaseActivity() {

    companion object {
        const val EXTRA_FILE_NAME = "file_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.getParcelableExtra<Uri>("scheme_uri")
        val title = intent.getStringExtra("__title")
        val fileName = intent.getStringExtra(EXTRA_FILE_NAME)
        // Without a uri nothing is opened or marked, and the activity just finishes.
        if (uri != null) {
            // __title is passed even when null, so the target reads whatever the intent held.
            ARouter.getInstance().build(uri).withString("__title", title).navigation(this)
            if (fileName != null) {
                // SchemeFilterFileFilter gets the file name, uri and title ("" when null) to pick
                // the files. Each file that passes is mapped, and each mapped item posts one
                // NewPushedMessageEvent. Errors are only printed.
                Flowable.fromArray(*getDir("pushService", Context.MODE_PRIVATE).listFiles())
                        .filter(SchemeFilterFileFilter(this, fileName, uri, title ?: ""))
                        .map(SchemeFilterReadFunction)
                        .subscribeOn(Schedulers.io())
                        .subscribe({ EventBus.getDefault().post(NewPushedMessageEvent()) }, { it.printStackTrace() })
            }
        }
        // finish runs on every path, so this activity never stays on screen.
        finish()
    }
}
