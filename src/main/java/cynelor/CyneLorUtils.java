/*
 * Schedules and posts a collect-discount notification, keeping its timing as millisecond
 * timestamps in default SharedPreferences. handleNetworkChangeCheckDiscount runs a chain of gates,
 * records the check time and posts GetCyneLorTask. notifyCyneLor builds a list or preview intent,
 * posts the notification and stores the last and next show times that canShowNotification reads.
 * handleForceStop re-arms a pending alarm from the cached discount list, rebuilding the same
 * message, end time and item bundle.
 */
package cynelor;

import com.evmerel.theme.DataGather.DataGatherUtils;

import app.format.TextHelper;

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

import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.NotificationUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.NotificationChannelUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import logging.LogHelper;
import net.pelmero.EncryptionHelper;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds only static members and is used without an instance.
 */
public abstract class CyneLorUtils {
    /**
     * Allows a notification only when push is enabled, more than a day has passed since the
     * upgrade notice was last shown, and the stored next-show time is in the past. With neither
     * time stored, both read as 0, so the answer depends on the push setting alone.
     */
    public static boolean canShowNotification() {
        if (!BusinessAbilityHelper.isPushNotificationEnabled()) {
            return false;
        }
        // A missing value reads as 0, the epoch, which always passes the one-day check below.
        long longSPValue = BusinessAbilityHelper.getLongSPValue(ThemeApp.getInstance(), "notify_show_upgrade_time", 0L);
        long notifyTime = getNotifyTime(BusinessConstants.COLLECT_DISCOUNT_NEXT_SHOW_TIME);
        ThemeLog.verbose("CyneLorUtils", "canShowNotification : notifyTime = " + formatTime(notifyTime) + ", upgradelastShowTime = " + formatTime(longSPValue));
        long currentTimeMillis = System.currentTimeMillis();
        // At least one day since the upgrade notification was shown
        if (currentTimeMillis - longSPValue > 86400000L) {
            // Must be strictly after the next-show time, which notifyCyneLor sets to the show time
            // plus the configured interval.
            if (currentTimeMillis > notifyTime) {
                return true;
            }
            ThemeLog.verbose("CyneLorUtils", "not reach next show time");
            return false;
        }
        ThemeLog.verbose("CyneLorUtils", "upgrade notify has show, upgradelastShowTime = " + formatTime(longSPValue));
        return false;
    }

    /**
     * Writes 0 rather than removing the key, and getNotifyTime returns 0 for a missing key too.
     * apply() writes to disk asynchronously.
     */
    public static void clearNotifyTime(String str) {
        ThemeLog.verbose("CyneLorUtils", "clearNotifyTime: key = " + str);
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        edit.putLong(str, 0);
        edit.apply();
    }

    /**
     * Builds a new formatter on each call with a pattern of date, 24-hour time and weekday name.
     */
    public static String formatTime(long j2) {
        return c_2.e(j2, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E"));
    }

    /**
     * Builds an intent for ResListActivity showing the collect list of resource type i, carried as
     * a ResListInfo under "info". z sets checkDiscount, and jumpSource 5 is the same source that
     * getPreviewIntent uses.
     */
    public static Intent getCollectListIntent(Context context, int i, boolean z) {
        Intent intent = new Intent(context, ResListActivity.class);
        ResListInfo resListInfo = new ResListInfo();
        resListInfo.listType = 2;
        resListInfo.subListType = 16;
        resListInfo.titleResId = R.string.str_collect;
        resListInfo.resType = i;
        resListInfo.showBack = true;
        resListInfo.removeable = true;
        resListInfo.scrollSpeed = 1.0f;
        resListInfo.emptyListType = 9;
        resListInfo.checkDiscount = z;
        resListInfo.jumpSource = 5;
        ResListUtils.initTabList(resListInfo, 2);
        intent.putExtra("info", resListInfo);
        // getPreviewIntent adds the same three flags, so both notification targets launch alike.
        intent.addFlags(268435456);
        intent.addFlags(524288);
        intent.addFlags(32768);
        return intent;
    }

    // Smallest end time of the list; a zero end time restarts the search
    public static long getDiscountLeftTime(ArrayList<ThemeItem> arrayList) {
        // End times 500, 200 and 300 give 200. An empty list gives 0, which notifyCyneLor treats
        // as no timeout.
        long j = 0;
        Iterator it = arrayList.iterator();
        while (true) {
            if (it.hasNext()) {
                ThemeItem themeItem = (ThemeItem) it.next();
                if (j == 0 || themeItem.getEndLeftTime() < j) {
                    j = themeItem.getEndLeftTime();
                }
            } else {
                return j;
            }
        }
    }

    /**
     * Adds each item's name, wrapped in double quotes, after the label of resource type i, then
     * inserts the whole text into the collect-discount string. An empty list gives "", with no
     * label lookup.
     */
    public static String getNotifySubStr(int i, ArrayList<ThemeItem> arrayList) {
        if (arrayList.size() > 0) {
            Context instance = ThemeApp.getInstance();
            String labelOfRes = ThemeUtils.getLabelOfRes(instance, i);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                labelOfRes = TextHelper.newBuilderTwo(labelOfRes, "\"").append(((ThemeItem) it.next()).getName()).append("\"").toString();
            }
            return instance.getString(R.string.notification_content_collect_discount, new Object[]{labelOfRes});
        }
        return "";
    }

    /**
     * A missing key reads as 0, the same value clearNotifyTime stores.
     */
    public static long getNotifyTime(String str) {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getLong(str, 0);
    }

    /**
     * Opens the routed immersion preview or the plain preview depending on CommonUtils2. When the
     * route is not registered, it falls back to a fixed class name in the theme package.
     */
    public static Intent getPreviewIntent(Context context, int i, ThemeItem themeItem, boolean z) {
        Intent intent;
        if (CommonUtils2.getInstance().goToImmersionPreview()) {
            Class<?> cls = RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
            if (cls != null) {
                intent = new Intent(context, cls);
            } else {
                ThemeLog.e("CyneLorUtils", "getPreviewIntent err, immersionPreviewClass is null");
                intent = new Intent();
                intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ImmersionResPreviewActivity");
            }
        } else {
            Class<?> cls2 = RouteNavigator.getRouteClass("/BizCommon/ResPreview");
            if (cls2 != null) {
                intent = new Intent(context, cls2);
            } else {
                intent = new Intent();
                intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ResPreview");
            }
        }
        // Source type 5 has the same value as jumpSource 5 in the list info below.
        themeItem.setResSourceType(5);
        DataGatherInfo dataGatherInfo = new DataGatherInfo();
        intent.putExtra("resType", i);
        intent.putExtra("listType", 2);
        intent.putExtra("themeItem", themeItem);
        intent.putExtra("fromSetting", false);
        intent.putExtra("gatherInfo", dataGatherInfo);
        // notifyCyneLor passes true only when it applies a timeout, so only then does the preview
        // receive a list info with checkDiscount set.
        if (z) {
            ResListInfo resListInfo = new ResListInfo();
            resListInfo.jumpSource = 5;
            resListInfo.checkDiscount = true;
            intent.putExtra("listInfo", resListInfo);
        }
        intent.addFlags(268435456);
        intent.addFlags(524288);
        intent.addFlags(32768);
        return intent;
    }

    // Left-pads the number with zeros to four digits
    public static String getTimeString(int i) {
        // For example, 7 gives "0007", 42 gives "0042" and 123 gives "0123"; numbers with four or
        // more characters are returned unchanged.
        String valueOf = String.valueOf(i);
        if (valueOf.length() < 2) {
            valueOf = "000".concat(valueOf);
        } else if (valueOf.length() < 3) {
            valueOf = "00".concat(valueOf);
        } else if (valueOf.length() < 4) {
            valueOf = "0".concat(valueOf);
        }
        LogHelper.logValue("timeStr  === ", valueOf, "CyneLorUtils");
        return valueOf;
    }

    /**
     * Acts only while the stored alarm time is still ahead. That time is cleared first, so a later
     * call reads 0 and does nothing. The alarm is then rebuilt from the cached discount list and
     * set for the original time.
     */
    public static void handleForceStop() {
        Bundle bundle = null;
        long notifyTime = getNotifyTime(BusinessConstants.COLLECT_DISCOUNT_ALARM_TIME);
        long currentTimeMillis = System.currentTimeMillis();
        ThemeLog.verbose("CyneLorUtils", "handleForceStop: get notify info again, alarmTime = " + formatTime(notifyTime));
        if (currentTimeMillis < notifyTime) {
            clearNotifyTime(BusinessConstants.COLLECT_DISCOUNT_ALARM_TIME);
            ArrayList<ThemeItem> arrayList = new ArrayList();
            ResListInfo resListInfo = new ResListInfo();
            // Reads cached page "0" from the discount folder under the online cache path. An empty
            // cache or an empty parsed list leaves bundle null, and then nothing is scheduled.
            String cachedOnlineList = LayoutCacheUtils.getCachedOnlineList("0", StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 8) + "discount/");
            if (!TextUtils.isEmpty(cachedOnlineList)) {
                JsonParserUtils.getResListDatas(arrayList, null, resListInfo, cachedOnlineList, null, null);
                if (arrayList.size() > 0) {
                    String notifySubStr = getNotifySubStr(resListInfo.resType, arrayList);
                    long discountLeftTime = getDiscountLeftTime(arrayList);
                    bundle = new Bundle();
                    // "item" is stored only for a single-item list. Every bundle carries the
                    // resource type, the message and the smallest end time.
                    if (arrayList.size() == 1) {
                        ThemeItem themeItem = (ThemeItem) arrayList.get(0);
                        if (themeItem != null) {
                            bundle.putSerializable("item", themeItem);
                        }
                    }
                    bundle.putInt("res_type", resListInfo.resType);
                    bundle.putString("msg", notifySubStr);
                    bundle.putLong("cancel_time", discountLeftTime);
                }
            }
            if (bundle != null) {
                Context instance = ThemeApp.getInstance();
                // When this check fails, no alarm is set, even though the stored time was already
                // cleared above.
                if (ThemeUtils.canScheduleExactAlarms(instance)) {
                    AlarmManager alarmManager = (AlarmManager) instance.getSystemService("alarm");
                    Intent intent = new Intent("com.vivo.action.theme.collect.discount");
                    intent.putExtra("bundle_data", bundle);
                    intent.setPackage(instance.getPackageName());
                    // Fires at the original notifyTime with a broadcast limited to this app's
                    // package.
                    TryUseUtils.setAlarm(alarmManager, 0, notifyTime, PendingIntent.getBroadcast(instance, 0, intent, 335544320));
                }
            }
        }
    }

    /**
     * Returns true only after starting a discount fetch. The checks run in order, and the first
     * one that fails returns false and logs why.
     */
    public static boolean handleNetworkChangeCheckDiscount() {
        if (ThemeDialogManager.needShowUserInstructionDialog()) {
            ThemeLog.verbose("CyneLorUtils", "needShowUserInstructionDialog, do not get discount info");
            return false;
        } else if (EncryptionHelper.isPushMsgArrived || EncryptionHelper.isFromPushClicked) {
            ThemeLog.debug("CyneLorUtils", "isPushMsgArrived or isFromPushClicked ======= true");
            return false;
        } else if (!BusinessAbilityHelper.isNeedWifiCheck(System.currentTimeMillis() - getNotifyTime(BusinessConstants.COLLECT_DISCOUNT_LAST_CHECK_TIME))) {
            ThemeLog.verbose("CyneLorUtils", "isNeedWifiCheck false, do not get discount info");
            return false;
        } else if (!canShowNotification()) {
            ThemeLog.debug("CyneLorUtils", "canShow ======= false");
            return false;
        } else if (!BusinessAbilityHelper.isLogin()) {
            ThemeLog.verbose("CyneLorUtils", "not login, do not get discount info");
            return false;
        } else {
            // The check time is saved before the task is posted, so the interval gate above spaces
            // out fetches whatever their outcome.
            saveNotifyTime(BusinessConstants.COLLECT_DISCOUNT_LAST_CHECK_TIME, System.currentTimeMillis());
            GetCyneLorTask getCyneLorTask = new GetCyneLorTask(BusinessConstants.GET_DISCOUNT_INFO);
            ThreadManager.getInstance().postTask(getCyneLorTask, new String[]{""});
            return true;
        }
    }

    /**
     * Posts the collect-discount notification, opening the preview of themeItem, or the collect
     * list when it is null. A positive j on Android O or later becomes the notification timeout
     * and also marks the target intent for a discount check.
     */
    public static void notifyCyneLor(String str, int i, ThemeItem themeItem, long j) {
        Intent intent;
        Bundle bundle;
        Context instance = ThemeApp.getInstance();
        boolean z = ThemeUtils.isAndroidOorLater() && j > 0;
        if (themeItem == null) {
            intent = getCollectListIntent(instance, i, z);
        } else {
            intent = getPreviewIntent(instance, i, themeItem, z);
        }
        // canShowNotification is checked again here, so the push setting and both show times gate
        // every post.
        if (intent != null && canShowNotification()) {
            intent.setPackage(instance.getPackageName());
            PendingIntent activity = PendingIntent.getActivity(instance, 0, intent, 201326592);
            // Index 0 is the small icon. Index 1 goes into the extras only when it exists, is at
            // least 0, and NotificationUtils allows it.
            int[] upgradeNewVersionIcon = NotificationUtils.getUpgradeNewVersionIcon();
            new NotificationChannelUtils();
            Notification.Builder createNotifiBuilder = NotificationChannelUtils.createNotifiBuilder(instance);
            if (createNotifiBuilder != null) {
                String string = instance.getString(R.string.notification_title_collect_discount);
                createNotifiBuilder.setSmallIcon(upgradeNewVersionIcon[0]).setContentTitle(string).setContentText(str).setAutoCancel(true).setContentIntent(activity);
                if (upgradeNewVersionIcon.length <= 1 || upgradeNewVersionIcon[1] <= -1 || !NotificationUtils.isNeedUseVivoSummaryIconRes()) {
                    bundle = null;
                } else {
                    bundle = new Bundle();
                    bundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, upgradeNewVersionIcon[1]);
                }
                if (bundle != null) {
                    createNotifiBuilder.setExtras(bundle);
                }
                if (z) {
                    // setTimeoutAfter is looked up on the builder's class by reflection and called
                    // with j in milliseconds.
                    Class<?> cls = createNotifiBuilder.getClass();
                    Method maybeGetMethod = ReflectionUnit.maybeGetMethod(cls, "setTimeoutAfter", Long.TYPE);
                    ReflectionUnit.invoke(maybeGetMethod, createNotifiBuilder, new Object[]{Long.valueOf(j)});
                }
                Notification build = createNotifiBuilder.build();
                ((NotificationManager) instance.getSystemService("notification")).notify(3, build);
                saveNotifyTime(BusinessConstants.COLLECT_DISCOUNT_LAST_SHOW_TIME, System.currentTimeMillis());
                // The interval is stored in seconds and defaults to 604800, which is seven days.
                // Multiplying by 1000 gives milliseconds, so by default the next show is allowed a
                // week after this one.
                int i2 = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("collectNotifyIntervalTime", 604800);
                saveNotifyTime(BusinessConstants.COLLECT_DISCOUNT_NEXT_SHOW_TIME, System.currentTimeMillis() + (((long) i2) * 1000));
            }
        }
    }

    /**
     * Callers here pass absolute wall-clock times in milliseconds, which getNotifyTime reads back
     * under the same key.
     */
    public static void saveNotifyTime(String str, long j) {
        ThemeLog.verbose("CyneLorUtils", "saveNotifyTime: key = " + str + ", durationTime = " + j);
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        edit.putLong(str, j);
        edit.apply();
    }
}
