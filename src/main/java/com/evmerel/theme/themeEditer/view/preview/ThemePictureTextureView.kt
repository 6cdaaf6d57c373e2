/*
 * A texture-backed theme editor preview that either toggles its own visibility or hands drawing
 * off to PictureViewManager. The public constructor maps the preview type to a numeric page code,
 * then builds a TouchEventTransformer around the editor interface stored under key 103,
 * registering a new picture interface when none is stored. renderView lazily fetches the shared
 * VAGSurfaceMgr and, on every path, reports completion to the callback when one is given. Touches
 * pass through unconsumed until setThemeOnTouchListener(true) routes them to the transformer.
 */
package com.evmerel.theme.themeEditer.view.preview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.anim.config.TouchEventTransformer
import app.wallpaper2.PictureViewManager
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.utils.LogUtils
import com.vivo.themeprocess.plugins.VAGSurfaceMgr
import com.vivo.themeprocess.vag.VAGTextureView

class ThemePictureTextureView : VAGTextureView, EditerBaseView {

    private val TAG = "ThemeTextureView"
    private var mRenderCallback: EditerBaseView.ViewRenderCallback? = null
    private var mTransformController: TouchEventTransformer? = null
    private lateinit var mContext: Context
    private var preViewType = PreviewType.LockScreen
    private var mPluginWallpaperNeedNewPlugin = true
    /**
     * Defaults to 5, the code for LockScreen, which is also the default preViewType; the
     * constructor overwrites it.
     */
    private var messagePageType = 5
    private var hierarchyType = 0
    private var mVagSurfaceMgr: VAGSurfaceMgr? = null
    private lateinit var configParams: ThemeEditerParams

    constructor(
        context: Context,
        configParams: ThemeEditerParams,
        preViewType: PreviewType,
        hierarchyType: Int,
    ) : this(context, null) {
        // Must run before the TouchEventTransformer is built below, since the transformer receives
        // messagePageType.
        convertToMessagePageType(preViewType)
        mContext = context
        this.preViewType = preViewType
        this.hierarchyType = hierarchyType
        this.configParams = configParams
        // Reuses an already registered editor interface when present, otherwise registers one from
        // the global loader params rather than this view's configParams.
        val iei =
            ProcessCommunicationManager.getInstance(context).editerInterfaces.get(103) as IEditorInterface?
        mTransformController = TouchEventTransformer(
            iei ?: ProcessCommunicationManager.getInstance(context)
                .registerPictureInterface(ThemeEditerLoaderConfig.params),
            messagePageType, false
        )
        // Touch forwarding starts disabled, so a new view consumes no touches until enabled.
        setThemeOnTouchListener(false)
    }

    private fun convertToMessagePageType(pt: PreviewType) {
        // Each listed type sets a fixed page code; for example DESKTOP gives 3 and FULL_AOD gives
        // 9.
        when (pt) {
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
        }
    }

    private constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    override fun getAddView(): View {
        return this
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun releaseRes() {
        // Only the surface-ready callback is cleared; the touch transformer and cached surface
        // manager stay referenced.
        setSurfaceReadyCallback(null)
    }

    override fun renderView(
        previewType: PreviewType,
        proprty: EditThemeRenderData.ViewProprty?,
        hierarchyType: Int,
        screenRange: Int,
        orientation: Int,
        callback: EditerBaseView.ViewRenderCallback?,
    ) {
        proprty?.let {
            LogUtils.d(TAG, "InitCost pictureTextureView start renderView")
            // Fetched once on the first render that has a property, then cached for later calls.
            if (mVagSurfaceMgr == null) {
                mVagSurfaceMgr = ProcessCommunicationManager.getInstance(mContext).vagSurfaceMgr
            }
            // Self-swapping templates skip picture rendering entirely: state 1 shows the view, 2
            // hides it, any other state leaves visibility unchanged.
            if (it.specialTemplateParams.templateSelfSwap) {
                when (it.specialTemplateParams.specialTemplateState) {
                    1 -> {
                        visibility = VISIBLE
                    }

                    2 -> {
                        visibility = GONE
                    }
                }
                LogUtils.d(TAG, "InitCost pictureTextureView end renderView")
                callback?.viewRenderComplete()
            } else {
                // Completion is reported before the picture render starts, so the callback does
                // not wait for PictureViewManager.
                LogUtils.d(TAG, "InitCost pictureTextureView end renderView")
                callback?.viewRenderComplete()
                if (it.canRenderByPicture) {
                    mPluginWallpaperNeedNewPlugin = it.needNewPlugin
                    // Passes both the hierarchy type fixed at construction and the one given to
                    // this call, plus this call's screen range and orientation.
                    PictureViewManager.renderSurfaceView(
                        mContext,
                        configParams,
                        preViewType,
                        proprty,
                        this@ThemePictureTextureView.hierarchyType,
                        hierarchyType,
                        0,
                        screenRange,
                        orientation,
                        null
                    )
                }
            }
            return
        }
        // With no property nothing is drawn, but the caller is still told rendering finished.
        callback?.viewRenderComplete()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setThemeOnTouchListener(enable: Boolean) {
        if (enable) {
            // The lambda passes this view as the owner of the transformer and v as the touched
            // view.
            this.setOnTouchListener { v, event -> onThemeTouch(this, v, event) }
        } else {
            this.setOnTouchListener { v, event -> ignoreTouch(event, v) }
        }
    }

    override fun toString(): String {
        return "ThemePictureTextureView${super.toString()}"
    }

    companion object {
        /**
         * Returning false leaves the event unconsumed so it can reach other handlers.
         */
        fun ignoreTouch(event: MotionEvent?, v: View?): Boolean {
            return false
        }

        private fun onThemeTouch(
            view: ThemePictureTextureView,
            view1: View,
            event: MotionEvent,
        ): Boolean {
            // Stops ancestors from intercepting the rest of the gesture, then returning true keeps
            // all later events of it on this view.
            view1.parent?.requestDisallowInterceptTouchEvent(true)
            view.mTransformController?.onTouchChanged(view1, event, true)
            return true
        }

    }
}
