/*
 * A live-photo toggle button for the theme editor that shows loading, static-image and video
 * states and writes the chosen state into the wallpaper data being edited. Callers first pass the
 * preview type and editor params through initParams, then drive the visuals with setLoadingState,
 * setVideoOnState or setImageOnState. A click passes through a chain of guards in onSwitchClicked,
 * flips the selection, notifies the registered listener and calls applySwitchState.
 * applySwitchState picks the wallpaper entry from the preview type and desktop-follow mode, sets
 * its liveWallpaperState and rebuilds the template swap data. The selected flag is the shared
 * state that the click handler, the accessibility description and the data update all read.
 */
package com.evmerel.theme.themeEditer.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.anim.config.ThemeEditerParams
import app.dispatch2.DispatchRunnable
import app.fold.FoldScreenUtils
import app.report.Reporter
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.RenderDataHelper
import app.wallpaper2.Wallpaper3DPreviewManager
import com.evmerel.theme.DispatchingClickListener
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import app.wallpaper2.Wallpaper3DPreviewManager.ShowMode
import com.evmerel.theme.themeEditer.utils.InstallDialogListener
import com.evmerel.theme.themeEditer.view.EditorTipsDialogUtils
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.AccessibilityDescUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.widget.SwitchLottieView
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView
import com.torviria.core.utils.VPixelUtils

class LivePhotoSwitchVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int  = 0

) :SwitchLottieView(context, attrs, defStyleAttr) {

    /**
     * When set to false, the button is forced back to the static-image state. Setting it to true
     * changes no visuals. When false, clicks show a tooltip instead of toggling.
     */
    var videoEnable = true
    set(value) {
        field = value
        if (videoEnable != true) {
            this.setImageOnState()
        }
    }

    /**
     * The setter keeps isEnabled as the opposite of isLoading, so the button is disabled while
     * loading. Only this class can change it.
     */
    var isLoading = true
        private set(value) {
            field = value
            isEnabled = !value
        }

    private var stateChangeListener : BottomButtonCallback? = null

    fun setLivePhotoStateChangeListener(stateChangeListener: BottomButtonCallback) {
        this.stateChangeListener = stateChangeListener
    }

    /**
     * Picks which explanation string the tooltip shows when a click arrives while videoEnable is
     * false.
     */
    var supportEditCover = true

    /**
     * With BOTH_LIVE_3D, the tooltip offset is taken from the switch's end margin; otherwise it is
     * computed from the screen width.
     */
    var showMode = ShowMode.DEFAULT

    /**
     * Both stay null until initParams runs, and applySwitchState does nothing while either is
     * null.
     */
    private var previewType: PreviewType? = null

    private var configParams : ThemeEditerParams? = null

    init{
        setOnClickListener(DispatchingClickListener(17, context, this))
        ThemeUtils.setNightMode(this, 0)
    }

    override fun getAnimationOffRes() = "theme_editer_live_photo_btn_switch_off"

    override fun getAnimationOnRes() = "theme_editer_live_photo_btn_switch_on"

    override fun getPreloadSwitchOffRes() = R.raw.theme_editer_live_photo_btn_switch_off

    override fun getPreloadSwitchOnRes() = R.raw.theme_editer_live_photo_btn_switch_on

    /**
     * Stops any loading spin and marks the button unselected and no longer loading, which
     * re-enables it.
     */
    fun setImageOnState() {
        clearAnimation()
        setImageResource(R.drawable.ic_theme_editer_live_photo_switch_video)
        setOnState(false)
        isSelected = false
        isLoading = false
        updateSpeechDesc()
    }

    fun setVideoOnState(){
        clearAnimation()
        setImageResource(R.drawable.ic_theme_editer_live_photo_switch_video)
        setOnState(true)
        isSelected = true
        // The swing animation plays only when leaving the loading state, so repeated calls while
        // already in video state do not animate again.
        if(isLoading){
            isLoading = false
            // Rotates from -20 to 0 degrees around the view's centre. With repeatCount 1 it runs
            // twice at 350 ms each, about 700 ms in total.
            val animation = RotateAnimation(
                -20.toFloat(),
                0.toFloat(),
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation.duration = 350
            animation.repeatCount = 1
            animation.interpolator = LinearInterpolator()
            startAnimation(animation)
        }
        updateSpeechDesc()
    }

    /**
     * The label string is looked up by name at runtime. If no such string exists, the id is 0 and
     * no description is set. Otherwise the text reads like "<open or close text> - <label>".
     */
    fun updateSpeechDesc(){
        val idDynamic = this.resources.getIdentifier("menu_dynamic_effect", "string", this.context.packageName)
        val stateString = if(!isSelected){
            resources.getString(com.evmerel.theme.R.string.speech_text_close)
        } else {
            resources.getString(com.evmerel.theme.R.string.speech_text_open)
        }
        if(idDynamic != 0){
            AccessibilityDescUtils.setDefaultCustomDesc(this, StringBuilder( "$stateString - ").append(resources.getString(idDynamic)).toString(), StringResUtils.getString(R.string.speech_text_button), 0, StringResUtils.getString(R.string.speech_text_activate))
        }
    }

    fun initParams(previewType: PreviewType, configParams: ThemeEditerParams){
        this.previewType = previewType
        this.configParams = configParams
    }

    /**
     * Marks the button as loading, which disables it through the isLoading setter, and shows the
     * loading icon with an endless spin.
     */
    fun setLoadingState() {
        isLoading = true
        videoEnable = true
        setImageResource(R.drawable.ic_live_photo_video_loading)
        clearAnimation()
        // A full 0 to 360 degree turn every 1500 ms. repeatCount -1 repeats without end until
        // clearAnimation runs in setImageOnState or setVideoOnState.
        val animation = RotateAnimation(
            0.toFloat(),
            360.toFloat(),
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.duration = 1500
        animation.repeatCount = -1
        animation.interpolator = LinearInterpolator()
        // The animation is handed to a runnable posted to the view's message queue, so it runs on
        // a later pass of the UI thread rather than inside this call.
        post(DispatchRunnable(27, this, animation))
    }

    /**
     * Changes only the icon and the selected flag. It leaves the on-state, loading flag and
     * accessibility description untouched.
     */
    fun setImageByState(z: Boolean) {
        setImageResource(R.drawable.ic_theme_editer_live_photo_switch_video)
        isSelected = z
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Updates the visuals first and then writes the data. isDeepClick defaults to true here, which
     * affects only the static-image branch of the lock-screen depth logic.
     */
    fun switchLivePhotoVideoFromDeepClick(isVideo: Boolean, isDeepClick: Boolean = true) {
        if(isVideo) {
            this.setVideoOnState()
        } else {
            this.setImageOnState()
        }
        applySwitchState(isVideo, isDeepClick)
    }

    fun switchLivePhotoVideoPerformClick(isVideo: Boolean?){
        // A null argument keeps the visuals as they are and re-applies the current selection with
        // isDeepClick false.
        if(isVideo == null) {
            applySwitchState(isSelected, false)
        } else{
            if(isVideo) {
                this.setVideoOnState()
            } else {
                this.setImageOnState()
            }
            applySwitchState(isVideo, false)
        }

    }

    /**
     * Writes the live/static state into the wallpaper data of the current preview
     * and rebuilds the template swap data for it.
     */
    fun applySwitchState(isVideo: Boolean, isDeepClick: Boolean){
        // Returns silently until initParams has supplied both values.
        if (configParams == null){
            return
        }
        if (previewType == null){
            return
        }
       val screenRange = FoldScreenUtils.getCurrentScreenRange()
       val orientation = EditerPaperManager.getCurrentOrientation()
        val currentPaperInfo = configParams!!.editThemeItem.curScreenEditThemeInfo
        ThemeLog.i("LivePhotoSwitchVideoView", "onClickSwitchButton mPreviewType: ${previewType} screenRange:$screenRange orientation: $orientation isVideo: $isVideo")
        val dataHelper = RenderDataHelper
        if(previewType == PreviewType.LockScreen) {
            val currentLockPagerInfo = configParams!!.editThemeItem.curScreenLockPaperInfo
            // On foldable devices, the edit info for the screen in use is fetched as well: 1002
            // when the inner screen is active, 1001 otherwise. It is null on other devices.
            val foldEditThemeInfo: EditThemeInfo? = if (DeviceTypeUtils.getInstance().isFold) {
                val screenNum = if (FoldScreenUtils.isInnerScreen()) {
                    1002
                } else {
                    1001
                }
                configParams!!.editThemeItem.getEditThemeInfo(screenNum)
            } else {
                null
            }
            val currentLockScreenPaperInfo = currentLockPagerInfo?.getWallpaperInfo(1)
            // liveWallpaperState becomes 2 for video and 1 for a static image. The same mapping is
            // used in every branch below.
            if(isVideo) {
                currentLockScreenPaperInfo?.liveWallpaperState = 2
            } else {
                currentLockScreenPaperInfo?.liveWallpaperState = 1
            }
            if (currentPaperInfo?.isDesktopFollow == 0) {
                // The desktop follows the lock screen, so mirror the state onto it
                currentLockScreenPaperInfo?.let {
                    val liveWallpaperState = it.liveWallpaperState
                        val currentDesktopPaperInfo = configParams!!.editThemeItem.curScreenDeskPaperInfo
                        val desktopWallpaperInfo = currentDesktopPaperInfo?.getWallpaperInfo(
                            1
                        )
                    desktopWallpaperInfo?.liveWallpaperState = liveWallpaperState
                }
            }
            // The swap data is rebuilt before the depth flags below are changed.
            dataHelper.createTemplateSelfSwapData(mContext, configParams!!.editThemeItem, PreviewType.LockScreen)
            if (currentPaperInfo != null){
                ThemeLog.i("LivePhotoSwitchVideoView", "onClickSwitchButton isLivePhoto: ${currentLockScreenPaperInfo?.isLivePhoto()}" +
                        ", isVideo: $isVideo" +
                        ", isDeepSwitchState:" + currentPaperInfo.isDeepSwitchState +
                        ", deepOpenedCanSwapState: " + currentPaperInfo.deepOpenedCanSwapState)
                // Depth flags are touched only when the lock-screen wallpaper is a live photo.
                if (currentLockScreenPaperInfo != null && currentLockScreenPaperInfo.isLivePhoto()){
                    // Video restores the live depth state and copies it to the foldable screen's
                    // info, if present. The static branch does not copy it to the foldable info.
                    if(isVideo){
                        currentPaperInfo.isDeepOpened = currentPaperInfo.deepOpenedCanSwapState.liveState
                        if (DeviceTypeUtils.getInstance().isFold && foldEditThemeInfo != null){
                            foldEditThemeInfo.isDeepOpened = currentPaperInfo.isDeepOpened
                        }
                    }else{
                        // A deep click applies the static depth state directly and shows the depth
                        // suggestion dialog when that state is 2.
                        if (isDeepClick){
                            currentPaperInfo.isDeepOpened = currentPaperInfo.deepOpenedCanSwapState.staticState
                            if(currentPaperInfo.deepOpenedCanSwapState.staticState == 2){
                                EditorTipsDialogUtils.showDepthSuggest(context)
                            }
                        }else{
                            // Example: with isDeepSwitchState false and staticState 0,
                            // isDeepOpened becomes 1. Any other combination copies staticState.
                            if (!currentPaperInfo.isDeepSwitchState && currentPaperInfo.deepOpenedCanSwapState.staticState == 0){
                                currentPaperInfo.isDeepOpened = 1
                            }else{
                                currentPaperInfo.isDeepOpened = currentPaperInfo.deepOpenedCanSwapState.staticState
                            }
                        }
                    }


                }
            }
        } else if(previewType == PreviewType.DESKTOP) {
            val isDesktopFollow = currentPaperInfo?.isDesktopFollow
            // Follow modes 1 and 2 use wallpaper entry 2 of the desk paper info for the current
            // screen range and orientation, while modes 3 and 4 use entry 3.
            if(isDesktopFollow == 1 || isDesktopFollow == 2) {
                val currentWallpaperInfo = configParams!!.editThemeItem.getDeskPaperInfoByScreenRange(screenRange, orientation)
                val wallpaperInfo: ThemeWallpaperInfo?
                wallpaperInfo = currentWallpaperInfo?.getWallpaperInfo(2)
                if(isVideo) {
                    wallpaperInfo?.liveWallpaperState = 2
                } else {
                    wallpaperInfo?.liveWallpaperState = 1
                }
                dataHelper.createTemplateSelfSwapData(mContext, configParams!!.editThemeItem, PreviewType.DESKTOP)
                // A non-null isDesktopFollow means currentPaperInfo is non-null, so the non-null
                // assertion holds here. Switching to video while blur is off (isBlurOpen 0) asks
                // the editor activity to switch the desktop blur state.
                if (isVideo && currentPaperInfo!!.isBlurOpen == 0) {
                    if(context is ThemeEditerActivity){
                        (context as ThemeEditerActivity).doSwitchDesktopBlurState()
                    }
                }
            }else if (isDesktopFollow == 3 || isDesktopFollow == 4) {
                val currentWallpaperInfo = configParams!!.editThemeItem.getDeskPaperInfoByScreenRange(screenRange, orientation)
                val wallpaperInfo: ThemeWallpaperInfo?
                wallpaperInfo = currentWallpaperInfo?.getWallpaperInfo(3)
                if (isVideo) {
                    wallpaperInfo?.liveWallpaperState = 2
                } else {
                    wallpaperInfo?.liveWallpaperState = 1
                }
                dataHelper.createTemplateSelfSwapData(mContext, configParams!!.editThemeItem, PreviewType.DESKTOP)
                if (isVideo && currentPaperInfo!!.isBlurOpen == 0) {
                    if(context is ThemeEditerActivity){
                        (context as ThemeEditerActivity).doSwitchDesktopBlurState()
                    }
                }
            } else if(isDesktopFollow == 0){
                // With follow mode 0 on the desktop preview, the state is written only for a ZalviDor
                // template; otherwise nothing changes.
                val zalviDorTemplateResult = configParams?.editThemeItem?.editItemInfo?.isZalviDorTemplate()
                if (zalviDorTemplateResult == true) {
                    val currentLockPagerInfo = configParams!!.editThemeItem.curScreenLockPaperInfo
                    val currentLockScreenPaperInfo = currentLockPagerInfo?.getWallpaperInfo(1)
                    if(isVideo) {
                        currentLockScreenPaperInfo?.liveWallpaperState = 2
                    } else {
                        currentLockScreenPaperInfo?.liveWallpaperState = 1
                    }
                    currentLockScreenPaperInfo?.let {
                        val liveWallpaperState = it.liveWallpaperState
                            val currentDesktopPaperInfo = configParams!!.editThemeItem.curScreenDeskPaperInfo
                            val desktopWallpaperInfo = currentDesktopPaperInfo?.getWallpaperInfo(
                                1
                            )
                        desktopWallpaperInfo?.liveWallpaperState = liveWallpaperState
                    }
                    // The swap data is rebuilt for the lock-screen preview even though this is the
                    // desktop branch, since the state was written to the lock-screen entry.
                    dataHelper.createTemplateSelfSwapData(mContext, configParams!!.editThemeItem, PreviewType.LockScreen)
                    if (isVideo && currentPaperInfo!!.isBlurOpen == 0) {
                        if(context is ThemeEditerActivity){
                            (context as ThemeEditerActivity).doSwitchDesktopBlurState()
                        }
                    }
                }
            }
        } else{
            ThemeLog.d("LivePhotoSwitchVideoView", "onClickSwitchButton mPreviewType is invalid")
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun onSwitchClicked(context : Context, switchView: LivePhotoSwitchVideoView, view: View) {
            if (CommonUtils2.getInstance().isLite()) {
                ThemeDialogManager(context, InstallDialogListener(context, 2)).showRecoverInstallDialog(false)
                return
            }
            if (CommonUtils2.isFastClick()){
                return
            }
            if (!switchView.videoEnable) {
                // Reports code "3" for a click on a disabled switch, "1" for a click that selects
                // it and "2" for one that unselects it.
                Reporter.reportLivePhotoSwitchClicked("3")
                val notAllowedText = if (switchView.supportEditCover){
                    "current_wallpaper_not_support_set_live_wallpaper1"
                } else {
                    "live_photo_cannot_be_set_dynamic_wallpaper"
                }
                val stringId = switchView.resources.getIdentifier(notAllowedText, "string", switchView.context.packageName)
                // If the tooltip string is missing from resources, nothing is shown, but the click
                // is still consumed.
                if (stringId != 0){
                    val offsets = IntArray(2)
                    view.getLocationInWindow(offsets)
                    val frame = Rect()
                    view.getWindowDisplayFrame(frame)
                    var offsetX = (frame.width() - offsets[0] - view.measuredWidth - view.x).toInt() / 2
                    val lorvoVioWindowUtilsView = VLorvoVioWindowUtilsView(switchView.context)
                    // Horizontal offset that points the tip arrow at the switch
                    if (switchView.showMode == ShowMode.BOTH_LIVE_3D){
                        val params = switchView.layoutParams as ViewGroup.MarginLayoutParams
                        // In BOTH_LIVE_3D mode, the offset is half the end margin, negated. It is
                        // then shifted by 1 dp: left off overseas builds and right on overseas
                        // builds.
                        offsetX = -params.marginEnd / 2
                        if (!DeviceTypeUtils.isOverseas()){
                            offsetX -= VPixelUtils.dp2Px(1f)
                        }
                        if (DeviceTypeUtils.isOverseas()){
                            offsetX += VPixelUtils.dp2Px(1f)
                        }
                    } else {
                        // This aligns the tip with a switch centred on screen. Example: screen
                        // width 1080, switch width 120, window x 900 gives (1080 - 120) / 2 = 480
                        // and an offset of -(900 - 480) = -420.
                        offsetX = -(offsets[0] - (ScreenUtils.getScreenWidth(switchView.context) - switchView.measuredWidth) / 2)
                        if (DeviceTypeUtils.isOverseas()){
                            offsetX += VPixelUtils.dp2Px(1f)
                        }
                    }
                    // The tip is placed above the view, raised by the margin_10 dimension, with
                    // its arrow at the bottom. Text is limited through setToolTipsWithFontLimit
                    // with 3, and TalkBack reads the same text.
                    lorvoVioWindowUtilsView
                        .setToolTipsWithFontLimit(switchView.context.getString(stringId), 3)
                        .showPointTo(view, offsetX, -switchView.resources.getDimensionPixelSize(R.dimen.margin_10))
                        .setDismissButton()
                        .setTalkBack(switchView.context.getString(stringId))
                        .setArrowGravity(Gravity.BOTTOM)
                        .setShowAnimDisable(true)
                }
                return
            }
            if (switchView.isLoading){
                return
            }
            // toggle is called on switchView only when the clicked view is a SwitchLottieView. The
            // selection flip below applies to the clicked view in every case.
            if (view is SwitchLottieView) {
                switchView.toggle()
            }
            view.isSelected = !view.isSelected
            val listener = switchView.stateChangeListener
            if (listener != null) {
                // The listener receives switchView's selection, which matches the clicked view
                // when the two are the same object.
                listener.onLivePhotoStateChanged(switchView.isSelected)
            }
            // The data write uses isDeepClick false, so the static-image lock-screen path takes
            // the non-deep depth rules.
            switchView.applySwitchState(view.isSelected, false)
            if (view.isSelected){
                Reporter.reportLivePhotoSwitchClicked("1")
            }else{
                Reporter.reportLivePhotoSwitchClicked("2")
            }
            // With TalkBack on, the new state is spoken right away as the open or close text. The
            // content description is then refreshed to match the new selection.
            if(AccessibilityUtils2.isTalkBackOpened(context)) {
                AccessibilityUtils2.speech(switchView.resources.getString(if (view.isSelected) R.string.speech_text_open else R.string.speech_text_close), LivePhotoSwitchVideoView::class.java)
            }
            if (view.isSelected){

            }else{

            }
            switchView.updateSpeechDesc()
        }
    }
}
