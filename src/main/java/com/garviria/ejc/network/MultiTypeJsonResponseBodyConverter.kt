/*
 * Turns a response body into an InfoStreamList, using a Gson built by MultiTypeJsonParser that
 * picks each feed item's class from its "type" field. The Gson and its InfoStreamList adapter are
 * built once, on first use of the object, and every convert call shares them. convert reads the
 * body, passes info.list to ListItemFilter.filterNullElement, and closes the body whether or not
 * parsing succeeds.
 */
package com.garviria.ejc.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sososeen09.multitypejsonparser.parse.ListItemFilter
import com.sososeen09.multitypejsonparser.parse.MultiTypeJsonParser
import com.garviria.ejc.bean.BaseBodyFeed
import com.garviria.ejc.bean.CommunityArticle
import com.garviria.ejc.bean.InfoStreamBean
import com.garviria.ejc.bean.InfoStreamList
import com.garviria.ejc.model.bean.ListInfo
import okhttp3.ResponseBody
import retrofit2.Converter

object MultiTypeJsonResponseBodyConverter : Converter<ResponseBody, InfoStreamList> {
    val gson = createGson()
    val adapter = gson.getAdapter(TypeToken.get(InfoStreamList::class.java))
    private fun createGson(): Gson {
        // Items whose "type" is "pre-opinion", "trading-opinion" or "closing-opinion" are all read
        // as CommunityArticle.
        val parser = MultiTypeJsonParser.Builder<Any>()
                .registerTypeElementName("type")
                .registerTargetClass(BaseBodyFeed::class.java)
                .registerTargetUpperLevelClass(InfoStreamBean::class.java)
                .forceUseUpperTypeValue(true)
                .registerTypeElementValueWithClassType("pre-opinion", CommunityArticle::class.java)
                .registerTypeElementValueWithClassType("trading-opinion", CommunityArticle::class.java)
                .registerTypeElementValueWithClassType("closing-opinion", CommunityArticle::class.java)
                .build()

        return parser.parseGson
    }

    override fun convert(value: ResponseBody): InfoStreamList {
        val reader = gson.newJsonReader(value.charStream())
        try {
            val result = adapter.read(reader)
            // A missing info throws here, and the finally block still closes the body.
            val listInfo = result.info
            ListItemFilter.filterNullElement(listInfo.list)
            return result
        } finally {
            value.close()
        }
    }

}
