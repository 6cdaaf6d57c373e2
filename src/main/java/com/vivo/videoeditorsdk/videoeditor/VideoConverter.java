/*
 * Converts one video file into a new encoded file with a chosen size, bitrate, frame rate and
 * video MIME type, then checks the result. A caller sets the source with setSourcePath or
 * setSource, sets the export parameters and target path, and then calls start. start wraps the
 * single clip in a VideoProject and hands it to a VideoFactory, whose callbacks arrive through
 * mListener. When encoding finishes, the output is re-read with MediaMetadataRetriever and
 * compared against the requested size and the source duration before the completion or error
 * listener is told. stop sets a flag that makes later factory callbacks do nothing, then releases
 * the factory.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.graphics.RectF;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.FileDescriptorWrapper;
import com.vivo.videoeditorsdk.business.bratavio.Mp4BoxUtils;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.ClipConstructorParam;
import com.vivo.videoeditorsdk.layer.MediaClip;
import com.vivo.videoeditorsdk.layer.MediaInfo;
import com.vivo.videoeditorsdk.layer.VideoClip;
import com.vivo.videoeditorsdk.media.ExportParam;
import com.vivo.videoeditorsdk.stream.movie.FocusPoint;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.IOException;
import java.util.LinkedList;

public class VideoConverter {
    /**
     * Filled from the factory only after a successful, validated encode; start resets it to zero.
     */
    int mEncoderVideoDuration;
    int mEncoderVideoFrameCount;
    OnCompletionListener mOnCompletionListener;
    OnErrorListener mOnErrorListener;
    OnProgressChangeListener mOnProgressChangeListener;
    VideoProject mProject;
    String mSourceFilePath;
    String mTargetFilePath;
    VideoFactory mVideoFactory;
    static String TAG = "VideoConverter";
    public int mSourceWidth;
    public int mSourceHeight;
    public int mSourceDuration;
    public int mSourceFrameRate;
    public int mSourceRotation;
    public int mConverterVideoWidth;
    public int mConverterVideoHeight;
    public int mConverterFrameRate;
    public int mConverterBitrate;
    public int mConverterDuration;
    public int mConverterRotation;
    public boolean mSourceHasAudio = false;
    public boolean mSourceHasVideo = false;
    public boolean mConverterHasAudio = false;
    public boolean mConverterHasVideo = true;
    String mVideoMime = MediaFormat.MIMETYPE_VIDEO_AVC;
    Clip mClip = null;
    /**
     * Wall-clock start of the export in ms, or -1 before start; resume shifts it forward by the
     * paused span so elapsed time leaves out pauses.
     */
    long nConvertStartTimeMs = -1;
    long nPuaseTimeMs = -1;
    /**
     * Latest pts reported by onEncodingProgress; getRemainingTime treats it as the same time unit
     * as mSourceDuration.
     */
    int nEncodePts = 0;
    /**
     * Once set by stop, encoding callbacks return early, so no listener fires after a stop.
     */
    boolean bStoped = false;
    boolean bIsSROpen = false;
    /**
     * Must be set through setYuvMeta before setSource, since only setSource reads it to look up
     * the metadata box.
     */
    private boolean mHasYuvMeta = false;
    private MediaFormat mVideoFormat = null;
    private boolean mAllKeyFame = false;
    private String mLogCubeBytePath;

    /**
     * Reads the encoded file's metadata and accepts it only if it has a video flag, a width and a
     * height that match the requested export size, and a positive duration within 500 ms of the
     * source. As side effects it records the output rotation and duration and may clear
     * mConverterHasVideo or set mConverterHasAudio. A non-numeric value makes parseInt throw,
     * which the public overload catches as a failure.
     */
    private boolean validResultFile(MediaMetadataRetriever retriever) {
        if (retriever == null) {
            return false;
        }
        String videoFlag = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
        if (videoFlag == null) {
            Logger.e(TAG, "no video data");
            return false;
        }
        if (!"yes".equals(videoFlag))
            mConverterHasVideo = false;

        String audioFlag = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        if (audioFlag != null && "yes".equals(audioFlag))
            mConverterHasAudio = true;

        int width, height;

        String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        if (videoWidth == null) {
            Logger.e(TAG, "no width data");
            return false;
        }
        width = Integer.parseInt(videoWidth);

        String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        if (videoHeight == null) {
            Logger.e(TAG, "no height data");
            return false;
        }
        height = Integer.parseInt(videoHeight);

        String vRotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        mConverterRotation = (vRotate != null ? Integer.valueOf(vRotate) : 0);
        // A 90 or 270 degree rotation stores the frame sideways, so swap before comparing: a
        // stored 1920x1080 with rotation 90 is checked as 1080x1920.
        if (mConverterRotation == 90 || mConverterRotation == 270) {
            int temp = width;
            width = height;
            height = temp;
        }

        if ((width != mConverterVideoWidth) || (height != mConverterVideoHeight)) {
            Logger.e(TAG, "error size: " + width + "x" + height);
            return false;
        }


        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (duration == null) {
            Logger.e(TAG, "no duration");
            return false;
        }

        mConverterDuration = Integer.parseInt(duration);

        // Example: source 10000 ms, output 10400 ms passes; output 10600 ms fails.
        if (mConverterDuration <= 0 || Math.abs(mConverterDuration - mSourceDuration) > 500) {
            Logger.e(TAG, "duration check failed " + mConverterDuration + " VS " + mSourceDuration);
            return false;
        }

        return true;
    }

    /**
     * Opens the target path, delegates the checks, and always releases the retriever; any
     * exception while opening or checking yields false.
     */
    public boolean validResultFile() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(mTargetFilePath);

            return validResultFile(retriever);
        } catch (Exception ex) {
            Logger.e(TAG, "validResultFile retriever failed " + ex);
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception e2) {
                LogUtils.logErrorException("release retriever failed ", e2, TAG);
            }
        }

    }


    /**
     * Estimates bytes as video plus audio bitrate times seconds over 8, plus 4000 bytes of
     * container. Casting durationMS to long makes each product long, so large bitrates times long
     * durations do not overflow int. Example: 10000 ms at 8,000,000 bps gives 10,000,000 bytes of
     * video before audio and container.
     */
    public static long estimateConvertedFileSize(int durationMS, int mVideoBitrate) {
        long length = 0;

        //video size
        length += mVideoBitrate * ((long) durationMS) / 1000 / 8;
        //audio size
        length += VideoEditorConfig.getAudioEncodeBitrate() * ((long) durationMS) / 1000 / 8;
        //container size
        length += 4000;

        return length;
    }

    public static boolean isSupportVideoEncoder(String mimeType, int width, int height) {

        return true;
    }

    /**
     * Returns false when the file cannot be opened, when it holds more than one video or more than
     * one audio track, or when a present video or audio track has no usable decoder. A track
     * counts as supported only if MediaInfo accepts its MIME type and MediaCodecList finds a
     * decoder for its exact format. A file with no video or audio tracks passes this check.
     */
    public static boolean isSupportConvert(String path) {
        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(path);
        } catch (IOException e) {
            LogUtils.logIoError("isSupportConvert exception ", e, TAG);
            return false;
        }

        int num = extractor.getTrackCount();
        LogUtils.logVerbose("track number ", num, TAG);

        int videoTrackNumber = 0;
        int audioTrackNumber = 0;
        boolean videoIsSupport = false;
        boolean audioIsSupport = false;

        for (int index = 0; index < num; index++) {
            MediaFormat format = extractor.getTrackFormat(index);

            String mime = format.getString(MediaFormat.KEY_MIME);
            Logger.v(TAG, "track format " + mime);

            if (mime.startsWith("video/")) {
                videoTrackNumber++;


                if (MediaInfo.isVideoSupport(mime)) {
                    MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
                    String codecname = mediaCodecList.findDecoderForFormat(format);

                    if (codecname != null)
                        videoIsSupport = true;
                }
            } else if (mime.startsWith("audio/")) {
                audioTrackNumber++;


                if (MediaInfo.isAudioSupport(mime)) {
                    MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
                    String codecname = mediaCodecList.findDecoderForFormat(format);

                    if (codecname != null) {
                        audioIsSupport = true;
                    }
                }
            }

        }

        if (videoTrackNumber > 1 || audioTrackNumber > 1) {
            LogUtils.logInfoText("this file have multiple video or audio track ", path, TAG);
            return false;
        }

        if (videoTrackNumber > 0 && !videoIsSupport) {
            LogUtils.logInfoText("video not support ", path, TAG);
            return false;
        }


        if (audioTrackNumber > 0 && !audioIsSupport) {
            LogUtils.logInfoText("audio not support ", path, TAG);
            return false;
        }

        return true;
    }

    public int getEncoderVideoDuration() {
        return mEncoderVideoDuration;
    }

    public int getEncoderVideoFrameCount() {
        return mEncoderVideoFrameCount;
    }

    /**
     * Uses the source clip duration with the requested bitrate, so setSource and
     * setExportParameter should come first; returns -1 with no source. The cast holds because
     * setSource keeps mClip only when it is a MediaClip.
     */
    public long getEstimateFileSize() {
        if (mClip != null) {
            long estimateSize = estimateConvertedFileSize(((MediaClip) mClip).getDuration(), mConverterBitrate);
            Logger.v(TAG, "getEstimateFileSize " + estimateSize);
            return estimateSize;
        }

        return -1;
    }

    /**
     * Extrapolates total time from elapsed time and progress, capped at the source duration. Below
     * a pts of 3 it returns the full duration, which also avoids dividing by zero. Example:
     * duration 10000, pts 2500 after 1000 ms elapsed gives 10000*1000/2500 - 1000 = 3000.
     */
    public long getRemainingTime() {
        long remainingTimeMs = mSourceDuration;

        if (nEncodePts < 3) {
            return mSourceDuration;
        }

        long elapsedTime = System.currentTimeMillis() - nConvertStartTimeMs;
        remainingTimeMs = Math.min(mSourceDuration, (mSourceDuration * elapsedTime / nEncodePts) - elapsedTime);
        return remainingTimeMs;
    }

    public MediaFormat getVideoFormat() {
        return mVideoFormat;
    }

    public boolean hasYuvMeta() {
        return mHasYuvMeta;
    }


    /**
     * Only valid between start and stop, since both pause and resume use the live mVideoFactory;
     * resume must follow a pause so nPuaseTimeMs holds that pause's time.
     */
    public void pause() {

        nPuaseTimeMs = System.currentTimeMillis();
        mVideoFactory.exportPause();
    }

    public void resume() {
        mVideoFactory.exportResume();
        nConvertStartTimeMs += System.currentTimeMillis() - nPuaseTimeMs;
    }

    public void setAllKeyFame(boolean allKeyFame) {
        this.mAllKeyFame = allKeyFame;
    }

    /**
     * Needs a source clip set first, otherwise the rectangle is dropped with a log. The rectangle
     * is passed as four corners in the order top-left, top-right, bottom-left, bottom-right.
     */
    public void setCropRect(RectF cropRect) {
        if (mClip != null) {
            if (mClip.hasVideo()) {
                float left = cropRect.left;
                float top = cropRect.top;

                mClip.setCompositionPoints(left, top,
                        left + cropRect.width(), top,
                        cropRect.left, cropRect.top + cropRect.height(),
                        cropRect.right, cropRect.bottom);
            }
        } else {
            Logger.e(TAG, "setCropRect for null clip");
        }

    }

    public void setExportParameter(int targetVideoWidth, int targetVideoHeight, int videoBitrate, int videoFrameRate) {
        setExportParameter(targetVideoWidth, targetVideoHeight, videoBitrate, videoFrameRate, MediaFormat.MIMETYPE_VIDEO_AVC);
    }

    /**
     * Must be called before start; width and height feed the viewport ratio, the ExportParam and
     * the size check in validResultFile.
     */
    public void setExportParameter(int targetVideoWidth, int targetVideoHeight, int videoBitrate, int videoFrameRate, String videoMime) {
        mConverterVideoWidth = targetVideoWidth;
        mConverterVideoHeight = targetVideoHeight;
        mConverterFrameRate = videoFrameRate;
        mConverterBitrate = videoBitrate;
        mVideoMime = videoMime;
    }

    public void setIsOpenSR(boolean isOpen) {
        bIsSROpen = isOpen;
    }

    /**
     * Kept in a field as well as forwarded, so setSource applies it to a clip created later;
     * calling order relative to setSource does not matter.
     */
    public void setLogCubeBytePath(String cubeBytePath) {
        this.mLogCubeBytePath = cubeBytePath;
        if (mClip != null) {
            mClip.setLogCubeBytePath(cubeBytePath);
        }
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionLister) {
        mOnCompletionListener = onCompletionLister;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener onProgressChangeListener) {
        mOnProgressChangeListener = onProgressChangeListener;
    }

    public int setSourcePath(String path) {
        return setSourcePath(path, null);
    }

    /**
     * Storing the path first makes setSource take the path branch through Clip.getSupportedClip.
     */
    public int setSourcePath(String path, ClipConstructorParam param) {
        this.mSourceFilePath = path;
        FileDescriptorWrapper fdw = new FileDescriptorWrapper(path);
        return setSource(fdw, param);
    }

    /**
     * Returns -1 for an invalid descriptor or for a clip that is missing, is not a MediaClip, or
     * has no video; mClip is then null. With no stored path, the descriptor's own path and offset
     * are used and a VideoClip is built from it. On success it copies the source size, duration,
     * frame rate, rotation and audio flag, and returns 0.
     */
    public int setSource(FileDescriptorWrapper fdw, ClipConstructorParam param) {
        if (!fdw.isValid()) {
            return -1;
        }

        long offset = 0;

        if (mSourceFilePath != null) {
            mClip = Clip.getSupportedClip(mSourceFilePath, param);
        } else {
            mSourceFilePath = fdw.getPath();
            mClip = new VideoClip(fdw);
            offset = fdw.getOffset();
        }

        if (mClip == null || !(mClip instanceof MediaClip) || !mClip.hasVideo()) {
            mClip = null;
            return -1;
        }

        MediaClip clip = (MediaClip) mClip;
        mSourceWidth = mClip.getWidth();
        mSourceHeight = mClip.getHeight();
        mSourceDuration = mClip.getDuration();
        mSourceFrameRate = clip.getOriginalFrameRate();
        mSourceRotation = mClip.getRotate();
        mSourceHasVideo = true;
        mSourceHasAudio = mClip.hasAudio();


        mVideoFormat = clip.getVideoFormat();

        // When the clip gives no format, one is built from the clip's codec type, size, frame
        // rate, duration, bitrate and rotation.
        if (mVideoFormat == null) {
            mVideoFormat = MediaFormat.createVideoFormat(clip.getVideoCodecType(), mSourceWidth, mSourceHeight);
            mVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mSourceFrameRate);
            mVideoFormat.setLong(MediaFormat.KEY_DURATION, clip.getDuration());
            mVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, clip.getOriginalVideoBitRate());
            mVideoFormat.setInteger(MediaFormat.KEY_ROTATION, mSourceRotation);
        }


        if (mHasYuvMeta) {
            // The descriptor offset is passed so the box search accounts for where the media
            // starts inside the file; when the box is found, the first two returned values are
            // passed with the path to a new FileDescriptorWrapper handed to the clip.
            long[] yuvMetaOffset = Mp4BoxUtils.getUUIDBoxLocation(mSourceFilePath, offset, "ea0bbf9d-4da8-4eaa-80c9-221139ed19f6");

            if (yuvMetaOffset != null) {
                FileDescriptorWrapper fdwWrapper = new FileDescriptorWrapper(mSourceFilePath, yuvMetaOffset[0], yuvMetaOffset[1]);
                mClip.setYuvMetaInfo(fdwWrapper);
            }
        }
        if (!TextUtils.isEmpty(mLogCubeBytePath)) {
            mClip.setLogCubeBytePath(mLogCubeBytePath);
        }
        Logger.i(TAG, "setSourcePath: " + fdw + ", format:" + mVideoFormat);
        return 0;
    }

    public void setTargetFilePath(String targetFilePath) {
        mTargetFilePath = targetFilePath;
    }

    public void setYuvMeta(boolean hasYuvMeta) {
        this.mHasYuvMeta = hasYuvMeta;
    }

    /**
     * Receives factory events; most preview and playback events are ignored, while play failures,
     * encoding progress and encoding completion drive the converter's listeners.
     */
    VideoFactoryListener mListener = new VideoFactoryListener() {
        @Override
        public void onPreviewPeakMeter(int channel, int peakmeter) {

        }

        @Override
        public void onProgressThumbnailCaching(int position, int ms) {

        }

        @Override
        public void onSetTimeDone(int nSeekTarget) {
            LogUtils.logVerbose("onSeekComplete nSeekTarget ", nSeekTarget, TAG);
        }

        @Override
        public void onSetTimeFail(int nSeekTarget) {

        }

        @Override
        public void onSetTimeIgnored() {

        }

        @Override
        public void onUpdateEffectDone() {

        }

        @Override
        public void onTimeChange(int current_time) {
            LogUtils.logVerbose("onTimeChange currentTime ", current_time, TAG);
        }

        @Override
        public void onSeekStateChanged(boolean isSeeking) {

        }

        @Override
        public void onStateChange(int prviousState, int newState) {
            LogUtils.logVerbosePair("onStateChange oldState ", prviousState, " newState ", newState, TAG);

            if (prviousState == 0 && newState == 1) {
                if (mVideoFactory == null) {
                    return;
                }
                Logger.v(TAG, "VideoFactory Prepared");
            }
        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayEnd() {
            Logger.v(TAG, "onPlayEnd");
        }

        // Forwards factory play failures to the error listener with the factory's code.
        @Override
        public void onPlayFail(int errorCode, int nSegmentID) {
            Logger.e(TAG, "clip error " + errorCode + " index " + nSegmentID);

            if (mOnErrorListener != null)
                mOnErrorListener.onError(errorCode);
        }

        @Override
        public void onFastPreviewStartDone(int nVideoWidth, int nVideoHeight, int nAudioSampleRate) {

        }

        @Override
        public void onFastPreviewTimeDone(int time) {

        }

        @Override
        public void onFastPreviewStopDone(int time) {

        }

        @Override
        public void onCheckDirectExport(int iCount) {

        }


        @Override
        public void onMovieFocusPointChanged(int reason, LinkedList<FocusPoint> focusPoints) {

        }

        @Override
        public void onContentChanged() {

        }

        @Override
        public void onFirstFrameShown() {

        }


        // On success the output must pass validResultFile before the frame count and duration are
        // read from the factory and completion is reported. A failed check is reported with the
        // EXPORT_NOT_ENOUGHT_DISK_SPACE value, and a factory error with its own result code.
        @Override
        public void onEncodingDone(boolean isError, int result) {
            LogUtils.logInfoBoolean(new StringBuilder("onEncodingDone iserror ").append(isError)
                    .append(" result ").append(result).append(" bStoped "), bStoped, TAG);

            if (bStoped) {
                return;
            }

            if (!isError) {
                if (!validResultFile()) {
                    Logger.e(TAG, "file damaged!");

                    if (mOnErrorListener != null)
                        mOnErrorListener.onError(ErrorCode.EXPORT_NOT_ENOUGHT_DISK_SPACE.getValue());
                    return;
                }

                mEncoderVideoFrameCount = mVideoFactory.getEncoderVideoFrameCount();
                mEncoderVideoDuration = mVideoFactory.getEncoderVideoDuration();
                LogUtils.logInfoBuilder(new StringBuilder("mEncoderVideoFrameCount = ")
                        .append(mEncoderVideoFrameCount)
                        .append(", mEncoderVideoDuration = "), mEncoderVideoDuration, TAG);

                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(VideoConverter.this);
                }

            } else {
                if (mOnErrorListener != null)
                    mOnErrorListener.onError(result);
            }
        }

        // pts is stored before the stop check, so getRemainingTime keeps seeing progress even when
        // the listener is no longer called.
        @Override
        public void onEncodingProgress(int i, int pts) {
            LogUtils.logInfoPair("onEncodingProgress ", i, " pts ", pts, TAG);
            nEncodePts = pts;

            if (bStoped) {
                return;
            }

            if (mOnProgressChangeListener != null) {
                mOnProgressChangeListener.onProgressChanged(i, pts);
            }
        }

        @Override
        public void onClipInfoDone() {

        }
    };


    /**
     * Throws if no usable source was set. The SR flag must be applied to the clip before the
     * project is built. The viewport ratio is written to the shared VideoEditorConfig from the
     * requested size, so it should be valid before start. The start time is taken after export
     * returns, so the time spent inside that call is not counted by getRemainingTime.
     */
    public void start() {

        if (mClip == null) {
            throw new RuntimeException("no supported clip!");
        }

        if (bIsSROpen) {
            if (mClip instanceof MediaClip) {
                ((MediaClip) mClip).setIsOpenSR(true);
            }
        }

        Logger.i(TAG, "start convert target path: " + mTargetFilePath + " resolution: "
                + mConverterVideoWidth + "x" + mConverterVideoHeight + " bitrate: " + mConverterBitrate);

        mProject = new VideoProject();

        mProject.addClip(mClip);

        VideoEditorConfig.setViewPortRatio((float) mConverterVideoWidth / mConverterVideoHeight);
        mVideoFactory = new VideoFactory();
        mVideoFactory.setEventHandler(mListener);
        mVideoFactory.setProject(mProject);
        mVideoFactory.setVideoFrameRate(mConverterFrameRate);
        mVideoFactory.setVideoEncoderFormat(mVideoMime);


        mEncoderVideoFrameCount = 0;
        mEncoderVideoDuration = 0;

        ExportParam exportParam = new ExportParam(mTargetFilePath, null, mConverterVideoWidth,
                mConverterVideoHeight, mConverterBitrate,
                Long.MAX_VALUE, 0, VideoEditorConfig.getAudioSampleRate(), mAllKeyFame);

        mVideoFactory.export(exportParam);
        nConvertStartTimeMs = System.currentTimeMillis();
    }

    /**
     * The flag is set before stopSync so callbacks raised while stopping are ignored; the factory
     * is then released and cleared, after which pause and resume have no factory to use.
     */
    public void stop() {
        Logger.i(TAG, "stop");
        bStoped = true;

        if (mVideoFactory != null) {
            mVideoFactory.stopSync();
            mVideoFactory.release();
            mVideoFactory = null;
        }
    }

    /**
     * Called only after a successful encode whose output passes validResultFile.
     */
    public interface OnCompletionListener {
        /**
         * Called when the convert has completed
         *
         * @param mp the VideoConverter that has finished convert
         */
        void onCompletion(VideoConverter mp);
    }

    /**
     * Receives either a code from the factory or the EXPORT_NOT_ENOUGHT_DISK_SPACE value when the
     * output fails validation.
     */
    public interface OnErrorListener {

        /**
         * Called to indicate an error
         *
         * @param errorcode
         */
        void onError(int errorcode);
    }

    /**
     * Called for each encoding progress event until stop, with the factory's progress value and
     * pts.
     */
    public interface OnProgressChangeListener {

        /**
         * Called to indicate progress of the convert for value percent
         */

        void onProgressChanged(int percent, int time);
    }


}
