/*
 * Wires back, get-code and submit buttons. getCode asks for an SMS code of purpose "login" for the
 * typed phone. login sends phone and code as a TYPE_PHONE LoginBody, shows progress, and finishes
 * with RESULT_OK on success. LoginActivity reacts to that result under request code 1 by calling
 * onLogin.
 */
package com.garviria.ejc.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.dx168.ktx.app.showLongToast
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.business.login
import com.garviria.ejc.model.bean.LoginBody
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.model.filterApiError
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.network.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 手机号登录 at /app/login_by_phone: an SMS code for the phone, then login with phone and code;
 * closes with RESULT_OK for LoginActivity once the user is saved.
 */
class LoginByPhoneActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_by_phone)
        findViewById<View>(R.id.tv_back).setOnClickListener { onBackPressed() }
        // The phone is sent as typed, with no format check. A failure shows through onNetFailure,
        // and the toast appears only on success.
        findViewById<View>(R.id.tv_get_code).setOnClickListener { getCode() }
        findViewById<View>(R.id.tv_submit).setOnClickListener { login() }
    }

    private fun getCode() {
        RetrofitManager.model.getSms(text(R.id.et_phone), "login").filterApiError().subscribeBy({
            onNetFailure(it.message)
        }) {
            showLongToast("验证码已发送")
        }
    }

    private fun login() {
        showProgress()
        // Results are moved to the main thread because both callbacks touch the progress view and
        // the activity.
        User.login(LoginBody(LoginBody.TYPE_PHONE, text(R.id.et_phone), text(R.id.et_code)), true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy({
                    // Progress is hidden on both paths. A failed login keeps the screen open so
                    // the user can retry.
                    hideProgress()
                    onNetFailure(it.message)
                }) {
                    hideProgress()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
    }

    /**
     * Trims the field, so a code typed with spaces still goes out bare.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()
}
