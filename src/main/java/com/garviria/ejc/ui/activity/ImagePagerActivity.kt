/*
 * Shows the given image URLs full screen, one per page, through an inline PagerAdapter that builds
 * an ImageView for each page. The pager then opens at the requested index.
 */
package com.garviria.ejc.ui.activity

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.garviria.ejc.R
import com.garviria.ejc.base.BaseActivity
import com.garviria.ejc.utils.setImageUrl

/**
 * 查看大图：/app/image-pager，extras img_urls（图片地址）和 position（先显示的那张）。
 */
class ImagePagerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_pager)
        // A missing extra becomes an empty list, so the pager has no pages.
        val urls = intent.getStringArrayListExtra("img_urls") ?: arrayListOf()
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = urls.size

            // The page key is the ImageView itself, as instantiateItem returns it.
            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.setImageUrl(urls[position])
                // Tapping any image closes the viewer.
                image.setOnClickListener { finish() }
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        // Set after the adapter so the index is checked against urls.size. ViewPager clamps a
        // value outside the range, so 5 with three images opens the last one.
        pager.currentItem = intent.getIntExtra("position", 0)
    }
}
