/*
 * Hosts a view produced by a PluginRenderer inside this FrameLayout and decides when that view is
 * shown during preview rendering. The public renderView saves the screen range and orientation
 * into pluginParams and keeps the currently attached child as mLastView. The private renderView
 * then rebuilds the child through initViewData and asks the renderer to draw. It shows the child
 * either at once or, for hierarchy type 2 with self-swapping templates, after a 300 ms main-thread
 * timeout; setViewVisible removes the old child and attaches the new one. For hierarchy type 1,
 * text-depth layout data may be written to shared preferences and an editor callback notified. The
 * instance registers with the event bus on construction and unregisters in releaseRes, which also
 * drops the renderer and pending messages.
 */
package com.evmerel.theme.themeEditer.view.preview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.systemui.plugins.IEditorCallback
import com.android.systemui.plugins.Plugin
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.eventBusBean.KFRenderFinishEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.OnActivityResultMessage
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeLog
import app.anim.config.ThemeEditerParams
import app.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import app.fold.FoldScreenUtils
import app.wallpaper2.KeyguardPluginViewManager
import app.wallpaper2.PluginRenderer
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Private, so instances come only from the secondary constructor, which passes null attributes.
 */
class ThemePluginView private constructor(context: Context?, attrs: AttributeSet?) : FrameLayout(context, attrs), EditerBaseView {
    private var contextView: FrameLayout? = null
    /**
     * Main-looper handler for the delayed reveal; set to null by releaseRes, which is why each use
     * checks for null.
     */
    private var mHandler: Handler? = null
    /**
     * Context given to the secondary constructor and passed to the renderer and
     * ProcessCommunicationManager; it is separate from the View's own mContext used in the private
     * renderView.
     */
    private var context: Context? = null
    /**
     * Set in the secondary constructor; initViewData and getFoldScreenTextDepthInfo read its
     * editThemeItem and editThemeType.
     */
    private lateinit var configParams : ThemeEditerParams
    /**
     * View most recently created by the renderer in initViewData; it is the child this layout
     * attaches and shows.
     */
    private var mAddToRootView: View? = null
    val pluginParams = PluginViewParams()
    /**
     * Snapshot of mAddToRootView taken at the start of the public renderView; setViewVisible
     * removes it from this layout when the new child is attached.
     */
    private var mLastView: View? = null
    /**
     * Selects the branch in initPluginData, initViewData, onResume and onPause; value 2 also turns
     * on the delayed reveal for self-swapping templates.
     */
    var hierarchyType: Int = 0
    private var pluginManager: PluginRenderer? = null

    private companion object {
        private const val TAG = "ThemePluginView"
        private const val MSG_ON_FORFROOUND_RENDER_TIME_OUT: Int = 101
    }

    /**
     * Mutable parameters handed to the renderer through initPluginData and updatePluginParams;
     * renderView overwrites screenRange and orientation on every render that needs unlock
     * rendering.
     */
    class PluginViewParams {
        var hierarchyType: Int = 1
        var paperInfo: PaperInfo? = null
        var previewType: PreviewType = PreviewType.LockScreen
        var renderWithPicture: Boolean = false
        var scale = 0f
        var plugin: Plugin? = null
        var screenRange: Int = 1001
        var orientation: Int = 1
        var contentView: ViewGroup? = null
    }

    init {
        // On the timeout message, reveals and attaches the new child; it runs on the main looper
        // because it changes the view tree.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (MSG_ON_FORFROOUND_RENDER_TIME_OUT == msg.what) {
                    ThemeLog.d(TAG, "MSG_ON_FORFROOUND_RENDER_TIME_OUT")
                    setViewVisible(View.VISIBLE)
                }
            }
        }
    }

    constructor(
        context: Context?,
        configParams: ThemeEditerParams,
        hierarchyType: Int,
        pluginManager: PluginRenderer?
    ) : this(context, null)  {
        this.context = context
        this.configParams = configParams
        this.hierarchyType = hierarchyType
        this.pluginManager = pluginManager
        // Balanced by the unregister call in releaseRes.
        EventBusHelper.getInstance().register(this)
    }

    /**
     * When proprty is null or needRenderUnlock is false, only completion is reported and nothing
     * is rebuilt.
     */
    override fun renderView(
        previewType: PreviewType, proprty: EditThemeRenderData.ViewProprty?, index: Int,
        screenRange: Int, orientation: Int, callback: EditerBaseView.ViewRenderCallback?
    ) {
        ThemeLog.d(TAG, "InitCost keyGuard start renderView screenRange =$screenRange,orientation=$orientation")
        if (proprty != null && proprty.needRenderUnlock) {
            // A pending timeout means the previous child was never revealed; revealing it now
            // attaches it before it becomes mLastView, so the next setViewVisible can remove it
            // from this layout.
            if (mHandler != null && mHandler!!.hasMessages(MSG_ON_FORFROOUND_RENDER_TIME_OUT)) {
                if (mHandler != null) {
                    mHandler!!.removeMessages(MSG_ON_FORFROOUND_RENDER_TIME_OUT)
                }
                setViewVisible(VISIBLE)
            }
            pluginParams.screenRange = screenRange
            pluginParams.orientation = orientation
            mLastView = mAddToRootView
            // With reInitWhenConfigChanged the old child is hidden while the new one is built;
            // otherwise it stays visible until it is swapped out.
            if (proprty.reInitWhenConfigChanged) {
                mLastView?.visibility = INVISIBLE
            } else {
                mLastView?.visibility = VISIBLE
            }
            ThemeLog.d(TAG, "renderView mLastView =$mLastView")
            renderView(callback, screenRange, orientation, proprty)
        } else {
            callback?.viewRenderComplete()
        }

    }

    private fun renderView(
        callback: EditerBaseView.ViewRenderCallback?,
        screenRange: Int,
        orientation: Int,
        proprty: EditThemeRenderData.ViewProprty
    ) {
        // Replaces mAddToRootView with a freshly created renderer view.
        initViewData(pluginParams)
        ThemeLog.d(TAG, "renderView mAddToRootView =$mAddToRootView")
        // mAddToRootView view visibility will be modify in different situation
        if (mAddToRootView !=null) {
            // The new child stays invisible until setViewVisible or setChildVisible changes it.
            mAddToRootView?.visibility = INVISIBLE
        }
        // Completion is reported before the renderer draws, so callers do not wait for
        // pluginManager.renderView.
        callback?.viewRenderComplete()
        ThemeLog.d(TAG, "InitCost keyGuard end renderView")
        pluginManager?.renderView(screenRange, orientation)
        // While the grating status is loading or loaded, the new child is attached but kept
        // invisible and no reveal is scheduled; in preview status the keyguard bridge gets dialog
        // state 1 and the usual reveal logic below still runs.
        if (mContext is ThemeEditerActivity) {
            val status = (mContext as ThemeEditerActivity).gratingPreviewStatus
            if (status == ThemeEditePageTransformer.AnimateStatus.GRATING_LOADING || status == ThemeEditePageTransformer.AnimateStatus.GRATING_LOADED) {
                setViewVisible(INVISIBLE)
                return
            } else if (status == ThemeEditePageTransformer.AnimateStatus.GRATING_PREVIEW) {
                KeyguardBridge.doDialogStateChange(mContext as ThemeEditerActivity, 1)
            }
        }
        // Example: a self-swapping template on hierarchy type 2 posts the timeout and shows after
        // 300 ms, and any other type shows at once. A template that does not self-swap first drops
        // every pending message, including an earlier timeout, and then shows.
        if (proprty.specialTemplateParams.templateSelfSwap) {
            if (hierarchyType == 2) {
                // Foreground layer waits for its render and shows itself after a timeout
                if (mHandler != null) {
                    mHandler!!.sendEmptyMessageDelayed(MSG_ON_FORFROOUND_RENDER_TIME_OUT, 300L)
                }
            } else {
                setViewVisible(VISIBLE)
            }
        } else {
            if (mHandler != null) {
                mHandler!!.removeCallbacksAndMessages(null)
            }
            setViewVisible(VISIBLE)
        }
    }

    /**
     * Returns without writing or notifying when the current screen's cover wallpaper (index 1) has
     * custom subtype 8001 and wallpapers 3 and 4 are both type 0.
     */
    private fun getFoldScreenTextDepthInfo() {
        val lockInfo = configParams.editThemeItem.getLockPaperInfoByScreenRange(FoldScreenUtils.getCurrentScreenRange())
        if (lockInfo != null) {
            val coverWallpaperInfo = lockInfo.getWallpaperInfo(1)
            val isVideoInfo = coverWallpaperInfo?.customConvertInfo
            if (coverWallpaperInfo != null && isVideoInfo != null && isVideoInfo.customSubType == 8001 &&
                lockInfo.getWallpaperInfo(3).type == 0 && lockInfo.getWallpaperInfo(4).type == 0) {
                return
            }
        }
        val screenRange = FoldScreenUtils.getOtherScreenRange()
        // Only foldable devices run these checks: editThemeType other than 1, or an other-screen
        // cover without subtype 8001, leads to a notification with nothing new stored.
        if (CommonUtils2.getInstance().isFold()) {
            if (configParams.editThemeType != 1) {
                noticeLockTextDepthMsg()
                return
            } else {
                val unlockInfo = configParams.editThemeItem.getLockPaperInfoByScreenRange(screenRange)
                if (unlockInfo == null) {
                    noticeLockTextDepthMsg()
                    return
                }
                val cydaLioInfo = unlockInfo.getWallpaperInfo(1)
                if (cydaLioInfo == null) {
                    noticeLockTextDepthMsg()
                    return
                }
                val isVideoInfo = cydaLioInfo.customConvertInfo
                if (isVideoInfo == null || isVideoInfo.customSubType != 8001) {
                    noticeLockTextDepthMsg()
                    return
                }
            }
        }
        // Frame info id 14 is read when the other screen range is 1002, otherwise 13.
        val mSelectId = if (screenRange == 1002) 14 else 13
        val lockscreenElementinfo2 = FileCacheManager.getFrameRelateInfoString(EditThemePaths.currentResDir, mSelectId)
        var jsonObject2 = JSONObject()
        // If the stored string is not empty but lacks textdepth_gridLayoutDirection, the method
        // returns with nothing stored or notified; an empty string stores the message without a
        // data field. The JSONObject constructor throws JSONException on text that is not valid
        // JSON.
        if (lockscreenElementinfo2.isNotEmpty()) {
            var jsonObject3 = JSONObject(lockscreenElementinfo2)
            if (!jsonObject3.has("textdepth_gridLayoutDirection")) {
                return
            } else {
                var jsonObject = JSONObject()
                jsonObject.put("textdepth_layout", jsonObject3.getInt("textdepth_gridLayoutDirection"))
                jsonObject2.put("data", jsonObject)
            }
        }
        // Example result for range 1002 and direction 2:
        // {"data":{"textdepth_layout":2},"pageType":5,"screenOrientation":1,"screenRange":1002},
        // saved under textDepthMsg before the callback is notified.
        jsonObject2.put("pageType", 5)
        jsonObject2.put("screenOrientation", 1)
        jsonObject2.put("screenRange", screenRange)
        SharedPrefUtils.putStringSPValue("textDepthMsg", jsonObject2.toString())
        noticeLockTextDepthMsg()
    }

    private fun noticeLockTextDepthMsg() {
        // Looks up the callback registered under key 101; when none is registered, nothing is
        // sent.
        val iEditorCallback = ProcessCommunicationManager.getInstance(context).editerCallbacks[101] as IEditorCallback?
        if (iEditorCallback != null) {
            KeyguardBridge.onTextDepthLayoutChanged(iEditorCallback)
        }
    }

    /**
     * Applies the visibility to the new child, removes mLastView, then moves the new child here;
     * it is detached from any current parent first because ViewGroup.addView throws
     * IllegalStateException for a view that already has a parent.
     */
    private fun setViewVisible(visible: Int) {
        if (mAddToRootView != null) {
            mAddToRootView?.visibility = visible
        }
        if (mLastView != null) {
            removeView(mLastView)
        }
        if (mAddToRootView != null) {
            if (mAddToRootView!!.parent is ViewGroup && (mAddToRootView!!.parent as ViewGroup).indexOfChild(
                    mAddToRootView
                ) != -1
            ) {
                (mAddToRootView!!.parent as ViewGroup).removeView(mAddToRootView)
            }
            addView(mAddToRootView)
        }
    }

    /**
     * Returns this container, not the plugin child, so callers place the layout that swaps
     * children.
     */
    override fun getAddView(): View {
        return this
    }

    /**
     * Forwards only when the renderer is a KeyguardPluginViewManager; any other renderer ignores
     * the message.
     */
    fun callKeyguardMethod(message: OnActivityResultMessage) {
        if (pluginManager == null || pluginManager !is KeyguardPluginViewManager) return
        (pluginManager as KeyguardPluginViewManager).callKeyguardMethod(message)
    }

    /**
     * Hierarchy types 1, 2 and 7 pass the same context, config and pluginParams to the renderer.
     */
    fun initPluginData() {
        when (hierarchyType) {
            1 -> {
                pluginManager?.initPluginData(context, configParams, pluginParams)
            }

            2 -> {
                pluginManager?.initPluginData(context, configParams, pluginParams)
            }

            7 -> {
                pluginManager?.initPluginData(context, configParams, pluginParams)
            }

            3 -> TODO()
            4 -> TODO()
            5 -> TODO()
            6 -> TODO()
            8 -> TODO()
            9 -> TODO()
        }
    }

    /**
     * Types 1 and 7 ask the renderer for view kind 1 and type 2 for kind 2. The parameter shadows
     * the pluginParams field, and the private renderView passes that field.
     */
    fun initViewData(pluginParams: PluginViewParams) {
        when (hierarchyType) {
            1 -> {
                pluginManager?.updatePluginParams(pluginParams)
                mAddToRootView = pluginManager?.createView(context, 1)
                ThemeLog.d(TAG, "initViewData KEYGUARD_BACKGROUND $mAddToRootView")
                val lockInfo = configParams.editThemeItem.getLockPaperInfoByScreenRange(FoldScreenUtils.getCurrentScreenRange())
                val coverWallpaperInfo = lockInfo?.getWallpaperInfo(1)
                val coverCustomConvertInfo=coverWallpaperInfo?.customConvertInfo
                // If the current screen's cover has subtype 8001, the other screen is not checked;
                // otherwise the other screen's cover must have it, or the method returns before
                // any notification.
                if (lockInfo == null || coverWallpaperInfo == null || coverCustomConvertInfo == null
                    || coverCustomConvertInfo.customSubType != 8001) {
                    val screenRange = FoldScreenUtils.getOtherScreenRange()
                    val unlockInfo = configParams.editThemeItem.getLockPaperInfoByScreenRange(screenRange)
                    if (unlockInfo == null) {
                        return
                    }
                    val cydaLioInfo = unlockInfo.getWallpaperInfo(1)
                    if (cydaLioInfo == null) {
                        return
                    }
                    val unlockCustomConvertInfo = cydaLioInfo.customConvertInfo
                    if (unlockCustomConvertInfo == null || unlockCustomConvertInfo.customSubType != 8001) {
                        return
                    }
                }
                // Notifies once here, and getFoldScreenTextDepthInfo may store data and notify a
                // second time.
                noticeLockTextDepthMsg()
                getFoldScreenTextDepthInfo()
            }

            2 -> {
                mAddToRootView = pluginManager?.createView(context, 2)
                ThemeLog.d(TAG, "initViewData KEYGUARD_FOREGROUND $mAddToRootView")
            }

            3 -> TODO()
            4 -> TODO()
            5 -> TODO()
            6 -> TODO()

            7 -> {
                mAddToRootView = pluginManager?.createView(context, 1)
            }

            8 -> TODO()
            9 -> TODO()
        }
    }

    /**
     * Only types 1 and 7 forward lifecycle calls; type 2 does nothing here, as in onPause.
     */
    override fun onResume() {
        when (hierarchyType) {
            1 -> {
                pluginManager?.onResume()
            }

            7 -> {
                pluginManager?.onResume()
            }

            3 -> TODO()
            4 -> TODO()
            5 -> TODO()
            6 -> TODO()
            8 -> TODO()
            9 -> TODO()
        }
    }

    override fun onPause() {
        when (hierarchyType) {
            1 -> {
                pluginManager?.onPause()
            }

            7 -> {
                pluginManager?.onPause()
            }

            3 -> TODO()
            4 -> TODO()
            5 -> TODO()
            6 -> TODO()
            8 -> TODO()
            9 -> TODO()
        }
    }

    /**
     * Afterwards renderer calls are skipped through the safe calls and the handler is null, so no
     * delayed reveal can fire.
     */
    override fun releaseRes() {
        if (pluginManager != null) {
            pluginManager = null
        }
        EventBusHelper.getInstance().unregister(this)
        if (mHandler != null) {
            if (mHandler != null) {
                mHandler!!.removeCallbacksAndMessages(null)
            }
            mHandler = null
        }
    }

    /**
     * Changes only the child's visibility, not whether it is attached.
     */
    fun setChildVisible(visible: Int) {
        ThemeLog.d(TAG, "setChildVisible: hash: ${this.hashCode()} --$hierarchyType -- $visible")
        mAddToRootView?.visibility = visible
    }

    /**
     * Reports the renderWithPicture flag held in pluginParams.
     */
    fun canRenderByPicture(): Boolean {
        return pluginParams.renderWithPicture
    }

    /**
     * ThreadMode.ASYNC delivers KFRenderFinishEventMessage on a background thread, not the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onForeGroundViewVisibleMessage(message: KFRenderFinishEventMessage) {
    }
}
