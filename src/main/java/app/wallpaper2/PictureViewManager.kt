/*
 * Chooses and caches the data that tells a shared VAG surface manager how to draw wallpaper
 * previews for the desktop, AOD and lock screen. renderSurfaceView is the entry point: it turns
 * the preview type into a message page type, picks a paper info for the screen range, and then
 * asks the wallpaper plugin for layer callbacks, either normal ones or 3D ones. It passes those
 * callbacks, with a JSON body built by ExportImageHelper, to loadThemeByBitmap or
 * loadThemeByTemplate. All state lives in this singleton's maps and fields, so renderSurfaceView
 * must set messagePageType before either loader reads it, and onDestroy resets most of the state
 * between sessions.
 */
package app.wallpaper2

import android.content.Context
import android.text.TextUtils
import androidx.compose.material.ripple.n_2
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.theme.plugin.ThemeEditerPluginManager
import com.android.systemui.plugins.ICustomWallpaperPlugin
import com.android.systemui.plugins.IEditorInterface
import com.android.systemui.plugins.IVAGLayerCallback
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.themeEditer.view.preview.ThemePictureSurfaceView
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.vivo.themeprocess.plugins.VAGSurfaceMgr
import org.json.JSONObject

/**
 * Singleton holder for preview render state; the maps are plain mutable maps, and only
 * callback3DCache is ever locked (in notifyWallPaperNoRenderAndRelease and
 * getCache3DWallpaperPluginCallback).
 */
object PictureViewManager {
    private const val TAG = "PictureViewManager"

    /**
     * Clone of the lock paper info last rendered for the desktop follow states (renderType 1 and
     * 4), keyed by screenRangeType; needReLoadByFollowStatus compares against it to decide whether
     * to render again.
     */
    val lockPaperCache = mutableMapOf<Int, PaperInfo?>()
    /**
     * Clone of the desk paper info last rendered for renderType 2, keyed by screenRangeType; a
     * non-empty map is what hasLoadedDeskChangeData reports.
     */
    val deskChangeCache= mutableMapOf<Int, PaperInfo?>()
    /**
     * Clone of the desk paper info last rendered for renderType 3, keyed by screenRangeType,
     * compared by needReLoadByOutStatus.
     */
    val deskOutCache = mutableMapOf<Int, PaperInfo?>()
    /**
     * Normal plugin callbacks keyed only by the layerType passed to loadWallpaperLayerCallbacks:
     * 1, 2 and 3 for the desktop states, 0 for LockScreen and 4 for the other lock-branch preview
     * types.
     */
    val layerCallbackCache = mutableMapOf<Int, ArrayList<IVAGLayerCallback>?>()
    /**
     * 3D plugin callbacks keyed by cacheKey strings such as "5|1"; screen range is not part of the
     * key, so two ranges with the same page and hierarchy share one entry.
     */
    val callback3DCache= mutableMapOf<String, ArrayList<IVAGLayerCallback>?>()
    /**
     * Clone of the lock paper info last rendered for FULL_AOD, keyed by screenRangeType.
     */
    val aodCache= mutableMapOf<Int, PaperInfo?>()
    /**
     * Fetched on the first render after start or after onDestroy; while it is null, every
     * loadTheme call below is skipped by the safe calls.
     */
    var vagSurfaceMgr: VAGSurfaceMgr?=null
     /**
      * Message page type of the latest renderSurfaceView call; both callback loaders read this
      * field rather than taking it as a parameter, so they see whatever the last render set.
      */
     var messagePageType = 0


    /**
     * Builds the 3D cache key; for example page type 5 with hierarchy 2 gives "5|2".
     */
    private fun cacheKey(messagePageType: Int, hierarchyType: Int): String {
        return "$messagePageType|$hierarchyType"
    }

    /**
     * Returns 3D layer callbacks for the current messagePageType and the given hierarchy. It
     * reuses a cached entry only when viewProprty is non-null with needNewPlugin false; a null
     * viewProprty always triggers a new plugin load. An empty or null plugin result is not cached
     * and gives null, and so does any exception from the plugin.
     */
    fun load3DWallpaperCallbacks(wallpaperPlugin: ICustomWallpaperPlugin, wallpaperInfo: ThemeWallpaperInfo?, viewProprty: EditThemeRenderData.ViewProprty?, screenRange: Int, hierarchyType: Int): ArrayList<IVAGLayerCallback>? {
        val cacheKey = cacheKey(messagePageType, hierarchyType)
        if (this.callback3DCache[cacheKey] != null && viewProprty?.needNewPlugin == false) {
            return this.callback3DCache[cacheKey]
        }
        // The wallpaper is serialized before the plugin call; a null wallpaperInfo is passed to
        // bean2Json as is.
        val wallpaperStr = JsonUtils2.bean2Json(wallpaperInfo)
        try {
            val plugin3DWallpaperLayerCallbacks: ArrayList<IVAGLayerCallback>? =
                wallpaperPlugin.load3DCustomAndGetLayerCallback(
                    messagePageType,
                    screenRange,
                    wallpaperStr,
                    ThemeEditerLoaderConfig.params.editThemeType,
                    hierarchyType
                )
            // Only a non-empty list replaces the cache entry, so a failed load leaves any earlier
            // callbacks for this key in place.
            if (plugin3DWallpaperLayerCallbacks != null && plugin3DWallpaperLayerCallbacks.size > 0) {
                LogUtils.d(
                    TAG,
                    "plugin3DWallpaperLayerCallbacks cacheKey=" + cacheKey
                )
                callback3DCache[cacheKey] = plugin3DWallpaperLayerCallbacks
                return plugin3DWallpaperLayerCallbacks
            }
        } catch (e: Exception) {
            n_2.w("plugin3DWallpaperLayerCallbacks errot ", e, TAG)
            return null
        }
        return null
    }

    /**
     * Returns normal plugin layer callbacks for one wallpaper layer. On a cache miss it may fill
     * and mutate several inputs: the paper info component's lvCustomInfo, wallpaperInfo.id.innerId
     * and wallpaperInfo.extraPath.userCustomParentPath. These changes stay on the caller's objects
     * even when the method later returns null.
     */
    fun loadWallpaperLayerCallbacks(
        wallpaperPlugin: ICustomWallpaperPlugin, currentPaperInfo: PaperInfo, wallpaperInfo: ThemeWallpaperInfo,
        previewType: PreviewType, viewProprty: EditThemeRenderData.ViewProprty?, editThemeInfo: EditThemeInfo,
        screenRange: Int, layerType: Int): ArrayList<IVAGLayerCallback>? {
        // A cached list is returned only when viewProprty exists and says no new plugin is needed;
        // otherwise control falls through and the plugin is asked again.
        this.layerCallbackCache[layerType]?.also { layerCallbacks->
            if (viewProprty?.needNewPlugin == false) {
                LogUtils.d(TAG, "pluginWallpaperLayerCallbacks: ")
                return layerCallbacks
            }
        }
        var pluginLayerCallbacks:ArrayList<IVAGLayerCallback>? = null
        // Without an edit theme item nothing is loaded and the method returns null.
        if (ThemeEditerLoaderConfig.params.editThemeItem != null) {
            val editThemeInfoJson = editThemeInfo.toJson()
            val editThemeType = ThemeEditerLoaderConfig.params.editThemeType
            LogUtils.d(
                TAG,
                "pluginWallpaperLayerCallbacks editThemeInfo $editThemeInfoJson"
            )
            var currentPageProperty: String? = null
            // Lock screen and full AOD always read and fill component 1 of the paper info.
            if (previewType == PreviewType.LockScreen || previewType == PreviewType.FULL_AOD) {
                // The custom type depends on the screen range: 1002 selects 104, and any other
                // value selects 102.
                val customType = if (screenRange == 1002) 104 else 102
                if (TextUtils.isEmpty(
                        currentPaperInfo.getWallpaperEditerComp(
                            1
                        ).lvCustomInfo
                    )
                ) {
                    // An empty custom info is created once and stored on the paper info, so later
                    // calls reuse the stored string instead of rebuilding it.
                    currentPaperInfo.getWallpaperEditerComp(1).lvCustomInfo =
                        PaperInfoUtils.initCustomLv(
                            wallpaperInfo, previewType, editThemeType, customType, 1
                        )
                }
                currentPageProperty =
                    currentPaperInfo.getWallpaperEditerComp(1).lvCustomInfo
            } else {
                // The desktop uses 103 for screen range 1002 and 101 otherwise, and the follow
                // mode picks the component below.
                val customType = if (screenRange == 1002) 103 else 101
                // Follow mode 0 uses component 1, modes 1 and 2 use component 2, modes 3 and 4 use
                // component 3; any other value only logs, leaving currentPageProperty null, so an
                // empty JSON object is sent.
                when (editThemeInfo.isDesktopFollow) {
                    0-> {
                        if (TextUtils.isEmpty(
                                currentPaperInfo.getWallpaperEditerComp(
                                    1
                                ).lvCustomInfo
                            )
                        ) {
                            currentPaperInfo.getWallpaperEditerComp(1).lvCustomInfo =
                                PaperInfoUtils.initCustomLv(
                                    wallpaperInfo, previewType, editThemeType,
                                    customType, 1
                                )
                        }
                        currentPageProperty =
                            currentPaperInfo.getWallpaperEditerComp(1).lvCustomInfo
                    }

                    // Modes 1 and 2 share component 2, created with component index 2 when empty.
                    1,
                        2 -> {
                        if (TextUtils.isEmpty(
                                currentPaperInfo.getWallpaperEditerComp(
                                    2
                                ).lvCustomInfo
                            )
                        ) {
                            currentPaperInfo.getWallpaperEditerComp(2).lvCustomInfo =
                                PaperInfoUtils.initCustomLv(
                                    wallpaperInfo, previewType, editThemeType,
                                    customType, 2
                                )
                        }
                        currentPageProperty =
                            currentPaperInfo.getWallpaperEditerComp(2).lvCustomInfo;
                    }
                    // Modes 3 and 4 share component 3, created with component index 3 when empty.
                    3,
                        4-> {
                        if (TextUtils.isEmpty(
                                currentPaperInfo.getWallpaperEditerComp(
                                    3
                                ).lvCustomInfo
                            )
                        ) {
                            currentPaperInfo.getWallpaperEditerComp(3).lvCustomInfo =
                                PaperInfoUtils.initCustomLv(
                                    wallpaperInfo, previewType, editThemeType,
                                    customType, 3
                                )
                        }
                        currentPageProperty =
                            currentPaperInfo.getWallpaperEditerComp(3).lvCustomInfo
                    }

                    else -> LogUtils.d(
                        TAG,
                        "pluginWallpaperLayerCallbacks error isDesktopFollow is invalid"
                    )
                }
            }
            // An empty or null property becomes an empty JSON object; otherwise the stored string
            // is parsed.
            val jsonObject = if (TextUtils.isEmpty(
                    currentPageProperty
                )
            ) JSONObject() else JSONObject(currentPageProperty!!)
            // The plugin always receives whether the device supports depth, added on top of the
            // stored property.
            jsonObject.put(
                "machineSupportDeep",
                CenterRectHelper.isMachineSupportDeep()
            )
            val id = wallpaperInfo.id!!
            // The stored innerId is reused when the wallpaper's own innerId is zero or negative,
            // or when a non-inner resource has an innerId whose text equals its resId; for example
            // innerId 0 with stored innerId 57 becomes 57.
            if (
                (id.innerId <= 0 || (!wallpaperInfo.isInnerRes && wallpaperInfo.id.innerId.toString() == wallpaperInfo.id.resId))
                    && jsonObject.has("innerId")) {
                val oldInnerId: Int = jsonObject.getInt("innerId")
                LogUtils.i(TAG, "pluginWallpaperLayerCallbacks  " + wallpaperInfo.id.innerId + " oldId= " + oldInnerId)
                // A stored innerId of zero or less is ignored, so the current id stays as it was.
                if (oldInnerId > 0) {
                    wallpaperInfo.id.innerId = oldInnerId
                }
            }
            val wallPaperInfoProperty = jsonObject.toString()
            // The -1 here is passed through unchanged to getCurrentScreenType together with the
            // preview type and range.
            val screenType =
                PaperInfoUtils.getCurrentScreenType(previewType, screenRange, -1)
            // The parent path is always derived from the edit theme item's paper info 102 with
            // component 1, whichever layer is being loaded.
            val relativeUserCustomParentPath =
                FileCacheManager().getRelativeUserCustomParentPath(
                    screenType,
                    ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(102),
                    1, editThemeType
                )
            // The path is written into the wallpaper before serialization, so the JSON sent to the
            // plugin includes it; with no extraPath nothing is written.
            wallpaperInfo.extraPath?.userCustomParentPath = relativeUserCustomParentPath
            // Serialized after the innerId and path updates above, so the plugin sees those
            // values.
            val wallpaperStr = JsonUtils2.bean2Json(wallpaperInfo)
            // Page type 9 needs plugin version 1 or later; older plugins get no callbacks for it.
            if (messagePageType == 9 && wallpaperPlugin.version < 1) {
                LogUtils.d(
                    TAG,
                    "pluginWallpaperLayerCallbacks wallpaper not support aod, " + wallpaperPlugin.version
                )
                return null
            }
            LogUtils.d(
                TAG,
                "pluginWallpaperLayerCallbacks " + messagePageType + " , wallpaperStr " + wallpaperStr + " paperInfo.lvCustomInfo =" + wallPaperInfoProperty + " "
            )
            // Any exception from the plugin is caught, and null is returned without touching the
            // cache.
            try {
                val callbacks = wallpaperPlugin.loadCustomAndGetLayerCallback(
                    messagePageType, screenRange, wallpaperStr, wallPaperInfoProperty,
                    editThemeInfoJson, editThemeType)
                // As with the 3D loader, only a non-empty result is cached and returned; an empty
                // list yields null.
                if (callbacks != null && callbacks.size > 0) {
                    LogUtils.d(
                        TAG,
                        "pluginWallpaperLayerCallbacks callbacks  layId " + callbacks[0].layerId
                    )
                    layerCallbackCache[layerType] = callbacks
                    pluginLayerCallbacks= callbacks
                }
            } catch (e: Exception) {
                n_2.w("loadCustomAndGetLayerCallback errot ", e, TAG)
                return null
            }
       }
        return pluginLayerCallbacks
    }
    /**
     * Asks a plugin of version 3 or later to stop rendering the cached 3D callbacks for a preview,
     * then drops those cache entries. Nothing happens when there is no plugin, the version is
     * lower, or no callbacks are cached.
     */
    fun notifyWallPaperNoRenderAndRelease(
        preViewType: PreviewType,
        screenRange: Int,
        hierarchyType: Int = 1
    ) {
        val wallpaperPlugin = ThemeEditerLoaderConfig.params?.wallpaperPlugin
        wallpaperPlugin?.also { plugin->
            if (plugin.version >= 3) {
                // A local page type is derived from the preview type; the shared messagePageType
                // field is not changed here.
                val messagePageType = PreviewTypeConverter.convertToMessagePageType(preViewType)
                // For page type 5 this is the merged desk and lock list; otherwise it is the entry
                // for the given hierarchy.
                val callbacks = getCache3DWallpaperPluginCallback(messagePageType, screenRange, hierarchyType)
                if (callbacks != null && callbacks.size > 0) {
                    LogUtils.d(
                        TAG,
                        "Releasing 3D wallpaper cache: " +
                                "preViewType=" + preViewType +
                                ", screenRange=" + screenRange +
                                ", hierarchyType=" + hierarchyType +
                                ", callbacksCount=" + callbacks.size
                    )
                    // The plugin is notified before the cache entries are removed, so it receives
                    // the same callbacks that were handed out.
                    plugin.notifyNoRenderAndRelease(messagePageType, screenRange, callbacks)
                    synchronized(callback3DCache) {
                        try {
                            // Page type 5 drops both hierarchy 1 and 2 entries, matching the
                            // merged list that was just released.
                            if (messagePageType == 5) {
                                val keyDesk = cacheKey(
                                    messagePageType,
                                    1
                                )
                                val keyLock = cacheKey(
                                    messagePageType,
                                    2
                                )
                                callback3DCache.remove(keyDesk)
                                callback3DCache.remove(keyLock)
                            } else {
                                val key = cacheKey(messagePageType, hierarchyType)
                                callback3DCache.remove(key)
                            }
                        } catch (e: Exception) {
                            LogUtils.e(
                                TAG,
                                "removeCache3DWallpaperPluginCallback error remove cache " + e.message
                            )
                        }
                    }
                }
            }
        }
    }
     /**
      * Forgets the desk change clones so the next renderType 2 call is compared against an empty
      * cache entry.
      */
     fun clearLastDeskChangeData() {
         this.deskChangeCache.clear()
     }

    /**
     * Looks up cached 3D callbacks. For page type 5 it merges the hierarchy 1 and 2 lists, desk
     * first, into a new list and returns null when both are missing or empty. For other page types
     * it returns the entry for the given hierarchy. The screenRange argument does not take part in
     * the lookup.
     */
    fun getCache3DWallpaperPluginCallback(messagePageType: Int, screenRange: Int, hierarchyType: Int): ArrayList<IVAGLayerCallback>? {
        synchronized(this.callback3DCache) {
            return if (messagePageType == 5) {
                val keyDesk = cacheKey(
                    messagePageType,
                    1
                )
                val keyLock = cacheKey(
                    messagePageType,
                    2
                )
                val desk3DCallbacks = callback3DCache[keyDesk]
                val lock3DCallbacks= callback3DCache[keyLock]
                // A fresh list, so adding to or removing from the returned value does not change
                // the cached lists.
                val combined3DCallbacks = mutableListOf<IVAGLayerCallback>()
                desk3DCallbacks?.also {
                    combined3DCallbacks.addAll(it)
                }
                lock3DCallbacks?.also {
                    combined3DCallbacks.addAll(it)
                }

                if (combined3DCallbacks.isNotEmpty())
                    combined3DCallbacks as ArrayList<IVAGLayerCallback>
                else
                    null
            } else {
                val key = cacheKey(messagePageType, hierarchyType)
                callback3DCache[key]
            }
        }
    }

    /**
     * True once any desk change render has stored a clone and no clear has happened since.
     */
    fun hasLoadedDeskChangeData(): Boolean {
        return deskChangeCache.isNotEmpty()
    }

    /**
     * Resets the surface manager and the paper and layer caches. callback3DCache and
     * messagePageType are not reset here; 3D entries are removed only through
     * notifyWallPaperNoRenderAndRelease.
     */
    fun onDestroy() {
         // Setting this to null makes the next renderSurfaceView fetch a manager from
         // ProcessCommunicationManager again.
         vagSurfaceMgr=null
        lockPaperCache.clear()
        deskChangeCache.clear()
        deskOutCache.clear()
        layerCallbackCache.clear()
        aodCache.clear()
    }

    /**
     * @param renderType for the desktop preview: 1 and 4 follow the lock wallpaper, 2 renders the changed desktop, 3 the out state
     */
    fun renderSurfaceView(context: Context?,viewData: ThemeEditerParams?,
                          preViewType: PreviewType, proprty: EditThemeRenderData.ViewProprty?, hierarchyType: Int, renderType: Int,
                          unlockType: Int, screenStart: Int, screenEnd: Int,listener: ThemePictureSurfaceView.PictureRenderListener?=null) {
        // Rendering needs a context, params and an edit theme item; without any of them the call
        // does nothing.
        if (context == null || viewData == null || viewData.editThemeItem == null) {
            return
        }
        // The manager is fetched only when none is held.
        vagSurfaceMgr?: run{
            vagSurfaceMgr = ProcessCommunicationManager.getInstance(context).getVAGSurfaceMgr()
        }

        // Set before any loader runs, because load3DWallpaperCallbacks and
        // loadWallpaperLayerCallbacks read this field.
        messagePageType = PreviewTypeConverter.convertToMessagePageType(preViewType)
        val currentFolderEditThemeInfo =
            viewData.editThemeItem.getEditThemeInfoByScreenRange(screenStart, screenEnd)
        // Cache key for the paper maps: on a pad it is the sum of start and end (for example 1 and
        // 2 give 3), elsewhere just the start (1). The different pairs that give the same sum
        // share one entry.
        val screenRangeType = if (CommonUtils2.getInstance().isPad()) screenStart + screenEnd else screenStart

        // DESKTOP dispatches on renderType, FULL_AOD has its own path, and every other preview
        // type uses the lock branch at the end.
        when (preViewType) {
            // A renderType other than 1 to 4 matches no branch and renders nothing.
            PreviewType.DESKTOP -> when (renderType) {
                // Desktop follow state. A reload is needed only when the lock paper info differs
                // from the clone in lockPaperCache by needReLoadByFollowStatus; otherwise only the
                // follow state is reported.
                1, 4 ->{
                    val deskFullPaperInfo = viewData.editThemeItem?.getLockPaperInfoByScreenRange(screenStart, screenEnd)
                    var deskFullPaperInfoWallInfo = deskFullPaperInfo?.getWallpaperInfo(1)
                    //needReLoadByFollowStatus
                    if (EditerPaperManager.needReLoadByFollowStatus(
                            preViewType,
                            viewData.editThemeItem?.getLockPaperInfoByScreenRange(
                                screenStart,
                                screenEnd
                            ),
                            lockPaperCache[screenRangeType]
                        )
                    ) {
                        // The render needs the edit info, the paper info and its component 1
                        // wallpaper; if any is missing, only an error is logged, but the clone
                        // below is still stored.
                        if (currentFolderEditThemeInfo != null && deskFullPaperInfo != null && deskFullPaperInfoWallInfo != null) {
                            val pictureLoadParam = ExportImageHelper.getDeskFollowInfo(
                                    context, 0, screenStart,
                                    screenEnd, currentFolderEditThemeInfo, viewData, proprty
                                )
                            // loadType 2 selects the bitmap load below; any other value, including
                            // a missing key read as 0, uses the template load.
                            val loadType = pictureLoadParam.optInt("loadType")
                            val deskFollowInfoJson = pictureLoadParam.optJSONObject("data")
                            LogUtils.d(TAG, "deskFollowInfo = $pictureLoadParam")
                            var pluginCallbacks: ArrayList<IVAGLayerCallback>? = null
                            // Plugin-capable wallpapers get normal layer callbacks cached under
                            // layerType 1, using screenStart as the screen range.
                            if (EditerPaperManager.getWallpaperCanPlugin(deskFullPaperInfoWallInfo)){
                                if (ThemeEditerPluginManager.getInstance(context).getWallpaperPlugin() != null) {
                                    pluginCallbacks = loadWallpaperLayerCallbacks(
                                        ThemeEditerPluginManager.getInstance(
                                            context
                                        ).wallpaperPlugin,
                                        deskFullPaperInfo, deskFullPaperInfoWallInfo,
                                        preViewType, proprty, currentFolderEditThemeInfo, screenStart, 1
                                    )
                                    LogUtils.d(
                                        TAG,
                                        "renderWallpaper desk follow pluginWallpaperLayerCallbacks=$pluginCallbacks "
                                    )
                                }
                            } else if (renderType == 1
                                && ThemeUriUtils.isSupport3DWallpaper()
                                && Wallpaper3DPreviewManager.is3DSupportWallpaper()
                            ) {
                                val wallpaperPlugin: ICustomWallpaperPlugin =
                                    ThemeEditerPluginManager.getInstance(context).wallpaperPlugin
                                pluginCallbacks = load3DWallpaperCallbacks(wallpaperPlugin, deskFullPaperInfoWallInfo,
                                    proprty, screenStart, hierarchyType
                                )
                                LogUtils.d(
                                    TAG, "renderWallpaper desk plugin3DWallpaperLayerCallbacks=" + pluginCallbacks
                                )
                                // The surface manager is told about 3D only when 3D callbacks were
                                // obtained.
                                if (pluginCallbacks != null) {
                                    deskFollowInfoJson.put("is3DSupport", true)
                                    deskFollowInfoJson.put("thirdImgDir", EditThemePaths.tempResDir)
                                }
                            } else {
                                // Neither plugin path applies, so 3D callbacks cached for this
                                // page type are released.
                                notifyWallPaperNoRenderAndRelease(preViewType, screenStart, hierarchyType)
                            }
                            // The hierarchy is added to the JSON only when it is positive.
                            if (hierarchyType > 0) {
                                deskFollowInfoJson.put("hierarchyType", hierarchyType)
                            }
                            if (loadType == 2) {
                                vagSurfaceMgr?.loadThemeByBitmap(
                                    deskFollowInfoJson.toString(),
                                    pluginCallbacks
                                )
                            } else {
                                vagSurfaceMgr?.loadThemeByTemplate(
                                    deskFollowInfoJson.toString(),
                                    pluginCallbacks
                                )
                            }
                        } else {
                            LogUtils.e(
                                TAG, "render DESKTOP follow error: editThemeInfo = $currentFolderEditThemeInfo" +
                                        ", paperInfo = $deskFullPaperInfo"
                            )
                        }
                        // The clone is stored whenever the paper info exists, even after the error
                        // branch, so the same input is not retried until it changes; a null clone
                        // leaves the old entry.
                        deskFullPaperInfo?.also {
                            val clonePaperInfo=it.clone()
                            if (clonePaperInfo != null) {
                                lockPaperCache[screenRangeType] = clonePaperInfo
                            }
                        }
                    } else {
                        // No reload: the editor interface 103 and the listener are told about the
                        // follow state instead, with true for the interface only when the edit
                        // info says follow mode 0.
                        PictureBridge.doFollowStateChanged(
                            ProcessCommunicationManager.getInstance(context).editerInterfaces.get(
                                103
                            ) as IEditorInterface?,
                            (currentFolderEditThemeInfo != null && currentFolderEditThemeInfo.isDesktopFollow == 0),
                            messagePageType
                        )
                        listener?.doFollowStateChanged(true)
                    }
                }

                // Changed-desktop state. It compares against deskChangeCache, reads component 2 of
                // the desk paper info and uses layerType 2; this branch has no 3D path and no
                // release call.
                2 ->{
                    val deskChangePaperInfo: PaperInfo? = viewData.editThemeItem?.getDeskPaperInfoByScreenRange(screenStart, screenEnd)
                    val currentWallpaperInfo: ThemeWallpaperInfo? = deskChangePaperInfo?.getWallpaperInfo(2)
                    if (EditerPaperManager.needReLoadByChangeStatus(
                            ThemeEditerLoaderConfig.params.editThemeItem,
                            deskChangeCache[screenRangeType]
                        )
                    ) {
                        // If the edit info or the desk paper info is missing, only an error is
                        // logged; the clone below is still stored when the paper info exists.
                        if (currentFolderEditThemeInfo != null && deskChangePaperInfo != null) {
                            var pictureLoadParam=ExportImageHelper.getDeskChangeInfo(
                                    context, 0, screenStart,
                                    screenEnd, currentFolderEditThemeInfo, viewData
                                )
                            val loadType = pictureLoadParam.optInt("loadType")
                            val deskChangeInfoJson = pictureLoadParam.optJSONObject("data")
                            LogUtils.d(TAG, "deskChangeInfo = $pictureLoadParam")
                            var pluginCallbacks: ArrayList<IVAGLayerCallback>? = null
                            // Without a component 2 wallpaper the render still goes ahead, with
                            // null callbacks.
                            if (currentWallpaperInfo!= null) {
                                if (EditerPaperManager.getWallpaperCanPlugin(currentWallpaperInfo)) {
                                    val wallpaperPlugin: ICustomWallpaperPlugin? = ThemeEditerPluginManager.getInstance(context).getWallpaperPlugin()
                                    if (wallpaperPlugin != null) {
                                        pluginCallbacks = loadWallpaperLayerCallbacks(
                                            wallpaperPlugin,
                                            deskChangePaperInfo, currentWallpaperInfo, preViewType, proprty,
                                            currentFolderEditThemeInfo, screenStart,
                                            2
                                        )
                                        LogUtils.d(
                                            TAG,
                                            "renderWallpaper change desk pluginWallpaperLayerCallbacks=$pluginCallbacks "
                                        )
                                    }
                                }
                            }

                            if (hierarchyType > 0) {
                                deskChangeInfoJson.put("hierarchyType", hierarchyType)
                            }
                            if (loadType == 2) {
                                vagSurfaceMgr?.loadThemeByBitmap(
                                    deskChangeInfoJson.toString(),
                                    pluginCallbacks
                                )
                            } else {
                                vagSurfaceMgr?.loadThemeByTemplate(
                                    deskChangeInfoJson.toString(),
                                    pluginCallbacks
                                )
                            }
                        } else {
                            LogUtils.e(
                                TAG, "render DESKTOP change error: editThemeInfo = $currentFolderEditThemeInfo" +
                                        ", paperInfo = $deskChangePaperInfo"
                            )
                        }
                        // The desk change clone is stored even after the error branch, which is
                        // also what makes hasLoadedDeskChangeData true.
                        deskChangePaperInfo?.also {
                            val clonePaperInfo=it.clone()
                            if (clonePaperInfo != null) {
                                deskChangeCache[screenRangeType] = clonePaperInfo
                            }
                        }
                    } else {
                        PictureBridge.doFollowStateChanged(
                            ProcessCommunicationManager.getInstance(context).editerInterfaces.get(
                                103
                            ) as IEditorInterface?,
                            (currentFolderEditThemeInfo != null && currentFolderEditThemeInfo.isDesktopFollow == 0),
                            messagePageType
                        )
                        listener?.doFollowStateChanged(true)
                    }
                }

                // Out state. It compares against deskOutCache, reads component 3 of the desk paper
                // info and uses layerType 3; as with renderType 2, there is no 3D path.
                3 -> {
                    val deskOutPaperInfo = viewData.editThemeItem.getDeskPaperInfoByScreenRange(
                        screenStart,
                        screenEnd
                    )
                    val deskOutPaperInfoWallpaperInfo: ThemeWallpaperInfo? = deskOutPaperInfo?.getWallpaperInfo(
                        3
                    )
                    //needReLoadByOutStatus
                    if (EditerPaperManager.needReLoadByOutStatus(
                            ThemeEditerLoaderConfig.params.editThemeItem,
                            deskOutCache[screenRangeType]
                        )
                    ) {
                        if (currentFolderEditThemeInfo != null && deskOutPaperInfo != null) {
                            var pictureLoadParam = ExportImageHelper.getDeskOutInfo(context,0, screenStart,
                                    screenEnd, currentFolderEditThemeInfo, viewData)
                            val loadType = pictureLoadParam.optInt("loadType")
                            val deskOutInfoJson = pictureLoadParam.optJSONObject("data")
                            LogUtils.d(TAG, "deskOutInfo = $pictureLoadParam")
                            var pluginCallbacks: ArrayList<IVAGLayerCallback>? = null
                            // Plugin callbacks are requested only when component 3 has a wallpaper
                            // that can use the plugin.
                            if (deskOutPaperInfoWallpaperInfo != null && EditerPaperManager.getWallpaperCanPlugin(deskOutPaperInfoWallpaperInfo)
                            ) {
                                val wallpaperPlugin: ICustomWallpaperPlugin? =
                                    ThemeEditerPluginManager.getInstance(context).getWallpaperPlugin()
                                if (wallpaperPlugin != null) {
                                    pluginCallbacks = loadWallpaperLayerCallbacks(
                                        wallpaperPlugin,
                                        deskOutPaperInfo, deskOutPaperInfoWallpaperInfo, preViewType, proprty,
                                        currentFolderEditThemeInfo, screenStart,
                                        3
                                    )
                                    LogUtils.d(
                                        TAG, "renderWallpaper out desk pluginWallpaperLayerCallbacks=$pluginCallbacks "
                                    )
                                }
                            }
                            if (hierarchyType > 0) {
                                deskOutInfoJson.put("hierarchyType", hierarchyType)
                            }
                            LogUtils.d(TAG, "OUT_STATUS deskOutData = $deskOutInfoJson")
                            if (loadType == 2) {
                                vagSurfaceMgr?.loadThemeByBitmap(
                                    deskOutInfoJson.toString(),
                                    pluginCallbacks
                                )
                            } else {
                                vagSurfaceMgr?.loadThemeByTemplate(
                                    deskOutInfoJson.toString(),
                                    pluginCallbacks
                                )
                            }
                        } else {
                            LogUtils.e(
                                TAG, "render DESKTOP out error: editThemeInfo = $currentFolderEditThemeInfo" +
                                        ", paperInfo = $deskOutPaperInfo"
                            )
                        }
                        // The out clone is cached whenever the paper info exists, whether the
                        // render ran or only an error was logged.
                        if (deskOutPaperInfo != null) {
                            val clonePaperInfo=deskOutPaperInfo.clone()
                            if (clonePaperInfo != null) {
                                deskOutCache[screenRangeType] = clonePaperInfo
                            }
                        }
                    } else {
                        // No reload needed: the same follow-state notice as the other desktop
                        // states is sent.
                        PictureBridge.doFollowStateChanged(
                            ProcessCommunicationManager.getInstance(context).editerInterfaces.get(
                                103
                            ) as IEditorInterface?,
                            (currentFolderEditThemeInfo != null && currentFolderEditThemeInfo.isDesktopFollow == 0),
                            messagePageType
                        )
                        listener?.doFollowStateChanged(true)
                    }
                }
            }

            // Full AOD uses the lock paper info and its own aodCache, and never asks the plugin
            // for callbacks.
            PreviewType.FULL_AOD -> {
                val aodPaperInfo = viewData.editThemeItem?.getLockPaperInfoByScreenRange(
                    screenStart,
                    screenEnd
                )
                if (EditerPaperManager.needReLoadByFollowStatus(
                        preViewType,
                        aodPaperInfo,
                        aodCache[screenRangeType]
                    )
                ) {
                    // The AOD body is built from the screen range and params alone, without the
                    // context or edit info.
                    val pictureLoadParam =
                        ExportImageHelper.getAodFollowInfo(screenStart, screenEnd, viewData)
                    var deskFollowInfoJson: JSONObject? = null
                    deskFollowInfoJson = pictureLoadParam.optJSONObject("data")
                    val loadType = pictureLoadParam.optInt("loadType")
                    LogUtils.d(TAG, "aodFollowInfo = $pictureLoadParam")
                    if (hierarchyType > 0) {
                        deskFollowInfoJson.put("hierarchyType", hierarchyType)
                    }
                    // The bitmap load here takes only the JSON, and the template load gets null
                    // callbacks.
                    if (loadType == 2) {
                        vagSurfaceMgr?.loadThemeByBitmap(deskFollowInfoJson?.toString())
                    } else {
                        vagSurfaceMgr?.loadThemeByTemplate(deskFollowInfoJson?.toString(), null)
                    }
                    LogUtils.d(
                        TAG,
                        "aod loadSurfaceWallViewData by bitmap : " + deskFollowInfoJson + ", loadType = " + loadType
                    )
                    // The AOD clone is stored after the load so that the next call with unchanged
                    // input skips rendering.
                    if (aodPaperInfo != null) {
                        val clonePaperInfo = aodPaperInfo.clone()
                        if (clonePaperInfo != null) {
                            aodCache[screenRangeType] = clonePaperInfo
                        }
                    }
                } else {
                    // Unlike the desktop states, this always passes true and does not call the
                    // listener.
                    PictureBridge.doFollowStateChanged(
                        ProcessCommunicationManager.getInstance(context).editerInterfaces.get(
                            103
                        ) as IEditorInterface?,
                        true,
                        messagePageType
                    )
                }
            }

            else ->{
                // Lock screen and every preview type not handled above. This path keeps no paper
                // cache, so each call renders again.
                val lockPaperInfo =
                    viewData.editThemeItem.getLockPaperInfoByScreenRange(
                    screenStart,
                    screenEnd
                )
                var currentWallPaperInfo: ThemeWallpaperInfo? = null
                if (lockPaperInfo != null) {
                    // Lock focus status 3 selects wallpaper component 3; any other status or a
                    // null edit info selects component 1.
                    if (currentFolderEditThemeInfo?.lockFocusStatus == 3) {
                        currentWallPaperInfo =
                            lockPaperInfo.getWallpaperInfo(3)
                    } else {
                        currentWallPaperInfo =
                            lockPaperInfo.getWallpaperInfo(1)
                    }
                }

                // The render needs the edit info, the lock paper info and the chosen wallpaper;
                // otherwise only an error is logged.
                if (currentFolderEditThemeInfo != null && lockPaperInfo != null && currentWallPaperInfo != null) {
                    val pictureLoadParam = ExportImageHelper.getUnlockInfoRenderByPicture(
                            context, unlockType, preViewType, screenStart,
                            screenEnd, currentFolderEditThemeInfo, lockPaperInfo,
                            currentWallPaperInfo, viewData, proprty
                        )
                    LogUtils.d(TAG, "unlockByPictureJb = $pictureLoadParam")
                    val loadType = pictureLoadParam.optInt("loadType")
                    val unlockByPictureJsonBody = pictureLoadParam.optJSONObject("data")
                    var pluginCallbacks: ArrayList<IVAGLayerCallback>? = null
                    if ((EditerPaperManager.getWallpaperCanPlugin(currentWallPaperInfo))) {
                        // Hierarchy 2 gets no normal plugin callbacks, and the surface is loaded
                        // with null callbacks.
                        if (ThemeEditerPluginManager.getInstance(context).getWallpaperPlugin() != null && hierarchyType != 2) {
                            // LockScreen caches its callbacks under layerType 0 and other preview
                            // types under 4, so the two do not overwrite each other in
                            // layerCallbackCache.
                            val layerId =
                                if (preViewType == PreviewType.LockScreen) 0 else 4
                            pluginCallbacks = loadWallpaperLayerCallbacks(
                                ThemeEditerPluginManager.getInstance(
                                    context
                                ).wallpaperPlugin,
                                lockPaperInfo,
                                currentWallPaperInfo, preViewType, proprty,
                                currentFolderEditThemeInfo, screenStart, layerId
                            )
                            LogUtils.d(
                                TAG,
                                "$preViewType renderWallpaper pluginWallpaperLayerCallbacks=$pluginCallbacks "
                            )
                        }
                    } else {
                        if (ThemeUriUtils.isSupport3DWallpaper() && Wallpaper3DPreviewManager.is3DSupportWallpaper()) {
                            // The 3D state is reset only for the first lock screen hierarchy,
                            // before its callbacks are loaded.
                            if (preViewType == PreviewType.LockScreen && hierarchyType == 1) {
                                Wallpaper3DPreviewManager.reset3DState()
                            }
                            val wallpaperPlugin: ICustomWallpaperPlugin =
                                ThemeEditerPluginManager.getInstance(context).wallpaperPlugin
                            pluginCallbacks = load3DWallpaperCallbacks(
                                wallpaperPlugin, currentWallPaperInfo, proprty,
                                screenStart, hierarchyType
                            )
                            LogUtils.d(
                                TAG,
                                "renderWallpaper lock for " + hierarchyType + " ,plugin3DWallpaperLayerCallbacks=" + pluginCallbacks
                            )
                            // The 3D flags are added only when 3D callbacks were obtained.
                            if (pluginCallbacks != null) {
                                unlockByPictureJsonBody.put("is3DSupport", true)
                                unlockByPictureJsonBody.put(
                                    "thirdImgDir", EditThemePaths.tempResDir
                                )
                            }
                        } else {
                            // Neither a plugin wallpaper nor 3D support applies, so cached 3D
                            // callbacks for this page type are released.
                            notifyWallPaperNoRenderAndRelease(preViewType, screenStart, hierarchyType)
                        }
                    }
                    if (hierarchyType > 0) {
                        unlockByPictureJsonBody.put("hierarchyType", hierarchyType)
                    }
                    // The depth flag is added for every lock render, whichever callbacks were
                    // chosen.
                    val machineSupportDeep = "machineSupportDeep"
                    val deepSupport: Boolean = CenterRectHelper.isMachineSupportDeep()
                    unlockByPictureJsonBody.put(machineSupportDeep, deepSupport)
                    // Exceptions from the listener or the surface manager are caught and do not
                    // leave this method.
                    try {
                        if (loadType == 2) {
                            // The listener hears about the load start only on the bitmap path.
                            listener?.loadThemeStart(currentWallPaperInfo)
                            vagSurfaceMgr?.loadThemeByBitmap(
                                unlockByPictureJsonBody.toString(),
                                pluginCallbacks
                            )
                        } else {
                            vagSurfaceMgr?.loadThemeByTemplate(
                                unlockByPictureJsonBody.toString(),
                                pluginCallbacks
                            )
                        }
                    } catch (e: Exception) {
                        n_2.w("picture loadTemplate exception: ", e, TAG)
                    }
                } else {
                    LogUtils.e(
                        TAG, "render LockScreen error: editThemeInfo = $currentFolderEditThemeInfo" +
                                ", paperInfo = " + lockPaperInfo + ", wallpaperInfo = " + currentWallPaperInfo
                    )
                }
            }
        }
    }
}
