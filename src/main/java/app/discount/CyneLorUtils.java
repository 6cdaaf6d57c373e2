/*
 * Static helpers for the discount reminder: time records kept in default SharedPreferences, the
 * gate that decides whether a notification may appear, the intents it opens, and the notification
 * itself. handleNetworkChangeCheckDiscount starts a type 1 CyneLorTask after a series of checks.
 * That task schedules the alarm, and handleForceStop re-arms it from the cached response if the
 * stored alarm time is still ahead. The stored times are epoch milliseconds: the last check, the
 * alarm, the last show and the next allowed show. notifyCyneLor pushes the next allowed show a
 * full interval ahead, so notifications stay sparse.
 */
package app.discount;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.NotificationUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.upgrade.UpgradeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NotificationChannelUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import msgbox.PushMsgUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import account.AccountHelper;
import net.pelmero.EncryptionHelper;

public class CyneLorUtils {
    /**
     * Requires push notifications to be enabled, more than 24 hours since the upgrade
     * notification, and the current time to be past the stored next-show time; a stored 0 always
     * passes the last test.
     */
    public static boolean canShowNotification() {
        if (!PushMsgUtils.isPushNotificationEnabled()) {
            return false;
        }
        long upgradeNotifyTime = UpgradeUtils.getLongSPValue(ThemeApp.getInstance(), "notify_show_upgrade_time", 0L);
        long collectNotifyTime = getNotifyTime("collect_discount_next_show_time");
        ThemeLog.v("CyneLorUtils", "canShowNotification : notifyTime = " + formatTime(collectNotifyTime) + ", upgradelastShowTime = " + formatTime(upgradeNotifyTime));
        long nowTime = System.currentTimeMillis();
        // 86,400,000 ms is 24 hours.
        if (nowTime - upgradeNotifyTime > 86400000) {
            if (nowTime > collectNotifyTime) {
                return true;
            } else {
                ThemeLog.v("CyneLorUtils", "not reach next show time");
            }
        } else {
            ThemeLog.v("CyneLorUtils", "upgrade notify has show, upgradelastShowTime = " + formatTime(upgradeNotifyTime));
        }
        return false;
    }

    public static void clearNotifyTime(String key) {
        ThemeLog.v("CyneLorUtils", "clearNotifyTime: key = " + key);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        // Writes 0 instead of removing the key; getNotifyTime returns 0 either way, so the time
        // reads as long past.
        editor.putLong(key, 0);
        editor.apply();
    }

    /**
     * Used only to make times readable in logs.
     */
    public static String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E");
        return format.format(new Date(time));
    }

    /**
     * Opens the list screen with discount checking switched on or off by checkDiscount, recording
     * jump source 5 for this entry point.
     */
    public static Intent getCollectListIntent(Context context, int resType, boolean checkDiscount) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.listType = 2;
        resListInfo.subListType = 16;
        resListInfo.titleResId = R.string.str_collect;
        resListInfo.resType = resType;
        resListInfo.showBack = true;
        resListInfo.removeable = true;
        resListInfo.scrollSpeed = 1.0F;
        resListInfo.emptyListType = 9;
        resListInfo.checkDiscount = checkDiscount;
        resListInfo.jumpSource = 5;
        ResListUtils.initTabList(resListInfo, resListInfo.listType);
        intent.putExtra("info", resListInfo);
        // A new task is needed because the application context, not an activity, starts this
        // intent; clearing the task drops any stack already there.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Takes the smallest getEndLeftTime over the list, treating 0 as not yet set, so an empty list
     * gives 0. Example: 5000, 3000, 8000 gives 3000.
     */
    public static long getDiscountLeftTime(ArrayList<ThemeItem> datas) {
        long cancelTime = 0;
        for (ThemeItem item : datas) {
            if (cancelTime == 0 || item.getEndLeftTime() < cancelTime) {
                cancelTime = item.getEndLeftTime();
            }
        }
        return cancelTime;
    }

    /**
     * Prefixes the type label, then appends each name in quotes with no separator; for names A and
     * B the argument is label plus "A""B". An empty list gives "".
     */
    public static String getNotifySubStr(int resType, ArrayList<ThemeItem> datas) {
        if (datas.size() > 0) {
            String typeStr = ThemeUtils.getLabelOfRes(ThemeApp.getInstance(), resType);
            for (ThemeItem item : datas) {
                typeStr = typeStr + "\"" + item.getName() + "\"";
            }
            return ThemeApp.getInstance().getString(R.string.notification_content_collect_discount, typeStr);
        } else {
            return "";
        }
    }

    /**
     * Missing keys read as 0.
     */
    public static long getNotifyTime(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        return sp.getLong(key, 0L);
    }

    /**
     * Picks the immersive or standard preview screen, then passes the item, type and list type 2.
     */
    public static Intent getPreviewIntent(Context context, int resType, ThemeItem item, boolean isAndroidQ) {
        Intent previewIntent;
        if (CommonUtils2.getInstance().goToImmersionPreview()) {
            previewIntent = new Intent(context, ImmersionResPreviewActivity.class);
        } else {
            previewIntent = new Intent(context, ResPreview.class);
        }
        // Changes the caller's item, so the same object later carries source type 5.
        item.setResSourceType(5);
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        previewIntent.putExtra("resType", resType);
        previewIntent.putExtra("listType", 2);
        previewIntent.putExtra("themeItem", item);
        previewIntent.putExtra("fromSetting", false);
        previewIntent.putExtra("gatherInfo", gatherInfo);
        // Only the timed notification path asks the preview to check the discount again.
        if (isAndroidQ) {
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.jumpSource = 5;
            resListInfo.checkDiscount = true;
            previewIntent.putExtra("listInfo", resListInfo);
        }
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        previewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return previewIntent;
    }

    /**
     * Left-pads to four digits so HHmm parsing reads the first two as the hour: 5 becomes "0005",
     * 30 becomes "0030" and 800 becomes "0800"; values with four or more digits, such as 3200,
     * stay as they are.
     */
    public static String getTimeString(int time) {
        String timeStr = String.valueOf(time);
        if (timeStr.length() < 2) {
            timeStr = "000" + timeStr;
        } else if (timeStr.length() < 3) {
            timeStr = "00" + timeStr;
        } else if (timeStr.length() < 4) {
            timeStr = "0" + timeStr;
        }
        ThemeLog.d("CyneLorUtils", "timeStr  === " + timeStr);
        return timeStr;
    }

    /**
     * Force-stopping an app cancels its alarms. This re-arms the discount alarm from the list
     * cached by CyneLorTask, but only if the stored alarm time is still in the future.
     */
    public static void handleForceStop() {
        long alarmTime = getNotifyTime("collect_discount_alarm_time");
        // 检查结束时间，有效则继续检查
        long time = System.currentTimeMillis();
        ThemeLog.v("CyneLorUtils", "handleForceStop: get notify info again, alarmTime = " + formatTime(alarmTime));
        // Only an alarm that has not fired yet is restored.
        if (time < alarmTime) {
            // The stored time is cleared and not written back here, so a second call before a new
            // schedule finds 0 and does nothing.
            clearNotifyTime("collect_discount_alarm_time");
            ArrayList<ThemeItem> datas = new ArrayList<>();
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            // Same directory and key "0" that CyneLorTask.doInBackground uses to cache the
            // raw response.
            String data = ThemeCacheUtils.getCachedOnlineList("0",
                    StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 8) + "discount/");
            Bundle bundle = null;
            if (!TextUtils.isEmpty(data)) {
                JsonParserUtils.getResListDatas(datas, null, resListInfo, data, null, null);
                // An empty cached list leaves the bundle null, so no alarm is set.
                if (datas.size() > 0) {
                    String msg = CyneLorUtils.getNotifySubStr(resListInfo.resType, datas);
                    long cancelTime = CyneLorUtils.getDiscountLeftTime(datas);
                    // These keys must match the ones CyneLorTask.onPostExecute writes for
                    // the same broadcast. "item" is present only when exactly one item is on
                    // offer.
                    bundle = new Bundle();
                    if (datas.size() == 1) {
                        ThemeItem item = datas.get(0);
                        if (item != null) {
                            bundle.putSerializable("item", item);
                        }
                    }
                    bundle.putInt("res_type", resListInfo.resType);
                    bundle.putString("msg", msg);
                    bundle.putLong("cancel_time", cancelTime);
                }
            }
            if (bundle != null) {
                Context context = ThemeApp.getInstance();
                if (ThemeUtils.canScheduleExactAlarms(context)) {
                    AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent("com.vivo.action.theme.collect.discount");
                    intent.putExtra("bundle_data", bundle);
                    intent.setPackage(context.getPackageName());
                    // Same request code and flags as CyneLorTask, so this replaces any matching
                    // pending broadcast.
                    PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Reuses the original moment rather than drawing a new random delay.
                    alm.setExact(AlarmManager.RTC_WAKEUP, alarmTime, sender);
                }
            }
        }
    }

    /**
     * Returns true only when a type 1 CyneLorTask was posted. Every failed check returns
     * false without touching the stored times.
     */
    public static boolean handleNetworkChangeCheckDiscount() {
        if (ThemeDialogManager.needShowUserInstructionDialog()) { // 首次常规流程
            ThemeLog.v("CyneLorUtils", "needShowUserInstructionDialog, do not get discount info");
            return false;
        }
        if (EncryptionHelper.isPushMsgArrived || EncryptionHelper.isFromPushClicked) { // 推送消息已到达或从推送点击进入
            ThemeLog.d("CyneLorUtils", "isPushMsgArrived or isFromPushClicked ======= true");
            return false;
        }
        if (ThemeUtils.isOverseas()) {
            ThemeLog.d("CyneLorUtils", "isOverseas ======= true");
            return false;
        }
        // 间隔判断
        if (!UpgradeUtils.isNeedWifiCheck(System.currentTimeMillis() - getNotifyTime("collect_discount_last_check_time"))) {
            ThemeLog.v("CyneLorUtils", "isNeedWifiCheck false, do not get discount info");
            return false;
        }
        if (!canShowNotification()) {
            ThemeLog.d("CyneLorUtils", "canShow ======= false");
            return false;
        }
        // 退出登录
        if (!AccountHelper.getInstance().isLogin()) {
            ThemeLog.v("CyneLorUtils", "not login, do not get discount info");
            return false;
        }
        // Recorded before the task runs, so further network changes within the interval return
        // early even if the request fails.
        CyneLorUtils.saveNotifyTime("collect_discount_last_check_time", System.currentTimeMillis()); // 不管是否需要查询，都要保存
        CyneLorTask task = new CyneLorTask(1);
        // doInBackground does not read its parameters.
        ThreadManager.getInstance().postTask(task, new String[]{""});
        return true;
    }

    public static void notifyCyneLor(String msg, int resType, ThemeItem item, long cancelTime) {
        Context context = ThemeApp.getInstance();
        // The timeout and the discount re-check apply only on O or later and when a positive
        // cancel time is given.
        boolean isAndroidQ = ThemeUtils.isAndroidOorLater() && cancelTime > 0;
        Intent intent;
        if (item == null) { // 通知栏消息
            intent = getCollectListIntent(context, resType, isAndroidQ);
        } else { // 提醒弹窗提醒
            intent = getPreviewIntent(context, resType, item, isAndroidQ);
        }
        // Repeats the gate at the moment of showing, since the stored times may have changed after
        // the alarm was scheduled.
        if (intent == null || !canShowNotification()) {
            return;
        }
        intent.setPackage(context.getPackageName());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int[] notifyicons= NotificationUtils.getUpgradeNewVersionIcon();
        Notification.Builder builder = NotificationChannelUtils.createNotifiBuilder(context);
        // With no builder, nothing is shown and no times are saved.
        if (builder != null) {
            String title = context.getString(R.string.notification_title_collect_discount);
            builder.setSmallIcon(notifyicons[0])
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);
            // The second icon is sent as an extra only when it exists and is not negative.
            if (notifyicons.length > 1 && notifyicons[1] > -1) {
                Bundle bundle = new Bundle();
                bundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, notifyicons[1]);
                builder.setExtras(bundle);
            }
            if (isAndroidQ) {
                // Set through reflection so the notification removes itself after cancelTime
                // milliseconds.
                Method method = ReflectionUnit.maybeGetMethod(builder.getClass(), "setTimeoutAfter", long.class);
                ReflectionUnit.invoke(method, builder,  cancelTime);
            }
            Notification notification = builder.build();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 3, so a new discount notification replaces the previous one.
            manager.notify(3, notification);
            CyneLorUtils.saveNotifyTime("collect_discount_last_show_time", System.currentTimeMillis());
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
            // Interval in seconds, with a default of 604800, which is seven days; that gives a
            // next show time 604,800,000 ms from now.
            int intervalTime = sp.getInt("collectNotifyIntervalTime", 604800);
            CyneLorUtils.saveNotifyTime("collect_discount_next_show_time", intervalTime * 1000L + System.currentTimeMillis());
        }
    }

    /**
     * apply writes in the background, but getNotifyTime sees the new value at once.
     */
    public static void saveNotifyTime(String key, long time) {
        ThemeLog.v("CyneLorUtils", "saveNotifyTime: key = " + key + ", durationTime = " + time);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, time);
        editor.apply();
    }
}
