/*
 * Reports whether a class can be loaded by name, logging any load failure and returning false.
 */
package com.vivo.adsdk.common.util;

import com.evmerel.theme.download.LogHelper;
import text2.ConcatUtils;

public final class ClassUtil {
    public static final String TAG = "ClassUtil";

    private ClassUtil() {

    }

    public static boolean isExistClass(String clsName) {
        try {
            // Class.forName also initializes the class, so its static initializers run on success.
            Class.forName(clsName);
            return true;
        } catch (Exception e) {
            LogHelper.logException(e, ConcatUtils.newBuilderWith("ClassUtil.isExistClass() "), TAG);
        }

        return false;
    }
}
