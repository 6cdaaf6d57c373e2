/*
 * Decides when the ExoPlayer pipeline keeps loading media and when playback may start or resume,
 * based on how much media is buffered and how many bytes the allocator holds. The player calls
 * shouldContinueLoading and shouldStartPlayback repeatedly, and both store the latest buffered
 * duration in bufferedDurationUs; updateBufferForPlaybackUs and isDownloadSpeedLow later read it.
 * The start threshold bufferForPlaybackUs can be retuned at runtime from a measured receive rate.
 * shouldContinueLoading also reports low, normal and high buffer levels to an optional listener.
 * Lifecycle callbacks clear the loading flag and, on stop or release, the allocator.
 */
package com.vivo.playersdk.common;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.android.exoplayer2.util.Util;

public class CustomLoadControl implements LoadControl {
    /**
     * Log tag passed to LogEx.
     */
    private static final String TAG = "CustomLoadControl";

    public interface BufferChangedListener {
        /**
         * Called from shouldContinueLoading only when the computed level differs from the last one
         * reported.
         */
        void onBufferLevelChanged(Constants.BufferLevelState newBufferState);
    }

    /**
     * May stay null, in which case no level changes are reported.
     */
    private BufferChangedListener bufferChangedListener;
    private final DefaultAllocator allocator;
    private final PriorityTaskManager priorityTaskManager;

    private long minBufferUs;
    private long maxBufferUs;
    private long bufferForPlaybackUs;
    private long lastCheckTimeMs;
    private long lastCheckedBufferedUs;
    private final long bufferForPlaybackAfterRebufferUs;
    private final int targetBufferBytes;
    private final boolean prioritizeTimeOverSizeThresholds;

    private int targetBufferSize;
    private boolean isLoading;
    private long bufferedDurationUs;
    /**
     * Highest percent returned while not buffering, so reported progress never moves backwards
     * until a rebuffer resets it.
     */
    private int maxBufferedPercent = 0;

    /**
     * Last level sent to the listener; it is only updated while a listener is set.
     */
    private Constants.BufferLevelState bufferLevelState = Constants.BufferLevelState.BUFFER_UNKNOWN;
    /**
     * Gates only the return value of shouldContinueLoading, while isLoading and the priority task
     * still follow the buffer thresholds.
     */
    private boolean continueLoadingEnabled = true;

    public CustomLoadControl() {
        // Allocator trims its memory on reset and hands out 64 KiB segments.
        this(new DefaultAllocator(true, 64 * 1024));
    }

    // Returns true when, since the last check, at least 0.5s of media was buffered and it was
    // buffered at least 1.1 times faster than real time.
    private boolean isDownloadSpeedLow() {
        // Zero marks that no measurement window is open; shouldStartPlayback resets it to zero
        // after playback starts or outside a rebuffer, so each rebuffer measures afresh.
        if (lastCheckTimeMs == 0) {
            lastCheckTimeMs = System.currentTimeMillis();
            lastCheckedBufferedUs = 0;
            return false;
        } else {
            long deltaMs = 1000 / 2;
            long deltaDuration = bufferedDurationUs - lastCheckedBufferedUs;
            // Windows with less than 500,000 us of new media are left open, so the start time is
            // kept and the window keeps growing.
            if (deltaDuration < deltaMs * 1000L) {
                return false;
            }

            long currentTimeMs = System.currentTimeMillis();
            long deltaTimeMs = currentTimeMs - lastCheckTimeMs;
            lastCheckTimeMs = currentTimeMs;
            lastCheckedBufferedUs = bufferedDurationUs;

            if (deltaTimeMs <= 0) {
                return false;
            }

            // Buffered duration is in microseconds and elapsed time in milliseconds, so the factor
            // 1100 also converts units. Example: 400 ms elapsed and 600,000 us gained gives
            // 440,000 <= 600,000, so the result is true.
            return deltaTimeMs * 1100L <= deltaDuration;
        }
    }

    /**
     * Adjusts the start threshold only while the buffer has not yet passed it, so a threshold
     * already met is not changed. Example: rxBps of 300 KiB falls in the 512 KiB band and sets
     * 2,000,000 us.
     */
    public void updateBufferForPlaybackUs(long rxBps) {
        if (bufferedDurationUs > bufferForPlaybackUs) {
            return;
        }

        if (rxBps <= 1024 * 128) { // 128kb/s
            bufferForPlaybackUs = 2500 * 1000L;
        } else if (rxBps <= 1024 * 256) {
            bufferForPlaybackUs = 2300 * 1000L;
        } else if (rxBps <= 1024 * 512) {
            bufferForPlaybackUs = 2000 * 1000L;
        } else if (rxBps <= 1024 * 1024) {
            bufferForPlaybackUs = 1800 * 1000L;
        } else if (rxBps <= 1024 * 1024 * 2) {
            bufferForPlaybackUs = 1500 * 1000L;
        } else if (rxBps <= 1024 * 1024 * 4) {
            bufferForPlaybackUs = 1000 * 1000L;
        } else {
            bufferForPlaybackUs = 250 * 1000L;
        }
    }

    @Deprecated
    public CustomLoadControl(DefaultAllocator allocator) {
        // The values are a 15 s minimum buffer, a 50 s maximum, 1.5 s to start, 3 s to resume
        // after a rebuffer, and time thresholds taking precedence over size. The -1 byte target
        // makes onTracksSelected compute the target from the selected tracks.
        this(allocator,
                15000,
                50000,
                1500,
                3000,
                -1,
                true);
    }

    public void setBufferChangedListener(BufferChangedListener listener) {
        bufferChangedListener = listener;
    }

    @Deprecated
    public CustomLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs,
                         int bufferForPlaybackMs,
                         int bufferForPlaybackAfterRebufferMs,
                         int targetBufferBytes,
                         boolean prioritizeTimeOverSizeThresholds) {
        this(allocator, minBufferMs, maxBufferMs, bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs, targetBufferBytes, prioritizeTimeOverSizeThresholds,
                null);
    }

    /**
     * Priority 0 is removed only when isLoading is set, because shouldContinueLoading adds it only
     * on a change to loading; this keeps adds and removes paired.
     */
    private void resetState(boolean resetAllocator) {
        targetBufferSize = 0;
        if (priorityTaskManager != null && isLoading) {
            priorityTaskManager.remove(0);
        }
        isLoading = false;
        if (resetAllocator) {
            allocator.reset();
        }
    }

    public void setContinueLoadingEnabled(boolean continueLoadingEnabled) {
        this.continueLoadingEnabled = continueLoadingEnabled;
    }

    @Deprecated
    public CustomLoadControl(
            DefaultAllocator allocator,
            int minBufferMs,
            int maxBufferMs,
            int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs,
            int targetBufferBytes,
            boolean prioritizeTimeOverSizeThresholds,
            PriorityTaskManager priorityTaskManager) {
        // Together these checks enforce 0 <= bufferForPlaybackMs <= minBufferMs <= maxBufferMs,
        // and the same for the rebuffer value. Assertions.checkArgument throws
        // IllegalArgumentException when a check fails.
        validateBufferDurations(
                bufferForPlaybackMs, /* minBufferDurationMs= */ 0, "bufferForPlaybackMs", "0");
        validateBufferDurations(
                bufferForPlaybackAfterRebufferMs,
                /* minBufferDurationMs= */ 0,
                "bufferForPlaybackAfterRebufferMs",
                "0");
        validateBufferDurations(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs");
        validateBufferDurations(
                minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs",
                "bufferForPlaybackAfterRebufferMs");
        validateBufferDurations(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");

        this.allocator = allocator;
        // Multiplying by 1000L widens to long before the millisecond-to-microsecond conversion, so
        // large millisecond values do not overflow int.
        this.minBufferUs = minBufferMs * 1000L;
        this.maxBufferUs = maxBufferMs * 1000L;
        this.bufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        this.bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
        this.bufferedDurationUs = 0L;
        this.targetBufferBytes = targetBufferBytes;
        this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
        this.priorityTaskManager = priorityTaskManager;
        LogEx.i(TAG, "construct." );
    }

    public boolean isContinueLoadingEnabled() {
        return continueLoadingEnabled;
    }

    /**
     * No range checks run here, so callers must keep minBufferMs <= maxBufferMs. The values take
     * effect on the next shouldContinueLoading call.
     */
    public void setBufferDurationRange(int minBufferMs, int maxBufferMs) {
        LogEx.i(TAG, "setBufferDurationRange, minBufferMs: " + minBufferMs + ", maxBufferMs: " + maxBufferMs);
        this.minBufferUs = minBufferMs * 1000L;;
        this.maxBufferUs = maxBufferMs * 1000L;
    }

    public Constants.BufferLevelState getBufferLevelState(long bufferedDurationUs) {
        // Both bounds are inclusive. With a 15 s minimum, exactly 15,000,000 us reports LOW. If
        // min equals max, LOW wins.
        if (bufferedDurationUs <= this.minBufferUs) {
            return Constants.BufferLevelState.BUFFER_LEVEL_LOW;
        }

        if (bufferedDurationUs >= this.maxBufferUs) {
            return Constants.BufferLevelState.BUFFER_LEVEL_HIGH;
        }

        return Constants.BufferLevelState.BUFFER_LEVEL_NORMAL;
    }

    /**
     * Percent of the start threshold that is buffered: the rebuffer threshold while buffering,
     * otherwise bufferForPlaybackUs. Example: 600,000 us against 1,500,000 us gives 40.
     */
    public int currentBufferedPercent(long bufferedDurationUs, boolean isBuffering) {
        long duration = this.bufferForPlaybackAfterRebufferUs;

        if (!isBuffering) {
            duration = this.bufferForPlaybackUs;
        }

        if (duration <= 0) {
            // A zero or negative threshold means playback may start at once, so 100 is reported.
            duration = 100;
        } else {
            duration = (int) (bufferedDurationUs * 100 / duration);
        }

        duration = Math.min(duration, 100L);

        if (isBuffering) {
            // A rebuffer resets the running maximum but still returns the current percent.
            maxBufferedPercent = 0;
        } else {
            maxBufferedPercent = (int)Math.max(duration, maxBufferedPercent);
            duration = maxBufferedPercent;
        }

        return (int)duration;
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public long getBackBufferDurationUs() {
        // No media behind the playback position is kept.
        return 0;
    }

    @Override
    public void onPrepared() {
        // Preparing keeps the allocator's memory; stopping and releasing also reset it.
        resetState(false);
    }

    @Override
    public void onReleased() {
        resetState(true);
    }

    @Override
    public void onStopped() {
        resetState(true);
    }

    @Override
    public void onTracksSelected(
            Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        // A target of -1 means the target is summed from the defaults for each selected track
        // type. The allocator is told the target so it can size itself.
        targetBufferSize =
                targetBufferBytes == -1
                        ? calculateTargetBufferSize(renderers, trackSelections)
                        : targetBufferBytes;
        allocator.setTargetBufferSize(targetBufferSize);
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return false;
    }

    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        // Computed before isLoading changes and reused below for both the start and stop
        // decisions.
        boolean targetBufferSizeReached = allocator.getTotalBytesAllocated() >= targetBufferSize;
        boolean wasBuffering = isLoading;
        long minBufferUs = this.minBufferUs;
        // Recorded for updateBufferForPlaybackUs and isDownloadSpeedLow.
        this.bufferedDurationUs = bufferedDurationUs;
        if (playbackSpeed > 1) {
            // The playback speed is faster than real time, so scale up the minimum required media
            // duration to keep enough media buffered for a potentially increasing deficit of media
            // seconds to buffered media duration.
            long mediaDurationMinBufferUs =
                    Util.getMediaDurationForPlayoutDuration(minBufferUs, playbackSpeed);
            minBufferUs = Math.min(mediaDurationMinBufferUs, maxBufferUs);
        }
        Constants.BufferLevelState newState = getBufferLevelState(bufferedDurationUs);
        if (bufferChangedListener != null && bufferLevelState != newState) {
            bufferLevelState = newState;
            bufferChangedListener.onBufferLevelChanged(newState);
        }
        // Hysteresis: loading starts below the minimum and stops above the maximum or at the byte
        // target; between the two, the previous state holds. Example: with 15 s and 50 s, a buffer
        // at 30 s keeps whatever state it had.
        if (bufferedDurationUs < minBufferUs) {
            isLoading = prioritizeTimeOverSizeThresholds || !targetBufferSizeReached;
        } else if (bufferedDurationUs > maxBufferUs || targetBufferSizeReached) {
            isLoading = false;
        } // Else don't change the loading state.
        // The priority task is only touched on a transition, which keeps one add per remove.
        if (priorityTaskManager != null && isLoading != wasBuffering) {
            if (isLoading) {
                priorityTaskManager.add(0);
            } else {
                priorityTaskManager.remove(0);
            }
        }

        return isLoading && continueLoadingEnabled;
    }

    @Override
    public boolean shouldStartPlayback(
            long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        // Converts buffered media time into wall-clock play time at the current speed, so at 2x
        // speed 4 s of media counts as 2 s.
        bufferedDurationUs = Util.getPlayoutDurationForMediaDuration(bufferedDurationUs, playbackSpeed);
        this.bufferedDurationUs = bufferedDurationUs;
        long minBufferDurationUs =
                rebuffering ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        if (rebuffering) {
            // While rebuffering, a window that shows media arriving at 1.1 times real time or
            // faster lowers the resume threshold to 1 s.
            if (isDownloadSpeedLow()) {
                minBufferDurationUs = 1000000L;
            }
        }

        LogEx.d(TAG, "shouldStartPlayback, targetBufferSize: " + targetBufferSize + ", allocatedBufferSize: " + allocator.getTotalBytesAllocated()
                + ", minBufferDurationUs: " + minBufferDurationUs + ", bufferedDurationUs: " + bufferedDurationUs + ", isBuffering: " + isLoading);
        // A threshold of zero or less allows playback without any buffered media.
        boolean isBufferReached = minBufferDurationUs <= 0 || bufferedDurationUs >= minBufferDurationUs;
        // When time is not prioritised, reaching the byte target also allows playback.
        boolean shouldStartPlayback =
                isBufferReached
                        || (!prioritizeTimeOverSizeThresholds
                        && allocator.getTotalBytesAllocated() >= targetBufferSize);

        // The measurement window stays open only during a rebuffer that has not yet resumed.
        if (shouldStartPlayback || !rebuffering) {
            this.lastCheckTimeMs = 0L;
            this.lastCheckedBufferedUs = 0L;
        }
        return shouldStartPlayback;
    }

    /**
     * Expects renderers and selections to be index-aligned with at least as many selections as
     * renderers. A null selection adds nothing, and with no selections the result is 0.
     */
    public int calculateTargetBufferSize(
            Renderer[] renderers, ExoTrackSelection[] trackSelectionArray) {
        int targetBufferSize = 0;
        for (int i = 0; i < renderers.length; i++) {
            if (trackSelectionArray[i] != null) {
                targetBufferSize += getDefaultBufferSize(renderers[i].getTrackType());
            }
        }
        return targetBufferSize;
    }

    private static int getDefaultBufferSize(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_DEFAULT: return DefaultLoadControl.DEFAULT_MUXED_BUFFER_SIZE;
            case C.TRACK_TYPE_AUDIO: return DefaultLoadControl.DEFAULT_AUDIO_BUFFER_SIZE;
            case C.TRACK_TYPE_VIDEO: return DefaultLoadControl.DEFAULT_VIDEO_BUFFER_SIZE;
            case C.TRACK_TYPE_TEXT: return DefaultLoadControl.DEFAULT_TEXT_BUFFER_SIZE;
            case C.TRACK_TYPE_METADATA: return DefaultLoadControl.DEFAULT_METADATA_BUFFER_SIZE;
            case C.TRACK_TYPE_CAMERA_MOTION: return DefaultLoadControl.DEFAULT_CAMERA_MOTION_BUFFER_SIZE;
            // Unknown track types add no bytes to the target.
            default: return 0;
        }
    }

    private static void validateBufferDurations(
            int bufferDurationMs, int minLimitMs, String name, String limitName) {
        Assertions.checkArgument(bufferDurationMs >= minLimitMs, name + " cannot be less than " + limitName);
    }
}
