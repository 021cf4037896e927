/*
 * Serializable wrapper around one phone secret string, which may be null.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class PhoneSecret(val phoneSecret: String?) : Serializable
