/*
 * Drives the video crop page: it checks the source video named in the launching intent, runs a
 * chain of checks and dialogs before the cropped clip is exported, and then turns the exported
 * clip into live wallpaper, flip-cover or video ringtone data. getIntentData reads the extras and
 * returns a status code. checkScenario runs the pre-export checks and ends in
 * mCallback.exportVideo. exportFirstAndEndFrame saves the clip's first and last frames and gives
 * the page one Intent per screen range, and doApply reads those Intents back through
 * getApplyParams to apply or hand off the result. applyMode, mFrom and cropApplyType are shared
 * state that choose the branches in these steps.
 */
package com.evmerel.theme.crop.presenter

import app.account.BusinessAbilityHelper
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.evmerel.theme.crop.VideoCropNewActivity
import com.evmerel.theme.crop.common.CropExportVideoType
import java.util.concurrent.CountDownLatch
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import androidx.compose.material.ripple.n_2
import androidx.core.util.keyIterator
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.LogHelper
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.activity.DialogClickListener
import com.evmerel.theme.activity.WallpaperApplyCallback
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.R
import com.evmerel.theme.crop.common.CropCommonUtils
import com.evmerel.theme.flip.FlipStyleBean
import com.evmerel.theme.os.app.VivoContextListDialog
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.PackageInstallUtils
import com.evmerel.theme.utils.SimCardUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.VivoIoUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.fold.FoldScreenUtils
import kotlin.jvm.internal.Ref
import livewallpaper2.LivePaperPaths
import org.json.JSONArray
import app.wallpaper.select.WallpaperCropForEditSelector
import app.service.RouteNavigator
import app.wallpaper.video.LiveWallpaperHelper
import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale

/**
 * Activity access goes through mActivityRef, and each path that needs the activity returns early
 * when the reference is cleared or the activity is finishing.
 */
class VideoCropPresenter(iPresenterParentRef: WeakReference<Activity>) :
    BaseCropPresenter(iPresenterParentRef) {

    companion object {
        /**
         * Status that getIntentData returns when there is no intent; it is also the starting code,
         * so an exception thrown inside the checks leaves it as the result.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Taken from the intent only while still null; it is also written to and read back from the
     * instance state.
     */
    private var videoSrcPath: String? = null
    /**
     * Set by the page through setMSaveClipResultPath; used as the ringtone path and as the default
     * clip path in frame Intents.
     */
    private var saveClipResultPath: String? = null

    private var areaCropSupport = false //是否支持区间裁剪
    private var timeCropSupport = false //是否支持时长裁剪
    /**
     * getIntentData turns an applyType extra of 2 into 4; a value of 1 makes isApplyOutsideScreen
     * true.
     */
    private var applyMode = 0 //值4:设置为铃声
    /**
     * 0 when the intent carries no videoMaxDuration; here it is only exposed through
     * getMVideoMaxDuration.
     */
    private var videoMaxDuration = 0
    /**
     * Written into the description file by dealFistAndEndFrameOfCropVideo; replaced only when the
     * intent has a playStyle extra.
     */
    private var playStyle = "1"
    /**
     * Reported with the page exposure: when mFrom is 6 it is 2 if the offical extra is true and 3
     * if not; for any other mFrom it is 1.
     */
    private var sourceType = 2

    override fun getResourceCategory(): Int {
        return 2
    }

    override fun getLogTag(): String {
        return "VideoCropPresenter"
    }

    override fun setIntentExtra(intent: Intent) {
    }

    /**
     * Returns a status code: -1 when the videoSrcPath extra is missing, 1 for an empty path, 2 for
     * a non-mp4 source, 4 for a missing file, 5 for an unreadable file when gallery picking is
     * supported, and otherwise the resolution check's result.
     */
    override fun getIntentData(intent: Intent?): Int {
        var code = DEFAULT_VALUE
        if (intent == null) {
            return code
        }
        try {
            // Only the presence of the key is checked here, so an extra that is present but null
            // falls through to the empty-path check below.
            if (!intent.hasExtra("videoSrcPath")) {
                ThemeLog.e(getLogTag(), "not passing necessary parameters videoSrcPath finish")
                return -1
            }
            // A non-null path is kept, so a path restored by restoreInstanceState is not replaced
            // by the intent's value.
            if (videoSrcPath == null) {
                videoSrcPath = intent.getStringExtra("videoSrcPath")
            }
            if (TextUtils.isEmpty(videoSrcPath)) {
                return 1
            }
            val mimeType = CropCommonUtils.getPathMimeType(intent, videoSrcPath, false)
            ThemeLog.d(getLogTag(), "getIntentData mimeType:$mimeType")
            // A known MIME type must end in mp4: for example "video/mp4" passes and "video/3gpp"
            // returns 2.
            if (!TextUtils.isEmpty(mimeType) && !mimeType.lowercase(Locale.US).endsWith("mp4")) {
                return 2
            }

            // With no MIME type, the path's extension decides instead: "a.MP4" passes after
            // lower-casing, and "a.mov" returns 2.
            if (TextUtils.isEmpty(mimeType) && !videoSrcPath.orEmpty().lowercase(Locale.US).endsWith(".mp4")) {
                return 2
            }

            val file = File(videoSrcPath!!)
            if (!file.exists()) {
                ThemeLog.w(getLogTag(), "cropDataInit--video path file does not exist------------sourceImagePath")
                return 4
            } else if (!file.canRead()) {
                if (WallpaperHelper.isGalleryPickSupported()) {
                    CropCommonUtils.reportImgCropLoadFail(2, videoSrcPath)
                    ThemeLog.w(getLogTag(), "initData:video path exists,but read access denied.")
                    return 5
                }
            }

            mPFrom = intent.getIntExtra("pfrom", -1)
            mIsFromSetting = intent.getBooleanExtra("isFromSetting", false)
            //支持区间裁剪
            areaCropSupport = intent.getBooleanExtra("areaCropSupport", true)
            //支持时间裁剪
            timeCropSupport = intent.getBooleanExtra("timeCropSupport", true)
            videoMaxDuration = intent.getIntExtra("videoMaxDuration", 0)

            // An applyType of 2 becomes 4, which makes isVideoRing true for the rest of the flow.
            applyMode = intent.getIntExtra("applyType", 0)
            if (applyMode == 2) {
                applyMode = 4
            }

            if (intent.hasExtra("playStyle")) {
                playStyle = intent.getStringExtra("playStyle").orEmpty()
            }
            mFrom = intent.getIntExtra("from", 6)
            mOperation = intent.getIntExtra("operation", 1)
            // Example: from 6 with offical true gives 2, from 6 without it gives 3, and from 14
            // gives 1.
            sourceType = if (mFrom == 6) {
                if (intent.getBooleanExtra("offical", false)) 2 else 3
            } else {
                1
            }
            // Kept whole for later steps: theme edit mode reads the customized selector info from
            // it and the flip path reads and writes infoJson.
            mBundle = intent.extras
            // Once every check has passed, the result comes from the resolution check, so a
            // supported video can still return a non-zero code from here.
            code = CropCommonUtils.isUnSupportResolution(videoSrcPath)
            // Runs after applyMode is set, so isVideoRing reports the ring mode of this launch.
            VivoDataReporter.getInstance().reportCropVideoPageExpose(sourceType, isVideoRing, mPFrom)
        } catch (e: Exception) {
            // The exception is only logged, and code keeps the value it had when the failure
            // happened.
            n_2.w("initData:get intent params exception: ", e, getLogTag())
        }
        return code
    }

    /**
     * Both overloads hand off to checkScenario; the one without an argument runs the live
     * wallpaper install check.
     */
    override fun startCropApply(skipInstallCheck: Boolean) {
        checkScenario(skipInstallCheck)
    }

    override fun startCropApply() {
        checkScenario()
    }

    /**
     * Only records the apply type; checkScenario reads it to decide on the lock and desktop
     * dialogs, and it goes into each frame Intent as applyType.
     */
    override fun applyCropImage(applyType: Int, effectsId: Int) {
        cropApplyType = applyType
        MiscHelpers.logInt("video crop applyType = ", applyType, getLogTag())
    }

    /**
     * Sets the clip as a video ringtone from an Intent holding path, resId, simSlotId and an
     * optional name; missing data or any exception closes the activity.
     */
    private fun applyVideoRingFromIntent(data: Intent?) {
        if (data == null) {
            ThemeLog.e(getLogTag(), "applyVideoRing data = null error")
            mCallback?.finishActivity()
            return
        }
        try {
            val videoRingStr = data.getStringExtra("path")
            val resId = data.getStringExtra("resId")
            val simSlotID = data.getIntExtra("simSlotId", -1)
            var name = data.getStringExtra("name")
            val item = ThemeItem()
            item.resId = resId
            item.path = videoRingStr
            // With no name, the resId string becomes the ringtone name.
            item.name = if (TextUtils.isEmpty(name)) {
                resId.toString()
            } else {
                name
            }
            // Completion is reported through VideoCropDialogListener, which wraps this presenter.
            BusinessAbilityHelper.setVideoToRingTone(item, simSlotID, true, VideoCropDialogListener(this))
        } catch (e: java.lang.Exception) {
            ThemeLog.w(getLogTag(), "applyVideoRing exception")
            mCallback?.finishActivity()
        }
    }

    /**
     * Returns true only in ring mode, after starting the ringtone apply for the saved clip and the
     * chosen SIM slot; the caller gets false in every other mode.
     */
    fun checkApplyVideoRing(): Boolean {
        if (isVideoRing) {
            val data = Intent()
            data.putExtra("typeInnerOrOuter", 2)
            data.putExtra("resId", resId)
            data.putExtra("path", saveClipResultPath)
            data.putExtra("simSlotId", simSlotId)

            if (!TextUtils.isEmpty(videoSrcPath)) {
                val f = File(videoSrcPath!!)
                if (f.exists()) {
                    // The part before the first dot becomes the name: "clip.mp4" gives "clip" and
                    // "a.b.mp4" gives "a"; a file name with no dot adds no name.
                    val name = f.name.split(".").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (name.size > 1) {
                        data.putExtra("name", name[0])
                    }
                }
            }
            applyVideoRingFromIntent(data)
            return true
        }
        return false
    }

    /**
     * Filled only by prepareEditData and serialized by getWallpaperInfoForNewEdit.
     */
    private var wallpaperInfo: ThemeWallpaperInfoInUse? = null


    /**
     * Runs the checks that must pass before the clip is exported; any dialog shown here returns
     * without exporting and leaves the next step to that dialog's listener.
     */
    fun checkScenario(skipInstallCheck: Boolean = false) {
        // In ring mode with more than one SIM inserted the user first picks a slot; with one SIM
        // or none the ring flow goes straight to export.
        if (isVideoRing && SimCardUtils.getInsertedSimCount(ThemeApp.getInstance()) > 1) {
            val activity = mActivityRef?.get() ?: return
            if (activity.isFinishing) return
            showSimSelectDialog(activity)
            return
        }

        // The wallpaper checks run only for an on-screen wallpaper apply; ring mode and
        // outside-screen apply skip to export.
        if (!isApplyOutsideScreen() && !isVideoRing) {
            // With no live wallpaper service, or no live activity, nothing is exported.
            val liveWallpaperService = RouteNavigator.getService(LiveWallpaperService::class.java) ?: return
            val activity = (mActivityRef?.get() ?: return)
            if (activity.isFinishing) return
            // From 14 always asks for the bind choice first, and the dialog listener takes over.
            if (mFrom == 14) {
                ThemeDialogManager.showThemeEditerBindDialogOfSelected(activity,
                    false, 2, WallpaperDialogClickListener(this, liveWallpaperService, 3))
                return
            }
            // In theme edit mode the selector's bind check replaces the remaining checks, and
            // export happens only in its listener.
            if (isThemeEditModel()) {
                //判定是否适合本机型
                val customizedInfo = ResListSelectorCustomized.getFromBundle(mBundle)
                if (customizedInfo == null) {
                    ThemeLog.e(getLogTag(), "customizedInfo is null. customizedInfo=$customizedInfo")
                    return
                }
                val selector = WallpaperCropForEditSelector.create(activity, customizedInfo)
                // A passed bind check exports the clip for the edit, as a confirmed bind dialog does.
                selector.setOnAfterCheckWallpaperBindRelationListener { _, check ->
                    if (check && !checkLiveWallpaperInstalled(liveWallpaperService)) {
                        cropApplyType = 3
                        mCallback?.exportVideo()
                    }
                }
                // Describes the live wallpaper the edit would bind, for the selector's bind check.
                var editInfo: ThemeWallpaperInfoInUse? = null
                if (!isThemeEditModel()) {
                    ThemeLog.e(getLogTag(), "not theme edit model,return null")
                } else {
                    editInfo = ThemeWallpaperInfoInUse()
                    editInfo.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
                    editInfo.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
                    editInfo.type = 2
                    editInfo.id = ThemeWallpaperInfo.Id()
                    editInfo.subType = 2
                    editInfo.applyScene = 8
                }
                // Returns right after starting the check, so the final exportVideo call is never
                // reached from this branch.
                selector.checkWallpaperBindRelation(editInfo)
                return
            }
            // Apply types 1 and 2 need the lock and desktop dialogs below when bound or deformer
            // wallpapers are in use.
            if (cropApplyType == 1 || cropApplyType == 2) {
                val wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService::class.java)
                // A bound wallpaper applied under key 1001 asks the user to set both lock and
                // desktop.
                if (wallpaperOperateService != null && wallpaperOperateService.isBindWallpaperApplied(1001)) {
                    ThemeDialogManager.showLockAndDeskWallpaperDialog(activity, DialogClickListener(this, liveWallpaperService, activity, 3))
                    return
                }
                // A deformer wallpaper in use gets its own dialog, whose listener is built with
                // mode 0.
                if (wallpaperOperateService!!.isDeformerWallpaperApplied) {
                    ThemeLog.d(getLogTag(), "startCropApply:os6.0 isUsingDeformerWallpaper show dialog")
                    val listener = WallpaperDialogClickListener(this, liveWallpaperService, 0)
                    ThemeDialogManager.showDialogOfDeformerInUseAsUse(activity, listener)
                    return
                }
                //当前有锁屏动态壁纸，且OS版本升级动态壁纸需要设置，就提示用户需要锁屏及桌面同时设置/可选择仅设置桌面
                if (cropApplyType == 1 && LiveWallpaperHelper.isLockIsUsingLivewallpaper(activity) && !ThemeUtils.isNotSupportOnlineLiveLockScreenVersion()
                    && !wallpaperOperateService.isSupportSingleUnlockLiveWallpaper
                ) {
                    // An always-on display that also shows the live wallpaper gets the
                    // lock-and-AOD confirm dialog; otherwise the can't-set-lock-only dialog is
                    // shown, and both stop the flow here.
                    if (LiveWallpaperHelper.isAODUsingLive()) {
                        ThemeLog.d(getLogTag(), "needUserConfirm, current is aod lock home using live, change home live")
                        ThemeDialogManager.showConfirmDialog(activity, R.string.tips, R.string.tip_of_lock_and_aod_may_changed,
                            WallpaperDialogClickListener(this, liveWallpaperService, 1))
                        return
                    }
                    ThemeDialogManager.showLiveWallpaperCantLockOnly(activity, WallpaperDialogClickListener(this, liveWallpaperService, 2))
                    return
                }
            }
            // When the live wallpaper package has to be installed first, the install is started
            // and export stops here.
            if (!skipInstallCheck) {
                //判断动态壁纸服务是否安装
                if (checkLiveWallpaperInstalled(liveWallpaperService)) {
                    return
                }
            }
        }
        // Reached by ring mode, outside-screen apply, and on-screen apply once every check has
        // passed.
        mCallback?.exportVideo()
    }

    /**
     * Builds a four-item list: SIM slot 0, SIM slot 1, both, then cancel; VideoCropDialogListener
     * handles the item clicks.
     */
    private fun showSimSelectDialog(activity: Activity) {
        val context = activity.baseContext
        val list = ArrayList<String>()
        // Each SIM item is the operator string formatted with that slot's name from the activity's
        // base context.
        list.add(ThemeApp.getInstance().getString(R.string.item_telephony_sim_operator,
            SimCardUtils.getSimSlotName(context, 0)))
        list.add(ThemeApp.getInstance().getString(R.string.item_telephony_sim_operator,
            SimCardUtils.getSimSlotName(context, 1)))
        list.add(ThemeApp.getInstance().getString(R.string.both_setting))
        list.add(ThemeApp.getInstance().getString(R.string.cancel))
        val dialog = VivoContextListDialog(activity, list)
        dialog.setTitle(ThemeApp.getInstance().getString(R.string.theme_settings))
        dialog.setSolbeDor(true)
        dialog.setOnItemClickListener(VideoCropDialogListener(this))
        // A failure to show the dialog is only logged, so the flow stops with no export.
        try {
            dialog.show()
            dialog.adaptNightMode()
        } catch (e: Exception) {
            LogHelper.logException("showSimSelectDialog exception:", e, getLogTag())
        }
    }

    /**
     * True only when applyMode is 4, which getIntentData sets from an applyType extra of 2.
     */
    val isVideoRing: Boolean
        get() = applyMode == 4

    //此处锁屏展示的封面信息，暂时使用主屏
    private fun buildLiveWallpaperInfo(defaultThumbPath: String, originDefaultThumbPath: String,
                                       originWallpaperDesktopPath: String, descriotionPath: String,
                                       resId: String): ThemeWallpaperInfoInUse {
        // Builds the live wallpaper info for the theme edit preview, with crop rects taken from
        // the page.
        val info = ThemeWallpaperInfoInUse()
        val isFold = CommonUtils2.getInstance().isFold()

        info.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
        info.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
        info.type = 2
        info.id.resId = resId
        // Apply type order: defaultApplyType when set, else 1 for from 20, else 3.
        if (info.applyType == 0) {
            if (defaultApplyType != -1) {
                info.applyType = defaultApplyType
            } else {
                if (mFrom == 20) {
                    info.applyType = 1
                } else {
                    info.applyType = 3
                }
            }
        }

        info.wallpaperPath = ThemeWallpaperInfo.WallpaperPath()
        info.extraPath = ThemeWallpaperInfo.ExtraPath()
        // Apply type 1 fills only the desktop paths; any other type also fills the lock paths and
        // the start and end thumbnails from the same files.
        if (info.applyType == 1) {
            info.wallpaperPath.originWallpaperDesktopPath = originWallpaperDesktopPath
            info.wallpaperPath.wallpaperDesktopPath = originWallpaperDesktopPath
            info.extraPath.defaultThumbPath = defaultThumbPath
            info.extraPath.originDefaultThumbPath = originDefaultThumbPath
        } else {
            info.wallpaperPath.originWallpaperDesktopPath = originWallpaperDesktopPath
            info.wallpaperPath.wallpaperDesktopPath = originWallpaperDesktopPath
            info.wallpaperPath.originWallpaperLockPath = originWallpaperDesktopPath
            info.wallpaperPath.wallpaperLockPath = originWallpaperDesktopPath

            info.extraPath.defaultThumbPath = defaultThumbPath
            info.extraPath.defaultLockThumbPath = defaultThumbPath
            info.extraPath.originLockThumbPath = defaultThumbPath
            info.extraPath.originDefaultThumbPath = defaultThumbPath
            info.extraPath.defaultEndThumbPath = defaultThumbPath
            info.extraPath.defaultLockEndThumbPath = defaultThumbPath
            // On a fold, the secondary screen's paths are filled only when the apply range is 1002
            // or 1003.
            if (isFold) {
                val applyScreenRange = mCallback?.getApplyScreenRange()
                if (applyScreenRange == 1002 ||
                    applyScreenRange == 1003) {
                    info.wallpaperPath.secondaryOriginWallpaperDesktopPath = originWallpaperDesktopPath
                    info.wallpaperPath.wallpaperSecondaryDesktopPath = originWallpaperDesktopPath
                    info.wallpaperPath.secondaryOriginWallpaperLockPath = originWallpaperDesktopPath
                    info.wallpaperPath.wallpaperSecondaryLockPath = originWallpaperDesktopPath
                    info.extraPath.secondaryThumbPath = defaultThumbPath
                    info.extraPath.secondaryLockThumbPath = defaultThumbPath
                    info.extraPath.secondaryOriginDefaultThumbPath = defaultThumbPath
                    info.extraPath.secondaryOriginLockThumbPath = defaultThumbPath
                    info.extraPath.secondaryEndThumbPath = defaultThumbPath
                    info.extraPath.secondaryLockEndThumbPath = defaultThumbPath
                }
            }
        }
        info.extraPath.descriotionPath = descriotionPath
        info.subType = 2
        info.applyScene = 8

        //封面信息
        info.previewInfo = LiveWallpaperHelper.getThemeWallpaperPreViewInfo(info)
        // A playTimes of -1 is set on the preview, whose source is the clip path.
        info.previewInfo?.playTimes = -1
        info.previewInfo?.previewSrcPath = originWallpaperDesktopPath

        //设置crop参数
        mCallback?.getExportVideoCrop(1001)?.let {
            ThemeLog.d(getLogTag(), "goThemeEditPreview() video crop videoRect: $it")

            val mCropArr = JSONArray()
            mCropArr.put(it.left)
            mCropArr.put(it.top)
            mCropArr.put(it.right)
            mCropArr.put(it.bottom)

            info.cropParams.videoCropRect = mCropArr
        }

        // The secondary crop rect is added only on a fold applying to range 1003.
        if (isFold && mCallback?.getApplyScreenRange() == 1003) {
            mCallback?.getExportVideoCrop(1002)?.let {
                ThemeLog.d(getLogTag(), "goThemeEditPreview() video crop SECONDARY videoRect: $it")

                val mCropArr = JSONArray()
                mCropArr.put(it.left)
                mCropArr.put(it.top)
                mCropArr.put(it.right)
                mCropArr.put(it.bottom)

                info.cropParams.secondVideoCropRect = mCropArr
            }

        }
        info.wallpaperCustomProperty = 16

        return info
    }

    /**
     * Returns true only when the live wallpaper package is missing and an install has been
     * started, so callers stop on true; outside the home market it always returns false.
     */
    fun checkLiveWallpaperInstalled(liveWallpaperService: LiveWallpaperService, callback: ApplyThemeUtils.InstallCallback? = null): Boolean {
        if (ThemeUtils.isOverseas()) return false

        val clipItem = ThemeItem()
        clipItem.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
        if (!PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), clipItem.packageName)) {
            // The install result is handed to the caller's callback, if any.
            liveWallpaperService.installLiveWallpaperApk(ThemeApp.getInstance(), clipItem,
                ApplyThemeUtils.InstallCallback { result -> callback?.installResult(result) }, true, false)
            // Returning true before the install finishes lets callers drop the current flow; the
            // install result reaches only the optional callback.
            return true
        }
        return false
    }

    /**
     * Applies or hands off the exported result described by the Intents from getApplyParams; every
     * failure is reported through applyResultCallback.
     */
    override fun doApply() {
        val activity = mActivityRef?.get() ?: return applyResultCallback.onResult(false, "activity is null")
        if (activity.isFinishing) return applyResultCallback.onResult(false, "activity is null")
        // Anything other than a SparseArray, including null, is reported as missing params.
        val applyParams = mCallback?.getApplyParams() as? SparseArray<*> ?: return applyResultCallback.onResult(false, "applyParams is null")

        // With a single Intent, the lock preview, edit preview, flip and ring cases are tried
        // first; any other case goes on to the generic apply below.
        if (applyParams.size() == 1) {
            val data = applyParams.get(applyParams.keyAt(0)) as? Intent
            if (data != null) {
                // From 14 builds a lock preview info, saves it through the wallpaper service,
                // posts it and closes the page without applying.
                if (mFrom == 14) {
                    if (data == null) {
                        ThemeLog.e(getLogTag(), "[goVideoLockPreview] error:data is null.")
                        mCallback?.postValue(null)
                        mCallback?.finishActivity()
                        return
                    }
                    try {
                        val thumbnail = data.getStringExtra("thumbnail")
                        val endFrame = data.getStringExtra("endFrame")
                        val wallpaperPath = data.getStringExtra("path")

                        val info = ThemeWallpaperInfoInUse()
                        info.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
                        info.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
                        info.type = 2

                        val id = ThemeWallpaperInfo.Id()
                        id.resId = data.getStringExtra("resId") ?: ""
                        info.id = id
                        info.applyType = 3
                        // With no range from the page, a fold uses 1003 and any other device uses
                        // 1001.
                        info.screenRange = mCallback?.getApplyScreenRange()
                            ?: if (CommonUtils2.getInstance().isFold()) 1003 else 1001
                        info.wallpaperPath = ThemeWallpaperInfo.WallpaperPath()
                        info.wallpaperPath.wallpaperDesktopPath = wallpaperPath
                        info.wallpaperPath.wallpaperLockPath = wallpaperPath
                        info.extraPath = ThemeWallpaperInfo.ExtraPath()
                        info.extraPath.descriotionPath = data.getStringExtra("descriptionPath")
                        info.extraPath.defaultThumbPath = thumbnail
                        info.extraPath.defaultLockThumbPath = thumbnail
                        info.extraPath.defaultEndThumbPath = endFrame
                        info.extraPath.defaultLockEndThumbPath = endFrame
                        // On a fold, the secondary screen reuses the same thumbnail and end frame.
                        if (CommonUtils2.getInstance().isFold()) {
                            info.extraPath.secondaryThumbPath = thumbnail
                            info.extraPath.secondaryLockThumbPath = thumbnail
                            info.extraPath.secondaryEndThumbPath = endFrame
                            info.extraPath.secondaryLockEndThumbPath = endFrame
                        }
                        info.subType = 2
                        info.applyScene = 8
                        info.previewInfo = LiveWallpaperHelper.getThemeWallpaperPreViewInfo(info)
                        info.previewInfo?.playTimes = -1
                        info.previewInfo?.previewSrcPath = wallpaperPath

                        // The info is posted to the page even if the wallpaper service is absent.
                        RouteNavigator.getService(WallpaperOperateService::class.java)?.saveWallpaperForLockPreview(info)
                        mCallback?.postValue(info)
                    } catch (e: Exception) {
                        n_2.w("goVideoLockPreview exception:", e, getLogTag())
                    }
                    mCallback?.finishActivity()
                    return
                }
                // Edit mode saves and posts a preview info built by buildLiveWallpaperInfo, then
                // closes the page; an exception is logged and the page still closes.
                if (isThemeEditModel()) {
                    if (data == null) {
                        ThemeLog.e(getLogTag(), "[goThemeEditPreview] error:data is null.")
                        mCallback?.postValue(null)
                        mCallback?.finishActivity()
                        return
                    }
                    try {
                        val thumbnail = data.getStringExtra("thumbnail") ?: ""
                        val endFrame = data.getStringExtra("endFrame") ?: ""
                        val wallpaperPath = data.getStringExtra("path") ?: ""
                        val descriotionPath = data.getStringExtra("descriptionPath") ?: ""
                        val resId = data.getStringExtra("resId") ?: ""
                        val appliedInfo = buildLiveWallpaperInfo(thumbnail, endFrame, wallpaperPath, descriotionPath, resId)
                        RouteNavigator.getService(WallpaperOperateService::class.java)?.saveWallpaperForLockPreview(appliedInfo)
                        mCallback?.postValue(appliedInfo)
                    } catch (e: Exception) {
                        n_2.w("goThemeEditPreview exception:", e, getLogTag())
                    }
                    mCallback?.finishActivity()
                    return
                }

                // typeInnerOrOuter is written by dealFistAndEndFrameOfCropVideo: 1 for a flip
                // outer clip, 2 for a ringtone, and 0 or 1002 otherwise.
                val pos = try {
                    data.getIntExtra("typeInnerOrOuter", 0)
                } catch (e: Exception) {
                    n_2.w("onActivityResult getIntExtra e :", e, getLogTag())
                    0
                }
                // Values other than 1 and 2 fall out of the when block into the generic apply.
                when (pos) {
                    1 -> {
                        if (mBundle == null) {
                            ThemeLog.e(getLogTag(), "outerMethod mBundle = null error")
                            mCallback?.finishActivity()
                            return
                        }
                        try {
                            // The flip custom style is read from the bundle's infoJson; with none,
                            // a default style and default template values are created.
                            val flipCustom = GsonUtil.json2Bean(mBundle!!.getString("infoJson"), FlipStyleBean.CustomStyle::class.java)
                            val customStyle: FlipStyleBean.CustomStyle
                            val wallpaper: FlipStyleBean.Wallpaper?
                            if (flipCustom == null) {
                                //首次使用翻盖主题,此时没有infoJson数据,需要创建并设置默认值
                                wallpaper = FlipStyleBean.Wallpaper()
                                customStyle = FlipStyleBean.CustomStyle(null, null, wallpaper, mFrom)
                                mBundle!!.putString("templateId", "900040")
                                mBundle!!.putInt("templateType", 5)
                            } else {
                                customStyle = flipCustom
                                wallpaper = customStyle.wallpaper
                            }

                            val mThumbnailPath = data.getStringExtra("thumbnail")
                            val mEndFramePath = data.getStringExtra("endFrame")
                            val path = data.getStringExtra("path")
                            val mDescriotionPath = data.getStringExtra("descriptionPath")
                            val wallpaperId = data.getStringExtra("resId")
                            // The clip's paths and the live wallpaper package are written into the
                            // style's wallpaper before the style is serialized.
                            customStyle.from = mFrom
                            wallpaper?.thumbnail = mThumbnailPath
                            wallpaper?.thumbnail = mEndFramePath
                            wallpaper?.firstFrame = mThumbnailPath
                            wallpaper?.path = path
                            wallpaper?.type = 2
                            wallpaper?.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
                            wallpaper?.serviceName = ThemeConstants.SECONDARY_ONLINE_LIVE_SERVICE_NAME
                            wallpaper?.descriptionPath = mDescriotionPath
                            wallpaper?.wallpaperId = wallpaperId
                            //删除原始壁纸
                            ThemeFileUtils.deleteOtherTempFile(path)
                            customStyle.wallpaper = wallpaper
                            // The updated style goes back into the same bundle, which is then
                            // handed to the flip edit page.
                            mBundle!!.putString("infoJson", GsonUtil.bean2Json(customStyle))
                            mCallback?.jumpFlipEditActivity(mBundle!!)
                        } catch (e: Exception) {
                            ThemeLog.e(getLogTag(), "json object put error: $e")
                            mCallback?.finishActivity()
                        }
                        return
                    }
                    // The ringtone case sets the clip directly from this Intent.
                    2 -> {
                        applyVideoRingFromIntent(data)
                        return
                    }
                }
            }
        }

        // Builds one apply info per Intent, in SparseArray key order.
        val appliedInfos = mutableListOf<ThemeWallpaperInfoInUse>()
        var info: ThemeWallpaperInfoInUse
        for (key in applyParams.keyIterator()) {
            info = buildApplyInfoFromIntent(applyParams[key] as Intent?)
            appliedInfos.add(info)
        }
        val screenCount = appliedInfos.size
        // An empty params array is reported as a failure with nothing applied.
        if (screenCount == 0) return applyResultCallback.onResult(false, "screenCount is null")
        // An ObjectRef is used so that reassigning element below also reaches callbackForMain,
        // which holds the same reference.
        val mainInfo = Ref.ObjectRef<ThemeWallpaperInfoInUse>()
        mainInfo.element = appliedInfos[0]

        val callbackForMain = WallpaperApplyCallback(this, activity, mainInfo, 2)

        // On a fold with two infos, the one for the current screen goes first: when the current
        // range is not 1001, the two are swapped.
        if (CommonUtils2.getInstance().isFold() && screenCount > 1) {
            val secondaryInfo = Ref.ObjectRef<ThemeWallpaperInfoInUse>()
            secondaryInfo.element = appliedInfos[1]
            if (FoldScreenUtils.getCurrentScreenRange() != 1001) {
                mainInfo.element = appliedInfos[1]
                secondaryInfo.element = appliedInfos[0]
            }
            // Only the first info is applied here, and the callback it gets holds the second info,
            // the main callback and the main reference.
            val callbackForSecondary = ApplyResultCallback(this, secondaryInfo, callbackForMain, mainInfo)

            startLiveApply(mainInfo.element, callbackForSecondary)
        } else {
            startLiveApply(mainInfo.element, callbackForMain)
        }

    }

    /**
     * A null info returns without reporting; a gone activity reports failure; a missing live
     * wallpaper service returns silently.
     */
    fun startLiveApply(info: ThemeWallpaperInfoInUse?, callback: app.wallpaper3.WallpaperApplyCallback?) {
        if (info == null) return
        val activity = mActivityRef?.get() ?: return applyResultCallback.onResult(false, "activity is null")
        if (activity.isFinishing) return applyResultCallback.onResult(false, "activity is null")

        val liveWallpaperService = RouteNavigator.getService(LiveWallpaperService::class.java) ?: return

        // Every apply from here runs with apply scene 8, whatever the info held.
        info.applyScene = 8
        liveWallpaperService.startApplyLiveWallpaper(activity, info, false, callback)
    }

    /**
     * Takes the failure reports of doApply, startLiveApply and prepareEditData.
     */
    val applyResultCallback = VideoCropResultListener(this)

    /**
     * Turns one frame Intent into a live wallpaper info for the desktop and lock screens, plus the
     * secondary screen on a fold.
     */
    private fun buildApplyInfoFromIntent(intent: Intent?): ThemeWallpaperInfoInUse {
        val thumbnail = intent?.getStringExtra("thumbnail") ?: ""
        val endFrame = intent?.getStringExtra("endFrame") ?: ""
        val descriptionFrame = intent?.getStringExtra("descriptionPath") ?: ""

        val clipPath = intent?.getStringExtra("path") ?: ""
        // Missing extras default to range 1001, apply type 3 and the presenter's own resId.
        val screenRange = intent?.getIntExtra("screenRange", 1001) ?: 1001
        val applyType = intent?.getIntExtra("applyType", 3) ?: 3
        val resId = intent?.getStringExtra("resId") ?: this.resId
        val info = ThemeWallpaperInfoInUse()
        // A missing or empty clip path gives an info with none of these fields set, which is still
        // logged and returned.
        if (!TextUtils.isEmpty(clipPath) && ThemeFileUtils.isFileExists(clipPath)) {
            // A zero-length clip is only logged; the info is still filled with its path.
            if (File(clipPath).length() == 0L) {
                ThemeLog.e(getLogTag(), "initApplyThemeInfo: clipPath file empty $clipPath")
            }

            info.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
            info.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
            info.type = 2
            info.subType = 2
            info.applyScene = 8
            info.screenRange = screenRange
            info.applyType = applyType
            info.id.resId = resId
            info.wallpaperPath.originWallpaperDesktopPath = clipPath
            info.wallpaperPath.wallpaperDesktopPath = clipPath
            info.extraPath.defaultThumbPath = thumbnail
            info.extraPath.originDefaultThumbPath = thumbnail
            info.extraPath.defaultEndThumbPath = endFrame
            info.extraPath.descriotionPath = descriptionFrame
            // On a fold, the secondary desktop uses the same clip and frames as the main one.
            if (CommonUtils2.getInstance().isFold()) {
                info.wallpaperPath.secondaryOriginWallpaperDesktopPath = clipPath
                info.wallpaperPath.wallpaperSecondaryDesktopPath = clipPath
                info.extraPath.secondaryThumbPath = thumbnail
                info.extraPath.secondaryOriginDefaultThumbPath = thumbnail
                info.extraPath.secondaryEndThumbPath = endFrame
            }
            // The lock screen always gets the same clip and frames as the desktop.
            info.wallpaperPath.originWallpaperLockPath = clipPath
            info.wallpaperPath.wallpaperLockPath = clipPath
            info.extraPath.originLockThumbPath = thumbnail
            info.extraPath.defaultLockThumbPath = thumbnail
            info.extraPath.defaultLockEndThumbPath = endFrame
            if (CommonUtils2.getInstance().isFold()) {
                info.wallpaperPath.secondaryOriginWallpaperLockPath = clipPath
                info.wallpaperPath.wallpaperSecondaryLockPath = clipPath
                info.extraPath.secondaryLockThumbPath = thumbnail
                info.extraPath.secondaryOriginLockThumbPath = thumbnail
                info.extraPath.secondaryLockEndThumbPath = endFrame
            }
            info.previewInfo = LiveWallpaperHelper.getThemeWallpaperPreViewInfo(info)
            info.wallpaperCustomProperty = 16
            info.customConvertInfo.customSubType = 2
        }
        ThemeLog.d(getLogTag(), "initApplyThemeInfoByScreenRange: ${GsonUtil.bean2Json(info)}")

        return info
    }

    /**
     * True for applyMode 1, or when the caller passes true.
     */
    fun isApplyOutsideScreen(outside: Boolean = false): Boolean {
        return applyMode == 1 || outside
    }

    //是否是主题编辑模式
    fun isThemeEditModel(): Boolean {
        // Sources 20, 19 and 25 count as theme edit mode.
        return mFrom == 20 || mFrom == 19 || mFrom == 25
    }

    /**
     * Clip paths for each screen, used by dealFistAndEndFrameOfCropVideo when the apply range is
     * 1003.
     */
    @JvmField var saveFoldOuterClipPath: String? = null
    @JvmField var saveFoldInnerClipPath: String? = null
    fun setSaveFoldOuterClipPath(path: String?) {
        saveFoldOuterClipPath = path
    }

    fun setSaveFoldInnerClipPath(path: String?) {
        saveFoldInnerClipPath = path
    }

    fun getSaveFoldOuterClipPath(): String? {
        return saveFoldOuterClipPath
    }

    fun getSaveFoldInnerClipPath(): String? {
        return saveFoldInnerClipPath
    }

    /**
     * Serializes the info that prepareEditData built.
     */
    override fun getWallpaperInfoForNewEdit(): String {
        return GsonUtil.bean2Json(wallpaperInfo)
    }

    @JvmName("setMSaveClipResultPath")
    fun setSaveClipResultPath(path: String?) {
        saveClipResultPath = path
    }

    @JvmName("setMVideoSrcPath")
    fun setVideoSrcPath(path: String?) {
        videoSrcPath = path
    }

    @JvmName("getMAreaCropSupport")
    fun getAreaCropSupport(): Boolean {
        return areaCropSupport
    }

    @JvmName("getMTimeCropSupport")
    fun getTimeCropSupport(): Boolean {
        return timeCropSupport
    }

    @JvmName("getMVideoMaxDuration")
    fun getVideoMaxDuration(): Int {
        return videoMaxDuration
    }

    @JvmName("getMVideoSrcPath")
    fun getVideoSrcPath(): String? {
        return videoSrcPath
    }

    @JvmName("getMSaveClipResultPath")
    fun getSaveClipResultPath(): String? {
        return saveClipResultPath
    }

    /**
     * Pending posts on the handler are removed so none runs after the page is destroyed;
     * getHandler makes a new handler on its next call.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Set by applyCropImage, and to 3 by a passed bind check in edit mode.
     */
    var cropApplyType = 0
    /**
     * -1 means unset, and buildLiveWallpaperInfo then picks the apply type from mFrom.
     */
    @JvmField
    var defaultApplyType = -1
    /**
     * -1 until a slot is chosen; it is sent with the ringtone Intent.
     */
    @JvmField
    var simSlotId = -1

    /** First and last frame of the source video, read by initVideoFirstAndEndFrame. */
    var videoFirstFrame: Bitmap? = null
    var videoEndFrame: Bitmap? = null

    /** The first and the last frame of the video at path; null where a frame cannot be read. */
    private fun readFirstAndEndFrame(path: String?): Pair<Bitmap?, Bitmap?> {
        // The retriever is released in finally, whether reading succeeds or not.
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            // The duration metadata is in milliseconds while getFrameAtTime takes microseconds, so
            // 5000 ms becomes 5000000 us; unreadable metadata gives 0, which asks for the frame at
            // the start.
            val durationUs = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L) * 1000
            // The last frame uses the closest sync frame to the end time.
            retriever.getFrameAtTime(0) to
                retriever.getFrameAtTime(durationUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Exception) {
            ThemeLog.w(getLogTag(), "readFirstAndEndFrame error: $e")
            null to null
        } finally {
            retriever.release()
        }
    }

    /** Reads the source video's first and last frames; the latch counts down once per frame. */
    fun initVideoFirstAndEndFrame(latch: CountDownLatch) {
        // Both frames are read before either countDown, so a waiter on a latch of count two sees
        // both fields set.
        val (first, end) = readFirstAndEndFrame(getVideoSrcPath())
        videoFirstFrame = first
        latch.countDown()
        videoEndFrame = end
        latch.countDown()
    }

    /**
     * Saves the first and last frames of an exported clip with its description and hands the
     * apply data for the clip's screen range to the page. Outer fold and flip clips use the outer
     * files; a clip whose frames cannot be read gives no apply data.
     */
    fun exportFirstAndEndFrame(clipPath: String, exportType: CropExportVideoType) {
        // isOuter picks the outer frame and description files; the screen range picks the clip
        // path and is written into the Intent.
        val (first, end) = readFirstAndEndFrame(clipPath)
        val isOuter = exportType == CropExportVideoType.FoldOuterScreen ||
            exportType == CropExportVideoType.FlipOuterScreen
        // Example: FoldOuterScreen gives isOuter true and range 1002; a type other than the three
        // fold and flip types takes the page's range, or 1001.
        val screenRange = when (exportType) {
            CropExportVideoType.FoldInnerScreen -> 1001
            CropExportVideoType.FoldOuterScreen, CropExportVideoType.FlipOuterScreen -> 1002
            else -> mCallback?.getApplyScreenRange() ?: 1001
        }
        // A null Intent is passed to the page when either frame is missing.
        val intent = if (first != null && end != null) {
            dealFistAndEndFrameOfCropVideo(first, end, isVideoRing, false, isOuter, screenRange)
        } else null
        (mActivityRef?.get() as? VideoCropNewActivity)?.setFrameDataByScreenRange(screenRange, intent)
    }

    // 接收首帧图和尾帧图
    fun dealFistAndEndFrameOfCropVideo(bitmapStart: Bitmap, bitmapEnd: Bitmap, descFlag: Boolean,
                                       flag1: Boolean, isOuter: Boolean, screenRange: Int): Intent? {
        // The first frame is saved as a PNG; a write failure is only logged, and the Intent is
        // still built with the file's path.
        val fistFramePath = LivePaperPaths.getFistFrameFilePath(isOuter)
        var fistFrameStream: FileOutputStream? = null
        val fistFrameFile = File(fistFramePath)
        try {
            fistFrameStream = FileOutputStream(fistFrameFile)
            bitmapStart.compress(Bitmap.CompressFormat.PNG, 100, fistFrameStream)
        } catch (e: Exception) {
            ThemeLog.w(getLogTag(), "save fist frame FileNotFoundException")
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(fistFrameStream, fistFrameFile)
        }

        // 如果是折叠屏，切换为展开屏幕，将路径值换位
        var path = saveClipResultPath
        // When both screens are applied (1003), the clip path follows the screen range: 1001 takes
        // the inner clip and 1002 the outer one.
        if (mCallback?.getApplyScreenRange() == 1003) {
            when (screenRange) {
                1001 -> {
                    path = saveFoldInnerClipPath
                }
                1002 -> {
                    path = saveFoldOuterClipPath
                }
            }
        }

        val endFramePath = LivePaperPaths.getEndFrameFilePath(isOuter)
        val endFrameFile = File(endFramePath)
        var endFrameStream: FileOutputStream? = null
        try {
            endFrameStream = FileOutputStream(endFrameFile)
            bitmapEnd.compress(Bitmap.CompressFormat.PNG, 100, endFrameStream)
        } catch (e: Exception) {
            ThemeLog.w(getLogTag(), "save end frame FileNotFoundException")
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(endFrameStream, endFrameFile)
        }

        // The description file records ring mode, through descFlag, and the play style.
        LivePaperPaths.saveDescription(descFlag, false, playStyle, isOuter) //保存描述文件

        ThemeLog.d(getLogTag(), "dealFistAndEndFrameOfCropVideo : saveDescription")

        val fistFramePathValue = LivePaperPaths.getFistFrameFilePath(isOuter)

        val data = Intent()
        if (isOuter) {
            // Outer clips are marked 1 on a flip device, which doApply sends to the flip edit
            // page, and 1002 otherwise.
            data.putExtra("typeInnerOrOuter", if (CommonUtils2.getInstance().isFlip()) 1 else 1002)
        } else {
            // Inner clips are marked 2 in ring mode, which doApply sends to the ringtone path, and
            // 0 otherwise.
            data.putExtra("typeInnerOrOuter", if (applyMode == 4) 2 else 0)
        }
        // The current cropApplyType is sent as applyType, which buildApplyInfoFromIntent reads
        // back.
        data.putExtra("applyType", cropApplyType)
        data.putExtra("resId", LivePaperPaths.getResId().toString())
        data.putExtra("thumbnail", fistFramePathValue)
        data.putExtra("endFrame", endFramePath)
        data.putExtra("descriptionPath", LivePaperPaths.getDescriptionFilePath(isOuter))
        data.putExtra("path", path)
        // The range lets the page store this Intent under its screen, and buildApplyInfoFromIntent
        // reads it back as screenRange.
        data.putExtra("screenRange", screenRange)
        return data
    }

    /**
     * The three setters move between the states 0, 1 and 2, and the is* checks below compare
     * against the same values.
     */
    fun startTransCodingState() {
        transCodingState = 1
    }


    fun endTransCodingState() {
        transCodingState = 2
    }


    fun resetTransCodingState() {
        transCodingState = 0
    }


    fun isTransCodingIdle(): Boolean {
        return transCodingState == 0
    }


    fun isTransCodingEnd(): Boolean {
        return transCodingState == 2
    }


    fun isTransCodingStarted(): Boolean {
        return transCodingState == 1
    }

    // 0:空闲 1:转码中 2:转码结束
    private var transCodingState = 0
    /**
     * Created lazily on the main looper by getHandler and cleared in onDestroy.
     */
    @JvmField var handler: Handler? = null

    /**
     * Always returns a main-looper handler, making a new one when none exists.
     */
    fun getHandler(): Handler {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        return handler as Handler
    }

    /**
     * Builds the info for the new edit from the first apply Intent and the page's crop rects; a
     * missing live wallpaper service returns with no report.
     */
    override fun prepareEditData() {
        val activity = mActivityRef?.get()
        RouteNavigator.getService(LiveWallpaperService::class.java) ?: return
        if (activity == null || activity.isFinishing) return applyResultCallback.onResult(false, "activity is null")
        val applyParams = mCallback?.getApplyParams() as? SparseArray<*> ?: return applyResultCallback.onResult(false, "applyParams is null")
        // Only the first Intent in the params is used.
        wallpaperInfo = buildApplyInfoFromIntent(applyParams[applyParams.keyAt(0)] as Intent?)

        mCallback?.getExportVideoCrop(1001)?.let {
            val mCropArr = JSONArray()
            mCropArr.put(it.left)
            mCropArr.put(it.top)
            mCropArr.put(it.right)
            mCropArr.put(it.bottom)

            wallpaperInfo?.cropParams?.videoCropRect = mCropArr
        }

        // On a fold the secondary crop rect is added for any screen range, as long as the page
        // returns one.
        if (CommonUtils2.getInstance().isFold()) {
            mCallback?.getExportVideoCrop(1002)?.let {

                val mCropArr = JSONArray()
                mCropArr.put(it.left)
                mCropArr.put(it.top)
                mCropArr.put(it.right)
                mCropArr.put(it.bottom)

                wallpaperInfo?.cropParams?.secondVideoCropRect = mCropArr
            }
        }

    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Only the source path is kept across recreation; other fields are read from the intent
        // again.
        outState.putString("KEY_VIDEO_SOURCE", videoSrcPath)
    }

    override fun restoreInstanceState(saveInstanceState: Bundle) {
        super.restoreInstanceState(saveInstanceState)
        // Restoring sets the path here, and getIntentData keeps a non-null path.
        videoSrcPath = saveInstanceState.getString("KEY_VIDEO_SOURCE")
    }
}
