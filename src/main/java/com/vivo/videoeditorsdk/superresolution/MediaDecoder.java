/*
 * Decodes one audio or video track of a file with MediaCodec in asynchronous mode on its own
 * looper thread, and buffers the decoded output frames for a consumer to pull. run() opens an
 * extractor, picks the first supported track of the requested kind, then configures and starts the
 * codec before blocking in the looper. The codec callback feeds extractor samples to the codec and
 * appends each output buffer to mCodecFrameList under mCodecLock. Consumers call getDecoderData to
 * peek at the oldest frame and releaseOutpuBuffer to hand it back; stopDecoder then releases
 * everything and quits the looper that run() created.
 */
package com.vivo.videoeditorsdk.superresolution;

import text2.ConcatUtils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;
import android.util.Log;

import logging.ExceptionLogger;
import com.vivo.videoeditorsdk.layer.MediaCodecFrame;
import com.vivo.videoeditorsdk.layer.MediaInfo;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.YUVUtils;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import logging.LogHelper;

/**
 * stopDecoder dereferences mLooper, which is only assigned inside run(), so the thread must be
 * started and running before it is stopped.
 */
public class MediaDecoder extends Thread {
    private String TAG = "MediaDecoder";
    private String mFilePath = null;
    public  MediaFormat mFormat;
    public  MediaFormat mOutputFormat;
    private MediaExtractor mExtractor;
    private MediaCodec mDecCodec;
    /**
     * Holds frames in arrival order; the output callback adds and releaseOutpuBuffer removes, both
     * under mCodecLock, and releaseDecoder sets it to null.
     */
    public Vector<MediaCodecFrame> mCodecFrameList;
    public Lock mCodecLock;
    /**
     * Stays -1 until run() finds a matching track; the -1 test in the scan keeps the first match
     * rather than the last.
     */
    public  int nTrackIndex = -1;
    public  String mMime;
    public  boolean bIsVideoDecoder = false;
    public  Looper mLooper = null;


    public  MediaDecoder(String source, boolean bIsVideo) {
        mFilePath = source;
        bIsVideoDecoder = bIsVideo;
        mCodecFrameList = new Vector<>();
        mCodecLock = new ReentrantLock();
    }
    /**
     * On IOException the error is only logged and the extractor is returned with no data source,
     * so later track queries see no tracks.
     */
    public MediaExtractor createExtractor(String filePath) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            if (FileUtil.isAssetPath(filePath)) {
                AssetManager manager = VideoEditorConfig.getContext().getAssets();
                String assetPathPrefix = FileUtil.getAssetPathPrefix(filePath);
                // The asset name is whatever follows the prefix, measured by the prefix's length.
                String assetsFilPath = filePath.substring(assetPathPrefix.length());
                Logger.v(TAG, "assetPrefix " + assetPathPrefix + "assetsFilPath " + assetsFilPath);
                AssetFileDescriptor afd = manager.openFd(assetsFilPath);
                if (afd == null || afd.getFileDescriptor() == null) {
                    Logger.e(TAG, "load media file failed");
                }
                extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }else {
                extractor.setDataSource(filePath);
            }
        } catch (IOException e) {
            LogHelper.logIoError("createExtractor exception ",e,TAG);
        }
        return extractor;
    }

    // Crops the decoder output (output format size) to the track's own width and height
    public MediaCodecFrame cutRawYUVCodecFrame(MediaCodecFrame codecFrame) {
        // Audio frames, and video frames that arrive before both formats are known, pass through
        // untouched.
        if (null == mFormat || null == mOutputFormat || !bIsVideoDecoder)
            return codecFrame;
        int size = codecFrame.bufferInfo.size;
        if (size == 0)
            return codecFrame;
        ByteBuffer byteBuffer = codecFrame.mByteBuffer;
        byte[] datas = new byte[size];
        // Copies size bytes from the buffer's current position; the clear() that follows resets
        // the codec buffer's position and limit.
        byteBuffer.get(datas);
        ((Buffer) byteBuffer).clear();
        Logger.v(TAG,"mOutputFormat is: " + mOutputFormat.toString());
        Logger.v(TAG,"mFormat is: " + mFormat.toString());
        int srcWidth = mOutputFormat.getInteger(MediaFormat.KEY_WIDTH);
        int srcHeight = mOutputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        int dstWidth = mFormat.getInteger(MediaFormat.KEY_WIDTH);
        int dstHeight = mFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // One luma byte per pixel plus half as much chroma (4:2:0); for example 1920x1080 gives
        // 2073600 * 1.5 = 3110400 bytes.
        int dstYUVDataSize = (int)(dstWidth * dstHeight * 1.5);
        byte[] dstDatas = new byte[dstYUVDataSize];
        // If cropping throws, the frame keeps its original codec buffer and size.
        try {
            YUVUtils.cutRawYUV(datas, srcWidth, srcHeight, dstDatas, dstWidth, dstHeight);
            ByteBuffer buffer = ByteBuffer.allocate(dstYUVDataSize);
            buffer.put(dstDatas);
            ((Buffer) buffer).position(0);
            if (dstYUVDataSize > 4) {
                Logger.v(TAG, "datas[0-3] " + dstDatas[0] + ", " + dstDatas[1] + ", " + dstDatas[2] + ", " + dstDatas[3]);
            }
            // Swaps in a heap copy while bufferIndex stays the same, so releaseOutpuBuffer still
            // returns the right codec buffer.
            codecFrame.mByteBuffer = buffer;
            codecFrame.bufferInfo.size = dstYUVDataSize;

        } catch (Exception e) {
            ExceptionLogger.logException("cutRawYUVCodecFrame exception ",e,TAG);
        }
        return codecFrame;
    }

    /**
     * Peeks without removing, so the same frame comes back until releaseOutpuBuffer drops it;
     * returns null when nothing is buffered.
     */
    public MediaCodecFrame getDecoderData() {
        if (!mCodecFrameList.isEmpty()) {
            MediaCodecFrame codecFrame = mCodecFrameList.get(0);
            return cutRawYUVCodecFrame(codecFrame);
        }
        return  null;
    }

    /**
     * Taking the lock keeps the output callback from adding to the list while it is being dropped;
     * once the list is null, releaseOutpuBuffer skips removal.
     */
    public void releaseDecoder() {
        try {
            mCodecLock.lock();
            if (mExtractor != null) {
                mExtractor.release();
                mExtractor = null;
            }
            if (mDecCodec != null) {
                mDecCodec.release();
                mDecCodec = null;
            }
            if (mCodecFrameList != null) {
                mCodecFrameList = null;
            }
        } finally {
            mCodecLock.unlock();
        }
    }

    public void releaseOutpuBuffer(MediaCodecFrame codecFrame) {
        try {
            mCodecLock.lock();
            if (mDecCodec != null) {
                // Passing false returns the buffer without rendering, because the codec was
                // configured with no surface.
                mDecCodec.releaseOutputBuffer(codecFrame.bufferIndex, false);
            }
            if (mCodecFrameList != null && mCodecFrameList.contains(codecFrame)) {
                mCodecFrameList.remove(codecFrame);
            }
        } catch (IllegalStateException e) {
            Logger.e(TAG, "releaseOutpuBuffer exception " + e);
        } finally {
            mCodecLock.unlock();
        }
    }

    /**
     * setCallback gets a null handler after Looper.prepare, so these callbacks are delivered on
     * this decoder thread's looper.
     */
    public class CodecCallback extends MediaCodec.Callback {

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            int size;
            try {
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                ((Buffer) inputBuffer).clear();
                // A negative result means no samples are left, and it leads to an empty
                // end-of-stream buffer.
                size = mExtractor.readSampleData(inputBuffer, 0);
                if (size > 0) {
                    Log.v(TAG, "onInputBufferAvailable size " + size + " pts " + mExtractor.getSampleTime() + " flags "
                            + mExtractor.getSampleFlags() + " index " + mExtractor.getSampleTrackIndex());
                    codec.queueInputBuffer(index, 0, size, mExtractor.getSampleTime(), mExtractor.getSampleFlags());
                } else {
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
                // Advances even after end of stream; the extractor only returns samples from the
                // track selected in run().
                mExtractor.advance();
            }catch (IllegalStateException e) {
                Logger.e(TAG, "onInputBufferAvailable exception " + e);
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            try{
                mCodecLock.lock();
                ByteBuffer outBuffer = codec.getOutputBuffer(index);
                Log.v(TAG, "onOutputBufferAvailable size " + info.size + " pts " + info.presentationTimeUs + " flags " + info.flags);
                // Keeps the codec-owned buffer; it remains valid until its index is released back
                // to the codec.
                mCodecFrameList.add(new MediaCodecFrame(index,info,outBuffer));
            } finally {
                mCodecLock.unlock();
            }
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            Log.v(TAG, "onOutputFormatChanged");
            // Gives cutRawYUVCodecFrame the decoder's real output size, which may be padded beyond
            // the track's width and height.
            mOutputFormat = format;
        }
    }

    @Override
    public void run() {

        // Must run before setCallback so this thread has a looper to receive codec callbacks.
        Looper.prepare();
        setName(bIsVideoDecoder ? "VideoDecoderThread" : "AudioDecoderThread");
        mLooper = Looper.myLooper();
        mExtractor = createExtractor(mFilePath);
        for (int i = 0; i < mExtractor.getTrackCount(); i++) {
            MediaFormat format = mExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            long duration = format.getLong(MediaFormat.KEY_DURATION);
            // A track qualifies when its mime matches the decoder kind, its duration is positive
            // and MediaInfo reports the codec as supported.
            if (bIsVideoDecoder && nTrackIndex == -1 && mime.startsWith("video/") && duration > 0 && MediaInfo.isVideoSupport(mime)) {
                nTrackIndex = i;
                mFormat = format;
                mMime = mime;
            } else if (!bIsVideoDecoder && nTrackIndex == -1 && mime.startsWith("audio/") && duration > 0 && MediaInfo.isAudioSupport(mime)) {
                nTrackIndex = i;
                mFormat = format;
                mMime = mime;
            }
        }
        if (nTrackIndex == -1) {
            Log.e(TAG, "no " + (bIsVideoDecoder ? "video" : "audio") + " track");
            return;
        }
        // Priority 1 requests best-effort rather than real-time decoding.
        mFormat.setInteger(MediaFormat.KEY_PRIORITY, 1);
        // Selecting only this track keeps readSampleData from returning samples of other tracks.
        mExtractor.selectTrack(nTrackIndex);
        try {
            mDecCodec = MediaCodec.createDecoderByType(mMime);
        } catch (Exception e) {
            ExceptionLogger.logException("createDecoderByType exception ",e,TAG);
        }
        mDecCodec.configure(mFormat,null,null,0);
        mDecCodec.setCallback(new CodecCallback(), null);
        mDecCodec.start();
        // Blocks until stopDecoder quits the looper; only then is the end message logged.
        Looper.loop();
        LogHelper.logAppended(ConcatUtils.newBuilderWith("DecoderThread loop end "),mMime,TAG);
    }

    public void stopDecoder() {
        Logger.i(TAG,"Decoder stopCodec");
        // Releases the codec and extractor before quitting the looper, so no further callbacks
        // touch them.
        releaseDecoder();
        mLooper.quit();
    }
}
