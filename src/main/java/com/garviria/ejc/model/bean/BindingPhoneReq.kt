/*
 * Immutable, Serializable pair of a nullable phone and a nullable smsToken.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

class BindingPhoneReq(val phone: String?, val smsToken: String?) : Serializable
