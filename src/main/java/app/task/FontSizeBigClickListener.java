/*
 * Resets the font size screen to its defaults on click. The size bar returns to progress 20 and
 * its scale is applied, and the weight bar returns to the default weight. On Android T and later,
 * a weight change writes the weight to a system property, adds the weight scale step to the
 * configuration, applies it and force-stops packages on a worker thread. Earlier versions save the
 * weight after a 500 ms delay instead, and the click is reported in every case.
 */
package app.task;

import android.content.res.Configuration;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.font.FontSizeBase;
import com.evmerel.theme.font.FontSizeBig;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

public final class FontSizeBigClickListener implements View.OnClickListener {

    public final FontSizeBig fontSizeBig;

    public FontSizeBigClickListener(FontSizeBig fontSizeBig) {
        this.fontSizeBig = fontSizeBig;
    }

    @Override
    public void onClick(View view) {
        // Stays true only when the weight change has already applied the configuration.
        boolean z = true;
        FontSizeBig fontSizeBig = this.fontSizeBig;
        Configuration configuration = null;
        // Size is reapplied only when the bar has moved; otherwise configuration stays null.
        if (fontSizeBig.seekBar.getProgress() != 20) {
            fontSizeBig.seekBar.setProgress(20);
            float fProgressToScale = fontSizeBig.progressToScale(fontSizeBig.seekBar);
            fontSizeBig.applyTextSizes(fProgressToScale);
            configuration = fontSizeBig.applyFontScale(fontSizeBig.progressToScale(fontSizeBig.seekBar), true);
        }
        // Weight bar progress is the weight minus 500, so a default weight of 600 maps to progress
        // 100.
        int i = FontSizeBase.defaultFontWeight - 500;
        View view2 = fontSizeBig.weightSeekBar;
        // Visibility 0 is View.VISIBLE; a missing, hidden or already-default weight bar skips the
        // weight reset.
        if (view2 == null || view2.getVisibility() != 0 || fontSizeBig.weightSeekBar.getProgress() == i) {
            z = false;
        } else {
            fontSizeBig.weightSeekBar.setProgress(i);
            if (ThemeUtils.isAndroidTLater()) {
                if (configuration == null) {
                    configuration = new Configuration();
                    configuration.setToDefaults();
                }
                int i2 = FontSizeBase.defaultFontWeight;
                // The weight is written only when it lies between 500 and 800.
                if (i2 >= 500 && i2 <= 800) {
                    ReflectionUnit.setSystemProperties("persist.system.vivo.fontsize", String.valueOf(i2));
                    float fontScaleFactorStepping = FontFeatureUtils.getFontScaleFactorStepping(fontSizeBig, true);
                    // The step is added to any size scale set above, so a single configuration
                    // carries both changes.
                    configuration.fontScale += fontScaleFactorStepping;
                    ApplyThemeHelper.applyFontConfigChangedOnce(fontSizeBig, configuration);
                    ThreadManager.getInstance().postRunnableToWorkThread(new ForceStopPkgsRunnable());
                }
            } else {
                // z becomes false here, so any size configuration is still applied below.
                fontSizeBig.weightSeekBar.postDelayed(new FontSizeBigRestoreRunnable(fontSizeBig), 500L);
                z = false;
            }
        }
        // Applies the size-only configuration when the weight path did not apply one already.
        if (!z && configuration != null) {
            ApplyThemeHelper.applyFontConfigChangedOnce(fontSizeBig, configuration);
        }
        VivoDataReporter.getInstance().reportFontSizePageButtonClick("1");
    }
}
