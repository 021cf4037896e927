package com.garviria.ejc.model.bean

/**
 * 类描述：列表+info
 */
open class HttpListInfoResp<T>(ret: String?, msg: String?, info: ListInfo<T>) : HttpResp<ListInfo<T>>(ret, msg, info)
