/*
 * Reverses the frame order of a video file by decoding it one GOP at a time, from the last GOP to
 * the first, and handing each decoded GOP to a ReverseRecorder for encoding. A control thread
 * (ReverseThread) owns a Handler that runs the job in order. StartReverse opens the extractor and
 * builds per-GOP timestamp offsets. A decoder thread (VideoDecodeThread) then feeds samples in
 * reverse GOP order and writes each decoded GOP to a temp YUV file, and each finished file comes
 * back as a DecodeEnd message for the recorder. Recorder callbacks return as messages on the same
 * handler, and an error or completion leads to release(), which quits the control looper and tears
 * down the decoder, recorder and extractor. Callers must set the source, target and temp path
 * before start().
 */
package com.vivo.videoeditorsdk.videoreverse;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.YUVUtils;
import com.vivo.videoeditorsdk.videoeditor.ErrorCode;
import com.vivo.videoeditorsdk.videoeditor.FFmpegExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import logging.LogUtils;

/**
 * Its public fields are shared by the caller's thread, the control thread and the decoder thread;
 * message passing through the two handlers keeps most accesses on one thread at a time.
 */
public class VideoReverser {

    public static String TAG = "VideoReverser";
    //support max group cache
    public final int MAXCacheGOP = 3;
    public final long MinVideoGroudDurationUs = 2000 * 1000;

    /**
     * Created on the control thread before the constructor returns, and set to null by release();
     * every sender copies or checks it first, so messages sent after release are dropped.
     */
    public Handler mContorllHander;
    public FFmpegExtractor mExtractor;

    public ReverseListener mReverseListener;
    public VideoDecodeThread mVideoDecodeThread;
    public ReverseRecorder mReverseRecorder;

    public String mTargetFile;
    public String mTempPath;
    public String mSourceFile;
    public int nVideoTrackIndex = -1;
    public int nWidth;
    public int nHeight;

    public String mSourceMime;
    public MediaFormat mVideoFormat = null;
    public long nDurationUs;

    /**
     * Holds two values per GOP as returned by getIndexTable. setupExtractor rewrites each even
     * entry into a start time relative to the first GOP, and the code reads only even entries, as
     * GOP start times.
     */
    public long[] mIndexTable;

    // GOP数量
    public int nIndexCount;
    /**
     * Holds one value per GOP, added to sample times before they are queued to the decoder, so
     * that GOPs fed in reverse order still produce rising timestamps; StartReverse fills it.
     */
    public long[] mGOPPTSOffsetTable;
    public int nRotateDegree = 0;
    public int nOriginalFrameRate = 30;

    public ReverseThread mReverseThread;

    /**
     * What-codes for mContorllHander. They share values with StartDecoder and StopDecoder below,
     * which is harmless because those go to the decoder thread's own handler.
     */
    public final int StartReverse = 1;
    public final int ProcessPreviousGOP = 3;
    public final int GetNextPacket = 4;
    public final int DecodeEnd = 6;
    public final int GOPEncodeEnd = 7;
    public final int EncodeComplete = 8;
    public final int OnError = 9;
    public final int Release = 16;

    /**
     * Handshake used by createDecodeThread: the decoder thread signals once its Handler exists.
     */
    public Lock mDecoderLock = new ReentrantLock();
    public Condition mDecoderCondition = mDecoderLock.newCondition();

    public final int StartDecoder = 1;
    public final int StopDecoder = 2;

    /**
     * Handshake used by the constructor: the control thread signals once mContorllHander exists.
     */
    public Lock mStartLock = new ReentrantLock();
    public Condition mCondition = mStartLock.newCondition();

    /**
     * The lock is held while the thread starts, so the thread's signal cannot run until await
     * releases the lock; this rules out a lost wakeup, and mContorllHander is set when
     * construction returns, unless the wait is interrupted.
     */
    public VideoReverser() {
        try {
            mStartLock.lock();
            mReverseThread = new ReverseThread();
            mReverseThread.start();
            mCondition.await();
        } catch (InterruptedException e) {
            Logger.e(TAG, "VideoReverser constructor exception " + e);
        } finally {
            mStartLock.unlock();
        }
    }

    /**
     * Returns 0 for a null stream or a successful close, and FILE_IO_FAILED if close throws; the
     * callers here ignore the result.
     */
    private int closeOutputFile(FileOutputStream outputStream) {

        if (null != outputStream) {
            try {
                outputStream.close();
                Logger.v(TAG, "yuv file closed");
            } catch (IOException e) {
                LogUtils.logIoError("closeOutputFile exception ", e, TAG);
                return ErrorCode.FILE_IO_FAILED.getValue();
            }
        }

        return 0;
    }

    /**
     * Returns null when the path is null or cannot be opened; an existing file is truncated
     * because append is false.
     */
    private FileOutputStream openYuvOutputPath(String path) {

        FileOutputStream fileOutputStream = null;
        if (path != null) {
            try {
                fileOutputStream = new FileOutputStream(path, false);
                Logger.v(TAG, "wirte to file " + path);
            } catch (FileNotFoundException e) {
                Logger.e(TAG, "open yuv output file failed " + e);
            }
        }

        return fileOutputStream;
    }

    /**
     * Every message and codec callback runs on this thread's own looper, so its fields change on
     * one thread only.
     */
    public class VideoDecodeThread extends Thread {
        public MediaCodec mVideoDecoder;
        public MediaFormat mVideoOutputFormat;
        public Handler mDecodeHandler;
        // 已经读取的GOP
        public int nReadGOPIndex = 0;
        /**
         * The GOP whose decoded frames go into the current temp file; it lags nReadGOPIndex
         * because the codec still holds frames from earlier input.
         */
        public int nWriteFileGOPIndex = 0;
        // 输出的YUV文件
        public FileOutputStream mCurrentYUVFileStream = null;
        public String mCurrentWriteFile = null;
        /**
         * Holds the real (offset-removed) timestamps of the frames written to the current file, in
         * decoder output order.
         */
        public List<Long> mPTSList;
        public byte[] mTempBuffer;
        /**
         * The decoder's output dimensions, which may be larger than the source nWidth x nHeight;
         * cutRawYUVBuffer crops from them.
         */
        public int nPaddingWidth;
        public int nPaddingHeight;
        public Looper mLooper = null;

        @Override
        public void run() {

            Looper.prepare();
            mLooper = Looper.myLooper();
            mDecodeHandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    switch (msg.what) {
                        case StartDecoder:
                            // Decoding starts from the last GOP.
                            nReadGOPIndex = getReverser().nIndexCount - 1;
                            nWriteFileGOPIndex = nReadGOPIndex;
                            {
                                // Seeking to the middle of the last GOP with SEEK_TO_PREVIOUS_SYNC
                                // lands on its sync sample; for example, a GOP starting at 4s in a
                                // 6s file gives a seek to 5s, which lands on the 4s sync frame.
                                long seekPtsUs = (getReverser().mIndexTable[nWriteFileGOPIndex * 2] + getReverser().nDurationUs) / 2;
                                getReverser().mExtractor.seekTo(seekPtsUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                            }

                            setupDecoder((MediaFormat) msg.obj);
                            break;
                        case StopDecoder:
                            mLooper.quit();
                            break;
                    }
                }
            };

            // The signal comes only after mDecodeHandler exists, so createDecodeThread returns
            // only once startDecoder can post to it.
            try {
                mDecoderLock.lock();
                mDecoderCondition.signal();
            } finally {
                mDecoderLock.unlock();
            }
            Looper.loop();
            // Reached after StopDecoder quits the looper.
            if (null != mVideoDecoder) {
                try {
                    mVideoDecoder.release();
                } catch (Exception e) {
                    LogHelper.logErrorwithAction("Decoder release exception ", e, TAG);
                }
            }

            if (null != mCurrentYUVFileStream) {
                getReverser().closeOutputFile(mCurrentYUVFileStream);
                mCurrentYUVFileStream = null;
            }

            // Only a file still being written is deleted; finished files were handed to the
            // recorder and this field was then set to null.
            if (null != mCurrentWriteFile) {
                File file = new File(mCurrentWriteFile);
                Logger.i(TAG, "exit decoder thread, deleteTempFiles " + mCurrentWriteFile);
                file.delete();
                mCurrentWriteFile = null;
            }
        }

        public int setupDecoder(MediaFormat format) {

            String mime = format.getString(MediaFormat.KEY_MIME);
            // On qcom hardware the decode rate is lowered to min(10, fps / 2): 30 fps gives 10,
            // and 15 fps gives 7.
            if (Build.HARDWARE.equalsIgnoreCase("qcom")) {
                int operatingRate = Math.min(10, nOriginalFrameRate / 2);
                Logger.i(TAG, "setupDecoder set operating-rate to " + operatingRate);
                format.setInteger(MediaFormat.KEY_OPERATING_RATE, operatingRate);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, operatingRate);

                // set low power
                format.setInteger(MediaFormat.KEY_PRIORITY, 1);
            }

            try {
                mVideoDecoder = MediaCodec.createByCodecName("c2.android.avc.decoder");
                if (mVideoDecoder == null) {
                    mVideoDecoder = MediaCodec.createByCodecName("OMX.google.h264.decoder");
                }
                if (mVideoDecoder == null) {
                    mVideoDecoder = MediaCodec.createDecoderByType(mime);
                }
                // Asks for semi-planar YUV 4:2:0 output, the layout that is cropped into
                // mTempBuffer.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);

                Logger.i(TAG, "decoder format is " + format.toString());
                mVideoDecoder.configure(format, null, null, 0);
                // Passing mDecodeHandler delivers every callback on this thread, in order with the
                // StartDecoder and StopDecoder messages.
                mVideoDecoder.setCallback(new MediaCodec.Callback() {
                    public int nTotalCount = 0;

                    @Override
                    public void onInputBufferAvailable(MediaCodec codec, int index) {

                        try {
                            ByteBuffer buffer = codec.getInputBuffer(index);
                            int size = getReverser().mExtractor.readSampleData(buffer, 0);
                            // A GOP ends when the extractor has no more data (this is how the last
                            // GOP ends) or when the next sample reaches the next GOP's start; the
                            // nReadGOPIndex + 1 bound keeps the table index in range.
                            if (size <= 0
                                    || (nReadGOPIndex + 1 < getReverser().nIndexCount && getReverser().mExtractor.getSampleTime() >= getReverser().mIndexTable[(nReadGOPIndex + 1) * 2])) {
                                Logger.i(TAG, "GOP read end " + nReadGOPIndex);
                                // Once GOP 0 is exhausted there is nothing earlier to read, so end
                                // of stream is signalled instead.
                                if (0 == nReadGOPIndex) {
                                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    return;
                                }
                                --nReadGOPIndex;
                                // This seeks to the middle of the previous GOP so that
                                // SEEK_TO_PREVIOUS_SYNC lands on its sync frame; with starts at 2s
                                // and 4s, the seek goes to 3s and lands on the 2s sync frame.
                                long seekPtsUs = (getReverser().mIndexTable[nReadGOPIndex * 2] + getReverser().mIndexTable[(nReadGOPIndex + 1) * 2]) / 2;
                                Logger.i(TAG, "onInputBufferAvailable seekPtsUs " + seekPtsUs);
                                getReverser().mExtractor.seekTo(seekPtsUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                // The same input buffer is refilled from the new position, so the
                                // slot is not spent on an empty sample.
                                size = getReverser().mExtractor.readSampleData(buffer, 0);
                            }

                            if (size > 0) {
                                int flags = getReverser().mExtractor.getSampleFlags();
                                long sampleTime = getReverser().mExtractor.getSampleTime();
                                // Shifts the sample into its GOP's time slot: with offsets {12s,
                                // 7s, 0}, a sample at 2.5s in GOP 1 is queued at 9.5s.
                                long pts = sampleTime + getReverser().mGOPPTSOffsetTable[nReadGOPIndex];
                                Logger.v(TAG, "queueInputBuffer pts " + sampleTime + " convert pts " + pts + " size " + size + " flags " + flags);
                                codec.queueInputBuffer(index, 0, size, pts, flags);
                                getReverser().mExtractor.advance();
                            }
                        } catch (Exception e) {
                            LogHelper.logErrorwithAction("onInputBufferAvailable ", e, TAG);
                        }
                    }

                    @Override
                    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {

                        // The first output frame that belongs to the previous GOP closes the
                        // current file. For example, with nWriteFileGOPIndex 2, the threshold is
                        // offset[1] + start[1] = 7s + 2s = 9s, while GOP 2's frames lie between 4s
                        // and 6s.
                        if (info.size > 0 && nWriteFileGOPIndex > 0 && info.presentationTimeUs >= getReverser().mGOPPTSOffsetTable[nWriteFileGOPIndex - 1] + getReverser().mIndexTable[(nWriteFileGOPIndex - 1) * 2]
                                && null != mPTSList && null != mCurrentWriteFile) {
                            // 发送当前GOP数据
                            Logger.i(TAG, "Reverse decode GOP end " + nWriteFileGOPIndex + " GOP frame count " + mPTSList.size());
                            ReverseRecorder.VideoGOPData gopData = new ReverseRecorder.VideoGOPData(mCurrentWriteFile, mPTSList, mVideoOutputFormat);
                            Handler mCoreHandler = getReverser().mContorllHander;
                            if (null != mCoreHandler) {
                                // arg1 carries the finished GOP index; the control thread treats 0
                                // as the final GOP.
                                mCoreHandler.sendMessage(mCoreHandler.obtainMessage(DecodeEnd, nWriteFileGOPIndex, 0, gopData));
                            }
                            // The fields are cleared before the stream is closed, so the code
                            // below opens a fresh file for the next GOP.
                            mCurrentWriteFile = null;
                            mPTSList = null;
                            getReverser().closeOutputFile(mCurrentYUVFileStream);
                            mCurrentYUVFileStream = null;
                            --nWriteFileGOPIndex;
                        }

                        if (null == mPTSList) {
                            mPTSList = new Vector<>();
                        }

                        // A new temp file named temp_<GOP index>.yuv is opened lazily in
                        // mTempPath, so each GOP gets its own file.
                        if (null == mCurrentWriteFile) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(mTempPath).append(File.separator);
                            builder.append("temp_");
                            builder.append(nWriteFileGOPIndex).append(".yuv");
                            mCurrentWriteFile = new String(builder);
                            mCurrentYUVFileStream = getReverser().openYuvOutputPath(mCurrentWriteFile);
                        }

                        if (info.size > 0) {
                            nTotalCount++;
                            try {
                                ByteBuffer buffer = codec.getOutputBuffer(index);
                                // Drops the padding rows and columns so that each written frame is
                                // exactly nWidth x nHeight x 1.5 bytes.
                                YUVUtils.cutRawYUVBuffer(buffer, nPaddingWidth, nPaddingHeight, mTempBuffer, getReverser().nWidth, getReverser().nHeight);
                                mCurrentYUVFileStream.write(mTempBuffer, 0, mTempBuffer.length);
                                Logger.i(TAG, "Reverse decode onOutputBufferAvailable size " + info.size + " pts " + info.presentationTimeUs + " flags " + info.flags + " bufferIndex " + index
                                        + " nWriteFileGOPIndex " + nWriteFileGOPIndex + " pts offset " + getReverser().mGOPPTSOffsetTable[nWriteFileGOPIndex] + " real pts " + (info.presentationTimeUs - getReverser().mGOPPTSOffsetTable[nWriteFileGOPIndex]));
                                // Stores the original-time timestamp by subtracting this GOP's
                                // offset; for example, 9.5s - 7s gives 2.5s.
                                mPTSList.add(info.presentationTimeUs - getReverser().mGOPPTSOffsetTable[nWriteFileGOPIndex]);
                            } catch (Exception e) {
                                LogHelper.logErrorwithAction("onOutputBufferAvailable ", e, TAG);
                                return;
                            }
                        }

                        // End of stream finishes whatever GOP is open (GOP 0 by then) and hands it
                        // off like the others.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            LogUtils.logIntInfo(new StringBuilder("Reverse decode file end, totalcount "), nTotalCount, TAG);
                            getReverser().closeOutputFile(mCurrentYUVFileStream);
                            ReverseRecorder.VideoGOPData gopData = new ReverseRecorder.VideoGOPData(mCurrentWriteFile, mPTSList, mVideoOutputFormat);
                            Handler mCoreHandler = getReverser().mContorllHander;
                            if (null != mCoreHandler) {
                                mCoreHandler.sendMessage(mCoreHandler.obtainMessage(DecodeEnd, nWriteFileGOPIndex, 0, gopData));
                            }
                            mCurrentWriteFile = null;
                            mPTSList = null;
                        }
                        try {
                            codec.releaseOutputBuffer(index, false);
                        } catch (Exception e) {
                            LogHelper.logErrorwithAction("releaseOutputBuffer ", e, TAG);
                        }
                    }

                    @Override
                    public void onError(MediaCodec codec, MediaCodec.CodecException e) {

                        Handler mCoreHandler = getReverser().mContorllHander;
                        if (null != mCoreHandler) {
                            // Decoder errors reach the control thread as OnError with CODEC_DECODE
                            // in arg1.
                            mCoreHandler.sendMessage(mCoreHandler.obtainMessage(OnError, ErrorCode.CODEC_DECODE.getValue(), 0));
                        }
                    }

                    @Override
                    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {

                        Logger.i(TAG, "onOutputFormatChanged format is " + format.toString());
                        nPaddingWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                        nPaddingHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                        // When the decoder is not padding, its own format is passed on; otherwise
                        // an AVC format at the source size is built, keeping the decoder's color
                        // format.
                        if (nPaddingWidth == getReverser().nWidth && nPaddingHeight == getReverser().nHeight) {
                            mVideoOutputFormat = format;
                        } else {
                            MediaFormat encodeFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, getReverser().nWidth, getReverser().nHeight);
                            encodeFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                            encodeFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, format.getInteger(MediaFormat.KEY_COLOR_FORMAT));
                            if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                                encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, format.getInteger(MediaFormat.KEY_BIT_RATE));
                            } else {
                                // Falls back to 8 * 1024 * 1024 = 8,388,608 bits per second when
                                // the decoder reports no bit rate.
                                encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, 8 * 1024 * 1024);
                            }

                            if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                                encodeFormat.setInteger(MediaFormat.KEY_FRAME_RATE, format.getInteger(MediaFormat.KEY_FRAME_RATE));
                            } else {
                                encodeFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                            }
                            mVideoOutputFormat = encodeFormat;
                        }

                        // Holds one YUV 4:2:0 frame at source size; for 1920x1080 this is 1920 *
                        // 1080 / 2 * 3 = 3,110,400 bytes.
                        mTempBuffer = new byte[getReverser().nWidth * getReverser().nHeight / 2 * 3];

                        // The recorder is created once, at the first format change and on this
                        // thread, because it needs the output format chosen above.
                        if (null == getReverser().mReverseRecorder) {
                            getReverser().mReverseRecorder = getReverser().createRecorder(mVideoOutputFormat);
                        }
                    }
                }, mDecodeHandler);
                mVideoDecoder.start();

            } catch (Exception e) {
                LogHelper.logErrorwithAction("setupDecoder exception ", e, TAG);
            }

            // Returns 0 in every case; a failure is only logged.
            return 0;
        }

        /**
         * Posts to this thread; the handler must already exist, which createDecodeThread ensures.
         */
        public void startDecoder(MediaFormat format) {
            mDecodeHandler.sendMessage(mDecodeHandler.obtainMessage(StartDecoder, format));
        }

        /**
         * The quit runs after any messages already queued, and the run() cleanup follows.
         */
        public void stopDecoder() {
            mDecodeHandler.sendEmptyMessage(StopDecoder);
        }

        final VideoReverser getReverser() {
            return VideoReverser.this;
        }
    }

    /**
     * Blocks until the new thread has built its handler, using the same lock-then-await handshake
     * as the constructor.
     */
    public VideoDecodeThread createDecodeThread() {
        VideoDecodeThread videoDecodeThread = new VideoDecodeThread();
        try {
            mDecoderLock.lock();
            videoDecodeThread.start();
            mDecoderCondition.await();
        } catch (InterruptedException e) {
            Logger.e(TAG, "createDecodeThread exception " + e);
        } finally {
            mDecoderLock.unlock();
        }
        return videoDecodeThread;
    }

    /**
     * Each recorder event is turned into a message for the control handler, so handling stays on
     * the control thread; configure must precede start.
     */
    public ReverseRecorder createRecorder(MediaFormat format) {
        ReverseRecorder reverseRecorder = new ReverseRecorder();
        reverseRecorder.setOutputFilePath(mTargetFile);
        reverseRecorder.setOrientationHint(nRotateDegree);
        reverseRecorder.setEncodeListener(new ReverseRecorder.EncodeListener() {
            @Override
            public void onFileReadComplete(String file) {
                // The lock is the listener object itself. Reading mContorllHander into a local
                // means that release() setting it to null cannot cause a null dereference between
                // the check and the send.
                synchronized (this) {
                    Handler handler = mContorllHander;
                    if (null != handler) {
                        handler.sendMessage(handler.obtainMessage(GOPEncodeEnd, file));
                    }
                }
            }

            @Override
            public void onError(int error) {
                LogHelper.logErrorInt("encode error ", error, TAG);
                synchronized (this) {
                    Handler handler = mContorllHander;
                    if (null != handler) {
                        handler.sendMessage(handler.obtainMessage(OnError, error, 0));
                    }
                }
            }

            @Override
            public void onEncodeFinish() {
                Logger.i(TAG, "onEncodeFinish");
                synchronized (this) {
                    Handler handler = mContorllHander;
                    if (null != handler) {
                        handler.sendEmptyMessage(EncodeComplete);
                    }
                }
            }

            @Override
            public void onProgressChange(long timeUs) {
                Logger.i(TAG, "onProgressChange " + timeUs);
                ReverseListener listener = mReverseListener;
                if (null != listener) {
                    // Progress is a percentage of the source duration: timeUs 3s in a 6s file
                    // gives 50.
                    listener.onProgressChange((int) (timeUs * 100 / nDurationUs));
                }
            }
        });
        reverseRecorder.configure(format);
        reverseRecorder.start();
        return reverseRecorder;
    }

    /**
     * The control thread: its looper handles every what-code of the reverse job until Release
     * arrives.
     */
    public class ReverseThread extends Thread {
        public int nGOPIndex;
        public boolean isFileReadEnd = false;

        /**
         * Runs after the control looper exits. It stops the decoder first, which joins its thread,
         * so the decoder no longer uses the extractor when the extractor is released.
         */
        public void releaseResource() {
            Logger.i(TAG, "releaseResource");
            stopDecoder();

            if (null != mReverseRecorder) {
                mReverseRecorder.stop();
                mReverseRecorder = null;
            }

            if (null != mExtractor) {
                mExtractor.release();
                mExtractor = null;
            }
        }

        @Override
        public void run() {

            Looper.prepare();
            mContorllHander = new Handler(Looper.myLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case OnError:
                            if (mReverseListener != null) {
                                mReverseListener.onError(msg.arg1);
                            }
                            // release() only posts Release and clears the handler; the teardown
                            // happens after the looper exits.
                            release();
                            break;
                        case EncodeComplete:
                            if (null != mReverseListener) {
                                mReverseListener.onComplete();
                            }
                            // Stopping here and setting the field to null keeps releaseResource
                            // from stopping the recorder a second time.
                            if (mReverseRecorder != null) {
                                mReverseRecorder.stop();
                                mReverseRecorder = null;
                            }
                            release();
                            break;
                        case StartReverse:
                            // Any nonzero result from setupExtractor becomes an OnError message
                            // carrying that code.
                            int ret = setupExtractor();
                            if (0 != ret) {
                                Logger.e(TAG, "open file failed");
                                Handler handler = mContorllHander;
                                if (null != handler) {
                                    handler.sendMessage(handler.obtainMessage(OnError, ret, 0));
                                }
                            } else {
                                mGOPPTSOffsetTable = new long[nIndexCount];
                                // 最后一个GOP不需要偏移
                                long timeOffset = 0;
                                long lastGOPDuration = mIndexTable[(nIndexCount - 1) * 2];
                                // 根据GOP时间长度重设各个时间戳
                                for (int i = mGOPPTSOffsetTable.length - 1; i >= 0; --i) {
                                    if (i == mGOPPTSOffsetTable.length - 1) {
                                        mGOPPTSOffsetTable[i] = 0;
                                        timeOffset = nDurationUs;
                                    } else {
                                        mGOPPTSOffsetTable[i] = timeOffset + 1000000L;
                                        timeOffset = mGOPPTSOffsetTable[i] + mIndexTable[(i + 1) * 2];
                                    }
                                    Logger.v(TAG, "StartReverse GOP " + i + " time offset " + mGOPPTSOffsetTable[i]);
                                }
                                // The decoder thread is started only after the offset table is
                                // filled, because its input callback reads that table.
                                mVideoDecodeThread = createDecodeThread();
                                mVideoDecodeThread.startDecoder(mVideoFormat);
                                nGOPIndex = getReverser().nIndexCount;
                            }
                            break;
                        case DecodeEnd:
                            // arg1 is the GOP index, and GOP 0 is the last GOP decoded.
                            boolean isFileEnd = (msg.arg1 == 0);
                            mReverseRecorder.encodeFile((ReverseRecorder.VideoGOPData) msg.obj, isFileEnd);
                            if (isFileEnd) {
                                Logger.i(TAG, "Decode end");
                                isFileReadEnd = true;
                                // Stopping the decoder joins its thread for up to 5 seconds on
                                // this control thread.
                                stopDecoder();
                            }
                            break;

                        case GOPEncodeEnd:
                            LogUtils.logInfo("gop encode end ", (String) msg.obj, TAG);
                            break;
                        case Release:
                            // Quitting ends Looper.loop() in run(), which then calls
                            // releaseResource.
                            Looper.myLooper().quit();
                            break;
                    }
                    return false;
                }
            });

            // Wakes the constructor, which waits for mContorllHander to exist.
            try {
                mStartLock.lock();
                mCondition.signal();
            } finally {
                mStartLock.unlock();
            }
            Looper.loop();
            releaseResource();
        }

        final VideoReverser getReverser() {
            return VideoReverser.this;
        }
    }

    public int setupExtractor() {
        LogUtils.logAppended(new StringBuilder("setupExtractor "), mSourceFile, TAG);
        // Returns 0 without reopening when an extractor already exists.
        if (null != mExtractor) {
            Logger.w(TAG, "extractor has created");
            return 0;
        }
        mExtractor = new FFmpegExtractor();
        try {
            mExtractor.setDataSource(mSourceFile);
        } catch (IOException e) {
            LogUtils.logIoError("open file failed! ", e, TAG);
            return ErrorCode.UNSUPPORT_FORMAT.getValue();
        }

        final int trackCount = mExtractor.getTrackCount();
        // The first AVC, HEVC or MPEG-4 video track is used; any other track types are skipped.
        for (int index = 0; index < trackCount; ++index) {
            MediaFormat format = mExtractor.getTrackFormat(index);
            String mime = format.getString(MediaFormat.KEY_MIME);

            if (mime.startsWith(MediaFormat.MIMETYPE_VIDEO_AVC)
                    || mime.startsWith(MediaFormat.MIMETYPE_VIDEO_HEVC)
                    || mime.startsWith("video/mpeg4")) {
                nVideoTrackIndex = index;
                mVideoFormat = format;
                mSourceMime = mime;
                break;
            }
        }

        if (-1 == nVideoTrackIndex) {
            Logger.w(TAG, "get video track index failed!");
            return ErrorCode.UNSUPPORT_VIDEO_CODEC.getValue();
        } else {
            mExtractor.selectTrack(nVideoTrackIndex);
            mIndexTable = mExtractor.getIndexTable(nVideoTrackIndex);

            // nDurationUs keeps its previous value when the format has no duration.
            if (mVideoFormat.containsKey(MediaFormat.KEY_DURATION)) {
                nDurationUs = mVideoFormat.getLong(MediaFormat.KEY_DURATION);
            }

            nWidth = mVideoFormat.getInteger(MediaFormat.KEY_WIDTH);
            nHeight = mVideoFormat.getInteger(MediaFormat.KEY_HEIGHT);
            if (mVideoFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                nRotateDegree = mVideoFormat.getInteger(MediaFormat.KEY_ROTATION);
            }
            if (mVideoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                nOriginalFrameRate = mVideoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            }
            if (null != mIndexTable && mIndexTable.length > 0) {
                // Each GOP takes two entries, so a table of 6 longs gives 3 GOPs.
                nIndexCount = mIndexTable.length / 2;
                // 转换为时间偏移
                for (int i = mIndexTable.length - 2; i >= 0; i -= 2) {
                    mIndexTable[i] -= mIndexTable[0];
                }
                Logger.i(TAG, "mIndexTable is " + Arrays.toString(mIndexTable));
            }

            Logger.i(TAG, "video size " + nWidth + "x" + nHeight + " index count " + nIndexCount + " mIndexTable " + mIndexTable);
            // A missing or empty index table is reported as UNSUPPORT_VIDEIO_PROFILE, after the
            // logging above.
            if (null == mIndexTable || mIndexTable.length <= 0) {
                return ErrorCode.UNSUPPORT_VIDEIO_PROFILE.getValue();
            }
        }

        return 0;
    }

    /**
     * Only creates and waits for the decoder thread; decoding begins only after startDecoder posts
     * a format.
     */
    public int setupDecoder() {
        synchronized (VideoReverser.this) {
            mVideoDecodeThread = createDecodeThread();
            return 0;
        }
    }

    /**
     * Clearing the handler under the reverser lock makes later calls to start and release do
     * nothing.
     */
    public void release() {
        synchronized (VideoReverser.this) {
            Logger.i(TAG, "release");
            if (null != mContorllHander) {
                mContorllHander.sendEmptyMessage(Release);
                mContorllHander = null;
            }
        }
    }

    /**
     * setDataSource, setTargetFile and setTempPath must all be called before start(), because
     * StartReverse reads these fields on the control thread.
     */
    public void setDataSource(String file) {
        mSourceFile = file;
    }

    public void setReverseListener(ReverseListener reverseListener) {
        mReverseListener = reverseListener;
    }

    public interface ReverseListener {
        void onStart();

        void onComplete();

        void onError(int code);

        void onProgressChange(int progress);
    }

    public void setTargetFile(String file) {
        mTargetFile = file;
    }

    /**
     * mkdir creates only the last path component, and its result is ignored.
     */
    public void setTempPath(String path) {
        mTempPath = path;
        File file = new File(mTempPath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Only posts StartReverse; the work runs on the control thread, and nothing is posted once
     * release() has cleared the handler.
     */
    public void start() {
        LogUtils.logAppended(new StringBuilder("start reverse, source ").append(mSourceFile).append("\n target ").append(mTargetFile)
                .append("\ntemp path "), mTempPath, TAG);
        synchronized (VideoReverser.this) {
             if (null != mContorllHander) {
                 mContorllHander.sendEmptyMessage(StartReverse);
             }
        }
    }

    /**
     * Waits at most 5 seconds for the decoder thread to exit, then clears the reference whether or
     * not the thread has finished.
     */
    public void stopDecoder() {
        synchronized (VideoReverser.this) {
            if (null != mVideoDecodeThread) {
                Logger.i(TAG, "decoder release start");
                mVideoDecodeThread.stopDecoder();
                try {
                    mVideoDecodeThread.join(5000);
                    Logger.i(TAG, "decoder release done");
                } catch (InterruptedException e) {
                    Logger.e(TAG, "wait decoder thread timeout");
                }
                mVideoDecodeThread = null;
            }
        }
    }
}
