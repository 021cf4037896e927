/*
 * Maps a list response to a new list that holds only communities whose owner reports hasFanGroup
 * == true, in response order. An empty response list yields an empty result.
 */
package com.garviria.ejc.ui.activity

import com.garviria.ejc.bean.CommunityInfo
import com.garviria.ejc.model.bean.HttpListInfoResp
import io.reactivex.functions.Function

internal object FanGroupTeacherFilter :
    Function<HttpListInfoResp<CommunityInfo>, ArrayList<CommunityInfo>> {
    override fun apply(it: HttpListInfoResp<CommunityInfo>): ArrayList<CommunityInfo> {
        val fansGroupTeachers = arrayListOf<CommunityInfo>()
        for (community in it.info.list) {
            // A null owner, a null attrs or a false flag drops the item.
            if (community.owner?.attrs?.hasFanGroup == true) {
                fansGroupTeachers.add(community)
            }
        }
        return fansGroupTeachers
    }
}
