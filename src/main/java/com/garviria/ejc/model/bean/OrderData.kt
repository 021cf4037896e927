/*
 * Serializable holder for a teacher User, registration details and a period in days;
 * industryNumber accepts any non-null value.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class OrderData(
    val realName: String,
    val teacher: User,
    val industryNumber: Any,
    val registrationNumber: String,
    val periodDays: Int,
    val type: String
) : Serializable
