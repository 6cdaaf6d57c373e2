/*
 * Runs the crop-and-apply flow for a foldable device with an inner and an outer screen, on top of
 * ImageCropPresenter. decodeImage loads the source and color-converts it into previewBitmap.
 * realCropImage cuts, saves and records a desktop and a lock image for one screen in cropPaths and
 * lockCropPaths. setIntentExtra reads those maps into an Intent and sends it to a lock preview,
 * the AIGC page, the caller, or cropImageApply for a real apply. startCropApply checks for bound
 * and deformer wallpapers in use, and either shows a dialog and stops or calls doApply. Screen
 * codes 1001, 1002 and 1003 mean inner, outer and both screens, as the in-code comments mark.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Rect
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.widget.ImageView
import app.fold.FoldScreenUtils
import router.ServiceLocator
import androidx.compose.material.ripple.m_2
import androidx.compose.material.ripple.n_2
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.DataGatherManager
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.FileOperationRunnable
import com.evmerel.theme.LogHelper
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.R
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.utils.AbnormalDialogHelper
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.VivoIoUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.utils.WallPaperApplyAbnormalDialog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds per-screen crop output and one reusable abnormal-wallpaper dialog. The other state it
 * reads and changes (selected type, target screen, scroll flags, previewBitmap) is inherited from
 * the base presenter.
 */
class ImageCropFoldPresenter(activityRef: WeakReference<Activity>) :
    ImageCropPresenter(activityRef) {

    /**
     * Path of the saved desktop crop for each screen, keyed by 1001 or 1002. realCropImage puts it
     * after writing, and setIntentExtra reads it as innerPath and outPath. A screen that was never
     * cropped reads as null, so its extra is left out.
     */
    private val cropPaths = SparseArray<String>()
    /**
     * Lock-screen counterpart of cropPaths, filled at the end of realCropImage and read by
     * setIntentExtra as innerLockPath and outLockPath.
     */
    private val lockCropPaths = SparseArray<String>()
    /**
     * Created on first use by showApplyAbnormalDialog and reused after that, so repeated conflicts
     * update one helper instead of building a new one each time.
     */
    private var abnormalDialog: AbnormalDialogHelper? = null

    /**
     * Records the wallpaper type chosen in the UI. The target screen changes only when applyScreen
     * is not -1; -1 keeps the screen set earlier, for example by getIntentData.
     */
    override fun applyCropImage(wallpaperSelect: Int, applyScreen: Int) {
        mWallpaperTypeSelect = wallpaperSelect
        if(applyScreen != -1){
            mWhichScreenForApply = applyScreen
        }
        ThemeLog.i(
            TAG,
            "applyCropImage: applyType = " + wallpaperSelect + ", whichScreen = " + applyScreen + ", mSelectedScreen = " + mSelectedScreen+",mWhichScreenForApply:"+mWhichScreenForApply
        )
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun prepareEditData() {}

    /**
     * Reports a click of type 2 and shows the cropping dialog before posting the work, so the
     * dialog is already visible while the worker thread runs.
     */
    override fun doApply() {
        reportCropImageButtonClick(2)
        mCallback?.showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
        ThreadManager.getInstance()
            .postRunnableToWorkThread(m_2(27, this))
    }

    /**
     * Packs the crop results and apply settings into the intent, then dispatches on mFrom and
     * mOperation. The dispatch half reads back the extras written in the first half, so every put
     * call must stay before it.
     */
    override fun setIntentExtra(intent: Intent) {
        val innerPath = cropPaths[1001]
        val outPath = cropPaths[1002]
        val innerLockPath = lockCropPaths[1001]
        val outLockPath = lockCropPaths[1002]
        // The service may be absent; each applied-state check then counts as false, and the
        // selected type and screen pass through unchanged.
        val wallpaperService = ServiceLocator.getService(WallpaperOperateService::class.java)
        val isScreenBindWallpaperApplied = wallpaperService?.isScreenBindWallpaperApplied?:false
        val isDeformerWallpaperApplied = wallpaperService?.isDeformerWallpaperApplied?:false
        val isBindWallpaperApplied = wallpaperService?.isBindWallpaperApplied(mWhichScreenForApply)?:false
        // A screen-bind wallpaper, or a deformer wallpaper with any type other than 3, forces
        // actionValue 3 on both screens. Example: a deformer applied and type 1 selected gives
        // actionValue 3 and witchScreen 1003, whatever screen was chosen.
        if (isScreenBindWallpaperApplied || (isDeformerWallpaperApplied && mWallpaperTypeSelect != 3)) {
            intent.putExtra("actionValue", 3)
            intent.putExtra("witchScreen", 1003)
        } else {//DESK, KEY
            // A bind wallpaper on the target screen only raises the type to 3 and keeps that
            // screen; otherwise the selected type and screen are written as they are.
            if (isBindWallpaperApplied && mWallpaperTypeSelect != 3) {
                intent.putExtra("actionValue", 3)
                intent.putExtra("witchScreen", mWhichScreenForApply)
            }else{
                intent.putExtra("actionValue", mWallpaperTypeSelect)
                intent.putExtra("witchScreen", mWhichScreenForApply)
            }
        }
        // Paths are added only when non-empty, so a screen that was not cropped produces no extra
        // and a later getStringExtra for it returns null.
        if (!TextUtils.isEmpty(innerPath)) {
            intent.putExtra("innerPath", innerPath)
        }
        if (!TextUtils.isEmpty(outPath)) {
            intent.putExtra("outPath", outPath)
        }
        if (!TextUtils.isEmpty(innerLockPath)) {
            intent.putExtra("innerLockPath", innerLockPath)
        }
        if (!TextUtils.isEmpty(outLockPath)) {
            intent.putExtra("outLockPath", outLockPath)
        }
        // The raw scroll flags are stored here; the apply branch below reads them back negated.
        intent.putExtra("wallpaperScroll", mIsInnerScrollScreen)
        intent.putExtra("wallpaperOuterScroll", mIsOutScrollScreen)
        // AIGC resource ids are kept. Any other source gets the current time in milliseconds as
        // its id.
        intent.putExtra("resId", if (isAigcRes(mResId)) mResId else System.currentTimeMillis().toString())

        // mFrom values 14, 19, 20 and 25 go to the lock preview branch at the end. Every other
        // source goes through the AIGC, return-to-caller or apply paths.
        if (mFrom != 14 && mFrom != 19 && mFrom != 20 && mFrom != 25) {
            if(mFrom == 15 || mFrom == 16){
                var selectPath: String? = ""
                var filePath: String? = ""
                try{
                    // Reads back the extras just written. A failure is only logged and leaves the
                    // empty-string defaults for the bundle.
                    selectPath = intent.getStringExtra("innerPath")
                    filePath = intent.getStringExtra("outPath")
                }catch (e: Exception) {
                    androidx.profileinstaller.c_2.C(e, StringBuilder("intent get value error, ex:"), TAG)
                }
                mBundle?.putString("innerPath", selectPath)
                mBundle?.putString("outPath", filePath)
                // CLEAR_TOP with SINGLE_TOP brings an existing instance of that activity to the
                // front instead of stacking a new one.
                mCallback?.jumpWithContext(
                    "/BizAIGC/AIImageGeneratedActivity",
                    mBundle,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                // Above API 33 this activity is finished outright; on older versions only the
                // chooser and the dialog are closed.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    mCallback?.finishActivity()
                } else {
                    mCallback?.closeChooseBackAndDialog()
                }
            }else if (mOperation == 2) {
                // The outer path is preferred, and the inner path is used when it is empty, so a
                // crop of either single screen still returns a file. Example: outPath missing and
                // innerPath set sends the inner file.
                var filePath = intent.getStringExtra("outPath") ?:""
                val selectPath = intent.getStringExtra("innerPath") ?:""

                if (TextUtils.isEmpty(filePath)) {
                    filePath = selectPath
                }
                // The loading dialog is dismissed before the result is sent, and the page is
                // finished only after the cleanup task has been posted.
                mCallback?.dismissLoadingDialog()
                mCallback?.sendCropResultToThirdApp(filePath, getFileFormat(filePath))

                // After the result has been sent, the returned path goes to TempFileCleanupTask on
                // a background thread with mode 0.
                val deleteFilePath = WeakReference(filePath)
                ThreadManager.getInstance()
                    .postRunnable(TempFileCleanupTask(deleteFilePath, 0))

                mCallback?.finishActivity()
            } else {
                // Without a target screen nothing can be applied, so the user sees the failure
                // toast and the page closes.
                val witchScreen = intent.getIntExtra("witchScreen", -1)
                if (witchScreen == -1) {
                    ToastUtils.showApplyFailedToast()
                    mCallback?.finishActivity()
                    return
                }
                // getApplyTypeByActionValue returns its argument as it is, so actionValue is the
                // type written above, or -1 when the extra is missing.
                val actionValue = getApplyTypeByActionValue(intent.getIntExtra("actionValue", -1))
                // Both values are the negation of the stored flags: wallpaperScroll is true when
                // the inner screen is not in scroll mode, and wallpaperOuterScroll likewise for
                // the outer screen. They are later passed on as needCrop and needOuterScreenCrop.
                val wallpaperScroll = !intent.getBooleanExtra("wallpaperScroll", false)
                val wallpaperOuterScroll = !intent.getBooleanExtra("wallpaperOuterScroll", false)

                val innerThemePath = intent.getStringExtra("innerPath")
                // Entered only when at least one screen is in scroll mode. For a scroll screen,
                // type 2 becomes one lock apply. Any type other than 1 and 2 is split into a
                // desktop apply (type 1) followed by a lock apply (type 2). Type 1 and unmatched
                // cases fall through to the single call at the end.
                if (!wallpaperScroll || !wallpaperOuterScroll) {
                    if (ThemeUtils.isSupportMultiWallpaper()) {
                        // Example: inner screen in scroll mode (wallpaperScroll false),
                        // witchScreen 1001 and actionValue 2 give one lock apply with both crop
                        // flags true.
                        if (!wallpaperScroll && witchScreen == 1001 && actionValue == 2) {
                            cropImageApply(intent, 2, true, true, true)
                            return
                        }
                        if (!wallpaperOuterScroll && witchScreen == 1002 && actionValue == 2) {
                            cropImageApply(intent, 2, true, true, true)
                            return
                        }
                        // Example: witchScreen 1001, inner scroll on and actionValue 3 give a
                        // desktop apply with needCrop false and the outer flag as computed, then a
                        // lock apply with both crop flags true.
                        if (!wallpaperScroll && witchScreen == 1001 && actionValue != 1 && actionValue != 2) {
                            cropImageApply(intent, 1, false, wallpaperOuterScroll, true)
                            cropImageApply(intent, 2, true, true, true)
                            return
                        }
                        if (!wallpaperOuterScroll && witchScreen == 1002 && actionValue != 1 && actionValue != 2) {
                            cropImageApply(intent, 1, wallpaperScroll, false, true)
                            cropImageApply(intent, 2, true, true, true)
                            return
                        }
                        // For both screens the inner scroll flag is tested before the outer one,
                        // so when both screens scroll only the inner branch runs.
                        if (witchScreen == 1003) {
                            if (actionValue != 1 && actionValue != 2) {
                                if (!wallpaperScroll) {
                                    // 在主线程时转到工作线程执行
                                    if (Looper.myLooper() == Looper.getMainLooper()) {
                                        // CropActionRunnable receives the intent and the outer
                                        // flag. The method then returns without applying anything
                                        // on the main thread.
                                        ThreadManager.getInstance().postRunnableToWorkThread(
                                            CropActionRunnable(this, intent, wallpaperOuterScroll, 0)
                                        )
                                        return
                                    }
                                    // Off the main thread the desktop and lock applies run in
                                    // sequence. The lock call here is the only call in this method
                                    // that passes applyFold false.
                                    cropImageApply(intent, 1, false, wallpaperOuterScroll, true)
                                    cropImageApply(intent, 2, true, true, false)
                                    return
                                }
                                if (!wallpaperOuterScroll) {
                                    cropImageApply(intent, 1, wallpaperScroll, false, true)
                                    cropImageApply(intent, 2, true, true, true)
                                    return
                                }
                            } else if (actionValue == 2) {
                                cropImageApply(intent, 2, true, true, true)
                                return
                            }
                        }
                    } else if (TextUtils.isEmpty(innerThemePath)) {
                        if (!wallpaperOuterScroll && actionValue != 1 && actionValue != 2) {
                            cropImageApply(intent, 1, wallpaperScroll, false, true)
                            cropImageApply(intent, 2, true, true, true)
                            return
                        }
                        if (!wallpaperOuterScroll && actionValue == 2) {
                            cropImageApply(intent, 2, true, true, true)
                            return
                        }
                    } else {
                        if (!wallpaperScroll && actionValue != 1 && actionValue != 2) {
                            cropImageApply(intent, 1, false, wallpaperOuterScroll, true)
                            cropImageApply(intent, 2, true, true, true)
                            return
                        }
                        if (!wallpaperScroll && actionValue == 2) {
                            cropImageApply(intent, 2, true, true, true)
                            return
                        }
                    }
                }
                // Fallback for every case not returned above, including type 1 and screens without
                // scroll mode. It passes the resolved type and both negated flags unchanged.
                cropImageApply(intent, actionValue, wallpaperScroll, wallpaperOuterScroll, true)
            }
        } else {
            // Builds a lock preview record instead of applying. screenRange is fixed to 1003, the
            // lock paths take the inner and outer paths, and the desktop paths are filled too only
            // when the type is 3. Any exception is logged, and the activity is finished in both
            // cases.
            try {
                val resId = intent.getStringExtra("resId")
                val actionValue = intent.getIntExtra("actionValue", -1)
                val zipPath = intent.getStringExtra("path")
                val innerPath = intent.getStringExtra("innerPath")
                val outPath = intent.getStringExtra("outPath")
                ThemeLog.d(
                    TAG,
                    "[goImgLockPreview] resId=$resId, innerPath=$innerPath, outPath=$outPath,actionValue=$actionValue"
                )
                val wallpaperInfo = ThemeWallpaperInfoInUse().apply {
                    applyType = getApplyTypeByActionValue(actionValue)
                    screenRange = 1003
                    wallpaperPath = ThemeWallpaperInfo.WallpaperPath().apply {
                        wallpaperLockPath = innerPath
                        wallpaperSecondaryLockPath = outPath
                        if (applyType == 3) {
                            wallpaperDesktopPath = innerPath
                            wallpaperSecondaryDesktopPath = outPath
                        }
                    }
                    subType = 2
                    this.id =
                        ThemeWallpaperInfo.Id().apply { this.resId = resId ?: "" }
                    type = 9
                }
                ServiceLocator.getService(WallpaperOperateService::class.java)?.saveWallpaperForLockPreview(wallpaperInfo)
                // The intent's path extra goes to FileOperationRunnable with operation 3 on a
                // background thread.
                ThreadManager.getInstance()
                    .postRunnable(FileOperationRunnable(zipPath, 3))
                // The record is posted through the callback only after the service has been asked
                // to save it.
                mCallback?.postValue(wallpaperInfo)
            } catch (e: Exception) {
                LogHelper.appendAndLog(e, StringBuilder("goImgLockPreview exception:"), TAG)
            }
            mCallback?.finishActivity()
        }
    }

    /**
     * 对图片进行裁剪,裁剪输出图片存为相应的文件
     */
    fun realCropImage(whichScreen: Int, rect: Rect?) {
        // Handles one screen per call: 1001 is the inner screen and any other value is treated as
        // outer. A null rect returns before anything is saved, so that screen keeps whatever entry
        // cropPaths and lockCropPaths already had, or none.
        if (rect == null) {
            return
        }
        ThemeLog.d(TAG, "rect=$rect")
        var cropBitmap: Bitmap? = null

        ThemeLog.w(TAG, "clipCropImage--innerBitmap:$previewBitmap")
        if (previewBitmap != null && !BitmapUtils.isBitmapRecycled(previewBitmap)) {
            try {
                ThemeLog.d(TAG, "clipCropImage result:$rect")
                // The callback's crop is tried first. The manual cut from previewBitmap below runs
                // only if it returns null.
                cropBitmap = mCallback?.getCropBitmap(rect)
                //如果 cropBitmap 为空，使用 裁剪rect 再次进行一次裁剪动作
                val cropRect = Rect()
                // cropRect is a copy of the requested rect, clipped to the preview bounds. This
                // copy, not the widened rect below, is what saveCropExtraInfo records.
                cropRect.set(rect)
                clipRectToBounds(previewBitmap!!.width, previewBitmap!!.height, cropRect)
                if (cropBitmap == null) {
                    // The scroll flag is chosen per screen: 1001 reads the inner flag and any
                    // other value reads the outer one.
                    val isScrollScreen = if (whichScreen == 1001) {
                        mIsInnerScrollScreen
                    } else {
                        mIsOutScrollScreen
                    }
                    // A negative left or top is clamped to 0 before widening, so the scroll
                    // extension starts inside the bitmap.
                    if (rect.left < 0) {
                        ThemeLog.d(TAG, "clipCropImage result.left < 0 :" + rect.left)
                        rect.left = 0
                    }
                    if(rect.top < 0) {
                        ThemeLog.d(TAG, "clipCropImage result.top < 0 :" + rect.top)
                        rect.top = 0
                    }
                    ThemeLog.e(TAG, "clipCropImage whichScreen:$whichScreen,mIsInnerScrollScreen:$mIsInnerScrollScreen,mIsOutScrollScreen:$mIsOutScrollScreen")
                    ThemeLog.d(TAG, "clipCropImage isScrollScreen:$isScrollScreen")
                    // In scroll mode the cut is widened to the right by half its width, capped at
                    // the space left in the bitmap. Example: left 0 and right 1000 in a bitmap
                    // 1800 wide give half 500 and space 800, so right becomes 1500; in a bitmap
                    // 1200 wide the cap makes right 1200.
                    if (isScrollScreen) {
                        val imageBitmapWidth =
                            previewBitmap!!.width
                        val minWidth = rect.width() * 0.2f
                        val optWidth = rect.width() * 0.5f
                        ThemeLog.d(
                            TAG,
                            "clipCropImage isScrollScreen imageBitmapWidth:" + imageBitmapWidth + ",minWidth:" + minWidth + ",optWidth:" + optWidth + ",result.width:" + rect.width() + ",result:" + rect
                        )

                        rect.right += Math.min(optWidth.toInt(), previewBitmap!!.width - rect.right)
                        ThemeLog.d(TAG, "clipCropImage isScrollScreen end result:$rect")
                    }
                    // Clipped again after widening so that Bitmap.createBitmap never receives a
                    // region outside the source, which it rejects with an exception.
                    clipRectToBounds(previewBitmap!!.width, previewBitmap!!.height, rect)
                    cropBitmap = Bitmap.createBitmap(
                        previewBitmap!!, rect.left, rect.top, rect.width(),
                        rect.height(), null, false
                    )
                }
                ThemeLog.d(TAG, "clipCropImage---clipBitmap:" + cropBitmap + ",clipBitmap?.width:" + cropBitmap?.width + ",clipBitmap?.height:" + cropBitmap?.height)

                // Runs once either crop path has produced a bitmap without throwing. The rect is
                // in preview coordinates, and saveCropExtraInfo scales it to the source file.
                saveCropExtraInfo(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom, whichScreen)
            } catch (e: Exception) {
                LogHelper.appendAndLog(e, StringBuilder("clipCropImage---e.getMessage:"), TAG)
                // Any exception drops the crop bitmap before the check below.
                cropBitmap = null
            }
        }
        if (BitmapUtils.isBitmapRecycled(cropBitmap)) {
            ThemeLog.w(TAG, "realCropImage clipBitmap is null")
            return
        }
        //保存裁剪后的图片
        val cropImagePath: String
        val lockCropImagePath: String
        // Desktop and lock files have fixed names under ThemeConstants.DATA_LIVEPAPER_PATH for
        // each screen, so each crop replaces the previous file for that screen.
        if (whichScreen == 1001) {
            cropImagePath =
                ThemeConstants.DATA_LIVEPAPER_PATH + "innerScreen/custom/wallpaper/wallpaper.jpg"
            lockCropImagePath =
                ThemeConstants.DATA_LIVEPAPER_PATH + "innerScreen/custom/wallpaper/wallpaper_lock.jpg"
        } else {
            cropImagePath =
                ThemeConstants.DATA_LIVEPAPER_PATH + "outerScreen/custom/wallpaper/wallpaper.jpg"
            lockCropImagePath =
                ThemeConstants.DATA_LIVEPAPER_PATH + "outerScreen/custom/wallpaper/wallpaper_lock.jpg"
        }
        var newBitmap: Bitmap? = null
        // Color handling applies only to gallery images on devices with multi-crop support, and
        // Android Q or later with P3 support keeps the original space. The old bitmap is recycled
        // only when conversion returned a distinct, unrecycled bitmap, so the original is never
        // freed while it is still the only copy.
        if (WallpaperHelper.isMultiCropSupported() && isFromGallery()) {
            try {
                initBitmapColorHelper()
                //对非sRGB图片转sRGB模式
                if (ThemeUtils.isAndroidOorLater()) {
                    if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())){
                        ThemeLog.d(TAG,"realCropImage new P3 mode support, keep origin colorspace" )
                    }else{
                        if (mBitmapColorHelper!!.isSpecialMode && ColorSpace.get(
                                ColorSpace.Named.SRGB
                            ) != (cropBitmap?.colorSpace)
                        ) {
                            newBitmap = mBitmapColorHelper!!.changeBitmapColor(cropBitmap, true, false)
                            if (!BitmapUtils.isBitmapRecycled(newBitmap)
                                && newBitmap != cropBitmap
                            ) {
                                cropBitmap?.recycle()
                                cropBitmap = newBitmap
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogHelper.logException("clipCropImage-e:", e, TAG)
            }
        }

        // This mutable ARGB_8888 copy is taken before the AIGC scaling and before cropBitmap is
        // recycled in the finally block below, so the lock crop for scroll screens is cut from the
        // unscaled image.
        val bitmapForGaussianBlurLocal = cropBitmap?.copy(Bitmap.Config.ARGB_8888, true)

        ThemeLog.w(TAG, "saveCropImgFile")
        if (cropBitmap != null && !cropBitmap.isRecycled) {
            try {
                //AIGC 裁切照片超过输出尺寸时缩放
                if (isFromAIGC() && !getCurrentScreenResolution && outWidth > 0 && outHeight > 0) {
                    // Scales only when both width and height exceed the target. A bitmap larger in
                    // just one dimension is saved as it is, and a null or recycled scale result
                    // keeps the original.
                    if (cropBitmap.width > outWidth && cropBitmap.height > outHeight) {
                        val inLocal = ThemeUtils.scaleBitmapToTargetSize(cropBitmap, outWidth, outHeight)
                        ThemeLog.i(TAG, "saveCropImgFile isFromAIGC bmp == null ? $cropBitmap")
                        if (inLocal != null && !inLocal.isRecycled)
                            cropBitmap = inLocal
                    }
                }
            } catch (e: Exception) {
                ThemeLog.i(TAG, "saveCropImgFile isFromAIGC exception:$e" )
            }

            val file = File(cropImagePath)
            ThemeLog.w(TAG, "saveCropImgFile--file.path:" + file.absolutePath)
            // An existing file is made writable and removed first. The parent directory is created
            // if missing, and a fresh file is created and made writable before writing.
            if (file.exists()) {
                ThemeLog.w(TAG, "crop file has exists")
                ApplyThemeUtils.chmodFile(file)
                ApplyThemeUtils.rmFile(file)
                ThemeLog.w(TAG, "delete exists file")
            } else {
                ThemeLog.e(TAG, "crop file is not exists")
            }
            file.parentFile.run {
                if (!this.exists()) {
                    ThemeLog.e(TAG, "dir is not exists, mkdirs")
                    ThemeFileUtils.mkThemeDirs(this)
                    ThemeLog.e(TAG, "copyCropFile dir chmod end")
                }
            }

            var fos: FileOutputStream? = null
            var outputStream: BufferedOutputStream? = null
            try {
                ThemeFileUtils.createNewThemeFile(file)
                ApplyThemeUtils.chmodFile(file)
                fos = FileOutputStream(file)
                outputStream = BufferedOutputStream(fos)
                // JPEG at quality 100. A write failure is only logged, and the method goes on.
                cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                ThemeLog.v(TAG, "saveCropImg end path:" + file.absolutePath)
            } catch (e: Exception) {
                ThemeLog.e(TAG, "saveCropImg ex:" + e.message)
            } finally {
                VivoIoUtils.closeSilently(outputStream)
                VivoIoUtils.closeSilently(fos)
                // The crop is recycled unless it is previewBitmap itself, which later crops and
                // saveCropExtraInfo still read.
                if (!cropBitmap.isRecycled && cropBitmap != previewBitmap) {
                    cropBitmap.recycle()
                }
            }
        }
        // The path is stored whether or not the write above succeeded.
        cropPaths.put(whichScreen, cropImagePath)
        //滚动屏按宽屏区域裁切出锁屏图，否则复制裁切图到锁屏路径
        val isInner = (whichScreen == 1001)
        val isScrollScreen =
            if(isInner) mIsInnerScrollScreen
            else mIsOutScrollScreen
        // Scroll screens get their own lock image. The service computes a wide-screen range from
        // the copy's height, using 1001 and 102 for the inner screen or 1002 and 104 for the outer
        // screen, and the copy is cut to that range and written. If the service or the range is
        // missing, no lock file is written here.
        if (isScrollScreen) {
            if (bitmapForGaussianBlurLocal != null && !bitmapForGaussianBlurLocal.isRecycled) {
                val wallpaperService = ServiceLocator.getService(WallpaperOperateService::class.java)
                wallpaperService?.let {
                    val bestRangeArray = wallpaperService.calculatorWideScreenRect(
                        9,
                        if (isInner) 1001 else 1002,
                        if (isInner) 102 else 104,
                        bitmapForGaussianBlurLocal.height
                    )
                    bestRangeArray?.let {
                        val lockCropBitmap = wallpaperService.cropWideCropBitmap(
                            bitmapForGaussianBlurLocal, bestRangeArray
                        )
                        ThemeFileUtils.writeBitmapToFile(lockCropBitmap, lockCropImagePath)
                    }
                }
            }
        } else {
            n_2.v(lockCropImagePath, File(cropImagePath))
        }
        // Recorded after both branches, including when the scroll branch wrote nothing.
        lockCropPaths.put(whichScreen, lockCropImagePath)
    }

    /**
     * 解码图片并预览
     */
    override fun decodeImage(imageView: ImageView) {
        ThemeLog.i(TAG, "decodeImage: $mSourceImagePath")
        // An empty source path does nothing and sends no message.
        if (!TextUtils.isEmpty(mSourceImagePath)) {
            val widthHeightArr: IntArray = getImageSize(imageView)
            var lastWidth = widthHeightArr[0]
            var lastHeight = widthHeightArr[1]
            ThemeLog.w(
                TAG, "cropDataInit--view--widthControl:" + lastWidth
                        + ";heightControl:" + lastHeight
            )
            try {

                // The decoded file is the one getCompressedBitmapPath returns for the current
                // rotation, and its path stays in mSourceImagePathAngleReset for
                // getWallpaperInfoForNewEdit. Failures become messages: 4 when decoding gives no
                // bitmap, 3 when none is left after color handling, 5 on an exception and 6 on out
                // of memory.
                mSourceImagePathAngleReset = WallpaperHelper.getCompressedBitmapPath(
                    41943040, mRotation, mSourceImagePath)
                previewBitmap = BitmapFactory.decodeFile(mSourceImagePathAngleReset)
                if (BitmapUtils.isBitmapRecycled(previewBitmap)
                ) {
                    sendMessage(4)
                    ThemeLog.w(TAG, "cropDataInit innerBitmap is null")
                    return
                }
                // 使用BitmapColorHelper进行色彩空间转换
                if (WallpaperHelper.isMultiCropSupported() && isFromGallery()
                    && !BitmapUtils.isBitmapRecycled(previewBitmap)
                ) {
                    try {
                        initBitmapColorHelper()
                        if (ThemeUtils.isAndroidOorLater()) {
                            ThemeLog.i(TAG,"decodeImage origin: "+ previewBitmap?.colorSpace)
                            var convertColorSpace: Bitmap ?= null
                            // On Q or later with P3 support the decoded color space is kept.
                            // Otherwise the converted bitmap replaces the preview only when it is
                            // not recycled, and an exception keeps the decoded bitmap.
                            if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())){
                                ThemeLog.i(TAG,"new P3 mode support, keep origin colorspace" )
                            }else{
                                convertColorSpace = mBitmapColorHelper?.changeBitmapColor(previewBitmap, true, true )
                                ThemeLog.i(TAG,"decodeImage convertColorSpace: "+ convertColorSpace?.colorSpace)
                                if (!BitmapUtils.isBitmapRecycled(convertColorSpace)) {
                                    previewBitmap = convertColorSpace
                                }
                            }

                        }
                    } catch (e: Exception) {
                        ThemeLog.w(TAG, "onPreDraw-e:$e")
                    }
                }
                if (BitmapUtils.isBitmapRecycled(previewBitmap)
                ) {
                    ThemeLog.w(TAG, "cropDataInit 2 innerBitmap is null")
                    sendMessage(3)
                    return
                }
                val decodeResourceWidth: Int = previewBitmap!!.width
                val decodeResourceHeight: Int = previewBitmap!!.height
                ThemeLog.i(TAG,"cropDataInit--decodeResourceWidth=" + decodeResourceWidth
                        + ",decodeResourceHeight=" + decodeResourceHeight)

                // Fits the bitmap inside the view size while keeping its aspect ratio, rounding to
                // the nearest pixel. Example: a view of 1080x2000 and a bitmap of 3000x4000 give a
                // ratio of 0.75, above 0.54, so the height becomes 1440, the width stays 1080 and
                // zoomScale is 0.36.
                val decodeRatio = decodeResourceWidth * 1.0 / decodeResourceHeight
                if (decodeRatio > lastWidth * 1.0 / lastHeight) {
                    lastHeight = (lastWidth / decodeRatio + 0.5).toInt()
                } else {
                    lastWidth = (lastHeight * decodeRatio + 0.5).toInt()
                }
                zoomScale = lastWidth * 1.0 / decodeResourceWidth
                ThemeLog.i(TAG,("cropDataInit--lastWidth:" + lastWidth + "; lastHeight:"
                        + lastHeight + "; radio = " + zoomScale))
                // Message 7 carries the preview bitmap once sizing is done.
                sendMessage(7, previewBitmap)
            } catch (e: Exception) {
                LogHelper.logException("decode failed: ", e, TAG)
                sendMessage(5)
            } catch (e: OutOfMemoryError) {
                // Out of memory is also reported through CropCommonUtils with code 3 before
                // message 6 is sent.
                CropCommonUtils.reportImgCropLoadFail(3, mSourceImagePath)
                sendMessage(6)
                ThemeLog.w(TAG, "failed to decode as OOM")
            }
        }
    }

    /**
     * Maps a crop rect from preview coordinates to the source file, then saves it with a copy of
     * the source as desktop and/or lock extra info for one screen. mFrom 14 saves nothing.
     */
    fun saveCropExtraInfo(left: Int, top: Int, right: Int, bottom: Int, witchScreen: Int) {
        if (mFrom == 14) {
            ThemeLog.d(TAG, "from flip out wallpaper or aigc or lock preview.")
            return
        }
        val startTime = System.currentTimeMillis()
        val options = BitmapFactory.Options()
        // Only the bounds are decoded, so the source width is read without allocating the full
        // image.
        options.inJustDecodeBounds = true
        val reCompressedCropPath = WallpaperHelper.getCompressedBitmapPath(41943040, mRotation, mSourceImagePath)
        BitmapFactory.decodeFile(reCompressedCropPath, options)
        // Scale factor from preview width to source width, or 1 without a preview. Example: a
        // source 4000 px wide and a preview 2000 px wide give 2, so left 100 becomes 200 and right
        // 1999 becomes 3998.
        val sourceRadio: Float =
            if (previewBitmap == null) 1f else (options.outWidth * 1f / previewBitmap!!.width)
        n_2.s(
            "saveCropExtraInfo sourceRadio=",
            sourceRadio,
            TAG
        )

        val newLeft = (left * sourceRadio + 0.5f).toInt()
        val newTop = (top * sourceRadio + 0.5f).toInt()
        val newRight = (right * sourceRadio + 0.5f).toInt()
        val newBottom = (bottom * sourceRadio + 0.5f).toInt()

        ThemeLog.d(
            TAG, "saveCropExtraInfo left=" + newLeft +
                    ",top=" + newTop + ",right=" + newRight + ",bottom=" + newBottom + ",originPath=" + mSourceImagePath
        )

        val isInner = (witchScreen == 1001)
        val isScrollScreen =
            if (isInner) mIsInnerScrollScreen
            else mIsOutScrollScreen
        // A scroll screen with type 3 writes both a desktop and a lock entry, then returns before
        // the type switch below.
        if (isScrollScreen && mWallpaperTypeSelect == 3) {
            val desktopPath = WallpaperHelper.getSourceDeskImgPath(witchScreen)
            val jsonArray = ImageCropPresenter.toIntJsonArray(newLeft, newTop, newRight, newBottom)
            saveCropRectAndSourceImg(jsonArray, desktopPath, true, witchScreen)
            ThemeUtils.fileChannelCopy(File(reCompressedCropPath), File(desktopPath))
            // The boolean passed is true when the current fold state is on the same side, inner or
            // outer, as witchScreen.
            val screenAspect = ScreenUtils.getFoldScreenAspect(ThemeApp.getInstance(),FoldScreenUtils.isInnerScreen() == isInner)
            val cropAspect = 1F * newRight / newBottom
            ThemeLog.d(TAG,"saveCropExtraInfo screenAspect=$screenAspect,cropAspect=$cropAspect")
            // cropAspect is right divided by bottom. A larger screen aspect is only logged, and
            // the lock rect below is still computed.
            if (screenAspect > cropAspect) {
                ThemeLog.e(TAG,"Non-existent situation")
            }
            //计算锁屏显示的图片裁切区域：高度不变，宽度按屏幕比例居中截取
            val lockCropHeight = newBottom - newTop
            // Example: newTop 0, newBottom 2000 and aspect 0.5 give a width of 1000. With newLeft
            // 0 and newRight 3000, left is (3000 - 1000) / 2 = 1000, so the lock rect is 1000, 0,
            // 2000, 2000. The halving is integer division before 0.5 is added.
            val lockCropWidth = (lockCropHeight * screenAspect +0.5f).toInt()
            val lockCropLeft = ((newRight - newLeft - lockCropWidth) / 2 + newLeft + 0.5f).toInt()
            val lockCropImagePath = WallpaperHelper.getSourceLockImgPath(witchScreen)
            ThemeUtils.fileChannelCopy(File(reCompressedCropPath), File(lockCropImagePath))
            val lockJsonArray =
                ImageCropPresenter.toIntJsonArray(lockCropLeft, newTop, lockCropWidth + lockCropLeft, lockCropHeight + newTop)
            saveCropRectAndSourceImg(lockJsonArray, lockCropImagePath, false, witchScreen)
            ThemeLog.d(
                TAG,
                "time take:" + (System.currentTimeMillis() - startTime)
            )
            return
        }
        // Type 1 saves only the desktop entry, type 2 only the lock entry, and type 3 both with
        // the same rect; any other value is only logged.
        if (mWallpaperTypeSelect == 1) {
            val desktopPath = WallpaperHelper.getSourceDeskImgPath(witchScreen)
            val jsonArray = ImageCropPresenter.toIntJsonArray(newLeft, newTop, newRight, newBottom)

            saveCropRectAndSourceImg(jsonArray, desktopPath, true, witchScreen)
            n_2.v(desktopPath, File(reCompressedCropPath))
        } else if (mWallpaperTypeSelect == 2) {
            val lockPath = WallpaperHelper.getSourceLockImgPath(witchScreen)
            val jsonArray = ImageCropPresenter.toIntJsonArray(newLeft, newTop, newRight, newBottom)
            saveCropRectAndSourceImg(jsonArray, lockPath, false, witchScreen)
            n_2.v(lockPath, File(reCompressedCropPath))
        } else if (mWallpaperTypeSelect == 3) {
            val desktopPath = WallpaperHelper.getSourceDeskImgPath(witchScreen)
            var jsonArray = ImageCropPresenter.toIntJsonArray(newLeft, newTop, newRight, newBottom)

            saveCropRectAndSourceImg(jsonArray, desktopPath, true, witchScreen)

            ThemeUtils.fileChannelCopy(File(reCompressedCropPath), File(desktopPath))
            val pathFrom = WallpaperHelper.getSourceLockImgPath(witchScreen)
            n_2.v(pathFrom, File(reCompressedCropPath))
            jsonArray = ImageCropPresenter.toIntJsonArray(newLeft, newTop, newRight, newBottom)
            saveCropRectAndSourceImg(jsonArray, pathFrom, false, witchScreen)
        } else {
            ThemeLog.e(TAG, "saveCropExtraInfo unknown type.")
        }
        ThemeLog.d(TAG, "time take:" + (System.currentTimeMillis() - startTime))
    }

    /**
     * Builds a static wallpaper record from the intent extras and starts the fold apply.
     * applyType, needCrop, needOuterScreenCrop and applyFold come from the caller rather than the
     * intent, which lets setIntentExtra issue separate desktop and lock applies for one intent.
     * Missing data or a screen of -1 shows the failure toast and closes the page.
     */
    fun cropImageApply(
        data: Intent?,
        applyType: Int,
        needCrop: Boolean,
        needOuterScreenCrop: Boolean,
        applyFold: Boolean,
    ) {
        if (data == null) {
            ThemeLog.w(TAG, "innerMethod data = null")
            ToastUtils.showApplyFailedToast()
            mCallback?.finishActivity()
            return
        }
        val witchScreen = data.getIntExtra("witchScreen", -1)
        if (witchScreen == -1) {
            ToastUtils.showApplyFailedToast()
            mCallback?.finishActivity()
            return
        }
        val actionValue = data.getIntExtra("actionValue", -1)
        val innerThemePath = data.getStringExtra("innerPath")
        val outThemePath = data.getStringExtra("outPath")
        val innerLockThemePath = data.getStringExtra("innerLockPath")
        val outLockThemePath = data.getStringExtra("outLockPath")
        val resId = data.getStringExtra("resId") ?: ""

        // Everything below runs only while a callback is set; without one the method returns
        // silently.
        mCallback?.run {
            // The temporary item always takes the inner path, even for outer-only crops, and resId
            // serves as both its name and its id.
            val tempItem = ThemeItem()
            tempItem.setIsInnerRes(false)
            tempItem.setPath(innerThemePath)
            tempItem.setName(resId)
            tempItem.setResId(resId)
            setResApplyInitData(tempItem)
            ThemeLog.w(TAG, "cropImageApply--isThemeSelf:" + (mFrom == 5))

            val wallpaperInfo = ThemeWallpaperInfoInUse().apply {
                this.id.resId = resId
                type = 9
                isInnerRes = false
                subType = 2
                this.wallpaperCustomProperty = 23
                this.needCrop = needCrop
                this.needOuterScreenCrop = needOuterScreenCrop
                this.applyType = applyType
            }

            ThemeLog.i(
                TAG,
                (("cropImageApply--actionValue:" + actionValue + " , range:" + witchScreen
                        + " , wallpaperInfo.needCrop:" + wallpaperInfo.needCrop) + ",needOuterScreenCrop:"
                        + wallpaperInfo.needOuterScreenCrop)
            )
            ThemeLog.i(TAG,"cropImageApply--outPath:" + outThemePath + " innerPath:" + innerThemePath
            )
            // With multi-wallpaper support the record keeps the chosen screen. A screen value
            // other than the three below leaves all paths unset.
            if (ThemeUtils.isSupportMultiWallpaper()) {
                wallpaperInfo.screenRange = witchScreen
                when (witchScreen) {
                    1001 -> {  //内屏
                        wallpaperInfo.wallpaperPath.apply {
                            wallpaperDesktopPath = innerThemePath
                            wallpaperLockPath = innerLockThemePath
                        }
                    }

                    1002 -> {  //外屏
                        wallpaperInfo.wallpaperPath.apply {
                            wallpaperDesktopPath = outThemePath
                            wallpaperLockPath = outLockThemePath
                            wallpaperSecondaryDesktopPath = outThemePath
                            wallpaperSecondaryLockPath = outLockThemePath
                        }
                    }

                    1003 -> {  //二屏统一
                        wallpaperInfo.wallpaperPath.apply {
                            wallpaperDesktopPath = innerThemePath
                            wallpaperLockPath = innerLockThemePath
                            wallpaperSecondaryDesktopPath = outThemePath
                            wallpaperSecondaryLockPath = outLockThemePath
                        }
                    }
                }
            } else {  //各屏独立的设备，走全屏应用
                // One screen's desktop and lock paths are copied into both the primary and the
                // secondary slots: the outer paths when innerPath is empty, the inner paths
                // otherwise.
                wallpaperInfo.screenRange = 1003

                if (TextUtils.isEmpty(innerThemePath)) {
                    wallpaperInfo.wallpaperPath.apply {
                        wallpaperDesktopPath = outThemePath
                        wallpaperLockPath = outLockThemePath
                        wallpaperSecondaryDesktopPath = outThemePath
                        wallpaperSecondaryLockPath = outLockThemePath
                    }
                } else {
                    wallpaperInfo.wallpaperPath.apply {
                        wallpaperDesktopPath = innerThemePath
                        wallpaperLockPath = innerLockThemePath
                        wallpaperSecondaryDesktopPath = innerThemePath
                        wallpaperSecondaryLockPath = innerLockThemePath
                    }
                }
            }
            startApplyFoldStaticWallpaper(wallpaperInfo, applyFold)
        }
    }

    /**
     * Identity mapping: the action value already is the apply type.
     */
    fun getApplyTypeByActionValue(actionValue: Int): Int {
        return actionValue
    }

    /**
     * Resolves the target screen only when none is set yet and data exists. The screenRange extra
     * defaults to 1003. An explicit -1 on a device without multi-wallpaper support falls back to
     * the screen currently in use, and any screen-bind or deformer wallpaper forces 1003. The base
     * implementation then runs and its result is returned.
     */
    override fun getIntentData(data: Intent?): Int {
        ThemeLog.d(TAG, "getIntentData mWhichScreenForApply:$mWhichScreenForApply")
        if (mWhichScreenForApply == -1 && data != null) {
            mWhichScreenForApply = data.getIntExtra(
                "screenRange",
                1003
            )
            if (mWhichScreenForApply == -1 && !ThemeUtils.isSupportMultiWallpaper()) {
                mWhichScreenForApply =
                    if (FoldScreenUtils.isInnerScreen()) 1001 else 1002
            }
            val wallpaperService =
                ServiceLocator.getService(WallpaperOperateService::class.java)
            val isScreenBindWallpaperApplied: Boolean =
                wallpaperService?.isScreenBindWallpaperApplied ?: false

            val isDeformerWallpaperApplied =
                wallpaperService?.isDeformerWallpaperApplied ?: false
            if (isScreenBindWallpaperApplied || isDeformerWallpaperApplied) {
                mWhichScreenForApply = 1003
            }
            ThemeLog.i(TAG,"mWhichScreenForApply = $mWhichScreenForApply, mSelectedScreen = $mSelectedScreen"
            )
        }
        return super.getIntentData(data)
    }

    /**
     * Stores the UI switch states that realCropImage, saveCropExtraInfo and setIntentExtra read
     * per screen.
     */
    override fun scrollScreenSwitchClickState(scrollScreen: Boolean, outscrollScreen: Boolean) {
        mIsInnerScrollScreen = scrollScreen
        mIsOutScrollScreen = outscrollScreen
    }

    override fun setSelectedScreen(screen: Int) {
        super.setSelectedScreen(screen)
    }

    /**
     * For the report, the screen is mapped 1001 to 3, 1002 to 2, 1003 to 1 and anything else to
     * -1, and the shared info string comes from CropCommonUtils.
     */
    fun reportCropImageButtonClick(clickType: Int) {
        val applyInfo: String = CropCommonUtils.getApplyInfoForReport(
            mWhichScreenForApply,
            mWallpaperTypeSelect,
            mIsInnerScrollScreen,
            mIsOutScrollScreen
        )
        VivoDataReporter.getInstance().reportCropImageButtonClick(
            when (mWhichScreenForApply) {
                1001 -> 3
                1002 -> 2
                1003 -> 1
                else -> -1
            },
            mThemeType, mResId, clickType, mResFromType,
            mPFrom, applyInfo
        )
    }

    /**
     * AIGC sources and AIGC resources report 10 in place of mPFrom; the screen mapping is the same
     * as for the click report.
     */
    override fun reportCropImagePageExpose() {
        if (!isFromAIGC() && !isAigcRes(mResId)) {
            VivoDataReporter.getInstance().reportCropImagePageExpose(
                mThemeType, mResId, mResFromType,
                when (mWhichScreenForApply) {
                    1001 -> 3
                    1002 -> 2
                    1003 -> 1
                    else -> -1
                },
                mPFrom,
                isLivePhotoClose()
            )
        } else {
            VivoDataReporter.getInstance().reportCropImagePageExpose(
                mThemeType, mResId, mResFromType,
                when (mWhichScreenForApply) {
                    1001 -> 3
                    1002 -> 2
                    1003 -> 1
                    else -> -1
                },
                10, isLivePhotoClose()
            )
        }
    }

    /**
     * Returns true when it has shown a dialog, which tells the caller to stop. Only types 1 and 2
     * are checked. A deformer (subType 4) on either screen takes priority over a bind wallpaper on
     * either screen, and in-use info is read for keys 101 and 103.
     */
    fun showSelectLockWallpaperDialog(activity: Activity): Boolean {
        if (mWallpaperTypeSelect != 1 && mWallpaperTypeSelect != 2) {
            return false
        }
        val wallpaperService =
            ServiceLocator.getService(WallpaperOperateService::class.java)
        if (wallpaperService == null) {
            return false
        }
        val innerInfoJson = wallpaperService.getWallpaperInfoInUse(101)
        // A null inner JSON is parsed as an empty string, while the outer JSON is passed on as
        // returned.
        val innerInfo: ThemeWallpaperInfo? =
            GsonUtil.json2Bean(
                innerInfoJson ?: "",
                ThemeWallpaperInfoInUse::class.java
            )
        val isInnerBindInUse: Boolean = innerInfo?.isBindWallpaper() ?: false
        val isInnerDeformerInUse: Boolean =
            innerInfo != null && innerInfo.subType == 4

        val outerInfo: ThemeWallpaperInfo? =
            GsonUtil.json2Bean(
                wallpaperService.getWallpaperInfoInUse(103),
                ThemeWallpaperInfoInUse::class.java
            )
        val isOuterBindInUse: Boolean = outerInfo != null && outerInfo.isBindWallpaper()

        val isInnerOrOuterBindInUse = isInnerBindInUse || isOuterBindInUse

        val isDeformerInUse = isInnerDeformerInUse || (outerInfo != null && outerInfo.subType == 4)

        if (isDeformerInUse) {
            ThemeDialogManager.showDialogOfDeformerInUse(
                activity,
                ApplyDialogClickListener(this, 0)
            )
            return true
        }
        if (isInnerOrOuterBindInUse) {
            ThemeDialogManager.showBindDialogOfInUseOutEdit(
                activity,
                ApplyDialogClickListener(this, 1)
            )
            return true
        }
        return false
    }

    /**
     * Deletes the gallery image first, then AIGC sources go straight to doApply. Other sources on
     * multi-wallpaper devices with operation 1 pass up to three groups of checks; each check can
     * show a dialog and return instead of applying.
     */
    override fun startCropApply() {
        deleteGalleryImage()

        if (isFromAIGC()) {
            doApply()
        } else {
            if (ThemeUtils.isSupportMultiWallpaper() && mOperation == 1) {
                // A cleared activity reference ends the method without applying.
                val activity = mActivityRef?.get() ?: return
                if (mFrom == 14) {
                    if (showSelectLockWallpaperDialog(activity)) {
                        return
                    }
                }
                // For any type other than 3, screen-bind, deformer and per-screen bind wallpapers
                // are checked in that order.
                if (mWallpaperTypeSelect != 3) {
                    val wallpaperService =
                        ServiceLocator.getService(WallpaperOperateService::class.java)
                    if (wallpaperService != null) {
                        if (wallpaperService.isScreenBindWallpaperApplied) {
                            showApplyAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.SCREEN_BIND)
                            return
                        }
                        if (wallpaperService.isDeformerWallpaperApplied) {
                            showApplyAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND)
                            return
                        }
                        if (wallpaperService.isBindWallpaperApplied(mWhichScreenForApply)) {
                            showApplyAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DESK_KEYGUARD_BIND)
                            return
                        }
                    }
                }

                // Only type 3 on both screens skips this block. For type 3 on a single screen,
                // this is where screen-bind and deformer wallpapers are checked, since the block
                // above ran only for other types.
                if (mWhichScreenForApply != 1003 || mWallpaperTypeSelect != 3) {
                    val wallpaperService =
                        ServiceLocator.getService(WallpaperOperateService::class.java)
                    if (wallpaperService != null) {
                        if (wallpaperService.isScreenBindWallpaperApplied) {
                            showApplyAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.SCREEN_BIND)
                            return
                        }
                        if (wallpaperService.isDeformerWallpaperApplied) {
                            showApplyAbnormalDialog(WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND)
                            return
                        }
                    }
                }
            }
            // Reached when no check returned early, or directly on devices without multi-wallpaper
            // support or with another operation.
            doApply()
        }
    }

    /**
     * Serializes a new-edit record that uses type 3 on both screens. All four origin paths are the
     * path decodeImage decoded, and the crop rects from the callback are added as left, top,
     * right, bottom arrays.
     */
    override fun getWallpaperInfoForNewEdit(): String {
        val wallpaperInfo = ThemeWallpaperInfoInUse()
        wallpaperInfo.applyScene = 9
        wallpaperInfo.type = 9
        wallpaperInfo.isInnerRes = false
        wallpaperInfo.subType = 2
        wallpaperInfo.customConvertInfo.customSubType = 1
        wallpaperInfo.wallpaperCustomProperty = 23
        wallpaperInfo.needCrop = false
        wallpaperInfo.applyType = 3
        wallpaperInfo.screenRange = 1003
        wallpaperInfo.wallpaperPath.originWallpaperLockPath = mSourceImagePathAngleReset
        wallpaperInfo.wallpaperPath.originWallpaperDesktopPath = mSourceImagePathAngleReset

        wallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath = mSourceImagePathAngleReset
        wallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath = mSourceImagePathAngleReset
        // Screen 1003 fills both rects, 1001 fills only cropRect and 1002 only secondCropRect. A
        // null rect from the callback leaves that field unset.
        if (mWhichScreenForApply == 1003 || mWhichScreenForApply == 1001) {
            val rect: Rect? = mCallback?.getCropRect(1001)
            rect?.run {
                val rectArray = JSONArray()
                rectArray.put(this.left)
                rectArray.put(this.top)
                rectArray.put(this.right)
                rectArray.put(this.bottom)
                wallpaperInfo.cropParams.cropRect = rectArray
            }
        }
        if (mWhichScreenForApply == 1003 || mWhichScreenForApply == 1002) {
            val rect: Rect? = mCallback?.getCropRect(1002)
            rect?.run {
                val rectArray = JSONArray()
                rectArray.put(this.left)
                rectArray.put(this.top)
                rectArray.put(this.right)
                rectArray.put(this.bottom)
                wallpaperInfo.cropParams.secondCropRect = rectArray
            }
        }
        wallpaperInfo.id.resId = resIdForNewEdit
        ThemeLog.d(TAG, "cropImages witchScreenForApply=$mWhichScreenForApply")
        return GsonUtil.bean2Json(wallpaperInfo)
    }

    /**
     * Does nothing once the activity is gone or finishing. The listener is replaced on every call.
     * With mFrom 14, a deformer conflict shows a fixed message instead of the type-based dialog.
     */
    fun showApplyAbnormalDialog(type: WallPaperApplyAbnormalDialog.DialogType) {
        val mContext = mActivityRef?.get()
        if (mContext != null && !mContext.isFinishing) {
            if (abnormalDialog == null) {
                abnormalDialog = AbnormalDialogHelper(mContext)
            }
            abnormalDialog!!.setAbnormalCallback(
                BindWallpaperDialogListener(
                    this,
                    mContext
                )
            )
            if (mFrom == 14 && type == WallPaperApplyAbnormalDialog.DialogType.DEFORMER_BIND) {
                abnormalDialog!!.showAbnormalDialog(ThemeApp.getInstance().getString(R.string.selected_wallpaper_is_Deformer_tips)
                )
            } else {
                abnormalDialog!!.showAbnormalDialog(type, mWhichScreenForApply)
            }
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0

        private const val TAG = "ImageCropFoldPresenter"

        /**
         * Writes a small JSON file to the desktop or lock extra-info path of the screen. It holds
         * the rect array and the source image path under deskCropOriginPath or lockCropOriginPath.
         * The desktopPath parameter carries the lock path when isDeskTop is false, and errors are
         * logged, not thrown.
         */
        fun saveCropRectAndSourceImg(
            jsonArray: JSONArray,
            desktopPath: String,
            isDeskTop: Boolean,
            witchScreen: Int
        ) {
            MiscHelpers.logTwoBooleans(
                "saveCropRectAndSourceImg isInner=", (witchScreen == 1001), ",isDeskTop=", isDeskTop,
                TAG)

            val extraPath: String =
                if (isDeskTop) WallpaperHelper.getDeskExtraInfoPath(witchScreen)
                else WallpaperHelper.getLockExtraInfoPath(witchScreen)
            val cropExtraPathFile = File(extraPath)
            try {
                val jsonObject = JSONObject()
                jsonObject.put("rect", jsonArray)
                if (isDeskTop) {
                    jsonObject.put("deskCropOriginPath", desktopPath)
                } else {
                    jsonObject.put("lockCropOriginPath", desktopPath)
                }
                ThemeFileUtils.saveStrToFile(cropExtraPathFile, jsonObject.toString())
                ThemeLog.d(
                    TAG,
                    "saveCropRectAndSourceImg isDeskTop=" + isDeskTop + ",json=" + jsonObject
                )
            } catch (e: Exception) {
                LogHelper.appendAndLog(e, StringBuilder("saveCropExtraInfo: "), TAG)
            }
        }
    }
}
