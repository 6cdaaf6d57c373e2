/*
 * Turns a URL string into a lowercase file extension, and maps an extension to a MIME type through
 * Android's shared MimeTypeMap.
 */
package com.evmerel.theme.h5module.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeMapUtils {

    public static String getFileExtensionFromUrl(String url) {
        String lowerCase = url.toLowerCase();
        if (!TextUtils.isEmpty(lowerCase)) {
            int lastIndexOf = lowerCase.lastIndexOf('#');
            if (lastIndexOf > 0) {
                lowerCase = lowerCase.substring(0, lastIndexOf);
            }
            int lastIndexOf2 = lowerCase.lastIndexOf('?');
            if (lastIndexOf2 > 0) {
                lowerCase = lowerCase.substring(0, lastIndexOf2);
            }
            int lastIndexOf3 = lowerCase.lastIndexOf('/');
            if (lastIndexOf3 >= 0) {
                lowerCase = lowerCase.substring(lastIndexOf3 + 1);
            }
            if (!lowerCase.isEmpty()) {
                // The last dot wins, so "a.tar.gz" gives "gz". A name with no dot, or a URL ending
                // in '/', falls through to the empty string.
                int lastIndexOf4 = lowerCase.lastIndexOf('.');
                if (lastIndexOf4 >= 0) {
                    return lowerCase.substring(lastIndexOf4 + 1);
                }
            }
        }
        return "";
    }

    public static String getMimeTypeFromExtension(String extension) {
        // MimeTypeMap returns null when it has no type for the extension, so callers must handle
        // null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
