/*
 * Exports keyguard thumbnails: it loads a lock-screen wallpaper bitmap, has a
 * KeyguardDumpThumbPlugin describe the clock for it, and renders and merges the result into
 * thumbnail and shadow files. thumbNailDumpInit decides whether an export is needed, creates the
 * CountDownLatch callers wait on, and either connects the shared thumbNailPlugin with a
 * DumpPluginCallback or counts the latch down at once. postExportWallpaper hands the export work
 * to a worker thread as a WallpaperExportTask. exportWallpaper takes the bitmap from
 * getWallpaperThumbBitmap, with stream and file fallbacks, and finishes through
 * noticeExportComplete. releasePlugin frees the plugin that thumbNailDumpInit stored.
 */
package app.wallpaper2

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import app.clock.export.ThemeExportHelper
import app.fold.FoldScreenUtils
import app.relate.EditThemeConstants
import app.render5.GlBitmapDumper
import app.service.RouteNavigator
import app.shadow.ShadowGenerator
import app.theme.plugin.ThemeEditerPluginManager
import app.themeeditor.ThemeCallbackDispatcher
import app.wallpaper3.ApplyFinishListener
import com.android.systemui.plugins.KeyguardDumpThumbPlugin
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.StaticWallpaperService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ImageLoadUtils.ImageLoadInfo
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import java.io.File
import java.util.concurrent.CountDownLatch

object KeyguardThumbExporter {

    private const val TAG = "KeyguardViewDumpManager"

    /**
     * Shared plugin manager, assigned in thumbNailDumpInit only when a plug type and wallpaper
     * info are both present, and released by releasePlugin; it stays null otherwise.
     */
    var thumbNailPlugin: ThemeEditerPluginManager? = null

    /**
     * 任务线程连接插件
     */
    fun postExportWallpaper(
        context: Context,
        keyguardDumpThumbPlugin: KeyguardDumpThumbPlugin,
        themeWallpaperInfo: ThemeWallpaperInfo,
        keyguardInfo: String,
        currentThemeCallbackDispatcher: ThemeCallbackDispatcher?,
        keyCountDown: CountDownLatch,
        targetScreenRange: Int,
        targetOrientation: Int,
        exportType: Int
    ) {
        // Nothing runs on the caller's thread: every argument, including the latch, is packed into
        // a WallpaperExportTask and queued on the ThreadManager work thread.
        ThreadManager.getInstance().postRunnableToWorkThread(
            WallpaperExportTask(
                targetScreenRange,
                targetOrientation,
                exportType,
                context,
                keyguardDumpThumbPlugin,
                currentThemeCallbackDispatcher,
                themeWallpaperInfo,
                keyguardInfo,
                keyCountDown,
                true
            )
        )
    }

    /**
     * 壁纸，锁屏描述信息（两者分离），去锁屏插件进行dump，获取缩略时钟信息（包含毛玻璃等且未生成真实时钟）
     */
    fun exportWallpaper(
        context: Context,
        plugin: KeyguardDumpThumbPlugin,
        targetScreenRange: Int,
        targetOrientation: Int,
        type: Int,
        themeWallpaperInfo: ThemeWallpaperInfo,
        keyguardInfo: String,
        temporaryPath: String? = null,
        listener: ApplyFinishListener? = null
    ) {
        // Runs synchronously on the calling thread, so callers such as the worker task carry the
        // threading.
        ThemeLog.d(TAG, "watchTime exportThumbUnderKeyguard: export wallpaper begin")
        // 1.准备相关数据
        val msg = MessageBean()
        // The current and target screen range and orientation travel together in the message, so
        // the plugin can tell when the target layout differs from the live one.
        msg.addMsg("currentScreenRange", FoldScreenUtils.getCurrentScreenRange())
        msg.addMsg("targetScreenRange", targetScreenRange)
        msg.addMsg("currentOrientation", EditerPaperManager.getCurrentOrientation())
        msg.addMsg("targetOrientation", targetOrientation)
        // The flag is the inverse of isEnableBlur, so it is true when blur is off.
        msg.addMsg("no_colortranslucent", !CommonUtils2.getInstance().isEnableBlur(context))
        // 获取锁屏壁纸
        val imageLoadInfo = getWallpaperThumbBitmap(context, themeWallpaperInfo, type)
        // 如果在壁纸服务里面拿不到，就通过路径解码,还是拿不到，就放弃
        var originalBitmap = imageLoadInfo.sourceBitmap
        // This is the second source after getWallpaperThumbBitmap: a scaled stream from
        // StaticWallpaperService for thumbUrl, and after that a direct decode of thumbUrl as a
        // file path.
        if (originalBitmap == null) {
            val wallpaperService = RouteNavigator.getService(StaticWallpaperService::class.java)
            val inputStream = wallpaperService?.getScaleWallpaperStream(
                imageLoadInfo.thumbUrl, type,
                true, false, CommonUtils2.getInstance().isFold
            )
            // use closes the stream after decoding; a missing service or stream leaves the bitmap
            // null and moves on to the file decode.
            originalBitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
            if (originalBitmap == null) {
                originalBitmap = BitmapFactory.decodeFile(imageLoadInfo.thumbUrl)
            }
        }

        // With no bitmap from any source, the listener is still notified before returning, so a
        // waiting caller is not left hanging.
        if (originalBitmap == null) {
            ThemeLog.e(TAG, "exportWallpaper: originalBitmap == null")
            noticeExportComplete(context, listener)
            return
        } else {
            ThemeLog.d(
                TAG,
                "exportWallpaper: bitmapSize: ${originalBitmap.width}, ${originalBitmap.height}"
            )
        }
        // Serialised only after every addMsg call above, so the JSON holds all five entries.
        val keyguardJson = msg.msgBody.toString()

        // 描述数据通过锁屏插件解析
        // 2. 获取缩略图描述信息
        val thumbnailsResult =
            plugin.getKeyguardThumbnails(
                keyguardInfo,
                keyguardJson,
                originalBitmap
            )
        // 3. 获取时钟bitmap
        val exportHelper = GlBitmapDumper(0)
        // The first two entries of the returned size are passed as the render width and height.
        val screenSize =
            ExportImageHelper.getScreenSize(targetScreenRange, targetOrientation)
        // 4. 根据壁纸和时钟bitmap生成thumb_x_x.jpg
        val desthumb = when (type) {
            // Type 106 writes to tempThumbLandJpg, 104 to tempThumbSecondJpg, and any other type
            // to tempThumbJpg; the same path is decoded again below for merging.
            106 -> EditThemePaths.tempThumbLandJpg
            104 -> EditThemePaths.tempThumbSecondJpg
            else -> EditThemePaths.tempThumbJpg
        }
        val realClockBitmap =
            ThemeExportHelper.realExportImage(
                screenSize[0],
                screenSize[1],
                desthumb,
                originalBitmap,
                thumbnailsResult,
                exportHelper
            )
        // When realExportImage returns null, nothing is merged or saved and the listener is not
        // called here.
        if (realClockBitmap != null) {
            if (ThemeUtils.isSupportLeverMerge()) {
                // 保存合成后的缩略图到thumb目录并生成阴影图
                val thumbName = when (type) {
                    106 -> "thumb_0_land"
                    104 -> "thumb_0_second"
                    else -> "thumb_0"
                }
                // A non-null temporaryPath replaces the default, which for type 104 is
                // currentTempEditerThemePath + "thumb/thumb_0_second".
                val dstThumb = if (temporaryPath == null) {
                    val path =
                        EditThemeConstants.currentTempEditerThemePath + "thumb/" + thumbName
                    path
                } else {
                    temporaryPath
                }
                if (!desthumb.isNullOrEmpty()) {
                    // The !! below throws when the file at desthumb cannot be decoded into a
                    // bitmap.
                    val bitmap1 = BitmapFactory.decodeFile(desthumb)
                    ThemeLog.d(TAG, "saveThumbAndShadow: thumb_0.jpg path $desthumb")
                    // The rect covers all of bitmap1, from (0, 0) to its width and height, as the
                    // area where the clock bitmap is merged in.
                    val mergeBitmap = ThemeExportHelper.mergeBitmaps(
                        bitmap1!!, realClockBitmap, Rect(
                            0, 0,
                            bitmap1.width, bitmap1.height
                        )
                    )
                    if (mergeBitmap != null) {
                        ThemeLog.d(TAG, "saveThumbAndShadow: mergedBitmap path $dstThumb")
                        // The shadow is built from the saved file at dstThumb, so this save must
                        // come first.
                        BitmapUtils.saveBitmapToFile(mergeBitmap, File(dstThumb))
                        // The shadow goes into a path derived from dstThumb's parent folder and
                        // the type; the last argument is true only for type 106.
                        ShadowGenerator.saveShadowBitmapByWallPath(
                            dstThumb,
                            ThemeFileUtils.getUnlockShadowImagePath(
                                File(dstThumb).parent,
                                type
                            ),
                            type == 106,
                        )
                        ThemeLog.d(
                            TAG,
                            "saveThumbAndShadow: shadowBitmap path ${
                                ThemeFileUtils.getUnlockShadowImagePath(
                                    File(dstThumb).parent,
                                    type
                                )
                            }"
                        )
                    }
                    // Called whether or not mergeBitmap was null, but only when lever merge is
                    // supported and desthumb is non-empty.
                    noticeExportComplete(context, listener)
                }
            }
            ThemeLog.d(TAG, "watchTime exportThumbUnderKeyguard: export wallpaper end")
        }
    }

    /**
     * 主题编辑去取当前的描述信息
     */
    fun getCurrentDescriptionInfo(
        themeWallpaperInfo: ThemeWallpaperInfo,
        type: Int
    ): String {
        // A type of 9 selects desk template 9; every other wallpaper type selects template 2. The
        // type parameter plays no part in the choice.
        val desktemplatePath =
            FileCacheManager.getDeskTemplateByWallpaperType(
                if (themeWallpaperInfo.type == 9) {
                    9
                } else {
                    2
                }
            )
        // The whole template file is returned as text, and readText throws if the file cannot be
        // read.
        return File(desktemplatePath).readText()
    }

    fun getWallpaperThumbBitmap(
        context: Context,
        themeWallpaperInfo: ThemeWallpaperInfo,
        i: Int
    ): ImageLoadInfo {
        // Returns an ImageLoadInfo with a decoded bitmap, or with no bitmap and a thumbUrl for the
        // caller to load from.
        val imageLoadInfo = ImageLoadInfo()
        // Type 9 with subType 7 decodes a bundled resource whose id is held as resId; a null resId
        // leaves the bitmap null.
        if (themeWallpaperInfo.type == 9 && themeWallpaperInfo.subType == 7) {
            themeWallpaperInfo.id.resId?.let { resId ->
                imageLoadInfo.sourceBitmap = BitmapFactory.decodeResource(
                    context.resources,
                    resId.toInt(),
                )
            }
        } else if (themeWallpaperInfo.type == 9 && themeWallpaperInfo.subType == 5) {
                // content:// 路径需通过ContentResolver读取
                var wallpaperPath = themeWallpaperInfo.wallpaperPath.wallpaperLockPath
                if (wallpaperPath != null && wallpaperPath.startsWith("content://")) {
                    try {
                        // Any failure while opening or decoding is caught and logged, leaving
                        // sourceBitmap null so the path lookup still runs.
                        context.contentResolver.openInputStream(Uri.parse(wallpaperPath))
                            ?.use { inputStream ->
                                val bitmap = BitmapFactory.decodeStream(inputStream)
                                imageLoadInfo.sourceBitmap = bitmap
                            }
                    } catch (e: Exception) {
                        ThemeLog.e(
                            TAG,
                            "decodeWallpaperFromUri:" + e.message + ",  " + wallpaperPath
                        )
                    }
                }
        }
        // The path lookup runs only when neither decode above produced a bitmap.
        if (imageLoadInfo.sourceBitmap == null) {
            val thumbUrl: String? =
                if (themeWallpaperInfo.type == 9) {
                    when (i) {
                        // For type 9 and i = 106, the lock-land path is used when that file
                        // exists; otherwise it falls back to the ordinary lock path.
                        106 -> if (ThemeFileUtils.isFileExists(themeWallpaperInfo.wallpaperPath.wallpaperLockLandPath)) {
                            themeWallpaperInfo.wallpaperPath.wallpaperLockLandPath
                        } else {
                            themeWallpaperInfo.wallpaperPath.wallpaperLockPath
                        }

                        104 -> themeWallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath
                        else -> themeWallpaperInfo.wallpaperPath.wallpaperLockPath
                    }
                } else if (themeWallpaperInfo.type == 2 || themeWallpaperInfo.type == 13) {
                    // Live photos take the swappable image paths: i of 101 or 102 gives imagePath,
                    // 103 or 104 gives secondImagePath, and anything else gives imagePath.
                    if (themeWallpaperInfo.isLivePhoto()) {
                        when (i) {
                            101, 102 -> themeWallpaperInfo.wallpaperCanSwapPath.imagePath
                            103, 104 -> themeWallpaperInfo.wallpaperCanSwapPath.secondImagePath
                            else -> themeWallpaperInfo.wallpaperCanSwapPath.imagePath
                        }
                    } else {
                        when (i) {
                            // Other type 2 and 13 wallpapers use the extra thumbnail paths, again
                            // falling back from the land path to the default when the land file is
                            // missing.
                            106 -> if (ThemeFileUtils.isFileExists(themeWallpaperInfo.extraPath.defaultLockThumbLandPath)) {
                                themeWallpaperInfo.extraPath.defaultLockThumbLandPath
                            } else {
                                themeWallpaperInfo.extraPath.defaultLockThumbPath
                            }

                            104 -> themeWallpaperInfo.extraPath.secondaryLockThumbPath
                            else -> themeWallpaperInfo.extraPath.defaultLockThumbPath
                        }
                    }
                } else {
                    ""
                }
            // thumbUrl is stored even when empty, since exportWallpaper passes it on to its stream
            // and file fallbacks.
            imageLoadInfo.thumbUrl = thumbUrl
            // Only type 9 with no usable path asks WallpaperOperateService for the image in use
            // for i; other types come back with no bitmap.
            if (thumbUrl.isNullOrEmpty() && themeWallpaperInfo.type == 9) {
                RouteNavigator.getService(WallpaperOperateService::class.java)
                    ?.let { wallpaperOperateService ->
                        imageLoadInfo.sourceBitmap = wallpaperOperateService.getWallpaperImgInUse(
                            i
                        )
                    }
            }
        }
        return imageLoadInfo
    }

    /**
     * Only the listener is used; a null listener makes this a no-op.
     */
    fun noticeExportComplete(
        context: Context,
        wallPaperFinishListener: ApplyFinishListener?
    ) {
        wallPaperFinishListener?.onFinish()
    }

    fun releasePlugin() {
        thumbNailPlugin?.releaseThumbNailPlugin()
    }


    /**
     * 锁屏壁纸 动态锁屏 插件导出
     * 动态画面也是使用锁屏插件
     * @return 等待导出完成的计数器，两者都不需要应用时为null
     */
    fun thumbNailDumpInit(
        context: Context,
        needApplyHashMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>,
        pairHashMap: HashMap<Int, Pair<Boolean, EditThemeRelateItemBean>>
    ): CountDownLatch? {
        // A null return means neither key 113 nor key 110 needs applying, so there is nothing to
        // wait for.
        if (!needApplyHashMap.containsKey(113) && !needApplyHashMap.containsKey(110)) {
            return null
        }
        val is5 = CommonUtils2.getInstance().isFold()
        val isPad = CommonUtils2.getInstance().isPad()
        val initNum = 1
        var keyCountDown: CountDownLatch? =
            null
        // Fold and pad devices get a latch of 2 and other devices a latch of 1.
        if ((is5 || isPad)) {
            keyCountDown = CountDownLatch(2)
        } else {
            keyCountDown =
                CountDownLatch(1)
        }
        if (needApplyHashMap.containsKey(113) || needApplyHashMap.containsKey(
                110
            )
        ) {
            // 找到锁屏或者动态锁屏就启动一个时钟插件
            ThemeLog.d(TAG, "attachKeyguardPluginView")
            //通过描述信息来判断连接插件的类型，根据不同类型来初始化插件类型
            val plugType = if (needApplyHashMap.containsKey(110)) {
                // The first entry is read only from Android 15. Below that the plug type stays empty, which skips the plugin and
                // releases the latch. The inner map must hold at least one entry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
                    // The first entry's infoString chooses the plugin type; an empty inner map
                    // would make first() throw.
                    needApplyHashMap[110]!!.entries.first().value.infoString
                else
                    ""
            } else {
                // When key 110 is not being applied, the plug type comes from the pair map, or
                // stays empty if no entry is there.
                pairHashMap[110]?.second?.infoString ?: ""
            }
            val themeWallpaperInfo: ThemeWallpaperInfoInUse? =
                if (needApplyHashMap.containsKey(113)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
                        // The cast to ThemeWallpaperInfoInUse? throws ClassCastException if the
                        // stored info is some other non-null type.
                        needApplyHashMap[113]!!.entries.first().value.themeWallpaperInfo as ThemeWallpaperInfoInUse?
                    else
                        null
                } else {
                    pairHashMap[113]?.second?.themeWallpaperInfo as ThemeWallpaperInfoInUse?
                }

            // One entry per device, plus one each for pad and fold: a phone gives 1 and a fold
            // that is not a pad gives 1 + 0 + 1 = 2.
            val keyguardEntryAllNum =
                initNum + (if (isPad) initNum else 0) + (if (is5) initNum else 0)
            // Both values must be present to connect the plugin; if either is missing, the latch
            // is released below.
            if (plugType.isNotEmpty() && themeWallpaperInfo != null) {
                ThemeLog.d(TAG, "watchTime setupPluginAndExport: connect plugin begin")
                thumbNailPlugin = ThemeEditerPluginManager.getInstance(context)
                // The callback is set before the connection is requested, so DumpPluginCallback
                // has the entry count, latch, wallpaper info and device flags when the plugin
                // attaches.
                thumbNailPlugin?.setPluginCallback(
                    DumpPluginCallback(
                        keyguardEntryAllNum,
                        context,
                        themeWallpaperInfo,
                        plugType,
                        keyCountDown,
                        isPad,
                        is5
                    )
                )
                ThemeLog.i(TAG, "start connect plugin ")
                thumbNailPlugin?.addKeyguardThumbNailPlugin()
                ThemeLog.d(TAG, "watchTime setupPluginAndExport: connect plugin end")
            } else {
                // Counts down once per expected entry, so a phone's latch of 1 reaches zero after
                // one pass and waiters go on with no plugin export.
                for (i in 0 until keyguardEntryAllNum) {
                    keyCountDown.countDown()
                }
            }
        }
        // Callers wait on this latch; it reaches zero either through DumpPluginCallback or through
        // the loop above.
        return keyCountDown
    }
}
