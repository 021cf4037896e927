package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import com.garviria.ejc.R
import com.garviria.ejc.ui.widget.BottomBarView
import com.igexin.sdk.PushManager

/**
 * The launcher: the bottom bar's tabs, each showing its fragment in fl_content.
 */
class MainActivity : AppCompatActivity() {
    lateinit var bottomBar: BottomBarView
    var currentTabId = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomBar = findViewById(R.id.bottom_bar)
        bottomBar.setOnCheckedChangeListener(MainActivityTabChangeListener(this))
        setFragment(R.id.rb_home)
        Handler().post(MainActivityPushInitRunnable(this))
    }

    /** Shows the fragment of the tab [checkedId], creating it on first use, and hides the others. */
    fun setFragment(checkedId: Int) {
        currentTabId = checkedId
        val tag = checkedId.toString()
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.show(fragment)
        } else {
            createTabFragment(checkedId)?.let { transaction.add(R.id.fl_content, it, tag) }
        }
        transaction.commitAllowingStateLoss()
    }

    /** Each tab's fragment joins here as its screen lands. */
    private fun createTabFragment(checkedId: Int): Fragment? = when (checkedId) {
        else -> null
    }

    fun initPush() {
        PushManager.getInstance().initialize(applicationContext)
    }

    /** The push stand-in runs no service of its own: it counts as running once it has a client id. */
    fun isPushServiceRunning(): Boolean = PushManager.getInstance().getClientid(this) != null
}
