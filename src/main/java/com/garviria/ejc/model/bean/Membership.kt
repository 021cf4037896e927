/*
 * Serializable bean holding a joined flag, which is false until set.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

class Membership : Serializable {
    var joined: Boolean = false
}
