/*
 * Shows one image per row from a list of URL strings and opens an image pager at the tapped image.
 * imgUrls collects each URL once, in the order rows are first bound, and setNewData clears it. The
 * pager position therefore follows the order of first binding.
 */
package com.garviria.ejc.ui.adapter

import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garviria.ejc.R
import com.garviria.ejc.utils.setImageUrl

/**
 * @function 今日五外扩图功能的适配器
 *
 */
class MainLineAdapter : BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_mainline_detail) {
    //记录当前页面显示所有的图片，用于点击查看大图
    private val imgUrls = ArrayList<String>()
    override fun convert(helper: BaseViewHolder?, url: String) {
        val ivReport = helper?.getView<ImageView>(R.id.iv_report)
        ivReport?.setImageUrl(url)
        // URLs are appended, so the pager order follows the list order as rows are first bound. A
        // repeated URL keeps its first index.
        if (!imgUrls.contains(url)) {
            imgUrls.add(url)
        }
        //点击查看大图
        ivReport?.setOnClickListener {
            // The index is looked up at tap time, so images bound after this row has been bound
            // are also included.
            for (index in 0 until imgUrls.size) {
                if (url == imgUrls[index]) {
                    ARouter.getInstance().build("/app/image-pager")
                            .withInt("position", index)
                            .withStringArrayList("img_urls", imgUrls)
                            .navigation()
                    break
                }
            }
        }
    }

    override fun setNewData(data: MutableList<String>?) {
        // New data starts a new pager list, so images of the old data do not mix in.
        imgUrls.clear()
        super.setNewData(data)
    }
}
