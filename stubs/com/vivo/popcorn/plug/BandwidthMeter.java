package com.vivo.popcorn.plug;

// Stands in for com.vivo.popcorn.plug.BandwidthMeter of the vendor SDK, which the build lacks.
public class BandwidthMeter {
    public static class BandwidthMeterManager {
        public static BandwidthMeterManager getInstance() { return null; }
        public void onTransferEnd(TransferInfo p0) {}
        public static class TransferInfo {
        }

    }

}
