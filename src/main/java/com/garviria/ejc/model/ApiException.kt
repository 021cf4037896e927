/*
 * Exception whose message stays readable as msg, plus a nullable code.
 */
package com.garviria.ejc.model

class ApiException(
    val msg: String?,
    val code: String? = ""
) : Exception(msg)
