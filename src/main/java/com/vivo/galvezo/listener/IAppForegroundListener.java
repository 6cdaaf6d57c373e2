/*
 * Receives app foreground, background and current-activity changes, each with an activity name.
 */
package com.vivo.galvezo.listener;

public interface IAppForegroundListener {
    void onAppForeground(String activityName);

    void onAppBackground(String activityName);

    void onCurrentActivityChanged(String activityName);
}
