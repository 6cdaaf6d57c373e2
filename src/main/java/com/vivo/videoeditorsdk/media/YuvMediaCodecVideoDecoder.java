/*
 * Decodes one video track of a file with MediaCodec in asynchronous mode into byte buffers,
 * converts each frame to NV21 bytes at the visible size, optionally runs a beauty pass through
 * shared memory, and uploads the chosen frame into a GL texture for rendering. A dedicated looper
 * thread owns the extractor, codec and EGL context, and both codec callbacks and control messages
 * run on it, so input feeding, output copying, seek flushes and frame selection are serialized
 * there. Decoded buffers flow from the output callback into mCodecFrameList, then through
 * ProcessVideoFrameEvent into the capped mCacheBeautyFrameList, and onPrepareVideoFrame picks the
 * frame for a requested timeline time. getRenderData runs on another thread, requests a frame and
 * waits on mUpdateTextureCondition until it is prepared. start() must run before seekTo or stop,
 * because both block until the looper thread has created its handler.
 */
package com.vivo.videoeditorsdk.media;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.beauty.AlgoHelper;
import com.vivo.videoeditorsdk.beauty.BeautyParameters;
import com.vivo.videoeditorsdk.utils.MediaUtils;
import com.vivo.videoeditorsdk.layer.MediaCodecFrame;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.render.YUVRender;
import com.vivo.videoeditorsdk.utils.CodecErrorCode;
import com.vivo.videoeditorsdk.utils.DataDump;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.utils.YUVUtils;
import com.vivo.videoeditorsdk.videoeditor.ErrorCode;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;


/**
 * Timeline times in ms are mapped to file times through the inherited nStartTimeMs, nEndTimeMs,
 * nSpeed and bMediaLoop fields.
 */
public class YuvMediaCodecVideoDecoder extends VideoDecoder {

    public String TAG = "YuvMediaCodecVideoDecoder";
    public MediaCodec mDecoder;
    public String mMimeType;
    public MediaExtractor mTrackExtractor;

    /**
     * Message codes handled by EventHandler; ProcessVideoFrameEvent moves one decoded buffer into
     * the frame cache, and a seek is split into FlushSeekEvent followed by StartCodecEvent.
     */
    public final int ProcessVideoFrameEvent = 1;
    public final int StopEvent = 3;
    public final int OnError = 4;
    public final int PrepareVideoFrame = 6;
    public final int FlushSeekEvent = 7;
    public final int StartCodecEvent = 8;

    /**
     * Timeline time in ms of the last request that was satisfied, or -1 for none, which makes
     * onPrepareVideoFrame take the first cached frame; getRenderData compares it with the
     * requested time to decide whether to wait.
     */
    public int nPreparedVideoPtsMs = -1;// ms
    /**
     * Timeline time of a request that could not be satisfied yet; each kept output buffer retries
     * it, and -1 means nothing is pending.
     */
    public int nWaitingVideoFrameMs = -1;
    public boolean bFrameAvailable = false;
    /**
     * Pts in microseconds of the frame held in mYUVFrameWrapper, already mapped to timeline time;
     * requests at or before it reuse that frame.
     */
    public long nLastFramePtsUs = -1;

    public int nVideoTrackIndex = -1;
    /**
     * Replaced on the decoder thread by a vertical flip combined with the track rotation, and
     * attached to the render data on each getRenderData call.
     */
    public float[] mTextureMatrix = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * Guards the hand-off of mYUVFrameWrapper and nPreparedVideoPtsMs between the decoder thread
     * and getRenderData callers, which wait on this condition.
     */
    public Lock mUpdateTextureLock = new ReentrantLock();
    public Condition mUpdateTextureCondition =
            mUpdateTextureLock.newCondition();

    public VideoDecoderThread mVideoDecoderThread = null;
    public EventHandler mEventHanlder;
    /**
     * Pending seek target in timeline ms, or -1; while set, onPrepareVideoFrame refuses requests
     * and output frames before the target are dropped.
     */
    public long nCodecSeekTimeMs = -1;// ms
    /**
     * Set right after a flush so stale callbacks are ignored until StartCodecEvent restarts the
     * codec.
     */
    public boolean bFlushed = false;
    public boolean bInputEos = false;
    public boolean bOutputEos = false;
    public boolean bErrorState = false;
    /**
     * True once any input buffer was queued since the last flush; FlushSeekEvent flushes only when
     * it is set.
     */
    public boolean bBufferQueued = false;
    /**
     * Microseconds added to clip-relative pts for each completed loop, so looped playback keeps
     * increasing timeline time.
     */
    public long nTimeOffset = 0;
    /**
     * Previous clip-relative output pts; a smaller next pts in loop mode means the extractor
     * wrapped around.
     */
    public long nLastPresentationTimeUs = 0;
    /**
     * Becomes true once a usable output frame or end of stream arrives after a start or seek;
     * until then frame requests fail.
     */
    public boolean isCodecReady = false;
    /**
     * Decoded output buffers still owned by the codec, oldest first; each is released back to the
     * codec when ProcessVideoFrameEvent copies it.
     */
    public Vector<MediaCodecFrame> mCodecFrameList = new Vector<MediaCodecFrame>();
    /**
     * Held while output callbacks run and while StartCodecEvent and FlushSeekEvent reset state.
     */
    public Lock mCodecLock = new ReentrantLock();
    /**
     * mHandlerLock and mHandlerCondition let waitEventHandler block until the decoder thread has
     * created mEventHanlder.
     */
    public Lock mHandlerLock = new ReentrantLock();
    public Condition mHandlerCondition = mHandlerLock.newCondition();
    /**
     * Ensures the listener is told only about the first codec error.
     */
    public boolean isNotifyError = false;
    /**
     * GL texture holding the shown frame; deleted before each new upload and on release, 0 when
     * none exists.
     */
    public int yuvTextureId = 0;
    public Context mContext = VideoEditorConfig.getContext();
    /**
     * Created on the first beauty call with the length of the first NV21 frame and reused for
     * every later frame.
     */
    public SharedMemory sharedMemory = null;
    /**
     * Decoder output dimensions from onOutputFormatChanged, which can exceed nWidth and nHeight;
     * passed as the source size when cropping the raw buffer.
     */
    public int nPaddingWidth;
    public int nPaddingHeight;
    public int nColorFormat;
    public boolean isBeauty = false;
    public BeautyParameters mBeautyParameters = null;
    public AlgoHelper mAlgoHelper;
    /**
     * True after start and after each seek, so the first beauty frame gets one extra algorithm
     * pass.
     */
    public boolean isFirstBeautyFrame = true;
    public ByteBuffer beautyYuvByteBuffer;
    public YUVRender mYUVRender;
    /**
     * Cap on converted frames in mCacheBeautyFrameList; while the cache is full, decoded buffers
     * stay in mCodecFrameList and are not returned to the codec.
     */
    public int nMaxCacheTextureNum = 5;
    /**
     * Off by default; when set before construction, input and output NV21 of the first
     * MaxDumpCount beauty calls are written to files.
     */
    public boolean bDumpData = false;
    public DataDump mInputDump;
    public DataDump mOutputDump;
    /**
     * Number of getNV21BeautyBuffer calls so far; 0 triggers the extra warm-up passes, and the
     * count bounds dumping.
     */
    public int nBeautyCount = 0;
    public final int MaxDumpCount = 100;

    /**
     * Converted frames ready for display, oldest first, capped at nMaxCacheTextureNum.
     */
    public Vector<YUVFrameWrapper> mCacheBeautyFrameList
            = new Vector<YUVFrameWrapper>();
    /**
     * Frame selected for display; written under mUpdateTextureLock and read by getRenderData.
     */
    public YUVFrameWrapper mYUVFrameWrapper;

    /**
     * The decoder thread is created here but runs only after start().
     */
    public YuvMediaCodecVideoDecoder(String filePath, int videoTrackIndex) {
        super();
        mFilePath = filePath;
        nVideoTrackIndex = videoTrackIndex;
        mVideoDecoderThread = new VideoDecoderThread();
        if (bDumpData) {
            File folder = new File("/sdcard/VideoEditor");
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            // Both dump files share one timestamp so each input file pairs with its output file.
            long currentTime = System.currentTimeMillis();
            String inputFilepath = "/sdcard/VideoEditor/beautyinput_" +  currentTime + ".yuv";
            String outputFilepath =  "/sdcard/VideoEditor/beautyoutput_" +  currentTime + ".yuv";
            Logger.i(TAG, "YuvMediaCodecVideoDecoder dump file input: " + inputFilepath
                    + " output: " + outputFilepath);
            mInputDump = new DataDump(inputFilepath);
            mOutputDump = new DataDump(outputFilepath);
        }
    }

    /**
     * Codec callbacks; because setCallback is given mEventHanlder, they run on the decoder thread
     * in turn with EventHandler messages.
     */
    public class PreviewVideoBufferCallback extends MediaCodec.Callback {
        /**
         * Largest sample pts queued to the codec, in file-time microseconds; used to recognise the
         * last output frame after input end and to keep a frame that lies below a seek target.
         */
        public long nLatestFramePtsUs = -1;

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            // Bad-parameter errors are reported as an unsupported profile and any other as a
            // decode error; bErrorState stops further buffer handling before the message reaches
            // OnError.
            int errorCode = e.getErrorCode();
            Logger.e(TAG, "onError " + Integer.toHexString(errorCode) + " " + e);
            ErrorCode errorType = ErrorCode.CODEC_DECODE;
            if (CodecErrorCode.OMX_ErrorBadParameter == errorCode) {
                errorType = ErrorCode.UNSUPPORT_VIDEIO_PROFILE;
            }
            bErrorState = true;
            mEventHanlder.sendMessage(mEventHanlder.obtainMessage(
                    OnError, errorType.getValue(), 0));
        }

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            LogHelper.logDebug("onInputBufferAvailable Video index ", index, TAG);
            // After a flush, input end or error the buffer is left unqueued; a flush returns all
            // buffers to the codec.
            if (bFlushed || bInputEos || bErrorState) {
                return;
            }
            try {
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                int sampleSize = mTrackExtractor.readSampleData(inputBuffer, 0);
                // Input ends when the extractor has no more samples or the next sample reaches the
                // clip end; with nEndTimeMs 7000, a sample at 7,000,000 us is not queued as
                // content.
                if (sampleSize < 0 || (nEndTimeMs != -1 &&
                        mTrackExtractor.getSampleTime() >= nEndTimeMs * 1000L)) {
                    if (bMediaLoop) { // video loop mode, reset mTrackExtractor
                        Logger.i(TAG, "bMediaLoop is true, loop the video's video decoder, " +
                                "and seek the extractor!");

                        // In loop mode the extractor rewinds to the sync frame at or before the
                        // clip start and that sample fills the same buffer, so the codec never
                        // sees end of stream.
                        mTrackExtractor.seekTo(nStartTimeMs > 0 ? nStartTimeMs * 1000L : 0L,
                                MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        sampleSize = mTrackExtractor.readSampleData(inputBuffer, 0);
                        Logger.v(TAG, "bMediaLoop true queueInputBuffer video pts " +
                                mTrackExtractor.getSampleTime() + " size " + sampleSize);
                        codec.queueInputBuffer(index, 0, sampleSize,
                                mTrackExtractor.getSampleTime(),
                                mTrackExtractor.getSampleFlags());
                        nLatestFramePtsUs = Math.max(nLatestFramePtsUs,
                                mTrackExtractor.getSampleTime());
                        mTrackExtractor.advance();
                    } else {
                        Logger.i(TAG, "video track read end!");
                        // An empty buffer carrying the end-of-stream flag makes the codec emit its
                        // own end-of-stream output later.
                        codec.queueInputBuffer(index, 0, 0, 0,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        bInputEos = true;
                    }
                } else {
                    // A sample flagged as end of stream is still queued, but outside loop mode no
                    // further input is fed after it.
                    if ((mTrackExtractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            != 0) {
                        Logger.i(TAG, "video track read end! clip end time reached");
                        if (!bMediaLoop) {
                            bInputEos = true;
                        }
                    }
                    Logger.v(TAG, "queueInputBuffer video pts "
                            + mTrackExtractor.getSampleTime() + " size " + sampleSize
                            + " nStartTimeMs " + nStartTimeMs + " nEndTimeMs " + nEndTimeMs);
                    codec.queueInputBuffer(index, 0, sampleSize,
                            mTrackExtractor.getSampleTime(), mTrackExtractor.getSampleFlags());
                    nLatestFramePtsUs = Math.max(nLatestFramePtsUs, mTrackExtractor.getSampleTime());
                    mTrackExtractor.advance();
                }
                // Marks that the codec holds input, so a later seek flushes it.
                bBufferQueued = true;
            } catch (Exception e) {
                // Any failure while feeding, including one thrown by queueInputBuffer, is reported
                // as an unsupported profile.
                bErrorState = true;
                ErrorCode errorType = ErrorCode.UNSUPPORT_VIDEIO_PROFILE;
                mEventHanlder.sendMessage(mEventHanlder.obtainMessage(
                        OnError, errorType.getValue(), 0));
                LogHelper.logErrorwithAction("onInputBufferAvailable video decoder error ", e, TAG);
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index,
                MediaCodec.BufferInfo info) {
            // After input end, the output whose pts equals the largest queued pts is treated as
            // the last frame even without the end-of-stream flag.
            boolean isEndFrame = bInputEos && (info.presentationTimeUs == nLatestFramePtsUs);
            Logger.i(TAG, "handleVideoOutputBuffer " + info.size
                    + " pts " + info.presentationTimeUs + " index " + index
                    + " flags " + info.flags
                    + " nTimeOffset " + nTimeOffset
                    + " nCodecSeekTimeMs " + nCodecSeekTimeMs
                    + " isEndFrame " + isEndFrame);
            try {
                mCodecLock.lock();
                if (bFlushed || bErrorState) {
                    return;
                }
                if (info.size > 0) {
                    // clipEndTimeUs falls back to the file duration when no end time is set.
                    long clipStartTimeUs = (nStartTimeMs > 0 ? nStartTimeMs : 0) * 1000L;
                    long clipEndTimeUs = (nEndTimeMs > 0 ? nEndTimeMs : nFileDurationMs) * 1000L;
                    long videoSeekTimeUs = clipStartTimeUs;
                    // Example: start 2000 ms, end 7000 ms, speed 1, seek 6000 ms gives 3,000,000
                    // us in loop mode (6,000,000 modulo the 5,000,000 us clip, plus the start) and
                    // 8,000,000 us otherwise.
                    if (nCodecSeekTimeMs > 0) { // seek
                        videoSeekTimeUs = (bMediaLoop)
                                ? (long) (((nCodecSeekTimeMs * nSpeed * 1000) %
                                        (clipEndTimeUs - clipStartTimeUs))
                                        + clipStartTimeUs)
                                : (long) (nCodecSeekTimeMs * nSpeed * 1000 + clipStartTimeUs);
                    }
                    boolean bSeekLatest = false;
                    // A frame equal to the largest queued pts is kept even below the seek target,
                    // so a seek past the last decodable frame still yields a frame.
                    if (nLatestFramePtsUs != -1 && info.presentationTimeUs == nLatestFramePtsUs) {
                        Logger.i(TAG, "handleVideoOutputBuffer seeked to latest frame");
                        bSeekLatest = true;
                    }
                    // Frames decoded from the preceding sync frame up to the target are released
                    // unrendered and return before any state changes.
                    if ((info.presentationTimeUs < videoSeekTimeUs) && !bSeekLatest) {
                        Logger.i(TAG, "handleVideoOutputBuffer start seek drop video frame " +
                                "frame pts " + info.presentationTimeUs +
                                " StartTimeMs " + nStartTimeMs +
                                " SeekTimeMs " + nCodecSeekTimeMs +
                                " nLatestFramePtsUs " + nLatestFramePtsUs);
                        codec.releaseOutputBuffer(index, false);
                        return;
                    }
                    // sub clip start time
                    info.presentationTimeUs = info.presentationTimeUs - clipStartTimeUs;
                    // Only during normal playback: a drop in clip-relative pts means the extractor
                    // looped, so one clip length is added; with a 5,000,000 us clip and pts going
                    // from 4,960,000 to 0, nTimeOffset grows by 5,000,000.
                    if (bMediaLoop && (nCodecSeekTimeMs < 0) &&
                            (info.presentationTimeUs < nLastPresentationTimeUs)) {
                        nTimeOffset += clipEndTimeUs - clipStartTimeUs;
                        Logger.i(TAG, "handleVideoOutputBuffer loop video nTimeOffset "
                                + nTimeOffset);
                    }
                    nLastPresentationTimeUs = info.presentationTimeUs;
                    // change speed
                    info.presentationTimeUs = (long) ((info.presentationTimeUs + nTimeOffset)
                            / nSpeed);
                    ByteBuffer buffer = codec.getOutputBuffer(index);
                    // The buffer stays owned by the codec until ProcessVideoFrameEvent copies and
                    // releases it.
                    mCodecFrameList.add(new MediaCodecFrame(index, info, buffer));
                    isCodecReady = true;
                    mEventHanlder.sendEmptyMessage(ProcessVideoFrameEvent);
                    // The first frame kept after a seek ends the seek and reports it through
                    // handleSeekDone.
                    if (nCodecSeekTimeMs != -1) {
                        Logger.i(TAG, "video seek done");
                        nCodecSeekTimeMs = -1;
                        handleSeekDone(YuvMediaCodecVideoDecoder.this);
                    }
                    // Retries a request that failed earlier because no suitable frame existed yet.
                    if (nWaitingVideoFrameMs != -1) {
                        if (onPrepareVideoFrame(nWaitingVideoFrameMs)) {
                            nWaitingVideoFrameMs = -1;
                        }
                    }
                } else {
                    // Empty output buffers, such as a bare end-of-stream marker, go straight back
                    // to the codec.
                    codec.releaseOutputBuffer(index, false);
                }
                if (!bOutputEos &&
                        ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 || isEndFrame)) {
                    bOutputEos = true;
                    Logger.i(TAG, "Video decode end");
                    // End of stream during a pending seek finishes the seek here, so
                    // nCodecSeekTimeMs no longer blocks frame requests; isCodecReady lets
                    // onPrepareVideoFrame fall back to the last frame.
                    if (nCodecSeekTimeMs != -1) {
                        nCodecSeekTimeMs = -1;
                        handleSeekDone(YuvMediaCodecVideoDecoder.this);
                    }
                    isCodecReady = true;
                }
            } finally {
                mCodecLock.unlock();
            }
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            // The output size may include padding and becomes the source size for cropping in
            // cutYUVToNV21.
            nPaddingWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            nPaddingHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
            Logger.v(TAG, "onOutputFormatChanged video  ");
            if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                nColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                Logger.i(TAG, "KEY_COLOR_FORMAT is " + format.getInteger(MediaFormat.KEY_COLOR_FORMAT));
            }
        }
    }

    /**
     * Runs on the decoder thread's looper, so message handling never overlaps the codec callbacks.
     */
    public class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PrepareVideoFrame:
                    int pts = msg.arg1;
                    // A request that cannot be satisfied is remembered and retried from
                    // onOutputBufferAvailable.
                    if (!onPrepareVideoFrame(pts)) {
                        nWaitingVideoFrameMs = pts;
                    } else {
                        nWaitingVideoFrameMs = -1;
                    }
                    break;
                case ProcessVideoFrameEvent:
                    // Converts at most one frame per message; when the cache is full the message
                    // does nothing, and the buffer waits until onPrepareVideoFrame frees a slot
                    // and posts another.
                    if (!mCodecFrameList.isEmpty() && mCacheBeautyFrameList.size() < nMaxCacheTextureNum) {
                        MediaCodecFrame mediaCodecFrame = mCodecFrameList.get(0);
                        mCodecFrameList.remove(0);
                        YUVFrameWrapper yuvFrameWrapper = new YUVFrameWrapper(nWidth, nHeight);
                        yuvFrameWrapper.originYUVBytes = cutYUVToNV21(mediaCodecFrame.mByteBuffer);
                        // The codec buffer is returned right after the copy, so decoding continues
                        // while the frame sits in the cache.
                        mDecoder.releaseOutputBuffer(mediaCodecFrame.bufferIndex, false);
                        yuvFrameWrapper.presentationTimeUs = mediaCodecFrame.bufferInfo.presentationTimeUs;
                        if (isBeauty && mBeautyParameters != null) {
                            // The parameters used are cloned into the frame so getRenderData can
                            // later detect a change with equals.
                            yuvFrameWrapper.beautyParameters = mBeautyParameters.clone();
                            yuvFrameWrapper.createBeautyBuffer();
                            getNV21BeautyBuffer(yuvFrameWrapper.originYUVBytes, yuvFrameWrapper.beautyYBuffer, yuvFrameWrapper.beautyUVBuffer, isFirstBeautyFrame);
                            isFirstBeautyFrame = false;
                        }
                        mCacheBeautyFrameList.add(yuvFrameWrapper);
                        Logger.i(TAG, "ProcessVideoFrameEvent beauty frame count " + mCacheBeautyFrameList.size());
                    }
                    break;
                case StartCodecEvent:
                    try {
                        mCodecLock.lock();
                        Logger.i(TAG, "StartCodecEvent"
                                + " starttime " + nStartTimeMs
                                + " endtime " + nEndTimeMs
                                + " speed " + nSpeed
                                + " duration " + nDurationMs
                                + " nCodecSeekTimeMs " + nCodecSeekTimeMs);
                        // Restart after a flush: frames from before the seek are discarded and
                        // end-of-stream state is reset; bFlushed is cleared only after start(), so
                        // callbacks stay ignored until the codec runs.
                        isCodecReady = false;
                        mCodecFrameList.clear();
                        mCacheBeautyFrameList.clear();
                        bInputEos = false;
                        bOutputEos = false;
                        mDecoder.start();
                        bFlushed = false;
                    } finally {
                        mCodecLock.unlock();
                    }
                    break;
                case FlushSeekEvent:
                    logging.LogHelper.logIntInfo(new StringBuilder("handle FlushSeekEvent hash code ").append(hashCode())
                            .append(" bErrorState ").append(bErrorState)
                            .append(" SeekTime "), msg.arg1, TAG);
                    try {
                        mCodecLock.lock();
                        // In asynchronous mode a flushed codec delivers no callbacks until start()
                        // is called again, hence the StartCodecEvent posted after the flush.
                        if (!bErrorState && bBufferQueued) { // must flush decoder after input buffer queued
                            try {
                                mDecoder.flush();
                            } catch (Exception e) {
                                // On flush failure the seek state below is left unchanged and the
                                // OnError message releases the decoder.
                                Logger.e(TAG, "flush decoder failed! " + e);
                                mEventHanlder.sendMessage(mEventHanlder.obtainMessage(OnError,
                                        ErrorCode.MediaCodecError.getValue(), 0));
                                return;
                            }
                            bFlushed = true;
                            bBufferQueued = false;
                            Logger.i(TAG, "FlushSeekEvent decoder flushed");
                            sendMessageDelayed(obtainMessage(StartCodecEvent), 1);
                        }

                        isCodecReady = false;
                        mCodecFrameList.clear();
                        mCacheBeautyFrameList.clear();
                        nCodecSeekTimeMs = msg.arg1;
                        nWaitingVideoFrameMs = -1;

                        // Converts timeline ms to file time; in loop mode whole clip lengths go
                        // into nTimeOffset, so seek 12000 ms at speed 1 with a 5,000,000 us clip
                        // gives nTimeOffset 10,000,000 and a clip seek of 2,000,000 us, plus the
                        // clip start.
                        long seekTimeUs = (long) (nCodecSeekTimeMs * nSpeed * 1000);
                        long clipStartTimeUs = (nStartTimeMs > 0 ? nStartTimeMs : 0) * 1000L;
                        long clipEndTimeUs = (nEndTimeMs > 0 ? nEndTimeMs : nFileDurationMs) * 1000L;
                        Logger.d(TAG, "seekTimeUs " + seekTimeUs
                                + " clipStartTimeUs " + clipStartTimeUs
                                + " clipEndTimeUs " + clipEndTimeUs);
                        if (bMediaLoop) {
                            long clipTimeUs = clipEndTimeUs - clipStartTimeUs;
                            nTimeOffset = (seekTimeUs / clipTimeUs) * clipTimeUs;
                            seekTimeUs = seekTimeUs % clipTimeUs;
                        }
                        seekTimeUs += clipStartTimeUs;

                        // Frame-selection state is reset so the first frame after the seek is
                        // taken as the first cached frame.
                        bInputEos = false;
                        bOutputEos = false;
                        bFrameAvailable = false;
                        isFirstBeautyFrame = true;
                        nPreparedVideoPtsMs = -1;
                        nLastFramePtsUs = -1;
                        nLastPresentationTimeUs = 0;

                        // Seeking to the previous sync frame means frames before the target are
                        // decoded and then dropped in onOutputBufferAvailable.
                        mTrackExtractor.seekTo(seekTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        Logger.i(TAG, "FlushSeekEvent file seek complete " + seekTimeUs);
                    } finally {
                        mCodecLock.unlock();
                    }
                    break;
                case StopEvent:
                    logging.LogHelper.logWithString(new StringBuilder("handle StopEvent "), mMimeType, TAG);
                    // Releases codec resources, drops pending messages and quits the looper so
                    // run() can finish its cleanup and stop() can join.
                    nWaitingVideoFrameMs = -1;
                    release();
                    removeCallbacksAndMessages(null);
                    if (mVideoDecoderThread != null) {
                        mVideoDecoderThread.quit();
                    }
                    // Time out for wait frame render
                    try {
                        // Wakes any getRenderData caller waiting for a frame so it rechecks at
                        // once instead of waiting out its timeout.
                        mUpdateTextureLock.lock();
                        mUpdateTextureCondition.signalAll();
                    } finally {
                        mUpdateTextureLock.unlock();
                    }
                    break;
                case OnError:
                    Logger.i(TAG, "codec error");
                    // Only the first error releases resources and notifies the listener; a pending
                    // seek is finished before the listener is told.
                    if (!isNotifyError) {
                        removeCallbacksAndMessages(StartCodecEvent);
                        nWaitingVideoFrameMs = -1;
                        release();
                        if (nCodecSeekTimeMs != -1) {
                            Logger.d(TAG, "video seeking error");
                            nCodecSeekTimeMs = -1;
                            handleSeekDone(YuvMediaCodecVideoDecoder.this);
                        }
                        onCodecError(msg.arg1);
                        isNotifyError = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Owns the looper, extractor, codec and EGL context; run() sets them up, loops until StopEvent
     * quits the looper, then frees the extractor and EGL holder.
     */
    public class VideoDecoderThread extends Thread {
        public Looper mLooper = null;

        /**
         * Called from StopEvent on this thread, after run() has set mLooper.
         */
        public void quit() {
            mLooper.quit();
        }

        @Override
        public void run() {
            Logger.i(TAG, "loop start " + this.hashCode());
            Looper.prepare();
            setName("VideoDecoderThread");

            mLooper = Looper.myLooper();
            // The handler is published and waiters are woken before any setup that can fail, so
            // they are released even if later setup fails.
            try {
                mHandlerLock.lock();
                mEventHanlder = new EventHandler(mLooper);
                mHandlerCondition.signalAll();
            } finally {
                mHandlerLock.unlock();
            }

            // Setup failures here are reported straight to the listener and end the thread without
            // entering the loop.
            mTrackExtractor = MediaUtils.createExtractor(mFilePath);
            if (mTrackExtractor == null) {
                if (mOnDecoderListener != null) {
                    mOnDecoderListener.onError(ErrorCode.MediaExtractorError.getValue(),
                            YuvMediaCodecVideoDecoder.this);
                }
                return;
            }

            MediaFormat videoFormat = null;
            try {
                videoFormat = mTrackExtractor.getTrackFormat(nVideoTrackIndex);
                mTrackExtractor.selectTrack(nVideoTrackIndex);
                // Starts reading at the sync frame at or before the clip start.
                if (nStartTimeMs > 0) {
                    mTrackExtractor.seekTo(nStartTimeMs * 1000L,
                            MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
            } catch (Exception e) {
                LogHelper.logErrorwithAction("VideoDecoderThread read file failed ", e, TAG);
                if (mOnDecoderListener != null) {
                    mOnDecoderListener.onError(ErrorCode.MediaExtractorError.getValue(),
                            YuvMediaCodecVideoDecoder.this);
                }
                return;
            }

            mMimeType = videoFormat.getString(MediaFormat.KEY_MIME);
            nWidth = videoFormat.getInteger(MediaFormat.KEY_WIDTH);
            nHeight = videoFormat.getInteger(MediaFormat.KEY_HEIGHT);

            // request semi-planar YUV420 output
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);

            try {
                mDecoder = MediaCodec.createDecoderByType(mMimeType);
            } catch (Exception e) {
                LogHelper.logErrorwithAction("createDecoderByType exception ", e, TAG);
                if (mOnDecoderListener != null) {
                    mOnDecoderListener.onError(ErrorCode.CODEC_INIT.getValue(),
                            YuvMediaCodecVideoDecoder.this);
                }
            }

            setupVideoFormat(videoFormat);

            EGLHolder eglHolder = null;
            try {
                // A pbuffer-backed EGL context is made current on this thread and released after
                // the loop ends.
                eglHolder = EGLHolder.createEGLHolder();
                eglHolder.createPBufferSurface(0, 0);
                eglHolder.makeCurrent(eglHolder.getPBufferSurface());
            } catch (Exception e) {
                LogHelper.logErrorwithAction("EGL context create failed ", e, TAG);
                if (mOnDecoderListener != null) {
                    mOnDecoderListener.onError(ErrorCode.HW_NOT_ENOUGH_MEMORY.getValue(),
                            YuvMediaCodecVideoDecoder.this);
                }
                // On EGL failure the codec and extractor are released here because the loop, and
                // so StopEvent, never runs.
                mDecoder.release();
                mDecoder = null;
                mTrackExtractor.release();
                mTrackExtractor = null;
                return;
            }

            MediaCodec.Callback mediaCodecCallback = new PreviewVideoBufferCallback();
            mRenderData = new RenderData();
            mRenderData.setSize(nWidth, nHeight, nVideoRotation);
            // Vertical flip first; the track rotation is then multiplied in on the left.
            mTextureMatrix = MatrixUtils.MatrixFlipV.clone();
            if (nVideoRotation != 0) {
                Matrix.multiplyMM(mTextureMatrix, 0,
                        MatrixUtils.getTextureRotateMatrix(nVideoRotation), 0,
                        mTextureMatrix, 0);
            }
            mRenderData.eTextureType = TextureType.Bitmap;
            mRenderData.setTextureBackgroundColor(Color.TRANSPARENT);

            logging.LogHelper.logIntInfo(new StringBuilder("start codec ").append(mMimeType)
                    .append(" starttime ").append(nStartTimeMs)
                    .append(" endtime ").append(nEndTimeMs)
                    .append(" speed ").append(nSpeed)
                    .append(" duration "), nDurationMs, TAG);
            try {
                // No output surface is given, so decoded frames arrive as byte buffers in the
                // requested color format; the handler argument puts callbacks on this looper.
                mDecoder.configure(videoFormat, null, null, 0);
                mDecoder.setCallback(mediaCodecCallback, mEventHanlder);
                mDecoder.start();
            } catch (Exception e) {
                LogHelper.logErrorwithAction("configure failed: ", e, TAG);
                mEventHanlder.sendMessage(mEventHanlder.obtainMessage(OnError,
                        ErrorCode.CODEC_INIT.getValue(), 0));
            }

            // Blocks until StopEvent quits the looper; the cleanup below then runs on this thread.
            Looper.loop();

            mTrackExtractor.release();
            mTrackExtractor = null;
            Logger.v(TAG, "release texture");
            eglHolder.release();

            logging.LogHelper.logWithString(new StringBuilder("DecoderThreadWrapper loop end "), mMimeType, TAG);
            mEventHanlder = null;
        }
    }

    /**
     * One converted frame: full NV21 bytes, its timeline pts, and when beauty is on, the processed
     * Y and UV planes plus the parameters used for them.
     */
    public static class YUVFrameWrapper {
        public byte[] beautyYBuffer;
        public byte[] beautyUVBuffer;
        public byte[] originYUVBytes;
        public long presentationTimeUs;
        public int width;
        public int height;
        public BeautyParameters beautyParameters;

        public YUVFrameWrapper(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Allocates the planes once and reuses them afterwards; 1280x720 gives 921,600 Y bytes and
         * 460,800 UV bytes.
         */
        public void createBeautyBuffer () {
            if (beautyYBuffer == null || beautyUVBuffer == null) {
                beautyYBuffer = new byte[width * height];
                beautyUVBuffer = new byte[width * height / 2];
            }
        }
    }

    @Override
    public void start() {
        if (mVideoDecoderThread != null) {
            mVideoDecoderThread.start();
        }
    }

    @Override
    public void stop() {
        if (mVideoDecoderThread != null) {
            waitEventHandler();
            Logger.i(TAG, "stop");
            mEventHanlder.sendEmptyMessage(StopEvent);
            try {
                mVideoDecoderThread.join();
            } catch (InterruptedException e) {
                Logger.e(TAG, "stop mVideoDecoderThread.join exception " + e);
            }
        }
    }

    @Override
    public void seekTo(int nSeekTimeMs) {
        waitEventHandler();
        Logger.v(TAG, "seekTo decoder hash code " + hashCode() + " seekTimeMs " + nSeekTimeMs);
        mEventHanlder.sendMessage(mEventHanlder.obtainMessage(FlushSeekEvent, nSeekTimeMs, 0));
    }

    @Override
    public void prepareVideoFrame(int pstTimeMs) {
        if (mEventHanlder != null) {
            mEventHanlder.sendMessage(mEventHanlder
                    .obtainMessage(PrepareVideoFrame, pstTimeMs, 0));
        }
    }

    @Override
    public RenderData getRenderData(int nPtsMs, int timeOutUs, boolean isPlaying) {
        try {
            mUpdateTextureLock.lock();
            Logger.v(TAG, "getRenderData " + nPtsMs
                    + " nPreparedVideoPtsMs " + nPreparedVideoPtsMs
                    + " isPlaying " + isPlaying);
            if (nPreparedVideoPtsMs != nPtsMs) {
                prepareVideoFrame(nPtsMs);
                // The wait ends when onPrepareVideoFrame signals, StopEvent wakes all waiters or
                // the time runs out; the value is checked again because a wake-up may be for
                // another time.
                mUpdateTextureCondition.awaitNanos(timeOutUs * 1000000L);
                if (nPreparedVideoPtsMs != nPtsMs) {
                    Logger.w(TAG, "getRenderData wait frame failed");
                    return null;
                }
            }
            // While paused, a frame whose beauty parameters differ from the current ones is
            // processed again from its original bytes; during playback the frame is shown as it
            // was processed.
            if (isBeauty) { // check beauty
                boolean isNeedComputeBeauty = false;
                if (mYUVFrameWrapper.beautyParameters == null ||
                        !mYUVFrameWrapper.beautyParameters.equals(mBeautyParameters)) {
                    isNeedComputeBeauty = true;
                }
                if (isNeedComputeBeauty && !isPlaying) {
                    Logger.i(TAG, "getRenderData beauty param changed, redo beauty");
                    mYUVFrameWrapper.createBeautyBuffer();
                    getNV21BeautyBuffer(mYUVFrameWrapper.originYUVBytes, mYUVFrameWrapper.beautyYBuffer, mYUVFrameWrapper.beautyUVBuffer, true);
                    mYUVFrameWrapper.beautyParameters = mBeautyParameters.clone();
                    isFirstBeautyFrame = false;
                }
            }

            long nTime = System.currentTimeMillis();
            if (mYUVRender == null) {
                mYUVRender = new YUVRender(true);
            }
            int scaleWidth = nWidth;
            int scaleHeight = nHeight;
            if (nWidth * nHeight >= 1280 * 720 && !isExportMode) {
                scaleWidth = 720 * nWidth / Math.min(nWidth, nHeight);
                scaleHeight = 720 * nHeight / Math.min(nWidth, nHeight);
            }
            ByteBuffer yBuffer = null;
            ByteBuffer uvBuffer = null;
            if (isBeauty) {
                yBuffer = ByteBuffer.wrap(mYUVFrameWrapper.beautyYBuffer);
                uvBuffer = ByteBuffer.wrap(mYUVFrameWrapper.beautyUVBuffer);
            } else {
                // yBuffer wraps the whole NV21 array, and the chroma is copied from the bytes
                // after the Y plane; 1280x720 copies 460,800 bytes from offset 921,600.
                yBuffer = ByteBuffer.wrap(mYUVFrameWrapper.originYUVBytes);
                uvBuffer = ByteBuffer.allocate(nWidth * nHeight / 2);
                uvBuffer.put(mYUVFrameWrapper.originYUVBytes, nWidth * nHeight, nWidth * nHeight / 2);
                uvBuffer.position(0);
            }
            // Only one texture is kept: the previous one is deleted before the new upload.
            if (yuvTextureId != 0) {
                GlUtil.removeTexutre(yuvTextureId);
                yuvTextureId = 0;
            }
            yuvTextureId = mYUVRender.yuvBytesToTexture(yBuffer, uvBuffer, nWidth, nHeight, MatrixUtils.MatrixIdentify);
            Logger.i(TAG, "getRenderData build yuv image "
                    + (System.currentTimeMillis() - nTime));
            mRenderData.nTextureId = yuvTextureId;
        } catch (InterruptedException e) {
            Logger.e(TAG, "getRenderData exception " + e);
        } finally {
            mUpdateTextureLock.unlock();
        }
        // Reached after a successful upload or after an interrupted wait, in which case the
        // previous texture id is still set.
        if (mRenderData != null) {
            mRenderData.setTextureTransifoMatrix(mTextureMatrix);
        }
        return mRenderData;
    }

    @Override
    public void release() {
        logging.LogHelper.logWithString(new StringBuilder("release "), mMimeType, TAG);
        if (mDecoder != null) {
            mDecoder.release();
            mDecoder = null;
        }
        if (yuvTextureId != 0) {
            GlUtil.removeTexutre(yuvTextureId);
            yuvTextureId = 0;
        }
        if (sharedMemory != null) {
            sharedMemory.close();
            sharedMemory = null;
        }
        if (mYUVRender != null) {
            mYUVRender.release();
            mYUVRender = null;
        }
        if (mAlgoHelper != null) {
            mAlgoHelper.release();
            mAlgoHelper = null;
        }
        Logger.i(TAG, "release frame count " + mCacheBeautyFrameList.size());
        mCacheBeautyFrameList.clear();
        mCodecFrameList.clear();
        bFrameAvailable = false;
        mOutputDump = null;
        mInputDump = null;
    }

    public void setBeauty(boolean isBeauty) {
        this.isBeauty = isBeauty;
    }

    public void setBeautyParameters(BeautyParameters beautyParameters) {
        this.mBeautyParameters = beautyParameters;
    }

    public void onCodecError(int errorType) {
        // Forwards the error code to the listener, if one is set.
        LogHelper.logErrorInt("onCodecError video error code ", errorType, TAG);
        if (mOnDecoderListener != null) {
            mOnDecoderListener.onError(errorType, YuvMediaCodecVideoDecoder.this);
        }
    }

    /**
     * Chooses the frame to show for timeline time pstTimeMs and returns false when it must wait
     * for more decoding or for a seek to finish; level 1 keeps the current frame, 2 selects the
     * first cached frame and leaves it cached, 3 selects the second and removes the first, 0 means
     * no frame yet.
     */
    public boolean onPrepareVideoFrame(int pstTimeMs) {
        Logger.v(TAG, "onPrepareVideoFrame " + pstTimeMs
                + ", nPreparedVideoPtsMs " + nPreparedVideoPtsMs
                + ", and nLastFramePtsUs " + nLastFramePtsUs);
        if ((nCodecSeekTimeMs == -1) && isCodecReady) {
            int usedBufferLevel = 1;
            YUVFrameWrapper firstYUVFrameWrapper = null;
            YUVFrameWrapper secondYUVFrameWrapper = null;
            while (true) {
                int bufferCount = mCacheBeautyFrameList.size();
                // The current frame covers requests up to its own pts: with nLastFramePtsUs
                // 66,000, a request at 50 ms reuses it.
                if ((nPreparedVideoPtsMs >= pstTimeMs)
                        || (nLastFramePtsUs >= pstTimeMs * 1000L)) {
                    usedBufferLevel = 1;
                    break; // use previous frame buffer
                } else if (bufferCount != 0) {
                    firstYUVFrameWrapper = mCacheBeautyFrameList.get(0);
                    // After a start or seek nPreparedVideoPtsMs is -1, so the oldest cached frame
                    // is taken whatever its pts; it is also taken when it is not earlier than the
                    // request.
                    if ((nPreparedVideoPtsMs == -1)
                            || (firstYUVFrameWrapper.presentationTimeUs / 1000L) >= pstTimeMs) {
                        usedBufferLevel = 2;
                        break; // use first frame buffer
                    }
                    // With only one early frame cached, it is shown only at end of stream;
                    // otherwise more decoding is needed.
                    if (bufferCount == 1) {
                        if (bOutputEos) { // use first frame
                            usedBufferLevel = 2;
                            LogHelper.logInfoLong(new StringBuilder("onPrepareVideoFrame UseFirstFrame bufferCount ")
                                    .append(bufferCount).append(" bOutputEos ").append(bOutputEos).append(" pts "),
                                    firstYUVFrameWrapper.presentationTimeUs, TAG);
                        } else {
                            usedBufferLevel = 0;
                        }
                        break; // next loop after decode
                    } else {
                        secondYUVFrameWrapper =
                                mCacheBeautyFrameList.get(1);
                        // Example: cache at 0, 33 and 66 ms with a request at 50: 33 is not past
                        // 50, so the 0 ms frame is dropped and the loop retries; then 66 is past
                        // 50 and the 33 ms frame is chosen at level 2.
                        if ((secondYUVFrameWrapper.presentationTimeUs / 1000L) > pstTimeMs) {
                            usedBufferLevel = 2;
                            break; // use first frame buffer
                        } else {
                            mCacheBeautyFrameList.remove(0);
                            // Each frame dropped from the cache frees a slot, so a
                            // ProcessVideoFrameEvent is posted to convert another decoded buffer.
                            mEventHanlder.sendEmptyMessage(ProcessVideoFrameEvent);
                            if ((secondYUVFrameWrapper.presentationTimeUs / 1000L) == pstTimeMs) {
                                usedBufferLevel = 3;
                                break; // use second frame buffer
                            } else {
                                Logger.v(TAG, "onPrepareVideoFrame check next loop");
                                if (mCacheBeautyFrameList.size() > 0) {
                                    continue;
                                } else {
                                    usedBufferLevel = 0;
                                    break;
                                }
                            }
                        }
                    }
                } else if (!bOutputEos) { // wait cache mCacheBeautyFrameList after decode
                    usedBufferLevel = 0;
                    break;
                } else { // use previous frame
                    usedBufferLevel = 1;
                    break;
                }
            }

            // Each successful level updates nPreparedVideoPtsMs and signals under
            // mUpdateTextureLock, waking getRenderData.
            if (usedBufferLevel == 1) { // use previous frame buffer
                Logger.v(TAG, "onPrepareVideoFrame UsePreviousFrame nPreparedVideoPtsMs "
                        + nPreparedVideoPtsMs + " nLastFramePtsUs " + nLastFramePtsUs);
                mUpdateTextureLock.lock();
                nPreparedVideoPtsMs = pstTimeMs;
                mUpdateTextureCondition.signalAll();
                mUpdateTextureLock.unlock();
            } else if (usedBufferLevel == 2) { // use first frame buffer
                Logger.v(TAG, "onPrepareVideoFrame UseFirstFrame " + firstYUVFrameWrapper.presentationTimeUs);
                mUpdateTextureLock.lock();
                mYUVFrameWrapper = firstYUVFrameWrapper;
                nLastFramePtsUs = mYUVFrameWrapper.presentationTimeUs;
                nPreparedVideoPtsMs = pstTimeMs;
                mUpdateTextureCondition.signalAll();
                mUpdateTextureLock.unlock();
            } else if (usedBufferLevel == 3) { // use second frame buffer
                Logger.v(TAG, "onPrepareVideoFrame UserSecondFrame " + secondYUVFrameWrapper.presentationTimeUs);
                mUpdateTextureLock.lock();
                mYUVFrameWrapper = secondYUVFrameWrapper;
                // The first frame was already removed in the loop, so this removal takes the
                // selected second frame out of the cache as well; mYUVFrameWrapper keeps it for
                // display.
                mCacheBeautyFrameList.remove(0);
                nLastFramePtsUs = mYUVFrameWrapper.presentationTimeUs;
                mEventHanlder.sendEmptyMessage(ProcessVideoFrameEvent);
                nPreparedVideoPtsMs = pstTimeMs;
                mUpdateTextureCondition.signalAll();
                mUpdateTextureLock.unlock();
            } else if (usedBufferLevel == 0) { // wait cache decode frame ready
                Logger.d(TAG, "onPrepareVideoFrame frame not found");
                return false;
            }
            return true;
        } else {
            // During a seek, or before the first usable output, requests fail and are retried
            // later.
            Logger.i(TAG, "onPrepareVideoFrame seeking " + nCodecSeekTimeMs
                    + " isCodecReady " + isCodecReady);
            return false;
        }
    }

    /**
     * Blocks the caller until the decoder thread publishes mEventHanlder, and returns at once if
     * it already exists.
     */
    public void waitEventHandler() {
        try {
            mHandlerLock.lock();
            if (mEventHanlder == null) {
                Logger.v(TAG, "waitEventHandler  hashcode " + hashCode());
                mHandlerCondition.await();
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "waitEventHandler exception " + e);
        } finally {
            mHandlerLock.unlock();
        }
    }

    /**
     * Swaps each pair of chroma bytes after the Y plane in place; in yuv[index++] = yuv[index] the
     * left index is taken before the increment, so yuv[i] gets yuv[i+1] and the next line puts the
     * saved byte at i+1; for width 4 and height 2 the pairs at 8-9 and 10-11 are swapped.
     */
    public void NV12NV21Convert(byte[] yuv, int width, int height) {
        int index = width * height;
        for (int i = 0; i < height / 2; i++) {
            for (int j = 0; j < width / 2; j++) {
                byte temp = yuv[index];
                yuv[index++] = yuv[index];
                yuv[index++] = temp;
            }
        }
    }

    /**
     * Returns a new nWidth*nHeight*3/2 byte array: it first copies that many bytes from the codec
     * buffer, then calls YUVUtils.cutRawYUVBuffer with the padded and visible sizes on the same
     * array, and finally swaps the chroma byte order.
     */
    public byte[] cutYUVToNV21(ByteBuffer videoBuffer) {
        long time = System.currentTimeMillis();
        byte[] cutYuvBytes = new byte[nWidth * nHeight * 3 / 2];
        videoBuffer.get(cutYuvBytes);
        YUVUtils.cutRawYUVBuffer(videoBuffer, nPaddingWidth, nPaddingHeight, cutYuvBytes, nWidth, nHeight);
        NV12NV21Convert(cutYuvBytes, nWidth, nHeight);
        Logger.i(TAG, "cutYUVToNV21 " + (System.currentTimeMillis() - time));
        return cutYuvBytes;
    }

    /**
     * Writes the NV21 frame into shared memory, runs the beauty algorithm on it, and reads the
     * region back into the given Y and UV arrays, which must hold nWidth*nHeight bytes and half
     * that; the return value is null, and results come only through the arrays.
     */
    public byte[] getNV21BeautyBuffer(byte[] inputYUVBytes, byte[] beautyYBuffer, byte[] beautyUVBuffer, boolean isFirstFrame) {
        LogHelper.logVerbose(new StringBuilder("getNV21BeautyBuffer index "), nBeautyCount, TAG);
        int itersCount = 1;
        // The beauty helper is created on first use on the decoder thread and released in
        // release().
        if (mAlgoHelper == null) {
            mAlgoHelper = new AlgoHelper(mContext);
            mAlgoHelper.init();
        }
        if (bDumpData && nBeautyCount < MaxDumpCount) {
            mInputDump.writeData(inputYUVBytes, inputYUVBytes.length);
        }
        long nTime = System.currentTimeMillis();
        ByteBuffer nv21SharedMemBuffer = null;
        try {
            // Created once with the first frame's length and kept until release(), so later frames
            // are written into the same region.
            if (sharedMemory == null) {
                sharedMemory = SharedMemory.create("yuv", inputYUVBytes.length);
            }
            nv21SharedMemBuffer = sharedMemory.map(OsConstants.PROT_READ | OsConstants.PROT_WRITE, 0, sharedMemory.getSize());
            nv21SharedMemBuffer.order(ByteOrder.nativeOrder());
            nv21SharedMemBuffer.put(inputYUVBytes);
            nv21SharedMemBuffer.position(0);
            SharedMemory.unmap(nv21SharedMemBuffer);
        } catch (ErrnoException e) {
            Logger.e(TAG, "getNV21BeautyBuffer first exception " + e);
        }
        Logger.v(TAG, "getNV21BeautyTexture write share memory " + (System.currentTimeMillis() - nTime));
        mAlgoHelper.doPreviewBeautyAlgo(sharedMemory, nWidth, nHeight, nWidth, nVideoRotation, mBeautyParameters);
        // Extra passes: 4 on the very first call, 1 on the first frame after a start or seek, none
        // otherwise, making 5, 2 or 1 passes in total; each extra pass first rewrites the original
        // input.
        itersCount = nBeautyCount == 0 ? 4 : (isFirstFrame ? 1 : 0);
        if (itersCount > 0) {
            logging.LogHelper.logIntInfo(new StringBuilder("getNV21BeautyBuffer repeatCount ").append(itersCount)
                    .append(" beauty count "), nBeautyCount, TAG);
        }
        for (int i = 0; i < itersCount; i++) {
            try {
                nv21SharedMemBuffer = sharedMemory.map(OsConstants.PROT_READ | OsConstants.PROT_WRITE, 0, sharedMemory.getSize());
                nv21SharedMemBuffer.order(ByteOrder.nativeOrder());
                nv21SharedMemBuffer.put(inputYUVBytes);
                nv21SharedMemBuffer.position(0);
                SharedMemory.unmap(nv21SharedMemBuffer);
            } catch (ErrnoException e) {
                Logger.e(TAG, "getNV21BeautyBuffer second exception " + e);
            }
            mAlgoHelper.doPreviewBeautyAlgo(sharedMemory, nWidth, nHeight, nWidth, nVideoRotation, mBeautyParameters);
        }
        // Clears the change flag on the shared parameters after processing.
        if(mBeautyParameters != null) {
            mBeautyParameters.setBeautyParamChange(false);
        }
        try {
            long readTime = System.currentTimeMillis();
            beautyYuvByteBuffer = sharedMemory.map(OsConstants.PROT_READ | OsConstants.PROT_WRITE, 0, sharedMemory.getSize());
            Logger.v(TAG, "getNV21BeautyTexture read share memory " + (System.currentTimeMillis() - readTime));
            long stepTime = System.currentTimeMillis();
            Logger.v(TAG, "getNV21BeautyTexture step 1 " + (stepTime - nTime));
            beautyYuvByteBuffer.position(0);
            // The first Y-size bytes of the region fill the Y array and the following bytes fill
            // the UV array, matching NV21 order.
            beautyYuvByteBuffer.get(beautyYBuffer);
            beautyYuvByteBuffer.get(beautyUVBuffer);
            if (bDumpData && nBeautyCount < MaxDumpCount) {
                mOutputDump.writeData(beautyYBuffer, beautyYBuffer.length);
                mOutputDump.writeData(beautyUVBuffer, beautyUVBuffer.length);
            }
            Logger.v(TAG, "getNV21BeautyTexture step 2 " + (System.currentTimeMillis() - stepTime));
            SharedMemory.unmap(beautyYuvByteBuffer);
        } catch (ErrnoException e) {
            Logger.e(TAG, "getNV21BeautyBuffer third exception " + e);
        }
        // After MaxDumpCount + 1 calls the dump writers are dropped, ending any dumping.
        if (++nBeautyCount > MaxDumpCount) {
            mInputDump = null;
            mOutputDump = null;
        }
        return null;
    }
}
