/*
 * Receives seek positions, an int start with a float end, and a seek-end signal.
 */
package com.evmerel.theme.crop.widget;

public interface SeekListener {
    void onSeekTo(int start, float end);
    void onSeekEnd();
}
