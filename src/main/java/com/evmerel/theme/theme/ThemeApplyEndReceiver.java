/*
 * Handles theme and try-use broadcasts. A theme-changed action posts a ThemeChangedTask to a
 * shared background handler after 200 ms. A relaunch action looks up the try-use item for the
 * "resType" extra and shows a try-use notification with the remaining time; if no item is found,
 * initData registers a ScanListener for the local-scan-finished action and starts a local resource
 * scan. The two notification-end actions cancel notifications. Empty actions and overseas devices
 * are ignored, and initData stores its context, item and listener in this receiver's public
 * fields.
 */
package com.evmerel.theme.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;

import app.broadcast.BroadcastManager;
import app.account.BusinessAbilityHelper;

import java.util.ArrayList;
import java.util.Map;

import applyend.ScanListener;
import applyend.ThemeChangedTask;

public class ThemeApplyEndReceiver extends BroadcastReceiver {
    private static final String TAG = "ThemeApplyEndReceiver";
    /**
     * Action filter used when registering the ScanListener in initData; it holds only the
     * local-scan-finished action.
     */
    public static final String[] scanActions;
    /**
     * Created once in the static block and shared by every receiver instance, so all delayed
     * theme-changed tasks run one after another on a single background thread.
     */
    public static final Handler asyncHandler;
    public ThemeItem themeItem = null;
    public Context context;
    public ScanListener scanListener;

    static {
        HandlerThread asyncThread = new HandlerThread("AsyncHandler");
        scanActions = new String[]{"android.intent.action.local.scan.finished"};
        // The thread must be started before getLooper, because getLooper on a thread that is not
        // alive returns null and the Handler could not be built.
        asyncThread.start();
        asyncHandler = new Handler(asyncThread.getLooper());
    }

    /**
     * Subtracts the stored time for resType from the current time; a stored time of 0 or less
     * leaves the offset at 0. For example, a stored time 3000 ms after now gives -3000, which
     * returns 3000 when the try-use duration exceeds 3000; positive offsets return 0.
     */
    public static long getTryUseElapsed(int resType) {
        long outdatedTime = 0;
        long startTime = TryUseUtils.getTryUseTime(resType);
        if (startTime > 0) {
            outdatedTime = System.currentTimeMillis() - startTime;
        }
        // Only a negative offset within the try-use duration yields a remaining delay
        if (outdatedTime < 0 && (outdatedTime > -TryUseUtils.getTryUseTime())) {
            return -outdatedTime;
        }
        return 0;
    }

    /**
     * Types 1 and 18 look up the stored try-use id, and every other type looks up the current-use
     * id. It returns null when the database has no matching package.
     */
    public static ThemeItem getTryUseItem(int resType) {
        ThemeItem mThemeItem = null;
        Context context = ThemeApp.getInstance();
        switch (resType) {
            case 1:
                String themeId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), 1);
                mThemeItem = ResDbUtils.queryThemeItemByPkgId(context, 1, themeId);
                break;
            case 18:
                String iconId = TryUseUtils.getTryUseId(context, 18);
                mThemeItem = ResDbUtils.queryThemeItemByPkgId(context, 18, iconId);
                break;
            default:
                String id = ThemeUtils.getCurrentUseId(resType, true, true);
                mThemeItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), resType, id);
                break;
        }
        return mThemeItem;
    }

    /**
     * Exits early when the current-use id differs from the try-use id, so nothing is scanned for a
     * resource that is no longer in use.
     */
    public final void initData(int resType, Context context) {
        this.context = context;
        // 获取当前使用id
        String curUseId = ThemeUtils.getCurrentUseId(resType, true, true);
        String id = TryUseUtils.getTryUseId(ThemeApp.getInstance(), resType);
        c_2.r("initData curUseId:", curUseId, ", id:", id, TAG);
        // 当前使用id和try id 不相等，就直接返回
        if (!TextUtils.equals(curUseId, id)) {
            ThemeLog.d(TAG, "initData curUsedId changed");
            return;
        }
        themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, resType);
        // A scan starts only when no item is found and either this type has not been scanned yet
        // or it has no default item.
        if (themeItem == null && (!LocalScanManager.hasScan(resType) || TryUseUtils.getDefThemeItem(context, resType) == null)) {
            ThemeLog.d(TAG, "start to scan local res.");
            scanListener = new ScanListener(this, id, resType);
            // The listener is registered before scanRes runs, so the scan-finished broadcast can
            // still reach it.
            BroadcastManager.addListeners(this.context, scanActions, scanListener);

            // The timer is reset only before the first scan. If the VIP-use id matches and has a
            // positive start time, the stored try-use time is passed back in; otherwise the
            // default timer is set.
            if (!LocalScanManager.hasScan(resType)) {
                String vipUseId = JsonUtils.getVipUseId(resType);
                long vipUseStartTime = JsonUtils.getVipUseStartTime(resType);
                ThemeLog.d(TAG, "initData vipUsingId=" + vipUseId + ", vipStartTime=" + vipUseStartTime);
                if (TextUtils.equals(vipUseId, id) && vipUseStartTime > 0) {
                    long tryUseTime = TryUseUtils.getTryUseTime(resType);
                    ThemeLog.d(TAG, "in vip using,just reset origin time:" + tryUseTime);
                    TryUseUtils.setTryUseTimer(context, curUseId, resType, tryUseTime);
                } else {
                    TryUseUtils.setTryUseTimer(context, curUseId, resType);
                }
            }
            LocalScanManager.getInstance().scanRes(resType);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // NPE防护
        if (context == null || intent == null) {
            ThemeLog.v(TAG, "onReceiver intent is null,return.");
            return;
        }

        String ACTION = intent.getAction();
        // Overseas devices drop every action at this point, including the notification-cancel
        // actions.
        if (TextUtils.isEmpty(ACTION) || DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThemeLog.v(TAG, "onReceive ACTION:" + ACTION);
        if ("intent.action.theme.changed".equals(ACTION)) {
            ThemeChangedTask task = new ThemeChangedTask(this, intent, context);
            // The task runs on the background thread, not the main thread, 200 ms after the
            // broadcast.
            asyncHandler.postDelayed(task, 200);
        } else if ("com.evmerel.theme.ACTION_RELAUNCH".equals(ACTION)) {
            // A missing extra gives -1, which goes to the default branch.
            int resType = intent.getIntExtra("resType", -1);
            switch (resType) {
                case 1:
                    ThemeItem themeThemeItem = getTryUseItem(1);
                    try {
                        // If any disassemble-apply entry uses the same package with use type 116,
                        // the method returns without showing a notification. Exceptions here are
                        // only logged, and the notification path still runs.
                        ArrayList<Integer> disassembleArray = DisassembleApplyUtils.getAllDisassembleApplyTypes();
                        Map<Integer, DisassembleApplyItem> disassembleApplyItems = DisassembleApplyUtils.getDisassembleApplyItemMap();
                        if (disassembleApplyItems != null && !disassembleApplyItems.isEmpty() && themeThemeItem != null) {
                            for (int i = 0; i < disassembleArray.size(); i++) {
                                DisassembleApplyItem item = disassembleApplyItems.get(disassembleArray.get(i));
                                if (item != null && TextUtils.equals(themeThemeItem.getPackageId(), item.usePackId) && item.useType == 116) {
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "showTrailResNotification error ", e);
                    }
                    c_2.s(new StringBuilder("showTrailResNotification theme themeThemeItem "),
                            (themeThemeItem == null) ? "" : ", id=" + themeThemeItem.getPackageId(), TAG);
                    if (themeThemeItem != null) {
                        BusinessAbilityHelper.showResAttemptNotifier(getTryUseElapsed(1), themeThemeItem);
                    } else {
                        // If no item is found, initData may scan local resources instead of
                        // showing a notification.
                        initData(1, context);
                    }
                    break;
                case 18:
                    ThemeItem iconThemeItem = getTryUseItem(18);
                    try {
                        Map<Integer, DisassembleApplyItem> defaultItems = DisassembleApplyUtils.getDisassembleApplyItemMap();
                        if (defaultItems != null) {
                            // Only the entry at key 111 is checked here, and it must also have use
                            // res type 18.
                            DisassembleApplyItem disassembleItem = defaultItems.get(111);
                            if (disassembleItem != null && TextUtils.equals(iconThemeItem.getPackageId(), disassembleItem.usePackId)
                                    && disassembleItem.useResType == 18 && disassembleItem.useType == 116) {
                                return;
                            }
                        }
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "showTrailResNotification   ICONS  error == ", e);
                    }
                    if (iconThemeItem != null) {
                        BusinessAbilityHelper.showResAttemptNotifier(getTryUseElapsed(18), iconThemeItem);
                    } else {
                        initData(18, context);
                    }
                    break;
                default:
                    ThemeItem resThemeItem = getTryUseItem(resType);
                    if (resThemeItem != null) {
                        BusinessAbilityHelper.showResAttemptNotifier(getTryUseElapsed(resType), resThemeItem);
                    } else {
                        initData(resType, context);
                    }
                    break;
            }
        } else if ("com.evmerel.theme.ACTION_TRYUSE_NOTIFICATION_END".equals(ACTION)) {
            int category = intent.getIntExtra("category", -1);
            // The category extra is passed through unchanged, and -1 is used when it is absent.
            BusinessAbilityHelper.canelNotification(category);
        } else if ("com.evmerel.theme.ACTION_LAUNCHER_NOTIFICATION_END_TRYUSE".equals(ACTION)) {
            BusinessAbilityHelper.cancelTryUseNotificationForLauncherSwitch();
        }
    }
}
