/*
 * Drives a crop page for images, videos and live photos. getIntentData reads and checks the launch
 * intent into the fields below and returns a status code. decodeImage then loads the bitmap and
 * posts the outcome to the view through sendMessage. Each user action (apply, lock preview, video
 * ring, flip outer screen, AIGC crop, new edit, result to a caller) first resolves the activity
 * and the CropView callback and returns quietly if either is gone. It then launches a coroutine
 * that crops through CropStaticWallpaperApplyDelegate or exports video through the view, applies
 * through routed wallpaper services, deletes temp files and finishes or dismisses. mediaType,
 * applyType, the scroll-screen flags and transCoding are state shared by all these paths, and the
 * saved-state pair carries the video path, live photo rotation and media info across recreation.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.DataGather.DataGatherManager
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.StringBuilderUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.android.gallery3d.colorspace.BitmapColorHelper
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.individualize.service.StaticWallpaperService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.LogHelper
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.bean.SelectMediaType
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.bean.isImage
import com.evmerel.theme.bean.isLivePhoto
import com.evmerel.theme.bean.isLivePhoto11
import com.evmerel.theme.bean.isLivePhoto21
import com.evmerel.theme.bean.isVideo
import com.evmerel.theme.bean.orDefault
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.common.CropLiveWallpaperApplyDelegate
import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import com.evmerel.theme.crop.common.WallpaperApplyHelper
import com.evmerel.theme.crop.utils.CropFailure
import com.evmerel.theme.crop.utils.CropResult
import com.evmerel.theme.crop.utils.CropSuccess
import com.evmerel.theme.crop.utils.ExportVideoResult
import com.evmerel.theme.crop.utils.SimSlotUtils
import android.media.MediaFile
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.fold.FoldScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import annotation.AutoRegisterModule
import app.service.RouteNavigator
import wallpaper2.WallpaperHelper
import app.wallpaper3.WallpaperApplyCallback
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import android.util.Log
import com.evmerel.theme.crop.R
import com.evmerel.theme.utils.PadPreviewUtils
import app.util.display.ThemeUiUtils

/**
 * Holds one crop session's launch parameters and crop state for the activity in the weak
 * reference. The action methods read mActivityRef and mCallback on every call instead of keeping
 * strong references.
 */
@AutoRegisterModule
class MediaCropPresenter(reference: WeakReference<Activity>) : AbstractCropPresenter(reference) {

    /**
     * Apply-type values are read from the "applyType" extra. A lock value is remapped to the
     * video-ring value, so only APPLY_TYPE_ALL, APPLY_TYPE_OUTSIDE_SCREEN and
     * APPLY_TYPE_VIDEO_RING survive in mVideoApplyType.
     */
    companion object {
        private const val TAG = "LivePhotoCropPresenter"
        private const val APPLY_TYPE = "applyType"
        private const val APPLY_TYPE_ALL = 0
        private const val APPLY_TYPE_OUTSIDE_SCREEN = 1
        private const val APPLY_TYPE_LOCK = 2
        private const val APPLY_TYPE_VIDEO_RING = 4
        private const val AREA_CROP_SUPPORT = "areaCropSupport"
        private const val KEY_VIDEO_PATH = "KEY_VIDEO_PATH"
        private const val PLAY_STYLE = "playStyle"
        private const val REQUEST_CODE_SET_VIDEO_RINGTONE = 2
        private const val TIME_CROP_SUPPORT = "timeCropSupport"
        private const val VIDEO_MAX_DURATION = "videoMaxDuration"
        /**
         * Status codes that getIntentData returns for video input. An unreadable video returns 5
         * directly; otherwise the result comes from CropCommonUtils.isUnSupportResolution.
         */
        const val SOURCE_VIDEO_PATH_NULL_CODE = 1
        const val SOURCE_VIDEO_FILE_ERROR = 2
        const val SOURCE_VIDEO_FILE_LARGER = 3
        const val SOURCE_VIDEO_FILE_NOT_EXIST_CODE = 4
        const val VIDEO_SRC_PATH = "videoSrcPath"
    }

    /**
     * Set by decodeImage and possibly replaced by a color-converted copy. It is the bitmap handed
     * to every startCrop call, so it must be decoded before any static apply or crop runs.
     */
    var mInnerBitmap: Bitmap? = null
    /**
     * In onlyApplyStaticWallpaper both scroll flags are ignored when applyType is 2. In
     * applyLivePhoto they decide whether the video part is applied and to which screen range.
     */
    var isInnerScrollScreen = false //折叠屏是否是用户滑到内屏 影响桌面和息屏壁纸的应用
    var isOutScrollScreen  = false  //折叠屏是否是用户滑到外屏

    /**
     * Parsed from the "selected_media_infos" JSON extra or from saved state. getIntentData parses
     * it only while it is still null, so a restored value is kept.
     */
    var mediaInfo: SelectedMediaInfo? = null

    /**
     * Together with a non-null mData, this makes isUriAccessible true, and that skips the file
     * existence and read checks for images.
     */
    private var mHasUriPermission = false

    var mData: Uri? = null
    /**
     * Parsed from the string extra "rotation". It falls back to 0 when the extra is missing or is
     * not an integer, and it also serves as the default live photo video rotation.
     */
    var mRotation = 0
    /**
     * Both output sizes default to 1 when the intent gives none, and they are copied into every
     * static apply delegate.
     */
    var mOutWidth = 0
    var mOutHeight = 0

    var mSourceImagePath: String? = null
    /**
     * Path of the compressed, rotation-applied copy made by decodeImage. The static delegate uses
     * it as imagePath, and it is an empty string there until decodeImage has run.
     */
    var mSourceImagePathAngleReset: String? = null

    /**
     * Normalized by getIntentData to 0..3. Fold devices and out-of-range values become 3, value 1
     * is kept only on flip devices, and some sources and the mood cube flag override it later.
     */
    var mScreenStyleType = 0

    // 初始化需要传递的参数
    var mResId: String? = resId
    /**
     * Defaults to 9 when the "themetype" extra is absent, and it is passed to the image reports.
     */
    var mThemeType = 0
    /**
     * When the "mTruthFrom" extra is 0 or more, it replaces mFrom, so all later mFrom-based checks
     * use it.
     */
    var mTruthFrom: Int? = -1

    /**
     * Worked out at the end of getIntentData from the final mFrom: 2 for an official image from
     * source 5 or 6, 3 for a non-official one or for AIGC, and 1 for everything else.
     */
    var mResFromType = 1  //当前选择的照片来源类型

    /**
     * While true, doApplyWallpaper and its callers treat the live photo video as unavailable, so a
     * live photo is applied as a static image or plain video.
     */
    var transCoding: Boolean = false // 视频是否正在转码中

    /**
     * Restored from saved state. getIntentData replaces it with the intent path only when it is
     * blank, so a path from a previous session survives recreation.
     */
    var videoPath: String = ""

    var originalVideoPath: String = ""

    /**
     * Updated by startCropApply and cropLockPreview, including the value returned from the bind
     * dialog, and set to 4 by the image flip outer-screen path. isOuterWallpaper reads it, so its
     * result follows these writes.
     */
    var applyType = 1

    /**
     * Last screen range passed to startCropApply; it is stored here and not read back in this
     * class.
     */
    var screenRange = 1003

    /**
     * 是否支持选中后拖动挑选缩略图，默认支持
     */
    var videoAreaCropSupport = true

    /**
     * 是否支持选择开始时间和播放时长
     */
    var videoTimeCropSupport = true

    /**
     * 支持裁剪的最大时长
     */
    var videoMaxDuration = 0

    /**
     * 应用模式
     */
    private var mVideoApplyType = 0

    /**
     * 播放样式
     */
    @JvmField
    var mPlayStyle: String = "1"

    /**
     * Set by restoreInstanceState so that a later getIntentData keeps the restored live photo
     * rotation instead of reading the "live_photo_rotation" extra.
     */
    private var isRestoreLivePhotoVideoRotation = false

    // 未设置时使用图片的旋转角度
    var livePhotoVideoRotation = Int.MIN_VALUE
        get() = if (field != Int.MIN_VALUE) field else mRotation

    /**
     * Read from the intent with a default of true and copied into each static apply delegate.
     */
    var mIsGetCurrentScreenResolution = true //是否获取全屏分辨率

    /**
     * Cache holding only the type read from the bundle parcelable.
     */
    private var _mediaType: SelectMediaType? = null
    /**
     * Resolution order: the cached value, then mediaInfo's type, then the "selected_media_type"
     * parcelable from mBundle (cached on a hit), then the orDefault fallback. getIntentData reads
     * this before it parses mediaInfo, so on a fresh launch the bundle value is cached first and
     * later changes to mediaInfo no longer change the result.
     */
    val mediaType: SelectMediaType
        get() = _mediaType
            ?: mediaInfo?.mediaType
            ?: (mBundle?.getParcelable<SelectMediaType>("selected_media_type")?.also {
                _mediaType = it
            }).orDefault()

    /**
     * 获取新建编辑使用的resId：优先使用传入的resid，其次是mData的最后一段路径
     */
    fun getResIdForNewEdit(): String {
        // A "resid" string in the bundle wins and returns at once from inside also, so the later
        // log line only runs for the fallbacks. If the key is missing or holds null, the last path
        // segment of mData is used, then resId. For example, with no "resid" and mData ending in
        // "/12345", it returns "12345".
        var resId =
            mBundle?.takeIf {
                it.containsKey("resid")
            }?.getString("resid")?.also {
                ThemeLog.i(TAG, "getResIdForNewEdit resId: $it")
                return it
            } ?: mData?.lastPathSegment ?: this.resId

        ThemeLog.i(TAG, "getResIdForNewEdit resId: $resId")
        return resId
    }

    override fun getLogTag(): String = TAG

    override fun getResourceCategory(): Int {
        return 2
    }

    /**
     * Parses the intent and returns a status code. It returns 0 for a null intent or no problem,
     * and -1 when the extra required for the media type is missing. For video it returns 1, 2, 4,
     * 5 or the resolution check result; for images it returns 1, 3 or 4, or ends with 5 when the
     * file is unreadable. On success it also fills the session fields and reports the page
     * exposure.
     */
    override fun getIntentData(intent: Intent?): Int {
        var type : Int = 0
        intent ?: return type
        // mBundle must be set before mediaType is first read below, because mediaType falls back
        // to the bundle parcelable.
        mBundle = intent.extras
        mData = intent.data

        // Live photos need the media info JSON, images need "sourceImagePath" and videos need
        // "videoSrcPath". Without the right extra the page cannot be set up, so the method returns
        // -1 before changing anything else.
        if (mediaType.isLivePhoto) {
            if (!intent.hasExtra("selected_media_infos")) {
                ThemeLog.e(TAG, "not passing necessary parameters KEY_SELECTED_MEDIA_INFOS finish")
                return -1

            }
        }else if (mediaType.isImage) {
            if (!intent.hasExtra("sourceImagePath")) {
                ThemeLog.e(TAG, "not passing necessary parameters sourceImagePath finish")
                return -1
            }
        }else if (mediaType.isVideo) {
            if (!intent.hasExtra(VIDEO_SRC_PATH)) {
                ThemeLog.e(TAG, "not passing necessary parameters videoSrcPath finish")
                return -1
            }

        }

        // Skipped when restoreInstanceState already supplied mediaInfo.
        if (mediaInfo == null) {
            val infoJson = intent.getStringExtra("selected_media_infos")
            if (!infoJson.isNullOrBlank()) {
                mediaInfo = GsonUtil.json2Bean(infoJson,SelectedMediaInfo::class.java)
            }
        }

        ThemeLog.i(
            getLogTag(),
            "intent data = " + mData + ", mediaType: " + mediaType,
        )

        if (mediaType.isVideo) {
            originalVideoPath = intent.getStringExtra(VIDEO_SRC_PATH) ?: ""
            // A non-blank videoPath came from saved state, for example an earlier transcoded path,
            // and is kept in preference to the intent path.
            val videoPathBlank = videoPath.isBlank()
            videoPath = if (videoPathBlank) {
                originalVideoPath
            } else {
                videoPath
            }
            if (TextUtils.isEmpty(videoPath)) {
                return SOURCE_VIDEO_PATH_NULL_CODE
            } else {
                // Accepts only MP4. A known MIME type must end in "mp4", and an unknown one falls
                // back to the path suffix ".mp4". For example, "video/mp4" passes while
                // "video/quicktime", or an unknown type with a ".mov" path, returns
                // SOURCE_VIDEO_FILE_ERROR.
                val mimeType = CropCommonUtils.getPathMimeType(intent, videoPath, false)
                ThemeLog.i(TAG, "getIntentData video mimeType:$mimeType")
                if (!TextUtils.isEmpty(mimeType)) {
                    if (!mimeType!!.lowercase(Locale.US).endsWith("mp4")) {
                        return SOURCE_VIDEO_FILE_ERROR
                    }
                }
                if (TextUtils.isEmpty(mimeType)) {
                    if (!videoPath.lowercase(Locale.US).endsWith(".mp4")) {
                        return SOURCE_VIDEO_FILE_ERROR
                    }
                }
                val videoFile = File(videoPath)
                if (!videoFile.exists()) {
                    ThemeLog.w(TAG, "cropDataInit--video path file does not exist")
                    return SOURCE_VIDEO_FILE_NOT_EXIST_CODE
                }
                // An unreadable file is rejected only when WallpaperHelper.isGalleryPickSupported
                // is true; otherwise loading continues.
                if (!videoFile.canRead() && WallpaperHelper.isGalleryPickSupported()) {
                    CropCommonUtils.reportImgCropLoadFail(2, videoPath)
                    ThemeLog.w(getLogTag(), "initData:video path exists,but read access denied.")
                    return 5
                }
            }

            //默认支持
            videoAreaCropSupport = intent.getBooleanExtra(AREA_CROP_SUPPORT,true)
            videoTimeCropSupport = intent.getBooleanExtra(TIME_CROP_SUPPORT,true)
            videoMaxDuration = intent.getIntExtra(VIDEO_MAX_DURATION,0)
            // A lock apply type is stored as the video-ring type, so isVideoRing reports true for
            // lock launches.
            mVideoApplyType = intent.getIntExtra(APPLY_TYPE, APPLY_TYPE_ALL)
            if (mVideoApplyType == APPLY_TYPE_LOCK) {
                mVideoApplyType = APPLY_TYPE_VIDEO_RING
            }
            if(intent.hasExtra(PLAY_STYLE)){
                mPlayStyle = intent.getStringExtra(PLAY_STYLE) ?: "1"
            }

            // Video sessions default the source code to 6 and images to 5; both values count as
            // source 5 or 6 when mResFromType is worked out.
            mFrom = intent.getIntExtra("from", 6)

            // The resolution check result becomes the method's return value unless a later step
            // overrides it.
            type =  CropCommonUtils.isUnSupportResolution(videoPath)

        }else {
            // An .itz package is replaced by the first wallpaper path that WallpaperHelper
            // extracts from it.
            mSourceImagePath = intent.getStringExtra("sourceImagePath")

            // itz包只取第一张壁纸
            if (mSourceImagePath != null && mSourceImagePath!!.endsWith(".itz")) {
                mSourceImagePath = WallpaperHelper.getWallpaperPathFromItzPath(mSourceImagePath)[0]
            }

            // File checks run only when the content URI cannot be used. An empty path returns 1
            // and a missing file returns 3, while an unreadable file only sets type 5 and
            // continues, unlike the video branch.
            if (!isUriAccessible()) {
                if (TextUtils.isEmpty(mSourceImagePath)) {
                    CropCommonUtils.reportImgCropLoadFail(1, mSourceImagePath)
                    reportAbnormal("4", "2")
                    ThemeLog.w(getLogTag(), "sourceImagePath is Empty.")
                    return 1
                } else {
                    val file = File(mSourceImagePath)
                    if (!file.exists()) {
                        CropCommonUtils.reportImgCropLoadFail(1, mSourceImagePath)
                        ThemeLog.w(getLogTag(),
                            "cropDataInit--Image path file: $mSourceImagePath does not exist.")
                        return 3
                    }
                    if (!file.canRead() && WallpaperHelper.isGalleryPickSupported()) {
                        CropCommonUtils.reportImgCropLoadFail(2, mSourceImagePath)
                        ThemeLog.w(getLogTag(), "initData:image path exists,but read access denied.")
                        type = 5
                    }
                }
            }

            // When the MIME lookup gives nothing, the path itself is tested by suffix. Formats
            // other than jpg, jpeg, png and webp are rejected with 4 only for AIGC sources, and
            // tiff is always rejected. For example, "a.bmp" passes from the gallery but returns 4
            // from AIGC. Exceptions are logged and the checks are skipped.
            try {
                val mimeType = MediaFile.getMimeTypeForFile(mSourceImagePath)
                ThemeLog.i(getLogTag(), "mimeType: $mimeType")
                var modifiedMimeType: String? = mimeType
                if (TextUtils.isEmpty(mimeType)) {
                    modifiedMimeType = mSourceImagePath
                }
                if (TextUtils.isEmpty(modifiedMimeType)) {
                    return 4
                }
                if (modifiedMimeType != null) {
                    if (
                        !modifiedMimeType.lowercase(Locale.US).endsWith("jpg")
                        ) {
                        if (!modifiedMimeType.lowercase(Locale.US).endsWith("jpeg")) {
                            if (!modifiedMimeType.lowercase(Locale.US).endsWith("png")) {
                                if (!modifiedMimeType.lowercase(Locale.US).endsWith("webp")) {
                                    if (isFromAIGC()) {
                                        return 4
                                    }
                                }
                            }
                        }
                    }
                    if (modifiedMimeType.lowercase(Locale.US).endsWith("tiff")) {
                        return 4
                    }
                }
            } catch (e: Exception) {
                StringBuilderUtils.logExceptionWarn("check mimeType:error: ", e, getLogTag())
            }
            mScreenStyleType = intent.getIntExtra("screenStyleType", 2)

            val mPackageName = intent.getStringExtra("mPackageName")
            ThemeLog.i(
                getLogTag(),
                "initData---screenStyleType:$mScreenStyleType;sourceImagePath:$mSourceImagePath;packageName:$mPackageName",
            )
            // Fold devices always use style 3, as do values outside 0..3; style 1 survives only on
            // flip devices.
            if (CommonUtils2.getInstance().isFold() || mScreenStyleType < 0 || mScreenStyleType > 3) {
                mScreenStyleType = 3
            }
            if (mScreenStyleType == 1 && !CommonUtils2.getInstance().isFlip()) {
                mScreenStyleType = 3
            }
            mFrom = intent.getIntExtra("from", 5)
        }

        mOperation = intent.getIntExtra("operation", 1)
        mPFrom = intent.getIntExtra("pfrom",-1)
        mHasUriPermission = intent.getBooleanExtra("hasUriPermission", false)
        mIsFromSetting = intent.getBooleanExtra("isFromSetting", false)
        mThemeType = intent.getIntExtra("themetype", 9)

        if (intent.hasExtra("resid")) {
            mResId = intent.getStringExtra("resid")
        }

        // A non-negative mTruthFrom becomes mFrom. Sources 18 and 15 force screen style 0,
        // overriding the normalization above.
        try {
            mTruthFrom = intent.getIntExtra("mTruthFrom", -1)
            if (mTruthFrom!! >= 0) {
                mFrom = mTruthFrom!!
                if (mFrom == 18 || mFrom == 15) {
                    mScreenStyleType = 0
                }
            }
        } catch (e: Exception) {
            StringBuilderUtils.logExceptionWarn("getTruthFrom:error: ", e, getLogTag())
        }

        if (mFrom == 5 || mFrom == 6) {
            val isOfficalImage = intent.getBooleanExtra("offical", false)
            mResFromType = if (isOfficalImage) 2 else 3
        } else if (isFromAIGC()) {
            mResFromType = 3
        } else {
            mResFromType = 1
        }

        // 重建时保留已恢复的实况视频旋转角度
        if (!isRestoreLivePhotoVideoRotation && intent.hasExtra("live_photo_rotation")) {
            livePhotoVideoRotation = intent.getIntExtra("live_photo_rotation", Int.MIN_VALUE)
        }
        val strRotation = intent.getStringExtra("rotation")
        mRotation = strRotation?.toIntOrNull() ?: 0
        try {
            val bFromMoodCute = intent.getBooleanExtra("from_mood_cube", false)
            ThemeLog.d(getLogTag(), "from_mood_cube:$bFromMoodCute")
            // Runs after the fold and flip normalization, so a mood cube launch ends with style 2
            // even on a fold device.
            if (bFromMoodCute) {
                mScreenStyleType = 2
            }
        } catch (e: Exception) {
            StringBuilderUtils.logExceptionWarn("getFromMoodCute:error: ", e, getLogTag())
        }

        mOutWidth = intent.getIntExtra("outWidth", 1)
        mOutHeight = intent.getIntExtra("outHeight", 1)
        mIsGetCurrentScreenResolution = intent.getBooleanExtra("isGetCurrentScreenResolution",
            true)

        ThemeLog.i(getLogTag(),"outWidth:$mOutWidth;outHeight:$mOutHeight;isGetCurrentScreenResolution:$mIsGetCurrentScreenResolution")

        // Runs last, so the reports see the final mFrom, mResFromType and mediaType. The screen
        // range comes from the callback, or 1001 when there is none yet.
        reportCropPageExpose()

        return type

    }

    /**
     * Restores the video path, media info and live photo rotation, and sets the flag so that
     * getIntentData keeps this rotation.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        super.restoreInstanceState(savedInstanceState)
        videoPath = savedInstanceState.getString(KEY_VIDEO_PATH) ?: ""
        livePhotoVideoRotation = savedInstanceState.getInt("live_photo_rotation")
        isRestoreLivePhotoVideoRotation = true
        savedInstanceState.getString("selected_media_infos")?.takeIf { it.isNotBlank() }?.let {
            mediaInfo = GsonUtil.json2Bean(it,SelectedMediaInfo::class.java)
        }

    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putString(KEY_VIDEO_PATH, videoPath)
        // Saves the getter value, so an unset rotation is saved as the current mRotation. For
        // example, an unset field with mRotation 90 saves 90, and after restore the field is a
        // concrete 90.
        outState.putInt("live_photo_rotation", livePhotoVideoRotation)
        mediaInfo?.let {
            outState.putString("selected_media_infos",GsonUtil.bean2Json(it))
        }

    }

    fun isFromGallery(): Boolean {
        // Sources 3, 8 and 18 count as gallery picks. This decides the wide-color conversion in
        // decodeImage and the delegate's fromGallery flag.
        return mFrom == 3 || mFrom == 8 || mFrom == 18
    }

    fun isFromAIGC(): Boolean {
        // True for sources 15, 16 and 23, or when mResId contains "AIGC" anywhere
        // (case-sensitive). Unlike isAigcRes, which needs a case-insensitive "aigc" prefix:
        // "x_AIGC" passes only here, "aigc_1" only there, and "AIGC_1" passes both.
        var isFromAIGC = mFrom == 15 || mFrom == 16 || mFrom == 23
        if (!isFromAIGC) {
            if (!TextUtils.isEmpty(mResId)) {
                isFromAIGC = mResId!!.contains("AIGC")
            }
        }
        return isFromAIGC
    }

    /**
     * 是否是AIGC资源
     */
    fun isAigcRes(resId:String?): Boolean {
        if (!TextUtils.isEmpty(resId)) {
            return resId!!.lowercase(Locale.US).startsWith("aigc")
        }
        return false
    }

    private fun isOuterWallpaper(): Boolean {
        // Depends on applyType, so its result changes once startCropApply or the flip outer-screen
        // path writes applyType.
        return CropCommonUtils.isOuterWallpaper(mFrom, mScreenStyleType, applyType)
    }

    fun isUriAccessible(): Boolean {
        // Both a URI and the "hasUriPermission" extra are required; a URI alone does not count.
        val isUriAccessible = mData != null && mHasUriPermission
        ThemeLog.i(getLogTag(), "isUriAccessible=$isUriAccessible")
        return mData != null && mHasUriPermission
    }

    fun isImage(): Boolean {
        return mediaType.isImage
    }

    fun isVideo(): Boolean {
        return mediaType.isVideo
    }

    fun isLivePhoto(): Boolean {
        return mediaType.isLivePhoto
    }

    fun isLivePhoto11(): Boolean {
        return mediaType.isLivePhoto11
    }

    fun isLivePhoto21(): Boolean {
        return mediaType.isLivePhoto21
    }

    fun isLivePhotoClose(): Boolean {
        // False when no media info was supplied.
        return mediaInfo?.isLivePhotoClose ?: false
    }

    fun isVideoRing(): Boolean {
        return mVideoApplyType == APPLY_TYPE_VIDEO_RING
    }

    fun isApplyOutsideScreen(isOutsideScreen: Boolean = false): Boolean {
        return mVideoApplyType == APPLY_TYPE_OUTSIDE_SCREEN || isOutsideScreen
    }

    /**
     * 实况照片是否只能作为静态图片使用
     */
    fun isLivePhotoUseToStaticPicture(): Boolean {
        // A live photo is used only as a still picture on a pad, for AIGC sources, for sources 14
        // or 26, or when the bundle flag "edit_flip_out_screen" is true. Every other media type
        // returns false.
        if (mediaType.isLivePhoto) {
            if (CommonUtils2.getInstance().isPad() || isFromAIGC() || mFrom == 14 || mFrom == 26) {
                return true
            }
            if (mBundle?.getBoolean("edit_flip_out_screen") == true) {
                return true
            }
        }
        return false
    }

    /**
     * All of these must hold: media info present, a live photo, not switched off, a valid video
     * part, and not limited to static use. doApplyWallpaper additionally requires that no
     * transcoding is running.
     */
    fun isLivePhotoVideoEnable(): Boolean {
        val mediaInfo = this.mediaInfo
        return mediaInfo != null && mediaInfo.isLivePhoto() && !mediaInfo.isLivePhotoClose &&
                mediaInfo.videoValid() && !isLivePhotoUseToStaticPicture()
    }

    fun initBitmapColorHelper() {
        // Creates the helper once and reuses it afterwards; the color mode is set only on Android
        // O or later.
        val activity = mActivityRef?.get() ?: return
        if (mBitmapColorHelper == null) {
            mBitmapColorHelper = BitmapColorHelper()
            mBitmapColorHelper!!.initColorMode(activity)
            if (ThemeUtils.isAndroidOorLater()) {
                mBitmapColorHelper!!.setColorMode(activity)
            }
        }
    }

    /**
     * Posts exactly one message to the view: 7 with the bitmap on success, 5 when decoding gives
     * no usable bitmap, 3 when the color-converted bitmap is unusable, 4 on any exception and 6 on
     * out-of-memory.
     */
    fun decodeImage() {
        try {
            // The compressed, rotated file is kept in mSourceImagePathAngleReset because the
            // static apply delegate crops from that path later.
            mSourceImagePathAngleReset = WallpaperHelper.getCompressedBitmapPath(
                41943040,
                mRotation,
                mSourceImagePath)
            mInnerBitmap = BitmapFactory.decodeFile(mSourceImagePathAngleReset)
            if (BitmapUtils.isBitmapRecycled(mInnerBitmap)) {
                sendMessage(5)
                ThemeLog.w(getLogTag(), "cropDataInit innerBitmap is null")
                return
            }
            // Wide-color conversion applies only to gallery images on devices with multi-crop
            // support. On Android Q or later with P3 support the original color space is kept; on
            // other O+ devices the bitmap is converted, and before O nothing changes.
            if (WallpaperHelper.isMultiCropSupported() && isFromGallery() && !BitmapUtils.isBitmapRecycled(
                    mInnerBitmap)) {
                //转宽色域适配
                try {
                    initBitmapColorHelper()
                    val mSourceInnerBitmap = mInnerBitmap
                    val handleBitmap: Bitmap? =
                        if (ThemeUtils.isAndroidOorLater() ) { // 1.Android 8.0 +的系统判断是否需要转换
                            if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                                ThemeLog.d(getLogTag(),
                                    "new P3 mode support, keep origin colorspace")
                                null
                            } else {
                                mBitmapColorHelper?.changeBitmapColor(mSourceInnerBitmap, true,
                                    true)
                            }
                        } else {
                            null
                        }
                    // A null or recycled conversion result keeps the decoded bitmap; only a usable
                    // result replaces it.
                    if (!BitmapUtils.isBitmapRecycled(handleBitmap)) {
                        mInnerBitmap = handleBitmap
                    }
                } catch (e: Exception) {
                    ThemeLog.w(getLogTag(), "onPreDraw-e:$e")
                }
                if (BitmapUtils.isBitmapRecycled(mInnerBitmap)) {
                    ThemeLog.w(getLogTag(), "cropDataInit 2 innerBitmap is null")
                    sendMessage(3)
                    return
                }
            }
            sendMessage(7, mInnerBitmap)
        } catch (e: Exception) {
            StringBuilderUtils.logExceptionWarn(
                "decode failed: ",
                e,
                TAG
            )
            sendMessage(4)
        } catch (e: OutOfMemoryError) {
            CropCommonUtils.reportImgCropLoadFail(3, mSourceImagePath)
            sendMessage(6)
            ThemeLog.w(TAG, "failed to decode as OOM")
        }
    }

    /**
     * 发送裁剪结果给第三方应用
     */
    fun sendCropResultToThirdApp(isVideo : Boolean) {
        ThemeLog.i(TAG, "sendCropResultToThirdApp isVideo: $isVideo")
        val activity = mActivityRef?.get() ?: return
        val callback = mCallback ?: return
        // The screen range is 1002 only on a fold device that is not on its inner screen; every
        // other device uses 1001.
        val screenRange = if (CommonUtils2.getInstance().isFold() &&
            !FoldScreenUtils.isInnerScreen()) 1002
        else 1001

        if (isVideo) {
            launch {
                // An export failure finishes the page without the apply-failed toast.
                sendCropVideoToThirdApp(callback, screenRange)
            }
        } else {
            // Image results go through the same crop-to-caller path that cropAigc uses.
            launch {
                sendCropImageToThirdApp(callback, activity, screenRange)
            }
        }
    }

    fun startCropApply(isVideo: Boolean, screenRange: Int, applyType: Int) {
        val activity = mActivityRef?.get() ?: return
        // applyType is stored before the bind dialog starts, so isOuterWallpaper, evaluated in the
        // call below, already sees the new value.
        this.screenRange = screenRange
        this.applyType = applyType
        WallpaperApplyHelper.startWallpaperBindApply(activity, isVideo, mFrom, isOuterWallpaper(),
            isFromAIGC(), applyType, screenRange) { resultApplyType: Int?, _: Boolean ->
            if (resultApplyType != null) {
                // The type chosen in the bind dialog replaces the requested one, and
                // doApplyWallpaper receives the final field value.
                this.applyType = resultApplyType
            }
            doApplyWallpaper(isVideo, screenRange, this.applyType)
            Unit
        }
    }

    /**
     * Same bind-dialog flow as startCropApply, but the screen range comes from the callback. A
     * video shows the loading dialog before its preview coroutine, while an image starts without
     * it.
     */
    fun cropLockPreview(isVideo: Boolean, applyType: Int) {
        ThemeLog.i(TAG, "cropLockPreview isVideo: $isVideo, applyType: $applyType")
        val activity = mActivityRef?.get() ?: return
        val callback = mCallback ?: return
        this.applyType = applyType
        WallpaperApplyHelper.startWallpaperBindApply(activity, isVideo, mFrom, isOuterWallpaper(),
            isFromAIGC(), applyType, callback.getApplyScreenRange()) { resultApplyType: Int?, _: Boolean ->
            if (resultApplyType != null) {
                this.applyType = resultApplyType
            }
            if (isVideo) {
                launch {
                    callback.showLoadingDialog()
                    cropLockPreviewVideo(callback, activity)
                }
            } else {
                launch {
                    cropLockPreviewImage(callback, activity)
                }
            }
            Unit
        }
    }

    fun applyVideoRing() {
        val activity = mActivityRef?.get() ?: return
        val callback = mCallback ?: return
        // A cancelled SIM selection does nothing. Otherwise the chosen slot id goes into the video
        // ring coroutine after the loading dialog is shown.
        SimSlotUtils.selectSimSlot(activity) { isCancel: Boolean, simSlotId: Int ->
            ThemeLog.i(TAG, "applyVideoRing isCancel: $isCancel, simSlotId: $simSlotId")
            if (!isCancel) {
                launch {
                    callback.showLoadingDialog()
                    ApplyVideoRingCoroutine(callback, this@MediaCropPresenter, simSlotId).invoke()
                }
            }
            Unit
        }
    }

    fun applyFlipOuterScreen(isVideo: Boolean) {
        val activity = mActivityRef?.get() ?: return
        val callback = mCallback ?: return
        // Both kinds open the outer-screen edit page with the crop result.
        if (isVideo) {
            launch {
                callback.showLoadingDialog()
                FlipOuterScreenExportTask(callback, this@MediaCropPresenter, activity).invoke()
            }
        } else {
            // Set before the task starts, so any delegate built by
            // createCropStaticWallpaperApplyDelegate afterwards sees 4 through isOuterWallpaper.
            applyType = 4
            launch {
                FlipOuterScreenImageTask(callback, this@MediaCropPresenter, activity).invoke()
            }
        }
    }

    fun cropAigc() {
        val activity = mActivityRef?.get() ?: return
        val callback = mCallback ?: return
        launch {
            ThemeLog.i(TAG, "cropAigc activity: ${activity.localClassName}")
            // The cropped image goes back to the calling page as a third-party crop result does.
            sendCropImageToThirdApp(callback, activity, callback.getApplyScreenRange())
        }
    }

    fun toCreateNewEdit(isVideo: Boolean, showLoading: Boolean = true) {
        val activity = mActivityRef?.get() ?: return
        val callback = mCallback ?: return
        // Runs before any branch, so it happens even when the new edit later stops early.
        CropCommonUtils.dealImageChooseIsBack(activity, mFrom, false)
        val livePhotoVideoEnable = isLivePhotoVideoEnable()
        val mediaInfo = this.mediaInfo
        val livePhoto = mediaInfo != null && mediaInfo.isLivePhoto()
        ThemeLog.i(TAG, "toCreateNewEdit isLivePhoto: $livePhoto, isVideo: $isVideo, isLivePhotoVideoEnable: $livePhotoVideoEnable")
        // A live photo with a usable video creates the edit from the crop, passing transCoding and
        // the media info. A live photo without one falls back to a static theme edit inside the
        // coroutine, after the optional loading dialog.
        if (livePhoto) {
            launch {
                if (showLoading) {
                    callback.showLoadingDialog()
                }
                if (livePhotoVideoEnable) {
                    createNewEditFromCrop(true, callback, transCoding, isVideo, activity, mediaInfo)
                } else {
                    gotoEditerActivity(activity, false, createCropStaticWallpaperApplyDelegate(activity)
                        .createNewThemeEdit(getResIdForNewEdit(),
                            callback.getCropRect(false, 1001),
                            callback.getCropRect(false, 1002),
                            callback.getCropRect(false, 1001),
                            callback.getCropRect(false, 1001, 2),
                            false))
                }
            }
        } else if (isVideo) {
            launch {
                if (showLoading) {
                    callback.showLoadingDialog()
                }
                createNewEditFromVideo(callback, transCoding, activity)
            }
        } else {
            // The plain image path builds the static edit at once, on the caller's thread, with no
            // loading dialog. The four rects are read from the 1001 and 1002 ranges, the last with
            // the extra argument 2.
            gotoEditerActivity(activity, false, createCropStaticWallpaperApplyDelegate(activity)
                .createNewThemeEdit(getResIdForNewEdit(),
                    callback.getCropRect(false, 1001),
                    callback.getCropRect(false, 1002),
                    callback.getCropRect(false, 1001),
                    callback.getCropRect(false, 1001, 2),
                    false))
        }
    }

    /**
     * Reports the apply click for live photos and images, then dispatches. A live photo whose
     * video can be used goes to applyLivePhoto; otherwise a video goes to the live wallpaper path
     * and everything else to the static path. For example, a live photo with transCoding true and
     * _isVideo true is applied as a plain live wallpaper.
     */
    fun doApplyWallpaper(_isVideo: Boolean, _screenRange: Int, _applyType: Int) {

        val livePhotoVideoEnable = isLivePhotoVideoEnable() && !transCoding
        ThemeLog.i(TAG, "doApplyWallpaper isVideo: $_isVideo, screenRange: $_screenRange, " +
                "applyType: $_applyType, isLivePhotoVideoEnable: ${isLivePhotoVideoEnable()}, transCoding: $transCoding")

        if (isLivePhoto()) {
            VivoDataReporter.getInstance().reportCropLivePhotoApply(
                _screenRange,
                _applyType,
                mPFrom,
                _isVideo && livePhotoVideoEnable,
                CropCommonUtils.getApplyInfoForReport(_isVideo, _screenRange, _applyType, isInnerScrollScreen, isOutScrollScreen)
            )
        } else if (isImage()) {
            val report = CropCommonUtils.getApplyInfoForReport(_screenRange, _applyType, isInnerScrollScreen, isOutScrollScreen)
            // AIGC images report source value 10 in place of mPFrom.
            if (isFromAIGC() || isAigcRes(mResId)) {
                VivoDataReporter.getInstance().reportCropImageButtonClick(
                    mThemeType,
                    mResId,
                    2,
                    mResFromType,
                    10,
                    report
                )
            } else {
                VivoDataReporter.getInstance().reportCropImageButtonClick(
                    mThemeType,
                    mResId,
                    2,
                    mResFromType,
                    mPFrom,
                    report
                )
            }
        }
        when {
            livePhotoVideoEnable -> {
                applyLivePhoto(_isVideo, _screenRange, _applyType)
            }
            _isVideo -> onlyApplyLiveWallpaper(_screenRange, _applyType)
            else -> onlyApplyStaticWallpaper(_screenRange, _applyType)
        }
    }

    /**
     * 应用实况照片：根据折叠屏内外屏的滑动状态决定是否需要应用视频
     */
    private fun applyLivePhoto(isVideo: Boolean, screenRange: Int, applyType: Int) {
        val activity = mActivityRef?.get() ?: return
        val callback = mCallback ?: return
        var cropVideoScreenRange = screenRange
        val needApplyVideo = if (!isVideo) {
            when (screenRange) {
                1001 -> !isInnerScrollScreen
                1002 -> !isOutScrollScreen
                1003 -> {
                    if (isInnerScrollScreen && isOutScrollScreen) {
                        false
                    } else if (!isInnerScrollScreen && !isOutScrollScreen) {
                        true
                    } else {
                        cropVideoScreenRange = if (isInnerScrollScreen) 1002 else 1001
                        true
                    }
                }
                else -> false
            }
        } else {
            true
        }
        ThemeLog.i(TAG, "applyLivePhoto isVideo: $isVideo, screenRange: $screenRange, cropVideoScreenRange: $cropVideoScreenRange")
        ThemeLog.i(TAG, "applyLivePhoto isVideo isInnerScrollScreen:$isInnerScrollScreen,isOutScrollScreen:$isOutScrollScreen")
        if (!needApplyVideo) {
            ThemeLog.i(TAG, "applyLivePhoto onlyApplyStaticWallpaper.")
            // The static fallback keeps the original screen range, not cropVideoScreenRange.
            onlyApplyStaticWallpaper(screenRange, applyType)
            return
        }
        launch {
            callback.showLoadingDialog()
            ThemeLog.i(TAG, "applyLivePhoto apply isVideo: $isVideo")
            onlyApplyLiveWallpaper(callback, applyType, cropVideoScreenRange, activity)
        }
    }

    /**
     * Non-suspending entry point: shows the loading dialog and launches the suspending live
     * wallpaper apply with the same range and type.
     */
    private fun onlyApplyLiveWallpaper(screenRange: Int, applyType: Int) {
        val activity = mActivityRef?.get() ?: return
        val callback = mCallback ?: return
        launch {
            callback.showLoadingDialog()
            onlyApplyLiveWallpaper(callback, applyType, screenRange, activity)
        }
    }

    /**
     * keepActivity true dismisses the loading dialog instead of finishing the page after the
     * apply.
     */
    fun onlyApplyStaticWallpaper(screenRange: Int, applyType: Int, keepActivity: Boolean = false) {
        val activity = mActivityRef?.get() ?: return
        val callback = mCallback ?: return
        launch {
            onlyApplyStaticWallpaper(false, callback, activity, applyType, screenRange, keepActivity)
        }
    }

    /**
     * Returns false at once when LiveWallpaperService cannot be routed to. Otherwise it suspends
     * until the service calls onResult and returns its success flag.
     */
    suspend fun applyLiveWallpaper(activity: Activity, wallpaperInfo: ThemeWallpaperInfoInUse): Boolean {
        val service = RouteNavigator.getService(LiveWallpaperService::class.java) ?: return false
        return suspendCoroutine { continuation ->
            service.startApplyLiveWallpaper(activity, wallpaperInfo, false, object : WallpaperApplyCallback {
                override fun onResult(success: Boolean, msg: String?) {
                    ThemeLog.i(TAG, "applyLiveWallpaper result: $success, type: ${wallpaperInfo.type}")
                    continuation.resume(success)
                }
            })
        }
    }

    /**
     * Does nothing when StaticWallpaperService cannot be routed to; the given callback is then not
     * invoked.
     */
    private fun applyStaticWallpaper(context: Context, wallpaperInfo: ThemeWallpaperInfoInUse, callback: WallpaperApplyCallback) {
        val service = RouteNavigator.getService(StaticWallpaperService::class.java) ?: return
        service.startApplyStaticWallpaper(context, wallpaperInfo, false, callback)
    }

    /**
     * Suspends until the static service reports through onResult and returns its success flag.
     */
    suspend fun applyStaticWallpaperWithDevice(activity: Activity, wallpaperInfo: ThemeWallpaperInfoInUse): Boolean {
        ThemeLog.i(TAG, "applyStaticWallpaperWithDevice wallpaperInfo: " + GsonUtil.bean2Json(wallpaperInfo))
        return suspendCoroutine { continuation ->
            applyStaticWallpaper(activity, wallpaperInfo, object : WallpaperApplyCallback {
                override fun onResult(success: Boolean, msg: String?) {
                    continuation.resume(success)
                }
            })
        }
    }

    /**
     * Success returns the exported list. A failure always returns an empty list; a cancelled job
     * only returns, while any other failure shows the apply-failed toast when isApply is true and
     * finishes the page.
     */
    fun checkExportVideoState(result: CropResult, isApply: Boolean = true): List<ExportVideoResult> {
        return when (result) {
            is CropSuccess -> {
                ThemeLog.i(TAG, "checkExportVideoState Success isApply: $isApply, size: ${result.list.size}")
                result.list
            }
            is CropFailure -> {
                ThemeLog.i(TAG, "checkExportVideoState Failure isApply: $isApply, isCancelJob: ${result.isCancelJob}, error: ${result.throwable.stackTraceToString()}")
                if (!result.isCancelJob) {
                    if (isApply) {
                        ToastUtils.showApplyFailedToast()
                    }
                    mCallback?.finishActivity()
                }
                emptyList()
            }
        }
    }

    fun createCropLiveWallpaperApplyDelegate(activity: Activity): CropLiveWallpaperApplyDelegate {
        return CropLiveWallpaperApplyDelegate(activity)
    }

    /**
     * The delegate takes a snapshot of the presenter state at creation time. Later changes to
     * applyType, mFrom or the decoded image path do not reach an existing delegate.
     */
    fun createCropStaticWallpaperApplyDelegate(activity: Activity): CropStaticWallpaperApplyDelegate {
        val delegate = CropStaticWallpaperApplyDelegate(activity)
        delegate.imagePath = mSourceImagePathAngleReset ?: ""
        delegate.fromGallery = isFromGallery()
        delegate.outerWallpaper = isOuterWallpaper()
        delegate.fromAIGC = isFromAIGC()
        delegate.mFrom = mFrom
        delegate.mIsGetCurrentScreenResolution = mIsGetCurrentScreenResolution
        delegate.mOutWidth = mOutWidth
        delegate.mOutHeight = mOutHeight
        return delegate
    }

    /**
     * Deletes on the IO dispatcher so file work stays off the caller's thread.
     */
    suspend fun deleteImageOtherTempFile(delegate: CropStaticWallpaperApplyDelegate) {
        withContext(Dispatchers.IO) {
            deleteImageOtherTempFiles(delegate)
        }
    }

    suspend fun deleteVideoOtherTempFile(videoList: List<ExportVideoResult>) {
        withContext(Dispatchers.IO) {
            deleteVideoOtherTempFiles(videoList)
        }
    }

    /**
     * Launches the editor with the wallpaper info as JSON, then clears resId. After that,
     * getResIdForNewEdit can only fall back to an empty string once the bundle and URI fallbacks
     * fail.
     */
    fun gotoEditerActivity(activity: Activity, isVideo: Boolean, wallpaperInfo: ThemeWallpaperInfoInUse) {
        ResListUtils.gotoEditerActivity(activity, 3, wallpaperInfo.type, GsonUtil.bean2Json(wallpaperInfo), 8, resId, 0)
        resId = ""
        mCallback?.dismissLoadingDialog()
    }

    fun reportBindWallpaperDialogClick(wallpaperInfo: ThemeWallpaperInfoInUse) {
        // Reports only when bindWallpaperApply is exactly true; null counts as false. The source
        // value is 10 for settings launches and 0 otherwise.
        if (bindWallpaperApply == true) {
            VivoDataReporter.getInstance().reportBindWallpaperDialogClick(wallpaperInfo,
                wallpaperInfo.applyType, wallpaperInfo.screenRange, if (mIsFromSetting) 10 else 0,
                true, false)
        }
    }

    /**
     * 上报裁剪页曝光信息
     */
    private fun reportCropPageExpose() {
        // The screen range comes from the callback, or 1001 when the view is not attached yet.
        // AIGC images and live photos report source 10 in place of mPFrom.
        val screenRange = mCallback?.getApplyScreenRange() ?: 1001
        when (mediaType) {
            SelectMediaType.Image -> {
                if (isFromAIGC() || isAigcRes(mResId)) {
                    VivoDataReporter.getInstance().reportCropImagePageExpose(mThemeType,
                        mResId,
                        mResFromType,
                        Integer.parseInt(DataGatherManager.getReportApplyScreenType(screenRange)),
                        10,
                        isLivePhotoClose())
                }else {
                    VivoDataReporter.getInstance().reportCropImagePageExpose(mThemeType,
                        mResId,
                        mResFromType,
                        Integer.parseInt(DataGatherManager.getReportApplyScreenType(screenRange)),
                        mPFrom,
                        isLivePhotoClose())
                }
            }
            SelectMediaType.LivePhoto11, SelectMediaType.LivePhoto21 -> {
                if (isFromAIGC() || isAigcRes(mResId)) {
                    VivoDataReporter.getInstance().reportCropLivePhotoExposure(screenRange,
                        10)
                } else {
                    VivoDataReporter.getInstance().reportCropLivePhotoExposure(screenRange, mPFrom)
                }
            }
            SelectMediaType.Video -> {
                VivoDataReporter.getInstance().reportCropVideoPageExpose(mResFromType, isVideoRing(), mPFrom)
            }
        }
    }

    override fun reportAbnormal(toastType: String, subToastType: String) {
        // Only image sessions report abnormal states; video and live photo sessions return at
        // once.
        if (!mediaType.isImage) {
            return
        }
        val screenRange = mCallback?.getApplyScreenRange() ?: 1001
        VivoDataReporter.getInstance().reportCropWallpaperAbnormal(mThemeType.toString(), mResId,
            mPFrom.toString(), mResFromType.toString(),
            DataGatherManager.getReportApplyScreenType(screenRange), toastType, subToastType)
    }

    /**
     * Builds the view message for decodeImage. Code 7 carries the bitmap, codes 3 and 4 set arg1 3
     * and arg2 0, code 6 sets arg1 2 and arg2 3, and other codes carry only what. It is sent with
     * zero delay and dropped when there is no callback.
     */
    fun sendMessage(what: Int, obj: Bitmap? = null)  {
        val callback = mCallback ?: return
        val msg = Message.obtain()
        msg.what = what
        when (what) {
            7 -> msg.obj = obj
            3 -> {
                msg.arg1 = Integer.parseInt("3")
                msg.arg2 = Integer.parseInt("0")
            }
            4 -> {
                msg.arg1 = Integer.parseInt("3")
                msg.arg2 = Integer.parseInt("0")
            }
            6 ->   {
                msg.arg1 = Integer.parseInt("2")
                msg.arg2 = Integer.parseInt("3")
            }
            else -> {}
        }
        callback.sendMessage(what,0L,msg)
    }


    /**
     * Crops on the IO dispatcher, builds the wallpaper info from the same rects, applies it and
     * waits for the result, then deletes temp files. fromLivePhoto true skips the cropping dialog
     * and the bind-dialog report, because the live photo path handles those itself.
     */
    suspend fun onlyApplyStaticWallpaper(
        fromLivePhoto: Boolean,
        callback: CropView,
        activity: Activity,
        applyType: Int,
        screenRange: Int,
        keepActivity: Boolean = false
    ) {
        if (!fromLivePhoto) {
            callback.showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
        }
        val delegate = createCropStaticWallpaperApplyDelegate(activity)

        // With applyType 2 both scroll flags are treated as false, so the crop and the info ignore
        // which screen the user scrolled to.
        val innerScrollScreen = isInnerScrollScreen && applyType != 2
        val outScrollScreen = isOutScrollScreen && applyType != 2

        withContext(Dispatchers.IO) {
            delegate.startCrop(
                mInnerBitmap,
                callback.getCropRect(false, 1001),
                callback.getCropRect(false, 1002),
                callback.getCropRect(false, 1001),
                callback.getCropRect(false, 1001, 2),
                applyType,
                screenRange,
                innerScrollScreen,
                outScrollScreen
            )
        }
        val indexUse = delegate.createApplyWallpaperInfoUse(resId,
            applyType,
            screenRange,
            callback.getCropRect(false, 1001),
            callback.getCropRect(false, 1002),
            callback.getCropRect(false, 1001),
            callback.getCropRect(false, 1001, 2),
            innerScrollScreen,
            outScrollScreen,
            false)
        if (!fromLivePhoto) reportBindWallpaperDialogClick(indexUse)
        applyStaticWallpaperWithDevice(activity, indexUse)
        deleteImageOtherTempFile(delegate)
        // Runs only after the apply has reported back and the temp files are gone.
        if (keepActivity) callback.dismissLoadingDialog() else callback.finishActivity()
    }

    /**
     * Exports with isApply false, so a failure finishes the page without a toast. A blank path
     * sends nothing but still cleans up and finishes. The extension is taken after the last dot:
     * "/a/b.mp4" gives ".mp4", and a path with no dot gives ".".
     */
    suspend fun sendCropVideoToThirdApp(callback: CropView, screenRange: Int) {
        val resultList = callback.exportVideo(false, screenRange, videoTimeCropSupport, resId)
        val exportVideoList = checkExportVideoState(resultList, false)
        if (exportVideoList.isEmpty()) return
        val exportVideoPath = exportVideoList.first().exportVideoPath
        if (exportVideoPath.isNotBlank()) {
            Log.d(TAG, "sendCropResultToThirdApp video path: $exportVideoPath")
            callback.sendCropResultToThirdApp(exportVideoPath, ".${exportVideoPath.substringAfterLast('.', "")}")
        }
        deleteVideoOtherTempFile(exportVideoList)
        callback.finishActivity()
    }

    /**
     * Crops with apply type 1 and sends one desktop image back. These steps, the send and the
     * finish included, run inside the IO context.
     */
    suspend fun sendCropImageToThirdApp(callback: CropView, activity: Activity, screenRange: Int) {
        callback.showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
        val delegate =
            createCropStaticWallpaperApplyDelegate(activity)
        withContext(Dispatchers.IO) {
            delegate.startCrop(
                mInnerBitmap,
                callback.getCropRect(false, 1001),
                callback.getCropRect(false, 1002),
                callback.getCropRect(false, 1001),
                callback.getCropRect(false, 1001, 2),
                1,
                screenRange,
                false,
                false,
                false
            )
            // The desktopPathMap key is a pair of range and index. Fold devices use the given
            // range with index 1, pads use 1001 with index 1 when vertical and 2 otherwise, and
            // all others use 1001 with index 1.
            val imagePath: String?
            if (CommonUtils2.getInstance().isFold()) {
                imagePath = delegate.desktopPathMap[screenRange to 1]
            } else if (CommonUtils2.getInstance().isPad()) {
                imagePath = if (PadPreviewUtils.isPadVerticalScreen(activity)) {
                    delegate.desktopPathMap[1001 to 1]
                } else {
                    delegate.desktopPathMap[1001 to 2]
                }
            } else {
                imagePath = delegate.desktopPathMap[1001 to 1]
            }
            // A missing or blank path sends nothing, but temp files are still deleted and the page
            // still finishes.
            if (imagePath?.isNotBlank() == true) {
                Log.d(TAG, "sendCropResultToThirdApp image path: $imagePath")
                callback.sendCropResultToThirdApp(
                    imagePath, ".${imagePath.substringAfterLast('.', "")}"
                )
            }
            deleteImageOtherTempFile(delegate)
            callback.finishActivity()
        }
    }
}
