/*
 * Serializable bean for an investment main line. Only id, price and author have public setters.
 * Every other field is read-only outside the class and starts as zero or null.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable
import java.util.ArrayList

class InvestMainLine : Serializable {
    var id: Long = 0
    var courseId: Long = 0
        private set
    var reportId: Long = 0
        private set
    var title: String? = null
        private set
    var price: Double = 0.toDouble()

    var coverImage: String? = null
        private set

    var summary: String? = null
        private set
    var viewable: ViewAble? = null
        private set
    /**
     * stocks and blocks share the Stock element type.
     */
    var stocks: ArrayList<Stock>? = null
        private set
    var blocks: ArrayList<Stock>? = null
        private set
    var author: User? = null
}
