/*
 * Bridges the theme editor to an editor component reached through IEditorInterface.callMethod.
 * Each editor event becomes a call named by a method string, with a string payload and an optional
 * object array. Most entry points take an interface the caller has already resolved and do
 * nothing, or return an empty default, when it is null. Others look up key 103 in
 * ProcessCommunicationManager's editerInterfaces themselves; fetchKneadAnimationEnd and
 * getNoSujectMask register a picture interface from ThemeEditerLoaderConfig.params when that slot
 * is empty. Payloads are JSON built with MessageBean, JSONObject or Gson, and untyped results are
 * narrowed with type checks.
 */
package com.evmerel.theme.themeEditer.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Rect
import android.window.SurfaceSyncGroup
import app.anim.config.ThemeEditerLoaderConfig
import app.fold.FoldScreenUtils
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.ExportImageHelper
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfoSlot
import com.evmerel.theme.themeEditer.bean.msg.ImageChangeBean
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.google.gson.JsonParser
import java.util.Arrays
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import org.apache.commons.lang3.StringUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own, so calls can come in any order; whatever state there is lives in
 * ProcessCommunicationManager, ThemeEditerLoaderConfig and the remote side.
 */
object PictureBridge {

    /**
     * Returns true meaning finished, and is pessimistic only in one case: a missing interface also
     * counts as finished.
     */
    private fun queryKneadAnimationEnd(iei: IEditorInterface?): Boolean {
        if (iei == null) {
            return true
        }
        val time = System.currentTimeMillis()
        // The call is synchronous and its duration is logged, which is why the caller below wraps
        // it in a timeout.
        val status = iei.callMethod(103, "msg_getAnimationStatusEnd", null, null)
        ThemeLog.w("notifyKneadAnimationEnd", "notifyKneadAnimationEnd status=" + status + ", cost=" + (System.currentTimeMillis() - time))
        // 仅当状态为 1 时认为动画未结束
        var end = true
        // Only a Long equal to 1 keeps end false; an Integer 1, null or any other value is read as
        // finished.
        if (status is Long && 1L == status) {
            end = false
        }
        return end
    }

    /**
     * Suspends for at most 1000 ms and resolves to true whenever it cannot get a definite answer,
     * so callers never wait on the animation indefinitely.
     */
    suspend fun fetchKneadAnimationEnd(context: Context?): Boolean {
        return try {
            withTimeout(1000L) {
                // In the lite build, if either lock screen or desktop needs the lite install
                // prompt on pinch, the query is skipped and true is returned at once.
                if (CommonUtils2.getInstance().isLite()) {
                    if (LivePhotoUtils.isNeedShowLiteInstallWhenPinch(PreviewType.LockScreen) || LivePhotoUtils.isNeedShowLiteInstallWhenPinch(
                            PreviewType.DESKTOP
                        )
                    ) {
                        return@withTimeout true
                    }
                }
                // Reuses the registered interface under key 103, or registers one from the loader
                // params when none exists yet.
                val pictureInterface = ProcessCommunicationManager.getInstance(context).getEditerInterfaces()[103]
                ?: ProcessCommunicationManager.getInstance(context)
                    .registerPictureInterface(ThemeEditerLoaderConfig.params)

                queryKneadAnimationEnd(pictureInterface)
            }
        } catch (exception: Exception) {
            ThemeLog.e("PictureBridge", "queryKneadAnimationEnd msg_getAnimationStatusEnd timeout")
            true
        }
    }

    /**
     * Lets Java callers consume the suspend function: the work runs on Dispatchers.Default, and
     * the returned future completes with its result or with the thrown exception.
     */
    fun fetchKneadAnimationEndJavaCompat(context: Context?): CompletableFuture<Boolean> {
        val future = CompletableFuture<Boolean>()
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val result = fetchKneadAnimationEnd(context)
                ThemeLog.d("PictureBridge", "fetchKneadAnimationEndJavaCompat result: $result")
                future.complete(result)
            } catch (e: Exception) {
                future.completeExceptionally(e)
            }
        }
        return future
    }

    /**
     * 获取编辑器导出的壁纸图片
     *
     * @param iei
     * @param dataJb
     * @param callback
     */
    fun onApplyForExportImage(iei: IEditorInterface?, dataJb: JSONObject, callback: Array<Any?>?): Array<Bitmap?> {
        // Callers always get a two-element array, so a missing interface yields two nulls instead
        // of null.
        if (iei == null) {
            return arrayOfNulls(2)
        }
        // A result that is not an Array becomes null through the safe cast and leads to the
        // two-null return below.
        val result = iei.callMethod(103, "msg_onApplyForExportImage", dataJb.toString(), callback) as? Array<Any?>
        ThemeLog.i("PictureBridge", "onApplyForExportImage result = ${result?.contentToString()}")
        if (result == null || result.isEmpty()) {
            ThemeLog.i("PictureBridge", "onApplyForExportImage but pictureInterface is null")
            return arrayOfNulls(2)
        }
        // Result index mapping. On a pad the output is [2, 0]. Otherwise, for a ZalviDor template
        // with at least 4 entries it is [3, 0], and in every other case [0, 1]. A single-entry
        // result gives two nulls.
        return if (CommonUtils2.getInstance().isPad) {
            // The as? casts turn any entry that is not a Bitmap into null rather than throwing.
            arrayOf(result[2] as? Bitmap, result[0] as? Bitmap)
        } else {
            val bitmap = arrayOfNulls<Bitmap?>(2)
            Arrays.fill(bitmap, null)
            if (result.size > 1) {
                // When params, editThemeItem or editItemInfo is null, the elvis branch falls back
                // to the same [0, 1] pair as a non-template item.
                ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo?.let { itemInfo ->
                    if (itemInfo.isZalviDorTemplate() && result.size >= 4) {
                        arrayOf(result[3] as? Bitmap, result[0] as? Bitmap)
                    } else {
                        arrayOf(result[0] as? Bitmap, result[1] as? Bitmap)
                    }
                } ?: arrayOf(result[0] as? Bitmap, result[1] as? Bitmap)
            } else {
                bitmap
            }
        }
    }

    /**
     * picture onPause接口
     *
     * @param iei
     */
    fun onPause(iei: IEditorInterface?) {
        iei?.let {
            ThemeLog.d("PictureBridge", "onPause")
            // Like the other lifecycle forwarders, this sends an empty string payload and no extra
            // objects, and it is skipped silently when the interface is null.
            it.callMethod(103, "onPause", "", null)
        }
    }

    /**
     * picture onResume接口
     *
     * @param iei
     */
    fun onResume(iei: IEditorInterface?) {
        iei?.let {
            ThemeLog.d("PictureBridge", "doResume")
            it.callMethod(103, "onResume", "", null)
        }
    }

    /**
     * picture onPageChanged接口
     *
     * @param iei
     */
    fun onPageChanged(iei: IEditorInterface?, pageType: Int) {
        iei?.let {
            ThemeLog.d("PictureBridge", "PictureBridge onPageChanged $pageType")
            // Integer arguments cross the interface as their decimal string, so page type 3 is
            // sent as "3".
            it.callMethod(103, "onPageChanged", pageType.toString(), null)
        }
    }

    /**
     * picture onScreenChange接口
     *
     * @param iei
     */
    fun onScreenChange(iei: IEditorInterface?, screenRange: Int) {
        iei?.let {
            ThemeLog.d("PictureBridge", "PictureBridge onScreenChange called")
            it.callMethod(103, "onScreenChange", screenRange.toString(), null)
        }
    }

    /**
     * picture onScreenOrientationChange接口
     *
     * @param iei
     */
    fun onScreenOrientationChange(iei: IEditorInterface?, screenOrientation: Int) {
        iei?.let {
            ThemeLog.d("PictureBridge", "PictureBridge onScreenOrientationChange called")
            it.callMethod(103, "onScreenOrientation", screenOrientation.toString(), null)
        }
    }

    /**
     * picture onConfigurationChanged接口
     *
     * @param iei
     */
    fun onConfigurationChanged(iei: IEditorInterface?, newConfig: Configuration) {
        iei?.let {
            ThemeLog.d("PictureBridge", "PictureBridge onConfigurationChanged called")
            // The Configuration cannot go into the string payload, so it travels as the only
            // element of the extra-object array.
            it.callMethod(103, "onConfigurationChanged", "", Array(1) { newConfig })
        }
    }

    /**
     * picture onWallpaperRenderChanged接口
     *
     * @param iei
     */
    fun onWallpaperRenderChanged(iei: IEditorInterface?, renderState: Int) {
        iei?.let {
            ThemeLog.d("PictureBridge", "PictureBridge onWallpaperRenderChanged called:$renderState")
            it.callMethod(103, "onWallpaperRenderChanged", renderState.toString(), null)
        }
    }

    /**
     * picture doFollowStateChanged接口
     *
     * @param iei
     */
    fun doFollowStateChanged(iei: IEditorInterface?, isFollow: Boolean, pageType: Int) {
        // The message is built even when iei is null, but it is only sent when an interface
        // exists.
        val bean = MessageBean().addMsg("isFollow", isFollow)
            .addMsg("pageType", pageType)
            .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
            .addMsg("screenOrientation", EditerPaperManager.getCurrentOrientation())
        iei?.let {
            ThemeLog.d("PictureBridge", "doFollowStateChanged " + bean.msgBody)
            // Unlike the neighbouring forwarders, this one passes 101 rather than 103 as the first
            // callMethod argument.
            it.callMethod(101, "doFollowStateChanged", bean.msgBody.toString(), null)
        }
    }

    /**
     * picture 通知准备编辑模式
     *
     * @param iei
     */
    fun notifyPrepareForEditMode(iei: IEditorInterface?, editMode: String) {
        iei?.let {
            ThemeLog.d("PictureBridge", "pictureBridge notifyPrepareForEditMode $editMode")
            it.callMethod(103, "notifyPrepareForEditMode", editMode, null)
        }
    }

    /**
     * picture 通知同步编辑模式相关信息
     *
     * @param iei
     */
    fun notifySyncForEditMode(iei: IEditorInterface?, editMode: String, callback: SurfaceSyncGroup.SurfaceViewFrameCallback?) {
        iei?.let {
            ThemeLog.d("PictureBridge", "pictureBridge notifySyncForEditMode $editMode")
            // The optional frame callback is wrapped in a one-element array; a null callback is
            // still sent as [null].
            it.callMethod(103, "notifySyncForEditMode", editMode, arrayOf<Any?>(callback))
        }
    }

    /**
     * picture getIsExpand接口
     *
     * @param context
     * @param pageType
     */
    fun getIsExpand(context: Context?, pageType: Int): Boolean {
        // Only reads the existing key 103 entry and never registers one, so it returns false
        // before the interface is set up, on a null context and on any non-Boolean result.
        if (context == null) {
            return false
        }
        val pictureInterface = ProcessCommunicationManager.getInstance(context).getEditerInterfaces()[103]
        if (pictureInterface != null) {
            val result = pictureInterface.callMethod(103, "getIsExpand", MessageBean().addMsg("pageType", pageType)
                .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
                .addMsg("screenOrientation", EditerPaperManager.getCurrentOrientation())
                .msgBody.toString(), null)
            ThemeLog.d("PictureBridge", "getIsExpand: $result")
            result?.let {
                if (it is Boolean) {
                    return it
                }
            }
        }
        return false
    }

    /**
     * picture 通知实况壁纸状态变化
     *
     * @param context
     * @param pageType
     * @param liveWallpaperState
     * @param liveCropRectArray
     */
    fun onLivePhotoStateChange(context: Context?, pageType: Int, liveWallpaperState: Int, liveCropRectArray: JSONArray?) {
        if (context == null) {
            return
        }
        val pictureInterface = ProcessCommunicationManager.getInstance(context).getEditerInterfaces()[103]
        // Skips the notification when getIsExpand reports true for this page; that check is itself
        // a second remote call.
        if (pictureInterface != null && !getIsExpand(context, pageType)) {
            val bean = MessageBean().addMsg("pageType", pageType)
                .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
                .addMsg("screenOrientation", EditerPaperManager.getCurrentOrientation())
                .addMsg("liveWallpaperState", liveWallpaperState)
                .addMsg("liveCropRectArray", liveCropRectArray ?: "")
            ThemeLog.d("PictureBridge", "onLivePhotoStateChange= " + bean.msgBody)
            pictureInterface.callMethod(103, "onLivePhotoStateChange", bean.msgBody.toString(), null)
        }
    }

    /**
     * picture onRasterClickImages接口
     *
     * @param iei
     */
    fun onRasterClickImages(iei: IEditorInterface?) {
        iei?.let {
            ThemeLog.d("PictureBridge", "msg_onRasterClickImages")
            it.callMethod(103, "msg_onRasterClickImages", null, null)
        }
    }

    /**
     * picture startPreviewRaster接口
     */
    @Throws(JSONException::class)
    fun startPreviewRaster(iei: IEditorInterface?, type: Int) {
        iei?.let {
            ThemeLog.i("PictureBridge", "msg_startPreviewRaster type:$type")
            val json = JSONObject()
            json.put("type", type)
            it.callMethod(103, "msg_startPreviewRaster", json.toString(), null)
        }
    }

    /**
     * picture 获取主体化是否有底板图片
     *
     * @param context
     */
    fun getNoSujectMask(context: Context?): Bitmap? {
        // Unlike getIsExpand, this registers a picture interface when key 103 is empty and then
        // reads key 103 again from the map fetched before registering.
        if (context == null) {
            return null
        }
        val pInterfaces = ProcessCommunicationManager.getInstance(context).editerInterfaces
        var pictureInterface = ProcessCommunicationManager.getInstance(context).editerInterfaces[103]
        if (pictureInterface == null) {
            ThemeLog.d("PictureBridge", "pictureInterface is null, register new")
            ProcessCommunicationManager.getInstance(context).registerPictureInterface(ThemeEditerLoaderConfig.params)
            pictureInterface = pInterfaces[103]
        }
        if (pictureInterface != null) {
            val result = pictureInterface.callMethod(103, "getNoSujectMask", null, null)
            ThemeLog.d("PictureBridge", "getNoSujectMask: $result")
            result?.let {
                // Only a Bitmap result is returned; any other type, or null, gives null.
                if (it is Bitmap) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * picture 通知是否开启3D
     *
     * @param context
     */
    fun change3DState(context: Context?, isOpen: Boolean) {
        if (context == null) {
            return
        }
        val pictureInterface = ProcessCommunicationManager.getInstance(context).getEditerInterfaces()[103]
        pictureInterface?.let {
            // The flag is sent as an integer, 1 for open and 0 for closed, under "isOpen".
            val msg = MessageBean().addMsg("isOpen", if (isOpen) 1 else 0)
            ThemeLog.d("PictureBridge", "on3DModeChange: receiver=picture, open=$isOpen")
            it.callMethod(103, "do3DButtonChange", msg.msgBody.toString(), null)
        }
    }

    /**
     * picture 通知更换图片
     *
     * @param context
     * @param pageType             页面类型
     * @param originalFilePath     主体化壁纸路径
     * @param maskPath             蒙版路径
     * @param maskChangedBitmap    蒙版图片
     * @param cropRectArrays       裁剪区域信息
     * @param hasSubject           是否有主体
     */
    fun doImageChanged(context: Context, pageType: Int, originalFilePath: String, maskPath: String?, maskChangedBitmap: Bitmap?, cropRectArrays: Array<JSONArray>?, hasSubject: Boolean) {
        // Nothing is decoded or sent when no interface is registered under key 103.
        val iei = ProcessCommunicationManager.getInstance(context).editerInterfaces[103]
        iei?.let {
            ThemeLog.d("PictureBridge", "callMethod doImageChanged to picture")
            // The bean is serialised with Gson into the string payload, while the bitmaps and
            // rectangles go in the three-slot object array that follows.
            val imageChangeBean = ImageChangeBean().apply {
                setPageType(pageType)
                setAutoDraw(true)
                setScreenRange(FoldScreenUtils.getCurrentScreenRange())
                setScreenOrientation(EditerPaperManager.getCurrentOrientation())
                setCompositionModel(true)
                setHasSubject(hasSubject)
            }
            val dataBean = ImageChangeBean.DataBean().apply {
                layerId = "layer_img1_bg"
                setBIsHasDepth(true)
                setOriginalFilePath(originalFilePath)
                setMaskPath(maskPath)
            }
            imageChangeBean.setData(dataBean)

            val message = GsonUtil.bean2Json(imageChangeBean)
            val result = arrayOfNulls<Any>(3)

            val options = BitmapFactory.Options()
            // The file is decoded into Display P3 only on Android Q or later and only when the
            // device supports P3 colour mode; otherwise the default colour space is used.
            if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(
                    ThemeApp.getInstance())) {
                options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
                ThemeLog.i("PictureBridge", "doImageChanged setColorSpace DISPLAY_P3")
            }
            // BitmapFactory.decodeFile returns null for an unreadable or missing file, and that
            // null is passed on in slot 0.
            result[0] = BitmapFactory.decodeFile(originalFilePath, options)
            result[1] = maskChangedBitmap
            if (cropRectArrays != null && cropRectArrays.size != 0) {
                // Each JSONArray is read as left, top, right, bottom, and a missing entry becomes
                // 0 through optInt; for example, [10, 20, 110, 220] gives a 100 by 200 Rect.
                val cropRectArray = Array(cropRectArrays.size) { i ->
                    Rect(cropRectArrays[i].optInt(0), cropRectArrays[i].optInt(1), cropRectArrays[i].optInt(2), cropRectArrays[i].optInt(3))
                }
                // Slot 2 stays null when no crop arrays are given or the array is empty.
                result[2] = cropRectArray
            }
            ThemeLog.d("PictureBridge", "onDecorateDialogGalleryResult doImageChanged message: $message , " +
                    "onDecorateDialogGalleryResult: ${result.contentToString()}")
            it.callMethod(103, "doImageChanged", message, result)
        }
    }

    // 获取PictureEditer的数据变化是否产生接下来流程的作用
    fun isPictureHasDataChanged(activity: Activity): Boolean {
        // ThemeEditerLoaderConfig.params must be non-null here, because the !! below throws
        // otherwise; the interface itself may be null and is passed through as it is.
        val pictureInterface = ProcessCommunicationManager.getInstance(activity).editerInterfaces[103]
        val pictureChangedLock = EditerPaperManager.getWallpaperChangedFromPicture(pictureInterface, ThemeEditerLoaderConfig.params!!, PreviewType.LockScreen)
        val pictureChangedDesk = EditerPaperManager.getWallpaperChangedFromPicture(pictureInterface, ThemeEditerLoaderConfig.params!!, PreviewType.DESKTOP)
        ThemeLog.i("PictureBridge", "isPictureHasDataChanged : $pictureChangedLock -- $pictureChangedDesk")
        // Any non-zero change code counts as changed, so lock screen 0 and desktop 2 gives true.
        return pictureChangedLock != 0 || pictureChangedDesk != 0
    }

    ///
    /// 通过接口，获取壁纸的基本数据
    /// @return 壁纸文件的基本信息
    ///
    fun loadSurfaceWallViewBaseData(pageType: Int, resource: ThemeWallpaperInfo?, editorComp: PaperInfoSlot.WallpaperEditerComp, editThemeInfo: EditThemeInfo?, templatePath: String?, srcRoot: String?, styleType: Int, screenRange: Int, screenOrientation: Int): JSONObject {
        // The JSON is filled in three independent try blocks, so a failure in one stage keeps
        // whatever earlier stages wrote.
        val data = JSONObject()
        try {
            // 获取屏幕可展示宽高
            val screenSize = ExportImageHelper.getScreenSize(screenRange, screenOrientation)
            // The two leading entries of the helper's array are taken as width and height for the
            // given screen range and orientation.
            val pWidth = screenSize[0]
            val pHeight = screenSize[1]
            // 获取指定功能壁纸是否跟随 1.独立 2.跟随
            var selectType = -1
            when (pageType) {
                9 -> { // 锁屏
                    selectType = 1
                }
                3 -> { // 桌面
                    selectType = 1
                    editThemeInfo?.let {
                        // For example, isDesktopFollow 2 gives selectType 2, 4 gives 3, and 0 or
                        // any other value keeps 1; a null editThemeInfo also keeps 1.
                        if (it.isDesktopFollow == 1 || it.isDesktopFollow == 2) {
                            selectType = 2
                        } else if (it.isDesktopFollow == 3 || it.isDesktopFollow == 4) {
                            selectType = 3
                        }
                    }
                }
                7 -> { // AOD
                    selectType = 1
                    editThemeInfo?.let {
                        // The AOD page never reaches 2: follow values 3 and 4 map to 3, and
                        // everything else stays 1.
                        if (it.isAODFollow == 3 || it.isAODFollow == 4) {
                            selectType = 3
                        }
                    }
                }
                5 -> {
                    selectType = 0
                }
            }
            data.put("screenWidth", pWidth)
            data.put("screenHeight", pHeight)
            // Under org.json, putting a null value removes the key, so a null templatePath,
            // srcRoot or isDeepOpened leaves that key out.
            data.put("templatePath", templatePath)
            data.put("srcRoot", srcRoot)
            data.put("pageType", pageType)
            data.put("screenRange", screenRange)
            data.put("screenOrientation", screenOrientation)
            data.put("selectType", selectType)
            data.put("isNoClock", EditerPaperManager.isUnlockStyle20())
            data.put("isDeepOpened", editThemeInfo?.isDeepSwitchState)
            // Blur is reported as open only when isBlurOpen equals 0, and as false when
            // editThemeInfo is null.
            data.put("isBlurOpened", editThemeInfo != null && editThemeInfo.isBlurOpen == 0)
            // The raster type is taken from editThemeInfo.styleType, not from the styleType
            // parameter: only 1 means "video".
            data.put("rasterType", if (editThemeInfo != null && 1 == editThemeInfo.styleType) "video" else "image")
        } catch (e: JSONException) {
            ThemeLog.e("PictureBridge", "loadSurfaceWallViewData error: $e")
            // On a JSON error, the partial base data is returned at once and both custom-info
            // stages are skipped.
            return data
        }

        // 获取custom字段中的额外信息，解析失败跳过，不影响拼装基本数据信息
        try {
            val customInfo = editorComp.lvCustomInfo
            // Throws for blank, malformed or non-object text; the catch below then skips every
            // remaining step in this block, including the path puts.
            val jsonObject = JsonParser.parseString(customInfo).asJsonObject
            if (jsonObject.has("videoFrameNum")) {
                // Keys are read in order; a non-numeric value makes asInt throw and drops the keys
                // after it. For example, {"videoFrameRate":30} yields only videoFrameRate 30.
                data.put("videoFrameNum", jsonObject["videoFrameNum"]?.asInt)
            }
            if (jsonObject.has("videoFrameRate")) {
                data.put("videoFrameRate", jsonObject["videoFrameRate"]?.asInt)
            }
            if (jsonObject.has("videoTime")) {
                data.put("videoTime", jsonObject["videoTime"]?.asInt)
            }
            data.put("videoPath", editorComp.rasterVideoPath)
            data.put("videoFirstPath", editorComp.rasterVideoThumbPath)
        } catch (e: Exception) {
            ThemeLog.e("PictureBridge", "loadSurfaceWallViewBaseData parse customInfo exception $e")
        }

        try {
            // 如果取不到路径，用editorComp中的路径补上
            if (StringUtils.isBlank(data.optString("videoPath"))) {
                data.put("videoPath", editorComp.rasterVideoPath)
            }
            if (StringUtils.isBlank(data.optString("videoFirstPath"))) {
                data.put("videoFirstPath", editorComp.rasterVideoThumbPath)
            }
        } catch (e: JSONException) {
            ThemeLog.e("PictureBridge", "loadSurfaceWallViewData error: $e")
        }
        return data
    }
}
