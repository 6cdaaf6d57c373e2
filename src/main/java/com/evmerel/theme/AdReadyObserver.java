/*
 * Reacts to a Boolean LiveData on the Theme activity: each change marks the splash as finished,
 * then dismisses the suspended pop-up when the value is true or shows the try-use pop-up when it
 * is false.
 */
package com.evmerel.theme;

import androidx.lifecycle.Observer;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.vpoppush.VpopPushManager;

public final class AdReadyObserver implements Observer<Boolean> {
    public final Theme theme;

    public AdReadyObserver(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void onChanged(Boolean isReady) {
        ThemeLog.d("ThemeActivity", "onChanged: mIsAdReady = true");
        theme.splashFinished = true;
        // Prefers the activity's own push manager and falls back to the shared instance when that
        // field is null.
        if (isReady) {
            VpopPushManager manager = theme.vpopPushManager;
            if (manager != null) {
                manager.disSusPendPop();
            } else {
                VpopPushManager.getInstance().disSusPendPop();
            }
        } else {
            theme.showTryUsePop();
        }
    }
}
