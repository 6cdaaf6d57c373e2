package core;

import android.content.Context;

import com.vivo.googlepay.sdk.open.PayCallback;

/**
 * The pay SDK's state: the app context and country code given at init, and the callback of the
 * pay in progress.
 */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public Context context;
    public String countryCode;
    public PayCallback payCallback;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }
}
