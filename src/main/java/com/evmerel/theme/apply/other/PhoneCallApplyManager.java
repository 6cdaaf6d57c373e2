/*
 * Applies an in-call UI resource by calling the in-call content provider's "apply_wallpaper"
 * method, passing the resource path in the "applyItem" extra.
 */
package com.evmerel.theme.apply.other;

import android.os.Bundle;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ExternalResourceConstants;
import com.evmerel.theme.utils.ThemeLog;

public class PhoneCallApplyManager {
    private static final String TAG = "PhoneCallApplyManager";

    public static void applyInCallUi(String path) {
        ThemeLog.i(TAG, "apply call");
        Bundle extras = new Bundle();
        extras.putString("applyItem", path);
        // Whatever Bundle the call returns is discarded.
        ThemeApp.getInstance().getContentResolver().call(ExternalResourceConstants.InCallUi.IN_CALL_CONTENT_URI, "apply_wallpaper", (String) null, extras);
        ThemeLog.i(TAG, "apply call end");
    }
}
