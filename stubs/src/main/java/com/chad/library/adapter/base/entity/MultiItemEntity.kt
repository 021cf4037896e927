// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served): an item that picks its own row
// layout. A Kotlin property, so that Java items implement getItemType() and Kotlin ones override it.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
