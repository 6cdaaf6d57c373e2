/*
 * Reads the default font weight from a system property once, when the class loads. It keeps 550 if
 * the property is absent or the read throws, and the public static field stays writable
 * afterwards.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;

public class FontConstants {
    public static final String TAG = "FontConstants";
    public static int FONT_WEIGHT_DEFALUT = 550;

    static {
        try {
            FONT_WEIGHT_DEFALUT = ReflectionUnit.getIntSystemProperties("persist.vivo.defaultsize", 550);
        } catch (Exception e) {
            ThemeLog.debug(TAG, "static initializer:" + e);
        }
    }


}
