/*
 * Tracks timed trials and VIP-use periods of resources and brings up the screens that end them.
 * Start paths such as markLastNormalThemeInfo, makeSpecialTrailInfo and markVipUseInfo first
 * cancel the type's alarm. setTryUseTimer then registers an exact wake-up broadcast to
 * ResTryUseReceiver and stores the end time and resource id through JsonUtils. showTryUseEndDialog
 * and checkVipUseResTypeCondition read those records back to find an ended trial or to register
 * alarms again, leading to ResTryUseEndActivity directly or through ResTryUseEndJobService. The
 * static fields hold the cached PendingIntents, the trial lengths and the remaining times, shared
 * by every caller in the process.
 */
package com.evmerel.theme.tryuse;

import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity;
import com.evmerel.theme.apply.tryuse.ResTryUseEndJobService;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import account2.VivoAccountManager;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import app.account.BusinessAbilityHelper;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.vivo.nightpearl.utils.PrefsUtils;
import app.tryuse.notify.TryUseNotificationManager;
import app.prefs.PreferencesProviderUtil;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import app.resdb.IxtaVoConstants;

public class TryUseUtils {
    public static final String TAG = "TryUseUtils";
    /**
     * Normal trial length in minutes. setTryUseMinuteTime keeps it at a multiple of 30 or at
     * FALLBACK_MINUTE_TIME, and markLastNormalThemeInfo turns it into normalTryUseMillis.
     */
    public static int tryUseMinuteTime = 30;
    /**
     * Minutes used when a requested trial length is out of range, and as the re-check delay while
     * the screen is on.
     */
    public static final int FALLBACK_MINUTE_TIME = 5;
    /**
     * Length in minutes of the next special trial. makeSpecialTrailInfo converts it to
     * specialTryUseMillis and then resets it to tryUseMinuteTime; markLastNormalThemeInfo and
     * markVipUseInfo reset it too.
     */
    public static int specialTryUseMinuteTime = 30;
    /**
     * Prefix of the per-type keys in SPECIAL_TRY_USE_INFO_PREFS; type 1 is stored under
     * special_try_use_time_1.
     */
    public static final String SPECIAL_TRY_USE_TIME_PREFIX = "special_try_use_time_";
    /**
     * Cleared by markVipUseInfo together with the special trial counter.
     */
    public static boolean vipSpecialTryUseReset = false;
    /**
     * Each end action gives one type's alarm its own Intent. Every PendingIntent uses request code
     * 0 and Intent matching ignores extras, so the action is what keeps the alarms of different
     * types apart.
     */
    public static final String THEME_END_ACTION = "com.evmerel.theme.ACTION_TRYUSE_THEME_END";
    public static final String FONT_END_ACTION = "com.evmerel.theme.ACTION_TRYUSE_FONT_END";
    public static final String UNLOCK_END_ACTION = "com.evmerel.theme.ACTION_TRYUSE_UNLOCK_END";
    public static final String CLOCK_END_ACTION = "com.evmerel.theme.ACTION_TRYUSE_CLOCK_END";
    public static final String ICONS_END_ACTION = "com.evmerel.theme.ACTION_TRYUSE_ICONS_END";
    public static final String IF_NEEDED_ACTION = "com.evmerel.theme.ACTION_TRYUSE_IFNEEDED";

    public static final String FONT_END_TRY_USE_ACTION = "com.evmerel.theme.ACTION_FONT_ENDTRYUSE";

    public static final String FORCE_STOP_PACKAGE_ACTION = "vivo.intent.action.FORCE_STOP_PACKAGE.com.bbk.theme";
    public static final String ACCOUNT_REMOVED_ACTION = "com.evmerel.account.action.ACCOUNT_REMOVED";
    /**
     * Read from Settings.Secure or Settings.System by isChildrenMode, depending on
     * getChildrenModeState.
     */
    public static final String CHILDREN_MODE_SETTING_KEY = "vivo_children_mode_enable";
    public static final String CHILDREN_MODE_FLAG_KEY = "support_secure_childrenmode_flag";
    /**
     * Settings.System keys read by isDockSide: floatmode before Android N, in_multi_window from
     * Android R on.
     */
    public static final String FLOAT_MODE_KEY = "floatmode";
    public static final String IN_MULTI_WINDOW_KEY = "in_multi_window";

    /**
     * Request codes of the activities started by buyTheme and gotoBuyRes.
     */
    public static final int THEME_PREVIEW_REQUEST_CODE = 30000;
    public static final int BUY_REQUEST_CODE = 40000;

    public static final String NOTIFICATION_END_ACTION = "com.evmerel.theme.ACTION_TRYUSE_NOTIFICATION_END";

    public static final String NORMAL_TRY_USE_INFO_PREFS = "normal_try_use_time_info";
    public static final String NORMAL_TRY_USE_TIME_KEY = "normal_try_use_time";
    /**
     * Normal trial length in ms, 1,800,000 by default. markLastNormalThemeInfo sets it from
     * tryUseMinuteTime, and the three-argument setTryUseTimer stores it as the value
     * getTryUseTime() later returns.
     */
    public static long normalTryUseMillis = 30 * 60 * 1000;

    public static final String SPECIAL_TRY_USE_INFO_PREFS = "special_try_use_time_info";

    /**
     * Special trial length in ms. makeSpecialTrailInfo sets it from specialTryUseMinuteTime, and
     * setSpecialTryUseTimer stores it per type.
     */
    public static long specialTryUseMillis = 30 * 60 * 1000;
    public static boolean specialTryUseFlag = false;
    /** Whether the current preview came with a special try-out offer. */
    public static boolean hasSpecialTryout = false;

    /**
     * Last PendingIntent registered for each type's end alarm. setTryUseTimer replaces them;
     * cancelTryUseTimer rebuilds a matching one when the field is null, as it is in a new process.
     */
    public static PendingIntent themeEndPendingIntent;
    public static PendingIntent fontEndPendingIntent;
    public static PendingIntent unlockEndPendingIntent;
    public static PendingIntent clockEndPendingIntent;
    public static PendingIntent ifNeededPendingIntent;

    public static PendingIntent iconsEndPendingIntent;

    /**
     * Remaining trial time in ms per type, written only by showTryUseEndDialog. It is positive
     * while a trial runs, negative once the end time has passed and 0 with no trial.
     */
    public static long fontLast, unlockLast, themeLast, clockLast, iconsLast, controlCenterLast;
    /**
     * While this is true, showTryUseEndDialog returns SHOWED without checking anything.
     */
    public static boolean isTryUseEndDialogShowing = false;
    // Set when the end of a trial came while its dialog could not be shown; the screen-on and
    // unlock observers show it then.
    public static boolean sTryUseEndNeedShow = false;

    /**
     * Extra and bundle keys shared with ResTryUseEndActivity and ResTryUseEndJobService.
     */
    public static final String VIP_USE_CONDITION_KEY = "vip_use_condition";
    public static final String RESTORE_CONDITION_KEY = "restore_condition";

    public static final String FORCE_RECYCLE_VIP_USE_KEY = "forceRecycleVipUse";

    public static final String VIP_RES_RETAIN_INFO_KEY = "vipResRetainInfo";

    public static final String NEED_PULL_UP_END_ACTIVITY_KEY = "needPullUpEndActivity";

    /**
     * Fixed job ids. Scheduling again with the same id replaces a pending job, so at most one
     * VIP-use end job and one restore job wait at a time.
     */
    public static final int VIP_USE_END_JOB_ID = 919;
    public static final int RESTORE_END_JOB_ID = 920;

    /**
     * Values from 30 to 1440 minutes are rounded down to a multiple of 30, and anything else
     * becomes FALLBACK_MINUTE_TIME. For example, 95 gives 90, 1440 stays 1440, and 20 or 2000 give
     * 5.
     */
    public static void setTryUseMinuteTime(int t) {
        tryUseMinuteTime = 30;
        if (t > 24 * 60 || t < 30) {
            tryUseMinuteTime = FALLBACK_MINUTE_TIME;
        } else {
            tryUseMinuteTime = (t / 30) * 30;
        }
    }

    /**
     * Lengths above 43,200 minutes (30 days) fall back to the current normal length. Any other
     * value, including zero or a negative one, is taken as given.
     */
    public static void setSpeicalTryUseMinuteTime(int t) {
        if (t > 30 * 24 * 60) {
            TryUseUtils.specialTryUseMinuteTime = tryUseMinuteTime;
        } else {
            TryUseUtils.specialTryUseMinuteTime = t;
        }
    }

    /**
     * Stores the normal trial length in ms that getTryUseTime() returns.
     */
    public static void setTryuseTime(long t) {
        PreferencesProviderUtil.putLong(ThemeApp.getInstance(),NORMAL_TRY_USE_INFO_PREFS,NORMAL_TRY_USE_TIME_KEY, t);
    }

    /**
     * Stored end time of the type's current trial, in ms since the epoch, as written by
     * markTryUseTime. A value of 0 or less is treated as no trial by the callers here.
     */
    public static long getTryUseTime(int resType) {
        return JsonUtils.getTryuseTime(resType);
    }

    /**
     * Falls back to normalTryUseMillis when nothing has been stored.
     */
    public static long getTryUseTime() {
        return PreferencesProviderUtil.getLong(ThemeApp.getInstance(),NORMAL_TRY_USE_INFO_PREFS,NORMAL_TRY_USE_TIME_KEY,normalTryUseMillis);
    }


    public static void setSPSpecialTryUseTime(int resType, long t) {
        PreferencesProviderUtil.putLong(ThemeApp.getInstance(), SPECIAL_TRY_USE_INFO_PREFS, SPECIAL_TRY_USE_TIME_PREFIX + resType, t);
    }

    public static void setSpecialTryUseResId(String resId) {
        PreferencesProviderUtil.putString(ThemeApp.getInstance(), "special_try_use_resId_info", "special_try_use_resId", resId);
    }

    /**
     * Empty string when no id has been stored.
     */
    public static String getSpecialTryUseResId() {
       return  PreferencesProviderUtil.getString(ThemeApp.getInstance(), "special_try_use_resId_info", "special_try_use_resId", "");
    }

    /**
     * Special trial counter. The default -1 means no special trial is pending;
     * showTryUseEndDialog, markLastNormalThemeInfo and markVipUseInfo test it against -1 or 1.
     */
    public static void setSpecialTryUseSPtimes(int times) {
        PreferencesProviderUtil.putInt(ThemeApp.getInstance(),"special_try_use_times_info","special_try_use_times",times);
    }

    public static int getSpecialTryUseSPtimes() {
        return PreferencesProviderUtil.getInt(ThemeApp.getInstance(),"special_try_use_times_info","special_try_use_times",-1);

    }

    /**
     * Falls back to specialTryUseMillis when the type has no stored length.
     */
    public static long getSpecialTryUseTime(int resType) {
        return PreferencesProviderUtil.getLong(ThemeApp.getInstance(),SPECIAL_TRY_USE_INFO_PREFS, SPECIAL_TRY_USE_TIME_PREFIX + resType,specialTryUseMillis);
    }

    /**
     * Does nothing unless the item exists and context is an Activity, since the result comes back
     * through startActivityForResult with BUY_REQUEST_CODE. CLEAR_TOP with SINGLE_TOP brings an
     * existing preview activity forward instead of stacking a new one. listType 2 tells this path
     * apart from buyTheme's 1.
     */
    public static void gotoBuyRes(Context context, String id, int resType) {
        ThemeItem item = ThemeUtils.getThemeItem(context, id, resType);
        if(item == null || !(context instanceof Activity)) {
            return;
        }
        item.setUsage(true);
        Intent intent = null;
        if(CommonUtils2.getInstance().goToImmersionPreview()){
            intent = new Intent(context, ImmersionResPreviewActivity.class);
        }else{
            intent = new Intent(context, ResPreview.class);
        }
        intent.putExtra("resType", resType);
        intent.putExtra("listType", 2);
        intent.putExtra("themeItem", item);
        intent.putExtra("tryuse", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ((Activity)context).startActivityForResult(intent,BUY_REQUEST_CODE);
    }

    /**
     * Same as gotoBuyRes, but with listType 1, no task flags and THEME_PREVIEW_REQUEST_CODE.
     */
    public static void buyTheme(Context context, String id, int resType) {
        ThemeItem item = ThemeUtils.getThemeItem(context, id, resType);
        if(item == null || !(context instanceof Activity)) {
            return;
        }
        item.setUsage(true);
        Intent intent = null;
        if(CommonUtils2.getInstance().goToImmersionPreview()){
            intent = new Intent(context, ImmersionResPreviewActivity.class);
        }else{
            intent = new Intent(context, ResPreview.class);
        }
        intent.putExtra("resType", resType);
        intent.putExtra("listType", 1);
        intent.putExtra("themeItem", item);
        intent.putExtra("tryuse", true);
        ((Activity)context).startActivityForResult(intent,THEME_PREVIEW_REQUEST_CODE);
    }

    /**
     * Moves the type's end alarm 5 minutes ahead, or 50 while the screen is off, and records that
     * as the new end time. At 12:00 with the screen off it fires at 12:50.
     */
    public static void setTryUseTimerInterval(Context context, String id, int resType) {
        boolean screenOn = isScreenOn(context);
        int minutes = 5;
        if (!screenOn) {
            minutes = 50;
        }
        long nextTime = System.currentTimeMillis() + (minutes * 60 * 1000);
        setTryUseTimer(context, id, resType, nextTime);
    }

    /**
     * Starts a normal trial ending normalTryUseMillis from now and stores that length, which
     * showTryUseEndDialog later uses as the trial window.
     */
    public static void setTryUseTimer(Context context, String id, int resType) {
        long nextTime = System.currentTimeMillis() + normalTryUseMillis;
        setTryUseTimer(context, id, resType, nextTime);
        setTryuseTime(normalTryUseMillis);
    }

    public static void setTryUseTimer(Context context, String id, int resType, long nextTime) {
        ThemeLog.d(TAG, "setTryUseTimer : tryUseId = " + id + ", resType = " + resType + ", time = " + nextTime);
        setTryUseTimer(context, id, resType, nextTime, true);
    }

    /**
     * Extends from the stored end time, not from now: an end at 12:00 becomes 12:05. With no
     * stored end it becomes now plus 5 minutes.
     */
    public static void setVipUseTimerInterval(Context context, String id, int resType) {
        long nextTime = getTryUseTime(resType);
        if (nextTime <= 0) {
            nextTime = System.currentTimeMillis();
        }
        nextTime += 5 * 60 * 1000;
        setTryUseTimer(context, id, resType, nextTime);
    }

    /**
     * Acts only for type 1; other types get no alarm here. The end time is also saved under
     * tryuse_notification1 for the notifier.
     */
    public static void setSpecialTryUseTimer(Context context, String id, int resType) {
        if(resType == 1) {
            long nextTime = System.currentTimeMillis() + specialTryUseMillis;
            setTryUseTimer(context, id, resType, nextTime);
            setSPSpecialTryUseTime(resType, specialTryUseMillis);
            SharedPrefUtils.putLongSPValue("tryuse_notification"+resType, nextTime);
        }
    }

    /**
     * Registers the exact RTC_WAKEUP alarm for one type and records the trial. When exact alarms
     * may not be scheduled it returns before storing anything. Types 1, 4, 5, 7 and 18 cancel
     * their previous alarm first. Any other type gets no alarm, yet its id is still saved, and
     * with isChange so is its end time. isChange false leaves the stored end time unchanged.
     */
    public static void setTryUseTimer(Context context, String id, int resType, long nextTime, boolean isChange) {
        if (!ThemeUtils.canScheduleExactAlarms(context)) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        String action = getTryUseEndAction(resType);
        // FLAG_CANCEL_CURRENT makes a replaced PendingIntent carry the new id and type extras
        // rather than the old ones.
        Intent testIntent = new Intent(action);
        testIntent.putExtra("id", id);
        testIntent.putExtra("type", resType);
        testIntent.setPackage(context.getPackageName());
        if (resType == 1) {
            if (themeEndPendingIntent != null) {
                alarmManager.cancel(themeEndPendingIntent);
                themeEndPendingIntent = null;
            }
            themeEndPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, themeEndPendingIntent);
        } else if (resType == 4) {
            if (fontEndPendingIntent != null) {
                alarmManager.cancel(fontEndPendingIntent);
                fontEndPendingIntent = null;
            }
            fontEndPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, fontEndPendingIntent);
        }else if (resType == 18) {
            if (iconsEndPendingIntent != null) {
                alarmManager.cancel(iconsEndPendingIntent);
                iconsEndPendingIntent = null;
            }
            iconsEndPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, iconsEndPendingIntent);
        } else if (resType == 5) {
            if (unlockEndPendingIntent != null) {
                alarmManager.cancel(unlockEndPendingIntent);
                unlockEndPendingIntent = null;
            }
            unlockEndPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, unlockEndPendingIntent);
        } else if (resType == 7) {
            if (clockEndPendingIntent != null) {
                alarmManager.cancel(clockEndPendingIntent);
                clockEndPendingIntent = null;
            }
            clockEndPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, clockEndPendingIntent);
        }
        if (isChange)
            markTryUseTime(resType, nextTime, false);
        saveTryUseId(id, resType);
    }

    /**
     * Broadcasts the if-needed check now, so a trial that ended while the caller was open gets its
     * resource restored.
     */
    public static void checkNeedRestoreRes(Context context) {
        Intent intent = new Intent(IF_NEEDED_ACTION);
        intent.putExtra("endNow", false);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * With no cached PendingIntent, as in a fresh process, an equal one is rebuilt. The endNow
     * extra takes no part in Intent matching, so the cancel still reaches the alarm set by
     * setTryUseIfNeededTimer.
     */
    public static void cancelTryUseIfNeededTimer(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (null == ifNeededPendingIntent) {
            Intent testIntent = new Intent(IF_NEEDED_ACTION);
            testIntent.putExtra("endNow", false);
            testIntent.setPackage(context.getPackageName());
            ifNeededPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        if (ifNeededPendingIntent != null) {
            alarmManager.cancel(ifNeededPendingIntent);
        }
    }

    /**
     * Schedules the if-needed broadcast 100 ms from now as an exact alarm, replacing any earlier
     * one; unlike checkNeedRestoreRes it passes endNow through. If setExact throws, the error is
     * only logged and the new PendingIntent stays cached without an alarm.
     */
    public static void setTryUseIfNeededTimer(Context context, boolean endNow) {
        if (!ThemeUtils.canScheduleExactAlarms(context)) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (ifNeededPendingIntent != null) {
            alarmManager.cancel(ifNeededPendingIntent);
            ifNeededPendingIntent = null;
        }
        Intent testIntent = new Intent(TryUseUtils.IF_NEEDED_ACTION);
        testIntent.putExtra("endNow", endNow);
        testIntent.setPackage(context.getPackageName());
        ifNeededPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long nextTime = System.currentTimeMillis() + 100;
        try {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, ifNeededPendingIntent);
        } catch (Exception e) {
            ThemeLog.e(TAG, "setExact method call failed,message=" + e.getMessage());
        }
    }

    /**
     * Rebuilds a matching PendingIntent when the cached one is null, so an alarm set before a
     * process restart can still be cancelled; the cached field is not cleared. The stored end time
     * and VIP start time are reset for every type, even one that has no alarm.
     */
    public static void cancelTryUseTimer(Context context, int resType) {
        ThemeLog.d(TAG, "start cancel TryUseTimer, context is " + context + "resType is " + resType);
        String action = getTryUseEndAction(resType);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (resType == 1) {
            if (null == themeEndPendingIntent) {
                Intent testIntent = new Intent(action);
                testIntent.setPackage(context.getPackageName());
                themeEndPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            if (themeEndPendingIntent != null) {
                alarmManager.cancel(themeEndPendingIntent);
            }
        } else if (resType == 4) {
            if (null == fontEndPendingIntent) {
                Intent testIntent = new Intent(action);
                testIntent.setPackage(context.getPackageName());
                fontEndPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            if (fontEndPendingIntent != null) {
                alarmManager.cancel(fontEndPendingIntent);
            }
        }else if (resType == 18) {
            if (null == iconsEndPendingIntent) {
                Intent testIntent = new Intent(action);
                testIntent.setPackage(context.getPackageName());
                iconsEndPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            if (iconsEndPendingIntent != null) {
                alarmManager.cancel(iconsEndPendingIntent);
            }
        } else if (resType == 5) {
            if (null == unlockEndPendingIntent) {
                Intent testIntent = new Intent(action);
                testIntent.setPackage(context.getPackageName());
                unlockEndPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            if (unlockEndPendingIntent != null) {
                alarmManager.cancel(unlockEndPendingIntent);
            }
        } else if (resType == 7) {
            if (null == clockEndPendingIntent) {
                Intent testIntent = new Intent(action);
                testIntent.setPackage(context.getPackageName());
                clockEndPendingIntent = getTryUseBroadcast(context, testIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            if (clockEndPendingIntent != null) {
                alarmManager.cancel(clockEndPendingIntent);
            }
        }
        markTryUseTime(resType, 0, true);
    }

    /**
     * Every type other than 4, 5, 7 and 18 maps to THEME_END_ACTION.
     */
    public static String getTryUseEndAction(int resType) {
        String action;
        if (resType == 4) {
            action = FONT_END_ACTION;
        } else if (resType == 5) {
            action = UNLOCK_END_ACTION;
        } else if (resType == 7) {
            action = CLOCK_END_ACTION;
        } else if (resType == 18) {
            action = ICONS_END_ACTION;
        } else {
            action = THEME_END_ACTION;
        }
        return action;
    }

    /**
     * Makes the intent explicit to ResTryUseReceiver. Every call uses request code 0, so two of
     * these PendingIntents differ only by their action.
     */
    public static PendingIntent getTryUseBroadcast(final Context context, Intent intent, int flag) {
        ComponentName componentName = new ComponentName(context, ResTryUseReceiver.class);
        intent.setComponent(componentName);
        return PendingIntent.getBroadcast(context, 0, intent, flag);
    }

    public static void saveTryUseId(String tryUseId, int resType) {
        JsonUtils.setTryuseId(resType, tryUseId);
    }


    /**
     * Works out whether any trial has run out. It returns SHOWED if the dialog is up. It returns a
     * type's END result as soon as a type with an end time no longer has its trial id applied,
     * checking theme, font, unlock, clock and icons in that order. Otherwise it tests the type
     * with the latest end time: inside its window every active type's alarm is registered again
     * and HAVE_TRYUSE returned, past it that type's END result. With no candidate it cancels
     * timers and returns NOEND. It also refreshes the *Last fields.
     */
    public static TryUseEndResult showTryUseEndDialog(Context context) {
        TryUseEndResult result = TryUseEndResult.NOEND;
        if (isTryUseEndDialogShowing) {
            ThemeLog.d(TAG, "TryUseEnd dialog is Showing,just exit");
            return TryUseEndResult.SHOWED;
        }

        long themeTime = getTryUseTime(1);
        long fontTime = getTryUseTime(4);
        long unlockTime = getTryUseTime(5);
        long clockTime = getTryUseTime(7);
        long iconsTime = getTryUseTime(18);

        // Each diff is now minus the end time, so it is negative while a trial runs: an end at now
        // plus 10 minutes gives -600,000.
        long themeDiff = 0;
        if (themeTime > 0) {
            themeDiff = System.currentTimeMillis() - themeTime;
        }
        long fontDiff = 0;
        if (fontTime > 0) {
            fontDiff = System.currentTimeMillis() - fontTime;
        }
        long unlockDiff = 0;
        if (unlockTime > 0) {
            unlockDiff = System.currentTimeMillis() - unlockTime;
        }
        long clockDiff = 0;
        if (clockTime > 0) {
            clockDiff = System.currentTimeMillis() - clockTime;
        }

        long iconsDiff = 0;
        if (iconsTime > 0) {
            iconsDiff = System.currentTimeMillis() - iconsTime;
        }

        String themeId = getTryUseId(context, 1);
        String fontId = getTryUseId(context, 4);
        String unlockId = getTryUseId(context, 5);
        String clockId = getTryUseId(context,7);
        String iconsId = getTryUseId(context,18);

        ThemeLog.d(TAG, "showTryUseEndDialog themeDiff:" + themeDiff + ", fontDiff:" + fontDiff + ", unlockDiff:" + unlockDiff + ", clockDiff:" + clockDiff +
                " , iconsDiff: " +iconsDiff+ ", themeId:" + themeId + ", fontId:" + fontId + ", unlockId:" + unlockId + ", clockId:" + clockId + " , iconsId: " + iconsId + ", themeTime:"
                + formatTime(themeTime) + ", fontTime:" + formatTime(fontTime) + ", unlockTime:" + formatTime(unlockTime) + ", clockTime:" + formatTime(clockTime) + " , iconsTime: " + formatTime(iconsTime));

        String lastVipThemeId = JsonUtils.getVipUseId(1);
        String lastVipFontId = JsonUtils.getVipUseId(4);
        String lastVipClockId = JsonUtils.getVipUseId(7);
        String lastVipIconsId = JsonUtils.getVipUseId(18);

        long lastVipThemeTime = JsonUtils.getVipUseStartTime(1);
        long lastVipFontTime = JsonUtils.getVipUseStartTime(4);
        long lastVipClockTime = JsonUtils.getVipUseStartTime(7);
        long lastVipIconsTime = JsonUtils.getVipUseStartTime(18);

        String vipRetainThemeId = getVipRetainedId(1);
        String vipRetainFontId = getVipRetainedId(4);
        String vipRetainClockId = getVipRetainedId(7);
        String vipRetainIconsId = getVipRetainedId(18);

        ThemeLog.v(TAG, "vipUseThemeId:" + lastVipThemeId + ",vipUseFontId:" + lastVipFontId + ",vipUseClockId:" + lastVipClockId + " ,vipUseIconsId: " + lastVipIconsId +
                ",vipUseThemeTime:" + lastVipThemeTime + ",vipUseFontTime:" + lastVipFontTime + ",vipUseClockTime:" + lastVipClockTime + ",vipUseIconsTime: " + lastVipIconsTime +
                ",vipRetainThemeId:" + vipRetainThemeId + ", vipRetainFontId : " + vipRetainFontId + ", vipRetainClockId:" + vipRetainClockId + ", vipRetainIconsId:" + vipRetainIconsId);

        // Remaining times for the getters. Type 20 has no diff variable, so its value is computed
        // directly from its end time.
        unlockLast = -unlockDiff;
        fontLast = -fontDiff;
        themeLast = -themeDiff;
        clockLast = -clockDiff;
        iconsLast = -iconsDiff;
        long controlCenterTime = getTryUseTime(20);
        controlCenterLast = controlCenterTime > 0 ? controlCenterTime - System.currentTimeMillis() : 0;

        // Default window for every type: the stored normal trial length.
        long currentTime = getTryUseTime();

        boolean curVipRetainUseTheme = false;
        boolean curVipRetainUseFont = false;
        boolean curVipRetainClock = false;
        boolean curVipRetainIcons = false;

        long theTryTime = currentTime;
        long fontTryTime = theTryTime;
        long mClockTryTime = theTryTime;
        long iconsTryTime = theTryTime;

        // A trial counts as a VIP use when its id matches the recorded VIP-use id and the VIP
        // start lies before the end. The window then becomes end minus start, so a start at 10:00
        // and an end at 18:00 give 8 hours. Only the theme type falls back to the special trial
        // length while the special counter is set.
        if(TextUtils.equals(themeId, lastVipThemeId) && lastVipThemeTime > 0 && themeTime > lastVipThemeTime){
            theTryTime = themeTime - lastVipThemeTime;
            curVipRetainUseTheme = TextUtils.equals(themeId, vipRetainThemeId);
        }else if(TryUseUtils.getSpecialTryUseSPtimes() != -1) {
            theTryTime = TryUseUtils.getSpecialTryUseTime(1);
        }
        if(TextUtils.equals(fontId, lastVipFontId) && lastVipFontTime > 0 && fontTime > lastVipFontTime){
            fontTryTime = fontTime - lastVipFontTime;
            curVipRetainUseFont = TextUtils.equals(fontId, vipRetainFontId);
        }
        if(TextUtils.equals(clockId, lastVipClockId) && lastVipClockTime > 0 && clockTime > lastVipClockTime){
            mClockTryTime = clockTime - lastVipClockTime;
            curVipRetainClock = TextUtils.equals(clockId, vipRetainClockId);
        }
        if(TextUtils.equals(iconsId, lastVipIconsId) && lastVipIconsTime > 0 && iconsTime > lastVipIconsTime){
            iconsTryTime = iconsTime - lastVipIconsTime;
            curVipRetainIcons = TextUtils.equals(iconsId, vipRetainIconsId);
        }

        // A type whose trial resource is no longer the one applied returns at once, and the later
        // types are not examined.
        if (themeTime > 0) {
            String curUseId = ThemeUtils.getCurrentUseId(1,true,true);
            if(!TextUtils.equals(curUseId, themeId)) {
                ThemeLog.d(TAG, "initData theme curUseId:" + curUseId + ", lastThemeId:" + themeId);
                return TryUseEndResult.THEME_END;
            }
        }

        if (fontTime > 0) {
            String curUseId = ThemeUtils.getCurrentUseId(4, true, true);
            if(!TextUtils.equals(curUseId, fontId)) {
                ThemeLog.v(TAG, "initData Font curUseId:" + curUseId + ", lastFontId:" + fontId);
                return TryUseEndResult.FONT_END;
            }
        }

        if (unlockTime > 0) {
            String curUseId = ThemeUtils.getCurrentUseId(5,true,true);
            if(!TextUtils.equals(curUseId, unlockId)) {
                ThemeLog.v(TAG, "initData unclock curUseId:" + curUseId + ", last unclockId:" + unlockId);
                return TryUseEndResult.UNLOCK_END;
            }
        }

        if (clockTime > 0) {
            String curUseId = ThemeUtils.getCurrentUseId(7,true,true);
            if(!TextUtils.equals(curUseId, clockId)) {
                ThemeLog.v(TAG, "initData clock curUseId:" + curUseId + ", last clock Id:" + clockId);
                return TryUseEndResult.CLOCK_END;
            }
        }
        if (iconsTime > 0) {
            String curUseId = ThemeUtils.getCurrentUseId(18,true,true);
            if(!TextUtils.equals(curUseId, iconsId)) {
                ThemeLog.v(TAG, "initData icons curUseId:" + curUseId + ", last themeId Id:" + themeId+ " , iconsId is "+iconsId);
                return TryUseEndResult.ICONS_END;
            }
        }

        ThemeLog.i(TAG, ": curVipRetainUseTheme = " + curVipRetainUseTheme + ", curVipRetainUseFont = " + curVipRetainUseFont + ", curVipRetainUseClock = " + curVipRetainClock + ", curVipRetainUseIcons = " + curVipRetainIcons + ", themeTime = " + themeTime + ", fontTime = " + fontTime + ", unlockTime" +
                " = " + unlockTime + ", clockTime = " + clockTime + " , iconsTime = " + iconsTime + ", themeTryTime = " + theTryTime + ", fontTryTime = " + fontTryTime + ", tryTime = " + currentTime + ", clockTryTime = " + mClockTryTime +", iconsTryTime = " + iconsTryTime);

        // Copies of the end times for the choice below. A retained type is left out of the
        // latest-end comparisons, because its curVipRetain flag satisfies the OR on its own.
        long unlockVipTryTime = unlockTime ;
        long unlockVipTime = unlockTime;
        long fontVipTime = fontTime;
        long clockVipTime = clockTime ;
        long iconsVipTime = iconsTime ;
        // Theme is chosen when it is not retained, ends after every other type that is not
        // retained, ends after unlock and has an end time. Example: theme ends at now plus 10
        // minutes and font at now plus 20, neither retained; theme fails here and font is chosen
        // next.
        if(!curVipRetainUseTheme && (curVipRetainUseFont || themeTime > fontVipTime) && themeTime > unlockVipTryTime &&
                (curVipRetainClock || themeTime > clockVipTime) && (curVipRetainIcons || themeTime > iconsVipTime) && themeTime > 0) {
            // 试用尚未结束，且剩余时长不超过试用时长
            if (themeDiff < 0 && themeDiff >= -theTryTime) {
                setTryUseTimer(context, themeId, 1, themeTime);
                if (fontTime > 0) {
                    setTryUseTimer(context, fontId, 4, fontVipTime);
                }
                if (unlockTime > 0) {
                    setTryUseTimer(context, unlockId, 5, unlockVipTryTime);
                }
                if (clockTime > 0) {
                    setTryUseTimer(context, clockId, 7, clockVipTime);
                }
                if (iconsTime > 0) {
                    setTryUseTimer(context, iconsId, 18, iconsVipTime);
                }
                result = TryUseEndResult.HAVE_TRYUSE;
            } else {
                result = TryUseEndResult.THEME_END;
            }
        } else if(!curVipRetainUseFont && (curVipRetainUseTheme || fontVipTime > themeTime) && fontVipTime > unlockVipTryTime &&
                (curVipRetainClock || fontVipTime > clockVipTime) && (curVipRetainIcons || fontVipTime > iconsVipTime) && fontTime > 0){
            // Font ends latest among the types that are not retained. In the example, fontDiff is
            // -20 minutes, inside a 30-minute window, so all alarms are registered again and
            // HAVE_TRYUSE results.
            if(fontDiff < 0 && fontDiff >= -fontTryTime) {
                setTryUseTimer(context, fontId, 4, fontVipTime);
                if(themeTime > 0) {
                    setTryUseTimer(context, themeId, 1, themeTime);
                }
                if(unlockTime > 0) {
                    setTryUseTimer(context, unlockId, 5, unlockVipTryTime);
                }
                if (clockTime > 0) {
                    setTryUseTimer(context, clockId, 7, clockVipTime);
                }
                if (iconsTime > 0) {
                    setTryUseTimer(context, iconsId, 18, iconsVipTime);
                }
                result = TryUseEndResult.HAVE_TRYUSE;
            } else {
                result = TryUseEndResult.FONT_END;
            }
        } else if((!curVipRetainUseTheme && unlockVipTime <= themeTime )|| (!curVipRetainUseFont && unlockVipTime <= fontVipTime) ||
                (!curVipRetainClock && unlockVipTime <= clockVipTime) || (!curVipRetainIcons && unlockVipTime <= iconsVipTime) || unlockTime <= 0) {
            // Reached when unlock does not end strictly after every type that is not retained, or
            // has no end time. Clock is tried before icons under the same latest-end rule.
            if((!curVipRetainClock && ((curVipRetainUseTheme || clockVipTime > themeTime) && (curVipRetainUseFont || clockVipTime > fontVipTime) && clockVipTime > unlockVipTryTime) && (curVipRetainIcons || clockVipTime > iconsVipTime)) && clockTime > 0 ) {
                if(clockDiff < 0 && clockDiff >= -mClockTryTime) {
                    setTryUseTimer(context, clockId, 7, clockVipTime);
                    if(themeTime > 0) {
                        setTryUseTimer(context, themeId, 1, themeTime);
                    }

                    if (fontTime > 0) {
                        setTryUseTimer(context, fontId, 4, fontVipTime);
                    }
                    if(unlockTime > 0) {
                        setTryUseTimer(context, unlockId, 5, unlockVipTryTime);
                    }
                    if (iconsTime > 0) {
                        setTryUseTimer(context, iconsId, 18, iconsVipTime);
                    }

                    result = TryUseEndResult.HAVE_TRYUSE;
                } else {
                    result = TryUseEndResult.CLOCK_END;
                }
            }  else if((!curVipRetainIcons && ((curVipRetainUseTheme || iconsVipTime > themeTime) && (curVipRetainUseFont || iconsVipTime > fontVipTime) && iconsVipTime > unlockVipTryTime) && (curVipRetainClock || iconsVipTime > clockVipTime)) && iconsTime > 0 ) {
                if(iconsDiff < 0 && iconsDiff >= -iconsTryTime) {
                    setTryUseTimer(context, iconsId, 18, iconsVipTime);
                    if(themeTime > 0) {
                        setTryUseTimer(context, themeId, 1, themeTime);
                    }

                    if (fontTime > 0) {
                        setTryUseTimer(context, fontId, 4, fontVipTime);
                    }
                    if(clockTime > 0) {
                        setTryUseTimer(context, clockId, 7, clockVipTime);
                    }
                    if(unlockTime > 0) {
                        setTryUseTimer(context, unlockId, 5, unlockVipTryTime);
                    }
                    result = TryUseEndResult.HAVE_TRYUSE;
                } else {
                    result = TryUseEndResult.ICONS_END;
                }
            } else {
                // With no candidate, every timer except those of retained types is cancelled and
                // result stays NOEND. Unlock has no retained flag, so it is always cancelled.
                ThemeLog.d(TAG, "don't have try use condition,just try to cancel timer if need");
                if(!curVipRetainUseTheme) {
                    TryUseUtils.cancelTryUseTimer(context, 1);
                }
                if(!curVipRetainUseFont) {
                    TryUseUtils.cancelTryUseTimer(context, 4);
                }
                TryUseUtils.cancelTryUseTimer(context, 5);
                if (!curVipRetainClock) {
                    TryUseUtils.cancelTryUseTimer(context, 7);
                }

                if (!curVipRetainIcons) {
                    TryUseUtils.cancelTryUseTimer(context, 18);
                }
            }
        } else if (unlockDiff < 0 && unlockDiff >= -currentTime) {
            // Unlock ends last. Its window is always the normal trial length, with no VIP or
            // special adjustment.
            setTryUseTimer(context, unlockId, 5, unlockTime);
            if(themeTime > 0) {
                setTryUseTimer(context, themeId, 1, themeTime);
            }
            if (fontTime > 0) {
                setTryUseTimer(context, fontId, 4, fontVipTime);
            }
            if (clockTime > 0) {
                setTryUseTimer(context, clockId, 7, clockVipTime);
            }
            if (iconsTime > 0) {
                setTryUseTimer(context, iconsId, 18, iconsVipTime);
            }
            result = TryUseEndResult.HAVE_TRYUSE;
        } else {
            // Unlock is reported as ended when its end has passed, or when more time is left than
            // the normal trial length.
            result = TryUseEndResult.UNLOCK_END;
        }

        ThemeLog.d(TAG, "showTryUseEndDialog result:" + result);

       return result;
    }

    /**
     * isEnd forces a stored end time of 0 whatever t is, and also zeroes the VIP-use start time.
     * The checks in showTryUseEndDialog and checkVipUseResTypeCondition need that start above 0,
     * so the trial stops counting as a VIP use.
     */
    public static void markTryUseTime(int resType, long t, boolean isEnd) {
        if (isEnd) {
            t = 0;
        }

        JsonUtils.setTryuseTime(resType,t);
        if(isEnd){
           JsonUtils.recordVipUseTime(resType,0);
        }
        ThemeLog.v(TAG, "markTryUseTime " + isEnd + ", resType:" + resType + ",time:" + formatTime(t));
    }

    /**
     * Calls getDockedStackSide on obj by reflection; any result other than -1 counts as docked. A
     * missing method or a failed call ends in the catch and returns false.
     */
    public static boolean hasDockedStackSide(Object obj) {
        ThemeLog.v(TAG, "isDockSideForN start.");
        Method method;
        try {
            method = Class.forName("android.view.IWindowManager").getDeclaredMethod("getDockedStackSide");
            if (method != null) {
                obj = method.invoke(obj);
                ThemeLog.v(TAG, "isDockSideForN obj:" + obj);
                if (obj instanceof Integer) {
                    int dockSide = ((Integer) obj).intValue();
                    if (dockSide != -1) {
                        return true;
                    }
                }
            }
        } catch (Exception localNoSuchMethodException) {
            localNoSuchMethodException.printStackTrace();
        }
        return false;
    }

    /**
     * Split-screen detection depends on the Android version. On R or later the in_multi_window
     * setting must be 1. From N up to R the window manager service is asked through reflection.
     * Before N the floatmode setting must be 2. Any exception returns false.
     */
    public static boolean isDockSide(Context context) {
        boolean flag = false;
        try {
            if (ThemeUtils.isAndroidRorLater()) {
                if (Settings.System.getInt(context.getContentResolver(), IN_MULTI_WINDOW_KEY, -1) == 1) {
                    return true;
                }
            } else {
                if (ThemeUtils.isNOrLater()) {
                    Class<?> cls = ReflectionUnit.maybeForName("android.view.WindowManagerGlobal");
                    Class<?> iwindowmanager = ReflectionUnit.maybeForName("android.view.IWindowManager");
                    Object obj = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(cls, "getWindowManagerService"), iwindowmanager);
                    return hasDockedStackSide(obj);
                }
                if (Settings.System.getInt(context.getContentResolver(), FLOAT_MODE_KEY, -1) == 2) {
                    return true;
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return flag;
    }

    /**
     * Any one condition holds back the end screen: screen off, lock task mode, children mode, the
     * super power save property, split screen, the zen-and-focus combination, an active theme
     * editor or the keyguard.
     */
    public static boolean ignoreTryUseEnd(final Context context) {
        if (!isScreenOn(context) || ApplyThemeHelper.isInLockTaskMode() || isChildrenMode(context) ||
                isSuperSave() || isDockSide(context)) {
            return true;
        } else if (isZenMode(context)) {
            ThemeLog.v(TAG, "ignoreTryUseEnd!");
            return true;
        } else if (isThemeEditInUser()) {
            ThemeLog.v(TAG, "ignoreTryUseEnd by themeEditInUse!");
            return true;
        } else if (ThemeUtils.inKeyguard(context)) {
            ThemeLog.i(TAG, "inKeyguard is true");
            return true;
        }
        return false;
    }

    /**
     * Only the exact string true counts, so a missing setting reads as null and gives false.
     * getChildrenModeState chooses Settings.Secure over Settings.System.
     */
    public static boolean isChildrenMode(final Context context) {
        String str;
        if (ThemeUtils.getChildrenModeState()) {
            str = Settings.Secure.getString(context.getContentResolver(), CHILDREN_MODE_SETTING_KEY);
        } else {
            str = Settings.System.getString(context.getContentResolver(), CHILDREN_MODE_SETTING_KEY);
        }
        
        boolean ret = "true".equals(str);
        ThemeLog.v(TAG, "isChildrenMode ret:" + ret);
        return ret;
    }

    /**
     * Needs both a non-zero zen_mode and a current_focus_mode of 6; zen_mode alone is not enough,
     * and a missing focus setting reads as -1.
     */
    public static boolean isZenMode(final Context context) {
        boolean isZen = Settings.Global.getInt(context.getContentResolver(), "zen_mode", 0) != 0;
        boolean isFocus = Settings.Global.getInt(context.getContentResolver(), "current_focus_mode", -1) == 6;
        boolean zen = (isZen && isFocus);
        return zen;
    }

    /**
     * Any exception, including a null PowerManager, reports the screen as off. ignoreTryUseEnd
     * then holds back the dialog, and setTryUseTimerInterval picks the 50-minute delay.
     */
    public static boolean isScreenOn(final Context context) {
        try {
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        } catch (Exception e) {
            ThemeLog.e(TAG, "e = ", e);
        }
        return false;
    }

    /** Sets an exact alarm; callers check that exact alarms may be scheduled. */
    public static void setAlarm(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        alarmManager.setExact(type, triggerAtMillis, operation);
    }

    /**
     * Reads the sys.super_power_save system property; false when it is unset.
     */
    public static boolean isSuperSave() {
        return ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false);
    }


    public enum TryUseEndType {
        VIP_END, COMMON_TRY_END, VIP_RETAIN
    }

    public static boolean isThemeEditInUser() {
        boolean isCurrent = ThemeApp.getInstance().checkActivityIsActive("com.evmerel.theme.themeEditer.view.ThemeEditerActivity");
        ThemeLog.i(TAG, "checkActivityIsActive: " + isCurrent);
        return isCurrent;
    }

    /**
     * A new SimpleDateFormat per call avoids sharing that non-thread-safe class between threads. A
     * time of 0 prints the epoch in the device's time zone.
     */
    public static String formatTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E");
        Date date = new Date(time);
        return dateFormat.format(date);
    }

    /**
     * Type 10 is handled as type 1 for timers and records. A try right with any type but 10 starts
     * a special trial. For type 1 the special minutes become specialTryUseMillis, so 60 minutes
     * gives 3,600,000, and the minutes return to the normal length. Any other right ends tracking
     * and records the id as the last normal apply. Either way, the type's retained info is
     * cleared.
     */
    public static void makeSpecialTrailInfo(final Context context, String tryUseId, int resType, String right, ThemeItem item) {
        TryUseUtils.cancelTryUseTimer(context, resType == 10 ? 1 : resType);
        if (resType != 10 && "try".equals(right)) {
            if (resType == 1) {
                specialTryUseMillis = specialTryUseMinuteTime * 60 * 1000L;
                specialTryUseMinuteTime = tryUseMinuteTime;
            }
            TryUseUtils.setSpecialTryUseTimer(context, tryUseId, resType);
            TryUseNotificationManager.getInstance().showResAttemptNotifier(getSpecialTryUseTime(resType), item);
            // The trial task is reported only for a category-1 item while the special counter is
            // exactly 1.
            if (1 == item.getCategory() && 1 == TryUseUtils.getSpecialTryUseSPtimes()) {
                BusinessAbilityHelper.trialTask(item.getResId(), item.getPrivilegeToken(), 1);
            }
        } else {
            TryUseUtils.setLastNormalThemeInfo(tryUseId, resType);
            TryUseUtils.markTryUseTime(resType == 10 ? 1 : resType, 0, true);
            TryUseNotificationManager.getInstance().canelNotification(resType);
        }
        resetVipRetainCondition(resType == 10 ? 1 : resType);
    }

    /**
     * The notification end of a normal trial is now plus normalTryUseMillis.
     */
    public static void saveTryUseNotificationTime(int resType) {
        long nextTime = System.currentTimeMillis() + normalTryUseMillis;
        SharedPrefUtils.putLongSPValue("tryuse_notification"+resType, nextTime);
    }

    /**
     * -1 when no notification time has been saved.
     */
    public static long getTryUseNotificationTimer(int resType) {
        return SharedPrefUtils.getLongSPValue("tryuse_notification" + resType, -1L);
    }

    /**
     * Entry point for a normal apply or a normal trial. For types 1 and 10 the special length is
     * first reset to the normal one. A try right converts tryUseMinuteTime to ms (30 gives
     * 1,800,000) before setTryUseTimer reads normalTryUseMillis. Any other right records the id as
     * the last normal apply and clears the trial. A type 1 or 10 apply consumes a special counter
     * of 1 by setting it to -1.
     */
    public static void markLastNormalThemeInfo(final Context context, String id, int resType, String right, ThemeItem item) {
        TryUseUtils.cancelTryUseTimer(context, resType == 10 ? 1 : resType);

        if (resType == 1 || resType == 10) {
                specialTryUseMinuteTime = tryUseMinuteTime;
                specialTryUseMillis = normalTryUseMillis;
        }

        if (resType != 10 && "try".equals(right)) {
            normalTryUseMillis = tryUseMinuteTime * 60 * 1000;
            TryUseUtils.setTryUseTimer(context, id, resType);
            saveTryUseNotificationTime(resType);
            TryUseNotificationManager.getInstance().showResAttemptNotifier(getTryUseTime(), item);
        } else {
            TryUseUtils.setLastNormalThemeInfo(id, resType);
            TryUseUtils.markTryUseTime(resType == 10 ? 1 : resType, 0, true);
            TryUseNotificationManager.getInstance().canelNotification(resType);
        }
        if (TryUseUtils.getSpecialTryUseSPtimes() == 1) {
            if ((resType == 1 || resType == 10)) {
                TryUseUtils.setSpecialTryUseSPtimes(-1);
            }
        }
        resetVipRetainCondition(resType == 10 ? 1 : resType);
    }

    /**
     * Same as the non-trial path of markLastNormalThemeInfo, fixed to type 7 and without the
     * special trial handling.
     */
    public static void markLastNormalInnerClockInfo(final Context context, String id) {
        int resType = 7;
        TryUseUtils.cancelTryUseTimer(context, resType);

        TryUseUtils.setLastNormalThemeInfo(id, resType);
        TryUseUtils.markTryUseTime(resType, 0, true);
        TryUseNotificationManager.getInstance().canelNotification(resType);

        resetVipRetainCondition(resType);
    }

    /**
     * The item's package id is passed as the resource id.
     */
    public static void markVipUseInfo(final Context context, ThemeItem vipUseItem) {
        markVipUseInfo(context, vipUseItem.getCategory(), vipUseItem.getRight(), vipUseItem.getPackageId());
    }

    /**
     * Starts or ends a VIP use. The end time is read from the stored member info before the old
     * alarm is cancelled. A try right schedules the alarm at that end and records the VIP-use id
     * with a start of now, which showTryUseEndDialog and checkVipUseResTypeCondition compare
     * against. Any other right records a normal apply. A pending special trial for type 1 or 10 is
     * dropped, and the notification is cancelled in every case.
     */
    public static void markVipUseInfo(final Context context, int resType, String right, String resId) {
        //获取当前资源结束使用的时间
        long resEndTime = generateVipUseResEndTime(resType);
        if (resType == 1 || resType == 10) {
            TryUseUtils.cancelTryUseTimer(context, 1);
        } else {
            TryUseUtils.cancelTryUseTimer(context, resType);
        }
        if (resType == 1 || resType == 10) {
            if (getSpecialTryUseSPtimes() != -1) {
                specialTryUseMinuteTime = tryUseMinuteTime;
                specialTryUseMillis = normalTryUseMillis;
                TryUseUtils.setSpecialTryUseSPtimes(-1);
                vipSpecialTryUseReset = false;
            }
        }
        if (resType != 10 && "try".equals(right)) {
            TryUseUtils.setTryUseTimer(context, resId, resType, resEndTime);
            JsonUtils.recordVipUseId(resType,resId);
            JsonUtils.recordVipUseTime(resType,System.currentTimeMillis());
        } else {
            TryUseUtils.setLastNormalThemeInfo(resId, resType);
            TryUseUtils.markTryUseTime(resType == 10 ? 1 : resType, 0, true);
        }
        TryUseNotificationManager.getInstance().canelNotification(resType);

        com.evmerel.theme.apply.tryuse.VipPollingUtil.setLastCheckTime(ThemeApp.getInstance(), System.currentTimeMillis());
        resetVipRetainCondition(resType == 10 ? 1 : resType);
    }

    public static void setLastNormalThemeInfo(String id, int resType) {
        JsonUtils.setLastApplyId(resType,id);
    }

    /**
     * Sets the retained-resource check for 24 hours after the membership end. If that moment has
     * passed, the check comes 5 minutes from now with the screen on, or 50 with it off. With no
     * stored member info the end reads as -1 plus the type, so the deadline is long past and the
     * fallback applies. Type 1 goes through DisassembleApplyUtils; other types pass isChange
     * false, so the stored trial end time stays as it was.
     */
    public static void setVipRetainCheck24HoursAfterExpire(final Context context, String resId, int resType) {
        //获取当前资源结束使用的时间
        long resEndTime = getServerVipUseResEndTime(resType);
        //此次检测设定为过期后24小时
        long deadLine = resEndTime + 24 * 60 * 60 * 1000L;
        long currentTime = System.currentTimeMillis();
        if (currentTime > deadLine) {
            ThemeLog.d(TAG,"now is " + currentTime + ",and deadline is " + deadLine);
            //已过截止时间，亮屏时5分钟后、灭屏时50分钟后再检查
            deadLine = currentTime + (isScreenOn(context) ? FALLBACK_MINUTE_TIME : 50) * 60 * 1000;
        }
        if (resType == 1) {
            DisassembleApplyUtils.resetDisassembleApplyTime(context,resType,true,null);
        } else {
            TryUseUtils.setTryUseTimer(context, resId, resType, deadLine,false);
        }
    }

    /**
     * Reads the member's start and end from the stored member JSON; with no info the end stays -1
     * and the start 0. When now is not strictly between them, the end becomes now plus 300,000 ms
     * (5 minutes). The type number is then added in ms, so type 4 with end E gives E + 4, and
     * types sharing one member end get distinct times.
     */
    public static long generateVipUseResEndTime(int resType) {
        String memberInfoJson = SharedPrefUtils.getStringSPValue(SharedPrefUtils.MEMBER_INFO, "");
        long serverTime = -1;
        long startTime = 0;
        if (!TextUtils.isEmpty(memberInfoJson)) {
            MemberInformationQuery bean = JsonParserUtils.getMemberInformationQuery(memberInfoJson);
            if (bean != null) {
                MemberInformationQuery.MemberData memberData = bean.getMemberData();
                if (memberData != null) {
                    serverTime = memberData.getEndTime();
                    startTime = memberData.getStartTime();
                } else {
                    ThemeLog.d(TAG, "memberData is null!");
                }
            } else {
                ThemeLog.d(TAG, "member info parse failed,is empty");
            }
        }
        //当前时间
        long curTime = System.currentTimeMillis();
        if (curTime >= serverTime || curTime <= startTime) {
            ThemeLog.d(TAG, "curTime is over ddl,just give some time to buffer");
            serverTime = curTime + 300000L;
        }
        return serverTime + resType;
    }

    /**
     * Like generateVipUseResEndTime but without the start check or the 5-minute buffer, so missing
     * info gives -1 plus the type.
     */
    public static long getServerVipUseResEndTime(int resType) {
        String memberInfoJson = SharedPrefUtils.getStringSPValue(SharedPrefUtils.MEMBER_INFO, "");
        long serverTime = -1;
        if (!TextUtils.isEmpty(memberInfoJson)) {
            MemberInformationQuery bean = JsonParserUtils.getMemberInformationQuery(memberInfoJson);
            if (bean != null) {
                MemberInformationQuery.MemberData memberData = bean.getMemberData();
                if (memberData != null) {
                    serverTime = memberData.getEndTime();
                } else {
                    ThemeLog.d(TAG, "memberData is null!");
                }
            } else {
                ThemeLog.d(TAG, "member info parse failed,is empty");
            }
        }
        return serverTime + resType;
    }

    /**
     * Appends to the caller's lists instead of replacing them, fetching up to 5 running tasks. Any
     * exception is swallowed, so the lists may stay empty.
     */
    public static void getRunningInfo(List<ActivityManager.RunningAppProcessInfo> appProcessInfoList, List<ActivityManager.RunningTaskInfo> appTaskList) {
        try {
            final ActivityManager am = (ActivityManager) ThemeApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfo = am.getRunningAppProcesses();
            if (appProcessInfo != null) {
                appProcessInfoList.addAll(appProcessInfo);
            }
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(5);
            if (tasks != null) {
                appTaskList.addAll(tasks);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Does nothing for a null context or a task id of 0 or less. It force-stops the package first,
     * then calls ActivityManager.removeTask by reflection, and logs any failure.
     */
    public static void removeUnionTask(final Context context, int unionTaskId) {
        if(context == null || unionTaskId <= 0){
            return;
        }
        try {
            ThemeUtils.forceStopPkg(context, GetRunningTask.VIVOUNION_PKG_NAME);
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Method method = ReflectionUnit.maybeGetMethod(activityManager.getClass(), "removeTask", int.class);

            ReflectionUnit.invoke(method, activityManager, unionTaskId);
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.v(TAG, "removeUnionTask exe:" + e.getMessage());
        }
    }

    /**
     * && binds tighter than ||, so type 16 is supported only on a foldable device, while 1, 4, 7
     * and 18 always are.
     */
    public static boolean isSupportVipFreeResType(int resType) {
        return resType == 1 || resType == 4 ||  resType == 7 ||
                CommonUtils2.getInstance().isFold() && resType == 16  ||  resType == 18;
    }


    /**
     * Retained resources stay in the result.
     */
    public static int[] checkVipUseResTypeCondition(final Context context) {
        return checkVipUseResTypeCondition(context, false);
    }

    /**
     * Returns the types whose VIP use is still applied, in the order 1, 4, 7, 18. A type needs an
     * end time and a VIP start above 0, a trial id equal to the VIP-use id, and a current applied
     * id equal to the trial id. With giveUpRetained, a type whose id equals the retained id is
     * left out. An empty array means nothing needs ending.
     */
    public static int[] checkVipUseResTypeCondition(final Context context, boolean giveUpRetained) {
        ArrayList<Integer> useConditionList = new ArrayList<>();
        long themeTime = getTryUseTime(1);
        long fontTime = getTryUseTime(4);
        long clockTime = getTryUseTime(7);
        long iconsTime = getTryUseTime(18);

        long themeDiff = 0;
        if (themeTime > 0) {
            themeDiff = System.currentTimeMillis() - themeTime;
        }
        long fontDiff = 0;
        if (fontTime > 0) {
            fontDiff = System.currentTimeMillis() - fontTime;
        }
        long clockDiff = 0;
        if (clockTime > 0) {
            clockDiff = System.currentTimeMillis() - clockTime;
        }

        long iconsDiff = 0;
        if (iconsTime > 0) {
            iconsDiff = System.currentTimeMillis() - iconsTime;
        }

        String themeId = getTryUseId(context, 1);
        String fontId = getTryUseId(context, 4);
        String clockId = getTryUseId(context,7);
        String iconsId = getTryUseId(context,18);

        String vipRetainThemeId = getVipRetainedId(1);
        String vipRetainFontId = getVipRetainedId(4);
        String vipRetainClockId = getVipRetainedId(7);
        String vipRetainIconsId = getVipRetainedId(18);

        ThemeLog.v(TAG, "getVipUseItems====" +
                " themeDiff:" + themeDiff + ", fontDiff:" + fontDiff + ", clockDiff:" + clockDiff + " , iconsDiff: " +iconsDiff+
                ", themeId:" + themeId + ", fontId:" + fontId + ", clockId:" + clockId + ", iconsId :" + iconsId +
                ", themeTime:" + formatTime(themeTime) + ", fontTime:" + formatTime(fontTime) + ", clockTime:" + formatTime(clockTime) + " ,iconsTime: " + formatTime(iconsTime) +
                ",vipRetainThemeId:" + vipRetainThemeId + ",vipRetainFontId:" + vipRetainFontId + ",vipRetainClockId:" + vipRetainClockId + " ,vipRetainIconsId : " + vipRetainIconsId);

        String lastVipThemeId = JsonUtils.getVipUseId(1);
        String lastVipFontId = JsonUtils.getVipUseId(4);
        String lastVipClockId = JsonUtils.getVipUseId(7);
        String lastVipIconsId = JsonUtils.getVipUseId(18);

        long lastVipThemeTime = JsonUtils.getVipUseStartTime(1);
        long lastVipFontTime = JsonUtils.getVipUseStartTime(4);
        long lastVipClockTime = JsonUtils.getVipUseStartTime(7);
        long lastVipIconsTime = JsonUtils.getVipUseStartTime(18);

        ThemeLog.v(TAG, "checkVipUseResTypeCondition====" + "vipUseThemeId:" + lastVipThemeId + ",vipUseFontId:" + lastVipFontId + ",vipUseClockId:" + lastVipClockId + " ,vipUseIconsId : " + lastVipIconsId +
                ",vipUseThemeTime:" + lastVipThemeTime + ",vipUseFontTime:" + lastVipFontTime + ",vipUseClockTime:" + lastVipClockTime + ", vipUseIconsTime: " + lastVipIconsTime );

        if (themeTime > 0 && lastVipThemeTime > 0 && TextUtils.equals(themeId, lastVipThemeId)) {
            String curUseId = ThemeUtils.getCurrentUseId(1,true,true);
            if(!TextUtils.equals(curUseId, themeId)) {
                ThemeLog.v(TAG, "checkVipUseResTypeCondition====initData theme curUseId:" + curUseId + ", lastThemeId:" + themeId);
            }else if (giveUpRetained && TextUtils.equals(themeId, vipRetainThemeId)) {
                ThemeLog.v(TAG, "theme " + themeId + " is vip retain res,just give up recycle");
            }else {
                useConditionList.add(1);
            }
        } else if (DisassembleApplyUtils.isHaveRestoreDisassembleApply(116,giveUpRetained)) {
            // Without a VIP record, a disassemble-apply state still counts while the theme end
            // time lies in the future. An end time of 0 or one in the past counts as ended.
            if (System.currentTimeMillis() >= themeTime) {
                ThemeLog.v(TAG, "checkVipUseResTypeCondition has try end");
            } else {
                ThemeLog.v(TAG, "checkVipUseResTypeCondition====initData has disassemble apply");
                useConditionList.add(1);
            }
        }

        if (fontTime > 0 && lastVipFontTime > 0 && TextUtils.equals(fontId, lastVipFontId)) {
            String curUseId = ThemeUtils.getCurrentUseId(4,true,true);
            if(!TextUtils.equals(curUseId, fontId)) {
                ThemeLog.v(TAG, "checkVipUseResTypeCondition====initData Font curUseId:" + curUseId + ", lastFontId:" + fontId);
            }else  if (giveUpRetained && TextUtils.equals(fontId, vipRetainFontId)) {
                ThemeLog.v(TAG, "font " + fontId + " is vip retain res,just give up recycle");
            }else {
                useConditionList.add(4);
            }
        }

        if (clockTime > 0 && lastVipClockTime > 0 && TextUtils.equals(clockId, lastVipClockId)) {
            String curUseId = ThemeUtils.getCurrentUseId(7,true,true);
            if(!TextUtils.equals(curUseId, clockId)) {
                ThemeLog.v(TAG, "checkVipUseResTypeCondition====initData clock curUseId:" + curUseId + ", last clock Id:" + clockId);
            }else  if (giveUpRetained && TextUtils.equals(clockId, vipRetainClockId)) {
                ThemeLog.v(TAG, "clock " + clockId + " is vip retain res,just give up recycle");
            }else {
                useConditionList.add(7);
            }
        }

        if (iconsTime > 0 && lastVipIconsTime > 0 && TextUtils.equals(iconsId, lastVipIconsId)) {
            String curUseId = ThemeUtils.getCurrentUseId(18,true,true);
            if(!TextUtils.equals(curUseId, iconsId)) {
                ThemeLog.v(TAG, "checkVipUseResTypeCondition====initData icons curUseId:" + curUseId + ", last iconsId Id:" + iconsId);
            }else if (giveUpRetained && TextUtils.equals(iconsId, vipRetainIconsId)) {
                ThemeLog.v(TAG, "icons " + iconsId + " is vip retain res,just give up recycle");
            }else {
                useConditionList.add(18);
            }
        } else if ((DisassembleApplyUtils.isHaveRestoreDisassembleIconsApply(116,giveUpRetained))) {
            if (System.currentTimeMillis() >= themeTime) {
                ThemeLog.v(TAG, "resType = icons , checkVipUseResTypeCondition has try end");
            } else {
                ThemeLog.v(TAG, "resType = icons ,  checkVipUseResTypeCondition====initData has disassemble apply");
                useConditionList.add(18);
            }
        }

        // scheduleVipUseEndJob stores the result with putIntArray, which takes an int array.
        int[] useConditions = new int[useConditionList.size()];
        for (int i = 0; i < useConditionList.size(); i++) {
            useConditions[i] = useConditionList.get(i);
        }

        return useConditions;
    }

    /**
     * Defaults: forceRecycleVipUse is false. The next overload sets giveUpRetained to true, and
     * the last one sets endNow false with innerFrom -1.
     */
    public static void showVipUseEndDialogIfNeed(Context context) {
        showVipUseEndDialogIfNeed(context, false);
    }

    public static void showVipUseEndDialogIfNeed(Context context, boolean forceRecycleVipUse) {
        showVipUseEndDialogIfNeed(context, true, forceRecycleVipUse);
    }

    public static void showVipUseEndDialogIfNeed(Context context, boolean giveUpRetained, boolean forceRecycleVipUse) {
        showVipUseEndDialogIfNeed(context, false, -1, giveUpRetained, forceRecycleVipUse);
    }

    /**
     * The end job is scheduled only when at least one type qualifies.
     */
    public static void showVipUseEndDialogIfNeed(Context context, boolean endNow, int innerFrom, boolean giveUpRetained, boolean forceRecycleVipUse) {
        int[] useCondition = checkVipUseResTypeCondition(context, giveUpRetained);
        if(useCondition.length > 0) {
            scheduleVipUseEndJob(context,useCondition, endNow, innerFrom, forceRecycleVipUse);
        }
    }

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
     * innerFrom is added only when positive and info only when non-null, so in other cases those
     * extras are absent.
     */
    public static void jumpVipUseDialog(final Context context, ArrayList<Integer> useConditionList, boolean endNow, int innerFrom, boolean forceRecycleVipUse, ResourceRetentionVO info) {
        Intent intent = new Intent(context, ResTryUseEndActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putIntegerArrayListExtra(VIP_USE_CONDITION_KEY, useConditionList);
        intent.putExtra("endNow", endNow);
        if (innerFrom > 0) {
            intent.putExtra("innerFrom", innerFrom);
        }
        intent.putExtra(FORCE_RECYCLE_VIP_USE_KEY, forceRecycleVipUse);
        if(info != null) {
            intent.putExtra(VIP_RES_RETAIN_INFO_KEY, info);
        }
        context.startActivity(intent);
    }

    /**
     * A membershipPrice of -1 marks that no price was fetched.
     */
    public static void jumpVipUseDialog(final Context context, ArrayList<Integer> useConditionList, boolean endNow, int innerFrom, boolean forceRecycleVipUse, ResourceRetentionVO info, MemberInformationQuery.MemberData memberData ) {
        jumpVipUseDialog(context, useConditionList, endNow, innerFrom, forceRecycleVipUse, info, memberData, -1);
    }

    /**
     * Same extras as the first overload, plus memberData, which may be null, and membershipPrice.
     */
    public static void jumpVipUseDialog(final Context context, ArrayList<Integer> useConditionList, boolean endNow, int innerFrom, boolean forceRecycleVipUse, ResourceRetentionVO info, MemberInformationQuery.MemberData memberData, int membershipPrice) {
            Intent intent = new Intent(context, ResTryUseEndActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putIntegerArrayListExtra(VIP_USE_CONDITION_KEY, useConditionList);
            intent.putExtra("endNow", endNow);
            if (innerFrom > 0) {
                intent.putExtra("innerFrom", innerFrom);
            }
            intent.putExtra("memberData", memberData);
            intent.putExtra("membershipPrice", membershipPrice);
            intent.putExtra(FORCE_RECYCLE_VIP_USE_KEY, forceRecycleVipUse);
            if (info != null) {
                intent.putExtra(VIP_RES_RETAIN_INFO_KEY, info);
            }
            context.startActivity(intent);
    }

    /**
     * Opens the trial-end screen, first gathering membership data when VIP is supported. A null
     * item or list type 15 opens it with no item; without VIP support it opens with the item and
     * no member data. Otherwise the query runs through ThreadManager, and the chain of
     * VipInfoGotoTryuseCallback, TryUseEndDateCallback and possibly MembershipPriceCallback opens
     * the screen later. This method returns before the dialog appears.
     */
    public static void getResInfoOrGotoTryuseDialog(final Context context, ThemeItem item ,int resType, boolean endNow, int innerFrom) {
        if (item == null || item.getListType() == 15) {
            ThemeLog.i(TAG, "getResInfoOrGotoTryuseDialog: is null");
            gotoTryuseDialog(context, null, resType, endNow, innerFrom, null);
            return;
        }
        if (!CommonUtils2.getInstance().isSupportVip()) {
            ThemeLog.i(TAG, "getResInfoOrGotoTryuseDialog: not vip dialog");
            gotoTryuseDialog(context, item, resType, endNow, innerFrom, null);
            return;
        }

        GetVipMemberInformationQuery vipMemberinformationQuery = new GetVipMemberInformationQuery();
        vipMemberinformationQuery.setCallbacks(new VipInfoGotoTryuseCallback(resType, item, context, endNow, innerFrom, vipMemberinformationQuery));
        ThreadManager.getInstance().postTask(vipMemberinformationQuery,new String[]{""});
    }

    /**
     * Asynchronous path to the VIP-use end screen. VipInfoJumpCallback opens it later, or
     * JumpMembershipPriceCallback does when the membership has lapsed.
     */
    public static void getResInfoJumpVipUseDialog(final Context context, ArrayList<Integer> useConditionList, boolean endNow, int innerFrom, boolean forceRecycleVipUse, ResourceRetentionVO info) {
        GetVipMemberInformationQuery vipMemberinformationQuery = new GetVipMemberInformationQuery();
        vipMemberinformationQuery.setCallbacks(new VipInfoJumpCallback(context, useConditionList, endNow, innerFrom, forceRecycleVipUse, info, vipMemberinformationQuery));
        ThreadManager.getInstance().postTask(vipMemberinformationQuery,new String[]{""});
    }

    public static void gotoTryuseDialog(final Context context, ThemeItem item,int resType, boolean endNow, int innerFrom, MemberInformationQuery.MemberData memberData) {
        gotoTryuseDialog(context, item, resType, endNow, innerFrom, memberData, -1);
    }

    /**
     * Every extra is put each time, even a null item or null memberData; innerFrom is put only
     * when positive.
     */
    public static void gotoTryuseDialog(final Context context, ThemeItem item,int resType, boolean endNow, int innerFrom, MemberInformationQuery.MemberData memberData, int membershipPrice) {
        Intent intent = new Intent(context, ResTryUseEndActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("resType", resType);
        intent.putExtra("themeItem", item);
        intent.putExtra("endNow", endNow);
        intent.putExtra("memberData", memberData);
        intent.putExtra("membershipPrice", membershipPrice);
        if (innerFrom > 0) {
            intent.putExtra("innerFrom", innerFrom);
        }
        context.startActivity(intent);
    }


    /**
     * Remaining ms as of the last showTryUseEndDialog call; the value does not change until that
     * method runs again.
     */
    public static long getUnlockLast() {
        return unlockLast;
    }

    public static long getFontLast() {
        return fontLast;
    }

    public static long getThemeLast() {
        return themeLast;
    }

    public static long getClockLast(){
        return clockLast;
    }

    public static long getIconsLast(){
        return iconsLast;
    }

    public static long getControlCenterLast(){
        return controlCenterLast;
    }

    /**
     * Restores the font that was in place before the one on trial. If that earlier font is itself
     * a trial, the default font is used instead. If no item is found, nothing is restored,
     * although the package stop and the end report have already happened.
     */
    public static void tryUseEndFont(Context context, ThemeItem font) {
        ThemeUtils.forceStopPkg(context, GetRunningTask.VIVOUNION_PKG_NAME);
        DataGatherUtils.reportTryUseApplyEndInfo(context, 4, -100, "-100", font.getPackageId());
        ResApplyManager mApplyManager = new ResApplyManager(context, true);
        String preFontId = getPreApplyId(context, 4, font.getPackageId());
        ThemeItem item = ThemeUtils.getThemeItem(context, preFontId, 4);

        if (item != null && "try".equals(item.getRight())) {
            item = getDefThemeItem(context, 4);
        }
        if(item == null) {
            return;
        }
        ResApplyManager.Result result = mApplyManager.startRestoreFont(font, item);
        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        ThemeLog.v(TAG, "tryuse end font , result = " + result);
    }

    /**
     * Only types 1, 4, 5 and 7 have a default here; every other type returns null.
     */
    public static ThemeItem getDefThemeItem(Context context, int resType) {
        if (resType == 1) {
            return ThemeUtils.getThemeItem(context, ThemeConstants.THEME_DEFAULT_ID, 1);
        } else if (resType == 4) {
            return ThemeUtils.getThemeItem(context, "1", 4);
        } else if (resType == 5) {
            return ThemeUtils.getThemeItem(context, String.valueOf(new InnerItzLoader().getDefaultUnlockId()), 5);
        } else if (resType == 7) {
            return ThemeUtils.getThemeItem(context, ThemeConstants.CLOCK_DEFAULT_ID, 7);
        }
        return null;
    }

    /**
     * Queries the resource platform provider and parses the JSON it returns. A null Bundle, a
     * missing key or a parse error ends in the catch and returns null.
     */
    public static ThemeItem getDefaultOfficialItem() {
        ThemeItem item = null;
        try {
            String json = ThemeApp.getInstance().getContentResolver()
                    .call(IxtaVoConstants.RES_PLATFORM_URI, "query_default_official_item", null, null)
                    .getString("query_res_item_result");
            item = GsonUtil.json2Bean(json, ThemeItem.class);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getDefaultOfficialItem ex:" + e.getMessage());
        }
        return item;
    }

    /**
     * A null context falls back to the application. Otherwise this works like
     * getDefaultOfficialItem but calls a different provider method.
     */
    public static ThemeItem getDefaultOfficialItemFromThemeRes(Context context) {
        if (context == null) {
            context = ThemeApp.getInstance();
        }
        ThemeItem item = null;
        try {
            String json = context.getContentResolver()
                    .call(IxtaVoConstants.RES_PLATFORM_URI, "get_default_official_from_theme_res", null, null)
                    .getString("query_res_item_result");
            item = GsonUtil.json2Bean(json, ThemeItem.class);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getDefaultOfficialItem ex:" + e.getMessage());
        }
        return item;
    }

    /**
     * Uses the last normally applied id, unless it is the resource being ended or has no row in
     * the database. In those cases the type's default package id is returned.
     */
    public static String getPreApplyId(Context context, int resType, String resId) {
        String lastId = getLastNormalThemeId(resType);
        ThemeLog.v(TAG, "getPreApplyId lastId:" + lastId);
        if(TextUtils.equals(lastId,resId) || !ResDbUtils.queryExistInDB(context, resType,"uid=?", new String[]{lastId})){
            lastId = ThemeUtils.getDefaultPkgId(resType);
            ThemeLog.e(TAG, "no data, and use DefaultPkgId!!!");
        }
        return lastId;
    }

    /**
     * Like getPreApplyId but without the database check.
     */
    public static String getPreClockApplyId(int resType, String resId) {
        String lastId = getLastNormalThemeId(resType);
        ThemeLog.v(TAG, "getPreClockApplyId lastId:" + lastId);
        if(TextUtils.equals(lastId,resId)){
            lastId = ThemeUtils.getDefaultPkgId(resType);
            ThemeLog.e(TAG, "use DefaultPkgId!!!");
        }
        return lastId;
    }

    /**
     * 返回最后一次应用成功的资源id
     */
    public static String getLastNormalThemeId(int resType) {
        String lastId = JsonUtils.getLastApplyId(resType);
        // An empty record falls back to the type's default package id.
        if(TextUtils.isEmpty(lastId)){
            lastId = ThemeUtils.getDefaultPkgId(resType);
        }
        return lastId;
    }

    /**
     * Prefers the id stored by saveTryUseId. When that is empty, it looks up the type's currently
     * applied resource in the database with right try.
     */
    public static String getTryUseId(Context context, int resType) {
        String tryuseId = JsonUtils.getTryuseId(resType);
        if(TextUtils.isEmpty(tryuseId)){
            tryuseId = getTryUseIdFromDB(context,resType);
        }
        return tryuseId;
    }

    /**
     * When isResCharge is false for the type, the result is always an empty string.
     */
    public static String getTryUseIdFromDB(Context context,int resType) {
        if (!ThemeUtils.isResCharge(resType)) {
            return "";
        }
        String useId = ThemeUtils.getCurrentUseId(resType);

        return ResDbUtils.queryColumnValue(context, resType, "uid", "uid=? AND right=?",
                new String[]{useId, "try"});
    }

    /**
     * Each type has its own preferences file, keyed by the account openid, so each account keeps
     * its own value. Nothing is saved without a login and an openid. Types 1 and 18 also save the
     * disassemble-apply retain state. commit writes synchronously.
     */
    public static void saveVipRetainId(int resType, String vipRetainId) {
        VivoAccountManager manager = VivoAccountManager.getInstance();
        if (!manager.isLogin()) {
            ThemeLog.d(TAG, "not login,exit");
            return;
        }
        String id = manager.getAccountInfo("openid");
        if (TextUtils.isEmpty(id)) {
            ThemeLog.d(TAG, "needLogin,exit");
            return;
        }
        if (resType == 1 || resType == 18) {
            DisassembleApplyUtils.saveDisassembleApplyVipRetainId();
        }

        String name = "vip_retain_info_" + resType;
        SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences(name,Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(id, vipRetainId);
        boolean ret = editor.commit();
        ThemeLog.d(TAG, "saveVipRetainId id:" + vipRetainId + ",ret:" + ret);
    }

    /**
     * Returns an empty string when not logged in, when the openid is empty, or when nothing is
     * stored for the account.
     */
    public static String getVipRetainedId(int resType) {
        VivoAccountManager manager = VivoAccountManager.getInstance();
        if (!manager.isLogin()) {
            ThemeLog.d(TAG, "not login,return null");
            return "";
        }
        String id = manager.getAccountInfo("openid");
        if (TextUtils.isEmpty(id)) {
            ThemeLog.d(TAG, "isLogin,but id is null");
            return "";
        }
        String name = "vip_retain_info_" + resType;
        SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences(name,Context.MODE_MULTI_PROCESS);
        return prefs.getString(id, "");
    }

    /**
     * Clears the whole file for the type, removing the retained ids of every account, not only the
     * current one.
     */
    public static void resetVipRetainCondition(int resType) {
        String name = "vip_retain_info_" + resType;
        SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences(name,Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        boolean ret = editor.commit();
        ThemeLog.d(TAG, "clear vip retain info for:" + resType + ",ret:" + ret);
    }

    /**
     * Removes the dots and compares the result as a number: 3.1.0 gives 310 and passes, while the
     * default 3.0.0 gives 300 and fails.
     */
    public static boolean isSupportClockCharge() {
        boolean result = false;
        try {
            String version = PrefsUtils.getNightPearlString("nightpearl_support_online_clock_version");
            version = TextUtils.isEmpty(version) ? "3.0.0" : version;
            long currVersionCode = NumberUtils.parseInt(version.replace(".", ""));
            result = currVersionCode >= 310;
        } catch (Exception e) {
            ThemeLog.d(TAG, "error " + e.getMessage());
        }

        return result;
    }

    /**
     * True only when a non-empty retained id equals the type's current trial id.
     */
    public static boolean isCurVipRetain(Context context, int resType) {
        if(context == null){
            context = ThemeApp.getInstance();
        }
        if(context == null) {
            return false;
        }
        String vipRetainId = getVipRetainedId(resType);
        if (!TextUtils.isEmpty(vipRetainId)) {
            return TextUtils.equals(vipRetainId, getTryUseId(context, resType));
        }
        return false;
    }

    /**
     * Runs the VIP-use end through ResTryUseEndJobService with an override deadline of 5 ms, so
     * the job runs almost at once. endNow is stored as 1 or 0, and innerFrom only when positive.
     * PRIORITY_HIGH is set only on API 33 and later, where setPriority exists. Scheduling failures
     * are logged.
     */
    public static void scheduleVipUseEndJob(final Context context, int[] useCondition, boolean endNow, int innerFrom, boolean forceRecycleVipUse) {
        try {
            ThemeLog.d(TAG, "schedulerVipUseEndJobService.");
            JobScheduler js = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            ComponentName comp = new ComponentName(context, ResTryUseEndJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(VIP_USE_END_JOB_ID, comp);
            if (Build.VERSION.SDK_INT >= 33) {
                builder.setPriority(JobInfo.PRIORITY_HIGH);
            }
            builder.setOverrideDeadline(5);
            PersistableBundle extras = new PersistableBundle();
            extras.putIntArray(VIP_USE_CONDITION_KEY, useCondition);
            extras.putInt("endNow", endNow ? 1:0);
            if (innerFrom > 0) {
                extras.putInt("innerFrom", innerFrom);
            }
            extras.putBoolean(FORCE_RECYCLE_VIP_USE_KEY, forceRecycleVipUse);
            builder.setExtras(extras);
            js.schedule(builder.build());
        } catch (Exception e) {
            ThemeLog.e(TAG, "schedulerVipUseEndJobService ex:" + e.getMessage());
        }
    }

    /**
     * Same scheduling as scheduleVipUseEndJob, but under RESTORE_END_JOB_ID and carrying only the
     * restore condition list.
     */
    public static void schedulerUninstallTryEndJobService(final Context context, int[] useCondition) {
        try {
            ThemeLog.d(TAG, "schedulerResourceEndJobService.");
            JobScheduler js = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            ComponentName comp = new ComponentName(context, ResTryUseEndJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(RESTORE_END_JOB_ID, comp);
            if (Build.VERSION.SDK_INT >= 33) {
                builder.setPriority(JobInfo.PRIORITY_HIGH);
            }
            builder.setOverrideDeadline(5);
            PersistableBundle extras = new PersistableBundle();
            extras.putIntArray(RESTORE_CONDITION_KEY, useCondition);
            builder.setExtras(extras);
            js.schedule(builder.build());
        } catch (Exception e) {
            ThemeLog.e(TAG, "schedulerResourceEndJobService ex:" + e.getMessage());
        }
    }

    /**
     * Registers again the end alarm of each qualifying VIP-use type, retained types included, at
     * delayTime plus the type number, and records that time as the new end time.
     */
    public static void extendVipEndTimerIfNeed(final Context context, long delayTime) {
        int[] useCondition = checkVipUseResTypeCondition(context);
        for (int i = 0; i < useCondition.length; i++) {
            int resType = useCondition[i];
            long endTime = resType + delayTime;
            setTryUseTimer(context, getTryUseId(context,resType), resType, endTime);
        }
    }

    /**
     * Only the restore list is passed, with no endNow, member or price extras.
     */
    public static void jumpRestoreResDialog(final Context context, ArrayList<Integer> restoreConditionList) {
        Intent intent = new Intent(context, ResTryUseEndActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putIntegerArrayListExtra(RESTORE_CONDITION_KEY, restoreConditionList);
        context.startActivity(intent);
    }

}
