/*
 * Runnable whose run only forwards to the preferences helper's clock thumbnail update request.
 */
package app.mine.local;

import com.vivo.nightpearl.utils.PrefsUtils;

public final class ClockThumbUpdateTask implements Runnable {

    @Override
    public void run() {
        PrefsUtils.requestClockThumbUpdate();
    }
}
