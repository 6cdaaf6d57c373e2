/*
 * Keeps a short time history in shared preferences to decide whether a feedback guide has expired,
 * and fans feedback events out to registered views. Feedback submissions and guide displays are
 * each stored as a JSON list of at most three millisecond timestamps, under separate keys.
 * notifyViews records a feedback timestamp and then calls each non-null registered FeedbackView;
 * recordGuide adds a guide timestamp. isGuideExpire reads both lists, and the shared object comes
 * from getInstance.
 */
package com.evmerel.theme.feedback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.LogUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;

public class FeedbackManager {
    private static FeedbackManager instance;
    private final String tag = "FeedbackManager";

    /**
     * Holds strong references to the views until remove is called for each one.
     */
    private List<FeedbackView> listeners = new ArrayList();
    final String feedbackKey = "feedback";
    final String guideKey = "feedback_guide";

    public FeedbackManager() {

    }

    /**
     * Appends the current time and keeps only the last three entries, so [t1,t2,t3] plus t4
     * becomes [t2,t3,t4]. An empty stored string makes Gson return null, which starts a fresh
     * list.
     */
    private void recordFeedback() {

        String string = SharedPrefUtils.getStringSPValue("feedback", "");
        List list = (List) new Gson().fromJson(string, new TypeToken<List<Long>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList();
        }

        synchronized (FeedbackManager.class) {
            list.add(System.currentTimeMillis());

            if (list.size() > 3) {
                list = list.subList(Math.max(0, list.size() - 3), list.size());
            }

            SharedPrefUtils.putStringSPValue("feedback", new Gson().toJson(list));
        }
    }

    /**
     * Lazily creates the shared instance on first call and returns the same one afterwards.
     */
    public static FeedbackManager getInstance() {
        if (instance == null) {
            synchronized (FeedbackManager.class) {
                if (instance == null) {
                    instance = new FeedbackManager();
                }
            }
        }
        return instance;
    }

    public void add(FeedbackView listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Checks run in order. A new app update returns true, and so does a newest feedback older than
     * 90 days (2160 hours). Three or more feedback records with the oldest within 90 days return
     * false. Otherwise the guide history decides: missing returns true, three or more records
     * return false, and fewer return true only when empty or when the newest is older than 30 days
     * (720 hours).
     */
    public boolean isGuideExpire() {
        if (SharedPrefUtils.isNewUpdate()) {
            LogUtils2.d("FeedbackManager", "isNewUpdate true");
            return true;
        }
        String string2 = SharedPrefUtils.getStringSPValue("feedback", "");
        List list = (List) new Gson().fromJson(string2, new TypeToken<List<Long>>() {
        }.getType());

        if (list == null || list.size() == 0) {
            LogUtils2.d("FeedbackManager", "recordList empty");
        } else {
            // Ascending sort puts the newest time last and the oldest at index 0.
            Collections.sort(list);

            long related = System.currentTimeMillis() - (long) list.get(list.size() - 1);
            if (related > 2160L * 60 * 60 * 1000) {//上次反馈超过90天
                LogUtils2.d("FeedbackManager", "record more than 90 true");
                return true;
            }
        }

        // A null list short-circuits before list.get. Example: feedback 10, 20 and 100 days ago
        // passes the newest check, but the oldest is past 90 days, so the guide history is
        // consulted.
        boolean feedbackExpire = list == null || list.size() < 3 || System.currentTimeMillis() - (long) list.get(0) > 2160L * 60 * 60 * 1000;
        if (!feedbackExpire) {
            //没有过期
            return false;
        }

        String string = SharedPrefUtils.getStringSPValue("feedback_guide", "");
        List list1 = (List) new Gson().fromJson(string, new TypeToken<List<Long>>() {
        }.getType());

        if (list1 == null) {
            LogUtils2.d("FeedbackManager", "guideList empty true");
            return true;
        }
        Collections.sort(list1);
        boolean guideExpire = false;
        if (list1.size() < 3) {
            guideExpire = true;
            if (list1.size() == 0) {
                LogUtils2.d("FeedbackManager", "guideList empty2222 true");
            } else {
                // The size here is 1 or 2, so this index is the newest guide time.
                guideExpire = System.currentTimeMillis() - (long) list1.get(Math.max(0, list1.size() - 1)) > 720L * 60 * 60 * 1000;
                LogUtils2.d("FeedbackManager", "guideList 3# true");
            }
        }
        return guideExpire;
    }

    public void notifyViews() {

        // Stores the feedback time before the views are told, so views that query isGuideExpire
        // see the new record.
        recordFeedback();
        for (FeedbackView listener : listeners) {
            if (listener != null) {
                listener.notifityFeedbackView();
            }
        }
    }

    public void recordGuide() {

        String string = SharedPrefUtils.getStringSPValue("feedback_guide", "");
        List list = (List) new Gson().fromJson(string, new TypeToken<List<Long>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList();
        }

        synchronized (FeedbackManager.class) {
            list.add(System.currentTimeMillis());

            if (list.size() > 3) {
                list = list.subList(Math.max(0, list.size() - 3), list.size());
            }

            SharedPrefUtils.putStringSPValue("feedback_guide", new Gson().toJson(list));
        }
    }

    /**
     * Only a registered view is removed; other values leave the list unchanged.
     */
    public void remove(FeedbackView listener) {

        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
