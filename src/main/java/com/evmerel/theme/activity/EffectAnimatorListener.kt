package com.evmerel.theme.activity

import com.torviria.widget.toolbar.VToolbar

/** Keeps the scroll view's top padding equal to the toolbar height, so content starts below it. */
class EffectAnimatorListener(private val activity: CuteIconStyleListActivity) : VToolbar.TitleCallBack() {
    override fun callbackVToolbarHeightChange(oldHeight: Int, newHeight: Int) {
        val view = activity.mNestedScrollView ?: return
        if (newHeight > 0) {
            view.setPaddingRelative(view.paddingStart, newHeight, view.paddingEnd, view.paddingBottom)
        }
    }
}
