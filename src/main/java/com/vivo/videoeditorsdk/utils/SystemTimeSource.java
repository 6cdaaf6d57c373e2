/*
 * Reports the wall-clock milliseconds since the object was created; rebase, pause and resume have
 * no effect.
 */
package com.vivo.videoeditorsdk.utils;

import com.vivo.videoeditorsdk.videoeditor.TimeSource;

public class SystemTimeSource implements TimeSource {
    public long nStartTime = System.currentTimeMillis();

    @Override
    public int getCurrentTimeMs() {
        // The int cast wraps after about 24.8 days (2^31 ms).
        return (int)(System.currentTimeMillis() - nStartTime);
    }

    @Override
    public void rebase(int timeMs) {
        return;
    }

    @Override
    public int pause() {
        return 0;
    }

    @Override
    public int resume() {
        return 0;
    }
}
