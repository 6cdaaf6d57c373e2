/*
 * Builds the lock-screen and AOD preview by driving a keyguard plugin through KeyguardBridge, then
 * reports the resulting view group, or null, to a RenderCallback. Construction maps the preview
 * type and calls addPluginView. That method either pushes wallpaper data to the existing keyguard
 * callback, when needReloadKeyguardView says no reload is needed, or initializes the plugin once
 * in intKeyguard and builds the view in addKeyguardView. addKeyguardView may finish in
 * showClockByKeyguard, which posts its work to the UI thread. mClockGroup and mKeyguardCallback
 * are shared by these steps and by the public lifecycle methods that the hosting page calls later.
 */
package com.evmerel.theme.themeEditer.view.preview

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import com.android.systemui.plugins.IEditorCallback
import com.android.systemui.plugins.ThemeEditerKeyguardPlugin
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo
import com.evmerel.theme.themeEditer.eventBusBean.OnActivityResultMessage
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.EditerCallbackHolder
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.BeanJsonUtils
import com.evmerel.theme.utils.CommonUtils2
import keyguardplugin.KeyguardPluginState
import editparams.ThemeConfigParams
import editparams.EditParamsHolder

import org.json.JSONException
import org.json.JSONObject

/**
 * mScale is applied to the created view through setKeyguardViewScale. lastOrientation is only
 * compared with orientation to decide whether showClockByKeyguard runs directly or from a work
 * thread.
 */
class ThemeUnlockPluginView(
    private var context: Context,
    private var contentView: CardView,
    private var previewType: PreviewType,
    configParams: ThemeConfigParams,
    private var screenRange: Int,
    orientation: Int,
    private var lastOrientation: Int,
    canRenderByPicture: Boolean,
    private var mScale: Float,
    callback: RenderCallback?
) {

    /**
     * Holds the view returned by createKeyguardView or createAodView, and getRenderView returns
     * it. It stays null until a plugin creates a view, and in a FULL_AOD preview a plugin version
     * below 1 never assigns it.
     */
    private var mClockGroup: ViewGroup? = null
    /**
     * Fetched in addPluginView from EditerCallbackHolder under key 101, and passed to every
     * KeyguardBridge call. It is null before that fetch and after release; callKeyguardMethod
     * returns early while it is null.
     */
    private var mKeyguardCallback: IEditorCallback? = null

    /**
     * Stays 0 for any preview type not matched in convertToMessagePageType.
     */
    private var messagePageType = 0

    /**
     *日志TAG
     */
    private val TAG = "ThemeUnlockPluginView"

    /**
     * Ensures the setup path sends onResume at most once, whether it runs in addKeyguardView or in
     * showClockByKeyguard. onFragmentResume sends onResume regardless of this flag.
     */
    private var mHasNotifyKeyguardOnResumeInInit = false

    /**
     * 是否需要重新初始化锁屏
     * key为screenRange
     * 注意 重新初始化条件有三个是或的关系，如下：
     *  第一 canRenderByPicture改变
     *  第二 是否是折叠屏
     *  第三 是否是三方解锁风格
     */
    private var mNeedShowClockByKeyguardMap = HashMap<Int, Boolean>()

    /**
     * 触摸事件分发给锁屏
     */
    private val mEditPageTouchEventHandler: ThemeEditerActivity.EditPageTouchEventHandler =
        object : ThemeEditerActivity.EditPageTouchEventHandler {
            // Active only while registered, which onFragmentResume does for LockScreen previews
            // and onFragmentPause undoes; the returned value is whatever
            // KeyguardBridge.handleTouch decides.
            override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
                return KeyguardBridge.handleTouch(mKeyguardCallback, motionEvent)
            }
        }

    /**
     * The preview is built inside the constructor. The callback may therefore fire before
     * construction returns on the synchronous paths, or later from the UI thread.
     */
    init {
        convertToMessagePageType(previewType)
        addPluginView(configParams, screenRange, orientation, canRenderByPicture, callback)
    }

    /**
     * Returns canAddView(null) for a third-party unlock style outside FULL_AOD and when no theme
     * info exists for this screen range. Otherwise the plugin creates the view. When the clock
     * must be shown by the keyguard, showClockByKeyguard reports the view later. Otherwise the
     * view is scaled, the wallpaper hint and onResume are sent, and mClockGroup is reported at
     * once. An exception thrown before any report is only logged, and the callback is then never
     * invoked.
     */
    private fun addKeyguardView(
        configParams: ThemeConfigParams,
        unlockPlugin: ThemeEditerKeyguardPlugin?,
        unlockStyleInfo: ThemeUnlockStyleInfo,
        paperInfo: PaperInfo,
        needShowClockByKeyguard: Boolean,
        screenRange: Int,
        orientation: Int,
        callback: RenderCallback?
    ) {
        // Never assigned, so every report made with it tells the caller that no view was produced.
        val addView: View? = null
        var hasInvokeCallback = false
        try {
            if (unlockStyleInfo.thirdUnlockStyle
                && previewType != PreviewType.FULL_AOD
            ) { //服务预置第三方锁屏风格：只处理全息锁屏
                callback?.canAddView(addView)
                return
            }
            val themeEditInfo = configParams.mEditThemeItem?.getEditThemeInfoByScreenRange(screenRange, orientation)
            if (themeEditInfo == null) {
                callback?.canAddView(addView)
                return
            }

            if (unlockPlugin != null) {
                if (previewType == PreviewType.FULL_AOD) {
                    LogUtils.d(TAG, "addKeyguardView FULL_AOD:${unlockPlugin.version}")
                    // With version 0 or lower, mClockGroup keeps the value it already had, which
                    // is null on a first build.
                    if (unlockPlugin.version >= 1) {
                        mClockGroup = unlockPlugin.createAodView(contentView, screenRange, needShowClockByKeyguard)
                    }
                } else {
                    mClockGroup = unlockPlugin.createKeyguardView(contentView, screenRange, needShowClockByKeyguard)
                }
                LogUtils.d(
                    TAG,
                    "addKeyguardView needShowClockByKeyguard " + needShowClockByKeyguard
                            + ",Unlock_info=" + paperInfo.getSlot(0).wallpaperInfo
                            + ",unlockStyle=" + unlockStyleInfo.unlockStyle
                )
                if (needShowClockByKeyguard) {
                    // A snapshot taken before any thread hop. showClockByKeyguard compares it by
                    // identity with mClockGroup to detect whether a later build replaced the view
                    // before its posted block ran.
                    val tempClockGroup = mClockGroup
                    //默认壁纸时也需要onWallpaperChanged，需要传入壁纸信息
                    val wallpaperInfo = paperInfo.getWallpaperInfoInAllSlot(themeEditInfo.lockFocusStatus)
                    LogUtils.d(TAG, "addKeyguardView lastOrientation $lastOrientation  orientation $orientation")
                    // Calls directly when the orientation differs from the constructor's
                    // lastOrientation, or on a pad whose wallpaper has type 9 and subType 5;
                    // otherwise it starts on a work thread. Example: lastOrientation 0 and
                    // orientation 1 take the direct call. Both routes post the remaining work to
                    // the UI thread.
                    if (lastOrientation != orientation || (CommonUtils2.getInstance().isPad() &&
                                wallpaperInfo.type == 9 && wallpaperInfo.subType == 5)) {
                        showClockByKeyguard(configParams, unlockStyleInfo, paperInfo, themeEditInfo, screenRange, orientation, tempClockGroup, callback)
                    } else {
                        ThemeUtils.runOnWorkThread {
                            showClockByKeyguard(configParams, unlockStyleInfo, paperInfo, themeEditInfo, screenRange, orientation, tempClockGroup, callback)
                        }
                    }
                    // Makes the return below skip the null report, since showClockByKeyguard will
                    // report mClockGroup itself.
                    hasInvokeCallback = true
                } else {
                    setKeyguardViewScale(mClockGroup, mScale)
                    KeyguardBridge.onWallpaperHintChanged(mKeyguardCallback, paperInfo, themeEditInfo)
                    if (!mHasNotifyKeyguardOnResumeInInit) {
                        KeyguardBridge.onResume(mKeyguardCallback)
                        mHasNotifyKeyguardOnResumeInInit = true
                    }
                    // With a null callback the flag stays false, so control falls through to the
                    // block below, which only logs.
                    if (callback != null) {
                        callback.canAddView(mClockGroup)
                        hasInvokeCallback = true
                    }
                }
                if (hasInvokeCallback) {
                    return
                }
            }

            // Reached when there is no plugin, or when there is no callback on the non-clock
            // branch; reports a null view.
            try {
                LogUtils.d(TAG, "addKeyguardView unlockPlugin is null ")
                callback?.canAddView(addView)
            } catch (e: Exception) {
                LogUtils.e(TAG, "addKeyguardView: ", e)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "addKeyguardView: ", e)
        }
    }

    /**
     * A null configParams, or missing paper or theme info for this screen range and orientation,
     * ends with canAddView(null). Otherwise the reload decision chooses between a data-only
     * refresh and a full rebuild.
     */
    private fun addPluginView(
        configParams: ThemeConfigParams?,
        screenRange: Int, orientation: Int,
        canRenderByPicture: Boolean,
        callback: RenderCallback?
    ) {
        var addView: View? = null
        if (configParams == null) {
            callback?.canAddView(addView)
            return
        }
        val paperInfo = configParams.mEditThemeItem?.getLockPaperInfoByScreenRange(screenRange, orientation)
        val themeEditInfo = configParams.mEditThemeItem?.getEditThemeInfoByScreenRange(screenRange, orientation)
        val unlockStyleInfo = configParams.mEditThemeItem.getThemeUnlockInfo()
        if (paperInfo == null || themeEditInfo == null) {
            callback?.canAddView(addView)
            return
        }

        // Refetched on every construction, before the reload decision, so the data-only path also
        // talks to the current callback. A missing entry gives null. needReloadKeyguardView is
        // then consulted, and it also records canRenderByPicture for this screen range.
        mKeyguardCallback =
            EditerCallbackHolder.getInstance(context).editerCallbacks[101] as IEditorCallback?
        if (!needReloadKeyguardView(canRenderByPicture, screenRange, CommonUtils2.getInstance().isFold, unlockStyleInfo.getThirdUnlockStyle())) {
            //渲染静态帧动画  不触发生命周期回调
            KeyguardBridge.onWallpaperHintChanged(mKeyguardCallback, paperInfo, themeEditInfo)
            // Wallpaper change objects are pushed only when not rendering by picture. The
            // condition below reduces to any preview other than FULL_AOD, or FULL_AOD with a
            // third-party unlock style.
            if (!canRenderByPicture) {
                try {
                    val paperInfoStr = JSONObject()
                        .put("wallpaperInfo", BeanJsonUtils.bean2Json(paperInfo.getSlot(0).getWallpaperInfo()))
                        .toString()
                    if ((unlockStyleInfo.getThirdUnlockStyle() && previewType == PreviewType.FULL_AOD) ||
                        previewType != PreviewType.FULL_AOD) {
                        // On a pad the push runs on a work thread, so it may reach the keyguard
                        // after canAddView(null) below has already run.
                        if (CommonUtils2.getInstance().isPad()) {
                            ThemeUtils.runOnWorkThread {
                                KeyguardBridge.onWallpaperChanged(mKeyguardCallback, paperInfoStr,
                                    KeyguardBridge.createKeyguardOnWallpaperChangedObjects(configParams, screenRange, orientation))
                            }
                        } else {
                            KeyguardBridge.onWallpaperChanged(mKeyguardCallback, paperInfoStr,
                                KeyguardBridge.createKeyguardOnWallpaperChangedObjects(configParams, screenRange, orientation))
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "renderUnlockKeyguard: onWallpaperChanged exception ", e)
                }
            }
            // The data-only path always reports null, even though the keyguard callback has just
            // been updated.
            callback?.canAddView(addView)
            return
        }

        // Has no effect once KeyguardPluginState records initialization, so only the first rebuild
        // initializes the plugin.
        intKeyguard(configParams.mUnlockPlugin, unlockStyleInfo, configParams.mPageType)
        LogUtils.d(TAG, "initWallpaperView mConfigParams.mUnlockPlugin=" + configParams.mUnlockPlugin)
        LogUtils.d(TAG, "initWallpaperView mUnlockStyleInfo=" + unlockStyleInfo)
        // needShowClockByKeyguard is the inverse of canRenderByPicture, so picture rendering takes
        // the immediate non-clock branch.
        addKeyguardView(configParams, configParams.mUnlockPlugin, unlockStyleInfo, paperInfo, !canRenderByPicture, screenRange, orientation, callback)
    }

    private fun convertToMessagePageType(previewType: PreviewType) {
        when (previewType) {
            PreviewType.LockScreen -> messagePageType = 5
            PreviewType.DESKTOP -> messagePageType = 3
            PreviewType.AOD -> messagePageType = 7
            PreviewType.FULL_AOD -> messagePageType = 9
            else -> {}
        }
    }

    /**
     * Runs once per KeyguardPluginState instance. The page type is remapped using the global
     * EditParamsHolder.sConfigParams, not the configParams given to this view. The screen range
     * comes from the field: 1001 passes 1001, and any other value passes 1002.
     */
    private fun intKeyguard(
        unlockPlugin: ThemeEditerKeyguardPlugin?,
        unlockStyleInfo: ThemeUnlockStyleInfo,
        pageType: Int
    ) {
        if (unlockPlugin != null && !KeyguardPluginState.getInstance(context).hasInitKeyguardPlugin()) {
            var realPageType = pageType
            val themeEditerSession = EditParamsHolder.sConfigParams
            if (themeEditerSession != null && themeEditerSession.mEditThemeItem != null) {
                val editItemInfo: EditItemInfo? = themeEditerSession.mEditThemeItem.editItemInfo
                // ZalviDor templates remap the page type: 1→6, 2→5, any other value→4. Other
                // templates pass pageType unchanged.
                if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
                    if (pageType == 1) {
                        realPageType = 6
                    } else if (pageType == 2) {
                        realPageType = 5
                    } else {
                        realPageType = 4
                    }
                }
            }
            try {
                if (screenRange == 1001) {
                    unlockPlugin.initKeyguard(1001, unlockStyleInfo.unlock_infoJson, unlockStyleInfo.unlockStyle, realPageType)
                } else {
                    unlockPlugin.initKeyguard(1002, unlockStyleInfo.unlock_infoJson, unlockStyleInfo.unlockStyle, realPageType)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "intKeyguard: exception ", e)
            }
            // Set even when initKeyguard threw, so a failed initialization is not retried.
            KeyguardPluginState.getInstance(context).setHasInitKeyguardPlugin(true)
        }
    }

    /**
     * The first call for a screen range records canRenderByPicture and returns true. Later calls
     * return true, updating the stored value, if the value changed, on a foldable device, or for a
     * third-party unlock style; otherwise they return false. Example: range 1001 with true, then
     * true, then false gives true, false, true.
     */
    private fun needReloadKeyguardView(canRenderByPicture: Boolean, screenRange: Int, isFoldAble: Boolean, isThirdUnlockStyle: Boolean): Boolean {
        LogUtils.d(TAG, "needReloadKeyguardView canRenderByPicture: $canRenderByPicture ,screenRange: $screenRange" +
                        " ,isFoldAble: $isFoldAble ,isThirdUnlockStyle: $isThirdUnlockStyle" +
                        ",mNeedShowClockByKeyguardMap: $mNeedShowClockByKeyguardMap")
        if (mNeedShowClockByKeyguardMap.containsKey(screenRange)) {
            if ((mNeedShowClockByKeyguardMap[screenRange] != canRenderByPicture) || isFoldAble || isThirdUnlockStyle) {
                mNeedShowClockByKeyguardMap[screenRange] = canRenderByPicture
                return true
            }
            return false
        } else {
            mNeedShowClockByKeyguardMap[screenRange] = canRenderByPicture
        }
        return true
    }

    /**
     * 设置锁屏视图的缩放与中心点
     */
    private fun setKeyguardViewScale(view: ViewGroup?, scale: Float) {
        if (view != null) {
            view.scaleX = scale
            view.scaleY = scale
            view.pivotX = scale
            view.pivotY = scale
        }
    }

    /**
     * Everything runs inside a block posted to the UI thread, which always ends by reporting the
     * current mClockGroup, whether or not the refresh steps ran.
     */
    private fun showClockByKeyguard(
        configParams: ThemeConfigParams,
        unlockStyleInfo: ThemeUnlockStyleInfo,
        paperInfo: PaperInfo,
        themeInfo: EditThemeInfo,
        screenRange: Int,
        orientation: Int,
        tempClockGroup: View?,
        callback: RenderCallback?
    ) {
        try {
            ThemeUtils.runOnUiThread {
                LogUtils.d(TAG, "showClockByKeyguard()")
                // Same filter as the data-only path in addPluginView: any preview other than
                // FULL_AOD, or FULL_AOD with a third-party unlock style.
                if ((unlockStyleInfo.thirdUnlockStyle && previewType == PreviewType.FULL_AOD)
                        || (previewType != PreviewType.FULL_AOD)) {
                    val wallpaperInfo = paperInfo.getWallpaperInfoInAllSlot(themeInfo.lockFocusStatus)
                    // On a pad, unless the subType is 5, the wallpaper objects are built and sent
                    // from a work thread, so they may arrive after canAddView below.
                    if (CommonUtils2.getInstance().isPad() && wallpaperInfo.subType != 5) {
                        ThemeUtils.runOnWorkThread {
                            val allInfo = KeyguardBridge.createKeyguardOnWallpaperChangedObjects(configParams, screenRange, orientation)
                            val paperInfoStr = JSONObject()
                                .put("wallpaperInfo", BeanJsonUtils.bean2Json(paperInfo.getSlot(0).wallpaperInfo))
                                .toString()
                            KeyguardBridge.onWallpaperChanged(mKeyguardCallback, paperInfoStr, allInfo)
                        }
                    } else {
                        val allInfo = KeyguardBridge.createKeyguardOnWallpaperChangedObjects(configParams, screenRange, orientation)
                        val paperInfoStr = JSONObject()
                            .put("wallpaperInfo", BeanJsonUtils.bean2Json(paperInfo.getSlot(0).wallpaperInfo))
                            .toString()
                        KeyguardBridge.onWallpaperChanged(mKeyguardCallback, paperInfoStr, allInfo)
                    }
                }
                // If a newer build has replaced mClockGroup since the snapshot, scaling, the hint
                // and onResume are skipped, yet the newer view is still reported below.
                if (mClockGroup != null && tempClockGroup === mClockGroup) {
                    setKeyguardViewScale(mClockGroup, mScale)
                    KeyguardBridge.onWallpaperHintChanged(mKeyguardCallback, paperInfo, themeInfo)
                    if (!mHasNotifyKeyguardOnResumeInInit) {
                        KeyguardBridge.onResume(mKeyguardCallback)
                        mHasNotifyKeyguardOnResumeInInit = true
                    }
                } else { //不需要刷新
                    LogUtils.i(TAG, "run add mClockGroup, but tempClockGroup not equals mClockGroup")
                }
                callback?.canAddView(mClockGroup)
                LogUtils.d(TAG, "showClockByKeyguard() end")
            }
        } catch (e: JSONException) {
            LogUtils.e(TAG, "addKeyguardView json exception: ", e)
        }
    }

    /**
     * Forwards an activity result to the keyguard as an onActivityResult call under id 101, with
     * the request code, result code and data in that order.
     */
    fun callKeyguardMethod(message: OnActivityResultMessage) {
        if (mKeyguardCallback == null) {
            return
        }
        mKeyguardCallback?.callMethod(
            101, "onActivityResult", "", arrayOf<Any?>(
                message.getRequestCode(),
                message.getResultCode(),
                message.getData()
            )
        )
    }

    /**
     * 获取主题更换值
     */
    fun getApplyData(): String {
        // Delegates with the current callback, which is null before addPluginView or after
        // release.
        return KeyguardBridge.getApplyData(mKeyguardCallback)
    }

    /**
     * Null until a plugin has created a view. It is not cleared by release.
     */
    fun getRenderView(): ViewGroup? {
        LogUtils.d(TAG, "getRenderView: $mClockGroup")
        return mClockGroup
    }

    /**
     * page 执行 onPause()
     *
     */
    fun onFragmentPause(context: Context?) {
        // Pause reaches the keyguard for every preview type; only LockScreen previews also drop
        // the touch handler.
        KeyguardBridge.onPause(mKeyguardCallback)
        if (context is ThemeEditerActivity) {
            if (previewType == PreviewType.LockScreen) {//仅锁屏预览需要监听触摸
                (context as ThemeEditerActivity)
                    .unregisterTouchEventHandler(mEditPageTouchEventHandler)
            }
        }
    }

    /**
     * page 执行 onResume()
     *
     */
    fun onFragmentResume(context: Context?) {
        KeyguardBridge.onResume(mKeyguardCallback)
        if (context is ThemeEditerActivity) {
            if (previewType == PreviewType.LockScreen) {
                (context as ThemeEditerActivity)
                    .registerTouchEventHandler(mEditPageTouchEventHandler)
            }
        }
    }

    fun onWallpaperHintChanged(lockPaperInfo: PaperInfo, themeInfo: EditThemeInfo?) {
        KeyguardBridge.onWallpaperHintChanged(mKeyguardCallback, lockPaperInfo, themeInfo)
    }

    /**
     * 释放资源
     *
     */
    fun release() {
        // Drops only the keyguard callback. mClockGroup is kept, and later KeyguardBridge calls
        // receive null.
        mKeyguardCallback = null
    }
}
