/*
 * Data class wrapping one nullable code string, Serializable for Java serialization.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class Code(val code: String?) : Serializable
