/*
 * A screen where the user enters an 11-digit phone number, asks for an SMS or voice verification
 * code, and then submits that code to bind the phone. Asking for a code stores a server token and
 * starts a 60-second countdown. While it runs, the isTiming flag keeps both request controls
 * disabled. A shared text watcher recomputes every button state on each edit of either field.
 * Submitting first verifies the code with that token and only then sends the bind request, after
 * which the cached user is updated and successBlock runs.
 */
package com.garviria.ejc.ui.fragment

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.text.TextUtils

import com.dx168.ktx.app.showLongToast
import com.dx168.ktx.view.showElseGone
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseFragment
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.business.refreshUserInfoAsync
import com.garviria.ejc.business.saveAsync
import com.garviria.ejc.model.ApiException
import com.garviria.ejc.model.bean.BindingPhoneReq
import com.garviria.ejc.model.bean.RefreshUserEvent
import com.garviria.ejc.model.bean.SmsVerifyReq
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.model.subscribeResp
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.widget.BaseTextWatcher
import com.garviria.ejc.utils.SensorsUtils
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import kotlinx.android.synthetic.main.fragment_binding_phone.view.*

import org.greenrobot.eventbus.EventBus

class BindingPhoneFragment : BaseFragment() {

    companion object {
        private const val DEFAULT_COUNT = 60 * 1000L
        private const val DEFAULT_INTERVAL = 1000L
    }

    /**
     * True only while a countdown runs; the watcher, the failure handler and onFinish all check
     * it, so typing a valid number cannot re-enable the request controls mid-countdown.
     */
    var isTiming = false

    private var countDownTimer: CountDownTimer? = null

    /**
     * Set by a successful getSms and passed to both verifySms and bindingPhone, so submitting
     * before any code was requested sends null.
     */
    private var token: String? = null

    private val textChangedListener = object : BaseTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Validity is length only: exactly 11 characters, with no check of the characters
            // themselves.
            val phoneValid = if (view.et_phone.text.isNotEmpty()) view.et_phone.text.length == 11 else false
            val enableGetCodeBtn = phoneValid && !isTiming
            // Submit depends on the fields alone, not on the timer, so a code can be sent while
            // the countdown is still running.
            val enableNextBtn = (phoneValid && view.et_vertify.text.isNotEmpty())

            view.btn_submit.isEnabled = enableNextBtn

            view.btn_code.isEnabled = enableGetCodeBtn

            view.tv_voice.isEnabled = enableGetCodeBtn
            // tv_voice is plain text, so its colour is switched to mirror the enabled state.
            view.tv_voice.setTextColor(ContextCompat.getColor(context, if (enableGetCodeBtn) R.color.blue else R.color.fg))

            view.ib_clean_phone.showElseGone { !TextUtils.isEmpty(view.et_phone.text) }
            view.ib_clean.showElseGone { !TextUtils.isEmpty(view.et_vertify.text) }
        }

    }

    override fun getLayoutId() = R.layout.fragment_binding_phone
    /**
     * A public var, so a host can replace the default action, which toasts and then calls
     * setResult(RESULT_OK) and finish on context.
     */
    var successBlock: () -> Unit = {
        showLongToast("绑定手机号成功")
        context.setResult(Activity.RESULT_OK)
        context.finish()
    }

    override fun initView() {
        super.initView()

        view.btn_code.setOnClickListener { requestCheckCode(false) }
        view.btn_submit.setOnClickListener { submit() }
        view.tv_voice.setOnClickListener { requestCheckCode(true) }
        view.et_phone.addTextChangedListener(textChangedListener)
        view.et_vertify.addTextChangedListener(textChangedListener)

        view.ib_clean_phone.setOnClickListener { view.et_phone.setText("") }
        view.ib_clean.setOnClickListener { view.et_vertify.setText("") }
    }

    /**
     * Shows a pending label on whichever control was tapped, then requests a code with type
     * "binding"; voice picks a call instead of an SMS.
     */
    private fun requestCheckCode(voice: Boolean) {
        val phoneNum = view.et_phone.text.toString()
        if (phoneNum.isEmpty() || phoneNum.length != 11) {
            showLongToast("请输入正确的手机号")
            return
        }
        view.btn_code.isEnabled = false
        view.tv_voice.isEnabled = false
        view.tv_voice.setTextColor(ContextCompat.getColor(context, R.color.fg))
        if (voice) {
            view.tv_voice.text = "正在获取..."
        } else {
            view.btn_code.text = "正在获取..."
        }
        RetrofitManager.model.getSms(phoneNum, "binding", voice)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeResp({
                    token = it.token
                    showLongToast(if (voice) "获取成功，请注意接听电话" else "验证码发送成功")
                    startCountDown(voice)
                }, {
                    it.printStackTrace()
                    view.btn_code.text = "重新获取"
                    view.tv_voice.text = "语音验证码"

                    // Recomputes the enabled state with the watcher's rule so the controls return
                    // to what the current input allows.
                    val enable = view.et_phone.text.isNotEmpty() && view.et_phone.text.length == 11 && !isTiming
                    view.btn_code.isEnabled = enable
                    view.tv_voice.isEnabled = enable
                    view.tv_voice.setTextColor(ContextCompat.getColor(context, if (enable) R.color.blue else R.color.fg))

                    showLongToast(if (voice) "语音验证码发送失败" else "验证码发送失败")
                })

    }

    private fun startCountDown(voice: Boolean) {
        isTiming = true
        // Any earlier timer is cancelled, so two countdowns never write the same labels.
        countDownTimer?.cancel()
        view.btn_code.isEnabled = false
        view.tv_voice.isEnabled = false
        countDownTimer = object : CountDownTimer(DEFAULT_COUNT, DEFAULT_INTERVAL) {
            override fun onFinish() {
                isTiming = false
                countDownTimer = null
                view.btn_code.text = "重新获取"
                view.tv_voice.text = "语音验证码"

                val enable = view.et_phone.text.isNotEmpty() && view.et_phone.text.length == 11 && !isTiming
                view.btn_code.isEnabled = enable
                view.tv_voice.isEnabled = enable
                view.tv_voice.setTextColor(ContextCompat.getColor(context, if (enable) R.color.blue else R.color.fg))
            }

            override fun onTick(millisUntilFinished: Long) {
                if (voice) {
                    // Integer division truncates, e.g. 59400 ms left shows 59.
                    view.tv_voice.text = String.format("语音验证码(%d)", millisUntilFinished / 1000)
                } else {
                    view.btn_code.text = String.format("%dS", millisUntilFinished / 1000)
                }
            }
        }
        countDownTimer?.start()
    }

    private fun submit() {
        val phoneNum = view.et_phone.text.toString()
        val verifyCode = view.et_vertify.text.toString()
        showProgress()

        RetrofitManager.model.verifySms(SmsVerifyReq(verifyCode, token))
                .flatMap {
                    // A non-SUCCESS result clears the code field and throws; the error ends the
                    // chain in the failure callback, so bindingPhone is never called.
                    if ("SUCCESS" != it.info.code) {
                        view.et_vertify.setText("")
                        throw ApiException("验证码错误")
                    }

                    RetrofitManager.model.bindingPhone(BindingPhoneReq(phoneNum, token))
                }
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .subscribeResp({
                    hideProgress()
                    // The ?. chain skips these writes when there is no current user or it has no
                    // attrs; the event is still posted and successBlock still runs.
                    User.currentUser?.attrs?.phone = phoneNum
                    User.currentUser?.attrs?.phoneSecret = it.phoneSecret
                    User.currentUser?.saveAsync()
                    User.currentUser?.refreshUserInfoAsync()
                    EventBus.getDefault().post(RefreshUserEvent("phone"))
                    successBlock.invoke()
                }, {
                    hideProgress()
                    // Only an ApiException's own message is shown; any other error, or a null
                    // message, falls back to the generic network text.
                    showLongToast(if (it is ApiException) it.message ?: "网络不可用" else "网络不可用")
                })

        // Tracked as soon as the request is subscribed, whatever the outcome turns out to be.
        SensorsUtils.trackClick("ClickSMSInGetphone")
    }

    override fun onDestroyView() {
        // The timer is cancelled here because its onTick and onFinish write to the view; the
        // watchers are removed before super tears the view down.
        countDownTimer?.cancel()
        view.et_phone.removeTextChangedListener(textChangedListener)
        view.et_vertify.removeTextChangedListener(textChangedListener)
        super.onDestroyView()
    }

}
