/*
 * Open base feed item that turns its nullable inType code into a MultiItemEntity view type for
 * multi-type list adapters.
 */
package com.garviria.ejc.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

//首页推荐分类 惩罚是由于课程包或者是课程
open class BaseCourseFeed(
    //分类名称  19
    var typeName: String?,
    //分类类别 默认 0   课程包 1   课程2
    var inType: Int? = TAG_TYPE
) : Serializable, MultiItemEntity {

    /**
     * Codes 0, 1 and 2 map to the same-valued constants; any other code or null falls back to
     * TAG_TYPE, e.g. inType 7 gives 0.
     */
    override val itemType: Int
        get() {
            return when (inType) {
                0 -> TAG_TYPE
                1 -> COURSE_PACKET_TYPE
                2 -> OPEN_LESSON_TYPE
                else -> {
                    TAG_TYPE
                }
            }
        }

    companion object {
        const val TAG_TYPE = 0
        const val COURSE_PACKET_TYPE = 1
        const val OPEN_LESSON_TYPE = 2
    }
}
