/*
 * Estimates download bitrate for ExoPlayer by timing the bytes its data sources report, leaving
 * out time during which transfers were marked suspended. onTransferStart opens a timing window
 * when the first of possibly overlapping transfers begins, onBytesTransferred feeds throttled
 * interim samples, and onTransferEnd closes the window, subtracts suspended time and adds the
 * result to lifetime totals. Accepted samples go into a weighted sliding median, which
 * getBitrateEstimate returns, and the synchronized methods guard all mutable state with the
 * instance monitor.
 */
package com.vivo.playersdk.common;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.upstream.SlidingPercentile;

public final class CustomBandwidthMeter
        implements BandwidthMeter, TransferListener {

    /**
     * Used as the SlidingPercentile's maximum total weight, not as a time: once the summed weights
     * (square roots of sample byte counts) pass 2000 the oldest samples are dropped.
     */
    private static final int ELAPSED_MILLIS_FOR_ESTIMATE = 2000;

    private final Clock clock;
    @Nullable
    private EventListener eventListener;
    @Nullable
    private Handler eventHandler;

    private long sampleStartTimeMs;
    private long sampleBytes;
    private long bitrateEstimate;

    private boolean suspendTransfer;
    public CustomBandwidthMeter() {
        this(null, null);
    }
    /**
     * Number of transfers between onTransferStart and onTransferEnd; suspend timestamps are only
     * recorded while it is positive.
     */
    private int sessionCount;
    private long totalBytes;
    private int totalElapsedMs;
    /**
     * Elapsed time of the last interim sample that was processed, used to drop updates closer than
     * 10 ms to it.
     */
    private int lastSampleElapsedMs = 0;
    /**
     * Long.MAX_VALUE in suspendStartTimeMs means no open suspension, and in resumeTimeMs it means
     * a suspension is still open; accumulatedSuspendTimeMs sums the closed suspensions of the
     * current window.
     */
    private long suspendStartTimeMs = C.TIME_UNSET;
    private long resumeTimeMs = C.TIME_UNSET;
    private long accumulatedSuspendTimeMs = 0;

    private final SlidingPercentile slidingPercentile;





    @Deprecated
    public CustomBandwidthMeter(Handler eventHandler, EventListener eventListener) {
        this(eventHandler, eventListener, Clock.DEFAULT);
    }
    private CustomBandwidthMeter(@Nullable Handler eventHandler, @Nullable EventListener eventListener,
                                 Clock clock) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.slidingPercentile = new SlidingPercentile(ELAPSED_MILLIS_FOR_ESTIMATE);
        this.clock = clock;
        // Starting estimate of 1048576 bits per second, returned until the first sample is
        // accepted.
        bitrateEstimate = 1048576L;
    }

    public synchronized void setSuspendTransfer(boolean suspendTransfer) {
        LogEx.d("CustomBandwidthMeter", "setSuspendTransfer, suspendTransfer:" + suspendTransfer + ", this.suspendTransfer: " + this.suspendTransfer);
        if (this.suspendTransfer == suspendTransfer) {
            return;
        }
        this.suspendTransfer = suspendTransfer;
        // With no active transfer only the flag changes; onTransferStart records the matching
        // state when the next window opens.
        if (sessionCount > 0) {
            updateSuspendState(suspendTransfer);
        }
    }
    public synchronized boolean isSuspendTransfer() {
        return suspendTransfer;
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public TransferListener getTransferListener() {
        return this;
    }

    /** The meter reports to one listener: a new one replaces the one given before. */
    @Override
    public synchronized void addEventListener(Handler eventHandler, EventListener eventListener) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public synchronized void removeEventListener(EventListener eventListener) {
        if (this.eventListener == eventListener) {
            this.eventHandler = null;
            this.eventListener = null;
        }
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (sessionCount == 0) {
            sampleStartTimeMs = clock.elapsedRealtime();//record startTransFerTime
            updateSuspendState(suspendTransfer);
        }
        sessionCount++;
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
        sampleBytes += bytes;
        int sampleElapsedTimeMs = (int) (clock.elapsedRealtime() - sampleStartTimeMs);
        int distance = (sampleElapsedTimeMs - lastSampleElapsedMs);
        // Processes the first sample, or one at least 10 ms after the last processed one; with a
        // last sample at 120 ms, bytes arriving at 125 ms are only added to sampleBytes and
        // counted later.
        if (lastSampleElapsedMs == 0 || (distance >= 10)) {
            lastSampleElapsedMs = sampleElapsedTimeMs;
        } else {
            return;
        }
        if (updateBitrateEstimate(sampleElapsedTimeMs, sampleBytes) && eventListener != null) {
            final int sampleElapsed = sampleElapsedTimeMs;
            final long totalBytes = sampleBytes;
            final long bitrate = bitrateEstimate;
            // Interim samples are reported directly on the transferring thread, unlike the
            // end-of-transfer report, which is posted to eventHandler.
            eventListener.onBandwidthSample(sampleElapsed, totalBytes, bitrate);
        }
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        Assertions.checkState(sessionCount > 0);
        long nowTimeMs = clock.elapsedRealtime();
        int sampleElapsedTimeMs = (int) (nowTimeMs - sampleStartTimeMs);
        LogEx.d("CustomBandwidthMeter", "befor substract the suspend time, sampleElapsedTimeMs: " + sampleElapsedTimeMs);
        if ((suspendStartTimeMs != Long.MAX_VALUE && resumeTimeMs != Long.MAX_VALUE)) {
            //all the suspends have been resumed
        } else {
            // An open suspension is cut off at now; a window from 0 to 5000 ms with a closed 1500
            // ms suspension and one open since 4000 ms gives 5000 - 1000 - 1500 = 2500 ms.
            if (resumeTimeMs == Long.MAX_VALUE) {
                long timeFromLastSuspend = clock.elapsedRealtime() - suspendStartTimeMs;
                LogEx.d("CustomBandwidthMeter", "we have suspended or resumed some times, " +
                        "but the last suspend was not closed(i.e. been resumed), " + "timeFromLastSuspend: " + timeFromLastSuspend);
                sampleElapsedTimeMs -= timeFromLastSuspend;
            }
            LogEx.d("CustomBandwidthMeter", "accumulatedSuspendTime: " + accumulatedSuspendTimeMs);
            sampleElapsedTimeMs -= accumulatedSuspendTimeMs;
            // Clears the window's suspend record, then re-seeds it from the current flag so a
            // transfer that continues starts from the right suspended or resumed state.
            suspendStartTimeMs = C.TIME_UNSET;
            resumeTimeMs = C.TIME_UNSET;
            accumulatedSuspendTimeMs = 0;
            updateSuspendState(suspendTransfer);
        }

        LogEx.d("CustomBandwidthMeter", "after substraction, sampleElapsedTimeMs: " + sampleElapsedTimeMs);
        totalElapsedMs += sampleElapsedTimeMs;
        totalBytes += sampleBytes;

        // The estimate comes from lifetime totals, so a first transfer of 1,000,000 bytes over
        // 4000 ms adds a 2,000,000 bit/s sample.
        updateBitrateEstimate(totalElapsedMs, totalBytes);

        final int totalElapsed = totalElapsedMs;
        final long totalBytes = this.totalBytes;
        final long bitrate = bitrateEstimate;
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onBandwidthSample(totalElapsed, totalBytes, bitrate);
                }
            });
        }
        // Remaining open transfers continue in a new window starting now; the bytes counted so far
        // belong to the closed one.
        if (--sessionCount > 0) {
            sampleStartTimeMs = nowTimeMs;
        }
        sampleBytes = 0;
    }

    public synchronized boolean shouldSuspendTransfer(Object source) {
        return suspendTransfer;
    }

    private void updateSuspendState(boolean suspendTransfer) {
        if (suspendTransfer) {
            suspendStartTimeMs = clock.elapsedRealtime();
            resumeTimeMs = Long.MAX_VALUE;
        } else {
            resumeTimeMs = clock.elapsedRealtime();
            if (suspendStartTimeMs >= 0 && suspendStartTimeMs < Long.MAX_VALUE) {
                accumulatedSuspendTimeMs += resumeTimeMs - suspendStartTimeMs;
            }
            suspendStartTimeMs = Long.MAX_VALUE;
        }
    }

    /**
     * Returns false and leaves the estimate unchanged for non-positive durations and for samples
     * both shorter than 200 ms and smaller than 4096 bytes. Otherwise the rate is 8000 * bytes /
     * ms, weighted by the square root of the byte count; 500000 bytes in 2000 ms gives 2,000,000
     * bit/s with weight 707.
     */
    private boolean updateBitrateEstimate(long sampleElapsedTimeMs, long sampleBytes) {
        if (sampleElapsedTimeMs <= 0) {
            return false;
        }
        if (sampleElapsedTimeMs < 200 && sampleBytes < 4096) {
            return false;
        }
        float bitsPerSecond = (float) (8000L * sampleBytes) / sampleElapsedTimeMs;
        slidingPercentile.addSample((int) Math.sqrt(sampleBytes), bitsPerSecond);
        float bitrateEstimateFloat = slidingPercentile.getPercentile(0.5f);
        bitrateEstimate = (long) bitrateEstimateFloat;
        return true;
    }


}
