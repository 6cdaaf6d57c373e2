/*
 * Builds and drives the lock-screen layer of the theme editor preview. It keeps editor views in
 * integer-keyed maps inherited from BaseLayerManager, with a primary and a secondary map chosen by
 * screen range 1001 or 1002. initHierarchyView fills the slots according to texture-view support
 * and whether content can render by picture. reInitAndRenderView later re-adds and re-renders the
 * plugin slots. Other methods reach into fixed slots to forward keyguard calls, toggle visibility
 * during grating preview, and start edit-mode sync on the background surface view. The singleton
 * instance, a shared plugin provider and a main-thread handler live in the companion object and
 * are reset by releaseRes.
 */
package app.wallpaper2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.android.systemui.plugins.IEditorCallback
import com.evmerel.theme.reslist.SwitchTaskRunnable
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.eventBusBean.OnActivityResultMessage
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView
import com.evmerel.theme.themeEditer.view.preview.ThemeEditerUnlockCardView
import com.evmerel.theme.themeEditer.view.preview.ThemePictureBackgroundView
import com.evmerel.theme.themeEditer.view.preview.ThemePictureSurfaceView
import com.evmerel.theme.themeEditer.view.preview.ThemePluginView
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.fold.FoldScreenUtils
import kotlin.jvm.internal.Ref
import org.json.JSONException
import app.theme.plugin.ThemeEditerPluginManager

class UnlockLayerManager : BaseLayerManager() {

    companion object {
        private const val TAG = "UnlockLayerManager"
        /**
         * Assigned on every initHierarchyView call. Reading it before the first call throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var mPreviewType: PreviewType
        /**
         * Created lazily by the first new plugin view and shared by all later ones, until
         * releaseRes clears it.
         */
        private var pluginProvider: KeyguardPluginViewManager? = null
        /**
         * initHierarchyView routes all its view-building calls through this singleton, so callers
         * should use it rather than new instances.
         */
        val instance = UnlockLayerManager()
        /**
         * Bound to the main looper. Edit-mode preparation runs here, and releaseRes drops anything
         * still pending.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Acts only in texture-view mode, where slot 1 holds a plugin view. In any other case the
     * message is silently dropped.
     */
    fun callKeyguardMethod(message: OnActivityResultMessage) {
        if (PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()) {
            val pluginView = allViews[1]?.getAddView()
            if (pluginView is ThemePluginView) {
                pluginView.callKeyguardMethod(message)
            }
        }
    }

    /**
     * 添加锁屏动效插件View
     */
    private fun addPluginView(
        context: Context,
        fastCardView: CardView,
        params: ThemeEditerParams,
        curScreenRange: Int,
        previewType: PreviewType,
        viewProprty: EditThemeRenderData.ViewProprty,
        scaleWH: Float,
        index: Int
    ) {
        // Nothing is added or updated unless the content needs unlock rendering or can render by
        // picture.
        if (viewProprty.needRenderUnlock || viewProprty.canRenderByPicture) {
            val editerBaseView = allViews[index]
            if (editerBaseView == null) {
                if (pluginProvider == null) {
                    pluginProvider = KeyguardPluginViewManager()
                }
                // A new plugin view gets its full parameter set before initPluginData, because
                // that call reads these parameters.
                val pluginView = ThemePluginView(context, params, index, pluginProvider)
                pluginView.pluginParams.contentView = fastCardView
                pluginView.pluginParams.screenRange = curScreenRange
                pluginView.pluginParams.previewType = previewType
                pluginView.pluginParams.plugin = params.keyguardPlugin
                pluginView.pluginParams.renderWithPicture = viewProprty.canRenderByPicture
                pluginView.pluginParams.scale = scaleWH

                pluginView.initPluginData()

                // New views pass true as the first flag to setViewProperties. The reused branch
                // below passes false.
                setViewProperties(index, pluginView, true, true, curScreenRange)
            } else {
                // A reused plugin view only has its picture-rendering flag and scale refreshed.
                // Its content view, screen range, preview type and plugin stay as first set. A
                // slot holding any other view type skips this, but still goes through
                // setViewProperties.
                if (editerBaseView is ThemePluginView) {
                    val pluginParams = editerBaseView.pluginParams
                    pluginParams.renderWithPicture = viewProprty.canRenderByPicture
                    pluginParams.scale = scaleWH
                    // Plugin data is initialised again only while the keyguard plugin manager
                    // reports no initialised plugin, which avoids repeating the setup.
                    if (!ThemeEditerPluginManager.getInstance(context).hasInitKeyguardPlugin()) {
                        editerBaseView.initPluginData()
                    }
                }
                setViewProperties(index, editerBaseView, false, true, curScreenRange)
            }
        }
    }

    /**
     * Returns null when no card view is set or the card is some other CardView subclass.
     */
    fun getThemeEditerUnlockCardView(): ThemeEditerUnlockCardView? {
        return if (cardView is ThemeEditerUnlockCardView) {
            cardView as ThemeEditerUnlockCardView
        } else {
            null
        }
    }

    /**
     * Syncs the preview with the grating animation. Loading and loaded hide the plugin views and
     * clear the wallpaper hint. Grating preview shows them and clears the hint. Any other status
     * shows them and sends the current lock-paper and edit-theme info as the hint.
     */
    fun gratingPreview(
        status: ThemeEditePageTransformer.AnimateStatus,
        activity: Activity
    ) {
        val icPreview = activity.findViewById<View>(R.id.ic_grating_preview)
        when (status) {
            ThemeEditePageTransformer.AnimateStatus.GRATING_LOADING, ThemeEditePageTransformer.AnimateStatus.GRATING_LOADED ->
            {
                setUnlockBackgroundVisibility(View.INVISIBLE)

                // The dialog state change to 3 is delayed by 300 ms, while the other two statuses
                // change it immediately to 1 or 0.
                activity.mainThreadHandler.postDelayed({ KeyguardBridge.doDialogStateChange(activity, 3) }, 300)

                icPreview?.post(ViewActionRunnable(icPreview, 0))

                val callbacks = ProcessCommunicationManager.getInstance(activity).editerCallbacks
                // The editor callback is looked up under key 101. When it is missing, null is
                // passed on to onWallpaperHintChanged.
                val editerCallback = callbacks[101] as IEditorCallback?
                KeyguardBridge.onWallpaperHintChanged(editerCallback, null, null)
            }
            ThemeEditePageTransformer.AnimateStatus.GRATING_PREVIEW ->
            {
                setUnlockBackgroundVisibility(View.VISIBLE)

                KeyguardBridge.doDialogStateChange(activity, 1)

                icPreview?.post(ViewActionRunnable(icPreview, 1))

                val callbacks = ProcessCommunicationManager.getInstance(activity).editerCallbacks
                val editerCallback = callbacks[101] as IEditorCallback?
                KeyguardBridge.onWallpaperHintChanged(editerCallback, null, null)
            }
            else -> {
                setUnlockBackgroundVisibility(View.VISIBLE)

                icPreview?.post(ViewActionRunnable(icPreview, 2))

                KeyguardBridge.doDialogStateChange(activity, 0)

                // Both infos come from the global edit item and are null when no params or item
                // are loaded.
                val callbacks = ProcessCommunicationManager.getInstance(activity).editerCallbacks
                val editerCallback = callbacks[101] as IEditorCallback?
                val kgPaperInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenLockPaperInfo
                val editInfo: EditThemeInfo? = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenEditThemeInfo
                KeyguardBridge.onWallpaperHintChanged(editerCallback, kgPaperInfo, editInfo)
            }
        }
    }

    /**
     * Clearing the shared provider makes the next plugin view create a fresh one. Removing all
     * handler messages cancels any edit-mode preparation still queued by requestEditMode.
     */
    override fun releaseRes() {
        super.releaseRes()
        pluginProvider = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    @Throws(JSONException::class)
    fun notifySync(syncType: Int, screenRange: Int, spmX: Int, spmY: Int) {
        // Explicit 1002 and 1001 pick their maps. For any other value, a foldable device uses its
        // current screen range (1001 means primary, anything else secondary), and any other device
        // uses primary.
        val allViews = when (screenRange) {
            1002 -> {
                secondaryViews
            }
            1001 -> {
                primaryViews
            }
            else -> {
                if (CommonUtils2.getInstance().isFold()) {
                    FoldScreenUtils.getCurrentScreenRange().let {
                        if (it == 1001) {
                            primaryViews
                        } else secondaryViews
                    }
                } else primaryViews
            }
        }
        // Slot 3 may hold the surface view itself or a background container. For a container, the
        // surface view is the child tagged "backSurfaceView".
        var backgroundView: EditerBaseView? = allViews.get(3)
        if (backgroundView is ThemePictureBackgroundView) {
            backgroundView = backgroundView.findViewWithTag("backSurfaceView")
        }
        // Sync is only forwarded for a surface view. cardView must be set here, or the non-null
        // assertion throws.
        if (backgroundView != null && backgroundView is ThemePictureSurfaceView) {
            EditModeManager.notifySync(syncType, backgroundView, cardView!!, screenRange, spmX, spmY)
        }
    }

    /**
     * Only 1001 selects the primary map. Every other range, including values notifySync would
     * resolve through the fold check, selects the secondary map.
     */
    fun requestEditMode(screenRange: Int, viewType: Int, viewOfTemplate: Int): Boolean {
        val allViews = if (screenRange == 1001) primaryViews else secondaryViews
        // 默认视图为ThemePictureBackgroundView时取其中的ThemePictureSurfaceView
        val viewOfType = allViews.get(3).let {
            if (it is ThemePictureBackgroundView) {
                it.findViewWithTag<View>("backSurfaceView")
            } else it
        }
        // The view is wrapped in a reference holder so that the posted lambda reads it when it
        // runs.
        val viewOfTypeRef = Ref.ObjectRef<View?>()
        viewOfTypeRef.element = viewOfType as View?
        val canRequestEditMode = viewOfType is ThemePictureSurfaceView
        // Jumps ahead of all messages already pending on the main looper.
        // The edit mode is prepared only for a surface view; the card is the layer's own.
        mainHandler.postAtFrontOfQueue {
            val view = viewOfTypeRef.element
            if (view is ThemePictureSurfaceView) {
                EditModeManager.notifyPrepare(view, cardView!!, screenRange, viewType, viewOfTemplate)
            }
        }
        // The result says only whether slot 3 resolved to a surface view. The preparation itself
        // runs later on the main thread, and cardView is asserted non-null at that point, not now.
        return canRequestEditMode
    }

    /**
     * Applies the visibility both to the plugin views in slots 1 and 2 and to their children.
     * Empty slots or slots holding other view types are skipped.
     */
    fun setUnlockBackgroundVisibility(visibility: Int) {
        val pluginPreview1 = allViews[1]
        val pluginPreview2 = allViews[2]
        val themeView = allViews[3]?.getAddView()
        if (pluginPreview1 is ThemePluginView) {
            pluginPreview1.visibility = visibility
            pluginPreview1.setChildVisible(visibility)
        }
        if (pluginPreview2 is ThemePluginView) {
            pluginPreview2.visibility = visibility
            pluginPreview2.setChildVisible(visibility)
        }
        LogUtils.d(TAG, "setUnlockBackgroundVisibility: ${pluginPreview1 == null}, ${pluginPreview2 == null} , $visibility")
        // Touch stays enabled for VISIBLE and INVISIBLE and is turned off only for GONE. For
        // example, grating loading passes INVISIBLE, so the surface view still takes touches.
        if (themeView is ThemePictureSurfaceView) {
            themeView.setThemeOnTouchListener(visibility != View.GONE)
        }
    }

    @Throws(JSONException::class)
    override fun reInitAndRenderView(
        context: Context,
        rootView: CardView,
        configParams: ThemeEditerParams,
        currentScreenRange: Int,
        viewId: Int,
        previewType: PreviewType,
        viewOfTemplate: Int,
        viewProperty: EditThemeRenderData.ViewProprty,
        scaleWH: Float,
        from: Int,
        force: Boolean
    ) {
        // As in requestEditMode, only 1001 selects the primary map.
        val map = if (currentScreenRange == 1001) {
            primaryViews
        } else {
            secondaryViews
        }
        LogUtils.d(TAG, "reInitAndRenderView $previewType")
        // The base class decides about re-rendering before any plugin views are touched.
        needReRenderView(previewType, viewOfTemplate, currentScreenRange, viewId, viewProperty)
        // Only from == 100 re-adds and re-renders the plugin slots (1 and 2 in texture mode, 7
        // otherwise). Any other value only lays the views out again.
        if (from == 100) {
            if (PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()) {
                addPluginView(context, rootView, configParams, currentScreenRange, previewType, viewProperty, scaleWH, 1)
                addPluginView(context, rootView, configParams, currentScreenRange, previewType, viewProperty, scaleWH, 2)
                renderEditerView(
                    map, 1, previewType, viewProperty,
                    viewOfTemplate, currentScreenRange, viewId
                )
                renderEditerView(
                    map, 2, previewType, viewProperty,
                    viewOfTemplate, currentScreenRange, viewId
                )
            } else {
                addPluginView(context, rootView, configParams, currentScreenRange, previewType, viewProperty, scaleWH, 7)
                renderEditerView(
                    map,
                    7,
                    previewType,
                    viewProperty,
                    viewOfTemplate,
                    currentScreenRange,
                    viewId
                )
            }

            layoutViews(rootView, currentScreenRange)
        } else {
            layoutViews(rootView, currentScreenRange)
        }
    }

    @Throws(JSONException::class)
    private fun renderEditerView(map: MutableMap<Int, EditerBaseView>, viewType: Int, previewType: PreviewType, viewProprty: EditThemeRenderData.ViewProprty, viewOfTemplate: Int, currentScreenRange: Int, viewId: Int) {
        // cardView is asserted before the slot lookup, so a null card throws even when the slot is
        // empty. An empty slot renders nothing.
        val rootView = cardView!!
        map[viewType]?.let {
            val addView = it.getAddView()
            // The render callback receives the slot view, its added child and the root card.
            val callBack = PluginViewRenderCallback(it, addView, rootView)
            it.renderView(
                    previewType,
                    viewProprty,
                    viewOfTemplate,
                    currentScreenRange,
                    viewId,
                    callBack
            )
        }
    }

    override fun initHierarchyView(
        context: Context,
        rootView: CardView,
        configParams: ThemeEditerParams,
        currentScreenRange: Int,
        viewId: Int,
        previewType: PreviewType,
        viewProperty: EditThemeRenderData.ViewProprty,
        scaleWH: Float,
        viewOfTemplate: Int
    ) {
        // The preview type and card are recorded even when no edit item is loaded. In that case no
        // views are built and nothing is laid out.
        mPreviewType = previewType
        this.cardView = rootView
        if (configParams.editThemeItem != null) {
            // Old view data for this screen range is cleared first, so the slots below are filled
            // from scratch.
            instance.viewDataClearWhenInitHierarchy(currentScreenRange)

            if (PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()) {
                // The 3D preview manager is set up before slot 3 is filled, because the live-photo
                // switch view comes from it.
                Wallpaper3DPreviewManager.init(context, configParams, mPreviewType)

                // Picture-renderable content uses the live-photo switch view in slot 3. Other
                // content uses an image view in slot 4. A ZalviDor template whose wallpaper needs
                // picture rendering also gets a slot-3 background, but wallpaperViewType stays 4.
                if (viewProperty.canRenderByPicture) {
                    instance.wallpaperViewKey = 3
                    instance.initWallpaperBackgroundView(context, Wallpaper3DPreviewManager.createLivePhotoSwitchView(), configParams, currentScreenRange, viewId, previewType, viewProperty, instance.wallpaperViewKey)
                } else {
                    // 如果是约图模板则需要判断是否需要动图
                    configParams.editThemeItem?.apply {
                        if (editItemInfo?.isZalviDorTemplate() == true && EditerPaperManager.needRenderWallpaperByPicture(this.curScreenLockPaperInfo?.getWallpaperInfo(1))) {
                            // This slot-3 background is created with a null content view, unlike
                            // the live-photo branch above.
                            instance.initWallpaperBackgroundView(context, null, configParams, currentScreenRange, viewId, previewType, viewProperty, 3)
                        }
                    }

                    instance.initImageView(
                        context, rootView, configParams, currentScreenRange, viewId,
                        previewType, viewProperty, scaleWH, 4
                    )
                    // wallpaperViewKey records which slot holds the wallpaper and is later passed
                    // to initVAGSurfaceMgr.
                    instance.wallpaperViewKey = 4
                }

                // Texture mode builds the views in this order: plugin in slot 1, picture view in
                // slot 5 when picture-renderable, then plugin in slot 2.
                instance.addPluginView(
                    context,
                    rootView,
                    configParams,
                    currentScreenRange,
                    previewType,
                    viewProperty,
                    scaleWH,
                    1
                )
                if (viewProperty.canRenderByPicture) {
                    instance.initPictureView(
                        context, configParams, currentScreenRange, viewId,
                        previewType, 5
                    )
                }

                instance.addPluginView(
                    context,
                    rootView,
                    configParams,
                    currentScreenRange,
                    previewType,
                    viewProperty,
                    scaleWH,
                    2
                )
            } else {
                // Without texture support, picture-renderable content uses a picture view in slot
                // 8, and slot 8 becomes the wallpaper key.
                if (viewProperty.canRenderByPicture) {
                    instance.initPictureView(
                        context, configParams, currentScreenRange, viewId,
                        previewType, 8
                    )
                    instance.wallpaperViewKey = 8
                } else {
                    // 如果是约图模板则需要判断是否需要动图
                    configParams.editThemeItem?.apply {
                        if (editItemInfo?.isZalviDorTemplate() == true && EditerPaperManager.needRenderWallpaperByPicture(this.curScreenLockPaperInfo?.getWallpaperInfo(1))) {
                            // A ZalviDor template that needs a moving wallpaper also gets a slot-8
                            // picture view here, but the wallpaper key is still set to 9 below.
                            instance.initPictureView(context, configParams, currentScreenRange,
                                    viewId, previewType, 8)
                        }
                    }

                    instance.initImageView(
                        context, rootView, configParams, currentScreenRange, viewId,
                        previewType, viewProperty, scaleWH, 9
                    )
                    instance.wallpaperViewKey = 9
                }
                // In this mode a single plugin view lives in slot 7.
                instance.addPluginView(
                    context, rootView, configParams, currentScreenRange,
                    previewType, viewProperty, scaleWH,
                    7
                )
            }

            // Runs after all slots are filled, using the wallpaper slot chosen above, and before
            // the final layout.
            instance.initVAGSurfaceMgr(previewType, currentScreenRange, instance.wallpaperViewKey)
            instance.layoutViews(rootView, currentScreenRange)
        }
    }

    /**
     * Posts switch task 13 to the container's message queue only when an edit item is loaded, so
     * the task runs after the current frame's work.
     */
    fun keyguardProvideContainer(context: Context, themeViewContainer: FrameLayout) {
        val params = ThemeEditerLoaderConfig.params
        if (params != null && params.editThemeItem != null) {
            themeViewContainer.post(SwitchTaskRunnable(13, themeViewContainer))
        }
    }
}
