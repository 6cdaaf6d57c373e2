/*
 * Drives the crop screen for a still image, video or live photo and applies or hands off the
 * result as a wallpaper. getIntentData (or restoreInstanceState followed by getIntentData) fills
 * the presenter's fields, decodeImage loads the bitmap and reports it through mCallback messages,
 * and the apply or edit entry points then run coroutines that build export info through
 * short-lived static or live apply delegates. Those delegates copy the presenter's fields when
 * they are created, so state such as mFrom, applyType and mSourceImagePathAngleReset must already
 * be set. applyType is shared state: bind-apply callbacks overwrite it, and isOuterWallpaper reads
 * it on every access.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.StringBuilderUtils
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import callback.ApplyCallback
import com.android.gallery3d.colorspace.BitmapColorHelper
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.individualize.service.StaticWallpaperService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.common.CropLiveWallpaperApplyDelegate
import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import com.evmerel.theme.crop.common.CropWallpaperBindUtils
import com.evmerel.theme.crop.common.WallpaperApplyHelper
import com.evmerel.theme.crop.utils.CropFailure
import com.evmerel.theme.crop.utils.CropResult
import com.evmerel.theme.crop.utils.CropSuccess
import com.evmerel.theme.crop.utils.ExportVideoResult
import android.media.MediaFile
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ResJumpUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.fold.FoldScreenUtils
import wallpaper2.WallpaperHelper
import router.ServiceLocator
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most entry points first resolve the activity from mActivityRef, and often mCallback too, and
 * return without doing anything when either is gone. A call made after the activity is released is
 * therefore a silent no-op.
 */
class LivePhotoCropPresenter(mActivityRef: WeakReference<Activity?>?) : BaseCropPresenter(mActivityRef) {
    companion object {
        const val VIDEO_SRC_PATH = "videoSrcPath"
        private const val TAG = "LivePhotoCropPresenter"
        private const val KEY_VIDEO_PATH = "KEY_VIDEO_PATH"
        private const val TIME_CROP_SUPPORT = "timeCropSupport"
        private const val AREA_CROP_SUPPORT = "areaCropSupport"
        private const val PLAY_STYLE = "playStyle"
        private const val REQUEST_CODE_SET_VIDEO_RINGTONE = 2

        private const val APPLY_TYPE = "applyType"
        private const val APPLY_TYPE_ALL = 0
        private const val APPLY_TYPE_OUTSIDE_SCREEN = 1
        /**
         * getIntentData rewrites an incoming APPLY_TYPE_LOCK to APPLY_TYPE_VIDEO_RING, so after
         * parsing mVideoApplyType is never 2 and isVideoRing is true for an extra of either 2 or
         * 4.
         */
        private const val APPLY_TYPE_LOCK = 2
        private const val APPLY_TYPE_VIDEO_RING = 4 //视频铃声用
    }


    /**
     * Parsed from the string extra "rotation"; a missing or non-numeric value gives 0. It is
     * passed to the compressed-bitmap step in decodeImage and backs livePhotoVideoRotation when no
     * separate video rotation is set.
     */
    var mRotation: Int = 0

    private var mVideoApplyType = 0 //视频应用位置类型。0:所有位置 1:外屏 2:锁屏 4:视频铃声

    /**
     * Both default to 1 when the intent has no "outWidth"/"outHeight" extra, and are copied into
     * every static apply delegate.
     */
    var mOutWidth: Int = 0
    var mOutHeight: Int = 0

    /**
     * getIntentData clamps this into 0..3. Fold devices, out-of-range values, and 1 on a non-flip
     * device all become 3.
     */
    var mScreenStyleType = 0

    var mSourceImagePath: String? = null           //源图路径
    var mSourceImagePathAngleReset: String? = null //旋转角度恢复的图片地址

    /**
     * Set only by decodeImage, either to the decoded file or to its colour-space-converted copy;
     * on success the same bitmap is sent to the callback with message 7.
     */
    var mInnerBitmap: Bitmap? = null

    var mThemeType: Int = 0
    /**
     * Starts from the base presenter's resId and is replaced only when the intent carries a
     * "resid" extra.
     */
    var mResId: String? = resId
    /**
     * A value of 0 or above overrides mFrom; the -1 default leaves mFrom as read from "from".
     */
    var mTruthFrom: Int? = -1
    /**
     * Together with mHasUriPermission this decides isUriAccessible; its last path segment is also
     * a fallback resource id for new edits.
     */
    var mData: Uri? = null
    var mAreaCropSupport = false //是否支持区域裁切
    var mTimeCropSupport = false //是否支持时间裁切
    var mediaInfo: SelectedMediaInfo? = null

    /**
     * When true, doApplyWallpaper treats live photo video as unavailable and uses the plain static
     * or video path instead.
     */
    var transCoding = false

    /**
     * Read by applyLivePhoto to decide whether a still image may keep live photo behaviour on each
     * screen, and passed into the apply report.
     */
    var isInnerScrollScreen = false
    var isOutScrollScreen = false

    /**
     * Saved and restored across instance state. getIntentData fills it from the intent only while
     * it is blank, so a restored path is not overwritten.
     */
    var videoPath = ""
    /**
     * Overwritten by cropLockPreview, startCropApply, applyFlipOuterScreen and the bind-apply
     * callbacks; isOuterWallpaper reads the current value.
     */
    var applyType = 1
    /**
     * Only startCropApply stores into this; the apply methods take the range as a parameter rather
     * than reading the field.
     */
    var screenRange = 1003

    /**
     * 是否带有相册 uri 的访问权限
     */
    private var mHasUriPermission = false
    /**
     * Defaults to "1" and is replaced by the "playStyle" extra when present; a null extra also
     * falls back to "1".
     */
    var mPlayStyle: String = "1"
    /**
     * Worked from mFrom in getIntentData: 2 or 3 for mFrom 5 depending on the "offical" flag, 3
     * for AIGC sources, otherwise 1.
     */
    var mResFromType = 1
    /**
     * Int.MIN_VALUE is the "not set" sentinel. saveInstanceState stores the getter's result, so an
     * unset value is saved as the current mRotation. Example: with mRotation 90 and no live-photo
     * rotation, 90 is saved and is restored as an explicit value.
     */
    var livePhotoVideoRotation = Int.MIN_VALUE
        // 未单独设置时使用图片的旋转角度
        get() = if (field == Int.MIN_VALUE) mRotation else field

    /**
     * Set by restoreInstanceState so that getIntentData does not replace the restored rotation
     * with the intent's "live_photo_rotation".
     */
    private var isRestoreLivePhotoVideoRotation = false


    /**
     * Copied into each static apply delegate along with mOutWidth and mOutHeight.
     */
    var mIsGetCurrentScreenResolution = true
    override fun getLogTag(): String {
        return TAG
    }

    override fun getResourceCategory(): Int {
        return 2
    }

    /**
     * Returns a load status rather than throwing. It gives 0 when the intent is null or all checks
     * pass, -1 when "selected_media_infos" is missing, 1 for an empty local path, 3 for a missing
     * file and 4 for a rejected format. 5 is returned for an unreadable file only when the later
     * checks pass. Fields are assigned as it goes, so an early return leaves the later fields at
     * their previous values.
     */
    override fun getIntentData(intent: Intent?): Int {
        var loadStatus = 0
        if (intent == null) {
            return loadStatus
        }
        if (!intent.hasExtra("selected_media_infos")) {
            LogUtils.e(TAG, "not passing necessary parameters KEY_SELECTED_MEDIA_INFOS finish")
            return -1
        }
        // Parsed only when mediaInfo is still null, so media info restored from saved state takes
        // precedence over the intent.
        if (mediaInfo == null) {
            val mediaInfosStr = intent.getStringExtra("selected_media_infos")
            if (!mediaInfosStr.isNullOrBlank()) {
                mediaInfo = GsonUtil.json2Bean(mediaInfosStr, SelectedMediaInfo::class.java)
            }
        }

        if (videoPath.isBlank()) {
            videoPath = intent.getStringExtra(VIDEO_SRC_PATH) ?: ""
            mediaInfo?.isVideo()
        }

        mScreenStyleType = intent.getIntExtra("screenStyleType", 2)
        mSourceImagePath = intent.getStringExtra("sourceImagePath")
        // For ".itz" sources, the first path returned by getWallpaperPathFromItzPath becomes the
        // image path that is used from here on.
        if (mSourceImagePath != null && mSourceImagePath!!.endsWith(".itz")) {
            mSourceImagePath = WallpaperHelper.getWallpaperPathFromItzPath(mSourceImagePath)[0]
        }
        mPFrom = intent.getIntExtra("pfrom", -1)
        mData = intent.data
        mHasUriPermission = intent.getBooleanExtra("hasUriPermission", false)

        mIsFromSetting = intent.getBooleanExtra("isFromSetting", false)

        mAreaCropSupport = intent.getBooleanExtra(AREA_CROP_SUPPORT, true)
        mTimeCropSupport = intent.getBooleanExtra(TIME_CROP_SUPPORT, true)
        // Any value other than 2 is kept as given, including values that match no APPLY_TYPE
        // constant.
        mVideoApplyType = intent.getIntExtra(APPLY_TYPE, APPLY_TYPE_ALL)
        if (mVideoApplyType == APPLY_TYPE_LOCK) {
            mVideoApplyType = APPLY_TYPE_VIDEO_RING
        }
        if (intent.hasExtra(PLAY_STYLE)) {
            mPlayStyle = intent.getStringExtra(PLAY_STYLE) ?: "1"
        }
        LogUtils.d(getLogTag(), "intent data = $mData")
        // File checks run only when the image does not come through a permitted gallery Uri. With
        // a Uri plus permission, an empty or missing local path does not stop loading.
        if (!isUriAccessible()) { // 本地路径
            if (TextUtils.isEmpty(mSourceImagePath)) {
                CropCommonUtils.reportImgCropLoadFail(
                    1,
                    mSourceImagePath
                )
                reportAbnormal("4", "2")
                LogUtils.w(getLogTag(), "sourceImagePath is Empty.")
                return 1
            } else {
                val sourceImageFile = File(mSourceImagePath)
                if (!sourceImageFile.exists()) {
                    CropCommonUtils.reportImgCropLoadFail(
                        1,
                        mSourceImagePath
                    )
                    LogUtils.w(getLogTag(), "cropDataInit--Image path file: $mSourceImagePath does not exist.")
                    return 3
                } else if (!sourceImageFile.canRead() && WallpaperHelper.isGalleryPickSupported()) {
                    CropCommonUtils.reportImgCropLoadFail(
                        2,
                        mSourceImagePath
                    )
                    LogUtils.w(getLogTag(), "initData:image path exists,but read access denied.")
                    loadStatus = 5
                }
            }
        }
        mThemeType = intent.getIntExtra("themetype", 9)
        if (intent.hasExtra("resid")) {
            mResId = intent.getStringExtra("resid")
        }

        mFrom = intent.getIntExtra("from", 5)
        try {
            mTruthFrom = intent.getIntExtra("mTruthFrom", -1)
            // Example: mTruthFrom 15 replaces mFrom with 15 and forces mScreenStyleType to 0. The
            // mood-cube and device clamps below can still change that style afterwards.
            if (mTruthFrom!! >= 0) {
                mFrom = mTruthFrom!!
                if (mFrom == 18 || mFrom == 15) {
                    mScreenStyleType = 0
                }
            }
        } catch (e: Exception) {
            StringBuilderUtils.logExceptionWarn("getTruthFrom:error: ", e, getLogTag())
        }
        // Example: mFrom 5 with "offical" true gives 2 and with false gives 3. Any other mFrom
        // gives 3 when isFromAIGC holds and 1 otherwise.
        mResFromType = if (mFrom == 5) {
            if (intent.getBooleanExtra("offical", false)) 2 else 3
        } else if (isFromAIGC) {
            3
        } else {
            1
        }

        // On a fresh launch the intent's rotation is used; after a restore the saved rotation is
        // kept.
        if (!isRestoreLivePhotoVideoRotation && intent.hasExtra("live_photo_rotation")) {
            livePhotoVideoRotation = intent.getIntExtra("live_photo_rotation", Int.MIN_VALUE)
        }
        mRotation = intent.getStringExtra("rotation")?.toIntOrNull() ?: 0

        try {
            val fromMoodcube = intent.getBooleanExtra("from_mood_cube", false)
            LogUtils.d(getLogTag(), "from_mood_cube:$fromMoodcube")
            if (fromMoodcube) {
                mScreenStyleType = 2
            }
        } catch (e: Exception) {
            StringBuilderUtils.logExceptionWarn("getFromMoodCute:error: ", e, getLogTag())
        }
        try {
            mOutWidth = intent.getIntExtra("outWidth", 1)
            mOutHeight = intent.getIntExtra("outHeight", 1)
            mIsGetCurrentScreenResolution = intent.getBooleanExtra("isGetCurrentScreenResolution", true)
            LogUtils.i(getLogTag(), "outWidth:$mOutWidth;outHeight:$mOutHeight;isGetCurrentScreenResolution:$mIsGetCurrentScreenResolution")
            // The format is worked out from the path. If no MIME type is found, the raw path
            // itself is tested, so its file extension takes the place of the type. A null path
            // with no type returns 4.
            var mimeType: String? = MediaFile.getMimeTypeForFile(mSourceImagePath)
            LogUtils.i(getLogTag(), "mimeType: $mimeType")
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = mSourceImagePath
            }
            if (TextUtils.isEmpty(mimeType)) {
                return 4
            }
            // AIGC 来源时过滤掉jpg/jpeg/png/webp以外的格式（*.jpg=image/jpeg、*.jpeg=image/jpeg、*.png=image/png、*.webp=image/webp）
            if (!(mimeType!!.lowercase(Locale.US).endsWith("jpg") || mimeType.lowercase(Locale.US).endsWith("jpeg") || mimeType.lowercase(Locale.US).endsWith("png")
                    || mimeType.lowercase(Locale.US).endsWith("webp") || !isFromAIGC)) {
                return 4
            }
            // 还是需要过滤tiff
            if (mimeType.lowercase(Locale.US)
                    .endsWith("tiff")
            ) return 4
        } catch (e: Exception) {
            StringBuilderUtils.logExceptionWarn("check mimeType:error: ", e, getLogTag())
        }

        val packageName = intent.getStringExtra("mPackageName")
        LogUtils.i(getLogTag(), "initData---screenStyleType:$mScreenStyleType;sourceImagePath:$mSourceImagePath;packageName:$packageName")

        // The clamp runs after every other change to mScreenStyleType, so on a fold device the
        // result is always 3 whatever the intent or mood-cube flag set.
        if (CommonUtils2.getInstance().isFold() || mScreenStyleType < 0 || mScreenStyleType > 3) {
            mScreenStyleType = 3
        }
        if (mScreenStyleType == 1 && !CommonUtils2.getInstance().isFlip()) {
            mScreenStyleType = 3
        }
        // The full extras are kept so that getResIdForNewEdit can look up "resid" later.
        mBundle = intent.extras
        return loadStatus
    }

    /**
     * Expects a bundle written by saveInstanceState, which always stores KEY_VIDEO_PATH. The
     * rotation is stored as an explicit value and marked restored so that getIntentData leaves it
     * alone.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        super.restoreInstanceState(savedInstanceState)
        videoPath = savedInstanceState.getString(KEY_VIDEO_PATH)!!
        livePhotoVideoRotation = savedInstanceState.getInt("live_photo_rotation")
        isRestoreLivePhotoVideoRotation = true

        val mediaInfosStr = savedInstanceState.getString("selected_media_infos")
        if (!mediaInfosStr.isNullOrBlank()) {
            mediaInfo = GsonUtil.json2Bean(mediaInfosStr, SelectedMediaInfo::class.java)
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putString(KEY_VIDEO_PATH, videoPath)
        // Writes the resolved rotation through the getter, never the raw sentinel.
        outState.putInt("live_photo_rotation", livePhotoVideoRotation)
        mediaInfo?.let {
            outState.putString("selected_media_infos", GsonUtil.bean2Json(it))
        }

    }

    /**
     * 是否使用相册的uri方式
     */
    fun isUriAccessible(): Boolean {
        // Both a Uri and the permission flag are required; a Uri without "hasUriPermission" still
        // goes through the local-file checks.
        val b = mData != null && mHasUriPermission
        LogUtils.i(getLogTag(), "isUriAccessible=$b")
        return b
    }

    /**
     * Reports its outcome only through sendMessage. 7 carries the bitmap, 5 means decoding gave no
     * usable bitmap, 3 means colour conversion left none, 4 is any exception and 6 is out of
     * memory (which is also reported as a load failure). Only path resolution runs on IO; decoding
     * runs on the caller's dispatcher.
     */
    suspend fun decodeImage() {
        try {
            mSourceImagePathAngleReset = withContext(Dispatchers.IO) {
                WallpaperHelper.getCompressedBitmapPath(41943040, mRotation, mSourceImagePath)
            }
            mInnerBitmap = BitmapFactory.decodeFile(mSourceImagePathAngleReset)

            if (BitmapUtils.isBitmapRecycled(mInnerBitmap)) {
                sendMessage(5, null)
                LogUtils.w(TAG, "cropDataInit innerBitmap is null")
                return
            }

            // 从相册跳转裁切时，对图片进行色彩空间的转换
            if (WallpaperHelper.isMultiCropSupported() && isFromGallery() && !BitmapUtils.isBitmapRecycled(mInnerBitmap)) {
                var convertedBitmap: Bitmap? = null
                try {
                    initBitmapColorHelper()
                    // On releases before Android O, convertedBitmap stays null. The original
                    // bitmap is kept unless isBitmapRecycled reports the converted one as usable.
                    if (ThemeUtils.isAndroidOorLater()) {
                        convertedBitmap = mBitmapColorHelper!!.convertColorSpace(mInnerBitmap!!, mInnerBitmap!!.colorSpace)
                    }
                    if (!BitmapUtils.isBitmapRecycled(convertedBitmap)) {
                        mInnerBitmap = convertedBitmap
                    }
                } catch (e: Exception) {
                    LogUtils.w(TAG, "onPreDraw-e:$e")
                }
                if (BitmapUtils.isBitmapRecycled(mInnerBitmap)) {
                    LogUtils.w(TAG, "cropDataInit 2 innerBitmap is null")
                    sendMessage(3, null)
                    return
                }
            }
            sendMessage(7, mInnerBitmap)
        } catch (e: java.lang.Exception) {
            StringBuilderUtils.logExceptionWarn("decode failed: ", e, TAG)
            sendMessage(4, null)
        } catch (e: OutOfMemoryError) {
            CropCommonUtils.reportImgCropLoadFail(
                3,
                mSourceImagePath
            )
            sendMessage(6, null)
            LogUtils.w(TAG, "failed to decode as OOM")
        }
    }

    /**
     * Does nothing when no callback is set. arg1/arg2 are filled only for 3 and 4 (3, 0) and for 6
     * (2, 3); 7 carries the bitmap, and 5 or any other code goes out with no extra data. Each
     * message is sent with a 0 ms delay.
     */
    fun sendMessage(what: Int, obj: Bitmap? = null) {
        val mCallback = mCallback ?: return
        val message = Message.obtain()
        message.what = what
        when (what) {
            3, 4 -> {
                message.arg1 = "3".toInt()
                message.arg2 = "0".toInt()
            }
            6 -> {
                message.arg1 = "2".toInt()
                message.arg2 = "3".toInt()
            }
            7 -> message.obj = obj
        }
        mCallback.sendMessage(what, 0L, message)
    }

    /**
     * 初始化ColorMode
     */
    fun initBitmapColorHelper() {
        // Creates the colour helper lazily, once per presenter, and only while the activity is
        // still alive. The colour mode is also set on Android O and later.
        val activity = mActivityRef?.get() ?: return
        if (mBitmapColorHelper != null) {
            return
        }
        mBitmapColorHelper = BitmapColorHelper()
        mBitmapColorHelper!!.initColorMode(activity)

        if (ThemeUtils.isAndroidOorLater()) {
            mBitmapColorHelper!!.setColorMode(activity)
        }
    }

    fun reportCropLivePhotoPageExpose() {
        // 1001 is reported as the range when no callback is set.
        val applyScreenRange = mCallback?.getApplyScreenRange() ?: 1001
        // AIGC sources, detected by mFrom or by resource id, are reported with source 10 in place
        // of mPFrom.
        if (isFromAIGC || isAigcRes(mResId)) {
            VivoDataReporter.getInstance()
                .reportCropLivePhotoExposure(applyScreenRange, 10)
        } else {
            VivoDataReporter.getInstance().reportCropLivePhotoExposure(applyScreenRange, mPFrom)
        }
    }

    /**
     * 是否从图库入口进入裁切界面，适应单图裁切界面、视频界面
     */
    fun isFromGallery(): Boolean {
        return mFrom == 3 ||
                mFrom == 8 ||
                mFrom == 18
    }

    /**
     * The resource-id test here is case-sensitive "contains AIGC", whereas isAigcRes is a
     * case-insensitive prefix test. An id such as "aigc_01" matches isAigcRes but not this
     * property.
     */
    val isFromAIGC: Boolean
        get() = mFrom == 15 || mFrom == 16 ||
                (!TextUtils.isEmpty(mResId) && mResId?.contains("AIGC") == true)

    /**
     * All conditions must hold: a live photo that is not switched off, has valid video, is not on
     * a pad, is not from AIGC and has mFrom other than 14. Reads a local copy of mediaInfo so the
     * smart cast holds.
     */
    fun isLivePhotoVideoEnable(): Boolean {
        val mediaInfo = mediaInfo
        return mediaInfo != null && mediaInfo.isLivePhoto() && !mediaInfo.isLivePhotoClose &&
                mediaInfo.videoValid() && !CommonUtils2.getInstance().isPad() && !isFromAIGC && mFrom != 14
    }

    fun applyFlipOuterScreen(isApplyStatic: Boolean) {
        val mActivity = mActivityRef?.get() ?: return
        if (mCallback == null) {
            return
        }
        // The static branch applies to range 1002 with isForceApply true, so the crop animation
        // resets even when the delegate asks to keep the loading dialog.
        if (isApplyStatic) {
            launch {
                val themeWallpaperInfo =
                    createCropStaticWallpaperApplyDelegate(mActivity).createFlipApplyWallpaperInfo()
                onlyApplyStaticWallpaper(1002, themeWallpaperInfo.applyType, true)
            }
        } else {
            // Set before the delegate is built, so that both the flip info and isOuterWallpaper
            // see applyType 4.
            applyType = 4
            launch {
                val themeWallpaperInfo =
                    createCropStaticWallpaperApplyDelegate(mActivity).createFlipApplyWallpaperInfo(
                        applyType
                    )
                onlyApplyLiveWallpaper(1002, themeWallpaperInfo.applyType)
            }
        }
    }

    /**
     * Closes the activity after applyStaticWallpaperWithDevice resumes, whether the apply
     * succeeded or failed.
     */
    fun cropAigc() {
        val mActivity = mActivityRef?.get() ?: return
        val mCallback = mCallback ?: return
        launch {
            val themeWallpaperInfo =
                createCropStaticWallpaperApplyDelegate(mActivity).createAigcApplyWallpaperInfo()
            applyStaticWallpaperWithDevice(mActivity, themeWallpaperInfo)
            mCallback.finishActivity()
        }
    }

    fun cropLockPreview(isVideo: Boolean, applyType: Int) {
        LogUtils.i(TAG, "cropLockPreview isVideo: $isVideo, applyType: $applyType")
        val activity = mActivityRef?.get() ?: return
        val mCallback = mCallback ?: return
        this.applyType = applyType
        WallpaperApplyHelper.startWallpaperBindApply(
            activity,
            isVideo,
            mFrom,
            isOuterWallpaper,
            isFromAIGC,
            applyType,
            mCallback.getApplyScreenRange()
        ) { curApplyType, _ ->
            curApplyType?.let {
                this.applyType = it
            }

            if (isVideo) {
                launch {
                    createCropLiveWallpaperApplyDelegate(activity).startLockPreview(
                        videoPath,
                        mPlayStyle,
                        mCallback.getCropRect(false, mCallback.getApplyScreenRange(), this@LivePhotoCropPresenter.applyType)
                    )
                }
            } else {
                launch {
                    createCropStaticWallpaperApplyDelegate(activity).startLockPreview(
                        mCallback.getCropRect(false, mCallback.getApplyScreenRange(), this@LivePhotoCropPresenter.applyType)
                    )
                }
            }
        }
    }

    /**
     * Stores the range and type first, because isOuterWallpaper is read from the fields when the
     * bind helper starts. The helper's chosen type, when it is non-null, replaces applyType before
     * doApplyWallpaper runs.
     */
    fun startCropApply(isVideo: Boolean, screenRange: Int, applyType: Int) {
        val activity = mActivityRef?.get() ?: return
        this.screenRange = screenRange
        this.applyType = applyType
        WallpaperApplyHelper.startWallpaperBindApply(
            activity,
            isVideo,
            mFrom,
            isOuterWallpaper,
            isFromAIGC,
            applyType,
            screenRange
        ) { curApplyType, _ ->
            curApplyType?.let {
                this.applyType = it
            }
            doApplyWallpaper(isVideo, screenRange, this.applyType)
        }
    }

    /**
     * Live photos always go through the live delegate, but their video is included only when
     * isVideo and isLivePhotoVideoEnable both hold. Plain videos use the video edit path. Still
     * images are built synchronously without a loading dialog. gotoEditerActivity dismisses any
     * dialog that was shown.
     */
    fun toCreateNewEdit(isVideo: Boolean, isShowLoading: Boolean = true) {
        val activity = mActivityRef?.get() ?: return
        val mCallback = mCallback ?: return
        CropCommonUtils.dealImageChooseIsBack(activity, mFrom, false)
        val livePhotoVideoEnable = isLivePhotoVideoEnable()
        val mediaInfo = mediaInfo
        val isLivePhoto = mediaInfo != null && mediaInfo.isLivePhoto()
        LogUtils.i(TAG, "toCreateNewEdit isLivePhoto: $isLivePhoto, isVideo: $isVideo, isLivePhotoVideoEnable: $livePhotoVideoEnable")
        if (isLivePhoto) {
            launch {
                if (isShowLoading) {
                    mCallback.showLoadingDialog(TAG)
                }
                val themeWallpaperInfo = createCropLiveWallpaperApplyDelegate(activity).createLivePhotoNewThemeEdit(
                    getResIdForNewEdit(),
                    mediaInfo,
                    videoPath,
                    livePhotoVideoRotation,
                    isVideo && livePhotoVideoEnable
                )
                gotoEditerActivity(activity, isVideo, themeWallpaperInfo)
            }
        } else if (isVideo) {
            launch {
                if (isShowLoading) {
                    mCallback.showLoadingDialog(TAG)
                }
                val themeWallpaperInfo = createCropLiveWallpaperApplyDelegate(activity).createVideoNewThemeEdit(
                    getResIdForNewEdit(),
                    videoPath,
                    mPlayStyle
                )
                gotoEditerActivity(activity, true, themeWallpaperInfo)
            }
        } else {
            // The crop rectangles are taken for 1001, 1002, 1001 again, and 1001 with apply type
            // 2, in the order the delegate's createNewThemeEdit expects them.
            gotoEditerActivity(
                activity,
                false,
                createCropStaticWallpaperApplyDelegate(activity).createNewThemeEdit(
                    getResIdForNewEdit(),
                    mCallback.getCropRect(false, 1001),
                    mCallback.getCropRect(false, 1002),
                    mCallback.getCropRect(false, 1001),
                    mCallback.getCropRect(false, 1001, 2),
                    false
                )
            )
        }
    }

    /**
     * Both cleanup helpers move file deletion onto IO; they are suspend functions and have to be
     * called from a coroutine.
     */
    suspend fun deleteVideoOtherTempFile(exportVideoInfoList: List<ExportVideoResult>) {
        withContext(Dispatchers.IO) {
            exportVideoInfoList.forEach {
                it.deleteOtherTempFile()
            }
        }
    }

    suspend fun deleteImageOtherTempFile(applyDelegate: CropStaticWallpaperApplyDelegate) {
        withContext(Dispatchers.IO) {
            applyDelegate.deleteOtherTempFile()
        }
    }


    /**
     * Order of lookup: a "resid" from the saved extras, then the last segment of mData, then
     * resId. Because gotoEditerActivity clears resId to "", a later call without extras or Uri
     * returns "".
     */
    private fun getResIdForNewEdit(): String? {
        mBundle?.takeIf { it.containsKey("resid") }?.getString("resid")?.let {
            LogUtils.i(TAG, "getResIdForNewEdit resId: $it")
            return it
        }
        val newEditResId = mData?.lastPathSegment ?: resId
        LogUtils.i(TAG, "getResIdForNewEdit resId: $newEditResId")
        return newEditResId
    }

    fun doApplyWallpaper(isVideo: Boolean, screenRange: Int, applyType: Int) {
        // Computed once and used both for the report and for the choice of path, so both always
        // agree.
        val isLivePhotoVideoEnable = isLivePhotoVideoEnable() && !transCoding
        LogUtils.i(
            TAG,
            "doApplyWallpaper isVideo: $isVideo, screenRange: $screenRange, applyType: $applyType, isLivePhotoVideoEnable: $isLivePhotoVideoEnable"
        )
        VivoDataReporter.getInstance().reportCropLivePhotoApply(
            screenRange,
            applyType,
            mPFrom,
            isVideo && isLivePhotoVideoEnable,
            CropCommonUtils.getApplyInfoForReport(
                isVideo,
                screenRange,
                applyType,
                isInnerScrollScreen,
                isOutScrollScreen
            )
        )
        // Live photos with enabled video go through applyLivePhoto; otherwise a video becomes a
        // live wallpaper and an image becomes a static one.
        if (isLivePhotoVideoEnable) {
            applyLivePhoto(isVideo, screenRange, applyType)
        } else {
            if (isVideo) {
                onlyApplyLiveWallpaper(screenRange, applyType)
            } else {
                onlyApplyStaticWallpaper(screenRange, applyType, false)
            }
        }
    }

    /**
     * The dialog stays open when the delegate's result asks to keep it. Otherwise it is dismissed,
     * and the activity closes only when no result resource id came back, which includes a null
     * result.
     */
    private fun onlyApplyLiveWallpaper(applyScreenRange: Int, applyType: Int) {
        val mActivity = mActivityRef?.get() ?: return
        val mCallback = mCallback ?: return
        launch {
            mCallback.showLoadingDialog(TAG)
            // 1003 turns on both flags. Example: 1001 applies only home, 1002 only lock, and any
            // other value applies neither.
            val isApplyHomescreen = applyScreenRange == 1001 ||
                    applyScreenRange == 1003
            val isApplyLockScreen = applyScreenRange == 1002 ||
                    applyScreenRange == 1003

            val applyDelegate = createCropLiveWallpaperApplyDelegate(mActivity)
            val applyResult = applyDelegate.applyVideoWallpaperInfo(
                mActivity,
                mCallback.getCropRect(false, 1001, applyType),
                mCallback.getCropRect(false, 1002, applyType),
                videoPath,
                mPlayStyle,
                isApplyHomescreen,
                isApplyLockScreen, false
            )

            if (applyResult?.showLoadingDialog == true) {
                return@launch
            }

            mCallback.dismissLoadingDialog()
            if (applyResult?.resultResId == null) {
                mCallback.finishActivity()
            }
        }
    }

    /**
     * Decides whether a still image may still be applied as a live photo; videos always continue.
     * After that it runs video info creation, edit-view cleanup, the export animation and static
     * export in parallel, then applies the static wallpaper and starts the video wallpaper from
     * the static apply callback.
     */
    private fun applyLivePhoto(isVideo: Boolean, screenRange: Int, applyType: Int) {
        val mActivity = mActivityRef?.get() ?: return
        val mCallback = mCallback ?: return
        var cropVideoScreenRange = screenRange
        var continueLivePhoto = true
        // For still images: 1001 continues unless the inner screen scrolls, 1002 continues unless
        // the outer one does, and 1003 falls back to static only when both scroll. Example: 1003
        // with only the inner screen scrolling continues and sets cropVideoScreenRange to 1002.
        // Any other range falls back.
        when {
            !isVideo -> {
                if (screenRange == 1001) {
                    continueLivePhoto = !isInnerScrollScreen
                } else if (screenRange == 1002) {
                    continueLivePhoto = !isOutScrollScreen
                } else if (screenRange == 1003) {
                    if (isInnerScrollScreen && isOutScrollScreen) {
                        continueLivePhoto = false
                    } else if (isInnerScrollScreen || isOutScrollScreen) {
                        // 静态图应用到内外屏，内屏 or 外屏动态图，静态图
                        cropVideoScreenRange =
                            if (isInnerScrollScreen) 1002 else 1001
                    }
                } else {
                    continueLivePhoto = false
                }
            }
        }
        LogUtils.i(TAG, "applyLivePhoto isVideo: $isVideo, screenRange: $screenRange, cropVideoScreenRange: $cropVideoScreenRange")
        LogUtils.i(TAG, "applyLivePhoto isVideo isInnerScrollScreen:$isInnerScrollScreen,isOutScrollScreen:$isOutScrollScreen")
        if (!continueLivePhoto) {
            LogUtils.i(TAG, "applyLivePhoto onlyApplyStaticWallpaper.")
            onlyApplyStaticWallpaper(screenRange, applyType, false)
            return
        }
        launch {
            mCallback.showLoadingDialog(TAG)

            // mediaInfo is dereferenced with !! here; this is reached only after
            // isLivePhotoVideoEnable has confirmed it is non-null.
            val applyWallpaperInfoDeferred = if (isVideo) {
                val applyDelegate = createCropLiveWallpaperApplyDelegate(mActivity)
                val input = applyDelegate.createLivePhotoVideoApplyWallpaperInfoInput(
                    needInnerScreenVideoCrop = (cropVideoScreenRange == 1001 || cropVideoScreenRange == 1003),
                    needOuterScreenVideoCrop = (cropVideoScreenRange == 1002 || cropVideoScreenRange == 1003),
                    rotation = livePhotoVideoRotation,
                    playStyle = mPlayStyle,
                    startTime = mediaInfo!!.startTime,
                    endTime = mediaInfo!!.endTime
                )

                async(Dispatchers.IO) {
                    CropWallpaperBindUtils.applyLivePhotoVideoWallpaperInfo(
                        applyDelegate.baseWallpaperInfo,
                        mCallback.getCropRect(
                            applyDelegate.isClassicScreenLand,
                            1001,
                            applyType
                        ),
                        mCallback.getCropRect(
                            applyDelegate.isClassicScreenLand,
                            1002,
                            applyType
                        ),
                        mCallback.getCropRect(
                            applyDelegate.isClassicScreenLand,
                            cropVideoScreenRange,
                            applyType
                        ),
                        null,
                        input,
                        mediaInfo!!,
                        videoPath
                    ).also {
                        LogUtils.i(TAG, "applyLiveWallpaperInfo: $it,rotation:$livePhotoVideoRotation")
                    }
                }

            } else {
                // A deferred null keeps all four awaits the same shape; a null video info later
                // skips the video apply step.
                async(Dispatchers.IO) { null }
            }

            val applyDelegate = createCropStaticWallpaperApplyDelegate(mActivity)
            // The view cleanup and the animator touch views, so they run on Main while the two
            // export jobs run on IO.
            val removeEditViewDeferred = async(Dispatchers.Main) {
                applyDelegate.data.clear()
                applyDelegate.removeAllTextViews()
                null
            }

            val animatorSet = AnimatorSet()
            val exportWallPaperAnimatorDeferred = async(Dispatchers.Main) {
                CropWallpaperBindUtils.startExportWallPaperAnimator(animatorSet, mCallback.getCropAnimContentView())
                null
            }

            val exportWallpaperInfoDeferred = async(Dispatchers.IO) {
                applyDelegate.createExportWallpaperInfo(
                    mCallback.getCropRect(
                        applyDelegate.isClassicScreenLand,
                        1001,
                        applyType
                    ),
                    mCallback.getCropRect(
                        applyDelegate.isClassicScreenLand,
                        1002,
                        applyType
                    ),
                    mCallback.getCropRect(
                        applyDelegate.isClassicScreenLand,
                        screenRange,
                        applyType
                    ),
                    null
                )
            }

            // awaitAll rethrows the first failure. The individual awaits below return results that
            // have already completed.
            awaitAll(
                applyWallpaperInfoDeferred,
                removeEditViewDeferred,
                exportWallPaperAnimatorDeferred,
                exportWallpaperInfoDeferred
            )

            val exportWallpaper = exportWallpaperInfoDeferred.await()
            val applyWallpaperInfo = applyWallpaperInfoDeferred.await()

            // The home and lock flags come from the callback's current range, not from the
            // screenRange parameter.
            val applyScreenRange = mCallback.getApplyScreenRange()
            val isApplyHomescreen = applyScreenRange == 1001 || applyScreenRange == 1003
            val isApplyLockScreen = applyScreenRange == 1002 || applyScreenRange == 1003

            // 静态壁纸应用
            val result = applyDelegate.applyStaticWallpaperInfo(
                mActivity,
                isApplyHomescreen,
                isApplyLockScreen,
                null,
                exportWallpaper!!,
                null
            ) {
                // 静态壁纸应用后再应用视频壁纸
                applyWallpaperInfo?.let { info ->
                    applyDelegate.startApplyVideoWallpaperInfo(
                        info,
                        screenRange,
                        true
                    )
                }
            }

            // Returning leaves the loading dialog showing and skips the animation reset and the
            // report.
            if (result?.showLoadingDialog == true) {
                return@launch
            }

            // A non-blank export path counts as success. The 170 ms delay comes before resetting
            // the crop animation and reporting the bind-dialog click.
            if (!result?.exportImgPath.isNullOrBlank()) {
                delay(170)
                mCallback.resetCropAnimContent()
                // 静态壁纸应用成功时上报数据
                reportBindWallpaperDialogClick(exportWallpaper)
            }
        }
    }

    /**
     * Reports only when bindWallpaperApply is true; source 10 marks entry from settings and 0
     * marks everything else.
     */
    fun reportBindWallpaperDialogClick(item: ThemeWallpaperInfoInUse) {
        if (bindWallpaperApply == true) {
            VivoDataReporter.getInstance().reportBindWallpaperDialogClick(
                item,
                item.applyType,
                item.screenRange,
                if (mIsFromSetting) 10 else 0,
                true,
                false
            )
        }
    }

    /**
     * True when the intent asked for the outside screen or when the caller passes true.
     */
    fun isApplyOutsideScreen(isOuterScreen: Boolean = false): Boolean {
        return mVideoApplyType == APPLY_TYPE_OUTSIDE_SCREEN || isOuterScreen
    }

    fun isVideoRing(): Boolean {
        return mVideoApplyType == APPLY_TYPE_VIDEO_RING
    }

    /**
     * Case-insensitive prefix test; null or empty ids give false.
     */
    fun isAigcRes(mResId: String?): Boolean {
        return if (TextUtils.isEmpty(mResId)) {
            false
        } else {
            mResId?.lowercase(Locale.US)?.startsWith("aigc") == true
        }
    }

    /**
     * Unlike applyLivePhoto, the view cleanup and the animator run inside the IO job together with
     * the export. When isForceApply is true, a result that asks to keep the loading dialog still
     * goes on to reset the animation.
     */
    fun onlyApplyStaticWallpaper(applyScreenRange: Int, applyType: Int, isForceApply: Boolean = false) {
        val mActivity = mActivityRef?.get() ?: return
        val mCallback = mCallback ?: return
        launch {
            val applyDelegate = createCropStaticWallpaperApplyDelegate(mActivity)
            val wallpaperInfoDeferred = async(Dispatchers.IO) {
                val animatorSet = AnimatorSet()


                applyDelegate.data.clear()
                applyDelegate.removeAllTextViews()
                CropWallpaperBindUtils.startExportWallPaperAnimator(animatorSet, mCallback.getCropAnimContentView())
                applyDelegate.createExportWallpaperInfo(
                    mCallback.getCropRect(
                        applyDelegate.isClassicScreenLand,
                        1001,
                        applyType
                    ),
                    mCallback.getCropRect(
                        applyDelegate.isClassicScreenLand,
                        1002,
                        applyType
                    ),
                    mCallback.getCropRect(
                        applyDelegate.isClassicScreenLand,
                        applyScreenRange,
                        applyType
                    ),
                    null
                )
            }
            // A null export info skips the apply entirely, and the callback is not notified.
            wallpaperInfoDeferred.await()?.let {
                val isApplyHomescreen = applyScreenRange == 1001 || applyScreenRange == 1003
                val isApplyLockScreen = applyScreenRange == 1002 || applyScreenRange == 1003
                val result = applyDelegate.applyStaticWallpaperInfo(
                    mActivity,
                    isApplyHomescreen,
                    isApplyLockScreen,
                    null,
                    it,
                    null

                )

                if (result?.showLoadingDialog == true && !isForceApply) {
                    return@launch
                }

                if (!result?.exportImgPath.isNullOrBlank()) {
                    // On success it waits 330 ms here, compared with 170 ms in applyLivePhoto,
                    // before the animation content is reset.
                    delay(330)
                    mCallback.resetCropAnimContent()
                }
            }

        }
    }


    /**
     * When no StaticWallpaperService is registered both helpers return without invoking the
     * callback.
     */
    fun applyStaticWallpaper(context: Context, item: ThemeWallpaperInfoInUse, callback: ApplyCallback) {
        val service = ServiceLocator.getService(
            StaticWallpaperService::class.java
        ) ?: return
        service.startApplyStaticWallpaper(context, item, false, callback)
    }

    private fun applyFoldStaticWallpaper(context: Context, item: ThemeWallpaperInfoInUse, callback: ApplyCallback) {
        val service = ServiceLocator.getService(
            StaticWallpaperService::class.java
        ) ?: return
        service.startApplyStaticWallpaper(context, item, false, callback)
    }


    /**
     * Resumes with the result of the last apply attempt. On fold devices, type 3 is applied in one
     * call when both crops are needed; otherwise it is split into type 1, then type 2 after a
     * success. Pads apply the item's own type and then type 2. Other devices apply once.
     */
    suspend fun applyStaticWallpaperWithDevice(activity: Activity, item: ThemeWallpaperInfoInUse): Boolean =
        suspendCoroutine { continuation ->
            fun foldApply() {
                applyFoldStaticWallpaper(activity, item) { success -> continuation.resume(success) }
            }

            if (CommonUtils2.getInstance().isFold()) {
                if (item.applyType == 3) {
                    if (item.needCrop && item.needOuterScreenCrop) {
                        foldApply()
                    } else {
                        // The item is modified in place, so the caller's object ends with
                        // applyType 2 after a full split apply, or 1 if the first step failed.
                        item.applyType = 1
                        val onApplyFinish: (Boolean) -> Unit = { continuation.resume(it) }
                        // 先应用内屏，成功后再应用外屏
                        applyFoldStaticWallpaper(activity, item) { success ->
                            if (success) {
                                item.applyType = 2
                                applyFoldStaticWallpaper(activity, item) { onApplyFinish(it) }
                            } else {
                                onApplyFinish(false)
                            }
                        }
                    }
                } else {
                    foldApply()
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                val onApplyFinish: (Boolean) -> Unit = { continuation.resume(it) }
                applyStaticWallpaper(activity, item) { success ->
                    if (success) {
                        // The first pad apply uses whatever applyType the item came with; only the
                        // second one is forced to 2.
                        item.applyType = 2
                        applyStaticWallpaper(activity, item) { onApplyFinish(it) }
                    } else {
                        onApplyFinish(false)
                    }
                }
            } else {
                // 正常流程应用
                applyStaticWallpaper(activity, item) { success -> continuation.resume(success) }
            }
        }

    /**
     * Returns the exported videos on success. A failure yields an empty list and, unless the job
     * was cancelled, closes the activity, showing the failure toast first when isApply is true.
     */
    fun checkExportVideoState(
        exportVideoResult: CropResult,
        isApply: Boolean = true
    ): List<ExportVideoResult> {
        return when (exportVideoResult) {
            is CropSuccess -> {
                LogUtils.i(TAG, "checkExportVideoState Success isApply: $isApply, size: ${exportVideoResult.list.size}")
                exportVideoResult.list
            }
            is CropFailure -> {
                LogUtils.i(TAG, "checkExportVideoState Failure isApply: $isApply, isCancelJob: ${exportVideoResult.isCancelJob}, error: ${exportVideoResult.throwable.stackTraceToString()}")
                if (!exportVideoResult.isCancelJob) {
                    if (isApply) {
                        ToastUtils.showApplyFailedToast()
                    }
                    mCallback?.finishActivity()
                }
                emptyList()
            }
        }
    }

    /**
     * Each call returns a new delegate with a snapshot of the presenter's fields. imagePath is ""
     * until decodeImage has set mSourceImagePathAngleReset, and later field changes do not reach
     * delegates that already exist.
     */
    fun createCropStaticWallpaperApplyDelegate(activity: Activity): CropStaticWallpaperApplyDelegate {
        return CropStaticWallpaperApplyDelegate(activity).apply {
            this.imagePath = mSourceImagePathAngleReset ?: ""
            this.isFromGallery = this@LivePhotoCropPresenter.isFromGallery()
            this.isOuterWallpaper = this@LivePhotoCropPresenter.isOuterWallpaper
            this.isFromAIGC = this@LivePhotoCropPresenter.isFromAIGC
            this.mFrom = this@LivePhotoCropPresenter.mFrom
            this.mIsGetCurrentScreenResolution = this@LivePhotoCropPresenter.mIsGetCurrentScreenResolution
            this.mOutWidth = this@LivePhotoCropPresenter.mOutWidth
            this.mOutHeight = this@LivePhotoCropPresenter.mOutHeight
        }
    }

    fun createCropLiveWallpaperApplyDelegate(activity: Activity): CropLiveWallpaperApplyDelegate {
        return CropLiveWallpaperApplyDelegate(activity)
    }

    /**
     * Passes the current resId to the editor and then clears it, which changes what
     * getResIdForNewEdit falls back to on later calls.
     */
    fun gotoEditerActivity(activity: Activity, resume: Boolean, themeWallpaperInfo: ThemeWallpaperInfoInUse) {
        ResJumpUtils.gotoEditerActivity(
            activity,
            3,
            themeWallpaperInfo.type,
            GsonUtil.bean2Json(themeWallpaperInfo),
            8,
            resId,
            0
        )
        resId = ""
        mCallback?.dismissLoadingDialog()
    }

    /**
     * Evaluated on every read, so it follows the latest mFrom, mScreenStyleType and applyType.
     */
    private val isOuterWallpaper: Boolean
        get() = CropCommonUtils.isOuterWallpaper(mFrom, mScreenStyleType, applyType)


    /**
     * Returns false without applying when the service is missing or the list is empty. Only the
     * first entry is applied, or the first two on a fold device; any further entries are ignored.
     */
    suspend fun applyLiveWallpaper(activity: Activity, wallpaperInfoList: List<ThemeWallpaperInfoInUse>): Boolean {
        val liveWallpaperService =
            ServiceLocator.getService(LiveWallpaperService::class.java)
                ?: return false

        if (wallpaperInfoList.isEmpty()) {
            return false
        }

        return suspendCoroutine { continuation ->
            val size = wallpaperInfoList.size
            // appliedCount is only used for logging and has no effect on when the coroutine
            // resumes.
            var appliedCount = 0
            var wallpaperInfo = wallpaperInfoList[0]
            // 最后一张壁纸应用结束后恢复协程
            val onLiveWallpaperApplied: (Boolean) -> Unit = { success ->
                appliedCount++
                LogUtils.i(TAG, "applyLiveWallpaper success: $success, appliedCount: $appliedCount")
                continuation.resume(success)
            }
            // With two or more entries on a fold device, the wallpaper for the current screen goes
            // first. Example: when the current range is not 1001 the second entry is applied
            // first, and the other one is applied only after that succeeds.
            if (CommonUtils2.getInstance().isFold() && size > 1) {
                var secondWallpaperInfo = wallpaperInfoList[1]
                if (FoldScreenUtils.getCurrentScreenRange() != 1001) {
                    wallpaperInfo = wallpaperInfoList[1]
                    secondWallpaperInfo = wallpaperInfoList[0]
                }
                // 先应用当前屏，成功后再应用另一屏
                liveWallpaperService.startApplyLiveWallpaper(activity, wallpaperInfo, false) { success ->
                    appliedCount++
                    if (success) {
                        wallpaperInfo = secondWallpaperInfo
                        liveWallpaperService.startApplyLiveWallpaper(activity, secondWallpaperInfo, false) {
                            onLiveWallpaperApplied(it)
                        }
                    } else {
                        // A failure on the first screen resumes with false and skips the second
                        // screen.
                        continuation.resume(false)
                    }
                }
            } else {
                // On a non-fold device, or with a single entry, the result of that one apply is
                // the return value.
                liveWallpaperService.startApplyLiveWallpaper(activity, wallpaperInfo, false) {
                    onLiveWallpaperApplied(it)
                }
            }
        }
    }

}
