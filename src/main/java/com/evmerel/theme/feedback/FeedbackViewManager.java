/*
 * Process-wide list of FeedbackView objects shared through a lazily created singleton. notifyViews
 * calls each registered view in insertion order. FeedbackController triggers it when removal of a
 * category 5 item is refused. Duplicates are allowed: a view added twice is notified twice, and
 * remove() takes out one occurrence at a time.
 */
package com.evmerel.theme.feedback;

import java.util.ArrayList;
import java.util.List;

public class FeedbackViewManager {
    private List<FeedbackView> feedbackViews;
    private static FeedbackViewManager instance;

    public static FeedbackViewManager getInstance() {
        if (instance == null) {
            synchronized (FeedbackViewManager.class) {
                if (instance == null) {
                    instance = new FeedbackViewManager();
                }
            }
        }
        return instance;
    }

    public FeedbackViewManager() {
        feedbackViews = new ArrayList<>();
    }

    public void add(FeedbackView feedbackView) {
        // Null views are ignored, so notifyViews never meets a null added here.
        if (feedbackView != null) {
            feedbackViews.add(feedbackView);
        }
    }

    public void notifyViews() {
        for (FeedbackView feedbackView : feedbackViews) {
            if (feedbackView != null) {
                feedbackView.notifityFeedbackView();
            }
        }
    }

    public void remove(FeedbackView feedbackView) {
        if (feedbackViews != null && feedbackViews.contains(feedbackView)) {
            feedbackViews.remove(feedbackView);
        }
    }
}
