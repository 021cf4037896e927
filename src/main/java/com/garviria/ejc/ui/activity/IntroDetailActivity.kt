package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.view.View
import com.garviria.ejc.R
import com.garviria.ejc.base.WebActivity
import com.garviria.ejc.ui.fragment.HomeFragment

/**
 * 介绍 (/specialtopic/; type "course" or "ip", id, name, lessonId): the intro page of a course or
 * of a teacher, the web pages that HomeFragment's helpers name, under a bar with back.
 */
class IntroDetailActivity : WebActivity() {
    var type: String? = null
    var id: String? = null
    var name: String? = null
    var lessonId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, which has to set the layout that holds tv_back.
        findViewById<View>(R.id.tv_back).setOnClickListener(IntroDetailBackClickListener(this))
    }

    override fun pageUrl(): String? =
            if (type == "ip") HomeFragment.getTeacherIntroUrl(id) else HomeFragment.getOpenLessonIntroUrl(id?.toLongOrNull())

    override fun pageTitle(): String? = name
}
