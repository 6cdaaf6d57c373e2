package com.evmerel.theme.crop.widget;

// Listener interface for time interval events
public interface TimeIntervalListener {

    // Called when seeking to a new time position
    void onSeekTo(int startTimeMs, int endTimeMs);

    // Called when the time interval changes
    void onTimeIntervalChange(int startTimeMs, int endTimeMs);

} // TimeIntervalListener
