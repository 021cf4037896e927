/*
 * Shows the phone-binding screen. It adds BindingPhoneFragment to fl_binding_phone and routes the
 * back button through onBackPressed.
 */
package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.view.View
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.ui.fragment.BindingPhoneFragment

/**
 * 绑定手机号 (/verifyphone/): hosts BindingPhoneFragment, which closes it with RESULT_OK once the
 * phone is bound.
 */
class VerifyPhoneActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_phone)
        findViewById<View>(R.id.tv_back).setOnClickListener { onBackPressed() }
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_binding_phone, BindingPhoneFragment()).commit()
        }
    }
}
