/*
 * Probes a media file's first supported video and audio tracks when constructed, then on start()
 * runs one of two export paths that write to mOutFilePath. With nIsSuperRes true, audio and video
 * MediaEncoders are fed into a MediaFileWriter; otherwise a VideoConverter with SR turned on
 * encodes AVC at three times the source size. Both paths report through an inner listener that
 * forwards progress and completion to the Callback and then calls stop(). Set the output path,
 * callback and mode before start(), because start() reads them once.
 */
package com.vivo.videoeditorsdk.superresolution;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.layer.MediaInfo;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.MediaFileWriter;
import com.vivo.videoeditorsdk.videoeditor.VideoConverter;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.IOException;

public class SuperResolution {
    private String TAG = "SuperResolution";
    String mFilePath = "";
    /**
     * Default target is superRes.mp4 in the root of external storage; setOutFilePath must be
     * called before start() to change it.
     */
    String mOutFilePath = Environment.getExternalStorageDirectory().getPath() + "/superRes.mp4";

    /**
     * Audio defaults survive only when no supported audio track with a positive duration is found.
     */
    int nAudioSampleRate = 44100;
    int nAudioChannelCount = 2;
    int nVideoWidth;
    int nVideoHeight;
    long nVideoDuration;
    int nVideoRotation;
    /**
     * Bits per second, passed unchanged to both the video encoder and the converter.
     */
    int nVideoBitrate = 8000000;
    int nFrameRate = 30;

    /**
     * Chooses the export path in start(): true uses the encoder and writer pair, false uses
     * VideoConverter.
     */
    boolean nIsSuperRes = true;

    Callback mCallback;
    MediaEncoder audioEncoder;
    MediaEncoder videoEncoder;
    MediaFileWriter mediaFileWriter;

    VideoConverter mVideoConverter;

    /**
     * Receives the percent and time values exactly as the writer or converter listener delivers
     * them.
     */
    public interface Callback {
        void onComplete();

        void onPercentChanged(int percent, int timeUs);
    }

    /**
     * Probing runs synchronously here, so the size, rotation, duration and audio fields are filled
     * before any setter or start() call.
     */
    public SuperResolution(String path) {
        this.mFilePath = path;
        extraInfo();
    }

    public void setOutFilePath(String path) {
        this.mOutFilePath = path;
    }

    public String getOutFilePath() {
        return this.mOutFilePath;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setIsSuperRes(boolean isSuperRes) {
        nIsSuperRes = isSuperRes;
    }

    private void extraInfo() {
        MediaExtractor extractor = new MediaExtractor();
        try {
            // An asset path has its prefix stripped, and the descriptor's start offset and length
            // are passed because an asset descriptor can cover a slice of a larger file.
            if (FileUtil.isAssetPath(mFilePath)) {
                AssetManager assetManager = VideoEditorConfig.getContext().getAssets();
                String assetsPath = FileUtil.getAssetPathPrefix(mFilePath);
                String assetsFilePath = mFilePath.substring(assetsPath.length());
                Logger.v(TAG, "assetsPrefix "+assetsPath +"assetsFilPath "+assetsFilePath);
                AssetFileDescriptor fileDescriptor = assetManager.openFd(assetsFilePath);
                if (fileDescriptor == null || fileDescriptor.getFileDescriptor() == null){
                    Logger.e(TAG, "load media file failed");
                }
                extractor.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } else {

                extractor.setDataSource(mFilePath);
            }
        }catch (IOException e){
            LogUtils.logIoError("extraInfo exception ", e, TAG);
        }

        // These flags mean "still looking": each turns false once a track is taken, so only the
        // first matching video track and the first matching audio track are used.
        boolean hasVideo = true;
        boolean hasAudio = true;
        for (int i = 0 ;i < extractor.getTrackCount(); i++){
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            long durationUs =  format.getLong(MediaFormat.KEY_DURATION);
            Logger.v(TAG, format.toString());
            // A track counts only if its mime type has the right prefix, its duration is positive
            // and MediaInfo reports the codec as supported.
            if (hasVideo && mime.startsWith("video/") && durationUs >0 && MediaInfo.isVideoSupport(mime)){
                hasVideo = false;
                nVideoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                nVideoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
                if (format.containsKey(MediaFormat.KEY_DURATION)){
                    nVideoDuration = format.getLong(MediaFormat.KEY_DURATION);
                }

                if (format.containsKey(MediaFormat.KEY_ROTATION)){
                    nVideoRotation = format.getInteger(MediaFormat.KEY_ROTATION);
                }
            }else if(hasAudio && mime.startsWith("audio/") && durationUs > 0&& MediaInfo.isAudioSupport(mime)){
                hasAudio = false;
                nAudioSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                nAudioChannelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            }
        }
        // Released here because only the format values are kept; the export paths open the file
        // again themselves.
        extractor.release();

        LogUtils.logVerboseBuilder(new StringBuilder(" nAudioSampleRate = " + nAudioSampleRate + ", " +
                "nAudioChannelCount = " + nAudioChannelCount + ", " +
                "nVideoWidth = " + nVideoWidth + ", " +
                "nVideoHeight = " + nVideoHeight + ", " +
                "nVideoBitrate = "), nVideoBitrate, TAG);
    }

    /**
     * Not guarded against repeated calls; a second call creates new writer or converter objects in
     * place of the fields.
     */
    public void start() {
        if (nIsSuperRes) {
            audioEncoder = MediaEncoder.createAudioEncoder(mFilePath, nAudioSampleRate,
                    nAudioChannelCount);
            videoEncoder = MediaEncoder.createVideoEncoder(mFilePath, nVideoWidth, nVideoHeight,
                    nVideoBitrate, nIsSuperRes);

            mediaFileWriter = new MediaFileWriter(mOutFilePath);
            mediaFileWriter.addVideoSource(videoEncoder);
            mediaFileWriter.addAudioSource(audioEncoder);
            // The writer takes milliseconds, so the microsecond duration is divided by 1000, for
            // example 12,345,678 us gives 12345 ms.
            mediaFileWriter.setExportDuration((int) (nVideoDuration / 1000));
            MediaFileWriterListener listener = new MediaFileWriterListener();
            mediaFileWriter.setOnCompletionListener(listener);
            mediaFileWriter.setOnExportPercentListener(listener);
            mediaFileWriter.setOnErrorListener(listener);
            mediaFileWriter.start();
        } else {
            Logger.d(TAG, "VideoConverter " + "nVideoWidth = " + nVideoWidth + ", " +
                    "nVideoHeight = " + nVideoHeight + ", " + "nVideoRotation = " + nVideoRotation);

            mVideoConverter = new VideoConverter();
            // A nonzero result ends start() with nothing running, and the Callback is never
            // invoked.
            if (mVideoConverter.setSourcePath(mFilePath) != 0){
                Logger.e(TAG, "not support convert!");
                return;
            }
            // A 90 or 270 degree rotation swaps the axes before tripling, so a 1920x1080 source
            // with rotation 90 gives a 3240x5760 target.
            int targetWidth = nVideoRotation == 90 || nVideoRotation == 270 ? nVideoHeight : nVideoWidth;
            targetWidth *= 3;
            int targetHeight = nVideoRotation == 90 || nVideoRotation == 270 ? nVideoWidth : nVideoHeight;
            targetHeight *= 3;
            // The tripled size is checked against the device's AVC encoder before anything is
            // started; if it fails, start() returns and no callback fires.
            if (!VideoConverter.isSupportVideoEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, targetWidth, targetHeight)){
                Logger.e(TAG, "not support video codec!");
                return;
            }

            mVideoConverter.setIsOpenSR(true);
            mVideoConverter.setTargetFilePath(mOutFilePath);
            VideoConverterListerner listerner = new VideoConverterListerner();
            mVideoConverter.setOnCompletionListener(listerner);
            mVideoConverter.setOnProgressChangeListener(listerner);
            mVideoConverter.setOnErrorListener(listerner);
            mVideoConverter.setExportParameter(targetWidth, targetHeight,
                    nVideoBitrate, nFrameRate, MediaFormat.MIMETYPE_VIDEO_AVC);
            mVideoConverter.start();
        }
    }

    /**
     * Stops whichever path exists and nulls its field, so a second call does nothing. It also
     * drops the Callback, so no later event is forwarded. Both completion listeners call it.
     */
    public void stop() {
        if (mediaFileWriter != null) {
            mediaFileWriter.stop();
            mediaFileWriter = null;
        }

        if (mVideoConverter != null){
            mVideoConverter.stop();
            mVideoConverter = null;
        }
        if (mCallback != null) {
            mCallback = null;
        }
    }

    /**
     * Forwards to whichever path was started; before start() or after stop() it does nothing.
     */
    public void pause() {
        if (mediaFileWriter != null){
            mediaFileWriter.pause();
        }

        if (mVideoConverter != null){
            mVideoConverter.pause();
        }
    }

    public void resume() {
        if (mediaFileWriter != null){
            mediaFileWriter.resume();
        }

        if (mVideoConverter != null){
            mVideoConverter.resume();
        }
    }

    /**
     * Listener for the converter path. An error is only logged, so the Callback gets no signal on
     * failure.
     */
    public class VideoConverterListerner implements VideoConverter.OnCompletionListener, VideoConverter.OnProgressChangeListener, VideoConverter.OnErrorListener{
        @Override
        public void onError(int errorCode) {
            LogUtils.logError("VideoConverterListerner errorCode is ", errorCode, TAG);
        }

        @Override
        public void onProgressChanged(int percent, int pts) {
            LogUtils.logVerbosePair("VideoConverterListerner onPercentChanged ", percent, " pts ", pts, TAG);
            // The field is copied to a local so that the null check and the call use the same
            // reference even if stop() clears it in between.
            Callback callback = mCallback;
            if (callback != null) {
                callback.onPercentChanged(percent, pts);
            }
        }

        @Override
        public void onCompletion(VideoConverter videoConverter) {
            Logger.v(TAG, "VideoConverterListerner SuperResolution completed!");
            Callback callback = mCallback;
            if (callback != null) {
                callback.onComplete();
            }
            stop();
        }
    }

    /**
     * Listener for the encoder and writer path; it behaves like the converter listener, and errors
     * are only logged here as well.
     */
    public class MediaFileWriterListener implements MediaFileWriter.OnCompletionListener, MediaFileWriter.OnExportPercentListener, MediaFileWriter.OnErrorListener {

        @Override
        public void onError(MediaFileWriter mediaFileWriter, int errorCode) {
            LogUtils.logError("MediaFileWriter errorCode is ", errorCode, TAG);

        }

        @Override
        public void onPercentChanged(MediaFileWriter mediaFileWriter, int percent, int timeUs) {
            LogUtils.logVerbosePair("onPercentChanged ", percent, " pts ", timeUs, TAG);

            Callback callback = mCallback;
            if (callback != null) {
                callback.onPercentChanged(percent, timeUs);
            }
        }

        @Override
        public void onCompletion(MediaFileWriter mediaFileWriter) {

            Logger.v(TAG, "SuperResolution completed!");
            Callback callback = mCallback;
            if (callback != null) {
                callback.onComplete();
            }
            stop();
        }
    }
}
