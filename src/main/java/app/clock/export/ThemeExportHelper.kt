/*
 * Exports lock-screen thumbnail images for an edited theme, once per screen range and slot that
 * applies. Range 1001 slot 1 is tried first, range 1002 slot 1 is tried on fold devices, and range
 * 1001 slot 2 is tried on pads. For each one, exportThemeImage picks the wallpaper's source path,
 * and executeExportImage decodes it, fits it to the screen and asks KeyguardBridge for clock and
 * widget data. getExportClockParam decodes that reply, an Array holding a JSON string followed by
 * bitmaps. realExportImage then composites each background clock layer in order through one shared
 * GlBitmapDumper, saves the result to a temp JPG and returns the reply's quick-info bitmap, which
 * exportThemeImage stores on ThemeEditerParams.
 */
package app.clock.export

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.text.TextUtils
import androidx.profileinstaller.c_2
import app.anim.config.ThemeEditerParams
import app.format.TextHelper
import app.render5.GlBitmapDumper
import router.ServiceLocator
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.ExportImageHelper
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.utils.BackupAndRestoreHelper
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps no state of its own besides TAG. The only shared mutable value it writes is
 * BackupAndRestoreHelper.tryUseFlag, so calls from different threads touch that flag and the one
 * dumper passed around.
 */
object ThemeExportHelper {

    private const val TAG = "ThemeExportHelper"

    /**
     * Returns true only when both texture-view checks pass. When this is false, exportThemeImage
     * does nothing at all and leaves every thumbnail field and tryUseFlag as they were.
     */
    fun isNeedThemeExport(): Boolean {
        var result: Boolean
        if (PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()) {
            result = true
        } else {
            result = false
        }
        return result
    }

    /**
     * 检测 bitmap 是否疑似全黑（取九个采样点的像素判断）
     * 仅做日志告警，不中断保存流程
     */
    private fun bitmapMaybeBlack(bitmap: Bitmap?) {
        // Null, recycled or zero-sized bitmaps return early, before getPixel could throw on them.
        if (bitmap == null || bitmap.isRecycled) return
        if (bitmap.width <= 0 || bitmap.height <= 0) return
        ThemeLog.d(TAG, "bitmapMaybeBlack: begin")
        val start = System.currentTimeMillis()
        try {
            val bW = bitmap.width
            val bH = bitmap.height

            // The grid is built from a third of each side, so the points sit at half, one and
            // one-and-a-half thirds. For a 900x1800 bitmap centerW is 300 and centerH is 600,
            // giving x of 150, 300, 450 and y of 300, 600, 900, all within the top-left half of
            // the image.
            val centerW = bW/3
            val centerH = bH/3
            // 在九个采样点检测像素值是否为 0
            val samplingPoints = listOf(
                    Pair(centerW/2, centerH/2),
                    Pair(centerW, centerH/2),
                    Pair(centerW/2 + centerW, centerH/2),

                    Pair(centerW/2, centerH),
                    Pair(centerW, centerH),
                    Pair(centerW/2 + centerW, centerH),

                    Pair(centerW/2, centerH/2 + centerH),
                    Pair(centerW, centerH/2 + centerH),
                    Pair(centerW + centerW/2, centerH + centerH/2),
                    )
            samplingPoints.forEach {
                val color = bitmap.getPixel(it.first, it.second)
                // A value of 0 means alpha and colour are both zero, so opaque black (0xFF000000)
                // does not match. Each matching point logs its own error, and nothing is returned
                // to the caller.
                if (color == 0){
                    ThemeLog.e(TAG, "bitmapMaybeBlack: detected")
                }
            }
        } catch (e: Exception) {
            // Any failure here is only logged, so the caller's save path continues.
            TextHelper.logExceptionError(e, StringBuilder("isBitmapAllBlack exception: "), TAG)
        }
        val end = System.currentTimeMillis()
        ThemeLog.d(TAG, "bitmapMaybeBlack: cost ${end - start}")
    }

    fun exportThemeImage(context: Context?, themeEditParams: ThemeEditerParams) {
        // Returns without exporting anything when there is no context.
        if (context == null) return
        if (ThemeExportHelper.isNeedThemeExport()) {
            val startTime = System.currentTimeMillis()
            ThemeLog.d(TAG, "exportThemeImage start")
            // Device type is read once here. It decides whether the second-range and landscape
            // passes below run at all.
            val isFold = CommonUtils2.getInstance().isFold
            val isPad = CommonUtils2.getInstance().isPad
            val editThemeItem = themeEditParams.editThemeItem

            // This one dumper instance serves every screen pass below and every layer inside
            // realExportImage. It is released once, after all passes.
            val glBitmapDumper = GlBitmapDumper(0)

                // Both lookups must return non-null for this pass to run. Its result goes to
                // thumbBitmap.
                val editThemeInfo =
                        editThemeItem.getEditThemeInfoByScreenRange(1001, 1)
                val lockPaperInfo = editThemeItem.getLockPaperInfoByScreenRange(
                        1001,
                        1
                )
                val operateService = ServiceLocator.getService(WallpaperOperateService::class.java)
                run {
                    if (lockPaperInfo != null && editThemeInfo != null) {
                        //手机屏
                        ThemeLog.d(TAG, "exportThemeImage getWallpaperInfoInAllSlot")
                        // Which wallpaper is exported depends on the lock focus status of the edit
                        // info.
                        val currentWallpaperInfo = lockPaperInfo.getWallpaperInfoInAllSlot(editThemeInfo.lockFocusStatus)
                        val isRenderByPicture =
                                EditerPaperManager.needRenderWallpaperByPicture(currentWallpaperInfo)
                        //若需要渲染而来，则不导出图片
                        if (!isRenderByPicture || currentWallpaperInfo.isLivePhotoVideoOn()) {
                            // Export also runs when live-photo video is on, even if the wallpaper
                            // needs picture rendering. When neither holds, thumbBitmap and
                            // tryUseFlag are left unchanged.
                            ThemeLog.d(TAG, "exportThemeImage isRenderByPicture: ${isRenderByPicture}, isLivePhotoVideoOn: ${currentWallpaperInfo.isLivePhotoVideoOn()}")
                            var img_src : String? = null
                            // For live photos the cropped image source is preferred. If it comes
                            // back null or empty, the TextUtils.isEmpty check below falls back to
                            // the wallpaper's original image path.
                            if (currentWallpaperInfo.isLivePhotoVideoOn()){
                                img_src = LivePhotoUtils.getCropImageSrc(
                                    1001,
                                    1, PreviewType.LockScreen, currentWallpaperInfo,
                                    editThemeInfo.isDesktopFollow
                                )
                                ThemeLog.d(TAG, "exportThemeImage isLivePhotoVideoOn getCropImageSrc: ${img_src}")
                            }
                            themeEditParams.thumbBitmap = executeExportImage(
                                    context,
                                    1001,
                                    1,
                                    if (TextUtils.isEmpty(img_src)) EditerPaperManager.getWallpaperOriginImagePathByInfo(
                                            currentWallpaperInfo,
                                            PreviewType.LockScreen,
                                            1001,
                                            1
                                    ) else img_src,
                                    glBitmapDumper
                            )
                            ThemeLog.d(TAG, "exportThemeImage executeExportImage thumbBitmap: "+themeEditParams.thumbBitmap)
                            // This pass overwrites tryUseFlag. The later pass for range 1002 only
                            // raises it from false to true.
                            BackupAndRestoreHelper.tryUseFlag = operateService?.isTryUseWallPaperByInfo(currentWallpaperInfo) == true
                        }
                    }
                }

            // This pass runs only on fold devices, uses range 1002 slot 1, and stores its result
            // in thumbBitmapSecond.
            if (isFold) {
                    val editThemeInfoSec = editThemeItem.getEditThemeInfoByScreenRange(
                            1002,
                            1
                    )
                    val lockPaperInfoSec = editThemeItem.getLockPaperInfoByScreenRange(
                            1002,
                            1
                    )
                    run {
                        if (lockPaperInfoSec != null && editThemeInfoSec != null) {
                            val currentWallpaperInfo = lockPaperInfoSec.getWallpaperInfoInAllSlot(editThemeInfoSec.lockFocusStatus)
                            val isRenderByPicture =
                                    EditerPaperManager.needRenderWallpaperByPicture(currentWallpaperInfo)
                            if (!isRenderByPicture || currentWallpaperInfo.isLivePhotoVideoOn()) {
                                var img_src : String? = null
                                if (currentWallpaperInfo.isLivePhotoVideoOn()){
                                    img_src = LivePhotoUtils.getCropImageSrc(
                                        1002,
                                        1, PreviewType.LockScreen, currentWallpaperInfo,
                                        editThemeInfoSec.isDesktopFollow
                                    )
                                }
                                themeEditParams.thumbBitmapSecond = executeExportImage(
                                        context,
                                        1002,
                                        1,
                                        if (TextUtils.isEmpty(img_src)) EditerPaperManager.getWallpaperOriginImagePathByInfo(
                                                currentWallpaperInfo,
                                                PreviewType.LockScreen,
                                                1002,
                                                1
                                        ) else img_src,
                                        glBitmapDumper
                                )
                            }
                            // The flag is set only while it is still false, so after both passes
                            // it is true when either screen's wallpaper reports try-use. Unlike
                            // the first pass, this check runs even when no image was exported for
                            // this screen.
                            if (!BackupAndRestoreHelper.tryUseFlag){
                                BackupAndRestoreHelper.tryUseFlag = operateService?.isTryUseWallPaperByInfo(currentWallpaperInfo) == true
                            }
                        }

                    }
            }

            // This pass runs only on pads, uses range 1001 slot 2, and writes thumbBitmapLand. It
            // does not touch tryUseFlag.
            if (isPad) {
                    val editThemeInfoLand = editThemeItem.getEditThemeInfoByScreenRange(
                            1001,
                            2
                    )
                    val lockPaperInfoLand = editThemeItem.getLockPaperInfoByScreenRange(
                            1001,
                            2
                    )
                    run {
                        if (lockPaperInfoLand != null && editThemeInfoLand != null) {
                            val currentWallpaperInfo = lockPaperInfoLand.getWallpaperInfoInAllSlot(editThemeInfoLand.lockFocusStatus)
                            //判断当前壁纸包是否需要绘制而成
                            val isRenderByPicture =
                                    EditerPaperManager.needRenderWallpaperByPicture(currentWallpaperInfo)
                            if (!isRenderByPicture || currentWallpaperInfo.isLivePhotoVideoOn()) {
                                var img_src : String? = null
                                if (currentWallpaperInfo.isLivePhotoVideoOn()){
                                    img_src = LivePhotoUtils.getCropImageSrc(
                                        1001,
                                        2, PreviewType.LockScreen, currentWallpaperInfo,
                                        editThemeInfoLand.isDesktopFollow
                                    )
                                }
                                themeEditParams.thumbBitmapLand = executeExportImage(
                                        context,
                                        1001,
                                        2,
                                        if (TextUtils.isEmpty(img_src)) EditerPaperManager.getWallpaperOriginImagePathByInfo(
                                                currentWallpaperInfo,
                                                PreviewType.LockScreen,
                                                1001,
                                                2
                                        ) else img_src,
                                        glBitmapDumper
                                )
                            }
                        }
                    }
            }

            // Released once, after every pass has finished using the shared dumper.
            GlBitmapDumper.release()
            ThemeLog.d(TAG, "exportThemeImage time = "+(System.currentTimeMillis() - startTime)+" , themeEditerParams.thumbBitmap = " + themeEditParams.thumbBitmap + " themeEditerParams.thumbBitmapSecond = " + themeEditParams.thumbBitmapSecond + "  themeEditerParams.thumbBitmapLand = " + themeEditParams.thumbBitmapLand)
        }
    }

    /**
     * Returns firstBmp untouched when either bitmap is null or recycled, or when rc is null.
     * Otherwise it draws firstBmp at the origin and secondBmp scaled into rc, on a new bitmap with
     * firstBmp's size and config.
     */
    fun mergeBitmaps(firstBmp: Bitmap?, secondBmp: Bitmap?, rc: Rect?): Bitmap? {
        if (firstBmp == null || firstBmp.isRecycled) return firstBmp
        if (secondBmp == null || secondBmp.isRecycled) return firstBmp
        if (rc == null) return firstBmp
        ThemeLog.d(TAG, "mergeBitmaps: firstBmp bitmapSize: ${firstBmp.width}, ${firstBmp.height}");
        ThemeLog.d(TAG, "mergeBitmaps: secondBmp bitmapSize: ${secondBmp.width}, ${secondBmp.height}");

        val tmpOutBmp = Bitmap.createBitmap(firstBmp.width, firstBmp.height, firstBmp.config)
        val tmpCanvas = Canvas(tmpOutBmp)
        tmpCanvas.drawBitmap(firstBmp,
                0F,
                0F,
                null)
        tmpCanvas.drawBitmap(secondBmp,
                null,
                rc,
                null)
        tmpCanvas.save()
        tmpCanvas.restore()

        // Both inputs are recycled after drawing, so callers must use only the returned bitmap
        // from here on.
        BitmapUtils.recycleBitmap(firstBmp)
        BitmapUtils.recycleBitmap(secondBmp)
        return tmpOutBmp
    }

    fun realExportImage(
            screenWidth: Int,
            screenHeight: Int,
            wallpaperDstPath: String?,
            oriBitmap: Bitmap?,
            returnDataLock: Any?,
            glBitmapDumper: GlBitmapDumper?
    ): Bitmap? {
        // Composites clock layers onto oriBitmap and saves the result to wallpaperDstPath. The
        // return value is the reply's quick-info bitmap (or null), never the saved image. The log
        // records whether the call runs on the main thread.
        ThemeLog.d(TAG, "realExportImage running in ui-thread: ${Thread.currentThread().id == Looper.getMainLooper().thread.id}");
        ThemeLog.d(TAG, "realExportImage: bitmapSize: ${oriBitmap?.width}, ${oriBitmap?.height}");

        // 解析 returnDataLock，组装导出所需的参数
        val returnExportClockParams = getExportClockParam(returnDataLock)
        // With no parsed params, or a reply carrying only quick info, the original bitmap is saved
        // as it is. In the no-params case the method returns null.
        if (returnExportClockParams == null || returnExportClockParams.isJustQuickInfo) {
            if (oriBitmap != null){
                ThemeFileUtils.saveBitmapFile(oriBitmap, wallpaperDstPath)
                ThemeLog.d(TAG, "executeExportImage oriBitmap wallpaperDstPath: " + wallpaperDstPath)
            }
            return returnExportClockParams?.bmpQuickInfo
        }
        var bmpWidgetRGB = returnExportClockParams.bmpWidgetRGB
        var widgetRectF = returnExportClockParams.widgetRectF
        val bmpQuickInfo = returnExportClockParams.bmpQuickInfo
        var widgetColor = returnExportClockParams.widgetColor
        var widgetOptical = returnExportClockParams.widgetOptical
        var widgetFusionType = returnExportClockParams.widgetFusionType
        var widgetSaturation = returnExportClockParams.widgetSaturation
        var widgetBlur = returnExportClockParams.widgetBlur
        val isSupportBlur = returnExportClockParams.isSupportBlur
        ThemeLog.d(TAG, "executeExportImage isSupportBlur: " + returnExportClockParams.isSupportBlur)
        var itemBitmap: Bitmap?
        var outBitmap: Bitmap? = oriBitmap
        var timeColor: Int
        var rectItemClock: RectF?
        var colorType: Int
        var alpha: Float
        var fusionType: Int
        var saturation: Float
        var blur: Float
        var userGlass: Boolean
        var bgLayeredClocks = returnExportClockParams.bgLayeredClocks
        // Only background layers are composited here. When there are none, control falls through
        // to saving the original bitmap unchanged.
        if (bgLayeredClocks != null && bgLayeredClocks.size > 0) {
            // 背景图需要分层处理
            for (k in bgLayeredClocks.indices) {
                val exportClock2ItemParam = bgLayeredClocks[k]
                itemBitmap = exportClock2ItemParam.timeBmp
                rectItemClock = exportClock2ItemParam.rect?.let {
                    RectF(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat())
                }
                ThemeLog.d(TAG,
                        "executeExportImage screenWidth:$screenWidth screenHeight:$screenHeight returnDataLock: $itemBitmap  rcClock: $rectItemClock  bmpWidget: $bmpWidgetRGB  rcWidget: $widgetRectF  lockPreBmp: $bmpQuickInfo  index: $k"
                )
                // Absent item fields default to 0. Items built by getClock2List always hold parsed
                // values, where an absent JSON int reads as 0 and an absent double as NaN, so
                // these defaults mostly apply to items built elsewhere.
                colorType = if (exportClock2ItemParam.colorType == null) 0 else exportClock2ItemParam.colorType!!
                timeColor = if (exportClock2ItemParam.timeColor == null) 0 else exportClock2ItemParam.timeColor!!
                alpha = if (exportClock2ItemParam.timeOptical == null) 0f else exportClock2ItemParam.timeOptical!!
                fusionType = if (exportClock2ItemParam.timeFusionType == null) 0 else exportClock2ItemParam.timeFusionType!!
                saturation = if (exportClock2ItemParam.timeSaturation == null) 0f else exportClock2ItemParam.timeSaturation!!
                blur = if (exportClock2ItemParam.timeBlur == null) 0f else exportClock2ItemParam.timeBlur!!
                userGlass = exportClock2ItemParam.useGlass
                // colorType 为 -3 或 useGlass 时走玻璃效果
                val flag = colorType == -3 || userGlass
                // Absent rects become an empty RectF so setColorTranslucent always gets a rect.
                // widgetRectF keeps that empty value for every later layer.
                if (rectItemClock == null) {
                    rectItemClock = RectF(0f, 0f, 0f, 0f)
                }
                if (widgetRectF == null) {
                    widgetRectF = RectF(0f, 0f, 0f, 0f)
                }
                // reset runs before every pass, because the one dumper is reused for every layer
                // and every screen.
                glBitmapDumper?.reset()
                var lastOutBitmap: Bitmap?
                lastOutBitmap = outBitmap
                try {
                    // Without a dumper the result is null, and it stays null for later layers,
                    // which skips the save below. Only the first widgetBlur value is used, and
                    // 0.37f is passed when the array is null.
                    outBitmap = if (glBitmapDumper != null) {
                        glBitmapDumper.setColorTranslucent(
                                outBitmap, isSupportBlur, screenWidth, screenHeight,
                                itemBitmap, rectItemClock, timeColor, alpha, fusionType,
                                saturation, blur, flag, userGlass,
                                bmpWidgetRGB, widgetRectF, widgetColor, widgetOptical,
                                widgetFusionType, widgetSaturation, if (widgetBlur != null) widgetBlur[0] else 0.37f
                        )
                    } else null
                    // bitmapMaybeBlack only logs, so the result is kept whatever it finds.
                    bitmapMaybeBlack(outBitmap)
                    ThemeLog.w(TAG, "executeExportImage setColorTranslucent produced black image, fallback to original")
                } catch (e: java.lang.Exception) {
                    TextHelper.logExceptionError(e, StringBuilder ().append("executeExportImage setColorTranslucent exception: "), TAG);
                    outBitmap = lastOutBitmap
                }
                ThemeLog.d(TAG, "executeExportImage setColorTranslucent end")
            }
            ThemeLog.d(TAG, "realExportImage: outBitmap bitmapSize: ${outBitmap?.width}, ${outBitmap?.height}");
            if (outBitmap != null) {
                // 有背景时钟emoji时先与输出图合并再保存
                val bmpBgClockEmoji = returnExportClockParams.bmpBgClockEmoji
                // When merging, mergeBitmaps recycles outBitmap and the emoji bitmap and returns a
                // new one. With a null bgEmojiRect it returns outBitmap unchanged.
                val saveBmp = if (bmpBgClockEmoji != null) mergeBitmaps(outBitmap, bmpBgClockEmoji, returnExportClockParams.bgEmojiRect) else outBitmap
                ThemeFileUtils.saveBitmapFile(saveBmp, wallpaperDstPath)
                ThemeLog.d(TAG, "executeExportImage outBitmap wallpaperDstPath: " + wallpaperDstPath)
            }
            return returnExportClockParams.bmpQuickInfo
        }
        // Reached when bgLayeredClocks is null or empty: the source image is saved without any
        // clock layers.
        if (oriBitmap != null){
            ThemeFileUtils.saveBitmapFile(oriBitmap, wallpaperDstPath)
            ThemeLog.d(TAG, "executeExportImage oriBitmap wallpaperDstPath: " + wallpaperDstPath)
        }
        return returnExportClockParams.bmpQuickInfo
    }

    fun executeExportImage(
            context: Context?,
            screenRange: Int,
            screenSlot: Int,
            preViewImgPath: String?,
            glBitmapDumper: GlBitmapDumper?
    ): Bitmap? {
        // Loads the wallpaper source for one screen range and slot, fits it to that screen and
        // queries KeyguardBridge for clock data. It hands both to realExportImage and returns null
        // on a missing context, a missing file or any exception.
        ThemeLog.i(TAG, "executeExportImage start")
        if (context == null) {
            ThemeLog.d(TAG, "executeExportImage context is null")
            return null
        }
        if (!ThemeFileUtils.isFileExists(preViewImgPath)) {
            ThemeLog.d(TAG, "executeExportImage wallpaperPath file is not exists $preViewImgPath ")
            return null
        }
        try{
            // getScreenSize returns the width at index 0 and the height at index 1.
            val size = ExportImageHelper.getScreenSize(screenRange, screenSlot)
            val screenWidth = size[0]
            val screenHeight = size[1]
            // Range 1002 always writes tempThumbSecondJpg. Any other range writes tempThumbLandJpg
            // for slot 2 and tempThumbJpg for any other slot.
            val dstPath =
                if (screenRange == 1002) {
                    EditThemePaths.tempThumbSecondJpg
                } else {
                    if (screenSlot == 2) EditThemePaths.tempThumbLandJpg else EditThemePaths.tempThumbJpg
                }
            // A source that already matches the screen is used as decoded; any other is cropped to
            // exactly screenWidth by screenHeight. If decodeFile returns null, reading width
            // throws and the catch below returns null.
            var dumperBitmap = BitmapFactory.decodeFile(preViewImgPath)
            if (dumperBitmap.width != screenWidth || dumperBitmap.height != screenHeight) {
                dumperBitmap = ThemeUtils.getCropBitmap(dumperBitmap, screenWidth, screenHeight, true)
            }
            // 平板上用缩小后的图去获取时钟信息
            val cropBitmap = if (CommonUtils2.getInstance().isPad) {
                // Integer division sets the size, so 2560x1600 becomes 128x80. Only the bridge
                // query sees this copy; the full-size dumperBitmap is still what gets composited
                // and saved.
                ThemeUtils.getCropBitmap(dumperBitmap, screenWidth / 20, screenHeight / 20, true)
            } else {
                dumperBitmap
            }
            // cropBitmap!! throws if getCropBitmap returned null, and that ends in the catch
            // below. Exceptions from parsing the reply or from compositing also end there.
            val bitmapPicExport =
                realExportImage(screenWidth, screenHeight, dstPath, dumperBitmap, KeyguardBridge.sendMsgGetTimeWidgetInfoOS60(context, screenRange, screenSlot, cropBitmap!!), glBitmapDumper)
            return bitmapPicExport;
        }catch (e:Exception){
            ThemeLog.e(TAG, "executeExportImage error : ${e.stackTraceToString()}");
        }
        return null;
    }

    /**
     * Math.round rounds half up, so 10.5 becomes 11 and -10.5 becomes -10. A null input gives
     * null.
     */
    fun toRect(rf: RectF?): Rect? {
        return rf?.let {
            Rect(
                Math.round(it.left),
                Math.round(it.top),
                Math.round(it.right),
                Math.round(it.bottom)
            )
        }
    }

    /**
     * 解析timeWidgetInfo
     * @param[returnDataLock] Any?
     * @return ExportClockParams?
     */
    private fun getExportClockParam(returnDataLock:Any?): ExportClockParams? {
        // A reply that is not an Array gives null, and so does an empty one. Layout: 0 is JSON, 1
        // quick info, 2 widget RGB, 3 widget HL, 4 and 5 background shadow and emoji. Foreground
        // shadow and emoji sit at 4+bgBitmapSize and 5+bgBitmapSize, background clock k at 6+k,
        // foreground clock k at 6+bgBitmapSize+k.
        var exportClockParams: ExportClockParams? = null
        val timeWidgetInfo1 = returnDataLock as? Array<*>
        if (timeWidgetInfo1 != null) {
            if (timeWidgetInfo1.size > 0) {
                exportClockParams = ExportClockParams()
                var bgBitmapSize = 0
                var fgBitmapSize = 0
                var supportBlur = false
                var jsonObject = timeWidgetInfo1[0]
                // A non-string or empty first entry means the reply carries only quick info, read
                // from index 1.
                if (jsonObject is String && !TextUtils.isEmpty(jsonObject)) {
                    try {
                        jsonObject = timeWidgetInfo1[0]
                        val params = JSONObject(jsonObject as String)
                        ThemeLog.d(TAG, "sendMsgGetTimeWidgetInfo_OS60")
                        // An absent size reads as 0 and an absent isSupportBlur as false. With
                        // bgBitmapSize 4, the foreground shadow is read at 8, the emoji at 9 and
                        // the first foreground clock at 10.
                        bgBitmapSize = params.optInt("bgBitmapSize")
                        fgBitmapSize = params.optInt("fgBitmapSize")
                        supportBlur = params.optBoolean("isSupportBlur")
                        ThemeLog.d(TAG, "sendMsgGetTimeWidgetInfo_OS60 bgBitmapSize:$bgBitmapSize,fgBitmapSize:$fgBitmapSize,isSupportBlur:$supportBlur,jsonObject:$params")
                        var array = params.optJSONArray("bgLayeredClocks")
                        exportClockParams.bgLayeredClocks =
                            getClock2List(array)
                        if (exportClockParams.bgLayeredClocks != null) {
                            for (k in exportClockParams.bgLayeredClocks!!.indices) {
                                // as? Bitmap leaves timeBmp null for an entry that is not a
                                // Bitmap. An index past the array end throws, and only
                                // JSONException is caught here, so that error reaches
                                // executeExportImage's catch.
                                exportClockParams.bgLayeredClocks!![k].timeBmp = timeWidgetInfo1[k+6] as? Bitmap
                            }
                        }

                        array = params.optJSONArray("fgLayeredClocks")
                        exportClockParams.fgLayeredClocks =
                            getClock2List(array)
                        if (exportClockParams.fgLayeredClocks != null) {
                            for (k in exportClockParams.fgLayeredClocks!!.indices) {
                                exportClockParams.fgLayeredClocks!![k].timeBmp = timeWidgetInfo1[k + 6 + bgBitmapSize] as? Bitmap
                            }
                        }
                        // getJSONArray throws on a missing key, unlike optJSONArray above. A reply
                        // without widgetColor therefore jumps to the catch with the clock lists
                        // set but the widget arrays and rects left unset.
                        exportClockParams.widgetColor =getItemIntArr(params.getJSONArray("widgetColor"))
                        exportClockParams.widgetFusionType =
                        getItemIntArr(params.getJSONArray("widgetFusionType"))
                        exportClockParams.widgetBlur =
                        getItemFloatArr(params.getJSONArray("widgetBlur"))
                        exportClockParams.widgetOptical =
                        getItemFloatArr(params.getJSONArray("widgetOptical"))
                        exportClockParams.widgetSaturation =
                        getItemFloatArr(params.getJSONArray("widgetSaturation"))
                        exportClockParams.widgetRectF = getRectF(params.optJSONArray("widgetRectF"))
                        exportClockParams.bgShadowRectF = toRect(getRectF(params.optJSONArray("bgShadowRectF")))
                        exportClockParams.bgEmojiRect = toRect(getRectF(params.optJSONArray("bgEmojiRectF")))
                    } catch (e: JSONException) {
                        // After a JSON error the sizes keep what was read before it, or 0 if
                        // parsing failed at the start. The bitmap slots below are still read at
                        // those offsets.
                        c_2.z(e, StringBuilder("sendMsgGetTimeWidgetInfo_OS60 Exception: "), TAG)
                    }
                    ThemeLog.d(TAG, "sendMsgGetTimeWidgetInfo_OS60 444")
                    exportClockParams.bgBitmapSize = bgBitmapSize
                    exportClockParams.fgBitmapSize = fgBitmapSize
                    exportClockParams.isSupportBlur = supportBlur
                    // These bitmap slots are read whether or not parsing succeeded, and
                    // isJustQuickInfo ends up false either way.
                    exportClockParams.bmpQuickInfo = timeWidgetInfo1[1] as? Bitmap
                    exportClockParams.bmpWidgetRGB = timeWidgetInfo1[2] as? Bitmap
                    exportClockParams.bmpWidgetHL = timeWidgetInfo1[3] as? Bitmap
                    exportClockParams.bmpBgClockShadow = timeWidgetInfo1[4] as? Bitmap   // 背景时钟阴影bitmap
                    exportClockParams.bmpBgClockEmoji = timeWidgetInfo1[5] as? Bitmap    // 背景时钟emoji

                    exportClockParams.bmpFgClockShadow = timeWidgetInfo1[4+bgBitmapSize] as? Bitmap   // 前景时钟阴影bitmap
                    exportClockParams.bmpFgClockEmoji = timeWidgetInfo1[5+bgBitmapSize] as? Bitmap    // 前景时钟emoji

                    exportClockParams.isJustQuickInfo = false
                } else {
                    // Only index 1 is read in this case. The array must still hold at least two
                    // entries.
                    exportClockParams.isJustQuickInfo = true
                    exportClockParams.bmpQuickInfo = timeWidgetInfo1[1] as? Bitmap
                }
                ThemeLog.d(TAG, "getExportClockParam  exportClockParams :$exportClockParams")
            } else {
                ThemeLog.e(TAG, "getExportClockParam: timeWidgetInfo length is 0")
            }
        }
        return exportClockParams
    }

    /**
     * 获取结构体Exportclock2itemparam根据Json字符串
     * @param[jAryColorLst] JSONArray?
     * @return ArrayList<ExportClock2ItemParam>?
     */
    private fun getClock2List(jAryColorLst: JSONArray?): ArrayList<ExportClock2ItemParam>? {
        // Builds one item per JSON object, in array order, so item k pairs with clock bitmap k in
        // getExportClockParam. A null or empty array gives null, not an empty list. An entry that
        // is not a JSON object is skipped, so the list is one shorter and later items move up one
        // position.
        var jsonObject: JSONObject?
        return if (jAryColorLst != null && jAryColorLst.length() > 0) {
                ThemeLog.d(TAG, "getClock2List in")
                val clockItemParams =
                    ArrayList<ExportClock2ItemParam>()
                for (k in 0 until jAryColorLst.length()) {
                    try {
                        jsonObject = jAryColorLst.getJSONObject(k)
                        val timeFusiontype = jsonObject?.optInt("timeFusionType")
                        val timeColor = jsonObject?.optInt("timeColor")
                        val colorType = jsonObject?.optInt("colorType")
                        val ary = jsonObject?.optJSONArray("rectF")
                        var r: Rect? = null
                        // rectF must hold exactly four numbers, or rect stays null. toInt
                        // truncates toward zero, so 10.9 becomes 10, and a non-numeric entry (NaN)
                        // becomes 0.
                        if (ary != null && ary.length() == 4) {
                            r = Rect()
                            r.left = ary.optDouble(0).toInt()
                            r.top = ary.optDouble(1).toInt()
                            r.right = ary.optDouble(2).toInt()
                            r.bottom = ary.optDouble(3).toInt()
                        }
                        // optDouble gives NaN for an absent key, so these floats are NaN rather
                        // than null.
                        val timeBlur = jsonObject?.optDouble("timeBlur")?.toFloat()
                        val timeOptical = jsonObject?.optDouble("timeOptical")?.toFloat()
                        val timeSaturation = jsonObject?.optDouble("timeSaturation")?.toFloat()
                        // useGlass 为 0 时不使用玻璃效果
                        val hasTransparent = if (jsonObject?.optInt("useGlass", 0) == 0) false else true
                        // The hex form of the colour is used only in the log below.
                        val localstr = if (timeColor == null) null else Integer.toHexString(timeColor)
                        val clockItemParam = ExportClock2ItemParam()
                        clockItemParam.rect = r
                        clockItemParam.timeColor = timeColor
                        clockItemParam.timeFusionType = timeFusiontype
                        clockItemParam.colorType = colorType
                        clockItemParam.timeOptical = timeOptical
                        clockItemParam.timeSaturation = timeSaturation
                        clockItemParam.timeBlur = timeBlur
                        clockItemParam.useGlass = hasTransparent
                        clockItemParams.add(clockItemParam)
                        ThemeLog.d(TAG,
                                "getClock2List k:$k,timeFusionType:${timeFusiontype},timeColor:${timeColor}, timeColorStr:$localstr,colorType:$colorType,Rect:$r ussGlass:${hasTransparent}"
                        )
                    } catch (e: JSONException) {
                        c_2.z(e, StringBuilder("getClock2List JSONException:"), TAG)
                    }
                }
                clockItemParams
        } else {
            ThemeLog.d(TAG, "getClock2List jAryColorLst is null")
            null
        }
    }

    /**获取结构体矩形根据Json字符串数组
     * @param[item] JSONArray?
     * @return RectF?
     */
    private fun getRectF(item: JSONArray?): RectF? {
        // Only an array of exactly four values gives a RectF, read as left, top, right, bottom. A
        // non-numeric value stays NaN; any other length gives null.
        if (item != null && item.length() == 4) {
            val rectF = RectF()
            // 使用optDouble()方法获取JSONArray中的值并转换为float
            rectF.left = item.optDouble(0).toFloat()
            rectF.top = item.optDouble(1).toFloat()
            rectF.right = item.optDouble(2).toFloat()
            rectF.bottom = item.optDouble(3).toFloat()
            return rectF
        }
        return null
    }

    /**
     * 解析Float数组
     * @param[item] JSONArray?
     * @return FloatArray?
     */
    private fun getItemFloatArr(item: JSONArray?): FloatArray? {
        // Non-numeric entries become NaN. A null or empty array gives null, which realExportImage
        // turns into a widget blur of 0.37f.
        if (item != null && item.length() > 0) {
            val itemFloat = FloatArray(item.length())
            for (k in 0 until item.length()) {
                itemFloat[k] = item.optDouble(k).toFloat()
            }
            return itemFloat
        }
        return null
    }

    private fun getItemIntArr(item: JSONArray?): IntArray? {
        // Non-numeric entries become 0. A null or empty array gives null.
        if (item != null && item.length() > 0) {
            val itemInt = IntArray(item.length())
            for (k in 0 until item.length()) {
                itemInt[k] = item.optInt(k)
            }
            return itemInt
        }
        return null
    }

}
