package com.vivo.videoeditorsdk.videoeditor;

import android.os.Build;
import android.os.SystemClock;
import android.view.Surface;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.business.temperature.TemperatureStrategyManager;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.layer.VideoOverlay;
import com.vivo.videoeditorsdk.media.ExportParam;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.utils.ErrorCodeUtils;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StateMachine;
import com.vivo.videoeditorsdk.videoeditor.reporter.VideoFactoryReporter;
import java.util.List;

public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener {
    static String TAG = "VideoFactory";
    MediaCodecSource mAudioEncoder;
    AudioThread mAudioThread;
    float mLatitude;
    float mLongitude;
    VideoRenderThread mRenderThread;
    Surface mSurface;
    MediaCodecSource mVideoEncoder;
    VideoProject mVideoProject;
    int nDurationMs;
    int nSurfaceHeight;
    int nSurfaceWidth;
    MediaFileWriter mFileRecorder;
    MediaFileWriter mAudioFileRecorder;
    int nStartTime;
    int nEndTime;
    boolean bSetTrimTime;
    int nVideoFrameRate;
    String mVideoMime;
    int nFirstFrameptsMS;
    long mExportStartTime;
    VE.SurfaceConfig mSurfaceConfig;
    EGLHolder mMainEGLHolder;
    boolean bFullDolbyEdit;
    int mEncoderVideoFrameCount;
    int mEncoderVideoDuration;
    boolean hasLocation;
    private EventHandler mEventHandler;

    /**
     * The state used while exporting the project to a file. Entering it builds encoders and
     * writers and seeks the source. Completion or failure is reported back through mEventHandler.
     */
    public class ExportState extends VideoState {
        private final String TAG = VideoFactory.TAG + "_ExportState";
        ExportParam mExportParam = null;
        Surface mEncoderSurface;
        boolean bExporting = false;
        boolean bTryFastExport = true;
        boolean mExportError = false;
        long mTimeMS;

        @Override
        public void enterState(StateMachine.StateParam stateParam) {
            // The factory state is set while the camera session is released, and the session is
            // reopened after the state is set.
            VE.releaseCameraSession();
            VE.setVideoFactoryStateForCamera(VE.VideoFactoryState.EXPROT);
            this.mTimeMS = SystemClock.uptimeMillis();
            if (VideoEditorConfig.isEnableMoviePortrait()) {
                // Movie portrait effect parameters are switched to export form here. onStop(false)
                // switches them back.
                VideoFactory.this.mVideoProject.updateMovieICEffectParam(false);
            }
            if (VideoFactory.this.mVideoProject.isNeedExportInterval()) {
                TemperatureStrategyManager.getInstance().initialize();
            }
            VE.reopenCameraSession();
            VideoFactory videoFactory = VideoFactory.this;
            videoFactory.setSharedEGLHolder(videoFactory.mMainEGLHolder);
            Logger.d(this.TAG, "enterState: ExportState " + VideoFactory.this.mSurfaceConfig);
            this.mExportParam = (ExportParam) stateParam.object;
            VideoFactory videoFactory2 = VideoFactory.this;
            int i = 0;
            // The seek target is the trim start when a trim is set, otherwise 0.
            int i2 = videoFactory2.bSetTrimTime ? videoFactory2.nStartTime : 0;
            this.bTryFastExport = true;
            List<Clip> primaryItems = videoFactory2.mVideoProject.getPrimaryItems();
            int i3 = i;
            while (i3 < primaryItems.size()) {
                Clip clip = primaryItems.get(i3);
                // Every primary clip renders in export mode at the project frame rate.
                clip.setExportMode(true);
                clip.setRenderFrameRate(videoFactory2.nVideoFrameRate);
                i3++;
            }
            LogUtils.logInfoValue("ExportState enter seek time ", i2, this.TAG);
            List<OverlayItem> overlayItemList = VideoFactory.this.mVideoProject.getOverlayItemList();
            int i4 = i;
            // Any VideoOverlay in the overlay list turns fast export off. The scan stops at the
            // first one found.
            while (true) {
                if (i4 >= overlayItemList.size()) {
                    break;
                } else if (overlayItemList.get(i4) instanceof VideoOverlay) {
                    this.bTryFastExport = false;
                    break;
                } else {
                    i4++;
                }
            }
            String str = Build.HARDWARE;
            // Fast export is always off when Build.HARDWARE starts with "mt", or when it is "qcom"
            // on a low-level platform. On all other hardware it is off only above the size limit
            // below.
            if (!str.toLowerCase().startsWith("mt")
                    && (!str.equalsIgnoreCase("qcom") || !VideoEditorConfig.isLowLevelPlatform())) {
                // 1920 x 1080 = 2073600, so a 1080p export still tries fast export and anything
                // with a larger pixel area does not. This limit applies only to hardware that the
                // branch above did not already exclude.
                if (mExportParam.getEncodeWidth() * mExportParam.getEncodeHeight() > 2073600) {
                    this.bTryFastExport = false;
                }
            } else {
                this.bTryFastExport = false;
            }
            // Preview sources and threads are stopped before the clips switch to export size and
            // the encoders are rebuilt.
            stopSourceAndThreads();
            VideoFactory.this.setExportMode2Clip(true, this.mExportParam.getEncodeWidth(), this.mExportParam.getEncodeHeight(), VideoFactory.this.nVideoFrameRate);
            VideoFactory videoFactory3 = VideoFactory.this;
            // Dolby Vision falls back to HEVC when full Dolby editing is off and checkDVExport
            // fails. This runs before setupFileWriter, because the encoder is created from
            // mVideoMime.
            if (!videoFactory3.bFullDolbyEdit && videoFactory3.mVideoMime.equals("video/dolby-vision") && !VideoFactory.this.checkDVExport()) {
                Logger.w(this.TAG, "export to dolby-vision fail. convert to hevc.");
                VideoFactory.this.mVideoMime = "video/hevc";
            }
            // Both flags are cleared before the writers start, so a fresh attempt does not inherit
            // state from an earlier one.
            this.bExporting = false;
            this.mExportError = false;
            ErrorCode errorCode = setupFileWriter(this.mExportParam, this.bTryFastExport);
            if (errorCode != ErrorCode.NONE) {
                Logger.e(this.TAG, "setupFileWriter failed " + errorCode.getValue());
                VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(20, errorCode.getValue(), 0, ErrorCodeUtils.getErrorMsg(errorCode.getValue())));
                return;
            }
            // The encoder's input surface is where export frames are drawn. Without it the export
            // is abandoned before any writer starts.
            this.mEncoderSurface = VideoFactory.this.mVideoEncoder.getInputSurface();
            if (this.mEncoderSurface == null) {
                Logger.e(this.TAG, "get encoder surface failed");
                VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(20, errorCode.getValue(), 0, ErrorCodeUtils.getErrorMsg(errorCode.getValue())));
                return;
            }
            // The writers start only after both encoders and the input surface are ready.
            VideoFactory.this.mFileRecorder.start();
            MediaFileWriter mediaFileWriter = VideoFactory.this.mAudioFileRecorder;
            if (mediaFileWriter != null) {
                mediaFileWriter.start();
            }
            Logger.i(this.TAG, "iEncodeWidth x iEncodeHeight: " + this.mExportParam.getEncodeWidth() + "x" + this.mExportParam.getEncodeHeight() + " iRotate " + this.mExportParam.getRotate());
            VideoFactory videoFactory4 = VideoFactory.this;
            if (videoFactory4.bFullDolbyEdit || !videoFactory4.mVideoMime.equals("video/dolby-vision")) {
                VideoFactory videoFactory5 = VideoFactory.this;
                // A positive first-frame pts takes priority over the trim start as the first seek
                // target.
                if (videoFactory5.nFirstFrameptsMS > 0) {
                    videoFactory5.seekSource(videoFactory5.nFirstFrameptsMS);
                    LogUtils.logInfoBuilder(new StringBuilder().append("enterState setCoverByTime seek to frameTime "), VideoFactory.this.nFirstFrameptsMS, this.TAG);
                } else {
                    LogUtils.logInfoValue("ExportState enter seek time ", i2, this.TAG);
                    VideoFactory.this.seekSource(i2);
                }
            } else {
                // This path skips the seek. Every main clip decodes straight into the encoder
                // surface, and only the first clip is started here. The listener's onRelease calls
                // renderNextClip, which moves on to the following clip.
                MediaClipOnDecoderStateListener mediaClipOnDecoderStateListener = new MediaClipOnDecoderStateListener();
                for (int i5 = 0; i5 < VideoFactory.this.mVideoProject.mMainCliplist.size(); i5++) {
                    Clip clip2 = VideoFactory.this.mVideoProject.mMainCliplist.get(i5);
                    clip2.setTargetSurface(this.mEncoderSurface);
                    clip2.setOnDecoderStateListener(mediaClipOnDecoderStateListener);
                    if (i5 == 0) {
                        clip2.startVideo();
                    }
                }
                LogUtils.logInfoString(new StringBuilder().append("ExportState sends EventSourceSeekComplete directly for "), VideoFactory.this.mVideoMime, this.TAG);
                // The log names message 12 as the source seek complete event. Posting it here
                // makes onSourceSeekComplete start the export without a real seek.
                VideoFactory.this.mEventHandler.sendEmptyMessage(12);
            }
            VideoFactoryReporter.reportExportEffect(VideoFactory.this.mVideoProject);
        }

        /**
         * Clears the per-export flags so that a later export starts clean.
         */
        @Override
        public void exitState() {
            VE.setVideoFactoryStateForCamera(VE.VideoFactoryState.PAUSE);
            super.exitState();
            this.bExporting = false;
            this.mExportError = false;
            this.mTimeMS = 0;
        }

        /**
         * Builds the audio encoder, the video encoder and the file writers for one export attempt,
         * in that order. If the audio encoder fails, this returns UNSUPPORT_AUDIO_CODEC before any
         * video work. If the video encoder fails, it returns UNSUPPORT_VIDEO_CODEC before any
         * writer is created. On failure mFileRecorder is not replaced.
         */
        public ErrorCode setupFileWriter(ExportParam exportParam, boolean z) {
            long estimateConvertedFileSize = VideoConverter.estimateConvertedFileSize(VideoFactory.this.getDuration(), exportParam.getEncodeBitrate());
            Logger.i(this.TAG, "setupFileWriter estimate FileSize " + estimateConvertedFileSize);
            // True when the estimated size exceeds 2^31 bytes (2 GiB). For example, 2147483649
            // bytes gives true. The flag goes to the video encoder setup.
            boolean z2 = estimateConvertedFileSize > 2147483648L;
            VideoFactory.this.mAudioEncoder = MediaCodecSource.createAudioSource(VideoEditorConfig.getAudioSampleRate(), 2);
            if (VideoFactory.this.mAudioEncoder != null && VideoFactory.this.mAudioEncoder.isInitSuccess()) {
                EncoderParams encoderParams = new EncoderParams();
                if (VideoEditorConfig.isEnableMoviePortrait()) {
                    VideoFactory.this.mVideoProject.setMovieExportParams(encoderParams);
                }
                VideoFactory videoFactory = VideoFactory.this;
                videoFactory.mVideoEncoder = MediaCodecSource.createVideoSource(exportParam, exportParam.getEncodeWidth(), exportParam.getEncodeHeight(), exportParam.getEncodeBitrate(), videoFactory.nVideoFrameRate, videoFactory.mVideoMime, z, z2, VideoFactory.this.isHDR(), exportParam.getAllKeyFrame(), encoderParams);
                if (VideoFactory.this.mVideoEncoder == null || !VideoFactory.this.mVideoEncoder.isInitSuccess()) {
                    return ErrorCode.UNSUPPORT_VIDEO_CODEC;
                }
                MediaFileWriterListener mediaFileWriterListener = new MediaFileWriterListener(exportParam.getStrExportAudioFile() != null);
                // The encoded frame count and duration start from zero on each attempt, including
                // the retry in onError.
                VideoFactory.this.mEncoderVideoFrameCount = 0;
                VideoFactory.this.mEncoderVideoDuration = 0;
                VideoFactory.this.mFileRecorder = new MediaFileWriter(exportParam.getStrExportFile(), exportParam.getRotate());
                if (VideoFactory.this.hasLocation) {
                    VideoFactory.this.mFileRecorder.setLocation(VideoFactory.this.mLatitude, VideoFactory.this.mLongitude);
                }
                VideoFactory.this.mFileRecorder.addVideoSource(VideoFactory.this.mVideoEncoder);
                // A separate audio file path sends audio to its own writer instead of the main
                // file. The listener is told about this through its constructor flag.
                if (exportParam.getStrExportAudioFile() != null) {
                    VideoFactory.this.mAudioFileRecorder = new MediaFileWriter(exportParam.getStrExportAudioFile());
                    VideoFactory.this.mAudioFileRecorder.addAudioSource(VideoFactory.this.mAudioEncoder);
                } else {
                    VideoFactory.this.mFileRecorder.addAudioSource(VideoFactory.this.mAudioEncoder);
                }
                if (VideoFactory.this.bSetTrimTime) {
                    // With a trim the main file length is the trimmed span. For example, start
                    // 2000 and end 7000 give 5000 ms.
                    VideoFactory.this.mFileRecorder.setExportDuration(VideoFactory.this.nEndTime - VideoFactory.this.nStartTime);
                } else {
                    VideoFactory.this.mFileRecorder.setExportDuration(VideoFactory.this.nDurationMs);
                }
                VideoFactory.this.mFileRecorder.setOnCompletionListener(mediaFileWriterListener);
                VideoFactory.this.mFileRecorder.setOnExportPercentListener(mediaFileWriterListener);
                VideoFactory.this.mFileRecorder.setOnErrorListener(mediaFileWriterListener);
                VideoFactory.this.mFileRecorder.setOnEncoderParameterListener(mediaFileWriterListener);
                if (VideoEditorConfig.isEnableMoviePortrait()) {
                    VideoFactory.this.mFileRecorder.setMetaDataStream(VideoFactory.this.mVideoProject.getMetaDataStream());
                    VideoFactory.this.mFileRecorder.setM3aDebugMetaData(VideoFactory.this.mVideoProject.get3aDebugMeta());
                }
                if (VideoFactory.this.mAudioFileRecorder != null) {
                    VideoFactory.this.mAudioFileRecorder.setExportDuration(VideoFactory.this.nDurationMs);
                    VideoFactory.this.mAudioFileRecorder.setOnCompletionListener(mediaFileWriterListener);
                    VideoFactory.this.mAudioFileRecorder.setOnExportPercentListener(mediaFileWriterListener);
                    VideoFactory.this.mAudioFileRecorder.setOnErrorListener(mediaFileWriterListener);
                }
                return ErrorCode.NONE;
            }
            return ErrorCode.UNSUPPORT_AUDIO_CODEC;
        }

        /**
         * Either thread may be null, for example after an early setup failure, so each one is
         * checked before use.
         */
        @Override
        public void onPause() {
            Logger.i(this.TAG, "Pause export");
            VideoRenderThread videoRenderThread = VideoFactory.this.mRenderThread;
            if (videoRenderThread != null) {
                videoRenderThread.pause();
            }
            AudioThread audioThread = VideoFactory.this.mAudioThread;
            if (audioThread != null) {
                audioThread.pause();
            }
        }

        @Override
        public void onResume() {
            Logger.i(this.TAG, "resume export");
            VideoRenderThread videoRenderThread = VideoFactory.this.mRenderThread;
            if (videoRenderThread != null) {
                videoRenderThread.startProcess();
            }
            AudioThread audioThread = VideoFactory.this.mAudioThread;
            if (audioThread != null) {
                audioThread.startProcess();
            }
        }

        @Override
        public void onSeek(int i) {
            // Seeking is not allowed during export, so the request is only logged.
            LogUtils.logError("Seek in export state pts ", i, this.TAG);
        }

        @Override
        public void onSourceSeekComplete() {
            // After an unrecoverable error, late seek-complete events are logged and do not start
            // a new export.
            if (this.mExportError) {
                LogUtils.logBuilderFlag(new StringBuilder("onSourceSeekComplete in export state with bExporting ").append(this.bExporting).append(" mExportError "), this.mExportError, this.TAG);
                return;
            }
            // Encoding begins only once the source reports its seek complete, so the first encoded
            // frame comes from the seek target.
            ErrorCode startExport = VideoFactory.this.startExport();
            if (startExport != ErrorCode.NONE) {
                Logger.e(this.TAG, "startExport failed");
                VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(20, startExport.getValue(), 0));
            }
        }

        @Override
        public void onExport(ExportParam exportParam) {
            Logger.i(this.TAG, "exporting, ignore export event!");
        }

        /**
         * onPlayEnd calls this with true. The camera session release and reopen, and the movie
         * portrait restore, run only when the flag is false.
         */
        @Override
        public void onStop(boolean z) {
            LogUtils.logInfoFlag("ExportState onStop ", z, this.TAG);
            VE.setVideoFactoryStateForCamera(VE.VideoFactoryState.PAUSE);
            if (!z) {
                VE.releaseCameraSession();
            }
            super.onStop(z);
            if (!z) {
                if (VideoEditorConfig.isEnableMoviePortrait()) {
                    VideoFactory.this.mVideoProject.updateMovieICEffectParam(true);
                }
                VE.reopenCameraSession();
            }
        }

        @Override
        public void onError(int i, int i2, String str) {
            Logger.e(this.TAG, "onRecordError " + i + " clip ID " + i2 + " need retry " + this.bTryFastExport);
            int i3 = 0;
            this.bExporting = false;
            boolean z = this.bTryFastExport;
            // An export gets exactly one retry. The first error turns fast export off and rebuilds
            // encoders and writers, and a second error reaches the end of this method, which marks
            // mExportError and posts message 7.
            if (z) {
                this.bTryFastExport = !z;
                VideoFactory videoFactory = VideoFactory.this;
                int i4 = videoFactory.bSetTrimTime ? videoFactory.nStartTime : 0;
                stopSourceAndThreads();
                // Queued events 19, 20 and 12 from the failed attempt are dropped, so none of them
                // are handled after the writers are rebuilt.
                VideoFactory.this.mEventHandler.removeMessages(19);
                VideoFactory.this.mEventHandler.removeMessages(20);
                VideoFactory.this.mEventHandler.removeMessages(12);
                VideoFactory videoFactory2 = VideoFactory.this;
                if (!videoFactory2.bFullDolbyEdit && videoFactory2.mVideoMime.equals("video/dolby-vision") && !VideoFactory.this.checkDVExport()) {
                    Logger.w(this.TAG, "export to dolby-vision fail. convert to hevc.");
                    VideoFactory.this.mVideoMime = "video/hevc";
                }
                this.bExporting = false;
                this.mExportError = false;
                ErrorCode errorCode = setupFileWriter(this.mExportParam, this.bTryFastExport);
                if (errorCode != ErrorCode.NONE) {
                    Logger.e(this.TAG, "setupFileWriter failed " + errorCode.getValue());
                    VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(20, errorCode.getValue(), 0, ErrorCodeUtils.getErrorMsg(errorCode.getValue())));
                    return;
                }
                this.mEncoderSurface = VideoFactory.this.mVideoEncoder.getInputSurface();
                if (this.mEncoderSurface == null) {
                    Logger.e(this.TAG, "get encoder surface failed");
                    VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(20, errorCode.getValue(), 0, ErrorCodeUtils.getErrorMsg(errorCode.getValue())));
                    return;
                }
                VideoFactory.this.mFileRecorder.start();
                MediaFileWriter mediaFileWriter = VideoFactory.this.mAudioFileRecorder;
                if (mediaFileWriter != null) {
                    mediaFileWriter.start();
                }
                Logger.i(this.TAG, "iEncodeWidth x iEncodeHeight: " + this.mExportParam.getEncodeWidth() + "x" + this.mExportParam.getEncodeHeight() + " iRotate " + this.mExportParam.getRotate());
                VideoFactory videoFactory3 = VideoFactory.this;
                if (videoFactory3.bFullDolbyEdit || !videoFactory3.mVideoMime.equals("video/dolby-vision")) {
                    LogUtils.logInfoValue("ExportState enter seek time ", i4, this.TAG);
                    VideoFactory.this.seekSource(i4);
                    return;
                }
                MediaClipOnDecoderStateListener mediaClipOnDecoderStateListener = new MediaClipOnDecoderStateListener();
                while (i3 < VideoFactory.this.mVideoProject.mMainCliplist.size()) {
                    Clip clip = VideoFactory.this.mVideoProject.mMainCliplist.get(i3);
                    clip.setTargetSurface(this.mEncoderSurface);
                    clip.setOnDecoderStateListener(mediaClipOnDecoderStateListener);
                    if (i3 == 0) {
                        clip.startVideo();
                    }
                    i3++;
                }
                LogUtils.logInfoString(new StringBuilder().append("ExportState sends EventSourceSeekComplete directly for "), VideoFactory.this.mVideoMime, this.TAG);
                VideoFactory.this.mEventHandler.sendEmptyMessage(12);
                return;
            }
            this.mExportError = true;
            VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(7, i, 0, str));
        }

        @Override
        public void onPlayEnd() {
            VideoFactoryReporter.reportExportCost(VideoFactory.this.mExportStartTime, System.currentTimeMillis());
            Logger.i(this.TAG, "export complete");
            onStop(true);
        }

        /**
         * The display surface is only recorded here, and nothing is drawn to it during export. An
         * unchanged surface with the same size is skipped.
         */
        @Override
        public void onSurfaceChanged(Surface surface, int i, int i2) {
            StringBuilder builder = new StringBuilder("onSurfaceChanged in state ");
            builder.append(this.mStateName).append(" width ").append(i).append(" height ");
            LogUtils.logInfoBuilder(builder, i2, this.TAG);
            VideoFactory videoFactory = VideoFactory.this;
            if (videoFactory.mSurface == surface && videoFactory.nSurfaceWidth == i && videoFactory.nSurfaceHeight == i2) {
                LogUtils.logInfoPair("setVideoSurface no change width ", i, " height ", i2, this.TAG);
                return;
            }
            videoFactory.mSurface = surface;
            videoFactory.nSurfaceWidth = i;
            videoFactory.nSurfaceHeight = i2;
        }

        @Override
        public void onSurfaceDestroy() {
            LogUtils.logInfoString(new StringBuilder().append("onSurfaceDestroy in state "), this.mStateName, this.TAG);
            VideoFactory videoFactory = VideoFactory.this;
            videoFactory.mSurface = null;
            videoFactory.nSurfaceWidth = 0;
            videoFactory.nSurfaceHeight = 0;
        }
    }

    /**
     * Links clip decoder events to the render thread in the Dolby Vision path. If no render thread
     * exists, the events are ignored.
     */
    public class MediaClipOnDecoderStateListener implements Clip.OnDecoderStateListener {
        @Override // com.vivo.videoeditorsdk.layer.Clip.OnDecoderStateListener
        public void onEos(Clip clip, int i) {
            Logger.i(VideoFactory.TAG, "onEos clip " + clip + " duration " + i);
            VideoRenderThread videoRenderThread = VideoFactory.this.mRenderThread;
            if (videoRenderThread != null) {
                videoRenderThread.stopClip(clip, i);
            }
        }

        @Override // com.vivo.videoeditorsdk.layer.Clip.OnDecoderStateListener
        public void onRelease(Clip clip, int i) {
            Logger.i(VideoFactory.TAG, "onRelease clip " + clip + " duration " + i);
            VideoRenderThread videoRenderThread = VideoFactory.this.mRenderThread;
            if (videoRenderThread != null) {
                videoRenderThread.renderNextClip(i);
            }
        }
    }
}
