/*
 * Volley error listener for the splash-info request. It logs the error message and then sends the
 * fallback notification through SplashManager.getSplashBack.
 */
package app.splash2;

import com.android.volley.Response;

import com.android.volley.VolleyError;
import com.evmerel.theme.utils.ThemeLog;

public final class SplashInfoErrorHandler implements Response.ErrorListener {
    public final SplashCallback callback;

    public SplashInfoErrorHandler(SplashCallback splashCallback) {
        this.callback = splashCallback;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        ThemeLog.v("SplashUtils", "retriveSplashInfo Err: " + volleyError.getMessage());
        SplashCallback splashCallback = this.callback;
        // The callback is cast to SplashManager, so any other SplashCallback implementation passed
        // in would throw ClassCastException here.
        if (splashCallback != null) {
            ((SplashManager) splashCallback).getSplashBack();
        }
    }
}
