/*
 * Checks on a background thread whether the foreground process belongs to one of four fixed
 * packages (the up-slide, launcher and two scene launcher packages), and if so looks through the
 * running tasks for one whose top activity is in the union package. TryUseUtils.getRunningInfo
 * fills the two lists, and doInBackground turns them into a boolean and records any matched task
 * id in mUnionTaskId. onPostExecute then hands both values to the RunningTaskCallback on the main
 * thread, unless resetCallback has cleared it first.
 */
package com.evmerel.theme.task;

import com.evmerel.theme.utils.OsVersionUtils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

public class GetRunningTask extends AsyncTask<String, Boolean, Boolean> {
    private static final String TAG = GetRunningTask.class.getSimpleName();
    /**
     * Chosen once at class load by the overseas check; this is the package whose task id the scan
     * records.
     */
    public static final String VIVOUNION_PKG_NAME = ThemeUtils.isOverseas() ? "com.vivo.unionpay" : "com.vivo.sdkplugin";
    /**
     * Together with the three names around it, forms the set of foreground processes for which
     * doInBackground returns true.
     */
    private static final String UPSLIDE_PKG_NAME = "com.vivo.upslide";
    private static final String LAUNCHER_PKG_NAME = (ThemeUtils.isOverseas() && TextUtils.equals("vos", OsVersionUtils.getOsName())) ?
            "com.android.launcher3" : "com.evmerel.launcher2";  //oversea is vos.we need "com.android.launcher3" not be "com.evmerel.launcher2"
    private static final String SCENELAUNCHER_PKG_NAME = "com.evmerel.scene.launcher.theme";
    private static final String SCENELAUNCHER_TECH_PKG_NAME = "com.evmerel.scene.tech";

    private RunningTaskCallback mCallback;
    /**
     * Stays -1 unless the scan finds a matching task, so the callback also receives -1 when the
     * foreground check fails.
     */
    private int mUnionTaskId = -1;

    public GetRunningTask(RunningTaskCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public Boolean doInBackground(String... strings) {
        String pkgName = "";

        ArrayList<ActivityManager.RunningAppProcessInfo> topProcInfos = new ArrayList<>();
        ArrayList<ActivityManager.RunningTaskInfo> runningTasks = new ArrayList<>();
        TryUseUtils.getRunningInfo(topProcInfos, runningTasks);

        // Only the first process entry is examined; an empty list or a null first entry falls
        // through to false.
        if (topProcInfos.size() > 0) {
            ActivityManager.RunningAppProcessInfo proList = topProcInfos.get(0);
            if (proList != null) {
                pkgName = proList.processName;
                ThemeLog.d(TAG, "processName is " + pkgName);
                // 判断最上层的进程 是哪个包的
                if (UPSLIDE_PKG_NAME.equals(pkgName) || LAUNCHER_PKG_NAME.equals(pkgName)
                        || SCENELAUNCHER_PKG_NAME.equals(pkgName) || SCENELAUNCHER_TECH_PKG_NAME.equals(pkgName)) {
                    for (ActivityManager.RunningTaskInfo info : runningTasks) {
                        if (info == null) {
                            continue;
                        }
                        ComponentName topActivity = info.topActivity;
                        if (topActivity == null) {
                            continue;
                        }
                        ThemeLog.d(TAG, "topActivity is " + topActivity.getPackageName());
                        if (TextUtils.equals(VIVOUNION_PKG_NAME, topActivity.getPackageName())) {
                            mUnionTaskId = info.id;
                            break;
                        }
                    }
                    // Returns true once the foreground process matches, whether or not a union
                    // task was found; the id tells those two cases apart.
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (mCallback != null) {
            mCallback.runningTaskState(result, mUnionTaskId);
        }
    }

    public void resetCallback() {
        this.mCallback = null;
    }

    public interface RunningTaskCallback {
        void runningTaskState(boolean state, int unionTaskId);
    }
}
