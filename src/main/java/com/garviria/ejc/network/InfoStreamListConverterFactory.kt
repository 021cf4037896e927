/*
 * Lets Retrofit use MultiTypeJsonResponseBodyConverter for responses declared as InfoStreamList.
 * Returning null for any other type makes Retrofit ask the next converter factory.
 */
package com.garviria.ejc.network

import com.garviria.ejc.bean.InfoStreamList
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class InfoStreamListConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type?, annotations: Array<out Annotation>?, retrofit: Retrofit?): Converter<ResponseBody, *>? {
        return if (type == InfoStreamList::class.java) MultiTypeJsonResponseBodyConverter else null
    }


}
