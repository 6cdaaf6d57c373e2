package com.vivo.ad.overseas;

import com.vivo.ad.overseas.base.VivoAdError;
import com.vivo.ad.overseas.interstitial.base.InterstitialListener;
import com.vivo.ad.overseas.util.VADLog;

// Stands in for com.vivo.ad.overseas.SafeListener of the vendor SDK, which the build lacks:
// passes each interstitial callback on and logs what the app's listener throws.
public class SafeListener implements InterstitialListener {
    private static final String TAG = "SafeListener";
    private final InterstitialListener listener;

    public SafeListener(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(VivoAdError error) {
        try {
            if (listener != null) listener.onAdFailedToLoad(error);
        } catch (Throwable t) {
            VADLog.e(TAG, "" + t.getMessage());
        }
    }

    @Override
    public void onAdClick() {
        try {
            if (listener != null) listener.onAdClick();
        } catch (Throwable t) {
            VADLog.e(TAG, "" + t.getMessage());
        }
    }

    @Override
    public void onAdClosed() {
        try {
            if (listener != null) listener.onAdClosed();
        } catch (Throwable t) {
            VADLog.e(TAG, "" + t.getMessage());
        }
    }

    @Override
    public void onAdLeftApplication() {
        try {
            if (listener != null) listener.onAdLeftApplication();
        } catch (Throwable t) {
            VADLog.e(TAG, "" + t.getMessage());
        }
    }

    @Override
    public void onAdLoaded(int source) {
        try {
            if (listener != null) listener.onAdLoaded(source);
        } catch (Throwable t) {
            VADLog.e(TAG, "" + t.getMessage());
        }
    }

    @Override
    public void onAdShow() {
        try {
            if (listener != null) listener.onAdShow();
        } catch (Throwable t) {
            VADLog.e(TAG, "" + t.getMessage());
        }
    }
}
