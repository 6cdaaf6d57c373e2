/*
 * Singleton facade that starts the splash network tasks. Each method builds a task with the
 * caller's callback and hands it to ThreadManager.postTask along with its string arguments, which
 * are usually a single URI built by ThemeUriUtils. The request methods return the posted task to
 * the caller, while the two report methods return nothing.
 */
package com.evmerel.theme.splash;

import com.evmerel.theme.task.GetFirstGiftTask;
import com.evmerel.theme.task.GetGiftsReportTask;
import com.evmerel.theme.task.GetRecommendGiftTask;
import com.evmerel.theme.task.GetStyleTask;
import com.evmerel.theme.task.ReportUserStyleTask;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThreadManager;

import java.util.ArrayList;

public final class SplashRequestManager {
    public static volatile SplashRequestManager instance;

    /**
     * The whole getter is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized SplashRequestManager getInstance() {
        if (instance == null) {
            instance = new SplashRequestManager();
        }
        return instance;
    }

    public GetFirstGiftTask requestFirstGifts(GetFirstGiftTask.Callback callback) {
        GetFirstGiftTask task = new GetFirstGiftTask(callback);
        ThreadManager.getInstance().postTask(task, null);
        return task;
    }

    public GetRecommendGiftTask getRecommendGift(int style, String source, GetRecommendGiftTask.CallBack callBack) {
        String uri = ThemeUriUtils.getInstance().getStartUpRecommendResUri(style, source);
        GetRecommendGiftTask task = new GetRecommendGiftTask(callBack);
        ThreadManager.getInstance().postTask(task, new String[]{uri});
        return task;
    }

    public void reportSelectedGifts(GetGiftsReportTask.Callback callback, ArrayList<String> selectIds) {
        GetGiftsReportTask task = new GetGiftsReportTask(callback);
        // Each selected id becomes one task argument; an empty list posts the task with an empty
        // array.
        String[] ids = selectIds.toArray(new String[]{});
        ThreadManager.getInstance().postTask(task, ids);
    }

    public GetStyleTask requesStyles(int gear, GetStyleTask.Callback callback) {
        GetStyleTask task = new GetStyleTask(gear, callback);
        ThreadManager.getInstance().postTask(task, new String[]{ThemeUriUtils.getInstance().getUserStyleUri()});
        return task;
    }

    /**
     * Gender and preferences are written to shared preferences before the report is posted, so
     * they are kept locally whatever happens to the request.
     */
    public void reportUserStyle(int gender, String preferences) {
        SharedPrefUtils.putIntSPValue("gender", gender);
        SharedPrefUtils.putStringSPValue("preferences", preferences);

        String uri = ThemeUriUtils.getInstance().getReportStyleUri(gender, preferences);
        ReportUserStyleTask task = new ReportUserStyleTask();
        ThreadManager.getInstance().postTask(task, new String[]{uri});
    }
}
