package org.chromium.vivo;

// Stands in for the vendor Cronet's bandwidth evaluator, which the build lacks: it keeps the
// callback registered for transfer information, which without Cronet never arrives.
public final class CronetBandwidthEvaluateManager {
    private static final CronetBandwidthEvaluateManager INSTANCE = new CronetBandwidthEvaluateManager();
    private CronetInfoReceivedCallback callback;

    public static CronetBandwidthEvaluateManager getInstance() {
        return INSTANCE;
    }

    public void setTransInfoCallback(CronetInfoReceivedCallback callback) {
        this.callback = callback;
    }
}
