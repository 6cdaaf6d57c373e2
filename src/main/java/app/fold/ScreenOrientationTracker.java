/*
 * Reports whether landscape or portrait changed since the last check, using
 * FoldUtils.isScreenLandscape for each reading.
 */
package app.fold;

import android.content.Context;

public final class ScreenOrientationTracker {

    public boolean lastLandscape = false;

    public ScreenOrientationTracker(Context context) {
        this.lastLandscape = FoldUtils.isScreenLandscape(context);
    }

    public boolean isStatusChange(Context context) {
        boolean landscape = FoldUtils.isScreenLandscape(context);
        // lastLandscape is updated on every call, so a single change is reported only once.
        boolean statusChange = landscape != lastLandscape;
        lastLandscape = landscape;
        return statusChange;
    }
}
