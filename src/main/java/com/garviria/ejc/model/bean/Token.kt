/*
 * Serializable holder for a single token string that may be null.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class Token(val token: String?) : Serializable
