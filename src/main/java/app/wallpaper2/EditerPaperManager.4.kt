package app.wallpaper2

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import wallpaper2.WallpaperHelper
import app.prefs.ProviderPrefs
import app.relate.RelateInfoHelper
import app.service.ServiceLocator
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.tryuse.TryUseUtils
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.themeEditer.utils.WallpaperEditUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object EditerPaperManager {

    private const val TAG = "EditerPaperManager"

    @JvmField
    val docxIdCounter = AtomicInteger(0)

    /**
     * Fills one slot of data from oldItem. Lock screens bind index 1 with slot 102, or 104 for
     * screenId 1002. Desktops bind index 3 with slot 101, or 103 for 1002. A null data returns
     * before any file copy. JSONException escapes from getString when the extra info lacks the
     * crop origin key.
     */
    @Throws(JSONException::class)
    fun bindWallpaperSlot(
        oldItem: ThemeWallpaperInfoInUse,
        data: PaperInfo?,
        screenId: Int,
        screenType: PreviewType,
        editThemeItem: EditThemeItem,
        newItem: ThemeWallpaperInfoInUse
    ) {
        if (data == null) return
        // Any screenId other than 1002 reads the 1001 edit info, which may be null.
        val editThemeInfo: EditThemeInfo? =
            editThemeItem.getEditThemeInfo(if (screenId == 1002) 1002 else 1001)
        var slotId: Int
        var slotPath: String
        // Try-use lock branch: the old item is copied into the TEMP_OUT lock dir and bound at
        // index 3, not 1. Lock focus status is set to 3, and the type-specific path fixes below
        // are never applied.
        if (screenType == PreviewType.LockScreen && needsTryUseWallpaper(oldItem, newItem)) {
            slotId = 102
            slotPath = if (screenId == 1002) {
                slotId = 104
                EditThemePaths.TEMP_OUT_LOCK_SECOND_DIR
            } else EditThemePaths.TEMP_OUT_LOCK_DIR

            editThemeInfo?.setLockFocusStatus(3)
            copySrcWallpaperRes(oldItem, PreviewType.LockScreen, screenId, 1, slotPath)
            data.bindSlot(3,
                PaperInfoUtils.initPaperSlotInfo(oldItem, slotId, 1, editThemeInfo, editThemeItem, 3))
            return
        }

        if (oldItem.type == 9) {
            when (oldItem.subType) {
                2 -> {
                    if (screenType == PreviewType.LockScreen) {
                        val extraInfoPath = WallpaperHelper.getLockExtraInfoPath(screenId)
                        val data2 = RelateInfoHelper.getRelateInfoString(extraInfoPath)
                        if (!TextUtils.isEmpty(data2)) {
                            val obj = JSONObject(data2)
                            val originalPath = obj.getString("lockCropOriginPath")
                            // The origin path is replaced only when the recorded file exists. A
                            // stale record leaves the previous path in place and is only logged.
                            if (ThemeFileUtils.isFileExists(originalPath)) {
                                if (screenId == 1002) {
                                    oldItem.wallpaperPath.secondaryOriginWallpaperLockPath = originalPath
                                } else {
                                    oldItem.wallpaperPath.originWallpaperLockPath = originalPath
                                }
                            } else {
                                LogUtils.w(TAG, "lock originalFile not exist : $originalPath")
                            }
                        }
                    } else {
                        val desktopId = if (screenId == 1002) {
                            103
                        } else 101

                        val operateService = ServiceLocator.getService(WallpaperOperateService::class.java)
                        val isWidescreenWallpaper = operateService?.isWidescreenWallpaper(desktopId) ?: false
                        LogUtils.d(TAG, "isWidescreenWallpaper:$isWidescreenWallpaper")
                        // Wide desktop wallpapers skip the crop origin lookup and are only flagged
                        // wide for this screen.
                        if (!isWidescreenWallpaper) {
                            val extraInfoPath = WallpaperHelper.getDeskExtraInfoPath(screenId)
                            val data2 = RelateInfoHelper.getRelateInfoString(extraInfoPath)
                            if (!TextUtils.isEmpty(data2)) {
                                val obj = JSONObject(data2)
                                LogUtils.d(TAG, "getCurrenDeskPaper extrainfo $obj")
                                val originalPathObj = obj.getString("deskCropOriginPath")
                                if (ThemeFileUtils.isFileExists(originalPathObj)) {
                                    if (screenId == 1002) {
                                        oldItem.wallpaperPath.secondaryOriginWallpaperDesktopPath = originalPathObj
                                    } else {
                                        oldItem.wallpaperPath.originWallpaperDesktopPath = originalPathObj
                                    }
                                } else {
                                    LogUtils.w(TAG, "desk originalFile not exist : $originalPathObj")
                                }
                            }
                        } else {
                            oldItem.setWideWallpaper(true, screenId, 1)
                        }
                    }
                }
                1 -> {
                    WallpaperEditUtils.adjustThemeThirdStaticWallpaperDataFromOutSide(screenType, screenId, 1, oldItem)
                }
                else -> {
                    if (oldItem.isLivePhoto()) {
                        LivePhotoUtils.adjustLivePhotoDataFromOutSide(screenId, 1, oldItem)
                    }
                }
            }
        } else if (oldItem.type == 2) {
            if (oldItem.subType == 2) {
                // The video, thumb and end images share one base dir per screen and resId. The
                // video becomes the origin path only for the screen type being bound, while the
                // thumb and end paths are set for both lock and desktop of that screen.
                val video = WallpaperHelper.getAlbumLiveWallpaperBasePath(screenId, oldItem.id.resId) + "/livepallerper.mp4"
                val thumb = WallpaperHelper.getAlbumLiveWallpaperBasePath(screenId, oldItem.id.resId) + "/preview_livewallpaper.jpg"
                val end = WallpaperHelper.getAlbumLiveWallpaperBasePath(screenId, oldItem.id.resId) + "/preview_livewallpaper_end.jpg"

                if (screenType == PreviewType.LockScreen) {
                    if (screenId == 1002) {
                        oldItem.wallpaperPath.secondaryOriginWallpaperLockPath = video
                    } else {
                        oldItem.wallpaperPath.originWallpaperLockPath = video
                    }
                } else {
                    if (screenId == 1002) {
                        oldItem.wallpaperPath.secondaryOriginWallpaperDesktopPath = video
                    } else {
                        oldItem.wallpaperPath.originWallpaperDesktopPath = video
                    }
                }

                if (screenId == 1002) {
                    oldItem.extraPath.secondaryOriginDefaultThumbPath = thumb
                    oldItem.extraPath.secondaryOriginLockThumbPath = thumb
                    oldItem.extraPath.secondaryThumbPath = thumb
                    oldItem.extraPath.secondaryLockThumbPath = thumb
                    oldItem.extraPath.secondaryEndThumbPath = end
                    oldItem.extraPath.secondaryLockEndThumbPath = end
                } else {
                    oldItem.extraPath.originDefaultThumbPath = thumb
                    oldItem.extraPath.originLockThumbPath = thumb
                    oldItem.extraPath.defaultThumbPath = thumb
                    oldItem.extraPath.defaultLockThumbPath = thumb
                    oldItem.extraPath.defaultEndThumbPath = end
                    oldItem.extraPath.defaultLockEndThumbPath = end
                }
            } else {
                if (oldItem.isLivePhoto()) {
                    LivePhotoUtils.adjustLivePhotoDataFromOutSide(screenId, 1, oldItem)
                } else if (FoldPagerHelper.isThirdLiveWallpaper(oldItem)) {
                    if (screenType == PreviewType.LockScreen) {
                        // The lock side uses the TEMP_ORIGIN lock dirs and the desktop side the
                        // TEMP_OUT desk dirs. The same dir is stored as both the current and the
                        // origin thumb path.
                        slotPath = EditThemePaths.TEMP_ORIGIN_LOCK_DIR
                        if (screenId == 1002) {
                            slotPath = EditThemePaths.TEMP_ORIGIN_LOCK_SECOND_DIR
                        }
                        saveCardClockDefaultImage(slotPath)
                        if (screenId == 1002) {
                            oldItem.extraPath.secondaryLockThumbPath = slotPath
                            oldItem.extraPath.secondaryOriginLockThumbPath = slotPath
                        } else {
                            oldItem.extraPath.defaultLockThumbPath = slotPath
                            oldItem.extraPath.originLockThumbPath = slotPath
                        }
                    } else {
                        slotPath = EditThemePaths.TEMP_OUT_DESK_DIR
                        if (screenId == 1002) {
                            slotPath = EditThemePaths.TEMP_OUT_DESK_SECOND_DIR
                        }
                        saveCardClockDefaultImage(slotPath)
                        if (screenId == 1002) {
                            oldItem.extraPath.secondaryThumbPath = slotPath
                            oldItem.extraPath.secondaryOriginDefaultThumbPath = slotPath
                        } else {
                            oldItem.extraPath.defaultThumbPath = slotPath
                            oldItem.extraPath.originDefaultThumbPath = slotPath
                        }
                    }
                }
            }
        } else if (oldItem.type == 13) {
            // The origin thumb is set equal to the current thumb for this screen and screen type.
            if (screenType == PreviewType.LockScreen) {
                if (screenId == 1002) {
                    oldItem.extraPath.secondaryOriginLockThumbPath = oldItem.extraPath.secondaryLockThumbPath
                } else {
                    oldItem.extraPath.originLockThumbPath = oldItem.extraPath.defaultLockThumbPath
                }
            } else {
                if (screenId == 1002) {
                    oldItem.extraPath.secondaryOriginDefaultThumbPath = oldItem.extraPath.secondaryThumbPath
                } else {
                    oldItem.extraPath.originDefaultThumbPath = oldItem.extraPath.defaultThumbPath
                }
            }
        }

        // slotId is set again here, so any value from the branches above is not used.
        if (screenType == PreviewType.LockScreen) {
            var oldItemPath: String
            if (screenId == 1002) {
                slotId = 104
                oldItemPath = EditThemePaths.TEMP_ORIGIN_LOCK_SECOND_DIR
            } else {
                slotId = 102
                oldItemPath = EditThemePaths.TEMP_ORIGIN_LOCK_DIR
            }
            copySrcWallpaperRes(oldItem, screenType, screenId, 1, oldItemPath)
            data.bindSlot(1,
                PaperInfoUtils.initPaperSlotInfo(oldItem, slotId, 1, editThemeInfo, editThemeItem, 1))
        } else {
            var filePath = EditThemePaths.TEMP_OUT_DESK_DIR
            slotId = 101
            if (screenId == 1002) {
                slotId = 103
                filePath = EditThemePaths.TEMP_OUT_DESK_SECOND_DIR
            }
            copySrcWallpaperRes(oldItem, screenType, screenId, 1, filePath)
            data.bindSlot(3,
                PaperInfoUtils.initPaperSlotInfo(oldItem, slotId, 1, editThemeInfo, editThemeItem, 3))
        }
    }

    /**
     * Returns null when the file is missing or the operate service is unavailable. Only the image
     * height is passed on to the service.
     */
    fun calculatorWideScreenShowRect(screenId: Int, desktopWallpaperType: Int, desktopWallpaperPath: String?): JSONArray? {
        if (!ThemeFileUtils.isFileExists(desktopWallpaperPath)) {
            LogUtils.w(TAG, "calculatorWideScreenShowRect file is not exists: $desktopWallpaperPath")
            return null
        }

        val desktopWallpaperScreenType: Int = checkScreenRange(desktopWallpaperType)
        val operateService = ServiceLocator.getService(WallpaperOperateService::class.java)
        if (operateService == null) {
            return null
        }
        val options: BitmapFactory.Options = BitmapFactory.Options()
        // Only the bounds are decoded, so outWidth and outHeight are filled without allocating
        // pixel memory.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(desktopWallpaperPath, options)
        LogUtils.i(TAG, "calculatorWideScreenShowRect isWidescreenWallpaper screenType " + desktopWallpaperType + ", options "
                + options.outWidth + " x " + options.outHeight)
        val screenHeight = options.outHeight
        val showRect = operateService.calculatorWideScreenRect(screenId, desktopWallpaperScreenType, desktopWallpaperType, screenHeight)
        LogUtils.d(TAG, "calculatorWideScreenShowRect showRect")
        return showRect
    }

    /**
     * 获取主题信息
     */
    fun canCreateCurrentThemeByTemplate(context: Context): Pair<Boolean, HashMap<Int, ThemeWallpaperInfoInUse?>>? {
        val operateService =
            ServiceLocator.getService(WallpaperOperateService::class.java)

        val isFold = CommonUtils2.getInstance().isFold
        val isPad = CommonUtils2.getInstance().isPad
        if (operateService == null) {
            return null
        }

        var zalviDorWallpapper: ThemeWallpaperInfoInUse? = null
        var supportCutomTheme = false
        val lockInfoStr: String = operateService.getWallpaperInfoInUse(102, true)
        val mainLockWallpaper = JsonUtils2.json2Bean(lockInfoStr, ThemeWallpaperInfoInUse::class.java)
        val desktopInfoStr: String =
            operateService.getWallpaperInfoInUse(101, true)

        val info: ThemeWallpaperInfoInUse? = operateService.getKeyguardPictureInfoAboveWallpaper()
        // The zalvidor entry is taken only when the keyguard info above the wallpaper has type 9 and
        // subType 5.
        if (info != null && info.type == 9 && info.subType == 5) {
            zalviDorWallpapper = info
            supportCutomTheme = ThemeUtils.supportZalviDorEditerTheme()
        }

        val mainDesktopWallpaper = JsonUtils2.json2Bean(desktopInfoStr, ThemeWallpaperInfoInUse::class.java)

        LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper main lock $lockInfoStr")
        LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper main desktop $desktopInfoStr")
        LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper zalviDorWallpapper $zalviDorWallpapper")

        val map = HashMap<Int, ThemeWallpaperInfoInUse?>()
        map[101] = mainDesktopWallpaper
        map[102] = mainLockWallpaper

        // The second desktop and lock are added only on fold devices, so the map holds two keys
        // otherwise.
        if (isFold) {
            val secondLockInfoStr: String = operateService.getWallpaperInfoInUse(104, true)
            LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper second lock " + secondLockInfoStr)

            val secondLockWallWallpaper = JsonUtils2.json2Bean(secondLockInfoStr, ThemeWallpaperInfoInUse::class.java)
            val secondDesktopInfoStr: String =
                operateService.getWallpaperInfoInUse(103, true)
            val secondDesktopWallpaper =
                JsonUtils2.json2Bean(secondDesktopInfoStr, ThemeWallpaperInfoInUse::class.java)
            LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper second desktop $secondDesktopInfoStr")

            map[104] = secondLockWallWallpaper
            map[103] = secondDesktopWallpaper
        }
        // On pads, 106 and 105 hold clones of the main lock and main desktop entries. They add to
        // the map size checked further down.
        if (isPad) {
            map[106] = ThemeUtils.cloneObj<ThemeWallpaperInfoInUse>(
                mainLockWallpaper
            )
            map[105] = ThemeUtils.cloneObj<ThemeWallpaperInfoInUse>(mainDesktopWallpaper)
        }
        if (zalviDorWallpapper != null) {
            val relateItemBean = getZalvidorSlotBean(context, "", zalviDorWallpapper)

            // applyScene is copied from the keyguard info only when zalvidor editer themes are
            // supported. Otherwise the bean keeps whatever getZalvidorSlotBean set.
            if (supportCutomTheme) {
                relateItemBean.applyScene = zalviDorWallpapper.applyScene
            }
            val themeWallpaperInfo = relateItemBean.themeWallpaperInfo
            if (themeWallpaperInfo != null) {
                // The zalvidor wallpaper is stored under 110 only when the bean carries a
                // ThemeWallpaperInfo, and its customSubType becomes the template type.
                relateItemBean.templateType = themeWallpaperInfo.customConvertInfo.customSubType
                // the zalvidor entry holds a plain ThemeWallpaperInfo, stored without a runtime type check
                @Suppress("UNCHECKED_CAST")
                val wallpaperMap = map as HashMap<Int, ThemeWallpaperInfo?>
                wallpaperMap[110] = themeWallpaperInfo
            }
        }

        // When a try-use is active (its id equals the current id), the answer comes from the saved
        // try-use wallpaper info. The lock entry "102" is read first, and the desktop entry "101"
        // only if the lock one is absent or not applyScene 9. Otherwise the secure setting
        // apply_theme_type must equal 1. Any exception, such as malformed JSON, counts as false.
        val currentIsEditerTheme = try {
            val currentUseId = ThemeUtils.getCurrentUseId(1)
            val tryUseId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), 1)
            if (!TextUtils.isEmpty(tryUseId) && TextUtils.equals(currentUseId, tryUseId)) {
                val infoStr =
                    ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info")
                LogUtils.d(TAG, "restoreWallpaper: infoStr=$infoStr")
                if (!TextUtils.isEmpty(infoStr)) {
                    val jsonObject = JSONObject(infoStr)
                    val lockCard = jsonObject.optString("102")
                    var result = false
                    if (!TextUtils.isEmpty(lockCard)) {
                        val item = JsonUtils2.json2Bean(
                            lockCard,
                            ThemeWallpaperInfoInUse::class.java
                        )
                        result = item.applyScene == 9
                    }
                    if (!result) {
                        val deskCard =
                            jsonObject.optString("101")
                        if (!TextUtils.isEmpty(deskCard)) {
                            val item = JsonUtils2.json2Bean(
                                deskCard,
                                ThemeWallpaperInfoInUse::class.java
                            )
                            result = item.applyScene == 9
                        }
                    }
                    result
                } else {
                    false
                }
            } else {
                GlobalSettingsUtils.getSecureInt(
                    ThemeApp.getInstance(),
                    "apply_theme_type",
                    -1
                ) == 1
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getCurrentIsEditerTheme error " + e.message)
            false
        }

        // The current editer theme files are copied when the theme above is an editer theme, or,
        // failing that, when any wallpaper in the map has applyScene 9. With fewer than two
        // entries nothing is copied.
        run copyEditerTheme@{
            if (!currentIsEditerTheme) {
                if (map.isEmpty() || map.size < 2) {
                    LogUtils.e(TAG, "needCopyEditerThemeFromCurrentFile wallpaperSize is error")
                    return@copyEditerTheme
                }
                val lockWallpaper: ThemeWallpaperInfoInUse? = map[102]
                var mainIsEditerTheme =
                    lockWallpaper != null && lockWallpaper.applyScene == 9
                val desktopWallpaper: ThemeWallpaperInfoInUse? = map[101]
                if (desktopWallpaper != null) {
                    mainIsEditerTheme =
                        mainIsEditerTheme or (desktopWallpaper.applyScene == 9)
                }
                val secondDesktopWallpaper: ThemeWallpaperInfoInUse? =
                    map[103]
                if (secondDesktopWallpaper != null) {
                    mainIsEditerTheme =
                        mainIsEditerTheme or (secondDesktopWallpaper.applyScene == 9)
                }
                val secondLockWallpaper: ThemeWallpaperInfoInUse? =
                    map[104]
                if (secondLockWallpaper != null) {
                    mainIsEditerTheme =
                        mainIsEditerTheme or (secondLockWallpaper.applyScene == 9)
                }
                val darkDeskWallpaper: ThemeWallpaperInfoInUse? =
                    map[106]
                if (darkDeskWallpaper != null) {
                    mainIsEditerTheme =
                        mainIsEditerTheme or (darkDeskWallpaper.applyScene == 9)
                }
                val darkLockWallpaper: ThemeWallpaperInfoInUse? =
                    map[105]
                if (darkLockWallpaper != null) {
                    mainIsEditerTheme =
                        mainIsEditerTheme or (darkLockWallpaper.applyScene == 9)
                }
                if (!mainIsEditerTheme) {
                    return@copyEditerTheme
                }
            }
            LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper  copy editer theme")
            val filters = ArrayList<String>()
            filters.add(EditThemePaths.TEMP_CONTENT_ZIP)
            EditThemeFileUtils2.copyEditerThemeFile(
                EditThemePaths.CURRENT_EDIT_THEME_DIR,
                EditThemePaths.DATA_CURRENT_TEMP_EDITER_THEME_PATH,
                filters
            )
        }

        // Non-fold devices can always use templates.
        val canUseTemplates: Boolean = if (!isFold) {
            true
        } else if (map.isEmpty() || map.size < 4) {
            LogUtils.e(TAG, "needCopyEditerThemeFromCurrentFile wallpaperSize is error")
            true
        } else {
            // These lookups throw if the service returned an entry that json2Bean could not turn
            // into a bean.
            val mainLockWallpaper: ThemeWallpaperInfoInUse = map[102]!!
            // Reached only on fold devices, where keys 101 to 104 were all filled above. For each
            // lock and desktop pair the check is skipped when both sides have applyScene 9.
            // Otherwise the two must match, or the method returns false with the map as built so
            // far.
            val secondLockWallpaper: ThemeWallpaperInfoInUse = map[104]!!
            val mainDesktopWallpaper: ThemeWallpaperInfoInUse = map[101]!!
            val secondDesktopWallpaper: ThemeWallpaperInfoInUse =
                map[103]!!
            if (mainLockWallpaper.applyScene != 9 || secondLockWallpaper.applyScene != 9) {
                val doubleLockSame = WallpaperSameHelper
                    .checkLockWallpaperIsSame(mainLockWallpaper, secondLockWallpaper)
                if (!doubleLockSame) {
                    // A lock mismatch returns here, before the desktop pair is checked or its
                    // secondary paths copied.
                    return false to map
                }
                copySecondaryPaths(mainLockWallpaper, secondLockWallpaper)
            }
            if (mainDesktopWallpaper.applyScene != 9 || secondDesktopWallpaper.applyScene != 9) {
                val doubleDeskSame = WallpaperSameHelper
                    .checkDesktopWallpaperIsSame(mainDesktopWallpaper, secondDesktopWallpaper)
                if (!doubleDeskSame) {
                    return false to map
                }
                copySecondaryPaths(mainDesktopWallpaper, secondDesktopWallpaper)
            }
            true
        }
        return canUseTemplates to map
    }
}
