/*
 * Serializable pair of a code and a token, either of which may be null.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

class SmsVerifyReq(val code: String?, val token: String?) : Serializable
