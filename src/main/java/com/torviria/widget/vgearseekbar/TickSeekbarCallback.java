/*
 * Callbacks for a progress set, with a flag for whether the user caused it, and for the start and
 * stop of tracking.
 */
package com.torviria.widget.vgearseekbar;

public interface TickSeekbarCallback {
    void onProgressSet(int progress, boolean fromUser);

    void onStartTracking();

    void onStopTracking();
}
