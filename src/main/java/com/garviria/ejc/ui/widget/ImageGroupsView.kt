/*
 * Shows up to three avatar URLs in the circular image slots of an inflated group layout. Slots
 * fill from iv_3 toward iv_1, so with fewer URLs iv_1 and then iv_2 keep whatever they showed
 * before.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.blankj.utilcode.util.LogUtils
import com.garviria.ejc.R
import com.garviria.ejc.utils.setImageUrl

import de.hdodenhof.circleimageview.CircleImageView

class ImageGroupsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LinearLayout.inflate(context, R.layout.view_image_group, this)
    }

    /**
     * A null or empty list returns without touching any slot, and entries past the third are
     * ignored; five URLs fill iv_3, iv_2 and iv_1 from indices 0, 1 and 2.
     */
    fun setImageUrl(urlList: List<String>?) {
        if (urlList == null || urlList.size == 0) {
            return
        }
        LogUtils.d("image list ....$urlList")
        if (urlList.size == 1) {
            findViewById<CircleImageView>(R.id.iv_3).setImageUrl(urlList[0])
        } else if (urlList.size == 2) {
            findViewById<CircleImageView>(R.id.iv_3).setImageUrl(urlList[0])
            findViewById<CircleImageView>(R.id.iv_2).setImageUrl(urlList[1])
        } else {
            findViewById<CircleImageView>(R.id.iv_3).setImageUrl(urlList[0])
            findViewById<CircleImageView>(R.id.iv_2).setImageUrl(urlList[1])
            findViewById<CircleImageView>(R.id.iv_1).setImageUrl(urlList[2])
        }
    }

}
