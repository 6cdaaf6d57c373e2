/*
 * Hosts the AOD page of the theme editor: it inflates the clock layout, observes AOD render data
 * from a shared RenderDataViewModel, and hands each received view property to AodLayerManager,
 * which builds and renders the preview layers inside contentView. EventBus messages drive the
 * rest. Open-state messages show or hide a closed-AOD cover, and follow-unlock messages set slot
 * 1's icon URL. The fragment itself posts AodTypeEventMessage and FollowUnlockEventMessage after
 * the user toggles full or partial AOD or picks a follow mode. The aodType on the 1001 and 1002
 * edit infos is the shared state that picks the preview type, switch text and footer. The observer
 * lives from onAttach to onDetach, and the EventBus registration from onViewCreated to onDestroy.
 */
package com.evmerel.theme.themeEditer.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.core.content.ContextCompat
import com.evmerel.theme.utils.AccessibilityUtils2
import themeeditor.apply.ApplyDataProvider
import themeeditor.apply.EditThemeApplyDataHelper
import app.log.ExceptionLogUtils
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.VectorDrawableUtils
import com.evmerel.theme.utils.TaskDialogManager
import app.task.FontSizeUtils
import com.evmerel.theme.LogHelper
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.anim.config.ViewAnimConfig
import app.wallpaper2.RenderDataHelper
import app.wallpaper2.AodLayerManager
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.DecorateDialogManager
import app.report.Reporter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe


import com.airbnb.lottie.LottieDrawable
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.os.utils.ThemeIconUtils
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.eventBusBean.AodFollowUnlockEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.AodOpenStateEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.AodScreenChangeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.AodTypeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.FollowUnlockEventMessage
import com.evmerel.theme.utils.AccessibilityUtils
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.MaterialYouUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.core.utils.VBlurUtils
import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VSvgColorUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.blank.VBlankTextView
import com.torviria.widget.blank.VBlankView
import com.torviria.widget.button.VBaseButton
import com.torviria.widget.button.VButton



import org.greenrobot.eventbus.ThreadMode




import app.fold.FoldScreenUtils

import renderdata.RenderDataViewModel

/**
 * Serves as its own ApplyDataProvider, so getApplyCallback returns this and getApplyData builds
 * the AOD ThemeItem. The footer listener interface is implemented, but the footer itself is driven
 * by casting the host activity to ThemeEditerActivity.
 */
class AodStyleFragment : BaseFragment(), ApplyDataProvider, ThemeEditerFooterController.OnThemeEditerFooterClickListener {
    private val TAG: String = "AodStyleFragment"
    /**
     * Set only by onCreateView. onViewCreated dereferences it with !!, so if inflation fails,
     * onViewCreated throws into its own catch and skips all of its later setup.
     */
    private var rootView: ViewGroup? = null
    private var tvAodSwitch: TextView? = null
    /**
     * One of two closed-state layouts. This one is shown when isSystemRom16Version is false, and
     * the 6_0 layout when it is true. Whenever a closed state is shown, the layout that is not
     * used is set GONE.
     */
    private var mLayoutAodOpen5_0: RelativeLayout? = null
    /**
     * Cleared in onDestroyView after hideBlankView. showAodCloseLayout dereferences it with !!, so
     * it must not run between onDestroyView and the next onViewCreated.
     */
    private var mLayoutAodOpen6_0: VBlankView? = null
    private var mImageNotOpen: ImageView? = null
    /**
     * The last render data accepted by onEditThemeRenderDataChanged. Entries are removed from its
     * renderScreenList once they are rendered.
     */
    private var mRenderData: EditThemeRenderData? = null
    private var mRenderViewModel: RenderDataViewModel? = null
    /**
     * Lock paper info for the current screen range. It is refreshed on each accepted render-data
     * change and read by onAodFollowUnlockEventMessage to decide which icon path slot 1 gets.
     */
    private var mUnlockPaperInfo: PaperInfo? = null

    /**
     * A plain public field so that AodSwitchAnimatorListener and the companion helpers can reach
     * it. It is looked up only when full-screen AOD is supported. Otherwise it stays null and
     * every ?. call on it does nothing.
     */
    @JvmField
    var llAodSwitch: AodSwitchButtonView? = null
    /**
     * Set by the first switch click and never cleared here. Once it is true, updateViewVisibility
     * animates the footer through doSwitchAodFootView instead of showing or hiding it at once.
     */
    private var hasClickSwitch = false

    /**
     * Created once by onConfigurationChangedTask and kept, so that onDestroy can remove the
     * pending post from the app handler.
     */
    private var mOnScreenChangeRunnable: Runnable? = null
    /**
     * Used only by the 200 ms alpha fade of the switch from 0.3 to 1.
     */
    private val switchAnimInterpolator: PathInterpolator = PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f)
    /**
     * Stays true until the first switch animation ends. While it is true, a switch waits 500 ms
     * instead of 250 ms and also fades the loading progress bar. Once it is false, the progress
     * bar and text are hidden instead.
     */
    private var firstSwitchAodView = true
    /**
     * Timestamp of onViewCreated in milliseconds. onConfigurationChangedTask sets it to -1, so the
     * task runs at most once per view creation.
     */
    private var mViewCreatedTime: Long = 0
    private var lastOrientation = -1

    /**
     * Reads curScreenEditThemeInfo, while most other checks here read getEditThemeInfo(1001). Only
     * aodType 1 gives FULL_AOD. Missing info or any other value gives AOD.
     */
    override fun getPreviewType(): PreviewType {
        val themeInfo = this.mConfigParams?.editThemeItem?.curScreenEditThemeInfo
        return if (themeInfo != null && themeInfo.aodType == 1) PreviewType.FULL_AOD else PreviewType.AOD
    }

    /**
     * All view wiring happens inside one try block. Any exception, including a null rootView, is
     * logged and swallowed, and the steps after the failing one, EventBus registration among them,
     * do not run.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ThemeLog.d(TAG, "onViewCreated: ")
        try {
            mViewCreatedTime = System.currentTimeMillis()
            mLayoutAodOpen5_0 = rootView!!.findViewById<View>(R.id.layout_aod_open5_0) as RelativeLayout?
            mLayoutAodOpen6_0 = rootView!!.findViewById(R.id.layout_aod_open6_0)
            mImageNotOpen = rootView!!.findViewById<View>(R.id.im_aod_not_open) as ImageView?
            mImageNotOpen?.let {
                it.layoutParams?.let { lp ->
                    lp.width = resources.getDimensionPixelSize(R.dimen.aod_icon_width)
                }
            }
            mImageNotOpen?.let {
                it.layoutParams?.let { lp ->
                    lp.height = resources.getDimensionPixelSize(R.dimen.aod_icon_width)
                }
            }
            mImageNotOpen?.setImageResource(R.drawable.ic_aod_not_open)
            // The switch, its blur and its text view are set up only when full-screen AOD is
            // supported. Otherwise llAodSwitch and tvAodSwitch stay null, and setAodSwitchText and
            // the switch animations have no effect.
            if (AodFollowHelper.isSupportFullScreenAod()) {
                llAodSwitch = rootView!!.findViewById<View>(R.id.ll_aod_switch) as AodSwitchButtonView?
                ThemeUtils.setNightMode(llAodSwitch, 0)
                // A blur radius of 20 dp, converted to pixels by DensityUtil before it is stored
                // in the blur config.
                val radiusDp: Int = DensityUtil.dp2px(20.0f)
                val blurParams = app.blur.BlurConfig()
                blurParams.blurRadius = radiusDp
                // The trailing lambda receives the blur result flag and only logs it through
                // logAdaptSwitchBlur.
                VBlurUtils.setBlurEffect(
                    llAodSwitch, 11, blurParams, false, true, false, false, true
                ) {
                    logAdaptSwitchBlur(this, it)
                }
                llAodSwitch?.setOnClickListener { onAodSwitchClick(this, it) }

                tvAodSwitch = rootView!!.findViewById<View>(R.id.tv_aod_switch) as TextView?
                if (FontSizeUtils.getCurFontLevel(getContext()) == 7) {
                    FontSizeUtils.resetFontLevelToLimit(4, tvAodSwitch)
                } else {
                    FontSizeUtils.resetFontLevelToLimit(3, tvAodSwitch)
                }
            }
            ThemeUtils.setNightMode(mImageNotOpen, 0)
            // 初始化数据
            mRemotePreviewType = 100
            // Runs after mRemotePreviewType is set to 100, so the board is added with that value
            // in place.
            addBoard(false)
            lastOrientation = (EditerPaperManager.getCurrentOrientation())
            // Balanced by EventBus.getDefault().unregister(this) in onDestroy, not in onDestroyView.
            EventBus.getDefault().register(this)
        } catch (e: java.lang.Exception) {
            ExceptionLogUtils.logException(e, StringBuilder("onViewCreated: "), TAG)
        }
    }

    override fun getMessagePageType(): Int {
        return 7
    }

    override fun getApplyCallback(): ApplyDataProvider? {
        return this
    }

    /**
     * applyType is ignored. Returns null when no config params are set. Otherwise returns the AOD
     * apply data built from the edit item and its start type.
     */
    override fun getApplyData(applyType: Int): ThemeItem? {
        var params: ThemeItem? = null
        if (this.mConfigParams != null) {
            params =
                EditThemeApplyDataHelper.getAodApplyData(this.mConfigParams!!.editThemeItem, this.mConfigParams!!.startType)
        }
        return params
    }

    /**
     * Every new config also refreshes the switch visibility, the switch text and the footer.
     */
    override fun setConfigParams(configParams: ThemeEditerParams?) {
        super.setConfigParams(configParams)
        updateAodSwitchViewState()
    }

    /**
     * Does nothing unless full-screen AOD is supported. The switch is hidden for the
     * UNLOCK_STYLE_STYLE_OS20 unlock style. aodType 0 on the 1001 info sets the "switch to full"
     * text and shows the footer. Any other aodType, or a missing info, sets the "switch to part"
     * text and hides the AOD footer.
     */
    private fun updateAodSwitchViewState() {
        if (AodFollowHelper.isSupportFullScreenAod()) {
            if (this.mConfigParams?.editThemeItem?.themeUnlockInfo?.unlockStyle
                == ThemeConstants.UNLOCK_STYLE_STYLE_OS20
            ) {
                llAodSwitch?.visibility = View.GONE
            } else {
                llAodSwitch?.visibility = View.VISIBLE
            }
            val themeInfo = this.mConfigParams?.editThemeItem?.getEditThemeInfo(1001)
            if (themeInfo != null && themeInfo.aodType == 0) {
                setAodSwitchText(R.string.aod_switch_to_full)
                // The footer is changed only when the host activity is ThemeEditerActivity. Any
                // other host leaves it untouched.
                val editFooterController = if (getActivity() is ThemeEditerActivity) {
                    (getActivity() as ThemeEditerActivity)
                } else {
                    null
                }
                editFooterController?.showFootView()
            } else {
                setAodSwitchText(R.string.aod_switch_to_part)
                val editFooterController = if (getActivity() is ThemeEditerActivity) {
                    (getActivity() as ThemeEditerActivity)
                } else {
                    null
                }
                editFooterController?.hideAodFootView()
            }
        }
    }

    /**
     * Unlike updateAodSwitchViewState, this runs whether or not full-screen AOD is supported. It
     * treats a missing 1001 info as partial, since only aodType 1 counts as full.
     */
    private fun updateViewVisibility() {
        val themeInfo = this.mConfigParams?.editThemeItem?.getEditThemeInfo(1001)
        if (themeInfo != null && themeInfo.aodType == 1) {
            setAodSwitchText(R.string.aod_switch_to_part)
            var editFooterController = if (getActivity() is ThemeEditerActivity) {
                (getActivity() as ThemeEditerActivity)
            } else {
                null
            }
            // Before any switch click, the footer is hidden at once. After a click,
            // doSwitchAodFootView(false) animates it away. The partial branch below mirrors this
            // with showFootView and doSwitchAodFootView(true).
            if (!hasClickSwitch) {
                editFooterController?.hideAodFootView()
            } else {
                editFooterController?.doSwitchAodFootView(false)
            }
        } else {
            setAodSwitchText(R.string.aod_switch_to_full)
            var editFooterController = if (getActivity() is ThemeEditerActivity) {
                (getActivity() as ThemeEditerActivity)
            } else {
                null
            }
            if (!hasClickSwitch) {
                editFooterController?.showFootView()
            } else {
                editFooterController?.doSwitchAodFootView(true)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    /**
     * Inflates wallpaper_clock_layout without attaching it to the parent. If inflation throws, the
     * exception is logged and rootView, still null, is returned.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
    ): View? {
        ThemeLog.d(TAG, "onCreateView: ")
        try {
            rootView =
                layoutInflater.inflate(R.layout.wallpaper_clock_layout, viewGroup, false) as ViewGroup
        } catch (e: java.lang.Exception) {
            ExceptionLogUtils.logException(e, StringBuilder("onCreateView: "), TAG)
        }
        return rootView
    }

    /**
     * The view model comes from the app-level provider for the activity and is fetched once per
     * fragment instance.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        ThemeLog.d(TAG, "onAttach()")
        if (this.mRenderViewModel == null) {
            this.mRenderViewModel =
                ThemeApp.getInstance().getAppViewModelProvider(requireActivity())
                    .get(RenderDataViewModel::class.java)
        }
        // observeForever is not bound to the view lifecycle. Callbacks keep arriving until
        // removeObserver in onDetach, including after onDestroyView.
        this.mRenderViewModel?.aodRenderdata?.observeForever(editThemeRenderDataObserver)
    }

    /**
     * Type 100 applies change type 1, type 101 opens AOD selection, type 102 opens editing with
     * slot 2's aodInfoString, and type 103 applies change type 2. Any other type is ignored.
     */
    override fun onBottomButtonClick(type: Int, packageId: String?) {
        val audioHelper = BottomMenuUtils
        if (type == 100) {
            // Returns without any dialog or change when isAODFollow on the current screen info is
            // 0.
            if (this.mConfigParams?.editThemeItem?.curScreenEditThemeInfo?.isAODFollow == 0) {
                return
            }
            // When a different lock wallpaper is in use, only a non-cancelable explanatory dialog
            // is shown and doAodChangeByStatus is not called.
            val needDeleteWallpaper = CenterRectHelper.usingDifferentLockWallpaper()
            val overseas = DeviceTypeUtils.isOverseas()
            if (needDeleteWallpaper) {
                val isRom16 = OsVersionUtils.isSystemRom16Version()
                // The dialog builder gets -1 only on overseas devices not on ROM 16, and -2
                // otherwise.
                val sdkValueForCustom =
                    if (overseas && !isRom16) -1 else -2
                val dialogTool = VDialogToolUtils.newInstance()
                val builder = dialogTool.buildVigourDialogBuilder(
                    true, getContext(), sdkValueForCustom
                ).setMessage(R.string.fold_contextual_wallpaper_follow_disable)
                    .setPositiveButton(R.string.dialog_goit_btn, null).setCancelable(false)
                val dialog = builder.create()
                dialog.show()
                // Button colors are set after show(). Overseas devices before ROM 16 recolor both
                // the positive and the negative button. All other cases recolor only the positive
                // button.
                if (overseas) {
                    if (!isRom16) {
                        dialogTool.setPositiveButtonTextColor(
                            ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.dialog_cancel_color)
                        )
                        dialogTool.setNegativeButtonColor(
                            ThemeApp.getInstance().getColor(R.color.theme_blue_color)
                        )
                    } else {
                        dialogTool.setPositiveButtonColor(
                            ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.dialog_cancel_color), false
                        )
                    }
                } else {
                    dialogTool.setPositiveButtonColor(
                        ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.dialog_cancel_color), false
                    )
                }
            } else {
                doAodChangeByStatus(1)
            }
        } else if (type == 101) {
            audioHelper.selectAod(getContext(), type)
        } else if (type == 102) {
            val content = this.mConfigParams?.editThemeItem?.aodInfo?.getSlot(2)?.aodInfoString
            audioHelper.editAod(getContext(), type, content)
        } else if (type == 103) {
            doAodChangeByStatus(2)
        }
    }

    /**
     * Layers are resumed for 1002 on the outer screen of a fold and for 1001 otherwise. onPause
     * makes the same choice, so pause and resume always target the same screen type.
     */
    override fun onResume() {
        super.onResume()
        ThemeLog.d(TAG, "onResume: ")
        if (CommonUtils2.getInstance().isFold()) {
            val isInner = FoldScreenUtils.isInnerScreen()
            AodLayerManager.resumeAllView(if (!isInner) 1002 else 1001)
        } else {
            AodLayerManager.resumeAllView(1001)
        }
    }

    override fun onPause() {
        super.onPause()
        ThemeLog.d(TAG, "onPause: ")
        if (CommonUtils2.getInstance().isFold()) {
            val isInner = FoldScreenUtils.isInnerScreen()
            AodLayerManager.pauseAllView(if (!isInner) 1002 else 1001)
        } else {
            AodLayerManager.pauseAllView(1001)
        }
    }

    /**
     * Posts the card size only when both dimensions are positive, so a 0 by 0 container that has
     * not been laid out sends nothing.
     */
    override fun onScreenChange() {
        super.onScreenChange()
        if (cardContainerWidth > 0 && cardContainerHeight > 0) {
            EventBus.getDefault().post(AodScreenChangeEventMessage(cardContainerWidth, cardContainerHeight))
        }
    }

    /**
     * Releases the loading view, the blank view and the AodLayerManager resources. The EventBus
     * registration and the pending screen-change runnable are left for onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mEditLoadingView?.release()
        mLayoutAodOpen6_0?.hideBlankView()
        mLayoutAodOpen6_0 = null
        AodLayerManager.releaseRes()
    }

    /**
     * Removes a pending screen-change post before unregistering from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        mOnScreenChangeRunnable?.let { runnable ->
            val handler = ThemeApp.getInstance().handler
            handler?.removeCallbacks(runnable)
            mOnScreenChangeRunnable = null
        }
        EventBus.getDefault().unregister(this)
        // The observer is still attached until onDetach, so it receives this null and returns at
        // once. A later observer of the same app-level view model then gets null instead of this
        // fragment's last data.
        mRenderViewModel?.aodRenderdata?.setValue(null)
    }

    override fun onDetach() {
        super.onDetach()
        ThemeLog.d(TAG, "onDetach()")
        mRenderViewModel?.aodRenderdata?.removeObserver(editThemeRenderDataObserver)
    }

    /**
     * On ROM 16, re-tints the closed icon and the button stroke for the new configuration, using
     * the same color rules as showAodCloseLayout. On a fold, it then schedules a screen change
     * once, but only within 1000 ms of onViewCreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isOverseas = DeviceTypeUtils.isOverseas()
        if (OsVersionUtils.isSystemRom16Version()) {
            mLayoutAodOpen5_0?.visibility = View.GONE
            mLayoutAodOpen6_0?.visibility = View.VISIBLE
            // Overseas devices use material_dynamic_color_p40 when Material You is on and
            // theme_blue_color when it is off. Other devices use getOS4SysColor with
            // theme_editor_bottom_button_stroke_blue passed in.
            val btnStrokeColor =
                if (isOverseas) {
                    if (MaterialYouUtils.isMaterialYouEnable(requireContext())) {
                        ContextCompat.getColor(requireContext(), R.color.material_dynamic_color_p40)
                    } else {
                        ContextCompat.getColor(requireContext(), R.color.theme_blue_color)
                    }
                } else {
                    ThemeIconUtils.getOS4SysColor(
                        2,
                        1,
                        ThemeApp.getInstance()
                            .getColor(R.color.theme_editor_bottom_button_stroke_blue)
                    )
                }
            // The drawable id is recolored first and then set as the icon, so the shown icon
            // carries the new tint.
            val aodClosedId = if (isOverseas) R.drawable.ic_aod_not_open_os_6_0_overseas else R.drawable.ic_aod_not_open_os_6_0
            // 换色
            VectorDrawableUtils.updateDynamicIconColor(
                getContext(),
                aodClosedId,
                "icon_fill_type",
                btnStrokeColor
            )
            // Only an ImageView icon is reset. The stroke color is applied only when the first
            // center button is a VButton.
            if (mLayoutAodOpen6_0?.iconView is ImageView) {
                (mLayoutAodOpen6_0?.iconView as ImageView).setImageResource(aodClosedId)
            }
            (mLayoutAodOpen6_0?.firstCenterButtonView as? VButton)?.setStrokeColor(btnStrokeColor)
        }
        ThemeLog.d(TAG, "onConfigurationChanged")
        // For example, a change 600 ms after onViewCreated on a fold runs the task. A change at
        // 1500 ms, on a non-fold device, or after the task has already run (time -1) only logs.
        if (CommonUtils2.getInstance()
                .isFold() && mViewCreatedTime > 0 && System.currentTimeMillis() - mViewCreatedTime < 1000
        ) {
            onConfigurationChangedTask()
        } else {
            ThemeLog.d(TAG, "Don't do onConfigurationChangedTask().")
        }
    }

    /**
     * Defers onScreenChange rather than calling it directly.
     */
    private fun onConfigurationChangedTask() {
        ThemeLog.d(
            TAG,
            "onConfigurationChangedTask cost time: " + (System.currentTimeMillis() - mViewCreatedTime) + "ms after viewCreated."
        )
        // A single runnable is reused, so every post can be removed by the one removeCallbacks
        // call in onDestroy.
        if (mOnScreenChangeRunnable == null) {
            mOnScreenChangeRunnable = Runnable { onScreenChange() }
        }
        val handler = ThemeApp.getInstance().handler
        // Runs 200 ms later on the app handler. Nothing is posted when that handler is null.
        handler?.postDelayed(mOnScreenChangeRunnable!!, 200)
        // Set to -1 even when nothing was posted, which closes the 1000 ms window for later
        // configuration changes.
        mViewCreatedTime = -1
    }

    /**
     * Returns when there is no context. Color priority is theme_blue_color in black-and-white
     * night mode, then p40 on overseas devices with Material You, then the OS4 system color.
     */
    private fun setAodOpenCoverButtonStyle(openButton: Button) {
        val context = context ?: return
        var btnColor: Int
        if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            btnColor = context.getColor(R.color.theme_blue_color)
        } else if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)) {
            btnColor = context.getColor(R.color.material_dynamic_color_p40)
        } else {
            btnColor = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.theme_blue_color))
        }
        // Nothing is styled unless the button is a VBaseButton. Overseas devices get only the text
        // color, other devices the stroke as well.
        if (openButton is VBaseButton) {
            if (!DeviceTypeUtils.isOverseas()) {
                openButton.setStrokeColor(btnColor)
            }
            openButton.setTextColor(btnColor)
        }
    }

    /**
     * Fits the string into margin_184 pixels on up to two lines. calcTextCanShowSize starts from
     * 12 for that width, and the first value of its result is applied as the size in dip.
     */
    private fun setAodSwitchText(textId: Int) {
        var maxWidth = resources.getDimensionPixelSize(R.dimen.margin_184)
        val textString = getString(textId)
        val pair = ActivityWindowUtils
            .calcTextCanShowSize(textString, 12.0f, maxWidth)

        // tvAodSwitch is null when full-screen AOD is unsupported, so these four calls then do
        // nothing.
        tvAodSwitch?.setMaxLines(2)
        tvAodSwitch?.setMaxWidth(maxWidth)
        tvAodSwitch?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, pair.first)
        tvAodSwitch?.setText(textString)
    }

    /**
     * Shows the closed-AOD state and always ends by hiding the AOD footer. On ROM 16 it fills the
     * 6_0 blank view. Otherwise it shows the 5_0 layout with content as its message. isEditorEntry
     * decides whether an open button is offered, and content is used only on the pre-16 path.
     */
    private fun showAodCloseLayout(isEditorEntry: Boolean, content: String?, openButton: Button) {
        // Returns before any view change when the fragment has no context.
        val context = this.context ?: return
        val isOverseas = DeviceTypeUtils.isOverseas()
        if (OsVersionUtils.isSystemRom16Version()) {
            mLayoutAodOpen5_0?.visibility = View.GONE
            mLayoutAodOpen6_0?.visibility = View.VISIBLE
            val btnStrokeColor: Int
            if (isOverseas) {
                if (MaterialYouUtils.isMaterialYouEnable(requireContext())) {
                    btnStrokeColor = ContextCompat.getColor(requireContext(), R.color.material_dynamic_color_p40)
                } else {
                    btnStrokeColor = ContextCompat.getColor(requireContext(), R.color.theme_blue_color)
                }
            } else {
                btnStrokeColor = ThemeIconUtils.getOS4SysColor(
                    2,
                    1,
                    ThemeApp.getInstance()
                        .getColor(R.color.theme_editor_bottom_button_stroke_blue)
                )
            }
            val aodClosedId = if (isOverseas) R.drawable.ic_aod_not_open_os_6_0_overseas else R.drawable.ic_aod_not_open_os_6_0
            // 换色
            VectorDrawableUtils.updateDynamicIconColor(
                context,
                aodClosedId,
                "icon_fill_type",
                btnStrokeColor
            )
            // Requires mLayoutAodOpen6_0, which exists between onViewCreated and onDestroyView.
            val blankView = mLayoutAodOpen6_0!!
            // The icon is set only when the id differs, so the drawable already shown is not set
            // again.
            if (blankView.iconResource != aodClosedId) {
                blankView.setIconResource(aodClosedId)
            }
            blankView.setBlankText(resources.getString(R.string.theme_edit_aod_closed))
            blankView.setIconSize(resources.getDimensionPixelSize(R.dimen.aod_close_blank_size))
            blankView.setBlankTextColor(Color.parseColor("#99FFFFFF"))
            // Without editor entry, this call adds no center button. A button set by an earlier
            // call is not removed here.
            if (isEditorEntry) {
                blankView.setFirstCenterButton(resources.getString(R.string.prompt_dialog_open)) {
                    onAodCloseButtonClick(this, it)
                }
            }
            // The icon and text sizes, width and top margin are applied after showBlankView, on
            // the views read back from the blank view.
            blankView.showBlankView()
            val iconView = mLayoutAodOpen6_0?.iconView
            if (iconView != null) {
                val iconSize = context.resources.getDimensionPixelSize(R.dimen.aod_close_icon_size)
                VViewUtils.setWidthHeight(iconView, iconSize, iconSize)
            }
            val textView = mLayoutAodOpen6_0?.blankTextView as VBlankTextView
            VViewUtils.setWidth(textView, context.resources.getDimensionPixelSize(R.dimen.aod_close_blank_width))
            VViewUtils.setMarginTop(textView, context.resources.getDimensionPixelSize(R.dimen.aod_close_blank_text_margin_top))
            if (textView.lineCount > 0) {
                textView.setHasSetCustomGravity(true)
            }
            textView.setHasSetCustomGravity(true)
            (mLayoutAodOpen6_0?.firstCenterButtonView as? VButton)?.let { button ->
                val pixelSize =  button.resources.getDimensionPixelSize(R.dimen.aod_close_blank_first_button_font_size)
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel size is used
                // unchanged.
                button.setTextSize(0, pixelSize.toFloat())
                button.setStrokeWidth(context.resources.getDimensionPixelSize(R.dimen.dimen_3))
                button.setStrokeColor(btnStrokeColor)
            }
        } else {
            mLayoutAodOpen5_0?.visibility = View.VISIBLE
            mLayoutAodOpen6_0?.visibility = View.GONE
            // Receives the event's message text. A null message leaves the text view empty.
            val aodNotOpen = contentView?.findViewById<TextView>(R.id.tv_aod_not_open)
            aodNotOpen?.text = content
            // The pre-16 open button is shown, given a click handler and styled only in editor
            // entry. Otherwise it is hidden.
            if (isEditorEntry) {
                openButton.visibility = View.VISIBLE
                openButton.setOnClickListener { onAodCloseLayoutClick(this, it) }
                setAodOpenCoverButtonStyle(openButton)
            } else {
                openButton.visibility = View.GONE
            }
        }
        var editFooterController = if (getActivity() is ThemeEditerActivity) {
            (getActivity() as ThemeEditerActivity)
        } else {
            null
        }
        editFooterController?.hideAodFootView()
    }

    /**
     * State 0 shows the cover with an open button. State 2 shows it without one. Any other state
     * hides the cover and restores the switch, the texts and the footer. Afterwards, the view that
     * matches the state gets the clock_name accessibility description.
     */
    fun updateAodOpenStatus(eventMessage: AodOpenStateEventMessage?) {
        if (eventMessage == null) {
            return
        }
        // Messages are deduplicated against AodFollowHelper.lastAodViewState, which lives outside
        // this fragment. An equal message is ignored even by a newly created fragment. The state
        // is stored before the cover lookup, so a message that finds no cover still counts as
        // handled.
        if (AodFollowHelper.lastAodViewState == eventMessage) {
            return
        }
        AodFollowHelper.lastAodViewState = eventMessage
        val coverAod = contentView?.findViewById<View>(R.id.cover_aod_open)
        if (coverAod == null) {
            return
        }
        // Raised above its siblings before its visibility is set, so a shown cover lies over the
        // rendered layers.
        coverAod.bringToFront()
        val overseas = DeviceTypeUtils.isOverseas()
        // Overseas devices use btn_aod_open_ex. The cast is unchecked, so the cover must contain
        // the id for the current device type.
        val openButton = coverAod.findViewById<View>(if (overseas) R.id.btn_aod_open_ex else R.id.btn_aod_open) as Button
        when (eventMessage.state) {
            0 -> {
                llAodSwitch?.visibility = View.GONE
                coverAod.visibility = View.VISIBLE
                showAodCloseLayout(true, eventMessage.msg, openButton)
            }

            2 -> {
                llAodSwitch?.visibility = View.GONE
                coverAod.visibility = View.VISIBLE
                showAodCloseLayout(false, eventMessage.msg, openButton)
            }

            else -> {
                // The switch comes back only when the unlock style is not OS20 and full-screen AOD
                // is supported.
                if (this.mConfigParams?.editThemeItem?.themeUnlockInfo?.unlockStyle
                    != ThemeConstants.UNLOCK_STYLE_STYLE_OS20 && AodFollowHelper.isSupportFullScreenAod()
                ) {
                    llAodSwitch?.visibility = View.VISIBLE
                } else {
                    llAodSwitch?.visibility = View.GONE
                }
                coverAod.visibility = View.GONE
                updateViewVisibility()

                // For aodType 0, the footer is shown directly, after whichever footer action
                // updateViewVisibility has chosen.
                val themeInfo = this.mConfigParams?.editThemeItem?.getEditThemeInfo(1001)
                if (themeInfo != null && themeInfo.aodType == 0) {
                    var editFooterController = if (getActivity() is ThemeEditerActivity) {
                        (getActivity() as ThemeEditerActivity)
                    } else {
                        null
                    }
                    editFooterController?.showFootView()
                }
            }
        }

        // For states 0 and 2, the description goes on the visible closed layout: 6_0 on ROM 16,
        // otherwise 5_0. For every other state it goes on contentView.
        val v: View? =
            if (eventMessage.state != 0 && eventMessage.state != 2) {
                contentView
            } else if (OsVersionUtils.isSystemRom16Version()) {
                mLayoutAodOpen6_0
            } else {
                mLayoutAodOpen5_0
            }
        if (v != null) {
            v.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            AccessibilityUtils2.setPlainTextDesc(v, resources.getString(R.string.clock_name))
        }
    }

    /**
     * Runs on the main thread, where the view changes in updateAodOpenStatus must happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAodOpenStateEventMessage(eventMessage: AodOpenStateEventMessage?) {
        ThemeLog.d(TAG, "onAodOpenStateEventMessage: message =$eventMessage")
        updateAodOpenStatus(eventMessage)
    }

    /**
     * Sets slot 1's iconUrl in aodInfo, either to the path from wallpaperAlongUnlock or to the
     * event's iconPath.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAodFollowUnlockEventMessage(eventMessage: AodFollowUnlockEventMessage?) {
        ThemeLog.d(TAG, "onAodFollowUnlockEventMessage: message =$eventMessage")
        // Throws before any change when the config params, the edit item or aodInfo is missing.
        val aodInfo = this.mConfigParams?.editThemeItem?.aodInfo!!
        var isAodUseUnlockAlbum = false
        if (this.mUnlockPaperInfo != null) {
            val wallpaperInfo = this.mUnlockPaperInfo!!.getWallpaperInfo(3)
            // The flag is set only when slot 3 of the unlock paper holds type 9 with subType 5.
            // When no unlock paper info exists, it stays false.
            if (wallpaperInfo != null && wallpaperInfo.type == 9 && wallpaperInfo.subType == 5) {
                isAodUseUnlockAlbum = true
            }
        }
        // With no mEditThemeInfo, the whole check is skipped and the event's path is used.
        mEditThemeInfo?.let {
            var wpSubType = 0
            this.mUnlockPaperInfo?.let { unlockPaperInfo ->
                val cydaLioInfo =
                    unlockPaperInfo.getWallpaperInfoInAllSlot(it.lockFocusStatus)
                // wpSubType stays 0 when there is no unlock paper info or no wallpaper for the
                // lock focus status.
                if (cydaLioInfo != null) {
                    wpSubType = cydaLioInfo.subType
                }
            }
            // `isZalviDorTemplate == false` is false when the global config or its item info is
            // absent. In that case the event's icon path is used.
            if (DecorateDialogManager.isPhotoSubType(wpSubType)
                && (this.mConfigParams?.editThemeItem == null || this.mConfigParams?.editThemeItem?.currentIsTryUseWallpaper() == false)
                && ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == false
                && !isAodUseUnlockAlbum
            ) {
                val paths = BottomMenuUtils.wallpaperAlongUnlock()
                aodInfo.getSlot(1).iconUrl = paths
                // Returns so that the event path below does not overwrite the value just set.
                return
            }
        }
        // A null message or a null iconPath is stored as the text "null" by toString().
        aodInfo.getSlot(1).iconUrl = eventMessage?.iconPath.toString()
    }

    /**
     * Only the end callback acts. After the fade-in started with showContent false, it re-enables
     * the switch that doSwitchAodAnimator(true) disabled.
     */
    internal class AodSwitchAnimatorListener(private val showContent: Boolean, private val fragment: AodStyleFragment) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!showContent) {
                fragment.llAodSwitch?.isEnabled = true
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Called twice per switch. With true on click, it disables the switch and fades the loading
     * view in. With false, 500 or 250 ms later, it fades the switch back in and the loading view
     * out.
     */
    private fun doSwitchAodAnimator(showContent: Boolean) {
        if (showContent) {
            llAodSwitch?.isEnabled = false
        } else {
            // Alpha goes from 0.3 to 1 over 200 ms, and the listener re-enables the switch when
            // the fade ends.
            val animator =
                ObjectAnimator.ofFloat(llAodSwitch, "alpha", 0.3f, 1.0f)
            animator?.let {
                it.setDuration(200)
                it.interpolator = switchAnimInterpolator
                it.addListener(AodSwitchAnimatorListener(showContent, this))
                it.start()
            }
        }
        // Targets 1002 on the outer screen of a fold and 1001 otherwise, matching onResume and
        // onPause.
        val editorType =
            if (CommonUtils2.getInstance()
                    .isFold() && !FoldScreenUtils.isInnerScreen()
            ) 1002 else 1001
        if (showContent) {
            val animators = ArrayList<ViewAnimConfig>()
            val loadingAnim = ViewAnimConfig().apply {
                this.viewTag = "editLoadingView"
                this.interpolator = PathInterpolator(0.17f, 0.0f, 0.13f, 1.0f)
                this.propertyName = "alpha"
                this.property = "float"
                this.propertyValue = floatArrayOf(0f, 1f)
                this.duration = 250
                this.viewCanDoVisibleWhenStart = false
                this.setViewCanDoVisibleWhenEnd(false)
                this.bringToFront = true
            }
            animators.add(loadingAnim)
            // Only on the first switch does the progress bar fade in, starting at 150 ms and
            // lasting 100 ms, so it ends at 250 ms together with the loading fade. Later switches
            // hide the progress bar and the text instead.
            if (firstSwitchAodView) {
                val progressbar = ViewAnimConfig().apply {
                    this.viewTag = "editLoadingView_progressbar"
                    this.propertyName = "alpha"
                    this.property = "float"
                    this.propertyValue = floatArrayOf(0f, 1f)
                    this.duration = 100
                    this.startDelay = 150
                    this.viewCanDoVisibleWhenStart = false
                    this.setViewCanDoVisibleWhenEnd(false)
                    this.bringToFront = true
                }
                animators.add(progressbar)
            } else {
                AodLayerManager.setVisible("editLoadingView", "editLoadingView_progressbar", View.GONE)
                AodLayerManager.setVisible("editLoadingView", "editLoadingView_text", View.GONE)
            }
            AodLayerManager.renderViewWithAnim(animators, editorType)
        } else {
            val animators = ArrayList<ViewAnimConfig>()
            val loadingAnim = ViewAnimConfig().apply {
                this.viewTag = "editLoadingView"
                this.interpolator = PathInterpolator(0.17f, 0.0f, 0.13f, 1.0f)
                this.propertyName = "alpha"
                this.property = "float"
                this.propertyValue = floatArrayOf(1f, 0f)
                this.duration = 250
                this.setViewCanDoVisibleWhenEnd(false)
                this.bringToFront = true
            }
            animators.add(loadingAnim)
            // The fade-out mirrors the fade-in timing. It runs before onSwitchAnimationEnd clears
            // firstSwitchAodView, so the first switch fades its progress bar out as well.
            if (firstSwitchAodView) {
                val progressbar = ViewAnimConfig().apply {
                    this.viewTag = "editLoadingView_progressbar"
                    this.propertyName = "alpha"
                    this.property = "float"
                    this.duration = 100
                    this.startDelay = 150
                    this.propertyValue = floatArrayOf(1f, 0f)
                    this.setViewCanDoVisibleWhenEnd(true)
                    this.bringToFront = true
                }
                animators.add(progressbar)
            } else {
                AodLayerManager.setVisible("editLoadingView", "editLoadingView_progressbar", View.GONE)
                AodLayerManager.setVisible("editLoadingView", "editLoadingView_text", View.GONE)
            }
            AodLayerManager.renderViewWithAnim(animators, editorType)
        }
    }

    /**
     * Returns on null data, a missing config or a finishing activity. Otherwise it maps the device
     * and follow state to an editor type and renders that entry from renderScreenList, or falls
     * back to the entry cached in mRefreshData.
     */
    fun onEditThemeRenderDataChanged(mRenderData: EditThemeRenderData?) {
        ThemeLog.d(TAG, "aod onRenderDataChanged: $mRenderData  , mConfigParams: $mConfigParams")
        if (mRenderData == null) {
            return
        }
        if (mConfigParams == null) {
            return
        }
        // With no activity attached, this check is skipped. A later requireActivity call then
        // throws into the catch below.
        if (getActivity() != null && requireActivity().isFinishing) {
            ThemeLog.d(TAG, "aod onRenderDataChanged: isFinishing return")
            return
        }
        try {
            initEditThemeInfo()
            this.mRenderData = mRenderData

            val themeEditorType: Int
            val followState: Int
            // Non-fold phones keep 1001 and 1. A pad also keeps screenType 1001 in landscape,
            // where only followScreenType changes to 2 and the follow status is read from key
            // 1004.
            var screenType = 1001
            var followScreenType = 1

            if (CommonUtils2.getInstance().isFold()) {
                val isInner = FoldScreenUtils.isInnerScreen()
                screenType = if (isInner) 1001 else 1002
                // The followStatus entry for the screen must exist and be an Int. Otherwise !! or
                // the cast throws into the catch.
                followState = this.mRenderData!!.followStatus[screenType]!! as Int
                // Follow states 1 and 4 map to the x1 type, 2 to x2, and any other value to x3.
                // For example, the outer screen of a fold with state 2 gives 1022, and the inner
                // screen with state 4 gives 1011.
                themeEditorType = when (followState) {
                    1, 4 -> if (isInner) 1011 else 1021
                    2 -> if (isInner) 1012 else 1022
                    else -> if (isInner) 1013 else 1023
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                // For example, a pad in landscape with follow state 3 gives 1033, and in portrait
                // with state 1 it gives 1011.
                val isLandscape = PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
                val orientationScreenType = if (isLandscape) 1004 else 1001
                if (isLandscape) {
                    followScreenType = 2
                }
                followState = this.mRenderData!!.followStatus[orientationScreenType]!! as Int
                themeEditorType = when (followState) {
                    1, 4 -> if (isLandscape) 1031 else 1011
                    2 -> if (isLandscape) 1032 else 1012
                    else -> if (isLandscape) 1033 else 1013
                }
            } else {
                followState = this.mRenderData!!.followStatus[1001]!! as Int
                themeEditorType = when (followState) {
                    1, 4 -> 1011
                    2 -> 1012
                    else -> 1013
                }
            }

            // Refreshed on every accepted data, so follow-unlock messages read the lock paper of
            // the current screen range.
            mUnlockPaperInfo = mConfigParams!!.editThemeItem.getLockPaperInfoByScreenRange(
                screenType,
                followScreenType
            )
            // A fresh entry is cached in mRefreshData before rendering, so the fallback branch can
            // re-render it later.
            if (this.mRenderData!!.renderScreenList.containsKey(themeEditorType)) {
                val viewProperty = this.mRenderData!!.renderScreenList[themeEditorType]!!
                mRefreshData[themeEditorType] = viewProperty
                updateAodFragmentView(
                    viewProperty,
                    followState,
                    screenType,
                    followScreenType
                )
                // Removing the entry sends a repeated delivery of this same object down the cached
                // branch below.
                this.mRenderData!!.renderScreenList.remove(themeEditorType)
            } else if (this.contentView != null) {
                // Re-renders with the cached property only when one exists for this editor type. A
                // showing loading dialog is dismissed in either case.
                val viewProperty = mRefreshData[themeEditorType]
                viewProperty?.let {
                    AodLayerManager.reInitAndRenderView(
                        requireActivity(),
                        this.contentView!!,
                        this.mConfigParams!!,
                        screenType,
                        followScreenType,
                        getPreviewType(),
                        followState,
                        viewProperty,
                        this.mScale,
                        102
                    )
                }
                if (TaskDialogManager.isDialogShowing()) {
                    dismissLoading()
                }
            }
        } catch (e: Exception) {
            ExceptionLogUtils.logException(e, StringBuilder("onChange exception:"), TAG)
        }
    }

    /**
     * A single instance is kept, so removeObserver in onDetach removes exactly the observer added
     * in onAttach.
     */
    private val editThemeRenderDataObserver = Observer<EditThemeRenderData?> { mRenderData ->
        onEditThemeRenderDataChanged(mRenderData)
    }

    /**
     * Hides the cover and requests partial AOD render data through RenderDataHelper.
     */
    private fun switchToNormalAodView() {
        contentView?.findViewById<View>(R.id.cover_aod_open)?.visibility = View.GONE
        val editThemeInfo = this.mConfigParams?.editThemeItem?.getEditThemeInfo(1001)
        // isAODFollow 0 gives follow state 1, and 1 or 2 give 2. Any other value, or a missing
        // 1001 info, gives 3.
        val followState = if (editThemeInfo == null || editThemeInfo.isAODFollow != 0) {
            if ((editThemeInfo != null && editThemeInfo.isAODFollow == 1)
                || (editThemeInfo != null && editThemeInfo.isAODFollow == 2)
            ) {
                2
            } else if (editThemeInfo != null && editThemeInfo.isAODFollow == 0) {
                4
            } else 3
        } else 1
        RenderDataHelper
            .createAodRenderData(requireActivity(), this.mConfigParams?.editThemeItem, followState)
    }

    /**
     * Uses the same follow-state mapping as switchToNormalAodView but requests full AOD render
     * data.
     */
    private fun switchToFullAodView() {
        contentView?.findViewById<View>(R.id.cover_aod_open)?.visibility = View.GONE
        val editThemeInfo = this.mConfigParams?.editThemeItem?.getEditThemeInfo(1001)
        val followState = if (editThemeInfo == null || editThemeInfo.isAODFollow != 0) {
            if ((editThemeInfo != null && editThemeInfo.isAODFollow == 1)
                || (editThemeInfo != null && editThemeInfo.isAODFollow == 2)
            ) {
                2
            } else if (editThemeInfo != null && editThemeInfo.isAODFollow == 0) {
                4
            } else 3
        } else 1
        RenderDataHelper
            .createFullAodRenderData(requireActivity(), this.mConfigParams?.editThemeItem, followState)
    }

    /**
     * Returns on a null property or a missing config. Builds the layer hierarchy in contentView
     * and then renders it. The render callback plays the content-ready animation on the wallpaper
     * view and dismisses a showing loading dialog.
     */
    private fun updateAodFragmentView(
        viewProperty: EditThemeRenderData.ViewProprty?,
        followState: Int,
        screenType: Int,
        followScreenType: Int
    ) {
        if (viewProperty == null || mConfigParams == null) {
            return
        }
        // Runs before the contentView check, so the switch text and the footer update even when
        // nothing is rendered.
        updateViewVisibility()
        val cardView = contentView ?: return
        AodLayerManager.initHierarchyView(
            requireActivity(),
            cardView,
            mConfigParams!!,
            screenType,
            followScreenType,
            getPreviewType(),
            viewProperty,
            mScale,
            followState
        )
        // The cover is kept on top unless the last open-state message had state 1. That includes
        // the case where no message has arrived yet.
        val lastAodViewState = AodFollowHelper.lastAodViewState
        if (lastAodViewState?.state?.toInt() != 1) {
            val coverAod = contentView?.findViewById<View>(R.id.cover_aod_open)
            coverAod?.bringToFront()
        }
        AodLayerManager.renderAllView(
            getPreviewType(),
            viewProperty,
            followState,
            screenType,
            followScreenType,
            BaseFragment.RenderCallback {
                doContentReadyAnim(AodLayerManager.wallpaperView) {
                    if (TaskDialogManager.isDialogShowing()) {
                        dismissLoading()
                    }
                }
            }
        )
        // Called once renderAllView returns, not from its render callback.
        if (activity is ThemeEditerActivity) {
            (activity as ThemeEditerActivity).onSurfaceViewShow()
        }
    }

    /**
     * Change types 1 and 2 adjust the follow state of mEditThemeInfo, create render data from the
     * matching slot and post a FollowUnlockEventMessage. Any other type only syncs and posts a
     * message whose isAODFollow is not set here.
     */
    fun doAodChangeByStatus(changeType: Int) {
        // Returns when the global loader params are missing, because both adjustments read their
        // start type.
        if (ThemeEditerLoaderConfig.params == null) {
            return
        }
        val dataAdjust = EditThemeInfoAdjuster
        val follow = this.mEditThemeInfo
        // mConfigParams and its edit item are required. Otherwise !! throws, and this method has
        // no catch.
        val followUri = this.mConfigParams?.editThemeItem!!
        val wallpaperInfo = dataAdjust.getCydaLioInfo(follow, followUri)
        // Type 1 passes 1 to adjustAodFollow, and type 2 below passes 2. Both are skipped when
        // mEditThemeInfo is null.
        if (changeType == 1) {
            val editThemeInfo = mEditThemeInfo
            if (editThemeInfo != null) {
                // 状态和随解锁壁纸联动在一起
                dataAdjust.adjustAodFollow(
                    editThemeInfo,
                    wallpaperInfo,
                    this.mConfigParams?.editThemeItem!!.themeUnlockInfo.unlockStyle,
                    1,
                    ThemeEditerLoaderConfig.params!!.startType
                )
                // For a wallpaper that follows by picture, with no trial wallpaper in use, the
                // follow type is also adjusted unless it is already 3.
                if (wallpaperInfo != null && DecorateDialogManager.isAodFollowByPicture(wallpaperInfo.subType)) {
                    if (mConfigParams?.editThemeItem == null || mConfigParams?.editThemeItem?.currentIsTryUseWallpaper() == false) {
                        if (mEditThemeInfo == null || mEditThemeInfo!!.isAODFollowType != 3) {
                            dataAdjust.adjustAodFollowType(
                                mEditThemeInfo,
                                wallpaperInfo,
                                ThemeEditerLoaderConfig.params!!.editThemeItem.themeUnlockInfo.unlockStyle
                            )
                        }
                    }
                }
            }
        } else if (changeType == 2) {
            val editThemeInfo = mEditThemeInfo
            if (editThemeInfo != null) {
                dataAdjust.adjustAodFollow(
                    editThemeInfo,
                    wallpaperInfo,
                    this.mConfigParams?.editThemeItem!!.themeUnlockInfo.unlockStyle,
                    2,
                    ThemeEditerLoaderConfig.params!!.startType
                )
            }
        }
        // Runs for every change type, after the adjustments and before render data is built from
        // them.
        dataAdjust.syncInfoParamsIfNeed(mEditThemeInfo, this.mConfigParams?.editThemeItem)
        val instance = RenderDataHelper
        if (changeType == 1) {
            // A ZalviDor template renders from slot 4, otherwise from slot 1. Render data is created
            // only when that slot has an aodInfoString.
            if (ThemeEditerLoaderConfig.params != null && ThemeEditerLoaderConfig.params?.editThemeItem != null && ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo != null && ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                // 选择悦图壁纸
                if (this.mConfigParams?.editThemeItem?.aodInfo?.getSlot(4)?.aodInfoString != null) {
                    instance
                        .createAodRenderData(getContext(), this.mConfigParams?.editThemeItem, 4)
                }
            } else {
                if (this.mConfigParams?.editThemeItem?.aodInfo?.getSlot(1)?.aodInfoString != null) {
                    instance.createAodRenderData(getContext(), this.mConfigParams?.editThemeItem, 1)
                }
            }
        } else if (changeType == 2) {
            // Type 2 always renders from slot 2, and only when that slot has an aodInfoString.
            if (this.mConfigParams?.editThemeItem?.aodInfo?.getSlot(2)?.aodInfoString != null) {
                instance
                    .createAodRenderData(getContext(), this.mConfigParams?.editThemeItem, 2)
            }
        }
        // Posted even when no render data was created because the chosen slot was empty.
        val changeMessage = FollowUnlockEventMessage()
        if (changeType == 1) {
            // Follow 4 needs both a ZalviDor template and aodSupportZalviDor(). Otherwise type 1 posts
            // follow 1.
            if (ThemeEditerLoaderConfig.params?.editThemeItem != null && ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo != null && ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true && AodFollowHelper.aodSupportZalviDor()) {
                changeMessage.isAODFollow = 4
            } else {
                changeMessage.isAODFollow = 1
            }
        } else if (changeType == 2) {
            changeMessage.isAODFollow = 2
        }
        EventBus.getDefault().post(changeMessage)
    }

    override fun wallpaperNeedDarker(): Boolean {
        return true
    }

    /**
     * Handlers that take the fragment explicitly and serve as bodies for listeners and lambdas.
     */
    companion object {
        /**
         * Runs the closing animation first and clears firstSwitchAodView afterwards, so the flag
         * is still true while that closing animation is configured.
         */
        private fun onSwitchAnimationEnd(fragment: AodStyleFragment) {
            fragment.doSwitchAodAnimator(false)
            fragment.firstSwitchAodView = false
        }

        /**
         * Logs the blur result under the fragment's TAG.
         */
        fun logAdaptSwitchBlur(fragment: AodStyleFragment, success: Boolean) {
            LogHelper.logWithFlag("adaptSwitchView: blur ", success, fragment.TAG)
        }

        /**
         * A fast repeat click is cancelled on the switch and ignored. Otherwise the click flips
         * aodType on the 1001 and 1002 infos, requests matching render data, posts an
         * AodTypeEventMessage, reports the click and schedules the closing animation.
         */
        private fun onAodSwitchClick(fragment: AodStyleFragment, v: View) {
            // A fast click returns before hasClickSwitch or any animation state changes.
            if (CommonUtils2.isFastClick()) {
                fragment.llAodSwitch?.let { it.onCancelClick() }
                return
            }
            fragment.hasClickSwitch = true
            fragment.llAodSwitch?.let {
                it.setHasClick(true)
            }
            fragment.doSwitchAodAnimator(true)

            // mConfigParams must be set, or !! throws on a click that comes before
            // setConfigParams.
            val fullAod = fragment.mConfigParams!!.editThemeItem.getEditThemeInfo(1001)
            val fullSuperAod =
                fragment.mConfigParams!!.editThemeItem.getEditThemeInfo(1002)
            // 0 becomes 1, and any other value becomes 0. When the 1001 info is missing, only the
            // 1002 info is set to 0 and the message below carries null.
            if (fullAod != null && fullAod.aodType == 0) {
                fullAod.aodType = 1
                fullSuperAod?.aodType = 1
            } else {
                fullAod?.aodType = 0
                fullSuperAod?.aodType = 0
            }

            // Tests the value after the flip. A new aodType of 0 requests partial data, and
            // anything else, a missing info included, requests full data.
            if (fullAod != null && fullAod.aodType == 0) {
                fragment.switchToNormalAodView()
            } else {
                fragment.switchToFullAodView()
            }

            // Carries the new aodType of the 1001 info to the other subscribers.
            val aodTypeEventMessage = AodTypeEventMessage()
            aodTypeEventMessage.setAodType(fullAod?.aodType)
            EventBus.getDefault().post(aodTypeEventMessage)
            // The first click waits 500 ms and later clicks wait 250 ms, which is when the 250 ms
            // loading fade-in of doSwitchAodAnimator(true) ends.
            val delay = (if (fragment.firstSwitchAodView) 500 else 250).toLong()
            fragment.llAodSwitch?.let { it.postDelayed({ onSwitchAnimationEnd(fragment) }, delay) }
            Reporter.reportEditerAodPageButtonClicked(fullAod?.aodType)
        }

        /**
         * The 6_0 blank-view button and the 5_0 open button both lead to gotoAod.
         */
        private fun onAodCloseButtonClick(fragment: AodStyleFragment, v: View) {
            fragment.gotoAod()
        }

        private fun onAodCloseLayoutClick(fragment: AodStyleFragment, v: View) {
            fragment.gotoAod()
        }
    }

    /**
     * Starts the activity for the given intent action with the unlock style and opera_type 3.
     * startActivity throws ActivityNotFoundException when no activity handles that action.
     */
    private fun gotoAod() {
        val intent = Intent("vivo.intent.action.nightpearl.settings");
        intent.putExtra("unlockStyle", this.mConfigParams?.editThemeItem?.themeUnlockInfo?.unlockStyle);
        intent.putExtra("opera_type", 3);
        startActivity(intent)
    }
}
