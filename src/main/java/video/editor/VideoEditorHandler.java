/*
 * Wraps a video editor SDK to load one video clip, preview it, choose a crop rectangle and time
 * range, and export the cropped result. The constructor links a VideoFactory to a VideoProject.
 * addVideo puts a clip into that project, bindVideoView attaches the preview, setCropArea and
 * setCropTime shape the output, and saveClip exports to a path that
 * createFistAndEndFrameOfCropVideo later reads back. Playback state is kept in fields shared by
 * play, playBackTimeLine, onPause, onResume and getCurrentFrame: the paused flag, the timeline
 * range, playFailed and the cached frame. release frees SDK, GL, bitmap and thumbnail-thread
 * resources.
 */
package video.editor;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.ListenerWrapper;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDirUtils;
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

import androidx.recyclerview.widget.a_2;
import text2.ConcatUtils;
import app.video.VideoEditorSdkListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class VideoEditorHandler {
    private static final String TAG = "VideoEditorHandler";
    /**
     * The clip added by addVideo. It stays null until then, and the size, duration and ratio
     * getters fall back to defaults while it is null.
     */
    public Clip clip;
    /**
     * Set by getVideoThumbnails so that release can stop an extraction that is still running.
     */
    public VideoThumbnailDecodThread thumbnailThread;

    public interface PlayTimeListener {}

    public interface SurfaceChangeListener {}

    public interface ExportListener {}

    /**
     * Output height in pixels. setCropArea sets it, and saveClip fills it from the clip when it is
     * zero and may scale it down.
     */
    public int cropHeight;
    /**
     * Holds the frame cached by onPause and getCurrentFrame. While paused, getCurrentFrame returns
     * it unchanged, and release recycles it.
     */
    public Bitmap currentFrame;
    public ExportListener exportListener;
    /**
     * Set by onPause and cleared by onResume, play and playBackTimeLine. onResume uses it to
     * choose between resuming and restarting.
     */
    public boolean paused = false;
    public PlayTimeListener playTimeListener;
    /**
     * When true, onResume replays the range timeLineStart to timeLineEnd instead of restarting
     * from 0.
     */
    public boolean playingTimeLine = false;
    public boolean audioEnabled = false;
    /**
     * Collects bitmaps from getVideoThumbnails. Each listener callback receives this same list,
     * which that method does not clear.
     */
    public List<Bitmap> thumbnails = new ArrayList<>();
    /**
     * Crop rectangle in video pixels, stored by setCropArea. saveClip reads it without a null
     * check, so setCropArea must run first.
     */
    public Rect cropArea;
    public int cropWidth;
    public String outputPath;
    public SurfaceChangeListener surfaceChangeListener;
    public int timeLineEnd;
    public int timeLineStart;
    public VideoFactory videoFactory;
    public VideoProject videoProject;
    public VideoEditorView videoView;
    /**
     * Set when addVideo rejects the input while an export listener is present. After that, play,
     * onPause and onResume do nothing.
     */
    public boolean playFailed = false;

    public interface ThumbnailsListener {
        void onGetVideoThumbnails(List<Bitmap> thumbnails);
    }

    public VideoEditorHandler() {
        // The factory gets an empty SDK event handler and is tied to a fresh project, so addVideo
        // can add clips to it right away.
        videoFactory = new VideoFactory();
        videoFactory.setEventHandler(new VideoEditorSdkListener() {});
        videoProject = new VideoProject();
        videoFactory.setProject(videoProject);
    }

    /**
     * Reads the private surface width (flag true) or height (flag false) from the VideoFactory by
     * reflection. It returns 0 when there is no factory, when the field is missing or
     * inaccessible, or when the value is not an Integer.
     */
    public final int getViewPortBound(boolean flag) {
        int i = 0;
        if (videoFactory == null) {
            return 0;
        }
        Object obj;
        Field declaredField;
        Class cls = videoFactory.getClass();
        try {
            if (flag) {
                declaredField = cls.getDeclaredField("nSurfaceWidth");
            } else {
                declaredField = cls.getDeclaredField("nSurfaceHeight");
            }
            declaredField.setAccessible(true);
            obj = declaredField.get(videoFactory);
            if (obj instanceof Integer) {
                i = ((Integer) obj).intValue();
            }
        } catch (NoSuchFieldException e) {
            ThemeLog.e(TAG,"getViewPortBound NoSuchFieldException or IllegalAccessException");
        } catch (IllegalAccessException e) {
            ThemeLog.e(TAG,"getViewPortBound NoSuchFieldException or IllegalAccessException");
        }
        return i;
    }

    /**
     * Runs only when the crop extra file exists. It then deletes every entry in the crop parent
     * directory whose absolute path contains "innerScreen", emptying directories with
     * deleteAllFiles before removing them. Any exception is logged, not thrown.
     */
    public final void deleteVideoCropExtraFile2() {
        try {
            String extraFilePath = StorageManagerWrapper.getInstance().getVideoCropExtraPath();
            File extraFile = new File(extraFilePath);
            if (ThemeDirUtils.isFileExists(extraFile)) {
                File cropVideoParentPath = new File(StorageManagerWrapper.getInstance().getVideoCropParentPath());
                File[] listFiles = cropVideoParentPath.listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file.getAbsolutePath().contains("innerScreen")) {
                            if (file.isDirectory()) {
                                ThemeUtils.deleteAllFiles(file);
                                file.delete();
                            } else if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    return;
                }
                return;
            }
            return;
        } catch (Exception e) {
            ThemeLog.e(TAG,"deleteVideoCropExtraFile(): ", e);
        }
    }

    public boolean addVideo(String str, boolean audioOn) {
        ThemeLog.d(TAG,"addVideo inputFilePath="+str);
        clip = Clip.getSupportedClip(str);
        a_2.v(ConcatUtils.newBuilderWith("addVideo mVideoClip is null = "), clip == null, TAG);
        // Only a VideoClip is accepted. The failure callback and playFailed are set only when an
        // export listener exists, and that listener must be an app.video.ExportListener or the
        // cast throws.
        if (!(clip instanceof VideoClip)) {
            if (exportListener != null) {
                ((app.video.ExportListener) exportListener).onPlayFail();
                playFailed = true;
            }
            return false;
        }
        ((VideoClip) clip).setMediaLoop(false);
        audioEnabled = audioOn;
        clip.setAudioVideoEnable(audioOn, true);
        clip.setCropMode(CropMode.Fit);
        videoProject.addClip(clip);
        // The project is refreshed after the clip is added, before the surface-change listener is
        // registered on the factory.
        videoProject.updateProject();
        videoFactory.setOnSurfaceChangeListener(new ListenerWrapper(this, 5));
        return true;
    }

    public void bindVideoView(VideoEditorView videoEditorView) {
        videoView = videoEditorView;
        videoFactory.setVideoView(videoView);
    }

    /**
     * Converts a rectangle in view coordinates to video pixels by dividing by the view-to-video
     * scale, rounding half up. With bound 540 wide and a 1080-wide clip, the scale is 0.5, so a
     * left of 100 becomes 200. In Fit mode at 90 or 270 degrees the clip height is the divisor,
     * because the displayed width is the clip's height.
     */
    public Rect convertViewRectToVideo(Rect rect, Rect bound) {
        float width = ((bound.right - bound.left) * 1.0f) / ((float) getVideoClipWidth());
        if (clip.getCropMode() == CropMode.Fit) {
            int rotate = clip.getRotate();
            if (rotate == 90 || rotate == 270) {
                width = ((bound.right - bound.left) * 1.0f) / ((float) getVideoClipHeight());
            }
        }
        return new Rect((int) ((((float) rect.left) / width) + 0.5f),
                (int) ((((float) rect.top) / width) + 0.5f),
                (int) ((((float) rect.right) / width) + 0.5f), (int) ((((float) rect.bottom) / width) + 0.5f));
    }

    /**
     * Extracts the first and last frame of the exported file at outputPath, so saveClip must have
     * set that path. The listener gets zero to two bitmaps. Errors go to the export listener's
     * onPlayFail. The retriever is always released and the innerScreen entries are always deleted
     * afterwards.
     */
    public void createFistAndEndFrameOfCropVideo(ThumbnailsListener listener) {
        MediaMetadataRetriever retriever = null;
        try {
            List<Bitmap> thumbnails = new ArrayList();
            retriever = new MediaMetadataRetriever();
            String dataSource;
            if (ThemeUtils.isAndroidRorLater()) {
                retriever.setDataSource(outputPath);
            } else {
                // Below Android R the export is copied to the extra crop path, creating and
                // chmodding its parent if needed, and the frames are read from that copy.
                // deleteVideoCropExtraFile2 in the finally block then removes it.
                dataSource = StorageManagerWrapper.getInstance().getVideoCropExtraPath();
                File extraFile = new File(dataSource);
                File extraParent = extraFile.getParentFile();
                if(extraParent != null && !extraParent.exists()){
                    ThemeDirUtils.mkThemeDirs(extraParent);
                    ThemeFileUtils.chmodFile(extraParent);
                }
                File tempFile = new File(outputPath);
                ThemeUtils.fileChannelCopy(tempFile, extraFile);
                ThemeFileUtils.chmodFile(extraFile);
                retriever.setDataSource(dataSource);
                ThemeLog.d(TAG,"createFistAndEndFrameOfCropVideo extraFilePath: " + dataSource);
            }
            // 处理首帧封面帧，可能极端情况下为null
            Bitmap bitmap = retriever.getFrameAtTime(0);
            if(bitmap != null) {
                thumbnails.add(bitmap);
                ThemeLog.i(TAG,"createFistAndEndFrameOfCropVideo--add-bitmapFirst");
            }

            // The metadata string is parsed as an integer, or 0 when absent. It is multiplied by
            // 1000 because getFrameAtTime takes microseconds, and OPTION_CLOSEST asks for the
            // frame nearest that end time.
            String frame = retriever.extractMetadata(9);
            int time = frame == null ? 0 : Integer.valueOf(frame);
            Bitmap lastBitmap = retriever.getFrameAtTime(((long)time)*1000,
                    MediaMetadataRetriever.OPTION_CLOSEST);
            if(lastBitmap != null) {
                thumbnails.add(lastBitmap);
                ThemeLog.i(TAG,"createFistAndEndFrameOfCropVideo--add-bitmapEnd");
            }
            if (listener != null) {
                listener.onGetVideoThumbnails(thumbnails);
            }
        } catch (Exception e) {
            ThemeLog.w(TAG,"createFistAndEndFrameOfCropVideo--e:"+e);
            if (exportListener != null) {
                ((app.video.ExportListener) exportListener).onPlayFail();
            }
        }finally{
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    ThemeLog.w(TAG,"createFistAndEndFrameOfCropVideo--re:"+e);
                }
            }
            deleteVideoCropExtraFile2();
        }
    }

    /**
     * While paused, this returns the frame cached by onPause without asking the SDK. Otherwise it
     * takes the factory's current frame. If that is null, it falls back to the bound view's
     * bitmap, so bindVideoView must have been called.
     */
    public Bitmap getCurrentFrame() {
        if (!paused) {
            Bitmap bitmap = videoFactory.getCurrentFrame();
            if (bitmap != null) {
                ThemeLog.d(TAG,"getCurrentFrame is recycled?" + bitmap.isRecycled());
                currentFrame = bitmap;
            } else {
                ThemeLog.d(TAG,"getCurrentFrame currentFrame is null");
                currentFrame = videoView.getBitmap();
                ThemeLog.d(TAG,"getCurrentFrame mCurrFrame is " + currentFrame );
            }
        }
        return currentFrame;
    }

    public int getVideoClipHeight() {
        return clip == null ? 0 : clip.getHeight();
    }

    public int getVideoClipWidth() {
        return clip == null ? 0 : clip.getWidth();
    }

    /**
     * Returns -1 with no clip, unlike the size getters, which return 0.
     */
    public int getVideoDuration() {
        return clip == null ? -1 : clip.getDuration();
    }

    /**
     * Decodes a separate clip for the same file and asks for amount thumbnails at evenly spaced
     * times. With duration 10000 and amount 4, delta is 2500, giving times 0, 2500, 5000 and 7500.
     * Results arrive through the callback: event 0 appends a bitmap and notifies every interval-th
     * one, event 1 is completion and always notifies, and the negative events are only logged.
     */
    public void getVideoThumbnails(int width, int height, int amount, final int interval, final ThumbnailsListener listener) {
        try {
            final Clip videoClip = Clip.getSupportedClip(clip.getFilePath());
            if (videoClip instanceof VideoClip) {
                int clipDuration = videoClip.getDuration();
                int delta = (int) ((((float) clipDuration) / ((float) amount)) + 0.5f);
                int[] timeStampsSecondsOfThumbnailsWantToBeExtracted = new int[amount];
                for (int i = 0; i < amount; i++) {
                    timeStampsSecondsOfThumbnailsWantToBeExtracted[i] = delta * i;
                }
                thumbnailThread = videoClip.getVideoClipDetailThumbnails(width, height, 0, clipDuration, amount, videoClip.getRotate(), true, timeStampsSecondsOfThumbnailsWantToBeExtracted, new Clip.OnGetVideoClipDetailThumbnailsListener() {
                    @Override
                    public void onGetDetailThumbnailResult(Clip clip, int i, Bitmap bitmap, int cur, int total, int d) {
                        if (i == 0) {
                            thumbnails.add(bitmap);
                            // With interval 2, the listener fires after the 2nd, 4th and later
                            // multiples. The completion event then delivers any remainder.
                            if (listener != null && thumbnails.size() % interval == 0) {
                                listener.onGetVideoThumbnails(thumbnails);
                            }
                        } else if (i == 1) {
                            ThemeLog.w(TAG, "onGetDetailThumbnailResult kEvent_Completed");
                            if (listener != null) {
                                listener.onGetVideoThumbnails(thumbnails);
                            }
                        } else if (i == -1) {
                            ThemeLog.w(TAG, "onGetDetailThumbnailResult fail:index=" + cur);
                        } else if (i == -2) {
                            ThemeLog.w(TAG, "onGetDetailThumbnailResult systemError:index=" + cur);
                        } else if (i == -3) {
                            ThemeLog.w(TAG, "onGetDetailThumbnailResult UserCancel:index=" + cur);
                        }
                    }
                });
                return;
            }
            ThemeLog.w(TAG, "getVideoThumbnails !(videoClip instanceof VideoClip)");
        } catch (Exception e) {
            ExposeLogUtils.appendThrowableError(e, ConcatUtils.newBuilderWith("getVideoClipDetailThumbnails ex："), TAG);
        }
    }

    /**
     * Returns 0.5625 when either clip dimension is 0. In Fit mode at 90 or 270 degrees the ratio
     * is height over width. For example, a 1920x1080 clip rotated 90 gives 1080/1920 = 0.5625. In
     * other cases it is width over height.
     */
    public float getViewPortRatio() {
        int width = getVideoClipWidth();
        int height = getVideoClipHeight();
        if (height == 0 || width == 0) {
            return 0.5625f;
        }
        ThemeLog.d(TAG,"rotate="+clip.getRotate());
        float ratio = (((float) width) * 1.0f) / ((float) height);
        if (clip.getCropMode() == CropMode.Fit) {
            if (clip.getRotate() == 90 || clip.getRotate() == 270) {
                ratio = (((float) clip.getHeight()) * 1.0f) / ((float) clip.getWidth());
            } else {
                ratio = (((float) clip.getWidth()) * 1.0f) / ((float) clip.getHeight());
            }
        }
        return ratio;
    }

    public boolean isAudioEnable() {
        return audioEnabled;
    }

    /**
     * Caches the frame before pausing, so getCurrentFrame still has an image while the SDK is
     * paused.
     */
    public void onPause() {
        if (playFailed) {
            return;
        }
        if (videoFactory != null) {
            currentFrame = videoFactory.getCurrentFrame();
            videoFactory.exportPause();
            paused = true;
        }
    }

    /**
     * If paused, it resumes the SDK. If a timeline range was active, it replays that range.
     * Otherwise it seeks to 0 and starts full playback. It does nothing once playFailed is set.
     */
    public void onResume() {
        if (playFailed) {
            return;
        }
        if (paused) {
            if (!playFailed && videoFactory != null && paused) {
                videoFactory.exportResume();
                paused = false;
                return;
            }
            return;
        }
        if (playFailed) {
            return;
        }
        if (playingTimeLine) {
            videoFactory.playBackTimeLine(timeLineStart, timeLineEnd);
            videoFactory.refreshVideo();
            return;
        }
        videoFactory.seekTo(0);
        play();
    }

    /**
     * Full playback clears the timeline state, so a later onResume restarts from 0 instead of
     * replaying an old range.
     */
    public void play() {
        if (playFailed) {
            return;
        }
        playingTimeLine = false;
        paused = false;
        timeLineStart = 0;
        timeLineEnd = 0;
        videoFactory.play();
        videoFactory.refreshVideo();
    }

    /**
     * Stores the range so onResume can replay it after the surface returns. Unlike play, this does
     * not check playFailed.
     */
    public void playBackTimeLine(int startTime, int endTime) {
        playingTimeLine = true;
        paused = false;
        timeLineStart = startTime;
        timeLineEnd = endTime;
        videoFactory.playBackTimeLine(timeLineStart, timeLineEnd);
    }

    /**
     * Detaches the factory's handlers after releasing it, then frees the clip's frame buffer and
     * the project's GL objects. The cached frame is recycled, so a bitmap returned earlier by
     * getCurrentFrame must not be used after this.
     */
    public void release() {
        if (videoFactory != null) {
            videoFactory.release();
            videoFactory.setEventHandler(null);
            videoFactory.setOnSurfaceChangeListener(null);
        }
        if (clip != null) {
            clip.releaseFrameBufferObject();
        }
        if (videoProject != null) {
            videoProject.releaseGLObjects();
        }
        if (currentFrame != null) {
            currentFrame.recycle();
        }
        if (thumbnailThread != null) {
            thumbnailThread.stopThread();
        }
        surfaceChangeListener = null;
    }

    /**
     * Pauses preview, stores the output path for createFistAndEndFrameOfCropVideo, and fits the
     * crop size inside 1080x1920, or 720x1280 for thumbnails, keeping the aspect ratio. The
     * trimmed dimension is kept a multiple of 16. cropArea is then passed as the composition
     * corners and the export starts.
     */
    public String saveClip(String outPath, boolean isThumb) {
        videoFactory.exportPause();
        videoProject.updateProject();
        outputPath = outPath;

        if (cropWidth == 0) {
            cropWidth = getVideoClipWidth();
        }

        if (cropHeight == 0) {
            cropHeight = getVideoClipHeight();
        }

        if (cropHeight != 0) {
            int toMaxWidth = isThumb ? 720 : 1080;
            int toMaxHeight = isThumb ? 1280 : 1920;
            float inputRatio = (float) cropWidth / cropHeight;
            float maxRatio = (float)toMaxWidth / toMaxHeight;
            // Example for a wider-than-limit crop of 1440x1080 (not a thumbnail): the ratio 1.333
            // exceeds 0.5625, so the width becomes 1080 and the height becomes (int)(810+0.5) =
            // 810. 810 % 16 is 10, so with cropArea rows 0 to 1080 the top moves to 7, the bottom
            // to 1072, and cropHeight becomes 800.
            if (inputRatio > maxRatio) {
                if (cropWidth > toMaxWidth) {
                    cropWidth = toMaxWidth;
                    cropHeight = (int)(cropWidth / inputRatio + 0.5F);
                    // keep the height a multiple of 16 by trimming the crop area on both sides
                    int remain = cropHeight % 16;
                    if(remain != 0){
                        // The pixels removed from the output (remain/2 on each side) are scaled
                        // back to crop-area units by cropArea.height()/cropHeight, so the source
                        // rectangle shrinks in proportion.
                        float shredLengthPer = (cropArea.height() * 1.0f / cropHeight) * (remain * 1.0f / 2) + 0.5f + cropArea.top;
                        cropArea.top = (int)shredLengthPer;
                        float shredLengthPerBottom = cropArea.bottom - ((cropArea.height() * 1.0f / cropHeight) * (remain * 1.0f / 2) + 0.5f);
                        cropArea.bottom = (int)shredLengthPerBottom;
                        cropHeight = cropHeight - remain;
                    }
                }
            } else if (cropHeight > toMaxHeight) {
                cropHeight = toMaxHeight;
                cropWidth = (int)(cropHeight * inputRatio + 0.5F);

                // keep the width a multiple of 16 by trimming the crop area on both sides
                int remain = cropWidth % 16;
                if(remain != 0){
                    float shredLengthPer = (cropArea.width() * 1.0f / cropWidth) * (remain * 1.0f / 2) + 0.5f + cropArea.left;
                    cropArea.left = (int)shredLengthPer;
                    float shredLengthPerRight = cropArea.right - ((cropArea.width() * 1.0f / cropWidth) * (remain * 1.0f / 2) + 0.5f);
                    cropArea.right = (int)shredLengthPerRight;
                    cropWidth = cropWidth - remain;
                }
            }
        }

        // The corners are passed in the order top-left, top-right, bottom-left, bottom-right.
        clip.setCompositionPoints((float) cropArea.left, (float) cropArea.top, (float) cropArea.right, (float) cropArea.top, (float) cropArea.left, (float) cropArea.bottom, (float) cropArea.right, (float) cropArea.bottom);
        ExposeLogUtils.appendIntInfo(ConcatUtils.newBuilderWith("saveClip---last-mCropWidthResolution:").append(cropWidth).append(";mCropHeightResolution:"), cropHeight, TAG);
        videoFactory.export(new ExportParam(outputPath, cropWidth, cropHeight, 3145728, Integer.MAX_VALUE, 0, 48000));
        return outputPath;
    }

    public void seekTo(int milliseconds) {
        videoFactory.seekTo(milliseconds);
    }

    /**
     * Shrinks the given rectangle so that both sides are multiples of 16, trimming about half of
     * the excess from each edge. For example, left 10 and right 1010 (width 1000, remainder 8)
     * become 14 and 1006, giving width 992. The caller's Rect is modified and kept as cropArea,
     * not copied.
     */
    public void setCropArea(Rect rect) {
        if (rect == null) {
            return;
        }
        int width = rect.right - rect.left;
        int height= rect.bottom - rect.top;
        ThemeLog.i(TAG,"setCropArea---current-rectWidth:"+width+";rectHeight:"+height);
        int remain = width % 16;
        if(remain != 0){
            float shredLengthPer = remain * 1.0f / 2 + 0.5f;
            float shredLengthPerRight = remain - shredLengthPer;
            rect.left = (int)(rect.left + shredLengthPer);
            rect.right = (int)(rect.right - shredLengthPerRight);
        }
        remain = height % 16;
        if(remain != 0){
            float shredLengthPer = 1.0f * remain / 2 + 0.5f;
            float shredLengthPerBottom = remain - shredLengthPer;
            rect.top = (int)(rect.top + shredLengthPer);
            rect.bottom = (int)(rect.bottom - shredLengthPerBottom);
        }
        cropArea = rect;
        cropWidth = cropArea.width();
        cropHeight = cropArea.height();
        ExposeLogUtils.appendIntInfo(ConcatUtils.newBuilderWith("setCropArea---last-mCropWidthResolution:").append(cropWidth).append(";mCropHeightResolution:"), cropHeight, TAG);
    }

    /**
     * The play range is applied only when the clip is a MediaClip. Preview seeks to 0 and
     * refreshes in both cases.
     */
    public void setCropTime(int startTime, int endTime) {
        if (clip instanceof MediaClip) {
            ((MediaClip) clip).setPlayTime(startTime, endTime);
        } else {
            ThemeLog.e(TAG,"cropTime mVideoClip not a MediaClip.");
        }
        videoFactory.seekTo(0);
        videoFactory.refreshVideo();
    }

    public void setOnExportVideoListener(ExportListener videoListener) {
        exportListener = videoListener;
    }

    public void setOnSurfaceChangeListener(SurfaceChangeListener onSurfaceChangeListener) {
        surfaceChangeListener = onSurfaceChangeListener;
    }

    public void setOnUpdatePlayTimeListener(PlayTimeListener playTimeListener) {
        this.playTimeListener = playTimeListener;
    }

    /**
     * Stops the factory with an empty completion callback, then zeroes all composition points,
     * clearing the crop that saveClip set on the clip.
     */
    public void stopExport() {
        if (videoFactory != null) {
            videoFactory.stop(new VideoFactory.OnCompletionListener() {
                @Override
                public void onComplete(int i) {
                }
            });
        }
        if (clip != null) {
            clip.setCompositionPoints(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        }
    }
}
