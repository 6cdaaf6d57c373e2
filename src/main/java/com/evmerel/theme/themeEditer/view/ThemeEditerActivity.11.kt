package com.evmerel.theme.themeEditer.view

import action.ActionCallback
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ripple.n_2
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.systemui.plugins.ICustomWallpaperPlugin
import com.android.systemui.plugins.IEditorCallback
import com.android.systemui.plugins.ThemeEditerKeyguardPlugin
import com.evmerel.theme.LogHelper
import com.evmerel.theme.ResDialogClickListener
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.eventbus.VideoCropOverEventMessage
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils
import com.evmerel.theme.themeEditer.utils.EditorMessageChannel
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.ScreenMetrics
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.themeEditer.utils.WallpaperEditUtils
import com.evmerel.theme.themeEditer.widget.GratingPreview
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LocaleChangeListener
import com.evmerel.theme.utils.NavBarManager
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.TraceUtils2
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.dialog.VDialog
import app.anim.config.ThemeEditerLoaderConfig
import dispatch.DispatchRunnable
import grating.GratingPreviewManager
import wallpaper2.MiscHelpers
import app.theme.plugin.PluginConnectCallback
import app.theme.plugin.ThemeEditerPluginManager
import runner.SwitchRunnable
import app.dispatch3.FromSettingChecker
import themeeditor.apply.ThemeEditerActivityRunnable
import themeeditor.apply.ThemeEditerApplyingRunnable
import themeeditor.apply.WallpaperChangeDetector
import ui.vcard.VcardViewCallback
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(),
    VcardViewCallback, PluginConnectCallback, LocaleChangeListener, FromSettingChecker {

    internal val TAG = "ThemeEditerActivity"

    private var isOverSea = false
    var deskRenderComplete = false
    var unlockRenderComplete = false
    private var isEditMode = false
    var isApplying = false

    private var headerContainer: ViewGroup? = null
    private var mWallpaperPager: ViewPager2? = null
    private var mFootviewController: ThemeEditerFooterController? = null
    private var rightTitleStrict: String? = null
    private var mVTitleBarApply: VButton? = null
    var chooseImageOperate = 0
    private var mContext: Context? = null
    private var mRasterPreviewRL: GratingPreview? = null
    var mGratingPreviewManger: GratingPreviewManager? = null
    private var mNavBarManager: NavBarManager? = null
    var isResume = false
    var mClockStyle = 1
    /**
     * 是否为缩放预览
     */
    var isScalePreview = false
    private var mUnlockPlugin: ThemeEditerKeyguardPlugin? = null
    private var mWallpaperPlugin: ICustomWallpaperPlugin? = null
    lateinit var mPageChangeListener: ViewPager2.OnPageChangeCallback

    @cq.l_2
    fun onVideoCropOverEventMessage(message: VideoCropOverEventMessage) {
        // Rejects a missing crop item, or one with a non-positive frame count or duration, before
        // any state is touched.
        if (message.cropVideoItem == null || message.cropVideoItem.videoFrameCount <= 0 || message.cropVideoItem.videoTime <= 0) {
            ThemeLog.w(TAG, "crop video message invalid")
            return
        }
        ThemeLog.i(TAG, "cropVideoItem=" + GsonUtil.bean2Json(message.cropVideoItem))
        val paperInfo =
            ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(102)
        // The playback paths are reset to the original source paths, and the source is marked as
        // gallery.
        message.cropVideoItem.videoPath = message.cropVideoItem.originVideoPath
        message.cropVideoItem.firstVideoFramePath =
            message.cropVideoItem.originFirstVideoFramePath
        message.cropVideoItem.videoResFrom = "gallery"
        // The editor component's source is updated only when paper info and component 1 both
        // exist.
        if (paperInfo != null) {
            val editerComp = paperInfo.getWallpaperEditerComp(1)
            if (editerComp != null) {
                editerComp.videoResFrom = "gallery"
            }
        }
        // A failure to notify the editor callback is logged, and the editor config is still
        // updated below.
        try {
            val manager = ProcessCommunicationManager.getInstance(this)
            val editerCallback =
                manager.editerCallbacks[104] as IEditorCallback?
            WallpaperBridge.onRasterResChanged(
                editerCallback,
                "video",
                ArrayList<String>(),
                message.cropVideoItem,
                4
            )
        } catch (e: Exception) {
            n_2.w("onRasterResChanged exception: ", e, TAG)
        }
        updateThemeEditorConfig(
            message.cropVideoItem.firstVideoFramePath,
            message.cropVideoItem.videoPath
        )
    }

    fun quit() {
        val isRom16 = OsVersionUtils.isSystemRom16Version()
        // A confirmation dialog is shown only when the detector reports changed data; otherwise
        // the activity finishes at once.
        if (WallpaperChangeDetector.isDataChanged(this)) {
            // Mode -1 applies only overseas on systems that are not ROM 16; every other case uses
            // -2.
            val mode = if (isOverSea && !isRom16) -1 else -2
            val builder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, mode)
                .setTitle(R.string.theme_editer_cancel_with_new_edit_msg_1)
                .isNeedSetFlagDrawsSystemBarBackgrounds(true)
                .setPositiveButton(
                    R.string.theme_editer_cancel,
                    ThemeEditerDialogClickListener(
                        this,
                        0
                    )
                )
                .setNegativeButton(
                    R.string.flip_tip_dialog_btn_confirm,
                    ResDialogClickListener(17)
                )
                .setCancelable(false).create().show()
                .setPositiveButtonColor(
                    ThemeApp.getInstance().getColor(R.color.theme_blue_color),
                    false
                )
            val resources = mContext?.resources
            var targetRadius: Int? = null
            // The corner radius is applied only when a context with resources is available;
            // otherwise the button keeps its default shape.
            if (mContext != null && resources != null) {
                targetRadius = resources.getDimensionPixelSize(R.dimen.dimen_40)
            }
            targetRadius?.let {
                (builder.dialog as VDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                    .setFillet(it)
            }
            // Overseas builds on systems that are not ROM 16 recolor both buttons. All other cases
            // recolor only the positive button.
            if (isOverSea) {
                if (!isRom16) {
                    builder.setPositiveButtonTextColor(
                        ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.dialog_cancel_color)
                    )
                    builder.setNegativeButtonColor(
                        ThemeApp.getInstance().getColor(R.color.theme_blue_color)
                    )
                } else {
                    builder.setPositiveButtonColor(
                        ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.dialog_cancel_color),
                        false
                    )
                }
            } else {
                builder.setPositiveButtonColor(
                    ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.dialog_cancel_color),
                    false
                )
            }
        } else {
            ThemeLog.i(TAG, "quit finish current activity")
            ActivityWindowUtils.finishActivity(this)
        }
    }

    fun showFootView() {
        runOnUiThread(ThemeEditerActivityRunnable(this, 2))
    }

    /**
     * 初始化RasterPreviewView
     */
    fun rasterPreviewInitView() {
        val rasterPreviewRL = findViewById<GratingPreview>(R.id.rasterPreviewRL)
        if (rasterPreviewRL != null) {
            mRasterPreviewRL = rasterPreviewRL
            rasterPreviewRL.initView()
            mGratingPreviewManger?.bindGratingPreview(rasterPreviewRL)
        }
    }

    override fun setApplyButtonEnable(enable: Boolean) {
        n_2.B(
            StringBuilder("setApplyButtonEnable enable : ").append(enable).append(" unlock:")
                .append(unlockRenderComplete).append(" desk:"),
            deskRenderComplete,
            TAG
        )
        // A disable request always goes through; an enable request is dropped until both the
        // unlock and desk previews have finished rendering.
        val canApply = if (enable) {
            unlockRenderComplete && deskRenderComplete
        } else {
            //不可用，直接不可用，不需要看其他影响
            true
        }
        if (!canApply) {
            return
        }
        mVTitleBarApply!!.isEnabled = enable
        // The button's alpha follows the edit mode, not the enable flag, so a disabled button
        // stays visible while in edit mode.
        val alpha = if (isEditMode) 1f else 0f
        VViewUtils.setViewAlpha(mVTitleBarApply, alpha)
    }

    fun setTitleEditMode(editMode: Boolean) {
        // Repeating the current mode is a no-op, so the title animation runnable is not posted
        // again.
        if (isEditMode == editMode) {
            ThemeLog.d(
                TAG,
                "setTitleEditMode same. " + editMode + ", header:" + headerContainer?.alpha
            )
            return
        }
        this.isEditMode = editMode
        runOnUiThread(ThemeEditerApplyingRunnable(this, editMode, 2))
    }

    fun releasePluginResources() {
        // Shared loader params are released only when they are the ones mapped to this activity's
        // hash code, so this instance never tears down plugins owned by another editor instance.
        if (ThemeEditerLoaderConfig.params != ThemeEditerLoaderConfig.paramsMap[this.hashCode()]) {
            //如果ThemeEditerLoaderConfig.params 不是当前 Activity对应的 ThemeEditerParams，直接返回
            return
        }
        ThemeLog.i(TAG, "checkLeak release Plugin Resources invoked" + this)
        try {
            ThemeLog.i(
                TAG,
                "[KeyguardPlugin] releasePluginResources plugin onDestroy + " + ThemeEditerLoaderConfig.params?.keyguardPlugin
            )
            ThemeEditerLoaderConfig.params?.keyguardPlugin?.onDestroy()
        } catch (e: Exception) {
            LogHelper.logError(e, StringBuilder("release unlock exception:"), TAG)
        }
        val params = ThemeEditerLoaderConfig.params
        // The keyguard plugin reference is cleared even if its onDestroy threw.
        params?.keyguardPlugin = null
        if (params != null) {
            try {
                params.wallpaperPlugin?.onDestroy()
            } catch (e: Exception) {
                LogHelper.logError(e, StringBuilder("release wallpaper exception:"), TAG)
            }
        }
        // The wallpaper plugin reference is cleared even if its onDestroy threw or params were
        // null.
        ThemeEditerLoaderConfig.params?.wallpaperPlugin = null
        ProcessCommunicationManager.getInstance(this).clearEditerCallback()
        ProcessCommunicationManager.getInstance(this).clearEditerInterface()
        ProcessCommunicationManager.getInstance(this).onDestroy()
        ThemeEditerPluginManager.getInstance(this).unRegisterCallback()
        ThemeEditerPluginManager.getInstance(this).onDestroy()
        EditorMessageChannel.release()
        TaskDialogManager.dismissProgressDialog()
    }

    /**
     * 重置快速上滑的标志
     */
    fun resetQuickMoveUpStatus() {
        mFootviewController?.mQuickMoveUp = false
    }

    fun showRequestSensorPermissionDialog(closeCallback: ActionCallback) {
        runOnUiThread(DispatchRunnable(23, this, closeCallback))
    }

    override fun showTitleView(title: String?, subTitle: String?) {
        // The subtitle is stored before the UI update is posted, so it is readable right away.
        rightTitleStrict = subTitle
        runOnUiThread(SwitchRunnable(this, title, subTitle, 21))
    }

    override fun showViewpagerData(config: ThemeEditerLoaderConfig?) {
        ThemeLog.i(TAG, "showViewpagerData: config:" + config + ", from = " + ThemeEditerLoaderConfig.params?.editThemeType + ", supportDeepBubble = " + ThemeEditerLoaderConfig.params?.editThemeItem?.supportDeepBubble)
        //在这里检查插件是否需要绑定
        try {
            // Counts the plugins that are still needed and not yet available. For example, if both
            // plugins are missing, the count is 2 and the latch waits for two count-downs.
            var latchCount = 0
            val params = ThemeEditerLoaderConfig.params
            // A plugin delivered to this activity earlier is copied into params instead of being
            // waited for.
            if (params?.keyguardPlugin == null) {
                if (mUnlockPlugin == null) {
                    latchCount++
                } else {
                    params?.keyguardPlugin = mUnlockPlugin
                }
            }
            // The wallpaper plugin is awaited only on devices whose supported plugin version
            // allows it.
            if (params?.wallpaperPlugin == null && WallpaperEditUtils.getDeviceSupportedPluginVersion()) {
                if (null != mWallpaperPlugin) {
                    ThemeEditerLoaderConfig.params?.wallpaperPlugin = mWallpaperPlugin
                } else {
                    latchCount++
                }
            }
            if (latchCount > 0) {
                mLatch = CountDownLatch(latchCount)
                // Blocks the calling thread for at most 2000 ms. A timeout is only logged, and the
                // page data is shown either way.
                val isSucess = mLatch!!.await(
                    2000L,
                    TimeUnit.MILLISECONDS
                )
                ThemeLog.e(TAG, "bindddd plugin res: $isSucess")
            }
        } catch (e: InterruptedException) {
            ThemeLog.e(TAG, "bind plugin error $e")
        }
        // Posted after the wait, so the UI receives the config whether or not the plugins arrived.
        runOnUiThread(DispatchRunnable(22, this, config))
    }

    /**
     * 按钮"/"父布局切换动画
     */
    fun startEditChangeAnimator(turnEditBtn: View?, cancelApplyPanel: View?, isEditMode: Boolean) {
        val alphaAnimList = ArrayList<Animator>()
        if (turnEditBtn != null) {
            val turnAnim = ObjectAnimator.ofFloat(
                turnEditBtn,
                "alpha",
                if (isEditMode) 0f else 1f,
                if (isEditMode) 1f else 0f
            )
            alphaAnimList.add(turnAnim)
        }
        if (cancelApplyPanel != null) {
            val editPanelAlphaAnim = ObjectAnimator.ofFloat(
                cancelApplyPanel,
                "alpha",
                if (isEditMode) 0f else 1f,
                if (isEditMode) 1f else 0f
            )
            alphaAnimList.add(editPanelAlphaAnim)
        }
        // With neither view present there is nothing to animate, and no trace is started.
        if (alphaAnimList.isEmpty()) {
            return
        }
        // The same tag and id 101 end the trace on both end and cancel, so every begin has a
        // matching end.
        val tag = if (this.isEditMode) "animator:Edit_Page_Title_Show_Alpha" else "animator:Edit_Page_Title_Hide_Alpha"
        TraceUtils2.asyncTraceBegin(tag, 101)
        val alphaAnim = AnimatorSet()
        alphaAnim.playTogether(alphaAnimList)
        alphaAnim.duration = 150
        alphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            // Visibility is switched only when the animation ends normally. A cancelled animation
            // leaves both views visible at whatever alpha they reached.
            override fun onAnimationEnd(p0: Animator) {
                TraceUtils2.asyncTraceEnd(tag, 101)
                VViewUtils.setViewVisibility(
                    turnEditBtn,
                    if (isEditMode) View.GONE else View.VISIBLE
                )
                VViewUtils.setViewVisibility(
                    cancelApplyPanel,
                    if (isEditMode) View.VISIBLE else View.GONE
                )
            }

            override fun onAnimationCancel(p0: Animator) {
                TraceUtils2.asyncTraceEnd(tag, 101)
            }

            override fun onAnimationRepeat(p0: Animator) {

            }
        })
        alphaAnim.start()
    }

    fun textChangeNewAnimation(anchorY: Int, openStatus: Boolean, animationType: Int) {
        if (animationType == 0) {
            val targetMarginTop = resources.getDimensionPixelSize(R.dimen.theme_editor_fragment_margin_top_animation)
            // For a positive anchor, the start position is shifted by the anchor's distance from
            // the page bottom. For example, with anchorY 1800 and a page bottom height of 1600,
            // the start is the text-change margin plus 200 px.
            val startMarginTop = if (anchorY > 0) {
                // 以页面底部高度为基准换算文字区域的起始位置
                val offset = anchorY - ScreenMetrics.getPageBottomHeight(this)
                resources.getDimensionPixelSize(R.dimen.theme_editor_text_change_margin_top) + offset
            } else {
                resources.getDimensionPixelSize(R.dimen.theme_editor_fragment_margin_top_animation)
            }
            doAnimation(openStatus, startMarginTop, targetMarginTop, true)
        } else if (animationType == 1) {
            // With no nav bar manager, a height of 0 is passed.
            foldInnerDoChangeTextAnimation(openStatus, mNavBarManager?.navbarHeight ?: 0)
        }
    }

    override fun showButtomView(index: Int) {
    }

    interface EditPageTouchEventHandler {
        fun dispatchTouchEvent(ev: MotionEvent): Boolean
    }

    var mLatch: CountDownLatch? = null
    private val touchEventHandlers = ArrayList<EditPageTouchEventHandler>()

    fun registerTouchEventHandler(handler: EditPageTouchEventHandler) {
        // Duplicate registrations are ignored, so each handler appears at most once.
        if (touchEventHandlers.contains(handler)) {
            return
        }
        touchEventHandlers.add(handler)
    }

    fun unregisterTouchEventHandler(handler: EditPageTouchEventHandler) {
        // Removing a handler that was never registered does nothing.
        if (touchEventHandlers.size > 0 && touchEventHandlers.contains(handler)) {
            touchEventHandlers.remove(handler)
        }
    }

    fun shouldInterceptClick(v: View?): Boolean {
        // Only the title cancel and apply buttons are intercepted, and only while grating preview
        // is active.
        if (v?.id == R.id.titleCancelBt || v?.id == R.id.titleApplyBt) {
            return mGratingPreviewManger?.isInGratingPreview() ?: false
        }
        return false
    }

    fun setViewpagerUserInputEnabled(scrollEnable: Boolean) {
        var scrollEnable = scrollEnable
        var inGratingPreview = false
        if (mGratingPreviewManger != null) {
            inGratingPreview = mGratingPreviewManger!!.isInGratingPreview() ?: false
        }
        MiscHelpers.logTwoBooleans(
            "setViewpagerUserInputEnabled(",
            scrollEnable,
            "), inGratingPreview:", inGratingPreview,
            TAG
        )
        // Grating preview forces paging off. A request to disable paging is always passed through.
        if (scrollEnable && inGratingPreview) {
            scrollEnable = false
        }

        // Before the pager is set up, the request is only logged.
        if (mWallpaperPager != null) {
            mWallpaperPager!!.setUserInputEnabled(scrollEnable)
        }
    }

    override fun useVivoCommonTitle(): Boolean {
        return false
    }

    companion object {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }
}
