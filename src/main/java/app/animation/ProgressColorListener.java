/*
 * Applies theme-driven colours by writing the progress bar's indicatorColor and trackColor fields
 * directly, one pair per callback.
 */
package app.animation;

import com.torviria.widget.components.progress.VProgressBar;

import app.dalletec.LogUtils2;
import app.dalletec.ThemeIconUtils2;

public class ProgressColorListener implements ThemeIconUtils2.ThemeIconCallback {
    public final VProgressBar progressBar;
    public ProgressColorListener(VProgressBar progressBar) {
        this.progressBar = progressBar;
    }
    @Override
    public void setSystemColorByDayModeRom14(int[] color1) {
        LogUtils2.logDebugTagged("vcomponents_4.1.0.2_VProgressBar","setSystemColorByDayModeRom14");
        // Day mode reads entries 0 and 2, so color1 needs at least three elements or this throws
        // ArrayIndexOutOfBoundsException.
        progressBar.indicatorColor = color1[0];
        progressBar.trackColor = color1[2];
    }

    @Override
    public void setSystemColorNightModeRom14(int[] color2) {
        LogUtils2.logDebugTagged("vcomponents_4.1.0.2_VProgressBar","setSystemColorNightModeRom14");
        // Night mode uses indices 3 and 1, so color2 needs at least four entries; day and night do
        // not read the same slots.
        progressBar.indicatorColor = color2[3];
        progressBar.trackColor = color2[1];
    }

    @Override
    public void setSystemColorRom13AndLess(float n) {
        LogUtils2.logDebugTagged("vcomponents_4.1.0.2_VProgressBar","setSystemColorRom13AndLess");
        // Older systems and the default both fall back to copying the default colours in.
        progressBar.indicatorColor = progressBar.defaultIndicatorColor;
        progressBar.trackColor = progressBar.defaultTrackColor;
    }

    @Override
    public void setViewDefaultColor() {
        LogUtils2.logDebugTagged("vcomponents_4.1.0.2_VProgressBar","setViewDefaultColor");
        progressBar.indicatorColor = progressBar.defaultIndicatorColor;
        progressBar.trackColor = progressBar.defaultTrackColor;
    }
}
