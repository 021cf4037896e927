/*
 * Serializable response envelope: status string, message, and a payload of type T.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

open class HttpResp<T>(val ret: String? = "", val msg: String?, val info: T) : Serializable
