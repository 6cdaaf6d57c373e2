package app.wallpaper2

import android.content.Context
import android.text.TextUtils
import app.anim.config.ThemeEditerConfigBuilder
import app.editor.FoldEditThemeLoader
import app.service.RouteNavigator
import com.evmerel.individualize.service.BehaviorWallpaperService
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.PaperInfoSlot
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.EditThemeInfoHolder
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import java.io.File
import java.util.HashMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException

/**
 * This singleton holds shared state on public fields that any caller can change.
 */
object EditerPaperManager {

    private const val TAG = "EditerPaperManager"

    @JvmField
    var triple: Triple<*, *, *>? = null

    @JvmField
    val counter = AtomicInteger(0)

    /**
     * This fills the edit item's paper slots and edit info from the wallpapers in use, and may
     * throw JSONException. It can also change the 101 and 103 entries in the caller's map.
     */
    @Throws(JSONException::class)
    fun getFoldCurrentPaperBYDiffWallpaperSecene(
        mContext: Context,
        editThemeItem: EditThemeItem,
        wallpaperHashMap: HashMap<Int, ThemeWallpaperInfoInUse>,
        themeUnlockStyleInfo: ThemeUnlockStyleInfo,
        builder: ThemeEditerConfigBuilder,
    ) {
        val isFold = CommonUtils2.getInstance().isFold()
        val isPad = CommonUtils2.getInstance().isPad()

        // 102: lock screen, 101: desktop, 110: zalvidor
        val lockWallpaperInfoInUse = wallpaperHashMap[102]
        val deskWallpaperInfoInUse = wallpaperHashMap[101]
        // Both the lock (102) and desktop (101) entries are required. If either is absent, the
        // method returns before loading anything into the item.
        if (lockWallpaperInfoInUse == null || deskWallpaperInfoInUse == null) {
            ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper wallpaper info error")
            return
        }

        ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper start")
        val zalvidorInfoInUse =
            wallpaperHashMap[110]

        // The zalvidor entry is treated as zalvidor only when its customSubType is 3. Any other zalvidor
        // entry is bound into slot 3 instead of slot 4.
        val isZalvidor =
            (zalvidorInfoInUse != null
                    && zalvidorInfoInUse.customConvertInfo != null
                    && zalvidorInfoInUse.customConvertInfo.customSubType == 3)

        // The current theme must be loaded before the edit info and paper infos are read below.
        FoldEditThemeLoader.loadFoldEditThemeFromCurrent(
            editThemeItem,
            themeUnlockStyleInfo
        )

        // A lock wallpaper counts as a behavior wallpaper only when its type is 13 and its subType
        // is 1.
        val behaviorWallpaper =
            lockWallpaperInfoInUse.type == 13 && lockWallpaperInfoInUse.subType == 1
        if (behaviorWallpaper) {
            val behaviorService =
                RouteNavigator.getService(BehaviorWallpaperService::class.java)
            if (behaviorService != null) {
                val authority: String = behaviorService.getAuthorite(
                    lockWallpaperInfoInUse.subType
                )
                if (!TextUtils.isEmpty(authority)) {
                    val usedOthers = behaviorService.getSelectedWallpaper(mContext, authority)
                    ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper behaviorId $usedOthers")
                    // The default thumbnails are copied into the temp origin paths only when the
                    // behavior service reports 0 for this authority. Any other value, or an empty
                    // authority, leaves those files untouched.
                    if (usedOthers == 0) {
                        EditThemeFileUtils2.copyEditerThemeFile(
                            lockWallpaperInfoInUse.extraPath
                                .defaultLockThumbPath,
                            EditThemePaths.DATA_CURRENT_TEMP_TEMPLATE_ORIGIN_LOCK_WALLPAPER_PATH
                        )

                        EditThemeFileUtils2.copyEditerThemeFile(
                            deskWallpaperInfoInUse.extraPath
                                .defaultThumbPath,
                            EditThemePaths.DATA_CURRENT_TEMP_ORIGIN_WALLPAPER_PATH
                        )

                        // On a fold device the map must also hold 104 and 103. The `!!` throws if
                        // either is missing.
                        if (isFold) {
                            val lockWallpaperInfoInUse1: ThemeWallpaperInfoInUse =
                                wallpaperHashMap[104]!!
                            val deskWallpaperInfoInUse1: ThemeWallpaperInfoInUse =
                                wallpaperHashMap[103]!!

                            EditThemeFileUtils2.copyEditerThemeFile(
                                lockWallpaperInfoInUse1.extraPath
                                    .secondaryLockThumbPath,
                                EditThemePaths.DATA_CURRENT_TEMP_TEMPLATE_ORIGIN_LOCK_SECOND_WALLPAPER_PATH
                            )

                            EditThemeFileUtils2.copyEditerThemeFile(
                                deskWallpaperInfoInUse1.extraPath
                                    .secondaryThumbPath,
                                EditThemePaths.DATA_CURRENT_TEMP_TEMPLATE_ORIGIN_DESK_SECOND_WALLPAPER_PATH
                            )
                        }

                        // On a pad the map must also hold 106 and 105. The `!!` throws if either
                        // is missing.
                        if (isPad) {
                            val lockWallpaperInfoInUse1: ThemeWallpaperInfoInUse =
                                wallpaperHashMap[106]!!
                            val deskWallpaperInfoInUse1: ThemeWallpaperInfoInUse =
                                wallpaperHashMap[105]!!

                            EditThemeFileUtils2.copyEditerThemeFile(
                                lockWallpaperInfoInUse1.extraPath
                                    .secondaryLockThumbPath,
                                EditThemePaths.DATA_CURRENT_TEMP_TEMPLATE_ORIGIN_LOCK_LAND_WALLPAPER_PATH
                            )

                            EditThemeFileUtils2.copyEditerThemeFile(
                                deskWallpaperInfoInUse1.extraPath
                                    .secondaryThumbPath,
                                EditThemePaths.DATA_CURRENT_TEMP_TEMPLATE_ORIGIN_DESK_LAND_WALLPAPER_PATH
                            )
                        }
                    }
                }
            }
        }

        // Any of these lookups may return null, so every later use is guarded.
        val editThemeInfo =
            editThemeItem.getEditThemeInfo(1001)

        val paperInfo =
            editThemeItem.getPaperInfo(102)
        val deskPaperInfo =
            editThemeItem.getPaperInfo(101)

        // A lock wallpaper whose applyScene is 9 is not individual. Its description id and lock
        // slot are left as loaded.
        val individualLock = lockWallpaperInfoInUse.applyScene != 9
        if (individualLock) {
            EditThemeInfoHolder.adjustEditThemeDescriptionInfoIdByWallPaper(
                editThemeItem,
                lockWallpaperInfoInUse,
                true,
                1001
            )

            bindWallpaperSlot(
                lockWallpaperInfoInUse,
                paperInfo,
                1001,
                PreviewType.LockScreen,
                editThemeItem,
                zalvidorInfoInUse
            )
        }

        ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper zalvidor = $zalvidorInfoInUse")
        // With a zalvidor entry, focus status 4 pairs with slot 4 and focus status 3 pairs with slot
        // 3.
        if (zalvidorInfoInUse != null) {
            copySrcWallpaperRes(
                zalvidorInfoInUse,
                PreviewType.LockScreen,
                1001,
                1,
                EditThemePaths.DATA_CURRENT_TEMP_OUT_ZALVIDOR_LOCK_PATH
            )

            if (isZalvidor) {
                if (editThemeInfo != null) {
                    editThemeInfo.setLockFocusStatus(4)
                }
                val zalvidorSlot = PaperInfoUtils.initPaperSlotInfo(
                    zalvidorInfoInUse,
                    102,
                    1,
                    editThemeInfo,
                    editThemeItem,
                    3
                )
                if (paperInfo != null) {
                    paperInfo.bindSlot(4, zalvidorSlot)
                }
            } else {
                if (editThemeInfo != null) {
                    editThemeInfo.setLockFocusStatus(3)
                }
                val slot = PaperInfoUtils.initPaperSlotInfo(
                    zalvidorInfoInUse,
                    102,
                    1, editThemeInfo, editThemeItem,
                    3
                )
                if (paperInfo != null) {
                    paperInfo.bindSlot(3, slot)
                }

                // When the desktop does not follow (0), desktop slot 1 is also bound as slot 3.
                // The outer blur flag then copies the current blur flag.
                if (editThemeInfo != null && editThemeInfo
                        .isDesktopFollow() == 0
                ) {
                    val deskPaperPathSlot: PaperInfoSlot?
                    if (deskPaperInfo != null) {
                        deskPaperPathSlot = deskPaperInfo.getSlot(1)
                    } else {
                        deskPaperPathSlot = null
                    }
                    if (deskPaperInfo != null) {
                        deskPaperInfo.bindSlot(3, deskPaperPathSlot)
                    }

                    editThemeInfo.setBlurOpenOuteWallpaper(editThemeInfo.isBlurOpen())
                }
            }
        }

        // This is the lock wallpaper that is not zalvidor. It falls back to the 102 entry when there
        // is no lock paper info, or when the result is not a ThemeWallpaperInfoInUse.
        val lockAnotherWallpaperInfo: ThemeWallpaperInfoInUse
        if (zalvidorInfoInUse != null) {
            val excludeZalvidorInfo = if (paperInfo != null) {
                paperInfo.getWallpaperInfoExcludeSlotZalviDor(
                    if (editThemeInfo != null) editThemeInfo.getLockFocusStatus() else null
                )
            } else {
                null
            }

            lockAnotherWallpaperInfo =
                excludeZalvidorInfo as? ThemeWallpaperInfoInUse ?: lockWallpaperInfoInUse
        } else {
            lockAnotherWallpaperInfo = lockWallpaperInfoInUse
        }

        // This runs before the desktop-follow adjustment, so that step sees the 3D result.
        if (editThemeInfo != null) {
            EditThemeInfoAdjuster.adjustFor3D(
                editThemeItem,
                editThemeInfo,
                wallpaperHashMap
            )
        }

        val individualDesk: Boolean =
            deskWallpaperInfoInUse.applyScene != 9

        var deskWallpaperIsSlot = matchesDesktopFollowWallpaper(
            !individualDesk,
            deskWallpaperInfoInUse,
            deskPaperInfo,
            editThemeInfo
        )

        // The flag passed here is true only when the unlock style is negative.
        EditThemeInfoAdjuster.adjustDesktopFollow(
            editThemeInfo,
            lockAnotherWallpaperInfo,
            deskWallpaperInfoInUse,
            (themeUnlockStyleInfo.getUnlockStyle()
                    < 0),
            -1
        )

        // Conversion to follow needs both the lock and the desktop to be individual, plus a
        // positive needConvertOutToFollow check.
        var osToFollowAll: Boolean =
            (individualLock && individualDesk && needConvertOutToFollow(
                lockAnotherWallpaperInfo,
                deskWallpaperInfoInUse
            ))
        if (individualDesk) {
            // A third-party live desktop wallpaper is never converted to follow.
            if (osToFollowAll && FoldPagerHelper.isThirdLiveWallpaper(deskWallpaperInfoInUse)) {
                osToFollowAll = false
            }
            ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper deskWallpaperInfoInUse is not editertheme set")
            if (osToFollowAll) {
                ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper deskWallpaperInfoInUse convert to follow")
                bindPaperSlots(
                    deskWallpaperInfoInUse,
                    deskPaperInfo, 1001,
                    editThemeInfo,
                    editThemeItem
                )
            } else {
                bindWallpaperSlot(
                    deskWallpaperInfoInUse,
                    deskPaperInfo,
                    1001,
                    PreviewType.DESKTOP,
                    editThemeItem,
                    zalvidorInfoInUse
                )
                // Desk out types 1 and 2 replace slot 1's wallpaper info with an empty
                // ThemeWallpaperInfo.
                if ((editThemeInfo != null && editThemeInfo.getDeskOutType()
                            == 1)
                    || (editThemeInfo != null && editThemeInfo.getDeskOutType()
                            == 2)
                ) {
                    if (deskPaperInfo != null) {
                        val slot = deskPaperInfo.getSlot(1)
                        if (slot != null) {
                            slot.setWallpaperInfo(ThemeWallpaperInfo())
                        }
                    }
                }
            }

            // An individual desktop always leaves here with blurOpen set to 1.
            if (editThemeInfo != null) {
                editThemeInfo.setBlurOpen(1)
            }
        } else {
            // For a non-individual desktop, slot 3 is rebuilt only when the lock is individual or
            // desktop follow is 3 or 4. It also requires that slot 3 already holds a wallpaper of
            // type 0.
            if ((individualLock || (editThemeInfo != null && editThemeInfo
                    .isDesktopFollow() == 4))
                || (editThemeInfo != null && editThemeInfo
                    .isDesktopFollow() == 3)
            ) {
                if (deskPaperInfo != null) {
                    val slot = deskPaperInfo.getSlot(3)
                    if (slot != null && slot.getWallpaperInfo() != null && slot.getWallpaperInfo().type
                        == 0
                    ) {
                        val wallpaperInfo =
                            deskPaperInfo.getSlot(1).getWallpaperInfo()
                        val desktopSlotInfo =
                            deskPaperInfo.getSlot(1).clone()

                        // When the desktop matches the follow wallpaper, a clone of slot 1 becomes
                        // slot 3. The desk mask is copied to the out path only if the mask file
                        // exists.
                        if (deskWallpaperIsSlot) {
                            desktopSlotInfo.setWallpaperInfo(wallpaperInfo.clone())
                            deskPaperInfo.bindSlot(3, desktopSlotInfo)

                            var maskPath =
                                EditThemePaths.DATA_CURRENT_TEMP_MASK_DESK_PATH
                            var isfile = File(maskPath).exists()
                            if (isfile) {
                                val outMaskPath =
                                    EditThemePaths.DATA_CURRENT_TEMP_MASK_DESK_OUT_PATH
                                EditThemeFileUtils2.copyEditerThemeFile(maskPath, outMaskPath)
                            }
                        } else {
                            // Otherwise the 101 entry in the caller's map is changed in place to
                            // take slot 1's paths, and slot 3 is built from it.
                            val deskPackageName = deskWallpaperInfoInUse.packageName
                            val deskEffectType = deskWallpaperInfoInUse.effectType
                            // A desktop entry with customSubType 8001, no package name and
                            // effectType 0 is turned into customSubType 1, and bit value 8 is
                            // cleared from wallpaperCustomProperty. For example, 13 (binary 1101)
                            // becomes 5 (binary 0101), and the other bits are kept.
                            if (deskWallpaperInfoInUse.customConvertInfo.customSubType == 8001 && TextUtils.isEmpty(
                                    deskPackageName
                                ) && deskEffectType == 0
                            ) {
                                deskWallpaperInfoInUse.customConvertInfo
                                    .customSubType = 1
                                deskWallpaperInfoInUse.wallpaperCustomProperty =
                                    deskWallpaperInfoInUse.wallpaperCustomProperty and 8.inv()
                            }

                            // This shared flag is cleared before the desktop entry is rebuilt from
                            // slot 1. Nothing in this method sets it back.
                            PaperInfoUtils.needCopyEditerThemeFromCurrentFile = false
                            // Each path and crop field gets its own clone, not the instance held
                            // by slot 1's wallpaper info.
                            deskWallpaperInfoInUse
                                .wallpaperPath = wallpaperInfo.wallpaperPath
                                .clone()
                            deskWallpaperInfoInUse
                                .extraPath = wallpaperInfo.extraPath
                                .clone()
                            deskWallpaperInfoInUse
                                .wallpaperCanSwapPath =
                                wallpaperInfo.wallpaperCanSwapPath.clone()
                            deskWallpaperInfoInUse
                                .cropParams = wallpaperInfo.cropParams
                                .clone()

                            deskPaperInfo.bindSlot(
                                3,
                                PaperInfoUtils.initPaperSlotInfo(
                                    deskWallpaperInfoInUse,
                                    101,
                                    1,
                                    editThemeInfo,
                                    editThemeItem,
                                    3,
                                    deskWallpaperIsSlot
                                )
                            )
                        }

                        // After slot 3 is rebuilt, desk out types 1 and 2 clear slot 1's wallpaper
                        // info.
                        if ((editThemeInfo != null && editThemeInfo.getDeskOutType()
                                    == 1)
                            || (editThemeInfo != null && editThemeInfo.getDeskOutType()
                                    == 2)
                        ) {
                            deskPaperInfo
                                .getSlot(1)
                                .setWallpaperInfo(ThemeWallpaperInfo())
                        }
                    }
                }
            }

            // Lock slot 3 is filled from the non-zalvidor lock wallpaper only when
            // needsTryUseWallpaper agrees.
            if (needsTryUseWallpaper(lockAnotherWallpaperInfo, zalvidorInfoInUse)) {
                val lockFlowSlot = PaperInfoUtils.initPaperSlotInfo(
                    lockAnotherWallpaperInfo,
                    102,
                    1,
                    editThemeInfo,
                    editThemeItem,
                    3
                )
                if (paperInfo != null) {
                    paperInfo.bindSlot(3, lockFlowSlot)
                }
            }
        }
        // AOD follow is adjusted only after the desktop slots are settled, and it uses the
        // non-zalvidor lock wallpaper.
        EditThemeInfoAdjuster.adjustAodFollow(
            editThemeInfo, lockAnotherWallpaperInfo,
            themeUnlockStyleInfo.getUnlockStyle(),
            -1,
            1
        )

        EditThemeInfoAdjuster.adjustAodFollowType(
            editThemeInfo, lockAnotherWallpaperInfo,
            themeUnlockStyleInfo.getUnlockStyle()
        )

        // The second screen repeats the same steps with edit info 1002, lock 104 and desktop 103.
        if (isFold) {
            val lockWallpaperInfoInUse1 =
                wallpaperHashMap[104]!!
            val deskWallpaperInfoInUse1 =
                wallpaperHashMap[103]!!

            val editThemeInfo1 =
                editThemeItem.getEditThemeInfo(1002)
            val paperInfo1 = editThemeItem.getPaperInfo(
                104
            )
            val deskPaperInfo1 =
                editThemeItem.getPaperInfo(103)
            val individualLock1 = lockWallpaperInfoInUse1.applyScene != 9
            if (individualLock1) {
                EditThemeInfoHolder.adjustEditThemeDescriptionInfoIdByWallPaper(
                    editThemeItem,
                    lockWallpaperInfoInUse1,
                    true,
                    1002
                )

                bindWallpaperSlot(
                    lockWallpaperInfoInUse1,
                    paperInfo1,
                    1002,
                    PreviewType.LockScreen,
                    editThemeItem,
                    zalvidorInfoInUse
                )
            }

            // The zalvidor resource is copied again into the second screen's own out path.
            if (zalvidorInfoInUse != null) {
                copySrcWallpaperRes(
                    zalvidorInfoInUse,
                    PreviewType.LockScreen,
                    1002,
                    1,
                    EditThemePaths.DATA_CURRENT_TEMP_OUT_ZALVIDOR_LOCK_SECOND_PATH
                )

                if (isZalvidor) {
                    if (editThemeInfo1 != null) {
                        editThemeInfo1.setLockFocusStatus(4)
                    }
                    val zalvidorSlot =
                        PaperInfoUtils.initPaperSlotInfo(
                            zalvidorInfoInUse,
                            104,
                            1, editThemeInfo1, editThemeItem,
                            3
                        )
                    if (paperInfo1 != null) {
                        paperInfo1.bindSlot(4, zalvidorSlot)
                    }
                } else {
                    if (editThemeInfo1 != null) {
                        editThemeInfo1.setLockFocusStatus(3)
                    }
                    val slot =
                        PaperInfoUtils.initPaperSlotInfo(
                            zalvidorInfoInUse,
                            104,
                            1, editThemeInfo1, editThemeItem,
                            3
                        )
                    if (paperInfo1 != null) {
                        paperInfo1.bindSlot(3, slot)
                    }

                    if (editThemeInfo1 != null && editThemeInfo1
                            .isDesktopFollow() == 0
                    ) {
                        val deskPaperPathSlot: PaperInfoSlot?
                        if (deskPaperInfo1 != null) {
                            deskPaperPathSlot =
                                deskPaperInfo1.getSlot(1)
                        } else {
                            deskPaperPathSlot = null
                        }
                        if (deskPaperInfo1 != null) {
                            deskPaperInfo1.bindSlot(3, deskPaperPathSlot)
                        }

                        editThemeInfo1.setBlurOpenOuteWallpaper(editThemeInfo1.isBlurOpen())
                    }
                }
            }

            // As on the first screen, this falls back to the 104 entry when no non-zalvidor wallpaper
            // info is found.
            val lockWallpaperInfoInUseInner: ThemeWallpaperInfoInUse
            if (zalvidorInfoInUse != null) {
                val excludeZalvidorInfo = if (paperInfo1 != null) paperInfo1.getWallpaperInfoExcludeSlotZalviDor(
                    if (editThemeInfo != null) editThemeInfo.getLockFocusStatus() else null
                ) else null

                lockWallpaperInfoInUseInner =
                    excludeZalvidorInfo as? ThemeWallpaperInfoInUse ?: lockWallpaperInfoInUse1
            } else {
                lockWallpaperInfoInUseInner = lockWallpaperInfoInUse1
            }

            val individualDesk1 =
                deskWallpaperInfoInUse1.applyScene != 9
            val deskWallpaperIsSlot1 = matchesDesktopFollowWallpaper(
                !individualDesk1,
                deskWallpaperInfoInUse1,
                deskPaperInfo1,
                editThemeInfo1
            )

            EditThemeInfoAdjuster.adjustDesktopFollow(
                editThemeInfo1, lockWallpaperInfoInUseInner, deskWallpaperInfoInUse1,
                (themeUnlockStyleInfo.getUnlockStyle()
                        < 0),
                -1
            )

            var osToFollowAll1 =
                (individualLock1 && individualDesk1 && needConvertOutToFollow(
                    lockWallpaperInfoInUseInner,
                    deskWallpaperInfoInUse1
                ))
            // For an individual second desktop, blurOpen is also forced to 1.
            if (individualDesk1) {
                ThemeLog.d(
                    TAG,
                    "getCurrentUnlockAndDeskPaper second deskWallpaperInfoInUse is not editertheme set"
                )
                if (osToFollowAll1) {
                    ThemeLog.d(
                        TAG,
                        "getCurrentUnlockAndDeskPaper second deskWallpaperInfoInUse convert to follow"
                    )
                    bindPaperSlots(
                        deskWallpaperInfoInUse1,
                        deskPaperInfo1,
                        1002,
                        editThemeInfo1,
                        editThemeItem
                    )
                } else {
                    bindWallpaperSlot(
                        deskWallpaperInfoInUse1,
                        deskPaperInfo1,
                        1002,
                        PreviewType.DESKTOP,
                        editThemeItem,
                        zalvidorInfoInUse
                    )
                }

                if (editThemeInfo1 != null) {
                    editThemeInfo1.setBlurOpen(1)
                }
            } else {
                // This uses the same slot 3 rebuild rule as the first screen, applied to the 103
                // entry and its paper info.
                if ((individualLock1
                            || (editThemeInfo1 != null && editThemeInfo1
                        .isDesktopFollow() == 4))
                    || (editThemeInfo1 != null && editThemeInfo1
                        .isDesktopFollow() == 3)
                ) {
                    if (deskPaperInfo1 != null) {
                        val slot = deskPaperInfo1.getSlot(3)
                        if (slot != null) {
                            val wallpaperInfo = slot.getWallpaperInfo()
                            if (wallpaperInfo != null
                                && wallpaperInfo.type
                                == 0
                            ) {
                                val desktopSlotInfo =
                                    deskPaperInfo1.getSlot(1).clone()
                                val wallpaperInfo2 =
                                    deskPaperInfo1.getSlot(1)
                                        .getWallpaperInfo()

                                // When the desktop matches the follow wallpaper, a clone of slot 1
                                // becomes slot 3. The second-screen mask is copied only if it
                                // exists.
                                if (deskWallpaperIsSlot1) {
                                    desktopSlotInfo.setWallpaperInfo(wallpaperInfo2.clone())
                                    deskPaperInfo1.bindSlot(3, desktopSlotInfo)

                                    var maskPath1 =
                                        EditThemePaths.DATA_CURRENT_TEMP_MASK_DESK_SECOND_PATH
                                    var isfile1 = File(maskPath1).exists()
                                    if (isfile1) {
                                        val outMaskPath1 =
                                            EditThemePaths
                                                .DATA_CURRENT_TEMP_MASK_DESK_SECOND_OUT_PATH
                                        EditThemeFileUtils2.copyEditerThemeFile(
                                            maskPath1,
                                            outMaskPath1
                                        )
                                    }
                                } else {
                                    val deskPackageName1 = deskWallpaperInfoInUse1.packageName
                                    val deskEffectType1 = deskWallpaperInfoInUse1.effectType
                                    // This uses the same 8001 downgrade as the first desktop. For
                                    // example, a property of 9 (binary 1001) becomes 1.
                                    if (deskWallpaperInfoInUse1.customConvertInfo.customSubType == 8001 && TextUtils.isEmpty(
                                            deskPackageName1
                                        ) && deskEffectType1
                                        == 0
                                    ) {
                                        deskWallpaperInfoInUse1.customConvertInfo
                                            .customSubType =
                                            1
                                        deskWallpaperInfoInUse1.wallpaperCustomProperty =
                                            (deskWallpaperInfoInUse1.wallpaperCustomProperty
                                                    and (8
                                                .inv()))
                                    }

                                    // The 103 entry in the caller's map is rewritten with clones
                                    // of slot 1's path and crop fields.
                                    PaperInfoUtils.needCopyEditerThemeFromCurrentFile = false
                                    deskWallpaperInfoInUse1
                                        .wallpaperPath = wallpaperInfo2.wallpaperPath
                                        .clone()
                                    deskWallpaperInfoInUse1
                                        .extraPath = wallpaperInfo2.extraPath
                                        .clone()
                                    deskWallpaperInfoInUse1
                                        .wallpaperCanSwapPath =
                                        wallpaperInfo2.wallpaperCanSwapPath.clone()
                                    deskWallpaperInfoInUse1
                                        .cropParams = wallpaperInfo2.cropParams
                                        .clone()

                                    deskPaperInfo1.bindSlot(
                                        3,
                                        PaperInfoUtils.initPaperSlotInfo(
                                            deskWallpaperInfoInUse1,
                                            103,
                                            1,
                                            editThemeInfo,
                                            editThemeItem,
                                            3,
                                            deskWallpaperIsSlot1
                                        )
                                    )
                                }

                                // Desk out types 1 and 2 clear slot 1's wallpaper info after slot
                                // 3 is rebuilt.
                                if ((editThemeInfo1 != null
                                            && editThemeInfo1.getDeskOutType()
                                            == 1)
                                    || (editThemeInfo1 != null
                                            && editThemeInfo1
                                        .getDeskOutType() == 2)
                                ) {
                                    deskPaperInfo1.getSlot(1)
                                        .setWallpaperInfo(ThemeWallpaperInfo())
                                }
                            }
                        }
                    }
                }

                // Lock slot 3 on the second screen is filled only when needsTryUseWallpaper
                // agrees.
                if (needsTryUseWallpaper(lockWallpaperInfoInUseInner, zalvidorInfoInUse)) {
                    val lockFlowSlot = PaperInfoUtils.initPaperSlotInfo(
                        lockWallpaperInfoInUseInner,
                        104,
                        1, editThemeInfo1, editThemeItem,
                        1
                    )
                    if (paperInfo1 != null) {
                        paperInfo1.bindSlot(3, lockFlowSlot)
                    }
                }
            }

            EditThemeInfoAdjuster.adjustAodFollow(
                editThemeInfo1, lockWallpaperInfoInUseInner,
                themeUnlockStyleInfo.getUnlockStyle(),
                -1,
                1
            )

            EditThemeInfoAdjuster.adjustAodFollowType(
                editThemeInfo1, lockWallpaperInfoInUseInner,
                themeUnlockStyleInfo.getUnlockStyle()
            )

            // The fold edit status is set once both screens' slots and follow states are in place.
            FoldPagerHelper.adjustFoldCurrentThemePagerEditStatus(
                deskWallpaperInfoInUse,
                lockWallpaperInfoInUse,
                deskWallpaperInfoInUse1,
                lockWallpaperInfoInUse1,
                zalvidorInfoInUse,
                themeUnlockStyleInfo,
                builder
            )

            // When the two lock wallpapers differ, AOD follow is adjusted again for both screens
            // with 3 instead of -1.
            val lockSame = WallpaperSameHelper.checkLockWallpaperIsSame(
                lockWallpaperInfoInUse, lockWallpaperInfoInUse1
            )
            if (!lockSame) {
                EditThemeInfoAdjuster.adjustAodFollow(
                    editThemeInfo1, lockWallpaperInfoInUse1,
                    themeUnlockStyleInfo.getUnlockStyle(),
                    3,
                    1
                )
                EditThemeInfoAdjuster.adjustAodFollow(
                    editThemeInfo, lockWallpaperInfoInUse,
                    themeUnlockStyleInfo.getUnlockStyle(),
                    3,
                    1
                )
            }
        }

        // Resource checking runs on the IO pool and does not block this call. The future is stored
        // on the item so later steps can wait for the result.
        val verifyCompletableFuture = CompletableFuture.supplyAsync(
            DispatchSupplier(0, editThemeItem),
            ThreadManager.getInstance().ioThreadPoolExecutor
        )
        editThemeItem.setResVerifyFuture(verifyCompletableFuture)
        // The deep switch state for the first screen uses the non-zalvidor lock wallpaper and the
        // desktop's subType.
        EditThemeInfoAdjuster.adjustDeepSwitchState(
            editThemeInfo,
            lockAnotherWallpaperInfo,
            deskWallpaperInfoInUse.subType,
            1
        )

        val editThemeInfoInner =
            editThemeItem.getEditThemeInfo(1002)
        // When the map has no 104 entry, the second screen is not adjusted and the first screen
        // keeps its own deep switch state.
        val wallpaperInfoInUse = wallpaperHashMap[104]
        if (wallpaperInfoInUse != null) {
            EditThemeInfoAdjuster.adjustDeepSwitchState(
                editThemeInfoInner,
                wallpaperInfoInUse, wallpaperInfoInUse.subType,
                1
            )
            // Both screens share the deep switch state: open if either one is open
            val isDeepSwitch2Open = (editThemeInfoInner != null
                    && editThemeInfoInner.isDeepSwitchState())
            // The two screens end with one shared deep switch state, which is open if either
            // screen is open. For example, if the first is false and the second is true, both are
            // set to true.
            val openState =
                (editThemeInfo != null && editThemeInfo.isDeepSwitchState()) or isDeepSwitch2Open
            editThemeInfo?.isDeepSwitchState = openState
            editThemeInfoInner?.isDeepSwitchState = openState
        }
    }


}
