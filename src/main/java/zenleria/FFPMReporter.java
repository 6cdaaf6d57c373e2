/*
 * Static entry points that turn particular failures into monitoring reports through the shared
 * FFPMHelper, each with its own sub-type, level and flag. Most take a prepared parameter list. The
 * install-permission report gathers its own details: the stack trace and who owns the directory
 * and file. The lite-launch check is handed to ThreadManager as a LiteLaunchReporter.
 */
package zenleria;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.bean.FileOwnerInfo;

import java.io.File;
import java.util.ArrayList;

import vivo.util.VLog;

public abstract class FFPMReporter {
    /**
     * The four strings become parameters 1 to 4 in argument order.
     */
    public static void reportCpdFailFFPM(String first, String second, String third, String fourth) {
        ArrayList params = new ArrayList();
        params.add(first);
        params.add(second);
        params.add(third);
        params.add(fourth);
        FFPMHelper.getInstance().reportFFPMData("10003_29", 2, 0, params);
    }

    public static void reportFFPMPushGoWrong(ArrayList<String> params) {
        ThemeLog.d("FFPMReporter", "subType is 10003_24");
        FFPMHelper.getInstance().reportFFPMData("10003_24", 3, 0, params);
    }

    public static void reportFFPMRingPalyError(ArrayList<String> params) {
        ThemeLog.d("FFPMReporter", "subType is 10003_3");
        FFPMHelper.getInstance().reportFFPMData("10003_3", 2, 1, params);
    }

    /**
     * Posts the check to ThreadManager, and the runnable holds the activity until it runs.
     */
    public static void reportLiteApkLaunchWhenExpendApkExistIfNeed(Activity activity) {
        ThreadManager.getInstance().postRunnable(new LiteLaunchReporter(activity));
    }

    /**
     * Reports a resource install failure together with ownership details of the directory and file
     * involved. A null context falls back to the application instance, and the method returns
     * silently if that is null too.
     */
    public static void reportResInstallDirPermissionErr(Context context, String dirPath, String filePath, Exception e) {
        if (context == null) {
            context = ThemeApp.getInstance();
        }
        if (context == null) {
            return;
        }
        // Paths inside the app's own user data directory are not reported; an empty filePath
        // passes this test.
        if (TextUtils.isEmpty(filePath) || !filePath.contains("data/user/0/com.evmerel.theme")) {
            // NullPointerExceptions and "Probably not a zip file" failures are skipped as well, so
            // only other errors reach the report.
            if ((e instanceof NullPointerException) || (e != null && e.getMessage() != null && e.getMessage().contains("Probably not a zip file"))) {
                return;
            }
            try {
                // Parameter order: the lite flag, the stack trace (empty for a null exception),
                // the directory with its owner id and package, the file path, the file's owner id,
                // and the file's owner package.
                ArrayList params = new ArrayList();
                params.add(String.valueOf(CommonUtils2.getInstance().isLite()));
                params.add(e != null ? VLog.getStackTraceString(e) : "");
                // Without a directory, it is derived from the file's parent, so a/b/c.zip gives
                // a/b; a path with no parent leaves dirPath empty.
                if (TextUtils.isEmpty(dirPath)) {
                    File parentFile = new File(filePath).getParentFile();
                    if (parentFile != null) {
                        dirPath = parentFile.getPath();
                    }
                }
                FileOwnerInfo dirOwnerInfo = ThemeFileUtils.getFileOwnerInfoFromPath(context, dirPath);
                params.add(dirPath + ",\n" + dirOwnerInfo.getOwnerId() + ",\n " + dirOwnerInfo.getOwnerPackageName());
                params.add(filePath);
                FileOwnerInfo fileOwnerInfo = ThemeFileUtils.getFileOwnerInfoFromPath(context, filePath);
                params.add(fileOwnerInfo.getOwnerId());
                params.add(fileOwnerInfo.getOwnerPackageName());
                FFPMHelper.getInstance().reportFFPMData("10003_47", 5, 0, params);
            } catch (Exception reportException) {
                ThemeLog.e("FFPMReporter", "reportResInstallDirPermissionErr : ", reportException);
            }
        }
    }
}
