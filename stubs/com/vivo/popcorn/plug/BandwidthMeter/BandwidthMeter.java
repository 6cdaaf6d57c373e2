package com.vivo.popcorn.plug.BandwidthMeter;

// Stands in for com.vivo.popcorn.plug.BandwidthMeter.BandwidthMeter of the vendor SDK, which the
// build lacks: the record of one finished transfer.
public class BandwidthMeter {
    public static class TransferInfo {
        public final long startTimeMs;
        public final long endTimeMs;
        public final long bytes;

        public TransferInfo(long startTimeMs, long endTimeMs, long bytes) {
            this.startTimeMs = startTimeMs;
            this.endTimeMs = endTimeMs;
            this.bytes = bytes;
        }
    }
}
