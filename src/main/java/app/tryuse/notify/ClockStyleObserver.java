/*
 * Reacts to changes on the content URI it is registered for: it reads the current clock style id
 * and, when that id is below 1000, cancels the category 7 try-use notification and its try-use
 * timer.
 */
package app.tryuse.notify;

import android.database.ContentObserver;
import android.os.Handler;

import com.evmerel.theme.tryuse.TryUseUtils;
import com.vivo.nightpearl.utils.PrefsUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class ClockStyleObserver extends ContentObserver {
    public ClockStyleObserver(Handler handler) {
        super(handler);
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        int clockStyle = PrefsUtils.getClockStyle(0);
        PluginUtils.logInt("onChange: clockStyleId", clockStyle, "TrailNotificationManager");
        // Styles below 1000 are not try-use clocks, so the clock notification is no longer needed
        if (clockStyle < 1000) {
            // When a clock notification is recorded, this also unregisters this observer through
            // the manager.
            TryUseNotificationManager.getInstance().canelNotification(7);
            TryUseUtils.cancelTryUseTimer(TryUseNotificationManager.app, 7);
        }
    }
}
