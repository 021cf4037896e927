/*
 * Shows the about screen. The back view gets AboutUsBackClickListener, and the version line fills
 * the mine_version string with the installed version name from appVersionName.
 */
package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dx168.ktx.content.appVersionName
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity

/**
 * 关于我们: the app's name and version.
 */
class AboutUsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        findViewById<View>(R.id.tv_back).setOnClickListener(AboutUsBackClickListener(this))
        findViewById<TextView>(R.id.tv_version).text = getString(R.string.mine_version, appVersionName)
    }
}
