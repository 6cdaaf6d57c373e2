/*
 * Shows a wallpaper preview image for one preview type and keeps its placement in step with editor
 * state. A render request goes from renderView to updateImage, which checks the path and then sets
 * a bitmap either by decoding it directly (on a pad, for one wallpaper type) or by loading it
 * through Glide into a custom target. A sequence counter drops stale Glide results. For a full AOD
 * preview with a live photo on, setSuppMatrixValues builds a cover-style image matrix from the
 * view size and a supplied matrix. Lock-screen follow data from a shared FollowViewModel, observed
 * from construction until releaseRes, feeds that method.
 */
package com.evmerel.theme.themeEditer.view.preview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer

import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.wallpaper2.AodLayerManager
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.PictureViewManager
import cachekey.ObjectSignature
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData.ViewProprty
import com.evmerel.theme.themeEditer.bean.ThemeViewFollowRenderData
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.view.BaseFragment
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView.ViewRenderCallback
import com.evmerel.theme.utils.BlurFilterUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import renderdata.FollowViewModel

import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper

import java.io.File
import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.max

import com.vivo.common.blur.BlurRenderView

/**
 * configParams is lateinit and is only set by the three-argument constructor, so that constructor
 * must run before any method that reads it.
 */
class ThemeImageView : ImageView, EditerBaseView {
    private val TAG = "ThemeImageView"
    private var preViewType = PreviewType.LockScreen
    private lateinit var configParams: ThemeEditerParams
    /**
     * Passed with the mutable bitmap copy to BlurRenderView.e when the darker full-AOD wallpaper
     * is shown in the not-edit state.
     */
    private val BLUR_RADIUS = 80

    /**
     * screen image display matrix
     */
    private val coverMatrix: Matrix = Matrix()

    /**
     * the top-level matrix applied to the image
     */
    private val coverSuppMatrix: Matrix = Matrix()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * initData runs here and not in the attribute-set constructor, so only views built this way
     * observe follow data and get an initial scale type.
     */
    constructor(context: Context, preViewType: PreviewType, configParams: ThemeEditerParams) : this(context, null) {
        this.viewContext = context
        this.preViewType = preViewType
        this.configParams = configParams
        initData()
    }

    private var viewContext: Context? = null
    /**
     * Incremented once per Glide request, and each request keeps its own number, so only the
     * newest request may set the image.
     */
    private val mRequestSequence = AtomicInteger(0)

    /**
     * Resolves the wallpaper path for this view's own type and size, and passes the callback kept
     * by renderView.
     */
    private fun updateImage(width: Int, height: Int, keepAlpha: Boolean) {
        val wallpaperImagePath =
            EditerPaperManager.getWallpaperImagePath(configParams, preViewType, width, height, true)
        updateImage(viewContext, configParams, width, height, preViewType, keepAlpha, mRenderCallback, wallpaperImagePath)
    }

    fun updateImage(
        context: Context?,
        configParams: ThemeEditerParams,
        width: Int,
        height: Int,
        preViewType: PreviewType,
        keepAlpha: Boolean,
        renderCallback: ViewRenderCallback?,
        imagePath: String?
    ) {
        initScaleType(preViewType)
        if (TextUtils.isEmpty(imagePath) || !MiscHelpers.fileExists(imagePath!!) && !imagePath.startsWith("content://")) {
            ThemeLog.d(TAG, "updateImage imagePath is null or not exists $imagePath getPreviewType: $preViewType")
            renderCallback?.viewRenderComplete()
            return
        }

        // Looks up the edit info for this screen size; cydaLioInfo may be null, and then neither
        // type-9 branch below is taken.
        val info = configParams.mEditThemeItem?.getEditThemeInfoByScreenRange(width, height)
        val cydaLioInfo =
            EditThemeInfoAdjuster.getCydaLioInfo(info, configParams.mEditThemeItem)
        // On a pad, type 9 with subType 5 is decoded on the calling thread, skipping Glide and the
        // request counter.
        if (CommonUtils2.getInstance()
                .isPad() && cydaLioInfo?.type == 9 && cydaLioInfo.subType == 5
        ) {
            setImageBitmap(BitmapFactory.decodeFile(imagePath))
            if (!keepAlpha) {
                alpha = 1f
            }
            renderCallback?.viewRenderComplete()
            return
        }
        // A null context skips loading and never calls the render callback.
        if (context != null) {
            var realImagePath = imagePath
            val requestSeq = mRequestSequence.incrementAndGet()
            var priority = Priority.NORMAL
            // Raises the load priority only when the activity's current fragment previews the same
            // type as this request.
            if (context is ThemeEditerActivity) {
                val mCurFragment: BaseFragment? = context.getCurrentFragment()
                if (preViewType == mCurFragment?.getPreviewType()) {
                    priority = Priority.HIGH
                }
            }
            // On other devices the same wallpaper type loads from the path returned by
            // WallpaperHelper.getCompressedBitmapPath instead of the original.
            if (cydaLioInfo?.type == 9 && cydaLioInfo.subType == 5) {
                realImagePath = WallpaperHelper.getCompressedBitmapPath(
                    41943040,
                    -1,
                    imagePath)
            }
            Glide.get(context).requestManagerRetriever.get(context)
                .asBitmap().load(realImagePath)
                .signature(ObjectSignature(File(realImagePath).lastModified()))
                .skipMemoryCache(false).priority(priority)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // a newer request has been started, drop this result
                        if (requestSeq != mRequestSequence.get()) {
                            return
                        }
                        val wallpaperNeedDarker = wallpaperNeedDarker()
                        // Both the darker path and the not-edit state 64 must hold; otherwise
                        // Glide's bitmap is shown unchanged.
                        if (wallpaperNeedDarker && ThemeEditerLoaderConfig.params
                                .isPaperNotEditStatus &&
                            ThemeEditerLoaderConfig.params
                                .paperNotEditState == 64
                        ) {
                            // Copied as a mutable bitmap so BlurRenderView.e gets the copy and not
                            // the bitmap Glide handed over.
                            val bitmap = resource.copy(resource.config!!, true)
                            BlurRenderView.e(bitmap, bitmap.width, bitmap.height, BLUR_RADIUS)
                            setImageBitmap(bitmap)
                        } else {
                            setImageBitmap(resource)
                        }
                        // Applied for every full AOD result, whichever branch above set the
                        // bitmap.
                        if (wallpaperNeedDarker) {
                            colorFilter = BlurFilterUtils.getFullAodColorFilter()
                        }
                        renderCallback?.viewRenderComplete()
                    }

                    override fun onLoadCleared(drawable: Drawable?) {}
                    // No sequence check here, so a failure of an older request still replaces the
                    // image and calls the callback.
                    override fun onLoadFailed(drawable: Drawable?) {
                        ThemeLog.i(TAG, "onLoadFailed dismiss imagePath = " + imagePath + " getPreviewType: " + preViewType)
                        setAlpha(1.0f)
                        setImageDrawable(drawable)
                        renderCallback?.viewRenderComplete()
                    }
                })
        }
    }

    private fun initData() {
        initScaleType(preViewType)
        registerFollowRenderDataObserver()
    }

    /**
     * Lock-screen previews with a third-party unlock style fit the whole image; a full AOD preview
     * with a current live photo uses MATRIX so setSuppMatrixValues can place it; all others
     * center-crop.
     */
    private fun initScaleType(type: PreviewType) {
        val scaleType: ScaleType =
            if (type == PreviewType.LockScreen) {
                if (configParams.mEditThemeItem?.themeUnlockInfo?.thirdUnlockStyle == true) {
                    ScaleType.FIT_CENTER
                } else if (type == PreviewType.FULL_AOD && LivePhotoUtils.isCurrentLivePhoto(type)) {
                    ScaleType.MATRIX
                } else {
                    ScaleType.CENTER_CROP
                }
            } else if (type == PreviewType.FULL_AOD && LivePhotoUtils.isCurrentLivePhoto(type)) {
                ScaleType.MATRIX
            } else {
                ScaleType.CENTER_CROP
            }
        setScaleType(scaleType)
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays until releaseRes removes it.
     */
    private fun registerFollowRenderDataObserver() {
        renderViewModel.getFollowDataModelLiveData().observeForever(followDataObserver)
    }

    private fun removeFollowObserver() {
        renderViewModel.getFollowDataModelLiveData().removeObserver(followDataObserver)
    }

    private fun wallpaperNeedDarker(): Boolean {
        return preViewType == PreviewType.FULL_AOD
    }

    override fun getAddView(): View {
        return this;
    }

    override fun onPause() {
        ThemeLog.d(TAG, "onPause: ")
    }

    override fun onResume() {
        ThemeLog.d(TAG, "onResume: ")
    }

    /**
     * The cover scale depends on the view size, so the matrix is rebuilt on each size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateImageMatrix()
    }

    override fun releaseRes() {
        ThemeLog.d(TAG, "releaseRes: ")
        removeFollowObserver()
    }

    /**
     * Kept so the size-only updateImage overload can report completion to the caller of the latest
     * renderView.
     */
    private var mRenderCallback: ViewRenderCallback? = null
    override fun renderView(
        previewType: PreviewType,
        property: ViewProprty?,
        position: Int,
        width: Int,
        height: Int,
        callback: ViewRenderCallback?
    ) {
        mRenderCallback = callback
        // A full AOD view whose live photo is current but switched off is hidden, though the image
        // is still loaded below.
        if (preViewType == PreviewType.FULL_AOD) {
            if (LivePhotoUtils.isCurrentLivePhoto(previewType) && !LivePhotoUtils.isLivePhotoOn(previewType)) {
                visibility = View.GONE
            }
        }
        // Called before loading and receives the width passed in here.
        PictureViewManager.notifyWallPaperNoRenderAndRelease(previewType, width)
        updateImage(width, height, false)
    }

    /**
     * Lazy, so the view model is fetched on first registration; this needs the view's context to
     * be an Activity for the cast in obtainRenderViewModel.
     */
    private val renderViewModel: FollowViewModel by lazy {
        obtainRenderViewModel(context)
    }

    /**
     * Built once, so removeObserver in releaseRes gets the same instance that was registered.
     */
    private val followDataObserver: Observer<ThemeViewFollowRenderData?> by lazy {
        createFollowDataObserver(this)
    }


    /**
     * Does nothing unless this is a full AOD preview with a live photo on, or when no drawable is
     * set.
     */
    fun setSuppMatrixValues(matrixValues: FloatArray?) {
        if (preViewType == PreviewType.FULL_AOD && LivePhotoUtils.isLivePhotoOn(preViewType)) {
            ThemeLog.d(TAG, "setSuppMatrixValues ${Arrays.toString(matrixValues)}")
            drawable?.let {
                coverMatrix.reset()
                // A null array keeps the previous coverSuppMatrix, so only the base cover part is
                // recomputed.
                matrixValues?.let {
                    coverSuppMatrix.setValues(matrixValues)
                }
                val intrinsicWidth: Int = it.intrinsicWidth
                val intrinsicHeight: Int = it.intrinsicHeight
                // Only the bitmap's width and height are used below, and in each branch they equal
                // the drawable's intrinsic size.
                val bitmap: Bitmap = when (it) {
                    is BitmapDrawable -> {
                        val drawable: BitmapDrawable = it
                        // A BitmapDrawable without a bitmap throws IllegalArgumentException
                        // instead of drawing an empty frame.
                        if (drawable.bitmap == null) {
                            throw IllegalArgumentException("bitmap is null")
                        } else if (intrinsicWidth == drawable.bitmap.width && intrinsicHeight == drawable.bitmap.height) {
                            drawable.bitmap
                        } else {
                            Bitmap.createScaledBitmap(drawable.bitmap, intrinsicWidth, intrinsicHeight, true)
                        }
                    }
                    else -> {
                        // The drawable is drawn at its intrinsic size, then its old bounds are
                        // restored so the view's layout of it is unchanged.
                        val bounds = it.bounds
                        val left = bounds.left
                        val top = bounds.top
                        val right = bounds.right
                        val bottom = bounds.bottom
                        val createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                        it.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                        drawable.draw(Canvas(createBitmap))
                        it.setBounds(left, top, right, bottom)
                        createBitmap
                    }
                }

                // Cover scaling: for a 1080x2400 view and a 1080x1920 bitmap, scale = max(1.0,
                // 1.25) = 1.25, giving 1350x2400; the translation is ((1080-1350)/2, 0) = (-135,
                // 0), so the image is centered and cropped on the sides.
                val scale = max(width.toFloat() / bitmap.width.toFloat(), height.toFloat() / bitmap.height.toFloat())
                coverMatrix.postScale(scale, scale)
                coverMatrix.postTranslate(
                    (width.toFloat() - bitmap.width * scale) / 2f,
                    (height.toFloat() - bitmap.height * scale) / 2f
                )
                // postConcat applies the supplied matrix after the cover fit, in view coordinates.
                coverMatrix.postConcat(coverSuppMatrix)
                // ImageView uses imageMatrix only with ScaleType.MATRIX, which initScaleType sets
                // for a full AOD live photo.
                imageMatrix = coverMatrix
                invalidate()
            }
        }
    }

    /**
     * Uses the values held by AodLayerManager; called on each size change.
     */
    fun updateImageMatrix() {
        if (preViewType == PreviewType.FULL_AOD && LivePhotoUtils.isLivePhotoOn(preViewType)) {
            setSuppMatrixValues(AodLayerManager.getMatrixValues())
        }
    }

    companion object {
        private fun obtainRenderViewModel(context: Context?): FollowViewModel {
            return ThemeApp.getInstance()
                .getAppViewModelProvider(context as Activity).get(FollowViewModel::class.java)
        }

        /**
         * The observer captures only the view and sends each change to onFollowDataChanged.
         */
        fun createFollowDataObserver(view: ThemeImageView): Observer<ThemeViewFollowRenderData?> {
            return Observer { followDataEvent ->
                onFollowDataChanged(view, followDataEvent)
            }
        }

        fun onFollowDataChanged(view: ThemeImageView, data: ThemeViewFollowRenderData?) {
            if (data == null) {
                return
            }
            // Only lock-screen follow data is handled; other preview types are ignored.
            if (data.previewType !== PreviewType.LockScreen) return
            // Is true only when the current screen's edit info exists and its aodType is 1; a
            // missing info gives false.
            val fullScreenAod = view.configParams.mEditThemeItem.getCurScreenEditThemeInfo()?.let {
                it.aodType == 1
            } == true
            ThemeLog.i(
                view.TAG,
                "followDataObserver fullScreenAod: $fullScreenAod, followDataProperty: ${data.followDataProperty}"
            )
            val suppMatrixValues = data.followDataProperty.suppMatrixValues
            // The matrix passes on only for full-screen AOD with values; setSuppMatrixValues then
            // still needs this view to be a full AOD preview with a live photo on.
            if (fullScreenAod && suppMatrixValues != null) {
                view.setSuppMatrixValues(suppMatrixValues)
            }
        }
    }
}
