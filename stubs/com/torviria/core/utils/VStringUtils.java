// Stands in for the UI core's VStringUtils (vendor library that no registry serves): null-safe string helpers.
package com.torviria.core.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class VStringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** True when both are null or both hold the same characters. */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equalNoNull(String a, String b) {
        return a != null && a.equals(b);
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    public static int parseInt(String s) {
        try {
            return s != null ? Integer.parseInt(s.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int safeUnboxInteger(Object value, int def) {
        return value instanceof Integer ? (Integer) value : def;
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static String getObjectSimpleName(Object o) {
        return o != null ? o.getClass().getSimpleName() : "null";
    }

    public static String getObjectSimpleToString(Object o) {
        return o != null ? o.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(o)) : "null";
    }

    public static boolean isTextRtl(TextView view) {
        if (view == null || TextUtils.isEmpty(view.getText())) {
            return false;
        }
        return Character.getDirectionality(view.getText().charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || Character.getDirectionality(view.getText().charAt(0)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                || view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean safeUnboxBoolean(Object value, boolean def) {
        return value instanceof Boolean ? (Boolean) value : def;
    }
}
