/*
 * Shows the fan group's name and hands the group's id and name to GetWelFareJoinClickListener.
 * That listener gets the activity, so it can reach the public addWeChatDialog field.
 */
package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.ui.dialog.AddWeChatDialog

/**
 * A fan group's custom activity (extras fansGroupId and fansGroupName): joining reports the visit
 * and offers the assistant's WeChat.
 */
class GetWelFareActivity : BaseActivity() {
    var addWeChatDialog: AddWeChatDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_welfare)
        // getStringExtra gives null for a missing extra, and the listener receives those values
        // unchanged.
        val fansGroupId = intent.getStringExtra("fansGroupId")
        val fansGroupName = intent.getStringExtra("fansGroupName")
        findViewById<TextView>(R.id.tv_fans_group_name).text = fansGroupName
        findViewById<View>(R.id.tv_back).setOnClickListener(GetWelFareBackClickListener(this))
        findViewById<View>(R.id.tv_join).setOnClickListener(GetWelFareJoinClickListener(this, fansGroupId, fansGroupName))
    }
}
