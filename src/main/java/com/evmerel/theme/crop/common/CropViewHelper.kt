/*
 * Drives the crop screen's title bar, the wallpaper apply sheet and a preview overlay that steps
 * through indexes: 0 shows nothing, 1 a cached lock-screen drawable, 2 a desktop image decoded
 * from a wallpaper file. initPreviewDesktopView attaches the overlay to a panel and raises
 * imageSizeMode to 2. loadSource fills drawableCache off the main thread while the index is 1.
 * updatePreviewIndex advances the index, and updatePreviewDesktopImage renders it. On pads the
 * cache is keyed by landscape orientation, and elsewhere by foldScreenInner, and
 * onConfigurationChanged re-renders the overlay after rotation.
 */
package com.evmerel.theme.crop.common

import com.evmerel.theme.utils.CommonUtils2
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.CropBaseNewActivity
import com.evmerel.theme.crop.R
import com.evmerel.theme.crop.widget.DisplayAnimationImageView
import com.evmerel.theme.crop.widget.PreviewResourceListener
import com.evmerel.theme.os.common.VTitleBarView
import com.evmerel.theme.utils.CuteResLayoutUtils
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.HdrUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.SymbolsType
import com.evmerel.theme.utils.SymbolsUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.widget.WallpaperApplyDialogView
import com.evmerel.theme.widget.sheet.RecyclerItem
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.toolbar.VToolbar
import java.io.File
import app.format.DrawableLoader
import app.service.RouteNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallpaper2.WallpaperHelper

class CropViewHelper {
    private var previewImageView: DisplayAnimationImageView? = null // 图片view
    /**
     * 0 means no preview, 1 the lock-screen drawable, 2 the desktop image; values above
     * imageSizeMode are reset to 0 by updatePreviewDesktopImage.
     */
    var currentIndex: Int = 0
    /**
     * Together with mOuterWideScreen, chooses in updatePreviewIndex between stepping by plain
     * increment and wrapping from 2 back to 0.
     */
    var mInnerWideScreen: Boolean = false
    var mOuterWideScreen: Boolean = false
    // StatusBarUtils.WHITE or BLACK, the colour state of the title back image.
    var titleBackImageColorState: Int = 0
    /**
     * Becomes true only when a non-zero index is rendered; clearPreviewDesktopImage does nothing
     * while it is false.
     */
    private var desktopImageShown: Boolean = false

    /**
     * Selects the inner screen on folds; on non-pads it is also the drawableCache key.
     */
    private var foldScreenInner = false
    /**
     * On pads this is the drawableCache key; it is refreshed from the activity in
     * initPreviewDesktopView and onConfigurationChanged.
     */
    private var padLandscape = false

    /**
     * Starts at -1 so the first orientation value passed to onConfigurationChanged is always
     * handled.
     */
    private var lastOrientation = -1

    /**
     * Starts at -1 so the first updatePreviewDesktopImage call always renders, whatever the index.
     */
    private var lastIndex = -1

    /**
     * Replaced with a fresh manager when showStaticWallpaperApplySheet is called with
     * needUpdateWindowHelper, so later dialog queries refer to the new manager.
     */
    private var wallpaperApplySheet: WallpaperApplyMenuManager? = WallpaperApplyMenuManager()

    /**
     * Highest index that can be rendered: 1 until a panel is attached, then 2.
     */
    private var imageSizeMode = 1
    /**
     * Maps the inner or landscape flag to its lock-screen drawable; a missing or null entry counts
     * as not loaded.
     */
    private val drawableCache = mutableMapOf<Boolean, Drawable?>()


    /**
     * A null title view is ignored.
     */
    fun initTitleView(titleView: VTitleBarView?) {
        if (titleView == null) {
            return
        }
        // Uses a font-symbol close icon and falls back to the bundled close drawable when the
        // symbol lookup returns null.
        val closeDrawable = SymbolsUtils.getInstance().getFontSymbolDrawable(
            titleView.context, 1061022,
            SymbolsType.SYMBOL_WGHT_500_SIZE_30_FXISIZE, R.color.white,
            if (DeviceTypeUtils.isOverseas()) 2 else 3,
            "palette/white#100%_black#100%_black#30%")
            ?: DrawableLoader.getDrawable(
                titleView.context,
                R.drawable.titleview_close_back_with_bg
            )
        titleView.showInCenter(true)
        titleView.addMenuItem(closeDrawable, MENU_CLOSE)
        titleView.setMenuCustomIconSize(titleView.resources.getDimensionPixelOffset(R.dimen.margin_30), MENU_CLOSE)
        titleView.disableToolbarNightMode()
        titleView.setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT)
        titleView.setVToolbarFitSystemBarHeight(false)
        val topMargin: Int = titleView.resources.getDimensionPixelSize(R.dimen.margin_30)
        // The top margin is applied only when the layout params support margins; other params are
        // left unchanged.
        val layoutParams = titleView.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            layoutParams.topMargin = topMargin
            titleView.layoutParams = layoutParams
        }
    }

    /**
     * Shows nothing except a toast when setting wallpaper is disallowed.
     */
    public fun showStaticWallpaperApplySheet(activity: Activity?, itemListener: RecyclerItem.OnItemClickListener?, showFold: Int,
                                             actionListener: WallpaperApplyDialogView.OnActionListener?, willApplyDesktop: Boolean = true, willApplyLock: Boolean = false, needUpdateWindowHelper: Boolean = false,
                                             changeFoldStyle: Boolean = true) {
        if (ThemeUtils.isDisallowSetWallpaper()) { // 不允许设置壁纸时给出toast提示
            val app = ThemeApp.getInstance()
            ToastUtils.showToast(app, R.string.wallpaper_setting_forbidden)
            return
        }
        if (needUpdateWindowHelper) {
            wallpaperApplySheet = WallpaperApplyMenuManager()
        }
        // Folds that support multiple wallpapers get the multi-screen menu, which ignores
        // itemListener, willApplyLock and changeFoldStyle; other devices get the static sheet,
        // which ignores showFold and actionListener.
        if (CommonUtils2.getInstance().isFold() && ThemeUtils.isSupportMultiWallpaper()) {
            wallpaperApplySheet?.showApplyMenuOfMultiScreen(activity, showFold, willApplyDesktop, actionListener)
        } else {
            wallpaperApplySheet?.showStaticWallpaperApplySheet(activity, itemListener, willApplyDesktop, willApplyLock, changeFoldStyle)
        }
    }

    /**
     * Acts only on pads and only when newConfig differs from the last value handled.
     */
    fun onConfigurationChanged(activity: Activity, newConfig: Int) {
        if (!CommonUtils2.getInstance().isPad() || this.lastOrientation == newConfig) {
            return
        }
        // The overlay is refreshed only while it is attached, but lastOrientation is recorded
        // either way.
        if (previewImageView?.parent != null) {
            padLandscape = PadPreviewUtils.isScreenLandscape(activity)
            // Index 0 shows nothing, so there is nothing to redraw.
            if (this.currentIndex != 0) {
                updatePreviewContent(activity)
            }
        }
        this.lastOrientation = newConfig
    }

    public fun isWallpaperApplyMenuDialogShowing(): Boolean {
        // False when there is no manager.
        return wallpaperApplySheet?.isWallpaperApplyMenuDialogShowing() ?: false
    }

    public fun dismissWallpaperApplyMenuDialog() {
        wallpaperApplySheet?.dismissWallpaperApplyMenuDialog()
    }

    public suspend fun loadSource(context: Context?) {
        LogUtils.i(TAG, "loadSource currentIndex: $currentIndex")
        // Loads only while the lock-screen preview (index 1) is selected.
        if (this.currentIndex != 1) return

        val isInner = if (CommonUtils2.getInstance().isPad()) {
            padLandscape
        } else {
            foldScreenInner
        }

        // Fetches only a missing entry; a null result from the service is stored as null, so the
        // next call tries again.
        if (drawableCache[isInner] == null) {
            LogUtils.w(TAG, "loadSource lock screen resource not cached, isInner: $isInner")
            // The service lookup and decode run on the IO dispatcher, and the result is stored
            // after resuming in the caller's context.
            drawableCache[isInner] = withContext(Dispatchers.IO) {
                val wallpaperService = RouteNavigator.getService(WallpaperOperateService::class.java)
                wallpaperService?.getLockPre(context, true, isInner)
            }
        }

        // Pads also preload the other orientation so a rotation can show the lock preview without
        // loading. For example, a portrait pad loads the false entry, then the true entry.
        if (CommonUtils2.getInstance().isPad()) {
            val reverseIsInner = !isInner
            if (drawableCache[reverseIsInner] != null) {
                return
            }
            LogUtils.w(TAG, "loadSource lock screen resource not cached, isInner: $reverseIsInner")
            drawableCache[reverseIsInner] = withContext(Dispatchers.IO) {
                val wallpaperService = RouteNavigator.getService(WallpaperOperateService::class.java)
                wallpaperService?.getLockPre(context, true, !isInner)
            }
        }
    }

    public fun setOnGetPreviewResourceListener(listener: PreviewResourceListener?) {
        // Has no effect until initPreviewDesktopView has created the overlay.
        previewImageView?.setOnGetPreviewResourceListener(listener)
    }

    public fun setMFoldScreenInner(foldScreenInner: Boolean) {
        this.foldScreenInner = foldScreenInner
    }

    public fun clearPreviewDesktopImage(isImmediately: Boolean) {
        // Returns early when no preview is shown.
        if (!desktopImageShown) return

        desktopImageShown = false
        previewImageView?.setImageDrawable(null)
        currentIndex = 0
        // Resetting lastIndex makes the next updatePreviewDesktopImage render even if the index
        // matches its earlier value.
        lastIndex = -1
    }

    public fun initPreviewDesktopView(activity: Activity, panelLayout: ViewGroup?) {
        LogUtils.d(TAG, "initPreviewDesktopView currentIndex:$currentIndex")
        if (CommonUtils2.getInstance().isPad()) {
            this.padLandscape = PadPreviewUtils.isScreenLandscape(activity)
        }
        if (panelLayout != null) {
            // Reuses the existing overlay so repeated calls keep a single view instance.
            val previewImageView = previewImageView ?: run {
                val previewImageView = DisplayAnimationImageView(activity)
                this.previewImageView = previewImageView
                previewImageView
            }
            val indexOfChild = panelLayout.indexOfChild(previewImageView)
            // Adds the overlay only if it is not already a child of this panel, so repeated calls
            // don't add it twice.
            if (indexOfChild == -1) {
                panelLayout.addView(previewImageView, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            // Enables index 2; a null panel leaves the mode unchanged.
            imageSizeMode = 2
        }
    }

    public fun updatePreviewIndex() {
        // Checks the outer-screen wide flag on a fold showing the outer screen, and the inner flag
        // otherwise.
        val enableSetting: Boolean = if (CommonUtils2.getInstance().isFold() && !this.foldScreenInner) {
            !this.mOuterWideScreen
        } else {
            !this.mInnerWideScreen
        }
        if (enableSetting) {
            // No wrap here: from 2 the index becomes 3, and updatePreviewDesktopImage then resets
            // it to 0.
            this.currentIndex = currentIndex + 1
            return
        }
        val i= this.currentIndex
        // With a wide active screen the index cycles 0, 1, 2, 0.
        currentIndex =
            if (i == 2) {
                0
            } else {
                i + 1
            }
    }

    /**
     * Reports the click for the selected index and loads its image; any exception is logged and
     * the overlay keeps its current content.
     */
    private fun updatePreviewContent(activity: Activity) {
        LogUtils.d(TAG, "updatePreviewContent currentIndex:" + this.currentIndex)
        try {
            val index = currentIndex
            if (index == 2) {
                if (activity is CropBaseNewActivity) {
                    activity.reportCropButtonClick(6)
                }
                // Holds the file path chosen by resolvePreviewPath, despite its name.
                val lastOrientation = resolvePreviewPath(activity)
                // decodeFile returns null for a missing or undecodable file, which leaves the
                // overlay empty.
                val decodeFile = BitmapFactory.decodeFile(lastOrientation)
                previewImageView?.setImageBitmap(decodeFile)
                previewImageView?.setScaleType(ImageView.ScaleType.FIT_START)
            } else if (index == 1) {
                if (activity is CropBaseNewActivity) {
                    activity.reportCropButtonClick(5)
                }
                val key = if (CommonUtils2.getInstance().isPad()) {
                    padLandscape
                } else {
                    foldScreenInner
                }
                // If the entry is not cached yet, the overlay keeps whatever it already shows.
                drawableCache[key]?.let { drawable ->
                    previewImageView?.setImageDrawable(drawable)
                }
                previewImageView?.setScaleType(ImageView.ScaleType.FIT_CENTER)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "updatePreviewContent Exception:" + e.message)
        }
    }

    public fun updatePreviewDesktopImage(activity: Activity) {
        LogUtils.v(
            TAG,
            "updatePreviewDesktopImage currentIndex:" + this.currentIndex + ", lastCurrentIndex:" + this.lastIndex + ", mImageSizes: " + this.imageSizeMode + ", mInnerWideScreen:" + this.mInnerWideScreen + ", mOuterWideScreen:" + this.mOuterWideScreen
        )
        // Skips work when the index has not changed since the last render.
        if (this.lastIndex == currentIndex) return

        // Without an overlay nothing happens, and lastIndex is not updated.
        previewImageView?.let { imageView ->
            if (currentIndex > imageSizeMode) {
                this.currentIndex = 0
            }
            // 以下判断不改变预览索引
            if ((!mInnerWideScreen || (CommonUtils2.getInstance().isFold() && !foldScreenInner)) && mInnerWideScreen && CommonUtils2.getInstance().isFold()) {
                foldScreenInner
            }
            if (this.mOuterWideScreen) {
                CommonUtils2.getInstance().isFold()
            }
            // Index 0 empties the overlay and marks no preview shown.
            if (currentIndex == 0) {
                imageView.setImageDrawable(null)
                desktopImageShown = false
            } else {
                imageView.setImageDrawableDirectly(null)
                // Marks the preview as shown so clearPreviewDesktopImage will act on it.
                desktopImageShown = true
                updatePreviewContent(activity)
            }
            // Records the index actually rendered, after any reset to 0.
            this.lastIndex = currentIndex
        }
    }

    fun adapterBottomLayout(view: View?) {
        view?.let {
            // The bottom margin is the full-screen button margin minus margin_10.
            val bottomMargin = CuteResLayoutUtils.getFullScreenButtonBottomMargin(it.context) -
                    it.context.resources.getDimensionPixelSize(R.dimen.margin_10)
            VViewUtils.setMarginBottom(it, bottomMargin)
        }
    }

    fun switchPreviewHdr(on: Boolean) {
        // The overlay may be null here, before initPreviewDesktopView has created it.
        HdrUtils.switchHdr(previewImageView, on)
    }

    public fun destroy() {
    }

    /**
     * Prefers the wallpaper image without the dock and falls back when that file does not exist.
     * The outer screen of a fold falls back to foldWallpaperPath, a landscape pad or other device
     * to wallpaperPngPath. Pad orientation is read live from the activity, not from padLandscape.
     */
    private fun resolvePreviewPath(activity: Activity): String {
        val wallpaperWithoutDockPath =
            if (CommonUtils2.getInstance().isFold() && !foldScreenInner) {
                val foldWallpaperWithoutDockPath = WallpaperHelper.foldWallpaperWithoutDockPath
                if (!File(foldWallpaperWithoutDockPath).exists()) {
                    WallpaperHelper.foldWallpaperPath
                } else {
                    foldWallpaperWithoutDockPath
                }
            }  else if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(activity)) {
                val landWallpaperWithoutDockPath =  WallpaperHelper.landWallpaperWithoutDockPath
                if (!File(landWallpaperWithoutDockPath).exists()) {
                    WallpaperHelper.wallpaperPngPath
                } else {
                    landWallpaperWithoutDockPath
                }
            } else {
                val wallpaperWithoutDock = WallpaperHelper.wallpaperWithoutDockPath
                if (!File(wallpaperWithoutDock).exists()) {
                    WallpaperHelper.wallpaperPngPath
                } else {
                    wallpaperWithoutDock
                }
            }
        return wallpaperWithoutDockPath
    }

    fun setVisibility(visibility: Int, vararg views: View?) {
        // Null entries are skipped.
        views.forEach {
            it?.setVisibility(visibility)
        }
    }

    companion object {
        private const val TAG = "CropViewHelper"
        /**
         * Menu id used both to add the close icon and to size it.
         */
        private const val MENU_CLOSE = 101
    }
}
