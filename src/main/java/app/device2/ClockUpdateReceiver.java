/*
 * Forwards broadcasts to the listeners of the given ClockResourceManager by calling
 * onInnerClockNeedUpdate on each non-null one.
 */
package app.device2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

public class ClockUpdateReceiver extends BroadcastReceiver {
    public final ClockResourceManager clockResouceManager;

    public ClockUpdateReceiver(ClockResourceManager cropsToScreen) {
        this.clockResouceManager = cropsToScreen;
    }

    /**
     * Ignores the broadcast when ThemeUtils.inLiteAndThemeInstall accepts the intent, when intent
     * or context is null, when the action is empty, or when there are no listeners. The action's
     * value is not otherwise inspected, so any non-empty action triggers an update.
     */
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null || context == null)
            return;
        if (TextUtils.isEmpty(intent.getAction()))
            return;
        ArrayList<ClockResourceManager.ClockChangeListener> list = clockResouceManager.listeners;
        if (list == null || list.size() <= 0)
            return;
        for (ClockResourceManager.ClockChangeListener onClockChangeListener : clockResouceManager.listeners) {
            if (onClockChangeListener != null)
                onClockChangeListener.onInnerClockNeedUpdate();
        }
    }
}
