/*
 * Callback invoked by FeedbackViewManager.notifyViews on each registered view.
 */
package com.evmerel.theme.feedback;

public interface FeedbackView {
    void notifityFeedbackView();
}
