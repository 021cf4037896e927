/*
 * Serializable page of results: a total count alongside the list of T items.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable
import java.util.ArrayList

class ListInfo<T>(val total: Int, val list: ArrayList<T>) : Serializable
