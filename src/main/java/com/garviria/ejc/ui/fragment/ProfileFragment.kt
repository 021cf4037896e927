package com.garviria.ejc.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.dx168.ktx.view.hide
import com.dx168.ktx.view.showElseGone
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseFragment
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.business.logout
import com.garviria.ejc.bean.ServiceRemindInfo
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.model.bean.NewPushedMessageEvent
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.utils.isDebugMode
import com.garviria.ejc.utils.readStringFromFile
import com.garviria.ejc.utils.setImageUrl
import com.garviria.ejc.utils.SensorsUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_profile.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 个人主页
 */
class ProfileFragment : BaseFragment(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            cn.galtaria.bzcj.R.id.ll_serve_remind -> {
                ARouter.getInstance().build("/mine/service-remind").navigation()
                SensorsUtils.trackClick("ClickMessageInMe")
            }
            cn.galtaria.bzcj.R.id.ll_advice_complaint -> {
                ARouter.getInstance().build("/mine/complaint-menu").navigation()
            }
            cn.galtaria.bzcj.R.id.ll_about_us -> {
                ARouter.getInstance().build("/mine/about").navigation()
            }
            cn.galtaria.bzcj.R.id.tv_exit -> {
                User.logout()
                ARouter.getInstance().build("/app/login")
                        .withBoolean("EXTRA_JUMP_TO_MAIN", true)
                        .navigation(context)
                context.finish()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_profile
    @SuppressLint("CheckResult")
    override fun initView() {
        super.initView()
        ll_serve_remind.setOnClickListener(this)
        ll_advice_complaint.setOnClickListener(this)
        ll_about_us.setOnClickListener(this)
        tv_exit.setOnClickListener(this)
        User.currentUser?.let {
            iv_user_name.text = it.nickname
            iv_user_ava.setImageUrl(it.avatar, R.drawable.ic_default_head)
        }
        loadPushedData()
        EventBus.getDefault().register(this)
        if (isDebugMode) {
            iv.isClickable = true
            iv.setOnClickListener({
                ARouter.getInstance().build("/debug/tool").navigation()
            })
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewPushedMessageEvent(event: NewPushedMessageEvent? = null) {
        if (event != null)
            loadPushedData()
    }

    private fun loadPushedData() {
        val dir = context.getDir("pushService", Context.MODE_PRIVATE)
        val files = dir.listFiles().asList()
        if (files.isEmpty())
            return
        Flowable.fromIterable(files)
                .subscribeOn(Schedulers.io())
                .map {
                    ServiceRemindInfo().apply {
                        val json = JSONObject(readStringFromFile(it))
                        originFileName = it.absolutePath
                        this.json = json.toString()
                        isHasRead = json.optBoolean("_hasRead")
                        receivedTime = json.optLong("_receivedTime")
                        val extras = json.optJSONObject("extra")
                        if (extras != null) {
                            val title = extras.optString("title")
                            val content = extras.optString("content")
                            val url = extras.optJSONObject("optionMap")?.optString("url")
                            this.title = title
                            this.content = content
                            this.url = url ?: ""
                        }
                    }
                }
                .buffer(dir.listFiles().size)
                .map {
                    it.count { !it.isHasRead }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            tv_circle_red.hide()
                        },
                        onNext = {
                            tv_circle_red.showElseGone { it > 0 }
                        }
                )
    }

    fun shouldShowRedPushedMsg(show: Boolean) {
        tv_circle_red.showElseGone { show }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

}
