/*
 * Pairs a SinaStatus with a payload of any type T; both are required and non-null.
 */
package com.garviria.ejc.model.bean

data class SinaResult<T>(
        val status: SinaStatus,
        val data: T
)
