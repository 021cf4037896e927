/*
 * Serializable pair of immutable flags named viewable and free.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

class ViewAble(val viewable: Boolean, val free: Boolean) : Serializable {

}
