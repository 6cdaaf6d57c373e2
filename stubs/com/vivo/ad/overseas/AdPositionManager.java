package com.vivo.ad.overseas;

import com.vivo.ad.overseas.nativead.INativeResponse;
import java.util.List;

// Stands in for com.vivo.ad.overseas.AdPositionManager of the vendor SDK, which the build lacks.
public class AdPositionManager {
    public static Object stateMap;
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
        public Object isLoadFinished;
        public Object isTimeout;
        public Object context;
        public Object listener;
        public Object posId;
        public Object clientScene;
        public Object clientExtParam;
        public Object abePackageNames;
        public Object reqId;
        public Object isCastRequest;
        public Object timeoutRunnable;
        public List<INativeResponse> responses;
        public void loadAd(int p0, String p1) {}
    }

}
