package com.vivo.ad.overseas;

import com.vivo.ad.overseas.nativead.INativeResponse;
import java.util.List;

// Stands in for com.vivo.ad.overseas.AdPositionManager of the vendor SDK, which the build lacks.
public class AdPositionManager {
    public static Object stateMap;
    public static AdPositionManager getInstance(String p0) { return null; }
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
