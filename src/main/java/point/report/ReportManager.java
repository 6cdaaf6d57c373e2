/*
 * Singleton that decides whether a point task should be reported and, if so, queues a QuariTroTask
 * on ThreadManager. Per-user SharedPreferences keys record the last reported date for each task.
 */
package point.report;

import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import wallpaper2.MiscHelpers;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

public final class ReportManager {
    public static volatile ReportManager instance;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    ReportManager reportManager = new ReportManager();
                    instance = reportManager;
                    return reportManager;
                }
            }
        }
        return instance;
    }

    /**
     * Builds the key as openid, "_", task id, "_time"; for openid abc and task 1001 that is
     * abc_1001_time. Returns null when no user is logged in.
     */
    public String getReportActionKey(String str) {
        if (!BusinessAbilityHelper.isLogin()) {
            return null;
        }
        return MiscHelpers.concatFour(BusinessAbilityHelper.getAccountInfo("openid"), "_", str, "_time");
    }

    /**
     * Does nothing overseas or when logged out. If task 1003 was stored with today's date, it is
     * skipped until tomorrow; task 1002 is never skipped by date.
     */
    public void reportTaskCompleted(String str, String str2, String str3) {
        if (ThemeUtils.isOverseas()) {
            return;
        }
        String reportActionKey = getReportActionKey(str);
        if (reportActionKey == null) {
            return;
        }
        String stringSPValue = SharedPrefUtils.getStringSPValue(reportActionKey, "");
        // Task 1001 is reported once; other tasks except 1002 at most once per day
        if ((TextUtils.equals(str, "1001") && !TextUtils.isEmpty(stringSPValue)) || (!TextUtils.equals(str, "1002") && TextUtils.equals(ThemeUtils.getCurrentDate(System.currentTimeMillis()), stringSPValue))) {
            return;
        }
        // The URI is wrapped in an array because the task takes its URL as its first varargs
        // element.
        String[] strArr = {ThemeUriUtils.getInstance().getPointTaskReportUri(str, str2, str3)};
        QuariTroTask quariTroTask = new QuariTroTask(str);
        ThreadManager.getInstance().postTask(quariTroTask, strArr);
    }
}
