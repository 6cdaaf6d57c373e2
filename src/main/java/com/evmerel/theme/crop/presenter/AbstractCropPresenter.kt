/*
 * Gives crop presenters default behavior: most hooks are empty, the wallpaper info for a new edit
 * is the JSON of a freshly built object, and action values map to apply types unchanged, so
 * subclasses override only what they need.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import android.content.Intent
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import java.lang.ref.WeakReference

abstract class AbstractCropPresenter(activityRef: WeakReference<Activity>) : BaseCropPresenter(activityRef) {

    /**
     *  为新编辑提供使用中的壁纸信息
     */
    override fun getWallpaperInfoForNewEdit(): String = JsonUtils2.bean2Json(ThemeWallpaperInfoInUse())

    override fun applyCropImage(favoriteFlag: Int, applyType: Int) {}

    open fun reportCropImageButtonClick(screenType: Int) {}

    open fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun startCropApply() {}

    override fun doApply() {}

    /**
     * Identity mapping: an action of 3 yields apply type 3.
     */
    open fun getApplyTypeByActionValue(action: Int): Int = action

    override fun prepareEditData() {}

    open fun scrollScreenSwitchOnClick() {}

    open fun scrollScreenSwitchOffClick() {}

    override fun setIntentExtra(intent: Intent) {}
}
