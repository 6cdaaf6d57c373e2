/*
 * Builds and refreshes the layered AOD preview inside a shared CardView, as a singleton on top of
 * BaseLayerManager. initHierarchyView stores the preview type and view property and creates or
 * reuses layer views in numbered slots of currentViews, chosen by preview type and texture
 * support. It then attaches each collected layer's extra view to the card and clears the pending
 * list. reInitAndRenderView re-renders existing slots for one screen and lays them out again.
 * initHierarchyView must run before showPluginView or showRemoteSurfaceView, since both read the
 * lateinit previewType and the latter also reads viewProperty.
 */
package app.wallpaper2

import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import app.anim.config.ThemeEditerParams
import app.theme.plugin.ThemeEditerPluginManager
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData.ViewProprty
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.view.preview.ThemeImageView
import com.evmerel.theme.themeEditer.view.preview.ThemePictureSurfaceView
import com.evmerel.theme.themeEditer.view.preview.ThemePluginView
import com.evmerel.theme.themeEditer.view.preview.ThemeRemoteSurfaceView
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import app.fold.FoldScreenUtils
import org.json.JSONException

object AodLayerManager : BaseLayerManager() {

    /**
     * Set by each initHierarchyView call, like previewType below; reading either before the first
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var viewProperty: ViewProprty

    private lateinit var previewType: PreviewType

    /**
     * Only stored and handed back through the accessors below; releaseRes resets it to null.
     */
    private var matrixValues: FloatArray? = null

    /**
     * Shared by every ThemePluginView built in showPluginView; created lazily there and dropped by
     * releaseRes, so a later call builds a fresh one.
     */
    var pluginCache: KeyguardPluginViewManager? = null

    fun getMatrixValues() = matrixValues

    fun setMatrixValues(valus: FloatArray?) {
        this.matrixValues = valus
    }

    override fun initHierarchyView(
        context: Context,
        container: CardView,
        config: ThemeEditerParams,
        screenRange: Int,
        orientation: Int,
        previewType: PreviewType,
        viewProperty: ViewProprty,
        surfaceScale: Float,
        renderFlag: Int
    ) {
        // The fields and cardView are stored before the early return, so later calls see them even
        // when there is no edit item to build.
        this.viewProperty = viewProperty
        this.previewType = previewType
        cardView = container
        if (config.editThemeItem == null){
            return
        }
        viewDataClearWhenInitHierarchy(screenRange)
        when(previewType){
            PreviewType.FULL_AOD -> {
                val container = cardView!!
                // The remote surface view in slot 13 is created only once, added to the card
                // hidden and rendered without a completion callback.
                if (currentViews[13] == null) {
                    val watchView = ThemeRemoteSurfaceView(context, config, screenRange, orientation, container.width, container.height)
                    container.addView(watchView)
                    watchView.visibility = View.GONE
                    setViewProperties(13, watchView, true, false, screenRange)
                    watchView.renderView(previewType, viewProperty, renderFlag, screenRange, orientation, null)
                }
                // With texture support, picture rendering goes through initWallpaperBackgroundView
                // into slot 11; without it, through initPictureView into the same slot. Without
                // picture rendering, both branches reuse or create the ThemeImageView in slot 12,
                // passing true to setViewProperties only for a new view.
                if (PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()) {
                    if (viewProperty.canRenderByPicture) {
                        wallpaperViewKey = 11
                        initWallpaperBackgroundView(context, null,
                            config, screenRange, orientation, previewType, viewProperty, wallpaperViewKey)
                    } else {
                        val tempView = currentViews[12]
                        if (tempView == null) {
                            val view = ThemeImageView(context,previewType, config)
                            setViewProperties(12, view, true, true, screenRange)
                        }else{
                            setViewProperties(12, tempView, false, true, screenRange)
                        }
                        wallpaperViewKey = 12
                    }
                }else{
                    if (viewProperty.canRenderByPicture) {
                        initPictureView(context,
                            config, screenRange, orientation, previewType, 11)
                        wallpaperViewKey = 11
                    } else {
                        val tempView = currentViews[12]
                        if (tempView == null) {
                            val view = ThemeImageView(context, previewType, config)
                            setViewProperties(12, view, true, true, screenRange)
                        }else{
                            setViewProperties(12, tempView, false, true, screenRange)
                        }
                        wallpaperViewKey = 12
                    }
                }
                // Uses the slot chosen above, so wallpaperViewKey must be assigned first.
                initVAGSurfaceMgr(previewType, screenRange, wallpaperViewKey)
                showPluginView(context, config, screenRange, surfaceScale)
            }

            PreviewType.AOD -> showRemoteSurfaceView(screenRange, orientation, context, config)
            else -> showRemoteSurfaceView(screenRange, orientation, context, config)
        }
        ThemeLog.d("AodLayerManager","initHierarchyView start refreshVisibleChange$enabled")
        // Attaches each collected layer's extra view at the end of the card, so stacking follows
        // iteration order; a view already in the card is removed first because a child that has a
        // parent cannot be added again.
        layoutViews.forEach { map ->
            val view = map.value
            val additionView = view.addView
            cardView?.let {
                ThemeLog.d("BaseLayerManager"," addView=$additionView,,index${it.childCount}")
                additionView?.let { addView ->
                    if(it.indexOfChild(addView) != -1){
                        ThemeLog.d("BaseLayerManager","already add,need remove $addView")
                        it.removeView(addView)
                    }
                    // When disabled, views are still attached but hidden; visibility is refreshed
                    // below only when enabled.
                    if(!enabled){
                        addView.visibility = View.GONE
                    }
                    it.addView(addView, it.childCount)
                }
            }
            // The plugin view's extra view is raised above everything attached before it.
            if (map.key == 7){
                additionView?.bringToFront()
            }
        }
        // Emptied so the next init only attaches views collected by that call.
        layoutViews.clear()
        if(enabled){
            updateViewVisibility(screenRange)
        }
    }

    @Throws(JSONException::class)
    override fun reInitAndRenderView(
        context: Context,
        container: CardView,
        config: ThemeEditerParams,
        screenRange: Int,
        orientation: Int,
        previewType: PreviewType,
        renderFlag: Int,
        viewProperty: ViewProprty,
        surfaceScale: Float,
        rotation: Int,
        isRestore: Boolean,
    ) {
        ThemeLog.d("AodLayerManager","reInitAndRenderView $previewType")
        // Screen range 1001 selects the primary slot map; any other value uses the secondary map.
        val viewMap = if(screenRange == 1001)primaryViews else secondaryViews
        // Rendering happens only for rotation 102; any other rotation just lays the views out
        // again.
        if (rotation == 102) {
            if (previewType == PreviewType.FULL_AOD) {
                showPluginView(context, config, screenRange, surfaceScale)
                // Uses the stored cardView rather than the container argument; the callback
                // captures the extra view present now so it can swap in a new one after rendering.
                val container = cardView!!
                val tempView = viewMap[7]
                if(tempView != null) {
                    val additionView = tempView.addView
                    tempView.renderView(previewType, viewProperty, renderFlag, screenRange, orientation,
                        AodLayerCallback(tempView, additionView, container)
                    )
                }
                needReRenderView(previewType, renderFlag, screenRange, orientation, viewProperty)
            } else if (viewProperty.canRenderByPicture) {
                // A missing slot 3 returns early and also skips the layout step at the end.
                val watchView = viewMap[3] ?: return
                watchView.renderView(previewType, viewProperty, renderFlag, screenRange, orientation, null)
            }
        }
        layoutViews(container, screenRange)
    }

    /**
     * 重置 ThemeRemoteSurfaceView 的渲染状态
     */
    fun resetSurfaceViewRendered() {
        val view = currentViews[13] ?: return
        if (view is ThemeRemoteSurfaceView) {
            view.resetSurfaceViewRendered()
        }
    }

    fun showPluginView(context: Context, config: ThemeEditerParams, screenRange: Int, scale: Float) {
        // Slot 7 holds the plugin view. A new view is configured with the stored card, preview
        // type, plugin and scale before its data is initialised. An existing one only gets the new
        // scale, and re-initialises when the plugin manager reports that no keyguard plugin is
        // initialised yet.
        val tempView = currentViews[7]
        if (tempView == null) {
            if (pluginCache == null) {
                pluginCache = KeyguardPluginViewManager()
            }
            val view = ThemePluginView(
                context,
                config,
                7,
                pluginCache!!
            )
            view.pluginParams.contentView = cardView
            view.pluginParams.screenRange = screenRange
            view.pluginParams.previewType = previewType
            view.pluginParams.plugin = config.keyguardPlugin
            view.pluginParams.renderWithPicture = false
            view.pluginParams.scale = scale
            view.initPluginData()
            setViewProperties(7, view, true, true, screenRange)
        }else{
            if (tempView is ThemePluginView) {
                tempView.pluginParams.scale = scale
                if (!ThemeEditerPluginManager.getInstance(context).hasInitKeyguardPlugin()) {
                    tempView.initPluginData()
                }
            }
            setViewProperties(7, tempView, false, true, screenRange)
        }
    }

    fun setTextDepthAodLayoutParam(width: Int, height: Int, topMargin: Int) {
        // Returns silently when slot 3 is empty or not a ThemePictureSurfaceView; the scale
        // depends on whether the inner fold screen is active.
        val textDepthView = currentViews[3] ?: return
        val scale: Float = if (FoldScreenUtils.isInnerScreen()) {
            EditThemePaths.SCALE_FOLD_MAINSCREEN
        } else {
            EditThemePaths.SCALE_DEFAULT
        }
        val container = textDepthView as? ThemePictureSurfaceView ?: return
        // Posting defers the layout change to the view's message queue, after work already queued
        // there.
        container.post (
            SurfaceLayoutTask( container, width, scale, height, topMargin)
        )
    }

    fun showRemoteSurfaceView(
        screenRange: Int,
        orientation: Int,
        context: Context,
        config: ThemeEditerParams
    ) {
        val container = cardView!!
        // Picture rendering uses slot 3 with texture support and slot 8 without; otherwise the
        // remote surface view in slot 13 is itself the wallpaper layer.
        if (viewProperty.canRenderByPicture) {
            wallpaperViewKey = if(PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()) 3 else 8
            initPictureView(context,
                config, screenRange, orientation, previewType, wallpaperViewKey)
        } else {
            wallpaperViewKey = 13
        }
        val tempView = currentViews[13]
        if (tempView == null) {
            val watchView = ThemeRemoteSurfaceView(context, config, screenRange, orientation, container.width, container.height)
            setViewProperties(13, watchView, true, true, screenRange)
        }else{
            if (tempView is ThemeRemoteSurfaceView) {
                // Size comes from a Pair tag on the card; a missing tag or a non-positive side
                // falls back to the card's own size, so a tag of (0, 1920) uses container.width
                // and container.height.
                val widthHeight = container.getTag(R.id.view_width_height) as? Pair<Int, Int>
                val width = widthHeight?.first ?: 0
                val height = widthHeight?.second ?: 0
                if(width > 0 && height > 0){
                    tempView.updateWidthAndHeight(width, height)
                }else{
                    ThemeLog.d("AodLayerManager", "updateWidthAndHeight view width")
                    tempView.updateWidthAndHeight(container.width, container.height)
                }
            }
            setViewProperties(13, tempView, false, true, screenRange)
        }
        initVAGSurfaceMgr(previewType, screenRange, wallpaperViewKey)
    }

    override fun releaseRes() {
        // Base resources go first, then the two fields this object keeps across previews.
        super.releaseRes()
        matrixValues = null
        pluginCache = null
    }
}
