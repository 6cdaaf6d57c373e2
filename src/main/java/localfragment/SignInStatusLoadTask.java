/*
 * Runnable that works out whether the user has signed in today for the given key, then posts the
 * answer to the fragment's main handler as message 101 with a Boolean. The stored sign flag and
 * last time come either from a per-key JSON file in the app's files directory or from
 * PointInfoManager, and they are written into the fragment's isLocalReady and lastLoadTime fields
 * on the way.
 */
package localfragment;

import android.os.Message;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.PointInfoManager;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

import org.json.JSONObject;

public class SignInStatusLoadTask implements Runnable {
    public final LocalFragment fragment;
    public final String key;
    public final PointInfoManager prefs;

    public SignInStatusLoadTask(LocalFragment fragment, String key, PointInfoManager prefs) {
        this.fragment = fragment;
        this.key = key;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        // Example: key "abc" gives the path <filesDir>/abc_pointsigninstatus.
        String filePath = ThemeApp.getInstance().getFilesDir().getPath()
                + "/" + key + "_" + "pointsigninstatus";
        File file = new File(filePath);

        // A leftover status file is migrated into the preferences and then removed
        if (file.exists() && !file.isDirectory()) {
            String fileContent = ApplyThemeUtils.readFile(file.getPath());
            // If the content is not valid JSON, the exception is logged, the file stays in place
            // and the fragment fields keep their earlier values.
            try {
                JSONObject jsonObject = new JSONObject(fileContent);
                // optBoolean and optLong return false and 0 for missing keys, so a partial file
                // reads as not signed.
                fragment.isLocalReady = jsonObject.optBoolean(key + "_signstatusflag");
                fragment.lastLoadTime = jsonObject.optLong(key + "_systime");
                prefs.saveHasSignedFlag(key + "_signstatusflag", fragment.isLocalReady);
                prefs.saveSysTime(key + "_systime", fragment.lastLoadTime);
                ApplyThemeUtils.rmFile(file);
            } catch (Exception e) {
                ThemeLog.e("LocalFragment", e.getMessage());
            }
        } else {
            fragment.isLocalReady = prefs.getHasSignedFlag(key + "_signstatusflag");
            fragment.lastLoadTime = prefs.getSysTime(key + "_systime");
        }

        long requestTime = System.currentTimeMillis();
        String loadDate = DataExposeUtils.getCurrentDate(fragment.lastLoadTime);
        String requestDate = DataExposeUtils.getCurrentDate(requestTime);
        // Counts as signed today only when the flag is true and the stored time formats to the
        // same date as now; a true flag from yesterday gives false.
        boolean hasSignedToday = TextUtils.equals(loadDate, requestDate) && fragment.isLocalReady;

        // The result goes through the handler, so the fragment handles it on the handler's thread
        // rather than on this task's thread.
        Message msg = fragment.mainHandler.obtainMessage();
        msg.what = 101;
        msg.obj = hasSignedToday;
        fragment.mainHandler.sendMessage(msg);
    }
}
