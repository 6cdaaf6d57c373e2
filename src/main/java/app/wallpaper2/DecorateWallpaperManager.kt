/*
 * Updates a theme editor's in-memory EditThemeItem in two situations: when a home decoration style
 * is chosen, and after a decorated picture comes back. doDecorateStyleChange reads per-style JSON
 * files from editItemInfo.basePath through ThemeCompanion.relateInfoReader and copies them into
 * the paper slots and screen infos. It then re-runs the AOD adjustment and rebuilds render data in
 * a fixed order. modifyWallpaperWhenDecorated writes the result picture's mask, subject flag,
 * resource id and original paths into the same slots, choosing a branch from the id it receives.
 * Both methods always work on slots 102 (lock) and 101 (desktop), add 104/103 only when
 * CommonUtils2 reports a fold and 106/105 only on a pad, and gate several desktop-side updates on
 * isDesktopFollow being 0.
 */
package app.wallpaper2

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import themeeditor.apply.ThemeEditerApplyManager
import app.relate.ThemeCompanion
import org.json.JSONObject

/**
 * 首页装饰
 */
object DecorateWallpaperManager {

    /**
     * 首页装饰切换
     */
    fun doDecorateStyleChange(
        context: Context?,
        editItemInfo: EditItemInfo,
        editThemeItem: EditThemeItem?,
    ) {
        // A null item makes the whole call a no-op: nothing is logged, no slot changes and no
        // render data is built. A null context is still passed on to the render helpers and only
        // causes the final footer update to be skipped.
        if (editThemeItem == null) {
            return
        }
        ThemeLog.d(
            "DecorateStyleChangeManager",
            "doDecorateStyleChange start  editItemInfo.id ${editItemInfo.id}"
        )

        //1、更新情景化按钮持有的数据
        val screenEditThemeInfo: EditThemeInfo? =
            editThemeItem.getEditThemeInfo(1001)
        // The 1002 and 1003 infos are used only later, inside the fold and pad branches
        // respectively, for template paths and AOD adjustment.
        val screenEditThemeInfo2: EditThemeInfo? =
            editThemeItem.getEditThemeInfo(1002)
        val screenEditThemeInfo3: EditThemeInfo? =
            editThemeItem.getEditThemeInfo(1003)
        // Slot 102 is required: the !! throws a NullPointerException if the item has no such paper
        // info, before any slot is changed. Every re-style call below receives screenEditThemeInfo
        // taken from 1001, plus the style item and its id.
        val lockPaperInfo: PaperInfo =
            editThemeItem.getPaperInfo(102)!!
        PaperInfoUtils.updatePaperSlotInfoByDecorateStyle(
            lockPaperInfo, screenEditThemeInfo,
            102, editItemInfo, editItemInfo.id
        )
        // Device shape is read once and reused by every step below, so all fold and pad branches
        // in one call agree with each other. If both flags are true, both branches run.
        val isPad: Boolean = CommonUtils2.getInstance().isPad()
        val isFold: Boolean = CommonUtils2.getInstance().isFold()
        if (isFold) {
            val lockPaperInfo2: PaperInfo =
                editThemeItem.getPaperInfo(104)!!
            PaperInfoUtils.updatePaperSlotInfoByDecorateStyle(
                lockPaperInfo2, screenEditThemeInfo,
                104, editItemInfo, editItemInfo.id
            )
        }
        if (isPad) { //平板，更新横屏数据
            val paperInfo: PaperInfo =
                editThemeItem.getPaperInfo(106)!!
            PaperInfoUtils.updatePaperSlotInfoByDecorateStyle(
                paperInfo, screenEditThemeInfo,
                106, editItemInfo, editItemInfo.id
            )
        }

        // Desktop slots are re-styled only when the screen info exists and isDesktopFollow is 0.
        // With a null info or any other value, 101/103/105 keep their previous style here,
        // although step 3 below still rewrites their custom property.
        if (screenEditThemeInfo != null) {
            if (screenEditThemeInfo.isDesktopFollow == 0) {
                val desktopPaperInfo: PaperInfo =
                    editThemeItem.getPaperInfo(101)!!
                PaperInfoUtils.updatePaperSlotInfoByDecorateStyle(
                    desktopPaperInfo, screenEditThemeInfo,
                    101, editItemInfo, editItemInfo.id
                )
                if (isFold) {
                    val desktopPaperInfo2: PaperInfo =
                        editThemeItem.getPaperInfo(103)!!
                    PaperInfoUtils.updatePaperSlotInfoByDecorateStyle(
                        desktopPaperInfo2, screenEditThemeInfo,
                        103, editItemInfo, editItemInfo.id
                    )
                }
                if (isPad) { //平板，更新横屏数据
                    val paperInfo: PaperInfo =
                        editThemeItem.getPaperInfo(105)!!
                    PaperInfoUtils.updatePaperSlotInfoByDecorateStyle(
                        paperInfo, screenEditThemeInfo,
                        105, editItemInfo, editItemInfo.id
                    )
                }
            }
        }

        //2、更新第二分屏解锁壁纸 情景化按钮
        if ("1001" == editItemInfo.id
            || "1007" == editItemInfo.id
        ) {
            // Only style ids "1001" and "1007" refresh colorPicturetTemplatePath. The value parsed
            // from edit_theme.json replaces the 1001 info's template path. basePath is joined to
            // the file name directly, so it has to end with a path separator.
            val editThemeInfoPath = editItemInfo.basePath + "edit_theme.json"
            val editThemeInfo = JsonUtils2.json2Bean(
                ThemeCompanion.relateInfoReader.getRelateInfoString(editThemeInfoPath),
                EditThemeInfo::class.java
            )
            if (screenEditThemeInfo != null) {
                screenEditThemeInfo.colorPicturetTemplatePath = editThemeInfo.colorPicturetTemplatePath
            }
            if (isFold) {
                val secondScreenEditThemeInfoPath =
                    editItemInfo.basePath + "edit_theme_second.json"
                val jsonSecondContent =
                    ThemeCompanion.relateInfoReader
                        .getRelateInfoString(secondScreenEditThemeInfoPath)
                // TextUtils.isEmpty treats null and "" alike, so missing or empty second-screen
                // content skips the copy and leaves the 1002 template path as it was.
                if (!TextUtils.isEmpty(jsonSecondContent)) {
                    val secondScreenEditThemeInfo = JsonUtils2.json2Bean(
                        jsonSecondContent,
                        EditThemeInfo::class.java
                    )
                    screenEditThemeInfo2?.colorPicturetTemplatePath = secondScreenEditThemeInfo.colorPicturetTemplatePath
                }
            }
            if (isPad) {
                val landScreenEditThemeInfoPath =
                    editItemInfo.basePath + "edit_theme_land.json"
                val jsonLandContent =
                    ThemeCompanion.relateInfoReader.getRelateInfoString(
                        landScreenEditThemeInfoPath
                    )
                // The landscape file follows the same rule: empty content keeps the 1003 template
                // path unchanged.
                if (!TextUtils.isEmpty(jsonLandContent)) {
                    val landScreenEditThemeInfo = JsonUtils2.json2Bean(
                        jsonLandContent,
                        EditThemeInfo::class.java
                    )
                    screenEditThemeInfo3?.colorPicturetTemplatePath = landScreenEditThemeInfo.colorPicturetTemplatePath
                }
            }
        }

        //3、更新图片编辑数据--解锁壁纸
        val wallpaperNormalLockInfoPath =
            editItemInfo.basePath + "unlock_wallpaper_info.json"
        val jsonContent =
            ThemeCompanion.relateInfoReader.getRelateInfoString(wallpaperNormalLockInfoPath)
        // This flag is read once and applied to every custom property below. When it is true, bit
        // 0x10 is ORed onto the loaded value, so a loaded 0x05 becomes 0x15; when it is false, the
        // loaded value is stored as is.
        var is4DWallpaper = EditerPaperManager.shouldAdapterFrameVersionChange()
        // The loaded property replaces the slot's whole value rather than merging with it, so bits
        // previously set on slot 102's wallpaper info are dropped. A missing or empty
        // unlock_wallpaper_info.json leaves both the lock and pad lock properties unchanged.
        if (!TextUtils.isEmpty(jsonContent)) {
            val newWallpaperInfo = JsonUtils2.json2Bean(
                jsonContent,
                ThemeWallpaperInfo::class.java
            )
            val lockPaperWallpaperInfo =
                lockPaperInfo.getWallpaperInfo(1)
            lockPaperWallpaperInfo.wallpaperCustomProperty =
                newWallpaperInfo.wallpaperCustomProperty
            if (is4DWallpaper) {
                lockPaperWallpaperInfo.wallpaperCustomProperty =
                    newWallpaperInfo.wallpaperCustomProperty or 0x10
            }
            // On pads the same lock value also goes to slot 106. Here the slot and its wallpaper
            // info are read with ?., so a missing 106 is skipped instead of throwing.
            if (isPad) {
                val paperInfo: PaperInfo? =
                    editThemeItem.getPaperInfo(106)
                val wallpaperInfo: ThemeWallpaperInfo? =
                    paperInfo?.getWallpaperInfo(1)
                wallpaperInfo?.wallpaperCustomProperty = newWallpaperInfo.wallpaperCustomProperty
                if (is4DWallpaper) {
                    wallpaperInfo?.wallpaperCustomProperty =
                        newWallpaperInfo.wallpaperCustomProperty or 0x10
                }
            }
        }

        //3、更新图片编辑数据--桌面壁纸
        val wallpaperNomralDesktopPath =
            editItemInfo.basePath + "desktop_wallpaper_info.json"
        val jsonDesktopContent =
            ThemeCompanion.relateInfoReader.getRelateInfoString(wallpaperNomralDesktopPath)
        // Desktop custom properties are updated whenever the file has content, regardless of
        // isDesktopFollow. A missing 101 or 105 slot is skipped through the safe calls.
        if (!TextUtils.isEmpty(jsonDesktopContent)) {
            val newDesktopWallpaperInfo = JsonUtils2.json2Bean(
                jsonDesktopContent,
                ThemeWallpaperInfo::class.java
            )
            val desktopPaperInfo: PaperInfo? =
                editThemeItem.getPaperInfo(101)
            val desktopPaperWallpaperInfo: ThemeWallpaperInfo? =
                desktopPaperInfo?.getWallpaperInfo(1)
            desktopPaperWallpaperInfo?.wallpaperCustomProperty =
                newDesktopWallpaperInfo.wallpaperCustomProperty
            if (is4DWallpaper) {
                desktopPaperWallpaperInfo?.wallpaperCustomProperty =
                    newDesktopWallpaperInfo.wallpaperCustomProperty or 0x10
            }
            if (isPad) {
                val paperInfo: PaperInfo? =
                    editThemeItem.getPaperInfo(105)
                val wallpaperInfo: ThemeWallpaperInfo? =
                    paperInfo?.getWallpaperInfo(1)
                wallpaperInfo?.wallpaperCustomProperty =
                    newDesktopWallpaperInfo.wallpaperCustomProperty
                if (is4DWallpaper) {
                    wallpaperInfo?.wallpaperCustomProperty =
                        newDesktopWallpaperInfo.wallpaperCustomProperty or 0x10
                }
            }
        }

        //3、更新图片编辑数据--解锁壁纸 第二分屏
        if (isFold) {
            // Fold only: the second-screen lock (104) and desktop (103) properties come from their
            // own _second files, and each is skipped when its content is empty. Pads have no
            // separate file here and reuse the main-file values set above.
            val wallpaperNormalLockSecondPath =
                editItemInfo.basePath + "unlock_wallpaper_info_second.json"
            val jsonSecondContent =
                ThemeCompanion.relateInfoReader
                    .getRelateInfoString(wallpaperNormalLockSecondPath)
            if (!TextUtils.isEmpty(jsonSecondContent)) {
                val newSecondWallpaperInfo = JsonUtils2.json2Bean(
                    jsonSecondContent,
                    ThemeWallpaperInfo::class.java
                )
                val lockSecondPaperInfo: PaperInfo? =
                    editThemeItem.getPaperInfo(104)
                val lockSecondPaperWallpaperInfo: ThemeWallpaperInfo? =
                    lockSecondPaperInfo?.getWallpaperInfo(1)
                lockSecondPaperWallpaperInfo?.wallpaperCustomProperty =
                    newSecondWallpaperInfo.wallpaperCustomProperty
                if (is4DWallpaper) {
                    lockSecondPaperWallpaperInfo?.wallpaperCustomProperty =
                        newSecondWallpaperInfo.wallpaperCustomProperty or 0x10
                }
            }

            //3、更新图片编辑数据--桌面壁纸
            val wallpaperNomralDesktopSecondPath =
                editItemInfo.basePath + "desktop_wallpaper_info_second.json"
            val jsonSecondDesktopContent =
                ThemeCompanion.relateInfoReader
                    .getRelateInfoString(wallpaperNomralDesktopSecondPath)
            if (!TextUtils.isEmpty(jsonSecondDesktopContent)) {
                val newSecondDesktopWallpaperInfo =
                    JsonUtils2.json2Bean(jsonSecondDesktopContent, ThemeWallpaperInfo::class.java)
                val desktopSecondPaperInfo: PaperInfo? =
                    editThemeItem.getPaperInfo(103)
                val desktopSecondPaperWallpaperInfo: ThemeWallpaperInfo? =
                    desktopSecondPaperInfo?.getWallpaperInfo(1)
                desktopSecondPaperWallpaperInfo?.wallpaperCustomProperty =
                    newSecondDesktopWallpaperInfo.wallpaperCustomProperty
                if (is4DWallpaper) {
                    desktopSecondPaperWallpaperInfo?.wallpaperCustomProperty =
                        newSecondDesktopWallpaperInfo.wallpaperCustomProperty or 0x10
                }
            }
        }
        // The chosen style is stored both as the item's current editItemInfo and under key 4 of
        // mEditItemMap. This happens before the AOD and render steps, so the editThemeItem passed
        // to them already carries the new style.
        editThemeItem.editItemInfo = editItemInfo
        editThemeItem.mEditItemMap.put(
            4,
            editItemInfo
        )

        //4、更新aod相关数据
        EditThemeInfoAdjuster.adjustDeepInfoFromEditerType(
            screenEditThemeInfo,
            editThemeItem,
            -1
        )
        // The main 1001 info was adjusted just above with -1, even when it is null; folds then
        // adjust 1002 and pads adjust 1003 the same way. For each screen whose isAODFollow is 0,
        // its unlock info is fetched and its AOD follow type is realigned to the item's current
        // unlockStyle. The main screen is handled last, after the fold and pad screens.
        if (isFold) {
            EditThemeInfoAdjuster.adjustDeepInfoFromEditerType(
                screenEditThemeInfo2,
                editThemeItem,
                -1
            )
            if (screenEditThemeInfo2 != null && screenEditThemeInfo2.isAODFollow == 0) {
                val unLockInfo = EditThemeInfoAdjuster.getCydaLioInfo(
                    screenEditThemeInfo2,
                    editThemeItem
                )
                EditThemeInfoAdjuster.adjustAodFollowType(
                    screenEditThemeInfo2, unLockInfo,
                    editThemeItem.themeUnlockInfo.unlockStyle
                )
            }
        }
        if (isPad) {
            EditThemeInfoAdjuster.adjustDeepInfoFromEditerType(
                screenEditThemeInfo3,
                editThemeItem,
                -1
            )
            if (screenEditThemeInfo3 != null && screenEditThemeInfo3.isAODFollow == 0) {
                val unLockInfo = EditThemeInfoAdjuster.getCydaLioInfo(
                    screenEditThemeInfo3,
                    editThemeItem
                )
                EditThemeInfoAdjuster.adjustAodFollowType(
                    screenEditThemeInfo3, unLockInfo,
                    editThemeItem.themeUnlockInfo.unlockStyle
                )
            }
        }
        if (screenEditThemeInfo != null) {
            if (screenEditThemeInfo.isAODFollow == 0) {
                val unLockInfo = EditThemeInfoAdjuster.getCydaLioInfo(
                    screenEditThemeInfo,
                    editThemeItem
                )
                EditThemeInfoAdjuster.adjustAodFollowType(
                    screenEditThemeInfo, unLockInfo,
                    editThemeItem.themeUnlockInfo.unlockStyle
                )
            }
        }

        //5、创建首屏渲染数据
        if (screenEditThemeInfo != null && screenEditThemeInfo.isDesktopFollow == 0) {
            // Render mode 3 is built when the desktop follows (isDesktopFollow 0), and mode 2
            // otherwise, including when the 1001 info is missing. Both calls pass false for the
            // last two flags.
            RenderDataHelper.createRenderDataWhenSelectWallpaper(
                context,
                editThemeItem,
                3, false, false
            )
        } else {
            RenderDataHelper.createRenderDataWhenSelectWallpaper(
                context,
                editThemeItem,
                2, false, false
            )
        }

        //6、创建 熄屏渲染数据
        if (screenEditThemeInfo != null && screenEditThemeInfo.aodType == 1) {
            // With aodType 1, a full AOD render is always built, with the mode chosen from
            // isAODFollow: 0 gives 1, 1 or 2 gives 2, and any other value (for example 3 or -1)
            // gives 3.
            val isFollow = screenEditThemeInfo.isAODFollow
            if (isFollow == 0) {
                RenderDataHelper.createFullAodRenderData(
                    context,
                    editThemeItem,
                    1
                )
            } else if (isFollow == 1 || isFollow == 2) {
                RenderDataHelper.createFullAodRenderData(
                    context,
                    editThemeItem,
                    2
                )
            } else {
                RenderDataHelper.createFullAodRenderData(
                    context,
                    editThemeItem,
                    3
                )
            }
        } else {
            // Without aodType 1, or with a null info, createAodRenderData runs with mode 1 only
            // when isAODFollow is 0; otherwise no AOD render data is rebuilt by this call.
            if (screenEditThemeInfo != null && screenEditThemeInfo.isAODFollow == 0) {
                RenderDataHelper.createAodRenderData(
                    context,
                    editThemeItem,
                    1
                )
            }
        }

        //7、解锁样式随壁纸更新的逻辑
        AodFollowHelper.doUnlockChangeAodFollow(lockPaperInfo)

        // This runs last, after all data is updated. A null context, or any Context that is not
        // the editor activity, skips the footer update.
        if (context is ThemeEditerActivity) {
            context.updateFootViewStatus(1)
        }
    }

    /**
     * 首页装饰完成后，数据需要处理
     */
    fun modifyWallpaperWhenDecorated(
        id: Int,
        resId: String?,
        subType: Int,
        originalFilePath: String,
        editThemeItem: EditThemeItem,
        maskPath: String?,
        hasSubject: Boolean,
        mThemeWallpaperInfoInUse: ThemeWallpaperInfoInUse?,
        activity: Activity,
    ) {
        // The current screen info decides whether desktop pictures and original paths are
        // mirrored. It may be null, in which case only lock-side pictures change, although
        // resource ids still reach desktop slots.
        val screenEditThemeInfo = editThemeItem.getCurScreenEditThemeInfo()
        // Slot 102 must exist, or the !! throws before any change is made.
        val lockPaperInfo =
            editThemeItem.getPaperInfo(102)!!
        // A null maskPath keeps whatever mask the lock picture component already has, while
        // aiHasSubject is overwritten on every call.
        if (maskPath != null) {
            lockPaperInfo.getPictureEditerComp(1).maskPath =
                maskPath
        }
        lockPaperInfo.getPictureEditerComp(1).aiHasSubject =
            hasSubject
        // wallpaper_sub_type is forced to 2 regardless of the subType argument. The subType
        // argument is written into wallpaper infos only in the 200/1004 branch.
        editThemeItem.editItemInfo.wallpaper_sub_type =
            2
        // Slot 101 must exist too. By the time this !! can throw, the lock slot's mask, subject
        // flag and the item's wallpaper_sub_type have already been written.
        val desktopPaperInfo =
            editThemeItem.getPaperInfo(101)!!
        var lockSecondPaperInfo: PaperInfo? = null
        var desktopSecondPaperInfo: PaperInfo? = null
        val isFold = CommonUtils2.getInstance().isFold()
        // Fold only: second lock slot 104 gets the same mask and subject values, each step skipped
        // if the slot or its picture component is null. Slot 103 is only fetched here for the
        // desktop steps below, and stays null on devices that are not folds.
        if (isFold) {
            lockSecondPaperInfo = editThemeItem.getPaperInfo(
                104
            )
            if (maskPath != null && lockSecondPaperInfo != null) {
                val pictureComp = lockSecondPaperInfo.getPictureEditerComp(
                    1
                )
                if (pictureComp != null) {
                    pictureComp.maskPath = maskPath
                }
            }
            if (lockSecondPaperInfo != null) {
                val pictureComp = lockSecondPaperInfo.getPictureEditerComp(
                    1
                )
                if (pictureComp != null) {
                    pictureComp.aiHasSubject = hasSubject
                }
            }
            desktopSecondPaperInfo = editThemeItem.getPaperInfo(
                103
            )
        }
        var lockPadPaperInfo: PaperInfo? = null
        var desktopPadPaperInfo: PaperInfo? = null
        val isPad: Boolean = CommonUtils2.getInstance().isPad()
        // This is the pad counterpart, using 106 for lock and 105 for desktop. Both stay null on
        // other devices, so the later blocks skip them.
        if (isPad) {
            lockPadPaperInfo =
                editThemeItem.getPaperInfo(106)
            if (maskPath != null && lockPadPaperInfo != null) {
                val pictureComp = lockPadPaperInfo.getPictureEditerComp(
                    1
                )
                if (pictureComp != null) {
                    pictureComp.maskPath = maskPath
                }
            }
            if (lockPadPaperInfo != null) {
                val pictureComp = lockPadPaperInfo.getPictureEditerComp(
                    1
                )
                if (pictureComp != null) {
                    pictureComp.aiHasSubject = hasSubject
                }
            }
            desktopPadPaperInfo = editThemeItem.getPaperInfo(
                105
            )
        }

        //这里要区分两个世界
        if (screenEditThemeInfo != null && screenEditThemeInfo.isDesktopFollow == 0) { //桌面壁纸跟随 设置图片路径到 后处理数据
            // Desktop picture components get the same mask rule and subject flag as the lock side,
            // for 101 and for whichever of 103/105 were fetched.
            if (maskPath != null) {
                desktopPaperInfo.getPictureEditerComp(
                    1
                ).maskPath = maskPath
            }
            desktopPaperInfo.getPictureEditerComp(
                1
            ).aiHasSubject = hasSubject
            if (desktopSecondPaperInfo != null) {
                if (maskPath != null) {
                    desktopSecondPaperInfo.getPictureEditerComp(
                        1
                    ).maskPath = maskPath
                }
                desktopSecondPaperInfo.getPictureEditerComp(
                    1
                ).aiHasSubject = hasSubject
            }
            if (desktopPadPaperInfo != null) {
                if (maskPath != null) {
                    desktopPadPaperInfo.getPictureEditerComp(
                        1
                    ).maskPath = maskPath
                }
                desktopPadPaperInfo.getPictureEditerComp(
                    1
                ).aiHasSubject = hasSubject
            }
        }
        // Every id other than 1003 enters this block, including 200 and 1004, which then also
        // enter the next block. It assigns resId to each existing lock and desktop wallpaper info
        // for which getWallpaperCanPlugin returns false; infos that can plug in keep their id.
        // Desktop infos get resId here even when the desktop does not follow, and a null resId is
        // assigned as is.
        if (id != 1003) {
            val wallpaperInfo =
                lockPaperInfo.getWallpaperInfo(1)
            if (!EditerPaperManager.getWallpaperCanPlugin(wallpaperInfo)) {
                wallpaperInfo.id.resId = resId
            }
            if (lockSecondPaperInfo != null) {
                val secondWallpaperInfo = lockSecondPaperInfo.getWallpaperInfo(
                    1
                )
                if (!EditerPaperManager.getWallpaperCanPlugin(secondWallpaperInfo)) {
                    secondWallpaperInfo.id.resId = resId
                }
            }
            if (lockPadPaperInfo != null) {
                val landWallpaperInfo = lockPadPaperInfo.getWallpaperInfo(
                    1
                )
                if (!EditerPaperManager.getWallpaperCanPlugin(landWallpaperInfo)) {
                    landWallpaperInfo.id.resId = resId
                }
            }
            val desktopWallpaperInfo =
                desktopPaperInfo.getWallpaperInfo(1)
            if (!EditerPaperManager.getWallpaperCanPlugin(desktopWallpaperInfo)) {
                desktopWallpaperInfo.id.resId = resId
            }
            if (desktopSecondPaperInfo != null) {
                val desktopSecondWallpaperInfo =
                    desktopSecondPaperInfo.getWallpaperInfo(
                        1
                    )
                if (!EditerPaperManager.getWallpaperCanPlugin(desktopSecondWallpaperInfo)) {
                    desktopSecondWallpaperInfo.id.resId = resId
                }
            }
            if (desktopPadPaperInfo != null) {
                val desktopLandWallpaperInfo =
                    desktopPadPaperInfo.getWallpaperInfo(
                        1
                    )
                if (!EditerPaperManager.getWallpaperCanPlugin(desktopLandWallpaperInfo)) {
                    desktopLandWallpaperInfo.id.resId = resId
                }
            }

            // The AOD slot 1 icon is pointed at the original file, and updateAodChanged(true)
            // flags the change; id 1003 skips both.
            editThemeItem.aodInfo.getSlot(1).iconUrl =
                originalFilePath
            ThemeEditerApplyManager.updateAodChanged(true)
        }
        // Ids 200 and 1004 record originalFilePath as both the original wallpaper path and the
        // thumbnail path. Main slots use the plain fields, fold slots the secondary* fields and
        // pad slots the *Land* fields.
        if (id == 200
            || id == 1004
        ) { //原壁纸
            lockPaperInfo.getWallpaperInfo(1)
                .wallpaperPath.originWallpaperLockPath = originalFilePath
            lockPaperInfo.getWallpaperInfo(1)
                .extraPath.originLockThumbPath = originalFilePath
            lockPaperInfo.getWallpaperInfo(1)
                .subType = subType
            // Without in-use info, isInnerRes and the custom property are left as they were. With
            // it, isInnerRes is copied and only bit 2 of the custom property is taken from the
            // in-use wallpaper, keeping every other bit. For example, existing 7 (0b0111) and
            // in-use 8 (0b1000) give (7 and ~2) or (8 and 2) = 5, while existing 4 and in-use 3
            // give 4 or 2 = 6. The same merge repeats for each slot below.
            if (mThemeWallpaperInfoInUse != null) {
                lockPaperInfo.getWallpaperInfo(1).isInnerRes = mThemeWallpaperInfoInUse.isInnerRes
                val orgCustomProperty = lockPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty
                lockPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty =
                    ((orgCustomProperty
                            and 2.inv()) //可切换 深浅
                            or (mThemeWallpaperInfoInUse.wallpaperCustomProperty
                            and 2))
            }
            if (lockSecondPaperInfo != null) {
                lockSecondPaperInfo.getWallpaperInfo(1)
                    .wallpaperPath.secondaryOriginWallpaperLockPath = originalFilePath
                lockSecondPaperInfo.getWallpaperInfo(1)
                    .extraPath.secondaryOriginLockThumbPath = originalFilePath
                lockSecondPaperInfo.getWallpaperInfo(1)
                    .subType = subType
                if (mThemeWallpaperInfoInUse != null) {
                    lockSecondPaperInfo.getWallpaperInfo(1).isInnerRes = mThemeWallpaperInfoInUse.isInnerRes
                    val orgCustomProperty = lockSecondPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty
                    lockSecondPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty =
                        ((orgCustomProperty
                                and 2.inv()) //可切换 深浅
                                or (mThemeWallpaperInfoInUse.wallpaperCustomProperty
                                and 2))
                }
            }
            if (lockPadPaperInfo != null) {
                lockPadPaperInfo.getWallpaperInfo(1)
                    .wallpaperPath.originLockLandPath = originalFilePath
                lockPadPaperInfo.getWallpaperInfo(1)
                    .extraPath.originLockThumbLandPath = originalFilePath
                lockPadPaperInfo.getWallpaperInfo(1)
                    .subType = subType
                if (mThemeWallpaperInfoInUse != null) {
                    lockPadPaperInfo.getWallpaperInfo(1).isInnerRes = mThemeWallpaperInfoInUse.isInnerRes
                    val orgCustomProperty = lockPadPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty
                    lockPadPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty =
                        ((orgCustomProperty
                                and 2.inv()) //可切换 深浅
                                or (mThemeWallpaperInfoInUse.wallpaperCustomProperty
                                and 2))
                }
            }
            // Desktop original paths, sub type and the bit-2 merge follow the lock only when the
            // desktop follows; otherwise the desktop slots keep their previous original paths.
            if (screenEditThemeInfo != null && screenEditThemeInfo.isDesktopFollow == 0) { //桌面壁纸跟随 设置图片路径到 后处理数据
                desktopPaperInfo.getWallpaperInfo(1)
                    .wallpaperPath.originWallpaperDesktopPath = originalFilePath
                desktopPaperInfo.getWallpaperInfo(1)
                    .extraPath.originDefaultThumbPath = originalFilePath
                desktopPaperInfo.getWallpaperInfo(1)
                    .subType = subType
                if (mThemeWallpaperInfoInUse != null) {
                    desktopPaperInfo.getWallpaperInfo(1).isInnerRes = mThemeWallpaperInfoInUse.isInnerRes
                    val orgCustomProperty = desktopPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty
                    desktopPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty =
                        ((orgCustomProperty
                                and 2.inv()) //可切换 深浅
                                or (mThemeWallpaperInfoInUse.wallpaperCustomProperty
                                and 2))
                }
                if (desktopSecondPaperInfo != null) {
                    desktopSecondPaperInfo
                        .getWallpaperInfo(1)
                        .wallpaperPath.secondaryOriginWallpaperDesktopPath = originalFilePath
                    desktopSecondPaperInfo.getWallpaperInfo(1)
                        .extraPath.secondaryOriginDefaultThumbPath = originalFilePath
                    desktopSecondPaperInfo.getWallpaperInfo(1)
                        .subType = subType
                    if (mThemeWallpaperInfoInUse != null) {
                        desktopSecondPaperInfo.getWallpaperInfo(1).isInnerRes = mThemeWallpaperInfoInUse.isInnerRes
                        val orgCustomProperty = desktopSecondPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty
                        desktopSecondPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty =
                            ((orgCustomProperty
                                    and 2.inv()) //可切换 深浅
                                    or (mThemeWallpaperInfoInUse.wallpaperCustomProperty
                                    and 2))
                    }
                }
                if (desktopPadPaperInfo != null) {
                    desktopPadPaperInfo.getWallpaperInfo(
                        1
                    ).wallpaperPath.originDesktopLandPath = originalFilePath
                    desktopPadPaperInfo
                        .getWallpaperInfo(1)
                        .extraPath.originThumbLandPath = originalFilePath
                    desktopPadPaperInfo
                        .getWallpaperInfo(1)
                        .subType = subType
                    if (mThemeWallpaperInfoInUse != null) {
                        desktopPadPaperInfo.getWallpaperInfo(1).isInnerRes = mThemeWallpaperInfoInUse.isInnerRes
                        val orgCustomProperty = desktopPadPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty
                        desktopPadPaperInfo.getWallpaperInfo(1).wallpaperCustomProperty =
                            ((orgCustomProperty
                                    and 2.inv()) //可切换 深浅
                                    or (mThemeWallpaperInfoInUse.wallpaperCustomProperty
                                    and 2))
                    }
                }
            }
            // The deep switch state is recomputed from the lock wallpaper info as just updated, so
            // this has to run after the writes above.
            val isDeepSwitchState =
                EditerPaperManager.getDeepSwitchStateFromWallpaper(
                    lockPaperInfo.getWallpaperInfo(
                        1
                    ),
                    editThemeItem.getCurScreenEditThemeInfo()
                )
            // Nothing is sent when the stored state already matches. If there is no current screen
            // info, comparing null with a Boolean is true, the assignment is skipped by ?., and
            // the message still goes out with screenRange falling back to 1001.
            if (editThemeItem.getCurScreenEditThemeInfo()?.isDeepSwitchState != isDeepSwitchState) {
                editThemeItem.getCurScreenEditThemeInfo()?.isDeepSwitchState = isDeepSwitchState
                val messageBean = MessageBean()
                messageBean.msgId = "doDeepButtonChanged"
                messageBean.receiver = arrayOf(
                    103,
                    104
                )
                messageBean.addMsg(
                    "pageType",
                    5
                )
                messageBean
                    .addMsg(
                        "screenRange", editThemeItem.getCurScreenEditThemeInfo()?.themeInfoType
                            ?: 1001
                    )
                    .addMsg(
                        "screenOrientation",
                        EditerPaperManager.getCurrentOrientation()
                    )
                    .addMsg("autoDraw", true)
                // The new state travels as a nested JSON object under "data", and the whole
                // message body is sent as one string.
                val aodJsonObject = JSONObject()
                aodJsonObject.put("isDeepState", isDeepSwitchState)
                messageBean.addMsg("data", aodJsonObject)

                //刷新UI
                val processCommonUtils = ProcessCommunicationManager.getInstance(activity)
                // The message is delivered only by calling the editor interface registered under
                // key 103, with msgId as the method name. If no interface is registered there, the
                // ?. call skips delivery without error, and the receiver array in the bean is not
                // consulted.
                val interfaceMap =
                    processCommonUtils.getEditerInterfaces()
                val editorInterface: IEditorInterface? =
                    interfaceMap.get(103)
                editorInterface?.callMethod(
                    103,
                    messageBean.msgId,
                    messageBean.msgBody.toString(),
                    null
                )
                // Only a switch to false re-runs the deep adjustment, this time with the item's
                // unlockStyle instead of the -1 used in doDecorateStyleChange.
                if (!isDeepSwitchState) {
                    EditThemeInfoAdjuster.adjustDeepInfoFromEditerType(
                        screenEditThemeInfo,
                        editThemeItem,
                        editThemeItem.themeUnlockInfo.unlockStyle
                    )
                }
            }
        } else if (id == 1003) { //原前景
            // Id 1003 stores originalFilePath as the foreground original on each existing lock
            // slot and marks its wallpaper as supporting a separate foreground. No resource id,
            // AOD icon or custom property changes for this id.
            lockPaperInfo.originFrogroundPath = originalFilePath
            lockPaperInfo.getWallpaperInfo(1)
                .customEditerInfo.supportAloneForground = true
            if (lockSecondPaperInfo != null) {
                lockSecondPaperInfo.originFrogroundPath = originalFilePath
                lockSecondPaperInfo.getWallpaperInfo(1)
                    .customEditerInfo.supportAloneForground = true
            }
            if (lockPadPaperInfo != null) {
                lockPadPaperInfo.originFrogroundPath = originalFilePath
                lockPadPaperInfo.getWallpaperInfo(1)
                    .customEditerInfo.supportAloneForground = true
            }
            // Desktop slots get only the foreground path, not the supportAloneForground flag, and
            // only while the desktop follows.
            if (screenEditThemeInfo != null && screenEditThemeInfo.isDesktopFollow == 0) { //桌面壁纸跟随 设置图片路径到 后处理数据
                desktopPaperInfo.originFrogroundPath = originalFilePath
                desktopSecondPaperInfo?.originFrogroundPath = originalFilePath
                desktopPadPaperInfo?.originFrogroundPath = originalFilePath
            }
        }
    }
}
