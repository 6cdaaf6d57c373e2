/*
 * Bundles a target, an extra value, a flag and an action code into one Runnable so that unrelated
 * deferred jobs can be posted the same way. run() casts target and extra to whatever its action
 * expects, then either does the work inline or calls a companion helper, so callers must pass
 * matching types or the casts throw.
 */
package com.evmerel.theme.crop.presenter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import app.service.RouteNavigator
import app.cydalio.EntranceCreatedCombinationAdapter
import com.evmerel.individualize.service.LocalEditThemeManagerService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.fragment.CuteResListLocalFragment
import com.evmerel.theme.list.EditThemeManagerActivity
import com.evmerel.theme.utils.DialogResultCallback
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeUtils
import com.vivo.springkit.nestedScroll.c_2

/**
 * Runs one of several deferred actions, selected by [action].
 */
class CropActionRunnable(
    val target: Any?,
    val extra: Any?,
    val flag: Boolean,
    val action: Int
) : Runnable {

    /**
     * Same fields in another argument order: the flag comes second and the extra third.
     */
    constructor(target: Any?, flag: Boolean, extra: Any?, action: Int) : this(target, extra, flag, action)

    /**
     * Variant with the flag first and a Context target, for callers that pass a context.
     */
    constructor(flag: Boolean, target: Context?, extra: Any?, action: Int) : this(target, extra, flag, action)

    override fun run() {
        when (this.action) {
            ACTION_CROP_FOLD_SIMULATE -> {
                // These casts are non-null, so run() throws if extra is not an Intent or target is
                // not an ImageCropFoldPresenter.
                val intent = extra as Intent
                val cropImagePresenter: ImageCropFoldPresenter = this.target as ImageCropFoldPresenter
                // Applies twice on the same intent: first with 1 and this runnable's flag, then
                // with 2 and fixed flags.
                cropImagePresenter.cropImageApply(intent, 1, false, this.flag, true)
                cropImagePresenter.cropImageApply(intent, 2, true, true, false)
            }

            ACTION_ENTRANCE_CREATED -> {
                val adapter: EntranceCreatedCombinationAdapter = this.target as EntranceCreatedCombinationAdapter
                // The optional extra runnable runs before the list scan, whatever the flag.
                val action : Runnable? = extra as Runnable?
                action?.run()

                if (this.flag) {
                    val itemCount = adapter.getLocalCreatedCombinationThemeListSize()
                    val currentList = adapter.differ.currentList
                    // Checks indices 0 to itemCount - 2, so a size of 5 checks 0..3, and refreshes
                    // only the first non-placeholder item in use; with a size of 0 or 1 nothing is
                    // checked.
                    for (i in 0 until itemCount - 1) {
                        val themeItem: ThemeItem = currentList[i] as ThemeItem
                        if (!ThemeUtils.isEditThemePlaceHolder(themeItem) && themeItem.usage) {
                            adapter.notifyItemChanged(i)
                            return
                        }
                    }
                }
            }
            ACTION_SLIDING_BLUR -> {
                applySlidingBlur(this.target as CuteResListLocalFragment?, this.flag, this.extra as c_2?)
            }
            ACTION_UPDATE_THEME_LIST -> {
                updateThemeList(this.target as EditThemeManagerActivity, extra as List<*>?, this.flag)
            }
            ACTION_SAVE_PREVIEW_IMAGE ->{
                val key = this.target as String?
                val value = this@CropActionRunnable.extra as String?
                try {
                    // commit() writes synchronously, and a true flag also marks the same key in a
                    // second file; any failure in either write is caught and only logged.
                    ThemeApp.getInstance().getSharedPreferences("preview_img", 0).edit().putString(key, value).commit()
                    if (this.flag) {
                        ThemeApp.getInstance().getSharedPreferences("preview_video", 0).edit().putBoolean(key, true).commit()
                    }
                } catch (e: Throwable) {
                    LogUtils.e("Prefs", "Save preview image failed", e)
                }
            }
            ACTION_CHECK_LIMIT -> {
                checkShouldShowEditThemeOverLimit(this.target as Context?, this.extra as DialogResultCallback?, this.flag)
            }
        }
    }

    /**
     * Action codes run from 0 to 6; 3 and any other value do nothing in run().
     */
    companion object {
        const val ACTION_CROP_FOLD_SIMULATE = 0
        const val ACTION_ENTRANCE_CREATED = 1
        const val ACTION_SLIDING_BLUR = 2

        fun applySlidingBlur(fragment: CuteResListLocalFragment?, b: Boolean, listener: c_2?) {
            CuteResListLocalFragment.applySlidingBlur(fragment, b, listener)
        }

        const val ACTION_SAVE_CACHE = 3
        const val ACTION_UPDATE_THEME_LIST = 4
        const val ACTION_SAVE_PREVIEW_IMAGE = 5
        const val ACTION_CHECK_LIMIT = 6

        fun checkShouldShowEditThemeOverLimit(context: Context?, resultCallback: DialogResultCallback?, includeEqual: Boolean) {
            val confirmDialog: Dialog? = ThemeDialogManager.confirmDialog
            try {
                val editThemeCount: Int = RouteNavigator.getService(LocalEditThemeManagerService::class.java).getLocalEditThemeCount()
                // With includeEqual true the dialog appears only above 100, so a count of 100
                // passes; with false it appears at 100 or more, so 100 shows the dialog.
                if (if (includeEqual) editThemeCount > 100 else editThemeCount >= 100) {
                    // The dialog is posted to the app handler, and the callback is not called in
                    // this branch.
                    ThemeApp.getInstance().getHandler().post { ThemeDialogManager.createEditThemeOverLimitDialog(context) }
                } else if (resultCallback != null) {
                    resultCallback.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE)
                }
            } catch (e: Exception) {
                // A failing count lookup still lets the flow continue through the callback.
                LogUtils.e("ThemeDialogManager", "checkShouldShowEditThemeOverLimit fail,continue callback proceed", e)
                resultCallback?.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE)
            }
        }

        fun updateThemeList(self: EditThemeManagerActivity, themeList: List<*>?, onWrapUp: Boolean) {
            if (onWrapUp) {
                // The loading view is hidden before the lifecycle check, so it hides even for a
                // finishing activity.
                self.hideLoadingView()
            }

            if (self.isFinishing || self.isDestroyed) {
                LogUtils.w(
                    self.logTag,
                    "getLocalGalleBex list.size: " + themeList?.size + ", but activity isFinishing: " + self.isFinishing + " or isDestroyed: " + self.isDestroyed
                )
                // Stops without touching views or loadPending once the activity is finishing or
                // destroyed.
                return
            }

            LogUtils.d(self.logTag, "fetchLocalEditThemeData onLoadDataSuccess " + themeList?.size)

            // Null and empty lists both count as no data: loadPending becomes true and the empty
            // view shows.
            if (themeList == null || themeList.isEmpty()) {
                self.loadPending = true
                self.showEmptyView()
            } else {
                self.loadPending = false
                self.emptyLayout.setVisibility(View.GONE)
                self.onThemeDataLoaded(themeList as List<ThemeItem>)
            }
        }
    }
}
