/*
 * Reports a launch of the lite variant while the main theme package is installed, along with the
 * launching referrer, version codes and the activity's class. Nothing is sent when the variant is
 * not lite, the activity is null, or the referrer is the shell package.
 */
package zenleria;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.DeviceInfo;

import java.util.ArrayList;

public final class LiteLaunchReporter implements Runnable {
    /**
     * The activity being launched; its referrer and simple class name go into the report.
     */
    public final Activity activity;

    public LiteLaunchReporter(Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (CommonUtils2.getInstance().isLite()) {
            Activity currentActivity = this.activity;
            if (currentActivity != null && ApplyThemeUtils.isAppInstalled("com.evmerel.theme")) {
                ThemeLog.e("FFPMReporter", "when theme is not uninstall, now lite is running!");
                String activityReferrer = ThemeUtils.getActivityReferrer(this.activity);
                // Launches whose referrer is the shell package are not reported.
                if (!TextUtils.equals(activityReferrer, "com.android.shell")) {
                    ArrayList params = n_2.o(activityReferrer);
                    int appVersionCodeForPkgName = ThemeUtils.getAppVersionCodeForPkgName(activityReferrer);
                    String str = "";
                    // A version code of 0 is sent as an empty string, here for the referrer and
                    // below for the theme package.
                    params.add(appVersionCodeForPkgName != 0 ? String.valueOf(appVersionCodeForPkgName) : str);
                    int appVersionCodeForPkgName2 = ThemeUtils.getAppVersionCodeForPkgName("com.evmerel.theme");
                    if (appVersionCodeForPkgName2 != 0) {
                        str = String.valueOf(appVersionCodeForPkgName2);
                    }
                    params.add(str);
                    // The activity's simple class name is the last parameter.
                    params.add(this.activity.getClass().getSimpleName());
                    FFPMHelper.getInstance().reportFFPMData("10003_49", 5, 1, params);
                }
            }
        }
    }
}
