package com.evmerel.theme

import android.view.View
import androidx.lifecycle.Observer
import com.evmerel.individualize.common.EditThemeSideslipVo
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.fragment.BehaviorWallpaperListFragment
import com.evmerel.theme.fragment.CuteEditWallpaperListFragment
import com.evmerel.theme.fragment.LiveWallpaperInteractionPreviewFragment
import com.evmerel.theme.list.SettingsGalleBexFragment
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.bean.ThemeViewFollowRenderData
import com.evmerel.theme.themeEditer.view.AodStyleFragment
import com.evmerel.theme.themeEditer.view.preview.ThemeImageView
import com.evmerel.theme.themeEditer.view.preview.ThemeVideoView
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GalleBexUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.cuteui.R

/**
 * Shared LiveData observer; [type] selects which target handles the change.
 */
class LiveDataDispatchObserver (val type: Int, val target: Any?) : Observer<Any?> {

    override fun onChanged(it:Any?) {
        // Any type other than 0 to 6 falls through to the ThemeVideoView branch, so type and
        // target must be paired correctly or the cast throws ClassCastException.
        when (type) {
            0->{
                val fragment = target as ResListFirstLevelFragment
                ThemeLog.nof("ResListFirstLevelFragment", "local list update")
                // For type 0 only, a null value is skipped and the current list is kept.
                if (it != null) {
                    fragment.updateDisplayList(it as ArrayList<*>?)
                }
            }
            1->{
                val fragment = target as BehaviorWallpaperListFragment
                // The view is updated before itemList is replaced with the same data.
                fragment.updateBehaviorWallpaperListView(it as List<ThemeItem>?)
            fragment.itemList.clear()
            fragment.itemList.addAll(it as MutableList<ThemeItem>)
            ThemeLog.i(
                "BehaviorWallpaperListFragment",
                "BehaviorWallpaper list has change, size is " + fragment.hashCode() + " -- " + it.size
            )
            }
            2->{
                CuteEditWallpaperListFragment.onListChanged(target as CuteEditWallpaperListFragment, it)
            }
            3->{
                val fragment = target as LiveWallpaperInteractionPreviewFragment
                val index: Int = it as Int
                ThemeLog.i(
                    fragment.logTag,

                    "mPageIndex change to $index,  (pageCount - index) = ${fragment.storiesCount - index}")

                // storiesCount - index picks the preview stage. For example, with storiesCount 3,
                // index 0 gives 3 (first stage), 1 gives 2 and 2 gives 1. Any other difference
                // changes nothing.
                if (fragment.storiesCount - index == 3){
                    // Each stage sets its story duration before starting its animation and sending
                    // the matching PLAY command, so the progress bar and wallpaper stay in step.
                    fragment.storiesProgressView.setStoryDuration(fragment.themeItem.oneShotExtra!!.previewFirst.toLong())
                    fragment.imageLayer.clockIn(fragment.themeItem.oneShotExtra!!.mainAodId, fragment.themeItem.oneShotExtra!!.subAodId)
                    if (fragment.wallpaperConnection != null) {
                        // The PLAY command is sent only while a wallpaper connection exists. The
                        // image layer animation runs either way.
                        fragment.wallpaperConnection.dispatchWallpaperPreviewCommand("PLAY_FIRST")
                    }
                    AccessibilityUtils2.setPlainTextDesc(
                        fragment.imageLayer,
                        fragment.activity.getString(R.string.description_livewallpaper_preview,index+1, fragment.storiesCount)
                    )
                }
                else if(fragment.storiesCount- index == 2){
                    fragment.storiesProgressView.setStoryDuration(fragment.themeItem.oneShotExtra!!.previewSecond.toLong())
                    fragment.imageLayer.clockOutLockIn(fragment.themeItem,fragment.aodApplyable)
                    if (fragment.wallpaperConnection != null) {
                        fragment.wallpaperConnection.dispatchWallpaperPreviewCommand("PLAY_SECOND")
                    }
                    var content: String
                    content = if (fragment.aodApplyable){fragment.activity.getString(
                        R.string.description_livewallpaper_preview,index+1, fragment.storiesCount)}
                    else{fragment.activity.getString(
                        R.string.description_livewallpaper_preview,index+1, fragment.storiesCount)}
                    AccessibilityUtils2.setPlainTextDesc(
                        fragment.imageLayer,
                        content
                    )
                }
                else if(fragment.storiesCount- index == 1){
                    fragment.storiesProgressView.setStoryDuration(fragment.themeItem.oneShotExtra!!.previewThird.toLong())
                    fragment.imageLayer.LockOutDesktopIn()
                    if (fragment.wallpaperConnection != null) {
                        fragment.wallpaperConnection.dispatchWallpaperPreviewCommand("PLAY_THIRD")
                    }
                    var content: String
                    content = if (fragment.aodApplyable){fragment.activity.getString(
                        R.string.description_livewallpaper_preview,index+1, fragment.storiesCount)}
                    else{fragment.activity.getString(
                        R.string.description_livewallpaper_preview,index+1, fragment.storiesCount)}
                    AccessibilityUtils2.setPlainTextDesc(
                        fragment.imageLayer,
                        content
                    )
                }
            }
            4->{
                val fragment = target as SettingsGalleBexFragment
                ThemeLog.w(fragment.logTag,"get EditTheme all List data , list size =${(it as ArrayList<EditThemeSideslipVo>).size}")
                // The list is cleared and refilled in place rather than replaced, so holders of
                // listVoList keep the same instance.
                fragment.listVoList!!.clear()
                fragment.listVoList!!.addAll(it!! as MutableList<out EditThemeSideslipVo>)
                // Empty state is checked only after updateThemeData has run on the refilled list.
                fragment.updateThemeData(false)
                if (GalleBexUtils.isEmptyList(fragment.listVoList)) {
                    //流量场景：联网搜索服务开启&&非纯本地版
                    if (!SharedPrefUtils.isBasicServiceType() && SharedPrefUtils.getOnlineSwitchState() && !CommonUtils2.getInstance().isLite) {
                        // This is the online-search case: search is enabled, basic service is off
                        // and the build is not lite. In every other case showEmptyLayout receives
                        // false.
                        fragment.showEmptyLayout(true)
                    } else {
                        fragment.showEmptyLayout(false)
                    }
                } else {
                    fragment.emptyLayout?.visibility = View.GONE
                    fragment.emptyLayout?.hide()
                }
                // Exposure is scheduled whether or not the list is empty.
                fragment.scheduleExpose()
            }
            5->{
                (target as AodStyleFragment).onEditThemeRenderDataChanged(
                    it as EditThemeRenderData
                )
            }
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
