/*
 * Re-encodes the audio or video track of a file. A MediaDecoder reads the same path and feeds
 * decoded frames into an Android MediaCodec encoder, and video frames can pass through the super
 * resolution engine first. start() creates a CodecThread, which starts the decoder and then runs a
 * looper on which all asynchronous codec callbacks arrive. The input callback polls the decoder
 * and fills encoder buffers. The output callback appends packets to mOutputQueue under mBufferLock
 * and signals mBufferCondition, which dequeFrame waits on from the consumer side. Each dequeued
 * frame must go back through releaseFrame, and stop() ends the looper, after which the thread
 * releases the codec and engine handle.
 */
package com.vivo.videoeditorsdk.superresolution;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evmerel.theme.download.LogHelper;
import com.vivo.superRes.engine;
import com.vivo.videoeditorsdk.layer.MediaCodecFrame;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.CodecSource;
import com.vivo.videoeditorsdk.videoeditor.MediaFrame;
import com.vivo.videoeditorsdk.videoeditor.MediaSource;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Encoder that re-encodes decoded frames, optionally upscaled by super resolution,
 * with its codec callbacks running on an own looper thread.
 */
public class MediaEncoder implements CodecSource {

    private static String TAG = "MediaEncoder";

    public String mMimeType;

    public MediaFormat mMediaFormat;

    public boolean bIsVideo = false;

    /**
     * Set only by stop() and never cleared, so a stopped encoder cannot be started again and
     * pending input callbacks give up their buffers.
     */
    public boolean bStopCodec = false;

    public MediaCodec mCodec;

    public MediaSource.Callback mCallBack;

    /**
     * FIFO of encoded packets, guarded by mBufferLock: the codec thread appends and dequeFrame
     * removes from the head.
     */
    public List<MediaFrame> mOutputQueue;

    public Lock mBufferLock;

    /**
     * Signalled once per packet added, waking at most one waiting dequeFrame.
     */
    public Condition mBufferCondition;

    public CodecThread mCodecThread;

    /**
     * Handle from engine.superResInit. Zero means no engine is held, which releaseEncoder checks
     * before releasing.
     */
    public long nHanler;

    public int nVideoWidth;

    public int nVideoHeight;

    /**
     * Default frame rate used by the createVideoEncoder overloads that take no frame rate.
     */
    public static int nFrameRate = 25;

    public MediaDecoder mDecoder;

    /**
     * Becomes true once an end-of-stream frame has been queued, after which input callbacks return
     * without using their index.
     */
    public boolean bInputBufferEOS = false;

    public boolean bIsSuperRes = false;

    /**
     * Decoder frame whose data did not fit into one encoder input buffer. The next input callback
     * sends the rest before asking the decoder for more.
     */
    public MediaCodecFrame mCachedCodecFrame;

    public int[] outputHW = new int[2];

    /**
     * Single-element output parameters filled by engine.getOutputSize with the upscaled size, then
     * used for the encoder format and the frame byte count.
     */
    public int[] outwidth = {0};

    public int[] outheight = {0};

    /**
     * Width/height pairs given to superResInit, set here to the input and upscaled output sizes.
     */
    public int[] in_starde = {0, 0};

    public int[] out_strade = {0, 0};

    /**
     * Plain encoder used for audio, configured with the caller's format unchanged. Exceptions from
     * creation or configure are only logged. If creation fails, mCodec stays null, and
     * CodecThread.run checks for that before starting.
     */
    public MediaEncoder(String videoPath, String mimeType, MediaFormat mediaFormat) {
        mMimeType = mimeType;
        mMediaFormat = mediaFormat;
        bIsVideo = mMimeType.startsWith("video");
        mOutputQueue = new LinkedList<MediaFrame>();
        mBufferLock = new ReentrantLock();
        mBufferCondition = mBufferLock.newCondition();
        Logger.v(TAG, "video path is " + videoPath);
        // Decoder over the same path, opened for video or audio according to the mime prefix.
        mDecoder = new MediaDecoder(videoPath, bIsVideo);
        // Init encoder
        try {
            mCodec = MediaCodec.createEncoderByType(mMimeType);
            Logger.v(TAG, "EncoderThreadWrapper " + mMimeType + " configure mediacodec");
            mCodec.configure(mediaFormat,
                    null,
                    null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            LogHelper.logErrorwithAction("createEncoderByType exception ", e, TAG);
        }
    }

    /**
     * Video constructor. The format must carry KEY_WIDTH and KEY_HEIGHT because both are read
     * unconditionally, even when super resolution is off.
     */
    public MediaEncoder(String videoPath, String mimeType, MediaFormat mediaFormat, boolean bIsSuperRes) {
        mMimeType = mimeType;
        mMediaFormat = mediaFormat;
        this.bIsSuperRes = bIsSuperRes;
        nVideoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        nVideoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);

        bIsVideo = mMimeType.startsWith("video");
        mOutputQueue = new LinkedList<MediaFrame>();
        mBufferLock = new ReentrantLock();
        mBufferCondition = mBufferLock.newCondition();
        LogHelper.logVerboseString("video path is ", videoPath, TAG);

        // For a 1280x720 input, in_starde becomes {1280, 720} and out_strade becomes whatever size
        // the engine reports in outwidth and outheight.
        if (bIsVideo && this.bIsSuperRes) {
            // Init the super resolution engine.
            engine.getOutputSize(nVideoWidth, nVideoHeight, outwidth, outheight);
            LogHelper.logVerbose(new StringBuilder().append("nVideoWidth ").append(nVideoWidth).append(", nVideoHeight ").append(nVideoHeight).append(", outwidth[0] ").append(outwidth[0]).append(", outheight[0] "), outheight[0], TAG);
            in_starde[0] = nVideoWidth;
            in_starde[1] = nVideoHeight;
            out_strade[0] = outwidth[0];
            out_strade[1] = outheight[0];
            LogHelper.logVerbose(new StringBuilder().append("in_starde[0] ").append(in_starde[0]).append(", in_starde[1] ").append(in_starde[1]).append(", out_strade[0] ").append(out_strade[0]).append(", out_strade[1] "), out_strade[1], TAG);
            nHanler = engine.superResInit(30,
                    3, in_starde, out_strade);
            LogHelper.logVerbose(new StringBuilder().append("engine.superResInit completed! And inputH = ").append(nVideoHeight).append(" inputW = ").append(nVideoWidth).append(" outwidth = ").append(outwidth[0]).append(" outheight = "), outheight[0], TAG);
            // Modify the format the encoder is configured with; getFormat() keeps the original one.
            mediaFormat = MediaFormat.createVideoFormat(mimeType, outwidth[0], outheight[0]);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 8000000);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        }

        mDecoder = new MediaDecoder(videoPath, bIsVideo);
        // Init encoder
        try {
            mCodec = MediaCodec.createEncoderByType(mMimeType);
            Logger.v(TAG, "EncoderThreadWrapper " + mMimeType + " configure mediacodec");
            mCodec.configure(mediaFormat,
                    null,
                    null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            LogHelper.logErrorwithAction("createEncoderByType exception ", e, TAG);
        }
    }

    /**
     * Returns the caller's format until onOutputFormatChanged replaces it with the format the
     * encoder reports.
     */
    @Override
    public MediaFormat getFormat() {
        return mMediaFormat;
    }

    /**
     * Ignores the frame and returns 0, because input comes from mDecoder inside
     * onInputBufferAvailable.
     */
    @Override
    public int writeFrame(MediaFrame frame) {
        return 0;
    }

    /**
     * Does nothing; end of stream follows the flags on the decoder's frames.
     */
    @Override
    public void signalEOS() {

    }

    /**
     * Timeout is in milliseconds, converted to nanoseconds (40 becomes 40,000,000). The wait
     * happens once and only when the queue is empty, so a timeout or an early wake-up with nothing
     * queued returns null, as does an interrupt.
     */
    @Override
    public MediaFrame dequeFrame(int timeout) {
        MediaFrame frame = null;
        try {
            mBufferLock.lock();
            Logger.v(TAG, "dequeFrame (" + timeout + ")");
            if (mOutputQueue.size() == 0) {
                mBufferCondition.awaitNanos(timeout * 1000L * 1000);
            }
            if (mOutputQueue.size() > 0) {
                frame = mOutputQueue.get(0);
                Logger.v(TAG, "MediaFrame buffer size " + frame.size + " pts " + frame.presentationTimeUs
                        + " flags " + frame.flags);
                mOutputQueue.remove(0);
            }
        } catch (InterruptedException ex) {
            Logger.e(TAG, "dequeFrame exception " + ex);
        } finally {
            mBufferLock.unlock();
        }
        return frame;
    }

    /**
     * Does nothing; queued packets are kept.
     */
    @Override
    public void flush() { }

    /**
     * Uses the index stored in onOutputBufferAvailable, so the codec can reuse that output buffer
     * only after this call.
     */
    @Override
    public void releaseFrame(MediaFrame frame, boolean render) {
        mCodec.releaseOutputBuffer(frame.index, render);
    }

    @Override
    public void setCallback(MediaSource.Callback callback) {
        mCallBack = callback;
    }

    /**
     * Every method here runs on the CodecThread looper, because the codec callback was registered
     * with that thread's handler.
     */
    public class CodecCallBack extends MediaCodec.Callback {
        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            Logger.v(TAG, "MediaEncoder onOutputFormatChanged");
            // Replaces the stored format so later getFormat calls return what the encoder actually
            // produces, before the listener is told.
            mMediaFormat = format;
            if (mCallBack != null) {
                mCallBack.onCodecDone(MediaEncoder.this, mMediaFormat);
            }
        }

        /**
         * Blocks the looper thread, polling the decoder every 20 ms until a frame is available.
         * While it waits, no output callbacks are delivered on this thread.
         */
        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            ByteBuffer byteBuffer;
            MediaCodecFrame codecFrame;
            while (true) {
                // Do not dequeue the inputbuffer if stop encoder.
                if (bStopCodec || bInputBufferEOS) {
                    return;
                }
                if (mCachedCodecFrame != null) {
                    // Get the cached frame
                    codecFrame = mCachedCodecFrame;
                } else {
                    codecFrame = mDecoder.getDecoderData();
                }
                if (codecFrame != null) {
                    break;
                }
                try {
                    Logger.v(TAG, "Thread.sleep(" + "20" + ")");
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                    Logger.e(TAG, "onInputBufferAvailable exception " + ex);
                }
            }
            Logger.v(TAG, new StringBuilder().append("onInputBufferAvailable size ").append(codecFrame.bufferInfo.size).append(" pts ").append(codecFrame.bufferInfo.presentationTimeUs).append(" flas ").append(codecFrame.bufferInfo.flags).append(" bIsSuperRes ").append(bIsSuperRes).toString());
            byteBuffer = codec.getInputBuffer(index);
            // Only non-empty video frames are upscaled; a zero-size frame, such as a bare
            // end-of-stream marker, takes the plain copy path.
            if (bIsVideo && bIsSuperRes && codecFrame.bufferInfo.size > 0) {
                // Get the frame from the decoder.
                byte[] nv12 = new byte[codecFrame.bufferInfo.size];
                LogHelper.logVerbose(new StringBuilder().append("superRes ===> codecFrame.bufferInfo.size = "), codecFrame.bufferInfo.size, TAG);
                codecFrame.mByteBuffer.get(nv12);

                // The output frame is sized for the upscaled picture at 1.5 bytes per pixel. If
                // the engine reported 2560x1440, this is 2560*1440*3/2 = 5,529,600 bytes, and the
                // smaller decoded frame is copied into its start before the engine processes the
                // array.
                int nv21len = outwidth[0] * outheight[0] * 3 / 2;
                byte[] nv21 = new byte[nv21len];

                System.arraycopy(nv12, 0, nv21, 0, nv12.length);
                // Call super-resolution
                engine.superResExcute(nHanler, nv21);

                Logger.v(TAG, new StringBuilder().append("superRes ===> output buffer.capacity = ").append(byteBuffer.capacity()).append(", outputNv21.length = ").append(nv21len).toString());
                // The whole upscaled array is written into the encoder buffer and queued with
                // length nv21len, taking pts and flags from the decoder frame.
                byteBuffer.put(nv21);
                codec.queueInputBuffer(index,
                        0,
                        nv21len,
                        codecFrame.bufferInfo.presentationTimeUs,
                        codecFrame.bufferInfo.flags);
            } else {
                Logger.v(TAG, new StringBuilder().append("byteBuffer.capacity ").append(byteBuffer.capacity()).append(", codecFrame.mByteBuffer.capacity ").append(codecFrame.mByteBuffer.capacity()).append(", codecFrame.bufferInfo.size ").append(codecFrame.bufferInfo.size).toString());
                // Set the data
                final int frameSize = Math.min(byteBuffer.remaining(), codecFrame.mByteBuffer.remaining());
                final byte[] data = new byte[frameSize];
                codecFrame.mByteBuffer.get(data, 0, frameSize);
                byteBuffer.put(data);
                // Resets the position to match the offset 0 given to queueInputBuffer.
                byteBuffer.position(0);
                codec.queueInputBuffer(index,
                        0,
                        frameSize,
                        codecFrame.bufferInfo.presentationTimeUs,
                        codecFrame.bufferInfo.flags
                );
            }
            // Decides ownership of the decoder frame: it is kept for the next callback while data
            // remains, otherwise it is handed back to the decoder.
            if (codecFrame.mByteBuffer.hasRemaining()) {
                Logger.d(TAG, "codecFrame.bufferInfo.size > byteBuffer.capacity, cache the frame");
                mCachedCodecFrame = codecFrame;
            } else {
                Logger.d(TAG, "release the outputBuffer");
                mDecoder.releaseOutpuBuffer(codecFrame);
                mCachedCodecFrame = null;
            }
            // The flags must equal BUFFER_FLAG_END_OF_STREAM exactly for the end-of-input state to
            // be set.
            if (codecFrame.bufferInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                Logger.v(TAG, "queue eos flag, bInputBufferEOS = true");
                bInputBufferEOS = true;
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            MediaFrame frame;
            ByteBuffer byteBuffer;
            byteBuffer = codec.getOutputBuffer(index);
            frame = MediaFrame.createESPacketFrame(byteBuffer, info);
            frame.index = index;
            try {
                mBufferLock.lock();
                Log.v(TAG, "onOutputBufferAvailable size " + info.size + " pts " + info.presentationTimeUs
                        + " flags " + info.flags);
                mOutputQueue.add(frame);
                mBufferCondition.signal();
            } finally {
                mBufferLock.unlock();
            }
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            Logger.e(TAG, "MediaEncoder callback onError " + e);
            if (mCallBack != null) {
                mCallBack.onCodecError(MediaEncoder.this, e.getErrorCode());
            }
        }
    }

    /**
     * Owns the looper on which the codec callbacks run. Once run() ends, the codec is released on
     * this same thread.
     */
    public class CodecThread extends Thread {
        public Looper mLooper = null;

        public Handler mHanlder;

        @Override
        public void run() {
            Logger.v(TAG, "EncoderThreadWrapper " + mMimeType);

            if (mCodec == null) {
                Logger.e(TAG, "codec already released!");
                return;
            }

            // A looper must be prepared on this thread before a Handler can be built for it.
            Looper.prepare();

            setName("EncoderThreadWrapper");

            mLooper = Looper.myLooper();
            mHanlder = new Handler(mLooper);

            // The callback is bound to this thread's handler before start(), so every input and
            // output event is handled here.
            mCodec.setCallback(new CodecCallBack(), mHanlder);

            mCodec.start();

            // Blocks until stopCodec quits the looper; only then does releaseEncoder run.
            Looper.loop();

            releaseEncoder();
        }

        /**
         * Frees the codec and the super resolution handle, nulling each so a second call does
         * nothing.
         */
        public void releaseEncoder() {
            if (mCodec != null) {
                Logger.v(TAG, "releaseEncoder");
                mCodec.reset();
                mCodec.stop();
                mCodec.release();
                mCodec = null;
            }
            if (nHanler != 0) {
                Logger.v(TAG, "superResRelease");
                engine.superResRelease(nHanler);
                nHanler = 0;
            }
            if (mCachedCodecFrame != null) {
                mCachedCodecFrame = null;
            }
        }

        /**
         * The decoder starts before the thread, so it is already producing frames when the first
         * input callback polls.
         */
        public void startCodec() {
            Logger.v(TAG, "startCodec");
            mDecoder.start();
            this.start();
        }

        /**
         * Stops the decoder, then quits the looper, which lets run() fall through to
         * releaseEncoder.
         */
        public void stopCodec() {
            mDecoder.stopDecoder();
            mLooper.quit();
        }
    }

    @Override
    public void start() {
        if (bStopCodec) {
            return;
        }
        if (mCodecThread == null) {
            mCodecThread = new CodecThread();
            mCodecThread.startCodec();
        }
    }

    @Override
    public void stop() {
        // The flag is set before quitting because a quit message cannot be handled while
        // onInputBufferAvailable is looping; the flag makes that loop return.
        bStopCodec = true;
        if (mCodecThread != null) {
            mCodecThread.stopCodec();
            mCodecThread = null;
        }
    }

    /**
     * AAC encoder at the configured audio bitrate, built with the plain constructor, so super
     * resolution is never used.
     */
    public static MediaEncoder createAudioEncoder(String path, int sampleRate, int channelCount) {
        MediaEncoder encoderWrapper;
        Logger.i(TAG, "addAudioTrack sampleRate " + sampleRate + " channelCount " + channelCount);
        MediaFormat mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                sampleRate,
                channelCount);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, VideoEditorConfig.getAudioEncodeBitrate());
        encoderWrapper = new MediaEncoder(path, MediaFormat.MIMETYPE_AUDIO_AAC, mediaFormat);
        return encoderWrapper;
    }

    /**
     * Defaults the mime type to AVC.
     */
    public static MediaEncoder createVideoEncoder(String path, int videoWidth, int videoHeight, int bitrate, boolean isSuperRes) {
        return createVideoEncoder(path, videoWidth, videoHeight, bitrate, MediaFormat.MIMETYPE_VIDEO_AVC, isSuperRes);
    }

    /**
     * Defaults the frame rate to nFrameRate.
     */
    public static MediaEncoder createVideoEncoder(String path, int videoWidth, int videoHeight, int bitrate, String mimeType, boolean isSuperRes) {
        return createVideoEncoder(path, videoWidth, videoHeight, bitrate, nFrameRate, mimeType, isSuperRes);
    }

    /**
     * Builds a YUV420 flexible video format with one key frame per second. The super resolution
     * constructor may then configure the encoder with a different format.
     */
    public static MediaEncoder createVideoEncoder(String path, int videoWidth, int videoHeight, int bitrate, int frameRate, String mimeType, boolean isSuperRes) {
        MediaEncoder encoderWrapper;
        Logger.i(TAG, new StringBuilder().append("createVideoSource videoWidth ").append(videoWidth).append(" videoHeight ").append(videoHeight).append(" bitrate ").append(bitrate).append(" frameRate ").append(frameRate).append(" isSuperRes ").append(isSuperRes).toString());
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, videoWidth, videoHeight);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        // One key frame per second
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        encoderWrapper = new MediaEncoder(path, mimeType, mediaFormat, isSuperRes);
        return encoderWrapper;
    }
}
