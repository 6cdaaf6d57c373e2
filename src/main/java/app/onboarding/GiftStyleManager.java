/*
 * Single entry point for the onboarding network calls about gifts and user style. Each method
 * builds a task, takes a URL from ThemeUriUtils where needed, and hands it to ThreadPoolManager
 * with string arguments. Results come back through the callback passed in. The request methods
 * return their task so the caller keeps a handle to it. The no-argument reportUserStyle resends
 * the gender and preferences values that the two-argument version saved to shared preferences.
 */
package app.onboarding;

import com.evmerel.theme.task.GetFirstGiftTask;
import com.evmerel.theme.task.GetGiftsReportTask;
import com.evmerel.theme.task.GetRecommendGiftTask;
import com.evmerel.theme.task.GetStyleTask;
import com.evmerel.theme.task.ReportUserStyleTask;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThreadPoolManager;

import java.util.ArrayList;

public class GiftStyleManager {
    public volatile static GiftStyleManager instance = null;

    /**
     * Being synchronized, concurrent first calls still create only one instance.
     */
    public static synchronized GiftStyleManager getInstance() {
        if (instance == null) {
            instance = new GiftStyleManager();
        }
        return instance;
    }

    public GetRecommendGiftTask getRecommendGift(int position, String tags, GetRecommendGiftTask.CallBack callBack) {
        String url = ThemeUriUtils.getInstance().getStartUpRecommendResUri(position, tags);
        GetRecommendGiftTask task = new GetRecommendGiftTask(callBack);
        ThreadPoolManager.getInstance().postTask(task, new String[]{url});
        return task;
    }

    public void reportSelectedGifts(GetGiftsReportTask.Callback callback, ArrayList<String> list) {
        GetGiftsReportTask task = new GetGiftsReportTask(callback);
        // Each selected item becomes one string argument to the task; an empty list posts an empty
        // array.
        ThreadPoolManager.getInstance().postTask(task, list.toArray(new String[0]));
    }

    public void reportUserStyle(int position, String tags) {
        // The values are saved before sending so that reportUserStyle() can later rebuild the same
        // request from shared preferences.
        SharedPrefUtils.putIntSPValue("gender",position);
        SharedPrefUtils.putStringSPValue("preferences",tags);
        String str = ThemeUriUtils.getInstance().getReportStyleUri(position,tags);
        ReportUserStyleTask task = new ReportUserStyleTask();
        ThreadPoolManager.getInstance().postTask(task, new String[]{str});
    }

    public GetStyleTask requesStyles(int gender, GetStyleTask.Callback callback) {
        GetStyleTask task = new GetStyleTask(gender, callback);
        String url = ThemeUriUtils.getInstance().getUserStyleUri();
        ThreadPoolManager.getInstance().postTask(task, new String[]{url});
        return task;
    }

    public GetFirstGiftTask requestFirstGifts(GetFirstGiftTask.Callback callback) {
        GetFirstGiftTask task = new GetFirstGiftTask(callback);
        // This task gets no URL; null is passed as its arguments.
        ThreadPoolManager.getInstance().postTask(task, null);
        return task;
    }

    public void reportUserStyle() {
        // With nothing saved, this falls back to gender 0 and empty preferences and still sends a
        // report.
        int gender = SharedPrefUtils.getIntSPValue("gender", 0);
        String tags = SharedPrefUtils.getStringSPValue("preferences", "");
        reportUserStyle(gender, tags);
    }
}
