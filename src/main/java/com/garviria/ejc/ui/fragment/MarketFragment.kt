/*
 * Builds the market screen: a toolbar with a search button, and a tab bar that switches among
 * three child fragments placed in R.id.fragment_container. initView pairs tab titles with
 * fragments by index, so HSFragment sits under the second tab.
 */
package com.garviria.ejc.ui.fragment

import android.net.Uri
import android.os.Build
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.CustomTabEntity
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseFragment
import com.garviria.ejc.ui.widget.TabEntity
import com.garviria.ejc.utils.SensorsUtils
import com.yuyh.library.imgsel.utils.StatusBarCompat
import kotlinx.android.synthetic.main.fragment_market.*
import java.util.ArrayList

class MarketFragment : BaseFragment() {

    private val tabEntities = ArrayList<CustomTabEntity>()
    private val fragments: ArrayList<Fragment> = ArrayList()


    override fun getLayoutId(): Int = R.layout.fragment_market

    override fun initView() {
        super.initView()
        // On API 21 and above, the toolbar is padded at the top by the status bar height so that
        // its content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setPadding(0, StatusBarCompat.getStatusBarHeight(context), 0, 0)
        }
        // Titles and fragments must be added in the same order, because the two lists correspond
        // by position.
        tabEntities.add(TabEntity("我的自选"))
        tabEntities.add(TabEntity("沪深"))
        tabEntities.add(TabEntity("板块"))
        fragments.add(FavorStockFragment())
        fragments.add(HSFragment())
        fragments.add(SectorFragment())
        tab.setTabData(tabEntities,activity,R.id.fragment_container,fragments)
        // Opens the search route and records the click for analytics.
        search_stock.setOnClickListener {
            ARouter.getInstance().build(Uri.parse("/app/stock-search")).navigation()
            SensorsUtils.trackClick("add-favorite-search")
        }
    }
}
