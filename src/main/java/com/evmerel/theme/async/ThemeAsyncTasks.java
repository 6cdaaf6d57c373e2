package com.evmerel.theme.async;

import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.msgbox.base.MsgItem;
import com.evmerel.theme.promotioncard.PromCardInfo;
import com.evmerel.theme.utils.ResListUtils;

import io.reactivex.e_2;

import java.util.ArrayList;

public class ThemeAsyncTasks {
    private static ThemeAsyncTasks instance;

    private ThemeAsyncTasks() {
    }

    public static ThemeAsyncTasks getInstance() {
        if (instance == null) {
            synchronized (ThemeAsyncTasks.class) {
                if (instance == null) {
                    instance = new ThemeAsyncTasks();
                }
            }
        }
        return instance;
    }

    public e_2<Enum> startInstallFont(ThemeItem themeItem, Context paramContext) {
        return e_2.a(new FontApplyCallable(themeItem, paramContext));
    }

    public e_2<ArrayList<Boolean>> installDiyItemFontIfNeed(final ThemeItem item, final boolean paramAb, Context paramContext) {
        return e_2.a(new InstallDiyFontCallable(item, paramAb, paramContext));
    }

    public e_2<Boolean> deleteH5ShareFile() {
        return e_2.a(new DeleteH5ShareCallable());
    }

    public e_2<Boolean> cacheOnlineThumbCallable(int type, String from, String to) {
        return e_2.a(new FileCopyCallable(type, from, to));
    }

    public e_2<PromCardInfo> getPromCardInfo(ArrayList<PromCardInfo> promCardInfoArrayList) {
        return e_2.a(new PromCardInfoCallable(promCardInfoArrayList));
    }

    public e_2<MsgItem> getPushCardInfo(ArrayList<MsgItem> msgItemArrayList) {
        return e_2.a(new PushCardInfoCallable(msgItemArrayList));
    }

    public e_2<Boolean> setApplyLiveWallpaperInfo(Context context, ThemeItem themeItem, int applyPart) {
        return e_2.a(new ApplyLiveWallpaperCallable(context, themeItem, applyPart));
    }

    public e_2<String> getLiveWallpaperPreview(ThemeItem item, int i) {
        return e_2.a(new LiveWallpaperPreviewCallable(item, i));
    }

    public e_2<Boolean> installLiveWallpaperApk() {
        return e_2.a(new InstallLiveWallpaperApkCallable());
    }

    public e_2<Boolean> installLockEngineApk() {
        return e_2.a(new InstallLockEngineApkCallable());
    }

    public e_2<Boolean> adjustLocalItemStatus(ResListUtils.ResListLoadInfo paramResListLoadInfo, ResListUtils.ResListInfo info) {
        return e_2.a(new AdjustLocalItemCallable(paramResListLoadInfo, info));
    }
}
