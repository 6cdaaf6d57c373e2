/*
 * Wraps one media file, optionally paired with a separate audio file, as a timeline clip that
 * decodes video into textures and audio into PCM frames. The constructors scan the extractor
 * tracks once to pick a video and an audio track, and parseMediaInfo turns their formats into
 * size, rotation, durations and sample info. Decoders are created lazily by startVideo and
 * startAudio, or by start, and they report errors and seek completion back through the shared
 * mOnDecoderListener. Trim (setPlayTime) and speed (setSpeed) both feed calculateDuration, and
 * they are pushed to any live decoders so the timeline length and the decoding range stay in step.
 */
package com.vivo.videoeditorsdk.layer;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.Matrix;

import com.vivo.videoeditorsdk.media.AudioDecoder;
import com.vivo.videoeditorsdk.media.CacheTextureMediaCodecVideoDecoder;
import com.vivo.videoeditorsdk.media.HevcUtils;
import com.vivo.videoeditorsdk.media.MediaClipDecoder;
import com.vivo.videoeditorsdk.media.MediaCodecAudioDecoder;
import com.vivo.videoeditorsdk.media.TextureMediaCodecVideoDecoder;
import com.vivo.videoeditorsdk.media.VideoDecoder;
import com.vivo.videoeditorsdk.media.YuvMediaCodecVideoDecoder;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.videoeditor.ErrorCode;
import com.vivo.videoeditorsdk.videoeditor.MediaFrame;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MediaClipOld extends Clip {
    public static String TAG = "MediaClip";
    public String mFilePath = null;
    public String mSeparateAudioPath = null; // 外部分离出来的音频的路径
    /**
     * Play range start in file time; -1 means no trim, and calculateDuration then uses the whole
     * file length.
     */
    public int nStartTimeMs = -1;
    public int nEndTimeMs = -1;

    public String mAudioMime; // 音频类型
    public String mVideoMime; // 视频类型
    public Lock mSeekLock = new ReentrantLock();

    public Lock mLock = new ReentrantLock();
    public Lock mAudioLock = new ReentrantLock();
    public Lock mVideoLock = new ReentrantLock();
    public int nOriginalSampleRate = 0;
    public int nOriginalChannelCount = 0;
    /**
     * Output sample rate taken from the editor config; the source rate and channel count are kept
     * separately in nOriginalSampleRate and nOriginalChannelCount.
     */
    public int nSampleRate = VideoEditorConfig.getAudioSampleRate();
    public int nChannelCount = 2;
    public int nBitsPerSample = 16;
    public VideoDecoder mVideoDecoder = null;
    public AudioDecoder mAudioDecoder = null;
    /**
     * These error flags make the clip give up on that stream: getAudioFrame returns end-of-stream,
     * seekTo skips the decoder, and handleSeekDone counts the stream as already seeked.
     */
    public boolean bVideoCodecError = false;
    public boolean bAudioCodecError = false;
    public boolean bMediaExtractorError = false;
    /**
     * Pending seek target in ms; -1 means no seek in progress, which isSeekdone and isSeeking test
     * and handleSeekDone clears once both streams finish.
     */
    public int nSeekTimeMs = -1;
    public Clip.OnSeekCompletelistener mOnSeekCompletelistener;
    public float nVolume = (float) 1.0;
    public int nVideoRotation = 0;
    public float nSpeed = (float) 1.0;
    /**
     * Longer of the video and audio track durations in ms, before speed is applied; -1 until
     * parseMediaInfo runs.
     */
    public int nFileDurationMs = (int) -1;
    public boolean bFirstFrame = true;
    public long nVideoDurationUs = 0;
    public long nAudioDurationUs = 0;
    public MediaFormat mVideoFormat;
    public MediaFormat mAudioFormat;
    public int nVideoTrackIndex = -1;
    public int nAudioTrackIndex = -1;
    public boolean bMediaLoop = false;
    /**
     * Duration reported by getDuration while looping is on; the default is 12 hours, that is
     * 43,200,000 ms.
     */
    public int nLoopDurationMs = 12 * 60 * 60 * 1000;
    public boolean bIsSROpen = false;
    public boolean bNeedFadeIn = false;
    public boolean bNeedFadeOut = false;

    public int nOriginalFrameRate = -1;

    /**
     * Per-stream seek completion flags; seekTo clears them and handleSeekDone sets them, and the
     * seek only completes when both are true.
     */
    public boolean bAudioSeekDone = true;
    public boolean bVideoSeekDone = true;

    public interface ProcessBufferAction {
        public boolean process();
    }

    public int nHDRType = 0;

    /**
     * Shared by both decoders, so each callback tells them apart by comparing the reporting
     * decoder with the current mVideoDecoder and mAudioDecoder.
     */
    public MediaClipDecoder.OnDecoderListener mOnDecoderListener =
            new MediaClipDecoder.OnDecoderListener() {
                @Override
                public void onError(int errorCode, MediaClipDecoder decoder) {
                    Logger.e(TAG, decoder + " errorCode "
                                + errorCode + " decoder " + decoder + " mVideoDecoder " + mVideoDecoder + " mAudioDecoder " + mAudioDecoder
                                + " mOnErrorListener " + mOnErrorListener);
                    // Only a video failure is passed to the error listener; an audio failure just
                    // sets bAudioCodecError, after which getAudioFrame feeds end-of-stream frames.
                    if (mVideoDecoder != null && mVideoDecoder.equals(decoder)) {
                        notifyError(errorCode);
                        bVideoCodecError = true;
                    } else if (mAudioDecoder != null && mAudioDecoder.equals(decoder)) {
                        bAudioCodecError = true;
                    }
                }

                @Override
                public void onSeekDone(MediaClipDecoder decoder) {
                    handleSeekDone(decoder);
                }
            };

    public MediaClipOld(String filePath) {
        this(filePath, null, null);
    }

    public MediaClipOld(String filePath, MediaClipOld clip) {
        this(filePath, null, clip);
    }

    public MediaClipOld(String filePath, String filePathSeperateAudio) {
        this(filePath, filePathSeperateAudio, null);
    }

    /**
     * When a separate audio path is given, its audio track is used and audio tracks in the main
     * file are ignored. In each scan a later matching track overwrites an earlier one, so the last
     * supported track of each kind wins. If an extractor cannot be created, bMediaExtractorError
     * is set and start reports the failure.
     */
    public MediaClipOld(String filePath, String filePathSeperateAudio, MediaClipOld clip) {
        mFilePath = filePath;
        mSeparateAudioPath = filePathSeperateAudio;

        if (mSeparateAudioPath != null) {
            Logger.i(TAG, "Constructor mSeparateAudioPath " + mSeparateAudioPath);
            MediaExtractor mediaExtractor = createExtractor(mSeparateAudioPath);

            if (mediaExtractor != null) {
                try {
                    for (int index = 0; index < mediaExtractor.getTrackCount(); index++) {
                        MediaFormat format = mediaExtractor.getTrackFormat(index);
                        String mime = format.getString(MediaFormat.KEY_MIME);
                        // A track is taken only when its duration is positive, which drops empty
                        // or unknown-length tracks.
                        long trackDuration = format.getLong(MediaFormat.KEY_DURATION);

                        if (mime.startsWith("audio/")
                                && trackDuration > 0
                                && MediaInfo.isAudioSupport(mime)) {
                            bHasAudio = true;
                            nAudioTrackIndex = index;
                            mAudioFormat = format;
                        }
                    }
                    mediaExtractor.release();
                } catch (Exception e) {
                    bHasAudio = false;
                    nAudioTrackIndex = -1;
                    mAudioFormat = null;
                }
            } else {
                bMediaExtractorError = true;
            }
        }

        MediaExtractor mediaExtractor = createExtractor(mFilePath);
        if (mediaExtractor != null) {
            for (int index = 0; index < mediaExtractor.getTrackCount(); index++) {
                MediaFormat format = mediaExtractor.getTrackFormat(index);
                String mime = format.getString(MediaFormat.KEY_MIME);
                long trackDuration = format.getLong(MediaFormat.KEY_DURATION);

                if (mime.startsWith("video/")
                        && trackDuration > 0
                        && MediaInfo.isVideoSpecSupported(format)) {
                    bHasVideo = true;
                    nVideoTrackIndex = index;
                    mVideoFormat = format;
                } else if (mime.startsWith("audio/")
                        && mSeparateAudioPath == null // 外部没有指定音频数据
                        && trackDuration > 0
                        && MediaInfo.isAudioSupport(mime)) {
                    bHasAudio = true;
                    nAudioTrackIndex = index;
                    mAudioFormat = format;
                }
            }
            mediaExtractor.release();

            // The frame rate is read only when present; otherwise nOriginalFrameRate stays -1.
            if (mVideoFormat != null && mVideoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                nOriginalFrameRate = mVideoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            }

            Logger.i(TAG, "Constructor " + filePath + " bHasAudio " + bHasAudio + " bHasVideo "
                    + bHasVideo + " hashcode " + hashCode());
            // parseMediaInfo must run before cloneClipCommonInfo and before any setPlayTime call,
            // because trimming clamps against nFileDurationMs, which is computed here.
            parseMediaInfo();

            if (clip != null) {
                cloneClipCommonInfo(clip);
            }
        } else {
            bMediaExtractorError = true;
        }
    }

    /**
     * Asset paths are opened through the app's AssetManager after their prefix is removed, and
     * other paths go straight to setDataSource. On IOException the extractor is released and null
     * is returned, so callers must check for null.
     */
    public static MediaExtractor createExtractor(String filePath) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            if (FileUtil.isAssetPath(filePath)) {
                AssetManager assetManager = VideoEditorConfig.getContext().getAssets();
                String assetsFilePath = filePath.substring(FileUtil.getAssetPathPrefix(filePath)
                        .length());
                Logger.v(TAG, "assetsFilPath " + assetsFilePath);
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetsFilePath);
                if (assetFileDescriptor == null || assetFileDescriptor.getFileDescriptor() == null) {
                    Logger.e(TAG, "load media file failed");
                }
                mediaExtractor.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
            } else {
                mediaExtractor.setDataSource(filePath);
            }
            return mediaExtractor;
        } catch (IOException e) {
            Logger.e(TAG, "createExtractor exception " + e);
            mediaExtractor.release();
        }

        return null;
    }

    /**
     * Copy constructor that reuses the source clip's chosen tracks and formats instead of
     * rescanning the file.
     */
    public MediaClipOld(MediaClipOld clip) {
        mFilePath = clip.mFilePath;
        mSeparateAudioPath = clip.mSeparateAudioPath;
        bHasAudio = clip.bHasAudio;
        nAudioTrackIndex = clip.nAudioTrackIndex;
        mAudioFormat = clip.mAudioFormat;
        bHasVideo = clip.bHasVideo;
        nVideoTrackIndex = clip.nVideoTrackIndex;

        mVideoFormat = clip.mVideoFormat;

        Logger.i(TAG, "MediaClip clone clip " + mFilePath + " bHasAudio " + bHasAudio
                + " bHasVideo " + bHasVideo);

        // Durations are rebuilt from the copied formats first, so the setPlayTime call below
        // clamps against this clip's file duration.
        parseMediaInfo();
        nOriginalFrameRate = clip.nOriginalFrameRate;

        // Trim is applied before speed; each call reruns calculateDuration, and the second call
        // sees the final start, end and speed together.
        setPlayTime(clip.nStartTimeMs, clip.nEndTimeMs);
        setSpeed(clip.nSpeed);
        nVolume = clip.nVolume;

        cloneClipCommonInfo(clip);

        if (clip.mTransformParameters != null) {
            setTransformParameters(clip.mTransformParameters);
        }
    }

    public void release() {
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    public String getSeparateAudioFilePath() {
        return mSeparateAudioPath;
    }

    @Deprecated
    public String getSeperateAudioFilePath() {
        return getSeparateAudioFilePath();
    }

    @Override
    public int getWidth() {
        return nWidth;
    }

    @Override
    public int getHeight() {
        return nHeight;
    }

    public int getSampleRate() {
        return nSampleRate;
    }

    public float getSpeed() {
        return nSpeed;
    }

    @Override
    public float getVolume() {
        return nVolume;
    }

    @Override
    public void setVolume(float volume) {
        Logger.i(TAG, "setVolume " + volume + " " + hashCode());
        nVolume = volume;
    }

    public MediaFormat getVideoFormat() {
        return mVideoFormat;
    }

    public MediaFormat getAudioFormat() {
        return mAudioFormat;
    }

    /**
     * Fills in stream facts from the selected formats; width, height, sample rate and channel
     * count are read as required keys, while rotation, duration and bits per sample fall back to
     * their defaults when absent.
     */
    public void parseMediaInfo() {
        if (bHasVideo) {
            mVideoMime = mVideoFormat.getString(MediaFormat.KEY_MIME);
            if (mVideoFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                nVideoRotation = mVideoFormat.getInteger(MediaFormat.KEY_ROTATION);
            }

            if (mVideoFormat.containsKey(MediaFormat.KEY_DURATION)) {
                nVideoDurationUs = mVideoFormat.getLong(MediaFormat.KEY_DURATION);
            }

            nWidth = mVideoFormat.getInteger(MediaFormat.KEY_WIDTH);
            nHeight = mVideoFormat.getInteger(MediaFormat.KEY_HEIGHT);
            nHDRType = HevcUtils.getHdrType(mVideoFormat);
            Logger.i(TAG, "parseMediaInfo video size " + nWidth + "x" + nHeight + " Rotation "
                    + nVideoRotation + " nVideoDuration " + nVideoDurationUs);
        }

        if (bHasAudio) {
            mAudioMime = mAudioFormat.getString(MediaFormat.KEY_MIME);
            nOriginalSampleRate = mAudioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            nOriginalChannelCount = mAudioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            if (mAudioFormat.containsKey(MediaFormat.KEY_DURATION)) {
                nAudioDurationUs = mAudioFormat.getLong(MediaFormat.KEY_DURATION);
            }

            Logger.i(TAG, "parseMediaInfo audio info mime " + mAudioMime + " sample rate"
                    + nOriginalSampleRate + " channel count " + nOriginalChannelCount
                    + " nAudioDuration " + nAudioDurationUs);
            if (mAudioFormat.containsKey("v-bits-per-sample")) {
                int bitsPerSample = mAudioFormat.getInteger("v-bits-per-sample");
                Logger.i(TAG, "bits per sample " + nBitsPerSample);
                // A zero or negative bits-per-sample value is ignored, which keeps the default of
                // 16.
                if (bitsPerSample > 0) {
                    nBitsPerSample = bitsPerSample;
                }
            }
        }

        // Example: video 10,000,000 us and audio 10,500,000 us give nFileDurationMs 10500; at
        // speed 2.0 nDurationMs becomes 5250.
        nFileDurationMs = (int) (Math.max(nVideoDurationUs, nAudioDurationUs) / 1000);
        nDurationMs = (int) (nFileDurationMs / nSpeed);
    }

    public String getVideoCodecType() {
        return mVideoMime == null ? "none" : mVideoMime;
    }

    public String getAudioCodecType() {
        return mAudioMime == null ? "none" : mAudioMime;
    }

    /**
     * Editing is allowed only for AVC video and AAC audio; a stream whose format carries the key
     * v-is-vivo set to 1 is also rejected. A clip with neither stream passes.
     */
    public boolean isSupportEdit() {
        // 判断音视频格式是否支持编辑
        if (bHasVideo) {
            if (!mVideoMime.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                Logger.v(TAG, "not support edit mime " + mVideoMime);
                return false;
            }

            if (mVideoFormat.containsKey("v-is-vivo")
                    && mVideoFormat.getInteger("v-is-vivo") == 1) {
                Logger.v(TAG, "not support edit, vivo demxer");
                return false;
            }
        }

        if (bHasAudio) {
            if (!mAudioMime.equalsIgnoreCase(MediaFormat.MIMETYPE_AUDIO_AAC)) {
                Logger.v(TAG, "not support edit mime " + mAudioMime);
                return false;
            }

            if (mAudioFormat.containsKey("v-is-vivo")
                    && mAudioFormat.getInteger("v-is-vivo") == 1) {
                Logger.v(TAG, "not support edit, vivo demxer");
                return false;
            }
        }
        return true;
    }

    @Override
    public int getOriginalDuration() {
        return nFileDurationMs;
    }

    public int getFileDuration() {
        return nFileDurationMs;
    }

    @Override
    public void setDuration(int durationMs) {
        Logger.w(TAG, "setDuration not supported");
    }


    @Override
    public int getDuration() {
        // Looping replaces the trimmed length with the fixed loop duration; getVideoDuration and
        // getAudioDuration still report the unlooped nDurationMs.
        if (bMediaLoop) {
            return nLoopDurationMs;
        }
        return nDurationMs;
    }

    @Override
    public int getVideoDuration() {
        return bHasVideo ? nDurationMs : 0;
    }

    @Override
    public int getAudioDuration() {
        return bHasAudio ? nDurationMs : 0;
    }

    /**
     * Makes sure the video decoder exists before handing it the target texture; if video is
     * disabled or absent, nothing is prepared.
     */
    public void prepareVideoFrame(int nTextureID) {
        startVideo();
        if (mVideoDecoder != null) {
            mVideoDecoder.prepareVideoFrame(nTextureID);
        }
    }

    @Override
    public boolean isNeedBeauty() {
        // YUV output never needs beauty. Otherwise, during preview it always does, and during
        // export only the plain texture decoder does, or the caching decoder when the HDR type can
        // be converted to SDR.
        if (mVideoDecoder != null) {
            if (mVideoDecoder instanceof YuvMediaCodecVideoDecoder) {
                return false;
            } else {
                if (!isExportMode) {
                    return true;
                } else {
                    return mVideoDecoder instanceof TextureMediaCodecVideoDecoder
                            || (mVideoDecoder instanceof CacheTextureMediaCodecVideoDecoder
                            && HevcUtils.isSupportHDR2SDR(nHDRType));
                }
            }
        }

        return false;
    }

    @Override
    public RenderData onGetRenderData(LayerRender layerRender, int nTextureID, int positionID, boolean isOES) {
        if (mVideoDecoder != null) {
            // A null render data means the decoder has no frame ready, and it is passed on as null
            // so the layer skips drawing.
            RenderData renderData = mVideoDecoder.getRenderData(nTextureID, positionID, isOES);
            if (renderData == null) {
                return null;
            }

            renderData.nLUTTextureId = getLUTTextureID();
            renderData.setLUTTextureMixLevel(nLUTTextureMixLevel);
            renderData.setLutType(nLutType);
            renderData.setCropMode(eCropMode);

            // The decoder's matrix is cloned so the flips and rotation below change only this
            // frame's copy. Each multiply puts the new matrix on the right, in the order
            // horizontal flip, vertical flip, extra rotation.
            float[] transform = renderData.getTextureTransformMatrix().clone();

            if (isFlipHorizon) {
                Matrix.multiplyMM(transform, 0, transform, 0, MatrixUtils.MatrixFlipH, 0);
            }

            if (isFlipVertical) {
                Matrix.multiplyMM(transform, 0, transform, 0, MatrixUtils.MatrixFlipV, 0);
            }

            if (mExtraRotateMatrix != null) {
                Matrix.multiplyMM(transform, 0, transform, 0, mExtraRotateMatrix, 0);
            }

            renderData.setTextureTransifoMatrix(transform);

            return renderData;
        }

        return null;
    }

    @Override
    public void start() {
        // With no usable extractor both streams are marked failed, so later seeks complete at once
        // and audio reads return end-of-stream.
        if (bMediaExtractorError) {
            Logger.e(TAG, "createExtractor error");
            notifyError(ErrorCode.MediaExtractorError.getValue());
            bVideoCodecError = true;
            bAudioCodecError = true;
            return;
        }

        startVideo();
        startAudio();
    }

    @Override
    public void stop() {
        super.stop();
        // Resetting the seek target makes any late seek-done callback from a stopped decoder a
        // no-op in handleSeekDone.
        nSeekTimeMs = -1;
    }

    @Override
    public boolean isSeekdone() {
        return nSeekTimeMs == -1;
    }

    public boolean isSeeking() {
        return nSeekTimeMs != -1;
    }

    @Override
    public int[] getSeekPointsSync() {
        // Integer division gives one point per whole second of clip duration: a duration of 2500
        // ms gives points at 0 and 1000.
        int[] seekPoints = new int[nDurationMs / 1000];

        for (int index = 0; index < seekPoints.length; index++) {
            seekPoints[index] = index * 1000;
        }

        seekPoint = seekPoints;

        return seekPoint;
    }

    @Override
    public void seekTo(int seekTimeMs) {
        // start comes first so the decoders exist before they are told to seek.
        start();

        Logger.i(TAG, "seekTo " + seekTimeMs + " hashcode " + hashCode());
        nSeekTimeMs = seekTimeMs;

        // The lock makes clearing the done flags and issuing the seeks atomic with respect to
        // handleSeekDone, so a fast callback from one decoder cannot complete the seek before the
        // other stream is registered.
        mSeekLock.lock();
        if (mVideoDecoder != null && !bVideoCodecError) {
            bVideoSeekDone = false;
            mVideoDecoder.seekTo(seekTimeMs);
        }

        if (mAudioDecoder != null && !bAudioCodecError) {
            bAudioSeekDone = false;
            mAudioDecoder.seekTo(seekTimeMs);
        }
        mSeekLock.unlock();

        // Marks that the next frame is the first one after the seek.
        bFirstFrame = true;
    }

    @Override
    public void seekTo(int seekTimeMs, Clip.OnSeekCompletelistener listener) {
        // The listener is stored under the seek lock before seeking, so a completion arriving from
        // a decoder thread always sees it.
        mSeekLock.lock();
        mOnSeekCompletelistener = listener;
        mSeekLock.unlock();
        seekTo(seekTimeMs);
    }

    /**
     * Runs on decoder callback threads. A stream that has hit an error counts as done so it cannot
     * block completion. The listener fires once, and it is cleared in the same locked block in
     * which nSeekTimeMs returns to -1.
     */
    public void handleSeekDone(MediaClipDecoder decoder) {
        try {
            mSeekLock.lock();
            if (nSeekTimeMs == -1) {
                return;
            }

            Logger.i(TAG, " handleSeekDone " + nSeekTimeMs + " " + decoder);

            if ((mVideoDecoder != null && mVideoDecoder.equals(decoder)) || bVideoCodecError) {
                bVideoSeekDone = true;
            }

            if ((mAudioDecoder != null && mAudioDecoder.equals(decoder)) || bAudioCodecError) {
                bAudioSeekDone = true;
            }

            if (bVideoSeekDone && bAudioSeekDone) {
                Logger.i(TAG, "seek done " + nSeekTimeMs);
                nSeekTimeMs = -1;

                if (mOnSeekCompletelistener != null) {
                    mOnSeekCompletelistener.onSeekComplete(this);
                    mOnSeekCompletelistener = null;
                    Logger.i(TAG, "handle seek done complete");
                } else {
                    Logger.i(TAG, "mOnSeekCompleteListener is null");
                }
            }
        } finally {
            mSeekLock.unlock();
        }
    }

    /**
     * Does nothing if a decoder already exists, so repeated calls from start, seekTo and
     * prepareVideoFrame are cheap. All configuration is applied before start is called on the
     * decoder.
     */
    @Override
    public void startVideo() {
        try {
            mVideoLock.lock();
            if (bVideoEnable && bHasVideo && mVideoDecoder == null) {
                bVideoCodecError = false;
                mVideoDecoder = createVideoDecoder();
                mVideoDecoder.setDurationMs(nDurationMs, nFileDurationMs);
                mVideoDecoder.setSpeed(nSpeed);
                mVideoDecoder.setMediaLoop(bMediaLoop);
                mVideoDecoder.setPlayTime(nStartTimeMs, nEndTimeMs);
                mVideoDecoder.setOnDecoderListener(mOnDecoderListener);
                mVideoDecoder.setExportMode(isExportMode);
                mVideoDecoder.setIsOpenSR(bIsSROpen);
                // The decoder gets the file's own rotation plus any extra rotation set on the
                // clip, for example 90 + 90 = 180.
                int allRotation = nVideoRotation + nExtraVideoRotation;
                mVideoDecoder.setVideoRotation(allRotation);
                mVideoDecoder.setRenderFrameRate(nRenderFrameRate);

                // Beauty is set up inside the decoder only during export; preview beauty is
                // decided by isNeedBeauty instead.
                if (isExportMode && isEnableBeauty) {
                    mVideoDecoder.setEnableBeauty(true);
                    mVideoDecoder.setBeautyParams(mBeautyParameters);
                }

                mVideoDecoder.start();
                Logger.i(TAG, "startVideo " + mVideoDecoder.hashCode());
            }
        } finally {
            mVideoLock.unlock();
        }
    }

    @Override
    public void startAudio() {
        try {
            mAudioLock.lock();
            if (bAudioEnable && bHasAudio && mAudioDecoder == null) {
                bAudioCodecError = false;
                // Audio is read from the separate file when one was given, and nAudioTrackIndex
                // was chosen from that same file in the constructor.
                String path = mSeparateAudioPath == null ? mFilePath : mSeparateAudioPath;
                mAudioDecoder = new MediaCodecAudioDecoder(path, nAudioTrackIndex);
                mAudioDecoder.setDurationMs(nDurationMs, nFileDurationMs);
                mAudioDecoder.setSpeed(nSpeed);
                mAudioDecoder.setNeedFadeInOut(bNeedFadeIn, bNeedFadeOut);
                mAudioDecoder.setMediaLoop(bMediaLoop);
                mAudioDecoder.setPlayTime(nStartTimeMs, nEndTimeMs);
                mAudioDecoder.setOnDecoderListener(mOnDecoderListener);
                mAudioDecoder.start();
                Logger.i(TAG, "startAudio " + mAudioDecoder.hashCode());
            }
        } finally {
            mAudioLock.unlock();
        }
    }

    @Override
    public void onStopVideo() {
        try {
            mVideoLock.lock();
            if (mVideoDecoder != null) {
                Logger.i(TAG, "stopVideo " + mVideoDecoder.hashCode());
                mVideoDecoder.stop();
                Logger.i(TAG, "stopVideo done " + mVideoDecoder.hashCode());
                // Clearing the reference lets the next startVideo build a fresh decoder;
                // bFirstFrame is reset even when there was no decoder.
                mVideoDecoder = null;
            }
            bFirstFrame = true;
        } finally {
            mVideoLock.unlock();
        }
    }

    @Override
    public void onStopAudio() {
        try {
            mAudioLock.lock();
            if (mAudioDecoder != null) {
                Logger.i(TAG, "stopAudio " + mAudioDecoder.hashCode());
                mAudioDecoder.stop();
                Logger.i(TAG, "stopAudio done " + mAudioDecoder.hashCode());
                mAudioDecoder = null;
            }
        } finally {
            mAudioLock.unlock();
        }
    }

    public void setIsOpenSR(boolean isOpenSR) {
        bIsSROpen = isOpenSR;
    }

    @Override
    public void releaseFrameBufferObject() {
        if (mVideoDecoder != null) {
            mVideoDecoder.releaseFrameBufferObject();
        }

        super.releaseFrameBufferObject();
    }

    @Override
    public MediaFrame getAudioFrame(int sampleRate, int channelCount) {
        if (mAudioDecoder == null || bAudioCodecError) {
            MediaFrame frame = new MediaFrame(null, MediaFrame.FrameType.AudioPCM);
            frame.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            return frame;
        }

        return mAudioDecoder.getAudioFrame(sampleRate, channelCount);
    }

    @Override
    public VideoThumbnailDecodThread getVideoClipDetailThumbnails(int nDecodeStartTime,
                                                                  int nDecodeEndTime,
                                                                  int nDecodeDuration,
                                                                  int nThumbWidth,
                                                                  int nThumbHeight,
                                                                  int nShortEdge,
                                                                  boolean bLongScreenshot,
                                                                  int[] configArry,
                                                                  Clip.OnGetVideoClipDetailThumbnailsListener listener) {
        Logger.v(TAG, "getVideoClipDetailThumbnails");

        // The thumbnail thread has its own source on mFilePath and starts here, independent of the
        // playback decoders.
        VideoThumbnailDecodThread thumbnailsDecodThread = new
                VideoThumbnailDecodThread(this, listener);

        thumbnailsDecodThread.setDataSource(mFilePath);

        thumbnailsDecodThread.configure(nDecodeStartTime, nDecodeEndTime, nDecodeDuration,
                nThumbWidth, nThumbHeight, nShortEdge, configArry);

        thumbnailsDecodThread.start();

        return thumbnailsDecodThread;
    }

    public void setSpeed(float speed) {
        // A zero speed would divide by zero in calculateDuration, so it is treated as normal
        // speed.
        if (speed == 0) {
            speed = 1.0f;
        }

        Logger.i(TAG, "setSpeed " + speed + " " + hashCode());
        nSpeed = speed;

        calculateDuration();
    }

    public void setPlayTime(int startTimeMs, int endTimeMs) {
        // A start at or past the end (with start set) clears the trim entirely. Otherwise, an end
        // beyond the file or not after start is clamped to the file duration, and a start past the
        // file is pulled back to it as well. Example with a 15000 ms file: (1000, 20000) becomes
        // (1000, 15000); (20000, 30000) becomes (15000, 15000).
        if (startTimeMs != -1 && startTimeMs >= endTimeMs) {
            Logger.e(TAG, "setPlayTime failed, invalid time start " + startTimeMs + " end " + endTimeMs + " file duration " + nFileDurationMs + " " + hashCode());
            nStartTimeMs = -1;
            nEndTimeMs = -1;
        } else {
            Logger.i(TAG, "setPlayTime start " + startTimeMs + " end " + endTimeMs + " file duration " + nFileDurationMs + " " + hashCode());
            nStartTimeMs = startTimeMs;
            nEndTimeMs = endTimeMs;
            if (endTimeMs > nFileDurationMs || endTimeMs <= startTimeMs) {
                nEndTimeMs = nFileDurationMs;
                if (startTimeMs > nFileDurationMs) {
                    nStartTimeMs = nFileDurationMs;
                }

                Logger.i(TAG, "setPlayTime change play duration start "
                                + nStartTimeMs + " end " + nEndTimeMs);
            }
        }

        calculateDuration();

        // The new range is pushed to both live decoders, each under its own lock so it cannot race
        // with start or stop.
        try {
            mAudioLock.lock();
            if (mAudioDecoder != null) {
                mAudioDecoder.setPlayTime(nStartTimeMs, nEndTimeMs);
            }
        } finally {
            mAudioLock.unlock();
        }

        try {
            mVideoLock.lock();
            if (mVideoDecoder != null) {
                mVideoDecoder.setPlayTime(nStartTimeMs, nEndTimeMs);
            }
        } finally {
            mVideoLock.unlock();
        }
    }

    /**
     * Any unset or reversed bound falls back to the full file divided by speed. Otherwise it uses
     * the trimmed span divided by speed, at least 1 ms: (1000, 5000) at speed 2.0 gives 2000, and
     * a span clamped to (15000, 15000) gives 1 rather than 0.
     */
    public void calculateDuration() {
        if (nStartTimeMs < 0
                || nEndTimeMs < 0
                || nEndTimeMs < nStartTimeMs) { //设置时长
            nDurationMs = (int) (nFileDurationMs / nSpeed);
        } else {
            nDurationMs = Math.max(1,
                    (int) ((nEndTimeMs - nStartTimeMs) / nSpeed));
        }

        Logger.v(TAG, "calculateDuration start time " + nStartTimeMs + " end time " + nEndTimeMs
                + " speed " + nSpeed + " duration " + nDurationMs);
    }

    public int getStartTime() {
        return nStartTimeMs;
    }

    public int getEndTime() {
        return nEndTimeMs;
    }

    @Deprecated
    public void setVideoLoop(boolean videoLoop) {
        setMediaLoop(videoLoop);
    }

    /**
     * Only stored here; decoders pick up the loop flag when startVideo or startAudio creates them.
     */
    public void setMediaLoop(boolean videoLoop) {
        this.bMediaLoop = videoLoop;
    }

    @Deprecated
    public void setVideoLoop(boolean videoLoop, int loopDurationMs) {
        setMediaLoop(videoLoop, loopDurationMs);
    }

    public void setMediaLoop(boolean videoLoop, int loopDurationMs) {
        this.bMediaLoop = videoLoop;
        this.nLoopDurationMs = loopDurationMs;
    }

    public void setNeedFadeInOut(boolean bFadeIn, boolean bFadeOut) {
        bNeedFadeIn = bFadeIn;
        bNeedFadeOut = bFadeOut;
    }

    /**
     * The caching texture decoder is used only for the main clip, outside the oversea config, and
     * up to four times 1920x1080 pixels; for example 3840x2160 equals that bound and qualifies.
     * All other cases use the plain texture decoder.
     */
    public VideoDecoder createVideoDecoder() {
        if (isMainClip && !VideoEditorConfig.isUseForOversea()
                && nWidth * nHeight <= 1920 * 1080 * 4) {
            return new CacheTextureMediaCodecVideoDecoder(mFilePath, nVideoTrackIndex);
        } else {
            return new TextureMediaCodecVideoDecoder(mFilePath, nVideoTrackIndex);
        }
    }

    /**
     * Builds a clip for another file that keeps this clip's trim, speed, volume, shared settings
     * and transform; trim is clamped against the new file's duration.
     */
    @Override
    public Clip cloneClip(String path) {
        MediaClipOld mediaClip = new MediaClipOld(path);
        mediaClip.setPlayTime(nStartTimeMs, nEndTimeMs);
        mediaClip.setSpeed(nSpeed);
        mediaClip.setVolume(getVolume());
        mediaClip.cloneClipCommonInfo(this);

        if (mTransformParameters != null) {
            mediaClip.setTransformParameters(mTransformParameters);
        }

        return mediaClip;
    }

    @Override
    public int getRotate() {
        return nVideoRotation;
    }

    @Override
    public Clip cloneClip(){
        // Uses the copy constructor, which reuses this clip's tracks and formats without reopening
        // the file.
        MediaClipOld mediaClip = new MediaClipOld(this);
        return mediaClip;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(new StringBuilder("MediaClip ").append(super.toString()).append("\n").toString());
        stringBuilder.append(" filepath: " + mFilePath);
        if (mSeparateAudioPath != null) {
            stringBuilder.append(new StringBuilder(" eperateAudioPath: ").append(mSeparateAudioPath).toString());
        }
        if (nStartTimeMs != -1
                || nEndTimeMs != -1) {
            stringBuilder.append(new StringBuilder(" startTimeMs: ").append(nStartTimeMs).append(" endTimeMs: ").append(nEndTimeMs).toString());
        }
        if (nSpeed != 1.0F) {
            stringBuilder.append(new StringBuilder(" speed: ").append(nSpeed).toString());
        }
        stringBuilder.append(new StringBuilder(" loop: ").append(bMediaLoop).toString());
        return stringBuilder.toString();
    }

}
