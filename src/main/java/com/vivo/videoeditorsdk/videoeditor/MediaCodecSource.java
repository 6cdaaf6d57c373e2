/*
 * Wraps an Android MediaCodec encoder as a CodecSource. The constructor creates and configures the
 * encoder, and a failed video configure is retried at a smaller 16:9 size; the static factories
 * build the audio or video MediaFormat first. start() launches a CodecThread whose Looper delivers
 * the asynchronous CodecCallBack events. Callers push raw frames with writeFrame into mInputQueue,
 * which the input callback copies into codec buffers, and pull encoded packets with dequeFrame
 * from mOutputQueue, which the output callback fills and signals. Each dequeued frame carries its
 * codec buffer index and goes back through releaseFrame.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.vivo.vcode.Tracker;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.videoeditorsdk.media.ExportParam;
import com.vivo.videoeditorsdk.utils.DataDump;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MediaCodecSource implements CodecSource {

    /**
     * Guards mInputQueue, the EOS flags, mDumper and the sample counters between caller threads
     * and the codec looper thread; the output callback also holds it while checking the stop and
     * error flags.
     */
    public Lock mLock;
    public static String TAG = "MediaCodecSource";
    public MediaCodec mCodec;
    public boolean isVideo = false;
    public MediaSource.Callback mCallBack;
    public MediaFormat mMediaFormat;
    public String mMimeType;
    public CodecThread mCodecThread;
    /**
     * Raw frames waiting to be copied into codec input buffers; a frame stays at the head until
     * its size reaches zero, so one frame can span several input buffers.
     */
    public List<MediaFrame> mInputQueue;
    /**
     * Encoded packets in arrival order, each holding the codec output buffer index it came from;
     * guarded by mBufferLock, not mLock.
     */
    public List<MediaFrame> mOutputQueue;
    public Lock mBufferLock;
    /**
     * Signalled once for each frame added to mOutputQueue; dequeFrame waits on it.
     */
    public Condition mBufferCondition;
    /**
     * Used only by CodecThread, so that startCodec blocks until run has set the callback and
     * started the codec.
     */
    public Lock mCodecLock;
    /**
     * Set by signalEOS; once mInputQueue drains, the input callback queues an empty END_OF_STREAM
     * buffer.
     */
    public boolean bInputEos = false;
    /**
     * Set when output reaches end of stream; after that dequeFrame returns null at once on an
     * empty queue instead of waiting.
     */
    public boolean bOutputEos = false;
    /**
     * True once getInputSurface has been called; it makes signalEOS end input through
     * signalEndOfInputStream.
     */
    public boolean bSurfaceEncoder = false;
    public boolean bInitSuccess = false;
    /**
     * Set only by stop and never cleared, so start does nothing afterwards and both buffer
     * callbacks bail out.
     */
    public boolean bStopCodec = false;
    public DataDump mDumper = null;
    public boolean isLargeFile;

    public static String mAudioMime = MediaFormat.MIMETYPE_AUDIO_AAC;
    public static int nFrameRate = 25;
    /**
     * Samples queued to the encoder so far, counting each 4 bytes of input as one sample;
     * mWriteTimeUs is derived from it for each queued buffer.
     */
    public long mWriteSampleCount = 0;
    public long mWriteTimeUs = 0;
    /**
     * Key/value pairs sent with the tracking events raised when encoder configuration fails.
     */
    public HashMap<String, String> MediaCodec_encoder = new HashMap<String, String>();
    public HashMap<String, String> MediaCodec_initencoder = new HashMap<String, String>();
    /**
     * Presentation time of the last input frame passed to signalEOS(long); -1 means none was
     * given.
     */
    public long nEOSFramePtsUs = -1;



    /**
     * Creates locks and queues, then loops creating and configuring an encoder until one
     * configures or no fallback remains. Only a successful configure sets bInitSuccess. Audio and
     * video/dolby-vision failures end without retry; other video failures lower the format size
     * and try again with a fresh codec.
     */
    public MediaCodecSource(ExportParam param, String mineType, MediaFormat format, boolean isLargeFile) {
        mMimeType = mineType;
        mMediaFormat = format;

        // A null format returns before any lock or queue exists, leaving bInitSuccess false, so
        // the factories return null.
        if (format == null) {
            Logger.e(TAG, "format is null.");
            return;
        }

        mLock = new ReentrantLock();
        // Video is detected only by the MIME prefix, which decides whether the resolution fallback
        // below can run.
        isVideo = mMimeType.startsWith("video");
        mInputQueue = new LinkedList<MediaFrame>();
        mOutputQueue = new LinkedList<MediaFrame>();
        mBufferLock = new ReentrantLock();
        mBufferCondition = mBufferLock.newCondition();
        mCodecLock = new ReentrantLock();
        this.isLargeFile = isLargeFile;

        // Each pass creates a new codec; bRetry turns true only when the catch block has lowered
        // the resolution.
        while (true) {
            boolean bRetry = false;
            try {
                if (mineType.equals("video/dolby-vision")) {
                    mCodec = MediaCodec.createByCodecName("c2.dolby.encoder.hevc");
                } else {
                    mCodec = MediaCodec.createEncoderByType(mMimeType);
                }
                // No surface is given here; a surface encoder gets its input surface later through
                // getInputSurface.
                mCodec.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                // Writes the size actually configured back into param, which after a fallback is
                // smaller than the one requested.
                if (isVideo && param != null) {
                    int width = mMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                    int height = mMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    param.setEncodeWidth(width);
                    param.setEncodeHeight(height);
                }
                break;
            } catch (Exception e) {
                Logger.e(TAG, "encoder configure" + mMediaFormat + " exception " + e);
                bRetry = false;
                if (VideoEditorConfig.isEnableVCode()) {
                    Logger.i(TAG, "vcodetest_" + "不支持的媒体类型: " + mMimeType);
                    MediaCodec_encoder.put("mime_type", mMimeType);
                    MediaCodec_encoder.put("target_width", String.valueOf(param.getEncodeWidth()));
                    MediaCodec_encoder.put("target_height", String.valueOf(param.getEncodeHeight()));
                    SingleEvent trackMediaCodec_encoder = new EventTracker().createSingleEvent(10014, MediaCodec_encoder);
                    Tracker.onSingleEvent(trackMediaCodec_encoder);
                    SingleEvent trackMediaCodec_initencoder = new EventTracker().createSingleEvent(10015, MediaCodec_initencoder);
                    MediaCodec_initencoder.put("error_code", String.valueOf(e));
                    Tracker.onSingleEvent(trackMediaCodec_initencoder);
                }
                // The failed codec is released before the next pass creates another one.
                try {
                    mCodec.release();
                } catch (Exception e1) {
                    Logger.e(TAG, "release encoder exception " + e1);
                }

                // Audio has no fallback path.
                if (isVideo == false) {
                    if (mCallBack != null) {
                        mCallBack.onCodecError(this, 150);
                    }
                    return;
                }

                if (mineType.equals("video/dolby-vision")) {
                    if (mCallBack != null) {
                        mCallBack.onCodecError(this, 46);
                    }
                    return;
                }

                // fall back to the largest listed resolution below the current one (16:9) and retry
                int width = mMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = mMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                // Only the longer side is compared against the list, and the shorter side is then
                // forced to 9/16 of it, whatever the original aspect. For example, 1920x1080 skips
                // 7680, 3840 and 1920 (the check is less-than-or-equal) and lands on 1280, giving
                // 1280x720; 1080x1920 gives width 720, height 1280.
                int MaxSolution = Math.max(width, height);
                int MinSolution = Math.min(width, height);
                int nIndex = 0;
                int Solution[] = {7680, 3840, 1920, 1280, 960};
                for (nIndex = 0; nIndex < Solution.length; nIndex ++) {
                    if (MaxSolution <= Solution[nIndex]) {
                        continue;
                    }

                    MaxSolution = Solution[nIndex];
                    // 0.5625 is 9/16; for 3840 this gives (int) 2160.0 = 2160.
                    MinSolution = (int ) (Solution[nIndex] * 0.5625f);
                    mMediaFormat.setInteger(MediaFormat.KEY_WIDTH, width > height ? MaxSolution : MinSolution);
                    mMediaFormat.setInteger(MediaFormat.KEY_HEIGHT, width > height ? MinSolution : MaxSolution);
                    Logger.i(TAG, "retry to encoder for " + mMediaFormat);
                    bRetry = true;
                    break;
                }
                // Reached only when no entry is smaller than the longer side, such as any size
                // whose longer side is 960 or less.
                if (nIndex == Solution.length) {
                    if (mCallBack != null) {
                        mCallBack.onCodecError(this, 46);
                        if (VideoEditorConfig.isEnableVCode()) {
                            SingleEvent trackMediaCodec_encoder = new EventTracker().createSingleEvent(10014, MediaCodec_encoder);
                            MediaCodec_encoder.put("unsupported_resolution", String.valueOf(46)); //不支持的分辨率
                            MediaCodec_encoder.put("target_width", String.valueOf(width)); //width
                            MediaCodec_encoder.put("target_height", String.valueOf(height)); //height
                            Tracker.onSingleEvent(trackMediaCodec_encoder);
                        }
                    }
                    return;
                }
            }

            if (bRetry == false) {
                break;
            }
        }
        bInitSuccess = true;
    }

    /**
     * Builds an AAC format with the configured bitrate and no ExportParam. The input timestamps
     * computed later use VideoEditorConfig.getAudioSampleRate(), not the sampleRate passed here.
     * Returns null when the encoder could not be configured.
     */
    public static MediaCodecSource createAudioSource(int sampleRate, int channelCount) {
        Logger.i(TAG, "addAudioTrack sampleRate " + sampleRate + " channelCount " + channelCount);
        MediaFormat audioFormat = MediaFormat.createAudioFormat(mAudioMime, sampleRate, channelCount);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, VideoEditorConfig.getAudioEncodeBitrate());
        MediaCodecSource audioSource = new MediaCodecSource(null, mAudioMime, audioFormat, false);
        if (audioSource.isInitSuccess() == false) {
            Logger.e(TAG, "create audio encoder source failed!");
            audioSource = null;
        }
        return audioSource;
    }

    /**
     * Uses the default 25 fps and AVC.
     */
    public static MediaCodecSource createVideoSource(ExportParam param, int videoWidth, int videoHeight, int bitrate) {
        return createVideoSource(param, videoWidth, videoHeight, bitrate, nFrameRate, MediaFormat.MIMETYPE_VIDEO_AVC);
    }

    public static MediaCodecSource createVideoSource(ExportParam param, int videoWidth, int videoHeight, int bitrate, int frameRate, String mineType) {
        return createVideoSource(param, videoWidth, videoHeight, bitrate, frameRate, mineType, false);
    }

    /**
     * Delegates with fast mode off and large-file mode on.
     */
    public static MediaCodecSource createVideoSource(ExportParam param,
                                                     int videoWidth, int videoHeight, int bitrate, int frameRate, String mineType, boolean isFastEncodeMode) {
        return createVideoSource(param, videoWidth, videoHeight, bitrate, frameRate, mineType, false, true);
    }

    /**
     * Builds a surface-input video format: one-second key frame interval, operating rate 240 in
     * fast mode and a 64-bit offset key for large files. Color tags depend on the MIME. param is
     * read in the log line, so it must not be null here. Returns null when configuration fails
     * even after the fallbacks.
     */
    public static MediaCodecSource createVideoSource(ExportParam param,
                                                    int videoWidth, int videoHeight, int bitrate, int frameRate, String mineType,
                                                    boolean isFastEncodeMode, boolean isLargeFile) {
        Logger.i(TAG, "createVideoSource videoWidth " + videoWidth + " videoHeight " + videoHeight
                + " bitrate " + bitrate + " frameRate " + frameRate + " isFastEncodeMode "
                + isFastEncodeMode + " param.iRotate " + param.getRotate() );
        MediaFormat format = MediaFormat.createVideoFormat(mineType, videoWidth, videoHeight);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // Surface color format means frames reach the encoder through getInputSurface, not through
        // writeFrame.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        if (isFastEncodeMode) {
            format.setInteger(MediaFormat.KEY_OPERATING_RATE, 240);
        }
        if (isLargeFile == true) {
            format.setInteger("param-use-64bit-offset", 1);
        }
        format.setInteger("vendor.qti-ext-enc-content-adaptive-mode.value", 0); //关闭自适应模式
        if (mineType.equals("video/dolby-vision")) {
            format.setInteger(MediaFormat.KEY_PROFILE, 256);
            // Dolby Vision level flag chosen by the shorter side and the frame rate
            int level = 1;
            // Each bracket picks one power-of-two level value from the shorter side and the frame
            // rate. For example, 1920x1080 at 30 fps has shorter side 1080 and gives 8; 3840x2160
            // at 60 fps gives 256; 1280x720 at 24 fps keeps 1.
            int isHDver = Math.min(videoWidth, videoHeight);
            if (isHDver <= 720) {
                if (frameRate > 24) {
                    level = 2;
                }
            } else if (isHDver <= 1080) {
                if (frameRate <= 24) {
                    level = 4;
                } else if (frameRate <= 30) {
                    level = 8;
                } else {
                    level = 16;
                }
            } else if (isHDver <= 2160) {
                if (frameRate <= 24) {
                    level = 32;
                } else if (frameRate <= 30) {
                    level = 64;
                } else if (frameRate <= 48) {
                    level = 128;
                } else if (frameRate <= 60) {
                    level = 256;
                } else {
                    level = 512;
                }
            } else {
                // Any shorter side above 2160 lands here, with 1024 up to 30 fps and 2048 above.
                level = (frameRate <= 30) ? 1024 : 2048;
            }
            format.setInteger(MediaFormat.KEY_LEVEL, level);
            format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_HLG);
        } else {
            if (mineType.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                // HEVC also gets the Main10 profile and a fixed level value.
                format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10);
                format.setInteger(MediaFormat.KEY_LEVEL, 65536);
            }
            // All formats except video/dolby-vision are tagged limited-range BT.709 SDR.
            format.setInteger(MediaFormat.KEY_COLOR_RANGE, MediaFormat.COLOR_RANGE_LIMITED);
            format.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT709);
            format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
        }
        MediaCodecSource videoSource = new MediaCodecSource(param, mineType, format, isLargeFile);
        if (videoSource.isInitSuccess() == false) {
            Logger.e(TAG, "create video encoder source failed!");
            videoSource = null;
        }
        return videoSource;
    }

    @Override
    public MediaFormat getFormat() {
        return mMediaFormat;
    }

    /**
     * Marks the source as surface-fed even if creation throws, in which case it returns null.
     * MediaCodec accepts this call only between configure and start, so it must come before
     * start().
     */
    public Surface getInputSurface() {
        Logger.v(TAG, "getInputSurface");
        bSurfaceEncoder = true;
        Surface surface = null;
        try {
            surface = mCodec.createInputSurface();
        } catch (Exception e) {
            Logger.e(TAG, "getInputSurface exception " + e);
        }
        return surface;
    }

    public boolean isInitSuccess() {
        return bInitSuccess;
    }

    /**
     * For buffer input only the flag is set, and the input callback sends EOS once the queue is
     * empty; for surface input the codec is told directly.
     */
    @Override
    public void signalEOS() {
        try {
            mLock.lock();
            bInputEos = true;
            if (bSurfaceEncoder) {
                Logger.i(TAG, "signalEOS");
                mCodec.signalEndOfInputStream();
            }
        } catch (Exception e) {
            Logger.e(TAG, "signalEOS " + e);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Also records the last frame's timestamp, so the output callback can end the stream on that
     * packet even if the codec does not flag it.
     */
    public void signalEOS(long nLastFramePts) {
        try {
            mLock.lock();
            bInputEos = true;
            nEOSFramePtsUs = nLastFramePts;
            if (bSurfaceEncoder) {
                Logger.i(TAG, "signalEOS");
                mCodec.signalEndOfInputStream();
            }
        } catch (Exception e) {
            Logger.e(TAG, "signalEOS " + e);
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void setCallback(MediaSource.Callback callback) {
        mCallBack = callback;
    }

    /**
     * Creates the codec thread at most once and blocks in startCodec until the codec is started or
     * startup has failed.
     */
    @Override
    public void start() {
        try {
            mLock.lock();

            if (bStopCodec) {
                return;
            }
            if (mCodecThread == null) {
                mCodecThread = new CodecThread();
                mCodecThread.startCodec();
            }
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void flush() {

    }

    /**
     * Quitting the looper lets CodecThread.run leave its loop and release the codec on that
     * thread. The sample counters are reset, but bStopCodec stays set, so this instance cannot be
     * started again.
     */
    @Override
    public void stop() {
        try {
            mLock.lock();
            bStopCodec = true;
            if (mCodecThread != null) {
                mCodecThread.stopCodec();
                mCodecThread = null;
            }
            mDumper = null;
            mWriteSampleCount = 0;
            mWriteTimeUs = 0;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Only queues the frame and always returns 0; the copy into the codec happens later on the
     * codec thread. The input callback reads frame.mediaBuffer through array(), so it must be a
     * ByteBuffer with an accessible backing array.
     */
    @Override
    public int writeFrame(MediaFrame frame) {
        Logger.v(TAG, "writeAudioFrame pts " + frame.presentationTimeUs + " size " + frame.size + " flags " + frame.flags);
        mLock.lock();
        if (mDumper != null) {
            mDumper.writeData((ByteBuffer) frame.mediaBuffer, frame.size);
        }
        mInputQueue.add(frame);
        mLock.unlock();
        return 0;
    }

    /**
     * Waits once for at most timeOut milliseconds, for example 10 ms becomes 10,000,000 ns.
     * Returns null on timeout, on interruption, or immediately when the queue is empty after end
     * of stream.
     */
    @Override
    public MediaFrame dequeFrame(int timeOut) {
        try {
            mBufferLock.lock();
            MediaFrame frame = null;
            if (mOutputQueue.size() == 0) {
                if (bOutputEos) {
                    return null;
                }
                long timeNs = timeOut * 1000000L;
                mBufferCondition.awaitNanos(timeNs);
            }

            // Checked again because the wait can end by timeout without any frame arriving.
            if (mOutputQueue.size() <= 0) {
                return null;
            }

            frame = mOutputQueue.get(0);
            mOutputQueue.remove(0);
            return frame;
        } catch (InterruptedException e) {
            Logger.e(TAG, "dequeFrame exception " + e);
        } finally {
            mBufferLock.unlock();
        }
        return null;
    }

    /**
     * Returns the buffer by the index stored in the output callback; each dequeued frame must come
     * back here, or the codec runs out of output buffers.
     */
    @Override
    public void releaseFrame(MediaFrame frame, boolean render) {
        try {
            mCodec.releaseOutputBuffer(frame.index, render);
        } catch (Exception e) {
            Logger.e(TAG, "releaseOutputBuffer exception " + e);
        }
    }

    public long getMaxEncoderBlocks() {
        return 0;
    }


    /**
     * Runs on the CodecThread looper. bCodecError latches the first buffer-callback failure so
     * onCodecError is reported once from those paths; after that both buffer callbacks bail out.
     */
    public class CodecCallBack extends MediaCodec.Callback {
        public boolean bCodecError = false;

        @Override
        public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
            Logger.v(TAG, "onInputBufferAvailable isVideo " + isVideo + " index " + index);
            MediaFrame frame;
            ByteBuffer buffer = null;
            while (true) {
                if (bStopCodec || bCodecError) {
                    Logger.v(TAG, "onInputBufferAvailable done");
                    return;
                }

                try {
                    mLock.lock();
                    if (mInputQueue.size() > 0) {
                        int offset = 0;
                        int flags = 0;
                        int readSize = 0;
                        frame = mInputQueue.get(0);
                        flags = frame.flags;
                        // Copies at most the buffer's limit and leaves the rest at the queue head
                        // with its offset advanced. For example, a 10000-byte frame into an
                        // 8192-byte buffer sends 8192 bytes with flags cleared, so an EOS flag is
                        // not sent early; the next buffer gets the remaining 1808 bytes with the
                        // original flags.
                        if (frame.size > 0) {
                            buffer = mediaCodec.getInputBuffer(index);
                            readSize = Math.min(frame.size, buffer.limit());
                            buffer.put(((ByteBuffer) frame.mediaBuffer).array(), frame.offset, readSize);
                            buffer.position(0);

                            frame.offset += readSize;
                            frame.size -= readSize;
                            if (frame.size != 0) {
                                flags = 0;
                            }
                        }

                        // The timestamp comes from samples queued before this chunk, not from
                        // frame.presentationTimeUs. For example, at 48000 Hz after 96000 samples
                        // it is 2,000,000 us; this chunk then adds readSize / 4 samples.
                        mWriteTimeUs = mWriteSampleCount * 1000000L / VideoEditorConfig.getAudioSampleRate();
                        Logger.v(TAG, "queue audio buffer pts " + frame.presentationTimeUs + " mWriteTimeUs " + mWriteTimeUs + " size " + readSize + " flags " + flags);
                        mediaCodec.queueInputBuffer(index, offset, readSize, mWriteTimeUs, flags);
                        mWriteSampleCount += readSize / 4;

                        // The frame leaves the queue only once fully consumed, so a partial frame
                        // is resumed on the next input buffer.
                        if (frame.size == 0) {
                            mInputQueue.remove(0);
                        }
                        break;
                    } else if (bInputEos) {
                        Logger.v(TAG, "queue eos flag");
                        mediaCodec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        break;
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "onInputBufferAvailable onError " + e);
                    if (bCodecError == false) {
                        bCodecError = true;
                        if (mCallBack != null) {
                            mCallBack.onCodecError(MediaCodecSource.this, ErrorCode.EXPORT_VIDEO_ENC_FAIL.getValue());
                        }
                    }
                } finally {
                    mLock.unlock();
                }

                // no input yet, wait and check again
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Logger.e(TAG, "onInputBufferAvailable exception " + e);
                }
            }
            Logger.v(TAG, "onInputBufferAvailable done");
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo info) {
            Logger.v(TAG, "onOutputBufferAvailable isVideo " + isVideo + " index " + index
                    + " pts " + info.presentationTimeUs + " size " + info.size + " flags " + info.flags);

            try {
                mLock.lock();
                if (bStopCodec || bCodecError) {
                    Logger.w(TAG, "onOutputBufferAvailable decoder stopped!");
                    return;
                } else {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        bOutputEos = true;
                        // An EOS buffer with timestamp 0 but data is treated as empty.
                        if (info.presentationTimeUs == 0 && info.size > 0) {
                            Logger.w(TAG, "invalid frame info");
                            info.size = 0;
                        }
                    } else if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Codec config buffers are released at once and never queued; the format,
                        // including its config data, arrives through onOutputFormatChanged.
                        mediaCodec.releaseOutputBuffer(index, false);
                        return;
                    }

                    if (info.size > 0) {
                        // Forces EOS on the packet whose timestamp matches the one given to
                        // signalEOS(long).
                        if (nEOSFramePtsUs != -1 && nEOSFramePtsUs == info.presentationTimeUs) {
                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                                Logger.i(TAG, "Got lastframe force set eos " + nEOSFramePtsUs);
                                info.flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                bOutputEos = true;
                            }
                        }
                    }

                    MediaFrame frame = MediaFrame.createESPacketFrame(mediaCodec.getOutputBuffer(index), info);
                    // The index lets releaseFrame hand this buffer back to the codec.
                    frame.index = index;
                    try {
                        // mBufferLock is taken inside mLock here, while dequeFrame holds only
                        // mBufferLock, so the two locks are never taken in the opposite order.
                        mBufferLock.lock();
                        mOutputQueue.add(frame);
                        mBufferCondition.signal();
                    } finally {
                        mBufferLock.unlock();
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "onOutputBufferAvailable onError " + e);
                if (bCodecError == false) {
                    bCodecError = true;
                    if (mCallBack != null) {
                        mCallBack.onCodecError(MediaCodecSource.this, ErrorCode.EXPORT_VIDEO_ENC_FAIL.getValue());
                    }
                }
            } finally {
                mLock.unlock();
            }
            Logger.v(TAG, "onOutputBufferAvailable done");
        }

        @Override
        public void onError(MediaCodec mediaCodec, MediaCodec.CodecException exception) {
            Logger.e(TAG, "isVideo " + isVideo + " onError " + exception);
            bCodecError = true;
            if (mCallBack != null) {
                mCallBack.onCodecError(MediaCodecSource.this, ErrorCode.EXPORT_VIDEO_ENC_FAIL.getValue());
            }
        }

        @Override
        public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat format) {
            mMediaFormat = format;
            if (isLargeFile == true) {
                format.setInteger("param-use-64bit-offset", 1);
            }
            if (mCallBack != null) {
                mCallBack.onCodecDone(MediaCodecSource.this, mMediaFormat);
            }
        }
    }

    /**
     * Owns the Looper that delivers codec callbacks; startCodec and run hand off startup through
     * mStartCondition under mCodecLock.
     */
    public class CodecThread extends Thread {

        public Looper mLooper = null;
        public Condition mStartCondition;
        public long nEncoderOutputPtsUs = -1;
        public Handler mHanlder;

        public CodecThread() {
            mStartCondition = mCodecLock.newCondition();
        }

        /**
         * mCodecLock is held when the thread starts, so run cannot signal before await has
         * released the lock. Every path through run's locked block signals, so this call returns
         * once startup ends.
         */
        public void startCodec() {
            try {
                mCodecLock.lock();
                start();
                mStartCondition.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "startCodec exception " + e);
            } finally {
                mCodecLock.unlock();
            }
        }

        public void stopCodec() {
            try {
                mCodecLock.lock();
                mLooper.quit();
            } finally {
                mCodecLock.unlock();
            }
        }

        /**
         * Runs on the codec thread after its loop ends; mCodec is set to null so the release
         * happens only once.
         */
        public void releaseCodec() {
            if (mCodec != null) {
                Logger.i(TAG, "releaseCodec");
                try {
                    mCodec.release();
                } catch (Exception exception) {
                    Logger.e(TAG, "codec release exception " + exception);
                }
                mCodec = null;
            }
        }

        /**
         * Prepares a Looper and binds the callback to a Handler on it before mCodec.start(), so
         * every codec event is delivered on this thread.
         */
        @Override
        public void run() {
            Logger.v(TAG, "EncoderThreadWrapper " + mMimeType);

            try {
                mCodecLock.lock();
                if (mCodec != null) {
                    Looper.prepare();
                    setName("EncoderThreadWrapper");
                    mLooper = Looper.myLooper();
                    mHanlder = new Handler(mLooper);
                    mCodec.setCallback(new CodecCallBack(), mHanlder);
                    mCodec.start();
                    mStartCondition.signal();
                } else {
                    Logger.e(TAG, "codec already released!");
                    mStartCondition.signal();
                    return;
                }
            } catch (Exception e) {
                Logger.e(TAG, "CodecThread run " + e);
                mStartCondition.signal();
            } finally {
                mCodecLock.unlock();
            }

            // Runs until stopCodec quits the looper; the codec is released afterwards on this same
            // thread.
            Looper.loop();
            releaseCodec();
            Logger.v(TAG, "EncoderThreadWrapper end loop");
        }
    }
}
