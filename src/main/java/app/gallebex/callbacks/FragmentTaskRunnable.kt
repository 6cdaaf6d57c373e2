/*
 * Runs one fragment task chosen by the taskId fixed at construction. Each task reads or changes
 * the fragment's shared state: listVoList, resQueryMgr, its views and its counters. Task 1
 * rebuilds the local-edit entry of listVoList and then posts a new instance with id 6 to the
 * RecyclerView. That id falls to the default branch, which refreshes theme data after the list
 * change. Id 3 and the default both call updateThemeData(true), but only the default also clears
 * needScrollToFirst.
 */
package app.gallebex.callbacks

import com.evmerel.individualize.common.EditThemeSideslipVo
import com.evmerel.individualize.service.LocalEditThemeManagerService
import com.evmerel.theme.common.ThemeResUtils
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.list.SettingsGalleBexFragment
import com.evmerel.theme.utils.GalleBexUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import app.service.RouteNavigator
import java.util.ArrayList

class FragmentTaskRunnable(val fragment: SettingsGalleBexFragment, val taskId: Int) : Runnable {
    /**
     * 处理不同类型的控制任务
     * <br>任务类型：
     * <br>0:临时保存到缓存中
     * <br>1:本地编辑模块更新相关列表数据
     * <br>2:模糊处理
     * <br>3:更新主题展示信息
     * <br>4:提示设置网络
     * <br>5:上报一次曝光事件
     * <br>default:更新主题展示信息，重置是否滑动到首位参数
     */
    override fun run() {
        when (taskId) {
            0 -> {//临时保存
                ThemeLog.d(fragment.logTag, "saveEditResourceToCache start save cache.start");
                // This passes the live listVoList, not a copy. Task 1, by contrast, hands
                // updateListLiveData a new ArrayList.
                fragment.resQueryMgr?.callCustomMethod<Any, Any?>("saveEditThemeCacheByPageType", fragment.listVoList)
                ThemeLog.d(fragment.logTag, "saveEditResourceToCache start save cache.end");
            }
            1 -> {//本地编辑主题列表变化，更新列表数据
                // If the service can't be resolved, the task returns without touching the list.
                val localEditThemeManagerService = RouteNavigator.getService(LocalEditThemeManagerService::class.java) ?: return
                // 获取显示的本地编辑类型主题包列表数据
                val themeItemList = localEditThemeManagerService.getLocalGalleBex(8, false, true) as ArrayList<ResItem>
                ThemeUtils.setLocalThemeList(themeItemList)
                val fragmentListVoList = ThemeResUtils.resItemToThemeItem(themeItemList)
                // 列表中本地编辑类型数据的位置
                val editThemeIndex = GalleBexUtils.localGalleBexIndexOf(fragment.listVoList)
                // There are three cases. If the entry exists and the new list is empty, the entry
                // is removed. If it exists and has items, it is replaced by a clone that carries
                // the new resList and the scroll-to-first flag. If there is no entry, a new one is
                // inserted at getEditThemeLocalIndex, even when fragmentListVoList is empty.
                if (editThemeIndex >= 0) {
                    if (fragmentListVoList.isEmpty()) {
                        fragment.listVoList.removeAt(editThemeIndex)
                    } else {
                        val oldGalleBex = fragment.listVoList.get(editThemeIndex)
                        // The flag and resList are set on the clone, and the clone is written back
                        // by index, so these assignments never touch the old entry's fields.
                        val newGalleBex: EditThemeSideslipVo = oldGalleBex.clone()
                        newGalleBex.isLocalEditThemeScrollToFirst = true
                        newGalleBex.resList = fragmentListVoList
                        fragment.listVoList[editThemeIndex] = newGalleBex
                    }
                } else {
                    val itemSideslipVo = GalleBexUtils.createEditThemeLocalListVo(fragmentListVoList)
                    itemSideslipVo.isLocalEditThemeScrollToFirst = true
                    fragment.listVoList.add(GalleBexUtils.getEditThemeLocalIndex(), itemSideslipVo)
                }
                ThemeLog.d(fragment.logTag, "localGalleBexChange mListVo size:" + fragment.listVoList.size + " , themeList: " + fragmentListVoList.size)
                // 更新在线列表显示数据
                fragment.recyclerView?.post(FragmentTaskRunnable(fragment, 6))
                // A fresh ArrayList is sent, so later adds or removals on listVoList don't change
                // the list that was handed over.
                fragment.resQueryMgr?.callCustomMethod("updateListLiveData", ArrayList(fragment.listVoList))
            }
            2 -> {
                // 主题选择列表滑动过程中设置标题栏状态栏的模糊效果
                ThemeUtils.slidingBlurSpatialSystem(
                    false, 0,
                    fragment.activity,
                    fragment.titleBarView,
                    null,
                    null,
                    null,
                    fragment.nestedScrollLayout,
                    fragment.recyclerView,
                    fragment.scrollListener,
                    null
                )
            }

            3 -> {
                fragment.updateThemeData(true)
            }
            4 -> {
                ThemeLog.d(fragment.logTag, "Delayed check: still no network, show tips.")
                fragment.showNetworkTips()
            }
            5 -> {// 首次曝光上报
                ThemeLog.d(fragment.logTag, "reportFirstExpose  try reportExpose")
                // The counter rises on every run of task 5, before the visible items are
                // processed.
                fragment.exposeCount++
                fragment.dealVisibleItem(fragment.layoutManager)
            }
            else -> {
                // 更新主题数据，并重置是否滑动到首位的标记
                fragment.updateThemeData(true)
                fragment.needScrollToFirst = false
            }
        }
    }
}
