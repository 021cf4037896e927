/*
 * Wraps one non-null riskLevel string and is Serializable for Java serialization.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class Attributes(
    val riskLevel: String
):Serializable
