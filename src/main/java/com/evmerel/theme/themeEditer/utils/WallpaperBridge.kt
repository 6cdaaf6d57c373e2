/*
 * Forwards editor events, image data and 3D-wallpaper requests to the other side of an
 * IEditorCallback by calling callMethod with a receiver id, a method name, a text body and an
 * optional object array. Bodies are JSON built either from a HashMap through GsonUtil or from a
 * MessageBean; a few bodies are just a number as text or empty. Most methods take the callback
 * from the caller and do nothing when it is null, while the scroll, pinch and change-check methods
 * look it up in ProcessCommunicationManager's editerCallbacks map under RECEIVER_WALLPAPER. The 3D
 * entry points check for a cached mask or mesh, then send do3DButtonChange through
 * toChangeWallpaper3DState, ask for sensor permission, or start generation behind
 * showAgreementOrPrivacy. showOpen3DProgressDialog registers a cancel handler that
 * dismissCloudMeshProgressDialog clears again.
 */
package com.evmerel.theme.themeEditer.utils

import com.evmerel.theme.utils.StorageManagerWrapper

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Rect
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.android.systemui.plugins.IEditorCallback
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.attendance.widgetedit.DeferredAction
import com.evmerel.theme.bean.CropVideoItem
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.Mask3DCacheResult
import com.evmerel.theme.themeEditer.bean.msg.ImageChangeBean
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.SensorPermissionDialog
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.StorageCacheManager
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo
import com.vivo.effectengine.daltetra.AIMesh3dApi
import app.fold.FoldScreenUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import app.wallpaper2.EditerPaperManager

/**
 * Holds no per-call state: apart from activityDestroyCount, every method reads current values and
 * builds a new message each time it runs.
 */
object WallpaperBridge {

    /**
     * Used both as the receiver id passed to callMethod and as the key for finding the wallpaper
     * callback in editerCallbacks.
     */
    private const val RECEIVER_WALLPAPER = 104
    /**
     * Only getApplyData uses this id, for any pageType other than 5.
     */
    private const val RECEIVER_OTHER = 105
    /**
     * An AtomicInteger, so increments from different threads are not lost; this object only
     * increments it and never reads or resets it.
     */
    val activityDestroyCount = AtomicInteger(0)

    /**
     * Builds a map in which only the optional arguments that are non-null add keys, then sends it
     * as msg_RasterResChanged. For example, two image paths with no masks or video give
     * resUpdateType, imagePath, imageNum=2 and operate.
     */
    fun onRasterResChanged(
        callback: IEditorCallback?,
        resType: String,
        imagePath: ArrayList<String>?,
        videoPath: String?,
        videoFirstFrame: String?,
        pageType: Int,
        masksPath: ArrayList<String>? = null
    ) {
        // A null callback makes the whole call a no-op, so nothing is logged either.
        callback?.let {
            val map = HashMap<String, Any>()
            map["resUpdateType"] = resType
            // imageNum always equals the list size at the moment of the call, so an empty list
            // sends imageNum=0 rather than leaving the key out.
            imagePath?.let {
                map["imagePath"] = it
                map["imageNum"] = it.size
            }
            masksPath?.let {
                map["masksPath"] = it
            }
            videoPath?.let {
                map["videoPath"] = it
            }
            videoFirstFrame?.let {
                map["videoFirstFrame"] = it
            }
            map["operate"] = pageType
            ThemeLog.i(
                "WallpaperBridge",
                "msg_RasterResChanged msg=${GsonUtil.bean2Json(map)}"
            )
            it.callMethod(
                RECEIVER_WALLPAPER, "msg_RasterResChanged",
                GsonUtil.bean2Json(map),
                null
            )
        }
    }

    /**
     * Uses the same method name as the other overload, so the receiver gets one message type, here
     * with extra video details read from the CropVideoItem and with no masksPath key.
     */
    fun onRasterResChanged(
        callback: IEditorCallback?,
        resUpdateType: String,
        imagePathList: ArrayList<String>?,
        cropVideoItem: CropVideoItem?,
        operate: Int
    ) {
        callback?.let {
            val map = HashMap<String, Any>()
            map["resUpdateType"] = resUpdateType
            imagePathList?.let { list ->
                map["imagePath"] = list
                map["imageNum"] = list.size
            }
            // All six video keys come from the item together; a null item leaves out every video
            // key, not just some of them.
            cropVideoItem?.let { item ->
                map["videoPath"] = item.getVideoPath()
                map["videoFirstFrame"] = item.getFirstVideoFramePath()
                map["videoFrameNum"] = item.getVideoFrameCount()
                map["videoFrameRate"] = item.getVideoFrameRate()
                map["videoTime"] = item.getVideoTime()
                map["videoResFrom"] = item.getVideoResFrom()
            }
            map["operate"] = operate
            ThemeLog.i("WallpaperBridge", "onRasterResChanged msg=${GsonUtil.bean2Json(map)}")
            it.callMethod(RECEIVER_WALLPAPER, "msg_RasterResChanged", GsonUtil.bean2Json(map), null)
        }
    }

    /**
     * Sends doImageChanged with fixed flags in the JSON body and the image data as objects in a
     * three-slot array: decoded original bitmap, depth bitmap, face rectangles.
     */
    fun doImageChanged(
        callback: IEditorCallback?,
        pageType: Int,
        originalFilePath: String,
        depthBitmap: Bitmap?,
        detectFaceData: Array<JSONArray>?,
        hasSubject: Boolean
    ) {
        callback?.let {
            ThemeLog.d("WallpaperBridge", "callMethod doImageChanged")
            val imageChangeBean = ImageChangeBean()
            imageChangeBean.setPageType(pageType)
            imageChangeBean.setAutoDraw(true)
            imageChangeBean.setScreenRange(FoldScreenUtils.getCurrentScreenRange())
            imageChangeBean.setScreenOrientation(EditerPaperManager.getCurrentOrientation())
            imageChangeBean.setCompositionModel(true)
            imageChangeBean.setHasSubject(hasSubject)

            val dataBean = ImageChangeBean.DataBean()
            dataBean.setLayerId("layer_img1_bg")
            // The depth flag is set to true even when depthBitmap is null, so the receiver has to
            // check slot 1 itself.
            dataBean.setBIsHasDepth(true)
            imageChangeBean.setData(dataBean)

            val msg = GsonUtil.bean2Json(imageChangeBean)
            val options = BitmapFactory.Options()
            // Display P3 decoding is requested only on Android Q or later on a device that reports
            // P3 support; otherwise the bitmap decodes in the default color space.
            if (ThemeUtils.isAndroidQorLater() &&
                ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())
            ) {
                options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
                ThemeLog.i("WallpaperBridge", "doImageChanged setColorSpace DISPLAY_P3")
            }
            // If the file is missing or cannot be decoded, decodeFile returns null, and that null
            // is sent as slot 0.
            val decodeFile = BitmapFactory.decodeFile(originalFilePath, options)
            // The array always has three slots; slot 2 stays null when there is no face data or
            // the array is empty.
            val params = arrayOfNulls<Any>(3)
            params[0] = decodeFile
            params[1] = depthBitmap
            // Each JSONArray is read as left, top, right, bottom, and missing entries become 0
            // through optInt. For example [10,20,110,220] gives Rect(10,20,110,220), and [10,20]
            // gives Rect(10,20,0,0).
            if (detectFaceData != null && detectFaceData.isNotEmpty()) {
                val rectArray = arrayOfNulls<Rect>(detectFaceData.size)
                for (i in detectFaceData.indices) {
                    rectArray[i] = Rect(
                        detectFaceData[i].optInt(0),
                        detectFaceData[i].optInt(1),
                        detectFaceData[i].optInt(2),
                        detectFaceData[i].optInt(3)
                    )
                }
                params[2] = rectArray
            }
            ThemeLog.d("WallpaperBridge", "doImageChanged message to live wallpaper msg$msg")
            callback.callMethod(RECEIVER_WALLPAPER, "doImageChanged", msg, params)
        }
    }

    /**
     * 去到可裁切（轮播）模式
     */
    fun doToCompositionModel(
        callback: IEditorCallback?,
        pageType: Int,
    ) {
        // Screen range and orientation are read at call time, so the message reflects the fold
        // state and rotation current when the method runs.
        callback?.let {
            val messageBean = MessageBean()
            messageBean.addMsg("pageType", pageType)
                .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
                .addMsg("screenOrientation", EditerPaperManager.getCurrentOrientation())
            val msg = messageBean.msgBody.toString()
            it.callMethod(RECEIVER_WALLPAPER, "msg_toCompositionModel", msg, null)
        }
    }

    /**
     * Unlike the other senders, screen range and orientation come from the caller, which lets a
     * result be asked for a state other than the current one. The result is the receiver's reply
     * as text, or an empty string when the callback or the reply is null.
     */
    fun getApplyData(
        callback: IEditorCallback?,
        pageType: Int,
        screenRange: Int,
        screenOrientation: Int,
        wallpaperInfo: ThemeWallpaperInfo? = null,
    ): String {
        callback?.let {
            val messageBean =
                MessageBean().addMsg("pageType", pageType)
                    .addMsg("screenRange", screenRange)
                    .addMsg("screenOrientation", screenOrientation)
            val wallpaperInfoJson = GsonUtil.bean2Json(wallpaperInfo)
            // pageType 5 goes to RECEIVER_WALLPAPER and every other value goes to RECEIVER_OTHER,
            // through the same callback object.
            val receiver = if (pageType == 5) RECEIVER_WALLPAPER else RECEIVER_OTHER
            val info = it.callMethod(
                receiver, "getApplyData",
                messageBean.addMsg("wallpaperInfo", wallpaperInfoJson).msgBody.toString(),
                null
            )
            ThemeLog.d("WallpaperBridge", "getApplyData info=$info")
            return info?.toString() ?: ""
        }
        return ""
    }

    /**
     * Looks up the wallpaper callback itself instead of taking it as an argument, and returns
     * false when none is registered.
     */
    fun isLiveWallpaperChanged(activity: Activity, pageType: Int): Boolean {
        val instance = ProcessCommunicationManager.getInstance(activity)
        val liveWallpaperCallback: IEditorCallback? = instance.editerCallbacks[RECEIVER_WALLPAPER]
        var result = false
        liveWallpaperCallback?.let { callBack ->
            val screenRange = FoldScreenUtils.getCurrentScreenRange()
            val info = callBack.callMethod(
                RECEIVER_WALLPAPER,
                "isDataChanged",
                MessageBean().addMsg("pageType", pageType)
                    .addMsg("screenRange", screenRange)
                    .addMsg("screenOrientation", EditerPaperManager.getCurrentOrientation()).msgBody.toString(),
                null
            )
            ThemeLog.d(
                "WallpaperBridge",
                "isLiveWallpaperChanged:  $info , screenRage=$screenRange , pageType=$pageType"
            )
            // Only a Boolean reply is used; any other type, including the string "true", leaves
            // the result false.
            if (info is Boolean) {
                result = info
            }
        }
        return result
    }

    /**
     * The body is the screen range as plain decimal text, not JSON, so the receiver must parse a
     * bare number.
     */
    fun onScreenChange(callback: IEditorCallback?, screenRange: Int) {
        callback?.let {
            ThemeLog.d("WallpaperBridge", "WallpaperBridge onScreenChange called")
            it.callMethod(RECEIVER_WALLPAPER, "onScreenChange", screenRange.toString(), null)
        }
    }

    /**
     * The remote method name is onScreenOrientation, which is not the same as this function's
     * name; renaming either side alone breaks the call.
     */
    fun onScreenOrientationChange(callback: IEditorCallback?, screenOrientation: Int) {
        callback?.let {
            ThemeLog.d("WallpaperBridge", "WallpaperBridge onScreenOrientationChange called")
            it.callMethod(RECEIVER_WALLPAPER, "onScreenOrientation", screenOrientation.toString(), null)
        }
    }

    /**
     * 单双指滑动切图
     */
    fun onScrollStateChanged(context: Context, scrollState: Int) {
        // With no registered wallpaper callback, an error is logged and nothing is sent; the
        // caller gets no signal either way.
        val instance = ProcessCommunicationManager.getInstance(context)
        (instance.editerCallbacks[RECEIVER_WALLPAPER] as IEditorCallback?).let {
            it?.let {
                val messageBean = MessageBean().addMsg("scrollState", scrollState)
                ThemeLog.d("WallpaperBridge", "onScrollStateChanged state = $scrollState")
                val msg = messageBean.msgBody.toString()
                it.callMethod(RECEIVER_WALLPAPER, "onScrollStateChanged", msg, null)
            } ?: ThemeLog.e(
                "WallpaperBridge",
                "onScrollStateChanged failed because liveWallpaperCallback = null"
            )
        }
    }

    /**
     * 双指捏合状态
     */
    fun twoFingersPinchChanged(context: Context, scrollState: Int) {
        // Sends the state under the key twoFingersPinch to twoFingersPinchChanged; the parameter
        // name scrollState is reused only as the value.
        val instance = ProcessCommunicationManager.getInstance(context)
        (instance.editerCallbacks[RECEIVER_WALLPAPER] as IEditorCallback?).let {
            it?.let {
                val messageBean = MessageBean().addMsg("twoFingersPinch", scrollState)
                ThemeLog.d("WallpaperBridge", "onScrollStateChanged state = $scrollState")
                val msg = messageBean.msgBody.toString()
                it.callMethod(RECEIVER_WALLPAPER, "twoFingersPinchChanged", msg, null)
            } ?: ThemeLog.e(
                "WallpaperBridge",
                "onScrollStateChanged failed because liveWallpaperCallback = null"
            )
        }
    }

    /**
     * Lifecycle forwarders such as this one send an empty body, so the method name alone carries
     * the event.
     */
    fun onPause(callBack: IEditorCallback?) {
        callBack?.let {
            ThemeLog.d("WallpaperBridge", "onPause")
            it.callMethod(RECEIVER_WALLPAPER, "onPause", "", null)
        }
    }

    /**
     * The page type travels as plain decimal text, as in onScreenChange.
     */
    fun onPageChanged(callBack: IEditorCallback?, pageType: Int) {
        callBack?.let {
            ThemeLog.d("WallpaperBridge", "WallpaperBridge onPageChanged $pageType")
            it.callMethod(RECEIVER_WALLPAPER, "onPageChanged", pageType.toString(), null)
        }
    }

    /**
     * The Configuration object goes only through the params array, and the text body stays empty.
     */
    fun onConfigurationChanged(callBack: IEditorCallback?, newConfig: Configuration) {
        callBack?.let {
            ThemeLog.d("WallpaperBridge", "WallpaperBridge onConfigurationChanged called")
            it.callMethod(RECEIVER_WALLPAPER, "onConfigurationChanged", "", arrayOf(newConfig))
        }
    }

    fun onResume(callBack: IEditorCallback?) {
        callBack?.let {
            ThemeLog.d("WallpaperBridge", "onResume")
            it.callMethod(RECEIVER_WALLPAPER, "onResume", "", null)
        }
    }

    /**
     * Called when the editor activity is destroyed; it only bumps the shared counter and logs.
     */
    fun notifyThemeEditerActivityDestroy() {
        activityDestroyCount.incrementAndGet()
        ThemeLog.d("WallpaperBridge", "notifyThemeEditerActivityDestroy")
    }

    /**
     * 检查3D Mask缓存是否存在
     * 优先判断 tempMask3dPath
     */
    fun checkMask3DCache(): Mask3DCacheResult {
        // 获取当前壁纸资源id
        var currentWallpaperResId = EditThemeFileUtils2.getCurrentWallpaperResId()
        // The mask lookup needs a resource id, so an empty id or the literal string "null" is
        // replaced by the MD5-based id. The result keeps every derived path, whether or not a
        // cache is found.
        if (TextUtils.isEmpty(currentWallpaperResId) || "null" == currentWallpaperResId) {
            currentWallpaperResId = EditThemeFileUtils2.getCurrentWallpaperMD5ResId()
        }
        ThemeLog.d("WallpaperBridge", "currentWallpaperResId:$currentWallpaperResId")
        // The temp mask and temp 3D mask paths come from two separate FileCacheManager instances.
        val tempMaskPath = FileCacheManager().getCurrentTempMaskPath()
        val tempMask3dPath = FileCacheManager().getCurrentTempMask3dPath()
        // maskPath and currentMaskPath start from the same value; maskPath may be rewritten below,
        // while currentMaskPath keeps the original for comparisons in copyTempToMaskPath.
        var maskPath = EditThemeFileUtils2.getMaskFilePath()
        val currentMaskPath = EditThemeFileUtils2.getMaskFilePath()


        //头像时 maskPath并没有拼上ResId，需要拼接之后才能正确判空
        //判空之前，maskPath中必须包含.theme_ai_cache
        if (!TextUtils.isEmpty(maskPath) && !maskPath.contains(".theme_ai_cache")) {
            // With an id such as abc, the path becomes the AI cache directory followed by
            // abc/mask.
            if (!TextUtils.isEmpty(
                    currentWallpaperResId
                )
            ) {
                maskPath =
                    "${StorageManagerWrapper.getInstance().getThemeEditerAiCachePath()}$currentWallpaperResId/mask"
            } else {
                // When no id is available, the MD5 of the wallpaper file's contents is used as the
                // id. If that file is missing too, maskPath stays unchanged, lacks
                // .theme_ai_cache, and maskPath3d below becomes empty.
                val wallpaperPath = EditThemeFileUtils2.getCurrentWallpaperPath()
                if (!TextUtils.isEmpty(wallpaperPath) && ThemeFileUtils.isFileExists(wallpaperPath)) {
                    val realResId = FileCacheManager().generateMd5HashOfFileContents(wallpaperPath!!)
                    ThemeLog.d("WallpaperBridge", "on3DModeChange: use wallpaperPath to generate realResId")
                    maskPath =
                        "${StorageManagerWrapper.getInstance().getThemeEditerAiCachePath()}$realResId/mask"
                }
            }
        }

        // 将theme_ai_cache路径替换为theme_ai_cache_3d
        val maskPath3d = if (maskPath.contains(".theme_ai_cache")) {
            // For example a path containing /.theme_ai_cache/abc/mask becomes
            // /.theme_ai_cache_3d/abc/mask; replace changes every occurrence, not only the first.
            maskPath.replace(".theme_ai_cache", ".theme_ai_cache_3d")
        } else {
            ""
        }

        ThemeLog.d("WallpaperBridge", "on3DModeChange: tempMaskPath=${tempMaskPath} " +
                "tempMask3dPath=$tempMask3dPath " +
                "maskPath=$maskPath " +
                "maskPath3d=$maskPath3d " +
                "currentMaskPath=$currentMaskPath")
        ThemeLog.d("WallpaperBridge", "on3DModeChange: mask3dResId=${EditThemeFileUtils2.getCurrentEditThemeInfo()?.mask3dResId} maskResId=${EditThemeFileUtils2.getCurrentEditThemeInfo()?.maskResId} getCurrentWallpaperResId=$currentWallpaperResId")
        // 判断mask3d是否匹配当前壁纸
        if (isMask3dMatchingWallpaper() && !TextUtils.isEmpty(tempMask3dPath) && ThemeFileUtils.isFileExists(tempMask3dPath)) {
            ThemeLog.d("WallpaperBridge", "checkMask3DCache: tempMask3dPath exists")
            return Mask3DCacheResult(
                hasCache = true,
                tempMask3dPath = tempMask3dPath,
                maskPath3d = maskPath3d,
                maskPath = maskPath,
                tempMaskPath = tempMaskPath,
                wallpaperResId = currentWallpaperResId ?: "",
                currentMaskPath = currentMaskPath
            )
        }
        if (!TextUtils.isEmpty(maskPath3d) && ThemeFileUtils.isFileExists(maskPath3d)) {
            ThemeLog.d("WallpaperBridge", "checkMask3DCache: theme_ai_cache_3d exists")
            return Mask3DCacheResult(
                hasCache = true,
                tempMask3dPath = tempMask3dPath,
                maskPath3d = maskPath3d,
                maskPath = maskPath,
                tempMaskPath = tempMaskPath,
                wallpaperResId = currentWallpaperResId ?: "",
                currentMaskPath = currentMaskPath
            )
        }
        // Even without a cache, the paths are returned so that copyTempToMaskPath and the
        // generation step can use the same derived locations.
        return Mask3DCacheResult(
            hasCache = false,
            tempMask3dPath = tempMask3dPath,
            maskPath3d = maskPath3d,
            maskPath = maskPath,
            tempMaskPath = tempMaskPath,
            wallpaperResId = currentWallpaperResId ?: "",
            currentMaskPath = currentMaskPath
        )
    }

    /**
     * 统一的壁纸3D状态变化处理方法 - 带遮罩回调版本
     * @param activityContext Activity弱引用
     * @param callback 编辑器回调
     * @param enable3D 是否启用3D
     * @param onMask3DComplete 3D图层处理完成回调
     */
    fun onChangeWallpaper3DStateWithMask(
        activityContext: WeakReference<Context>,
        callback: IEditorCallback?,
        enable3D: Boolean,
        onMask3DComplete: (() -> Unit)?,
        onCloudMesh3DComplete: (() -> Unit)?,
    ) {
        // Turning 3D off sends the off state and calls onMask3DComplete at once, with no cache or
        // permission check.
        if (!enable3D) {
            // 关闭3D时直接处理
            toChangeWallpaper3DState(callback, false, null)
            onMask3DComplete?.invoke()
            ThemeLog.d("WallpaperBridge", "on3DModeChange: first situation")
            return
        }

        // 打开3D时，先检查是否有mask缓存
        val cacheResult = checkMask3DCache()
        // A cached mask still needs sensor permission before 3D is turned on.
        if (cacheResult.hasCache) {
            // 已有缓存，检查传感器权限
            if (!SensorPermissionDialog.hasSensorPermission()) {
                // 没有传感器权限，显示权限申请页面
                val activity = activityContext.get()
                if (activity is ThemeEditerActivity) {
                    activity.showRequestSensorPermissionDialog()
                }
                // Without permission this returns after showing the dialog (only if the activity
                // is a ThemeEditerActivity), without sending anything and without calling either
                // completion callback.
                return
            }

            // 有缓存且有传感器权限，直接处理
            toChangeWallpaper3DState(callback, true, null)
            onMask3DComplete?.invoke()
            ThemeLog.d("WallpaperBridge", "on3DModeChange: tempMask3dPath exists")
            return
        }
        // The temp mask is copied into its permanent place before the agreement step, so later
        // generation can find it there.
        copyTempToMaskPath(cacheResult)
        // On this path toChangeWallpaper3DState is not called here; the DeferredAction gets the
        // cache result and both completion callbacks, and it runs only once showAgreementOrPrivacy
        // calls the lambda.
        showAgreementOrPrivacy(activityContext) {
            DeferredAction(
                activityContext,
                cacheResult,
                onCloudMesh3DComplete,
                onMask3DComplete,
                1
            ).invoke()
        }

    }

    /**
     * 统一的壁纸3D状态变化处理方法 - 云端mesh版本
     * @param activityContext Activity弱引用
     * @param callback 编辑器回调
     * @param enable3D 是否启用3D
     * @param enableCloudMesh 是否启用云端mesh
     */
    fun onChangeWallpaper3DStateWithCloudMesh(
        activityContext: WeakReference<Context>,
        callback: IEditorCallback?,
        enable3D: Boolean,
        enableCloudMesh: Boolean
    ) {
        // Turning 3D off here sends only the off state; this variant has no completion callbacks.
        if (!enable3D) {
            toChangeWallpaper3DState(callback, false, null)
            return
        }
        val fullPath = EditThemeFileUtils2.getCurrentWallpaperPathForCloudMesh()
        // Without a wallpaper path, a failure toast is shown and nothing is sent to the wallpaper.
        if (TextUtils.isEmpty(fullPath)) {
            ThemeLog.d("WallpaperBridge", "wallpaperPath is empty, ignore")
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.mask_3d_create_failed_alert)
            return
        }
        val cacheMeshFile = AIMesh3dApi.getInstance().checkMesh3DCache(ThemeApp.getInstance(), fullPath, enableCloudMesh)
        ThemeLog.d("WallpaperBridge", "onChangeWallpaper3DStateWithCloudMesh, cacheMeshFile: $cacheMeshFile")
        // A null or empty result from checkMesh3DCache means no usable mesh, so generation starts
        // through a Mask3DGenerateTask passed in as the agreement callback.
        if (cacheMeshFile.isNullOrEmpty()) {
            showAgreementOrPrivacy(activityContext,
                Mask3DGenerateTask(activityContext, fullPath, enableCloudMesh)
            )
        } else {
            if (!SensorPermissionDialog.hasSensorPermission()) {
                // 没有传感器权限，显示权限申请页面
                ThemeLog.d("WallpaperBridge", "noSensorPermission")
                val activity = activityContext.get()
                if (activity is ThemeEditerActivity) {
                    activity.showRequestSensorPermissionDialog()
                }
                return
            }
            ThemeLog.d("WallpaperBridge", "onChangeWallpaper3DStateWithCloudMesh, toChangeWallpaper3DState")
            // The cached mesh path is passed as cloudMesh, so the wallpaper gets it alongside any
            // existing 3D mask.
            toChangeWallpaper3DState(callback, true, cacheMeshFile)
        }
    }

    /**
     * 复制临时遮罩到正式路径
     * @param mask3DCacheResult 缓存检查结果
     */
    fun copyTempToMaskPath(mask3DCacheResult: Mask3DCacheResult) {
        // Copies the temp mask into maskPath in at most one of two cases, never overwriting an
        // existing file: when the edit info's maskResId equals the wallpaper id, or when the
        // current mask path is itself the temp path.
        if (!TextUtils.isEmpty(mask3DCacheResult.wallpaperResId) && EditThemeFileUtils2.getCurrentEditThemeInfo()?.maskResId == mask3DCacheResult.wallpaperResId) {
            if (!TextUtils.isEmpty(mask3DCacheResult.maskPath) && !ThemeFileUtils.isFileExists(mask3DCacheResult.maskPath) && ThemeFileUtils.isFileExists(mask3DCacheResult.tempMaskPath)) {
                // 复制tempMaskPath遮罩图片到maskPath路径
                EditThemeFileUtils2.copyEditerThemeFile(mask3DCacheResult.tempMaskPath, mask3DCacheResult.maskPath)
                ThemeLog.d(
                    "WallpaperBridge", "on3DModeChange: copy tempMaskPath to theme_ai_cache_3d maskPath"
                )
                // After the first copy the second check is skipped. If the ids match but the file
                // checks fail, control falls through to the second case.
                return
            }
        }
        /**
         * 兼容3d遮罩缓存
         */
        if (!TextUtils.isEmpty(mask3DCacheResult.maskPath) &&
            !ThemeFileUtils.isFileExists(mask3DCacheResult.maskPath) && !TextUtils.isEmpty(mask3DCacheResult.currentMaskPath) &&
            ThemeFileUtils.isFileExists(mask3DCacheResult.currentMaskPath) && mask3DCacheResult.currentMaskPath == mask3DCacheResult.tempMaskPath) {
            // 复制tempMaskPath遮罩图片到maskPath路径
            EditThemeFileUtils2.copyEditerThemeFile(mask3DCacheResult.tempMaskPath, mask3DCacheResult.maskPath)
            // The second case needs currentMaskPath to exist and be exactly equal to tempMaskPath,
            // and copies the same source file as the first case.
            ThemeLog.d(
                "WallpaperBridge", "on3DModeChange: copy tempMaskPath to theme_ai_cache_3d maskPath for app upgrade"
            )
        }
    }

    /**
     * 检查mask3d是否匹配当前壁纸
     * @return true表示匹配，false表示不匹配
     */
    private fun isMask3dMatchingWallpaper(): Boolean {
        // 获取当前壁纸资源id
        var currentWallpaperResId = EditThemeFileUtils2.getCurrentWallpaperResId()
        // A null id becomes an empty string, so the check below falls back to the MD5-based id.
        if (currentWallpaperResId == null) {
            currentWallpaperResId = ""
        }
        if (TextUtils.isEmpty(currentWallpaperResId) || "null" == currentWallpaperResId) {
            currentWallpaperResId = EditThemeFileUtils2.getCurrentWallpaperMD5ResId()
        }
        // 获取当前maskPath
        val currentMaskPath = EditThemeFileUtils2.getMaskFilePath()

        // 如果mask3dResId与currentWallpaperResId相同，直接匹配
        if (!TextUtils.isEmpty(currentWallpaperResId) && EditThemeFileUtils2.getCurrentEditThemeInfo()?.mask3dResId == currentWallpaperResId) {
            return true
        }

        // 如果currentMaskPath位于临时目录下，且maskResId不为空并与mask3dResId相同，也视为匹配
        if (currentMaskPath.startsWith(EditThemePaths.tempContentDir)) {
            if (!TextUtils.isEmpty(EditThemeFileUtils2.getCurrentEditThemeInfo()?.maskResId) && EditThemeFileUtils2.getCurrentEditThemeInfo()?.mask3dResId == EditThemeFileUtils2.getCurrentEditThemeInfo()?.maskResId) {
                return true
            }
        }

        // 其余情况不匹配
        return false
    }

    /**
     * 显示3D生成进度弹窗
     */
    fun showOpen3DProgressDialog(context: Context?) {
        // The cancel handler is registered before the dialog is shown, so a cancel during display
        // is not lost.
        // Cancelling the dialog stops the cloud generation.
        TaskDialogManager.setCancelCallback { AIMesh3dApi.getInstance().cancel() }
        // Subtasks are passed in this order with the same string as id and name; startTask below
        // refers to them by that string.
        val subTasks = listOf(
            SubTaskInfo("subtask_name_uploading", "subtask_name_uploading", 1500L),
            SubTaskInfo("subtask_name_waiting", "subtask_name_waiting", 1L),
            SubTaskInfo("subtask_name_generating", "subtask_name_generating", 5500L),
            SubTaskInfo("subtask_name_downloading", "subtask_name_downloading", 5000L),
            SubTaskInfo("sub_task_wallpaper_parse", "sub_task_wallpaper_parse", 100L)
        )
        // A null context gives a null title, cancel text and color, and the dialog manager still
        // gets the call.
        val title = context?.getString(R.string.wallpaper_3d_generation)
        val blueColor = context?.getColor(R.color.theme_blue_color)
        // 海外版本不使用蓝色主题色
        val themeColor = if (!ThemeUtils.isOverseas()) blueColor else null
        TaskDialogManager.showProgressDialog(
            context,
            subTasks,
            title,
            null,
            context?.getString(R.string.cancel),
            themeColor,
            false,
            true,
            false
        )
        // Only the first subtask is started here; nothing in this object moves to the later ones.
        TaskDialogManager.startTask("subtask_name_uploading")
    }

    /**
     * 显示协议或隐私政策弹窗
     * @param activityContext Activity弱引用
     * @param callback 任务回调
     */
    fun showAgreementOrPrivacy(activityContext: WeakReference<Context>, callback: () -> Unit) {
        // If the activity is already gone, the callback runs at once on the calling thread with no
        // agreement step.
        if (activityContext.get() == null) {
            callback.let {
                it()
            }
            return
        }
        // Only a FragmentActivity can host the agreement flow; any other context, or a reference
        // cleared since the first read, falls through to the direct callback at the end.
        val activity = activityContext.get()
        if (activity is FragmentActivity) {
            // On overseas devices the callback is handed to an AgreementRunnable on the UI thread
            // and is not called here, so whether it runs depends on that runnable.
            if (DeviceTypeUtils.isOverseas()) {
                AgreementRunnable(0, activity, callback).let {
                    ThemeUtils.runOnUiThread(it)
                }
                return
            } else {
                ThemeLog.w(
                    "WallpaperBridge",
                    "onCreate SharedPrefUtils.isBasicServiceType():" + SharedPrefUtils.isBasicServiceType()
                )
                // In basic service mode the callback is handed to an AgreementRunnable in the same
                // way. In full service mode the code falls through and calls it directly.
                if (SharedPrefUtils.isBasicServiceType()) {
                    AgreementRunnable(1, activity, callback).let {
                        ThemeUtils.runOnUiThread(it)
                        return@showAgreementOrPrivacy
                    }
                }
            }
        }
        callback()
    }

    /**
     * 执行3D状态变化通知Wallpaper
     * @param callback 编辑器回调
     * @param enable3D 是否启用3D
     * @param cloudMesh  云端mesh缓存文件路径
     */
    fun toChangeWallpaper3DState(
        callback: IEditorCallback?,
        enable3D: Boolean,
        cloudMesh: String?
    ) {
        // isOpen is sent as 1 or 0, not as a Boolean, and it is the only key when 3D is being
        // turned off.
        var messageBean = MessageBean().addMsg("isOpen", if (enable3D) 1 else 0)

        if (enable3D) {
            // 获取当前壁纸资源id
            var currentWallpaperResId = EditThemeFileUtils2.getCurrentWallpaperResId()
            // A null id is turned into an empty string so that the empty check below triggers the
            // MD5-based fallback.
            if (currentWallpaperResId == null) {
                currentWallpaperResId = ""
            }
            if (TextUtils.isEmpty(currentWallpaperResId) || "null" == currentWallpaperResId) {
                currentWallpaperResId = EditThemeFileUtils2.getCurrentWallpaperMD5ResId()
            }
            ThemeLog.d("WallpaperBridge", "toChangeWallpaper3DState: currentWallpaperResId:$currentWallpaperResId")
            val tempMask3dPath = FileCacheManager().getCurrentTempMask3dPath()
            var maskPath = EditThemeFileUtils2.getMaskFilePath()
            //头像时 maskPath并没有拼上ResId，需要拼接之后才能正确判空
            if (!TextUtils.isEmpty(maskPath) && !maskPath.contains(".theme_ai_cache")) {
                if (!TextUtils.isEmpty(
                        currentWallpaperResId
                    )
                ) {
                    maskPath =
                        "${StorageManagerWrapper.getInstance().getThemeEditerAiCachePath()}$currentWallpaperResId/mask"
                } else {
                    val wallpaperPath = EditThemeFileUtils2.getCurrentWallpaperPath()
                    if (!TextUtils.isEmpty(wallpaperPath) && ThemeFileUtils.isFileExists(wallpaperPath)) {
                        val realResId =
                            FileCacheManager().generateMd5HashOfFileContents(wallpaperPath!!)
                        ThemeLog.d(
                            "WallpaperBridge",
                            "toChangeWallpaper3DState: use wallpaperPath to generate realResId"
                        )
                        maskPath =
                            "${StorageManagerWrapper.getInstance().getThemeEditerAiCachePath()}$realResId/mask"
                    }
                }
            }
            // 将theme_ai_cache路径替换为theme_ai_cache_3d
            val mask3dPath = if (maskPath.contains(".theme_ai_cache")) {
                maskPath.replace(".theme_ai_cache", ".theme_ai_cache_3d")
            } else {
                ""
            }

            // Uses the same priority as checkMask3DCache: matching temp 3D mask, then the
            // persistent 3D mask, else nothing.
            val standardMask3dPath = if (isMask3dMatchingWallpaper() && !TextUtils.isEmpty(
                    tempMask3dPath
                ) && ThemeFileUtils.isFileExists(tempMask3dPath)
            ) {
                tempMask3dPath
            } else if (!TextUtils.isEmpty(mask3dPath) && ThemeFileUtils.isFileExists(mask3dPath)) {
                mask3dPath
            } else {
                ""
            }
            // cloudMask is added only when an existing file was found, so a missing mask leaves
            // the key out instead of sending an empty path.
            if (!TextUtils.isEmpty(standardMask3dPath)) {
                messageBean = messageBean.addMsg("cloudMask", standardMask3dPath)
            }
            // A mesh path is sent only when one is given; the mask-based flow always passes null
            // here.
            if (!TextUtils.isEmpty(cloudMesh)) {
                messageBean = messageBean.addMsg("cloudMesh", cloudMesh!!)
            }
        }

        ThemeLog.d(
            "WallpaperBridge",
            "on3DModeChange: receiver=${RECEIVER_WALLPAPER}, state=$enable3D , messageBean=${messageBean.msgBody}"
        )

        // 发送到Wallpaper
        callback?.let {
            // The message is built and logged even with a null callback; only the sending is
            // skipped.
            it.callMethod(
                RECEIVER_WALLPAPER, "do3DButtonChange", messageBean.msgBody.toString(), null
            )
        }
    }

    /**
     * Closes the dialog opened by showOpen3DProgressDialog: success marks every task finished,
     * failure just dismisses it.
     */
    fun dismissCloudMeshProgressDialog(isSuccess: Boolean) {
        ThemeLog.d("WallpaperBridge", "dismissCloudMeshProgressDialog, isSuccess: $isSuccess")
        if (isSuccess) {
            TaskDialogManager.finishAllTask()
        } else {
            TaskDialogManager.dismissProgressDialog()
        }
        // Clearing the cancel callback means a later cancel of any dialog no longer calls
        // AIMesh3dApi.cancel().
        TaskDialogManager.setCancelCallback(null)
    }

}
