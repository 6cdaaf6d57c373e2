/*
 * Loads a picked image for cropping, works out how it fits the crop view, then sends the cropped
 * output on to a destination chosen by where the crop page was opened from. decodeImage decodes
 * the source once per screen (inner or outer) and rotates and colour-converts it through
 * dealRotationAndColorConvert. handleResult then derives zoomScale and posts the bitmap on through
 * sendMessage. startCropApply runs dialog checks on the selected wallpaper type before doApply
 * posts work to a worker thread. setIntentExtra fills an intent, reads the same extras back, and
 * dispatches to lock preview, AIGC, a third-app result, flip editing or a static wallpaper apply,
 * using whatever the two public path fields hold at that moment.
 */
package com.evmerel.theme.crop.presenter

import com.evmerel.theme.StringBuilderUtils
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.FileOperationRunnable
import com.evmerel.theme.LogHelper
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.R
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.common.CropDialogClickListener
import com.evmerel.theme.flip.FlipStyleBean
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.flip.FlipUtils
import app.wallpaper.video.LiveWallpaperHelper
import app.service.RouteNavigator
import wallpaper2.WallpaperHelper
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adds per-screen decode caches on top of the base presenter, whose fields (mFrom,
 * mWallpaperTypeSelect, mCallback, mBundle and others) steer every branch below.
 */
class ImageCropNormalPresenter(activityRef: WeakReference<Activity>) : ImageCropPresenter(activityRef) {

    /**
     * Exposed as a plain Java field; createCropApplyInfo copies it into the apply info, and
     * setIntentExtra writes it under "path" (and under "thumbnail" for the outer screen).
     */
    @JvmField
    var wallpaperDesktopPath : String? = null // 保存后的壁纸地址
    /**
     * Exposed as a plain Java field; written into the intent as "path_lock" and into the apply
     * info's lock path.
     */
    @JvmField
    var wallpaperLockPath : String? = null    // 保存后的锁屏壁纸地址

    // Decoded sources of the inner and outer screen, kept so a repeat decode reuses them, and the
    // last rotated and colour-converted result.
    private var mInnerSourceBitmap: Bitmap? = null
    private var mOuterSourceBitmap: Bitmap? = null
    /**
     * Shared by both screens and only refreshed when the current screen's cached source is missing
     * or recycled, so after switching screens with both sources cached it still holds the result
     * produced last.
     */
    private var mLastDealBitmap: Bitmap? = null

    //  ====================== 初始化相关 ====================== //

    override fun getWallpaperInfoForNewEdit(): String {
        val needCrop: Boolean = mNeedCrop
        // Builds the info with apply type 2 and the new-edit id, then overrides applyScene; the
        // crop rect is attached only when a callback exists and returns a rect for screen range
        // 1001.
        val info: ThemeWallpaperInfoInUse = createCropApplyInfo(2, resIdForNewEdit, needCrop)
        info.applyScene = 9
        // 拼接裁切区域信息
        mCallback?.getCropRect(1001)?.let { cropRect ->
            val cropRectArray = JSONArray().apply {
                put(cropRect.left)
                put(cropRect.top)
                put(cropRect.right)
                put(cropRect.bottom)
            }
            info.cropParams.cropRect = cropRectArray
        }
        return GsonUtil.bean2Json(info)
    }

    /**
     * Left empty, so calls from the base class do nothing for this presenter.
     */
    override fun prepareEditData() {
        // nothing
    }

    //  ====================== 图片获取相关 ====================== //

    /**
     * 加载大图资源文件
     * 获取预览比例（lastWidth 和 lastHeight 的范围必须控制在 CropImageView 大小以内）
     */
    override fun decodeImage(imageView: ImageView) {
        // Kept so handleResult can log how long decoding took.
        var startDecodeImageTime = System.currentTimeMillis()
        ThemeLog.i(TAG, "decodeImage: $mSourceImagePath, isUriAccessible():${isUriAccessible()}, startDecodeImageTime = $startDecodeImageTime")
        // With an empty source path nothing is decoded and no message is sent.
        if (!TextUtils.isEmpty(mSourceImagePath)) {
            // The view's current size is the fitting box; handleResult later shrinks one side of
            // it to the image's aspect ratio.
            val cropImageViewSize: IntArray = getImageSize(imageView)
            var lastWidth = cropImageViewSize[0]
            var lastHeight = cropImageViewSize[1]

            try {
                // Produces a copy of the source processed with mRotation. Its path is decoded
                // directly for the inner screen when the URI cannot be read, and
                // createCropApplyInfo records it as both origin paths.
                mSourceImagePathAngleReset = WallpaperHelper.getCompressedBitmapPath(41943040, mRotation, mSourceImagePath)

                // 具体图片加载
                if (isOuterWallpaper()) {
                    setMNeedZoomChange(true)
                    if (mOuterSourceBitmap == null || mOuterSourceBitmap!!.isRecycled) {
                        // Uses the content URI when it is readable, otherwise decodes the file
                        // path.
                        mOuterSourceBitmap = if (isUriAccessible()) WallpaperHelper.decodeSampledUri(mData, FlipUtils.getMaxScreenSize(), FlipUtils.getMinScreenSize())
                            else WallpaperHelper.decodeBitmapSafely(FlipUtils.getMaxScreenSize(), FlipUtils.getMinScreenSize(), mSourceImagePath)
                        mLastDealBitmap = dealRotationAndColorConvert(mRotation, mOuterSourceBitmap)
                    }
                } else {
                    setMNeedZoomChange(false)
                    if (mInnerSourceBitmap == null || mInnerSourceBitmap!!.isRecycled) {
                        if (isUriAccessible()) {
                            mInnerSourceBitmap = WallpaperHelper.decodeSampledUri(mData, ScreenUtils.screenWidth(ThemeApp.getInstance()), ScreenUtils.realScreenHeight(ThemeApp.getInstance()))
                        } else {
                            // Decodes the processed copy; mRotation is set to 0 right after, so
                            // dealRotationAndColorConvert leaves this bitmap unrotated and later
                            // calls see 0 too.
                            mInnerSourceBitmap = BitmapFactory.decodeFile(mSourceImagePathAngleReset)
                            mRotation = 0
                        }
                        mLastDealBitmap = dealRotationAndColorConvert(mRotation, mInnerSourceBitmap)
                    }
                    deleteGalleryImage()
                }

                // 获取最终显示的裁剪时的出图比例
                handleResult(startDecodeImageTime, mLastDealBitmap, lastWidth, lastHeight)
            } catch (e: Exception) {
                // Exceptions and OOM send different message codes (4 versus 6), and only OOM also
                // reports a load failure.
                StringBuilderUtils.logExceptionWarn("decode failed: ", e, TAG)
                sendMessage(4)
            } catch (e: OutOfMemoryError) {
                CropCommonUtils.reportImgCropLoadFail(3, mSourceImagePath)
                sendMessage(6)
                ThemeLog.w(TAG, "decode failed because of OOM")
            }
        }
    }

    /**
     * Fits the bitmap inside the view box while keeping its aspect ratio, stores zoomScale as
     * displayed width over bitmap width, and posts message 7 with the bitmap; a null bitmap posts
     * message 3 instead.
     */
    private fun handleResult(startDecodeImageTime: Long, lastDealBitmap: Bitmap?, lastWidth: Int, lastHeight: Int) {
        var lastWidth1 = lastWidth
        var lastHeight1 = lastHeight
        ThemeLog.i(TAG, "Decode file cost time: ${System.currentTimeMillis() - startDecodeImageTime}")

        ThemeLog.i(TAG, "cropDataInit--lastDealBitmap == null ? ${lastDealBitmap == null}")
        if (lastDealBitmap == null) {
            ThemeLog.w(TAG, "cropDataInit--lastDealBitmap = null WHAT_IMAGE_PATH_FAIL")
            sendMessage(3)
        } else {
            val decodeResourceWidth = lastDealBitmap.width
            val decodeResourceHeight = lastDealBitmap.height
            ThemeLog.i(TAG, "cropDataInit--decodeResourceWidth=$decodeResourceWidth,decodeResourceHeight=$decodeResourceHeight")
            // Example: a 4000x3000 bitmap (ratio 1.333) in a 1080x1920 view (ratio 0.5625) is
            // relatively wider, so the height becomes 1080/1.333+0.5 = 810 and the width stays
            // 1080; zoomScale = 1080/4000 = 0.27. The +0.5 rounds to the nearest pixel before
            // truncation.
            val decodeResourceRadio = decodeResourceWidth * 1.0 / decodeResourceHeight
            val imageViewRadio = lastWidth1 * 1.0 / lastHeight1
            if (decodeResourceRadio > imageViewRadio) {
                lastHeight1 = (lastWidth1 / decodeResourceRadio + 0.5).toInt()
            } else {
                lastWidth1 = (lastHeight1 * decodeResourceRadio + 0.5).toInt()
            }
            // Both sides keep the bitmap's ratio, so the width alone gives the display scale.
            zoomScale = lastWidth1 * 1.0 / decodeResourceWidth
            ThemeLog.i(TAG, "cropDataInit--lastWidth:$lastWidth1; lastHeight:$lastHeight1; radio = $zoomScale")
            sendMessage(7, lastDealBitmap)
        }
    }

    /**
     *  对图片进行角度旋转，并对 Gallery 的图片进行色彩空间转换
     */
    fun dealRotationAndColorConvert(rotation: Int, bitmapResource: Bitmap?): Bitmap? {
        if (bitmapResource == null || bitmapResource.isRecycled) {
            ThemeLog.i(TAG, "dealRotationAndColorConvert--bitmapResource = null")
            return null
        }

        var colorBitmap: Bitmap? = bitmapResource

        // 对 bitmap 进行角度的处理
        if (rotation != 0) {
            val matrix = Matrix()
            // Pivots on the bitmap centre; createBitmap with a rotating matrix sizes the output to
            // the rotated bounds, so 90 or 270 degrees swaps width and height, and filter=true
            // smooths the resampling.
            matrix.setRotate(rotation.toFloat(), colorBitmap?.width!! / 2f , colorBitmap.height / 2f)
            // A failed rotation is only logged, and the unrotated bitmap goes on to colour
            // conversion.
            val bitmapRotation = try {
                Bitmap.createBitmap(colorBitmap,0,0, colorBitmap.width ,colorBitmap.height,matrix,true)
            } catch (exception: Exception) {
                StringBuilderUtils.logExceptionWarn("setBitmapRotation--exception:", exception, TAG)
                null
            }
            ThemeLog.i(TAG, "dealRotationAndColorConvert--bitmapRotation == null ? ${bitmapRotation == null}")
            if (bitmapRotation != null) {
                colorBitmap = bitmapRotation
            }
        }

        // 对 Gallery 的图片，进行色彩空间的转换
        if (WallpaperHelper.isGalleryPickSupported() && isFromGallery()) {
            try{
                initBitmapColorHelper() // 初始化 BitmapColorHelper

                // Below Android O nothing is converted, and on Q or later with P3 colour mode the
                // original colour space is kept; otherwise the helper converts, and a null result
                // keeps the current bitmap.
                val innerColorBitmap: Bitmap? =
                    if (ThemeUtils.isAndroidOorLater()) {
                        if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(
                                ThemeApp.getInstance())) {
                            ThemeLog.d(
                                TAG,
                                "new P3 mode support, keep origin colorspace")
                            null
                        } else {
                            mBitmapColorHelper?.changeBitmapColor(colorBitmap, true, true)
                        }
                    } else {
                        null
                    }
                ThemeLog.i(TAG, "dealRotationAndColorConvert--innerColorBitmap == null ? ${innerColorBitmap == null}")
                if (innerColorBitmap != null) {
                    colorBitmap = innerColorBitmap
                }
            }catch (exception: Exception) {
                // Any failure here leaves colorBitmap as the rotated or original bitmap.
                StringBuilderUtils.logExceptionWarn("dealRotationAndColorConvert-e:", exception, TAG)
            }
        }

        return colorBitmap
    }


    //  ====================== 图片应用相关 ====================== //

    override fun doApply() {
        // Reports button type 2 and shows the loading dialog, then posts the remaining work to a
        // worker thread.
        reportCropImageButtonClick(2)
        mCallback?.showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
        ThreadManager.getInstance().postRunnableToWorkThread(
            androidx.compose.material.ripple.m_2(28, this))
    }

    override fun startCropApply() {
        // Returns early if the activity is gone. Source 9, outer-screen and AIGC sources apply at
        // once; source 14 first checks for a bound lock wallpaper.
        val activity = mActivityRef?.get() ?: return

        if (mFrom == 9 || isOuterWallpaper() || isFromAIGC()) {
            doApply()
            return
        }

        if (mFrom == 14) {
            if (showSelectLockWallpaperDialog(activity)) return
        }

        val wallService = RouteNavigator.getService(WallpaperOperateService::class.java)

        // For types 1 and 2 the checks run in order and the first match shows a dialog and stops
        // the apply: a bound wallpaper on screen 1001, then a deformer wallpaper, then (type 1
        // only) AOD live wallpaper and a lock live wallpaper that cannot be used alone.
        if (mWallpaperTypeSelect == 1 || mWallpaperTypeSelect == 2) {
            if (wallService?.isBindWallpaperApplied(1001) == true) {
                ThemeDialogManager.showLockAndDeskWallpaperDialog(activity, CropDialogClickListener(1, this, activity))
                return
            }

            if (wallService?.isDeformerWallpaperApplied() == true) {
                ThemeLog.d(TAG, "startCropApply: isDeformerWallpaperApplied show dialog")
                ThemeDialogManager.showDialogOfDeformerInUseAsUse(activity, ImageCropDialogClickListener(this, 0))
                return
            }

            if (mWallpaperTypeSelect == 1) {
                if (LiveWallpaperHelper.isAODUsingLive()) {
                    ThemeDialogManager.showConfirmDialog(activity, R.string.tips, R.string.tip_of_close_lock_and_aod_live,
                        ImageCropDialogClickListener(this, 1))
                    return
                }
                // All conditions must hold, and wallService is checked for null before its last
                // two calls.
                if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(activity) && !ThemeUtils.isNotSupportOnlineLiveLockScreenVersion() &&
                    wallService != null && !wallService.isSupportSingleUnlockLiveWallpaper() &&
                    wallService.isBindWallpaperApplied(1001)) {
                    ThemeDialogManager.showLiveWallpaperCantLockOnly(activity, ImageCropDialogClickListener(this, 2))
                    return
                }
                doApply()
            } else if (mWallpaperTypeSelect == 2) {
                doApply()
            }
        } else {
            // Types 1 and 2 reach doApply only when no dialog was shown; any other type applies
            // directly.
            doApply()
        }
    }

    /**
     * Returns true after showing the bound-wallpaper dialog, telling the caller to stop; a missing
     * service, a null parse result or a non-bound wallpaper returns false.
     */
    fun showSelectLockWallpaperDialog(activity: Activity): Boolean {
        if (mWallpaperTypeSelect == 1 || mWallpaperTypeSelect == 2) {
            val wallService = RouteNavigator.getService(WallpaperOperateService::class.java)
            if (wallService != null) {
                val openInUseJsonStr: String? = wallService.getWallpaperInfoInUse(101)
                val themeWallpaperInfoInUse = GsonUtil.json2Bean(openInUseJsonStr, ThemeWallpaperInfoInUse::class.java)
                if (themeWallpaperInfoInUse != null && themeWallpaperInfoInUse.isBindWallpaper) {
                    ThemeDialogManager.showBindDialogOfInUse(
                        activity, false, ImageCropDialogClickListener(this, 3))
                    return true
                }
            }
        }

        return false
    }

    /**
     * Only records the selected type, which startCropApply, isOuterWallpaper and reporting read
     * later.
     */
    override fun applyCropImage(applyType: Int, scene: Int) {
        mWallpaperTypeSelect = applyType
        ThemeLog.i(TAG, "applyCropImage: applyType = $applyType, mWallpaperTypeSelect = $mWallpaperTypeSelect")
    }

    /**
     * 构建应用壁纸所需的信息
     */
    fun createCropApplyInfo(applyType: Int, resId: String, needCrop: Boolean): ThemeWallpaperInfoInUse {
        ThemeLog.i(TAG, "cropImageApply--isThemeSelf:${mFrom == 5}")
        // The output paths come from the two public fields and both origin paths from
        // mSourceImagePathAngleReset, set in decodeImage; type, subtype, custom property and
        // screen range are fixed for every call.
        val info = ThemeWallpaperInfoInUse()
        info.type = 9
        val wallpaperPath = info.wallpaperPath
        wallpaperPath.wallpaperDesktopPath = wallpaperDesktopPath
        wallpaperPath.wallpaperLockPath = wallpaperLockPath
        wallpaperPath.originWallpaperLockPath = mSourceImagePathAngleReset
        info.wallpaperPath.originWallpaperDesktopPath = mSourceImagePathAngleReset
        info.isInnerRes = false
        info.subType = 2
        info.wallpaperCustomProperty = 23
        info.customConvertInfo.customSubType = 1
        info.needCrop = needCrop
        info.applyType = applyType
        info.screenRange = 1001
        info.id.resId = resId
        return info
    }

    /**
     * 裁剪图片并设置壁纸
     */
    override fun setIntentExtra(intent: Intent) {
        // Fills the intent, then reads the same extras back to pick a destination. Branches are
        // checked in order and each returns: lock preview (sources 14, 19, 20, 25), then AIGC (15,
        // 16), then mOperation 2, then the inner/outer split.
        intent.putExtra("path", wallpaperDesktopPath)
        intent.putExtra("path_lock", wallpaperLockPath)
        // Outer results use the desktop path as thumbnail and omit actionValue, so later reads get
        // the -1 or 0 defaults.
        if (isOuterWallpaper()) {
            intent.putExtra("typeInnerOrOuter", 1)
            intent.putExtra("thumbnail", wallpaperDesktopPath)
        } else {
            ThemeLog.i(TAG, "wallpaperTypeSelect: $mWallpaperTypeSelect")
            intent.putExtra("actionValue", mWallpaperTypeSelect)
            intent.putExtra("typeInnerOrOuter", 0)
            // needCrop is only written when false; every reader defaults it to true.
            if (!mNeedCrop) {
                intent.putExtra("needCrop", false)
            }
        }

        // AIGC resources keep their id; anything else gets the current time in milliseconds as a
        // fresh id.
        intent.putExtra("resId", if (isAigcRes(mResId)) mResId else System.currentTimeMillis().toString())

        if (mFrom == 14 ||
            mFrom == 19 ||
            mFrom == 20 ||
            mFrom == 25) {
            try {
                val resId: String? = intent.getStringExtra("resId")
                val applyType: Int = intent.getIntExtra("actionValue", -1)
                val imagePath: String? = intent.getStringExtra("path")
                ThemeLog.d(TAG, "[goImgLockPreview] resId=$resId,path=$imagePath,applyType=$applyType")
                // Builds a lock-preview info whose desktop and lock paths are both the cropped
                // path, with screen range 1003 and a missing resId turned into an empty string.
                val wallpaperInfoInUse = ThemeWallpaperInfoInUse().apply {
                    this.applyType = getApplyTypeByActionValue(applyType)
                    screenRange = 1003
                    wallpaperPath = ThemeWallpaperInfo.WallpaperPath().apply {
                        wallpaperDesktopPath = imagePath
                        wallpaperLockPath = imagePath
                    }
                    id = ThemeWallpaperInfo.Id().apply {
                        this.resId = resId ?: ""
                    }
                    type = 9
                }
                val wallpaperService = RouteNavigator.getService(WallpaperOperateService::class.java)
                wallpaperService?.saveWallpaperForLockPreview(wallpaperInfoInUse)
                ThreadManager.getInstance()
                    .postRunnable(FileOperationRunnable(imagePath, 4))
                mCallback?.postValue(wallpaperInfoInUse)
            } catch (e: java.lang.Exception) {
                ThemeLog.e(TAG, "goImgLockPreview exception:" + e.message)
            }
            // The activity finishes even if building or saving the preview failed.
            ThemeLog.d(TAG, "goImgLockPreview finishActivity ")
            mCallback?.finishActivity()
            return
        }

        if (mFrom == 15 || mFrom == 16) {
            ThemeLog.d(TAG, "dealAIGC")
            var aigcPath: String? = ""
            try {
                aigcPath = intent.getStringExtra("path")
            } catch (e: Exception) {
                ThemeLog.e(TAG, "intent get value error, ex:" + e.message)
            }
            mBundle?.putString("path", aigcPath)
            mCallback?.jumpWithContext("/BizAIGC/AIImageGeneratedActivity", mBundle, 603979776)
            // Above API 33 the activity finishes; on 33 and below only the chooser and dialog are
            // closed.
            if (Build.VERSION.SDK_INT > 33) {
                mCallback?.finishActivity()
            } else {
                mCallback?.closeChooseBackAndDialog()
            }
            return
        }

        if (mOperation == 2) {
            // A missing path becomes an empty string, which is still passed to the callback and
            // the cleanup task.
            var sendPath: String = intent.getStringExtra("path") ?: ""
            mCallback?.dismissLoadingDialog()
            mCallback?.sendCropResultToThirdApp(sendPath, getFileFormat(sendPath))

            ThreadManager.getInstance().postRunnable(
                TempFileCleanupTask(WeakReference(sendPath),1)
            )
            mCallback?.finishActivity()
            return
        }

        var typeInnerOrOuter = 0
        try {
            typeInnerOrOuter = intent.getIntExtra("typeInnerOrOuter", 0)
        } catch (e: Exception) {
            ThemeLog.e(TAG, "dealLastResult getIntExtra e :" + e.message)
        }
        LogHelper.logInt("dealLastResult--typeInnerOrOuter:", typeInnerOrOuter, TAG)
        // For outer results, source 9 passes the path on in the bundle as cropPath; other sources
        // merge the result into the infoJson custom style.
        if (typeInnerOrOuter == 1) {
            if (mFrom == 9) {
                if (mBundle == null) {
                    ThemeLog.e(TAG, "outerMethodForMultipleImg mBundle = null error")
                    mCallback?.finishActivity()
                } else {
                    var path: String? = ""
                    try {
                        path = intent.getStringExtra("path")
                    } catch (e: Exception) { ThemeLog.e(TAG, "intent get value error, ex:" + e.message)
                    }
                    mBundle!!.putString("cropPath", path)
                    mCallback?.jumpFlipEditActivity(mBundle!!)
                }
                return
            }

            if (mBundle == null) {
                ThemeLog.e(TAG, "outerMethod mBundle = null error")
                mCallback?.finishActivity()
                return
            }

            try {
                var customStyle: FlipStyleBean.CustomStyle? = GsonUtil.json2Bean(
                    mBundle!!.getString("infoJson"),
                    FlipStyleBean.CustomStyle::class.java
                )

                var wallpaper: FlipStyleBean.Wallpaper? = null
                // With no stored style, a new one is created and a default template id and type
                // are put in the bundle.
                if (customStyle == null) {
                    wallpaper = FlipStyleBean.Wallpaper()
                    customStyle = FlipStyleBean.CustomStyle(null, null, wallpaper, mFrom)
                    mBundle!!.putString("templateId", "900040") // default
                    mBundle!!.putInt("templateType", 5) // default
                } else wallpaper = customStyle.wallpaper

                val thumbnailPath = intent.getStringExtra("thumbnail")
                val endFramePath = intent.getStringExtra("endFrame")
                val resPath = intent.getStringExtra("path")
                val descriptionPath = intent.getStringExtra("descriptionPath")
                val resId = intent.getStringExtra("resId")
                customStyle.from = mFrom
                wallpaper?.thumbnail = thumbnailPath
                wallpaper?.path = resPath
                wallpaper?.type = 9
                customStyle.wallpaper = wallpaper

                mBundle!!.putString("infoJson", GsonUtil.bean2Json(customStyle))
                mCallback?.jumpFlipEditActivity(mBundle!!)
            } catch (e: Exception) {
                // Any parse or put failure finishes the activity instead of opening the editor.
                ThemeLog.e(TAG, "json object put error: ", e)
                mCallback?.finishActivity()
            }
        } else {
            val mCropImageSavePath = try {
                intent.getStringExtra("path")
            } catch (e: java.lang.Exception) {
                ThemeLog.e(TAG, "intent get value error, cropImageSavePath ex:" + e.message)
                null
            }
            val cropImageLockSavePath = try {
                intent.getStringExtra("path_lock")
            } catch (e: java.lang.Exception) {
                ThemeLog.e(TAG, "intent get value error, cropImageLockSavePath ex:" + e.message)
                null
            }
            ThemeLog.v(TAG, "mCropImageSavePath start path:$mCropImageSavePath,cropImageLockSavePath:$cropImageLockSavePath")
            // Both desktop and lock paths must be present; if either is empty a failure toast is
            // shown and the activity finishes.
            if (TextUtils.isEmpty(mCropImageSavePath) || TextUtils.isEmpty(cropImageLockSavePath)) {
                ToastUtils.showApplyFailedToast()
                mCallback?.finishActivity()
                return
            }

            var actionValue = 0
            var needCrop = true
            try {
                actionValue = intent.getIntExtra("actionValue", 0)
                needCrop = intent.getBooleanExtra("needCrop", true)
            } catch (e: Exception) {
                ThemeLog.e(TAG, "innerMethod getIntExtra e :" + e.message)
            }
            ThemeLog.v(TAG, "onActivityResult start actionValue:$actionValue ;needCrop:$needCrop ;resId:${resId}")

            val resId = resId
            mCallback?.run {
                // The item's name is the base resId, while its own id comes fresh from genResId.
                val item = ThemeItem().apply {
                    setIsInnerRes(false)
                    setPath(mCropImageSavePath)
                    setName(resId)
                    setResId(genResId())
                }
                setResApplyInitData(item)
                // Applies with actionValue as the apply type; CropApplyResultListener receives the
                // outcome.
                startApplyStaticWallpaper(
                    createCropApplyInfo(actionValue, resId, needCrop),
                    CropApplyResultListener(this@ImageCropNormalPresenter, 0))
            }

            ThemeFileUtils.deleteOtherTempFile(mCropImageSavePath)
        }
    }

    /**
     * Stores only the inner-screen flag, which reportCropImageButtonClick reads.
     */
    override fun scrollScreenSwitchClickState(isInnerScroll: Boolean, isOuterScroll: Boolean) {
        mIsInnerScrollScreen = isInnerScroll
    }

    /**
     * The action value is returned unchanged as the apply type.
     */
    fun getApplyTypeByActionValue(actionValue: Int): Int {
        return actionValue
    }

    override fun getLogTag(): String {
        return TAG
    }

    /**
     * Recomputed on each call from mFrom, screenStyleType and the selected type, so changing the
     * selection switches the decode branch and the output folder.
     */
    fun isOuterWallpaper(): Boolean {
        return CropCommonUtils.isOuterWallpaper(mFrom, screenStyleType, mWallpaperTypeSelect)
    }

    /**
     * 构建出图的路径
     */
    fun buildCropFilePath(timeStamp: Long, isLock: Boolean, compressFormat: Bitmap.CompressFormat): String {
        // Example: outer, lock, JPEG at timestamp 123 gives FLIP_CROP_PICTURE +
        // "outerScreen/custom/wallpaper/123/wallpaper_lock.jpeg"; Locale.US keeps the lowercased
        // extension the same in every locale.
        val lockStr: String = if (isLock) "wallpaper_lock." else "wallpaper."
        return if (isOuterWallpaper()) {
            ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/custom/wallpaper/" + timeStamp + "/" + lockStr + compressFormat.name.lowercase(Locale.US)
        } else {
            ThemeConstants.FLIP_CROP_PICTURE + "innerScreen/custom/wallpaper/" + timeStamp + "/" + lockStr + compressFormat.name.lowercase(Locale.US)
        }
    }

    override fun reportCropImagePageExpose() {
        // AIGC sources or AIGC resource ids report page source 10 instead of mPFrom; the other
        // arguments are the same in both calls.
        if (isFromAIGC() || isAigcRes(mResId)) {
            VivoDataReporter.getInstance().reportCropImagePageExpose(
                mThemeType,
                mResId,
                mResFromType,
                -1,
                10,
                isLivePhotoClose(),
            )
        } else {
            VivoDataReporter.getInstance().reportCropImagePageExpose(
                mThemeType,
                mResId,
                mResFromType,
                -1,
                mPFrom,
                isLivePhotoClose()
            )
        }
    }

    fun reportCropImageButtonClick(buttonType: Int) {
        // Builds the apply summary from the screen, type and scroll flags; AIGC sources and AIGC
        // resources both report source 10, and everything else reports mPFrom.
        val applyInfo: String = CropCommonUtils.getApplyInfoForReport(
            mWhichScreenForApply,
            mWallpaperTypeSelect,
            mIsInnerScrollScreen,
            mIsOutScrollScreen
        )
        if (isFromAIGC()) {
            VivoDataReporter.getInstance().reportCropImageButtonClick(
                mThemeType,
                mResId,
                buttonType,
                mResFromType,
                10,
                applyInfo
            )
        } else if (isAigcRes(mResId)) {
            VivoDataReporter.getInstance().reportCropImageButtonClick(
                mThemeType,
                mResId,
                buttonType,
                mResFromType,
                10,
                applyInfo
            )
        } else {
            VivoDataReporter.getInstance().reportCropImageButtonClick(
                mThemeType,
                mResId,
                buttonType,
                mResFromType,
                mPFrom,
                applyInfo
            )
        }
    }

    companion object {
        private const val TAG = "ImageCropNormalPresenter"
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun saveCropExtraInfo(cropRectArray: JSONArray, sourceImagePath: String, isDeskTop: Boolean) {
            val deskPath: String = if (isDeskTop) {
                WallpaperHelper.getDeskExtraInfoPath(1001)
            } else {
                WallpaperHelper.getLockExtraInfoPath(1001)
            }
            val saveFile = File(deskPath)
            try {
                val jsonObject = JSONObject()
                jsonObject.put("rect", cropRectArray)
                if (isDeskTop)
                    jsonObject.put("deskCropOriginPath", sourceImagePath)
                else
                    jsonObject.put("lockCropOriginPath", sourceImagePath)
                ThemeFileUtils.saveStrToFile(saveFile, jsonObject.toString())
                ThemeLog.d("ImageCropNormalPresenter", "saveCropRectAndSourceImg isDeskTop=$isDeskTop,json=$jsonObject")
            } catch (e: java.lang.Exception) {
                ThemeLog.e("ImageCropNormalPresenter", "saveCropExtraInfo: ${e.message}")
            }
        }
    }
}
