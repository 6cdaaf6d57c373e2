package com.vivo.vboostsdk;

import android.app.Application;
import android.os.Bundle;

// Stands in for com.vivo.vboostsdk.VBoostSDKManager of the vendor performance-boost SDK, which the build lacks.
// There is no boost service here: init and destroy do nothing and every event report answers -1.
public class VBoostSDKManager {
    private static final VBoostSDKManager INSTANCE = new VBoostSDKManager();

    public interface Callback {
        void onResult(int code);
    }

    public static VBoostSDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Bundle extras, Callback callback) {
    }

    public void destroy(Callback callback) {
    }

    public int reportEvent(int eventCode, boolean begin, Bundle params, Bundle extras) {
        return -1;
    }
}
