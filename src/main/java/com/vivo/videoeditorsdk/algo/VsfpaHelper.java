/*
 * Feeds audio to a native speech-activity detector and turns its per-frame flags into speech
 * segments in milliseconds. Incoming MediaData is resampled when needed to 16 kHz mono 16-bit and
 * cut into 256-sample frames of 16 ms each; a tail shorter than one frame is cached so it can lead
 * the next call's first frame. After each frame, processOut advances a running timeline and, when
 * the end flag is set, reports the segment to the listener with its start moved 40 ms earlier.
 * init comes before processing, notifyEnd closes a segment still open at the end of the stream,
 * and release frees native and resampling resources and resets the timeline.
 */
package com.vivo.videoeditorsdk.algo;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.media.AudioEditor;
import com.vivo.videoeditorsdk.media.VoiceChanger;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class VsfpaHelper {
    private static final String TAG = "VsfpaHelper";

    static {
        // Loads the JNI library behind the native methods when the class is first used; if the
        // library is missing, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("VideoEditorSDK_jni");
    }

    /**
     * init calls native_init only while this is 0.
     */
    private long mNativeContext;

    private static final int VSFPA_FRAME_PROC_SIZE = 256;
    /**
     * 16 ms, from 1000 × 256 / 16000. It can read the sample rate declared below because both are
     * compile-time constants.
     */
    public static final int SPEECH_UNIT_MS = (1000 * VSFPA_FRAME_PROC_SIZE) / VsfpaHelper.VSFPA_INPUT_SAMPLE_RATE;

    public static final int VSFPA_INPUT_SAMPLE_RATE = 16000;
    public static final int VSFPA_INPUT_BITS_PER_SAMPLE = 16;
    public static final int VSFPA_INPUT_CHANNEL_COUNT = 1;

    private AudioEditor mAudioEditor;
    /**
     * Samples from the previous call that did not fill a whole frame; its position is 0 after each
     * call, so hasRemaining means leftover samples exist.
     */
    private ShortBuffer mCacheBuffer;
    /**
     * Timeline in ms, advanced by 16 for every processed frame.
     */
    private int mDuration;
    private int mSpeechBeginMs;
    private int mSpeechEndMs;
    /**
     * 40 ms (16 × 2 + 8); each reported begin is moved this much earlier, clamped at 0.
     */
    public static final int SPEECH_CACHE_MS = SPEECH_UNIT_MS * 2 + SPEECH_UNIT_MS / 2;

    /**
     * Passed to native_process, which reports the frame result through it; Java code only reads it
     * through the getters.
     */
    public static class TVsfpaOutput {
        private short begin_flag;
        private short end_flag;
        private int begin_ms;
        private int end_ms;
        private short speech_region;

        public short getBeginFlag() {
            return begin_flag;
        }

        public short getEndFlag() {
            return end_flag;
        }

        public int getBeginMs() {
            return begin_ms;
        }

        public int getEndMs() {
            return end_ms;
        }

        public short getSpeechRegion() {
            return speech_region;
        }

        @Override
        public String toString() {
            return "TVsfpaOutput{" +
                    "begin_flag=" + begin_flag +
                    ", end_flag=" + end_flag +
                    ", begin_ms=" + begin_ms +
                    ", end_ms=" + end_ms +
                    ", speech_region=" + speech_region +
                    '}';
        }
    }

    public interface VsfpaHelperListener {
        void onVoiceDetectionCallBack(int beginTime, int endTime);
        void onError(int errorCode, String msg);
    }

    private VsfpaHelperListener mListener;

    private native int native_init();

    /**
     * A non-zero return is treated as an error code and handed to the listener's onError.
     */
    private native int native_process(short[] inputBuffer, int frameSize, TVsfpaOutput vsfpaOutput);

    private native int native_release();

    /**
     * Sends the whole array to the detector as a single frame; processOut then adds one 16 ms
     * unit, whatever the array length.
     */
    public void process(short[] shortArray) {
        TVsfpaOutput vsfpaOutput = new TVsfpaOutput();
        int ret = native_process(shortArray, shortArray.length, vsfpaOutput);
        if (ret != 0) {
            LogUtils.logInfoValue("process error:", ret, TAG);
            if (mListener != null) {
                mListener.onError(ret, "unKnown error");
            }
            return;
        }
        processOut(vsfpaOutput);
    }

    public void process(MediaData mediaData, int sampleRate, int channelCount) {
        if (mediaData == null) {
            return;
        }

        ByteBuffer resampleBuffer = (ByteBuffer) mediaData.mBuffer;
        // The AudioEditor is created on first need and reused, configured with the input rate and
        // channel count of that first call.
        if (sampleRate != VsfpaHelper.VSFPA_INPUT_SAMPLE_RATE ||
                channelCount != VsfpaHelper.VSFPA_INPUT_CHANNEL_COUNT) {
            if (mAudioEditor == null) {
                mAudioEditor = new AudioEditor(VideoEditorConfig.getAudioSampleRate());
                mAudioEditor.configInputParam(sampleRate, channelCount,
                        VoiceChanger.VoiceChangeOutBitPerSample);
                mAudioEditor.configOutputParam(VSFPA_INPUT_SAMPLE_RATE,
                        VsfpaHelper.VSFPA_INPUT_CHANNEL_COUNT, VSFPA_INPUT_BITS_PER_SAMPLE);
            }

            // Samples per channel = bytes / bytes per sample / channels.
            int inputBufferNumberOfSamplesPerChan = mediaData.mSize /
                    (VoiceChanger.VoiceChangeOutBitPerSample / 8) / channelCount;
            resampleBuffer = mAudioEditor.processFrame(resampleBuffer, mediaData.mSize,
                    sampleRate, inputBufferNumberOfSamplesPerChan);
        }
        // Sets the byte order before viewing the data as shorts, so each pair of bytes is read
        // little-endian.
        resampleBuffer.order(ByteOrder.LITTLE_ENDIAN);

        ShortBuffer resampleShortBuffer = resampleBuffer.asShortBuffer();
        // Counts only samples of this call not yet consumed; cached samples are not included.
        int remainingData = resampleShortBuffer.capacity();
        Logger.v(TAG, "process data size:" + mediaData.mSize +
                " timeStamp:" + mediaData.mTimestamp + " resample data size:" + resampleBuffer.capacity() +
                        " short data size:" + resampleShortBuffer.capacity());
        while (remainingData / VSFPA_FRAME_PROC_SIZE > 0) {
            short[] shortBuffer = new short[VSFPA_FRAME_PROC_SIZE];
            int usedDataSize = VSFPA_FRAME_PROC_SIZE;
            // One get takes the whole cache, after which hasRemaining is false and later frames
            // come only from new data.
            if (mCacheBuffer != null && mCacheBuffer.hasRemaining()) {
                // samples left over from the previous call go first, the frame is filled up with new data
                mCacheBuffer.get(shortBuffer, 0, mCacheBuffer.capacity());
                // Example: with 100 cached and 600 new samples, the first frame takes 100 + 156
                // and leaves 444; the next takes 256 and leaves 188; 188 / 256 is 0, so 188
                // samples are cached.
                int getShortDataSize = VSFPA_FRAME_PROC_SIZE - mCacheBuffer.capacity();
                resampleShortBuffer.get(shortBuffer, mCacheBuffer.capacity(), getShortDataSize);
                usedDataSize = getShortDataSize;
                Logger.v(TAG, "process mCacheBuffer:" + mCacheBuffer.capacity() +
                        " get mediadata size:" + getShortDataSize +
                        " mCacheBuffer position:" + mCacheBuffer.position() +
                        " media data position:" + resampleShortBuffer.position());
            } else {
                resampleShortBuffer.get(shortBuffer, 0, usedDataSize);
            }
            TVsfpaOutput vsfpaOutput = new TVsfpaOutput();
            int ret = native_process(shortBuffer, VSFPA_FRAME_PROC_SIZE, vsfpaOutput);
            if (ret != 0) {
                LogUtils.logInfoValue("process error:", ret, TAG);
                if (mListener != null) {
                    mListener.onError(ret, "unKnown error");
                }
                // An error stops the loop before the caching step, so the unread samples of this
                // call are not kept.
                return;
            }
            // Subtracts only the new samples this frame consumed, which is what keeps the count in
            // step with resampleShortBuffer's position.
            remainingData -= usedDataSize;
            processOut(vsfpaOutput);
        }

        // keep the samples that don't fill a whole frame for the next call
        if (mCacheBuffer != null) {
            mCacheBuffer.clear();
        }

        // The buffer is reused when the leftover size matches and reallocated otherwise.
        if (mCacheBuffer == null || mCacheBuffer.capacity() != remainingData) {
            mCacheBuffer = ShortBuffer.allocate(remainingData);
        }
        short[] cacheShortData = new short[remainingData];
        resampleShortBuffer.get(cacheShortData, 0, cacheShortData.length);
        mCacheBuffer.put(cacheShortData);
        // Rewinding puts the position at 0 so the next call reads the cache from its start; with
        // no leftover, the capacity is 0 and hasRemaining is false.
        mCacheBuffer.rewind();

    }

    /**
     * A begin-only flag with region 1 records the start time; an end-only flag with region 0
     * records the end and reports it. Example: begin at mDuration 320 is reported as 280, and
     * begin at 16 is reported as 0.
     */
    private void processOut(TVsfpaOutput vsfpaOutput) {
        if (mListener != null) {
            short beginFlag = vsfpaOutput.getBeginFlag();
            short endFlag = vsfpaOutput.getEndFlag();
            short region = vsfpaOutput.getSpeechRegion();

            if (beginFlag == 1 && region == 1 && endFlag == 0) {
                mSpeechBeginMs = mDuration;
            } else if (endFlag == 1 && region == 0 && beginFlag == 0) {
                mSpeechEndMs = mDuration;
                mListener.onVoiceDetectionCallBack(Math.max(mSpeechBeginMs - SPEECH_CACHE_MS, 0),
                        mSpeechEndMs);
            }
        }
        // Advanced even without a listener so that times stay aligned with the audio fed in.
        mDuration += SPEECH_UNIT_MS;
    }

    /**
     * Returns native_init's result, or -1 when mNativeContext is already non-zero.
     */
    public int init() {
        Logger.i(TAG, "init");
        if (mNativeContext == 0) {
            return native_init();
        }
        return -1;
    }

    /**
     * A recorded begin later than the last end means a segment is still open; it is reported as
     * ending at the current mDuration, e.g. begin 480 and mDuration 960 give 440 to 960.
     */
    public void notifyEnd() {
        if (mListener != null) {
            if (mSpeechEndMs < mSpeechBeginMs) {
                mListener.onVoiceDetectionCallBack(Math.max(mSpeechBeginMs - SPEECH_CACHE_MS, 0),
                        mDuration);
            }
        }
    }

    /**
     * Clears the listener and the cache, so the next stream starts with no callbacks until a
     * listener is set and with no leftover samples.
     */
    public void release() {
        native_release();
        if (mCacheBuffer != null) {
            mCacheBuffer.clear();
            mCacheBuffer = null;
        }
        mListener = null;

        if (mAudioEditor != null) {
            mAudioEditor.release();
            mAudioEditor = null;
        }
        // Resetting the timeline restarts reported times at 0 for the next stream.
        mDuration = 0;
        mSpeechBeginMs = 0;
        mSpeechEndMs = 0;
    }

    public void setVsfpaHelperListener(VsfpaHelperListener listener) {
        mListener = listener;
    }
}
