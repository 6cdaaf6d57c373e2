/*
 * Reports the current font size and weight. FontFeatureUtils.getReportScaleSize derives the scale
 * value from the screen's scale table and the system font scale, and the weight comes from the
 * static FontSizeBase.fontWeight.
 */
package app.task;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.font.FontSizeBase;

public final class ReportFontSizeRunnable implements Runnable {

    public final FontSizeBase fontSizeBase;

    public ReportFontSizeRunnable(FontSizeBase fontSizeBase) {
        this.fontSizeBase = fontSizeBase;
    }

    @Override
    public void run() {
        VivoDataReporter instance = VivoDataReporter.getInstance();
        FontSizeBase fontSizeBase = this.fontSizeBase;
        instance.reportFontSize(FontFeatureUtils.getReportScaleSize(fontSizeBase.fontScaleValues, fontSizeBase.sysFontScale), FontSizeBase.fontWeight);
    }
}
