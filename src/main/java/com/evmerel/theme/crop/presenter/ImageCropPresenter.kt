/*
 * Sets up an image crop screen from its launching Intent: it reads the source path, URI, origin
 * and theme codes and output size into shared fields, checks the file and MIME type, and returns a
 * status code. Subclasses supply image decoding, exposure reporting and scroll-screen switching.
 * The origin checks (gallery, AIGC) then drive resource id generation, reporting values and file
 * cleanup. Helpers that read mFrom, mResId or mBundle see only defaults until getIntentData has
 * run. The crop bitmap is recycled on destroy, and view updates go out through the callback as
 * messages.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.StringBuilderUtils
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.android.gallery3d.colorspace.BitmapColorHelper
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.LogHelper
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.service.AIGCService
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.NumberUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONArray
import app.service.RouteNavigator
import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper

/**
 * Abstract base that holds the parsed crop parameters and the bitmaps shared by concrete crop
 * presenters.
 */
abstract class ImageCropPresenter(activity: WeakReference<Activity>) : BaseCropPresenter(activity) {

    /**
     * Taken from the "themetype" extra, default 9, and sent as the theme type in reportAbnormal.
     */
    var mThemeType = 0
        protected set
    /**
     * Defaults to 1 from the Intent, is forced to 0 when a truth-from origin of 18 or 15 applies
     * and to 1 for mood cube launches; reportAbnormal maps 2 and 3 to their own page types and all
     * else to "1".
     */
    var screenStyleType: Int = 0

    /**
     * A path ending in ".itz" is replaced by the first wallpaper path the helper extracts from it.
     */
    var mSourceImagePath: String? = null    //传入的进入裁剪界面的图片路径
        protected set
    var mSourceImagePathAngleReset: String? = null

    var mData: Uri? = null    //传入的图片uri
    /**
     * Together with mData, decides isUriAccessible; when both are present, the file existence and
     * read checks are skipped.
     */
    private var hasUriPermission = false

    internal var selectedMediaInfo: SelectedMediaInfo? = null
    internal var cropBitmap: Bitmap? = null
    internal var previewBitmap: Bitmap? = null
    internal var resultBitmap: Bitmap? = null

    /**
     * Written only through setMNeedZoomChange.
     */
    private var needZoomChange: Boolean = false
    var mIsInnerScrollScreen: Boolean = false      //内屏轨迹
    var mIsOutScrollScreen: Boolean = false        //外屏轨迹
    var mRotation: Int = 0

    /**
     * Both dimensions default to 1 when the Intent omits them.
     */
    var outWidth = 0
    var outHeight = 0

    var zoomScale = 1.0   //图片缩放比例

    var getCurrentScreenResolution: Boolean = true

    var mNeedCrop: Boolean = true    //是否需要裁剪，默认裁剪

    var mResId: String? = resId    //用于上报的id

    /**
     * A value of -1 means the extra was absent; any non-negative value overrides mFrom.
     */
    @JvmField
    var truthFrom: Int? = -1

    /**
     * 2 for official or 3 for other resources when mFrom is 5, 3 for AIGC origins, otherwise 1.
     */
    var mResFromType = 1

    //壁纸相关参数
    var mWallpaperTypeSelect = 1
    var mWhichScreenForApply = -1
    abstract fun decodeImage(imageView: ImageView)

    /**
     * Status codes: 0 ok (also for a null Intent), -1 no sourceImagePath extra, 1 empty path, 3
     * missing file, 4 unsupported MIME type, 5 file exists but is unreadable. Code 5 does not stop
     * parsing, so a later MIME check can still replace it with 4.
     */
    override fun getIntentData(intent: Intent?): Int {
        var result = 0
        if (null == intent) return result
        if (!intent.hasExtra("sourceImagePath")) {
            ThemeLog.e(TAG, "not passing necessary parameters sourceImagePath finish")
            return -1
        }
        val selectedMediaInfos = intent.getStringExtra("selected_media_infos")
        if (!selectedMediaInfos.isNullOrBlank()) {
            selectedMediaInfo = GsonUtil.json2Bean(selectedMediaInfos, SelectedMediaInfo::class.java)
        }
        screenStyleType = intent.getIntExtra("screenStyleType", 1)
        mSourceImagePath = intent.getStringExtra("sourceImagePath")
        if (mSourceImagePath != null && mSourceImagePath!!.endsWith(".itz")) {
            mSourceImagePath = WallpaperHelper.getWallpaperPathFromItzPath(mSourceImagePath)[0]
        }
        mPFrom = intent.getIntExtra("pfrom", -1)
        mData = intent.data
        hasUriPermission = intent.getBooleanExtra("hasUriPermission", false)
        mIsFromSetting = intent.getBooleanExtra("isFromSetting", false)
        ThemeLog.d(getLogTag(), "intent data = $mData")

        // A readable URI is preferred over the file path, so the path is only validated when no
        // granted URI exists.
        if (!isUriAccessible()) {
            if (TextUtils.isEmpty(mSourceImagePath)) {
                CropCommonUtils.reportImgCropLoadFail(1, mSourceImagePath)
                reportAbnormal("4", "2")
                ThemeLog.w(getLogTag(), "sourceImagePath is Empty.")
                return 1
            }

            val imageFile = File(mSourceImagePath!!)
            if (!imageFile.exists()) {
                CropCommonUtils.reportImgCropLoadFail(1, mSourceImagePath)
                ThemeLog.w(getLogTag(), "cropDataInit--Image path file: " + mSourceImagePath
                        + " does not exist.")

                return 3
            } else if(!imageFile.canRead() && WallpaperHelper.isGalleryPickSupported()) {
                CropCommonUtils.reportImgCropLoadFail(2, mSourceImagePath)
                ThemeLog.w(getLogTag(), "initData:image path exists,but read access denied.")
                result = 5
            }
        }
        mThemeType = intent.getIntExtra("themetype", 9)
        if (intent.hasExtra("resid")) {
            this.mResId = intent.getStringExtra("resid")
        }

        mFrom = intent.getIntExtra("from", 5)
        mOperation = intent.getIntExtra("operation", 1)
        // When truthFrom is non-negative it replaces the "from" value, so every later origin check
        // (isFromGallery, isFromAIGC, mResFromType) uses it.
        try {
            truthFrom = intent.getIntExtra("mTruthFrom", -1)
            if (truthFrom!! >= 0) {
                mFrom = truthFrom!!
                if (mFrom == 18 || mFrom == 15) {
                    screenStyleType = 0
                }
            }
        } catch (e: Exception) {
            StringBuilderUtils.logExceptionWarn("getTruthFrom:error: ", e, getLogTag())
        }

        // Example: mFrom 5 with "offical" true gives 2; mFrom 16 gives 3 through isFromAIGC; mFrom
        // 3 gives 1.
        mResFromType = if (5 == mFrom)
            if (intent.getBooleanExtra("offical", false)) 2 else 3
        else if (isFromAIGC()) 3 else 1
        mRotation = NumberUtils.parseInt(intent.getStringExtra("rotation"))

        // Runs after the origin and resource type are fixed but before the mood cube override and
        // the MIME check, so the exposure is reported even when 4 is returned.
        reportCropImagePageExpose()

        try {
            val isFromMoodCube = intent.getBooleanExtra("from_mood_cube", false)
            ThemeLog.d(getLogTag(), "from_mood_cube:$isFromMoodCube")
            if (isFromMoodCube) {
                screenStyleType = 1
            }
        } catch (e: Exception) {
            StringBuilderUtils.logExceptionWarn("getFromMoodCute:error: ", e, getLogTag())
        }

        try {
            outWidth = intent.getIntExtra("outWidth", 1)
            outHeight = intent.getIntExtra("outHeight", 1)
            getCurrentScreenResolution = intent.getBooleanExtra("isGetCurrentScreenResolution", true)
            ThemeLog.i(getLogTag(), "outWidth:$outWidth;outHeight:$outHeight;isGetCurrentScreenResolution:$getCurrentScreenResolution")
            // When no MIME type is found, the path itself is checked by its extension instead.
            var mimeType = CropCommonUtils.getPathMimeType(intent, mSourceImagePath, true)
            ThemeLog.i(getLogTag(), "mimeType: $mimeType")
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = mSourceImagePath
            }
            // The whole condition is true only for an AIGC origin whose type matches none of the
            // listed suffixes; for example "image/gif" returns 4 from AIGC but passes from the
            // gallery. If both MIME type and path are null, the resulting exception is logged and
            // parsing continues.
            if (!(mimeType!!.lowercase(Locale.US).endsWith("jpg")
                        || mimeType.lowercase(Locale.US).endsWith("jpeg")
                        || mimeType.lowercase(Locale.US).endsWith("png")
                        || mimeType.lowercase(Locale.US).endsWith("heif")
                        || mimeType.lowercase(Locale.US).endsWith("heic")
                        || mimeType.lowercase(Locale.US).endsWith("webp")
                        || !isFromAIGC())) {
                return 4
            }
            // TIFF is rejected for every origin.
            if (mimeType.lowercase(Locale.US).endsWith("tiff")) {
                return 4
            }
        }catch (e: Exception) {
            StringBuilderUtils.logExceptionWarn("check mimeType:error: ", e, getLogTag())
        }

        val packageName = intent.getStringExtra("mPackageName")
        ThemeLog.i(getLogTag(), "initData---screenStyleType:$screenStyleType;sourceImagePath:$mSourceImagePath;packageName:$packageName")

        // Kept so resIdForNewEdit can read the "resid" extra later.
        mBundle = intent.extras
        return result
    }

    /**
     * Creates the color helper once and reuses it; the color mode is applied only on Android O or
     * later, and nothing happens once the activity is gone.
     */
    open fun initBitmapColorHelper() {
        if (mActivityRef == null) return
        val activity = mActivityRef!!.get() ?: return
        if (mBitmapColorHelper == null) {
            mBitmapColorHelper = BitmapColorHelper()
            mBitmapColorHelper!!.initColorMode(activity)
            if (ThemeUtils.isAndroidOorLater()) {
                mBitmapColorHelper?.setColorMode(activity)
            }
        }
    }

    /**
     * Returns true only when gallery picking is supported, the image came from the gallery, and
     * the helper reports both an invalid mode and a changed color mode; any exception, including a
     * helper that could not be created, yields false.
     */
    fun checkBitmapColorInvalid(activity: Activity): Boolean {
        if(WallpaperHelper.isGalleryPickSupported() && isFromGallery()) {
            try {
                initBitmapColorHelper()
                if (mBitmapColorHelper!!.checkModeInvalid(activity) && mBitmapColorHelper!!.checkColorModeChange()) {
                    ThemeLog.e(getLogTag(), "Color mode change finish()")
                    return true
                }
            }catch(e: Exception) {
                StringBuilderUtils.logExceptionWarn("checkBitmapColorInvalid when onResume-e:", e, getLogTag())
            }
        }
        return false
    }

    protected abstract fun reportCropImagePageExpose()


    /**
     * Gallery origins are the from codes 3, 8 and 18.
     */
    fun isFromGallery(): Boolean {
        return mFrom == 3 || mFrom == 8
                || mFrom == 18
    }
    
    /**
     * From codes 15 and 16 count, as does a resource id containing "AIGC" in that exact case,
     * unlike isAigcRes, which ignores case but needs the prefix.
     */
    fun isFromAIGC(): Boolean {
        return mFrom == 15 ||
                mFrom == 16 ||
                !TextUtils.isEmpty(mResId) && mResId?.contains("AIGC") == true
    }

    fun isLivePhotoClose() : Boolean {
        return selectedMediaInfo?.isLivePhotoClose ?: false
    }

    override fun getResourceCategory(): Int = 9

    /**
     * Precedence: the "resid" extra from the saved bundle, then the last path segment of the URI,
     * then the inherited resId.
     */
    val resIdForNewEdit: String
        get() {
            val resId = mBundle?.takeIf { it.containsKey("resid") }?.getString("resid")
                ?: mData?.lastPathSegment ?: resId
            ThemeLog.d(TAG, "getResIdForNewEdit resId: $resId")
            return resId
        }

    fun isAigcRes(resId: String?): Boolean {
        return !TextUtils.isEmpty(resId) && resId!!.lowercase(Locale.US).startsWith("aigc")
    }

    /**
     * AIGC ids get the service prefix plus the current time in milliseconds, and gallery ids get
     * "ALBLUM_" plus the time; an id that already has the prefix is returned unchanged, so
     * repeated calls give the same id. With no AIGC service, the existing id is kept.
     */
    fun genResId(): String {
        val resId = resId
        if (isFromAIGC()) {
            val aigcService = RouteNavigator.getService(AIGCService::class.java)
            if (aigcService != null) {
                if (resId.startsWith(aigcService.getAigcResIdPrefix())) {
                    return resId
                }
                val tempResId = aigcService.getAigcResIdPrefix() + System.currentTimeMillis()
                this.resId = tempResId
                return tempResId
            }
        } else if (isFromGallery()) {
            if (resId.startsWith("ALBLUM_")) {
                return resId
            }
            val tempResId = "ALBLUM_" + System.currentTimeMillis()
            this.resId = tempResId
            return tempResId
        }
        this.resId = resId
        return resId
    }

    /**
     * Returns the text after the last dot with a leading dot, so "a/b.jpg" gives ".jpg"; a path
     * without a dot gives "." followed by the whole path.
     */
    fun getFileFormat(filePath: String): String {
        if (TextUtils.isEmpty(filePath)) {
            return ""
        }
        return "." + filePath.split(".").last()
    }

    fun isUriAccessible() : Boolean{
        val uriAccessible = mData != null && hasUriPermission
        MiscHelpers.logBoolean("isUriAccessible=",uriAccessible,getLogTag())
        return uriAccessible
    }

    /**
     * Only the from code 16 source file is deleted; other origins keep their files.
     */
    fun deleteGalleryImage() {
        if (mFrom == 16 && !TextUtils.isEmpty(mSourceImagePath)) {
            val file = File(mSourceImagePath!!)
            if (file.exists()) {
                file.delete()
            }
        }

    }

    abstract fun scrollScreenSwitchClickState(innerScrollScreen: Boolean, outScrollScreen: Boolean)

    fun setMNeedZoomChange(zoomChange: Boolean) {
        needZoomChange = zoomChange
    }

    /**
     * Only cropBitmap is recycled here; the preview and result bitmaps are not released by this
     * method.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(cropBitmap != null && !cropBitmap!!.isRecycled) {
            cropBitmap!!.recycle()
            cropBitmap = null
        }
    }

    /**
     * Does nothing without a callback. Arguments depend on the what code: 6 carries 2 and 3, 3 and
     * 4 carry 3 and 0, 7 carries the bitmap, and any other code is sent with no arguments.
     */
    protected fun sendMessage(msgWhat: Int, image: Bitmap? = null) {
        val mHandler = mCallback ?: return
        val msg = Message.obtain()
        msg.what = msgWhat
        when (msgWhat) {
            6 -> {
                msg.arg1 = 2
                msg.arg2 = 3
            }

            3, 4 -> {
                msg.arg1 = 3
                msg.arg2 = 0
            }

            7 -> {
                msg.obj = image
            }

        }
        mHandler.sendMessage(msgWhat, 0L, msg)
    }

    override fun reportAbnormal(toastType: String, subToastType: String) {
        val pageType = when(screenStyleType) {
            2 -> "2"
            3 -> "3"
            else -> "1"
        }
        VivoDataReporter.getInstance().reportCropWallpaperAbnormal(mThemeType.toString(), mResId,
            mPFrom.toString(), mResFromType.toString(), pageType, toastType, subToastType)
    }

    companion object CropPresenterMarker2 {
        private const val TAG = "ImageCropBasePresenter"

        /**
         * Values are appended in argument order, so index 0 holds first and index 3 holds fourth.
         */
        @JvmStatic
        fun toIntJsonArray(first: Int, second: Int, third: Int, fourth: Int): JSONArray {
            val array = JSONArray()
            array.put(first)
            array.put(second)
            array.put(third)
            array.put(fourth)
            return array
        }

        /**
         * 获取指定view的尺寸
         */
        @JvmStatic
        fun getImageSize(imageView: ImageView): IntArray {
            // With a View parent and margin layout params, the size is the parent size minus the
            // margins, e.g. a 1080x2400 parent with 20 px margins on each side gives 1040x2360;
            // otherwise it is the view's own, possibly zero, size.
            val size = intArrayOf(imageView.width, imageView.height)
            val parent = imageView.parent
            val lp = imageView.layoutParams
            if (parent is View && lp is ViewGroup.MarginLayoutParams) {
                val margin = lp
                val parentView = parent as View
                size[0] = parentView.width - margin.leftMargin - margin.rightMargin
                size[1] = parentView.height - margin.topMargin - margin.bottomMargin
            }
            return size
        }

        /**
         * Only the bottom and right edges are pulled in, e.g. width 1000 with left 800 and width
         * 300 moves right from 1100 to 1000; negative left or top values are left as they are.
         */
        @JvmStatic
        fun clipRectToBounds(imgWidth: Int, imgHeight: Int, rect: Rect) {
            //超出图片区域部分裁剪掉
            if (rect.top + rect.height() > imgHeight) {
                val diff = rect.top + rect.height() - imgHeight
                rect.bottom -= diff
            }
            if (rect.left + rect.width() > imgWidth) {
                val diff = rect.left + rect.width() - imgWidth
                rect.right -= diff
            }
        }
    }
}
