/*
 * Process-wide mutable holder for the current user and an initialized flag.
 */
package com.garviria.ejc.business

import com.garviria.ejc.model.bean.User

object UserHolder {

    var user: User? = null

    var initialized = false
}
