/*
 * Sends broadcasts that report which surfaces (desk, lock and AOD clock) show a live wallpaper,
 * and reads lock changes back from received broadcasts. notifyLiveWallpaperChanged turns applyType
 * into 0/1 flags and fills zero flags from in-use info via isLiveWallpaperSet. It then switches
 * the lock wallpaper through WallpaperHelper and sends one or two intents. putWallpaperExtra
 * decides which extras are written, based on the ROM 16 check. isBroadcastContainsLockChange looks
 * for three independent extras in turn.
 */
package wallpaper4;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;

import wallpaper2.WallpaperHelper;

public abstract class WallpaperBroadcastUtil {
    /**
     * 判断是否设置的是动态壁纸
     *
     * @return 1:动态壁纸 0:非动态壁纸
     */
    public static int isLiveWallpaperSet(int which) {
        // On ROM 16 this always reports 0, so callers cannot fill flags from in-use info there.
        if (OsVersionUtils.isSystemRom16Version()) {
            return 0;
        } else {
            WallpaperOperateService wallpaperOperateService = RouteNavigator
                    .getService(WallpaperOperateService.class);
            if (wallpaperOperateService != null) {
                ThemeWallpaperInfoInUse wallpaperInfo = GsonUtil
                    .json2Bean(wallpaperOperateService.getWallpaperInfoInUse(which),
                        ThemeWallpaperInfoInUse.class);
                // An entry counts as live when it is not type 9 and has a service name. A missing
                // service or a parse failure gives 0.
                if (wallpaperInfo != null
                    && wallpaperInfo.type != 9
                    && !TextUtils
                    .isEmpty(wallpaperInfo.serviceName)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * 通知是否设置了动态壁纸
     */
    public static void sendLiveChangedBroadcast(Context context, String action, int deskLive,
        int lockLive, int clockLive) {
        Intent intent = new Intent(action);
        ThemeLog.i("WallpaperBroadcastUtil",
            "SendLiveChanged, action: " + action + "desk= " + deskLive + "lock live ? " + lockLive
                + "; aod clock live? " + clockLive);
        putWallpaperExtra(intent, "desk", deskLive);
        putWallpaperExtra(intent, "lock", lockLive);
        putWallpaperExtra(intent, "clock", clockLive);
        // Only the lock flag drives setLiveApplyLock; the desk and clock values are carried only
        // as extras.
        boolean isLiveWallpaper = lockLive == 1;

        // A failure in either call is printed and swallowed. If setLiveApplyLock throws, the
        // broadcast is not sent.
        try {
            LiveWallpaperHelper.setLiveApplyLock(context, isLiveWallpaper);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 系统为16版本时只放入大于0的值，desk始终放入；其他版本全部放入
     */
    public static void putWallpaperExtra(Intent intent, String key, int value) {
        // On ROM 16, zero lock and clock values are left out, so receivers find them absent; desk
        // is always written. For example, desk 0, lock 0 and clock 1 puts only desk=0 and clock=1.
        if (OsVersionUtils.isSystemRom16Version()) {
            if (value > 0
                || TextUtils.equals("desk", key)) {
                intent.putExtra(key, value);
            }
        } else {
            intent.putExtra(key, value);
        }
    }

    /**
     * 判断接收到的广播中是否包含锁屏壁纸改变的事件
     *
     * @param intent 广播Intent
     * @return true 包含锁屏改变通知，false 不包含锁屏改变通知
     */
    public static boolean isBroadcastContainsLockChange(Intent intent) {
        // Any one of three extras signals a lock change. They are checked in order, and the first
        // hit returns true.
        if (intent == null) {
            return false;
        }

        // 检查 WALLPAPER_CHANGED 标志
        if (intent.hasExtra("android.service.wallpaper.extra.WHICH_WALLPAPER_CHANGED")) {
            int wallpaperEvent = intent.getIntExtra(
                "android.service.wallpaper.extra.WHICH_WALLPAPER_CHANGED", 0);
            // This is a masked test, so a value combining FLAG_SYSTEM and FLAG_LOCK also counts.
            if ((wallpaperEvent & WallpaperManager.FLAG_LOCK) == WallpaperManager.FLAG_LOCK) {
                ThemeLog.d("WallpaperBroadcastUtil",
                    "isBroadcastContainsLockChange: WHICH_WALLPAPER_CHANGED = LOCK");
                return true;
            }
        }

        // 检查 isLock 标志
        if (intent.hasExtra("isLock")) {
            boolean isLock = intent
                .getBooleanExtra("isLock", false);
            if (isLock) {
                ThemeLog.d("WallpaperBroadcastUtil",
                    "isBroadcastContainsLockChange: isLock = true");
                return true;
            }
        }

        // 检查 LOCK 标志
        if (intent.hasExtra("lock")) {
            int lockFlag = intent
                .getIntExtra("lock", 0);
            // Matches the lock extra written by putWallpaperExtra, where any positive value means
            // live.
            if (lockFlag > 0) {
                ThemeLog.d("WallpaperBroadcastUtil",
                    "isBroadcastContainsLockChange: lock flag = " + lockFlag);
                return true;
            }
        }

        ThemeLog.d("WallpaperBroadcastUtil",
            "isBroadcastContainsLockChange: no lock change detected");
        return false;
    }

    /**
     * 发送锁屏动态壁纸状态改变的广播
     */
    public static void notifyKeyguardLiveWallpaperChanged(Context context, int screenRange,
        int deskLive,
        int aodClockLive) {
        //发送广播
        String actionChange = "android.intent.action.WALLPAPER_CHANGED";
        // On N or later the custom action is used, and for range 1003 the secondary action is sent
        // first. In both sends the desk slot is 0 and deskLive fills the lock slot.
        if (ThemeUtils.isNOrLater()) {
            actionChange = "com.vivo.action.livewallpaper.changed";
            if (screenRange == 1003) {
                WallpaperBroadcastUtil
                    .sendLiveChangedBroadcast(context,
                        "com.vivo.action.livewallpaper.secondary.changed",
                        0, deskLive, aodClockLive);
            }
        }
        WallpaperBroadcastUtil
            .sendLiveChangedBroadcast(context, actionChange, 0,
                deskLive, aodClockLive);
    }


    /**
     * 发送动态壁纸状态改变的广播，折叠屏分主副屏发送
     */
    public static void notifyLiveWallpaperChanged(Context context,
        ThemeWallpaperInfoInUse wallpaperInfo) {
        try {
            // Only wallpapers with both a package and a service name produce a broadcast.
            if (wallpaperInfo == null || TextUtils.isEmpty(wallpaperInfo.packageName)
                || TextUtils.isEmpty(wallpaperInfo.serviceName)) {
                //非动态壁纸不发
                return;
            }

            ThemeLog.d("WallpaperBroadcastUtil", "checkValid true");

            boolean deskflag = false;
            boolean lockflag = false;
            boolean aodflag = false;
            // applyType maps to flags as follows: 1 is desk; 2 is lock; 3 is desk and lock; 4 is
            // desk, lock and clock; 64 is lock and clock. Any other value leaves all three flags
            // 0.
            if (wallpaperInfo.applyType == 1
                || wallpaperInfo.applyType == 3
                || wallpaperInfo.applyType == 4) {
                deskflag = true;
            }
            if (wallpaperInfo.applyType == 2
                || wallpaperInfo.applyType == 3
                || wallpaperInfo.applyType == 4
                || wallpaperInfo.applyType == 64) {
                lockflag = true;
            }
            if (wallpaperInfo.applyType == 4
                || wallpaperInfo.applyType == 64) {
                aodflag = true;
            }
            int deskLive = deskflag ? 1 : 0;
            int lockLive = lockflag ? 1 : 0;
            int aodClockLive = aodflag ? 1 : 0;

            // On fold devices each screenRange picks the action and fills a 0 flag from the in-use
            // info of its own screens. This way, a surface already running a live wallpaper still
            // reports 1.
            if (CommonUtils2.getInstance().isFold()) {
                String actionChange = "com.vivo.action.livewallpaper.changed";
                Intent extraIntent = null;
                int extraDeskLive = 0;
                int extraLockLive = 0;

                // An unlisted screenRange keeps the main action and the flags derived from
                // applyType alone.
                switch (wallpaperInfo.screenRange) {
                    case 1001:
                        actionChange = "com.vivo.action.livewallpaper.changed";
                        if (deskLive == 0) {
                            deskLive = isLiveWallpaperSet(101);
                        }
                        if (lockLive == 0) {
                            lockLive = isLiveWallpaperSet(102);
                        }
                        break;
                    case 1002:
                        actionChange = "com.vivo.action.livewallpaper.secondary.changed";
                        if (deskLive == 0) {
                            deskLive = isLiveWallpaperSet(103);
                        }
                        if (lockLive == 0) {
                            lockLive = isLiveWallpaperSet(104);
                        }
                        break;
                    case 1003:
                        // 双屏壁纸
                        actionChange = "com.vivo.action.livewallpaper.changed";
                        if (deskLive == 0) {
                            deskLive = isLiveWallpaperSet(101);
                        }
                        if (lockLive == 0) {
                            lockLive = isLiveWallpaperSet(102);
                        }
                        // Range 1003 also notifies the secondary screens. Their flags copy the
                        // main flags when those are 1, and otherwise come from screens 103 and
                        // 104. The clock flag is shared by both intents.
                        extraIntent = new Intent("com.vivo.action.livewallpaper.secondary.changed");
                        if (deskLive == 1) {
                            extraDeskLive = 1;
                        } else {
                            extraDeskLive = isLiveWallpaperSet(103);
                        }
                        if (lockLive == 1) {
                            extraLockLive = 1;
                        } else {
                            extraLockLive = isLiveWallpaperSet(104);
                        }
                        break;
                }
                Intent intent = new Intent(actionChange);
                ThemeLog.d("WallpaperBroadcastUtil", "SendLiveChanged, lock live ? " + lockLive + "; aod " +
                    "clock live? " + aodClockLive + "intent=" + intent + ",extraIntent="
                    + extraIntent + "extra lock is live=" + extraLockLive);
                putWallpaperExtra(intent, "desk", deskLive);
                putWallpaperExtra(intent, "lock", lockLive);
                putWallpaperExtra(intent, "clock", aodClockLive);

                //副屏动态壁纸
                if (extraIntent != null) {
                    putWallpaperExtra(extraIntent, "desk", extraDeskLive);
                    putWallpaperExtra(extraIntent, "lock", extraLockLive);
                    putWallpaperExtra(extraIntent, "clock", aodClockLive);
                    context.sendBroadcast(extraIntent);
                }
                // Without multi-wallpaper support, the lock wallpaper is switched to live or still
                // to match lockLive before the main broadcast goes out.
                if (!ThemeUtils.isSupportMultiWallpaper()) {
                    if (lockLive == 1) {
                        WallpaperHelper.revertLockToLiveWallpaper(context);
                    } else {
                        WallpaperHelper.revertLockToStillWallpaper(context);
                    }
                }
                context.sendBroadcast(intent);
            } else {
                // Non-fold devices follow one of three paths. If the new wallpaper is live on the
                // lock, the lock is set live. If the lock is already live, it stays live and is
                // reported as 0 on ROM 16 and 1 elsewhere. Otherwise the lock is set still and the
                // clock is reported as 0.
                ThemeApp themeApp = ThemeApp.getInstance();
                String actionChange = "android.intent.action.WALLPAPER_CHANGED";
                if (ThemeUtils.isNOrLater()) {
                    actionChange = "com.vivo.action.livewallpaper.changed";
                }

                //设置的壁纸包含锁屏动态壁纸
                if (lockLive != 0) {
                    WallpaperHelper.revertLockToLiveWallpaper(themeApp);
                    WallpaperBroadcastUtil.sendLiveChangedBroadcast(themeApp, actionChange,
                        deskLive, 1, aodClockLive);
                } else if (WallpaperHelper.isLockUsingLiveWallpaper(themeApp)) {
                    WallpaperHelper.revertLockToLiveWallpaper(themeApp);
                    if (OsVersionUtils.isSystemRom16Version()) {
                        WallpaperBroadcastUtil.sendLiveChangedBroadcast(themeApp, actionChange,
                            deskLive, 0, aodClockLive);
                    } else {
                        WallpaperBroadcastUtil.sendLiveChangedBroadcast(themeApp, actionChange,
                            deskLive, 1, aodClockLive);
                    }
                } else {
                    WallpaperHelper.revertLockToStillWallpaper(themeApp);
                    WallpaperBroadcastUtil.sendLiveChangedBroadcast(themeApp, actionChange,
                        deskLive, 0,
                        0);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged at debug level without the exception object and are not
            // rethrown.
            ThemeLog.d("WallpaperBroadcastUtil", "notifyFlipLiveWallpaperChanged: ");
        }
    }
}
