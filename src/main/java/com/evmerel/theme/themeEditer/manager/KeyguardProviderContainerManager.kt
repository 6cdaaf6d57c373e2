/*
 * Builds and drives the button row under the lock screen editor preview. Depending on the current
 * edit item, the row holds a live photo switch, a 3D effect switch, both side by side, a grating
 * preview icon, or nothing. init stores the context, params and preview type, and must run before
 * anything else because those fields are lateinit. setViewContainer then picks a ShowMode and
 * rebuilds the container. 3D support arrives later through notify3DButtonCanSupportState, which
 * posts set3DOpenOrClose to reveal or hide the 3D switch. The switch callbacks keep live photo and
 * 3D from both being on, write the 3D state into the shared edit item, and send it to the plugin
 * on a worker thread.
 */
package com.evmerel.theme.themeEditer.manager

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import callback.Callback
import com.android.systemui.plugins.IEditorCallback
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.fold.FoldScreenUtils
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.widget.LivePhotoSwitchVideoView
import com.evmerel.theme.themeEditer.widget.WallPaper3DSwitchView
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.EncryptUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ViewStyleUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.torviria.core.utils.VPixelUtils
import font.FontSizeLevel
import popup.PopupBuilder
import app.report.Reporter
import com.evmerel.theme.themeEditer.widget.BottomButtonCallback
import com.evmerel.theme.themeEditer.widget.SwitchStateListener
import java.lang.ref.WeakReference

/**
 * A process-wide singleton, so its views and flags outlive any one editor screen. releaseRes drops
 * the cached switch views and reset3DState clears the 3D flags before the next session.
 */
object KeyguardProviderContainerManager : SwitchStateListener,
    BottomButtonCallback {

    private const val TAG = "KeyguardProviderContainerManager"
    /**
     * Held weakly so this singleton does not keep the activity alive. A call that needs it before
     * init throws UninitializedPropertyAccessException, because the field is lateinit.
     */
    private lateinit var mContext: WeakReference<Context>
    private lateinit var mEditThemeParams: ThemeEditerParams
    private lateinit var mCurrentPreviewType: PreviewType
    private var containerRef: WeakReference<FrameLayout>? = null
    private var livePhotoSwitchView: LivePhotoSwitchVideoView? = null
    private var switch3DView: WallPaper3DSwitchView? = null
    /**
     * Tri-state field. Null means no support signal has come from notify3DButtonCanSupportState
     * yet. While it is null, updateButtonShowMode keeps the 3D switch hidden and in its off state.
     */
    private var is3DButtonCanSupport: Boolean? = null
    /**
     * Set by setViewContainer and cleared by reset3DState. set3DOpenOrClose calls posted by
     * notify3DButtonCanSupportState do nothing while this is false.
     */
    private var containerReady = false
    /**
     * Set to true when the switch animation starts and reset only by reset3DState. After the
     * BOTH_LIVE_3D reveal animation has started once, every later set3DOpenOrClose returns early
     * until a reset.
     */
    private var animationRunning = false
    /**
     * Kept so that a new startSwitchAnimation can cancel the previous set before starting its own.
     */
    private var currentAnimatorSet: AnimatorSet? = null
    /**
     * Both sizes are recomputed on each updateButtonShowMode. startSwitchAnimation takes its
     * starting margin from them.
     */
    private var buttonSize: Int = 0
    private var bottomPadding: Int = 0
    /**
     * Set when live photo is turned on while the 3D switch is still loading.
     * notify3DButtonStateSuccess then turns the pending 3D success into an off state. An explicit
     * 3D open by the user clears it.
     */
    private var pendingSwitch3D = false

    private var showMode: ShowMode = ShowMode.DEFAULT
    var twoFingersPinchStart = 1 //两指捏合发送起始值
    var twoFingersPinchEnd = 0 //两指捏合发送结束值

    /**
     * computeShowMode picks the value. DEFAULT leaves the container empty apart from its bottom
     * padding.
     */
    enum class ShowMode {
        LIVE_PHOTO_ONLY,  // 仅动态壁纸按钮
        THREE_D_ONLY,     // 仅 3D 特效按钮
        GRANTING_ONLY,    // 光栅预览按钮
        BOTH_LIVE_3D,     // 同时显示
        DEFAULT
    }

    /**
     * Calling this again replaces the params and preview type. Switch views that are already
     * cached keep the values they were created with until releaseRes.
     */
    fun init(context: Context, editThemeParams: ThemeEditerParams, previewType: PreviewType) {
        this.mContext = WeakReference(context)
        this.mEditThemeParams = editThemeParams
        this.mCurrentPreviewType = previewType
    }

    /**
     * Creates the view once and caches it. If the context has been collected, the field stays null
     * and the next call tries again. Registering this object as listener sends live photo toggles
     * to onLivePhotoStateChanged.
     */
    fun createLivePhotoSwitchView(): LivePhotoSwitchVideoView? {
        if (livePhotoSwitchView == null) {
            livePhotoSwitchView = mContext.get()?.let { LivePhotoSwitchVideoView(it) }
            livePhotoSwitchView?.tag = "LivePhotoSwitchVideoView"
            livePhotoSwitchView?.initParams(mCurrentPreviewType, mEditThemeParams)
            livePhotoSwitchView?.setLivePhotoStateChangeListener(this)
        }
        return livePhotoSwitchView
    }

    /**
     * Same lazy caching as the live photo switch. User toggles on this view come back through
     * on3DStateChanged.
     */
    fun create3DSwitchView(): WallPaper3DSwitchView? {
        if (switch3DView == null) {
            switch3DView = mContext.get()?.let { WallPaper3DSwitchView(it) }
            switch3DView?.tag = "WallPaper3DSwitchView"
            switch3DView?.initParams(mCurrentPreviewType, mEditThemeParams)
            switch3DView?.setWallpaper3DStateChangeListener(this)
        }
        return switch3DView
    }

    /**
     * Returns null unless the weak context is a ThemeEditerActivity. If the activity has no
     * grating preview manager, the icon is null as well. In both cases addGrantingView adds
     * nothing.
     */
    fun createGrantingView(): ImageView? {
        mContext.get() ?: return null
        val activity = mContext.get() as? ThemeEditerActivity ?: return null
        val detailAnimManager = activity.mGratingPreviewManger
        val icon = detailAnimManager?.generatePreviewIc(activity) // 光栅预览图标
        val contentDesc = mContext.get()?.getString(R.string.wallpaper_view)
        AccessibilityUtils2.setDoubleTapDesc(icon, contentDesc)
        icon?.id = R.id.ic_grating_preview

        // INVISIBLE, unlike GONE, keeps the icon's space in the layout while the grating animation
        // runs.
        icon?.visibility = if (detailAnimManager?.isInGratingPreview() == true) {
            View.INVISIBLE  // 在光栅动画中，隐藏图标
        } else {
            View.VISIBLE   // 恢复图标显示
        }
        return icon
    }

    /**
     * Entry point once the host container exists. Marking it ready lets support notifications
     * posted later reach set3DOpenOrClose. The mode is recomputed on every call.
     */
    fun setViewContainer(frameLayout: FrameLayout) {
        LogUtils.d(TAG, "setViewContainer start")
        containerRef = WeakReference(frameLayout)
        containerReady = true
        showMode = computeShowMode()
        LogUtils.d(TAG, " current showMode is $showMode")
        updateButtonShowMode()
    }

    /**
     * 判断当前所处的显示模式：
     * 1. 支持 3D 壁纸时：当前为 Live Photo 则同时显示，否则光栅模式显示光栅预览按钮，再否则仅显示 3D 按钮
     * 2. 否则，如果当前为 Live Photo（动态图），显示 Live Photo 开关
     * 3. 否则光栅模式显示光栅预览按钮，都不满足则为默认模式
     */
    private fun computeShowMode(): ShowMode {
        // 3D support is checked first, so a live photo on a 3D-capable wallpaper gives
        // BOTH_LIVE_3D rather than LIVE_PHOTO_ONLY. Grating mode is reached only when live photo
        // is not current. Example: no 3D support, no live photo, grating true gives GRANTING_ONLY.
        if (is3DSupportWallpaper()) {
            // 支持 3D 壁纸且当前为动态壁纸，则同时显示 3D 和 Live Photo 按钮
            if (LivePhotoUtils.isCurrentLivePhoto(mCurrentPreviewType)) {
                return ShowMode.BOTH_LIVE_3D
            }
            if (isGrantingMode()) {
                return ShowMode.GRANTING_ONLY
            }
            return ShowMode.THREE_D_ONLY

        } else if (LivePhotoUtils.isCurrentLivePhoto(mCurrentPreviewType)) {
            // 如果支持 Live Photo，则显示动态壁纸开关
            return ShowMode.LIVE_PHOTO_ONLY
        }

        if (isGrantingMode()) {
            return ShowMode.GRANTING_ONLY
        }
        return ShowMode.DEFAULT
    }

    fun updateButtonShowMode() {
        val container = containerRef?.get() ?: return
        // Clearing first makes repeated calls rebuild the row instead of stacking buttons.
        container.removeAllViews()
        // Overseas builds use 44dp buttons with 17dp bottom padding. Other builds use 40dp and
        // 16dp.
        buttonSize = if (ThemeUtils.isOverseas()) { //海外
            VPixelUtils.dp2Px(44f)
        } else {
            VPixelUtils.dp2Px(40f)
        }
        bottomPadding = if (ThemeUtils.isOverseas()) {
            VPixelUtils.dp2Px(17f)
        } else {
            VPixelUtils.dp2Px(16f)
        }
        when (showMode) {
            ShowMode.LIVE_PHOTO_ONLY -> {
                // 仅 Live Photo 开关
                createLivePhotoSwitchView()
                // The live photo switch gets a fixed square of buttonSize. The 3D switch below
                // wraps its content.
                addCenteredViewSized(container, livePhotoSwitchView, buttonSize)
            }
            ShowMode.THREE_D_ONLY -> {
                // 仅 3D 特效按钮
                create3DSwitchView()
                addCenteredView(container, switch3DView)
                // While no support signal exists, the switch stays hidden in its off state.
                // notify3DButtonCanSupportState later posts set3DOpenOrClose, which shows it.
                if (is3DButtonCanSupport != null) {
                    // 已有支持信号，更新 UI
                    set3DOpenOrClose()
                } else {
                    // 初始默认状态
                    LogUtils.d(TAG, "set3DOpenOrClose: waiting for wallpaper support state")
                    switch3DView?.let { ViewStyleUtils.setViewVisible(it, false) }
                    switch3DView?.set3DOffState()
                }
            }
            ShowMode.GRANTING_ONLY -> {
                addGrantingView(container, createGrantingView(), buttonSize)
                LogUtils.i(TAG, "Raster Preview Entrance view add")
            }
            ShowMode.BOTH_LIVE_3D -> {
                // 同时显示 3D 和 Live Photo 按钮
                create3DSwitchView()
                createLivePhotoSwitchView()
                addBothSwitchViews(container, buttonSize)
                if (is3DButtonCanSupport != null) {
                    // 已有支持信号，更新 UI
                    set3DOpenOrClose()
                } else {
                    // 初始默认状态
                    LogUtils.d(TAG, "set3DOpenOrClose: waiting for wallpaper support state")
                    switch3DView?.let { ViewStyleUtils.setViewVisible(it, false) }
                    switch3DView?.set3DOffState()
                }
                // Tells the live photo view that it shares the row with the 3D switch.
                livePhotoSwitchView?.showMode = ShowMode.BOTH_LIVE_3D
            }
            ShowMode.DEFAULT -> {

            }
        }
        // 设置统一底边距
        container.setPadding(0, 0, 0, bottomPadding)
    }

    /**
     * A cached view may still sit in an earlier container or LinearLayout. A View that has a
     * parent cannot be added elsewhere, so it is detached first.
     */
    private fun addCenteredView(container: FrameLayout, view: View?) {
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            container.addView(view, layoutParams)
        }
    }

    private fun addCenteredViewSized(container: FrameLayout, view: View?, sizePx: Int) {
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            val layoutParams = FrameLayout.LayoutParams(
                sizePx,
                sizePx
            ).apply {
                gravity = Gravity.CENTER
            }
            container.addView(view, layoutParams)
        }
    }

    /**
     * 在同时显示 Live Photo 和 3D 按钮模式下，
     * 创建一个水平的 LinearLayout 放置两个按钮，
     * 不使用 Weight，而使用固定尺寸并设置固定的 Margin，使两个按钮之间留有间距。
     */
    private fun addBothSwitchViews(container: FrameLayout, buttonSize: Int) {
        // The 16dp gap is split into 8dp of end margin on live photo and 8dp of start margin on
        // 3D. A new LinearLayout is built on each call; the old one went away with removeAllViews.
        val margin = VPixelUtils.dp2Px(16f)
        val linearLayout = LinearLayout(mContext.get()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }

        // 设置 Live Photo 按钮
        val livePhotoParams = LinearLayout.LayoutParams(
            buttonSize,
            buttonSize
        ).apply {
            // 只设置右侧 margin
            marginEnd = margin/2
        }
        // The params are set before addView(child) so that LinearLayout keeps them.
        // applyAnimatedLayout later animates the marginStart of these params.
        livePhotoSwitchView?.layoutParams = livePhotoParams

        // 设置 3D 按钮
        val threeDParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // 只设置左侧 margin
            marginStart = margin/2
        }
        switch3DView?.layoutParams = threeDParams

        // 添加到 LinearLayout 中
        livePhotoSwitchView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            linearLayout.addView(it)
        }
        switch3DView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            linearLayout.addView(it)
        }

        // 将 LinearLayout 添加到容器中，使其居中
        val containerParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        container.addView(linearLayout, containerParams)
    }

    /**
     * 专用于 GRANTING_ONLY 模式
     * 将光栅预览图标添加到容器，整体居中
     */
    private fun addGrantingView(container: FrameLayout, iconView: ImageView?, iconSize: Int) {
        // A null icon (no activity or no grating manager) leaves the container empty.
        if (iconView == null) return

        (iconView.parent as? ViewGroup)?.removeView(iconView)

        val iconWidth = mContext.get()?.resources?.getDimensionPixelOffset(R.dimen.margin_42)
        val iconPadding = mContext.get()?.resources?.getDimensionPixelOffset(R.dimen.margin_12)
        val contentDesc = mContext.get()?.getString(R.string.wallpaper_view)
        AccessibilityUtils2.setDoubleTapDesc(iconView, contentDesc)
        iconView.scaleType = ImageView.ScaleType.FIT_CENTER

        // If the context has been collected, the dimensions are null and the icon is never added,
        // even though its description and scale type were already set.
        if (iconWidth == null || iconPadding == null) return

        iconView.setPadding(0, 0, 0, iconPadding)

        // The height is margin_42 plus the margin_12 bottom padding, so the drawable keeps a
        // margin_42-wide box above the padding.
        val totalHeight = iconWidth + (iconPadding )

        val iconParams = FrameLayout.LayoutParams(
            iconWidth,
            totalHeight
        ).apply {
            gravity = Gravity.CENTER
        }
        container.addView(iconView, iconParams)
        // The guide flag defaults to true and is set to false in the popup's dismiss listener, so
        // the guide appears until the user dismisses it once. Posting on the icon runs
        // showGundiePop after the icon is attached, which matters because it reads the icon's
        // on-screen location.
        if (SharedPrefUtils.getBooleanSpValue("sp_key_raster_preview_guide_show", true)) {
            iconView.postDelayed({
                mContext.get()?.let { showGundiePop(it, iconView) }
            }, 180)
        }
    }

    // 是否支持 3D 壁纸（外部使用）
    fun is3DSupportWallpaper(): Boolean {
        // Returns false when there are no params or no lock wallpaper info for the current screen.
        // Otherwise the wallpaper must support 3D on a non-ZalviDor template, or a live photo must
        // be current on the lock screen.
        val item = ThemeEditerLoaderConfig.params?.editThemeItem ?: return false
        val editThemeInfo = item.getCurScreenEditThemeInfo()
        val wallpaperLockInfo = item.getCurScreenLockPaperInfo()
            ?.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo?.lockFocusStatus) ?: return false

        var hasWallpaperSupportEffect = wallpaperLockInfo.is3DSupportWallpaper()
                && !item.editItemInfo.isZalviDorTemplate()
        val is3DDefault = LivePhotoUtils.isCurrentLivePhoto(PreviewType.LockScreen)

        // Same result as hasWallpaperSupportEffect = hasWallpaperSupportEffect || is3DDefault.
        if (hasWallpaperSupportEffect || is3DDefault) {
            hasWallpaperSupportEffect =true
        }

        if (CommonUtils2.getInstance().isFold()) {
            // True only when foldFlag is exactly false. Missing params count as false, so a
            // foldable then reports no support.
            val themeSystemInfo = ThemeEditerLoaderConfig.params?.foldFlag?.not() ?: false
            val bigScreenLockWallpaperInfo = item.getPaperInfo(102)?.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo?.lockFocusStatus)
            val smallScreenLockWallpaperInfo = item.getPaperInfo(104)?.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo?.lockFocusStatus)
            var sameWallpaper = true

            // sameWallpaper stays true unless both lock infos exist with subType 1 and
            // isSamePicture says they differ. Example: foldable, foldFlag false, both subType 1,
            // different file hashes gives false.
            if (bigScreenLockWallpaperInfo != null && bigScreenLockWallpaperInfo.subType == 1 && smallScreenLockWallpaperInfo != null && smallScreenLockWallpaperInfo.subType == 1) {
                // 两者子类型均为 1 时，需要判断是不是同一张壁纸
                if (isSamePicture(bigScreenLockWallpaperInfo, smallScreenLockWallpaperInfo)) {
                    sameWallpaper = true
                } else {
                    sameWallpaper = false
                }
            }
            return hasWallpaperSupportEffect && themeSystemInfo && sameWallpaper
        }

        return hasWallpaperSupportEffect
    }

    /**
     * Applies only to the lock screen. It needs the stored is3DOpen flag, a 3D-capable lock
     * wallpaper and EncryptUtils.isSupport3DWallpaper, all true.
     */
    fun isNeedSendTwoFingersPinch(previewType: PreviewType): Boolean {
        val item = ThemeEditerLoaderConfig.params?.editThemeItem ?: return false
        val editThemeInfo = item.getCurScreenEditThemeInfo()
        return if (previewType == PreviewType.LockScreen) {
            val lockInfo = item.getCurScreenLockPaperInfo()?.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo?.lockFocusStatus)
            editThemeInfo?.is3DOpen == true && lockInfo?.is3DSupportWallpaper() == true&& EncryptUtils.isSupport3DWallpaper()
        } else {
            false
        }
    }

    /**
     * Returns false unless both infos exist with the same type and subType 1. It then compares
     * file contents by MD5, not paths: the big screen's originWallpaperLockPath against the small
     * screen's secondaryOriginWallpaperLockPath. Hashing runs on the calling thread, which
     * includes the view setup path through computeShowMode.
     */
    private fun isSamePicture(bigScreenWallpaper: ThemeWallpaperInfo?, smallScreenWallpaper: ThemeWallpaperInfo?): Boolean {
        if (bigScreenWallpaper == null || smallScreenWallpaper == null) {
            return false
        }
        val bigType = bigScreenWallpaper.type == smallScreenWallpaper.type
        val just2D = bigScreenWallpaper.subType == 1 && smallScreenWallpaper.subType == 1
        if (!bigType || !just2D) {
            return false
        }
        // 任一壁纸路径为空时，判定为不同壁纸
        if (bigScreenWallpaper.wallpaperPath.originWallpaperLockPath.isNullOrEmpty()|| smallScreenWallpaper.wallpaperPath.secondaryOriginWallpaperLockPath.isNullOrEmpty()) {
            LogUtils.d(TAG, "isReallySamePicture: wallpaperPath is null")
            return false
        } else {
            val fileUtil = FileCacheManager()
            val bigScreenWallpaperMD5 = fileUtil.generateMd5HashOfFileContents(bigScreenWallpaper.wallpaperPath.originWallpaperLockPath)
            val smallScreenWallpaperMD5 = fileUtil.generateMd5HashOfFileContents(smallScreenWallpaper.wallpaperPath.secondaryOriginWallpaperLockPath)
            // TextUtils.equals also treats two null values as equal.
            return TextUtils.equals(bigScreenWallpaperMD5, smallScreenWallpaperMD5)
        }
    }

    /**
     * On a foldable's outer screen the description under key 1002 is read, otherwise the one under
     * 1001. Grating mode needs subtype 5001, a non-ZalviDor template and a styleCode other than 16.
     */
    fun isGrantingMode(): Boolean {
        val item = ThemeEditerLoaderConfig.params?.editThemeItem ?: return false
        val descriptionInfos = if (!FoldScreenUtils.isInnerScreen() && CommonUtils2.getInstance().isFold()) {
            // Casting to a nullable type lets a missing key become null, and a null description
            // makes the result false.
            item.editThemeDescriptionInfos[1002] as EditThemeDescriptionInfo?
        } else {
            item.editThemeDescriptionInfos[1001] as EditThemeDescriptionInfo?
        }
        return !item.editItemInfo.isZalviDorTemplate()
                && ThemeEditerLoaderConfig.params.styleCode != 16
                && descriptionInfos != null && descriptionInfos.themeSubType == 5001
    }

    /**
     * Reacts only to live photo being turned on. If 3D is still loading, the flag defers turning
     * it off until its result arrives. A visible 3D switch in the shared row is turned off in the
     * record, in the UI and in the plugin, so the two effects are never on together.
     */
    override fun onLivePhotoStateChanged(isSelected: Boolean) {
        LogUtils.d(TAG,"onLivePhotoStateChanged:$isSelected")
        if (!isSelected) return
        if (switch3DView?.isLoading == true) {//如果3d效果未应用结束，切换动态后未应用成功，设置标记，在应用成功后手动关闭
            pendingSwitch3D = true
        }
        if (showMode == ShowMode.BOTH_LIVE_3D && switch3DView?.visibility == View.VISIBLE) {
            recordEditTheme3DState(false)
            LogUtils.d(TAG,"close 3d because open livePhoto:$isSelected")
            switch3DView?.switch3DState(false)
            notifyPlugin3DStateChange(false, null)
        }
    }

    /**
     * Writes the signal into the current edit info, where set3DOpenOrClose reads is3DSupport.
     * Posting to the container runs the update on its UI thread. If no container exists yet,
     * nothing is posted, but updateButtonShowMode later finds the non-null flag and applies the
     * state itself.
     */
    fun notify3DButtonCanSupportState(canSupport: Boolean) {
        LogUtils.d(TAG, "receive notify3DButtonCanSupportState:$canSupport")
        is3DButtonCanSupport = canSupport
        val editThemeInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.getCurScreenEditThemeInfo()
        editThemeInfo?.is3DSupport = canSupport
        containerRef?.get()?.post {
            if (containerReady) {
                LogUtils.d(TAG, "notify3DCanShow set3DOpenOrClose：$canSupport")
                set3DOpenOrClose()
            }
        }
    }

    /**
     * Supported and previously open: shows the switch loading and asks the plugin to turn 3D on;
     * the result arrives through notify3DButtonStateSuccess. Supported and closed: shows the
     * switch off with its guide. Unsupported: hides it. When live photo is on, historyOpen is
     * forced to false only in this local variable.
     */
    fun set3DOpenOrClose() {
        if (animationRunning) return // 动画进行中时 return
        if (showMode != ShowMode.BOTH_LIVE_3D && showMode != ShowMode.THREE_D_ONLY) return
        val editThemeInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.getCurScreenEditThemeInfo()
        if (editThemeInfo != null) {
            val is3DSupport = editThemeInfo.is3DSupport
            var historyOpen = editThemeInfo.is3DOpen
            // 适配动态壁纸的逻辑，两者同时开启不展示3D
            if (LivePhotoUtils.isLivePhotoOn(mCurrentPreviewType) && historyOpen) {
                LogUtils.e(TAG, "set history3dOpen false because livePhoto apply exception")
                historyOpen = false
            }
            if (is3DSupport && historyOpen) {
                switch3DView?.let { ViewStyleUtils.setViewVisible(it, true) }
                switch3DView?.setLoadingState()
                notifyPlugin3DStateChange(true, null)
                if (showMode == ShowMode.BOTH_LIVE_3D) {
                    startSwitchAnimation()
                }
            } else if (is3DSupport) {
                switch3DView?.let { ViewStyleUtils.setViewVisible(it, true) }
                switch3DView?.set3DOffState()
                if (showMode == ShowMode.BOTH_LIVE_3D) {
                    startSwitchAnimation()
                }
                switch3DView?.show3DGuide(showMode)
            } else {
                switch3DView?.let { ViewStyleUtils.setViewVisible(it, false) }
            }
            LogUtils.d(TAG, "set3DOpenOrClose 3dSupport = $is3DSupport ,history3dOpen =$historyOpen")
        } else {
            LogUtils.d(TAG, "set3DOpenOrClose failed because editHemeInfo == null")
        }
    }

    /**
     * Over 500 ms the live photo marginStart slides from buttonSize + bottomPadding / 2 down to 0,
     * while the 3D switch fades in. Example: buttonSize 120px and bottomPadding 48px give 120 + 24
     * = 144px at the start.
     */
    private fun startSwitchAnimation() {
        // 取消任何正在进行的动画
        currentAnimatorSet?.cancel()

        // 计算初始边距值
        val initialMargin = buttonSize + bottomPadding / 2

        // 创建 Margin 动画
        val marginAnimator = ValueAnimator.ofInt(initialMargin, 0)
        // 创建 Alpha 动画
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f)

        // 设置动画更新监听器
        marginAnimator.addUpdateListener {
            // Only the margin animator has a listener; it also reads the alpha animator's value.
            // The set shares one duration and interpolator, so the two animators stay in step.
            applyAnimatedLayout(marginAnimator, alphaAnimator)
        }
        // A new flag is captured for each run. Android calls onAnimationEnd after
        // onAnimationCancel, so the flag keeps a cancelled run from writing its final layout over
        // the newer animation.
        var cancelledFlag = false
        // 创建 AnimatorSet 并添加动画监听器
        currentAnimatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    // 动画开始时确保按钮可见
                    livePhotoSwitchView?.visibility = View.VISIBLE
                    animationRunning = true
                }

                override fun onAnimationEnd(animator: Animator) {
                    // 未被取消时应用最终布局
                    if (!cancelledFlag) {
                        applyAnimatedLayout(marginAnimator, alphaAnimator)
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                    // 标记动画已取消
                    cancelledFlag = true
                }
                override fun onAnimationRepeat(animator: Animator) {
                }
            })

            interpolator = PathInterpolator(0.17f, 0f, 0.13f, 1f)
            duration = 500
            playTogether(marginAnimator, alphaAnimator)
            start()
        }

    }

    /**
     * Stores is3DOpen on the current screen's info and mirrors it to the other screen. effectType
     * is set to 3 when open and 0 when closed on paper infos 101 and 102, on 103 and 104 for a
     * foldable, and on 105 and 106 for a pad.
     */
    fun recordEditTheme3DState(open: Boolean) {
        LogUtils.d(TAG, "recordEditTheme3DState:$open")
        val item = ThemeEditerLoaderConfig.params?.editThemeItem ?: return
        // 获取主题相关信息
        val mainThemeInfo = item.getCurScreenEditThemeInfo()
        mainThemeInfo?.is3DOpen = open
        syncAnotherScreen3DState(mainThemeInfo, ThemeEditerLoaderConfig.params?.editThemeItem)

        item.getPaperInfo(102)?.getWallpaperInfoExcludeSlotZalviDor(mainThemeInfo?.lockFocusStatus)?.apply {
            effectType = if (open) 3 else 0
        }

        item.getPaperInfo(101)?.getWallpaperInfoExcludeSlotZalviDor(mainThemeInfo?.lockFocusStatus)?.apply {
            effectType = if (open) 3 else 0
        }

        if (CommonUtils2.getInstance().isFold()) {
            item.getPaperInfo(104)?.getWallpaperInfoExcludeSlotZalviDor(mainThemeInfo?.lockFocusStatus)?.apply {
                effectType = if (open) 3 else 0
            }

            item.getPaperInfo(103)?.getWallpaperInfoExcludeSlotZalviDor(mainThemeInfo?.lockFocusStatus)?.apply {
                effectType = if (open) 3 else 0
            }
        }

        if (CommonUtils2.getInstance().isPad()) {
            item.getPaperInfo(106)?.getWallpaperInfoExcludeSlotZalviDor(mainThemeInfo?.lockFocusStatus)?.apply {
                effectType = if (open) 3 else 0
            }

            item.getPaperInfo(105)?.getWallpaperInfoExcludeSlotZalviDor(mainThemeInfo?.lockFocusStatus)?.apply {
                effectType = if (open) 3 else 0
            }
        }
    }

    /**
     * Acts only on a foldable or pad. Both is3DOpen and is3DSupport are copied to the other
     * screen's info, and nothing happens if the adjuster finds no such info.
     */
    private fun syncAnotherScreen3DState(mainThemeInfo: EditThemeInfo?, editThemeItem: EditThemeItem?) {
        if (mainThemeInfo != null && editThemeItem != null && (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad())) {
            val anotherScreenThemeInfo = EditThemeInfoAdjuster.getAnotherScreenThemeInfo(mainThemeInfo, editThemeItem)
            if (anotherScreenThemeInfo == null) {
                return
            }
            anotherScreenThemeInfo.is3DOpen = mainThemeInfo.is3DOpen
            anotherScreenThemeInfo.is3DSupport = mainThemeInfo.is3DSupport
        }
    }


    /**
     * The user toggled 3D. Turning it on clears the deferred-off flag, so the explicit choice
     * wins, and switches a selected live photo off without animation. Turning it off records the
     * state and updates the spoken description.
     */
    override fun on3DStateChanged(open: Boolean) {
        LogUtils.d(TAG, "user select 3DState:$open")
        if (open) {
            pendingSwitch3D = false
            if (showMode == ShowMode.BOTH_LIVE_3D && livePhotoSwitchView?.visibility == View.VISIBLE && livePhotoSwitchView!!.isSelected) {
                // 如果 Live Photo 当前处于打开状态，则将其切换为关闭状态，不播放动画
                livePhotoSwitchView!!.switchLivePhotoVideoFromDeepClick(false, false)
            }
        } else {
            recordEditTheme3DState(false)
            val contentDescription = mContext.get()?.getString(R.string.speech_text_close) + "-" + mContext.get()?.getString(R.string.description_3d_wallpaper)
            switch3DView?.adapterDoubleClickTalkBack(contentDescription)
        }
    }

    /**
     * The cast succeeds for the LinearLayout or FrameLayout params used here, both
     * MarginLayoutParams. Assigning layoutParams again makes the view lay out with the new margin.
     */
    private fun applyAnimatedLayout(marginAnimator: ValueAnimator, alphaAnimator: ValueAnimator) {
        val margin = marginAnimator.animatedValue as Int
        val liveParams = livePhotoSwitchView?.layoutParams as? ViewGroup.MarginLayoutParams

        // 更新Live Photo的Margin
        liveParams?.apply {
            marginStart = margin
            livePhotoSwitchView?.layoutParams = this
        }

        // 更新3D作品按钮的Alpha
        switch3DView?.alpha = alphaAnimator.animatedValue as Float
    }

    /**
     * Dropping the views makes the next create call build new ones with the current params.
     * containerRef, showMode and pendingSwitch3D are left as they are.
     */
    fun releaseRes() {
        reset3DState()
        switch3DView = null
        livePhotoSwitchView = null
    }

    /**
     * After this, set3DOpenOrClose calls posted earlier find containerReady false and do nothing
     * until setViewContainer runs again.
     */
    fun reset3DState() {
        containerReady = false
        is3DButtonCanSupport = null
        animationRunning = false
        LogUtils.d(TAG, "reset3DState called")
    }

    /**
     * Result of applying 3D, used only in the two 3D modes. A success while the deferred-off flag
     * is set is turned into off, both in the record and in the plugin. A plain success records on
     * and reports it. A failure records off, shows the failure popup after 300 ms and reports it.
     */
    fun notify3DButtonStateSuccess(open: Boolean, from: Int) {
        LogUtils.d(TAG, "notify3DOpenState:$open")
        if (showMode == ShowMode.BOTH_LIVE_3D || showMode == ShowMode.THREE_D_ONLY) {
            if (open) {
                if (pendingSwitch3D) {
                    pendingSwitch3D = false
                    switch3DView?.set3DOffState()
                    recordEditTheme3DState(false)
                    notifyPlugin3DStateChange(false, null)
                } else {
                    recordEditTheme3DState(true)
                    switch3DView?.set3DOnState()
                    val contentDescription = mContext.get()?.getString(R.string.speech_text_open) + "-" + mContext.get()?.getString(R.string.description_3d_wallpaper)
                    switch3DView?.adapterDoubleClickTalkBack(contentDescription)
                    Reporter.report3DButtonClicked(true, from)
                    LogUtils.d(TAG, "3DSwitchView open3dSuccess：$open")
                }
            } else {
                recordEditTheme3DState(false)
                switch3DView?.postDelayed({ switch3DView?.showSwitch3DFailPop(showMode) }, 300L)
                switch3DView?.set3DOffState()
                val contentDescription = mContext.get()?.getString(R.string.res_cpd_get_app_open) + "-" + mContext.get()?.getString(R.string.description_3d_wallpaper) + "-" + mContext.get()?.getString(R.string.fail_theme)
                switch3DView?.adapterDoubleClickTalkBack(contentDescription)
                Reporter.report3DButtonClicked(false, from)
                LogUtils.d(TAG, "3DSwitchView open3dFail：$open")
            }
        }
    }

    /**
     * Runs on a worker thread. When no editor callback is registered under key 104, the
     * WallpaperBridge call is skipped and neither callback is invoked. Turning 3D off also informs
     * PictureBridge.
     */
    fun notifyPlugin3DStateChange(open: Boolean, callback: Callback<Unit>?, errorCallback: Callback<Unit>? = null) {
        LogUtils.d(TAG, "Picture3DState msg send: $open")
        ThreadManager.getInstance().postRunnableToWorkThread {
            LogUtils.d(TAG, "Picture3DState msg send: $open")
            val mEditerCallback = ProcessCommunicationManager.getInstance(mContext.get()).getEditerCallbacks()[104] as IEditorCallback?

            mEditerCallback?.let {
                LogUtils.d(TAG, "Wallpaper3DState msg send: $open")
                WallpaperBridge.onChangeWallpaper3DState(mContext, it, open, callback, errorCallback)
            }
            if (!open) {
                PictureBridge.change3DState(mContext.get(), open)
            }
        }
    }

    /**
     * offsetX is the anchor's distance from where a margin_42-wide button centred on screen would
     * start. Example: a 1080px screen and a 126px button give centerOffset 477, so an anchor at x
     * 477 gives an offset of 0. The popup shows only on a live, unfinished Activity.
     */
    fun showGundiePop(mContext: Context, anchor: View) {
        val popupBuilder = PopupBuilder(mContext)
        val content = popupBuilder.setTipText(mContext.getString(R.string.click_preview_lsr_effect))
        val tvTopic = content.getTopicView()
        val tvContent = content.getContentView()
        // Both tip text views are marked not important for accessibility, so screen readers skip
        // them.
        tvTopic.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        tvContent.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        FontSizeLevel.resetFontsizeIfneeded(mContext, content.getContentView(), FontSizeLevel.LEVEL_LIMIT)
        popupBuilder.setArrowVisible(true)
        popupBuilder.setOutsideTouchable(true)
        popupBuilder.setGravity(Gravity.BOTTOM)
        popupBuilder.setOnDismissListener {
            SharedPrefUtils.putBooleanSPValue("sp_key_raster_preview_guide_show", false)
        }

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val buttonWidth = mContext.resources.getDimensionPixelOffset(R.dimen.margin_42)
        val centerOffset = (ScreenUtils.getScreenWidth(mContext) - buttonWidth) / 2
        val offsetX = location[0] - centerOffset

        if (mContext is Activity && !mContext.isFinishing && !mContext.isDestroyed) {
            popupBuilder.showAt(anchor, -offsetX, -mContext.resources.getDimensionPixelOffset(R.dimen.margin_10))
        }
    }
}
