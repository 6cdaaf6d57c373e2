/*
 * Wraps a video editor SDK so one source video can be previewed, trimmed to a time range, cropped
 * to a rectangle and exported to a new file, with frame grabs and thumbnails as side helpers. The
 * constructor creates the factory and project that every playback and export call goes through;
 * addVideo must run first because cropping, saving and most queries read the clip it stores.
 * Playback state lives in the paused, playingTimeLine and exporting flags, and onPause/onResume
 * and the seek and timeline calls consult them so preview calls do not disturb a running export.
 * Cropping flows from setCropArea into cropRect and the crop resolution fields, which saveClip
 * then caps per device type, aligns to multiples of 16 and hands to the export. release tears down
 * the factory, GL objects, cached frame and thumbnail thread in that order.
 */
package app.video;

import com.evmerel.theme.utils.CommonUtils2;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.CropMode;
import com.vivo.videoeditorsdk.layer.MediaClip;
import com.vivo.videoeditorsdk.layer.VideoClip;
import com.vivo.videoeditorsdk.layer.VideoThumbnailDecodThread;
import com.vivo.videoeditorsdk.media.ExportParam;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorView;
import com.vivo.videoeditorsdk.videoeditor.VideoFactory;
import com.vivo.videoeditorsdk.videoeditor.VideoProject;
import com.evmerel.theme.LogHelper;

import wallpaper2.MiscHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class VideoEditorHandler {
    private static final String TAG = "VideoEditorHandler";
    /**
     * View bound through bindVideoView; read when the surface changes and as a fallback frame
     * source in getCurrentFrame.
     */
    public VideoEditorView videoView;
    /**
     * Crop rectangle in video pixels, set by either setCropArea overload and adjusted again by
     * saveClip while it aligns the export size to multiples of 16.
     */
    public Rect cropRect;

    /**
     * Frame captured in onPause just before the factory pauses, so getCurrentFrame can return it
     * while paused; release recycles it.
     */
    public Bitmap currentFrame;
    /**
     * True only after onPause paused a playing factory; play, reStartPlay, playBackTimeLine and
     * onResume clear it.
     */
    public boolean paused = false;

    public SurfaceChangeListener onSurfaceChangeListener;
    public ExportEndListener exportEndListener;
    public PlayTimeListener onUpdatePlayTimeListener;
    public ExportListener exportVideoListener;
    /**
     * When true, reStartPlay replays the stored start/end window instead of rewinding to 0; play()
     * clears it and zeroes both bounds.
     */
    public boolean playingTimeLine = false;
    public int startTimeLine, endTimeLine;
    public VideoFactory videoFactory;
    //true 播放失败
    public boolean playFailed = false;
    //正在导出中
    public boolean exporting = false;
    public VideoProject videoProject;
    /**
     * Output path of the last saveClip call; createFistAndEndFrameOfCropVideo reads frames from
     * this file.
     */
    public String videoPath;
    /**
     * 导出分辨率
     */
    public int cropWidthResolution, cropHeightResolution;
    /**
     * Clip added by addVideo; every crop, size and thumbnail method reads it.
     */
    public Clip clip;

    public boolean audioEnable = false;

    public boolean firstFrameShown = false;

    /**
     * Kept so release can stop a thumbnail decode still running from getVideoThumbnails.
     */
    public VideoThumbnailDecodThread thumbnailThread;

    /**
     * Wires the factory to an event adapter that receives this handler and attaches a fresh
     * project, so a clip added later goes into that project.
     */
    public VideoEditorHandler() {
        ThemeLog.i(TAG, "initFactory: " + hashCode());
        videoFactory = new VideoFactory();
        videoFactory.setEventHandler(new VideoEditorEventAdapter(this));
        videoProject = new VideoProject();
        videoFactory.setProject(videoProject);
    }

    public boolean isFistFrameShown() {
        return firstFrameShown;
    }

    public SurfaceChangeListener getOnSurfaceChangeListener() {
        return onSurfaceChangeListener;
    }

    /**
     * 绑定videoview
     */
    public void bindVideoView(VideoEditorView videoView) {
        // A null view is ignored and any previously bound view stays in place; exceptions from the
        // factory are only logged.
        if (videoView == null) {
            return;
        }
        try {
            this.videoView = videoView;
            videoFactory.setVideoView(this.videoView);
        } catch (Exception e) {
            ThemeLog.e(TAG, "bindVideoView", e);
        }
    }

    public void setOnSurfaceChangeListener(SurfaceChangeListener listener) {
        this.onSurfaceChangeListener = listener;
    }

    public void setOnUpdatePlayTimeListener(PlayTimeListener listener) {
        this.onUpdatePlayTimeListener = listener;
    }

    public void setOnExportVideoListener(ExportListener listener) {
        this.exportVideoListener = listener;
    }

    public void setOnExportEndListener(ExportEndListener listener) {
        ThemeLog.i(TAG, "setOnExportEndListener: " + listener);
        this.exportEndListener = listener;
    }

    /**
     * 添加视频
     */
    public boolean addVideo(String inputFilePath) {
        // Uses the current audio flag and no caller listener, so the factory's surface-change
        // callback gets registered.
        return addVideo(inputFilePath, this.audioEnable, null);
    }

    /**
     * Resolves a clip for the path and accepts it only if it is a VideoClip; looping is turned
     * off, audio is set from the argument, Fit crop mode is applied, and the project is updated so
     * the clip takes effect. When a caller passes a listener it is called once at once instead of
     * being registered; otherwise a factory listener forwards the view's surface size and position
     * to onSurfaceChangeListener.
     */
    public boolean addVideo(String inputFilePath, boolean isAudioEnable, VideoFactory.OnSurfaceChangeListener listener) {
        ThemeLog.d(TAG, "addVideo inputFilePath=" + inputFilePath + ", isAudioEnable=" + isAudioEnable);
        clip = Clip.getSupportedClip(inputFilePath);
        c_2.v(new StringBuilder("addVideo mVideoClip is null = "), clip == null, TAG);
        // A null clip also fails this test, so an unsupported or missing file returns false.
        if (!(clip instanceof VideoClip)) {
            if (exportVideoListener != null) {
                ThemeLog.d(TAG, "addVideo mVideoClip instanceof VideoClip error onPlayFail");
                exportVideoListener.onPlayFail();
                playFailed = true;
            }
            return false;
        }
        ((VideoClip) clip).setMediaLoop(false);
        audioEnable = isAudioEnable;
        clip.setAudioVideoEnable(isAudioEnable, true);
        clip.setCropMode(CropMode.Fit);
        videoProject.addClip(clip);
        videoProject.updateProject();
        if (listener != null) {
            listener.onSurfaceChanged();
        } else if (videoFactory != null) {
            videoFactory.setOnSurfaceChangeListener(new VideoFactory.OnSurfaceChangeListener() {
                @Override
                public void onSurfaceChanged() {
                    // The field is read when the callback fires, so a listener set after addVideo
                    // is still reached.
                    if (onSurfaceChangeListener != null && videoView != null) {
                        onSurfaceChangeListener.OnSurfaceChange(videoView.getSurfaceWidth(), videoView.getSurfaceHeight(), videoView.getLeft(), videoView.getTop());
                    }
                }
            });
        }
        return true;
    }

    /**
     * Restart honours the current mode: a stored timeline window is replayed as is, otherwise
     * playback rewinds to 0 and play() starts it.
     */
    public void reStartPlay() {
        if (playFailed) {
            return;
        }
        paused = false;
        if (videoFactory != null) {
            if (playingTimeLine) {
                videoFactory.playBackTimeLine(startTimeLine, endTimeLine);
                videoFactory.refreshVideo();
            } else {
                videoFactory.seekTo(0);
                play();
            }
        }
    }

    /**
     * 播放
     */
    public void play() {
        if (playFailed) {
            return;
        }
        // Clears timeline mode and zeroes both bounds, so a later reStartPlay starts from position
        // 0 rather than a stale window.
        playingTimeLine = false;
        paused = false;
        startTimeLine = 0;
        endTimeLine = 0;
        if (videoFactory != null) {
            videoFactory.play();
            videoFactory.refreshVideo();
        }
    }

    /**
     * 播放指定时间段
     */
    public void playBackTimeLine(int start, int end) {
        // Ignored during export so preview seeking does not touch the export; the window is stored
        // so reStartPlay can replay it.
        if (exporting) {
            ThemeLog.w(TAG, "playBackTimeLine ignore, isExporting.");
            return;
        }
        MiscHelpers.logTwoInts("playBackTimeLine startTimeMs: ", start, ", endTimeMs: ", end, TAG);
        playingTimeLine = true;
        paused = false;
        this.startTimeLine = start;
        this.endTimeLine = end;
        if (videoFactory != null) {
            videoFactory.playBackTimeLine(start, end);
        }
    }

    public void onResume() {
        n_2.B(new StringBuilder("onResume isPlayFail: ").append(playFailed)
                .append(", isPause: ").append(paused).append(", isExporting: "), exporting, TAG);
        // Both early returns leave paused as it was, so a later resume still takes the right
        // branch.
        if (playFailed) {
            return;
        }
        if (exporting) {
            return;
        }
        // Not paused means playback was never suspended by onPause, so it restarts; when paused,
        // the factory resumes from where it stopped.
        if (!paused) {
            reStartPlay();
        } else {
            if (videoFactory != null) {
                videoFactory.exportResume();
                paused = false;
            }
        }
    }

    public void onPause() {
        if (exporting) {
            ThemeLog.w(TAG, "onPause ignore, isExporting.");
            return;
        }
        n_2.B(new StringBuilder("onPause isPlayFail: "), playFailed, TAG);
        if (playFailed) {
            return;
        }
        // Only a playing factory is paused, so paused becomes true only when there is a position
        // to resume from.
        if (videoFactory != null && videoFactory.isPlaying()) {
            // The frame is captured before pausing so getCurrentFrame can return it while paused.
            currentFrame = videoFactory.getCurrentFrame();
            videoFactory.exportPause();
            paused = true;
        }
    }

    /**
     * 跳转到指定播放位置
     */
    public void seekTo(int offset) {
        // Seeking is dropped during export; with no factory this does nothing.
        if (exporting) {
            ThemeLog.w(TAG, "seekTo ignore, isExporting.");
            return;
        }
        if (videoFactory != null) {
            videoFactory.seekTo(offset);
        }
    }

    /**
     * 设置裁剪区间
     */
    public void setCropTime(int startTimeMs, int endTimeMs) {
        MiscHelpers.logTwoInts("setCropTime startTimeMs: ", startTimeMs, ", endTimeMs: ", endTimeMs, TAG);
        // Only a MediaClip carries a play range; any other clip leaves the range unchanged and
        // logs an error.
        if (clip instanceof MediaClip) {
            ((MediaClip) clip).setPlayTime(startTimeMs, endTimeMs);
        } else {
            ThemeLog.e(TAG, "cropTime mVideoClip not a MediaClip.");
        }
        // After the range changes the preview rewinds to 0 and refreshes.
        if (videoFactory != null) {
            videoFactory.seekTo(0);
            videoFactory.refreshVideo();
        }
    }

    public void setCropArea(Rect cropRect) {
        if (cropRect == null) {
            return;
        }
        // The rectangle is edited in place below, so the caller's Rect object is changed too.
        int rectWidth = cropRect.right - cropRect.left;
        int rectHeight = cropRect.bottom - cropRect.top;
        ThemeLog.i(TAG, "setCropArea---current-rectWidth: " + rectWidth + ", rectHeight: " + rectHeight + ", rect: " + cropRect);

        // 宽高对齐到16的整数倍
        if (rectWidth % 16 != 0) {
            // The remainder is trimmed about half from each edge: width 1000 has remainder 8, left
            // gains 4.5 (truncated to 4 when left is 0) and right loses 3.5, giving 4..996, width
            // 992 = 62×16; width 1005 has remainder 13, left gains 7 and right loses 6, giving
            // width 992.
            int change_width = rectWidth % 16;
            cropRect.left += (float) change_width * 1.0f / 2 + 0.5f;
            cropRect.right -= (change_width - ((float) change_width * 1.0f / 2 + 0.5f));
        }
        if (rectHeight % 16 != 0) {
            // Same half-and-half trim on the vertical edges, using the height remainder.
            int change_width = rectHeight % 16;
            cropRect.top += (float) change_width * 1.0f / 2 + 0.5f;
            cropRect.bottom -= (change_width - ((float) change_width * 1.0f / 2 + 0.5f));
        }

        int originalWidth;
        int originalHeight;
        // A 90 or 270 degree rotation swaps the stored width and height, so the limit is compared
        // in displayed orientation.
        if (clip.getRotate() == 90 || clip.getRotate() == 270) {
            originalWidth = clip.getHeight();
            originalHeight = clip.getWidth();
        } else {
            originalWidth = clip.getWidth();
            originalHeight = clip.getHeight();
        }
        // A rectangle larger than the video in either direction is rejected and replaced by the
        // full-frame crop from the no-argument overload.
        if (clip != null && (cropRect.height() > originalHeight || cropRect.width() > originalWidth)) {
            setCropArea();
            ThemeLog.w(TAG, "setCropArea--break, rh=" + cropRect.height() + ";tw=" + cropRect.width() + ";vh=" + originalHeight + ";vw=" + originalWidth + ", getRotate: " + clip.getRotate());
            return;
        }

        // Only an accepted rectangle reaches this point; the export size becomes exactly the
        // aligned rectangle size.
        this.cropRect = cropRect;
        this.cropWidthResolution = cropRect.width();
        this.cropHeightResolution = cropRect.height();
        LogHelper.logAppendInt(new StringBuilder("setCropArea---last-mCropWidthResolution:").append(cropWidthResolution)
                .append(";mCropHeightResolution:"), cropHeightResolution, TAG);
    }

    /**
     * 设置裁剪框
     */
    public void setCropArea() {
        // Builds a full-frame crop from the clip size, swapping width and height for 90/270
        // rotation; with no clip both sizes are 0 and the rectangle is empty.
        int viewPortWidth = getVideoClipWidth();
        int viewPortHeight = getVideoClipHeight();
        if (clip != null && (clip.getRotate() == 90 || clip.getRotate() == 270)) {
            cropRect = new Rect(0, 0, viewPortHeight, viewPortWidth);
        } else {
            cropRect = new Rect(0, 0, viewPortWidth, viewPortHeight);
        }
        this.cropWidthResolution = cropRect.width();
        this.cropHeightResolution = cropRect.height();
        LogHelper.logAppendInt(new StringBuilder("setCropArea--mCropWidthResolution:").append(cropWidthResolution)
                .append(";mCropHeightResolution:"), cropHeightResolution, TAG);
    }

    public Rect getVideoRect() {
        return cropRect;
    }

    public String saveClip(String outputFilePath, boolean isLandscape, boolean videoCropManual,
                           int videoCropStartTime, int videoCropEndTime) {
        return saveClip(outputFilePath, isLandscape, videoCropManual, videoCropStartTime,
                videoCropEndTime, false, false);
    }

    /**
     * 保存剪切后的视频
     *
     * @param videoCropStartTime    裁剪开始时间
     * @param videoCropEndTime      裁剪结束时间
     * @param isEnhancedFluency     是否增强流畅度
     * @param useOriginalVideoFrameRate     是否启动原视频帧率
     * @return 输出文件路径
     */
    public String saveClip(String outputFilePath, boolean isLandscape, boolean videoCropManual,
                           int videoCropStartTime, int videoCropEndTime,
                           boolean isEnhancedFluency, boolean useOriginalVideoFrameRate) {
        // Set first so that seekTo, onPause and playBackTimeLine ignore calls made while the
        // export runs; stopExport clears it.
        exporting = true;
        videoProject.updateProject();
        // Without manual cropping the clip keeps whatever play range it already had.
        if (videoCropManual) {
            setCropTime(videoCropStartTime, videoCropEndTime);
        }

        videoPath = outputFilePath;
        // Default bit rate is 12×1024×1024; the enhanced fluency option raises it to 54×1024×1024.
        int bitRates = 12 * 1024 * 1024;
        if (isEnhancedFluency) {//增强流畅度，把码率调大
            bitRates = 54 * 1024 * 1024;
        }
        // Zero means setCropArea never set a size, so the full clip size is used.
        if (cropWidthResolution == 0) {
            cropWidthResolution = getVideoClipWidth();
        }
        if (cropHeightResolution == 0) {
            cropHeightResolution = getVideoClipHeight();
        }
        // A zero height after the fallback skips capping, so the size is exported as it stands.
        if (cropHeightResolution != 0) {
            int maxWidth;
            int maxHeight;
            // The caps depend on device type and orientation: flip devices allow 720×1280
            // landscape or 1080×1920 portrait, fold devices 1080×1920 or 2560×2560, other devices
            // 1080×1920.
            if (CommonUtils2.getInstance().isFlip()) {
                maxWidth = isLandscape ? 720 : 1080;
            } else if (CommonUtils2.getInstance().isFold()) {
                maxWidth = isLandscape ? 1080 : 2560;   // 折叠屏根据内外屏选择分辨率
            } else {
                maxWidth = 1080;
            }
            if (CommonUtils2.getInstance().isFlip()) {
                maxHeight = isLandscape ? 1280 : 1920;
            } else if (CommonUtils2.getInstance().isFold()) {
                maxHeight = isLandscape ? 1920 : 2560;   // 折叠屏根据内外屏选择分辨率
            } else {
                maxHeight = 1920;
            }

            // Comparing aspect ratios decides which side hits its cap first; only that side is
            // clamped and the other is derived so the ratio is kept.
            float curRatio = (float) cropWidthResolution * 1.0f / (float) cropHeightResolution;
            float maxRatio = (float) maxWidth * 1.0f / (float) maxHeight;

            //目标视频的宽高比大于支持范围的宽高比
            if (curRatio > maxRatio) {
                //宽度降到支持范围，高度等比例减小
                if (cropWidthResolution > maxWidth) {
                    // Example on a 1080×1920 cap: a 1920×1080 crop has ratio 1.78 > 0.5625, width
                    // clamps to 1080 and height becomes (int)(1080/1.78 + 0.5) = 608, which is
                    // already a multiple of 16.
                    cropWidthResolution = maxWidth;
                    cropHeightResolution = (int) ((float) maxWidth / curRatio + 0.5f);
                    if ((cropHeightResolution % 16) != 0) {//调整为能被16整除
                        // The height remainder is removed from the output, and the source
                        // rectangle is shrunk by the same share scaled back to source pixels, half
                        // on top and half on bottom, so crop and output keep the same proportions.
                        int change_width = cropHeightResolution % 16;
                        cropRect.top += ((float) cropRect.height() * 1.0f / (float) cropHeightResolution * (float) change_width / 2 + 0.5f);
                        cropRect.bottom -= ((float) cropRect.height() * 1.0f / (float) cropHeightResolution * (float) change_width / 2 + 0.5f);
                        cropHeightResolution = cropHeightResolution - change_width;
                    }
                }
            } else {
                // Example on a 1080×1920 cap: a 1440×2560 crop has ratio 0.5625, not above the cap
                // ratio, so height clamps to 1920 and width becomes 1080.
                if (cropHeightResolution > maxHeight) {
                    cropHeightResolution = maxHeight;
                    cropWidthResolution = (int) ((float) maxHeight * curRatio + 0.5f);
                    if ((cropWidthResolution % 16) != 0) {//调整为能被16整除
                        // Continuing that example: 1080 % 16 = 8, each side moves by 1440/1080 × 4
                        // + 0.5 ≈ 5.83 (truncated to ints, left 5 and right 1434), and the output
                        // width becomes 1072.
                        int change_width = cropWidthResolution % 16;
                        cropRect.left += ((float) cropRect.width() * 1.0f / (float) cropWidthResolution * (float) change_width / 2 + 0.5f);
                        cropRect.right -= ((float) cropRect.width() * 1.0f / (float) cropWidthResolution * (float) change_width / 2 + 0.5f);
                        cropWidthResolution = cropWidthResolution - change_width;
                    }
                }
            }
        }

        // Passes the four corners of the crop rectangle in the order top-left, top-right,
        // bottom-left, bottom-right; stopExport resets them all to 0.
        clip.setCompositionPoints(cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.left, cropRect.bottom, cropRect.right, cropRect.bottom);

        ThemeLog.i(TAG, "saveClip---supportAllFrame: " + isEnhancedFluency + ";useOriginalVideoFrameRate: " + useOriginalVideoFrameRate);

        ThemeLog.i(TAG, "saveClip---last-mCropWidthResolution:" + cropWidthResolution + ";mCropHeightResolution:"
                + cropHeightResolution + ", mCropRect: " + cropRect);
        // Uses the capped and aligned size and the bit rate chosen above; the enhanced fluency
        // flag is passed through unchanged.
        ExportParam exportParam = new ExportParam(videoPath, null, cropWidthResolution,
                cropHeightResolution, bitRates, Integer.MAX_VALUE, 0, 48000,
                isEnhancedFluency);
        if (videoFactory != null) {
            // The source frame rate is read from the clip file and set on the factory before
            // export starts, so it applies to this export.
            if (useOriginalVideoFrameRate) {
                int frameRate = CropCommonUtils.getVideoFrameRate(clip.getFilePath());
                MiscHelpers.logInt("saveClip---frameRate: ", frameRate, TAG);
                videoFactory.setVideoFrameRate(frameRate);
            }
            videoFactory.export(exportParam);
        }
        // Returns the requested output path once the export call has been made, whether or not a
        // factory was present.
        return videoPath;
    }

    public void stopExport() {
        // Clearing the flag re-enables seeking, pausing and timeline playback.
        exporting = false;
        if (videoFactory != null) {
            videoFactory.stop(videoSegId -> ThemeLog.i(TAG, "stopExport done: " + videoSegId));
        }
        if (clip != null) {
            // Zeroed corner points drop the crop set by saveClip.
            clip.setCompositionPoints(0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    public static Bitmap cropVideoFrame(String path, int frameType) {
        // Returns null for an empty or missing path before any retriever is created.
        if(TextUtils.isEmpty(path) || !MiscHelpers.fileExists(path)){
            ThemeLog.w(TAG,"cropVideoFrame videoPath is empty or not exist! path: "+path);
            return null;
        }
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            // Before Android R the file is first copied to the crop extra path with its
            // permissions changed, and the retriever reads the copy instead of the source.
            if (!ThemeUtils.isAndroidRorLater()) {
                String extraFilePath = StorageManagerWrapper.getInstance().getVideoCropExtraPath();
                File extraFile = new File(extraFilePath);
                File parent = extraFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    ThemeFileUtils.mkThemeDirs(parent);
                    ApplyThemeUtils.chmodFile(parent);
                }
                ThemeUtils.fileChannelCopy(new File(path), extraFile);
                ApplyThemeUtils.chmodFile(extraFile);
                retriever.setDataSource(extraFilePath);
                ThemeLog.d(TAG, "createFistAndEndFrameOfCropVideo extraFilePath: " + extraFilePath);
            } else {
                retriever.setDataSource(path);
            }
            // frameType 1 gives the frame at time 0, 2 the frame nearest the end; any other value
            // returns null.
            if (frameType == 1) {
                bitmap = retriever.getFrameAtTime(0);
            }else if(frameType == 2){
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The duration metadata is in milliseconds and getFrameAtTime takes microseconds,
                // hence ×1000; a missing value gives time 0 (the first frame), and a non-numeric
                // value throws and is logged, leaving null.
                long duration = (value == null ? 0 : Integer.parseInt(value)) * 1000L;
                bitmap = retriever.getFrameAtTime(duration, MediaMetadataRetriever.OPTION_CLOSEST);
            }
        } catch(Exception e) {
            ThemeLog.w(TAG,"cropVideoFrame--e:"+e);
        } finally {
            // Cleanup runs on success and failure alike, before the retriever is released.
            deleteVideoCropExtraFile();
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (IOException ignore) {
                }
            }
        }
        return bitmap;
    }

    /**
     * 获取裁剪视频的第一帧和最后一帧
     */
    public void createFistAndEndFrameOfCropVideo(ThumbnailsListener thumbnailsListener) {

        // Reads from the path written by the last saveClip; before any save that path is null and
        // the read fails inside the try.
        createVideoThumbnails(videoPath, thumbnailsListener);
    }

    public void createVideoThumbnails(String path, ThumbnailsListener thumbnailsListener) {
        MiscHelpers.logDebugConcat("createFistAndEndFrameOfCropVideo videoPath: ", path, TAG);
        MediaMetadataRetriever retriever = null;
        try {
            // The list holds 0, 1 or 2 frames: first frame, then last frame, each added only if
            // decoding returned one.
            ArrayList<Bitmap> bitmapList = new ArrayList<>();
            retriever = new MediaMetadataRetriever();
            if (!ThemeUtils.isAndroidRorLater()) {
                String extraFilePath = StorageManagerWrapper.getInstance().getVideoCropExtraPath();
                File extraFile = new File(extraFilePath);
                File parent = extraFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    ThemeFileUtils.mkThemeDirs(parent);
                    ApplyThemeUtils.chmodFile(parent);
                }
                ThemeUtils.fileChannelCopy(new File(path), extraFile);
                ApplyThemeUtils.chmodFile(extraFile);
                retriever.setDataSource(extraFilePath);
                ThemeLog.d(TAG, "createFistAndEndFrameOfCropVideo extraFilePath: " + extraFilePath);
            } else {
                retriever.setDataSource(path);
            }
            // OPTION_CLOSEST on the last frame picks the frame nearest the end time even if it is
            // not a sync frame.
            Bitmap bitmap = retriever.getFrameAtTime(0);
            if(bitmap != null){
                bitmapList.add(bitmap);
                ThemeLog.i(TAG, "createFistAndEndFrameOfCropVideo--add-bitmapFirst");
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = (value == null ? 0 : Integer.parseInt(value)) * 1000L;
            bitmap = retriever.getFrameAtTime(duration, MediaMetadataRetriever.OPTION_CLOSEST);
            if(bitmap != null){
                bitmapList.add(bitmap);
                ThemeLog.i(TAG, "createFistAndEndFrameOfCropVideo--add-bitmapEnd");
            }
            // The listener receives the list even when it is empty; it is not called if an
            // exception occurred.
            if (thumbnailsListener != null) {
                thumbnailsListener.onGetVideoThumbnails(bitmapList);
            }
        } catch (Exception e) {
            // Any failure, including a bad path or unparsable duration, is reported as a play
            // failure to the export listener.
            ThemeLog.w(TAG, "createFistAndEndFrameOfCropVideo--e:" + e);
            if (exportVideoListener != null) {
                exportVideoListener.onPlayFail();
            }
        } finally {
            try {
                if (retriever != null) {
                    retriever.release();
                }
            } catch (Exception re) {
                StringBuilderUtils.logExceptionWarn("createFistAndEndFrameOfCropVideo--re:", re, TAG);
            }
            // Runs after release so the retriever no longer has the copied file open.
            deleteVideoCropExtraFile();
            ThemeLog.d(TAG, "createFistAndEndFrameOfCropVideo--finally " + path);
        }
    }

    public Bitmap getCurrentFrame() {
        // While paused the frame captured by onPause is returned unchanged; otherwise a new bitmap
        // is made from the factory's current frame, or from the view's bitmap when the factory has
        // none.
        if (!paused) {
            Bitmap mCurrFrame = videoFactory.getCurrentFrame();
            if (mCurrFrame != null) {
                ThemeLog.d(TAG, "getCurrentFrame is recycled?" + mCurrFrame.isRecycled());
                currentFrame = Bitmap.createBitmap(mCurrFrame);
            } else {
                ThemeLog.d(TAG, "getCurrentFrame currentFrame is null");
                currentFrame = Bitmap.createBitmap(videoView.getBitmap());
                ThemeLog.d(TAG, "getCurrentFrame mCurrFrame is " + currentFrame);
            }
        }

        return currentFrame;
    }

    /**
     * 获取当前的播放进度
     */
    public int getCurrentPosition() {
        if (videoFactory != null) {
            return videoFactory.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取视频总时长
     */
    public int getVideoDuration() {
        // -1 signals no clip, distinct from a clip of zero length.
        return clip != null ? clip.getDuration() : -1;
    }

    /**
     * 获取视频宽度
     */
    public int getVideoClipWidth() {
        // 0 when no clip is loaded; this is the stored width before any rotation swap.
        if (clip == null)
            return 0;
        return clip.getWidth();
    }

    /**
     * 获取视频高度
     */
    public int getVideoClipHeight() {
        if (clip == null)
            return 0;
        return clip.getHeight();
    }

    public int getVideoRotate() {
        // 0 when no clip is loaded, the same as an unrotated clip.
        return clip != null ? clip.getRotate() : 0;
    }

    public Clip getVideoClip() {

        return clip;
    }

    public VideoFactory getVideoFactory() {
        return videoFactory;
    }

    /**
     * 释放
     */
    public void release() {
        long curTimeMillis = System.currentTimeMillis();
        ThemeLog.i(TAG, "release start :" + hashCode());
        // The factory is stopped, stopped synchronously and released before its callbacks are
        // detached; it is then nulled, so the null-checked playback methods do nothing afterwards.
        if (videoFactory != null) {
            videoFactory.stop(null);
            videoFactory.stopSync();
            videoFactory.release();
            videoFactory.setEventHandler(null);
            videoFactory.setOnSurfaceChangeListener(null);
            videoFactory = null;
        }
        if (clip != null) {
            clip.releaseFrameBufferObject();
        }
        // Project GL objects are released and the project nulled after the factory that used it is
        // gone.
        if (videoProject != null) {
            videoProject.releaseGLObjects();
            videoProject = null;
        }
        // Recycling makes the cached frame unusable, so a bitmap returned earlier by
        // getCurrentFrame while paused must not be used after release.
        if (currentFrame != null) {
            currentFrame.recycle();
        }
        // Stops a decode started by getVideoThumbnails so it does not keep running after release.
        if (thumbnailThread != null) {
            thumbnailThread.stopThread();
        }
        onSurfaceChangeListener = null;
        if (onUpdatePlayTimeListener != null) {
            onUpdatePlayTimeListener = null;
        }
        if (exportVideoListener != null) {
            exportVideoListener = null;
        }
        ThemeLog.i(TAG, "release end->" + hashCode() + ", 耗时：" + (System.currentTimeMillis() - curTimeMillis));
    }

    public int getCropWidthResolution() {
        return cropWidthResolution;
    }

    public int getCropHeightResolution() {
        return cropHeightResolution;
    }

    /**
     * Reads the factory's surface size through reflection on its runtime class; getDeclaredField
     * does not search superclasses.
     */
    public int getViewPortBound(boolean width) {
        if (videoFactory == null) {
            return 0;
        }
        Class<?> aClass = videoFactory.getClass();
        try {
            Field nSurfaceSizeField;
            if(width) {
                nSurfaceSizeField = aClass.getDeclaredField("nSurfaceWidth");
            }else{
                nSurfaceSizeField = aClass.getDeclaredField("nSurfaceHeight");
            }
            nSurfaceSizeField.setAccessible(true);
            Object o = nSurfaceSizeField.get(videoFactory);
            // A missing field, blocked access or non-Integer value all yield 0, the same result as
            // having no factory.
            return o instanceof Integer ? (int) o : 0;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            ThemeLog.e(TAG,"getViewPortBound NoSuchFieldException or IllegalAccessException");
            return 0;
        }
    }

    public float getViewPortRatio() {
        int width = getVideoClipWidth();
        int height = getVideoClipHeight();
        // With no clip or a zero dimension the ratio defaults to 9:16 portrait.
        if (height == 0 || width == 0) {
            return 9 / 16f;
        }
        ThemeLog.d(TAG, "rotate=" + clip.getRotate());
        float ratio = (width * 1.0f) / height;
        // Only in Fit mode is the ratio recomputed in displayed orientation: a 1920×1080 clip
        // rotated 90 gives 1080/1920 = 0.5625.
        if (clip.getCropMode() == CropMode.Fit) {
            float left;
            float right;
            if (clip.getRotate() == 90 || clip.getRotate() == 270) {
                left = clip.getHeight();
                right = clip.getWidth();
            } else {
                left = clip.getWidth();
                right = clip.getHeight();
            }
            ratio = left / right;
        }
        return ratio;
    }

    public Rect convertViewRectToVideo(Rect cropRect, Rect videoViewViewPortHolderRect) {
        // Scale is view-port width over clip width; for example a 540-pixel-wide holder over a
        // 1080-wide clip gives 0.5, so a view left edge of 100 maps to 200 video pixels.
        float ratioViewToClip = (videoViewViewPortHolderRect.right - videoViewViewPortHolderRect.left) * 1.0f / (float) getVideoClipWidth();

        //当前视频裁剪模式
        CropMode mode = clip.getCropMode();
        // In Fit mode a 90 or 270 degree rotation shows the stored height across the view, so the
        // scale uses height instead.
        if (mode == CropMode.Fit) {
            int rotation = clip.getRotate();
            if (rotation == 90 || rotation == 270) {
                ratioViewToClip = (videoViewViewPortHolderRect.right - videoViewViewPortHolderRect.left) * 1.0f / (float) getVideoClipHeight();
            }
        }
        // Each edge is divided by the scale and rounded half up to the nearest integer pixel.
        Rect videoCropRect = new Rect((int) ((float) cropRect.left / ratioViewToClip + 0.5f),
                (int) ((float) cropRect.top / ratioViewToClip + 0.5f),
                (int) ((float) cropRect.right / ratioViewToClip + 0.5f),
                (int) ((float) cropRect.bottom / ratioViewToClip + 0.5f));
        return videoCropRect;
    }

    public Rect convertViewRectToVideoAfterExport(Rect cropRect, Rect videoViewViewPortHolderRect) {
        // Uses the export width rather than the clip width, so coordinates map into the exported
        // video's pixel space.
        float ratioViewToClip = videoViewViewPortHolderRect.width() * 1.0f / (float) cropWidthResolution;
        //当前视频裁剪模式
        CropMode mode = clip.getCropMode();
        if (mode == CropMode.Fill) {
        }
        Rect videoCropRect = new Rect((int) ((float) cropRect.left / ratioViewToClip + 0.5f),
                (int) ((float) cropRect.top / ratioViewToClip + 0.5f),
                (int) ((float) cropRect.right / ratioViewToClip + 0.5f),
                (int) ((float) cropRect.bottom / ratioViewToClip + 0.5f));
        return videoCropRect;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public int getStartTimeLine() {
        return startTimeLine;
    }

    public int getEndTimeLine() {
        return endTimeLine;
    }

    public void getVideoThumbnails(int videoThumbWidth, int videoThumbHeight, int count, final int compensation, final ThumbnailsListener thumbnailsListener) {
        try {
            // A separate clip is resolved from the same file for decoding, leaving the playback
            // clip untouched; the method returns quietly if it is not a video.
            Clip videoClip = Clip.getSupportedClip(clip.getFilePath());
            if (!(videoClip instanceof VideoClip)) {
                ThemeLog.w(TAG, "getVideoThumbnails !(videoClip instanceof VideoClip)");
                return;
            }
            int videoDuration = videoClip.getDuration();
            // Frames are evenly spaced from 0: duration 10000 with count 8 gives interval 1250 and
            // times 0, 1250 … 8750, so the last sample falls one interval before the end.
            int interval = (int) (videoDuration * 1.0f / count + 0.5f);
            int[] timeStamp = new int[count];
            for (int i = 0; i < count; i++) {
                timeStamp[i] = i * interval;
            }
            final ArrayList<Bitmap> thumbnails = new ArrayList<Bitmap>();

            // The returned decode thread is stored so release can stop it; exceptions are only
            // logged and the listener is not called.
            thumbnailThread = videoClip.getVideoClipDetailThumbnails(videoThumbWidth, videoThumbHeight, 0, videoDuration, count, videoClip.getRotate(), true, timeStamp,
                    new ThumbnailCollector(thumbnails, thumbnailsListener, compensation));
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("getVideoClipDetailThumbnails ex："), TAG);
        }
    }

    public static MediaMetadataRetriever createMediaRetriever(String path) {
        // The caller owns the returned retriever and must release it; it is returned even if
        // setting the data source failed.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Same pre-Android-R copy to the crop extra path as the frame helpers; the copy is
            // left in place and deleteVideoCropExtraFile is the cleanup shown here.
            if (!ThemeUtils.isAndroidRorLater()) {
                String extraFilePath = StorageManagerWrapper.getInstance().getVideoCropExtraPath();
                File extraFile = new File(extraFilePath);
                File parent = extraFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    ThemeFileUtils.mkThemeDirs(parent);
                    ApplyThemeUtils.chmodFile(parent);
                }
                ThemeUtils.fileChannelCopy(new File(path), extraFile);
                ApplyThemeUtils.chmodFile(extraFile);
                retriever.setDataSource(extraFilePath);
                ThemeLog.d(TAG, "createMediaRetriever extraFilePath: " + extraFilePath);
            } else {
                retriever.setDataSource(path);
            }
        }catch (IllegalArgumentException e){
            ThemeLog.e(TAG,"createMediaRetriever",e);
        }
        return retriever;
    }

    public static void deleteVideoCropExtraFile() {
        try {
            // Nothing is deleted unless the extra file exists; then every entry under the crop
            // parent directory whose absolute path contains "innerScreen" is removed, with
            // directories emptied first.
            String extraFilePath = StorageManagerWrapper.getInstance().getVideoCropExtraPath();
            if (ThemeFileUtils.isFileExists(new File(extraFilePath))) {
                File videoCropParentPath = new File(StorageManagerWrapper.getInstance().getVideoCropParentPath());
                // listFiles returns null when the directory is missing or unreadable, which skips
                // the loop.
                File[] files = videoCropParentPath.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.getAbsolutePath().contains("innerScreen")) {
                            if (file.isDirectory()) {
                                ThemeUtils.deleteAllFiles(file);
                                file.delete();
                            } else {
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "deleteVideoCropExtraFile(): ", e);
        }
    }
}
