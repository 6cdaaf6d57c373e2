/*
 * Shows a wallpaper preview for one preview type (lock screen, desktop, AOD or full AOD) by
 * turning the shared editor state into render JSON and handing it to a shared VAGSurfaceMgr.
 * Construction fixes the preview type, maps it to an integer page type and registers this view
 * with the manager under that page type. renderPictureWallpaper is the public entry;
 * renderSurfaceView picks the branch for the preview type and, for desktop, the follow status.
 * Most branches keep a snapshot of the last PaperInfo rendered, per screen key, and reload only
 * when the render checker reports a change. When a wallpaper can use the wallpaper plugin,
 * pluginWallpaperLayerCallbacks adds layer callbacks, cached per preview type.
 */
package com.evmerel.theme.themeEditer.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.systemui.plugins.ICustomWallpaperPlugin
import com.android.systemui.plugins.IEditorInterface
import com.android.systemui.plugins.IVAGLayerCallback
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.ThemeEditerLoaderConfig
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.AodFeatureUtils
import com.evmerel.theme.themeEditer.utils.FollowStateNotifier
import com.evmerel.theme.themeEditer.utils.LvCustomInfoUtils
import com.evmerel.theme.themeEditer.utils.ThemeEditerInterfaceManager
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.vivo.themeprocess.plugins.VAGSurfaceMgr
import com.vivo.themeprocess.vag.VAGSurfaceView
import themerender.WallpaperPluginChecker
import themerender.RenderInfoProvider
import wallpaperplugin.WallpaperPluginHolder
import foldscreen.FoldScreenUtils
import org.json.JSONObject
import transform.TransformController

/**
 * The primary constructor is private, so instances come only from the (Context, PreviewType)
 * constructor, which sets the preview type and page type before anything uses them.
 */
class ThemePictureSurfaceView private constructor(context: Context, attrs: AttributeSet?) : VAGSurfaceView(
    context, attrs
) {

    /**
     * Receives a notice just before a lock-screen or full-AOD wallpaper is loaded by bitmap
     * (loadType 2); no other branch calls it.
     */
    interface onPictureRenderListener {
        fun loadThemeStart(wallpaperInfo: ThemeWallpaperInfo)
    }

    private val TAG = "ThemeVAGSurfaceView"

    /**
     * Integer page code sent to the surface manager, the transform controller and the plugin: 5
     * lock screen, 3 desktop, 7 AOD, 9 full AOD, and it stays 0 for any other preview type.
     */
    private var messagePageType = 0

    /**
     * Assigned only in the secondary constructor, so it is fixed for the life of the view, and it
     * selects the branch of renderSurfaceView.
     */
    private var preViewType: PreviewType = PreviewType.LockScreen

    /**
     * Shared manager from ThemeEditerInterfaceManager; null until initVAGSurfaceMgr obtains one,
     * so every use goes through ?. and the load calls quietly do nothing while it is null.
     */
    private var mVagSurfaceMgr: VAGSurfaceMgr? = null

    /**
     * Last lock PaperInfo rendered for desktop follow status 1 or 4, keyed by the screen key built
     * in renderSurfaceView; compared with the current paper to decide whether to reload.
     */
    private val mLastdDeskpaper = mutableMapOf<Int, PaperInfo>()
    /**
     * Last desktop PaperInfo rendered for follow status 2, kept apart from the follow snapshots so
     * the two checks never compare against each other's data.
     */
    private val mLastdChangedDeskpaper = mutableMapOf<Int, PaperInfo>()

    /**
     * Last lock PaperInfo rendered for the AOD preview, keyed the same way as the desktop
     * snapshots.
     */
    private val mLastdAodpaper = mutableMapOf<Int, PaperInfo>()
    /**
     * Plugin layer callbacks cached by preview type. preViewType never changes after construction,
     * so in practice this map only holds an entry under this view's own type.
     */
    private val mWallpaperPluginCallback: MutableMap<PreviewType, ArrayList<IVAGLayerCallback>> = LinkedHashMap()

    /**
     * True forces pluginWallpaperLayerCallbacks to ask the plugin again instead of reusing the
     * cache; renderPictureWallpaper overwrites it from ViewProprty.needNewPlugin before each
     * render. It starts true so the first render builds callbacks.
     */
    private var mPluginWallpaperNeedNewPlugin = true

    /**
     * Stays null if the private constructor were used alone; renderSurfaceView returns early while
     * it is null.
     */
    private var context: Context? = null

    /**
     * Receives touch events forwarded by setThemeOnTouchListener when pinch editing is on.
     */
    private var mTransformController: TransformController? = null

    /**
     * The order matters: the page type must be set before TransformController is built and before
     * initVAGSurfaceMgr registers with the manager, because both read messagePageType.
     */
    constructor(context: Context, preViewType: PreviewType): this(context, null) {
        this.context = context
        this.preViewType = preViewType
        convertToMessagePageType(this.preViewType)
        // Reuses the editor interface stored under key 103 if one is there, and registers a
        // picture interface from the current loader state only when that lookup yields null.
        val pictureEditerInterface = ThemeEditerInterfaceManager.getInstance(context).editerInterfaces[103] as IEditorInterface?
                ?: ThemeEditerInterfaceManager.getInstance(context).registerPictureInterface(ThemeEditerLoaderConfig.state)
        mTransformController = TransformController(pictureEditerInterface, messagePageType, false)
        initVAGSurfaceMgr()
    }

    /**
     * Writes messagePageType as a side effect; types not listed leave it at its current value,
     * which is 0 when called from the constructor.
     */
    private fun convertToMessagePageType(preViewType: PreviewType) {
        when (preViewType) {
            PreviewType.LockScreen -> {
                messagePageType = 5
            }
            PreviewType.DESKTOP -> {
                messagePageType = 3
            }
            PreviewType.AOD -> {
                messagePageType = 7
            }
            PreviewType.FULL_AOD -> {
                messagePageType = 9
            }
            else -> {
            }
        }
    }

    /**
     * Registers this view with the manager at most once, since the call is skipped once
     * mVagSurfaceMgr is set. renderSurfaceView calls it again so that a manager missing at
     * construction is picked up on a later render.
     */
    private fun initVAGSurfaceMgr() {
        if (mVagSurfaceMgr == null) {
            mVagSurfaceMgr = ThemeEditerInterfaceManager.getInstance(context).vagSurfaceMgr
            // Registers with this view's page type and the fixed layer value 1001, the same value
            // later passed to the plugin's loadCustomAndGetLayerCallback.
            mVagSurfaceMgr?.addLst(
                this, messagePageType,
                1001
            )
        }
    }

    /**
     * Returns the plugin layer callbacks for the current preview type. It reuses the cached list
     * unless none is cached or mPluginWallpaperNeedNewPlugin is true; otherwise it builds the
     * custom-info string, may restore the wallpaper's innerId, and asks the plugin for a new list.
     * It returns null when the loader state has no edit item, when a full-AOD page meets a plugin
     * older than version 1, or when the plugin returns no callbacks. A null or empty result is not
     * cached, so the next call asks again. editThemeInfo, wallpaperInfo and customWallpaperPlugin
     * are unwrapped with !!, so callers must pass non-null values.
     */
    private fun pluginWallpaperLayerCallbacks(customWallpaperPlugin: ICustomWallpaperPlugin?, paperInfo: PaperInfo,
                                              wallpaperInfo: ThemeWallpaperInfo?, editThemeInfo: EditThemeInfo?): ArrayList<IVAGLayerCallback>? {
        if (mWallpaperPluginCallback?.get(preViewType) == null || mPluginWallpaperNeedNewPlugin) {
            val mState: ThemeEditerLoaderConfig.LoaderState = ThemeEditerLoaderConfig.state
            if (mState.editthemeitem == null) {
                return null
            }
            val editThemeType: Int = mState.editthemetype
            var editThemeData: String? = null
            // editThemeData stays null when no EditThemeInfo is given and is passed to the plugin
            // that way.
            if (editThemeInfo != null) {
                editThemeData = editThemeInfo.toJson()
                LogUtils.d(TAG, "pluginWallpaperLayerCallbacks editThemeInfo $editThemeData")
            }
            // Fills in component 0's lvCustomInfo only when it is empty, so a value already stored
            // is never overwritten; the new value is written back into the caller's PaperInfo.
            if (TextUtils.isEmpty(paperInfo.getWallpaperEditerComp(0).lvCustomInfo)) {
                paperInfo.getWallpaperEditerComp(0).lvCustomInfo = LvCustomInfoUtils.initCustomLv(wallpaperInfo, preViewType, editThemeType)
            }
            var customInfo: String? = paperInfo.getWallpaperEditerComp(0).lvCustomInfo
            // Desktop follow modes 3 and 4 take custom info from component 2 instead of component
            // 0, and component 2 is filled the same lazy way.
            if (editThemeInfo!!.isDesktopFollow == 3
                || editThemeInfo.isDesktopFollow == 4) {
                if (TextUtils.isEmpty(paperInfo.getWallpaperEditerComp(2).lvCustomInfo)) {
                    paperInfo.getWallpaperEditerComp(2).lvCustomInfo = LvCustomInfoUtils.initCustomLv(wallpaperInfo, preViewType, editThemeType)
                }
                customInfo = paperInfo.getWallpaperEditerComp(2).lvCustomInfo
            }
            // The innerId is treated as unusable when it is 0 or below, or when the wallpaper is
            // not an inner resource and its innerId, as text, equals resId. Example: innerId 0 and
            // customInfo {"innerId":12} sets innerId to 12 before serialization. A stored value of
            // 0 or below is ignored, and customInfo must parse as a JSON object because
            // JSONObject's constructor throws otherwise.
            if (wallpaperInfo!!.id.innerId <= 0 || (!wallpaperInfo.isInnerRes
                            && wallpaperInfo.id.innerId.toString() + "" == wallpaperInfo.id.resId)) {
                val customInfoJson = JSONObject(customInfo)
                if (customInfoJson.has("innerId")) {
                    val oldInnerId = customInfoJson.getInt("innerId")
                    LogUtils.d(
                        TAG,
                        "pluginWallpaperLayerCallbacks  " + wallpaperInfo.id.innerId + " oldId= " + oldInnerId
                    )
                    if (oldInnerId > 0) {
                        wallpaperInfo.id.innerId = oldInnerId
                    }
                }
            }
            // Serialized after the possible innerId change, so the plugin receives the restored
            // id; the change also stays on the caller's ThemeWallpaperInfo.
            val wallpaperStr: String? = GsonUtil.bean2Json(wallpaperInfo)
            LogUtils.d(TAG, "pluginWallpaperLayerCallbacks  " + messagePageType + " , wallpaperStr " + wallpaperStr + " paperInfo.lvCustomInfo =" + customInfo + " ")
            // Page type 9 is full AOD; plugins below version 1 get no callbacks there, and nothing
            // is cached.
            if (messagePageType == 9
                    && customWallpaperPlugin!!.version < 1) {
                LogUtils.d(TAG, "pluginWallpaperLayerCallbacks wallpaper not support aod, " + customWallpaperPlugin.version)
                return null
            }
            LogUtils.d(
                TAG,
                "pluginWallpaperLayerCallbacks  " + messagePageType + " , wallpaperStr " + wallpaperStr + " paperInfo.lvCustomInfo =" + customInfo + " "
            )
            val customWallpaperPluginCallback = customWallpaperPlugin!!.loadCustomAndGetLayerCallback(
                messagePageType, 1001, wallpaperStr, customInfo, editThemeData, editThemeType)
            // Only a non-empty list is cached and returned. The log line reads element 0, which is
            // why it stays inside the size check.
            if (customWallpaperPluginCallback != null
                    && customWallpaperPluginCallback.size > 0) {
                LogUtils.d(TAG, "pluginWallpaperLayerCallbacks callbacks  layId " + customWallpaperPluginCallback[0]!!.layerId)
                mWallpaperPluginCallback.put(preViewType, customWallpaperPluginCallback)
                return customWallpaperPluginCallback
            }
        } else {
            // Cache hit: a cached list exists and no new plugin is requested.
            LogUtils.d(TAG, "pluginWallpaperLayerCallbacks: ")
            return mWallpaperPluginCallback[preViewType]
        }
        return null
    }

    /**
     * Renders one preview from the loader state. It returns early when the context, the state or
     * its edit item is missing. Each branch builds a render JSON whose "loadType" picks bitmap
     * loading (2) or template loading (any other value, including 0 when optInt finds no key), and
     * whose "data" object is passed as a string to the surface manager together with any plugin
     * callbacks. The desktop follow and change branches and the AOD branch reload only when the
     * checker reports a change. When it reports none, they notify FollowStateNotifier instead.
     */
    private fun renderSurfaceView(mState: ThemeEditerLoaderConfig.LoaderState?, viewProperty: EditThemeRenderData.ViewProprty,
                                  followStatus: Int, renderSecene: Int, screenRange: Int, screenOrientation: Int,
                                  listener: onPictureRenderListener?) {
        if (context == null
                || mState == null
                || mState.editthemeitem == null) {
            return
        }
        initVAGSurfaceMgr()
        val editThemeInfo: EditThemeInfo? = mState.editthemeitem.getEditThemeInfoByScreenRange(screenRange, screenOrientation)
        // The key for the snapshot maps. On a pad it adds orientation to range, so range 1 and
        // orientation 2 give key 3, the same key as range 3 with orientation 0; other devices use
        // range alone.
        var lastDeskHashCode = if (CommonUtils2.getInstance().isPad) screenRange + screenOrientation else screenRange
        // Assigned by each rendering branch but never read after this method.
        var renderInfo: JSONObject? = null
        when (preViewType) {
            PreviewType.LockScreen, PreviewType.FULL_AOD -> {
                val paperInfo: PaperInfo? = mState.editthemeitem.getLockPaperInfoByScreenRange(screenRange, screenOrientation)
                // Lock focus status 1 selects wallpaper slot 2; any other status, or a null
                // EditThemeInfo, selects slot 0.
                val wallpaperInfo: ThemeWallpaperInfo? = if (editThemeInfo?.lockFocusStatus == 1)
                    paperInfo?.getWallpaperInfo(2)
                else paperInfo?.getWallpaperInfo(0)
                if (editThemeInfo == null
                        || paperInfo == null
                        || wallpaperInfo == null) {
                    LogUtils.e(
                        TAG,
                        "render LockScreen error: editThemeInfo = $editThemeInfo, paperInfo = $paperInfo, wallpaperInfo = $wallpaperInfo"
                    )
                    return
                }
                renderInfo = RenderInfoProvider.getUnlockInfoRenderByPicture(
                    renderSecene,
                    preViewType,
                    screenRange,
                    screenOrientation,
                    editThemeInfo,
                    paperInfo,
                    wallpaperInfo,
                    mState,
                    viewProperty
                )
                LogUtils.d(TAG, "unlockByPictureJb = $renderInfo")
                val loadType: Int = renderInfo.optInt("loadType")
                val surfaceData = renderInfo.optJSONObject("data")
                var customWallpaperPluginCallbacks : ArrayList<IVAGLayerCallback>? = null
                // Plugin callbacks are requested only when the checker accepts this wallpaper and
                // a plugin is loaded; otherwise the load calls get null callbacks.
                if (WallpaperPluginChecker.getWallpaperCanPlugin(wallpaperInfo)
                        && WallpaperPluginHolder.getInstance(context).wallpaperPlugin != null) {
                    val customWallpaperPlugin = WallpaperPluginHolder.getInstance(context).wallpaperPlugin
                    customWallpaperPluginCallbacks = pluginWallpaperLayerCallbacks(customWallpaperPlugin,
                        paperInfo, wallpaperInfo, editThemeInfo)
                    LogUtils.d(TAG, "renderWallpaper lock pluginWallpaperLayerCallbacks=$customWallpaperPluginCallbacks ")
                }
                // Only this lock and full-AOD path notifies the listener, and only for bitmap
                // loading; template loading starts without a notice.
                if (loadType == 2) {
                    listener?.loadThemeStart(wallpaperInfo)
                    mVagSurfaceMgr?.loadThemeByBitmap(surfaceData.toString(), customWallpaperPluginCallbacks)
                } else {
                    mVagSurfaceMgr?.loadThemeByTemplate(surfaceData.toString(), customWallpaperPluginCallbacks)
                }
            }
            PreviewType.DESKTOP -> {
                // Desktop follow status: 1 and 4 render the desktop from the lock paper, 3 renders
                // from the desktop paper's slot 2 with no change check, 2 renders from the desktop
                // paper's slot 1, and any other value does nothing.
                when (followStatus) {
                    1 -> {
                        val paperInfoFollow: PaperInfo? = mState.editthemeitem?.getLockPaperInfoByScreenRange(screenRange, screenOrientation)
                        val wallpaperInfoFollow: ThemeWallpaperInfo? = paperInfoFollow?.getWallpaperInfo(0)
                        val lastdPaperInfoFollow: PaperInfo? = mLastdDeskpaper?.get(lastDeskHashCode.toInt())
                        // Compares the current lock paper with the snapshot for this screen key;
                        // with no snapshot yet, the outcome is whatever needReLoadByFollowStatus
                        // returns for null.
                        if (WallpaperPluginChecker.needReLoadByFollowStatus(
                                mState.editthemeitem?.getLockPaperInfoByScreenRange(screenRange, screenOrientation),
                            lastdPaperInfoFollow)) {
                            if (editThemeInfo == null || paperInfoFollow == null) {
                                LogUtils.e(
                                    TAG,
                                    "render DESKTOP follow error: editThemeInfo = " + editThemeInfo + ", paperInfo = " + paperInfoFollow
                                )
                            } else {
                                renderInfo = RenderInfoProvider.getDeskFollowInfo(
                                    0, screenRange, screenOrientation,
                                    editThemeInfo, mState, viewProperty
                                )
                                val loadType: Int = renderInfo.optInt("loadType")
                                val surfaceData = renderInfo.optJSONObject("data")
                                LogUtils.d(TAG, "deskFollowInfo = $renderInfo")
                                var customWallpaperPluginCallbacks : ArrayList<IVAGLayerCallback>? = null
                                // The plugin check uses slot 0 of the lock paper, while the render
                                // JSON comes from getDeskFollowInfo with scene 0.
                                if (WallpaperPluginChecker.getWallpaperCanPlugin(wallpaperInfoFollow)
                                    && WallpaperPluginHolder.getInstance(context).wallpaperPlugin != null) {
                                    val customWallpaperPlugin = WallpaperPluginHolder.getInstance(context).wallpaperPlugin
                                    customWallpaperPluginCallbacks = pluginWallpaperLayerCallbacks(customWallpaperPlugin,
                                        paperInfoFollow, wallpaperInfoFollow, editThemeInfo)
                                    LogUtils.d(TAG, "renderWallpaper lock pluginWallpaperLayerCallbacks=$customWallpaperPluginCallbacks ")
                                }
                                if (loadType == 2) {
                                    mVagSurfaceMgr?.loadThemeByBitmap(surfaceData.toString(), customWallpaperPluginCallbacks)
                                } else {
                                    mVagSurfaceMgr?.loadThemeByTemplate(surfaceData.toString(), customWallpaperPluginCallbacks)
                                }
                            }
                            // The snapshot is stored whenever the lock paper exists, even if
                            // editThemeInfo was null and nothing rendered, so the next call
                            // compares against this paper.
                            paperInfoFollow?.clone()?.let {
                                mLastdDeskpaper?.put(
                                    lastDeskHashCode,
                                    it
                                )
                            }
                        } else {
                            // No reload is needed, so only the follow state is reported. The flag
                            // is true only when isDesktopFollow is 0, and false when editThemeInfo
                            // is null.
                            FollowStateNotifier.doFollowStateChanged(
                                ThemeEditerInterfaceManager.getInstance(context).editerInterfaces[103] as IEditorInterface?,
                                editThemeInfo != null && editThemeInfo.isDesktopFollow == 0,
                                messagePageType
                            )
                        }
                    }
                    // Same steps as follow status 1: lock paper slot 0, the same snapshot map and
                    // the same key, so statuses 1 and 4 share snapshots.
                    4 -> {
                        val paperInfo: PaperInfo? = mState.editthemeitem?.getLockPaperInfoByScreenRange(screenRange, screenOrientation)
                        val wallpaperInfo: ThemeWallpaperInfo? = paperInfo?.getWallpaperInfo(0)
                        val lastdPaperInfo: PaperInfo? = mLastdDeskpaper?.get(lastDeskHashCode.toInt())
                        if (WallpaperPluginChecker.needReLoadByFollowStatus(
                                mState.editthemeitem?.getLockPaperInfoByScreenRange(screenRange, screenOrientation),
                                lastdPaperInfo)) {
                            if (editThemeInfo == null || paperInfo == null) {
                                LogUtils.e(
                                    TAG,
                                    "render DESKTOP follow error: editThemeInfo = " + editThemeInfo + ", paperInfo = " + paperInfo
                                )
                            } else {
                                renderInfo = RenderInfoProvider.getDeskFollowInfo(
                                    0,
                                    screenRange,
                                    screenOrientation,
                                    editThemeInfo,
                                    mState,
                                    viewProperty
                                )
                                val loadType: Int = renderInfo.optInt("loadType")
                                val surfaceData = renderInfo.optJSONObject("data")
                                LogUtils.d(TAG, "deskFollowInfo = $renderInfo")
                                var customWallpaperPluginCallbacks : ArrayList<IVAGLayerCallback>? = null
                                if (WallpaperPluginChecker.getWallpaperCanPlugin(wallpaperInfo)
                                    && WallpaperPluginHolder.getInstance(context).wallpaperPlugin != null) {
                                    val customWallpaperPlugin = WallpaperPluginHolder.getInstance(context).wallpaperPlugin
                                    customWallpaperPluginCallbacks = pluginWallpaperLayerCallbacks(customWallpaperPlugin,
                                        paperInfo, wallpaperInfo, editThemeInfo)
                                    LogUtils.d(TAG, "renderWallpaper lock pluginWallpaperLayerCallbacks=$customWallpaperPluginCallbacks ")
                                }
                                if (loadType == 2) {
                                    mVagSurfaceMgr?.loadThemeByBitmap(surfaceData.toString(), customWallpaperPluginCallbacks)
                                } else {
                                    mVagSurfaceMgr?.loadThemeByTemplate(surfaceData.toString(), customWallpaperPluginCallbacks)
                                }
                            }
                            // Stored under the same key as status 1, so switching between statuses
                            // 1 and 4 compares against the other's last paper.
                            paperInfo?.clone()?.let {
                                mLastdDeskpaper?.put(
                                    lastDeskHashCode,
                                    it
                                )
                            }
                        } else {
                            FollowStateNotifier.doFollowStateChanged(
                                ThemeEditerInterfaceManager.getInstance(context).editerInterfaces[103] as IEditorInterface?,
                                editThemeInfo != null && editThemeInfo.isDesktopFollow == 0,
                                messagePageType
                            )
                        }
                    }
                    // Renders the desktop paper every time, with no snapshot or change check. A
                    // missing EditThemeInfo or paper ends the whole method after logging.
                    3 -> {
                        val paperInfo: PaperInfo? = mState.editthemeitem.getDeskPaperInfoByScreenRange(screenRange, screenOrientation)
                        val wallpaperInfo: ThemeWallpaperInfo? = paperInfo?.getWallpaperInfo(2)
                        if (editThemeInfo == null || paperInfo == null) {
                            LogUtils.e(
                                TAG,
                                "render DESKTOP out error: editThemeInfo = " + editThemeInfo + ", paperInfo = " + paperInfo
                            )
                            return
                        }
                        renderInfo = RenderInfoProvider.getDeskOutInfo(
                            0,
                            screenRange,
                            screenOrientation,
                            editThemeInfo,
                            mState
                        )
                        val loadType: Int = renderInfo.optInt("loadType")
                        val surfaceDataDesktopOut = renderInfo.optJSONObject("data")
                        LogUtils.d(TAG, "deskOutInfo = $renderInfo")
                        var customWallpaperPluginCallbacks : ArrayList<IVAGLayerCallback>? = null
                        // Slot 2 may be null, so it is checked here before the plugin checker sees
                        // it; a null slot loads without callbacks.
                        if (wallpaperInfo != null
                            && WallpaperPluginChecker.getWallpaperCanPlugin(wallpaperInfo)
                            && WallpaperPluginHolder.getInstance(context).wallpaperPlugin != null) {
                            val customWallpaperPlugin = WallpaperPluginHolder.getInstance(context).wallpaperPlugin
                            customWallpaperPluginCallbacks = pluginWallpaperLayerCallbacks(customWallpaperPlugin,
                                paperInfo, wallpaperInfo, editThemeInfo)
                            LogUtils.d(TAG, "renderWallpaper out desk pluginWallpaperLayerCallbacks=$customWallpaperPluginCallbacks ")
                        }
                        if (loadType == 2) {
                            mVagSurfaceMgr?.loadThemeByBitmap(surfaceDataDesktopOut.toString(), customWallpaperPluginCallbacks)
                        } else {
                            mVagSurfaceMgr?.loadThemeByTemplate(surfaceDataDesktopOut.toString(), customWallpaperPluginCallbacks)
                        }
                    }
                    2 -> {
                        // Uses its own snapshot map, separate from the follow snapshots.
                        val lastdPaperInfoChanged: PaperInfo? = mLastdChangedDeskpaper?.get(lastDeskHashCode.toInt())
                        val paperInfoChanged: PaperInfo? = mState.editthemeitem?.getDeskPaperInfoByScreenRange(screenRange, screenOrientation)
                        val wallpaperInfoChanged: ThemeWallpaperInfo? = paperInfoChanged?.getWallpaperInfo(1)
                        // The change check reads the edit item from the global
                        // ThemeEditerLoaderConfig.state rather than from the mState parameter, so
                        // the two must refer to the same state for the check to match what is
                        // rendered.
                        if (WallpaperPluginChecker.needReLoadByChangeStatus(ThemeEditerLoaderConfig.state.editthemeitem, lastdPaperInfoChanged)) {
                            if (editThemeInfo == null || paperInfoChanged == null) {
                                LogUtils.e(
                                    TAG,
                                    "render DESKTOP change error: editThemeInfo = " + editThemeInfo + ", paperInfo = " +
                                            paperInfoChanged
                                )
                            } else {
                                renderInfo = RenderInfoProvider.getDeskChangeInfo(0, screenRange, screenOrientation,
                                    editThemeInfo, mState)
                                val loadType: Int = renderInfo.optInt("loadType")
                                val surfaceData = renderInfo.optJSONObject("data")
                                LogUtils.d(TAG, "deskChangeInfo = $renderInfo")
                                var customWallpaperPluginCallbacks : ArrayList<IVAGLayerCallback>? = null
                                // Plugin callbacks come from the desktop paper's slot 1; a null
                                // slot loads without callbacks.
                                if (wallpaperInfoChanged != null
                                    && WallpaperPluginChecker.getWallpaperCanPlugin(wallpaperInfoChanged)
                                    && WallpaperPluginHolder.getInstance(context).wallpaperPlugin != null) {
                                    val customWallpaperPlugin = WallpaperPluginHolder.getInstance(context).wallpaperPlugin
                                    customWallpaperPluginCallbacks = pluginWallpaperLayerCallbacks(customWallpaperPlugin,
                                        paperInfoChanged, wallpaperInfoChanged, editThemeInfo)
                                    LogUtils.d(TAG, "renderWallpaper change desk pluginWallpaperLayerCallbacks=$customWallpaperPluginCallbacks ")
                                }
                                if (loadType == 2) {
                                    mVagSurfaceMgr?.loadThemeByBitmap(surfaceData.toString(), customWallpaperPluginCallbacks)
                                } else {
                                    mVagSurfaceMgr?.loadThemeByTemplate(surfaceData.toString(), customWallpaperPluginCallbacks)
                                }
                            }
                            // As in the follow branches, the snapshot is stored whenever the
                            // desktop paper exists, whether or not rendering happened.
                            paperInfoChanged?.clone()?.let {
                                mLastdChangedDeskpaper?.put(
                                    lastDeskHashCode,
                                    it
                                )
                            }
                        } else {
                            FollowStateNotifier.doFollowStateChanged(
                                ThemeEditerInterfaceManager.getInstance(context).editerInterfaces[103] as IEditorInterface?,
                                editThemeInfo != null && editThemeInfo.isDesktopFollow == 0,
                                messagePageType
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
            // The AOD preview follows the lock paper: it reloads only when that paper differs from
            // the AOD snapshot, and never asks the plugin for callbacks.
            PreviewType.AOD -> {
                val lastPaperInfoAosd: PaperInfo? = mLastdAodpaper?.get(lastDeskHashCode.toInt())
                if (WallpaperPluginChecker.needReLoadByFollowStatus(
                        mState.editthemeitem?.getLockPaperInfoByScreenRange(screenRange, screenOrientation),
                        lastPaperInfoAosd
                    )
                ) {
                    val result: JSONObject = RenderInfoProvider.getAodFollowInfo(screenRange, screenOrientation, mState)
                    renderInfo = result
                    val surfaceData: JSONObject? = result.optJSONObject("data")
                    val loadType: Int = result.optInt("loadType")
                    LogUtils.d(TAG, "aodFollowInfo = $result")
                    // 设置资源
                    if (loadType == 2) {
                        // Bitmap loading uses the single-argument overload here, and template
                        // loading passes null callbacks.
                        mVagSurfaceMgr?.loadThemeByBitmap(surfaceData?.toString())
                    } else {
                        mVagSurfaceMgr?.loadThemeByTemplate(surfaceData?.toString(), null)
                    }
                    LogUtils.d(
                        TAG,
                        "aod loadSurfaceWallViewData by bitmap : $surfaceData, loadType = $loadType"
                    )
                    // Reads the lock paper from the state again rather than reusing a local value,
                    // and stores what clone() returns as the AOD snapshot for this key.
                    mState.editthemeitem?.getLockPaperInfoByScreenRange(screenRange, screenOrientation)?.clone()?.let {
                        mLastdAodpaper?.put(
                            lastDeskHashCode,
                            it
                        )
                    }
                } else {
                    // Unlike the desktop branches, the AOD branch always reports true as the
                    // follow flag.
                    FollowStateNotifier.doFollowStateChanged(
                        ThemeEditerInterfaceManager.getInstance(context).editerInterfaces[103] as IEditorInterface?,
                        true,
                        messagePageType
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Only clears the surface-ready callback; the registration with the surface manager and the
     * cached snapshots stay in place.
     */
    fun release() {
        setSurfaceReadyCallback(null)
    }

    /**
     * Public render entry. Nothing happens unless the view property allows picture rendering.
     * needNewPlugin is copied first because pluginWallpaperLayerCallbacks reads it to decide
     * whether to reuse cached callbacks. The render scene is always 0 from here.
     */
    fun renderPictureWallpaper(configParams: ThemeEditerLoaderConfig.LoaderState?, viewProprty: EditThemeRenderData.ViewProprty,
                               followStatus: Int, screenRange: Int, orientation: Int, listener: onPictureRenderListener?) {
        if (viewProprty.canRenderByPicture) {
            mPluginWallpaperNeedNewPlugin = viewProprty.needNewPlugin
            renderSurfaceView(configParams, viewProprty, followStatus, 0, screenRange, orientation, listener)
        }
    }

    /**
     * Sizes the AOD preview as a horizontally centred square whose side and top margin depend on
     * the item id, support for the new AOD UI and whether the inner screen is in use. The current
     * layoutParams must already be FrameLayout.LayoutParams, because the cast here is unchecked.
     * Assigning them back at the end makes the view apply the new size.
     */
    fun setAodSizeAndLayoutParams(editItemInfo: EditItemInfo) {
        val params: FrameLayout.LayoutParams = layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER_HORIZONTAL
        // Item "1001" uses three sizes: new UI on the inner screen, new UI on the other screen,
        // and the old UI.
        if ("1001" == editItemInfo.id) {
            if (AodFeatureUtils.aodFeatureVersionSupportNewUI()) {
                if (FoldScreenUtils.isInnerScreen()) {
                    params.width = resources.getDimensionPixelSize(R.dimen.dimen_122_8)
                    params.height = resources.getDimensionPixelSize(R.dimen.dimen_122_8)
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_86_6)
                } else {
                    params.width = resources.getDimensionPixelSize(R.dimen.dimen_127_5)
                    params.height = resources.getDimensionPixelSize(R.dimen.dimen_127_5)
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_83)
                }
            } else {
                params.width = resources.getDimensionPixelSize(R.dimen.dimen_170)
                params.height = resources.getDimensionPixelSize(R.dimen.dimen_170)
                params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_110)
            }
        } else if ("1007" == editItemInfo.id) {
            if (FoldScreenUtils.isInnerScreen()) {
                params.width = resources.getDimensionPixelSize(R.dimen.dimen_170)
                params.height = resources.getDimensionPixelSize(R.dimen.dimen_170)
                params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_90)
            } else {
                params.width = resources.getDimensionPixelSize(R.dimen.dimen_127_5)
                params.height = resources.getDimensionPixelSize(R.dimen.dimen_127_5)
                params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_83)
            }
        } else {
            if (AodFeatureUtils.aodFeatureVersionSupportNewUI()) {
                if (FoldScreenUtils.isInnerScreen()) {
                    params.width = resources.getDimensionPixelSize(R.dimen.dimen_86_6)
                    params.height = resources.getDimensionPixelSize(R.dimen.dimen_86_6)
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_110)
                } else {
                    params.width = resources.getDimensionPixelSize(R.dimen.margin_90)
                    params.height = resources.getDimensionPixelSize(R.dimen.margin_90)
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_120)
                }
            } else {
                params.width = resources.getDimensionPixelSize(R.dimen.margin_120)
                params.height = resources.getDimensionPixelSize(R.dimen.margin_120)
                params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_115)
            }
        }
        layoutParams = params
    }

    /**
     * With pinch editing on, each touch stops the parent from intercepting later events, is
     * forwarded to the transform controller and is consumed. With it off, the listener returns
     * false, so touches pass on to the view's default handling.
     */
    fun setThemeOnTouchListener(canPinchEdit: Boolean) {
        if (canPinchEdit) {
            setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Without this, a scrolling parent could take over a pinch or drag partway
                    // through the gesture.
                    v.getParent()?.requestDisallowInterceptTouchEvent(true)
                    mTransformController?.onTouchChanged(v, event, true)
                    return true
                }
            })
        } else {
            setOnTouchListener { _, _ -> false }
        }
    }

    /**
     * Resizes only when the view already has FrameLayout.LayoutParams; with no params or any other
     * type, the call does nothing.
     */
    fun setViewSize(width: Int, height: Int) {
        val layoutParams: ViewGroup.LayoutParams? = getLayoutParams()
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.width = width
            layoutParams.height = height
            setLayoutParams(layoutParams)
        }
    }
}
