/*
 * Wraps a single integer code, which is zero when none is supplied.
 */
package com.garviria.ejc.model.bean

data class SinaStatus(
        val code: Int = 0
)
