package com.garviria.ejc.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.garviria.ejc.R
import kotlinx.android.synthetic.main.activity_web.*

/**
 * A web page in WebFragment, under a title bar with the title given, else the page's own. The
 * routed pages that are web pages name their page and title in pageUrl and pageTitle.
 */
open class WebActivity : BaseActivity() {

    companion object {
        fun start(context: Context, url: String, title: String?) {
            val intent = Intent(context, WebActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("title", title)
            // From a non-Activity context, such as the application, the start needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        tv_title.text = pageTitle()
        tv_back.setOnClickListener { finish() }
        // After recreation the fragment manager restores WebFragment itself; adding another would
        // stack two.
        if (savedInstanceState == null) {
            val fragment = WebFragment()
            fragment.arguments = Bundle().apply { putString("url", pageUrl()) }
            supportFragmentManager.beginTransaction().add(R.id.fl_web, fragment).commit()
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // The page's own title fills the bar only when none was given; this runs for a restored
        // fragment too.
        if (fragment is WebFragment && pageTitle().isNullOrEmpty()) {
            fragment.titleBlock = { tv_title.text = it }
        }
    }

    // Subclasses override these two to take page and title from routed fields instead of extras.
    open fun pageUrl(): String? = intent.getStringExtra("url")

    open fun pageTitle(): String? = intent.getStringExtra("title")
}
