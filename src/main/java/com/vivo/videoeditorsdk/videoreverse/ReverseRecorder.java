/*
 * Encodes queued raw YUV frame files into one AVC MP4, reading each file's frames from last to
 * first so the output plays in reverse. The caller calls configure, sets the output path,
 * orientation and listener, then calls start(). start() launches MuxThread and blocks until that
 * thread has built its Handler, muxer and encoder. Each encodeFile call posts a GOP to the
 * thread's Handler, which opens files in arrival order and pairs encoder input buffers with
 * frames. After the last GOP it queues end of stream, and the output callback's EOS triggers
 * teardown. nStartPts and nEncodeCount live on the recorder, so timestamps continue across files.
 */
package com.vivo.videoeditorsdk.videoreverse;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.ErrorCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import logging.LogHelper;

public class ReverseRecorder {
    public static String TAG = "ReverseRecorder";
    public String mVideoOutputPath;

    /**
     * Bytes per frame, set by configure as width*height*3/2 (12 bits per pixel); for 1280x720 that
     * is 1,382,400. openYuvFile uses it to check file length and encodeFrame uses it for seek
     * offsets.
     */
    public int nFrameSize;
    /**
     * 8*1024*1024 = 8,388,608 bits per second; it is only read inside configure, so it must be
     * changed before that call.
     */
    public int nBitrate = 8 * 1024 * 1024;
    public EncodeListener mEncodeListener;

    public MediaFormat mEncoderConfigureFormat;
    public int nWidth, nHeight, nColorFormat;
    /**
     * Source PTS of the first frame queued in the whole recording, captured while nEncodeCount is
     * 0; every output timestamp is this value minus the frame's source PTS.
     */
    public long nStartPts = -1;
    public int nEncodeCount = 0;
    public MuxThread mMuxThread;
    /**
     * Created on MuxThread's looper inside run, so it is only usable after start() returns.
     */
    public Handler mEncodeHandler;
    public int nRotationDegree = 0;
    /**
     * One GOP file of raw frames plus its per-frame source PTS list in file order; the list length
     * must equal the number of frames stored in the file.
     */
    public static class VideoGOPData {
        public String mYUVFilePath;
        public MediaFormat mMediaFormat;
        public List<Long> mPTSList;
        public VideoGOPData(String YuvPath, List<Long> Pts, MediaFormat format) {
            mYUVFilePath = YuvPath;
            mPTSList = Pts;
            mMediaFormat = format;
        }
    }

    /**
     * An encoder input buffer index waiting to be filled; every instance built here passes null
     * for bufferInfo.
     */
    public static class CodecBuffer {
        public int bufferIndex;
        public MediaCodec.BufferInfo bufferInfo;

        public CodecBuffer(int index, MediaCodec.BufferInfo bufferInfo) {
            this.bufferIndex = index;
            this.bufferInfo = bufferInfo;
        }
    }

    /**
     * Must run before start(), because setupEncoder configures the codec from
     * mEncoderConfigureFormat built here. It requests 30 fps and a one-second I-frame interval,
     * keeps the source color format, and always returns 0.
     */
    public int configure(MediaFormat format) {
        nWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        nHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        nColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        LogHelper.logIntInfo(new StringBuilder("configure video size ").append(nWidth).append("x").append(nHeight)
                .append(" degree "), nRotationDegree, TAG);
        MediaFormat configureFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC , nWidth, nHeight);
        configureFormat.setInteger(MediaFormat.KEY_BIT_RATE, nBitrate);
        configureFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        configureFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, nColorFormat);
        configureFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mEncoderConfigureFormat = configureFormat;
        nFrameSize = nWidth * nHeight * 3 / 2;

        return 0;
    }

    /**
     * Callbacks run on MuxThread's looper thread, not on the caller's thread.
     */
    public interface EncodeListener {
        void onFileReadComplete(String filePath);
        void onProgressChange(long pts);
        void onEncodeFinish();
        void onError(int nErrorCode);
    }

    /**
     * Message codes handled by MuxThread's Handler; arg1 carries the last-GOP flag for
     * QueueNewFile and the buffer index for InputBufferAvaliable.
     */
    public final int EncodeFile = 1;
    public final int EncodeFrame = 2;
    public final int FileReadEnd = 3;
    public final int QueueNewFile = 4;
    public final int EncodeComplete = 5;
    public final int QueueEos = 6;
    public final int Release = 7;
    public final int InputBufferAvaliable = 8;
    /**
     * Handshake between start() and MuxThread.run so start() returns only after setup has been
     * attempted.
     */
    public Lock mStartLock;
    public Condition mCondition;
    public ReverseRecorder() {
        mStartLock = new ReentrantLock();
        mCondition = mStartLock.newCondition();
    }

    /**
     * Owns the encoder, muxer and YUV reader; message handling and codec callbacks both run on
     * this thread's looper, so they never run at the same time.
     */
    public class MuxThread extends Thread {
        /**
         * True while a GOP file is open and its frames are being queued; while set, EncodeFile
         * does not open another file.
         */
        public boolean isEncoding;
        public String mYUVFilePath;
        public MediaCodec mVideoEncoder;
        public MediaMuxer mMediaMuxer;
        public RandomAccessFile mYUVFileReader = null;
        public List<Long> mPTSList;
        public byte[] mTempYUVFrame;
        public int nFrameCount = 0;
        /**
         * Counts down from the last frame in the file to -1, which is how frames are fed in
         * reverse.
         */
        public int nFrameIndex = 0;
        /**
         * Input buffer indexes in the order the encoder reported them; encodeFrame always takes
         * the head entry.
         */
        public List<CodecBuffer> mCodecBufferList = new Vector<CodecBuffer>();
        /**
         * Set once a sample has been written; releaseMuxer calls stop only when it is true.
         */
        public boolean bStartMuxer;
        /**
         * Stays -1 until onOutputFormatChanged adds the video track.
         */
        public int nTrackIndex;
        public List<VideoGOPData> mVideoGOPDataList;

        public MuxThread() {
            isEncoding = false;
            mVideoGOPDataList = new Vector<VideoGOPData>();
            bStartMuxer = false;
            nTrackIndex = -1;
        }

        /**
         * Callable from any thread; the GOP is handed to the looper with arg1 = 1 marking the
         * final GOP.
         */
        public void encodeFile(VideoGOPData gopData, boolean bLastGOP) {
            mEncodeHandler.sendMessage(mEncodeHandler.obtainMessage(QueueNewFile, bLastGOP ? 1 : 0, 0, gopData));
        }

        /**
         * Quitting the looper makes run fall through to releaseEncoder and releaseMuxer on this
         * thread.
         */
        public void release() {
            if (mEncodeHandler != null) {
                mEncodeHandler.sendEmptyMessage(Release);
            }
        }

        public void releaseEncoder() {
            if (mVideoEncoder != null) {
                try {
                    mVideoEncoder.release();
                } catch (Exception e) {
                    LogUtils.logErrorException("releaseEncoder exception ", e, TAG);
                }
                mVideoEncoder = null;
            }
        }

        public void releaseMuxer() {
            try {
                if (mMediaMuxer != null) {
                    if (bStartMuxer) {
                        mMediaMuxer.stop();
                        bStartMuxer = false;
                    }
                    mMediaMuxer.release();
                    mMediaMuxer = null;
                }
            } catch (Exception e) {
                LogUtils.logErrorException("releaseMux failed ", e, TAG);
            }
        }

        @Override
        public void run() {
            // The Handler needs a looper on this thread, and the codec callback is bound to the
            // same Handler later.
            Looper.prepare();
            mEncodeHandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Queues the GOP, records whether it is the final one, then falls through
                        // so encoding can start immediately.
                        case QueueNewFile: {
                            VideoGOPData gopData = (VideoGOPData) msg.obj;
                            LogHelper.logIntInfo(new StringBuilder("QueueNewFile ").append(gopData.mYUVFilePath)
                                    .append(" is last gop "), msg.arg1, TAG);
                            mVideoGOPDataList.add(gopData);
                            if (msg.arg1 == 1) {
                                Logger.i(TAG, "QueueNewFile last GOP");
                                bInputStreamEnd = true;
                            }
                            // falls through to start encoding the queued file
                        }
                        case EncodeFile: {
                            Logger.v(TAG, "EncodeFile isEncoding " + isEncoding + " gop list size " + mVideoGOPDataList.size()
                                + " is queue end " + bInputStreamEnd + " isEncoding " + isEncoding);
                            // When a file is already active, nothing happens here; FileReadEnd
                            // re-sends EncodeFile once that file is finished.
                            if(!isEncoding) {
                                if (mVideoGOPDataList.size() > 0) {
                                    VideoGOPData gopData = mVideoGOPDataList.get(0);
                                    mYUVFilePath = gopData.mYUVFilePath;
                                    mPTSList = gopData.mPTSList;
                                    LogHelper.logWithString(new StringBuilder("EncodeFile start "), mYUVFilePath, TAG);
                                    // On failure the listener gets FILE_IO_FAILED, and the GOP
                                    // stays at the head of the list with isEncoding still false.
                                    if (!openYuvFile()) {
                                        if (mEncodeListener != null) {
                                            mEncodeListener.onError(ErrorCode.FILE_IO_FAILED.getValue());
                                        }
                                        return;
                                    }
                                    isEncoding = true;
                                    nFrameCount = mPTSList.size();
                                    // Starts at the last frame so the file is read backward.
                                    nFrameIndex = nFrameCount - 1;
                                    mVideoGOPDataList.remove(0);

                                    // Keeps at most one pending EncodeFrame so buffers are not
                                    // consumed by duplicate messages.
                                    if (!hasMessages(EncodeFrame)) {
                                        sendEmptyMessage(EncodeFrame);
                                    }
                                } else if (bInputStreamEnd){
                                    sendEmptyMessage(QueueEos);
                                }
                            }
                            break;
                        }
                        // Closes and deletes the finished YUV file, notifies the listener with its
                        // path, then asks EncodeFile for the next GOP.
                        case FileReadEnd: {
                            LogHelper.logWithString(new StringBuilder("file read end "), mYUVFilePath, TAG);
                            try {
                                if(mYUVFileReader != null) {
                                    mYUVFileReader.close();
                                }
                                mYUVFileReader = null;
                            } catch (IOException e) {
                                LogHelper.logIoError("FileReadEnd exception ", e, TAG);
                            }
                            (new File(mYUVFilePath)).delete();
                            isEncoding = false;
                            EncodeListener listener = getRecorder().mEncodeListener;
                            if(listener != null) {
                                listener.onFileReadComplete(mYUVFilePath);
                            }
                            mYUVFilePath = null;
                            sendEmptyMessage(EncodeFile);
                            break;
                        }

                        // Records the freed input buffer; if an EncodeFrame is already pending it
                        // will use the buffer, otherwise control falls through to encode now.
                        case InputBufferAvaliable: {
                            int index = msg.arg1;
                            mCodecBufferList.add(new CodecBuffer(index, null));
                            if (hasMessages(EncodeFrame)) {
                                break;
                            }
                            // falls through to encode with the new buffer
                        }
                        case EncodeFrame: {
                            removeCallbacksAndMessages(EncodeFrame);
                            if (mCodecBufferList.size() > 0) {
                                // With no open file or all frames queued there is nothing to feed;
                                // the buffer stays in the list for the next file or for end of
                                // stream.
                                if(mYUVFileReader == null || nFrameIndex < 0) {
                                    return;
                                }
                                ReverseRecorder recorder = getRecorder();
                                // Only the very first frame of the recording sets the timestamp
                                // base.
                                if(recorder.nEncodeCount == 0) {
                                    recorder.nStartPts = mPTSList.get(nFrameIndex);
                                }

                                // Example: nStartPts 2,000,000 and this frame's source PTS
                                // 1,966,667 give an output PTS of 33,333 µs, so earlier source
                                // frames get later output times.
                                long framePTS = getRecorder().nStartPts - mPTSList.get(nFrameIndex);
                                // A return of 1 means no input buffer was free; the index is kept
                                // and the next InputBufferAvaliable retries the same frame.
                                int ret = encodeFrame(false, nFrameIndex, framePTS);
                                if (ret == 0) {
                                    getRecorder().nEncodeCount++;
                                    nFrameIndex--;
                                    // Re-posts only while buffers remain; otherwise the next
                                    // InputBufferAvaliable message drives the following frame.
                                    if (nFrameIndex >= 0) {
                                        if (mCodecBufferList.size() > 0) {
                                            sendEmptyMessage(EncodeFrame);
                                        }
                                    } else {
                                        Logger.i(TAG, "FileReadEnd " + mYUVFilePath);
                                        sendEmptyMessage(FileReadEnd);
                                    }
                                } else if (ret < 0) {
                                    EncodeListener listener = getRecorder().mEncodeListener;
                                    if(listener != null) {
                                        listener.onError(ret);
                                    }
                                }
                            }
                            break;
                        }

                        // Retries every 10 ms until an input buffer is free to carry the
                        // end-of-stream flag.
                        case QueueEos: {
                            if (encodeFrame(true, 0, 0) != 0) {
                                Logger.i(TAG, "QueueEos need retry");
                                sendEmptyMessageDelayed(QueueEos,10);
                            }
                            Logger.v(TAG, "QueueEos");
                            break;
                        }

                        // Sent after the encoder emits its EOS output; the looper keeps running
                        // until Release arrives.
                        case EncodeComplete: {
                            releaseEncoder();
                            releaseMuxer();
                            if (mEncodeListener != null) {
                                mEncodeListener.onEncodeFinish();
                            }
                            break;
                        }

                        case Release: {
                            Looper.myLooper().quit();
                            break;
                        }
                    }
                }
            };
            // The result is not checked; the start handshake below is signalled whether or not
            // setup succeeded.
            setupEncoder();
            try {
                // start() holds this lock while launching the thread and releases it only inside
                // await, so this signal cannot arrive before start() is waiting.
                mStartLock.lock();
                mCondition.signal();
            } finally {
                mStartLock.unlock();
            }
            // Blocks here handling messages and codec callbacks until Release quits the looper.
            Looper.loop();
            releaseEncoder();
            releaseMuxer();
        }

        public boolean setupEncoder() {
            try {
                mMediaMuxer = new MediaMuxer(mVideoOutputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // The orientation hint is set here, before the muxer is started in
                // onOutputFormatChanged.
                mMediaMuxer.setOrientationHint(nRotationDegree);
            } catch (Exception e) {
                LogUtils.logErrorException("setupEncoder exception ", e, TAG);
                return false;
            }
            try {
                mVideoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                Logger.i(TAG, "encoder format is " + mEncoderConfigureFormat.toString());
                mVideoEncoder.configure(mEncoderConfigureFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                MediaCodec.Callback mcallback = new ReverserDecoderCallback();
                // Passing mEncodeHandler makes every codec callback run on this looper thread, in
                // order with the message handling.
                mVideoEncoder.setCallback(mcallback, mEncodeHandler);
                mVideoEncoder.start();
            } catch (Exception e) {
                LogUtils.logErrorException("setupEncoder failed ", e, TAG);
                return false;
            }
            return true;
        }

        public class ReverserDecoderCallback extends MediaCodec.Callback {
            public int nTotalWriteCount = 0;
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                // Forwards the index as a message so buffer bookkeeping happens in the Handler,
                // not in the callback.
                mEncodeHandler.sendMessage(mEncodeHandler.obtainMessage(InputBufferAvaliable, index, 0));
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index,
                                                MediaCodec.BufferInfo info) {
                LogUtils.logVerboseBuilder(new StringBuilder("onOutputBufferAvailable ").append(info.size)
                        .append(" pts ").append(info.presentationTimeUs).append(" flags "), info.flags, TAG);

                try {
                    // Empty output buffers, such as a bare end-of-stream buffer, are released
                    // without being written.
                    if (info.size > 0) {
                        ByteBuffer outputbuffer = codec.getOutputBuffer(index);
                        mMediaMuxer.writeSampleData(nTrackIndex,outputbuffer,info);
                        bStartMuxer = true;
                        // This is an equality test, so only buffers whose flags are exactly the
                        // config flag are left out of the count.
                        if (info.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                            nTotalWriteCount++;
                        }
                    }
                    codec.releaseOutputBuffer(index, false);
                    // The end-of-stream output means every queued frame has been drained, so
                    // teardown can begin.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Logger.i(TAG ,"EncoderDone, totalcount "+ nTotalWriteCount);
                        mEncodeHandler.sendEmptyMessage(EncodeComplete);
                    }
                } catch (Exception e) {
                    LogUtils.logErrorException("onOutputBufferAvailable exception ", e, TAG);
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {}

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                try {
                    // The muxer can only start once the encoder reports its output format, and
                    // that start must come before any writeSampleData call.
                    nTrackIndex = mMediaMuxer.addTrack(format);
                    mMediaMuxer.start();
                } catch (Exception e) {
                    LogUtils.logErrorException("onOutputFormatChanged exception ", e, TAG);
                }
            }
        }

        /**
         * Rejects the file unless its length is exactly frames × nFrameSize; for example, 30
         * frames at 1280x720 must be 41,472,000 bytes. This is what makes frameIndex*nFrameSize
         * seeks land on frame boundaries.
         */
        private boolean openYuvFile() {
            File file = new File(mYUVFilePath);
            int frameCount = mPTSList.size();
            if (!file.exists()) {
                Logger.e(TAG, "file not exist");
                return false;
            }

            if(file.length() != frameCount * nFrameSize) {
                Logger.e(TAG, "invalid file needed size " + (frameCount * nFrameSize)
                        + " real length " + file.length());
                return false;
            }

            try {
                mYUVFileReader = new RandomAccessFile(mYUVFilePath, "r");
                return true;
            } catch (FileNotFoundException e) {
                Logger.e(TAG, "open file failed! " + mYUVFilePath + " " + e);
            }
            return false;
        }

        /**
         * Returns 1 when no input buffer is free, -1 on any seek, read or codec error, and 0 once
         * a buffer is queued. With the EOS flag it queues an empty buffer at PTS 0; otherwise it
         * copies the frame at frameIndex into the buffer and queues it at pts.
         */
        public int encodeFrame(boolean bEndOfStreamFlag,int frameIndex ,long pts) {
            synchronized (mCodecBufferList) {
                if (mCodecBufferList.size() == 0) {
                    return 1;
                }
                CodecBuffer codecBuffer = mCodecBufferList.get(0);
                // The buffer index is taken off the list before any I/O, so it is not returned to
                // the list if a later step fails.
                mCodecBufferList.remove(0);

                if (bEndOfStreamFlag) {
                    Logger.i(TAG, "encodeFrame queue eos to encoder");
                    try {
                        mVideoEncoder.queueInputBuffer(codecBuffer.bufferIndex,
                                0, 0, 0,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } catch (Exception e) {
                        Logger.e(TAG, "queueInputBuffer exception " + e);
                        return -1;
                    }
                    return 0;
                } else {
                    try {
                        mYUVFileReader.seek(frameIndex * nFrameSize);
                    } catch (IOException e) {
                        Logger.e(TAG, "seek frame failed " + frameIndex * nFrameSize + " " + e);
                        return -1;
                    }
                }

                // Allocated once at nFrameSize and reused for every frame of every file.
                if (mTempYUVFrame == null) {
                    mTempYUVFrame = new byte[nFrameSize];
                }

                try {
                    mYUVFileReader.read(mTempYUVFrame);
                } catch (IOException e) {
                    Logger.e(TAG, "read frame failed! " + e);
                    return -1;
                }
                // Ordinary frames carry no flags; only end of stream is flagged.
                int flag = 0;
                try {
                    ByteBuffer buffer = mVideoEncoder.getInputBuffer(codecBuffer.bufferIndex);
                    buffer.put(mTempYUVFrame);
                    Logger.v(TAG, "encodeFrame " + frameIndex + " pts " + pts);
                    mVideoEncoder.queueInputBuffer(codecBuffer.bufferIndex,
                            0, nFrameSize, pts, flag);
                } catch (Exception e) {
                    Logger.e(TAG, "encodeFrame exception " + e);
                    return -1;
                }
            }
            return 0;
        }

        /**
         * Gives the Handler and callback code an explicit reference to the enclosing recorder,
         * whose fields are shared across files.
         */
        final ReverseRecorder getRecorder() {
            return ReverseRecorder.this;
        }
    }

    /**
     * Requires start() first, because mMuxThread is created there.
     */
    public void encodeFile(VideoGOPData gopData, boolean bLastGOP) {
        Logger.i(TAG, "encodeFile " + gopData.mYUVFilePath + " frame count " +
                gopData.mPTSList.size() + " bLastGOP " + bLastGOP);
        mMuxThread.encodeFile(gopData, bLastGOP);
    }

    /**
     * Set on MuxThread when the final GOP is queued; once the GOP list drains, EncodeFile then
     * sends QueueEos.
     */
    public boolean bInputStreamEnd = false;
    public void setEncodeListener(EncodeListener listener) {
        mEncodeListener = listener;
    }
    public void setOrientationHint(int nDegree) {
        nRotationDegree = nDegree;
    }

    public void setOutputFilePath(String path) {
        mVideoOutputPath = path;
    }

    public long nCurrentPTSUs = 0;
    /**
     * Creates the thread only if none exists, then waits for the handshake signal from run. If
     * interrupted, it logs the exception and returns.
     */
    public void start() {
        try {
            mStartLock.lock();
            if (mMuxThread == null) {
                mMuxThread = new MuxThread();
                mMuxThread.start();
            }
            mCondition.await();
        } catch (InterruptedException e) {
            Logger.e(TAG, "start exception " + e);
        } finally {
            mStartLock.unlock();
        }
    }

    /**
     * Only posts Release and drops the reference; the codec and muxer are released later on
     * MuxThread, so this returns without waiting.
     */
    public void stop() {
        if (mMuxThread != null) {
            mMuxThread.release();
            mMuxThread = null;
        }
    }

}
