/*
 * Selecting a tab stores its position and clears the search keyword and the search box before
 * reloading, so the list loads for the new tab with no filter.
 */
package app.attendance

import app.tabs.bridge.PagerTabSelectionListener
import com.evmerel.theme.attendance.CustomAudioActivity
import com.torviria.widget.tabs.internal.VTabLayoutInternal

class TabChangeListener(private val activity: CustomAudioActivity) : PagerTabSelectionListener {

    override fun onTabSelected(tab: VTabLayoutInternal.Tab) {
        activity.tabPosition = tab.position
        // 切换tab时清空当前搜索相关参数
        activity.searchKeyword = ""
        activity.searchView?.searchEdit?.setText("")

        // 重新加载对应类型的音频列表
        activity.loadAudioList()
    }

    override fun onTabUnselected(tab: VTabLayoutInternal.Tab) {
    }

    override fun onTabReselected(tab: VTabLayoutInternal.Tab) {
    }
}
