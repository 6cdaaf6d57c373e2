/*
 * Crops gallery-video and live-photo wallpapers for the desktop and lock slots of the main screen
 * and, on a foldable with the feature flag on, the secondary screen. dumpAndGetInfoFromPicture is
 * the entry point. It picks a crop rect for each slot through getVideoCropRect, which asks the
 * editor process, and falls back to initDefShowRect when that returns nothing. It then starts
 * cropVideo for each slot with its own one-count latch and waits up to 15 s on each. Afterwards
 * applyCropRectToInfo points the wallpaper info at the temp outputs. Main-screen crops are started
 * and awaited before any secondary-screen crop starts.
 */
package app.wallpaper2

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import app.anim.config.ThemeEditerParams
import router.ServiceLocator
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.individualize.service.CropFuncService
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.msg.MessageBeanWithData
import com.evmerel.theme.themeEditer.utils.EditFeatureFlags
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Has no instance state; every member lives in the companion object and is called without an
 * instance.
 */
class EditThemeVideoCropUtil {

    companion object {

        /**
         * Starts the crop of one slot's video into the fixed temp output that
         * getTargetCropVideoPath gives for applyType. Completion is not reported by the return
         * value: the latch and the output path are handed to VideoCropCallback. The caller must
         * then await the latch. Only apply types 101–104 map to edit and output paths.
         */
        fun cropVideo(
            wallpaperInfo: ThemeWallpaperInfo?,
            cropRect: Rect?,
            applyType: Int,
            countDownLatch: CountDownLatch,
            mainEditThemeInfo: EditThemeInfo?,
            secondEditThemeInfo: EditThemeInfo?
        ) {
            // Counting down before returning lets a caller awaiting this latch continue at once
            // instead of waiting out its timeout when there is nothing to crop.
            if (cropRect == null || wallpaperInfo == null) {
                ThemeLog.d("EditThemeVideoCropUtil", "cropRect is null return")
                countDownLatch.countDown()
                return
            }
            // The unchecked cast throws if the located service is not a CropFuncService.
            val service = ServiceLocator.getService(CropFuncService::class.java) as CropFuncService
            val cropVideoPath = getTargetCropVideoPath(applyType)
            var editPath = ""
            when (applyType) {
                101 -> editPath = EditThemePaths.tempUserDeskDir
                102 -> editPath = EditThemePaths.tempUserLockDir
                103 -> editPath = EditThemePaths.tempUserDeskSecondDir
                104 -> editPath = EditThemePaths.tempUserLockSecondDir
            }
            var coverPath = ""
            when (applyType) {
                101 -> coverPath = EditThemePaths.tempUserCoverDeskDir
                102 -> coverPath = EditThemePaths.tempUserCoverLockDir
                103 -> coverPath = EditThemePaths.tempUserCoverDeskSecondDir
                104 -> coverPath = EditThemePaths.tempUserCoverLockSecondDir
            }
            // The source video is resolved by the service from both the info and the slot, so one
            // info object can give a different source for each slot.
            val videoCropOriginalPath =
                service.getVideoPathByApplyType(wallpaperInfo, applyType)
            ThemeLog.d(
                "ThemeEditerApplyManager",
                "doVideoCrop videoCropOriginalPath: " + videoCropOriginalPath + " , cropVideoPath: " + cropVideoPath + "  ,cropRect: " + cropRect + " "
            )
            // Passes the info's live-photo flag through, writes to cropVideoPath and uses editPath
            // as the slot's working directory. The same output path is also given to the callback
            // so it can find the result.
            service.cropVideo(
                videoCropOriginalPath,
                wallpaperInfo.isLivePhoto(),
                cropRect,
                cropVideoPath,
                editPath,
                VideoCropCallback(
                    applyType,
                    mainEditThemeInfo,
                    cropVideoPath,
                    secondEditThemeInfo,
                    countDownLatch
                )
            )
        }

        /**
         * Maps a slot to its fixed temp MP4. applyCropRectToInfo stores these same paths as the
         * main wallpaper paths for 101–104, so the two mappings must be changed together.
         */
        fun getTargetCropVideoPath(applyType: Int): String {
            return when (applyType) {
                101 -> EditThemePaths.tempUserDeskMp4
                102 -> EditThemePaths.tempUserLockMp4
                103 -> EditThemePaths.tempUserDeskSecondMp4
                104 -> EditThemePaths.tempUserLockSecondMp4
                else -> ""
            }
        }

        /**
         * Saves the rect on the info as a JSON array [left, top, right, bottom] and redirects the
         * slot's thumbnail and main paths to the temp files. A null rect leaves the stored rect
         * untouched, but the paths are still switched. syncLock has an effect only for 102 and
         * 104, where it also redirects the matching desktop paths on the same info.
         */
        fun applyCropRectToInfo(
            info: ThemeWallpaperInfo?,
            rect: Rect?,
            applyType: Int,
            syncLock: Boolean
        ) {
            // A null info makes the whole call a no-op, so neither the rect nor the paths change.
            if (info == null) return

            // 1. 保存裁剪矩形参数
            if (rect != null) {
                // Only the secondary-screen slots use secondVideoCropRect; 101, 102 and any
                // unknown type all write videoCropRect.
                if (applyType == 103 || applyType == 104) {
                    val jsonArray = JSONArray().apply {
                        put(rect.left)
                        put(rect.top)
                        put(rect.right)
                        put(rect.bottom)
                    }
                    info.cropParams.secondVideoCropRect = jsonArray
                } else {
                    val jsonArray = JSONArray().apply {
                        put(rect.left)
                        put(rect.top)
                        put(rect.right)
                        put(rect.bottom)
                    }
                    info.cropParams.videoCropRect = jsonArray
                }
            } else {
                ThemeLog.w("EditThemeVideoCropUtil", "onCropVideoResult cropRect == null, applyType: $applyType")
            }

            // 2. 根据 applyType 分支，更新缩略图路径与主路径
            when (applyType) {
                // ===== 仅正面桌面 ===== //
                101 -> {
                    // 缩略图
                    info.extraPath?.apply {
                        // The end-thumbnail fields receive the temp directory, not a file. When
                        // extraPath is null the thumbnail update is skipped, but the main path
                        // below is still set.
                        defaultThumbPath     = EditThemePaths.tempUserDeskJpg
                        defaultEndThumbPath       = EditThemePaths.tempUserDeskDir
                    }
                    // 主路径
                    info.wallpaperPath.wallpaperDesktopPath = EditThemePaths.tempUserDeskMp4
                }

                // ===== 仅正面锁屏 ===== //
                102 -> {
                    // 1) 锁屏缩略图 + 主路径
                    info.extraPath?.apply {
                        defaultLockThumbPath     = EditThemePaths.tempUserLockJpg
                        // Both end-thumbnail fields start out as the lock directory. When syncLock
                        // is true, defaultEndThumbPath is then overwritten with the desk directory
                        // below. Example: 102 with syncLock gives defaultEndThumbPath =
                        // tempUserDeskDir and defaultLockEndThumbPath = tempUserLockDir.
                        defaultEndThumbPath  = EditThemePaths.tempUserLockDir
                        defaultLockEndThumbPath  = EditThemePaths.tempUserLockDir
                    }
                    info.wallpaperPath.wallpaperLockPath = EditThemePaths.tempUserLockMp4

                    // 2) 如果同步桌面，附带更新桌面缩略图 + 主路径
                    if (syncLock) {
                        // For the main lock slot, the caller passes isDesktopFollow == 0 as
                        // syncLock, so a following desktop gets the desk JPG and MP4 on this same
                        // info.
                        info.extraPath?.apply {
                            defaultThumbPath = EditThemePaths.tempUserDeskJpg
                            defaultEndThumbPath = EditThemePaths.tempUserDeskDir
                        }
                        info.wallpaperPath.wallpaperDesktopPath = EditThemePaths.tempUserDeskMp4
                    }
                }

                // ===== 仅副屏桌面 ===== //
                103 -> {
                    // 缩略图
                    info.extraPath?.apply {
                        secondaryThumbPath      = EditThemePaths.tempUserDeskSecondJpg
                        secondaryEndThumbPath     = EditThemePaths.tempUserDeskSecondDir
                    }
                    // 主路径
                    info.wallpaperPath.wallpaperSecondaryDesktopPath =
                        EditThemePaths.tempUserDeskSecondMp4
                }

                // ===== 仅副屏锁屏 ===== //
                104 -> {
                    // 1) 锁屏缩略图 + 主路径
                    info.extraPath?.apply {
                        secondaryLockThumbPath    = EditThemePaths.tempUserLockSecondJpg
                        // As with 102, secondaryEndThumbPath is first set to the lock-second
                        // directory and is replaced by the desk-second directory when syncLock is
                        // true.
                        secondaryEndThumbPath      = EditThemePaths.tempUserLockSecondDir
                        secondaryLockEndThumbPath   = EditThemePaths.tempUserLockSecondDir
                    }
                    info.wallpaperPath.wallpaperSecondaryLockPath =
                        EditThemePaths.tempUserLockSecondMp4

                    // 2) 如果同步桌面，用 secondary 前缀
                    if (syncLock) {
                        info.extraPath?.apply {
                            // Mirrors the main-screen sync, but writes only the secondary-prefixed
                            // fields and the secondary desktop path.
                            secondaryThumbPath  = EditThemePaths.tempUserDeskSecondJpg
                            secondaryEndThumbPath = EditThemePaths.tempUserDeskSecondDir
                        }
                        info.wallpaperPath.wallpaperSecondaryDesktopPath =
                            EditThemePaths.tempUserDeskSecondMp4
                    }
                }

                else -> {
                    // 对于不支持的 applyType，不做任何处理
                }
            }
        }

        /**
         * Returns true only when every crop it started finished within its 15 s wait. It returns
         * false before starting any crop if context, params or the main-screen items are missing,
         * or if the secondary items are missing while the foldable path is active. It blocks the
         * calling thread: each of up to four latches can take the full 15 s.
         */
        fun dumpAndGetInfoFromPicture(
            context: Context?,
            mConfigParams: ThemeEditerParams?
        ): Boolean {
            if (context == null || mConfigParams == null) {
                ThemeLog.d(
                    "EditThemeVideoCropUtil",
                    "context or mConfigParams is null return"
                )
                return false
            }

            // 1. 获取“主屏幕”相关参数
            val mainEditThemeInfo = mConfigParams.editThemeItem
                .getEditThemeInfo(1001)
            val editDeskPaperInfo = mConfigParams.editThemeItem
                .getPaperInfo(101)
            val editLockPaperInfo = mConfigParams.editThemeItem
                .getPaperInfo(102)
            // All three main-screen items are required, even when only one slot holds a video.
            if (mainEditThemeInfo == null
                || editDeskPaperInfo == null
                || editLockPaperInfo == null
            ) {
                ThemeLog.d(
                    "EditThemeVideoCropUtil",
                    "main screen params is null return"
                )
                return false
            }

            // 取出对应屏幕的 ThemeWallpaperInfo
            val editDeskWallpaperInfo = editDeskPaperInfo.getEditDeskWallpaper(
                mainEditThemeInfo.isDesktopFollow
            )
            // The desk info is chosen by isDesktopFollow and the lock info by lockFocusStatus.
            // These returned objects are both the crop sources and the objects that
            // applyCropRectToInfo later updates.
            val editLockWallpaperInfo = editLockPaperInfo.getWallpaperInfoExcludeSlotZalviDor(
                mainEditThemeInfo.lockFocusStatus
            )

            ThemeLog.d(
                "EditThemeVideoCropUtil",
                "main screen desk isGalleryVideoWallpaper " +
                        editDeskWallpaperInfo.isGalleryVideoWallpaper() +
                        " lock isGalleryVideoWallpaper " +
                        editLockWallpaperInfo.isGalleryVideoWallpaper() + "  "
            )

            // 收集裁剪矩形的 HashMap，key=wallpaperType，value=需要裁剪的 Rect
            val cropRectMap = HashMap<Int, Rect?>()

            // ===== 锁屏裁剪分支 =====
            if (editLockWallpaperInfo.isGalleryVideoWallpaper() ||
                editLockWallpaperInfo.isLivePhotoVideoOn()
            ) {
                // 锁屏：wallpaperType = 102
                val wallpaperTypeLock = 102
                // 锁屏：pageType = 5
                val lockPageType = 5
                // 锁屏：screenRange = 1001（主屏幕）
                val lockScreenRange = 1001

                // 1.1 获取当前编辑的裁剪区域
                val cropRectLock = getVideoCropRect(
                    context,
                    editLockWallpaperInfo,
                    lockPageType,
                    lockScreenRange
                )
                // A rect reported by the editor takes priority. Otherwise the saved rect or a
                // centered one is used. If both give null, key 102 is never added, so the lock
                // slot is neither cropped nor updated.
                if (cropRectLock != null) {
                    cropRectMap[wallpaperTypeLock] = cropRectLock
                } else {
                    // 1.2 未取到时，使用已保存的裁剪区域或居中区域
                    val defaultCropRectLock = initDefShowRect(
                        editLockWallpaperInfo,
                        /* isLock = */ true,
                        lockScreenRange,
                        /* forceCenter = */ false
                    )
                    if (defaultCropRectLock != null) {
                        cropRectMap[wallpaperTypeLock] = defaultCropRectLock
                    }
                }
            }

            // ===== 桌面裁剪分支 =====
            if (editDeskWallpaperInfo.isGalleryVideoWallpaper() ||
                (editDeskWallpaperInfo.isLivePhotoVideoOn() && mainEditThemeInfo.isDesktopFollow != 0)
            ) {
                // 桌面：wallpaperType = 101
                val wallpaperTypeDesk = 101
                // 桌面：pageType = 3
                val deskPageType = 3
                // 桌面：screenRange = 1001（主屏幕）
                val deskScreenRange = 1001

                // 2.1 获取当前编辑的裁剪区域
                val cropRectDesk = getVideoCropRect(
                    context,
                    editDeskWallpaperInfo,
                    deskPageType,
                    deskScreenRange
                )
                // This branch is reached for a gallery video, or for a live photo with video on
                // whose isDesktopFollow is nonzero. The rect is chosen in the same order as for
                // the lock slot, using page type 3.
                if (cropRectDesk != null) {
                    cropRectMap[wallpaperTypeDesk] = cropRectDesk
                } else {
                    // 2.2 未取到时，使用已保存的裁剪区域或居中区域
                    val defaultCropRectDesk = initDefShowRect(
                        editDeskWallpaperInfo,
                        /* isLock = */ false,
                        deskScreenRange,
                        /* forceCenter = */ false
                    )
                    if (defaultCropRectDesk != null) {
                        cropRectMap[wallpaperTypeDesk] = defaultCropRectDesk
                    }
                }
            } else if (editDeskWallpaperInfo.isLivePhotoVideoOn()) {
                // 桌面：pageType = 3
                val deskPageType = 3
                // 桌面：screenRange = 1001（主屏幕）
                val deskScreenRange = 1001
                // Reached only by a live-photo desktop with video on and isDesktopFollow == 0.
                // That desktop is never cropped or added to the map. If the editor reports no rect
                // for it, the lock slot's rect is copied into its videoCropRect instead.
                val cropRectDesk = getVideoCropRect(
                    context,
                    editDeskWallpaperInfo,
                    deskPageType,
                    deskScreenRange)
                if (mainEditThemeInfo.isDesktopFollow == 0) {
                    if (cropRectDesk == null) {
                        // This value is null when the lock slot got no rect, because the lock
                        // branch adds key 102 only for a non-null rect.
                        val cropRectLock = cropRectMap[102]
                        ThemeLog.i("EditThemeVideoCropUtil",
                            "dumpAndGetInfoFromPicture mainDesk rect is null, use mainLock rect: $cropRectLock.")
                        editDeskWallpaperInfo.cropParams.videoCropRect = LivePhotoUtils.rectToJsonArray(cropRectLock)
                    }
                }
            }

            // 3. 如果是副屏幕（折叠屏）且开启副屏幕自定义动态壁纸，则需要另外处理
            var secondEditThemeInfo: EditThemeInfo? = null
            var secondEditDeskPaperInfo: ThemeWallpaperInfo? = null
            var secondEditLockPaperInfo: ThemeWallpaperInfo? = null

            // When either check fails, secondEditThemeInfo stays null and keys 103 and 104 are
            // never added, so only main-screen slots are processed.
            if (CommonUtils2.getInstance().isFold &&
                EditFeatureFlags.INSTANCE.supportCustomLiveWallpaperInFold()
            ) {
                // 取出“副屏幕”编辑页数据
                secondEditThemeInfo = mConfigParams.editThemeItem
                    .getEditThemeInfo(1002)
                val editSecondDeskPaperInfo = mConfigParams.editThemeItem
                    .getPaperInfo(103)
                val editSecondLockPaperInfo = mConfigParams.editThemeItem
                    .getPaperInfo(104)

                if (secondEditThemeInfo == null
                    || editSecondDeskPaperInfo == null
                    || editSecondLockPaperInfo == null
                ) {
                    ThemeLog.d(
                        "EditThemeVideoCropUtil",
                        "second screen params is null return"
                    )
                    // This early return comes before any crop starts, so the main-screen slots are
                    // abandoned too, even though their rects were already collected.
                    return false
                }

                // 取出副屏幕 ThemeWallpaperInfo
                secondEditDeskPaperInfo = editSecondDeskPaperInfo.getEditDeskWallpaper(secondEditThemeInfo.isDesktopFollow)
                // Uses the same selection rules as the main screen, but with the secondary
                // EditThemeInfo's desktop-follow and lock-focus values.
                secondEditLockPaperInfo = editSecondLockPaperInfo.getWallpaperInfoExcludeSlotZalviDor(
                    secondEditThemeInfo.lockFocusStatus
                )

                ThemeLog.d(
                    "EditThemeVideoCropUtil",
                    "second screen desk isGalleryVideoWallpaper " +
                            secondEditDeskPaperInfo.isGalleryVideoWallpaper() +
                            " lock isGalleryVideoWallpaper " +
                            secondEditLockPaperInfo.isGalleryVideoWallpaper() + "  "
                )

                // ===== 副屏锁屏裁剪分支 =====
                if (secondEditLockPaperInfo.isGalleryVideoWallpaper() ||
                    secondEditLockPaperInfo.isLivePhotoVideoOn()
                ) {
                    // 副屏锁屏：wallpaperType = 104
                    val wallpaperTypeSecondLock = 104
                    // 副屏锁屏：pageType = 5
                    val secondLockPageType = 5
                    // 副屏锁屏：screenRange = 1002（副屏幕）
                    val secondLockScreenRange = 1002

                    val cropRectSecondLock = getVideoCropRect(
                        context,
                        secondEditLockPaperInfo,
                        secondLockPageType,
                        secondLockScreenRange
                    )
                    // Same priority as the main lock slot, with screen range 1002, so
                    // initDefShowRect reads secondVideoCropRect.
                    if (cropRectSecondLock != null) {
                        cropRectMap[wallpaperTypeSecondLock] = cropRectSecondLock
                    } else {
                        val defaultCropRectSecondLock = initDefShowRect(
                            secondEditLockPaperInfo,
                            /* isLock = */ true,
                            secondLockScreenRange,
                            /* forceCenter = */ false
                        )
                        if (defaultCropRectSecondLock != null) {
                            cropRectMap[wallpaperTypeSecondLock] = defaultCropRectSecondLock
                        }
                    }
                }

                // ===== 副屏桌面裁剪分支 =====
                if (secondEditDeskPaperInfo.isGalleryVideoWallpaper() ||
                    (secondEditDeskPaperInfo.isLivePhotoVideoOn() && secondEditThemeInfo.isDesktopFollow != 0)
                ) {
                    // 副屏桌面：wallpaperType = 103
                    val wallpaperTypeSecondDesk = 103
                    // 副屏桌面：pageType = 3
                    val secondDeskPageType = 3
                    // 副屏桌面：screenRange = 1002（副屏幕）
                    val secondDeskScreenRange = 1002

                    val cropRectSecondDesk = getVideoCropRect(
                        context,
                        secondEditDeskPaperInfo,
                        secondDeskPageType,
                        secondDeskScreenRange
                    )
                    // Reached for a secondary gallery video, or for a live photo with video on
                    // whose isDesktopFollow is nonzero.
                    if (cropRectSecondDesk != null) {
                        cropRectMap[wallpaperTypeSecondDesk] = cropRectSecondDesk
                    } else {
                        val defaultCropRectSecondDesk = initDefShowRect(
                            secondEditDeskPaperInfo,
                            /* isLock = */ false,
                            secondDeskScreenRange,
                            /* forceCenter = */ false
                        )
                        if (defaultCropRectSecondDesk != null) {
                            cropRectMap[wallpaperTypeSecondDesk] = defaultCropRectSecondDesk
                        }
                    }
                } else if (secondEditDeskPaperInfo.isLivePhotoVideoOn()) {
                    // 副屏桌面：pageType = 3
                    val secondDeskPageType = 3
                    // 副屏桌面：screenRange = 1002（副屏幕）
                    val secondDeskScreenRange = 1002
                    // Reached only by a secondary live-photo desktop following the lock screen. It
                    // is not cropped; when the editor has no rect, the secondary lock rect is
                    // written into secondVideoCropRect instead.
                    val cropRectSecondDesk = getVideoCropRect(
                        context,
                        secondEditDeskPaperInfo,
                        secondDeskPageType,
                        secondDeskScreenRange)
                    if (secondEditThemeInfo.isDesktopFollow == 0) {
                        if (cropRectSecondDesk == null) {
                            val cropRectSecondLock = cropRectMap[104]
                            ThemeLog.i("EditThemeVideoCropUtil",
                                "dumpAndGetInfoFromPicture secondDesk rect is null, use secondLock rect: $cropRectSecondLock.")
                            secondEditDeskPaperInfo.cropParams.secondVideoCropRect =
                                LivePhotoUtils.rectToJsonArray(cropRectSecondLock)
                        }
                    }
                }
            }

            // 4. 开始执行裁剪
            var lockLaunch: CountDownLatch? = null
            // Each latch stays null unless its slot has a map entry. The result check below treats
            // a null latch as finished.
            var deskLaunch: CountDownLatch? = null
            var secondLockLaunch: CountDownLatch? = null
            var secondDeskLaunch: CountDownLatch? = null

            // 4.1 锁屏优先
            if (cropRectMap.containsKey(102)) {
                // The lock and desk crops are both started before either is awaited, so the
                // main-screen waits can overlap.
                lockLaunch = CountDownLatch(1)
                cropVideo(
                    editLockWallpaperInfo,
                    cropRectMap[102],
                    102,
                    lockLaunch,
                    mainEditThemeInfo,
                    secondEditThemeInfo
                )
            }

            // 4.2 桌面
            if (cropRectMap.containsKey(101)) {
                deskLaunch = CountDownLatch(1)
                cropVideo(
                    editDeskWallpaperInfo,
                    cropRectMap[101],
                    101,
                    deskLaunch,
                    mainEditThemeInfo,
                    secondEditThemeInfo
                )
            }

            // 4.3 等待主屏裁剪（最多 15 秒）后，调用 applyCropRectToInfo 更新壁纸信息
            lockLaunch?.let {
                // The await result is ignored. After a timeout applyCropRectToInfo still runs and
                // redirects the paths, and the failure shows up only through the latch count
                // checked at the end.
                it.await(15000, TimeUnit.MILLISECONDS)
                applyCropRectToInfo(
                    editLockWallpaperInfo,
                    cropRectMap[102],
                    102,
                    mainEditThemeInfo.isDesktopFollow == 0
                )
            }
            deskLaunch?.let {
                it.await(15000, TimeUnit.MILLISECONDS)
                // The desktop is applied with syncLock false, because syncing only flows from a
                // lock slot to its desktop.
                applyCropRectToInfo(
                    editDeskWallpaperInfo,
                    cropRectMap[101],
                    101,
                    false
                )
            }

            // 4.4 副屏幕（折叠屏），若需要裁剪，也同理先等待前面，自身裁剪后再调用 applyCropRectToInfo
            // —— 副屏锁屏
            if (cropRectMap.containsKey(104)) {
                // Secondary crops start only after both main-screen waits have returned.
                secondLockLaunch = CountDownLatch(1)
                cropVideo(
                    secondEditLockPaperInfo,
                    cropRectMap[104],
                    104,
                    secondLockLaunch,
                    mainEditThemeInfo,
                    secondEditThemeInfo
                )
            }
            // —— 副屏桌面
            if (cropRectMap.containsKey(103)) {
                secondDeskLaunch = CountDownLatch(1)
                cropVideo(
                    secondEditDeskPaperInfo,
                    cropRectMap[103],
                    103,
                    secondDeskLaunch,
                    mainEditThemeInfo,
                    secondEditThemeInfo
                )
            }
            // 等待副屏幕裁剪后，调用 applyCropRectToInfo 更新壁纸信息
            secondLockLaunch?.let {
                it.await(15000, TimeUnit.MILLISECONDS)
                applyCropRectToInfo(
                    secondEditLockPaperInfo,
                    cropRectMap[104],
                    104,
                    // 副屏是否同桌面：如果 secondEditThemeInfo 不为空且 isDesktopFollow==0，则意味着同步
                    secondEditThemeInfo != null && secondEditThemeInfo.isDesktopFollow == 0
                )
            }
            secondDeskLaunch?.let {
                // As on the main screen, the secondary paths are updated whether or not the crop
                // finished in time.
                it.await(15000, TimeUnit.MILLISECONDS)
                applyCropRectToInfo(
                    secondEditDeskPaperInfo,
                    cropRectMap[103],
                    103,
                    false
                )
            }

            // 5. 判断所有的裁剪任务是否都已经执行完成（countDownLatch.getCount() == 0）
            val lockRet = lockLaunch?.count ?: 0L
            // A latch that timed out keeps a count of 1. Example: lock times out while desk
            // finishes, so lockRet = 1 and the method returns false, even though both infos were
            // already updated.
            val deskRet = deskLaunch?.count ?: 0L
            val secondLockRet = secondLockLaunch?.count ?: 0L
            val secondDeskRet = secondDeskLaunch?.count ?: 0L

            // 6. 返回裁剪结果
            if (lockRet <= 0 && deskRet <= 0 && secondLockRet <= 0 && secondDeskRet <= 0) {
                // Success here also covers the case where no slot needed cropping, since then
                // every latch is null and counts as 0.
                return true
            } else {
                ThemeLog.i(
                    "EditThemeVideoCropUtil",
                    "dumpAndGetInfoFromPicture end, but crop failed"
                )
                return false
            }
        }

        /**
         * For a live photo, the rect is computed directly by LivePhotoUtils, without asking the
         * editor, when video is on (and fromPicture is false) or when PictureBridge reports the
         * page as expanded. Otherwise it asks the editor interface registered under 103 for
         * "getCropRect" on the background image layer. For a live photo with fromPicture false,
         * the editor's answer is passed through cropRectTransfer before it is returned.
         */
        fun getVideoCropRect(
            context: Context?,
            wallpaperInfo: ThemeWallpaperInfo?,
            pageType: Int,
            screenRange: Int,
            fromPicture: Boolean = false
        ): Rect? {
            if (wallpaperInfo != null
                && wallpaperInfo.isLivePhoto()
            ) {
                if (!fromPicture && wallpaperInfo.isLivePhotoVideoOn()) {
                    return LivePhotoUtils.getVideoCropRect(wallpaperInfo, screenRange)
                } else if (PictureBridge.getIsExpand(context, pageType)) {
                    return LivePhotoUtils.getVideoCropRect(wallpaperInfo, screenRange)
                }
            }
            val editerInterfaces: HashMap<Int, IEditorInterface?> =
                ProcessCommunicationManager.getInstance(context).editerInterfaces
            // With no interface under 103, rectMsg is null and cropRect stays null.
            val pictureEdit: IEditorInterface? =
                editerInterfaces.get(103)
            val messageBean: MessageBeanWithData = MessageBeanWithData()
            val data1: JSONObject = messageBean.addDataItem("layerId", "layer_img1_bg").data
            // The message body carries pageType, screenRange and a nested data object with the
            // layer id, and is sent as a JSON string.
            messageBean.addMsg("pageType", pageType).addMsg("screenRange", screenRange)
                .addMsg("data", data1)
            val rectMsg: Any? = pictureEdit?.callMethod(
                103,
                "getCropRect",
                messageBean.msgBody.toString(),
                null
            )
            ThemeLog.d(
                "EditThemeVideoCropUtil",
                "dumpAndGetInfoFromPicture() screenRange: " + screenRange + ", pageType: " + pageType + ", rectMsg: " + rectMsg
            )
            // 编辑进程返回的结果应为 Rect，类型不符时按未取到处理
            var cropRect: Rect? = null
            // Both a null reply and a reply whose text is empty count as no rect.
            if (rectMsg != null && !TextUtils.isEmpty(rectMsg.toString())) {
                try {
                    // A reply that is not a Rect throws here and is caught below, which leaves
                    // cropRect null because the assignment never completed.
                    cropRect = rectMsg as Rect
                    val midJSONArray = JSONArray().apply {
                        put(cropRect.left)
                        put(cropRect.top)
                        put(cropRect.right)
                        put(cropRect.bottom)
                    }
                } catch (e: Exception) {
                    ThemeLog.e(
                        "EditThemeVideoCropUtil",
                        "dumpAndGetInfoFromPicture() error:  " + e.message
                    )
                }
            }
            // The transfer is applied even when cropRect is null, so for live photos the result
            // depends on how cropRectTransfer handles null.
            return if (wallpaperInfo != null && wallpaperInfo.isLivePhoto() && !fromPicture) {
                LivePhotoUtils.cropRectTransfer(cropRect, wallpaperInfo, true, screenRange)
            } else {
                cropRect
            }
        }

        /**
         * Builds a fallback rect from the saved crop array for the screen range: 1002 reads
         * secondVideoCropRect, and any other value reads videoCropRect. For live photos, a
         * non-empty saved rect wins; otherwise it centers on the video's dimensions, and
         * forceCenter is not consulted. For other wallpapers, the saved rect is used unless it is
         * degenerate or forceCenter is set, in which case it is centered on a thumbnail image.
         */
        fun initDefShowRect(
            wallpaperInfo: ThemeWallpaperInfo,
            isLock: Boolean,
            screenRange: Int,
            forceCenter: Boolean = false
        ): Rect? {
            var showJSONArray: JSONArray? = null
            when (screenRange) {
                1002 -> {
                    showJSONArray = wallpaperInfo.cropParams.secondVideoCropRect
                }

                else -> {
                    showJSONArray = wallpaperInfo.cropParams.videoCropRect
                }
            }
            ThemeLog.i("EditThemeVideoCropUtil", "initDefShowRect screenRange: $screenRange, showJSONArray: $showJSONArray, isLivePhoto: ${wallpaperInfo.isLivePhoto()}")
            if (wallpaperInfo.isLivePhoto()) {
                val jsonArrayToRect = LivePhotoUtils.jsonArrayToRect(showJSONArray)

                // Rect.isEmpty is true when left >= right or top >= bottom, so a parsed but
                // inverted or zero-area rect also falls through to centering.
                return if (jsonArrayToRect != null && !jsonArrayToRect.isEmpty) {
                    jsonArrayToRect
                } else {
                    val videoWidthHeight = LivePhotoUtils.getVideoWidthHeight(
                        wallpaperInfo.wallpaperCanSwapPath.getVideoPathByScreenRange(screenRange)
                    )
                    // The first two entries of the size array are passed to the centering helper,
                    // along with the screen range, for the video at that range's path.
                    val jsonArray = CenterRectHelper.getCenterRect(videoWidthHeight[0], videoWidthHeight[1], screenRange)
                    ThemeLog.i("EditThemeVideoCropUtil","initDefShowRect screenRange: $screenRange, jsonArray: $jsonArray")

                    LivePhotoUtils.jsonArrayToRect(jsonArray)
                }
            } else {
                var imgPath: String? = null
                // Only 1001 uses the main thumbnail fields; any other range reads the secondary
                // field.
                if (screenRange == 1001) {
                    imgPath = if (isLock) {
                        wallpaperInfo.extraPath.originLockThumbPath
                    } else {
                        wallpaperInfo.extraPath.originDefaultThumbPath
                    }
                } else {
                    if (isLock) {
                        imgPath = wallpaperInfo.extraPath.secondaryOriginLockThumbPath
                    } else {
                        imgPath = wallpaperInfo.extraPath.secondaryOriginLockThumbPath
                    }
                }
                // The fallback starts with the main lock thumbnail. Only a null lock thumbnail
                // moves on to the default thumbnail; an empty one is kept.
                if (TextUtils.isEmpty(imgPath)) {
                    imgPath = wallpaperInfo.extraPath.originLockThumbPath
                    if (imgPath == null) {
                        imgPath = wallpaperInfo.extraPath.originDefaultThumbPath
                    }
                }
                var showRect: Rect? = null
                var rectIsEmpty = true
                if (showJSONArray != null) {
                    // The rect counts as empty when its four values sum to zero or less. Missing
                    // entries read as 0 through optInt. Example: [0, 0, 0, 0] sums to 0, so it is
                    // empty and no Rect is built.
                    rectIsEmpty = showJSONArray.optInt(0)
                        .plus(showJSONArray.optInt(1))
                        .plus(showJSONArray.optInt(2))
                        .plus(showJSONArray.optInt(3)) <= 0

                    if (!rectIsEmpty) {
                        showRect = Rect(
                            showJSONArray.optInt(0),
                            showJSONArray.optInt(1),
                            showJSONArray.optInt(2),
                            showJSONArray.optInt(3)
                        )
                    }
                }
                // A saved rect with a positive sum can still have no width or height. Example: [0,
                // 0, 1080, 0] sums to 1080 and builds a Rect, but its height is 0, so the centered
                // rect is used instead.
                val isWidthHeightEmpty = if (showRect != null) {
                    (showRect.width() == 0 || showRect.height() == 0)
                } else {
                    rectIsEmpty
                }
                if (isWidthHeightEmpty || forceCenter) {
                    // forceCenter replaces even a valid saved rect. If the helper returns null,
                    // showRect becomes null and the caller leaves that slot out of the crop map.
                    val jsonArray = CenterRectHelper.getCenterRect(imgPath!!, screenRange)
                    showRect = jsonArray?.let {
                        Rect(
                            it.optInt(0),
                            it.optInt(1),
                            it.optInt(2),
                            it.optInt(3)
                        )
                    }
                }
                return showRect
            }
        }
    }
}
