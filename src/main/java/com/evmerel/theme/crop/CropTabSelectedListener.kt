package com.evmerel.theme.crop

import com.torviria.widget.tabs.internal.m_2
import app.tabs.bridge.PagerTabSelectionListener

class CropTabSelectedListener(val activity: CropBaseNewActivity) : PagerTabSelectionListener {

    override fun onTabReselected(tab: m_2) {}

    /**
     * 0 selects the outer fold screen and 1 the inner one. Any other value is ignored.
     */
    override fun onTabSelected(tab: m_2) {
        when (tab.d) {
            0 -> activity.switchFoldOuterScreen()
            1 -> activity.switchFoldInnerScreen()
        }
    }

    override fun onTabUnselected(tab: m_2) {}

}
