/*
 * Handles footer button commands posted on the given looper; each message's what is a command
 * code. Every code is first reported as a click and handed to any command listener registered for
 * it, and is then mapped to a BottomMenuUtils action. Codes 200 and 304 serialize a wallpaper from
 * paper info 102, and 301 serializes one from paper info 101. Code 205 opens wallpaper selection
 * with an empty wallpaper string, and 203 opens picture decoration. For 200, 301 and 304 the
 * current screen's EditThemeInfo must be non-null; if it is null those codes stop after the
 * listener step.
 */
package com.evmerel.theme.themeEditer.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.anim.config.ThemeEditerLoaderConfig;
import router.ServiceLocator;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.themeEditer.bean.EditThemeInfo;
import com.evmerel.theme.themeEditer.bean.PaperInfo;
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils;
import com.evmerel.theme.themeEditer.view.template.BottomButtoTemplate;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class FooterMessageHandler extends Handler {
    public final ThemeEditerFooterController controller;

    public FooterMessageHandler(ThemeEditerFooterController themeEditerFooterController, Looper looper) {
        super(looper);
        this.controller = themeEditerFooterController;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        // Read again for every message, so the branches always use whichever screen is current at
        // handling time; the result may be null.
        EditThemeInfo curScreenEditThemeInfo = ThemeEditerLoaderConfig.params.editThemeItem.getCurScreenEditThemeInfo();
        BottomMenuUtils bottomMenuUtils = BottomMenuUtils.INSTANCE;
        // Reporting happens for every code, including codes that have no branch below.
        bottomMenuUtils.reportButtonClicked(what);
        ThemeEditerFooterController controller = this.controller;
        // Listener dispatch runs before the built-in action and only when a listener map exists.
        // message.obj is cast to String, so a sender must put a String or null there.
        if (controller.commandListeners != null) {
            ThemeEditerFooterController.OnThemeEditerFooterClickListener commandListener = controller.getCommandListener(what);
            if (commandListener != null) {
                commandListener.onBottomButtonClick(what, (String) message.obj);
            }
        }
        // The nested checks act as a switch on what. Codes 200, 203, 205, 301 and 304 each have a
        // branch, and any other code ends after the listener step.
        if (what != 200) {
            if (what != 203) {
                if (what != 205) {
                    if (what != 301) {
                        // Unlike 200, this branch takes no select-all flag and no request-code
                        // override from arg1.
                        if (what == 304 && curScreenEditThemeInfo != null) {
                            PaperInfo paperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(102);
                            if (paperInfo != null) {
                                String str;
                                // When unlockOutStatus holds, slot 3's info is serialized only if
                                // its type is 2. Otherwise the string is the in-use wallpaper info
                                // for 102, fetched from WallpaperOperateService.
                                if (curScreenEditThemeInfo.unlockOutStatus()) {
                                    ThemeWallpaperInfo wallpaperInfo = paperInfo.getWallpaperInfo(3);
                                    str = wallpaperInfo.type == 2 ? GsonUtil.bean2Json(wallpaperInfo) : ServiceLocator.getService(WallpaperOperateService.class).getWallpaperInfoInUse(102);
                                } else {
                                    // Slot 4 is used when unlockZalvidorStatus holds, else slot 1.
                                    // Command 200 always takes slot 1 here.
                                    str = curScreenEditThemeInfo.unlockZalvidorStatus()
                                            ? GsonUtil.bean2Json(paperInfo.getSlot(4).getWallpaperInfo())
                                            : GsonUtil.bean2Json(paperInfo.getSlot(1).getWallpaperInfo());
                                }
                                // The extra info is looked up by the command code, and both
                                // trailing flags are false.
                                bottomMenuUtils.selectWallPaper(controller.context, what, str, bottomMenuUtils.wallpaperSelectExtraInfo(what), false, false);
                            } else {
                                StringBuilderUtils.logIntError("lockPaperInfo is null", what, "ThemeEditerFooterController");
                            }
                        }
                    } else if (curScreenEditThemeInfo != null) {
                        // Select-all is on when obj equals the template's select-all marker or
                        // when isNeedSelectAllPaper returns true. For example, an obj that does
                        // not match the marker, with isNeedSelectAllPaper false, gives false.
                        boolean selectAll = TextUtils.equals(BottomButtoTemplate.Companion.getEXTRAL_IS_SELECT_ALL(), (String) message.obj) || ThemeEditerFooterController.isNeedSelectAllPaper();
                        PaperInfo deskPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(101);
                        if (deskPaperInfo != null) {
                            // Which desktop wallpaper is serialized depends on isDesktopFollow for
                            // the current screen.
                            bottomMenuUtils.selectWallPaper(controller.context, what, GsonUtil.bean2Json(deskPaperInfo.getEditDeskWallpaper(curScreenEditThemeInfo.isDesktopFollow())), bottomMenuUtils.wallpaperSelectExtraInfo(what), false, selectAll);
                        } else {
                            StringBuilderUtils.logIntError("deskPaperInfo is null", what, "ThemeEditerFooterController");
                        }
                    }
                } else {
                    // Code 205 is the only selection path that needs no EditThemeInfo or paper
                    // info.
                    bottomMenuUtils.selectWallPaper(controller.context, what, "", bottomMenuUtils.wallpaperSelectExtraInfo(what), false, false);
                }
            } else {
                // Code 203 does not read EditThemeInfo, so it runs even when no screen info is
                // available.
                bottomMenuUtils.pictureDecoratePhotoClick(controller.context);
            }
        } else if (curScreenEditThemeInfo != null) {
            boolean selectAll = TextUtils.equals(BottomButtoTemplate.Companion.getEXTRAL_IS_SELECT_ALL(), (String) message.obj) || ThemeEditerFooterController.isNeedSelectAllPaper();
            PaperInfo lockPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(102);
            // If paper 102 is missing, this branch simply returns without logging, whereas the 301
            // and 304 branches log their missing-info case.
            if (lockPaperInfo != null) {
                String str;
                if (curScreenEditThemeInfo.unlockOutStatus()) {
                    ThemeWallpaperInfo wallpaperInfo = lockPaperInfo.getWallpaperInfo(3);
                    str = wallpaperInfo.type == 2 ? GsonUtil.bean2Json(wallpaperInfo) : ServiceLocator.getService(WallpaperOperateService.class).getWallpaperInfoInUse(102);
                } else {
                    str = GsonUtil.bean2Json(lockPaperInfo.getSlot(1).getWallpaperInfo());
                }
                // Message.arg1 is 0 unless the sender sets it, so a message built without it uses
                // what as the request code. For example, arg1 1000 sends 1000, while arg1 0 sends
                // 200.
                int requestCode = message.arg1;
                PluginUtils.appendIntAndDebug("Change unlock wallpaper with requestCode: ", requestCode, "ThemeEditerFooterController");
                // A positive arg1 overrides the request code; the extra info still uses the command
                bottomMenuUtils.selectWallPaper(controller.context, requestCode > 0 ? requestCode : what, str, bottomMenuUtils.wallpaperSelectExtraInfo(what), false, selectAll);
            }
        }
    }
}
