/*
 * Watches a content URI and, on each change, reads the current clock style id. When that id is
 * below 1000, it cancels the category 7 try-use notification and its timer through the manager
 * singleton.
 */
package app.syrelio;

import android.database.ContentObserver;
import android.os.Handler;

import androidx.recyclerview.widget.a_2;

import app.device2.AodStyleHelper;

import com.evmerel.theme.tryuse.TryUseUtils;

/**
 * A ContentObserver to listen clock style change.
 *
 */
public class TryUseClockObserver extends ContentObserver {

    public TryUseClockObserver(TryUseNotificationManager trainNotificationManager, Handler handler) {
        // With a null handler, change callbacks are not posted to a handler and run on a binder
        // thread.
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        int clockStyleId = AodStyleHelper.getClockStyleId();
        a_2.C("onChange: clockStyleId", clockStyleId, "TrailNotificationManager");
        // Style ids of 1000 and above leave the try-use state as it is.
        if (clockStyleId < 1000) {
            TryUseNotificationManager.getInstance().canelNotification(7);
            TryUseUtils.cancelTryUseTimer(TryUseNotificationManager.appContext, 7);
        }
    }
}
