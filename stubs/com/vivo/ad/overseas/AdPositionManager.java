/*
 * One lazily created instance serves every key passed to getInstance; per-position load state sits
 * in a shared static map.
 */
package com.vivo.ad.overseas;

import android.content.Context;

import com.vivo.ad.overseas.nativead.INativeResponse;
import java.util.List;

// Stands in for com.vivo.ad.overseas.AdPositionManager of the vendor SDK, which the build lacks.
public class AdPositionManager {
    public static java.util.Map<String, PositionState> stateMap = new java.util.HashMap<>();
    private static volatile AdPositionManager sInstance;

    public static AdPositionManager getInstance(String key) {
        if (sInstance == null) {
            synchronized (AdPositionManager.class) {
                if (sInstance == null) sInstance = new AdPositionManager();
            }
        }
        return sInstance;
    }
    public static class PositionState {
        public boolean isLoadFinished;
        public boolean isTimeout;
        public Context context;
        public com.vivo.ad.overseas.iconad.IconAdListener listener;
        public String posId;
        public int clientScene;
        public String clientExtParam;
        public java.util.List<String> abePackageNames = new java.util.ArrayList<>();
        public String reqId;
        public boolean isCastRequest;
        public Runnable timeoutRunnable;
        public List<INativeResponse> responses;
        public void loadAd(int p0, String p1) {}
    }

}
