/*
 * A lazily created singleton that wraps each background operation's Callable in an RxJava
 * Observable.fromCallable. Nothing runs when a method is called. The callable runs on
 * subscription, on whatever scheduler the subscriber chooses, and either its return value is
 * emitted once or its exception arrives as an error. Each method builds a new callable, but
 * subscribing twice to the same Observable invokes the same callable instance twice.
 */
package com.evmerel.theme.async;

import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.msgbox.base.MsgItem;
import com.evmerel.theme.utils.ResListUtils;

import io.reactivex.Observable;

import java.util.ArrayList;

public class ThemeAsyncTasks {
    private static ThemeAsyncTasks instance;

    private ThemeAsyncTasks() {
    }

    /**
     * Creation is checked again inside the class lock, so two threads that both pass the first
     * null check do not both construct an instance.
     */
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

    public Observable<Enum> startInstallFont(ThemeItem themeItem, Context paramContext) {
        return Observable.fromCallable(new app.tasks.StartInstallFontCallable(themeItem, paramContext));
    }

    public Observable<ArrayList<Boolean>> installDiyItemFontIfNeed(final ThemeItem item, final boolean paramAb, Context paramContext) {
        return Observable.fromCallable(new InstallDiyFontCallable(item, paramAb, paramContext));
    }

    public Observable<Boolean> deleteH5ShareFile() {
        return Observable.fromCallable(new DeleteH5ShareCallable());
    }

    public Observable<Boolean> cacheOnlineThumbCallable(int type, String from, String to) {
        return Observable.fromCallable(new app.tasks.CacheOnlineThumbCallable(type, from, to));
    }

    public Observable<promotion.card.PromCardData> getPromCardInfo(ArrayList<promotion.card.PromCardData> promCardInfoArrayList) {
        return Observable.fromCallable(new app.tasks.PromCardInfoCallable(promCardInfoArrayList));
    }

    /**
     * When the list is null or empty, the callable returns null, which RxJava 2 reports to
     * subscribers as a NullPointerException error instead of a value.
     */
    public Observable<MsgItem> getPushCardInfo(ArrayList<MsgItem> msgItemArrayList) {
        return Observable.fromCallable(new PushCardInfoCallable(msgItemArrayList));
    }

    public Observable<Boolean> setApplyLiveWallpaperInfo(Context context, ThemeItem themeItem, int applyPart) {
        return Observable.fromCallable(new ApplyLiveWallpaperCallable(context, themeItem, applyPart));
    }

    public Observable<String> getLiveWallpaperPreview(ThemeItem item, int i) {
        return Observable.fromCallable(new app.tasks.LiveWallpaperPreviewCallable(item, i));
    }

    /**
     * The retry flag lives on the callable created here, so resubscribing to the same Observable
     * after a retried failure makes a single attempt with no retry.
     */
    public Observable<Boolean> installLiveWallpaperApk() {
        return Observable.fromCallable(new InstallLiveWallpaperApkCallable());
    }

    public Observable<Boolean> installLockEngineApk() {
        return Observable.fromCallable(new InstallLockEngineApkCallable());
    }

    public Observable<Boolean> adjustLocalItemStatus(ResListUtils.ResListLoadInfo paramResListLoadInfo, ResListUtils.ResListInfo info) {
        return Observable.fromCallable(new AdjustLocalItemCallable(paramResListLoadInfo, info));
    }
}
