package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.base.WebFragment
import com.garviria.ejc.ui.fragment.HomeFragment

/**
 * 介绍 (/specialtopic/; type "course" or "ip", id, name, lessonId): the intro page of a course or
 * of a teacher, the web pages that HomeFragment's helpers name, under a bar with back.
 */
class IntroDetailActivity : BaseActivity() {
    var type: String? = null
    var id: String? = null
    var name: String? = null
    var lessonId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = name
        findViewById<View>(R.id.tv_back).setOnClickListener(IntroDetailBackClickListener(this))
        val url = if (type == "ip") HomeFragment.getTeacherIntroUrl(id) else HomeFragment.getOpenLessonIntroUrl(id?.toLongOrNull())
        if (savedInstanceState == null) {
            val page = WebFragment()
            page.arguments = Bundle().apply { putString("url", url) }
            page.titleBlock = { if (name.isNullOrEmpty()) title.text = it }
            supportFragmentManager.beginTransaction().add(R.id.fl_web, page).commit()
        }
    }
}
