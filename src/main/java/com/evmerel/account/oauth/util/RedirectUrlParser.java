package com.evmerel.account.oauth.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads the parameters of the redirect url the authorize page ends on: those of the query and
 * those of the fragment (an implicit grant puts access_token there).
 */
public class RedirectUrlParser {
    /** The parameters, or null when the url carries none. */
    public static Bundle parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bundle values = new Bundle();
        Uri uri = Uri.parse(url);
        addPairs(values, uri.getEncodedQuery());
        addPairs(values, uri.getEncodedFragment());
        return values.isEmpty() ? null : values;
    }

    private static void addPairs(Bundle values, String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!TextUtils.isEmpty(key)) {
                values.putString(key, eq < 0 ? "" : Uri.decode(pair.substring(eq + 1)));
            }
        }
    }
}
