package com.garviria.ejc.model.bean

/**
 * 类描述：列表+info
 */
open class HttpListResp<T>(ret: String?, msg: String?, info: List<T>) : HttpResp<List<T>>(ret, msg, info)
