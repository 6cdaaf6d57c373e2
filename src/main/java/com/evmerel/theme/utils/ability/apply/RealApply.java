/*
 * Applies a theme item together with its related resources by building an ordered list of
 * interceptors and running it as a chain. newRealApply first writes the item, with its home and
 * lock flags, to a file; execute then builds and runs the chain, forwarding each progress response
 * to the callback as JSON and finally sending "success" or "failed". The list is chosen from the
 * item and ApplyParams: a wallpaper step when home or lock is set, then system style, then
 * per-category related items, any membership-expiry restores, and a closing TailApply. On success,
 * applySuccess broadcasts the change, clears try-use state and notifications, handles the launcher
 * and posts an event.
 */
package com.evmerel.theme.utils.ability.apply;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeFileUtils;
import ffpm.FFPMHelper;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.livewallpaper.LiveWallpaperSettings;
import com.evmerel.theme.notification.NotificationHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.ApplyResultCallback;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ability.apply.impl.BehaviorWallpaperApply;
import com.evmerel.theme.utils.ability.apply.impl.CardApply;
import com.evmerel.theme.utils.ability.apply.impl.ClockApply;
import com.evmerel.theme.utils.ability.apply.impl.HomeWallpaperApply;
import com.evmerel.theme.utils.ability.apply.impl.LiveWallpaperApply;
import com.evmerel.theme.utils.ability.apply.impl.LockWallpaperApply;
import com.evmerel.theme.utils.ability.apply.impl.PhoneCallSkinApply;
import com.evmerel.theme.utils.ability.apply.impl.SystemStyleApply;
import com.evmerel.theme.utils.ability.apply.impl.TailApply;
import com.evmerel.theme.utils.ability.apply.impl.UnlockStyleApply;
import com.evmerel.theme.utils.ability.apply.impl.VipFontRestoreApply;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResApplyNotifier;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.wallpaper.behavior.BehaviorApkDataBean;
import com.evmerel.theme.wallpaper.utils.WallpaperApplyUtils;
import com.vivo.nightpearl.utils.ClockFeatureUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RealApply {
    private static final String TAG = "RealApply";
    /**
     * Set as preferred home after a successful apply, unless super power save or lock task mode is
     * on or this launcher is already current.
     */
    private final ComponentName TRADITION_LAUNCHER_COMP = new ComponentName("com.evmerel.launcher2",
            "com.evmerel.launcher2.Launcher");
    private final Context context;
    private final ApplyResultCallback callback;
    private final ThemeItem baseTheme;
    private final ApplyParams params;
    /**
     * Assigned by execute before the chain is built and handed to SystemStyleApply during
     * constructionInterceptorList.
     */
    private boolean endTry;

    private RealApply(Context context, ThemeItem themeItem, ApplyParams params, ApplyResultCallback callback) {
        this.context = context;
        this.baseTheme = themeItem;
        this.params = params;
        this.callback = callback;
    }

    public static RealApply newRealApply(Context context, ThemeItem themeItem, ApplyParams params, ApplyResultCallback callback) {
        // The backup is written before construction, so the stored record carries the params' home
        // and lock flags even if the apply later fails.
        backupLastOfficialData(themeItem, params);
        return new RealApply(context, themeItem, params, callback);
    }

    public void execute(boolean endTry) {
        this.endTry = endTry;
        ThemeLog.i(TAG, "currentThread : " + Thread.currentThread());

        // 数据上报
        if (baseTheme.getCategory() == 105) {
            // For category 105 the id currently in use and the incoming res id are reported before
            // anything is applied.
            String currentPkg = ThemeUtils.getCurrentUseId(105);
            VivoDataReporter.getInstance().reportApplyStatus(105,
                    currentPkg, baseTheme.getResId(), 0);
        }

        try {
            // This final call carries only "success" or "failed"; the earlier calls on the same
            // callback come from the chain listener and carry JSON progress responses.
            callback.onResponse(getResponseWithInterceptorChain().isSuccess() ?
                                                    "success" : "failed");
        } catch (RemoteException e) {
            ThemeLog.e(TAG, "callback onResponse RemoteException, " + e.toString());
        }
    }

    /**
     * 构建应用拦截器链并对此进行调用
     *
     * @return 系统资源应用结果
     */
    private Interceptor.Response getResponseWithInterceptorChain() {
        // A null item yields a FAILED response without building any interceptor or manager.
        if (baseTheme == null) {
            ThemeLog.e(TAG, "item is null! apply execute failed");
            return new Interceptor.Response(Interceptor.ResponseStatus.FAILED);
        }
        final List<Interceptor> interceptors = constructionInterceptorList(baseTheme);
        final ResApplyManager resApplyManager = new ResApplyManager(context, false);
        // Uses the same condition that makes constructionInterceptorList append the clock and font
        // restore steps.
        if ((params.getVipEndTypeAndItems() != null) && (params.getVipEndTypeAndItems().size() > 0)) {
            // 会员到期，全部应用
            resApplyManager.setIgnoreSingleApplyFail(true);
        }
        // Each APPLYING response from RealInterceptorChain is forwarded as its JSON text; a
        // RemoteException is only logged and the apply goes on.
        final ChainListener listener = response1 -> {
            try {
                callback.onResponse(response1.toString());
            } catch (RemoteException e) {
                ThemeLog.e(TAG, "2、callback onResponse RemoteException, " + e.toString());
            }
        };
        // The chain starts at index 0; proceed runs the first interceptor, and the rest run only
        // through the next chain it receives.
        Interceptor.Chain chain = new RealInterceptorChain(context, interceptors, 0, resApplyManager, listener);
        Interceptor.Response response = chain.proceed();
        // On failure the home and lock flags and the item JSON are logged and the res id and name
        // are reported; post-apply steps run only on success.
        if (!response.isSuccess()) {
            ThemeLog.e(TAG, "apply execute failed, setHomeScreen: " + params.isSetHomeScreen() + ", setLockScreen: " + params.isSetLockScreen() + ",  theme data : " + JsonUtils.bean2Json(baseTheme));
            // 上报应用失败
            ArrayList<String> dataList = new ArrayList<>();
            dataList.add(baseTheme.getResId());
            dataList.add(baseTheme.getName());
            FFPMHelper.getInstance().reportFFPMData("10003_36", 2, 1, dataList);
        } else {
            applySuccess(response);
        }
        return response;
    }

    private void applySuccess(Interceptor.Response response) {
        // The night-mode switch, notifier and broadcasts happen only when some step set
        // resApplyNotify on the final response.
        if (response.resApplyNotify) {
            if (ThemeUtils.isNightMode()) {
                ThemeUtils.switchNightMode(false);
                ThemeLog.i(TAG, "close Night Mode");
            }
            ResApplyNotifier.notifyResApply(context);
            boolean isWholeTheme = ApplyThemeUtils.isWholeTheme();
            // 发广播通知应用和系统资源应用成功
            Intent intent = new Intent("intent.action.theme.changed");
            intent.putExtra("pkg", "com.evmerel.theme");
            intent.putExtra("themeId", baseTheme.getResId());
            intent.putExtra("isSelectAndroidView", params.isSelectAndroidView());
            intent.putExtra("isSystemRom130Version", OsVersionUtils.isSystemRom130Version());
            intent.putExtra("isOfficialTheme", true);
            // The style extra and the theme_style global setting always carry the same value,
            // whole or general, taken from ApplyThemeUtils.isWholeTheme.
            if (isWholeTheme) {
                intent.putExtra("style", "whole");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "whole");
            } else {
                intent.putExtra("style", "general");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "general");
            }
            ThemeApp.getInstance().sendBroadcast(intent);
            // The same intent is sent again with an explicit component, so the settings receiver
            // gets a targeted copy after the general broadcast.
            if (ThemeUtils.isAndroidOorLater()) {
                // Android O以上需通知系统设置清理应用图标缓存
                intent.setComponent(new ComponentName("com.android.settings"
                        , "com.vivo.settings.ClearAppIconCacheReceiver"));
                ThemeApp.getInstance().sendBroadcast(intent);
            }
            ThemeLog.i(TAG, "send broadcast: " + "intent.action.theme.changed");
        }

        // Try-use timer and notification cleanup runs on every successful apply, whatever the
        // response flags say.
        TryUseUtils.cancelTryUseTimer(ThemeApp.getInstance(), 1);
        NotificationHelper.getInstance().canelNotification(5);

        NotificationHelper.getInstance().cancelNotification();
        // The font configuration refresh depends only on needUpdateFontConfig, independent of
        // resApplyNotify.
        if (response.needUpdateFontConfig) {
            ApplyThemeHelper.getInstance().fontConfigChanged(false, context);
        }
        if (ThemeUtils.hasBackupOfficial()) {
            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
        }
        // 重启桌面
        if (!OsVersionUtils.isSystemRom130Version()) {
            // The launcher package is force-stopped only when OsVersionUtils.isSystemRom130Version
            // is false.
            ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.evmerel.launcher2");
        }

        /*
         * 超级省电模式、锁定任务模式或当前为传统桌面时不切换桌面
         */
        if (!ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false) &&
                !ApplyThemeHelper.isInLockTaskMode() && !ThemeUtils.isCurrentTraditionalLauncher(context)) {
            ThemeUtils.setPreferedHome(context.getPackageManager(), TRADITION_LAUNCHER_COMP);
            ThemeUtils.backToLauncher(context);
            ThemeLog.i(TAG, "close Scene Desktop");
        }

        //发送应用成功事件
        ResChangedEventMessage msg = new ResChangedEventMessage(14, baseTheme);
        // The change event with the applied item is posted last, after the launcher handling.
        EventBus.getDefault().post(msg);
    }

    /**
     * Receives the APPLYING response that RealInterceptorChain emits before running each
     * interceptor.
     */
    interface ChainListener {
        void processing(Interceptor.Response response);
    }

    /**
     * 构造拦截器列表，此处根据资源类型构建不同的拦截器
     *
     * @return 拦截器列表
     */
    private List<Interceptor> constructionInterceptorList(ThemeItem baseTheme) {
        // Order of appends is the order of execution: wallpaper step, system style, related items
        // in list order, expiry restores, then TailApply.
        final List<Interceptor> interceptors = new ArrayList<>();
        final List<ThemeItem> relatedResItems = baseTheme.getRelatedResItems();
        String hasBehaviorPkgName = "";
        if (params.isSetHomeScreen() || params.isSetLockScreen()) {
            // A default item with system-default wallpaper support adds a single live step when
            // the default wallpaper is live, otherwise static home and/or lock steps as params
            // ask.
            if (baseTheme.isDefault() && WallpaperApplyUtils.isNeedUseSystemDefaultWallpaperForOS20()) {
                ThemeLog.i(TAG, "baseTheme is default & support" + params.getFrom());
                if (ApplyThemeHelper.getInstance().systemDefWallpaperIsLive(context)) {
                    ThemeLog.i(TAG, "apply default live");
                    LiveWallpaperApply apply = new LiveWallpaperApply(baseTheme);
                    apply.setFrom(params.getFrom());
                    interceptors.add(Interceptor.Factory.create(apply));
                } else {
                    if (params.isSetHomeScreen()) {
                        ThemeLog.i(TAG, "apply default static home");
                        interceptors.add(Interceptor.Factory.create(new HomeWallpaperApply(baseTheme)));
                    }
                    if (params.isSetLockScreen()) {
                        ThemeLog.i(TAG, "apply default static lock");
                        interceptors.add(Interceptor.Factory.create(new LockWallpaperApply(baseTheme)));
                    }
                }
            } else {
                ThemeLog.i(TAG, "baseTheme is " + (baseTheme.isDefault() ? "" : "not") + " default");
                int findedCategory = 9; // 未找到行为壁纸或动态壁纸时的默认值
                ThemeItem findedItem = null;
                // Behavior and live wallpapers are considered only when related items exist and
                // both home and lock are set; otherwise findedCategory stays 9 and static steps
                // follow below.
                if (relatedResItems.size() > 0 && params.isSetHomeScreen() && params.isSetLockScreen()) {
                    // A category-13 item counts only when its package is installed and a local
                    // behavior wallpaper has the same behavior type and inner id; break leaves
                    // only the inner loop, so a later matching category-13 item overwrites
                    // findedItem.
                    for (ThemeItem relateItem : relatedResItems) {
                        if (relateItem.getCategory() == 13) {
                            if (hasInstallPkg(relateItem.getPackageName())) {
                                List<ThemeItem> behaviorWallpapers = LoadLocalDataTask.getLocalBehaviorWallpapers();
                                int size = behaviorWallpapers.size();
                                for (int i = 0; i < size; i++) {
                                    ThemeItem tempItem = behaviorWallpapers.get(i);
                                    if (relateItem.getBehaviortype() == tempItem.getBehaviortype() && relateItem.getInnerId() == tempItem.getInnerId()) {
                                        ThemeLog.i(TAG, "behavior apk has installed, package name : " + relateItem.getPackageName() + ".");
                                        findedItem = relateItem;
                                        findedCategory = 13;
                                        break;
                                    }
                                }
                                if (findedItem == null) {
                                    ThemeLog.i(TAG, "behavior apk doesn't installed innerId, package name : " + relateItem.getPackageName() +
                                            ", innerId : " + relateItem.getInnerId());
                                }
                            } else {
                                ThemeLog.i(TAG, "behavior apk doesn't installed, package name : " + relateItem.getPackageName() + ".");
                            }
                        }
                    }
                    // Live wallpapers are searched only when no behavior item matched; here break
                    // stops at the first installed one that is inner or present in the database.
                    if (findedItem == null) {
                        for (ThemeItem relateItem : relatedResItems) {
                            if (relateItem.getCategory() == 2) {
                                if (LiveWallpaperSettings.isLiveWallpaperInstalled(context, relateItem.getPackageName())) {
                                    // 非内置资源需在本地数据库中存在
                                    if (relateItem.getIsInnerRes() || LiveWallpaperSettings.hasItemInDb(relateItem.getResId())) {
                                        ThemeLog.i(TAG, "LiveWallpaper apk has installed, package name : " + relateItem.getPackageName() + ".");
                                        findedItem = relateItem;
                                        findedCategory = 2;
                                        break;
                                    }
                                } else {
                                    ThemeLog.i(TAG, "LiveWallpaper apk doesn't installed, package name : " + relateItem.getPackageName() + ".");
                                }
                            }
                        }
                    }
                }
                // Example: a category-13 match adds only BehaviorWallpaperApply and records its
                // package for the clock AOD check below, so no static home or lock step is added.
                if (findedCategory == 13) {
                    interceptors.add(Interceptor.Factory.create(new BehaviorWallpaperApply(findedItem)));
                    hasBehaviorPkgName = findedItem.getPackageName();
                } else if (findedCategory == 2) {
                    interceptors.add(Interceptor.Factory.create(new LiveWallpaperApply(findedItem)));
                } else {
                    if (params.isSetHomeScreen()) {
                        interceptors.add(Interceptor.Factory.create(new HomeWallpaperApply(baseTheme)));
                    }
                    if (params.isSetLockScreen()) {
                        interceptors.add(Interceptor.Factory.create(new LockWallpaperApply(baseTheme)));
                    }
                }
            }
        }

        // Added for every item after any wallpaper step, so RealInterceptorChain finds it as the
        // previous interceptor of the next step and marks that step's progress response for a
        // desktop refresh.
        interceptors.add(Interceptor.Factory.create(new SystemStyleApply(baseTheme, endTry, params)));
        for (ThemeItem themeItem : relatedResItems) {
            ThemeLog.i(TAG, "relatedResItems data: " + themeItem.getCategory() + "," + themeItem.getName() + themeItem.getResId() + " : " + JsonUtils.bean2Json(themeItem));
            // Clock items are always marked as related, but a step is added only when the clock
            // feature is supported, the item is inner or in the database, and the chosen behavior
            // wallpaper (if any) does not report aodSupport.
            if (themeItem.getCategory() == 7) {
                themeItem.setRelateRes(true);
                if (ClockFeatureUtils.isSupported() && (themeItem.getIsInnerRes() || ResDbUtils.hasItemInDb(7, themeItem.getResId()))) {
                    boolean supportAod = false;
                    if (!TextUtils.isEmpty(hasBehaviorPkgName)) {
                        BehaviorApkDataBean bean = BehaviorApkDataBean.createModule(ThemeApp.getInstance(), hasBehaviorPkgName);
                        if ((bean != null) && (bean.getWallpaperInfo() != null)) {
                            supportAod = bean.getWallpaperInfo().aodSupport;
                            ThemeLog.i(TAG, "behavior supportAod : " + supportAod);
                        } else if (bean != null) {
                            ThemeLog.e(TAG, "behavior supportAod : BehaviorApkDataBean WallpaperInfo is null, hasBehaviorPkgName : " + hasBehaviorPkgName);
                        } else {
                            ThemeLog.e(TAG, "behavior supportAod : BehaviorApkDataBean is null, hasBehaviorPkgName : " + hasBehaviorPkgName);
                        }
                    }
                    if (!supportAod) {
                        boolean setColor = false;
                        if (baseTheme.getName().contains("Pink!")) {
                            setColor = true;
                        }
                        themeItem.setSetColor(setColor);
                        Apply apply = new ClockApply(themeItem);
                        interceptors.add(Interceptor.Factory.create(apply));
                    }
                }
            } else if (themeItem.getCategory() == 106) {
                Apply apply = new PhoneCallSkinApply(themeItem);
                interceptors.add(Interceptor.Factory.create(apply));
            } else if (themeItem.getCategory() == 107) {
                // When isSystemRom130Version is false the card step is always added; when true,
                // only if the package from getPkg is installed.
                if (!OsVersionUtils.isSystemRom130Version() || hasInstallPkg(getPkg(107))) {
                    Apply apply = new CardApply(themeItem);
                    interceptors.add(Interceptor.Factory.create(apply));
                } else {
                    ThemeLog.i(TAG, "card apk has no install!");
                }
            } else if (themeItem.getCategory() == 5) {
                // An unlock style step needs a local path from the resource database; an empty or
                // null path skips it with a log.
                String path = ResDbUtils.queryResPath(context, 5, themeItem.getResId());
                if (!TextUtils.isEmpty(path)) {
                    Apply apply = new UnlockStyleApply(themeItem);
                    interceptors.add(Interceptor.Factory.create(apply));
                } else {
                    ThemeLog.i(TAG, "unlock has no local, name : " + themeItem.getName() + ", id : " + themeItem.getResId());
                }
            }
        }

        // Restores go after all related items, clock before font, each only when its key is
        // present in the array.
        SparseArray<ThemeItem> vipEndTypeAndItems = params.getVipEndTypeAndItems();
        if ((vipEndTypeAndItems != null) && (vipEndTypeAndItems.size() > 0)) {
            // 会员到期，全部应用
            if (vipEndTypeAndItems.indexOfKey(7) >= 0) {
                // 恢复表盘皮肤
                interceptors.add(Interceptor.Factory.create(new ClockApply(vipEndTypeAndItems.get(7))));
            }
            if (vipEndTypeAndItems.indexOfKey(4) >= 0) {
                // 恢复会员到期字体
                interceptors.add(Interceptor.Factory.create(new VipFontRestoreApply(vipEndTypeAndItems.get(4))));
            }
        }
        // 最终统一整理归纳
        interceptors.add(Interceptor.Factory.create(new TailApply()));
        // With TailApply last, its progress update is (n / n) * 100, so the final APPLYING
        // response reports 100.
        return interceptors;
    }

    /**
     * 备份本次应用数据
     *
     * @param themeItem 资源基础数据
     */
    private static void backupLastOfficialData(ThemeItem themeItem, ApplyParams params) {
        // The flags are set on the passed item itself, so the caller's item carries these home and
        // lock settings during the apply as well.
        themeItem.setSetLockScreen(params.isSetLockScreen());
        themeItem.setSetHomeScreen(params.isSetHomeScreen());
        ThemeFileUtils.writeFile(ThemeConstants.DATA_ROOT_PATH, "lastOfficialData", JsonUtils.bean2Json(themeItem));
    }

    private boolean hasInstallPkg(String pkgName) {
        // General installed-package check, used here for both behavior wallpaper packages and the
        // card package.
        return LiveWallpaperSettings.isLiveWallpaperInstalled(context, pkgName);
    }

    /**
     * Only category 107 maps to a package name; any other category returns null.
     */
    private String getPkg(int category) {
        if (category == 107) {
            return "com.vivo.card";
        }
        return null;
    }
}
