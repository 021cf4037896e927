/*
 * Generic wrapper that holds one SinaResult; Gson needs the full parameterized type to fill T.
 */
package com.garviria.ejc.model.bean

data class SinaBean<T>(val result: SinaResult<T>)
