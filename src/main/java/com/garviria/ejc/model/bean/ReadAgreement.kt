/*
 * Data class that holds one string, mttime, and is Serializable.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

data class ReadAgreement(val mttime:String) : Serializable
