/*
 * On a content change, tells each non-null listener of the given ClockResourceManager whether the
 * clock name AodStyleHelper now reports for "7" differs from the clockName held by the shared
 * ClockResourceManager instance.
 */
package app.device2;

import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;

public class ClockThumbObserver extends ContentObserver {
    public final ClockResourceManager clockResouceManager;

    public ClockThumbObserver(ClockResourceManager cropsToScreen, Handler handler) {
        super(null);
        this.clockResouceManager = cropsToScreen;
    }

    /**
     * Returns early when listeners is null. Both names are read once before the loop, so every
     * listener receives the same changed flag.
     */
    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        ThemeLog.v("d", "onChange start.");
        if (clockResouceManager.listeners == null)
            return;

        String currentClock = AodStyleHelper.getClockName(String.valueOf(7));

        String savedClockName = ClockResourceManager.InstanceHolder.INSTANCE.clockName;

        if (clockResouceManager.listeners.size() > 0) {
            for (ClockResourceManager.ClockChangeListener onClockChangeListener : clockResouceManager.listeners) {
                if (onClockChangeListener != null) {
                    boolean changed = !TextUtils.equals(currentClock, savedClockName);
                    onClockChangeListener.onInnerClockThumbChange(changed);
                }
            }
        }
    }
}
