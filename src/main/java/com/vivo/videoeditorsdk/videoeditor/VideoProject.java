/*
 * Holds one editing project: an ordered list of main clips, overlay items, audio layers,
 * background music settings, a template theme or video theme, watermark and cover settings, and a
 * queue of GL objects waiting for release. Edits go through the add, remove and set methods. The
 * list-touching methods usually synchronize on the list they change, and several of them report
 * back through a single DataChangeListener. In movie edit mode, buildMovieClips parses a render
 * metadata track into a MovieManager kept on the project, and addMovieClips turns a clip segment
 * from it into a MediaClip with blur, filter and effect settings; later movie calls depend on that
 * manager being set. Total duration comes from the clip list and, for template themes, from intro,
 * outro and loop templates.
 */
package com.vivo.videoeditorsdk.videoeditor;

import com.vivo.videoeditorsdk.stream.movie.MovieMetaDataStream;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.vivo.imageprocess.videoprocess.RememoryTheme;
import com.vivo.imageprocess.videoprocess.VendorVideoTemplateTimelineEffect;
import com.vivo.imageprocess.videoprocess.VendorVideoTheme;
import com.vivo.imageprocess.videoprocess.Vlog3Info;
import com.vivo.imageprocess.videoprocess.Vlog3Theme;
import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.base.DataBlock;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.base.SpeedZoneCurve;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.camera.Camera;
import com.vivo.videoeditorsdk.effect.TimelineEffect;
import com.vivo.videoeditorsdk.effect.TimelineEffectManager;
import com.vivo.videoeditorsdk.effect.VideoTemplateTimelineEffect;
import com.vivo.videoeditorsdk.effect.VideoTheme;
import com.vivo.videoeditorsdk.effect.WaterMarkParams;
import com.vivo.videoeditorsdk.layer.AudioClip;
import com.vivo.videoeditorsdk.layer.AudioLayer;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.CropMode;
import com.vivo.videoeditorsdk.layer.ExtendEffect;
import com.vivo.videoeditorsdk.layer.ImageOverlay;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.layer.MediaClip;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.layer.OverlayParameters;
import com.vivo.videoeditorsdk.layer.TextOverlay;
import com.vivo.videoeditorsdk.layer.VideoClip;
import com.vivo.videoeditorsdk.layer.VideoEndingClip;
import com.vivo.videoeditorsdk.media.MetaData;
import com.vivo.videoeditorsdk.stream.movie.FocusPoint;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;

import com.vivo.videoeditorsdk.theme.SameStyleTemplate;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.utils.CodecUtils;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeffect.ImageProcessRenderEngine;

import java.io.FileDescriptor;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

public class VideoProject {

    private String TAG = "VideoProject";
    private int mEndingDurationMs;
    private int mOpeningDurationMs;
    /**
     * Cover chosen by setCoverByIndexAndTime as a (clip index, pts in the clip's output time)
     * pair; it stays null until that method succeeds.
     */
    private Pair<Integer, Integer> mCoverClipIndexAndPts;

    /**
     * Callback set through addDataChangeListener. The project holds one instance, and its methods
     * are called synchronously on whatever thread made the edit.
     */
    public interface DataChangeListener {
        void onCameraStateChanged(int state);

        void onDataChanged(VideoProject videoProject);

        void onMainEffectChanged(VideoProject videoProject);

        void onMainEffectChanged(VideoProject videoProject, boolean refreshVideo);

        void onNeedReleaseGLObjects(VideoProject videoProject);

        void onTTSChange(AudioLayer audioLayer, boolean isTtsOn);

        void onWaterMarkChanged(VideoProject videoProject);
    }

    /**
     * Receives, in order, the opening path, the opening length in ms, the ending path, the ending
     * length in ms, the transition paths, the loop template durations and the transition type, as
     * computed in setVlog3ThemeByPath.
     */
    public interface Vlog3ThemeInfoListener {
        void onInfoCallback(String seq, int qsDur, String endSeq, int efDur, List<String> vmptSeq, List<Integer> tmptSeq, String type);
    }

    public static final int CAMERA_STATE_CLOSED = 0;
    public static final int CAMERA_STATE_OPENED = 1;
    /**
     * Main timeline clips in play order. Being a Vector makes single calls atomic, and compound
     * operations here also synchronize on it. A clip's start time is the running sum of the
     * durations before it.
     */
    List<Clip> mMainCliplist = new Vector<Clip>();
    List<OverlayItem> mOverlayItems = new ArrayList<OverlayItem>();
    List<AudioLayer> mAudioLayers = new ArrayList<AudioLayer>();
    /**
     * GL objects waiting for releaseGLObjects; addToGLReleaseQueue keeps them unique by identity.
     */
    List<GLObject> mGLReleaseQueue = new ArrayList<GLObject>();

    String mBackgroundMusicPath;
    AudioClip mBackgroundMusicClip;
    FileDescriptor mBackgroundMusicDescriptor;
    /**
     * A value of -1 marks the trim start and duration as not yet set. setBackgroundMusicPath
     * resets the start to 0, and allClear(false) resets both to 0.
     */
    int nBackgroundMusicStartMs = -1;
    int nBackgroundMusicDurationMs = -1;
    /**
     * Where background music begins on the project timeline, in ms.
     */
    int nBackGroundMusicTimelineStartMs = 0;
    boolean isCancelThemeBackgroundMusic = false;
    /**
     * Cached result of calculateDuration, recomputed on every getTotalTime call.
     */
    int nDuration = 0;
    float nBackgroundMusicVolume = 1.0f;
    float nVideoClipVolume = 1.0f;
    boolean isAddThemeMusic2Project = true;
    Theme mTheme = null;
    VideoTheme mVideoTheme = null;
    SameStyleTemplate mSameStyleTemplate;
    private TimelineEffectManager mTimelineEffectManager;

    Clip mCoverClip = null;
    DataChangeListener mDataChangeListener;
    int nViewPortWidth = 0;
    int nViewPortHeight = 0;

    /**
     * Viewport width divided by height. It stays 1.0 until setViewPortSize receives a positive
     * height, and it is passed to vendor video themes as their aspect.
     */
    float nSurfaceRatio = 1.0f;

    public boolean isNeedOverlayVcodeTracker = true;
    public boolean isNeedClipVcodeTracker = true;
    public boolean isMovieEditMode = false;
    /**
     * Cover time set by setCoverByTime; while it is non-zero, setCoverByIndexAndTime returns
     * without effect.
     */
    int nFirstFrameptsMS = 0;

    /**
     * Set by buildMovieClips. The movie methods that dereference it without a null check need it
     * to be set first.
     */
    MovieManager mMovieManager;
    /**
     * Reused map for the background music tracking event sent from printProjectInfo; its entries
     * are overwritten on each send.
     */
    HashMap<String, String> BGM_info = new HashMap<>();

    private WaterMarkParams mWaterMarkParams = null;

    public VideoProject() {
        Logger.i(TAG, "VideoProject constructor hashcode " + hashCode());
    }

    private MainLayer.TransitionStrategyMode mTransitionStrategyMode = MainLayer.TransitionStrategyMode.TransitionStrategyNone;

    public enum BackgroundMusicType {
        Default,
        Custom,
        None,
    }

    BackgroundMusicType eBackgroundMusicType = BackgroundMusicType.Default;
    private String mEndingTextAnimOutPath = null;
    private int mEndingTextAnimaOutTimeMs = -1;
    /**
     * Loop flag for background music. It is applied to each newly created music clip, and
     * repeatBackgroundMusic pushes it to the current one.
     */
    private boolean isRepeat = true;
    String mVideoThemeID;
    String mThemeID;

    /**
     * Appends at the end of the main list.
     */
    public int addClip(Clip clip) {
        return addClip(-1, clip);
    }

    /**
     * A position of -1 appends. Other values insert at that index and shift later clips right;
     * values outside 0..size throw from the Vector. No listener is notified, and the method
     * returns 0 when it does not throw.
     */
    public int addClip(int position, Clip clip)//-1的情况appedn
    {
        synchronized (mMainCliplist) {
            Logger.i(TAG, "addClip position: " + position + " path: " + clip.getFilePath() + " duration: " + clip.getDuration());
            if (position == -1)//从后面append
            {
                mMainCliplist.add(mMainCliplist.size(), clip);
            } else {
                mMainCliplist.add(position, clip);
            }
        }
        return 0;
    }

    /**
     * Appends the clip built from the segment list.
     */
    public int addMovieClips(DataBlockList renders) {
        return addMovieClips(renders, -1);
    }

    /**
     * Builds one MediaClip from the segment at index 0 of renders and inserts it at position,
     * where -1 appends. mMovieManager has to be set first, as buildMovieClips and resetMovieClips
     * do. Returns the size of renders.
     */
    public int addMovieClips(DataBlockList renders, int position) {
        // Track formats are keyed by the two message track indices declared below and taken from
        // the basic stream's video and audio tracks.
        HashMap<Integer, MediaFormat> trackFmtNew = new HashMap<Integer, MediaFormat>();
        trackFmtNew.put(MSG_TRACK_INDEX_VIDEO, mMovieManager.getTrackFormat(mMovieManager.getBasicStream().getBasicTrackId()));
        trackFmtNew.put(MSG_TRACK_INDEX_AUDIO, mMovieManager.getTrackFormat(mMovieManager.getBasicStream().getBasicAudioTrackId()));

        Byte zero = (byte) 0;
        MovieMetaDataStream.ClipSegment segment = (MovieMetaDataStream.ClipSegment) renders.getByIndex(0);
        if (Logger.getIsDebug()) Logger.d(TAG, "0-th segment is " + segment);
        // Segment times are divided by 1000 to get the millisecond values used by setPlayTime,
        // then multiplied back for setTimeRange, so the sub-millisecond part is dropped: 1,234,567
        // becomes 1234 and then 1,234,000.
        int startPts = (int) (segment.get(32768, 0L).longValue() / 1000L);
        int endPts = (int) (segment.get(32769, 0L).longValue() / 1000L);
        // Each call creates a fresh MovieManager, fills it through the project-wide manager's
        // clone method, then gives it this segment and its time range.
        MovieManager clipManager = new MovieManager();
        mMovieManager.clone(clipManager);
        clipManager.setClipSegment(segment);
        clipManager.setTimeRange(startPts * 1000L, endPts * 1000L);
        MediaClip clip = new MediaClip(mMovieManager.getBasicMediaFile(), trackFmtNew);
        clip.setMovieManager(clipManager);
        // File duration in ms is the basic stream's duration minus its start time, divided by 1000
        // in the same way as the segment times.
        clip.setFileDurationMs((int) ((clipManager.getBasicDuration() - clipManager.getBasicStartTime()) / 1000L));
        clip.setPlayTime(startPts, endPts);

        byte lutType = segment.get(32796, zero).byteValue();
        String lutPath = segment.get(32797, null);
        byte filterLevel = segment.get(32841, zero).byteValue();
        // For program version 1, a stored level of 0 becomes 100, which later gives a color filter
        // level of 1.0.
        if (mMovieManager.getProgramVersion() == 1 && filterLevel == 0) {
            filterLevel = 100;
        }
        byte blur = segment.getBlur();
        byte shape = segment.getShape();
        boolean bokehEnabled = segment.bokehEnabled();
        boolean effectEdited = segment.effectEdited();
        float volume = segment.getVolume();
        int flags = segment.getFlags();
        clip.setMovieBlurLevel(blur);
        clip.setMovieSpotShape(shape);
        clip.setMovieBokehEnable(bokehEnabled);
        clip.setVolume(volume);
        clip.setEdited(effectEdited);
        Logger.i(TAG, "movie clip info blur:" + blur + " shape:" + shape + " enable:" + bokehEnabled + " lut:" + lutType + " edited " + effectEdited);

        // Front and back effect paths are applied with their intensities only when the path is
        // non-empty. The slot numbers are passed to the clip as they stand.
        String frontPath = segment.get(32839, null);
        String backPath = segment.get(32840, null);
        byte frontIntensity = segment.get(32842, zero).byteValue();
        byte backIntensity = segment.get(32843, zero).byteValue();
        if (!TextUtils.isEmpty(frontPath)) {
            clip.setMovieEffectPath(6, frontPath);
            clip.setMovieEffectLevel(6, frontIntensity);
        }
        if (!TextUtils.isEmpty(backPath)) {
            clip.setMovieEffectPath(7, backPath);
            clip.setMovieEffectLevel(7, backIntensity);
        }
        // The -1 default stands for an absent key, so no level is set; a value of 0 or above is
        // applied.
        int extraLevel = segment.get(32870, -1).intValue();
        if (extraLevel >= 0) {
            clip.setMovieEffectLevel(21, extraLevel);
        }
        // The intensities below are applied only when positive. Because they are read as bytes,
        // stored values above 127 come out negative and are skipped as well.
        byte grainyIntensity = segment.get(32844, zero).byteValue();
        if (grainyIntensity > 0) {
            clip.setMovieEffectLevel(8, grainyIntensity);
        }
        byte scratchIntensity = segment.get(32845, zero).byteValue();
        if (scratchIntensity > 0) {
            // scratch effect uses four frame textures
            clip.setMovieEffectLevel(9, scratchIntensity);
            clip.setMovieEffectPath(16, "frame_000.png");
            clip.setMovieEffectPath(17, "frame_001.png");
            clip.setMovieEffectPath(18, "frame_002.png");
            clip.setMovieEffectPath(19, "frame_003.png");
        }
        byte darkCornerIntensity = segment.get(32846, zero).byteValue();
        if (darkCornerIntensity > 0) {
            clip.setMovieEffectLevel(10, darkCornerIntensity);
        }
        byte softFocusIntensity = segment.get(32847, zero).byteValue();
        if (softFocusIntensity > 0) {
            clip.setMovieEffectLevel(11, softFocusIntensity);
        }
        Logger.i(TAG, "frontPath " + frontPath + " backPath " + backPath + " frontIntensity " + frontIntensity
                + " backIntensity " + backIntensity + " grainyIntensity " + grainyIntensity
                + " scratchIntensity " + scratchIntensity + " darkCornerIntensity " + darkCornerIntensity
                + " softFocusIntensity " + softFocusIntensity);
        Logger.i(TAG, "flags is " + flags + " CLIP_FLAG_FLIP_H is " + VE.flagIsOn(flags, 1));
        // The flip is only switched on here, so a clip without the flag keeps whatever default
        // MediaClip has.
        if (VE.flagIsOn(flags, 1)) {
            clip.setFlipHorizon(true);
        }
        // Without a LUT path, neither the filter nor its level is set. A lutType outside 0..3 sets
        // only the level.
        if (lutPath != null) {
            // the lut type decides how the stored path or id is interpreted
            if (lutType == 0) {
                // For type 0 the stored path is relative and is resolved against the basic
                // directory of the movie.
                clip.setVendorFilterLUTPath(mMovieManager.getBasicDir() + "/" + lutPath);
            } else if (lutType == 1) {
                clip.setColorFilterID(lutPath);
            } else if (lutType == 2) {
                clip.setColorFilterLUTPath(lutPath);
            } else if (lutType == 3) {
                clip.setVendorFilterLUTPath(lutPath);
            }
            // The level maps 0..100 to 0.0..1.0; for example, 50 gives 0.5.
            clip.setColorFilterLevel(filterLevel / 100.0f);
        }
        // The segment is marked as changed and the focus points are refreshed before the clip
        // joins the list. The camera listener is then registered so the data-change listener hears
        // camera open and close.
        segment.dataChanged();
        clipManager.updateMovieFocusPoint();
        addClip(position, clip);
        setCameraStateListener();
        return renders.size();
    }

    /**
     * Map keys for the video and audio track formats handed to MediaClip.
     */
    private static final int MSG_TRACK_INDEX_VIDEO = 6;
    private static final int MSG_TRACK_INDEX_AUDIO = 5;

    public int buildMovieClips(MediaClip clip) {
        return buildMovieClips(clip, -1);
    }

    /**
     * Parses the clip's render metadata track into a new MovieManager. It returns -1 when the clip
     * has no such track, when no extractor can be made, or when the build fails or throws; the
     * current manager and mode are then left unchanged. On success the new manager replaces
     * mMovieManager, its render clip list is added at position, and movie edit mode is switched
     * on.
     */
    public int buildMovieClips(MediaClip clip, int position) {
        if (clip.getRenderMetaDataTrackId() < 0) {
            return -1;
        }
        MediaExtractor extractor = clip.createExtractor();
        if (extractor == null) {
            Logger.e(TAG, "build movie fail 1");
            return -1;
        }
        extractor.selectTrack(clip.getRenderMetaDataTrackId());
        MovieManager movieManager = new MovieManager();
        MediaFormat videoFormat = clip.getVideoFormat();
        // Without a stored video format, an HEVC format is assembled from the clip's size,
        // duration, frame rate and rotation, so the manager still gets a render stream format.
        if (videoFormat == null) {
            videoFormat = MediaFormat.createVideoFormat("video/hevc", clip.getWidth(), clip.getHeight());
            videoFormat.setInteger("durationUs", clip.getFileDuration());
            videoFormat.setInteger("frame-rate", clip.getOriginalFrameRate());
            videoFormat.setInteger("rotation-degrees", clip.getRotate());
        }
        movieManager.setRenderStreamFormat(videoFormat);
        // Only a positive track id attaches the 3A debug metadata, so 0 is skipped along with
        // negative ids.
        if (clip.getRenderMeta3aDataTrackId() > 0) {
            movieManager.setM3aDebugMeta(clip.getTargetTrackMetaData(clip.getRenderMeta3aDataTrackId()));
        }
        try {
            if (MovieManager.build(extractor, movieManager) != 0) {
                Logger.e(TAG, "build movie fail 2");
                return -1;
            }
        } catch (Exception e) {
            Logger.e(TAG, " build movie manage exception " + e);
            return -1;
        }
        // Assigned before addMovieClips, because that method reads mMovieManager.
        mMovieManager = movieManager;
        addMovieClips(movieManager.getRenderClipList(), position);
        isMovieEditMode = true;
        return 0;
    }

    /**
     * A position outside the list throws. Nothing is released and no listener is notified.
     */
    public void removeClip(int position) {
        synchronized (mMainCliplist) {
            Clip clip = mMainCliplist.get(position);
            Logger.i(TAG, "removeClip " + position + " " + clip);
            mMainCliplist.remove(position);
        }
    }

    /**
     * A clip that is not in the list gives index -1, so the removal throws.
     */
    public void removeClip(Clip clip) {
        int position = getClipIndex(clip);
        removeClip(position);
    }

    /**
     * Target of the TTS listener that addOverlayItem installs on text overlays; it forwards to the
     * data-change listener when one is set.
     */
    private void onTtsChange(AudioLayer audioLayer, Boolean isTtsOn) {
        if (mDataChangeListener != null) {
            mDataChangeListener.onTTSChange(audioLayer, isTtsOn);
        }
    }

    /** The TTS listener of a text overlay, for callers outside the project (same as this::onTtsChange). */
    public static void notifyTtsChange(VideoProject project, AudioLayer audioLayer, Boolean isTtsOn) {
        project.onTtsChange(audioLayer, isTtsOn);
    }

    /**
     * Null is ignored with a warning. A layer that is already present by equals is not added a
     * second time.
     */
    public void addAudioLayer(AudioLayer audioLayer) {
        if (audioLayer == null) {
            Logger.w(TAG, "addAudioLayer NULL pointer");
            return;
        }
        Logger.i(TAG, "addAudioLayer " + audioLayer.hashCode() + " start " + audioLayer.getStartTime() + " end " + audioLayer.getEndTime());
        synchronized (mAudioLayers) {
            if (!mAudioLayers.contains(audioLayer)) {
                mAudioLayers.add(audioLayer);
            }
        }
    }

    /**
     * Matches by identity and stops the layer before removing it; returns false when the layer is
     * not in the list.
     */
    public boolean removeAudioLayer(AudioLayer audioLayer) {
        Logger.i(TAG, "removeAudioLayer " + " hashcode " + (audioLayer == null ? null : audioLayer.hashCode()));
        synchronized (mAudioLayers) {
            for (int i = 0; i < mAudioLayers.size(); i++) {
                if (mAudioLayers.get(i) == audioLayer) {
                    mAudioLayers.get(i).stop();
                    mAudioLayers.remove(i);
                    return true;
                }
            }
        }
        Logger.i(TAG, "removeAudioLayer failed layer not found " + (audioLayer == null ? null : audioLayer.hashCode()));
        return false;
    }

    public int getClipCount() {
        synchronized (mMainCliplist) {
            return mMainCliplist.size();
        }
    }

    /**
     * Both indexes are looked up before the lock is taken. A clip that is not found yields -1, and
     * set(-1) throws. Unlike add and remove, a swap notifies the data-change listener.
     */
    public void swapClip(Clip clip1, Clip clip2) {
        int pos1 = getClipIndex(clip1);
        int pos2 = getClipIndex(clip2);
        synchronized (mMainCliplist) {
            mMainCliplist.set(pos1, clip2);
            mMainCliplist.set(pos2, clip1);
        }
        notifyDataChange();
    }

    /**
     * Identity search; returns -1 when the clip is absent.
     */
    public int getClipIndex(Clip clip) {
        synchronized (mMainCliplist) {
            int seq = 0;
            int count = mMainCliplist.size();
            for (seq = 0; seq < count; seq++) {
                Clip _clip = mMainCliplist.get(seq);
                if (_clip == clip) {
                    return seq;
                }
            }
        }
        return -1;
    }


    /**
     * Sums the durations of the clips before the given one. With durations 3000, 2000 and 4000,
     * the third clip starts at 5000; a clip not in the list gets the total, 9000.
     */
    public int getClipStartTimeMs(Clip clip) {
        synchronized (mMainCliplist) {
            int startTimeMS = 0;
            int count = mMainCliplist.size();
            int seq = 0;
            for (seq = 0; seq < count; seq++) {
                Clip _clip = mMainCliplist.get(seq);
                if (clip == _clip) {
                    break;
                }
                startTimeMS += _clip.getDuration();
            }
            Logger.i(TAG, "getClipStartTimeMs " + startTimeMS);
            return startTimeMS;
        }
    }

    /**
     * Sums through the given clip, inclusive. With 3000, 2000 and 4000, the second clip ends at
     * 5000; an absent clip also gets the total, 9000.
     */
    public int getClipEndTimeMs(Clip clip) {
        synchronized (mMainCliplist) {
            int endTimeMS = 0;
            int count = mMainCliplist.size();
            int seq = 0;
            for (seq = 0; seq < count; seq++) {
                Clip _clip = mMainCliplist.get(seq);
                endTimeMS += _clip.getDuration();
                if (clip == _clip) {
                    break;
                }
            }
            return endTimeMS;
        }
    }

    /**
     * Both branches do the same per-clip work. Clips flagged for movie portrait are cast to
     * MediaClip, so a flagged clip of another type throws ClassCastException. Runs without the
     * list lock.
     */
    public void setMovieBokehEnable(boolean enable) {
        if (mMainCliplist.size() > 0) {
            if (mMainCliplist.size() > 1) {
                for (int i = 0; i < mMainCliplist.size(); i++) {
                    Clip clip = mMainCliplist.get(i);
                    if (clip.isEnableMoviePortrait()) {
                        ((MediaClip) clip).setMovieBokehEnable(enable);
                    }
                }
            } else {
                Clip clip = mMainCliplist.get(0);
                if (clip.isEnableMoviePortrait()) {
                    ((MediaClip) clip).setMovieBokehEnable(enable);
                }
            }
        }
    }

    /**
     * Returns -1 when no movie has been built.
     */
    public int getMoviePortraitVersion() {
        if (null != mMovieManager) {
            return mMovieManager.getMoviePortraitVersion();
        }
        return -1;
    }

    /**
     * Returns null for an empty list, or for a single clip without movie portrait. With two or
     * more clips, it returns a new list that joins the portrait clips' focus points in clip order,
     * possibly empty. With one portrait clip, the list returned by its manager is handed back
     * directly.
     */
    public LinkedList<FocusPoint> getMovieFocusPoint() {
        LinkedList<FocusPoint> movieFocusPoint = null;
        if (mMainCliplist.size() > 0) {
            if (mMainCliplist.size() > 1) {
                movieFocusPoint = new LinkedList<>();
                for (int i = 0; i < mMainCliplist.size(); i++) {
                    Clip clip = mMainCliplist.get(i);
                    if (clip.isEnableMoviePortrait()) {
                        LinkedList<FocusPoint> tmpList = ((MediaClip) clip).getMovieManager().getFocusPointList();
                        if (tmpList != null) {
                            movieFocusPoint.addAll(tmpList);
                        }
                    }
                }
            } else {
                Clip clip = mMainCliplist.get(0);
                if (clip.isEnableMoviePortrait()) {
                    movieFocusPoint = ((MediaClip) clip).getMovieManager().getFocusPointList();
                }
            }
        }

        return movieFocusPoint;
    }

    /**
     * Writes the portrait clips' current settings back into their segments before returning the
     * project manager's render stream; needs mMovieManager.
     */
    public DataBlock getMetaDataStream() {
        for (int i = 0; i < mMainCliplist.size(); i++) {
            Clip clip = mMainCliplist.get(i);
            if (clip.isEnableMoviePortrait()) {
                ((MediaClip) clip).updateMovieClipSegment();
            }
        }
        return mMovieManager.getRenderStream();
    }

    /**
     * Queries a platform media resource service by reflection. It finds pid in the service's pid
     * list, then sums width × height × frame rate over the entries reported for it; one 1920×1080
     * entry at 30 gives 62,208,000. A null context yields 0. Exceptions, including a missing
     * service or method, are logged, and the sum reached so far is returned.
     */
    private long getCodecMacroblocks(int pid) {
        long macroblocks = 0;
        try {
            int[] widthList = null;
            int[] heightList = null;
            int[] fpsList = null;
            int[] pidList = null;

            Context context = VideoEditorConfig.getContext();
            if (context != null) {
                Object mediaResourceManager = context.getSystemService("vivo_media_resource_service");
                Class<?> clazz = mediaResourceManager.getClass();
                Method appendMethod = clazz.getMethod("getResourcePid", new Class[]{int.class});
                appendMethod.setAccessible(true);
                pidList = (int[]) appendMethod.invoke(mediaResourceManager, new Object[]{1});
                if (pidList != null) {
                    for (int i = 0; i < pidList.length; i++) {
                        if (pid == pidList[i]) {
                            appendMethod = clazz.getMethod("getResourceWidth", new Class[]{int.class, int.class});
                            appendMethod.setAccessible(true);
                            widthList = (int[]) appendMethod.invoke(mediaResourceManager, new Object[]{pid, 1});

                            appendMethod = clazz.getMethod("getResourceHeight", new Class[]{int.class, int.class});
                            appendMethod.setAccessible(true);
                            heightList = (int[]) appendMethod.invoke(mediaResourceManager, new Object[]{pid, 1});

                            appendMethod = clazz.getMethod("getResourceFramerate", new Class[]{int.class, int.class});
                            appendMethod.setAccessible(true);
                            fpsList = (int[]) appendMethod.invoke(mediaResourceManager, new Object[]{pid, 1});

                            Logger.i(TAG, "current codec width list " + Arrays.toString(widthList) + " height list " + Arrays.toString(heightList)
                                    + " framerate list " + Arrays.toString(fpsList));
                            if (widthList != null && heightList != null && fpsList != null) {
                                for (int j = 0; j < widthList.length; j++) {
                                    macroblocks += (widthList[j] * heightList[j] * fpsList[j]);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "getCodecMacroblocks exception " + e);
        }
        Logger.i(TAG, "getCodecMacroblocks pid " + pid + " blocks " + macroblocks);
        return macroblocks;
    }

    /**
     * Picks the clip with more proxy macroblocks. A null side yields the other side, and a tie
     * yields right.
     */
    private Clip getMaxResolutionClip(Clip left, Clip right) {
        if (left == null) {
            return right;
        } else if (right == null) {
            return left;
        } else {
            if (left.getProxyMacroBlocks() > right.getProxyMacroBlocks())
            {
                return left;
            } else {
                return right;
            }
        }
    }

    /**
     * Returns 1 when clip3 or clip4 is null; that check comes first, so four nulls also give 1.
     * Returns -1 when clip1 or clip2 is null, 1 when the first pair's proxy macroblock sum is
     * larger, and 0 otherwise, ties included.
     */
    private int compareClipResolution(Clip clip1, Clip clip2, Clip clip3, Clip clip4) {
        long clip1And2 = 0;
        long clip3And4 = 0;

        if (clip3 == null || clip4 == null) {
            return 1;
        }
        if (clip1 == null || clip2 == null) {
            return -1;
        }

        clip1And2 = clip1.getProxyMacroBlocks() + clip2.getProxyMacroBlocks();
        clip3And4 = clip3.getProxyMacroBlocks() + clip4.getProxyMacroBlocks();

        if (clip1And2 > clip3And4) {
            return 1;
        } else {
            return 0;
        }
    }

    public void notifyDataChange() {
        Logger.i(TAG, "notifyDataChange");
        if (mDataChangeListener != null) {
            mDataChangeListener.onDataChanged(this);
        }
    }

    /**
     * Same as notifyDataChange apart from the log line.
     */
    public void updateProject() {
        Logger.i(TAG, "updateProject");
        notifyDataChange();
    }

    public void notifyEffectChange() {
        Logger.i(TAG, "notifyEffectChange");
        if (mDataChangeListener != null) {
            mDataChangeListener.onMainEffectChanged(this);
        }
    }

    /**
     * Lets the listener decide, using needRefreshVideo, whether the video frame has to be redrawn
     * for this effect change.
     */
    public void notifyEffectChange(boolean needRefreshVideo) {
        Logger.i(TAG, "notifyEffectChange needRefreshVideo = " + needRefreshVideo);
        if (mDataChangeListener != null) {
            mDataChangeListener.onMainEffectChanged(this, needRefreshVideo);
        }
    }

    /**
     * Replaces the previous listener rather than adding to it, and null turns notifications off.
     */
    public void addDataChangeListener(DataChangeListener listener) {
        mDataChangeListener = listener;
    }

    /**
     * Snapshot copy taken under the lock. The clip objects themselves are shared with the project.
     */
    public List<Clip> getPrimaryItems() {
        synchronized (mMainCliplist) {
            List<Clip> clips = new ArrayList<Clip>();
            for (Clip clip : mMainCliplist) {
                clips.add(clip);
            }
            return clips;
        }
    }

    /**
     * Returns the live list itself, so changes made through it affect the project directly and
     * bypass the logging and notification done here.
     */
    public List<Clip> getMainClipList() {
        return mMainCliplist;
    }

    /**
     * Registers the camera callback globally through VE; addMovieClips calls this after adding a
     * clip.
     */
    private void setCameraStateListener() {
        VE.setCameraStateListener(mCameraStateListener);
    }

    /**
     * Forwards camera open and close to the data-change listener as CAMERA_STATE_OPENED and
     * CAMERA_STATE_CLOSED. Disconnects and errors are not forwarded.
     */
    private Camera.CameraStateListener mCameraStateListener = new Camera.CameraStateListener() {
        @Override
        public void onCameraOpened() {
            if (mDataChangeListener != null) {
                mDataChangeListener.onCameraStateChanged(CAMERA_STATE_OPENED);
            }
        }

        @Override
        public void onCameraDisconnected() {
        }

        @Override
        public void onCameraClosed() {
            if (mDataChangeListener != null) {
                mDataChangeListener.onCameraStateChanged(CAMERA_STATE_CLOSED);
            }
        }

        @Override
        public void onCameraError(int error) {
        }
    };

    /**
     * Returns null and logs an error for a position outside 0..size-1.
     */
    public Clip getClip(int position, boolean untilTail)
    {
        synchronized (mMainCliplist) {
            Clip clip = null;
            if (position < 0 || position >= mMainCliplist.size()) {
                Logger.e(TAG, "getClip error index " + position + " clip count " + mMainCliplist.size());
                return null;
            }
            clip = mMainCliplist.get(position);
            return clip;
        }
    }

    /**
     * 返回某个播放时刻对应的clip
     */
    public Clip getClipByTimelinePosition(long position) {
        // Walks the running end times and returns the first clip whose end lies past position.
        // With durations 3000, 2000 and 4000, 4999 maps to the second clip, 5000 to the third, and
        // 9000 or more to the last clip; negative positions map to the first clip.
        synchronized (mMainCliplist) {
            int count = mMainCliplist.size();

            if (count == 0) {
                Logger.e(TAG, "getClipByTimelinePosition clip count " + count + " timeMs " + position);
                return null;
            }

            long timelineStartTimeMs = 0;
            for (int i = 0; i < count; i++) {
                Clip clip = mMainCliplist.get(i);
                timelineStartTimeMs += clip.getDuration();
                if (position < timelineStartTimeMs) {
                    return clip;
                }
            }
            return mMainCliplist.get(count - 1);
        }
    }

    /**
     * Empties the main clip list. With clearBGM false, the music path is cleared and the trim is
     * reset to 0; with clearBGM true, the music settings are kept. The music clip, its type and
     * its descriptor are untouched in both cases, and no listener is notified.
     */
    public void allClear(boolean clearBGM)
    {
        synchronized (mMainCliplist) {
            mMainCliplist.clear();
        }
        if (!clearBGM) {
            mBackgroundMusicPath = null;
            nBackgroundMusicStartMs = 0;
            nBackgroundMusicDurationMs = 0;
        }
    }

    /**
     * Chains to the no-argument constructor for its creation log, then stores the theme.
     */
    public VideoProject(Theme theme) {
        this();
        mTheme = theme;
    }

    /**
     * Does not chain to the no-argument constructor; it only stores the theme id and the opening
     * and ending strings.
     */
    public VideoProject(String themeID, String openString, String endString) {
        mThemeID = themeID;
        mOpenString = openString;
        mEndString = endString;
    }

    /**
     * Copies the clip references into this project's own list and takes the opening string. The
     * overlay list is the same list object as the source's, so overlay edits on either project
     * show in both. Other state starts from its defaults.
     */
    public VideoProject(VideoProject project) {
        Logger.i(TAG, "VideoProject clone constructor hashcode " + hashCode());
        for (Clip clip : project.getPrimaryItems()) {
            addClip(clip);
        }
        setOpenString(project.mOpenString);
        mOverlayItems = project.mOverlayItems;
    }

    @Override
    public VideoProject clone() {
        if (Logger.getIsDebug()) Logger.v(TAG, "clone project");
        return new VideoProject(this);
    }

    public void setBackgroundMusicTimeLinePos(int pos) {
        Logger.i(TAG, "setBackgroundMusicTimeLinePos " + pos);
        nBackGroundMusicTimelineStartMs = pos;
    }

    public int getBackgroundMusicTimeLinePos() {
        return nBackGroundMusicTimelineStartMs;
    }

    public void setCancelThemeBackgroundMusic(boolean isCancel) {
        Logger.i(TAG, "setCancelThemeBackgroundMusic " + isCancel);
        isCancelThemeBackgroundMusic = isCancel;
    }

    public boolean isCancelThemeBackgroundMusic() {
        return isCancelThemeBackgroundMusic;
    }

    /**
     * Stores the volume and applies it to the MediaClips currently in the list. Clips added later
     * keep their own volume.
     */
    public void setVideoVolume(float nVolume) {
        Logger.i(TAG, "setVideoVolume " + nVolume);
        nVideoClipVolume = nVolume;
        synchronized (mMainCliplist) {
            for (Clip clip : mMainCliplist) {
                if (clip instanceof MediaClip) {
                    ((MediaClip) clip).setVolume(nVolume);
                }

            }
        }
    }

    /**
     * Stores the volume and applies it to the current music clip, if there is one.
     */
    public void setBackgroundMusicVolume(float nVolume) {
        Logger.i(TAG, "setBackgroundMusicVolume " + nVolume);
        nBackgroundMusicVolume = nVolume;
        if (mBackgroundMusicClip != null) {
            mBackgroundMusicClip.setVolume(nVolume);
        }
    }

    public float getBackgroundMusicVolume() {
        return nBackgroundMusicVolume;
    }

    public float getVideoVolume() {
        return nVideoClipVolume;
    }

    /**
     * A null path resets the type to Default and stops and drops the music clip. Otherwise a probe
     * AudioClip is built; if it reports no audio, false is returned and the previous music stays
     * in place. On success the new clip becomes current, with Custom type, start 0 and the repeat
     * flag; the trim duration keeps its earlier value.
     */
    public boolean setBackgroundMusicPath(String path)//加背景音，暂时支持一个背景音
    {
        Logger.i(TAG, "setBackgroundMusicPath " + path);
        if (path == null) {
            eBackgroundMusicType = BackgroundMusicType.Default;
            if (mBackgroundMusicClip != null) {
                mBackgroundMusicClip.stop();
                mBackgroundMusicClip = null;
            }
            mBackgroundMusicPath = path;
            return true;
        }
        AudioClip scratchClip = new AudioClip(path);
        boolean bHasAudio = scratchClip.hasAudio();
        if (!bHasAudio) {
            return false;
        }
        mBackgroundMusicClip = scratchClip;
        eBackgroundMusicType = BackgroundMusicType.Custom;
        nBackgroundMusicStartMs = 0;
        mBackgroundMusicPath = path;
        scratchClip.setMediaLoop(isRepeat);
        return true;
    }

    /**
     * Same flow as setBackgroundMusicPath, keyed by a file descriptor. Path and descriptor are
     * separate fields, and setting one leaves the other as it was.
     */
    public boolean setBackgroundMusicDescriptor(FileDescriptor descriptor) //加背景音，暂时支持一个背景音
    {
        Logger.i(TAG, "setBackgroundMusicDescriptor " + descriptor);
        if (descriptor == null) {
            eBackgroundMusicType = BackgroundMusicType.Default;
            if (mBackgroundMusicClip != null) {
                mBackgroundMusicClip.stop();
                mBackgroundMusicClip = null;
            }
            mBackgroundMusicDescriptor = descriptor;
            return true;
        }
        AudioClip scratchClip = new AudioClip(descriptor);
        boolean bHasAudio = scratchClip.hasAudio();
        if (!bHasAudio) {
            return false;
        }
        mBackgroundMusicClip = scratchClip;
        eBackgroundMusicType = BackgroundMusicType.Custom;
        nBackgroundMusicStartMs = 0;
        mBackgroundMusicDescriptor = descriptor;
        scratchClip.setMediaLoop(isRepeat);
        return true;
    }

    public void setBackgroundMusicType(BackgroundMusicType type) {
        eBackgroundMusicType = type;
    }

    public BackgroundMusicType getBackgroundMusicType() {
        return eBackgroundMusicType;
    }

    /**
     * The end of the play range is start plus duration: 5000 and 10000 play the music from 5000 to
     * 15000 ms. With no music clip yet, the values are only stored, and a later
     * setBackgroundMusicPath sets the start back to 0.
     */
    public void setBackgroundTrim(int startMs, int durationMs) {
        nBackgroundMusicStartMs = startMs;
        nBackgroundMusicDurationMs = durationMs;
        if (mBackgroundMusicClip != null) {
            mBackgroundMusicClip.setPlayTime(startMs, startMs + durationMs);
        }
    }

    /**
     * Null is ignored. An item already present by identity is not added again. A newly added text
     * overlay has its TTS events routed to onTtsChange and from there to the data-change listener.
     */
    public void addOverlayItem(OverlayItem item) {
        if (item == null) {
            Logger.w(TAG, "addOverlayItem NULL pointer");
            return;
        }
        Logger.i(TAG, "addOverlayItem " + item.getClass() + "@" + item.hashCode() + " start " + item.getStartTime() + " end " + item.getEndTime());
        synchronized (mOverlayItems) {
            if (!haveOverlay(item)) {
                mOverlayItems.add(item);
                if (item instanceof TextOverlay) {
                    ((TextOverlay) item).setTtsListener(this::onTtsChange);
                }
            }
        }
    }

    /**
     * Passes the overlay to the GL release queue when it is a GLObject.
     */
    public boolean removeOverlay(OverlayItem overlay) {
        return removeOverlay(overlay, overlay instanceof GLObject);
    }

    /**
     * Matches by identity. A removed text overlay has its TTS parameters cleared, and with
     * releaseGLObject true the overlay is queued for GL release, which notifies the listener.
     * Returns false when the overlay is absent.
     */
    public boolean removeOverlay(OverlayItem overlay, boolean releaseGLObject) {
        Logger.i(TAG, "removeOverlay " + "releaseInGL " + releaseGLObject + " hashcode " + (overlay == null ? null : overlay.hashCode()));
        synchronized (mOverlayItems) {
            for (int i = 0; i < mOverlayItems.size(); i++) {
                if (mOverlayItems.get(i) == overlay) {
                    mOverlayItems.remove(i);
                    if (overlay instanceof TextOverlay && ((TextOverlay) overlay).getTTSParameters() != null) {
                        ((TextOverlay) overlay).setTTSParameters(null);
                    }
                    if (releaseGLObject) {
                        addToGLReleaseQueue(overlay);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void removeAllTextOverlay() {
        removeAllTextOverlay(true);
    }

    /**
     * Text overlays are removed through the iterator, which keeps the loop valid while it removes,
     * and their TTS parameters are cleared before removal.
     */
    public void removeAllTextOverlay(boolean releaseGLObject) {
        Logger.i(TAG, "removeAllTextOverlay");
        synchronized (mOverlayItems) {
            for (Iterator<OverlayItem> iterator = mOverlayItems.iterator(); iterator.hasNext(); ) {
                OverlayItem item = iterator.next();
                if (item instanceof TextOverlay) {
                    if ((item instanceof TextOverlay) && ((TextOverlay) item).getTTSParameters() != null) {
                        ((TextOverlay) item).setTTSParameters(null);
                    }
                    iterator.remove();
                }

                if (releaseGLObject) {
                    addToGLReleaseQueue(item);
                }
            }
        }
    }

    /**
     * Identity check under the overlay lock.
     */
    public boolean haveOverlay(OverlayItem overlay) {
        synchronized (mOverlayItems) {
            for (int i = 0; i < mOverlayItems.size(); i++) {
                if (mOverlayItems.get(i) == overlay) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Replaces the item at position without checking for duplicates or wiring TTS. A position
     * outside the list throws, and a null item throws in the log line before the lock is taken.
     */
    public void setOverlayItem(int position, OverlayItem item)
    {
        Logger.i(TAG, "mOverlayItems set the " + position + "-th as " + item.toString() + "");
        synchronized (mOverlayItems) {
            mOverlayItems.set(position, item);
        }
    }

    public List<OverlayItem> getOverlayItemList() {
        return mOverlayItems;
    }

    public List<AudioLayer> getAudioLayerList() {
        return mAudioLayers;
    }

    /**
     * An object already queued, by identity, is ignored without notification. A new entry triggers
     * onNeedReleaseGLObjects while the queue lock is still held.
     */
    public void addToGLReleaseQueue(GLObject glObject) {
        synchronized (mGLReleaseQueue) {
            for (int i = 0; i < mGLReleaseQueue.size(); i++) {
                if (mGLReleaseQueue.get(i) == glObject) {
                    return;
                }
            }
            mGLReleaseQueue.add(glObject);
            if (mDataChangeListener != null) {
                mDataChangeListener.onNeedReleaseGLObjects(this);
            }
        }
    }

    /**
     * Calls release on the queued objects in queue order, then empties the queue. The
     * onNeedReleaseGLObjects callback is the signal that the queue holds work for this method.
     */
    public void releaseGLObjects() {
        synchronized (mGLReleaseQueue) {
            if (mGLReleaseQueue.size() != 0) {
                Logger.i(TAG, "releaseGLObjects");
                for (int i = 0; i < mGLReleaseQueue.size(); i++) {
                    mGLReleaseQueue.get(i).release();
                }
                mGLReleaseQueue.clear();
            }
        }
    }

    /**
     * Recomputes the duration on every call rather than returning the cached value.
     */
    public int getTotalTime()
    {
        calculateDuration();
        if (Logger.getIsDebug()) Logger.v(TAG, "getTotalTime return " + nDuration);
        return nDuration;
    }

    /**
     * Resets nDuration and rebuilds it from the clips and the current theme.
     */
    public void calculateDuration() {
        nDuration = 0;
        List<Clip> clips = new LinkedList<Clip>();
        synchronized (mMainCliplist) {
            // With no theme, or with a VideoTheme, the duration is the plain sum of the clip
            // durations.
            if (mTheme == null || mTheme instanceof VideoTheme) {
                for (Clip clip : mMainCliplist) {
                    nDuration += clip.getDuration();
                }
                return;
            }
            // Copies the clips so the templates can consume them without touching the project
            // list.
            for (Clip clip : mMainCliplist) {
                clips.add(clip);
            }
        }

        // Outro templates are walked from last to first. A video template adds its video's length,
        // an image template adds its effect duration, and other kinds take the last remaining user
        // clip and add the template's effect duration instead of the clip's. Running out of clips
        // stops the walk.
        List<Template> endings = mTheme.getOuttroTemplates();
        for (int i = 0; i < endings.size(); i++) {
            Template endTemplate = endings.get(endings.size() - 1 - i);
            if (endTemplate.getResourceType() == Template.ResourceType.Video) {
                // A VideoClip is created here just to read the resource video's duration.
                MediaClip endClip = new VideoClip(endTemplate.getResourcePath());
                if (Logger.getIsDebug())
                    Logger.v(TAG, "resource type video path: " + endTemplate.getResourcePath());
                nDuration += endClip.getDuration();
            } else if (endTemplate.getResourceType() == Template.ResourceType.Image) {
                nDuration += endTemplate.getEffectDuration();
            } else {
                if (clips.size() == 0) {
                    break;
                }
                Clip endClip = clips.get(clips.size() - 1);
                clips.remove(clips.size() - 1);
                nDuration += endTemplate.getEffectDuration();
            }
        }
        // Intro templates are walked from first to last with the same rules, consuming clips from
        // the front of the remaining list.
        List<Template> starters = mTheme.getIntroTemplates();
        for (int i = 0; i < starters.size(); i++) {
            Template startTemplate = starters.get(i);
            if (startTemplate.getResourceType() == Template.ResourceType.Video) {
                MediaClip startClip = new VideoClip(startTemplate.getResourcePath());
                if (Logger.getIsDebug())
                    Logger.v(TAG, "resource type video path: " + startTemplate.getResourcePath());
                nDuration += startClip.getDuration();
            } else if (startTemplate.getResourceType() == Template.ResourceType.Image) {
                nDuration += startTemplate.getEffectDuration();
            } else {
                if (clips.size() == 0) {
                    break;
                }
                Clip startClip = clips.get(0);
                clips.remove(0);
                nDuration += startTemplate.getEffectDuration();
            }
        }

        // Loop templates repeat in order, with the index taken modulo the list size, until a
        // clip-consuming template finds no clips left; None templates add nothing. Example: five
        // clips, one clip-type outro of 2000, one image intro of 1500 and a loop of one clip-type
        // template of 3000 give 2000 + 1500 + 4 × 3000 = 15500.
        List<Template> globals = mTheme.getLoopTemplates();


        if (null != globals && globals.size() > 0) {
            for (int i = 0; ; i++) {
                Template globalTemplate = globals.get(i % globals.size());
                Logger.i(TAG, "calculateDuration  template.getResourceType() = " + globalTemplate.getResourceType());
                if (globalTemplate.getResourceType() == Template.ResourceType.Video) {
                    MediaClip startClip = new VideoClip(globalTemplate.getResourcePath());
                    if (Logger.getIsDebug())
                        Logger.v(TAG, "resource type video path: " + globalTemplate.getResourcePath());
                    nDuration += startClip.getDuration();
                } else if (globalTemplate.getResourceType() == Template.ResourceType.Image) {
                    nDuration += globalTemplate.getEffectDuration();
                } else if (globalTemplate.getResourceType() == Template.ResourceType.None) {
                } else {
                    if (clips.size() == 0) {
                        break;
                    }
                    Clip globalClip = clips.get(0);
                    clips.remove(0);

                    // A Vlog3Theme clip that has effect parameters contributes its own duration
                    // rather than the template's effect duration.
                    if (globalClip.getEffectParameters() != null && mTheme instanceof Vlog3Theme) {
                        nDuration += globalClip.getDuration();
                    } else {
                        nDuration += globalTemplate.getEffectDuration();
                    }
                }
            }
        }
    }

    public WaterMarkParams getWaterMarkParams() {
        return mWaterMarkParams;
    }

    /**
     * Stores the parameters and tells the listener through onWaterMarkChanged; null is stored as
     * given.
     */
    public void setWaterMarkParams(WaterMarkParams params) {
        mWaterMarkParams = params;
        if (mDataChangeListener != null) {
            mDataChangeListener.onWaterMarkChanged(this);
        }
    }

    /**
     * Adds watermark images from the list as ImageOverlays positioned in the output frame. Returns
     * 0, including for a null or empty list.
     */
    public int addMovieWaterMarkList(DataBlockList waterMarkList, int player_width, int player_height, int output_rotate) {
        if (null == waterMarkList || 0 == waterMarkList.size()) {
            return 0;
        }

        int dstWidth = player_width;
        int dstHeight = player_height;
        // A rotation of 90 or 270 swaps the frame size, so 1920×1080 at 90 becomes 1080×1920.
        if (output_rotate == 90 || output_rotate == 270) {
            dstWidth = player_height;
            dstHeight = player_width;
        }

        int counter = 2;
        for (int i = 0; i < counter; i++) {
            MovieMetaDataStream.WaterMark wm = (MovieMetaDataStream.WaterMark) waterMarkList.getByIndex(i);
            ImageOverlay overlay = new ImageOverlay(wm.getFilePath());
            OverlayParameters param = overlay.getCutParamters();
            int orgWidth = overlay.getClip().getHeight();
            int orgHeight = overlay.getClip().getHeight();
            int typeL = wm.getPendingType(0);
            int typeT = wm.getPendingType(1);
            int pendingL = wm.getPendingPosition(typeL);
            int pendingT = wm.getPendingPosition(typeT);
            int x0;
            int y0;

            // Type 0 measures from the left edge: the center x is the margin plus half the width,
            // so margin 20 and width 100 give 70. Otherwise the margin counts from the right: a
            // frame 1080 wide gives a right edge of 1060 and a center of 1010.
            if (typeL == 0)
            {
                x0 = (pendingL + pendingL + orgWidth) / 2;
            } else {
                int right = dstWidth - pendingL;
                x0 = (right - orgWidth + right) / 2;
            }

            // Type 2 measures from the top and other types from the bottom, using the same center
            // arithmetic on the height.
            if (typeT == 2) {
                y0 = (pendingT + pendingT + orgHeight) / 2;
            } else {
                int bottom = dstHeight - pendingT;
                y0 = (bottom - orgHeight + bottom) / 2;
            }

            // The pixel centers are converted by VE.transCoordinate. The size is given as twice
            // the fraction of the frame, so a 100-pixel-wide overlay on a 1080 frame gets 2 × 100
            // / 1080 ≈ 0.185.
            int ox0 = VE.transCoordinate(dstWidth, x0, 8);
            int oy0 = VE.transCoordinate(dstHeight, y0, 9);
            param.setOverlayPosition(ox0, oy0);
            param.setOverlaySize(2.0f * orgWidth / dstWidth, 2.0f * orgHeight / dstHeight);
            overlay.getClip().setCropMode(CropMode.Fit);
            addOverlayItem(overlay);
        }

        return 0;
    }

    public int getOpeningDurationMs() {
        return mOpeningDurationMs;
    }

    public void setOpeningDurationMs(int openingDurationMs) {
        mOpeningDurationMs = openingDurationMs;
    }

    public int getEndingDurationMs() {
        return mEndingDurationMs;
    }

    public void setEndingDurationMs(int endingDurationMs) {
        mEndingDurationMs = endingDurationMs;
    }

    public void setCoverClip(Clip clip) {
        mCoverClip = clip;
    }

    public Clip getCoverClip() {
        return mCoverClip;
    }

    /**
     * Requires at least one clip (IllegalStateException otherwise) and a valid index
     * (InvalidParameterException otherwise). It is ignored when setCoverByTime has set a non-zero
     * time or when the clip is not a MediaClip. pts is given in source-file time and is converted
     * to the clip's output time before it is stored.
     */
    public void setCoverByIndexAndTime(int index, int pts) {
        if (nFirstFrameptsMS != 0) {
            return;
        }
        if (mMainCliplist.isEmpty()) {
            throw new IllegalStateException("No any clip has been added currently.");
        }
        if (index < 0 || index > ((mMainCliplist.size() - 1))) {
            throw new InvalidParameterException("invalid index:" + index);
        }
        Clip clip = mMainCliplist.get(index);
        if ((null == clip) || !(clip instanceof MediaClip)) {
            return;
        }
        MediaClip mediaClip = (MediaClip) clip;
        int clipStartPts = mediaClip.getStartTime();
        // A pts earlier than the clip's start in the file is rejected.
        if (clipStartPts > pts) {
            throw new InvalidParameterException("invalid pts:" + pts);
        }
        if (clipStartPts > 0) {
            pts -= clipStartPts;//now we get cliptopts.
        }
        // A valid speed curve maps the time in microseconds, hence the long multiply, since an int
        // would overflow above about 2,147,483 ms. Otherwise a speed above 1 divides the time:
        // source 5000 with start 2000 and speed 2 gives 1500. Speeds of 1 or below leave the time
        // as it is.
        SpeedZoneCurve speedZoneCurve = mediaClip.getSpeedZoneCurve();
        if (speedZoneCurve != null && speedZoneCurve.isValid()) {
            pts = (int) (mediaClip.getSpeedZoneCurve().getCurvedPtsUs((long) pts * 1000) / 1000);
        } else if (mediaClip.getSpeed() > 1) {
            pts /= mediaClip.getSpeed();
        }
        // The converted time has to lie within the clip's user-set duration, inclusive at both
        // ends.
        if ((pts < 0) || (pts > clip.getUserSetDurationMs())) {
            throw new InvalidParameterException("invalid pts:" + pts);
        }
        Logger.i(TAG, "setCoverByIndexAndTime index:" + index + " pts:" + pts);
        mCoverClipIndexAndPts = Pair.create(index, pts);
    }

    /**
     * A non-zero value locks out setCoverByIndexAndTime; setting 0 re-enables it.
     */
    public void setCoverByTime(int PTSeMS) {
        nFirstFrameptsMS = PTSeMS;
        Logger.i(TAG, "setCoverByTime" + PTSeMS);
    }

    public int getCoverByTime() {
        Logger.i(TAG, "getCoverByTime" + nFirstFrameptsMS);
        return nFirstFrameptsMS;
    }

    public Pair<Integer, Integer> getCoverClipIndexAndPts() {
        return mCoverClipIndexAndPts;
    }

    public void setExtendEffect(ExtendEffect extendEffect) {
        Logger.i(TAG, hashCode() + " setExtendEffect " + extendEffect);
        mExtendEffect = extendEffect;
    }

    public ExtendEffect getExtendEffect() {
        return mExtendEffect;
    }

    public boolean isNeedExtendEffect() {
        return mExtendEffect != null;
    }

    /**
     * True only in movie edit mode with a built manager whose program version is 2 or higher.
     */
    public boolean isNeedExportInterval() {
        boolean result = false;
        if (isMovieEditMode) {
            if (mMovieManager != null && mMovieManager.getProgramVersion() >= 2) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Ignored when no movie has been built.
     */
    public void setMovieExportParams(EncoderParams params) {
        if (mMovieManager != null) {
            mMovieManager.setMovieExportParams(params);
        }
    }

    /**
     * true restores the original IC effect parameters and false updates them, for movie-portrait
     * clips only. Runs without the list lock.
     */
    public void updateMovieICEffectParam(boolean isUseOriginal) {
        for (int i = 0; i < mMainCliplist.size(); i++) {
            Clip clip = mMainCliplist.get(i);
            if (clip.isEnableMoviePortrait()) {
                MediaClip mediaClip = (MediaClip) clip;
                if (isUseOriginal) {
                    mediaClip.restoreMovieICEffectParam();
                } else {
                    mediaClip.updateMovieICEffectParam();
                }
            }
        }
    }

    public SameStyleTemplate getSameStyleTheme() {
        return mSameStyleTemplate;
    }

    public void setSameStyleTheme(SameStyleTemplate theme) {
        Logger.i(TAG, "setSameStyleTheme " + theme);
        mSameStyleTemplate = theme;
    }

    public Theme getTheme() {
        return mTheme;
    }

    /**
     * Created lazily under the project's monitor, so concurrent first calls get the same manager.
     */
    public TimelineEffectManager getTimelineEffectManager() {
        synchronized (this) {
            if (mTimelineEffectManager == null) {
                mTimelineEffectManager = new TimelineEffectManager();
            }
            return mTimelineEffectManager;
        }
    }

    /**
     * After applying the theme, reports its opening, ending and loop information to listener.
     * mTheme is cast to Vlog3Theme. Nothing is reported when the theme ended up null or the frame
     * count is not positive.
     */
    public void setVlog3ThemeByPath(String path, Context context, float _ratio, int _randomSeed, Vlog3ThemeInfoListener listener) {
        setVlog3ThemeByPath(path, context, _ratio, _randomSeed);
        if (listener != null && null != mTheme) {
            ImageProcessRenderEngine.AeOutParam aeOutParam = ((Vlog3Theme) mTheme).getAeOutParam();
            int total = aeOutParam.nFrameNum;

            if (total <= 0) {
                return;
            }
            // Example: 300 frames with user start 45 and user end 0 give an opening of 45 × 1000 /
            // 30 = 1500 ms. The end becomes 300, so the ending is 0 ms, and Math.max keeps
            // negative results at 0.
            int userStart = aeOutParam.nUserStartFrame;
            int userEnd = aeOutParam.nUserEndFrame;
            // A non-positive user end frame means the effect runs to the last frame.
            userEnd = userEnd > 0 ? userEnd : total;
            // Loop durations are the loop templates' effect durations, in template order.
            List<Integer> loopDurationList = mTheme.getLoopTemplates().stream().mapToInt(Template::getEffectDuration).boxed().collect(Collectors.toList());
            // frame counts are converted to milliseconds at 30 fps
            listener.onInfoCallback(aeOutParam.strOpeningPath, Math.max(0, (int) (userStart * 1000.f / 30.f)),
                    aeOutParam.strEndingPath, Math.max(0, (int) ((total - userEnd) * 1000.f / 30.f)), aeOutParam.lstTransPath, loopDurationList, aeOutParam.strTransType);
        }
    }

    /**
     * Before the theme changes, resets the effects of clips that have neither a head nor a tail
     * effect, and the transitions that are switched off. An empty path drops the theme and
     * notifies only if one was set. Otherwise a Vlog3Theme is built from the user-set clip
     * durations in clip order and applied through setTheme. Iterates without the list lock.
     */
    public void setVlog3ThemeByPath(String path, Context context, float _ratio, int _randomSeed)
    {
        Logger.i(TAG, "setVlog3ThemeByPath " + path + " ration:" + _ratio + " randomSeed:" + _randomSeed);
        for (Clip clip : mMainCliplist) {
            if (!clip.hasHeadEffect() && !clip.hasTailEffect()) {
                clip.resetEffect();
            }
            if (!clip.isTransitionOn())
                clip.resetTransition();
        }
        if (TextUtils.isEmpty(path)) {
            if (mTheme != null) {
                mTheme = null;
                updateProject();
            }
        } else {
            ArrayList<Long> videoDurationList = new ArrayList<>();
            for (Clip clip : mMainCliplist) {
                videoDurationList.add(Long.valueOf(clip.getUserSetDurationMs()));
            }
            Vlog3Theme theme = new Vlog3Theme(path, context, videoDurationList, _ratio, _randomSeed);
            setTheme(theme);
        }
    }

    /**
     * Returns 0 when no Vlog3Info instance is available.
     */
    public int getVlog3ThemeEffectDurationMs(String resPath, int resType, int aspectMode) {
        Logger.i(TAG, "getVlog3ThemeEffectDurationMs resPath:" + resPath + " resType:" + resType + " aspectMode:" + aspectMode);
        Vlog3Info vlog3Info = Vlog3Info.getInstance();
        if (vlog3Info != null) {
            return vlog3Info.getVlog3ThemeEffectDurationMs(resPath, resType, aspectMode);
        }
        return 0;
    }


    /**
     * Applied through setTheme, which clears the theme-music cancel flag and notifies a data
     * change.
     */
    public void setRememoryTheme(RememoryTheme rememoryTheme) {
        Logger.i(TAG, "setRememoryTheme " + rememoryTheme);
        setTheme(rememoryTheme);
    }

    /**
     * An empty path cancels theme music and leaves the theme alone. A non-empty path clears the
     * cancel flag and, for a RememoryTheme, stores the path and re-applies the theme so the
     * listener sees a data change.
     */
    public void setRememoryBGMPath(String path) {
        Logger.i(TAG, "setRememoryBGMPath " + path + " mTheme " + mTheme);
        if (TextUtils.isEmpty(path)) {
            isCancelThemeBackgroundMusic = true;
            return;
        }
        isCancelThemeBackgroundMusic = false;
        if (mTheme != null && mTheme instanceof RememoryTheme) {
            RememoryTheme rememoryTheme = (RememoryTheme) mTheme;
            rememoryTheme.setBGMResPath(path);
            setTheme(rememoryTheme);
        }
    }

    /**
     * Ignored unless the theme is a RememoryTheme. It signals an effect change rather than a data
     * change.
     */
    public void setRememoryLutPath(String path) {
        Logger.i(TAG, "setRememoryLutPath " + path + " mTheme " + mTheme);
        if (mTheme != null && mTheme instanceof RememoryTheme) {
            RememoryTheme rememoryTheme = (RememoryTheme) mTheme;
            rememoryTheme.setLutResPath(path);
            notifyEffectChange();
        }
    }

    /**
     * Sums the clip durations, leaving out VideoEndingClip instances: 3000 and 2000 plus an ending
     * clip of 1500 give 5000.
     */
    public int calVideoThemeRenderDuration() {
        int renderDuration = 0;
        synchronized (mMainCliplist) {
            for (int i = 0; i < mMainCliplist.size(); i++) {
                Clip clip = mMainCliplist.get(i);
                if (!(clip instanceof VideoEndingClip)) {
                    renderDuration += clip.getDuration();
                }
            }
        }
        return renderDuration;
    }

    /**
     * Clears the theme-music cancel flag, stores the theme and notifies a data change; null
     * removes the theme.
     */
    public void setTheme(Theme theme) {

        if (theme == null) {
            Log.i(TAG, "setThemenullhashCode" + hashCode());
        } else {
            Logger.i(TAG, "setTheme " + theme.getPath() + " " + theme.getName() + " hashcode " + hashCode());
        }

        isCancelThemeBackgroundMusic = false;
        mTheme = theme;
        notifyDataChange();
    }

    /**
     * Only the manager's first timeline effect is checked, and it is removed only when it is a
     * video template effect. mVideoTheme is cleared in either case.
     */
    public void clearVideoTheme() {
        Logger.i(TAG, "clearVideoTheme " + mVideoTheme);
        if (mVideoTheme != null) {
            TimelineEffectManager timelineEffectManager = getTimelineEffectManager();
            TimelineEffect effect = timelineEffectManager.getFirstTimelineEffect();
            if (Logger.getIsDebug()) Logger.v(TAG, "clearVideoTheme effect " + effect);
            if (effect instanceof VideoTemplateTimelineEffect || effect instanceof VendorVideoTemplateTimelineEffect) {
                timelineEffectManager.removeTimelineEffect(effect);
            }
        }
        mVideoTheme = null;
    }

    /**
     * Null clears the video theme. Vendor themes take the current aspect, viewport size and render
     * duration before their engine update, so setViewPortSize and the clip list need to be in
     * place first. With auto-add on, the theme's music replaces the current music, and a null
     * music path resets the music type to Default.
     */
    public void setVideoTheme(VideoTheme theme) {
        if (theme == null) {
            clearVideoTheme();
            return;
        }
        mVideoTheme = theme;
        Logger.i(TAG, "setVideoTheme id " + mVideoTheme.getId());

        TimelineEffect videoThemeEffect = null;
        if (mVideoTheme instanceof VendorVideoTheme) {
            mVideoTheme.setAspect(nSurfaceRatio);
            mVideoTheme.setViewPortSize(nViewPortWidth, nViewPortHeight);
            mVideoTheme.setRenderDuration(calVideoThemeRenderDuration());
            mVideoTheme.updateRenderEngine();
            videoThemeEffect = new VendorVideoTemplateTimelineEffect((VendorVideoTheme) mVideoTheme);
        } else if (mVideoTheme instanceof VideoTheme) {
            videoThemeEffect = new VideoTemplateTimelineEffect(mVideoTheme);
        }
        getTimelineEffectManager().addTimelineEffect(0, Integer.MAX_VALUE, videoThemeEffect);
        if (isAutoAddThemeMusicToTimeline()) {
            String bgMusicPath = theme.getBackGroundMusic();
            setBackgroundMusicPath(bgMusicPath);
        }
    }

    /**
     * Stores the id and clears the current video theme through setVideoTheme(null); the id is not
     * resolved here.
     */
    public void setVideoThemeByID(String videoThemeID) {
        Logger.i(TAG, "setVideoThemeByID " + videoThemeID);
        mVideoThemeID = videoThemeID;
        setVideoTheme(null);
    }

    /**
     * Uses the library theme when the path resolves to a VideoTheme; otherwise builds a
     * VendorVideoTheme from the path. Returns 0 in both cases.
     */
    public int setVideoThemeByPath(String videoTemplatePath) {
        Logger.i(TAG, "setVideoThemeByPath " + videoTemplatePath);
        Theme theme = ThemeLibrary.getThemeByPath(videoTemplatePath);
        if (theme instanceof VideoTheme) {
            setVideoTheme((VideoTheme) theme);
            return 0;
        }
        VendorVideoTheme vendorVideoTheme = new VendorVideoTheme(videoTemplatePath);
        setVideoTheme(vendorVideoTheme);
        return 0;
    }

    public VideoTheme getVideoTheme() {
        return mVideoTheme;
    }

    public String getBackgroundMusicPath() {
        return mBackgroundMusicPath;
    }

    public FileDescriptor getBackgroundMusicDescriptor() {
        return mBackgroundMusicDescriptor;
    }

    public AudioClip getBackgroundClip() {
        return mBackgroundMusicClip;
    }

    public int getBackgroundMusicStartTime() {
        return nBackgroundMusicStartMs;
    }

    /**
     * The ratio is updated only for a positive height; 1080×1920 gives 0.5625.
     */
    public void setViewPortSize(int width, int height) {
        Logger.i(TAG, "setViewPortSize width " + width + " height " + height);
        nViewPortWidth = width;
        nViewPortHeight = height;
        if (height > 0) {
            nSurfaceRatio = (float) width / (float) height;
        }
    }

    /**
     * Logs the clips, music, overlays and audio layers, each under its own lock. With VCode
     * enabled, it also sends a tracking event with the music type, path, repeat flag and total
     * duration; that getTotalTime call recomputes nDuration.
     */
    public void printProjectInfo()
    {
        Logger.i(TAG, "PrintProjectInfo start");

        synchronized (mMainCliplist) {
            Logger.i(TAG, "PrintProjectInfo mainlayer clip count: " + mMainCliplist.size());
            for (int i = 0; i < mMainCliplist.size(); i++) {
                Clip clip = mMainCliplist.get(i);
                Logger.i(TAG, "PrintProjectInfo clip " + i + ": " + clip.toString());
            }
        }

        if (mBackgroundMusicClip != null) {
            Logger.i(TAG, "PrintProjectInfo background music[ " + mBackgroundMusicClip.toString() + "].");
        }
        if (VideoEditorConfig.isEnableVCode()) {
            BGM_info.put("BGM_type", eBackgroundMusicType + "");
            BGM_info.put("BGM_path", mBackgroundMusicPath);
            BGM_info.put("BGM_duration", getTotalTime() + "");
            BGM_info.put("BGM_isRepeat", String.valueOf(isRepeat));
            EventTracker eventTracker = new EventTracker();
            Tracker.onSingleEvent(eventTracker.createSingleEvent(10010, BGM_info));
        }

        synchronized (mOverlayItems) {
            Logger.i(TAG, "PrintProjectInfo Overlay item count " + mOverlayItems.size());
            for (int i = 0; i < mOverlayItems.size(); i++) {
                OverlayItem overlay = mOverlayItems.get(i);
                Logger.i(TAG, "PrintProjectInfo overlayitem " + i + ": " + overlay.toString());
            }
        }

        synchronized (mAudioLayers) {
            Logger.i(TAG, "PrintProjectInfo AudioLayer count: " + mAudioLayers.size());
            for (int i = 0; i < mAudioLayers.size(); i++) {
                AudioLayer audioLayer = mAudioLayers.get(i);
                Logger.i(TAG, "PrintProjectInfo AudioLayer " + i + ": " + audioLayer.toString());
            }
        }

        Logger.i(TAG, "PrintProjectInfo end");
    }

    public void setOpenString(String open) {
        mOpenString = open;
    }

    /**
     * Needs a built movie manager.
     */
    public MetaData get3aDebugMeta() {
        return mMovieManager.get3aDebugMeta();
    }

    public void setTransitionStrategyMode(MainLayer.TransitionStrategyMode transitionStrategyMode) {
        Logger.i(TAG, "setTransitionStrategyMode transitionStrategyMode:" + transitionStrategyMode);
        mTransitionStrategyMode = transitionStrategyMode;
    }

    public MainLayer.TransitionStrategyMode getTransitionStrategyMode() {
        return mTransitionStrategyMode;
    }

    String mOpenString;
    String mEndString;
    ExtendEffect mExtendEffect;

    /**
     * Read by setVideoTheme to decide whether the theme's music becomes the project's background
     * music.
     */
    public void setAutoAddThemeMusicToTimeline(boolean isAddThemeMusic) {
        isAddThemeMusic2Project = isAddThemeMusic;
    }

    public boolean isAutoAddThemeMusicToTimeline() {
        return isAddThemeMusic2Project;
    }

    /**
     * Stores the ending text animation path and its time in ms for later readers; -1 and null mean
     * not set.
     */
    public void setTextAnimationOut(String filterPathByEffectName, int videoDuration) {
        Logger.i(TAG, "setTextAnimationOut path " + filterPathByEffectName + " duration " + videoDuration);
        mEndingTextAnimOutPath = filterPathByEffectName;
        mEndingTextAnimaOutTimeMs = videoDuration;
    }

    public String getEndingTextAnimOutPath() {
        return mEndingTextAnimOutPath;
    }

    public int getEndingTextAnimaOutTimeMs() {
        return mEndingTextAnimaOutTimeMs;
    }

    /**
     * Stores the loop flag and applies it to the current music clip; later music clips pick it up
     * on creation.
     */
    public void repeatBackgroundMusic(boolean repeatBgMusic) {
        isRepeat = repeatBgMusic;
        if (mBackgroundMusicClip!=null) {
            mBackgroundMusicClip.setMediaLoop(isRepeat);
        }
    }

    public boolean isRepeatBackgroundMusic() {
        return isRepeat;
    }

    public boolean isMovieEditMode() {
        return isMovieEditMode;
    }

    /**
     * Returns 0 when there is no movie manager or when cloning fails. Otherwise it clears the
     * clips while keeping the music, resets the manager, refills the render segment list from the
     * basic one and rebuilds the clips from it, returning the segment count.
     */
    public int resetMovieClips() {
        if (mMovieManager == null) {
            return 0;
        }
        allClear(true);
        mMovieManager.reset();
        DataBlockList basic = mMovieManager.getBasicStream().getClipSegmentList();
        DataBlockList render = mMovieManager.getRenderStream().getClipSegmentList();
        render.clear();
        if (0 != basic.clone(render)) {
            Logger.e(TAG, "clone movie fail 0");
            return 0;
        }
        return addMovieClips(render);
    }

    /**
     * Calls resetMemory on each non-null clip under the list lock.
     */
    public void tryPureClip() {
        synchronized (mMainCliplist) {
            for (Clip clip : mMainCliplist) {
                if (clip != null) {
                    clip.resetMemory();
                }
            }
        }
    }

    /**
     * Candidate export resolutions, paired by index with mHeightArray and ordered from largest
     * down; the frame rates also descend.
     */
    int[] mWidthArray = new int[]{3840, 1920, 1280, 854};
    int[] mHeightArray = new int[]{2160, 1080, 720, 480};
    int[] mFrameRateArray = new int[]{60, 50, 30, 25, 24};

    public ArrayList<ExportFormatInfo> getSupportExportFormatList() {
        return getSupportExportFormatList("video/avc");
    }

    /**
     * Reused result list: each getSupportExportFormatList call clears and refills it, so a
     * previously returned list changes as well.
     */
    ArrayList<ExportFormatInfo> mExportFormatInfoArrayList = new ArrayList<ExportFormatInfo>();

    /**
     * One supported size and frame rate. mIsNeedSoftDecoder stays true for entries confirmed by
     * the encoder probe and is set false for smaller entries accepted without probing.
     */
    public class ExportFormatInfo {
        public int mWidth;
        public int mHeight;
        public int mFrameRate;
        public boolean mIsNeedSoftDecoder = true;

        @Override
        public String toString() {
            String info = "";
            info += "mWidth x mHeight " + mWidth + " x " + mHeight + " mFrameRate " + mFrameRate + " mIsNeedSoftDecoder " + mIsNeedSoftDecoder;
            return info;
        }
    }

    /**
     * Tries every resolution with every frame rate, largest first, tracking the largest
     * combination the encoder probe has accepted.
     */
    public ArrayList<ExportFormatInfo> getSupportExportFormatList(String mimeType) {
        mExportFormatInfoArrayList.clear();
        int maxWidth = -1;
        int maxHeight = -1;
        int maxFrameRate = -1;
        for (int i = 0; i < mWidthArray.length; i++) {
            for (int j = 0; j < mFrameRateArray.length; j++) {
                int width = mWidthArray[i];
                int height = mHeightArray[i];
                int frameRate = mFrameRateArray[j];

                int result = width * height * frameRate;
                // The starting maximum is (-1)³ = -1, so the first combination is always probed.
                int maxResult = maxWidth * maxHeight * maxFrameRate;
                // A combination whose pixel rate does not exceed the largest probed success is
                // accepted without a probe. If 3840×2160 at 30 (248,832,000) is the first success,
                // then 3840×2160 at 25 and 24 and 1920×1080 at 60 (124,416,000) are added
                // directly.
                if (result <= maxResult) {
                    ExportFormatInfo exportFormatInfo = new ExportFormatInfo();

                    exportFormatInfo.mWidth = mWidthArray[i];
                    exportFormatInfo.mHeight = mHeightArray[i];
                    exportFormatInfo.mFrameRate = mFrameRateArray[j];
                    exportFormatInfo.mIsNeedSoftDecoder = false;
                    mExportFormatInfoArrayList.add(exportFormatInfo);
                } else if (CodecUtils.isSupportVideoEncoder(mimeType, width, height, frameRate).getResult() == 3) {
                    ExportFormatInfo exportFormatInfo = new ExportFormatInfo();

                    exportFormatInfo.mWidth = mWidthArray[i];
                    exportFormatInfo.mHeight = mHeightArray[i];
                    exportFormatInfo.mFrameRate = mFrameRateArray[j];
                    mExportFormatInfoArrayList.add(exportFormatInfo);


                    maxWidth = mWidthArray[i];
                    maxHeight = mHeightArray[i];
                    maxFrameRate = mFrameRateArray[j];
                }
            }
        }
        return mExportFormatInfoArrayList;
    }
}
