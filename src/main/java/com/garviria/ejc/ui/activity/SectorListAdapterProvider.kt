/*
 * Creates a new SectorListAdapter each time it is invoked, so no instance is shared.
 */
package com.garviria.ejc.ui.activity

import com.garviria.ejc.ui.adapter.SectorListAdapter

object SectorListAdapterProvider : Function0<SectorListAdapter> {
    override fun invoke(): SectorListAdapter {
        return SectorListAdapter()
    }
}
