package com.garviria.ejc.base

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.dx168.ktx.app.showLongToast
import com.garviria.ejc.R

/**
 * The Activities' base: the routed extras are injected (each X$$ARouter$$Autowired helper) before
 * the Activity's own onCreate goes on. Its members are public, since the helpers beside each
 * Activity use them.
 */
open class BaseActivity : AppCompatActivity() {
    val TAG: String = javaClass.simpleName
    val handler = Handler()
    val context: Activity
        get() = this
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After super.onCreate, so subclasses already see the routed extras in their own onCreate.
        ARouter.getInstance().inject(this)
    }

    fun showProgress() {
        // Created on first use and reused by every later call.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this).apply { setMessage(getString(R.string.state_loading)) }
        }
        progressDialog?.show()
    }

    fun hideProgress() {
        progressDialog?.dismiss()
    }

    fun onNetFailure(msg: String?) {
        LogUtils.e(TAG, msg)
        showLongToast("网络繁忙，请检查网络连接")
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window; pending
        // handler work is dropped so none runs on a destroyed Activity.
        hideProgress()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
