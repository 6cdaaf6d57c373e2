/*
 * Posts and schedules the notification that tells the user favorited resources are discounted, and
 * keeps the timestamps that limit it in the default SharedPreferences.
 * handleNetworkChangeCheckDiscount passes a chain of gates and then posts a GetCyneLorTask. That
 * task arms an exact broadcast alarm carrying a bundle, and handleForceStop re-arms the same alarm
 * from the cached server response while the stored alarm time is still ahead. notifyCyneLor builds
 * the tap intent (a preview for a single item, otherwise the favorites list), posts the
 * notification and records the last and next show times that canShowNotification reads.
 */
package com.evmerel.theme.collect;

import com.evmerel.theme.utils.LayoutCacheUtils;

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
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.NotificationUtils;
import msgbox.PushMsgUtils;
import net.pelmero.EncryptionHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import account2.VivoAccountManager;
import com.evmerel.theme.upgrade.UpgradeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.NotificationChannelUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class CyneLorUtils {
    /**
     * Task types passed to GetCyneLorTask, whose onPostExecute branches on them: 1 arms an alarm,
     * 2 re-checks and posts the notification, 3 reports to a listener.
     */
    public static int taskSchedule = 1; // 定时任务类型
    public static int taskCheckNotify = 2; // 检查是否需要提示更新的任务
    public static int taskCheckClick = 3; // 检查点击时是否还有更新的任务
    private static String logTag = "CyneLorUtils";
    /**
     * Preference keys holding epoch milliseconds; a missing or cleared key reads as 0 through
     * getNotifyTime, so an elapsed-time check sees a gap as large as the current time.
     */
    public static String lastCheckTimeKey = "collect_discount_last_check_time";
    public static String lastShowTimeKey = "collect_discount_last_show_time";
    public static String nextShowTimeKey = "collect_discount_next_show_time";
    public static String alarmTimeKey = "collect_discount_alarm_time";

    /**
     * Read from preferences as seconds and multiplied by 1000 in notifyCyneLor; 604800 seconds is
     * seven days.
     */
    private static int defaultNotifyInterval = 604800;// 默认提示间隔七天，单位是秒

    // 通知栏提示收藏的资源正在打折
    public static void notifyCyneLor(String msg, int resType, ThemeItem item, long cancelTime) {
        Context context = ThemeApp.getInstance();

        // Auto-dismiss and the discount re-check in the opened screen are enabled only on Android
        // O or later with a positive cancel time; GetCyneLorTask's alarm re-check passes 0, so its
        // notifications get neither.
        boolean checkDiscount = ThemeUtils.isAndroidOorLater() && cancelTime > 0;

        // 点击通知跳转的intent
        Intent intent = null;
        if (item == null) {
            intent = getCollectListIntent(context, resType, checkDiscount);
        } else {
            intent = getPreviewIntent(context, resType, item, checkDiscount);
        }
        // The show limit is checked after the intent is built; when it fails nothing is posted and
        // no show time is recorded.
        if (intent == null || !canShowNotification()) {
            // 未处于消息提示期间不提示
            return;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so the extras of
        // any earlier one are replaced.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int[] icons = NotificationUtils.getUpgradeNewVersionIcon();

        Notification.Builder builder = NotificationChannelUtils.createNotifiBuilder(context);

        if (builder == null) {
            return;
        }

        String title = context.getString(R.string.notification_title_collect_discount);
        builder.setSmallIcon(icons[0])
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // icons[0] is always the small icon; icons[1] is forwarded as an extra only when it exists
        // and is non-negative.
        if (icons.length > 1 && icons[1] >= 0) {
            Bundle extras = new Bundle();
            extras.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, icons[1]);
            builder.setExtras(extras);
        }

        // Notification.Builder.setTimeoutAfter exists from API 26 on, so it is looked up and
        // invoked by reflection; the notification is then dismissed after cancelTime milliseconds.
        if (checkDiscount) {
            Method method = ReflectionUnit.maybeGetMethod(
                    builder.getClass(), "setTimeoutAfter", long.class);
            ReflectionUnit.invoke(method, builder, cancelTime);
        }

        Notification notification = builder.build();

        // 显示通知
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 3 makes a newer discount notification replace the previous one instead of
        // stacking.
        manager.notify(3, notification);

        saveNotifyTime(lastShowTimeKey, System.currentTimeMillis());

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        int intervalSeconds = sp.getInt("collectNotifyIntervalTime", defaultNotifyInterval);
        // The cast to long before multiplying keeps a large configured interval from overflowing
        // int; with the default, the next show time is now plus 604,800,000 ms.
        saveNotifyTime(nextShowTimeKey, System.currentTimeMillis() + (long)intervalSeconds * 1000);
    }

    // 获取收藏列表的intent
    public static Intent getCollectListIntent(Context context, int resType, boolean checkDiscount) {
        // Opens the favorites list as a new task with the old task cleared, so Back from the list
        // leaves the app instead of returning to earlier screens.
        Intent intent = new Intent(context, ResListActivity.class);
        ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
        listInfo.listType = 2;
        listInfo.subListType = 16;
        listInfo.titleResId = R.string.str_collect;
        listInfo.resType = resType;
        listInfo.showBack = true;
        listInfo.removeable = true;
        listInfo.scrollSpeed = 1.0f;
        listInfo.emptyListType = 9;
        listInfo.checkDiscount = checkDiscount;
        listInfo.jumpSource = 5;
        ResListUtils.initTabList(listInfo, 2);
        intent.putExtra("info", listInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    // 获取预览的intent
    public static Intent getPreviewIntent(Context context, int resType, ThemeItem item, boolean checkDiscount) {
        Intent intent = new Intent(context, ResPreviewOnline.class);
        // Changes the caller's item: its source type is set to 5 before it is serialized into the
        // intent.
        item.setResSourceType(5);
        DataGatherUtils.DataGatherInfo dataInfo = new DataGatherUtils.DataGatherInfo();
        intent.putExtra("resType", resType);
        intent.putExtra("listType", 2);
        intent.putExtra("themeItem", item);
        intent.putExtra("fromSetting", false);
        intent.putExtra("gatherInfo", dataInfo);

        // The preview receives a "listInfo" extra only when it must re-check the discount;
        // otherwise the extra is absent.
        if (checkDiscount) {
            ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
            listInfo.jumpSource = 5;
            listInfo.checkDiscount = true;
            intent.putExtra("listInfo", listInfo);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    // 保存上次发送通知的时间
    public static void saveNotifyTime(String key, long durationTime) {
        ThemeLog.v(logTag, "saveNotifyTime: key = " + key + ", durationTime = " + durationTime);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, durationTime);
        // apply() writes to disk asynchronously, but the new value is visible to getNotifyTime at
        // once.
        edit.apply();
    }

    // 获取保存的通知时间
    public static long getNotifyTime(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        return sp.getLong(key, 0);
    }

    // 清除保存的通知时间
    public static void clearNotifyTime(String key) {
        ThemeLog.v(logTag, "clearNotifyTime: key = " + key);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        SharedPreferences.Editor edit = sp.edit();
        // Stores 0 instead of removing the key; getNotifyTime reads both the same way.
        edit.putLong(key, 0);
        edit.apply();
    }

    /**
     * Returns true only when every gate passes and a scheduled fetch task has been posted; each
     * early return leaves the stored check time unchanged.
     */
    public static boolean handleNetworkChangeCheckDiscount(){
        if (ThemeDialogManager.needShowUserInstructionDialog()) {
            ThemeLog.v(logTag, "needShowUserInstructionDialog, do not get discount info");
            return false;
        }
        // 处于推送阶段不请求更新接口
        if (EncryptionHelper.isPushMsgArrived || EncryptionHelper.isFromPushClicked) {
            ThemeLog.d(logTag, "isPushMsgArrived or isFromPushClicked ======= true");
            return false;
        }

        if (ThemeUtils.isOverseas()) {
            ThemeLog.d(logTag, "isOverseas ======= true");
            return false;
        }

        // 获取切换到wifi的时间差，是否需要判断
        long currentChangTime = System.currentTimeMillis()
                - getNotifyTime(CyneLorUtils.lastCheckTimeKey);
        if (!UpgradeUtils.isNeedWifiCheck(currentChangTime)) {
            ThemeLog.v(logTag, "isNeedWifiCheck false, do not get discount info");
            return false;
        }

        if (!canShowNotification()) {
            ThemeLog.d(logTag, "canShow ======= false");
            return false;
        }

        // 未登录，不请求更新接口
        if (!VivoAccountManager.getInstance().isLogin()) {
            ThemeLog.v(logTag, "not login, do not get discount info");
            return false;
        }
        //记录切换网络的时间
        saveNotifyTime(CyneLorUtils.lastCheckTimeKey, System.currentTimeMillis());

        GetCyneLorTask getThemeDiscountTask = new GetCyneLorTask(CyneLorUtils.taskSchedule);
        ThreadPoolManager.getInstance().postTask(getThemeDiscountTask, new String[]{""});
        return true;
    }

    /**
     * Allows the notification only when push is enabled, no upgrade notification was shown in the
     * last 24 hours and the next show time has passed. Example: upgrade shown 30 hours ago and
     * next show time yesterday gives true; upgrade shown 5 hours ago gives false whatever the next
     * show time.
     */
    private static boolean canShowNotification() {
        // 未打开推送不提示
        if (!PushMsgUtils.isPushNotificationEnabled()) {
            return false;
        }

        long upgradelastShowTime = UpgradeUtils.getLongSPValue(ThemeApp.getInstance(),
                                                   "notify_show_upgrade_time", 0);
        long notifyTime = getNotifyTime(CyneLorUtils.nextShowTimeKey);
        ThemeLog.v(logTag,"canShowNotification : notifyTime = "
                                       + formatTime(notifyTime) + ", upgradelastShowTime = "
                                       + formatTime(upgradelastShowTime));

        long currentTime = System.currentTimeMillis();
        // 如果升级提示在一天内有展示过，不展示收藏打折提示
        // 一天内不展示升级提示，收藏打折提示才能展示
        long oneDayTime = 24 * 60 *60 *1000;
        if (currentTime - upgradelastShowTime > oneDayTime) {
            if (currentTime > notifyTime) {
                return true;
            }
            ThemeLog.v(logTag, "not reach next show time");
        } else {
            ThemeLog.v(logTag, "upgrade notify has show, upgradelastShowTime = " + formatTime(upgradelastShowTime));
        }

        return false;
    }

    /**
     * Returns the smallest getEndLeftTime, treating 0 as unset: [5000, 3000] gives 3000, an empty
     * list gives 0, and an item's 0 is replaced by the next item's value.
     */
    public static long getDiscountLeftTime(ArrayList<ThemeItem> discountItems) {
        long cancelTime = 0;
        for(ThemeItem item : discountItems) {
            if(cancelTime == 0 || item.getEndLeftTime() < cancelTime) {
                cancelTime = item.getEndLeftTime();
            }
        }
        return cancelTime;
    }

    /**
     * Appends each name in double quotes directly after the type label with no separator, so names
     * A and B give label"A""B", which is formatted into the string resource; an empty list gives
     * "".
     */
    public static String getNotifySubStr(int resType,ArrayList<ThemeItem> discountItems) {
        if(discountItems.size() > 0){
            String resTypeName = ThemeUtils.getLabelOfRes(ThemeApp.getInstance(), resType);
            for (ThemeItem item : discountItems) {
                resTypeName += "\"" + item.getName() + "\"";
            }
            return ThemeApp.getInstance().getString(R.string.notification_content_collect_discount,resTypeName);
        }
        return "";
    }

    /**
     * Re-arms the discount alarm only while its stored time is still in the future, rebuilding the
     * same bundle keys GetCyneLorTask uses from the cached response.
     */
    public static void handleForceStop(){
        long alarmTime = getNotifyTime(alarmTimeKey);
        long currentTime = System.currentTimeMillis();
        ThemeLog.v(logTag, "handleForceStop: get notify info again, alarmTime = "+formatTime(alarmTime));
        if(currentTime < alarmTime){
            // Cleared before re-arming and not stored again, so a second call finds 0 and does
            // nothing until GetCyneLorTask saves a new time.
            clearNotifyTime(alarmTimeKey);
            ArrayList<ThemeItem> discountItems = new ArrayList<>();
            ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
            // This must match the path and the name "0" under which GetCyneLorTask caches
            // the response.
            String discountPath = StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 8) + "discount/";
            String response = LayoutCacheUtils.getCachedOnlineList("0", discountPath);

            Bundle bundle = null;
            // Nothing is scheduled when the cache is empty or parses to no items.
            if (!TextUtils.isEmpty(response)) {
                JsonParserUtils.getResListDatas(discountItems, null, listInfo, response, null,null);
                if(discountItems.size() > 0){
                    String msg = CyneLorUtils.getNotifySubStr(listInfo.resType,discountItems);
                    long cancelTime = CyneLorUtils.getDiscountLeftTime(discountItems);
                    bundle = new Bundle();
                    if (discountItems.size() == 1 && discountItems.get(0) != null) {
                        bundle.putSerializable("item", discountItems.get(0));
                    }
                    bundle.putInt("res_type", listInfo.resType);
                    bundle.putString("msg", msg);
                    bundle.putLong("cancel_time", cancelTime);
                }
            }

            if(bundle != null){
                Context context = ThemeApp.getInstance();
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent("com.vivo.action.theme.collect.discount");
                intent.putExtra("bundle_data",bundle);
                intent.setPackage("com.evmerel.theme");
                // Same action, package and request code as GetCyneLorTask, so FLAG_CANCEL_CURRENT
                // replaces that alarm's PendingIntent.
                PendingIntent  pendingIntent = PendingIntent.getBroadcast(context,0 ,intent, PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime ,pendingIntent);
            }
        }
}

    /**
     * Formats in the local time zone with a weekday suffix, for log output; a new formatter per
     * call means no instance is shared between threads.
     */
    public static String formatTime(long ms) {
        SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss E");
        String ts = ft.format(new Date(ms));

        return ts;
    }

    /**
     * Left-pads to four digits so "HHmm" parsing reads hours and minutes correctly: 5 gives
     * "0005", 930 gives "0930"; four or more digits, such as 3200, are returned unchanged.
     */
    public static String getTimeString(int time) {
        String timeStr = time + "";
        if (timeStr.length() < 2) {
            timeStr = "000" + timeStr;
        } else if (timeStr.length() < 3) {
            timeStr = "00" + timeStr;
        } else if (timeStr.length() < 4) {
            timeStr = "0" + timeStr;
        }
        ThemeLog.d(logTag, "timeStr  === " + timeStr);
        return timeStr;
    }
}
