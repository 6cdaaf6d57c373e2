/*
 * Process-wide singleton holding a list of feedback views, which notifyViews calls in the order
 * they registered. The list keeps strong references, so each view must call remove when it goes
 * away.
 */
package app.feedback;

import java.util.ArrayList;
import java.util.List;

/**
 * FeedbackViewRegistry
 *
 */
public class FeedbackViewRegistry {

    public List<FeedbackViewListener> feedbackViews = new ArrayList<>();
    public volatile static FeedbackViewRegistry instance;

    public static FeedbackViewRegistry getInstance() {
        if (instance == null) {
            synchronized (FeedbackViewRegistry.class) {
                if (instance == null) {
                    instance = new FeedbackViewRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * add feedback view
     *
     * @param feedbackViewListener
     */
    public void add(FeedbackViewListener feedbackViewListener) {
        if (null != feedbackViewListener) {
            // Duplicates are not filtered: a view added twice is notified twice, and one remove
            // call takes out only its first occurrence.
            feedbackViews.add(feedbackViewListener);
        }
    }

    /**
     * notify view
     */
    public void notifyViews() {
        // The ArrayList iterator throws ConcurrentModificationException if a callback calls add or
        // remove during this loop.
        for(FeedbackViewListener feedbackViewListener : feedbackViews) {
            if (null != feedbackViewListener) {
                feedbackViewListener.notifityFeedbackView();
            }
        }
    }

    /**
     * remove feedback view
     *
     * @param feedbackViewListener
     */
    public void remove(FeedbackViewListener feedbackViewListener) {
        if (null != feedbackViews && feedbackViews.contains(feedbackViewListener)) {
            feedbackViews.remove(feedbackViewListener);
        }
    }


}
