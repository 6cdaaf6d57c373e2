/*
 * Reports whether two configurations differ in the top bit of the Configuration.diff mask; a null
 * on either side gives false.
 */
package com.evmerel.theme.utils;

import android.content.res.Configuration;

public abstract class ColorConfigUtils {
    public static boolean isSystemColorConfigChanged(Configuration configuration, Configuration otherConfiguration) {
        return (configuration == null || otherConfiguration == null || (configuration.diff(otherConfiguration) & Integer.MIN_VALUE) != Integer.MIN_VALUE) ? false : true;
    }
}
