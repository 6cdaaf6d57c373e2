package com.evmerel.theme.activity

import androidx.core.widget.NestedScrollView

/**
 * Ignores every NestedScrollView scroll change, giving a registered listener that reacts to
 * nothing.
 */
class EmptyScrollChangeListener : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }
}
