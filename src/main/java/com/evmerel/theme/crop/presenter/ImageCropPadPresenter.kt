/*
 * Crops one source image twice for a tablet, once per orientation, and passes the saved crops to
 * an apply, lock-preview, AIGC or third-party flow. decodeImage loads a rotated, compressed copy
 * of the source into previewBitmap and computes zoomScale, and startCropApply checks service state
 * and may show a dialog before calling doApply. doApply runs clipCropImage for portrait and then
 * landscape on a worker thread, then calls setIntentExtra. clipCropImage fills desktopCropPaths
 * and lockCropPaths, which setIntentExtra reads and then routes on mFrom. Each crop also records
 * its rectangle, scaled to the source image, as JSON next to copies of the source, and the
 * scroll-screen flags change both the crop and the recorded rectangles.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.SparseArray
import android.widget.ImageView
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.activity.WallpaperApplyCallback
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.R
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.crop.common.CropDialogClickListener
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.VivoIoUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.wallpaper.video.LiveWallpaperHelper
import app.relate.RelateInfoReader
import router.ServiceLocator
import wallpaper2.WallpaperHelper
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject

/*
 * ImageCropPadPresenter
 *
 * 类功能描述：平板壁纸裁剪逻辑
 *
 */
class ImageCropPadPresenter(activityRef: WeakReference<Activity>) :
    ImageCropPresenter(activityRef) {

    companion object {
        private const val TAG = "ImageCropPadPresenter"
        const val DEFAULT_ACTION = 0

        /**
         * Builds the output file path from the timestamp, the lock or desktop choice, the
         * orientation and the format. For example, (123, true, false, PNG) gives FLIP_CROP_PICTURE
         * + "innerScreen/custom/wallpaper/123/wallpaper_lock_landscape.png". clipCropImage passes
         * one timestamp to both its calls, so the desktop file and the lock file of a crop share a
         * directory.
         */
        @JvmStatic
        fun buildWallpaperPath(
            timeMs: Long,
            lockScreen: Boolean,
            portrait: Boolean,
            format: CompressFormat
        ): String {
            val name = if (lockScreen) {
                if (portrait) "wallpaper_lock_portrait." else "wallpaper_lock_landscape."
            } else {
                if (portrait) "wallpaper_portrait." else "wallpaper_landscape."
            }
            return StringBuilder()
                .append(ThemeConstants.FLIP_CROP_PICTURE)
                .append("innerScreen/custom/wallpaper/")
                .append(timeMs).append('/')
                .append(name).append(format.name.lowercase(Locale.US))
                .toString()
        }

        /**
         *
         * @param rect [left, top, right, bottom]
         */
        @JvmStatic
        fun saveCropExtraInfo(
            rect: JSONArray,
            sourcePath: String,
            isFlip: Boolean,
            whichScreen: Int,
            isDeployV1: Boolean
        ) {
            // isFlip picks the desktop extra-info file for screen range 1001, and false picks the
            // lock one. Callers pass true together with the desktop source path, and the log
            // labels the flag as desktop.
            val infoPath: String = if (isFlip) WallpaperHelper.getDeskExtraInfoPath(1001)
                else WallpaperHelper.getLockExtraInfoPath(1001)
            val infoFile = File(infoPath)
            val relateInfo = RelateInfoReader().getRelateInfoString(infoPath)
            try {
                // A fresh object is started when isDeployV1 is set or the file has no content, and
                // this drops any rectangle stored for the other orientation. Otherwise the
                // existing JSON is extended, so "rect" and "rect_land" can sit side by side. If
                // the existing text is not valid JSON, the catch below logs the error and nothing
                // is written.
                val deployStatusJSON = if (isDeployV1 || relateInfo.isEmpty()) JSONObject() else JSONObject(relateInfo)
                // Only ORIENTATION_PORTRAIT writes "rect". Every other value, including landscape,
                // writes "rect_land".
                if (whichScreen == Configuration.ORIENTATION_PORTRAIT) {
                    deployStatusJSON.put("rect", rect)
                } else {
                    deployStatusJSON.put("rect_land", rect)
                }
                // The source path is stored under a key chosen by the desktop or lock flag, so one
                // file holds the rectangles and the original image for one target.
                if (isFlip) {
                    deployStatusJSON.put("deskCropOriginPath", sourcePath)
                } else {
                    deployStatusJSON.put("lockCropOriginPath", sourcePath)
                }
                ThemeFileUtils.saveStrToFile(infoFile, deployStatusJSON.toString())
                ThemeLog.d(
                    TAG,
                    "saveCropRectAndSourceImg isDeskTop: $isFlip, screenOrientation: $whichScreen, overwrite: $isDeployV1, json: $deployStatusJSON"
                )
            } catch (e: Exception) {
                ThemeLog.e(TAG, "saveCropExtraInfo: ${e.message}")
            }
        }
    }

    /**
     * Set by scrollScreenSwitchClickState. When true, clipCropImage widens the portrait crop to
     * the right and saveScaledCropInfo switches to its scroll-screen branch.
     */
    var portraitScrollScreen : Boolean = false
    var landscapeScrollScreen : Boolean = false
    /**
     * Keyed by Configuration orientation constant, with the saved desktop crop file as the value.
     * clipCropImage fills it and setIntentExtra reads it. Entries are never removed, so a later
     * crop of the same orientation overwrites the earlier one.
     */
    val desktopCropPaths = SparseArray<String>()
    /**
     * Holds the lock crop file for each orientation, filled at the end of clipCropImage after the
     * desktop file has been written.
     */
    val lockCropPaths = SparseArray<String>()

    override fun getLogTag(): String {
        return TAG
    }

    /**
     * Only stores the selected type. startCropApply, saveScaledCropInfo and the apply type built
     * in setIntentExtra all branch on this value.
     */
    override fun applyCropImage(type: Int, action: Int) {
        mWallpaperTypeSelect = type
    }

    /**
     * Every desktop, lock, landscape and origin path points at mSourceImagePathAngleReset, the
     * rotated compressed source, and not at a crop. The result is the in-use info serialized to
     * JSON by GsonUtil.
     */
    override fun getWallpaperInfoForNewEdit(): String {
        var resIdInfo = ThemeWallpaperInfoInUse()
        resIdInfo.type = 9
        resIdInfo.isInnerRes = false
        resIdInfo.subType = 2
        resIdInfo.wallpaperCustomProperty = 23
        resIdInfo.needCrop = false
        resIdInfo.applyType = 3
        resIdInfo.screenRange = 1001

        val wallPaper = resIdInfo.wallpaperPath
        wallPaper.wallpaperDesktopPath = mSourceImagePathAngleReset
        wallPaper.wallpaperLockPath = mSourceImagePathAngleReset

        wallPaper.originWallpaperLockPath = mSourceImagePathAngleReset
        wallPaper.originWallpaperDesktopPath = mSourceImagePathAngleReset

        //平板添加横屏属性
        wallPaper.wallpaperDesktopLandPath = mSourceImagePathAngleReset
        wallPaper.wallpaperLockLandPath = mSourceImagePathAngleReset

        wallPaper.originDesktopLandPath = mSourceImagePathAngleReset
        wallPaper.originLockLandPath = mSourceImagePathAngleReset

        resIdInfo.customConvertInfo.customSubType = 1


        resIdInfo.id.resId = resIdForNewEdit

        // Each orientation's rectangle is stored as [left, top, right, bottom]. It is left out
        // when the callback is null or returns no rectangle for that orientation.
        mCallback?.getCropRect(1001, Configuration.ORIENTATION_PORTRAIT)?.let {
            val cropRect = JSONArray()
            cropRect.put(it.left)
            cropRect.put(it.top)
            cropRect.put(it.right)
            cropRect.put(it.bottom)
            resIdInfo.cropParams.cropRect = cropRect
        }
        mCallback?.getCropRect(1001, Configuration.ORIENTATION_LANDSCAPE)?.let {
            val cropRect = JSONArray()
            cropRect.put(it.left)
            cropRect.put(it.top)
            cropRect.put(it.right)
            cropRect.put(it.bottom)
            resIdInfo.cropParams.landCropRect = cropRect
        }
        val json: String = GsonUtil.bean2Json(resIdInfo)
        return json
    }

    override fun prepareEditData() {

    }

    override fun reportCropImagePageExpose() {
        // Both calls send the same data except the fifth argument. AIGC sources pass the constant
        // 10 there, and all others pass mPFrom.
        if (isFromAIGC() || isAigcRes(mResId)) {
            VivoDataReporter.getInstance().reportCropImagePageExpose(
                mThemeType,
                mResId,
                mResFromType,
                -1,
                10,
                isLivePhotoClose()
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

    /**
     * Uses the fresh Intent from doApply only to carry values between steps. A crop path goes in
     * as an extra only when it is non-empty, so a failed orientation later reads back as null.
     * After that the method branches on mFrom: 14, 19 and 20 go to lock preview; 15 and 16 go to
     * the AIGC result page; 26 goes to a third-party app; every other value applies a static
     * wallpaper. Each special branch returns early.
     */
    override fun setIntentExtra(intent: Intent) {
        val imageCropActivity = mCallback
        val portraitCropPath = desktopCropPaths[Configuration.ORIENTATION_PORTRAIT]
        val landscapeCropPath = desktopCropPaths[Configuration.ORIENTATION_LANDSCAPE]
        val portraitLockCropPath = lockCropPaths[Configuration.ORIENTATION_PORTRAIT]
        val landscapeLockCropPath = lockCropPaths[Configuration.ORIENTATION_LANDSCAPE]
        if (!TextUtils.isEmpty(portraitCropPath)) {
            intent.putExtra("portraitPath", portraitCropPath)
        }
        if (!TextUtils.isEmpty(landscapeCropPath)) {
            intent.putExtra("landscapePath", landscapeCropPath)
        }
        if (!TextUtils.isEmpty(portraitLockCropPath)) {
            intent.putExtra("portraitLockPath", portraitLockCropPath)
        }
        if (!TextUtils.isEmpty(landscapeLockCropPath)) {
            intent.putExtra("landscapeLockPath", landscapeLockCropPath)
        }
        intent.putExtra("actionValue", mWallpaperTypeSelect)
        // AIGC resources keep their own id. Every other source gets the current time in
        // milliseconds as a string id.
        intent.putExtra(
            "resId",
            if (isAigcRes(mResId)) {
                mResId
            } else {
                System.currentTimeMillis().toString()
            })

        if (mFrom == 14 ||
            mFrom == 19 ||
            mFrom == 20
        ) {
            try {
                val resId = intent.getStringExtra("resId")
                val actionValue = intent.getIntExtra("actionValue", -1)
                val path = intent.getStringExtra("path")
                val portraitLockPath = intent.getStringExtra("portraitLockPath")
                val landscapeLockPath = intent.getStringExtra("landscapeLockPath")
                ThemeLog.d(
                    TAG,
                    "[goImgLockPreview] resId=$resId, portraitLockPath=$portraitLockPath, landscapeLockPath=$landscapeLockPath, actionValue=$actionValue"
                )
                // The lock-preview info uses screen range 1003 and always carries the lock paths.
                // The landscape lock path is also stored as the landscape origin.
                val wallpaperInfo = ThemeWallpaperInfoInUse()
                // The apply type is the action value unchanged, which is the mWallpaperTypeSelect
                // put above.
                wallpaperInfo.applyType = getApplyTypeByActionValue(actionValue)
                wallpaperInfo.screenRange = 1003
                wallpaperInfo.wallpaperPath = ThemeWallpaperInfo.WallpaperPath()
                wallpaperInfo.subType = 2
                wallpaperInfo.wallpaperPath.wallpaperLockPath = portraitLockPath
                wallpaperInfo.wallpaperPath.wallpaperLockLandPath = landscapeLockPath
                wallpaperInfo.wallpaperPath.originLockLandPath = landscapeLockPath
                // Type 3, which saveScaledCropInfo treats as desktop plus lock, also carries the
                // desktop crops.
                if (wallpaperInfo.applyType == 3) {
                    val portraitPath = intent.getStringExtra("portraitPath")
                    val landscapePath = intent.getStringExtra("landscapePath")
                    wallpaperInfo.wallpaperPath.wallpaperDesktopPath = portraitPath
                    wallpaperInfo.wallpaperPath.wallpaperDesktopLandPath = landscapePath
                    wallpaperInfo.wallpaperPath.originDesktopLandPath = landscapePath
                }
                wallpaperInfo.id = ThemeWallpaperInfo.Id()
                wallpaperInfo.id.resId = resId
                wallpaperInfo.type = 9
                val wallpaperOperateService =  ServiceLocator.getService(WallpaperOperateService::class.java)
                wallpaperOperateService?.saveWallpaperForLockPreview(wallpaperInfo)

                //处理完后删除文件
                ThreadManager.getInstance().postRunnable {
                    if (!path.isNullOrEmpty()) {
                        File(path).delete()
                    }
                }

                imageCropActivity?.postValue(wallpaperInfo)
            } catch (e: Exception) {
                ThemeLog.e(TAG, "goImgLockPreview exception:" + e.message)
            }
            // Runs after the try, so the activity is finished even when building or saving the
            // preview info threw.
            imageCropActivity?.finishActivity()
            return
        }

        if (mFrom == 15 ||
            mFrom == 16) {
            // Sends the crop that matches the current screen orientation. This is null if that
            // orientation failed to save, and putString is skipped when mBundle is null.
            val wallPath = if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                intent.getStringExtra("landscapePath")
            } else {
                intent.getStringExtra("portraitPath")
            }
            mBundle?.putString("path", wallPath)
            imageCropActivity?.jumpWithContext(
                "/BizAIGC/AIImageGeneratedActivity",
                mBundle,
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            // On API levels above TIRAMISU (33) the activity finishes. On older ones it closes
            // through closeChooseBackAndDialog.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                imageCropActivity?.finishActivity()
            } else {
                imageCropActivity?.closeChooseBackAndDialog()
            }
            return
        }

        //唤起三方壁纸编辑
        if(mFrom == 26) {
            imageCropActivity?.dismissLoadingDialog()
            // Chooses the crop for the current orientation, and the elvis operator turns a missing
            // extra into an empty string so the third-party call always gets a non-null path.
            val wallPath = if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                intent.getStringExtra("landscapePath")
            } else {
                intent.getStringExtra("portraitPath")
            } ?: ""
            imageCropActivity?.sendCropResultToThirdApp(wallPath, getFileFormat(wallPath))
            //处理完后删除文件
            val wallPathRef = WeakReference(wallPath)
            // The temporary crop file is deleted after its path has been sent, on a thread from
            // the ThreadManager pool. An empty path skips the delete.
            ThreadManager.getInstance().postRunnable {
                val pathToDelete = wallPathRef.get()
                if (!pathToDelete.isNullOrEmpty()) {
                    File(pathToDelete).delete()
                }
            }
            imageCropActivity?.finishActivity()
            return
        }

        //设置壁纸
        val actionValue = intent.getIntExtra("actionValue", -1)
        val portraitPath = intent.getStringExtra("portraitPath")
        val landscapePath = intent.getStringExtra("landscapePath")
        val portraitLockPath = intent.getStringExtra("portraitLockPath")
        val landscapeLockPath = intent.getStringExtra("landscapeLockPath")
        val resId = intent.getStringExtra("resId") ?: ""

        if (imageCropActivity != null) {
            val itemData = ThemeItem()
            itemData.setIsInnerRes(false)
            itemData.path = portraitPath
            itemData.name = resId
            itemData.resId = resId
            imageCropActivity.setResApplyInitData(itemData)
            ThemeLog.w(TAG, "cropImageApply--isThemeSelf:" + (mFrom == 5))
            //统一apply方式
            val wallpaperInfo = ThemeWallpaperInfoInUse()
            wallpaperInfo.id.resId = resId
            wallpaperInfo.type = 9
            wallpaperInfo.isInnerRes = false
            wallpaperInfo.subType = 2
            wallpaperInfo.wallpaperCustomProperty = 23
            // doApply never puts "wallpaperScroll", so on that path the flag reads false and
            // needCrop becomes true.
            val needCropInBack = intent.getBooleanExtra("wallpaperScroll", false)
            wallpaperInfo.needCrop = !needCropInBack
            wallpaperInfo.applyType = getApplyTypeByActionValue(actionValue)
            wallpaperInfo.screenRange = 1001
            val wallPaper = wallpaperInfo.wallpaperPath
            wallPaper.wallpaperDesktopPath = portraitPath
            wallPaper.wallpaperLockPath = portraitLockPath
            //平板添加横屏属性
            wallPaper.wallpaperDesktopLandPath = landscapePath
            wallPaper.wallpaperLockLandPath = landscapeLockPath

            // The origin paths all point to the rotated compressed source, while the display paths
            // above point to the crops.
            wallPaper.originWallpaperLockPath = mSourceImagePathAngleReset
            wallPaper.originWallpaperDesktopPath = mSourceImagePathAngleReset

            wallPaper.originLockLandPath = mSourceImagePathAngleReset
            wallPaper.originDesktopLandPath = mSourceImagePathAngleReset

            //平板默认属性
            wallpaperInfo.orientation = Configuration.ORIENTATION_LANDSCAPE
            imageCropActivity.startApplyStaticWallpaper(
                wallpaperInfo,
                WallpaperApplyCallback(wallpaperInfo, imageCropActivity, CropApplyResultListener(this, 1)))
        }
    }

    /**
     * Checks run in a fixed order. A cleared activity reference stops everything. Source 9 or an
     * AIGC source applies at once. Source 14 stops when the bind-wallpaper dialog is shown. For
     * types 1 and 2, a bound wallpaper, a deformer wallpaper, an AOD live wallpaper (type 1 only)
     * or an unsupported live lock screen (type 1 only) each show a dialog and return without
     * applying. Everything else reaches doApply.
     */
    override fun startCropApply() {
        val activity: Activity = mActivityRef?.get() ?: return
        //aigc编辑
        if(this.mFrom == 9
            || isFromAIGC()) {
            doApply()
            return
        }
        if (this.mFrom == 14 && showSelectLockWallpaperDialog(
                activity
            )
        ) {
            return
        }
        val wallpaperOperateService =  ServiceLocator.getService(WallpaperOperateService::class.java)
        if (this.mWallpaperTypeSelect == 1 || this.mWallpaperTypeSelect == 2) {
            val bindWallpaperApplied = wallpaperOperateService?.isBindWallpaperApplied(
                1001
            )
            // Both the service and its answer must be present and true. A null service or a null
            // answer falls through to the later checks.
            if ((wallpaperOperateService != null) && bindWallpaperApplied != null && bindWallpaperApplied) {
                ThemeDialogManager.showLockAndDeskWallpaperDialog(
                    activity,
                    CropDialogClickListener(2, this, activity))
                return
            }
            if (wallpaperOperateService.isDeformerWallpaperApplied) {
                ThemeLog.d(TAG, "startCropApply:isDeformerWallpaperApplied show dialog")
                ThemeDialogManager.showDialogOfDeformerInUseAsUse(
                    activity,
                    PadCropDialogClickListener(this, 0)
                )
                return
            }
            // Only type 1 gets the live-wallpaper checks. Type 2 goes straight to doApply.
            if (mWallpaperTypeSelect == 1) {
                if (LiveWallpaperHelper.isAODUsingLive()) { //aod是否使用动态壁纸
                    ThemeDialogManager.showConfirmDialog(
                        activity,
                        R.string.tips,
                        R.string.tip_of_close_lock_and_aod_live,
                        PadCropDialogClickListener(
                                this,
                                1
                        )
                    )
                    return
                }
                // The dialog appears only when every condition holds: the lock screen uses a live
                // wallpaper, online live lock screens are supported, single-unlock live wallpaper
                // is not supported, and a bound wallpaper is applied for range 1001.
                if (LiveWallpaperHelper.isLockIsUsingLivewallpaper(activity) && !ThemeUtils.isNotSupportOnlineLiveLockScreenVersion()
                    && wallpaperOperateService?.isSupportSingleUnlockLiveWallpaper != true && wallpaperOperateService?.isBindWallpaperApplied(
                        1001
                    ) == true
                ) {
                    ThemeDialogManager.showLiveWallpaperCantLockOnly(
                        activity,
                        PadCropDialogClickListener(
                                this,
                                2
                        )
                    )
                    return
                }
                doApply()
            } else if (mWallpaperTypeSelect == 2) {
                doApply()
            }
        } else {
            doApply()
        }
    }

    /**
     * Returns true only after showing the bind dialog, which tells startCropApply to stop. The
     * in-use info for 101 is parsed from JSON, and a null parse, a missing service or a type other
     * than 1 or 2 returns false.
     */
    fun showSelectLockWallpaperDialog(activity: Activity): Boolean {
        if (this.mWallpaperTypeSelect == 1 || this.mWallpaperTypeSelect == 2) {
            val wallpaperOperateService =  ServiceLocator.getService(WallpaperOperateService::class.java)
            if (wallpaperOperateService != null) {
                val inUse: ThemeWallpaperInfoInUse? = GsonUtil.json2Bean(
                    wallpaperOperateService.getWallpaperInfoInUse(101),
                    ThemeWallpaperInfoInUse::class.java
                )
                if (inUse != null && inUse.isBindWallpaper) {
                    ThemeDialogManager.showBindDialogOfInUse(activity, false , PadCropDialogClickListener(
                        this,
                        3))
                    return true
                }
            }
        }
        return false
    }

    /**
     * Reports click type 2 and shows the loading dialog, then does all the work on a worker
     * thread. Portrait is cropped before landscape so that both entries exist in the path maps
     * before setIntentExtra reads them. The clickConfirm flag (true for portrait, false for
     * landscape) becomes isDeployV1 in saveCropExtraInfo. As a result, portrait starts a fresh
     * JSON file and landscape then adds its "rect_land" to it.
     */
    override fun doApply() {
        reportCropImageButtonClick(2)
        mCallback?.showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
        ThreadManager.getInstance().postRunnableToWorkThread {
            // 竖屏和横屏各裁剪一次，完成后进入应用流程
            clipCropImage(true, Configuration.ORIENTATION_PORTRAIT,
                mCallback?.getCropRect(1001, Configuration.ORIENTATION_PORTRAIT))
            clipCropImage(false, Configuration.ORIENTATION_LANDSCAPE,
                mCallback?.getCropRect(1001, Configuration.ORIENTATION_LANDSCAPE))
            setIntentExtra(Intent())
        }
    }

    /**
     * Nothing is posted when mSourceImagePath is empty. Otherwise the view size is read and the
     * rotated compressed copy of the source is decoded. A bitmap that isBitmapRecycled rejects
     * posts message 4 at once, or message 3 after the optional color conversion. A thrown
     * exception posts 5. An OutOfMemoryError is reported and posts 6. On success, message 7
     * carries previewBitmap.
     */
    override fun decodeImage(imageView: ImageView) {
        ThemeLog.i(TAG, "decodeImage: $mSourceImagePath")
        var cropWidth : Int
        var cropHeight : Int
        if (!TextUtils.isEmpty(mSourceImagePath)) {
            //view布局完成后获取宽高进行crop
            val cropImageView = imageView
            val viewSize = getImageSize(cropImageView)
            cropWidth = viewSize[0]
            cropHeight = viewSize[1]
            ThemeLog.w(TAG, "cropDataInit--view--widthControl:$cropWidth;heightControl:$cropHeight")
                try {
                    val rawPath = mSourceImagePath
                    // mSourceImagePathAngleReset is set here and later used as every origin path
                    // in setIntentExtra and getWallpaperInfoForNewEdit.
                    mSourceImagePathAngleReset = WallpaperHelper.getCompressedBitmapPath(41943040, mRotation, rawPath)
                    previewBitmap = BitmapFactory.decodeFile(mSourceImagePathAngleReset)
                    if (BitmapUtils.isBitmapRecycled(previewBitmap)) {
                        sendMessage(4)
                        ThemeLog.w(TAG, "cropDataInit innerBitmap is null")
                        return
                    }
                    // 保持内容与展示的一致
                    if (WallpaperHelper.isMultiCropSupported() && isFromGallery() && !BitmapUtils.isBitmapRecycled(previewBitmap)) {
                        try {
                            initBitmapColorHelper()
                            // From Android O on, the decoded color space is kept when Q or later
                            // reports P3 support. Otherwise the bitmap is converted by
                            // mBitmapColorHelper, and the original is kept if the conversion
                            // result is unusable.
                            if (ThemeUtils.isAndroidOorLater()) {
                                ThemeLog.i(TAG, "decodeImage origin: ${previewBitmap?.colorSpace}")
                                if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(
                                        ThemeApp.getInstance()
                                    )
                                ) {
                                    ThemeLog.i(TAG, "new P3 mode support, keep origin colorspace")
                                } else {
                                    val converted = mBitmapColorHelper?.changeBitmapColor(
                                        previewBitmap,
                                        true,
                                        true
                                    )
                                    ThemeLog.i(TAG, "decodeImage convertColorSpace: ${converted?.colorSpace}")
                                    if (!BitmapUtils.isBitmapRecycled(converted)) {
                                        previewBitmap = converted
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            ThemeLog.w(TAG, "onPreDraw-e:$e")
                        }
                    }
                    if (BitmapUtils.isBitmapRecycled(previewBitmap)) {
                        ThemeLog.w(TAG, "cropDataInit 2 innerBitmap is null")
                        sendMessage(3)
                        return
                    }
                    // 显示尺寸，裁剪范围大小
                    val decodeResourceWidth = previewBitmap!!.width
                    val decodeResourceHeight = previewBitmap!!.height
                    ThemeLog.i(TAG, "cropDataInit--decodeResourceWidth=$decodeResourceWidth,decodeResourceHeight=$decodeResourceHeight")

                    // Fits the bitmap inside the view while keeping its aspect ratio. A 4000x3000
                    // bitmap (ratio 1.333) in a 1000x1000 view is wider, so it becomes 1000 wide
                    // and (1000 / 1.333 + 0.5) = 750 high. A 3000x4000 bitmap (ratio 0.75) becomes
                    // 1000 high and 750 wide. In both cases zoomScale is lastWidth divided by the
                    // bitmap width, 0.25.
                    val radio = decodeResourceWidth * 1.0 / decodeResourceHeight
                    var lastWidth: Int
                    var lastHeight: Int
                    if (radio > cropWidth * 1.0 / cropHeight) {
                        lastWidth = cropWidth
                        lastHeight = (lastWidth / radio + 0.5).toInt()
                    } else {
                        lastHeight = cropHeight
                        lastWidth = (lastHeight * radio + 0.5).toInt()
                    }
                    zoomScale = lastWidth * 1.0 / decodeResourceWidth
                    ThemeLog.i(TAG, "cropDataInit--lastWidth:$lastWidth; lastHeight:$lastHeight; radio = $zoomScale")
                    sendMessage(7, previewBitmap)
                } catch (e: Exception) {
                    ThemeLog.w(TAG, "decode failed: $e")
                    sendMessage(5)
                } catch (e: OutOfMemoryError) {
                    CropCommonUtils.reportImgCropLoadFail(3, mSourceImagePath)
                    sendMessage(6)
                    ThemeLog.w(TAG, "failed to decode as OOM")
                }
        }
    }

    /**
     * Returns its argument unchanged, so the apply type always equals the selected wallpaper type.
     */
    fun getApplyTypeByActionValue(actionValue: Int): Int {
        return actionValue
    }

    /**
     * A null rectangle returns at once, which leaves no entry in either path map for that
     * orientation. Note that the Rect passed in is changed in place. The method uses the
     * callback's getCropBitmap when it returns a bitmap. Otherwise it clamps the rectangle, widens
     * it for scroll screens and cuts it out of previewBitmap. It then records the rectangle, saves
     * the desktop file, and derives the lock file from it.
     */
    fun clipCropImage(clickConfirm:Boolean, screenOrientation:Int, result: Rect?) {
        result ?: return

        ThemeLog.d(TAG, "rect=$result")
        ThemeLog.w(
            TAG,
            "clipCropImage--innerBitmap:$previewBitmap"
        )
        val innerBitmap = previewBitmap
        var clipBitmap: Bitmap? = null
        if (innerBitmap != null && !BitmapUtils.isBitmapRecycled(innerBitmap)) {
            try {
                var response : Bitmap? = null
                ThemeLog.d(TAG, "clipCropImage result:$result")
                if (mCallback != null) {
                    response = mCallback?.getCropBitmap(result)
                }
                if (response == null) {
                    val isScrollScreen = if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) portraitScrollScreen else landscapeScrollScreen
                    //左上角坐标小于0重置
                    if (result.left < 0) {
                        ThemeLog.d(TAG, "clipCropImage result.left < 0 :${result.left}")
                        result.left = 0
                    }
                    if (result.top < 0) {
                        ThemeLog.d(TAG, "clipCropImage result.top < 0 :${result.top}")
                        result.top = 0
                    }
                    ThemeLog.e(TAG, "clipCropImage screenOrientation:$screenOrientation " +
                               ",portraitScrollScreen:$portraitScrollScreen, landscapeScrollScreen:$landscapeScrollScreen")
                    ThemeLog.d(TAG, "clipCropImage isScrollScreen:$isScrollScreen")
                    // On a scroll screen the right edge moves out by the smaller of half the crop
                    // width and the room left before the image edge. A rectangle from 100 to 900
                    // (width 800) in a 1200-wide image gets min(300, 400) = 300, so right becomes
                    // 1200.
                    if (isScrollScreen) {
                        val imageBitmapWidth = innerBitmap.width
                        //最小扩展到控件宽度的0.2，最大扩展0.5
                        val minWidth = result.width() * 0.2f
                        val maxWidth = result.width() * 0.5f

                        ThemeLog.d(TAG, "clipCropImage isScrollScreen imageBitmapWidth:$imageBitmapWidth,minWidth:" +
                            "$minWidth,optWidth:$maxWidth,result.width:${result.width()},result:$result")
                        // 向右最多扩展maxWidth，不超出图片边缘
                        result.right += min(imageBitmapWidth - result.right, maxWidth.toInt())
                        ThemeLog.d(TAG, "clipCropImage isScrollScreen end result:$result")
                    }

                    //确保不超出图片高度
                    if (result.top+result.height() > innerBitmap.height) {
                        result.bottom -= (result.height()+result.top-innerBitmap.height)
                    }
                    //确保不超出图片宽度
                    if (result.left+result.width() > innerBitmap.width) {
                        result.right -= (result.left+result.width()-innerBitmap.width)
                    }
                    // A null matrix and no filtering give a plain copy of the sub-region.
                    clipBitmap = Bitmap.createBitmap(
                        innerBitmap, result.left,
                        result.top,
                        result.width(),
                        result.height(),
                        null,
                        false)
                } else {
                    clipBitmap = response
                }
                ThemeLog.d(TAG, "clipCropImage---clipBitmap:" + clipBitmap + ",clipBitmap?.width:" +
                    clipBitmap?.width + ",clipBitmap?.height:" + clipBitmap?.height)
                // When the callback supplied the bitmap, the rectangle is recorded unclamped.
                // Otherwise it is recorded after the clamping and widening above.
                saveScaledCropInfo(result.left, result.top, result.right, result.bottom, screenOrientation, clickConfirm)
            } catch (e: Exception) {
                ThemeLog.e(TAG, "clipCropImage---e.getMessage:" + e.message)
                clipBitmap = null
            }
        }

        // A failed or missing crop returns here, before either path map is updated.
        if (BitmapUtils.isBitmapRecycled(clipBitmap)) {
            ThemeLog.w(TAG, "realCropImage clipBitmap is null")
            return
        }

        // Only the source's extension picks the format, and the format only sets the extension of
        // the output file names.
        val imageFormat: CompressFormat =
            if (mSourceImagePath?.lowercase(Locale.US)?.endsWith(".jpeg") == true) {
                CompressFormat.JPEG
            } else if (mSourceImagePath?.lowercase(Locale.US)?.endsWith(".webp") == true) {
                CompressFormat.WEBP
            } else {
                CompressFormat.PNG
            }

        val curTime = System.currentTimeMillis()
        // Orientation value 1 is ORIENTATION_PORTRAIT, so it selects the portrait file names.
        val desktopPath = buildWallpaperPath(curTime, false, screenOrientation == 1, imageFormat)
        val lockPath = buildWallpaperPath(curTime, true, screenOrientation == 1, imageFormat)

        // For gallery sources on devices with multi-crop support, a crop that is not sRGB is
        // converted when the helper is in special mode. The crop it replaces is recycled. Any
        // exception keeps the unconverted crop.
        if (WallpaperHelper.isMultiCropSupported() && isFromGallery()) {
            clipBitmap = try{
                initBitmapColorHelper()
                if (ThemeUtils.isAndroidOorLater()) {
                    if (mBitmapColorHelper!!.isSpecialMode() && ColorSpace.get(ColorSpace.Named.SRGB) != clipBitmap?.colorSpace) {
                        val converted = mBitmapColorHelper!!.changeBitmapColor(clipBitmap, true, false)
                        if (!BitmapUtils.isBitmapRecycled(converted) && converted != clipBitmap) {
                            clipBitmap?.recycle()
                            converted
                        } else {
                            clipBitmap
                        }
                    } else {
                        clipBitmap
                    }
                } else {
                    clipBitmap
                }
            } catch (e: Exception) {
                ThemeLog.w(TAG, "clipCropImage-e:$e")
                clipBitmap
            }
        }

        // The copy is taken before saving because the finally block below may recycle clipBitmap.
        // The copy is used later to build the scroll-screen lock image.
        val displayBitmap = clipBitmap?.copy(Bitmap.Config.ARGB_8888, true)
        ThemeLog.w(TAG, "saveCropImgFile")
        var bitmap = clipBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            try {
                // AIGC output is scaled down only when a target size is set,
                // getCurrentScreenResolution is false, and the crop is larger than the target in
                // both width and height. A failed scale keeps the original.
                if (isFromAIGC() && !getCurrentScreenResolution && outWidth > 0 && outHeight > 0 && bitmap.width > outWidth && bitmap.height > outHeight) {
                    //处理AIGC保存原分辨为图片的大小问题
                    val aigcBitmap: Bitmap = bitmap
                    val scaledBmp = ThemeUtils.scaleBitmapToTargetSize(aigcBitmap, outWidth, outHeight)
                    ThemeLog.i(TAG, "saveCropImgFile isFromAIGC bmp == null ? $aigcBitmap")
                    if (scaledBmp != null && !scaledBmp.isRecycled) {
                        bitmap = scaledBmp
                    }
                }
            } catch (e: Exception) {
                ThemeLog.i(TAG, "saveCropImgFile isFromAIGC exception:$e")
            }

            val file = File(desktopPath)
            ThemeLog.w(TAG, "saveCropImgFile--file.path:" + file.absolutePath)
            // An existing file at the same path is made writable and removed, then recreated
            // below.
            if (file.exists()) {
                ThemeLog.w(TAG, "crop file has exists")
                ApplyThemeUtils.chmodFile(file)
                ApplyThemeUtils.rmFile(file)
                ThemeLog.w(TAG, "delete exists file")
            } else {
                ThemeLog.e(TAG, "crop file is not exists")
            }
            // Missing parent directories are created through ThemeFileUtils before the file
            // itself.
            val imageDir = file.parentFile
            if (!imageDir.exists()) {
                ThemeLog.e(TAG, "dir is not exists, mkdirs")
                ThemeFileUtils.mkThemeDirs(imageDir)
                ThemeLog.e(TAG, "copyCropFile dir chmod end")
            }
            var bos: BufferedOutputStream? = null
            var fos: FileOutputStream? = null
            try {
                ThemeFileUtils.createNewThemeFile(file)
                ApplyThemeUtils.chmodFile(file)
                fos = FileOutputStream(file)
                bos = BufferedOutputStream(fos)
                // The crop is always written as JPEG at quality 100.
                bitmap!!.compress(CompressFormat.JPEG, 100, bos) //JPEG
                bos.flush()
                ThemeLog.v(
                    TAG, "saveCropImg end path:" + file.absolutePath
                )
            } catch (e: Exception) {
                ThemeLog.e(TAG, "saveCropImg ex:" + e.message)
            } finally {
                VivoIoUtils.closeSilently(bos)
                VivoIoUtils.closeSilently(fos)
                // previewBitmap is kept alive because createBitmap or the callback may hand back
                // the preview bitmap itself. Any other bitmap saved here is recycled.
                if (!bitmap.isRecycled
                    && bitmap != previewBitmap
                ) {
                    bitmap.recycle()
                }
            }
        }
        desktopCropPaths.put(screenOrientation, desktopPath)
        // With the scroll flag set, the lock image is a wide-screen sub-crop. The service computes
        // it from the display copy's height, using 102 for portrait and 106 for landscape. Without
        // the flag, the lock file is a byte copy of the desktop file.
        if (if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) portraitScrollScreen else landscapeScrollScreen) {
            if (displayBitmap != null && !displayBitmap.isRecycled) {
                val isPortrait =
                    screenOrientation == Configuration.ORIENTATION_PORTRAIT
                val operateService: WallpaperOperateService? =
                    ServiceLocator.getService(WallpaperOperateService::class.java)
                if (operateService != null) {
                    val rect: JSONArray? = operateService.calculatorWideScreenRect(
                        9,
                        1001,
                        if (isPortrait) 102 else 106,
                        displayBitmap.height
                    )
                    if (rect != null) {
                        val displayBmp: Bitmap = operateService.cropWideCropBitmap(
                            displayBitmap,
                            rect
                        )
                        ThemeFileUtils.writeBitmapToFile(displayBmp, lockPath)
                    }
                }

            }
        } else {
            ThemeUtils.fileChannelCopy(File(desktopPath), File(lockPath))
        }
        lockCropPaths.put(screenOrientation, lockPath)
    }

    /**
     * Skipped for AIGC sources and source 14. Otherwise it reads only the bounds of the compressed
     * source and scales the crop coordinates by that width over previewBitmap's width. Each type
     * then writes a JSON file with the rectangle and the target path, and copies the compressed
     * source to that path.
     */
    fun saveScaledCropInfo(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        screenOrientation: Int,
        isDeployV1: Boolean
    ) {
        if (isFromAIGC() || mFrom == 14) {
            ThemeLog.d(TAG, "from flip out wallpaper or aigc or lock preview.")
            return
        }

        // 裁剪完保存一份JSON文件，记录裁剪区域和原图路径
        val startTime = System.currentTimeMillis()
        var sourceRadio: Float // 当前裁剪原图放大的比例
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        val mSourceImagePath = mSourceImagePath
        val scaledImagePath = WallpaperHelper.getCompressedBitmapPath(
            41943040, mRotation, mSourceImagePath
        )
        BitmapFactory.decodeFile(scaledImagePath, options)
        // For example, a source 4000 wide over a 2000-wide preview gives 2.0, so left 100 becomes
        // (100 * 2.0 + 0.5) = 200. A null previewBitmap uses 1.0.
        sourceRadio =
            if (previewBitmap == null) 1.0F else options.outWidth * 1.0f / previewBitmap!!.width
        ThemeLog.d(TAG, "saveCropExtraInfo sourceRadio=$sourceRadio")
        // 将裁剪坐标换算到原图尺寸
        val realLeft = (left * sourceRadio + 0.5f).toInt()
        val realTop = (top * sourceRadio + 0.5f).toInt()
        val realRight = (right * sourceRadio + 0.5f).toInt()
        val realBottom = (bottom * sourceRadio + 0.5f).toInt()
        ThemeLog.d(
            TAG, "saveCropExtraInfo left=$realLeft,top=$realTop,right=" +
                    "$realRight,bottom=$realBottom,originPath=$mSourceImagePath"
        )

        val isScrollScreen = if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) portraitScrollScreen else landscapeScrollScreen
        // A scroll screen combined with type 3 gives the desktop the whole widened rectangle. The
        // lock screen gets a strip with the screen's aspect ratio.
        if ((isScrollScreen) && mWallpaperTypeSelect == 3) {
            // 滚动屏：桌面保存整个裁剪区域
            val savePaddPath = WallpaperHelper.getSourceDeskImgPath(1001)
            val saveJson = toIntJsonArray(realLeft, realTop, realRight, realBottom)
            saveCropExtraInfo(saveJson, savePaddPath!!, true, screenOrientation, isDeployV1)
            ThemeUtils.fileChannelCopy(File(scaledImagePath), File(savePaddPath))
            // 锁屏按屏幕宽高比取裁剪区域
            val scalePadd = ScreenUtils.realScreenWidth(ThemeApp.getInstance()) * 1.0f /
                ScreenUtils.realScreenHeight(ThemeApp.getInstance())
            // This check only logs and does not change the rectangles computed below.
            if (scalePadd > (realRight * 1.0f) / realBottom) {
                ThemeLog.e(TAG, "Non-existent situation")
            }
            // The lock strip keeps the full crop height and takes its width from the screen ratio.
            // For example, a rectangle of 0,0,3000,1000 on a 1600x2560 screen gives ratio 0.625
            // and width 625. The centred left is 0 + (3000 - 625) / 2 (integer division) + 0.5,
            // truncated to 1187, so the lock rectangle is 1187,0,1812,1000.
            val desRealHeight = realBottom - realTop
            val desRealWidth = (desRealHeight * scalePadd + 0.5f).toInt()
            // 锁屏区域在裁剪区域中水平居中
            val desCenterLeft = (realLeft + (realRight - realLeft - desRealWidth) / 2 + 0.5f).toInt()

            val djPath = WallpaperHelper.getSourceLockImgPath(1001)
            ThemeUtils.fileChannelCopy(File(scaledImagePath), File(djPath))
            val jsonDj = toIntJsonArray(desCenterLeft, realTop, desCenterLeft + desRealWidth, realTop + desRealHeight)
            saveCropExtraInfo(jsonDj, djPath!!, false, screenOrientation, isDeployV1)
            ThemeLog.d(TAG, "time take:" + (System.currentTimeMillis() - startTime))
            return
        }

        // Type 1 writes only the desktop record, type 2 only the lock record, and type 3 both with
        // the same rectangle. Any other value is just logged.
        when (mWallpaperTypeSelect) {
            1 -> {
                val desJsonRD = WallpaperHelper.getSourceDeskImgPath(1001)
                // 保存json信息
                val jsonDes = toIntJsonArray(realLeft, realTop, realRight, realBottom)
                saveCropExtraInfo(jsonDes, desJsonRD!!, true, screenOrientation, isDeployV1)
                // 复制原图
                ThemeUtils.fileChannelCopy(File(scaledImagePath), File(desJsonRD))
            }

            2 -> {
                val djJsonPath = WallpaperHelper.getSourceLockImgPath(1001)
                // 保存json信息
                val djJson = toIntJsonArray(realLeft, realTop, realRight, realBottom)
                saveCropExtraInfo(djJson, djJsonPath!!, false, screenOrientation, isDeployV1)
                // 复制原图
                ThemeUtils.fileChannelCopy(File(scaledImagePath), File(djJsonPath))
            }

            3 -> {
                val logoPathRD = WallpaperHelper.getSourceDeskImgPath(1001)
                // 保存json信息
                val jsonLogo = toIntJsonArray(realLeft, realTop, realRight, realBottom)
                saveCropExtraInfo(jsonLogo, logoPathRD!!, true, screenOrientation, isDeployV1)
                // 复制原图
                ThemeUtils.fileChannelCopy(File(scaledImagePath), File(logoPathRD))

                val djPathRd = WallpaperHelper.getSourceLockImgPath(1001)
                // 复制原图
                ThemeUtils.fileChannelCopy(File(scaledImagePath), File(djPathRd))
                // 保存json信息
                val jsonDj = toIntJsonArray(realLeft, realTop, realRight, realBottom)
                saveCropExtraInfo(jsonDj, djPathRd!!, false, screenOrientation, isDeployV1)
            }

            else -> {
                ThemeLog.e(TAG, "saveCropExtraInfo unknown type.")
            }
        }
        ThemeLog.d(TAG, "time take:" + (System.currentTimeMillis() - startTime))
    }

    /**
     * Builds the report from the apply screen, the selected type and the inner and outer scroll
     * flags. It then sends the click through the data reporter.
     */
    fun reportCropImageButtonClick(clickType: Int) {
        val applyInfo = CropCommonUtils.getApplyInfoForReport(mWhichScreenForApply,
            mWallpaperTypeSelect, mIsInnerScrollScreen, mIsOutScrollScreen)
        VivoDataReporter.getInstance().reportCropImageButtonClick(
            mThemeType, mResId, clickType, mResFromType, mPFrom, applyInfo
        )
    }

    /**
     * clipCropImage and saveScaledCropInfo read these flags at crop time, so they must be set
     * before doApply runs to affect the saved files.
     */
    override fun scrollScreenSwitchClickState(
        portraitScrollScreenState: Boolean,
        landscapeScrollScreenState: Boolean
    ) {
        portraitScrollScreen = portraitScrollScreenState
        landscapeScrollScreen = landscapeScrollScreenState
    }

}
