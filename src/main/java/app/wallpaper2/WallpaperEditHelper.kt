/*
 * Rewrites the wallpaper slots of an EditThemeItem when the user picks a new wallpaper in the
 * theme editor, then pushes the change out to render data and a keyguard callback.
 * deskChangeWallpaper is the entry check: it either shows one of three confirmation dialogs, hands
 * off to replaceAllByDesktopChooseWallpaper, or returns false. replaceAllByDesktopChooseWallpaper
 * moves the desktop wallpaper into slot 1 of the screen paper info, filling in missing lock paths.
 * It then calls wallpaperSelectChanged, directly or through WallpaperSaveCallback after image
 * parsing. wallpaperSelectChanged builds module maps for applyType 1, 2 or 3, applies them through
 * EditerPaperManager, and ends in applyCydaLio, which notifies and rebuilds render data.
 */
package app.wallpaper2

import android.content.Context
import android.text.TextUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.fold.FoldScreenUtils
import app.service.RouteNavigator
import app.template.SelfTemplateHolder
import app.template.TemplateProvider
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.themeEditer.utils.AiMaskHelper
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import wallpaper2.MiscHelpers

/**
 * Stateless holder; all members live in the companion object and work only on the EditThemeItem,
 * EditThemeInfo and wallpaper beans passed in, plus the shared ThemeEditerLoaderConfig.params.
 */
class WallpaperEditHelper {
    companion object {
        /**
         * Deletes the files of the self template stored at index 3 under resource key 109, drops
         * that index, and gives slot 3 of the paper infos keyed 101, 103 and 105 a fresh
         * ThemeWallpaperInfo; a null item or a null resBeanMap makes it a no-op.
         */
        fun resetLockWallpaperTemplate(themeItem: EditThemeItem?) {
            if (null == themeItem) {
                return
            }
            val resBeanMap = themeItem.resBeanMap
            if (resBeanMap == null) {
                return
            }
            // Only the presence of key 109 matters; the template map value is not read, and every
            // other key is skipped, so a resBeanMap without 109 changes nothing.
            for ((key, templateMap) in resBeanMap) {
                if (key == 109) {
                    // 删除自定义模板(索引3)下的文件
                    var curTemplateIndex: LinkedHashMap<Int, TemplateProvider?>? =
                        themeItem.globalTemplate.subTempleHashMap[key] as LinkedHashMap<Int, TemplateProvider?>?
                    if (curTemplateIndex == null) {
                        curTemplateIndex = LinkedHashMap()
                    }
                    // When the global template has no map for 109, a fresh empty map is used, so
                    // self is null and the remove below has nothing to take out.
                    val self = curTemplateIndex[3]
                    if (self != null) {
                        // The cast requires the provider at index 3 to be a SelfTemplateHolder;
                        // any other provider type throws ClassCastException here.
                        var fileList = (self as SelfTemplateHolder).selfTemplateData
                        if (fileList != null) {
                            // selfTemplateData is a map of maps whose inner values are file paths;
                            // each path that exists on disk is deleted, and missing ones are
                            // skipped silently.
                            fileList.values.forEach {
                                it.values.forEach {
                                    if (MiscHelpers.fileExists(it)) {
                                        MiscHelpers.deleteFile(it)
                                    }
                                }
                            }
                        }
                    }
                    // Runs whether or not any file was deleted, so index 3 is always absent from
                    // this template map afterwards.
                    curTemplateIndex.remove(3)
                    // 重置锁屏的壁纸资源信息
                    for (mutableEntry in themeItem.mPaperInfoMap) {
                        val screenType = mutableEntry.key
                        // Only these three keys are reset; the paper infos keyed 102, 104 and 106
                        // keep their slot 3 wallpaper.
                        if (screenType == 101 || screenType == 103
                            || screenType == 105) {
                            mutableEntry.value.getSlot(3).wallpaperInfo = ThemeWallpaperInfo()
                        }
                    }
                }
            }
        }

        /**
         * 应用解锁壁纸
         */
        fun applyCydaLio(
            wallpaperInfoInUse: ThemeWallpaperInfoInUse,
            cbUnlockInfo: EditThemeInfo?,
            context: Context,
            themeEditItem: EditThemeItem?,
        ) {
            // Range 1001 with orientation 1 is always sent; fold devices also get range 1002, and
            // pad devices get range 1001 again with orientation 2. Each call returns early when
            // applyType is 1, so then no message goes out at all.
            notifyKeyguardWallpaperChanged(
                wallpaperInfoInUse,
                context,
                1001,
                1
            )
            if (CommonUtils2.getInstance().isFold()) {
                notifyKeyguardWallpaperChanged(
                    wallpaperInfoInUse,
                    context,
                    1002,
                    1
                )
            }
            if (CommonUtils2.getInstance().isPad()) {
                notifyKeyguardWallpaperChanged(
                    wallpaperInfoInUse,
                    context,
                    1001,
                    2
                )
            }

            // Render data is rebuilt for every applyType, including 1, before the applyType check
            // below.
            RenderDataHelper.createRenderDataWhenSelectWallpaper(
                context,
                themeEditItem,
                wallpaperInfoInUse.applyType,
                true,
                true,
            )
            // Clearing of foreground paths, the AOD render data and the AOD follow update all
            // happen only when applyType is not 1.
            if (wallpaperInfoInUse.applyType != 1) {
                val paperInfo = themeEditItem?.getPaperInfo(102)
                //若原始路径有值，清空
                if (!TextUtils.isEmpty(paperInfo?.originFrogroundPath)) {
                    paperInfo?.originFrogroundPath = ""
                    themeEditItem?.getPaperInfo(101)?.originFrogroundPath = ""
                    if (CommonUtils2.getInstance().isFold()) {
                        themeEditItem?.getPaperInfo(104)?.originFrogroundPath = ""
                        themeEditItem?.getPaperInfo(103)?.originFrogroundPath = ""
                    }
                    if (CommonUtils2.getInstance().isPad()) {
                        themeEditItem?.getPaperInfo(106)?.originFrogroundPath = ""
                        themeEditItem?.getPaperInfo(105)?.originFrogroundPath = ""
                    }
                }
                // The nested checks map isAODFollow to the AOD render mode: 0 gives 1, 5 gives 4,
                // 1 or 2 give 2, and null or any other value gives 3. For example isAODFollow 2
                // reaches the inner else and passes 2; a null cbUnlockInfo passes 3.
                val followAodStatus = cbUnlockInfo?.isAODFollow
                if (followAodStatus == null || followAodStatus != 0) {
                    if (followAodStatus == null || followAodStatus != 5) {
                        if ((followAodStatus == null || followAodStatus != 1) && (followAodStatus == null || followAodStatus != 2)) {
                            RenderDataHelper.createAodRenderData(
                                context,
                                themeEditItem,
                                3
                            )
                        } else {
                            RenderDataHelper.createAodRenderData(
                                context,
                                themeEditItem,
                                2
                            )
                        }
                    } else {
                        RenderDataHelper.createAodRenderData(
                            context,
                            themeEditItem,
                            4
                        )
                    }
                } else {
                    RenderDataHelper.createAodRenderData(
                        context,
                        themeEditItem,
                        1
                    )
                }
                // Runs after the AOD render data for every non-1 applyType; the 102 paper info may
                // be null when themeEditItem is null.
                AodFollowHelper.doUnlockChangeAodFollow(themeEditItem?.getPaperInfo(102))
            }
        }

        /**
         * Sends "msg_unlock_wallpaper_changed" to the editor callback registered under 101, with
         * screenRange and screenOrientation in the body. Ranges other than 1001 and 1002 only log,
         * applyType 1 sends nothing, and a missing callback is skipped without error.
         */
        private fun notifyKeyguardWallpaperChanged(
            wallpaperInfoInUse: ThemeWallpaperInfoInUse,
            context: Context,
            range: Int,
            orientation: Int
        ) {
            if (range != 1001 && range != 1002) {
                ThemeLog.d(WallpaperChangeManagerConstants.TAG, "notifyKeyguardCallback range invalid")
                return
            }
            if (wallpaperInfoInUse.applyType != 1) {
                val callback = ProcessCommunicationManager.getInstance(
                    context
                ).editerCallbacks[101]
                if (callback != null) {
                    val messageBean = MessageBean()
                    messageBean.msgId = "msg_unlock_wallpaper_changed"
                    // addMsg is chained on the same MessageBean whose msgId was set above; the
                    // body string, not the bean, is passed to the callback along with id 101.
                    callback.callMethod(
                        101,
                        "msg_unlock_wallpaper_changed",
                        messageBean.addMsg("screenRange", range)
                            .addMsg("screenOrientation", orientation).msgBody.toString(),
                        null
                    )
                }
            }
        }

        /**
         * Returns true when this call has dealt with the change, meaning null input, a full
         * replace, or a shown dialog whose listener carries mode 0, 1 or 2. It returns false only
         * when no dialog condition holds.
         */
        fun deskChangeWallpaper(
            context: Context,
            data: EditThemeInfo?,
            themeEditItem: EditThemeItem?
        ): Boolean {
            // Any null argument counts as handled and returns true, so nothing is changed.
            if(context==null || data==null || themeEditItem==null){
                return true
            }
            //新yt有锁定数据时，更换壁纸，换所有壁纸
            if (ThemeUtils.supportZalviDorEditerTheme() && data.unlockZalvidorStatus()) {
                replaceAllByDesktopChooseWallpaper(context,themeEditItem)
                return true
            }
            // Defaults to the 102/101 pair and clears slot 3 of 101; an outer fold screen switches
            // to 104/103 and a landscape pad to 106/105, clearing slot 3 of each new lock entry
            // too. The pad check runs last, so it wins when both apply, and 101 slot 3 stays
            // cleared either way.
            var screenPaperInfo = themeEditItem.getPaperInfo(102)
            var lockPaperInfo = themeEditItem.getPaperInfo(101)
            lockPaperInfo?.getSlot(3)?.wallpaperInfo = ThemeWallpaperInfo()
            if (!FoldScreenUtils.isInnerScreen() && CommonUtils2.getInstance().isFold()) {
                screenPaperInfo = themeEditItem.getPaperInfo(104)
                lockPaperInfo = themeEditItem.getPaperInfo(103)
                lockPaperInfo?.getSlot(3)?.wallpaperInfo = ThemeWallpaperInfo()
            }
            if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                screenPaperInfo = themeEditItem.getPaperInfo(106)
                lockPaperInfo = themeEditItem.getPaperInfo(105)
                lockPaperInfo?.getSlot(3)?.wallpaperInfo = ThemeWallpaperInfo()
            }
            //检测是否需要解除绑定
            var screenWallpaperInfo: ThemeWallpaperInfo? = null
            // The video check reads slot 3 when unlockOutStatus holds, otherwise slot 1. A slot 3
            // of type 9 is replaced by the in-use wallpaper for 102 from the service, parsed from
            // JSON.
            if (data.unlockOutStatus()) {
                screenWallpaperInfo = screenPaperInfo?.getWallpaperInfo(3)
                if (screenWallpaperInfo != null && screenWallpaperInfo.type == 9) {
                    screenWallpaperInfo = GsonUtil.json2Bean(
                        RouteNavigator.getService(WallpaperOperateService::class.java).getWallpaperInfoInUse(
                            102
                        ),
                        ThemeWallpaperInfoInUse::class.java
                    )
                }
            } else {
                screenWallpaperInfo = screenPaperInfo?.getWallpaperInfo(1)
            }
            // Type 2 with subType 4 shows the in-use deformer dialog with listener mode 0 and
            // stops before any bind checks.
            if (screenWallpaperInfo != null && screenWallpaperInfo.type == 2
                && screenWallpaperInfo.subType == 4) {  //视频壁纸
                ThemeDialogManager.showDialogOfDeformerInUseAsChoose(
                    context,
                    ReplaceWallpaperClickListener(context, themeEditItem, 0)
                )
                return true
            }
            // With no service registered, both dialog branches below are skipped and the method
            // returns false.
            val service: WallpaperOperateService? =
                RouteNavigator.getService(WallpaperOperateService::class.java)
            // The bind checks always use slot 1, even when slot 3 was read above; a null screen
            // paper info or slot 1 wallpaper throws here.
            val wallpaperInfo = screenPaperInfo?.getWallpaperInfo(1)!!
            // A bound wallpaper, or type 13, that the service cannot unbind shows the bind dialog
            // with mode 1. Otherwise a type 2 wallpaper on a service without single unlock live
            // wallpaper support shows the unlock-alone dialog with mode 2.
            if ((wallpaperInfo.isBindWallpaper() || wallpaperInfo.type == 13)
                && service != null && !service.isBindWallpaperSupportBreakBind(wallpaperInfo)
            ) {
                ThemeDialogManager.showBindDialogOfInUse(
                    context,
                    true,
                    ReplaceWallpaperClickListener(context, themeEditItem, 1)
                )
                return true
            } else if (service != null && !service.isSupportSingleUnlockLiveWallpaper() &&
                wallpaperInfo.type == 2
            ) {
                ThemeDialogManager.showUnlockAloneDialogOfSelected(
                    context,
                    ReplaceWallpaperClickListener(context, themeEditItem, 2)
                )
                return true
            }
            return false
        }

        /**
         * 更换壁纸，替换所有的
         * */
        fun replaceAllByDesktopChooseWallpaper(
            context: Context,
            themeEditItem: EditThemeItem?
        ) {
            // Works on the currently shown screen pair; a null item returns before any slot is
            // cleared.
            if (themeEditItem == null) {
                return
            }

            var editThemeInfo = themeEditItem.getCurScreenEditThemeInfo()
            var deskWallpaperInfo: ThemeWallpaperInfo? = null
            var screenPaperInfo = themeEditItem.getPaperInfo(102)
            var lockPaperInfo = themeEditItem.getPaperInfo(101)
            // With zalvidor unlock status, the wallpaper comes from getEditDeskWallpaper using
            // isDesktopFollow; otherwise it is slot 2 of the lock paper info.
            if(editThemeInfo!=null && editThemeInfo.unlockZalvidorStatus()){
                deskWallpaperInfo = lockPaperInfo?.getEditDeskWallpaper(editThemeInfo.isDesktopFollow)
            }else{
                deskWallpaperInfo = lockPaperInfo?.getWallpaperInfo(2)
            }
            // The wallpaper is read before slot 2 is cleared; the slot gets a new object, so
            // deskWallpaperInfo still refers to the old one.
            lockPaperInfo?.getSlot(2)?.wallpaperInfo = ThemeWallpaperInfo()
            // On fold devices slot 2 of 103 is always cleared; only the outer screen also switches
            // source to 104/103. These lookups go through
            // ThemeEditerLoaderConfig.params.editThemeItem rather than the themeEditItem argument.
            if (CommonUtils2.getInstance().isFold()) {
                if (!FoldScreenUtils.isInnerScreen()) {
                    screenPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(104)
                    lockPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(103)
                    if(editThemeInfo!=null && editThemeInfo.unlockZalvidorStatus()){
                        deskWallpaperInfo = lockPaperInfo?.getEditDeskWallpaper(editThemeInfo.isDesktopFollow)
                    }else{
                        deskWallpaperInfo = lockPaperInfo?.getWallpaperInfo(2)
                    }
                }
                val paperInfoScreenOut = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(103)
                paperInfoScreenOut?.getSlot(2)?.wallpaperInfo = ThemeWallpaperInfo()
            }
            // On pad devices slot 2 of 105 is always cleared, landscape or not; landscape also
            // switches the pair to 106/105.
            if (CommonUtils2.getInstance().isPad()) {
                if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                    screenPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(106)
                    lockPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(105)
                    // In pad landscape the wallpaper always comes from slot 2; the zalvidor
                    // getEditDeskWallpaper path is not used here.
                    deskWallpaperInfo = lockPaperInfo?.getWallpaperInfo(2)
                }
                val paperInfoScreenPad = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(105)
                paperInfoScreenPad?.getSlot(2)?.wallpaperInfo = ThemeWallpaperInfo()
            }
            ThemeLog.d(
                WallpaperChangeManagerConstants.TAG,
                "replaceAllByDesktopChooseWallpaper deskWallpaperInfo $deskWallpaperInfo,change templateSrc ${lockPaperInfo?.getPictureEditerComp(
                    2
                )?.templateSrc}"
            )
            // The slots above are already cleared when this returns, so a null info or source
            // wallpaper leaves slot 2 empty without writing slot 1.
            if (editThemeInfo == null || deskWallpaperInfo == null) {
                return
            }
            // 锁屏路径不存在时，用桌面路径补全
            if (deskWallpaperInfo.type == 9) {
                if (!ThemeFileUtils.isFileExists(deskWallpaperInfo.wallpaperPath.originWallpaperLockPath)) {
                    if (TextUtils.equals(
                            EditThemePaths.tempChangeDeskDir,
                            deskWallpaperInfo.wallpaperPath.originWallpaperDesktopPath
                        )
                    ) {
                        EditThemeFileUtils2.copyEditerThemeFile(
                            deskWallpaperInfo.wallpaperPath.originWallpaperDesktopPath,
                            EditThemePaths.tempOriginLockDir
                        )
                        deskWallpaperInfo.wallpaperPath.originWallpaperLockPath =
                            EditThemePaths.tempOriginLockDir
                    } else {
                        deskWallpaperInfo.wallpaperPath.originWallpaperLockPath =
                            deskWallpaperInfo.wallpaperPath.originWallpaperDesktopPath
                    }
                } else {
                    ThemeLog.d(
                        WallpaperChangeManagerConstants.TAG,
                        "replaceAllByDesktop originLock " + deskWallpaperInfo.wallpaperPath.originWallpaperLockPath
                    )
                }
                if (!ThemeFileUtils.isFileExists(deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath)) {
                    if (TextUtils.equals(
                            EditThemePaths.tempChangeDeskSecondDir,
                            deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath
                        )
                    ) {
                        EditThemeFileUtils2.copyEditerThemeFile(
                            deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath,
                            EditThemePaths.tempOriginLockSecondDir
                        )
                        deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath =
                            EditThemePaths.tempOriginLockSecondDir
                    } else {
                        deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath =
                            deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath
                    }
                } else {
                    ThemeLog.d(
                        WallpaperChangeManagerConstants.TAG,
                        "replaceAllByDesktop 2rd originLock " + deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath
                    )
                }
                if (!ThemeFileUtils.isFileExists(deskWallpaperInfo.wallpaperPath.originLockLandPath)) {
                    if (TextUtils.equals(
                            EditThemePaths.tempChangeDeskLandDir,
                            deskWallpaperInfo.wallpaperPath.originDesktopLandPath
                        )
                    ) {
                        EditThemeFileUtils2.copyEditerThemeFile(
                            deskWallpaperInfo.wallpaperPath.originDesktopLandPath,
                            EditThemePaths.tempOriginLockLandDir
                        )
                        deskWallpaperInfo.wallpaperPath.originLockLandPath =
                            EditThemePaths.tempOriginLockLandDir
                    } else {
                        deskWallpaperInfo.wallpaperPath.originLockLandPath =
                            deskWallpaperInfo.wallpaperPath.originDesktopLandPath
                    }
                } else {
                    ThemeLog.d(
                        WallpaperChangeManagerConstants.TAG,
                        "replaceAllByDesktop land originLock " + deskWallpaperInfo.wallpaperPath.originLockLandPath
                    )
                }
                // These fallbacks run after the origin lock paths are fixed, so a missing working
                // lock path takes the value set just above. For example, a missing
                // wallpaperLockPath with a missing origin lock path ends up equal to
                // originWallpaperDesktopPath.
                if (!ThemeFileUtils.isFileExists(deskWallpaperInfo.wallpaperPath.wallpaperLockPath)) {
                    deskWallpaperInfo.wallpaperPath.wallpaperLockPath =
                        deskWallpaperInfo.wallpaperPath.originWallpaperLockPath
                } else {
                    ThemeLog.d(
                        WallpaperChangeManagerConstants.TAG,
                        "replaceAllByDesktop lock " + deskWallpaperInfo.wallpaperPath.wallpaperLockPath
                    )
                }
                if (!ThemeFileUtils.isFileExists(deskWallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath)) {
                    deskWallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath =
                        deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath
                } else {
                    ThemeLog.d(
                        WallpaperChangeManagerConstants.TAG,
                        "replaceAllByDesktop second lock " + deskWallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath
                    )
                }
                if (!ThemeFileUtils.isFileExists(deskWallpaperInfo.wallpaperPath.wallpaperLockLandPath)) {
                    deskWallpaperInfo.wallpaperPath.wallpaperLockLandPath =
                        deskWallpaperInfo.wallpaperPath.originLockLandPath
                } else {
                    ThemeLog.d(
                        WallpaperChangeManagerConstants.TAG,
                        "replaceAllByDesktop land lock " + deskWallpaperInfo.wallpaperPath.wallpaperLockLandPath
                    )
                }
            } else {
                // For other types, only subType 2 sourced from tempChangeDeskMp4 is copied to
                // tempOriginLockMp4; then all four origin desktop and lock paths point at the
                // copy. A different source path leaves them as they are.
                if (deskWallpaperInfo.subType == 2) {
                    if (TextUtils.equals(
                            EditThemePaths.tempChangeDeskMp4,
                            deskWallpaperInfo.wallpaperPath.originWallpaperDesktopPath
                        )
                    ) {
                        EditThemeFileUtils2.copyEditerThemeFile(
                            deskWallpaperInfo.wallpaperPath.originWallpaperDesktopPath,
                            EditThemePaths.tempOriginLockMp4
                        )
                        deskWallpaperInfo.wallpaperPath.originWallpaperDesktopPath =
                            EditThemePaths.tempOriginLockMp4
                        deskWallpaperInfo.wallpaperPath.originWallpaperLockPath =
                            EditThemePaths.tempOriginLockMp4
                        deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath =
                            EditThemePaths.tempOriginLockMp4
                        deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath =
                            EditThemePaths.tempOriginLockMp4
                    }
                }
                // The lock thumbnail paths are overwritten from the desktop and default thumbnails
                // for every non-9 type, whatever the subType.
                deskWallpaperInfo.extraPath.originLockThumbPath =
                    deskWallpaperInfo.extraPath.originDefaultThumbPath
                deskWallpaperInfo.extraPath.secondaryOriginLockThumbPath =
                    deskWallpaperInfo.extraPath.secondaryOriginDefaultThumbPath
                deskWallpaperInfo.extraPath.defaultLockThumbPath =
                    deskWallpaperInfo.extraPath.defaultThumbPath
                deskWallpaperInfo.extraPath.secondaryLockThumbPath =
                    deskWallpaperInfo.extraPath.secondaryThumbPath
                deskWallpaperInfo.extraPath.originLockThumbLandPath =
                    deskWallpaperInfo.extraPath.originThumbLandPath
                deskWallpaperInfo.extraPath.defaultLockThumbLandPath =
                    deskWallpaperInfo.extraPath.defaultThumbLandPath
            }

            // The lock focus state is adjusted before slot 1 is written, so it sees the slots as
            // cleared above and the old slot 1.
            EditThemeInfoAdjuster.adjustLockOutFocusState(
                editThemeInfo,
                themeEditItem,
                null
            )
            // Slot 1 of the screen paper info takes the desktop wallpaper. Its templateSrc comes
            // from slot 2 of the lock paper info, and editability is recomputed from the value
            // just set, with PreviewType.LockScreen and 1001.
            screenPaperInfo?.getSlot(1)?.wallpaperInfo = deskWallpaperInfo
            screenPaperInfo?.getPictureEditerComp(1)?.templateSrc =
                lockPaperInfo?.getPictureEditerComp(
                    2
                )?.templateSrc
            screenPaperInfo?.getWallpaperEditerComp(1)
                ?.resCanEditer =
                    EditerPaperManager.getWallpaperCanEditer(
                        screenPaperInfo.getWallpaperInfo(
                            1
                        ), PreviewType.LockScreen, 1001
                    )
            EditThemeInfoAdjuster.adjustDeskFollowStateForCreate(editThemeInfo)
            EditThemeInfoAdjuster.syncInfoParamsIfNeed(editThemeInfo, themeEditItem)

            // The Gson round trip turns the ThemeWallpaperInfo into a separate
            // ThemeWallpaperInfoInUse, so setting applyType 3 and applyScene 0 does not touch the
            // slot 1 object.
            val wallpaperInfoInUse = GsonUtil.json2Bean(
                GsonUtil.bean2Json(screenPaperInfo?.getWallpaperInfo(1)),
                ThemeWallpaperInfoInUse::class.java
            )
            wallpaperInfoInUse.applyType = 3
            wallpaperInfoInUse.applyScene = 0
            // A type 9 wallpaper that supports depth is passed to image parsing, and
            // WallpaperSaveCallback takes over once parsing ends. The method returns even when the
            // desktop origin file is missing, so then neither parsing nor wallpaperSelectChanged
            // runs.
            if (wallpaperInfoInUse.type == 9) {
                if (!CenterRectHelper.isWallPaperNotSupportDeep(wallpaperInfoInUse)) {
                    // 支持景深时先解析图片，解析完成后再回调
                    val oldWallpaperPath = deskWallpaperInfo.wallpaperPath.originWallpaperDesktopPath
                    if (ThemeFileUtils.isFileExists(oldWallpaperPath)) {
                        // Both resId and the path must be non-null here; isOfficial is negated for
                        // the third argument.
                        AiMaskHelper.aiParseImage(
                            wallpaperInfoInUse.id.resId!!,
                            oldWallpaperPath!!, !wallpaperInfoInUse.isOfficial, WallpaperSaveCallback(context, themeEditItem, wallpaperInfoInUse)
                        )
                    }
                    return
                }
            }
            // Runs only for non-9 types or when depth is not supported; the footer refresh happens
            // only when the context is a ThemeEditerActivity.
            wallpaperSelectChanged(wallpaperInfoInUse, themeEditItem, context, true)
            if(context is ThemeEditerActivity){
                context.updateFootViewStatus()
            }
        }

        /**
         * Builds a resource map (type to sub-index to module) and a key map (type to sub-indexes)
         * for applyType 1, 2 or 3. It applies them through changeEditThemeByTemplate with 4, then
         * calls applyCydaLio. Any other applyType only resets the flags below and logs.
         */
        fun wallpaperSelectChanged(wallpaperInfoInUse: ThemeWallpaperInfoInUse?, themeEditItem: EditThemeItem?, context: Context, checkZalvidorSlot: Boolean){
            if(wallpaperInfoInUse == null || themeEditItem==null){
                return
            }
            // The argument is changed in place, so the when and applyCydaLio both see the coerced
            // applyType 3.
            var unlockEditThemeInfo = themeEditItem.getEditThemeInfo(1001)
            //桌面未跟随时，applyType 2 按 3 处理
            if(unlockEditThemeInfo!=null && unlockEditThemeInfo.isDesktopFollow == 0 && wallpaperInfoInUse.applyType==2){
                wallpaperInfoInUse.applyType = 3
            }
            // Both shared config values are reset before the when, even for an applyType that
            // matches no branch.
            ThemeEditerLoaderConfig.params.paperNotEditStatus = false
            ThemeEditerLoaderConfig.setAddThemeResItem(null)
            val wallpaperModule = EditThemeRelateItemBean()
            wallpaperModule.templateType = wallpaperInfoInUse.customConvertInfo.customSubType
            wallpaperModule.themeWallpaperInfo = wallpaperInfoInUse
            when (wallpaperInfoInUse.applyType) {
                // applyType 1 sends a single 109 module at sub-index 2, then runs the template
                // reset and applyCydaLio in that order.
                1 -> {
                    wallpaperModule.setType(109)
                    val curResToSubData = LinkedHashMap<Int, EditThemeRelateItemBean?>()
                    curResToSubData[2] =
                        wallpaperModule
                    val resBeanMap: MutableMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean?>?> =
                        HashMap()
                    resBeanMap[wallpaperModule.getType()] = curResToSubData
                    val keyMap: MutableMap<Int, List<Int>> = HashMap()
                    keyMap[wallpaperModule.getType()] = listOf(2)
                    @Suppress("UNCHECKED_CAST")
                    EditerPaperManager.changeEditThemeByTemplate(
                        themeEditItem,
                        resBeanMap as HashMap<Int, HashMap<Int, EditThemeRelateItemBean>>,
                        keyMap as HashMap<Int, MutableList<Int>?>, 4
                    )
                    resetLockWallpaperTemplate(themeEditItem)
                    applyCydaLio(
                        wallpaperInfoInUse,
                        unlockEditThemeInfo,
                        context,
                        themeEditItem
                    )
                }

                // applyType 2 puts a 113 module and a 109 module at sub-index 1, but the key map
                // lists only 113 and, when present, 110. Unlike applyType 1 and 3, no template
                // reset follows.
                2 -> {
                    wallpaperModule.setType(113)
                    val lockResBeanMap = LinkedHashMap<Int, EditThemeRelateItemBean?>()
                    lockResBeanMap[1] =
                        wallpaperModule
                    val resBeanMap: MutableMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean?>?> =
                        HashMap()
                    resBeanMap[wallpaperModule.getType()] = lockResBeanMap
                    val cydaLioModule = EditThemeRelateItemBean()
                    cydaLioModule.templateType = wallpaperInfoInUse.customConvertInfo.customSubType
                    cydaLioModule.themeWallpaperInfo = wallpaperInfoInUse
                    cydaLioModule.setType(109)
                    val unlockResBeanMap = LinkedHashMap<Int, EditThemeRelateItemBean?>()
                    unlockResBeanMap[1] = cydaLioModule
                    resBeanMap[cydaLioModule.getType()] = unlockResBeanMap
                    val keyMap: MutableMap<Int, List<Int>> = HashMap()
                    // The optional 110 module gets only a type and templateType; no
                    // themeWallpaperInfo is set on it.
                    if (themeEditItem.themeUnlockInfo.thirdUnlockStyle) {
                        val thirdUnlockModule = EditThemeRelateItemBean()
                        thirdUnlockModule.setType(110)
                        thirdUnlockModule.templateType = wallpaperInfoInUse.customConvertInfo.customSubType
                        val thirdUnlockResBeanMap = LinkedHashMap<Int, EditThemeRelateItemBean?>()
                        thirdUnlockResBeanMap[1] = thirdUnlockModule
                        resBeanMap[thirdUnlockModule.getType()] = thirdUnlockResBeanMap
                        keyMap[thirdUnlockModule.getType()] = listOf(1)
                    }
                    keyMap[wallpaperModule.getType()] = listOf(1)
                    @Suppress("UNCHECKED_CAST")
                    EditerPaperManager.changeEditThemeByTemplate(
                        themeEditItem,
                        resBeanMap as HashMap<Int, HashMap<Int, EditThemeRelateItemBean>>,
                        keyMap as HashMap<Int, MutableList<Int>?>, 4
                    )
                    applyCydaLio(
                        wallpaperInfoInUse,
                        unlockEditThemeInfo,
                        context,
                        themeEditItem
                    )
                }

                // applyType 3 is built like 2 with three differences. Sub-index 4 may carry a
                // zalvidor slot bean, the key map also lists 109, and the result may be saved as
                // the item's resBeanMap before the template reset and notifications.
                3 -> {
                    wallpaperModule.setType(113)
                    val lockResBeanMap = LinkedHashMap<Int, EditThemeRelateItemBean?>()
                    lockResBeanMap[1] =
                        wallpaperModule
                    if(checkZalvidorSlot){
                        if(ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
                                ?.isZalviDorTemplate() == true && context!=null
                        ){
                            // Sub-index 4 carries the zalvidor slot bean only when checkZalvidorSlot is
                            // set and the current template is a zalvidor one.
                            lockResBeanMap[4] = EditerPaperManager.getZalvidorSlotBean(context, "getMagazineCurrentWallpaper")
                        }
                    }
                    // Both the 113 and the 109 maps live in this one map, which is also what gets
                    // saved below.
                    val resBeanMap: MutableMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean?>?> =
                        HashMap()
                    resBeanMap[wallpaperModule.getType()] = lockResBeanMap
                    val cydaLioModule = EditThemeRelateItemBean()
                    cydaLioModule.templateType = wallpaperInfoInUse.customConvertInfo.customSubType
                    cydaLioModule.themeWallpaperInfo = wallpaperInfoInUse
                    cydaLioModule.setType(109)
                    val unlockResBeanMap = LinkedHashMap<Int, EditThemeRelateItemBean?>()
                    unlockResBeanMap[1] = cydaLioModule
                    resBeanMap[cydaLioModule.getType()] = unlockResBeanMap
                    val keyMap: MutableMap<Int, List<Int>> = HashMap()
                    if (themeEditItem.themeUnlockInfo.thirdUnlockStyle) {
                        val thirdUnlockModule = EditThemeRelateItemBean()
                        thirdUnlockModule.setType(110)
                        thirdUnlockModule.templateType = wallpaperInfoInUse.customConvertInfo.customSubType
                        val thirdUnlockResBeanMap = LinkedHashMap<Int, EditThemeRelateItemBean?>()
                        thirdUnlockResBeanMap[1] = thirdUnlockModule
                        resBeanMap[thirdUnlockModule.getType()] = thirdUnlockResBeanMap
                        keyMap[thirdUnlockModule.getType()] = listOf(1)
                    }
                    keyMap[cydaLioModule.getType()] = listOf(1)
                    keyMap[wallpaperModule.getType()] = listOf(1)
                    @Suppress("UNCHECKED_CAST")
                    EditerPaperManager.changeEditThemeByTemplate(
                        themeEditItem,
                        resBeanMap as HashMap<Int, HashMap<Int, EditThemeRelateItemBean>>,
                        keyMap as HashMap<Int, MutableList<Int>?>, 4
                    )
                    // 没有资源数据时，保存本次的资源数据
                    if (ThemeEditerLoaderConfig.params.paperNotEditState == 2 && themeEditItem.resBeanMap == null
                    ) {
                        val resMap = LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>()
                        for ((key, value) in resBeanMap) {
                            resMap[key] = value as LinkedHashMap<Int, EditThemeRelateItemBean>
                        }
                        themeEditItem.resBeanMap = resMap
                    }
                    // When the save above ran, resBeanMap now holds key 109, so the reset finds it
                    // and deletes the index 3 self template files; with a null resBeanMap and no
                    // save, the reset does nothing.
                    resetLockWallpaperTemplate(themeEditItem)
                    // Each edit theme info is notified twice for resource 109 with the same
                    // wallpaper, once for "isDesktopFollow" and once for "isBlurOpen", both with 1
                    // and 2.
                    for (info in themeEditItem.mEditThemeInfoMap.values) {
                        info.notifyTemplateChangeByRelateInfo(
                            themeEditItem,
                            109,
                            wallpaperInfoInUse,
                            1,
                            "isDesktopFollow",
                            2
                        )
                        info.notifyTemplateChangeByRelateInfo(
                            themeEditItem,
                            109,
                            wallpaperInfoInUse,
                            1,
                            "isBlurOpen",
                            2
                        )
                    }
                    // Last step for applyType 3, after maps, template reset and notifications are
                    // all done.
                    applyCydaLio(
                        wallpaperInfoInUse,
                        unlockEditThemeInfo,
                        context,
                        themeEditItem
                    )
                }
            }
            // Logged for every applyType, including ones that matched no branch.
            ThemeLog.d(
                WallpaperChangeManagerConstants.TAG,
                "onWallpaperChangeMessage $wallpaperInfoInUse"
            )
        }
    }
}
