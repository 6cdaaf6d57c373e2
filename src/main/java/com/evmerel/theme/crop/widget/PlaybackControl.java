package com.evmerel.theme.crop.widget;

/**
 * Interface for playback state callbacks in video components.
 */
public interface PlaybackControl {
    /**
     * Called when playback starts.
     */
    void onPlay();
    
    /**
     * Called when playback pauses.
     */
    void onPause();
} // PlaybackControl
