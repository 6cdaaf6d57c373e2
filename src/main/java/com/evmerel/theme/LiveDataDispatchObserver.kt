/*
 * Lets one Observer class serve several screens and views. Each instance pairs an integer type
 * with a target, and onChanged casts both the target and the emitted value to what that type
 * expects before passing the value on. Types 0 to 6 each map to one target class, and any other
 * type is treated as a ThemeVideoView. The target must be non-null and of the class its type
 * names, or the cast throws when the first value arrives.
 */
package com.evmerel.theme

import android.view.View
import androidx.lifecycle.Observer
import com.evmerel.individualize.common.EditThemeSideslipVo
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.fragment.BehaviorWallpaperListFragment
import com.evmerel.theme.fragment.CuteEditWallpaperListFragment
import com.evmerel.theme.list.SettingsGalleBexFragment
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.bean.ThemeViewFollowRenderData
import com.evmerel.theme.themeEditer.view.AodStyleFragment
import com.evmerel.theme.themeEditer.view.preview.ThemeImageView
import com.evmerel.theme.themeEditer.view.preview.ThemeVideoView
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GalleBexUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeLog

/**
 * Shared LiveData observer; [type] selects which target handles the change.
 */
class LiveDataDispatchObserver (val type: Int, val target: Any?) : Observer<Any?> {

    override fun onChanged(it:Any?) {
        when (type) {
            0->{
                val fragment = target as ResListFirstLevelFragment
                ThemeLog.nof("ResListFirstLevelFragment", "local list update")
                // Null values are skipped, so the list changes only when a real value arrives.
                if (it != null) {
                    fragment.updateDisplayList(it as ArrayList<*>?)
                }
            }
            1->{
                val fragment = target as BehaviorWallpaperListFragment
                fragment.updateBehaviorWallpaperListView(it as List<ThemeItem>?)
            // After the view update, itemList is cleared and refilled so the fragment holds the
            // same elements it just displayed.
            fragment.itemList.clear()
            fragment.itemList.addAll(it as MutableList<ThemeItem>)
            ThemeLog.i(
                "BehaviorWallpaperListFragment",
                "BehaviorWallpaper list has change, size is " + fragment.hashCode() + " -- " + it.size
            )
            }
            // Delegates to CuteEditWallpaperListFragment.onListChanged with the fragment and the
            // unconverted value.
            2->{
                CuteEditWallpaperListFragment.onListChanged(target as CuteEditWallpaperListFragment, it)
            }
            3->{
                // The fragment picks the preview stage for the new page index.
                (target as LiveWallpaperInteractionPreviewFragment).onPageIndexChanged(it as Int)
            }
            4->{
                val fragment = target as SettingsGalleBexFragment
                ThemeLog.w(fragment.logTag,"get EditTheme all List data , list size =${(it as ArrayList<EditThemeSideslipVo>).size}")
                // listVoList must be non-null here; its contents are replaced wholesale before
                // updateThemeData(false) runs.
                fragment.listVoList!!.clear()
                fragment.listVoList!!.addAll(it!! as MutableList<out EditThemeSideslipVo>)
                fragment.updateThemeData(false)
                // For an empty list, true is passed only when the service type is not basic, the
                // online switch is on and the build is not lite; for example, with the online
                // switch off, false is passed.
                if (GalleBexUtils.isEmptyList(fragment.listVoList)) {
                    //流量场景：联网搜索服务开启&&非纯本地版
                    if (!SharedPrefUtils.isBasicServiceType() && SharedPrefUtils.getOnlineSwitchState() && !CommonUtils2.getInstance().isLite) {
                        fragment.showEmptyLayout(true)
                    } else {
                        fragment.showEmptyLayout(false)
                    }
                } else {
                    // For a non-empty list, the empty layout, if present, is both set to GONE and
                    // hidden.
                    fragment.emptyLayout?.visibility = View.GONE
                    fragment.emptyLayout?.hide()
                }
                // Runs after every list update, whether the list is empty or not.
                fragment.scheduleExpose()
            }
            5->{
                (target as AodStyleFragment).onEditThemeRenderDataChanged(
                    it as EditThemeRenderData
                )
            }
            // Type 6 and the default case take the same ThemeViewFollowRenderData value and differ
            // only in which view class handles it.
            6->{
                ThemeImageView.onFollowDataChanged(
                    target as ThemeImageView,
                    it as ThemeViewFollowRenderData
                )
            }
            else->{ ThemeVideoView.onFollowDataChanged(
                target as ThemeVideoView,
                it as ThemeViewFollowRenderData
            )
            }
        }
    }
}
