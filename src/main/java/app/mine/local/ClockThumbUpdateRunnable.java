/*
 * Runnable whose run only asks the preferences helper for a clock thumbnail update.
 */
package app.mine.local;

import com.vivo.nightpearl.utils.PrefsUtils;

public final class ClockThumbUpdateRunnable implements Runnable {
    @Override
    public void run() {
        PrefsUtils.requestClockThumbUpdate();
    }
}
