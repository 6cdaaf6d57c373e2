/*
 * Loads the preview thumbnail for a theme row in the edit list. loadImg is the entry point: it
 * either starts a GetThumbTask when the needed thumbnail path is empty, or picks a URL and hands
 * an ImageLoadInfo to ImageLoadUtils. The ThumbLoadListeners it attaches are given this holder,
 * which also implements the ThemeDataFailureListener callbacks. loadingFailedWithData may start a
 * new GetThumbTask, and updateThumb, the GetThumbTask.Callbacks hook, reloads the image for the
 * current themeItem. setTaskMap must be called before any task can start.
 */
package editor.item

import android.app.Activity
import android.content.Context
import com.evmerel.theme.utils.StorageManagerWrapper
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.PerCornerRoundedTransform
import com.bumptech.glide.signature.ObjectKey
import comment.DispatchRunnable
import com.alibaba.android.arouter.launcher.ARouter
import com.evmerel.theme.R
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.service.NovolandService
import com.evmerel.theme.task.GetThumbTask
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.utils.PadAdapterHelper
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.StorageCacheManager
import com.evmerel.theme.utils.ThemeDataFailureListener
import com.evmerel.theme.utils.ThumbLoadListener
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.widget.CuteResItemLayout
import com.evmerel.theme.widget.FilterImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.io.File
import androidx.core.content.ContextCompat

class ThumbItemViewHolder(itemView: View, isEdit: Boolean, private val fromEditUnlock: Boolean) : RecyclerView.ViewHolder(itemView),
    ThemeDataFailureListener, GetThumbTask.Callbacks {
    val TAG = "EditThemeChildViewHolder"
    var mItemPreview: ImageView? = null
        private set
    var mItemPreviewStroke: ImageView? = null
        private set
    var mDarkModeClock: ImageView? = null
        private set
    private var thumbCachePath = ""
    private var category = 1
    /**
     * The item currently bound. loadImg and setThemeItem replace it, and updateThumb reads it, so
     * it must be set before updateThumb runs.
     */
    @JvmField var themeItem = ThemeItem()
    /**
     * Supplied from outside through setTaskMap and keyed by packageId. While it is null,
     * startThumbTask only logs and no thumbnail is ever generated.
     */
    @JvmField var taskMap: HashMap<String, GetThumbTask>? = null


    var novolandService: NovolandService? = ARouter.getInstance().navigation(NovolandService::class.java)
    var mResItemLayout: CuteResItemLayout? = null
        private set
    var context: Context? = null
    val itemList = ArrayList<Any>()

    val cacheList = ArrayList<Any>()
    val landscapeKey = "deep_landscape"

    init {
        // When itemView is not a CuteResItemLayout, mResItemLayout, context and the three preview
        // views all stay null.
        if (itemView is CuteResItemLayout) {
            mResItemLayout = itemView
            context = mResItemLayout!!.context
            mResItemLayout!!.setFromSettings(true)
            mResItemLayout!!.setFromEditUnlock(fromEditUnlock)
            mItemPreview = mResItemLayout!!.findViewById(R.id.item_preview)
            mItemPreviewStroke = mResItemLayout!!.findViewById(R.id.item_preview_stroke)
            mDarkModeClock = mResItemLayout!!.findViewById(R.id.dark_mode_clock_frame)

        }
    }


    /**
     * Loads src through Glide. As placeholder it uses a mutable copy of the bitmap the view
     * already shows, so the current image stays visible during the load. A missing, recycled or
     * non-bitmap drawable falls back to no_preview_default_trans. Nothing loads when src or
     * imageView is null, when the view's context is not an Activity, or when that Activity is
     * finishing or destroyed.
     */
    fun applyDefaultThumb(imageView: FilterImageView?, src: String?) {
        if (src == null || imageView == null) return
        val context = imageView.context
        var defaultThumb: Drawable?
        val drawable: Drawable? = imageView.drawable
        defaultThumb = if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (bitmap != null) {
                if (bitmap.isRecycled) {
                    ThemeLog.i(TAG, "loadDefaultThemeThumb bitmap.isRecycled() = true")
                    ContextCompat.getDrawable(context, R.drawable.no_preview_default_trans)
                } else {
                    ThemeLog.i(TAG, "loadDefaultThemeThumb bitmap.isRecycled() = false")
                    BitmapDrawable(
                        ThemeApp.getInstance().resources,
                        bitmap.config?.let { bitmap.copy(it, true) }
                    )
                }
            } else {
                ContextCompat.getDrawable(context, R.drawable.no_preview_default_trans)
            }
        } else {
            ContextCompat.getDrawable(context, R.drawable.no_preview_default_trans)
        }
        if (context is Activity) {
            val _Activity = context as Activity
            if (_Activity.isDestroyed || _Activity.isFinishing) {
                return
            }
            try {
                Glide.with((context as Activity))
                    .load(src)
                    .placeholder(defaultThumb)
                    .transform(
                        CenterCrop(),
                        PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS)
                    )
                    .signature(ObjectKey(File(src).lastModified()))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(imageView)
            } catch (e: Exception) {
                ThemeLog.e(TAG, "loadDefaultThemeThumb err: " + e.message)
            }
        }
    }

    /**
     * 启动获取缩略图的任务，同一 packageId 的旧任务会被取消
     *
     * @param item       主题对象
     * @param isThumbV2  是否使用 ThumbV2
     */
    fun startThumbTask(item: ThemeItem, isThumbV2: Boolean) {
        // Cancels any unfinished task for the same packageId before posting the new one, so at
        // most one task per package is recorded in taskMap. An empty packageId or a null taskMap
        // only logs.
        val packageId = item.packageId
        if (!TextUtils.isEmpty(packageId) && taskMap != null) {
            if (taskMap!!.containsKey(packageId)) {
                val task = taskMap!![packageId]
                if (task != null && !task.isCancelled) {
                    task.cancel(true)
                }
                taskMap!!.remove(packageId)
            }
            val task = GetThumbTask(item)
            task.isThumbV2 = isThumbV2
            task.setCallBacks(this)
            ThreadManager.getInstance().postTask(task, arrayOf(""))
            taskMap!![packageId] = task
        } else {
            ThemeLog.d(TAG, "startLoadThumbTask, " + item.name + " pkgId is empty or taskMap is null.")
        }
    }

    /**
     * Re-applies the item's thumbnail only when the path is non-empty, through the same
     * placeholder-preserving load as applyDefaultThumb.
     */
    fun loadDefaultThemeThumb() {
        if (!TextUtils.isEmpty(themeItem.thumbnail)) {
            val src = themeItem.thumbnail
            applyDefaultThumb(mResItemLayout?.imageView, src)
            ThemeLog.d(TAG, "default theme thumb save finish, reload thumb image.")
        }
    }


    /**
     * Any exception is logged and swallowed, so a failed bind leaves the view as it was.
     */
    fun loadImg(themeItem: ThemeItem, dontTransition: Boolean = false) {
        try {
            this.themeItem = themeItem

            // Overseas built-in category-1 items need thumbnailV2, and only its emptiness is
            // checked for them. All other items need a thumbnail. In either case an empty path
            // starts a generation task and returns without loading.
            if (DeviceTypeUtils.isOverseas() && themeItem.category == 1 && themeItem.isInnerRes) {
                if (TextUtils.isEmpty(themeItem.thumbnailV2)) {
                    this.startThumbTask(themeItem, true)
                    return
                }

            } else if (TextUtils.isEmpty(themeItem.thumbnail)) {
                startThumbTask(themeItem, false)
                return
            }

            // 内置的默认主题直接加载缩略图
            if (themeItem.isInnerRes && themeItem.isDefault) {
                val src = themeItem.thumbnail
                applyDefaultThumb(mResItemLayout?.imageView, src)
                return
            }
            // Stored because loadingFailedWithData later uses it to find the thumbnail cache
            // directory.
            category = themeItem.category
            // 构造imageloader实例
            val listener = ThumbLoadListener(this, themeItem)
            val bitMapListner = ThumbLoadListener(this, themeItem)
            val imageLoadInfo = ImageLoadUtils.ImageLoadInfo().apply {
                this.dontTransition = dontTransition
            }
            imageLoadInfo.imageView = mResItemLayout?.imageView
            // A bgColorIndex of -1 means none has been picked yet. The layout's loading background
            // is chosen once and written back to the item, so later binds of the same item reuse
            // it.
            if (themeItem.bgColorIndex == -1) {
                imageLoadInfo.bgColorIndex = mResItemLayout!!.getLoadingBg()
                themeItem.bgColorIndex = imageLoadInfo.bgColorIndex
            } else {
                imageLoadInfo.bgColorIndex = themeItem.bgColorIndex
            }
            // Later steps override the URL in order. For example, a pad showing a category-1 item
            // ends with the adapted URL, whatever thumbnailV2 or the landscape path set before.
            imageLoadInfo.url = themeItem.thumbnail

            if (!TextUtils.isEmpty(themeItem.thumbnailV2)) {
                imageLoadInfo.url = themeItem.thumbnailV2
            }

            if (PadPreviewUtils.isScreenLandscape(imageLoadInfo.imageView.context)) {

                if (!TextUtils.isEmpty(themeItem.landscapeThumbPath)) {
                    imageLoadInfo.url = themeItem.landscapeThumbPath
                }
            }

            if (CommonUtils2.getInstance().isPad) {
                if (category == 1) {
                    imageLoadInfo.url = PadAdapterHelper.getInstance().getAdaptedThumbsUrl(imageLoadInfo.imageView.context, themeItem, category)
                    imageLoadInfo.diskcache = themeItem.isInnerRes
                }
            } else {
                // On non-pad devices, fit-center loading is used only when thumbPath199 is empty.
                imageLoadInfo.isLoadFitCenter = TextUtils.isEmpty(themeItem.thumbPath199)
            }

            imageLoadInfo.listener = listener as com.bumptech.glide.request.RequestListener<Drawable>
            imageLoadInfo.bitMapListner = bitMapListner as com.bumptech.glide.request.RequestListener<android.graphics.Bitmap>
            imageLoadInfo.pkgId = themeItem.packageId
            imageLoadInfo.firstFrame = themeItem.firstFrame
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.EDIT_THEME_LIST
            imageLoadInfo.placeholder =
                ImageLoadUtils.getDefaultBgFromSettings()
            // Built-in resources are loaded with diskcache off and keyed by the file's
            // modification time, as in applyDefaultThumb.
            if (themeItem.isInnerRes) {
                imageLoadInfo.diskcache = false
                imageLoadInfo.signature = ObjectKey(
                    File(imageLoadInfo.url).lastModified()
                )
                ImageLoadUtils.loadImg(imageLoadInfo, 4, true)
            } else {
                imageLoadInfo.isRecommend = true
                ImageLoadUtils.loadImg(imageLoadInfo, 4, true)
            }
        } catch (e: Exception) {
            ThemeLog.e(TAG, "loadImg themeItem error : " + e.message)
        }
    }

    /**
     * 缓存加载失败的url
     */
    private var lastFailedUrl: String? = null

    override fun loadingComplete(cacheUrl: String?) {
        lastFailedUrl = null
    }

    override fun loadingFailed(url: String?) {
        ThemeLog.d(TAG, "loadingFailed cacheUrl is: $url")
    }

    override fun loadingFailedWithData(cacheUrl: String, themeItem: ThemeItem) {
        ThemeLog.d(TAG, "loadingFailedWithData cacheUrl is: $cacheUrl")
        // The same URL failing twice in a row is ignored until a load completes. For example, two
        // failures for one cache URL start only one task.
        if (!TextUtils.isEmpty(lastFailedUrl) && TextUtils.equals(lastFailedUrl, cacheUrl)) {
            ThemeLog.d(TAG, "loadingFailedWithData,Url load failed more than one times, ignore.")
            return
        }
        lastFailedUrl = cacheUrl
        // Computed once, from the category current at the first failure, and then reused.
        if (TextUtils.isEmpty(thumbCachePath)) {
            thumbCachePath = StorageManagerWrapper.getInstance().getThumbCachePath(category)
        }
        // A failed file inside the thumbnail cache directory is regenerated. Any other URL is
        // regenerated only when the item is flagged as downloaded.
        if (!TextUtils.isEmpty(cacheUrl) && cacheUrl.contains(thumbCachePath)) {
            startThumbTask(themeItem, false)
        } else {
            if (themeItem.flagDownload) {
                startThumbTask(themeItem, false)
            }
        }
    }

    fun setTaskMap(taskMap: HashMap<String, GetThumbTask>) {
        this.taskMap = taskMap;
    }

    fun setThemeItem(themeItem: ThemeItem) {
        this.themeItem = themeItem;
    }

    /**
     * Reloads the current themeItem with a narrower URL choice than loadImg. It ignores
     * thumbnailV2, fit-center and the placeholder, and attaches no listeners.
     */
    override fun updateThumb() {
        try {
            category = themeItem.category

            val imageLoadInfo = ImageLoadUtils.ImageLoadInfo()
            imageLoadInfo.imageView = mResItemLayout?.imageView
            if (themeItem.bgColorIndex == -1) {
                imageLoadInfo.bgColorIndex = mResItemLayout!!.getLoadingBg()
                themeItem.bgColorIndex = imageLoadInfo.bgColorIndex
            } else {
                imageLoadInfo.bgColorIndex = themeItem.bgColorIndex
            }
            imageLoadInfo.url = themeItem.thumbnail

            if (PadPreviewUtils.isScreenLandscape(imageLoadInfo.imageView.context)) {
                if (!TextUtils.isEmpty(themeItem.landscapeThumbPath)) {
                    imageLoadInfo.url = themeItem.landscapeThumbPath
                }
                // else不做处理，走默认路径
            }

            if (CommonUtils2.getInstance().isPad) {
                if (category == 1) {
                    imageLoadInfo.url = PadAdapterHelper.getInstance().getAdaptedThumbsUrl(imageLoadInfo.imageView.context, themeItem, category)
                    imageLoadInfo.diskcache = themeItem.isInnerRes
                }
            }

            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND
            imageLoadInfo.listener = null
            imageLoadInfo.bitMapListner = null
            imageLoadInfo.pkgId = themeItem.packageId
            imageLoadInfo.firstFrame = themeItem.firstFrame

            if (themeItem.isInnerRes) {
                imageLoadInfo.diskcache = false
                imageLoadInfo.signature = ObjectKey(
                    File(imageLoadInfo.url).lastModified()
                )
                ImageLoadUtils.loadImg(imageLoadInfo, 4, true)
            } else {
                // On a pad, for a downloaded item with no network connection, the load is not
                // started here. Instead, DispatchRunnable(27, this, imageLoadInfo) is posted to
                // the ThreadManager.
                if (CommonUtils2.getInstance().isPad && themeItem.flagDownload && NetworkUtilities.isNetworkNotConnected()) {
                    if (novolandService == null) {
                        novolandService = ARouter.getInstance().navigation(NovolandService::class.java)
                    }
                    ThreadManager.getInstance().postRunnable(DispatchRunnable(27, this, imageLoadInfo))
                } else {
                    imageLoadInfo.isRecommend = true
                    ImageLoadUtils.loadImg(imageLoadInfo, 4, true)
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, as in loadImg.
            ThemeLog.e(TAG, "loadImg error : " + e.message)
        }
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }


}
