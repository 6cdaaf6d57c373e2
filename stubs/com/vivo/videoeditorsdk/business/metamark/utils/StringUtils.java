// Stands in for the video editor SDK's metamark StringUtils.
package com.vivo.videoeditorsdk.business.metamark.utils;

public class StringUtils {
    /** Whether the text is null, empty or only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
