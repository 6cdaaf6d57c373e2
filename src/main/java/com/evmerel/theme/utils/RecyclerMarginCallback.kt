package com.evmerel.theme.utils

import app.grid.GridIndentListener
import com.torviria.widget.recyclerview.VRecyclerView

/**
 * On a grid indent change the list sets its own margins again, so the grid does not indent it a
 * second time (false).
 */
class RecyclerMarginCallback(
    private val view: VRecyclerView,
    private val includeEdge: Boolean
) : GridIndentListener {
    override fun onIndentChange(indent: Int): Boolean {
        upDateListMargins(view, includeEdge)
        return false
    }
}
