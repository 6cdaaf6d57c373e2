package app.splash2;

import app.network.ErrorListener;

import com.android.volley.VolleyError;
import com.evmerel.theme.utils.LogUtils;

public final class SplashInfoErrorHandler implements ErrorListener {
    public final SplashCallback callback;

    public SplashInfoErrorHandler(SplashCallback splashCallback) {
        this.callback = splashCallback;
    }

    @Override // app.network.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        // Any network error ends the splash flow through getSplashBack. The callback must be a
        // SplashManager for the cast.
        LogUtils.v("SplashUtils", "retriveSplashInfo Err: " + volleyError.getMessage());
        SplashCallback splashCallback = this.callback;
        if (splashCallback != null) {
            ((SplashManager) splashCallback).getSplashBack();
        }
    }
}
