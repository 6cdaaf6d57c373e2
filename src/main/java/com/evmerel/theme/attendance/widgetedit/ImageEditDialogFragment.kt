/*
 * onCreate reads the picked image's uri, paths, edit name and flags from the arguments.
 * onCreateDialog then inflates the title and content views, routes their clicks to
 * ImageEditClickListener and the presenter's results to EditViewCallback, and starts loading the
 * image. Non-GIF images are decoded on a worker and handed to the PhotoPresenter, which does the
 * cutout, and the view-state helpers here are called back from those listeners. onDestroy releases
 * the navigation bar observer, the video view and any running extract task.
 */
package com.evmerel.theme.attendance.widgetedit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.geometry.CutoutBean
import app.threading.VWorkerManager
import callbacks.BooleanCallback
import com.bumptech.glide.Glide
import com.evmerel.theme.DispatchingRunnable
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.external.R
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.NavBarManager
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.sheet.BottomSheetDialog
import com.vivo.livetextsdk.presenter.PhotoPresenter
import extract.ExtractTask
import video.player.VideoController

/**
 * Bottom sheet in which the user looks at a picked image for a widget, may cut its subject out,
 * and adds it: the saved image's name goes to [onImageSavedListener].
 */
class ImageEditDialogFragment : VBottomSheetDialogFragment() {

    /**
     * The companion extends ImageEditDialogFactory, so that factory's members are reached through
     * this class name.
     */
    companion object : ImageEditDialogFactory() {
        private const val TAG = "ImageEditDialogFragment"
        /** Longest side a decoded preview bitmap may have. */
        private const val MAX_DECODE_SIZE = 2048
    }

    /**
     * The state stays NONE until a cutout is tried; resetCutoutState returns it to NONE and
     * enables the button again.
     */
    enum class CutoutState { NONE, SUCCESS, FAILED }

    /**
     * This is null when no uri argument was given or the argument was the text "null"; loadImage
     * then shows nothing.
     */
    var mImageUri: Uri? = null
    var sourcePath: String? = null
    var mEditRootPath: String? = null
    var editName: String? = null
    var selectedMediaInfo: SelectedMediaInfo? = null
    var livePhotoSupportsVideo: Boolean = false
    var isAcrylicImage: Boolean = false
    var editImagePath: String? = null

    @JvmField
    var onImageSavedListener: ImageSavedListener? = null

    lateinit var mImagePreview: ImageView
    lateinit var videoContainer: FrameLayout
    lateinit var mLivePhotoStatus: View
    lateinit var cutoutButton: View
    lateinit var addButton: TextView

    var cutoutState: CutoutState = CutoutState.NONE
    /** True while the cut-out subject is shown over the image. */
    var mCutoutInProgress: Boolean = false
    var cutoutBitmap: Bitmap? = null
    /**
     * A string-keyed store of CutoutBean results that lives as long as the fragment.
     */
    val cutoutResultCache: HashMap<String, CutoutBean> = HashMap()
    /** Where the preview bitmap is drawn inside the preview view. */
    var bitmapRect: RectF = RectF()
    val photoPresenter: PhotoPresenter = PhotoPresenter()
    var previewBitmap: Bitmap? = null
    var processingTask: ExtractTask? = null

    var cropVideoView: VideoController? = null
    var autoPlay: Boolean = false
    var videoPlaying: Boolean = false
    var mVideoPath: String? = null
    /**
     * This is true only once a video view exists and its container is visible; it reads
     * videoContainer, so it must not be used before onCreateDialog has set it.
     */
    val isVideoUiReady: Boolean
        get() = cropVideoView != null && videoContainer.visibility == View.VISIBLE
    /**
     * Both source sizes read 0 while no video view exists.
     */
    val mVideoSourceWidth: Int
        get() = cropVideoView?.videoSourceWidth ?: 0
    val mVideoSourceHeight: Int
        get() = cropVideoView?.videoSourceHeight ?: 0

    @JvmField
    var themeChangeObserver: NavBarManager? = null

    fun setOnImageSavedListener(listener: ImageSavedListener) {
        onImageSavedListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default, and the missing uri leaves the preview
        // empty.
        arguments?.let { args ->
            // The factory stores a null uri as the text "null".
            mImageUri = args.getString("arg_uri")?.takeIf { it != "null" }?.let { Uri.parse(it) }
            sourcePath = args.getString("arg_path")
            mEditRootPath = args.getString("arg_edit_root_path")
            // The media info arrives as JSON text and is parsed with Gson; an absent key leaves it
            // null.
            selectedMediaInfo = args.getString("selectedMediaInfoStr")
                ?.let { GsonUtil.json2Bean(it, SelectedMediaInfo::class.java) }
            editName = args.getString("edit_name")
            livePhotoSupportsVideo = args.getBoolean("live_photo_supports_video")
            isAcrylicImage = args.getBoolean("isAcrylicImage")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val context = requireContext()
        val sheetDialog = BottomSheetDialog(context)
        val titleView = LayoutInflater.from(context).inflate(R.layout.panel_layout_image_cutout_title, null)
        addButton = titleView.findViewById(R.id.btn_add)
        titleView.findViewById<TextView>(R.id.tv_title).text = getString(R.string.image_edit)
        // ImageEditClickListener tells clicks apart by the number passed: 0 here for add, 1 for
        // cancel, 2 for the live photo status and 3 for the cutout button.
        addButton.setOnClickListener(ImageEditClickListener(this, 0))
        titleView.findViewById<View>(R.id.btn_cancel).setOnClickListener(ImageEditClickListener(this, 1))
        sheetDialog.setSubTitleView(titleView)

        val contentView: View = LayoutInflater.from(context).inflate(R.layout.layout_image_edit_bottom_sheet, null, false)
        mImagePreview = contentView.findViewById(R.id.image_edit_preview)
        videoContainer = contentView.findViewById(R.id.image_edit_video_container)
        mLivePhotoStatus = contentView.findViewById(R.id.image_edit_live_photo_status)
        cutoutButton = contentView.findViewById(R.id.image_edit_cutout_button)
        mLivePhotoStatus.setOnClickListener(ImageEditClickListener(this, 2))
        cutoutButton.setOnClickListener(ImageEditClickListener(this, 3))
        photoPresenter.liveTextListener = EditViewCallback(this)

        // The observer supplies the navigation bar height used by updateCutoutMargin and reports
        // changes through ImageEditCallback; onDestroy destroys it.
        themeChangeObserver = NavBarManager(context).also {
            it.addListener(ImageEditCallback(this))
            it.init()
        }
        // This runs after the observer is set, so the bar height is included in the first margin.
        updateCutoutMargin()

        sheetDialog.setContentView(contentView)
        sheetDialog.build()
        // Loading starts only after every view is bound, because both load paths write into
        // mImagePreview.
        loadImage(context)
        return sheetDialog
    }

    /** A GIF is shown animated; other images are decoded off the main thread for the cutout. */
    private fun loadImage(context: Context) {
        val uri = mImageUri ?: return
        // GIFs skip decoding and hide the cutout button, so no cutout is offered for them.
        if (WidgetEditUtils.isGifUri(uri)) {
            updateCutoutButtonVisibility(false)
            Glide.with(this).load(uri).listener(GifLoadListener(mImagePreview, uri)).into(mImagePreview)
            return
        }
        // The decoded bitmap is what the cutout works on.
        val onBitmapLoaded = object : BooleanCallback {
            override fun invoke(value: Any?): Any {
                photoPresenter.bitmap = value as Bitmap
                return Unit
            }
        }
        // The background work receives the application context rather than the fragment's own
        // context.
        VWorkerManager.executeInBackground(DispatchingRunnable(this, context.applicationContext, uri, onBitmapLoaded, 1))
    }

    fun decodeBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        return try {
            // The first pass reads only the image size and allocates no pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            // sampleSize doubles until the longer side divided by it is at most 2048. For example,
            // a 5000x3000 image gives 2 (2500 is still too large), then 4 (1250), so it decodes at
            // about 1250x750. If the size could not be read, outWidth is -1 and the sample size
            // stays 1.
            var sampleSize = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_DECODE_SIZE) {
                sampleSize *= 2
            }
            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            // The stream is opened a second time because the bounds pass used up the first. A null
            // stream or an undecodable image yields null, and any exception is logged and also
            // yields null.
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            ThemeLog.e(TAG, "decodeBitmapFromUri error, uri=$uri", e)
            null
        }
    }

    /** Shows the decoded bitmap and records where it lands in the preview (fit centre). */
    fun updateBitmapRect(bitmap: Bitmap) {
        mImagePreview.setImageBitmap(bitmap)
        val viewWidth = mImagePreview.width.toFloat()
        val viewHeight = mImagePreview.height.toFloat()
        // Before layout the view has no size; the bitmap is still shown, but bitmapRect keeps its
        // previous value.
        if (viewWidth <= 0f || viewHeight <= 0f || bitmap.width <= 0 || bitmap.height <= 0) {
            return
        }
        // The smaller ratio makes the whole bitmap fit. For example, a 1000x500 view and a
        // 2000x2000 bitmap give scale 0.25 and a 500x500 image, with left 250 and top 0, so
        // bitmapRect becomes (250, 0, 750, 500).
        val scale = minOf(viewWidth / bitmap.width, viewHeight / bitmap.height)
        val left = (viewWidth - bitmap.width * scale) / 2f
        val top = (viewHeight - bitmap.height * scale) / 2f
        bitmapRect = RectF(left, top, left + bitmap.width * scale, top + bitmap.height * scale)
    }

    fun showImagePreview(path: String) {
        // This loads from a file path instead of the uri, and LivePhotoLoadListener receives the
        // load outcome.
        Glide.with(this).load(path).listener(LivePhotoLoadListener(path)).into(mImagePreview)
    }

    /** Prefix of the saved image's file name: the edit item's name hash, "-" written as "_". */
    fun sourceName(): String =
        editName?.takeIf { it.isNotEmpty() }?.hashCode()?.toString()?.replace("-", "_") ?: "default"

    /** Copies the image into the edit root; returns the saved file's name, or null. */
    fun handleImageSave(uri: Uri): String? {
        // Without an edit root nothing is copied and the caller gets null.
        val root = mEditRootPath
        if (root == null) {
            ThemeLog.e(TAG, "getEngineCommitFileName: mEditRootPath is null")
            return null
        }
        // The file name prefix comes from sourceName(): an edit name whose hash is -123 gives
        // _123. isAcrylicImage is passed through to the copy.
        return WidgetEditUtils.copyImageFromUri(uri, root, sourceName(), isAcrylicImage)
    }

    fun updateCutoutViewState(isShow: Boolean) {
        // The flag is set even when the presenter has no cutout view yet.
        mCutoutInProgress = isShow
        photoPresenter.cutoutView?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun updateCutoutButtonVisibility(visible: Boolean) {
        cutoutButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Keeps the cutout button above the navigation bar. */
    fun updateCutoutMargin() {
        // The bottom margin is the bar height plus margin_21, or margin_21 alone once the observer
        // has been cleared.
        val margin = resources.getDimensionPixelSize(R.dimen.margin_21)
        VViewUtils.setMarginBottom(cutoutButton, (themeChangeObserver?.navbarHeight ?: 0) + margin)
    }

    fun clearProgressDialog() {
        TaskDialogManager.finishAllTask()
    }

    /** After a failed export the progress is closed and adding is possible again. */
    fun updateMainButtonState() {
        TaskDialogManager.finishAllTask(true)
        // Adding is enabled again after the progress dialogs are finished.
        addButton.isEnabled = true
    }

    fun resetCutoutState() {
        cutoutState = CutoutState.NONE
        // The cutout button is enabled again so another attempt can start.
        cutoutButton.isEnabled = true
    }

    fun releaseVideoConverter() {
        processingTask?.cancel()
        // Nulling the task after cancelling means a second call does nothing.
        processingTask = null
    }

    fun onTransCodingFailed() {
        // The extract task is dropped first, then the progress is closed and the add button is
        // enabled.
        releaseVideoConverter()
        updateMainButtonState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observer field is nulled so that a later updateCutoutMargin counts no bar height.
        themeChangeObserver?.destroy()
        themeChangeObserver = null
        cropVideoView?.releaseVideo()
        releaseVideoConverter()
    }
}
