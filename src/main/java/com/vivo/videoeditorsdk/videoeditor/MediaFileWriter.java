/*
 * Muxes encoded audio and video frames from one or two MediaSource objects into an MPEG-4 file
 * with MediaMuxer. The caller adds sources (which registers this writer as their callback),
 * optionally sets location, metadata and listeners, then calls start(), which only starts the
 * sources. Each source later reports its output format through onCodecDone. Once every present
 * source has reported, a MuxingThread is launched: it creates the muxer, interleaves frames by
 * presentation time, appends metadata samples at the end, then stops the muxer. Completion and
 * errors are posted to a Handler, while bStart, bIsPause and mLock are shared with stop() and the
 * callbacks.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.videoeditorsdk.base.DataBlock;
import com.vivo.videoeditorsdk.media.MetaData;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import logging.ExceptionLogger;

public class MediaFileWriter implements MediaSource.Callback {

    public String TAG = "MediaFileWriter";
    public String mFilePath;
    public MediaSource mVideoSource;
    public MediaSource mAudioSource;
    public MediaMuxer mMediaMuxer;
    public boolean bStart = false;
    public MuxingThread mMuxingThread = null;
    /**
     * Rotation in degrees handed to the muxer; startMuxer passes it on only when it is 0, 90, 180
     * or 270.
     */
    public int mVideoRotation = 0;
    /**
     * Export length in milliseconds, used as the denominator for the percent; at 0 or below no
     * percent callback is sent.
     */
    public int mExportDuration = 0;
    /**
     * Highest presentation time written so far, in milliseconds; it only grows and is reset to 0
     * when the muxing thread is created.
     */
    public int nCurrentPositionMs = 0;
    public float mLatitude, mLongitude;
    /**
     * Serialized into a single sample at time 0 after the last frame is written, then cleared so
     * it is written once.
     */
    public DataBlock mMetaDataStream;
    /**
     * Gets its own track only if it holds data when the muxer starts.
     */
    public MetaData m3aDebugMeta;
    /** Video samples written so far. */
    public volatile int nVideoFrameCount = 0;
    private OnEncoderParameterListener mOnEncoderParameterListener;
    private OnExportPercentListener mOnExportPercentListener;
    /**
     * Set by onCodecDone; the muxing thread is started only after each present source has
     * reported.
     */
    public boolean bVideoSourceDone = false;
    public boolean bAudioSourceDone = false;
    /**
     * Handler message codes; for errors, arg1 carries the error value.
     */
    public final int MEDIA_RECORD_COMPLETE = 1;
    public final int MEDIA_RECORD_ERROR = 2;

    public Handler mEventHandler;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    public int nOrientation = 0;
    /**
     * While true, the muxing loop sleeps in 50 ms steps instead of dequeuing frames.
     */
    public boolean bIsPause = false;
    public boolean hasLocation = false;
    /**
     * Guards the bStart transitions in start()/stop() and the one-time creation of the muxing
     * thread in onCodecDone.
     */
    public Lock mLock;

    public MediaFileWriter() {
        this(Environment.getExternalStorageDirectory().getPath() + File.separator + "ImageVideo.mp4");
    }

    public MediaFileWriter(String outputFilePath) {
        this(outputFilePath, 0);
    }

    /**
     * DegreesHint becomes mVideoRotation, the orientation hint given to the muxer.
     */
    public MediaFileWriter(String path, int DegreesHint) {
        mFilePath = path;
        mVideoRotation = DegreesHint;

        // Listener callbacks run on the constructing thread's looper, or on the main looper if
        // that thread has none, never on the muxing thread.
        Looper looper;
        if ((looper = Looper.myLooper()) == null) {
            looper = Looper.getMainLooper();
        }
        mEventHandler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MEDIA_RECORD_COMPLETE:
                        if (mOnCompletionListener != null) {
                            mOnCompletionListener.onCompletion(MediaFileWriter.this);
                        }
                        break;
                    case MEDIA_RECORD_ERROR:
                        Logger.e(TAG, "MEDIA_RECORD_ERROR");
                        if (mOnErrorListener != null) {
                            mOnErrorListener.onError(MediaFileWriter.this, msg.arg1);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mLock = new ReentrantLock();
    }

    @Deprecated
    public void setOrientationHint(int degree) {
        nOrientation = degree;
    }

    /**
     * Only sets the flag polled by the muxing loop; the sources themselves are not touched.
     */
    public void pause() {
        bIsPause = true;
    }

    public void resume() {
        bIsPause = false;
    }

    public int getVideoFrameCount() {
        return nVideoFrameCount;
    }

    public int getCurrentPosition() {
        return nCurrentPositionMs;
    }

    /*
     * Begin to write file
     */
    public int start() {
        try {
            mLock.lock();
            if (!bStart) {
                bStart = true;
            } else {
                return 0;
            }
            Logger.v(TAG, "start hasVideo " + (mVideoSource != null) + " " + "hasAudio " + (mAudioSource != null));
            if (mVideoSource == null && mAudioSource == null) {
                Logger.e(TAG, "Have not video and audio!");
                return -1;
            }
            if (mVideoSource != null) {
                mVideoSource.start();
            }
            if (mAudioSource != null) {
                mAudioSource.start();
            }
            Logger.v(TAG, "start done");
        } finally {
            mLock.unlock();
        }
        return 0;
    }

    /**
     * Clearing bStart makes the muxing loop exit after its current iteration, and join then waits
     * for the muxer to be stopped and released. Callbacks are detached before each source is
     * stopped, so a late onCodecDone or onCodecError does not reach this writer.
     */
    public void stop() {
        try {
            mLock.lock();

            if (bStart) {
                bStart = false;
            } else {
                return;
            }
            Logger.v(TAG, "stop");
            if (mMuxingThread != null) {
                try {
                    mMuxingThread.join();
                } catch (InterruptedException e) {
                    Logger.e(TAG, "stop join exception " + e);
                }
                mMuxingThread = null;
            }
            if (mVideoSource != null) {
                mVideoSource.setCallback(null);
                mVideoSource.stop();
                mVideoSource = null;
            }
            if (mAudioSource != null) {
                mAudioSource.setCallback(null);
                mAudioSource.stop();
                mAudioSource = null;
            }
        } finally {
            mLock.unlock();
        }

    }

    public void setExportDuration(int duration) {
        mExportDuration = duration;
    }

    public void setLocation(float latitude, float longitude) {
        hasLocation = true;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    /**
     * Must be called before start(); passing null throws a NullPointerException on setCallback.
     */
    public void addVideoSource(MediaSource source) {
        mVideoSource = source;
        mVideoSource.setCallback(this);
    }

    public void addAudioSource(MediaSource source) {
        mAudioSource = source;
        mAudioSource.setCallback(this);
    }

    public void setMetaDataStream(DataBlock dataBlock) {
        mMetaDataStream = dataBlock;
    }

    public void setM3aDebugMetaData(MetaData metaData) {
        m3aDebugMeta = metaData;
    }

    public void setOnEncoderParameterListener(
            OnEncoderParameterListener listener) {
        mOnEncoderParameterListener = listener;
    }

    public void setOnExportPercentListener(
            OnExportPercentListener listener) {
        mOnExportPercentListener = listener;
    }

    @Override
    public synchronized void onCodecDone(MediaSource source, MediaFormat format) {
        Logger.v(TAG, "onCodecDone is video ? " + (source == mVideoSource));
        if (mVideoSource == source) {
            bVideoSourceDone = true;
            if (format != null) {
                String mime = format.getString(MediaFormat.KEY_MIME);
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                int bitrate = -1;
                if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                    bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                }
                int frameRate = -1;
                if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }
                if (mOnEncoderParameterListener != null) {
                    mOnEncoderParameterListener.onEncoderParameter(mime, width, height, bitrate, frameRate);
                }
            }
        } else if (mAudioSource == source) {
            bAudioSourceDone = true;

        }
        try {
            mLock.lock();
            if (bStart && (bVideoSourceDone || mVideoSource == null)
                    && (bAudioSourceDone || mAudioSource == null)) {
                // The null check keeps a second report from launching another muxing thread.
                if (mMuxingThread == null) {
                    mMuxingThread = new MuxingThread();
                    mMuxingThread.start();
                    nCurrentPositionMs = 0;
                }
            }
        } finally {
            mLock.unlock();
        }

    }

    @Override
    public void onCodecError(MediaSource source, int error) {
        Logger.e(TAG, "onCodecError");
        mEventHandler.sendMessage(mEventHandler.obtainMessage(MEDIA_RECORD_ERROR, error, 0));
    }

    public void setOnCompletionListener(
            OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public interface OnExportPercentListener {
        void onPercentChanged(MediaFileWriter writer,
                              int percent, int currentPosition);
    }

    public interface OnEncoderParameterListener {
        void onEncoderParameter(String outputMime, int outputWidth,
                                int outputHeight, int outputEncBitrate, int outputFrameRate);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaFileWriter writer);
    }

    public interface OnErrorListener {
        void onError(MediaFileWriter writer, int what);
    }

    /**
     * Holds per-run state: track indices from addTrack (-1 when absent), at most one pending frame
     * per track, and end-of-stream flags.
     */
    public class MuxingThread extends Thread {

        public int nVideoTrackIndex = -1;
        public int nAudioTrackIndex = -1;
        public int nMetaTrackIndex = -1;
        public int n3aDebugTrackIndex = -1;
        /**
         * Integer.MAX_VALUE acts as a sentinel, so the min in updateProgress ignores a track that
         * has not written a frame yet.
         */
        public long nLastVideoPts = Integer.MAX_VALUE;
        public long nLastAudioPts = Integer.MAX_VALUE;
        public MediaFrame mAudioBuffer = null;
        public MediaFrame mVideoBuffer = null;
        public MediaFrame mBufferToWrite;
        /**
         * -1 means no frame was available this round.
         */
        public int nWriteTargetIndex = -1;
        public boolean bAudioEos = false;
        public boolean bVideoEos = false;

        @Override
        public void run() {

            Logger.v(TAG, "MuxingThread runing");
            if (!bStart) {
                Logger.v(TAG, "MuxingThread already stopped!");
            }
            int status = startMuxer();
            if (status != 0) {
                // A start failure is reported only while still started; after stop() it is just
                // logged.
                if (bStart) {
                    mEventHandler.sendMessage(mEventHandler.obtainMessage(MEDIA_RECORD_ERROR, status, 0));
                }
                Logger.e(TAG, "Start muxer failed!");
                return;
            }
            boolean end = false;
            // Ends when stop() clears bStart or when writePacket finds every present track at end
            // of stream.
            while (bStart && !end) {

                try {
                    if (bIsPause) {
                        Thread.sleep(50);
                    } else {
                        preparePacket();
                        end = writePacket();
                        // Written on the iteration where end first turns true, so it follows all
                        // frames and precedes mMediaMuxer.stop().
                        if (mMetaDataStream != null && end) {
                            ByteBuffer data = mMetaDataStream.serialize();
                            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                            bufferInfo.presentationTimeUs = 0;
                            bufferInfo.offset = 0;
                            bufferInfo.size = data.remaining();
                            bufferInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                            mMediaMuxer.writeSampleData(nMetaTrackIndex, data, bufferInfo);
                            mMetaDataStream = null;
                        }
                        // The 3A debug sample goes on its own track, once, at its time stamp.
                        if (m3aDebugMeta != null && n3aDebugTrackIndex >= 0 && end) {
                            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                            bufferInfo.set(0, m3aDebugMeta.mData.remaining(), m3aDebugMeta.mTimeStamp, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                            mMediaMuxer.writeSampleData(n3aDebugTrackIndex, m3aDebugMeta.mData, bufferInfo);
                            m3aDebugMeta = null;
                        }
                    }
                } catch (Exception e) {
                    com.evmerel.theme.download.LogHelper.logErrorwithAction("MuxingThread run first exception ", e, TAG);
                    mEventHandler.sendMessage(mEventHandler.obtainMessage(MEDIA_RECORD_ERROR, ErrorCode.EXPORT_NOT_ENOUGHT_DISK_SPACE.getValue(), 0));
                }
            }
            // Runs whether the loop ended by stop() or by end of stream; if stop or release
            // throws, an error is posted instead of completion.
            try {
                mMediaMuxer.stop();
                mMediaMuxer.release();
                mEventHandler.sendEmptyMessage(MEDIA_RECORD_COMPLETE);
            } catch (Exception e) {
                com.evmerel.theme.download.LogHelper.logErrorwithAction("MuxingThread run second exception ", e, TAG);
                mEventHandler.sendMessage(mEventHandler.obtainMessage(MEDIA_RECORD_ERROR, ErrorCode.EXPORT_VIDEO_ENC_FAIL.getValue(), 0));
            }

            mMediaMuxer = null;
            Logger.v(TAG, "MuxingThread finished");
        }

        /*
         * Prepare the data for writing in next step.(write to the target file)
         */
        public void preparePacket() {
            nWriteTargetIndex = -1;

            if (mAudioBuffer == null && mAudioSource != null) {
                mAudioBuffer = mAudioSource.dequeFrame(50);
            }

            if (mVideoBuffer == null && mVideoSource != null) {
                mVideoBuffer = mVideoSource.dequeFrame(50);
            }

            if (mAudioBuffer != null && mVideoBuffer != null) {
                nWriteTargetIndex = mAudioBuffer.presentationTimeUs <= mVideoBuffer.presentationTimeUs
                        ? nAudioTrackIndex : nVideoTrackIndex;
            } else if (mAudioBuffer != null) {
                nWriteTargetIndex = nAudioTrackIndex;
            } else if (mVideoBuffer != null) {
                nWriteTargetIndex = nVideoTrackIndex;
            }

            if (nWriteTargetIndex == nAudioTrackIndex) {
                mBufferToWrite = mAudioBuffer;
                mAudioBuffer = null;
            } else if (nWriteTargetIndex == nVideoTrackIndex) {
                mBufferToWrite = mVideoBuffer;
                mVideoBuffer = null;
            }
        }

        /**
         * All tracks must be added before mMediaMuxer.start(), and the source formats are read
         * here, which is why the thread starts only after every source reported in onCodecDone.
         * Track indices follow the order of addTrack calls.
         */
        public int startMuxer() {
            Logger.i(TAG, "startMuxer");
            if (mVideoSource == null && mAudioSource == null) {
                Logger.e(TAG, "startMuxer failed, no track");
                return ErrorCode.EXPORT_WRITER_START_FAIL.getValue();
            }
            try {
                mMediaMuxer = new MediaMuxer(mFilePath,
                        MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

                if (mVideoSource != null) {
                    nVideoTrackIndex = mMediaMuxer.addTrack(mVideoSource.getFormat());
                }

                if (mAudioSource != null) {
                    nAudioTrackIndex = mMediaMuxer.addTrack(mAudioSource.getFormat());
                }

                if (mMetaDataStream != null) {
                    MediaFormat format = new MediaFormat();
                    format.setString(MediaFormat.KEY_MIME, mMetaDataStream.name());
                    nMetaTrackIndex = mMediaMuxer.addTrack(format);
                }
                // Without data no track is added and n3aDebugTrackIndex stays -1, which the write
                // in run() checks.
                if (m3aDebugMeta != null && m3aDebugMeta.mData != null) {
                    MediaFormat format = new MediaFormat();
                    format.setString(MediaFormat.KEY_MIME, m3aDebugMeta.mTrackName);
                    n3aDebugTrackIndex = mMediaMuxer.addTrack(format);
                }

                if (hasLocation) {
                    mMediaMuxer.setLocation(mLatitude, mLongitude);
                }
                // Any other value is logged and skipped, leaving the muxer's default orientation.
                if (mVideoRotation == 0 || mVideoRotation == 90 || mVideoRotation == 180 || mVideoRotation == 270) {
                    Logger.i(TAG, "setOrientationHints " + mVideoRotation);
                    mMediaMuxer.setOrientationHint(mVideoRotation);
                } else {
                    Logger.w(TAG, "setOrientationHints invalid degree " + mVideoRotation);
                }
                mMediaMuxer.start();
            } catch (IOException e) {
                ExceptionLogger.logException("startMuxer exception ", e, TAG);
                return ErrorCode.FILEWRITER_CREATE_FAIL.getValue();
            }
            return 0;
        }

        /**
         * Returns true only when no frame was dequeued this round and each present source has
         * signalled end of stream. A frame with size 0 is not written, but it still updates the
         * last time and end-of-stream state and is released.
         */
        public boolean writePacket() {
            if (nWriteTargetIndex != -1) {
                ByteBuffer buffer = (ByteBuffer) mBufferToWrite.mediaBuffer;
                com.evmerel.theme.download.LogHelper.logVerbose(new StringBuilder().append("write index ").append(nWriteTargetIndex)
                        .append(" bufferInfo length ").append(mBufferToWrite.size)
                        .append(" pts ").append(mBufferToWrite.presentationTimeUs)
                        .append(" flags "), mBufferToWrite.flags, TAG);
                if (mBufferToWrite.size > 0) {
                    mMediaMuxer.writeSampleData(nWriteTargetIndex, buffer, mBufferToWrite.getBufferinfo());
                    if (nWriteTargetIndex == nVideoTrackIndex) {
                        nVideoFrameCount++;
                    }
                }
                if (nWriteTargetIndex == nAudioTrackIndex) {
                    nLastAudioPts = mBufferToWrite.presentationTimeUs;
                    if ((mBufferToWrite.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        bAudioEos = true;
                    }
                    // Each frame goes back to its source after writing, whether or not its size
                    // allowed a write.
                    mAudioSource.releaseFrame(mBufferToWrite, false);

                } else if (nWriteTargetIndex == nVideoTrackIndex) {
                    // A frame with time 0 and size 0 leaves nLastVideoPts alone, keeping the
                    // sentinel until real video arrives.
                    if (mBufferToWrite.presentationTimeUs != 0
                            || mBufferToWrite.size != 0) {
                        nLastVideoPts = mBufferToWrite.presentationTimeUs;
                    }
                    if ((mBufferToWrite.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        bVideoEos = true;
                    }
                    mVideoSource.releaseFrame(mBufferToWrite, false);
                }
                updateProgress();
            } else if ((mAudioSource == null || bAudioEos) && (mVideoSource == null || bVideoEos)) {
                Logger.v(TAG, "mux end");
                return true;
            }
            return false;
        }

        /**
         * With both sources, progress is the older of the two last written times, converted from
         * microseconds to milliseconds; otherwise it is the time of the frame just written. For
         * example, audio at 2000000 and video at 1966000 give 1966 ms, and with mExportDuration
         * 10000 that is 19 percent, capped at 100.
         */
        public void updateProgress() {
            int pts = (int) ((mVideoSource != null && mAudioSource != null) ?
                    (Math.min(nLastAudioPts, nLastVideoPts) / 1000) : (mBufferToWrite.presentationTimeUs / 1000));
            if (pts > nCurrentPositionMs) {
                nCurrentPositionMs = pts;
                int percent = 0;
                if (mExportDuration > 0) {
                    percent = nCurrentPositionMs * 100 / mExportDuration;
                    if (percent > 100) {
                        percent = 100;
                    }
                    if (mOnExportPercentListener != null) {
                        mOnExportPercentListener.onPercentChanged(MediaFileWriter.this,
                                percent, nCurrentPositionMs);
                    }
                }

                Logger.d(TAG, new StringBuilder().append("mExportDuration ")
                        .append(mExportDuration).append(" percent ")
                        .append(percent).append(" encode pts ")
                        .append(nCurrentPositionMs).toString());
            }
        }
    }
}
