/*
 * Reports the system font scale once per stored flag. reportFontSize checks the flag and reads the
 * global configuration's fontScale through reflection. It then maps the scale to a 1-based step in
 * a resource array chosen by OS version and sends that step, with the font weight, to the data
 * reporter.
 */
package com.evmerel.theme.font;

import android.content.Context;
import android.content.res.Configuration;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

import java.lang.reflect.Method;

public final class FontSizeReporter {
    public static float getFontSize() {
        // Reads the configuration from the system's ActivityManagerNative default instance by
        // reflection; a null at any step gives -1.
        Object activityManagerNative = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(
                ReflectionUnit.maybeForName("android.app.ActivityManagerNative"), "getDefault"), null);
        if (activityManagerNative == null) {
            return -1f;
        }
        Method getConfiguration =
                ReflectionUnit.maybeGetMethod(activityManagerNative.getClass(), "getConfiguration");
        if (getConfiguration == null) {
            return -1f;
        }
        Configuration configuration =
                (Configuration)ReflectionUnit.invoke(getConfiguration, activityManagerNative);
        if (configuration == null) {
            return -1f;
        }
        return configuration.fontScale;
    }

    /**
     * Returns the 1-based index of the first entry at or above fontScale, allowing 0.001 for float
     * rounding. With entries "0.9", "1.0", "1.1" and a scale of 1.0, the scale fails 0.901 and
     * passes 1.001, giving 2. A null array, a scale above every entry, or a scale at or below the
     * first entry (such as -1) gives 1. Entries must parse as floats.
     */
    public static int getReportScaleSize(String[] entryValues, float fontScale) {
        if (entryValues == null) {
            return 1;
        }
        int size = entryValues.length;
        for (int i = 0; i < size; i++) {
            if (fontScale <= Float.parseFloat(entryValues[i]) + 0.001) {
                return i + 1;
            }
        }
        return 1;
    }

    public static boolean needReportFontSize() {
        // Defaults to true, so a fresh install reports once.
        return SharedPrefUtils.getBooleanSpValue("need_report_font_size", true);
    }

    public static void saveNeedReport(boolean status) {
        SharedPrefUtils.putBooleanSPValue("need_report_font_size", status);
    }

    public static void reportFontSize(Context context) {
        if (context == null) {
            return;
        }
        if (needReportFontSize()) {
            // The flag is cleared before the scale is read or sent, so a failure later in this
            // method does not lead to a retry.
            saveNeedReport(false);
            float fontScale = getFontSize();
            int entryValuesRes = R.array.entryvalues_font_size_global;
            // ROM 11.5 has its own array; otherwise, systems not on ROM 2.x use the super font
            // size array and the rest keep the global array.
            if (OsVersionUtils.isSystemRom115Version()) {
                entryValuesRes = R.array.entryvalues_font_size_global_rom115;
            } else if (!OsVersionUtils.isSystemRom2xVersion()) {
                entryValuesRes = R.array.entryvalues_super_font_size_global;
            }
            int reportSize = getReportScaleSize(context.getResources().getStringArray(entryValuesRes), fontScale);
            VivoDataReporter.getInstance().reportFontSize(reportSize, font2.FontThicknessUtils.getFontWeight());
        }
    }
}
