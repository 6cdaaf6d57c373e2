/*
 * Tab listener that switches the crop activity to the outer fold screen for tab 0 and the inner
 * screen for tab 1.
 */
package com.evmerel.theme.crop

import com.torviria.widget.tabs.internal.VTabLayoutInternal


class CropTabSelectedListener(val activity: CropBaseNewActivity) : VTabLayoutInternal.TabSelectionListener {

    override fun onTabReselected(tab: VTabLayoutInternal.Tab) {}

    override fun onTabSelected(tab: VTabLayoutInternal.Tab) {
        // Positions other than 0 and 1 are ignored, as are reselect and unselect.
        when (tab.position) {
            0 -> activity.switchFoldOuterScreen()
            1 -> activity.switchFoldInnerScreen()
        }
    }

    override fun onTabUnselected(tab: VTabLayoutInternal.Tab) {}

}
