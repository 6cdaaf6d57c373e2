/*
 * Keeps a preview's layer views in maps keyed by layer number and drives their creation,
 * rendering, stacking, visibility and animation. allViews holds every view built so far,
 * layoutViews holds views waiting to be attached, and primaryViews (pageType 1001) or
 * secondaryViews (any other pageType) hold the views of one page. The init helpers reuse a view
 * from allViews or build a new one, and setViewProperties records it. layoutViews then attaches
 * the queued views to a ViewGroup, fixes their order and shows only the page's views. releaseRes
 * releases and forgets them all.
 */
package app.wallpaper2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.anim.config.ViewAnimConfig
import app.fold.FoldScreenUtils
import renderdata.FollowViewModel
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData.ViewProprty
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.view.BaseFragment.RenderCallback
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView
import com.evmerel.theme.themeEditer.view.preview.ThemeImageView
import com.evmerel.theme.themeEditer.view.preview.ThemePictureBackgroundView
import com.evmerel.theme.themeEditer.view.preview.ThemePictureSurfaceView
import com.evmerel.theme.themeEditer.view.preview.ThemePictureTextureView
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUtils
import com.vivo.themeprocess.plugins.VAGSurfaceMgr
import com.vivo.themeprocess.vag.VAGBaseView
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException

/**
 * Subclasses supply initHierarchyView and reInitAndRenderView; every other method here works on
 * the shared maps below.
 */
abstract class BaseLayerManager {

    /**
     * Root used for tag lookups in setVisible and renderViewWithAnim, and as the context source in
     * needReRenderView; releaseRes strips its children and sets it to null.
     */
    var cardView: CardView? = null
    /**
     * Queue of views for the next layoutViews call, which empties it; a view enters it only when
     * setViewProperties gets addAllViews true.
     */
    protected val layoutViews: MutableMap<Int, EditerBaseView> = mutableMapOf()
    /**
     * Every view built so far, by layer key; the init helpers look here first, so an existing view
     * is reused, not rebuilt.
     */
    val allViews: MutableMap<Int, EditerBaseView> = mutableMapOf()
    var enabled = true
    protected val primaryViews: MutableMap<Int,EditerBaseView> = mutableMapOf()
    protected val secondaryViews: MutableMap<Int, EditerBaseView> = mutableMapOf()

    /** The views of the screen on show: the secondary ones on a fold device's outer screen. */
    protected val currentViews: MutableMap<Int, EditerBaseView>
        get() = if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) secondaryViews else primaryViews
    private val tempViews: MutableMap<Int, View> = hashMapOf()
    /**
     * Fetched on the first initVAGSurfaceMgr call and dropped in releaseRes, so the next call
     * fetches it again.
     */
    protected var vagSurfaceMgr: VAGSurfaceMgr? = null

    /**
     * Layer key whose view's addView is exposed as wallpaperView; it starts at 0, and a missing
     * entry makes wallpaperView null.
     */
    protected var wallpaperViewKey: Int = 0

    val wallpaperView: View?
        get() = allViews[wallpaperViewKey]?.addView

    companion object{
        private const val TAG = "BaseLayerManager"

        /**
         * Returns null unless property is "float" and propertyValue has at least one value;
         * callers then simply add no animator for that view.
         */
        fun createFloatAnimator(view: View?, config: ViewAnimConfig?): ObjectAnimator? {
                if (config != null && config.property == "float"
                    && config.propertyValue != null
                    && (config.propertyValue?.isNotEmpty() == true)) {
                    // The values are spread as the animator's keyframes, so [0f, 1f] runs the
                    // named property from 0 to 1.
                    return ObjectAnimator.ofFloat(view, config.propertyName, *config.propertyValue!!).apply {
                        duration = config.duration
                        startDelay = config.startDelay
                        interpolator = config.interpolator
                    }
                }
                return null
            }
    }

    /**
     * The two flags give three outcomes, and with both false nothing is stored. The init helpers
     * pass true, true for a new view, which is stored, queued for layout and put on its page. They
     * pass false, true for a reused view, which only joins the page map and is not queued again.
     */
    fun setViewProperties(
        layer: Int,
        childView: EditerBaseView,
        addAllViews: Boolean,
        addLayoutViews: Boolean,
        pageType: Int
    ) {
        // pageType为1001时放入primaryViews，其余放入secondaryViews
        val viewsToOperate = if (pageType == 1001) { primaryViews } else { secondaryViews }
        if (addAllViews && addLayoutViews) {
            allViews[layer] = childView
            layoutViews[layer] = childView
            viewsToOperate[layer]=childView
        } else if (addAllViews) {
            allViews[layer] = childView
            layoutViews[layer] = childView
        } else if (addLayoutViews) {
            viewsToOperate[layer]=childView
        }
    }

    /**
     * Empties only the chosen page's map and the layout queue; allViews survives so the init
     * helpers can reuse its views while the hierarchy is rebuilt.
     */
    fun viewDataClearWhenInitHierarchy(pageType: Int) {
        if (pageType == 1001) { primaryViews.clear() } else { secondaryViews.clear() }
        layoutViews.clear()
    }

    @Throws(JSONException::class)
    fun renderAllView(previewType: PreviewType, viewProperty: ViewProprty, mode: Int, pageType: Int, keepRatio: Int, cb: RenderCallback?) {
        val views = if (pageType == 1001) { primaryViews } else { secondaryViews }
        val viewsNum = views.size
        val viewRenderedCount = AtomicInteger(0)
        views.onEachIndexed { _, it ->
            val group = it.value.addView
            it.value.renderView(previewType, viewProperty, mode, pageType, keepRatio,
                ViewRenderCompleteCallback(it, 
                    this, viewRenderedCount, viewsNum, group, cb
                ))
        }
    }


    open fun pauseAllView(pageType: Int) {
        val views = if (pageType == 1001) { primaryViews } else { secondaryViews }
        views.forEach {
            it.value.onPause()
        }
    }
    fun resumeAllView(pageType: Int) {
        val views = if (pageType == 1001) { primaryViews } else { secondaryViews }
        views.forEach {
            it.value.onResume()
        }
    }

    /**
     * Walks allViews, not the page map, so views of the other page are set to GONE and kept
     * attached, not removed.
     */
    fun updateViewVisibility(pageType: Int) {
        val viewsToOperate = if (pageType == 1001) { primaryViews } else { secondaryViews }
        allViews.forEach {
            val group = it.value.addView
            if (viewsToOperate.contains(it.key)) {
                group?.visibility = View.VISIBLE
                LogUtils.debug(TAG, "visible view $group")
            } else {
                group?.visibility = View.GONE
                LogUtils.debug(TAG, "gone view $group")
            }
        }
    }


    /**
     * Queued views are appended in the map's order of iteration. A view that is already a child is
     * removed first, because Android's addView throws when the child still has a parent.
     */
    fun layoutViews(group: ViewGroup?, type: Int) {
        val viewsToAnim = if (type == 1001) { primaryViews } else { secondaryViews }
        // If group is null the queue stays full and no visibility changes, so a later call can
        // still attach those views.
        if (group == null) return
        layoutViews.forEach { entry ->
            val view = entry.value.addView
            LogUtils.debug(TAG, " addView=$view,key: ${entry.key}, index${group.childCount},$this")
            view?.let { addView ->
                if (group.indexOfChild(addView) != -1) {
                LogUtils.debug(TAG, "already add,need remove first$addView,$this")
                    group.removeView(addView)
                }
                group.addView(addView, group.childCount)
            }
        }
        // Each bringToFront puts its view on top, so the last call wins: layer 10 ends up highest,
        // with 7 and 2 beneath it. In the template case 4 and then 1, or else 9, are raised first,
        // so they sit under 2, 7 and 10 but above the rest. Missing layers are skipped by the safe
        // calls.
        val params = ThemeEditerLoaderConfig.params
        val mViewsAsHashMap = this.allViews
        // 悦图模板时调整图层顺序
        if (params?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
            if (PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()) {
                (mViewsAsHashMap[4])?.addView?.bringToFront()
                (mViewsAsHashMap[1])?.addView?.bringToFront()
            } else {
                (mViewsAsHashMap[9])?.addView?.bringToFront()
            }
        }
        (mViewsAsHashMap[2])?.addView?.bringToFront()
        (mViewsAsHashMap[7])?.addView?.bringToFront()
        (mViewsAsHashMap[10])?.addView?.bringToFront()
        // Emptying the queue means the next call attaches only views queued after this point.
        layoutViews.clear()
        // Same rule as updateViewVisibility: only keys in the chosen page's map stay VISIBLE.
        mViewsAsHashMap.forEach {
            val view = it.value.addView
            if (viewsToAnim.contains(it.key)) {
                view?.visibility = View.VISIBLE
                LogUtils.debug(TAG, "visible view $view,$this")
            } else {
                view?.visibility = View.GONE
                LogUtils.debug(TAG, "gone view $view,$this")
            }
        }
    }

    abstract fun initHierarchyView(context: Context, cardView: CardView, configParams: ThemeEditerParams,
                                   mode: Int, pageType: Int, previewType: PreviewType,
                                   property: ViewProprty, keepRatio: Float, elementType: Int)

    @Throws(JSONException::class)
    abstract fun reInitAndRenderView(context: Context, cardView: CardView, configParams: ThemeEditerParams,
                                               mode: Int, pageType: Int,previewType: PreviewType,
                                               elementType: Int, property: ViewProprty,
                                               keepRatio: Float, animCase: Int, isAnimCase:Boolean = false)

    /**
     * An empty boxTag or a box not found under cardView does nothing. With no carrierTag the box
     * itself changes; otherwise only the carrier found inside the box does, and a missing carrier
     * is ignored.
     */
    fun setVisible(boxTag: String?, carrierTag: String?, visibility: Int) {
        if(boxTag.isNullOrEmpty()) return
        val boxView = cardView?.findViewWithTag<View>(boxTag) ?: return
        if(carrierTag.isNullOrEmpty()) { boxView.visibility = visibility }
        else { boxView.findViewWithTag<View>(carrierTag)?.visibility = visibility }
    }
    /**
     * A new background view goes into every map. An existing one is refreshed through initData
     * only if it really is a ThemePictureBackgroundView, and it only joins the page map, so
     * layoutViews will not attach it again.
     */
    fun initWallpaperBackgroundView(context: Context, view: View?,
                                              configParams: ThemeEditerParams,
                                              pageType: Int, elementType: Int, previewType: PreviewType,
                                              viewProperty: ViewProprty, key: Int) {
        var surfaceView = allViews[key]
        if (surfaceView == null) {
            surfaceView = ThemePictureBackgroundView(context, previewType, configParams, viewProperty, view, key)
            setViewProperties(key, surfaceView, true, true, pageType)
        } else {
            (surfaceView as? ThemePictureBackgroundView)?.initData(previewType, viewProperty, view, key)
            setViewProperties(key, surfaceView, false, true, pageType)
        }
    }

    /**
     * An existing view at key is reused as it is, with no new data, and is only added to the page
     * map.
     */
    fun initImageView(context: Context, rootView: CardView, configParams: ThemeEditerParams,
                                pageType: Int, elementType: Int,previewType: PreviewType,
                                viewProperty: ViewProprty, keepRatio: Float, key: Int) {
        var imageView = allViews[key]
        if (imageView == null) {
            imageView = ThemeImageView(context, previewType, configParams)
            setViewProperties(key, imageView, true, true, pageType)
        } else {
            setViewProperties(key, imageView, false, true, pageType)
        }
    }
    /**
     * The key picks the class and its last argument: keys 3 and 11 build a surface view with 1,
     * key 8 a surface view with -1, key 5 a texture view with 2, and any other key a texture view
     * with -11.
     */
    fun initPictureView(context: Context,configParams: ThemeEditerParams,
                                  pageType: Int, elementType: Int,previewType: PreviewType, key: Int) {
        var surfaceView = allViews[key]
        if (surfaceView == null) {
            surfaceView = when(key) {
                3 -> ThemePictureSurfaceView(context, configParams, previewType, 1)
                8 -> ThemePictureSurfaceView(context, configParams, previewType, -1)
                11 -> ThemePictureSurfaceView(context, configParams, previewType, 1)
                else -> ThemePictureTextureView(context, configParams, previewType, if (key == 5) 2 else -11)
            }
            setViewProperties(key, surfaceView, true, true, pageType)
        } else {
            setViewProperties(key, surfaceView, false, true, pageType)
        }
    }
    /**
     * When texture views are supported, the views are gathered into slots 1 and 2 and registered
     * together with addLstByMap. Otherwise a single view, from layer 11 or layer 8, is registered
     * with addLst.
     */
    fun initVAGSurfaceMgr(preViewType: PreviewType, mode: Int, key: Int) {
        if(vagSurfaceMgr==null) vagSurfaceMgr = ProcessCommunicationManager.getInstance(ThemeApp.getInstance()).vagSurfaceMgr
        val messageType = PreviewTypeConverter.convertToMessagePageType(preViewType)
        val viewsAsHashMap = hashMapOf<Int, VAGBaseView>()
        if (PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()) {
                val keyView = allViews[key]
                // Slot 1 comes from the first match: the "backSurfaceView" child of the key's
                // background view, then the same child of layer 3's background view, then the
                // key's own view if it is a VAGBaseView.
                if (keyView is ThemePictureBackgroundView) {
                    val backSurfaceView = keyView.findViewWithTag<View>("backSurfaceView")
                    LogUtils.debug(TAG, "initVAGSurfaceMgr backSurfaceView  ")
                    if (backSurfaceView is VAGBaseView) {
                        viewsAsHashMap[1] = backSurfaceView
                    }
                } else if (allViews[3] is ThemePictureBackgroundView) {
                    val backSurfaceView = (allViews[3] as ThemePictureBackgroundView).findViewWithTag<View>("backSurfaceView")
                    if (backSurfaceView is VAGBaseView) {
                        viewsAsHashMap[1] = backSurfaceView
                    }
                } else if (keyView is VAGBaseView) {
                    viewsAsHashMap[1] = keyView
                }
                if (allViews.containsKey(5)) {
                    val textureView = allViews[5]
                    if (textureView is VAGBaseView) {
                        viewsAsHashMap[2] = textureView
                    }
                }
            // Registration runs even when no slot was filled, so an empty map is passed on.
            vagSurfaceMgr?.addLstByMap(viewsAsHashMap, messageType, mode)
            } else if (key == 11) {
                val surfaceView = allViews[11]
                if (surfaceView is VAGBaseView) {
                    viewsAsHashMap[11] = surfaceView
                    vagSurfaceMgr?.addLst(surfaceView, messageType, mode)
                }
            } else if (key == 8 || allViews.containsKey(8)) {
                val surfaceView = allViews[8]
                if (surfaceView is VAGBaseView) {
                    viewsAsHashMap[8] = surfaceView
                    vagSurfaceMgr?.addLst(surfaceView, messageType, mode)
                }
            }
    }

    /**
     * Each view releases its own resources before the maps are cleared; afterwards the init
     * helpers build fresh views, since allViews is empty.
     */
    open fun releaseRes() {
        allViews.forEach {
            it.value.releaseRes()
        }
        allViews.clear()
        primaryViews.clear()
        secondaryViews.clear()
        layoutViews.clear()
        tempViews.clear()
        cardView?.removeAllViews()
        cardView = null
        vagSurfaceMgr = null
    }

    /**
     * The preview type is posted to FollowViewModel before any other check, so the early return
     * for canRenderByPicture still leaves that value set.
     */
    @Throws(JSONException::class)
    fun needReRenderView(previewType: PreviewType, mode: Int, pageType: Int, keepRatio: Int, viewProperty: ViewProprty) {
        cardView?.context?.let { context ->
            ThemeApp.getInstance().getAppViewModelProvider(context as Activity).get(FollowViewModel::class.java)
                .setReRenderThemeViewDataValue(previewType)
        }
        if(viewProperty.canRenderByPicture) return
        val views = if (pageType == 1001) {
            primaryViews
        } else {
            secondaryViews
        }
        // DESKTOP and LockScreen use layer 4 when texture views are supported and 9 when not,
        // FULL_AOD uses 12, and other types use -1. A key with no view in the page map makes the
        // render call do nothing, and no completion callback is passed.
        val key = if(previewType == PreviewType.DESKTOP) {
            if (PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()) {
                4
            } else 9
        } else if(previewType == PreviewType.LockScreen) {
            if (PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()) {
                4
            } else 9
        } else if(previewType == PreviewType.FULL_AOD) 12
        else -1
        views[key]?.renderView(previewType, viewProperty, mode, pageType, keepRatio, null)
    }


    /**
     * An empty list does nothing. Two configs animate the box found by the first tag together with
     * a view found by the second tag inside that box; one config animates only the box. Lists
     * longer than two build no animator but still set up the listener and visibility.
     */
    fun renderViewWithAnim(animParamSet: ArrayList<ViewAnimConfig>, type: Int) {
        if(animParamSet.size==0) return
        val rotationAnimatorSet = AnimatorSet()
        var animatorSetBuilder: AnimatorSet.Builder? = null
        var hideView: View? = null
        if(animParamSet.size==2) {
            hideView = cardView?.findViewWithTag<View>(animParamSet[0].viewTag)
            hideView?.let { boxView ->
                createFloatAnimator(boxView, animParamSet[0])?.let {
                    // If the first animator is null, the builder stays null and the second
                    // animator is dropped by the safe call.
                    animatorSetBuilder = rotationAnimatorSet.play(it)
                }
                boxView.findViewWithTag<View>(animParamSet[1].viewTag)?.let {
                    createFloatAnimator(it, animParamSet[1])?.let { animatorSetBuilder?.with(it) }
                }
            }
        } else if(animParamSet.size==1) {
            hideView = cardView?.findViewWithTag<View>(animParamSet[0].viewTag)
            hideView?.let { createFloatAnimator(it, animParamSet[0])?.let { rotationAnimatorSet.play(it) } }
        }
        rotationAnimatorSet.addListener(RenderAnimatorListener(animParamSet, this))
        if(animParamSet[0].bringToFront) hideView?.bringToFront()
        //隐藏所有view
        if(!animParamSet[0].viewCanDoVisibleWhenStart) { allViews.forEach {
            val group = it.value.addView
            group?.visibility = View.GONE
            LogUtils.debug(TAG, "renderViewWithAnim gone $group")
        } } else updateViewVisibility(type)
       hideView?.visibility = View.VISIBLE
        rotationAnimatorSet.start()
    }
}
