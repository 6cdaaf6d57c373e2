/*
 * Static helpers for the attendance widget editor. The refresh paths filter the editable items and
 * serialize them to JSON. They combine that JSON with the widget fields stored in the settings map
 * to build a widget descriptor, then push the item JSON to the preview engine; the save variants
 * also announce the descriptor through CommonUtils2. Other helpers build picker option lists, find
 * a value's index, gate external storage behind permission checks and a dialog, and convert
 * between calendar dates, timestamps and display strings.
 */
package app.attendance;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import app.account.BusinessAbilityHelper;
import app.broadcast.BroadcastManager;
import app.format.TextHelper;
import app.util.AppUtils;
import com.evmerel.theme.ResDialogClickListener;
import com.evmerel.theme.FilterPredicate;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.attendance.EditableBean;
import com.evmerel.theme.external.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.timepicker.LunarConverter;
import com.vivo.effectengine.EngineRefWrapper;
import wallpaper2.MiscHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class AttendanceUtil {
    private static final String TAG = "AttendanceUtil";
    /**
     * Four labels for repeat type 0. getFrequencyStrArray resolves each label's repeatStrResId
     * into display text, so the array order is the picker order.
     */
    public static final RepeatFrequencyLabel[] primaryOptions = {new RepeatFrequencyLabel(0, 0), new RepeatFrequencyLabel(0, 1),
            new RepeatFrequencyLabel(0, 2), new RepeatFrequencyLabel(0, 3)};
    /**
     * Four labels used for every repeat type other than 0.
     */
    public static final RepeatFrequencyLabel[] secondaryOptions = {new RepeatFrequencyLabel(1, 0), new RepeatFrequencyLabel(1, 1),
            new RepeatFrequencyLabel(1, 2), new RepeatFrequencyLabel(1, 3)};

    /**
     * Built on first use and then shared by all callers. The first entry is localized with the
     * context of that first call, so later locale changes are not reflected, and a caller that
     * changes the returned list changes it for everyone.
     */
    public static ArrayList<String> timesCache;

    /**
     * 刷新桌面组件信息
     */
    public static void refreshView(ArrayList<EditableBean> items, Map<String, String> settings, EngineRefWrapper engine) {
        // Keeps only the items accepted by FilterPredicate(6), serializes them to JSON and hands
        // that string to the String overload. A failure in filtering, serialization or the refresh
        // is logged and swallowed, so the preview simply stays unchanged.
        try {
            String uuidInfo = GsonUtil.bean2Json(items.stream()
                    .filter(new FilterPredicate(6))
                    .collect(Collectors.toList()));
            refreshView(uuidInfo, settings, engine);
        } catch (Exception e) {
            ThemeLog.e(TAG, "refreshView error ", e);
        }
    }

    /**
     * 重新创建桌面组件信息,并刷新
     */
    public static void saveAndRefreshView(String uuidInfo, Map<String, String> settings, EngineRefWrapper engine) {
        try {
            // Builds the widget descriptor from the settings map, and keys absent from the map are
            // passed as null. A null settings map throws here, and the whole save is then only
            // logged.
            String attendanceUuid = BusinessAbilityHelper.createWidgetJsonString(settings.get("resId"), settings.get("packageId"), settings.get("widgetName"),
                    settings.get("right"), settings.get("containerWidgetId"), settings.get("useStat"), settings.get("widgetType"),
                    settings.get("source"), settings.get("path"), settings.get("widgetExtra"), settings.get("widget_background_alpha"), uuidInfo);
            ThemeLog.i(TAG, "saveAndRefreshView attendance uuid = " + attendanceUuid);
            // Announces the new descriptor before the preview is updated; this step is what
            // separates saving from the plain refresh.
            CommonUtils2.getInstance().notificationEngineRefresh(false, "", attendanceUuid, settings.get("widgetName"));
            // With a null engine the descriptor is still built and announced, but no preview is
            // redrawn.
            if (engine != null) {
                engine.refreshPreview(uuidInfo);
                engine.onResume();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "saveAndRefreshView error ", e);
        }
    }

    public static void refreshView(String uuidInfo, Map<String, String> settings, EngineRefWrapper engine) {
        try {
            // The result is used only in the log line below; unlike saveAndRefreshView, nothing is
            // announced, so only the live preview changes.
            String attendanceUuid = BusinessAbilityHelper.createWidgetJsonString(settings.get("resId"), settings.get("packageId"), settings.get("widgetName"),
                    settings.get("right"), settings.get("containerWidgetId"), settings.get("useStat"), settings.get("widgetType"),
                    settings.get("source"), settings.get("path"), settings.get("widgetExtra"), settings.get("widget_background_alpha"), uuidInfo);
            ThemeLog.i(TAG, "refreshView attendance uuid = " + attendanceUuid);
            if (engine != null) {
                // refreshPreview receives the item JSON, not the descriptor, and onResume follows
                // it in every refresh path in this class.
                engine.refreshPreview(uuidInfo);
                engine.onResume();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "refreshView error ", e);
        }
    }

    public static void saveAndRefreshView(ArrayList<EditableBean> items, Map<String, String> settings, EngineRefWrapper engine) {
        // Applies FilterPredicate(7) and then FilterPredicate(8), so only items passing both are
        // saved. Serialization is outside any try block, unlike in the list overload of
        // refreshView, so a null list or a serialization error reaches the caller.
        String uuidInfo = GsonUtil.bean2Json(items.stream()
                .filter(new FilterPredicate(7))
                .filter(new FilterPredicate(8))
                .collect(Collectors.toList()));
        saveAndRefreshView(uuidInfo, settings, engine);
    }

    /**
     * 返回打卡次数选项，首项为无限次
     */
    public static ArrayList<String> getAttendanceTimesStrArray(Context context) {
        // The list holds 29 entries: the localized endless option at index 0, then 28 counts from
        // 1 to 999. A count's index is therefore one higher than its position in sArray.
        if (timesCache == null) {
            timesCache = new ArrayList<>();
            String[] sArray = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100",
                    "200", "300", "400", "500", "600", "700", "800", "900", "999"};

            timesCache.add(context.getString(R.string.endless));
            timesCache.addAll(Arrays.asList(sArray));
        }
        return timesCache;
    }

    /**
     * 根据repeat_type规则返回对应string
     */
    public static String[] getFrequencyStrArray(Context context, int repeatType) {
        // A null context yields null rather than an empty array, so callers must check before
        // using the result.
        if (context == null) {
            return null;
        }
        RepeatFrequencyLabel[] labels;
        // Only 0 selects the primary labels; any other value, including a negative one, falls
        // through to the secondary set.
        if (repeatType == 0) {
            labels = AttendanceUtil.primaryOptions;
        } else {
            labels = AttendanceUtil.secondaryOptions;
        }
        String[] strArrays = new String[labels.length];
        for (int position = 0; position < labels.length; position++) {
            strArrays[position] = context.getString(labels[position].repeatStrResId);
        }
        return strArrays;
    }

    /**
     * 给个strArray返回对应的下标
     */
    public static int getIntInStrArrPos(String value, String[] strArr) {
        // Returns the first exact, case-sensitive match. An empty value, a null or empty array and
        // a missing value all return 0, which cannot be told apart from a match at index 0.
        // Example: "3" in {"1","2","3"} gives 2, while "x" gives 0.
        if (!TextUtils.isEmpty(value) && strArr != null && strArr.length > 0) {
            for (int i = 0; i < strArr.length; i++) {
                if (value.equals(strArr[i])) {
                    return i;
                }
            }
        }

        return 0;
    }

    public static boolean requestPermission(Activity mContext) {
        // The checks apply only when the app targets API 30 or higher; otherwise the method
        // returns true without checking anything.
        int targetSdkVersion = ThemeApp.getInstance().getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion >= 30) {
            // On R or later, access depends on all-files management, so a missing grant shows the
            // explanation dialog instead of a runtime prompt.
            if (ThemeUtils.isAndroidRorLater()) {
                if (!ThemeUtils.getExternalStorageManager()) {
                    showAccessRequestDialog(mContext);
                    return false;
                }
            } else if (ThemeUtils.isAndroidMorLater()) {
                // Below R, if either runtime permission is missing, both are requested with
                // request code 1024. The answer arrives later in the activity's
                // onRequestPermissionsResult, so a false return means the caller must act again
                // after the grant. Below M neither branch runs and the result is true.
                if (AppUtils.checkSelfPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED
                        || AppUtils.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 1024);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 通过广播保存编辑信息，并刷新预览
     */
    public static void saveDataByTestUtils(String editInfo, String widgetPath, EngineRefWrapper engine) {
        // Puts the edit info and widget path into an explicit broadcast to a fixed receiver
        // component, then pushes the same edit info to the preview without waiting for any reply.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.example.vivotest", "com.example.widget.WidgetBroadcastReceiver"));
        intent.setPackage("com.example.vivotest.action.widget.saveEditInfo");
        intent.setAction("com.example.vivotest.action.widget.saveEditInfo");
        intent.putExtra("widgetPath", widgetPath);
        intent.putExtra("editInfo", editInfo);
        BroadcastManager.sendBroadcast(intent);
        if (engine != null) {
            engine.refreshPreview(editInfo);
            engine.onResume();
        }
    }

    public static void setWidgetBackgroundAlpha(String alpha, EngineRefWrapper engine) {
        // Logs the requested alpha and forwards the raw string unchanged; nothing is parsed or
        // range-checked here. A null engine makes this a log-only call.
        TextHelper.logConcat(" setWidgetBackgroundAlpha ", alpha, TAG);
        if (engine != null) {
            engine.setWidgetBackgroundAlpha(alpha);
        }
    }

    /**
     * show dialog
     */
    public static void showAccessRequestDialog(Activity activity) {
        // The dialog cannot be cancelled or dismissed by sliding down, so the user must pick a
        // button. The positive button hands off to PermissionDialogClickListener and the negative
        // one to ResDialogClickListener.
        if (activity == null) {
            return;
        }
        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2).setTitle(activity.getResources().getString(R.string.request_manage_all_file_permission))
                .setMessage(activity.getResources().getString(R.string.access_request_manage_files_component))
                .setPositiveButton(activity.getResources().getString(R.string.to_set_permission),
                        new PermissionDialogClickListener(activity, 0)).setNegativeButton(activity.getResources().getString(R.string.cancel), new ResDialogClickListener(9))
                .setCancelOnSlideDown(false).setCancelable(false).create().show();
    }

    /**
     * 阳历转时间戳
     */
    public static long solarCalendar2Timestamp(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() resets every field first, so the result is midnight in the default time zone
        // instead of carrying over the current time of day.
        c.clear();
        c.set(Calendar.YEAR, year);
        // The month is zero-based as in Calendar, so 0 is January. Out-of-range values roll over
        // because the calendar is lenient by default; for example, day 32 of month 0 becomes day 1
        // of month 1.
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        Date date = c.getTime();
        return date.getTime();
    }

    /**
     * 将时间戳转换为农历日期
     */
    public static String timeStamp2LundarString(Context context, long timeStamp) {
        String date = "";
        try {
            Calendar cal = Calendar.getInstance();
            // The year, zero-based month and day are read in the default time zone and passed as
            // they are to toLunar; any exception leaves the result as an empty string.
            cal.setTimeInMillis(timeStamp);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            LunarConverter lunarTime = new LunarConverter(context);
            date = lunarTime.toLunar(year, month, day).text;
        } catch (Exception e) {
            MiscHelpers.logException(e, new StringBuilder("getTime e:"), "AttendanceUtil");
        }
        return date;
    }

    /**
     * 将时间戳转换为阳历日期字符串
     */
    public static String timeStamp2SolarString(long timeStamp) {
        String date = "";
        try {
            Context context = ThemeApp.getInstance();
            // The pattern comes from a string resource, so the output follows the current
            // resources. A new formatter is made on each call and formats in the default time
            // zone; errors such as an invalid pattern are logged and an empty string is returned.
            SimpleDateFormat sdf = new SimpleDateFormat(context.getResources().getString(R.string.comment_date_format_year_month_day));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timeStamp);
            date = sdf.format(c.getTime());
        } catch (Exception e) {
            MiscHelpers.logException(e, new StringBuilder("getTime e:"), "AttendanceUtil");
        }
        return date;
    }
}
