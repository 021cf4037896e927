/*
 * Serializable bean for an investment report, linked by id to a theme and a course, with free and
 * non-free image lists.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable
import java.util.ArrayList

class InvestReport : Serializable {
    /**
     * Only id is publicly settable; every other field is read-only outside the class and defaults
     * to zero or null.
     */
    var id: Long = 0
    var investThemeId: Long = 0
        private set
    var courseId: Long = 0
        private set
    var title: String? = null
        private set
    var type: String? = null
        private set
    var summary: String? = null
        private set
    var freeImages: ArrayList<String>? = null
        private set
    var nonfreeImages: ArrayList<String>? = null
        private set

    var viewable: ViewAble? = null
        private set
}
