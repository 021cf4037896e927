package com.garviria.ejc.ui.activity

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.NotificationManagerCompat
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.RadioGroup
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.business.bindPush
import com.garviria.ejc.model.bean.NewPushedMessageEvent
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.ui.fragment.HomeFragment
import com.garviria.ejc.ui.fragment.ProfileFragment
import com.garviria.ejc.ui.fragment.MarketFragment
import com.garviria.ejc.ui.widget.BottomBarView
import com.igexin.sdk.PushManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher: the bottom bar's tabs, each showing its fragment in fl_content, the bull-stocks
 * tab opening its route; the red point on the bar while a pushed message is unread; push bound to
 * the signed-in user.
 */
class MainActivity : BaseActivity() {
    lateinit var bottomBar: BottomBarView
    /**
     * The tab shown last, and 0 until setFragment runs in onCreate. The bull-stocks tab never
     * becomes current, so the bar can always be checked back to it.
     */
    var currentTabId = 0
        private set
    private var unreadCount: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomBar = findViewById(R.id.bottom_bar)
        bottomBar.setOnCheckedChangeListener(MainActivityTabChangeListener(this))
        // The bull-stocks button's own click opens its route. The checked change for it only
        // restores the current tab.
        findViewById<View>(R.id.rb_bull_stocks).setOnClickListener(MainActivityBullStocksClickListener)
        // Called directly rather than through the radio group, so currentTabId is set before any
        // change comes in.
        setFragment(R.id.rb_home)
        // Posted, so push setup runs after onCreate has finished.
        handler.post(MainActivityPushInitRunnable(this))
        EventBus.getDefault().register(this)
        checkNotificationsEnabled()
    }

    /**
     * Shows the fragment of the tab [checkedId], creating it on first use, and hides the others.
     * The bull-stocks tab has no fragment: its click opens its route and the current tab stays.
     */
    fun setFragment(checkedId: Int) {
        if (checkedId == R.id.rb_bull_stocks) {
            // Puts the check back on the tab still shown. This fires the checked-change listener
            // again with that id.
            findViewById<RadioGroup>(R.id.rg_bottom).check(currentTabId)
            return
        }
        currentTabId = checkedId
        // The tab's view id doubles as its fragment tag, so coming back to a tab finds the same
        // fragment again.
        val tag = checkedId.toString()
        val transaction = supportFragmentManager.beginTransaction()
        // only the tabs' own fragments: a tab's inner pages sit in the same manager
        supportFragmentManager.fragments.filter { it.id == R.id.fl_content }.forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.show(fragment)
        } else {
            // An id with no fragment adds nothing here, which leaves every tab hidden.
            createTabFragment(checkedId)?.let { transaction.add(R.id.fl_content, it, tag) }
        }
        // Allowing state loss keeps a tab switch after onSaveInstanceState from throwing. Such a
        // switch may be lost when state is restored.
        transaction.commitAllowingStateLoss()
    }

    /** Each tab's fragment joins here as its screen lands. */
    private fun createTabFragment(checkedId: Int): Fragment? = when (checkedId) {
        R.id.rb_home -> HomeFragment()
        R.id.rb_profile -> ProfileFragment()
        R.id.rb_market -> MarketFragment()
        else -> null
    }

    fun initPush() {
        PushManager.getInstance().initialize(applicationContext)
        User.bindPush()
    }

    /** The push stand-in runs no service of its own: it counts as running once it has a client id. */
    fun isPushServiceRunning(): Boolean = PushManager.getInstance().getClientid(this) != null

    /** Counts the unread pushed messages again; the red point shows while there is one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewPushedMessageEvent(event: NewPushedMessageEvent) {
        // A newer count replaces one still running, so an older result can never set the red point
        // after a newer one.
        unreadCount?.dispose()
        // The files are read on the io scheduler and the count is applied on the main thread,
        // where bottomBar may be touched.
        unreadCount = Flowable.fromArray(*getDir("pushService", Context.MODE_PRIVATE).listFiles())
                .map(MainActivityPushedFileParser)
                .toList()
                .map(MainActivityUnreadCounter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (it > 0) bottomBar.showRedPoint() else bottomBar.hideRedPoint() }, { it.printStackTrace() })
    }

    /** Counts again on coming back, as a message may have been read meanwhile (消息提醒). */
    override fun onResume() {
        super.onResume()
        // Goes through the bus, so coming back and a newly pushed message share the one recount
        // path.
        EventBus.getDefault().post(NewPushedMessageEvent())
    }

    /** Pushed messages show as notifications: when they are off, offers this app's settings page. */
    private fun checkNotificationsEnabled() {
        // Checked on every creation, so the dialog comes back each time the screen is created
        // while notifications stay off.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            AlertDialog.Builder(this)
                    .setTitle(R.string.notification_off_title)
                    .setMessage(R.string.notification_off_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.notification_open, MainActivityNotificationSettingsClickListener(this))
                    .show()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Dropping the pending count keeps it from touching bottomBar after the screen is gone.
        unreadCount?.dispose()
        super.onDestroy()
    }
}
