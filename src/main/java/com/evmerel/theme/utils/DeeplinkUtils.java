/*
 * Checks and opens deeplink URLs. openDeeplink turns a string into a VIEW intent and starts it
 * only when some activity resolves it, logging instead of throwing on every failure.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.format.TextHelper;

public abstract class DeeplinkUtils {
    /**
     * Returns false only when building or parsing the Uri throws an exception.
     */
    public static boolean isValidUrl(String url) {
        try {
            new Uri.Builder().build();
            Uri.parse(url);
            return true;
        } catch (Exception e) {
            ThemeLog.e("DeeplinkHelper", "Invalid URL", e);
            return false;
        }
    }

    public static void openDeeplink(Context context, String url) {
        if (url == null || url.isEmpty()) {
            ThemeLog.d("DeeplinkHelper", "Deeplink URL is null or empty");
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // Checking resolveActivity first avoids starting an intent that no installed app can
            // handle.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ThemeLog.e("DeeplinkHelper", "No application can handle this deeplink: " + url);
            }
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("openDeeplink: error = "), "DeeplinkHelper");
        }
    }
}
