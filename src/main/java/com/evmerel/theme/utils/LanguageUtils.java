/*
 * Reports whether the first locale of the context's configuration has the language code "de"; a
 * null context yields false.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.text.TextUtils;

public abstract class LanguageUtils {

    public static boolean isLanguageGerman(Context context) {
        if(context == null) {
            return false;
        } else {
            String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
            return TextUtils.equals(language, "de");
        }
    }
}
