/*
 * Builds the all-opinions screen: a horizontal teacher strip led by a placeholder entry, with a
 * FeedsOpinionFragment below it. The teacher list comes from communityListInfo. filterApiError
 * checks it, FanGroupTeacherFilter narrows it, and AllFeedsOpinionTeachersLoadedAction receives
 * it. A tap on a teacher goes to AllFeedsOpinionTeacherClickListener. Both handlers are given this
 * Activity, whose public fields hold the list, the adapter and the fragment.
 */
package com.garviria.ejc.ui.activity

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import androidx.os.bundleOf

import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.bean.CommunityInfo
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.model.filterApiError
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.adapter.AllTeacherAdapter
import com.garviria.ejc.ui.fragment.FeedsOpinionFragment
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import kotlinx.android.synthetic.main.activity_all_feeds_opinion.*
import kotlinx.android.synthetic.main.view_title_bar.*

/**
 * 全部观点：上方是"全部"和有粉丝群的老师，点选一位只看他的观点
 */
class AllFeedsOpinionActivity : BaseActivity() {
    lateinit var allTeacherAdapter: AllTeacherAdapter
    var feedsOpinionFragment: FeedsOpinionFragment? = null
    // 第一项是"全部"：owner 的 id 为空
    val teacherList = arrayListOf(CommunityInfo().apply { owner = User("", "", "", "", null, null) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_feeds_opinion)
        tv_title.setText(R.string.all_feeds_title)
        tv_back.setOnClickListener(AllFeedsOpinionBackClickListener(this))

        allTeacherAdapter = AllTeacherAdapter(teacherList)
        allTeacherAdapter.onItemClickListener = AllFeedsOpinionTeacherClickListener(this)
        rv_teachers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_teachers.adapter = allTeacherAdapter

        // The fragment is looked up first because the manager restores it after recreation. A new
        // one is added only when none is found, so two copies never pile up in the container.
        feedsOpinionFragment = supportFragmentManager.findFragmentById(R.id.fl_container) as? FeedsOpinionFragment
                ?: FeedsOpinionFragment().apply {
                    arguments = bundleOf(FeedsOpinionFragment.EXTRA_SENSORS_TYPE to "ClickArticleInAllOpinion")
                    supportFragmentManager.beginTransaction().add(R.id.fl_container, this).commit()
                }

        // Bound to ON_DESTROY, so a reply arriving after the Activity is destroyed is not
        // delivered. Errors get only the default print.
        RetrofitManager.model.communityListInfo(0, 99)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .filterApiError()
                .map(FanGroupTeacherFilter)
                .subscribeBy(onNext = AllFeedsOpinionTeachersLoadedAction(this))
    }
}
