/*
 * Runs a keyguard plugin inside the theme editor preview. initPluginData stores the context and
 * parameters, fetches the editor callback registered under key 101, and initializes the plugin
 * once per ThemeEditerPluginManager flag, using description JSON built from template frame data or
 * from description infos. createView then asks the plugin for a lock-screen or AOD view chosen by
 * plugin version and preview type, scales it, and sends wallpaper state through KeyguardBridge,
 * sometimes waiting on an async ThemeResultSupplier result. onResume and onPause forward lifecycle
 * to the callback and toggle the touch forwarder. initPluginData must run first, because the other
 * overrides read its lateinit fields.
 */
package app.wallpaper2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.anim.config.ThemeEditerParams
import app.theme.plugin.ThemeEditerPluginManager
import app.theme2.ThemeResultSupplier
import com.android.systemui.plugins.IEditorCallback
import com.android.systemui.plugins.ThemeEditerKeyguardPlugin
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo
import com.evmerel.theme.themeEditer.eventBusBean.OnActivityResultMessage
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.view.preview.ThemePluginView
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import java.util.concurrent.CompletableFuture
import org.json.JSONObject

/**
 * A PluginRenderer whose keyguard work all goes through the plugin object and the IEditorCallback
 * fetched during initPluginData.
 */
class KeyguardPluginViewManager : PluginRenderer() {

    val tag = "KeyguardPluginViewManager"

    lateinit var context: Context

    /**
     * Built with this manager, and registered with the activity only while a lock-screen preview
     * is resumed.
     */
    val touchHandler = TouchEventForwarder(this)

    lateinit var configParams: ThemeEditerParams
    lateinit var pluginParams: ThemePluginView.PluginViewParams

    /**
     * Stays null until initPluginData finds a keyguard plugin, and also when no callback is
     * registered under key 101. Every use of it here goes through a safe call or is handed to
     * KeyguardBridge as a nullable value.
     */
    var editorCallback: IEditorCallback? = null

    /**
     * Packs the activity result as request code, result code and data into one argument array
     * under method id 101. Nothing happens while editorCallback is null.
     */
    fun callKeyguardMethod(message: OnActivityResultMessage) {
        editorCallback?.callMethod(
            101,
            "onActivityResult",
            "",
            arrayOf<Any?>(message.getRequestCode(), message.getResultCode(), message.getData())
        )
    }

    override fun initPluginData(
        context: Context?,
        configParams: ThemeEditerParams,
        pluginParams: ThemePluginView.PluginViewParams
    ) {
        // Returning here leaves every lateinit field unset, so later overrides that read them
        // would throw.
        if (context == null) return
        this.context = context
        this.configParams = configParams
        this.pluginParams = pluginParams

        // Without a keyguard plugin the parameters are still stored, but no callback is fetched
        // and nothing is initialized.
        val keyguardPlugin = configParams.keyguardPlugin ?: return

        editorCallback =
            ProcessCommunicationManager.getInstance(context).editerCallbacks.get(101) as IEditorCallback?
        val editThemeItem = configParams.editThemeItem
        // The flag lives in the shared ThemeEditerPluginManager, so initKeyguard runs once across
        // renderers and not once per renderer. It is set only after initKeyguard returns, so an
        // exception on the way leaves it false and the next call retries.
        if (!ThemeEditerPluginManager.getInstance(context).hasInitKeyguardPlugin()) {
            LogUtils.d(tag, "initPluginData " + keyguardPlugin.version)
            var type: Int = configParams.editThemeType
            // 挂式进入表盘的单独状态
            val editThemeInfo = editThemeItem.getEditThemeInfo(1001)
            val hangFaceStatus =
                editThemeInfo != null && editThemeInfo.lockFocusStatus == 4
            // Remaps the edit type for this state: 1 becomes 6, 2 becomes 5, and any other value
            // becomes 4. For example, editThemeType 2 with lockFocusStatus 4 under key 1001 is
            // passed on as 5.
            if (hangFaceStatus) {
                if (type == 1) {
                    type = 6
                } else if (type == 2) {
                    type = 5
                } else {
                    type = 4
                }
            }
            // Plugins of version 2 or later take an extra descriptions argument; older ones get
            // the four-argument initKeyguard.
            if (keyguardPlugin.version >= 2) {
                // Ends up as {"1001":{...}} and, when isFold is reported,
                // {"1001":{...},"1002":{...}}.
                val descriptInfos = JSONObject()
                // For template items, the entry text comes from frame key 5 of
                // selfTemplateData[1001] via FileCacheManager; otherwise it is the serialized
                // description info, or "{}" when there is none. JSONObject throws JSONException on
                // text that is not a JSON object, and that leaves initPluginData.
                val superEntry = if (editThemeItem.editItemInfo.isZalviDorTemplate()) {
                    // 悦图模板
                    val frameRelateInfo =
                        editThemeItem.globalTemplate.selfTemplateData[1001] as Map<Int, String>?
                    val json = frameRelateInfo?.get(5)
                    val relateInfo =
                        FileCacheManager.getFrameRelateInfoString(json)
                    JSONObject(relateInfo)
                } else {
                    val objectConventer =
                        editThemeItem.editThemeDescriptionInfos[1001] as EditThemeDescriptionInfo?
                    JSONObject(objectConventer?.toJson() ?: "{}")
                }
                descriptInfos.put("1001", superEntry)
                // The second entry follows the same two-way choice, using key 1002 and frame key
                // 6.
                if (CommonUtils2.getInstance().isFold) {
                    val sub =
                        if (editThemeItem.editItemInfo.isZalviDorTemplate()) {
                            // 悦图模板
                            val frameRelateInfo =
                                editThemeItem.globalTemplate.selfTemplateData[1002] as Map<Int, String>?
                            val json = frameRelateInfo?.get(6)
                            val relateInfo =
                                FileCacheManager.getFrameRelateInfoString(
                                    json
                                )
                            JSONObject(relateInfo)
                        } else {
                            val objectConventer =
                                editThemeItem.editThemeDescriptionInfos[1002] as EditThemeDescriptionInfo?
                            JSONObject(objectConventer?.toJson() ?: "{}")
                        }
                    descriptInfos.put("1002", sub)
                }

                keyguardPlugin.initKeyguard(
                    pluginParams.screenRange,
                    editThemeItem.themeUnlockInfo.unlock_infoJson,
                    descriptInfos.toString(),
                    editThemeItem.themeUnlockInfo.unlockStyle,
                    type
                )
            } else {
                keyguardPlugin.initKeyguard(
                    pluginParams.screenRange,
                    editThemeItem.themeUnlockInfo.unlock_infoJson,
                    editThemeItem.themeUnlockInfo.unlockStyle,
                    type
                )
                LogUtils.d(tag, "initKeyguard")
            }
            ThemeEditerPluginManager.getInstance(context).setHasInitKeyguardPlugin(true)
        }
    }

    /**
     * Returns null when a third-party unlock style is set outside full AOD, when no edit info
     * matches the screen range and orientation, when the plugin is not a
     * ThemeEditerKeyguardPlugin, or when any exception is caught.
     */
    override fun createView(context: Context?, hierarchyType: Int): View? {
        try {
            val editThemeItem = configParams.editThemeItem
            val themeUnlockInfo = editThemeItem.themeUnlockInfo
            val previewType = pluginParams.previewType
            if (themeUnlockInfo != null && themeUnlockInfo.thirdUnlockStyle && previewType != PreviewType.FULL_AOD) {
                return null
            }
            val lockPaperInfo =
                editThemeItem.getLockPaperInfoByScreenRange(pluginParams.screenRange, pluginParams.orientation)
            val editThemeInfo =
                editThemeItem.getEditThemeInfoByScreenRange(pluginParams.screenRange, pluginParams.orientation)
            if (editThemeInfo == null) return null
            // True means the wallpaper picture is rendered with the view. The plugin receives the
            // negation as its flag, and an active live-photo video forces it false.
            var needShowClockByKeyguard: Boolean = pluginParams.renderWithPicture

            var completableFuture: CompletableFuture<*>? = null
            val lockWallpaperInfo =
                lockPaperInfo?.getWallpaperInfoInAllSlot(editThemeInfo.lockFocusStatus)

            if (lockWallpaperInfo != null && lockWallpaperInfo.isLivePhotoVideoOn()) {
                LogUtils.d(tag, "addKeyguardView isLivePhotoVideoOn")
                needShowClockByKeyguard = false
            }
            // The async wallpaper result is prepared only for hierarchy type 1 and only when the
            // picture is not rendered with the view. It runs on the IO executor while the plugin
            // view is created.
            if (!needShowClockByKeyguard) {
                if (hierarchyType == 1) {
                    val supplier = ThemeResultSupplier(
                        2,
                        lockWallpaperInfo, this
                    )
                    completableFuture = CompletableFuture.supplyAsync(
                        supplier,
                        ThreadManager.getInstance().getIoThreadPoolExecutor()
                    )
                }
            }

            LogUtils.d(tag, "addKeyguardView plugin: " + (pluginParams.plugin != null))
            var view: View? = null
            if (pluginParams.plugin !is ThemeEditerKeyguardPlugin) {
                LogUtils.w(tag, "addKeyguardView end return null")
                return null
            }
            val startTime = System.currentTimeMillis()
            val plugin: ThemeEditerKeyguardPlugin =
                pluginParams.plugin as ThemeEditerKeyguardPlugin
            // Version 2 or later with texture-view support gets calls that include hierarchyType.
            // Version below 1 always gets a keyguard view whatever the preview type. Version 1, or
            // version 2+ without texture support, chooses by preview type. For example, version 3
            // without support takes the last branch. An unsupported preview type leaves view null,
            // but the wallpaper steps below still run.
            if (plugin.version >= 2 && PreviewTypeConverter.supportTextureView()) {
                if (pluginParams.previewType == PreviewType.LockScreen) {
                    val container: ViewGroup? = pluginParams.contentView
                    view = plugin.createKeyguardView(
                        container,
                        pluginParams.screenRange,
                        !needShowClockByKeyguard, hierarchyType
                    )
                } else if (pluginParams.previewType == PreviewType.FULL_AOD) {
                    val container: ViewGroup? = pluginParams.contentView
                    view = plugin.createAodView(
                        container,
                        pluginParams.screenRange,
                        !needShowClockByKeyguard,
                        hierarchyType
                    )
                } else {
                    LogUtils.e(tag, "addKeyguardView previewType not support=" + hierarchyType)
                }
            } else if (plugin.version < 1) {
                val container: ViewGroup? = pluginParams.contentView
                view = plugin.createKeyguardView(
                    container,
                    pluginParams.screenRange,
                    !needShowClockByKeyguard
                )
            } else {
                if (pluginParams.previewType == PreviewType.LockScreen) {
                    val container: ViewGroup? = pluginParams.contentView
                    view = plugin.createKeyguardView(
                        container,
                        pluginParams.screenRange,
                        !needShowClockByKeyguard
                    )
                } else if (pluginParams.previewType == PreviewType.FULL_AOD) {
                    val container: ViewGroup? = pluginParams.contentView
                    view = plugin.createAodView(
                        container, pluginParams.screenRange, !needShowClockByKeyguard
                    )
                } else {
                    LogUtils.e(tag, "addKeyguardView previewType not support=" + hierarchyType)
                }
            }
            LogUtils.d(
                tag,
                "addKeyguardView needShowClockByKeyguard " + !needShowClockByKeyguard + ",unlockStyle= " + editThemeItem.themeUnlockInfo.unlockStyle + ",hierarchyType=" + hierarchyType + ",scale=" + pluginParams.scale + ",custom time =" + (
                        System.currentTimeMillis() - startTime
                        )
            )
            // Scaling applies only when the plugin returned a view.
            if (view != null) {
                view.scaleX = pluginParams.scale
                view.scaleY = pluginParams.scale
                view.pivotX = pluginParams.scale
                view.pivotY = pluginParams.scale
            }

            val keyguardPaperInfo = lockPaperInfo
            // When the picture is rendered with the view, only the wallpaper hint is sent, and not
            // even that for full AOD. Otherwise the wallpaper and hint are sent only if the future
            // exists, so a hierarchy type other than 1 sends nothing.
            if (needShowClockByKeyguard || pluginParams.previewType == PreviewType.FULL_AOD) {
                if (pluginParams.previewType != PreviewType.FULL_AOD) {
                    KeyguardBridge
                        .onWallpaperHintChanged(
                            editorCallback,
                            keyguardPaperInfo,
                            editThemeInfo
                        )
                }
            } else {
                if (completableFuture != null) {
                    val obj = JSONObject()
                    val keyguardWallpaperInfo: ThemeWallpaperInfo? =
                        keyguardPaperInfo?.getSlot(1)?.wallpaperInfo
                    // JSONObject.put returns the same object, so the result is {"wallpaperInfo":
                    // "..."} with the slot-1 info nested as a Gson string, not as an object.
                    val wallpaperInfo = obj.put(
                        "wallpaperInfo",
                        GsonUtil.bean2Json(keyguardWallpaperInfo)
                    ).toString()

                    // get() blocks this thread until the supplier finishes. A supplier failure
                    // arrives as an ExecutionException and is caught below, so createView returns
                    // null.
                    KeyguardBridge.onWallpaperChanged(
                        editorCallback,
                        wallpaperInfo, completableFuture.get() as Array<Any>?
                    )
                    KeyguardBridge
                        .onWallpaperHintChanged(
                            editorCallback,
                            keyguardPaperInfo,
                            editThemeInfo
                        )
                }
            }
            return view
        } catch (e: Exception) {
            // Catching every Exception also covers unset lateinit fields when initPluginData
            // returned early.
            LogUtils.e(tag, "addKeyguardView: " + e.message)
        }
        LogUtils.w(tag, "addKeyguardView end return null")
        return null
    }

    override fun renderView(hierarchyType: Int, position: Int) {
        // Both arguments are ignored; the callback is only resumed if the host activity reports
        // itself resumed.
        if ((context is ThemeEditerActivity) && (context as ThemeEditerActivity).isResume) {
            KeyguardBridge.onResume(editorCallback)
        }
    }

    override fun onResume() {
        KeyguardBridge.onResume(editorCallback)
        // Registration and the matching unregistration in onPause both depend on previewType. If
        // updatePluginParams changes it in between, the two calls no longer pair up.
        if (context is ThemeEditerActivity && pluginParams.previewType == PreviewType.LockScreen) {
            (context as ThemeEditerActivity).registerTouchEventHandler(touchHandler)
        }
    }

    override fun onPause() {
        KeyguardBridge.onPause(editorCallback)
        if (context is ThemeEditerActivity && pluginParams.previewType == PreviewType.LockScreen) {
            (context as ThemeEditerActivity).unregisterTouchEventHandler(touchHandler)
        }
    }

    /**
     * A null argument keeps the previous parameters.
     */
    override fun updatePluginParams(params: ThemePluginView.PluginViewParams?) {
        if (params != null) {
            pluginParams = params
        }
    }
}
