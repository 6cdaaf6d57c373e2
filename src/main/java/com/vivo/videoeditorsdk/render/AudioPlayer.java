/*
 * Plays 16-bit PCM audio through a streaming Android AudioTrack and also serves as the playback
 * clock for other components. configure creates the track once; start or resume begins playback,
 * writeFrame feeds bytes, and signalEOS marks the end of input and pads with silence.
 * getCurrentTimeMs turns the track's playback head into milliseconds, measured from the position
 * and base time captured by rebase. While playing, it smooths that value with the wall clock. stop
 * releases the track and nulls it, after which every method except configure returns early until
 * configure builds a new track.
 */
package com.vivo.videoeditorsdk.render;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.DataDump;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.MediaFrame;
import com.vivo.videoeditorsdk.videoeditor.TimeSource;

import java.nio.ByteBuffer;

public class AudioPlayer implements TimeSource, MediaOutput, AudioTrack.OnPlaybackPositionUpdateListener {

    String TAG = "AudioPlayer";
    int nSampleRate;
    int nChannelCount;
    AudioTrack audioOutput;
    /**
     * Running total of sample frames written by writeFrame; signalEOS uses it as the notification
     * marker position, so the marker falls at the end of the real audio rather than the padding.
     */
    int nAudioSampleCount = 0;
    DataDump mDumper = null;
    int nTimeBaseMs = 0;
    /**
     * Head position captured by rebase; getCurrentTimeMs subtracts it so time counts from the last
     * rebase.
     */
    int nPreviousPos = 0;
    boolean mIsPlaying = false;
    /**
     * Wall-clock time when the computed time last changed; -1 means there is no reference, so no
     * extrapolation happens.
     */
    long mPlayTimestamp = -1;
    /**
     * Holds the last computed millisecond value, not a raw head position, because getCurrentTimeMs
     * compares it against ms.
     */
    long mPreHeadPosition = -1;

    public int configure(int nChannelCount, int nSampleRate) {
        this.nChannelCount = nChannelCount;
        this.nSampleRate = nSampleRate;
        int channelConfig;
        Logger.v(TAG, "configure");

        // Only the first call builds a track, so later calls update the rate and channel fields
        // without changing the existing track's format. Any channel count other than 1 is treated
        // as stereo. If construction throws, audioOutput stays null and the method still returns
        // 0.
        if (audioOutput == null) {
            channelConfig = nChannelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
            try {
                int minBufferSize = AudioTrack.getMinBufferSize(nSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
                Logger.i(TAG, "initAudioTrack sampleRate " + nSampleRate + " channelCount " + nChannelCount + " minBufferSize " + minBufferSize);
                audioOutput = new AudioTrack(AudioManager.STREAM_MUSIC, nSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
                audioOutput.setPlaybackPositionUpdateListener(this);
            } catch (Exception e) {
                LogUtils.logErrorException("configure exception ", e, TAG);
            }
        }
        return 0;
    }

    @Override
    public void flush() {
        Logger.i(TAG, "flush");
        if (audioOutput == null) {
            return;
        }
        try {
            // Drops the wall-clock reference, because queued audio is discarded and the old
            // extrapolation would no longer match.
            mPlayTimestamp = -1;
            audioOutput.flush();
        } catch (Exception e) {
            LogUtils.logErrorException("flush exception ", e, TAG);
        }
    }

    @Override
    public int getCurrentTimeMs() {
        if (audioOutput == null) {
            return 0;
        }
        int ret = 0;
        try {
            int currentPos = audioOutput.getPlaybackHeadPosition();
            ret = currentPos - nPreviousPos;
        } catch (Exception e) {
            LogUtils.logErrorException("getCurrentTimeMs exception ", e, TAG);
        }
        long diff = ret;

        // Example: 44100 Hz, head 88200, nPreviousPos 44100 and nTimeBaseMs 1000 give
        // 44100*1000/44100 + 1000 = 2000 ms.
        long ms = diff * 1000 / nSampleRate + (long) nTimeBaseMs;
        // While playing, extrapolate from the wall clock until the head position moves again
        if (mIsPlaying) {
            // The head advances in chunks, so repeated reads can give the same value. Example: if
            // ms stays at 2000 and 30 ms of wall time pass, the method returns 2030.
            if (mPreHeadPosition != ms) {
                mPreHeadPosition = ms;
                mPlayTimestamp = System.currentTimeMillis();
            } else if (mPlayTimestamp > 0) {
                diff = System.currentTimeMillis() - mPlayTimestamp;
                ms = mPreHeadPosition + diff;
            }
        }

        return (int) ms;
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        Logger.v(TAG, "onMarkerReached");
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
    }

    @Override
    public int pause() {
        Logger.i(TAG, "pause");
        if (audioOutput == null) {
            return 0;
        }
        try {
            mIsPlaying = false;
            // Clearing the flag makes getCurrentTimeMs return the raw head-based time while
            // paused, so the clock does not drift forward.
            mPlayTimestamp = -1;
            audioOutput.pause();
        } catch (Exception e) {
            LogUtils.logErrorException("pause exception ", e, TAG);
        }
        return 0;
    }

    @Override
    public void rebase(int nTimeBaseMs) {
        LogUtils.logVerbose("rebase pts ", nTimeBaseMs, TAG);
        this.nTimeBaseMs = nTimeBaseMs;
        if (audioOutput != null) {
            try {
                // Later head positions are measured from this point, so the reported time restarts
                // at nTimeBaseMs. Resetting both smoothing fields stops an old reference from
                // being added to the new base.
                nPreviousPos = audioOutput.getPlaybackHeadPosition();
            } catch (Exception e) {
                LogUtils.logErrorException("rebase exception ", e, TAG);
            }
        } else {
            nPreviousPos = 0;
        }
        mPreHeadPosition = -1;
        mPlayTimestamp = -1;
    }

    @Override
    public int resume() {
        Logger.i(TAG, "resume");
        if (audioOutput == null) {
            return 0;
        }
        try {
            audioOutput.play();
            mIsPlaying = true;
        } catch (Exception e) {
            LogUtils.logErrorException("resume exception ", e, TAG);
        }
        return 0;
    }

    @Override
    public void signalEOS() {
        if (audioOutput == null) {
            return;
        }
        try {
            // onMarkerReached fires once the head reaches the total number of frames written.
            audioOutput.setNotificationMarkerPosition(nAudioSampleCount);
            // This is half a second of silence at 4 bytes per frame; for example, 44100 Hz gives
            // 22050 frames, or 88200 bytes. The silence is not added to nAudioSampleCount.
            int writtenBytes = nSampleRate / 2 * 4;
            byte[] silenceBuffer = new byte[writtenBytes];
            audioOutput.write(silenceBuffer, 0, writtenBytes);
            Logger.i(TAG, "playAudioData audio input end audioSampleCount " + nAudioSampleCount + " Current count " + audioOutput.getPlaybackHeadPosition());
        } catch (Exception e) {
            LogUtils.logErrorException("signalEOS exception ", e, TAG);
        }
    }

    @Override
    public void start() {
        Logger.i(TAG, "start");
        if (audioOutput == null) {
            return;
        }
        try {
            audioOutput.play();
            mIsPlaying = true;
        } catch (Exception e) {
            LogUtils.logErrorException("start exception ", e, TAG);
        }
    }

    public int stop() {
        Logger.v(TAG, "stop");
        if (audioOutput != null) {
            try {
                mIsPlaying = false;
                // The listener is removed before release so that no callbacks arrive on a released
                // track.
                audioOutput.setPlaybackPositionUpdateListener(null);
                audioOutput.release();
            } catch (Exception e) {
                LogUtils.logErrorException("stop exception ", e, TAG);
            }
        }
        audioOutput = null;
        mDumper = null;
        return 0;
    }

    @Override
    public int writeFrame(MediaFrame frame) {
        if (frame == null) {
            Logger.e(TAG, "writeFrame get null object");
            return -1;
        }
        if (frame.size <= 0) {
            return 0;
        }
        ByteBuffer byteBuffer = (ByteBuffer) frame.mediaBuffer;
        byte[] targets;
        try {
            // array() throws for buffers that are read-only or not backed by an array; in that
            // case frame.size bytes are copied from the buffer's current position instead.
            targets = byteBuffer.array();
        } catch (Exception e) {
            targets = new byte[frame.size];
            byteBuffer.get(targets);
        }

        int nOffset = frame.offset;
        int nLeft = frame.size;
        int ms = 0;
        // Each pass retries the bytes still pending, sleeping 5 ms between tries and giving up
        // once the total passes 2000 ms. A negative result is an AudioTrack error code, and an
        // exception, including an interrupt during sleep, also ends the loop. The method returns 0
        // whether or not all bytes were written.
        while (true) {
            if (audioOutput == null) {
                break;
            }
            try {
                int result = audioOutput.write(targets, nOffset, nLeft, AudioTrack.WRITE_NON_BLOCKING);
                if (result >= 0) {
                    nOffset = nOffset + result;
                    nLeft = nLeft - result;
                    // 4 bytes per 16-bit stereo sample frame
                    nAudioSampleCount = nAudioSampleCount + result / 4;
                    // keep retrying while data remains, unless paused and nothing could be written
                    if (nLeft != 0 && (mIsPlaying || result != 0)) {
                        Thread.sleep(5);
                        ms = ms + 5;
                        if (ms > 2000) {
                            Logger.e(TAG, "audio track write timeout");
                            break;
                        }
                    } else {
                        break;
                    }
                } else {
                    Logger.e(TAG, "audio track write error:" + result);
                    break;
                }
            } catch (Exception e) {
                LogUtils.logErrorException("writeFrame exception ", e, TAG);
                break;
            }

        }
        // The dump receives the first frame.size bytes of the array, even if the write loop
        // stopped early.
        if (mDumper != null) {
            mDumper.writeData(targets, frame.size);
        }
        return 0;
    }

}
