package com.vivo.videoeditorsdk.stream.movie;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Size;

import com.vivo.videoeditorsdk.base.DataBlock;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.camera.Camera;
import com.vivo.videoeditorsdk.camera.CameraCompat;
import com.vivo.videoeditorsdk.layer.MediaClip;
import com.vivo.videoeditorsdk.media.MetaData;
import com.vivo.videoeditorsdk.render.RenderRecorder;
import com.vivo.videoeditorsdk.render.Widget;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MediaUtils;
import com.vivo.videoeditorsdk.videoeditor.EncoderParams;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

public class MovieManager {

    private static final int FOCUS_STATUS_AUTO = 0;
    private static final int FOCUS_STATUS_AUTO2LOCK = 4;
    private static final int FOCUS_STATUS_AUTO2TOUCH = 3;
    private static final int FOCUS_STATUS_LOCK = 2;
    private static final int FOCUS_STATUS_LOCK2AUTO = 7;
    private static final int FOCUS_STATUS_LOCK2TOUCH = 8;
    private static final int FOCUS_STATUS_TOUCH = 1;
    private static final int FOCUS_STATUS_TOUCH2AUTO = 5;
    private static final int FOCUS_STATUS_TOUCH2LOCK = 6;

    private static final String TAG = "movie-manager";

    private Size mMovieOutputSize;

    private MovieNewFeature mMovieNewFeature;

    /**
     * getBasicFileInfo compares the first int of each sample with this value: headers at or above
     * it carry one extra int that must be skipped before the camera type.
     */
    private static final int VAS_META_VERSION_1 = 0x01000001;
    private static final int VAS_META_VERSION_2 = 0x01000002;

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes. A serialized basic stream of this size or larger is not
     * written to metadata_basic.bin, so every later build parses the basic-meta track again.
     */
    private static final int MAX_WRITE_META_SIZE = 50 * 1024 * 1024;

    /**
     * Both streams are assigned only at the very end of a successful build; clone hands the same
     * stream objects to the other manager rather than copies.
     */
    MovieMetaDataStream mRenderMetaStream;
    MovieMetaDataStream mBasicMetaStream;
    /**
     * The clip segment that the effect, focus and edit methods read and write. build never assigns
     * it; it comes from setClipSegment or from clone. Most methods dereference it without a check,
     * and only the setters that test for null do nothing while it is unset.
     */
    MovieMetaDataStream.ClipSegment mClipSegmentInfo;
    /**
     * Set by setTimeRange and added to every playback time in updateTime before frames are looked
     * up.
     */
    long mTimeBase;
    long mTimeOffset;
    String mBasicDataDir;
    String mBasicMediaFile;

    /**
     * Start and length of the usable basic clip in microseconds; the duration stays -1 until build
     * computes it from the stream, the track durations or the last parsed sample.
     */
    long mBasicStartTime = 0L;
    long mBasicDuration = -1L;

    /**
     * Passed to every object widget as its animation duration.
     */
    private static final int mAnimationDrawCount = 10;
    /**
     * Maps an object code to its Widget. build fills it with one widget per parsed video object
     * plus the two placeholder codes; refreshEditSegment, setCurrentEditSegment and
     * updateCurrentEditSegment expect a widget for every segment's code. clone shares this same
     * map, so status changes show in both managers.
     */
    private HashMap<Long, Widget> mObjectWidgetMap = new HashMap<>();
    /**
     * Kept index-aligned with the clip's edit list by updateMovieFocusPoint; each point carries
     * millisecond times and a reference back to its segment.
     */
    private final LinkedList<FocusPoint> mFocusPointList = new LinkedList<>();
    /**
     * Object positions of the frame matched by the last updateTime, or null when no frame lay
     * within mRedundancy of that time; changeMovieEditSegment hit-tests touches against it.
     */
    DataBlockList ObjectPositionList;
    /**
     * Starts at -2 and resetStatus sets -1; any negative value makes changeMovieEditSegment reject
     * touches until updateTime has run.
     */
    long mCurrentTime = -2;
    /**
     * Time at or after which updateTime must re-evaluate the active edit segment; resetStatus sets
     * -2 so the next update always re-evaluates.
     */
    long mEditSegmentUpdateTime;
    /**
     * At 30 fps the interval is 1,000,000 / 30 = 33,333 us and the redundancy 33,333 / 2 - 2,000 =
     * 14,666 us; build recomputes both from the basic file's frame rate.
     */
    long mFrameTimeInterval = 1000000 / 30;
    long mRedundancy = mFrameTimeInterval / 2 - 2000;
    /**
     * Created lazily over the basic stream's frame list by updateTime or by clone, and moved
     * forward or re-seeked on each update.
     */
    DataBlockList.NavigateCursor mFrameNavigator;

    int mRequestTime = -1;
    /**
     * Static, so all managers and all object widgets share one painter instance.
     */
    private static FocusWidgetPainter mObjectPainter = new FocusWidgetPainter();
    int mFrameRate = 30;
    HashMap<Integer, MediaFormat> mMediaFormatMap;
    private MetaData m3aDebugMeta;

    /**
     * Code of the object focused by the current edit segment; setCurrentEditSegment raises a
     * refresh when it changes or is negative.
     */
    long mFocusObjectCode = 0L;
    MovieMetaDataStream.TrackingInfo mCurrentTrackInfo;

    MediaFormat mRenderStreamFormat;

    /**
     * Set by the effect and focus setters and cleared by updateTime, refreshDone and
     * changeEditTimeRange.
     */
    boolean mNeedRefresh = false;
    boolean mIsEdited = true;
    boolean mEnableEffectFade = false;
    /**
     * When true, the next updateTime logs its timestamps even outside debug mode; updateTime
     * clears it.
     */
    boolean mChanged = true;
    private boolean mSupportMovieBokehEdit;

    MovieMetaDataStream.EditSegment mEditSegment;

    /**
     * Returns the segment chosen by the last updateCurrentEditSegment or setCurrentEditSegment, or
     * null before any segment matched.
     */
    public MovieMetaDataStream.EditSegment getEditSegment() {
        return mEditSegment;
    }

    /**
     * Scans the whole edit list under its lock and returns the segment covering timestamp, letting
     * a user segment replace any earlier match while an automatic segment is kept only when
     * nothing matched before it.
     */
    public MovieMetaDataStream.EditSegment getEditSegment(long timestamp) {
        MovieMetaDataStream.EditSegment selectedSegment = null;
        synchronized (mClipSegmentInfo.getEditList()) {
            ListIterator<DataBlock> iterator = mClipSegmentInfo.getEditList().getBlockList().listIterator();
            while (iterator.hasNext()) {
                MovieMetaDataStream.EditSegment editSegment = (MovieMetaDataStream.EditSegment) iterator.next();
                // Times are compared in whole milliseconds with an exclusive end: timestamp
                // 1,500,900 is 1500 ms, and a segment from 1,000,000 to 1,500,500 spans 1000 to
                // 1500 ms, so it does not match.
                long timestampMs = timestamp / 1000;
                long startMs = editSegment.mTimeStamp / 1000;
                long endMs = editSegment.mTimeEnd / 1000;
                if (timestampMs >= startMs && timestampMs < endMs) {
                    // Among several user segments covering the time, the last one in list order
                    // wins; among automatic ones, the first.
                    if (editSegment.isUser() || selectedSegment == null) {
                        selectedSegment = editSegment;
                    }
                }
            }
        }
        return selectedSegment;
    }

    /**
     * Returns 0 on success or -1 on any failure; the render extractor is released here in every
     * case, so callers must not use it afterwards. Fields such as mBasicDataDir and
     * mMovieNewFeature are written before later steps can fail, so a manager that got -1 is left
     * partly filled.
     */
    public static int build(MediaExtractor metaExtractor, MovieManager manager) {
        // Reads the sample the extractor is currently on, so the caller must have selected the
        // render-meta track; the buffer size is derived from that sample's size through VE.align.
        ByteBuffer metaBuffer = ByteBuffer.allocate(VE.align((int) metaExtractor.getSampleSize(), 1024));
        // Native byte order is set before deserialize reads multi-byte values from this buffer.
        metaBuffer.order(ByteOrder.nativeOrder());
        Byte zeroByte = (byte) 0;
        Integer zero = 0;

        metaExtractor.readSampleData(metaBuffer, 0);
        metaExtractor.release();

        // Created with tag 1026731; getBasicFileInfo treats that same value as the render-meta
        // case.
        MovieMetaDataStream renderStream = new MovieMetaDataStream(1026731, "render-meta");

        Logger.i(TAG, "build metadata start");
        Logger.i(TAG, "system stream version:" + Arrays.toString(MovieMetaDataStream.mStreamVersion));

        int ret = renderStream.deserialize(metaBuffer);
        boolean fullBeautyEnabled = renderStream.isFullBeauty();
        String cameraType = renderStream.getCameraType();
        Logger.i(TAG, "render stream program:" + renderStream.getProgramVersion()
            + " stream:" + renderStream.mInStreamVersion
            + " moviePortraitVersion:" + renderStream.getMoviePortraitVersion()
            + " bIsFullBeauty " + fullBeautyEnabled + " type " + cameraType);

        int audioTrackId = -1;
        Integer invalidId = -1;

        // A render stream that fails to deserialize is still used when it yields a basic directory
        // under key 32785: its clip segments are cleared, so the empty render list is later
        // refilled from the basic stream and the movie counts as unedited.
        if (ret != 0) {
            Logger.e(TAG, "build movie error 1");
            manager.mBasicDataDir = renderStream.get(32785, null);
            if (manager.mBasicDataDir == null) {
                return -1;
            }
            renderStream.mClipSegmentList.clear();
            Logger.e(TAG, "build movie recover to default");
        }

        // Used as the fallback start time when the basic stream carries no project start, and
        // applied to the basic stream's time base near the end of build.
        long timeOffset = renderStream.getTimeBaseOffset();

        if (Logger.getIsDebug()) {
            Logger.d(TAG, "timeOffset " + timeOffset + " mBasicStartTime " + manager.mBasicStartTime + " mBasicDuration " + manager.mBasicDuration + " renderStream " + renderStream);
        }
        // May yield null for some version pairs; both frame parsers check for null before using
        // it.
        manager.mMovieNewFeature = MovieNewFeature.createFeature(renderStream.getMoviePortraitVersion(), renderStream.getProgramVersion());

        //读取基础文件的 basicStream 信息
        manager.mBasicDataDir = renderStream.get(32785, null);
        if (manager.mBasicDataDir == null) {
            Logger.e(TAG, "build movie error 2");
            return -1;
        }

        // The basic media file is always the fixed name movie_basic.mp4 inside the directory read
        // from the render stream.
        manager.mBasicMediaFile = manager.mBasicDataDir + "/movie_basic.mp4";
        Logger.i(TAG, "basic filepath:" + manager.mBasicMediaFile);

        MediaExtractor basicExtractor = MediaUtils.createExtractor(manager.mBasicMediaFile);
        if (basicExtractor == null) {
            Logger.e(TAG, "build movie error 3");
            return -1;
        }

        // Collects every track's format by index, remembers the basic-meta track and its max input
        // size, keeps the last audio track seen, and lowers the frame rate to the slowest video
        // track, never above 30.
        HashMap<Integer, MediaFormat> mediaFormatMap = new HashMap<>(basicExtractor.getTrackCount());
        int basicMetaTrackId = -1;
        int maxInputSize = 0;
        int frameRate = 30;
        for (int i = 0; i < basicExtractor.getTrackCount(); i++) {
            MediaFormat format = basicExtractor.getTrackFormat(i);
            Logger.i(TAG, "format is " + format);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.equals("application/basic-meta")) {
                maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                basicMetaTrackId = i;
            } else if (mime.startsWith("audio/")) {
                audioTrackId = i;
            } else if (mime.startsWith("video/")) {
                // Example: tracks at 60 and 24 fps give min(60, 30) = 30 and then min(24, 30) =
                // 24, so the frame interval becomes 41,666 us.
                frameRate = Math.min(format.getInteger(MediaFormat.KEY_FRAME_RATE), frameRate);
            }
            mediaFormatMap.put(i, format);
        }

        // 读取 metadata_basic.bin 文件
        MovieMetaDataStream basicStream = new MovieMetaDataStream(1026730, "basic-meta", renderStream.getProgramVersion());
        File metaFile = new File(manager.mBasicDataDir + "/metadata_basic.bin");
        int basicTrackId = -1;
        int depthTrackId = -1;
        int segmentTrackId = -1;
        boolean metaExist = false;
        // metadata_basic.bin is a cache of a previously parsed basic stream; when it loads, the
        // costly per-frame parsing below is skipped.
        if (metaFile.exists()) {
            byte[] metaData;

            try {
                metaData = Files.readAllBytes(Paths.get(metaFile.getPath()));
            } catch (IOException e) {
                Logger.e(TAG, "read meta file error:" + e);
                try {
                    // A cache file that cannot be read is deleted so the parsing path below
                    // rebuilds it.
                    Files.delete(Paths.get(metaFile.getPath()));
                } catch (IOException e1) {
                    Logger.e(TAG, "delete meta file fail:" + e1);
                }
                metaData = null;
            }

            if (metaData != null) {
                final ByteBuffer basicMetaBuffer = ByteBuffer.wrap(metaData);
                // The listener checks the cached stream header: program version must be 1 to 3 and
                // its stream version must equal the entry for that program version in
                // mStreamVersion, otherwise -14 aborts deserialize and the cache is deleted. A
                // cache written with program version 4 therefore never loads.
                basicStream.setDeserializeListener(new DataBlock.BlockDataDeserializeListener() {
                    @Override
                    public int deserializedBlock(DataBlock dataBlock) {
                        return 0;
                    }

                    @Override
                    public int deserializedBlockField(DataBlock dataBlock) {
                        if (dataBlock.tag() == 1026730) {
                            int programVersion = dataBlock.get(32778, -1).intValue();
                            int streamVersion = dataBlock.get(32779, -1).intValue();
                            if (programVersion <= 0 || programVersion > 3
                                || streamVersion != MovieMetaDataStream.mStreamVersion[programVersion]) {
                                return -14;
                            }
                        }
                        return 0;
                    }
                });

                if (basicStream.deserialize(basicMetaBuffer) == 0) {
                    metaExist = true;
                    Logger.i(TAG, "basic stream " + basicStream);
                    // Frame timing is recomputed from the basic file's frame rate: 24 fps gives
                    // 41,666 us and a redundancy of 41,666 / 2 - 2,000 = 18,833 us.
                    manager.mFrameRate = frameRate;
                    manager.mFrameTimeInterval = 1000000L / frameRate;
                    manager.mRedundancy = manager.mFrameTimeInterval / 2L - 2000L;
                    // The video, depth and segment track indexes come from keys 32782, 32783 and
                    // 32784; -1 means the track is absent.
                    basicTrackId = basicStream.get(32782, invalidId).intValue();
                    depthTrackId = basicStream.get(32783, invalidId).intValue();
                    segmentTrackId = basicStream.get(32784, invalidId).intValue();
                    long projectStartTime = basicStream.getProjectStartTime();
                    long projectDuration = basicStream.getProjectDuration();
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "projectStartTime " + projectStartTime + " projectDuration " + projectDuration);
                    }
                    // A negative project start falls back to the positive render time offset, else
                    // to 0.
                    if (projectStartTime >= 0L) {
                        manager.mBasicStartTime = projectStartTime;
                    } else {
                        manager.mBasicStartTime = timeOffset > 0L ? timeOffset : 0L;
                    }
                    // Without a stored duration, the shortest of the basic, depth, segment and
                    // audio track durations is used; audio counts only when positive. Example:
                    // 10,000,000 video, 9,900,000 depth and 9,950,000 audio give 9,900,000 us.
                    if (projectDuration > 0L) {
                        manager.mBasicDuration = projectDuration;
                    } else if (mediaFormatMap.containsKey(basicTrackId)) {
                        long durationUs = mediaFormatMap.get(basicTrackId).getLong(MediaFormat.KEY_DURATION);
                        if (depthTrackId >= 0 && mediaFormatMap.containsKey(depthTrackId)) {
                            MediaFormat format = mediaFormatMap.get(depthTrackId);
                            if (format.getLong(MediaFormat.KEY_DURATION) < durationUs) {
                                durationUs = format.getLong(MediaFormat.KEY_DURATION);
                            }
                        }
                        if (segmentTrackId >= 0 && mediaFormatMap.containsKey(segmentTrackId)) {
                            MediaFormat format = mediaFormatMap.get(segmentTrackId);
                            if (format.getLong(MediaFormat.KEY_DURATION) < durationUs) {
                                durationUs = format.getLong(MediaFormat.KEY_DURATION);
                            }
                        }
                        if (audioTrackId >= 0 && mediaFormatMap.containsKey(audioTrackId)) {
                            MediaFormat format = mediaFormatMap.get(audioTrackId);
                            long audioDuration = CameraCompat.getDurationUs(format);
                            if (audioDuration > 0L && audioDuration < durationUs) {
                                durationUs = CameraCompat.getDurationUs(format);
                            }
                        }
                        manager.mBasicDuration = durationUs;
                    }
                } else {
                    // A cache that fails the header check or deserialize is deleted; metaExist
                    // stays false, so the track is parsed below.
                    Logger.e(TAG, "deserialize meta file error:" + metaFile.getPath());
                    try {
                        Files.delete(Paths.get(metaFile.getPath()));
                    } catch (IOException e) {
                        Logger.e(TAG, "delete meta file fail:" + e);
                    }
                }
            }
        }

        // Parsing path, taken when the cache is missing, unreadable or rejected.
        if (!metaExist) {
            // Without a basic-meta track nothing can be rebuilt, so the extractor is released and
            // build fails.
            if (basicMetaTrackId < 0) {
                basicExtractor.release();
                Logger.e(TAG, "build movie error 4");
                return -1;
            }
            // The first sample of the basic-meta track holds the serialized stream header; the
            // frame parsers then advance past it and treat every later sample as one frame.
            basicExtractor.selectTrack(basicMetaTrackId);
            int metaDataSize = VE.align((int) basicExtractor.getSampleSize(), 1024);
            ByteBuffer basicMetaBuffer = ByteBuffer.allocate(metaDataSize);
            basicMetaBuffer.order(ByteOrder.nativeOrder());
            int sampleSize = basicExtractor.readSampleData(basicMetaBuffer, 0);

            Logger.i(TAG, "metaTrackId " + basicMetaTrackId + " timeStamp " + basicExtractor.getSampleTime() + " metaDataSize " + metaDataSize + " sampleSize " + sampleSize + " capacity " + basicMetaBuffer.capacity());
            ((Buffer) basicMetaBuffer).position(0);
            // The version-checking listener is removed so the header from the track is accepted
            // whatever versions it carries.
            basicStream.setDeserializeListener(null);
            if (basicStream.deserialize(basicMetaBuffer) != 0) {
                Logger.e(TAG, "build movie error 5");
                return -1;
            }

            // The program version is overwritten with the render stream's before it is read back,
            // so the version logged, the parser choice and the cached stream version all follow
            // the render stream.
            basicStream.set(32778, renderStream.getProgramVersion());
            basicTrackId = basicStream.get(32782, invalidId).intValue();
            depthTrackId = basicStream.get(32783, invalidId).intValue();
            segmentTrackId = basicStream.get(32784, invalidId).intValue();
            int metaProgramVersion = basicStream.get(32778, invalidId).intValue();
            int metaStreamVersion = basicStream.get(32779, invalidId).intValue();
            int metaBasicId = basicStream.get(32782, invalidId).intValue();
            int metaDepthId = basicStream.get(32783, invalidId).intValue();
            int metaSegmentId = basicStream.get(32784, invalidId).intValue();

            Logger.i(TAG, "basic stream " + basicStream);

            long projectStartTime = basicStream.getProjectStartTime();
            long projectDuration = basicStream.getProjectDuration();
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "programVersion " + metaProgramVersion + " streamVersion " + metaStreamVersion + " basicId " + metaBasicId + " depthId " + metaDepthId + " segmentId " + metaSegmentId);
                Logger.d(TAG, "projectStartTime " + projectStartTime + " projectDuration " + projectDuration);
            }
            if (projectStartTime >= 0L) {
                manager.mBasicStartTime = projectStartTime;
            } else {
                manager.mBasicStartTime = timeOffset > 0L ? timeOffset : 0L;
            }
            if (projectDuration > 0L) {
                manager.mBasicDuration = projectDuration;
            } else if (mediaFormatMap.containsKey(basicTrackId)) {
                long durationUs = mediaFormatMap.get(basicTrackId).getLong(MediaFormat.KEY_DURATION);
                if (depthTrackId >= 0 && mediaFormatMap.containsKey(depthTrackId)) {
                    MediaFormat format = mediaFormatMap.get(depthTrackId);
                    if (format.getLong(MediaFormat.KEY_DURATION) < durationUs) {
                        durationUs = format.getLong(MediaFormat.KEY_DURATION);
                    }
                }
                if (segmentTrackId >= 0 && mediaFormatMap.containsKey(segmentTrackId)) {
                    MediaFormat format = mediaFormatMap.get(segmentTrackId);
                    if (format.getLong(MediaFormat.KEY_DURATION) < durationUs) {
                        durationUs = format.getLong(MediaFormat.KEY_DURATION);
                    }
                }
                if (audioTrackId >= 0 && mediaFormatMap.containsKey(audioTrackId)) {
                    MediaFormat format = mediaFormatMap.get(audioTrackId);
                    long audioDuration = CameraCompat.getDurationUs(format);
                    if (audioDuration > 0L && audioDuration < durationUs) {
                        durationUs = CameraCompat.getDurationUs(format);
                    }
                }
                manager.mBasicDuration = durationUs;
            }
            basicStream.mWaterMarkList.sort(1);
            manager.mFrameRate = frameRate;
            manager.mFrameTimeInterval = 1000000L / manager.mFrameRate;
            manager.mRedundancy = manager.mFrameTimeInterval / 2L - 2000L;
            int programVersion = basicStream.getProgramVersion();
            // The first clip segment is forced to start at 0.
            if (basicStream.mClipSegmentList.get(0L) != null) {
                basicStream.mClipSegmentList.get(0L).set(32768, 0L);
            }

            // Portrait version 4 or higher with full beauty uses the flag-driven beauty layout;
            // all others use the header-plus-objects layout. Any exception, including the
            // BufferUnderflowException from checkRemaining on a short sample, turns into -1.
            try {
                if (renderStream.mMoviePortraitVersion >= 4 && renderStream.isFullBeauty()) {
                    ret = buildMovieFullBeautyMetaStream(manager, basicStream, basicExtractor, maxInputSize);
                } else {
                    ret = buildMovieBasicMetaStream(manager, basicStream, basicExtractor, maxInputSize);
                }
            } catch (Exception e) {
                Logger.e(TAG, "buildMovieBasicMetaStream exception " + e);
                if (Logger.getIsDebug()) {
                    e.printStackTrace();
                }
                ret = -1;
            }

            // The basic extractor is released whether parsing succeeded or not.
            basicExtractor.release();
            if (ret != 0) {
                Logger.e(TAG, "build movie error 6");
                return -1;
            }
            int streamFlags = basicStream.getStreamFlags();
            // For program versions 1 and 2 stream flag 0 is switched on; the stream version, start
            // and duration are then stored in the stream before it is cached.
            basicStream.set(32770, programVersion == 1 || programVersion == 2 ? VE.flagOn(streamFlags, 0) : streamFlags);
            basicStream.set(32779, MovieMetaDataStream.mStreamVersion[programVersion]);
            basicStream.set(32968, manager.mBasicStartTime);
            basicStream.set(32969, manager.mBasicDuration);

            final int size = basicStream.size();
            Logger.i(TAG, "final basicMetaStream is " + basicStream + " size:" + size);

            // createNewFile followed by FileOutputStream replaces any existing content; a write
            // failure deletes the partial file so a later build parses again.
            if (size < MAX_WRITE_META_SIZE) {
                FileOutputStream fileOutputStream = null;
                try {
                    metaFile.createNewFile();
                    fileOutputStream = new FileOutputStream(metaFile);
                    Logger.i(TAG, "serializeToFileRet:" + basicStream.serializeToFile(fileOutputStream));
                } catch (IOException e) {
                    Logger.e(TAG, "write to meta file fail:" + e);
                    try {
                        Files.delete(Paths.get(metaFile.getPath()));
                    } catch (IOException e1) {
                        Logger.e(TAG, "delete meta file fail:" + e1);
                    }
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            Logger.e(TAG, "close fileOutputStream fail:" + e);
                        }
                    }
                }
            }
        }

        // Runs on both paths, with the basic stream's first clip segment.
        manager.setSupportMovieBokehEdit(
            (MovieMetaDataStream.ClipSegment) basicStream.mClipSegmentList.getByIndex(0),
            renderStream.getMoviePortraitVersion(), renderStream.isFullBeauty());

        Logger.i(TAG, "mBasicStartTime " + manager.mBasicStartTime + " mBasicDuration " + manager.mBasicDuration);

        Logger.i(TAG, "PROGRAM_VERSION is " + renderStream.getProgramVersion());
        // Only program version 2 and higher configure the camera pipeline, and only they wait for
        // it at the end of build.
        if (renderStream.getProgramVersion() >= 2) {
            //获取单个的 basicStream format
            MediaFormat basicStreamFormat;
            // When the basic track id is missing or unknown, the render stream format set by
            // setRenderStreamFormat is used instead; without one this block fails with a
            // NullPointerException.
            if (basicTrackId != -1 && mediaFormatMap.containsKey(basicTrackId)) {
                basicStreamFormat = mediaFormatMap.get(basicTrackId);
            } else {
                basicStreamFormat = manager.getRenderStreamFormat();
            }
            Logger.i(TAG, "BasicStreamFormat is " + basicStreamFormat);
            KVSet basicParam = new KVSet();
            int basicWidth = basicStreamFormat.getInteger(MediaFormat.KEY_WIDTH);
            int basicHeight = basicStreamFormat.getInteger(MediaFormat.KEY_HEIGHT);
            int basicVideoRotation = basicStreamFormat.containsKey(MediaFormat.KEY_ROTATION) ? basicStreamFormat.getInteger(MediaFormat.KEY_ROTATION) : 0;
            int basicVideoFrameRate = basicStreamFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            // The camera parameters carry the basic video's raw width, height, rotation and frame
            // rate, both versions, the full beauty flag and, when present, the camera type string
            // as bytes.
            basicParam.set(8, basicWidth);
            basicParam.set(9, basicHeight);
            basicParam.set(30, basicVideoRotation);
            basicParam.set(22, VE.formatAddCodec(1082130432, 6));
            basicParam.set(101, renderStream.getProgramVersion());
            basicParam.set(112, renderStream.getMoviePortraitVersion());
            basicParam.set(125, renderStream.isFullBeauty());
            basicParam.set(21, basicVideoFrameRate);
            if (!TextUtils.isEmpty(renderStream.getCameraType())) {
                basicParam.set(128, renderStream.getCameraType().getBytes());
            }
            basicParam.set(VE.paramIo(0, 85), 4);
            basicParam.set(VE.paramIo(1, 85), 4);
            // External track list: the basic video always comes first with key 83 set to 0, then
            // optionally the depth track with 1 and the segment track with 2.
            ArrayList<KVSet> basicExternalTrackParams = new ArrayList<>(2);
            KVSet externalTrack = new KVSet();
            externalTrack.set(8, basicWidth);
            externalTrack.set(9, basicHeight);
            externalTrack.set(30, basicVideoRotation);
            externalTrack.set(22, VE.formatAddCodec(1082130432, 6));
            externalTrack.set(83, zero);
            externalTrack.set(VE.paramIo(0, 85), 4);
            externalTrack.set(VE.paramIo(1, 85), 4);
            basicExternalTrackParams.add(externalTrack);

            if (depthTrackId != -1 && mediaFormatMap.containsKey(depthTrackId)) {
                MediaFormat trackFormat = mediaFormatMap.get(depthTrackId);
                int trackWidth = trackFormat.getInteger(MediaFormat.KEY_WIDTH);
                int trackHeight = trackFormat.getInteger(MediaFormat.KEY_HEIGHT);
                int trackRotation = trackFormat.containsKey(MediaFormat.KEY_ROTATION) ? trackFormat.getInteger(MediaFormat.KEY_ROTATION) : 0;
                KVSet param = new KVSet();
                param.set(8, trackWidth);
                param.set(9, trackHeight);
                param.set(30, trackRotation);
                param.set(83, 1);
                param.set(22, VE.formatAddCodec(1082130432, 7));
                basicExternalTrackParams.add(param);
            }

            if (segmentTrackId != -1 && mediaFormatMap.containsKey(segmentTrackId)) {
                MediaFormat trackFormat = mediaFormatMap.get(segmentTrackId);
                int trackWidth = trackFormat.getInteger(MediaFormat.KEY_WIDTH);
                int trackHeight = trackFormat.getInteger(MediaFormat.KEY_HEIGHT);
                int trackRotation = trackFormat.containsKey(MediaFormat.KEY_ROTATION) ? trackFormat.getInteger(MediaFormat.KEY_ROTATION) : 0;
                KVSet param = new KVSet();
                param.set(8, trackWidth);
                param.set(9, trackHeight);
                param.set(30, trackRotation);
                param.set(83, 2);
                param.set(22, VE.formatAddCodec(1082130432, 7));
                basicExternalTrackParams.add(param);
            }

            basicParam.set(VE.paramIo(0, 57), basicExternalTrackParams);
            ArrayList<KVSet> renderExternalTrackParams = new ArrayList<>(2);
            KVSet renderStreamTrack = new KVSet();
            MediaFormat renderStreamFormat = manager.getRenderStreamFormat();
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "RenderStreamFormat is " + renderStreamFormat);
            }
            // Render width and height are swapped for 90 and 270 degree rotation so they describe
            // the displayed picture; a 1080x1920 stream rotated 90 gives 1920x1080.
            int rotation = renderStreamFormat.containsKey(MediaFormat.KEY_ROTATION) ? renderStreamFormat.getInteger(MediaFormat.KEY_ROTATION) : 0;
            int videoWidth = rotation != 90 && rotation != 270 ? renderStreamFormat.getInteger(MediaFormat.KEY_WIDTH) : renderStreamFormat.getInteger(MediaFormat.KEY_HEIGHT);
            int videoHeight = rotation != 90 && rotation != 270 ? renderStreamFormat.getInteger(MediaFormat.KEY_HEIGHT) : renderStreamFormat.getInteger(MediaFormat.KEY_WIDTH);
            // Key 32973 is set to 1 when the render picture's longer side exceeds 1920, or when
            // portrait version is 4 or higher and the basic video's longer side exceeds 1920.
            if (Math.max(videoWidth, videoHeight) > 1920 || (renderStream.getMoviePortraitVersion() >= 4 && Math.max(basicWidth, basicHeight) > 1920)) {
                renderStream.set(32973, 1);
            }
            // The output size starts as the basic size in display orientation; program 2 with
            // portrait version below 4 keeps the raw basic size instead.
            int standardWidth = basicVideoRotation != 90 && basicVideoRotation != 270 ? basicWidth : basicHeight;
            int standardHeight = basicVideoRotation != 90 && basicVideoRotation != 270 ? basicHeight : basicWidth;
            if (renderStream.getProgramVersion() == 2 && renderStream.getMoviePortraitVersion() < 4) {
                standardWidth = basicWidth;
                standardHeight = basicHeight;
            } else {
                float aspectRatio = (float) videoWidth / videoHeight;
                float scaleRatio = (float) standardWidth / standardHeight;
                // 2.4 is the wide ratio for landscape sources and 0.41666666 (1 / 2.4) for
                // portrait ones.
                float newAspectRatio = basicVideoRotation != 90 && basicVideoRotation != 270 ? 2.4F : 0.41666666F;
                boolean isNewAspectRatio;
                if (renderStream.getMoviePortraitVersion() >= 4) {
                    // Portrait version 4 and higher require exact float equality with the wide
                    // ratio; older versions treat any render ratio different from the basic ratio
                    // as the wide case.
                    isNewAspectRatio = newAspectRatio == aspectRatio;
                } else {
                    isNewAspectRatio = aspectRatio != scaleRatio;
                }
                Logger.d(TAG, " renderWidth " + videoWidth + " renderHeight " + videoHeight + " outputWidth " + standardWidth + " outputHeight " + standardHeight + " isFilmSize " + isNewAspectRatio);
                // Example: basic 1920x1080 with render 1920x800 under portrait version 3 gives
                // ratio 2.4, which differs from 1.777, and the longer side equals 1920, so the
                // output is 1920x800. A 3840x2160 basic under portrait version 2 goes to 3840x2160
                // or 3840x1600.
                if (Math.max(basicWidth, basicHeight) != 1920 && (renderStream.getMoviePortraitVersion() < 3 || renderStream.isOriginal4k())) {
                    if (Math.max(basicWidth, basicHeight) > 1920) {
                        standardHeight = isNewAspectRatio ? 1600 : 2160;
                        standardWidth = 3840;
                    }
                } else {
                    // Reached when the basic longer side is exactly 1920, or when portrait version
                    // is 3 or higher without original 4K; the output width is then 1920 regardless
                    // of rotation.
                    standardHeight = isNewAspectRatio ? 800 : 1080;
                    standardWidth = 1920;
                }
            }

            // Stored for getMovieOutputSize and copied by clone; the same size is given to the
            // camera as the single render external track.
            manager.mMovieOutputSize = new Size(standardWidth, standardHeight);
            renderStreamTrack.set(8, standardWidth);
            renderStreamTrack.set(9, standardHeight);
            renderStreamTrack.set(22, VE.formatAddCodec(1082130432, 6));
            renderStreamTrack.set(83, zero);
            renderExternalTrackParams.add(renderStreamTrack);
            MovieMetaDataStream.ClipSegment clipSegment = (MovieMetaDataStream.ClipSegment) basicStream.mClipSegmentList.getByIndex(0);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "getMovieLutId is " + clipSegment.getMovieLutId() + " beautyNewParams:" + Arrays.toString(clipSegment.getBeautyNewParams()) + " makeUpParams:" + Arrays.toString(clipSegment.getMakeUpParams()));
            }

            basicParam.set(VE.paramIo(1, 57), renderExternalTrackParams);
            // Program version 3 passes scene and effect values from the basic clip to the camera.
            if (renderStream.getProgramVersion() == 3) {
                clipSegment = (MovieMetaDataStream.ClipSegment) basicStream.mClipSegmentList.getByIndex(0);
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "clipSegment is " + clipSegment);
                }
                int icScene = clipSegment.getICScene();
                int icEffect = clipSegment.getICEffect();
                DataBlockList clipEditSegmentList = clipSegment.getEditList();
                // Under portrait version 3, touch focus points of segments without an object are
                // rescaled from output to basic coordinates.
                if (renderStream.getMoviePortraitVersion() == 3
                    && clipEditSegmentList != null && clipEditSegmentList.size() > 0) {
                    Iterator<DataBlock> iterator = clipEditSegmentList.getBlockList().iterator();
                    while (iterator.hasNext()) {
                        MovieMetaDataStream.EditSegment editSegment = (MovieMetaDataStream.EditSegment) iterator.next();
                        if (editSegment.getFocusObjectCode() == MovieMetaDataStream.NONE_OBJECT_CODE
                            && editSegment.getFocusPoint() != null) {
                            float xBeforeEIS = editSegment.getFocusPoint().x;
                            float yBeforeEIS = editSegment.getFocusPoint().y;
                            // Example: basic 3840 wide and output 1920 wide scale x by 2, so 960
                            // becomes 1920; y is scaled the same way with the heights.
                            int xAfterEIS = (int) ((float) basicWidth / standardWidth * xBeforeEIS);
                            int yAfterEIS = (int) ((float) basicHeight / standardHeight * yBeforeEIS);
                            editSegment.set(32795, new Point(xAfterEIS, yAfterEIS));
                            Logger.d(TAG, "build record touch editSegment focusPoint from "
                                + xBeforeEIS + "x" + yBeforeEIS
                                + " to " + editSegment.getFocusPoint());
                        }
                    }
                }

                Logger.i(TAG, "icScene " + icScene + " icEffect " + icEffect + " makeUpParams:" + Arrays.toString(clipSegment.getMakeUpParams()));
                basicParam.set(32866, icScene);
                basicParam.set(32867, icEffect);
            }

            // Program versions 3 and 4 pass beauty parameters and an effect array whose slots 8 to
            // 12 are overwritten from the clip segment.
            if (renderStream.getProgramVersion() == 3 || renderStream.getProgramVersion() == 4) {
                clipSegment = (MovieMetaDataStream.ClipSegment) basicStream.mClipSegmentList.getByIndex(0);
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "clipSegment is " + clipSegment);
                }
                int[] beautyNewParam = clipSegment.getBeautyNewParams();
                // A missing effect array is replaced by 30 zeros so slots 8 to 12 can always be
                // written.
                int[] icEffectParam = clipSegment.getICEffectParam() == null ? new int[30] : clipSegment.getICEffectParam();
                MovieMetaDataStream.ClipSegment renderClipSegment = (MovieMetaDataStream.ClipSegment) renderStream.mClipSegmentList.getByIndex(0);
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "renderClipSegment is " + renderClipSegment);
                }
                // The render stream's first clip wins over the basic one, so the user's edited
                // values reach the camera.
                if (renderClipSegment != null) {
                    clipSegment = renderClipSegment;
                }
                icEffectParam[8] = clipSegment.get(32870, invalidId).intValue();
                icEffectParam[9] = clipSegment.get(32842, zeroByte).byteValue();
                icEffectParam[10] = clipSegment.get(32843, zeroByte).byteValue();
                icEffectParam[11] = clipSegment.getShape();
                icEffectParam[12] = clipSegment.getBlur();
                Logger.i(TAG, "reconvert icEffectParam to " + Arrays.toString(icEffectParam));
                Logger.i(TAG, " BeautyNewParam " + Arrays.toString(beautyNewParam));
                basicParam.set(32874, beautyNewParam);
                basicParam.set(32868, icEffectParam);
            }

            // The camera type comes from the first direction segment and is passed only when the
            // basic stream's portrait version is 3 or higher.
            if (renderStream.getProgramVersion() == 3 || renderStream.getMoviePortraitVersion() >= 4) {
                MovieMetaDataStream.DirectionSegment directionSegment = (MovieMetaDataStream.DirectionSegment) basicStream.getDirectionList().getByIndex(0);
                if (directionSegment != null && basicStream.getMoviePortraitVersion() >= 3) {
                    basicParam.set(32788, (int) directionSegment.getCameraType());
                    basicParam.set(32973, renderStream.isOriginal4k() ? 1 : 0);
                }
            }

            if (basicStream.getMoviePortraitVersion() >= 4) {
                basicParam.set(113, Boolean.TRUE);
            }

            // The video factory is paused before setup; build waits for the camera with
            // Camera.waitReady only at its end, so the remaining steps run while setup proceeds.
            Camera.setVideoFactoryState(VE.VideoFactoryState.PAUSE);
            Camera.setupCamera(VideoEditorConfig.getContext(), VE.flagMake(0), basicParam);
        }

        basicStream.mBasicAudioTrackId = audioTrackId;

        final DataBlockList basicClipSegmentList = basicStream.getClipSegmentList();
        final DataBlockList renderClipSegmentList = renderStream.getClipSegmentList();
        // When the render stream has no clip segments of its own, the basic ones are cloned into
        // it and the movie is marked as not yet edited.
        if (renderClipSegmentList.size() == 0) {
            if (basicClipSegmentList.clone(renderClipSegmentList) != 0) {
                Logger.e(TAG, "build movie error 7");
                return -1;
            }
            manager.mIsEdited = false;
        }

        if (Logger.getIsDebug()) {
            Logger.d(TAG, "basicClipList " + basicClipSegmentList);
            Logger.d(TAG, "renderClipList " + renderClipSegmentList);
        }
        // Custom LUT data is loaded into both streams' first clips before the time offset is
        // applied.
        buildCustomLut(renderStream, basicStream);
        if (timeOffset > 0L) {
            basicStream.setTimeBaseOffset(timeOffset);
        }
        // Each parsed video object gets a Widget keyed by its object code, with status flags 1 and
        // 2 set, the same initial state that reset restores.
        final DataBlockList.NavigateCursor cursor = basicStream.mVideoObjectList.createCursor();
        while (true) {
            final MovieMetaDataStream.VideoObject videoObject = (MovieMetaDataStream.VideoObject) cursor.next();
            if (videoObject == null) {
                break;
            }

            final Widget widget = new Widget(4100, videoObject.mObjectCode);
            widget.mAssociatedObject = videoObject;
            widget.mAnimationDuration = mAnimationDrawCount;
            widget.mStatus = VE.flagMake(2) | VE.flagMake(1);
            widget.mNextRefreshDelay = 30;
            widget.setPainter(mObjectPainter);

            manager.mObjectWidgetMap.put(videoObject.mObjectCode, widget);
        }

        // Placeholder objects and widgets for the two no-object codes, so focus and touch segments
        // that carry those codes still find a widget in the map.
        final MovieMetaDataStream.VideoObject noneObject = (MovieMetaDataStream.VideoObject) MovieMetaDataStream.create(basicStream, 1024006);
        long noneObjectCode = MovieMetaDataStream.NONE_OBJECT_CODE;
        noneObject.set(32798, noneObjectCode);
        noneObject.set(32793, invalidId);
        noneObject.set(32768, -1L);
        noneObject.set(32769, -1L);

        final Widget noneObjectWidget = new Widget(4099, noneObjectCode);
        noneObjectWidget.mAssociatedObject = noneObject;
        noneObjectWidget.mAnimationDuration = mAnimationDrawCount;
        noneObjectWidget.mNextRefreshDelay = 30;
        noneObjectWidget.mStatus = VE.flagMake(2) | VE.flagMake(1);
        noneObjectWidget.setPainter(mObjectPainter);
        manager.mObjectWidgetMap.put(noneObjectWidget.mId, noneObjectWidget);

        final MovieMetaDataStream.VideoObject noneAfObject = (MovieMetaDataStream.VideoObject) MovieMetaDataStream.create(basicStream, 1024006);
        long noneAfObjectCode = MovieMetaDataStream.NONE_OBJECT_NONE_AF_CODE;
        noneAfObject.set(32798, noneAfObjectCode);
        noneAfObject.set(32793, invalidId);
        noneAfObject.set(32768, -1L);
        noneAfObject.set(32769, -1L);

        final Widget noneAfObjectWidget = new Widget(4099, noneAfObjectCode);
        noneAfObjectWidget.mAssociatedObject = noneAfObject;
        noneAfObjectWidget.mAnimationDuration = mAnimationDrawCount;
        noneAfObjectWidget.mNextRefreshDelay = 30;
        noneAfObjectWidget.mStatus = VE.flagMake(2) | VE.flagMake(1);
        noneAfObjectWidget.setPainter(mObjectPainter);
        manager.mObjectWidgetMap.put(noneAfObjectWidget.mId, noneAfObjectWidget);

        DataBlockList watermarkList = basicStream.getWaterMarkList();
        Logger.i(TAG, "WaterMark " + watermarkList);
        for (int index = 0; index < watermarkList.size(); index++) {
            final MovieMetaDataStream.WaterMark waterMark = (MovieMetaDataStream.WaterMark) watermarkList.getByIndex(index);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // Watermark images are decoded from the basic directory; a mark whose file fails to
            // decode keeps a null bitmap and gets no widget.
            waterMark.mMarkData = BitmapFactory.decodeFile(manager.mBasicDataDir + "/" + waterMark.mFilePath, options);
            if (waterMark.mMarkData == null) {
                Logger.e(TAG, "create watermark bitmap fail:" + waterMark.mFilePath);
                continue;
            }
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "loadBitmap " + waterMark.mMarkData.hashCode() + " WaterMark " + waterMark);
            }
            // Watermark widgets are identified by their position in the list rather than by an
            // object code.
            final Widget widget = new Widget(4098, index);
            widget.mDrawData = waterMark.mMarkData;
            widget.setPainter(Widget.getDefaultPainter());
            waterMark.mWidget = widget;
        }

        // The streams are published only here, so after a failure the manager keeps its previous
        // streams.
        manager.mMediaFormatMap = mediaFormatMap;
        manager.mBasicMetaStream = basicStream;
        manager.mRenderMetaStream = renderStream;
        Logger.i(TAG, "basicMetaStream program version:" + basicStream.getProgramVersion() + " movie portrait version:" + basicStream.getMoviePortraitVersion()
            + " renderStream program version:" + renderStream.getProgramVersion() + " movie portrait version:" + renderStream.getMoviePortraitVersion());

        // For program version 2 and higher a camera that does not become ready fails the build
        // even though all metadata was built.
        if (renderStream.getProgramVersion() >= 2 && Camera.waitReady() != 0) {
            Logger.e(TAG, "build movie error 8");
            return -1;
        }

        Logger.i(TAG, "build metadata done");
        return 0;
    }

    /**
     * Turns each sample after the header into a VideoFrame and derives edit segments, direction
     * segments and lens flare range from the focus state it carries. Each sample starts with ten
     * ints, then six ints per object, then for program version 2 and higher a depth block, a flags
     * word and version-specific extern data.
     */
    private static int buildMovieBasicMetaStream(MovieManager manager, MovieMetaDataStream basicMetaStream, MediaExtractor basicMetaExtractor, int maxInputSize) {
        long autoFocusObjectCode = MovieMetaDataStream.INVALID_OBJECT_CODE;
        // 512 KiB is used when the track declares no max input size; the buffer is regrown per
        // sample when needed.
        ByteBuffer metaData = ByteBuffer.allocate(maxInputSize == 0 ? 512 * 1024 : VE.align(maxInputSize, 1024));
        metaData.order(ByteOrder.nativeOrder());
        final MovieMetaDataStream.ClipSegment clipSegment = (MovieMetaDataStream.ClipSegment) basicMetaStream.getClipSegmentList().getByIndex(0);
        // The open direction segment; it is closed and added whenever camera type or rotation
        // changes, and the last one at the end.
        MovieMetaDataStream.DirectionSegment direction = (MovieMetaDataStream.DirectionSegment) basicMetaStream.create(1024005);
        if (clipSegment == null || direction == null) {
            Logger.e(TAG, "clipSegment " + clipSegment + " directionSegment " + direction);
            return -1;
        }

        final DataBlockList editSegmentList = clipSegment.getEditList();
        final DataBlockList videoFrameList = basicMetaStream.getFrameList();
        final DataBlockList videoObjectList = basicMetaStream.getVideoObjectList();
        // Starts at the invalid object code, so the first object the user focuses always differs
        // from it.
        long userFocusObjectCode = autoFocusObjectCode;
        boolean lensflareFound = false;
        boolean lotStart = false;
        boolean hasObjectData = false;
        // Synthetic tracked-object ids count down from Integer.MAX_VALUE so they do not clash with
        // ids reported in the samples.
        int lotObjectIndex = Integer.MAX_VALUE;
        long sampleTime = 0L;
        long firstTimeStamp = 0L;
        long lastObjectCode = -2L;
        int lensFlareMaxLevel = -1;
        int lastFocusStatus = -1;
        int objectType = -1;
        MovieMetaDataStream.EditSegment autoFocusChangeSegment = null;
        boolean first = true;
        MovieMetaDataStream.EditSegment userFocusChangeSegment = null;
        MovieMetaDataStream.VideoFrame videoFrame = null;
        long lensFlareStart = -1L;
        long lensFlareEnd = -1L;
        long lensFlareMaxLevelPts = -1L;
        MovieMetaDataStream.ObjectPosition lotObject = null;
        Rect objectRect = null;
        MovieMetaDataStream.ObjectPositionAfterEIS lotObjectAfterEIS = null;
        MovieMetaDataStream.ObjectPositionAfterEIS touchObjectAfterEIS = null;
        long lastLotObjectCode = -1L;
        int frameIndex = -1;

        // The header sample was already consumed, so advancing first starts the loop at the first
        // frame sample.
        while (basicMetaExtractor.advance()) {
            sampleTime = basicMetaExtractor.getSampleTime();
            long sampleSize = basicMetaExtractor.getSampleSize();
            // Example: a 600,000-byte sample with a 512 KiB buffer triggers a new buffer sized
            // through VE.align, kept for later samples.
            if (sampleSize > metaData.capacity()) {
                metaData = ByteBuffer.allocate(VE.align((int) sampleSize, 1024));
                metaData.order(ByteOrder.nativeOrder());
            }
            ((Buffer) metaData).position(0);
            int readSize = basicMetaExtractor.readSampleData(metaData, 0);

            // Samples with a non-positive size or of exactly 20 bytes are skipped, as are 128-byte
            // samples under program version 3; frameIndex is not advanced for them.
            if (readSize <= 0 || readSize == 20
                || (basicMetaStream.mInProgramVersion == 3 && readSize == 128)) {
                Logger.w(TAG, "build read sample fail:" + readSize);
                continue;
            }
            frameIndex++;
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "[" + frameIndex + "] timeStamp " + sampleTime + " sampleSize " + sampleSize + " metaData.capacity " + metaData.capacity() + " ret " + readSize);
            }

            ((Buffer) metaData).position(0);
            // Fixed header of ten ints (40 bytes) read in native order.
            int version = metaData.getInt();
            int blurLevel = metaData.getInt();
            int shapeEffect = metaData.getInt();
            int cameraType = metaData.getInt();
            int rotateDegree = metaData.getInt();
            int focusX = metaData.getInt();
            int focusY = metaData.getInt();
            int changeStatus = metaData.getInt();
            int objectCount = metaData.getInt();
            int focusIndex = metaData.getInt();

            if (Logger.getIsDebug()) {
                Logger.d(TAG, "[" + frameIndex + "] version " + version + " blurLevel " + blurLevel + " shapeEffect " + shapeEffect + " cameraType " + cameraType + " rotateDegree " + rotateDegree + " focusX " + focusX + " focusY " + focusY + " changeStatus " + Integer.toHexString(changeStatus) + " objectCount " + objectCount + " focusIndex " + focusIndex);
            }
            // firstTimeStamp is captured while first is true; first turns false only after a frame
            // passes all checks, so a dropped program 1 frame moves the time origin to the next
            // sample.
            if (first) {
                Logger.i(TAG, "meta-parse time shift:" + sampleTime);
                Logger.i(TAG, "version " + version + " blurLevel " + blurLevel + " shapeEffect " + shapeEffect + " cameraType " + cameraType + " rotateDegree " + rotateDegree + " focusX " + focusX + " focusY " + focusY + " changeStatus " + Integer.toHexString(changeStatus) + " objectCount " + objectCount + " focusIndex " + focusIndex);
                firstTimeStamp = sampleTime;
            }

            // The upper 16 bits of changeStatus are the auto focus index and the lower 16 the
            // focus status; 0x00020006 gives index 2 and status 6, which has the user change (2)
            // and lock (4) bits.
            int autoFocusIndex = changeStatus >> 16 & 0xffff;
            long autoObjectCode = MovieMetaDataStream.NONE_OBJECT_CODE;
            // All stored times are relative to the first parsed sample.
            sampleTime -= firstTimeStamp;

            // The frame is reset to null only after it has been added, so one dropped by the
            // program 1 check is reused for the next sample.
            if (videoFrame == null) {
                videoFrame = (MovieMetaDataStream.VideoFrame) basicMetaStream.create(videoFrameList.getTag());
            }
            DataBlockList objectPositionList = videoFrame.getObjectPositionList();
            long userObjectCode;
            if (objectCount > 0) {
                userObjectCode = autoObjectCode;
                boolean lastAutoObjectFound = false;
                for (int i = 0; i < objectCount; i++) {
                    // A new Rect is allocated only after the previous one was stored in a
                    // position, because positions keep the Rect object itself.
                    if (objectRect == null) {
                        objectRect = new Rect();
                    }
                    objectRect.left = metaData.getInt();
                    objectRect.top = metaData.getInt();
                    objectRect.right = metaData.getInt();
                    objectRect.bottom = metaData.getInt();
                    objectType = metaData.getInt();
                    int objectId = metaData.getInt();
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "objectRect " + objectRect + " objectType " + objectType + " objectId " + objectId);
                    }

                    // Objects with a negative id or type get no position; their rect centre
                    // replaces the header focus point.
                    if (objectId >= 0 && objectType >= 0) {
                        MovieMetaDataStream.ObjectPosition objectPosition = (MovieMetaDataStream.ObjectPosition) videoFrame.create(objectPositionList.getTag());
                        long objectCode = MovieMetaDataStream.makeObjectCode(objectId, objectType);
                        objectPosition.set(32798, objectCode);
                        objectPosition.set(32794, objectRect);
                        objectPositionList.add(objectPosition);

                        MovieMetaDataStream.VideoObject object = (MovieMetaDataStream.VideoObject) videoObjectList.get(objectCode);
                        if (object == null) {
                            object = (MovieMetaDataStream.VideoObject) basicMetaStream.create(1024006);
                            object.set(32798, objectCode);
                            object.set(32793, objectType);
                            object.set(32768, sampleTime);
                            videoObjectList.add(object);
                        }
                        // An object's end time is pushed to each sighting plus twice the
                        // redundancy: seen at 2,000,000 with 14,666 redundancy it ends at
                        // 2,029,332.
                        object.set(32769, manager.mRedundancy * 2L + sampleTime);
                        if (i == focusIndex) {
                            userObjectCode = objectCode;
                        }
                        if (i == autoFocusIndex) {
                            autoObjectCode = objectCode;
                        }
                        // lastObjectCode only limits the log to changes of the auto-focused
                        // object.
                        if (objectCode != lastObjectCode && i == autoFocusIndex) {
                            Logger.i(TAG, "mLastObjectCode " + lastObjectCode + " objectCode " + objectCode + " objectId " + objectId + " objectType " + objectType + " objectRect " + objectRect);
                            lastObjectCode = objectCode;
                        }
                        if (objectCode == autoFocusObjectCode) {
                            lastAutoObjectFound = true;
                        }
                        objectRect = null;
                    } else {
                        // invalid object: its rect center is the focus point
                        focusX = (objectRect.left + objectRect.right) / 2;
                        focusY = (objectRect.top + objectRect.bottom) / 2;
                    }
                }

                // When no object matched the auto index but the previously auto-focused object is
                // still present, focus stays on it.
                if (autoObjectCode < 0L && lastAutoObjectFound) {
                    Logger.w(TAG, "meta-parse invalid index:" + focusIndex + "/" + objectCount + " continue:" + autoFocusObjectCode);
                    autoObjectCode = autoFocusObjectCode;
                }
                hasObjectData = true;
            } else {
                userObjectCode = autoObjectCode;
            }

            if (basicMetaStream.mInProgramVersion >= 2) {
                byte[] depthLengthBytes = new byte[4];
                metaData.get(depthLengthBytes);
                // little-endian length
                int depthLength = (depthLengthBytes[3] & 0xff) << 24 | (depthLengthBytes[2] & 0xff) << 16 | (depthLengthBytes[1] & 0xff) << 8 | depthLengthBytes[0] & 0xff;
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "depthLength " + Arrays.toString(depthLengthBytes) + " length " + depthLength);
                }
                // The stored depth block keeps its 4-byte length prefix: a length of 100 stores
                // 104 bytes.
                if (depthLength > 0) {
                    checkRemaining(metaData, depthLength);
                    depthLength += 4;
                    byte[] depthSerial = new byte[depthLength];
                    ((Buffer) metaData).position(metaData.position() - 4);
                    metaData.get(depthSerial);
                    videoFrame.set(32869, depthSerial);
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "depthSerial " + Arrays.toString(depthSerial));
                    }
                    hasObjectData = true;
                }

                // The flags word and everything after it are optional; frames without them carry
                // only header, objects and depth.
                if (metaData.remaining() > 0) {
                    byte[] dataFlagsBytes = new byte[4];
                    metaData.get(dataFlagsBytes);
                    // big-endian flags
                    int dataFlags = (dataFlagsBytes[0] & 0xff) << 24 | (dataFlagsBytes[1] & 0xff) << 16 | (dataFlagsBytes[2] & 0xff) << 8 | dataFlagsBytes[3] & 0xff;
                    videoFrame.set(32813, dataFlags);
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "dataFlags " + Arrays.toString(dataFlagsBytes) + " frameFlags " + dataFlags);
                    }
                    // These 8 bytes are only logged.
                    byte[] reverseBytes = new byte[8];
                    metaData.get(reverseBytes);
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "reverse " + Arrays.toString(reverseBytes));
                    }

                    // The lot holder is reused until a frame fills its rect, and replaced after it
                    // has been stored in a frame.
                    if (lotObject == null) {
                        lotObject = (MovieMetaDataStream.ObjectPosition) basicMetaStream.create(1024002);
                        lotObject.mObjectCode = -1L;
                        lotObject.mObjectRect = null;
                    }

                    // After-EIS holders exist only for portrait version 3; parseMetaToFrame may
                    // fill them.
                    if (basicMetaStream.getMoviePortraitVersion() == 3) {
                        if (lotObjectAfterEIS == null) {
                            lotObjectAfterEIS = (MovieMetaDataStream.ObjectPositionAfterEIS) basicMetaStream.create(1024010);
                            lotObjectAfterEIS.mObjectCode = -1L;
                            lotObjectAfterEIS.mObjectRect = null;
                        }
                        if (touchObjectAfterEIS == null) {
                            touchObjectAfterEIS = (MovieMetaDataStream.ObjectPositionAfterEIS) basicMetaStream.create(1024010);
                            touchObjectAfterEIS.mObjectCode = -1L;
                            touchObjectAfterEIS.mObjectRect = null;
                        }
                    }

                    int inProgramVersion = basicMetaStream.mInProgramVersion;
                    // Program versions other than 2 and 4 use the fixed-block V3 layout and track
                    // lens flare; 2 and 4 use the flag-driven V2 layout.
                    if (inProgramVersion != 2 && inProgramVersion != 4) {
                        videoFrame.set(32768, sampleTime);
                        if (Logger.getIsDebug()) {
                            Logger.d(TAG, "set frame " + videoFrame.hashCode() + " timeStamp " + sampleTime);
                        }
                        buildV3ExternMetadata(clipSegment, videoFrame, metaData, dataFlags, lotObject, basicMetaStream.getMoviePortraitVersion());

                        if (videoFrame.getLensflare() != null) {
                            byte[] lensflareInfo = videoFrame.getLensflare();
                            // Lens flare bytes are read little-endian: columns from bytes 0 and 1,
                            // rows from 2 and 3, level from 6 and 7. The first and last times with
                            // a non-zero grid, and the time of the highest level, are kept.
                            int gridCols = (lensflareInfo[1] & 0xff) << 8 | lensflareInfo[0] & 0xff;
                            int gridRows = lensflareInfo[2] & 0xff | (lensflareInfo[3] & 0xff) << 8;
                            if (gridCols > 0 || gridRows > 0) {
                                if (lensFlareStart == -1L) {
                                    lensFlareStart = sampleTime;
                                }
                                int lensflareLevel = lensflareInfo[6] & 0xff | (lensflareInfo[7] & 0xff) << 8;
                                lensflareFound = true;
                                lensFlareEnd = sampleTime;
                                if (lensflareLevel > lensFlareMaxLevel) {
                                    lensFlareMaxLevel = lensflareLevel;
                                    lensFlareMaxLevelPts = sampleTime;
                                }
                            }
                        }
                    } else {
                        buildV2ExternMetadata(clipSegment, videoFrame, metaData, dataFlags, lotObject, basicMetaStream.getMoviePortraitVersion());
                    }

                    // The version feature parser reads its part after the version-specific data,
                    // using the same flags word.
                    MovieNewFeature movieNewFeature = manager.mMovieNewFeature;
                    if (movieNewFeature != null) {
                        movieNewFeature.parseMetaToFrame(clipSegment, videoFrame, metaData, dataFlags, lotObjectAfterEIS, touchObjectAfterEIS);
                    }
                    videoFrame.getFaceNum();
                    hasObjectData = true;
                }
            }

            // A filled lot object starts or continues a synthetic tracked object whose type is
            // 2147483646 and which holds the user focus for this frame.
            if (lotObject != null && lotObject.mObjectRect != null) {
                MovieMetaDataStream.VideoObject lotVideoObject;
                if (!lotStart) {
                    lotObjectIndex--;
                    lotVideoObject = (MovieMetaDataStream.VideoObject) basicMetaStream.create(1024006);
                    lotVideoObject.set(32798, MovieMetaDataStream.makeObjectCode(lotObjectIndex, 2147483646));
                    lotVideoObject.set(32793, 2147483646);
                    lotVideoObject.set(32768, sampleTime);
                    videoObjectList.add(lotVideoObject);
                    clipSegment.set(32875, (int) lotObject.mObjectCode);
                    Logger.i(TAG, "start lot objId:" + lotObjectIndex + " version:" + lotObject.mObjectCode);
                    lastLotObjectCode = -1L;
                    lotStart = true;
                    objectType = 2147483646;
                } else {
                    lotVideoObject = (MovieMetaDataStream.VideoObject) videoObjectList.get(lotObjectIndex);
                }
                long lotObjectCode = lotObject.mObjectCode;
                // On a lot code change, code 0 marks a user focus change (changeStatus |= 3) and
                // code 1 a locked one (|= 7).
                if (lastLotObjectCode != lotObjectCode) {
                    if (lotObjectCode == 0L) {
                        changeStatus |= 3;
                    } else if (lotObjectCode == 1L) {
                        changeStatus |= 7;
                    }
                    lastLotObjectCode = lotObjectCode;
                }
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "lotObject " + lotObject + " lotObject.mObjectCode " + lotObject.mObjectCode + " changeStatus " + Integer.toHexString(changeStatus));
                }
                if (lotVideoObject != null) {
                    userObjectCode = lotVideoObject.getObjectCode();
                    lotObject.setTop(videoFrame);
                    lotObject.set(32798, userObjectCode);
                    if (lotObjectAfterEIS != null && lotObjectAfterEIS.mObjectRect != null) {
                        lotObjectAfterEIS.setTop(videoFrame);
                        lotObjectAfterEIS.set(32798, userObjectCode);
                    }
                    objectPositionList = videoFrame.getObjectPositionList();
                    objectPositionList.add(lotObject);
                    lotVideoObject.set(32769, manager.mRedundancy * 2L + sampleTime);
                    // The lot position is appended last, and focusIndex points at it so the user
                    // segment records its index.
                    focusIndex = objectPositionList.size() - 1;
                    hasObjectData = true;
                }
                // Both holders are cleared so the next frame gets new objects instead of changing
                // the stored ones.
                lotObject = null;
                lotObjectAfterEIS = null;
            } else if (lotStart) {
                Logger.i(TAG, "finished lot objId:" + lotObjectIndex);
                lotStart = false;
            }
            // Program version 1 frames with no objects and no extra data are dropped.
            if (basicMetaStream.mInProgramVersion == 1 && !hasObjectData) {
                Logger.w(TAG, "object count is zero");
                continue;
            }

            videoFrame.set(32768, sampleTime);
            videoFrame.set(32771, objectPositionList.size());
            videoFrameList.add(videoFrame);
            if (first) {
                Logger.i(TAG, "meta-parse version:+" + Integer.toHexString(version) + " blur:" + blurLevel + " shape:" + shapeEffect);
            }
            int focusStatus = changeStatus & 0xffff;
            boolean userChangeFocus = (changeStatus & 2) != 0;
            boolean userLockFocus = (changeStatus & 4) != 0;
            // On the first frame, a lock or a user index that differs from the auto index is
            // treated as a user focus change, so a user segment opens at time 0.
            if (first && (userLockFocus || autoFocusIndex != focusIndex)) {
                userChangeFocus = true;
            }

            if (lastFocusStatus != focusStatus) {
                Logger.i(TAG, "focus status change form " + Integer.toHexString(lastFocusStatus) + " to " + Integer.toHexString(focusStatus));
                lastFocusStatus = focusStatus;
            }

            // Each change of the auto-focused object closes the open automatic segment at this
            // time and opens a new one with status 2.
            if (autoFocusObjectCode != autoObjectCode) {
                Logger.i(TAG, "meta-parse auto focus changed from " + MovieMetaDataStream.getObjectName(autoFocusObjectCode) + " to " + MovieMetaDataStream.getObjectName(autoObjectCode) + " status:" + Integer.toHexString(focusStatus) + " time:" + sampleTime);
                if (autoFocusChangeSegment != null) {
                    autoFocusChangeSegment.set(32769, sampleTime);
                    editSegmentList.add(autoFocusChangeSegment);
                }
                autoFocusChangeSegment = (MovieMetaDataStream.EditSegment) clipSegment.create(editSegmentList.getTag());
                autoFocusChangeSegment.set(32768, sampleTime);
                autoFocusChangeSegment.set(32798, autoObjectCode);
                autoFocusChangeSegment.set(32799, 2);
                // With no object, a valid focus point is stored instead and the segment's object
                // code becomes the last parsed object type.
                if (autoObjectCode > 0L) {
                    autoFocusChangeSegment.set(32792, autoFocusIndex);
                } else if (focusX >= 0 && focusY >= 0) {
                    autoFocusChangeSegment.set(32792, -1);
                    autoFocusChangeSegment.set(32795, new Point(focusX, focusY));
                    autoFocusChangeSegment.set(32798, (long) objectType);
                } else {
                    Logger.w(TAG, "invalid auto focus change x:" + focusX + " y:" + focusY);
                }
            } else {
                autoObjectCode = autoFocusObjectCode;
            }

            // A user segment is closed when the user's object changes or a new user action
            // arrives; a new one opens only on a user action, with status 7 when locked and 3
            // otherwise.
            if (userFocusObjectCode != userObjectCode || userChangeFocus) {
                if (userFocusChangeSegment != null || userChangeFocus) {
                    Logger.i(TAG, "meta-parse user focus changed from " + MovieMetaDataStream.getObjectName(userFocusObjectCode) + " to " + MovieMetaDataStream.getObjectName(userObjectCode) + " userAction " + userChangeFocus + " time:" + sampleTime);
                }
                if (userFocusChangeSegment != null) {
                    userFocusChangeSegment.set(32769, sampleTime);
                    editSegmentList.add(userFocusChangeSegment);
                    userFocusObjectCode = MovieMetaDataStream.INVALID_OBJECT_CODE;
                    userFocusChangeSegment = null;
                }
                if (userChangeFocus) {
                    int userFocusStatus = userLockFocus ? 7 : 3;
                    userFocusChangeSegment = (MovieMetaDataStream.EditSegment) clipSegment.create(editSegmentList.getTag());
                    userFocusChangeSegment.set(32768, sampleTime);
                    userFocusChangeSegment.set(32798, userObjectCode);
                    userFocusChangeSegment.set(32799, userFocusStatus);
                    if (userObjectCode > 0L) {
                        userFocusChangeSegment.set(32792, focusIndex);
                    } else if (focusX >= 0 && focusY >= 0) {
                        userFocusChangeSegment.set(32792, -1);
                        // Under portrait version 3 the touch point is taken as the centre of the
                        // after-EIS touch rect, used once and then cleared.
                        if (basicMetaStream.getMoviePortraitVersion() == 3 && touchObjectAfterEIS != null) {
                            Rect touchRect = touchObjectAfterEIS.mObjectRect;
                            if (touchRect != null) {
                                int xAfterEIS = (touchRect.left + touchRect.right) / 2;
                                int yAfterEIS = (touchRect.top + touchRect.bottom) / 2;
                                if (Logger.getIsDebug()) {
                                    Logger.d(TAG, "buildMovieBasicMetaStream touchObjectAfterEIS beforeEIS:" + focusX + "x" + focusY + " afterEIS:" + xAfterEIS + "x" + yAfterEIS);
                                }
                                focusX = xAfterEIS;
                                focusY = yAfterEIS;
                                touchObjectAfterEIS = null;
                            }
                        }
                        userFocusChangeSegment.set(32795, new Point(focusX, focusY));
                        userFocusChangeSegment.set(32798, (long) objectType);
                    } else {
                        Logger.w(TAG, "invalid user focus change x:" + focusX + " y:" + focusY);
                        userFocusChangeSegment = null;
                    }
                    userFocusObjectCode = userObjectCode;
                }
            }

            // The first kept frame sets the clip's blur, shape, camera and rotation and starts the
            // open direction at 0.
            if (first) {
                clipSegment.set(32768, 0L);
                clipSegment.set(32791, (byte) blurLevel);
                clipSegment.set(32790, (byte) shapeEffect);
                byte cameraFacing = (byte) cameraType;
                clipSegment.set(32788, cameraFacing);
                short degree = (short) rotateDegree;
                clipSegment.set(32789, degree);
                direction.set(32768, 0L);
                direction.set(32789, degree);
                direction.set(32788, cameraFacing);
                first = false;
            } else if (rotateDegree != direction.getRotateDegree() || cameraType != direction.getCameraType()) {
                direction.set(32769, sampleTime);
                basicMetaStream.getDirectionList().add(direction);
                Logger.i(TAG, "meta-parse add direction camera:" + (int) direction.getCameraType() + " degree:" + (int) direction.getRotateDegree());

                direction = (MovieMetaDataStream.DirectionSegment) basicMetaStream.create(1024005);
                direction.set(32789, (short) rotateDegree);
                direction.set(32788, (byte) cameraType);
            }
            videoFrame = null;
            autoFocusObjectCode = autoObjectCode;
        }

        if (videoFrameList.size() > 0 && Logger.getIsDebug()) {
            MovieMetaDataStream.VideoFrame firstFrame = (MovieMetaDataStream.VideoFrame) videoFrameList.getByIndex(0);
            MovieMetaDataStream.VideoFrame lastFrame = (MovieMetaDataStream.VideoFrame) videoFrameList.getByIndex(videoFrameList.size() - 1);
            Logger.d(TAG, "first frame " + firstFrame);
            Logger.d(TAG, "last frame " + lastFrame);
        }
        Logger.i(TAG, "meta-parse endTime:" + sampleTime + " clipDur:" + manager.mBasicDuration);
        // The duration shrinks to the last sample time when that is shorter: 9,900,000 us stored
        // and a last sample at 9,800,000 gives 9,800,000; a non-positive last time keeps the
        // duration.
        if (sampleTime <= 0L) {
            Logger.e(TAG, "meta-parse endTime: " + sampleTime);
        } else if (sampleTime < manager.mBasicDuration) {
            Logger.i(TAG, "convert mBasicDuration to " + sampleTime);
            manager.mBasicDuration = sampleTime;
        }
        direction.set(32769, manager.mBasicDuration);
        basicMetaStream.getDirectionList().add(direction);

        Logger.i(TAG, "meta-parse add direction camera:" + (int) direction.getCameraType() + " degree:" + (int) direction.getRotateDegree());
        // Key 32800, which setMovieBokehEnable writes, starts true for this layout.
        clipSegment.set(32800, Boolean.TRUE);
        clipSegment.set(32801, 1.0F);
        clipSegment.set(32806, Boolean.FALSE);
        // The clip end is set to the duration minus the start time.
        clipSegment.set(32769, manager.mBasicDuration - manager.mBasicStartTime);

        // A LUT id whose file is missing from the basic directory is dropped, and key 32796
        // records -1 without a LUT or 0 with one.
        String lutId = clipSegment.get(32797, null);
        if (lutId != null && !new File(manager.mBasicDataDir + "/" + lutId).exists()) {
            clipSegment.set(32797, null);
            Logger.w(TAG, "invalid lut file:".concat(lutId));
            lutId = null;
        }
        if (lutId == null) {
            clipSegment.set(32796, (byte) -1);
        } else {
            clipSegment.set(32796, (byte) 0);
        }

        Logger.i(TAG, "meta-parse clip start:" + clipSegment.mTimeStamp + " end:" + clipSegment.mTimeEnd);
        // Segments still open run 30,000 us past the clip end so they cover its last frame.
        if (autoFocusChangeSegment != null) {
            autoFocusChangeSegment.set(32769, manager.mBasicDuration + 30000L);
            editSegmentList.add(autoFocusChangeSegment);
        }
        if (userFocusChangeSegment != null) {
            userFocusChangeSegment.set(32769, manager.mBasicDuration + 30000L);
            editSegmentList.add(userFocusChangeSegment);
        }
        Logger.i(TAG, "editList " + editSegmentList);

        // The lens flare range and peak are stored, with clip flag 4, only for program version 3.
        if (lensflareFound && basicMetaStream.mInProgramVersion == 3) {
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "lensFlareStart " + lensFlareStart + " lensFlareEnd " + lensFlareEnd + " lensFlareMaxLevelPts " + lensFlareMaxLevelPts + " lensFlareMaxLevel " + lensFlareMaxLevel);
            }
            clipSegment.set(32807, VE.flagOn(clipSegment.getFlags(), 4));
            clipSegment.set(32871, lensFlareStart);
            clipSegment.set(32872, lensFlareEnd);
            clipSegment.set(32873, lensFlareMaxLevelPts);
        }

        // Any non-zero beauty parameter switches on clip flags 5 and 6.
        if (isMovieBeautyEnable(clipSegment.getBeautyNewParams())) {
            clipSegment.set(32807, VE.flagOn(VE.flagOn(clipSegment.getFlags(), 5), 6));
        }
        Logger.i(TAG, "clipSegment " + clipSegment);
        return 0;
    }

    /**
     * Parses frames whose samples start with a big-endian flags word followed by flag-selected
     * blocks. Unlike the other parser, frame times stay absolute extractor times and one direction
     * segment covers the whole clip.
     */
    private static int buildMovieFullBeautyMetaStream(MovieManager manager, MovieMetaDataStream basicMetaStream, MediaExtractor basicMetaExtractor, int maxInputSize) {
        ByteBuffer metaData = ByteBuffer.allocate(maxInputSize == 0 ? 512 * 1024 : VE.align(maxInputSize, 1024));
        metaData.order(ByteOrder.nativeOrder());
        final MovieMetaDataStream.ClipSegment clipSegment = (MovieMetaDataStream.ClipSegment) basicMetaStream.getClipSegmentList().getByIndex(0);
        MovieMetaDataStream.DirectionSegment direction = (MovieMetaDataStream.DirectionSegment) basicMetaStream.create(1024005);
        if (clipSegment == null) {
            Logger.e(TAG, "clipSegment is null.");
            return -1;
        }
        final DataBlockList videoFrameList = basicMetaStream.getFrameList();

        int orientation = 0;
        long endTime = 0L;
        boolean first = true;

        while (basicMetaExtractor.advance()) {
            endTime = basicMetaExtractor.getSampleTime();
            long sampleSize = basicMetaExtractor.getSampleSize();
            if (sampleSize > metaData.capacity()) {
                metaData = ByteBuffer.allocate(VE.align((int) sampleSize, 1024));
                metaData.order(ByteOrder.nativeOrder());
            }
            ((Buffer) metaData).position(0);
            // A new frame is created for every sample; none are skipped.
            final MovieMetaDataStream.VideoFrame videoFrame = (MovieMetaDataStream.VideoFrame) basicMetaStream.create(videoFrameList.getTag());

            basicMetaExtractor.readSampleData(metaData, 0);

            byte[] dataFlagsBytes = new byte[4];
            metaData.get(dataFlagsBytes);
            // Example: bytes 00 00 12 00 give 0x1200 = 4608.
            int dataFlag = (dataFlagsBytes[0] & 0xff) << 24 | (dataFlagsBytes[1] & 0xff) << 16 | (dataFlagsBytes[2] & 0xff) << 8 | dataFlagsBytes[3] & 0xff;

            videoFrame.set(32813, dataFlag);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "dataFlags " + Arrays.toString(dataFlagsBytes) + " frameFlags " + dataFlag);
            }

            MovieNewFeature movieNewFeature = manager.mMovieNewFeature;
            if (movieNewFeature != null) {
                movieNewFeature.parseMetaToFrame(clipSegment, videoFrame, metaData, dataFlag, null, null);
            }

            // orientation keeps its last value between samples; only the first frame's value sets
            // the clip and direction rotation.
            if (VE.flagIsOn(dataFlag, 9) && metaData.hasRemaining()) {
                orientation = metaData.getInt();
                videoFrame.set(32883, orientation);
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "getFrame orientation:" + orientation);
                }
            }

            // The first int is the array length including itself: 4 means three more ints are
            // read, giving [4, a, b, c]; a non-positive length is only logged.
            if (VE.flagIsOn(dataFlag, 12) && metaData.hasRemaining()) {
                int beautyModRetSz = metaData.getInt();
                if (beautyModRetSz <= 0) {
                    Logger.e(TAG, "getFrame beautyModRetSz error:" + beautyModRetSz);
                } else {
                    checkRemaining(metaData, (long) (beautyModRetSz - 1) * 4L);
                    int[] beautyParams = new int[beautyModRetSz];
                    beautyParams[0] = beautyModRetSz;
                    for (int i = 1; i < beautyModRetSz; i++) {
                        beautyParams[i] = metaData.getInt();
                    }
                    videoFrame.set(32886, beautyParams);
                }
            }

            videoFrame.set(32768, endTime);
            videoFrameList.add(videoFrame);

            if (first) {
                byte cameraFacing = (byte) basicMetaStream.getCameraFacing();
                clipSegment.set(32768, 0L);
                clipSegment.set(32788, cameraFacing);
                short degree = (short) orientation;
                clipSegment.set(32789, degree);

                direction.set(32768, 0L);
                direction.set(32788, cameraFacing);
                direction.set(32789, degree);

                Logger.i(TAG, "dataFlags " + Arrays.toString(dataFlagsBytes) + " frameFlags " + dataFlag);
                first = false;
            }
        }

        if (videoFrameList.size() > 0 && Logger.getIsDebug()) {
            MovieMetaDataStream.VideoFrame firstFrame = (MovieMetaDataStream.VideoFrame) videoFrameList.getByIndex(0);
            MovieMetaDataStream.VideoFrame lastFrame = (MovieMetaDataStream.VideoFrame) videoFrameList.getByIndex(videoFrameList.size() - 1);
            Logger.d(TAG, "first frame " + firstFrame);
            Logger.d(TAG, "last frame " + lastFrame);
        }

        Logger.i(TAG, "meta-parse endTime:" + endTime + " clipDur:" + manager.mBasicDuration);

        // The duration shrinks to the last sample time when that is shorter.
        if (endTime < manager.mBasicDuration) {
            Logger.i(TAG, "convert mBasicDuration to " + endTime);
            manager.mBasicDuration = endTime;
        }

        basicMetaStream.getDirectionList().add(direction);
        Logger.i(TAG, "meta-parse add direction camera:" + (int) direction.getCameraType() + " degree:" + (int) direction.getRotateDegree());

        // Key 32800 starts false for full beauty clips, unlike the other parser.
        clipSegment.set(32800, Boolean.FALSE);
        clipSegment.set(32801, 1.0F);
        clipSegment.set(32806, Boolean.FALSE);
        clipSegment.set(32769, manager.mBasicDuration - manager.mBasicStartTime);

        String lutId = clipSegment.get(32797, null);
        if (lutId != null && !new File(manager.mBasicDataDir + "/" + lutId).exists()) {
            clipSegment.set(32797, null);
            Logger.w(TAG, "invalid lut file:".concat(lutId));
            lutId = null;
        }

        if (lutId == null) {
            clipSegment.set(32796, (byte) -1);
        } else {
            clipSegment.set(32796, (byte) 0);
        }

        Logger.i(TAG, "meta-parse clip start:" + clipSegment.mTimeStamp + " end:" + clipSegment.mTimeEnd);

        if (isMovieBeautyEnable(clipSegment.getBeautyNewParams())) {
            clipSegment.set(32807, VE.flagOn(VE.flagOn(clipSegment.getFlags(), 5), 6));
        }
        Logger.i(TAG, "clipSegment " + clipSegment);
        return 0;
    }

    /**
     * Reads the optional V2 blocks in fixed order, each present only when its flag bit is on and
     * data remains. Always returns 0.
     */
    public static int buildV2ExternMetadata(MovieMetaDataStream.ClipSegment clipSegment, MovieMetaDataStream.VideoFrame videoFrame, ByteBuffer metaDataBuffer, int dataFlag, MovieMetaDataStream.ObjectPosition lotObject, int mMoviePortraitVersion) {
        if (VE.flagIsOn(dataFlag, 4) && metaDataBuffer.hasRemaining()) {
            int ret = buildLotObject(metaDataBuffer, lotObject, true);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "buildV2ExternMetadata lotObj:" + lotObject + " ret:" + ret);
            }
        }
        if (VE.flagIsOn(dataFlag, 7) && metaDataBuffer.hasRemaining()) {
            int faceNum = metaDataBuffer.getInt();
            // An out-of-range face count is only logged; reading continues with it.
            if (faceNum > 10 || faceNum < 0) {
                Logger.e(TAG, "getFrame faceNum over max num! faceNum:" + faceNum);
            }
            checkRemaining(metaDataBuffer, (long) faceNum * 20L);
            // The stored face block keeps its 4-byte count prefix: 2 faces give 2 * 20 + 4 = 44
            // bytes.
            byte[] faceInfo = new byte[faceNum * 20 + 4];
            ((Buffer) metaDataBuffer).position(metaDataBuffer.position() - 4);
            metaDataBuffer.get(faceInfo);
            videoFrame.set(32880, faceInfo);
            videoFrame.set(32881, faceNum);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "getFrame faceNum:" + faceNum + " faceInfo:" + Arrays.toString(faceInfo));
            }
        }
        if (VE.flagIsOn(dataFlag, 9) && metaDataBuffer.hasRemaining()) {
            int orientation = metaDataBuffer.getInt();
            videoFrame.set(32883, orientation);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "getFrame orientation:" + orientation);
            }
        }
        if (VE.flagIsOn(dataFlag, 10) && metaDataBuffer.hasRemaining()) {
            float zoomRatio = metaDataBuffer.getFloat();
            videoFrame.set(32884, zoomRatio);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "buildV2ExternMetadata zoomRatio:" + zoomRatio);
            }
        }
        // A non-positive refocus size stores nothing.
        if (VE.flagIsOn(dataFlag, 11) && metaDataBuffer.hasRemaining()) {
            int refocusSize = metaDataBuffer.getInt();
            if (refocusSize > 0) {
                checkRemaining(metaDataBuffer, refocusSize);
                byte[] refocusInfo = new byte[refocusSize];
                metaDataBuffer.get(refocusInfo);
                videoFrame.set(32885, refocusInfo);
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "buildV2ExternMetadata refocus size " + refocusSize + " refocusPerFrameInfo " + Arrays.toString(refocusInfo));
                }
            }
        }

        return 0;
    }

    /**
     * Reads three fixed blocks, then optional blocks chosen by flags 3, 0, 1 and 2 in that order,
     * then a length-prefixed block, then the lot object for flag 4. Returns buildLotObject's error
     * when it fails, else 0.
     */
    private static int buildV3ExternMetadata(MovieMetaDataStream.ClipSegment clipSegment, MovieMetaDataStream.VideoFrame videoFrame, ByteBuffer byteBufferMetaData, int dataFlags, MovieMetaDataStream.ObjectPosition lotObject, int mMoviePortraitVersion) {
        byte[] algoFlag;
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "buildV3ExternMetadata start.");
        }
        algoFlag = new byte[8];
        byteBufferMetaData.get(algoFlag);
        videoFrame.set(32861, (byte[]) algoFlag);
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "buildV3ExternMetadata algoFlag " + Arrays.toString(algoFlag));
        }
        algoFlag = new byte[4];
        byteBufferMetaData.get(algoFlag);
        videoFrame.set(32858, (byte[]) algoFlag);
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "buildV3ExternMetadata portraitGeneral " + Arrays.toString(algoFlag));
        }
        algoFlag = new byte[56];
        byteBufferMetaData.get(algoFlag);
        videoFrame.set(32859, (byte[]) algoFlag);
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "buildV3ExternMetadata bokeh " + Arrays.toString(algoFlag));
        }
        if (VE.flagIsOn(dataFlags, 3)) {
            algoFlag = new byte[48];
            byteBufferMetaData.get(algoFlag);
            videoFrame.set(32863, (byte[]) algoFlag);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "buildV3ExternMetadata beauty " + Arrays.toString(algoFlag));
            }
        }
        if (VE.flagIsOn(dataFlags, 0)) {
            algoFlag = new byte[2560];
            byteBufferMetaData.get(algoFlag);
            videoFrame.set(32860, (byte[]) algoFlag);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "buildV3ExternMetadata portraitCRF " + Arrays.toString(algoFlag));
            }
        }
        if (VE.flagIsOn(dataFlags, 1)) {
            algoFlag = new byte[14739];
            byteBufferMetaData.get(algoFlag);
            videoFrame.set(32864, (byte[]) algoFlag);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "buildV3ExternMetadata beautyLabLut " + Arrays.toString(algoFlag));
            }
        }
        if (VE.flagIsOn(dataFlags, 2)) {
            algoFlag = new byte[8];
            byteBufferMetaData.get(algoFlag);
            videoFrame.set(32865, (byte[]) algoFlag);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "buildV3ExternMetadata lensflare " + Arrays.toString(algoFlag));
            }
        }
        // The length counts its own 4-byte prefix: 1000 means 996 more bytes.
        if (byteBufferMetaData.remaining() > 0) {
            int length = byteBufferMetaData.getInt();
            if (length > 0) {
                // Portrait version 3 and higher skip the block without storing it; older versions
                // step back 4 bytes and store it with its prefix.
                if (mMoviePortraitVersion >= 3) {
                    ((Buffer) byteBufferMetaData).position(byteBufferMetaData.position() + length - 4);
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "buildV3ExternMetadata moviePortrait3 skip skinMapLength:" + length);
                    }
                } else {
                    checkRemaining(byteBufferMetaData, length - 4L);
                    algoFlag = new byte[length];
                    ((Buffer) byteBufferMetaData).position(byteBufferMetaData.position() - 4);
                    byteBufferMetaData.get(algoFlag);
                    videoFrame.set(32862, (byte[]) algoFlag);
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "buildV3ExternMetadata skinMapLength:" + length + " segmentSkinMap:" + Arrays.toString(algoFlag));
                    }
                }
            } else if (Logger.getIsDebug()) {
                Logger.d(TAG, "buildV3ExternMetadata skinMapLength is " + length);
            }
        }
        if (VE.flagIsOn(dataFlags, 4)) {
            int ret = buildLotObject(byteBufferMetaData, lotObject, true);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "buildV3ExternMetadata lotObj:" + lotObject + " ret:" + ret);
            }
            if (ret != 0) {
                return ret;
            }
        }
        return 0;
    }

    /**
     * Throws BufferUnderflowException before an allocation or read larger than the remaining
     * bytes; build catches it and fails.
     */
    private static void checkRemaining(ByteBuffer buffer, long length) {
        if (length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
    }

    /**
     * Maps beauty effect types 27 to 50 to slots of the beauty parameter array; 30 maps to 14, and
     * 26 or any other value gives -1, which callers treat as invalid.
     */
    private int convertBeautyEffectTypeToIndex(int effectId) {
        switch (effectId) {
            case 27:
                return 0;
            case 28:
                return 1;
            case 29:
                return 2;
            case 30:
                return 14;
            case 31:
                return 4;
            case 32:
                return 3;
            case 33:
                return 13;
            case 34:
                return 18;
            case 35:
                return 16;
            case 36:
                return 5;
            case 37:
                return 8;
            case 38:
                return 6;
            case 39:
                return 10;
            case 40:
                return 17;
            case 41:
                return 11;
            case 42:
                return 12;
            case 43:
                return 7;
            case 44:
                return 20;
            case 45:
                return 19;
            case 46:
                return 9;
            case 47:
                return 15;
            case 48:
                return 22;
            case 49:
                return 23;
            case 50:
                return 24;
            default:
                return -1;
        }
    }

    /**
     * Reads the first sample as a MovieMetaDataStream of the given version. For 1026731 it only copies the
     * full-movie-effect flag. Otherwise it registers the basic track and then scans the remaining
     * samples for the first one with objects, flipping the clip horizontally when that sample's
     * camera type is 0. Always returns 0.
     */
    public static int getBasicFileInfo(final MediaExtractor basicMetaExtractor, final int trackIndex, final MediaClip mediaClip, final int version) {
        final MediaFormat basicMetaFormat = basicMetaExtractor.getTrackFormat(trackIndex);
        basicMetaExtractor.selectTrack(trackIndex);
        Logger.i(TAG, "system stream version:" + Arrays.toString(MovieMetaDataStream.mStreamVersion));

        // A zero max input size falls back to the current sample size, and a zero result to 1 MiB.
        int size = basicMetaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
        if (size == 0) {
            size = (int) basicMetaExtractor.getSampleSize();
        }
        ByteBuffer metaData = ByteBuffer.allocate(size == 0 ? 1024 * 1024 : VE.align(size, 1024));

        // The first sample is the serialized stream; version 1026731 only yields the
        // full-movie-effect flag and returns before the scan.
        if (basicMetaExtractor.readSampleData(metaData, 0) > 0) {
            MovieMetaDataStream basicMetaStream = new MovieMetaDataStream(version);
            basicMetaStream.deserialize(metaData);
            if (version == 1026731) {
                Logger.d(TAG, "getBasicFileInfo isFullMovieEffect:" + basicMetaStream.isFullMovieEffect());
                mediaClip.setFullMovieEffect(basicMetaStream.isFullMovieEffect());
                return 0;
            }
            int basicTrackId = basicMetaStream.getBasicTrackId();
            if (basicTrackId >= 0) {
                mediaClip.setTrackInfo(6, basicTrackId, basicMetaExtractor.getTrackFormat(basicTrackId));
            }
            Logger.i(TAG, "program version:" + basicMetaStream.getProgramVersion());
        }

        // Scans later samples for the first with at least one object; its camera type alone
        // decides the horizontal flip.
        while (basicMetaExtractor.advance()) {
            long sampleSize = basicMetaExtractor.getSampleSize();
            if (sampleSize > metaData.capacity()) {
                metaData = ByteBuffer.allocate(VE.align((int) sampleSize, 1024));
                metaData.order(ByteOrder.nativeOrder());
            }
            ((Buffer) metaData).position(0);
            if (basicMetaExtractor.readSampleData(metaData, 0) <= 0) {
                continue;
            }
            // newer versions carry one extra int after the version
            if (metaData.getInt() >= VAS_META_VERSION_1) {
                metaData.getInt();
            }
            metaData.getInt();
            int cameraType = metaData.getInt();
            metaData.getInt();
            metaData.getInt();
            metaData.getInt();
            metaData.getInt();
            int objectCount = metaData.getInt();
            metaData.getInt();
            if (objectCount <= 0) {
                continue;
            }
            if (cameraType == 0) {
                mediaClip.setFlipHorizon(true);
            }
            break;
        }

        return 0;
    }

    /**
     * Sets the new range, logs the edit list, syncs a tracking edit's video object to the same
     * range, then recomputes the end, makes it current and clears the refresh request.
     */
    public void changeEditTimeRange(MovieMetaDataStream.EditSegment segment, long startTime, long endTime) {
        Logger.i(TAG, "change edit seg time:" + startTime + "  " + endTime);
        segment.set(32768, startTime);
        segment.set(32769, endTime);
        DataBlockList.NavigateCursor cursor = mClipSegmentInfo.getEditList().createCursor();
        int index = 0;
        while (true) {
            MovieMetaDataStream.EditSegment editSegment = (MovieMetaDataStream.EditSegment) cursor.next();
            if (editSegment == null) {
                break;
            }
            Logger.i(TAG, "EditSeg_" + index + " id:" + editSegment.mObjectCode + " status:" + editSegment.mStatus
                + " time:" + editSegment.mTimeStamp + " " + editSegment.mTimeEnd);
            index++;
        }
        if (segment.isTackingEdit()) {
            // Expects a widget for the segment's object code.
            MovieMetaDataStream.VideoObject associatedObject = (MovieMetaDataStream.VideoObject) mObjectWidgetMap.get(segment.mObjectCode).mAssociatedObject;
            associatedObject.set(32768, segment.mTimeStamp);
            associatedObject.set(32769, segment.mTimeEnd);
        }
        refreshEditSegment(segment);
        setCurrentEditSegment(segment);
        Logger.i(TAG, "change edit seg time:" + segment.mTimeStamp + "  " + segment.mTimeEnd);
        mNeedRefresh = false;
    }

    /**
     * Copies state into manager: streams, widget map and format map are shared references, the
     * clip segment is deep-copied via clone only when manager has none, the output size is copied
     * and a new frame cursor is created.
     */
    public int clone(MovieManager manager) {
        MovieMetaDataStream.ClipSegment segment;
        manager.mBasicMetaStream = mBasicMetaStream;
        manager.mRenderMetaStream = mRenderMetaStream;
        manager.mBasicDataDir = mBasicDataDir;
        manager.mBasicMediaFile = mBasicMediaFile;
        manager.mTimeBase = mTimeBase;
        manager.mTimeOffset = mTimeOffset;
        manager.mRedundancy = mRedundancy;
        manager.mFrameTimeInterval = mFrameTimeInterval;
        manager.mObjectWidgetMap = mObjectWidgetMap;
        manager.mMediaFormatMap = mMediaFormatMap;
        manager.mIsEdited = mIsEdited;
        manager.mBasicStartTime = mBasicStartTime;
        manager.mBasicDuration = mBasicDuration;
        manager.mRenderStreamFormat = mRenderStreamFormat;
        manager.mSupportMovieBokehEdit = mSupportMovieBokehEdit;

        manager.m3aDebugMeta = m3aDebugMeta;

        if ((mClipSegmentInfo != null) && (manager.mClipSegmentInfo == null)) {
            manager.mClipSegmentInfo =
                segment =
                    (MovieMetaDataStream.ClipSegment) MovieMetaDataStream.create(mRenderMetaStream, 1024004);
            mClipSegmentInfo.clone(segment);
        }

        manager.mFrameNavigator = mBasicMetaStream.getFrameList().createCursor();
        if (mMovieOutputSize != null) {
            manager.mMovieOutputSize = new Size(mMovieOutputSize.getWidth(), mMovieOutputSize.getHeight());
        }
        manager.mMovieNewFeature = mMovieNewFeature;
        return 0;
    }

    public void enableEffectFade(boolean enable) {
        mEnableEffectFade = enable;
    }

    public MetaData get3aDebugMeta() {
        return m3aDebugMeta;
    }

    public String getBasicDir() {
        return mBasicDataDir;
    }

    public long getBasicDuration() {
        return mBasicDuration;
    }

    public String getBasicMediaFile() {
        return mBasicMediaFile;
    }

    public long getBasicStartTime() {
        return mBasicStartTime;
    }

    public MovieMetaDataStream getBasicStream() {
        return mBasicMetaStream;
    }

    /**
     * Returns 4 when the first direction segment's camera type is 0 and 5 otherwise, including
     * when no direction exists.
     */
    public int getCameraType() {
        MovieMetaDataStream.DirectionSegment segment = (MovieMetaDataStream.DirectionSegment) mBasicMetaStream.getDirectionList().getByIndex(0);
        if (segment != null && segment.mCameraType == 0) {
            return 4;
        }
        return 5;
    }

    public MovieMetaDataStream.ClipSegment getClipSegment() {
        return mClipSegmentInfo;
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    public MovieMetaDataStream.ClipSegment getDefaultClipSegment() {
        return (MovieMetaDataStream.ClipSegment) mBasicMetaStream.mClipSegmentList.getByIndex(0);
    }

    /**
     * For an automatic segment the focus lasts until the start of the segment after it in the
     * list, or its own end when it is last; user segments use their own end.
     */
    public long getEditSegmentEndTime(MovieMetaDataStream.EditSegment focusSegment) {
        MovieMetaDataStream.EditSegment focusingEditSegment;
        if (!focusSegment.isUser()) {
            synchronized (mClipSegmentInfo.getEditList()) {
                ListIterator<DataBlock> iterator = mClipSegmentInfo.getEditList().getBlockList().listIterator();
                while (iterator.hasNext()) {
                    focusingEditSegment = (MovieMetaDataStream.EditSegment) iterator.next();
                    if (focusingEditSegment == focusSegment) {
                        if (iterator.hasNext()) {
                            long time = ((MovieMetaDataStream.EditSegment) iterator.next()).mTimeStamp;
                            return time;
                        }
                        break;
                    }
                }
            }
        }
        return focusSegment.mTimeEnd;
    }

    public DataBlockList getEditSegmentList() {
        return mClipSegmentInfo.getEditList();
    }

    /**
     * Maps effects 20, 6 and 7 to keys 32797, 32839 and 32840, the keys where the clip's LUT id
     * and the front and back LUT names are read by build and buildCustomLut; other ids give -1.
     */
    public int getEffectId(int effectId) {
        if (effectId == 20) {
            return 32797;
        } else if (effectId == 6) {
            return 32839;
        } else if (effectId == 7) {
            return 32840;
        }
        return -1;
    }

    /**
     * Effects 26 to 50 come from beauty state; others read the key from getEffectLevelId. Key
     * 32870 is an int, 32865 reports 100 when clip flag 4 is on, and other keys are unsigned
     * bytes, so a stored byte of -56 reads as 200.
     */
    public int getEffectLevel(final int effectId) {
        if (effectId >= 26 && effectId <= 50) {
            return getBeautyEffectLevel(effectId);
        }
        final int id = getEffectLevelId(effectId);
        int level = 0;
        if (id > 0 && mClipSegmentInfo != null) {
            if (id == 32870) {
                level = mClipSegmentInfo.get(id, 0).intValue();
            } else if (id == 32865) {
                if (VE.flagIsOn(mClipSegmentInfo.getFlags(), 4)) {
                    level = 100;
                }
            } else {
                level = mClipSegmentInfo.get(id, (byte) 0).byteValue() & 0xff;
            }
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "getEffectLevel effectId:" + id + "=" + level + " hashcode " + hashCode());
            }
        }
        return level;
    }

    /**
     * Maps an effect id to the clip segment key holding its level; effect 4 gives 32791 and 5
     * gives 32790, the keys setBlurLevel and setSpotShape write. Unknown ids give -1.
     */
    public int getEffectLevelId(int effectId) {
        if (effectId == 4) {
            return 32791;
        } else if (effectId == 5) {
            return 32790;
        } else if (effectId == 2) {
            return 32841;
        } else if (effectId == 6) {
            return 32842;
        } else if (effectId == 7) {
            return 32843;
        } else if (effectId == 8) {
            return 32844;
        } else if (effectId == 9) {
            return 32845;
        } else if (effectId == 10) {
            return 32846;
        } else if (effectId == 11) {
            return 32847;
        } else if (effectId == 22) {
            return 32851;
        } else if (effectId == 23) {
            return 32852;
        } else if (effectId == 24) {
            return 32853;
        } else if (effectId == 25) {
            return 32854;
        } else if (effectId == 14) {
            return 32850;
        } else if (effectId == 15) {
            return 32865;
        } else if (effectId == 21) {
            return 32870;
        }
        return -1;
    }

    /**
     * Builds clones for the UI: user points always appear, while an automatic point is dropped
     * when it starts before the latest user point ends. Example: with user 0 to 5000 ms, an
     * automatic point at 3000 ms disappears, one at 6000 ms stays. An automatic point pending
     * before a user point is cut to end at the user point's start.
     */
    public LinkedList<FocusPoint> getFocusPointList() {
        int endTime;
        LinkedList<FocusPoint> list = new LinkedList<>();
        ListIterator<FocusPoint> iterator = mFocusPointList.listIterator();
        FocusPoint prevPoint = null;
        FocusPoint autoPoint = null;
        while (iterator.hasNext()) {
            FocusPoint point = iterator.next();
            if (point.isUser()) {
                if (prevPoint != null && prevPoint.mStartTime != point.mStartTime) {
                    FocusPoint prev = prevPoint.clone();
                    endTime = Math.min(prev.mEndTime, point.mStartTime);
                    prev.mStartTime = prev.mStartTime;
                    prev.mEndTime = endTime;
                    list.add(prev);
                }
                FocusPoint userPoint = point.clone();
                userPoint.mStartTime = userPoint.mStartTime;
                userPoint.mEndTime = userPoint.mEndTime;
                list.add(userPoint);
                prevPoint = null;
                autoPoint = point;
            } else {
                if (prevPoint != null && (autoPoint == null || prevPoint.mStartTime >= autoPoint.mEndTime)) {
                    FocusPoint prev = prevPoint.clone();
                    prev.mStartTime = prev.mStartTime;
                    prev.mEndTime = prev.mEndTime;
                    list.add(prev);
                }
                if (autoPoint != null && autoPoint.mEndTime > point.mStartTime) {
                    prevPoint = null;
                } else {
                    prevPoint = point;
                }
            }
        }
        if (prevPoint != null && (autoPoint == null || prevPoint.mStartTime >= autoPoint.mEndTime)) {
            FocusPoint prev = prevPoint.clone();
            prev.mStartTime = prev.mStartTime;
            prev.mEndTime = prev.mEndTime;
            list.add(prev);
        }
        Logger.d(TAG, "getFocusPointList " + list);
        return list;
    }

    public long getFrameInterval() {
        return mFrameTimeInterval;
    }

    public MovieNewFeature getMovieNewFeature() {
        return mMovieNewFeature;
    }

    public Size getMovieOutputSize() {
        return mMovieOutputSize;
    }

    /**
     * Returns 0 until build or clone has set the basic stream.
     */
    public int getMoviePortraitVersion() {
        return mBasicMetaStream == null ? 0 : mBasicMetaStream.getMoviePortraitVersion();
    }

    public DataBlockList getObjectPositionList() {
        return ObjectPositionList;
    }

    public Widget getObjectWidget(long objectCode) {
        return mObjectWidgetMap.get(objectCode);
    }

    public int getProgramVersion() {
        return mBasicMetaStream == null ? 0 : mBasicMetaStream.getProgramVersion();
    }

    public long getRedundancy() {
        return mRedundancy;
    }

    public DataBlockList getRenderClipList() {
        return mRenderMetaStream.getClipSegmentList();
    }

    public MovieMetaDataStream getRenderStream() {
        return mRenderMetaStream;
    }

    public MediaFormat getRenderStreamFormat() {
        return mRenderStreamFormat;
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    /**
     * For automatic segments the result is the start of the segment editList.get finds for this
     * start with argument 2, falling back to the segment's own end; user segments use their own
     * end.
     */
    public long getSegmentFocusLostTime(MovieMetaDataStream.EditSegment segment) {
        long timeStamp;
        if (segment.isUser()) {
            return segment.mTimeEnd;
        }
        MovieMetaDataStream.EditSegment focusLostSegment = (MovieMetaDataStream.EditSegment) mClipSegmentInfo.getEditList().get(segment.mTimeStamp, 2);
        if (focusLostSegment == null) {
            timeStamp = segment.mTimeEnd;
        } else {
            timeStamp = focusLostSegment.mTimeStamp;
        }
        return timeStamp;
    }

    public MediaFormat getTrackFormat(final int index) {
        return mMediaFormatMap.get(index);
    }

    public MovieMetaDataStream.TrackingInfo getTrackInfo() {
        return mCurrentTrackInfo;
    }

    public DataBlockList getWaterMarkList() {
        return mBasicMetaStream.getWaterMarkList();
    }

    public Widget.WidgetPainter getWidgetPainter() {
        return mObjectPainter;
    }

    /**
     * isBlurPriority is always its opposite; both follow the basic stream's full beauty flag.
     */
    public boolean isBeautyPriority() {
        return getBasicStream().isFullBeauty();
    }

    public boolean isBlurPriority() {
        return !getBasicStream().isFullBeauty();
    }

    public boolean isEdited() {
        return mIsEdited;
    }

    public boolean isEnableEffectFade() {
        return mEnableEffectFade;
    }

    /**
     * Compares start times with the first entry of the edit list, so a segment starting at the
     * same time also counts as first.
     */
    public boolean isFirstEditSegment(DataBlock segmentIn) {
        MovieMetaDataStream.EditSegment firstSegment = (MovieMetaDataStream.EditSegment) mClipSegmentInfo.mEditList.getByIndex(0);
        return ((MovieMetaDataStream.EditSegment) segmentIn).getStartTime() <= firstSegment.getStartTime();
    }

    public boolean isLastEditSegment(DataBlock segmentIn) {
        DataBlockList editList = mClipSegmentInfo.mEditList;
        MovieMetaDataStream.EditSegment lastSegment = (MovieMetaDataStream.EditSegment) editList.getByIndex(editList.size() - 1);
        return ((MovieMetaDataStream.EditSegment) segmentIn).getEndTime() >= lastSegment.getEndTime();
    }

    public boolean isOrigin4K() {
        return getRenderStream().isOriginal4k();
    }

    /**
     * Program version 1 supports only effects 4 and 5. From version 2, effect 14 follows clip flag
     * 3, effects 4 to 11 are supported, and beauty effects 26 to 50 need portrait version 3 or
     * higher.
     */
    public boolean isSupportEffect(int effectId) {
        int programVersion = mBasicMetaStream.getProgramVersion();
        if (programVersion == 1) {
            return effectId == 4 || effectId == 5;
        }
        if (programVersion >= 2) {
            if (effectId == 14) {
                return VE.flagIsOn(mClipSegmentInfo.getFlags(), 3);
            }
            if (effectId != 4 && effectId != 5 && effectId != 6 && effectId != 7
                && effectId != 8 && effectId != 9 && effectId != 10 && effectId != 11) {
                return effectId >= 26 && effectId <= 50 && mBasicMetaStream.getMoviePortraitVersion() >= 3;
            }
            return true;
        }
        return false;
    }

    public boolean isSupportMovieBokehEdit() {
        return mSupportMovieBokehEdit;
    }

    public boolean needRefresh() {
        return mNeedRefresh;
    }

    public void refreshDone() {
        mNeedRefresh = false;
    }

    /**
     * Recomputes segment's end from the segments after it. Object and tracking segments end where
     * another object takes over or their object disappears; a locked segment also removes later
     * unlocked segments it covers, and later segments of its own object with bit 1 set. Other
     * segments end at the next segment's start or 3000 us past the clip.
     */
    public int refreshEditSegment(MovieMetaDataStream.EditSegment segment) {
        DataBlockList.NavigateCursor navigator = mClipSegmentInfo.getEditList().createCursor();
        navigator.seekTo(segment);
        MovieMetaDataStream.EditSegment nextSegment = (MovieMetaDataStream.EditSegment) navigator.next();

        if (segment.mObjectCode >= 0 || segment.isTackingEdit()) {
            // Expects a widget for the segment's object code; the placeholder codes are covered by
            // the widgets build adds.
            final MovieMetaDataStream.VideoObject object = (MovieMetaDataStream.VideoObject) mObjectWidgetMap.get(segment.mObjectCode).mAssociatedObject;
            long endTime = -1;
            for (; nextSegment != null; nextSegment = (MovieMetaDataStream.EditSegment) navigator.next()) {
                if (segment.isLocked()) {
                    if (nextSegment.mObjectCode == segment.mObjectCode) {
                        if ((nextSegment.mStatus & 1) != 0) {
                            navigator.remove();
                        }
                    } else if (nextSegment.isLocked()) {
                        endTime = Math.min(nextSegment.mTimeStamp, object.mTimeEnd);
                    } else if (object.mTimeEnd < nextSegment.mTimeEnd) {
                        if (nextSegment.isUser() && (object.mTimeEnd > nextSegment.mTimeStamp)) {
                            nextSegment.set(32768, object.mTimeEnd);
                        }
                        endTime = object.mTimeEnd;
                    } else if (nextSegment.isUser()) {
                        navigator.remove();
                    }
                } else if (nextSegment.mObjectCode == segment.mObjectCode) {
                    // When not locked, a later segment of the same object ends this one only if it
                    // is locked; unlocked ones with bit 1 set are removed.
                    if ((nextSegment.mStatus & 4) == 0) {
                        if ((nextSegment.mStatus & 1) != 0) {
                            navigator.remove();
                        }
                    } else {
                        endTime = Math.min(nextSegment.mTimeStamp, object.mTimeEnd);
                    }
                } else {
                    endTime = Math.min(nextSegment.mTimeStamp, object.mTimeEnd);
                }
                if (endTime >= 0) {
                    break;
                }
            }
            segment.set(32769, endTime < 0 ? object.mTimeEnd : endTime);
            return 0;
        }
        if (nextSegment != null && !segment.isTackingEdit()) {
            segment.set(32769, nextSegment.mTimeStamp);
        } else {
            segment.set(32769, mBasicDuration + 3000L);
        }
        return 0;
    }

    /**
     * Recycles each watermark bitmap not yet recycled; the watermark list must exist, so build or
     * clone must have run.
     */
    public void release() {
        MovieMetaDataStream.WaterMark waterMark;
        Bitmap bitmap;
        DataBlockList markList = getWaterMarkList();
        int markNum = markList.size();
        if (markNum > 0) {
            for (int i = 0; i < markNum; i++) {
                waterMark = (MovieMetaDataStream.WaterMark) markList.getByIndex(i);
                bitmap = waterMark.getMarkData();
                if (bitmap != null && !bitmap.isRecycled()) {
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "recycle " + bitmap.hashCode() + " WaterMark " + waterMark);
                    }
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Removes the point's segment under the edit list lock, recomputes the end of the nearest
     * earlier user segment since it may now extend, re-selects the active segment for the current
     * time, then rebuilds the focus points.
     */
    public int removeEditSegment(final FocusPoint point) {
        MovieMetaDataStream.EditSegment curSegment;
        final MovieMetaDataStream.EditSegment focusSegment = (MovieMetaDataStream.EditSegment) point.mEditObject;
        final DataBlockList editList = mClipSegmentInfo.getEditList();

        Logger.i(TAG, "focus remove: id:" + focusSegment.mObjectCode + " start:"
            + focusSegment.mTimeStamp + " end:" + focusSegment.mTimeEnd);

        synchronized (editList) {
            DataBlockList.NavigateCursor navigator = editList.createCursor();
            navigator.seekTo(focusSegment);
            navigator.remove();
            for (curSegment = (MovieMetaDataStream.EditSegment) navigator.previous();
                 curSegment != null;
                 curSegment = (MovieMetaDataStream.EditSegment) navigator.previous()) {
                if (curSegment.isUser()) {
                    refreshEditSegment(curSegment);
                    break;
                }
            }
            updateCurrentEditSegment();
        }
        updateMovieFocusPoint();
        mChanged = true;
        return 0;
    }

    /**
     * Restores each widget's status to flags 1 and 2, the state build gives new widgets.
     */
    public void reset() {
        for (Map.Entry<Long, Widget> entry : mObjectWidgetMap.entrySet()) {
            entry.getValue().mStatus = VE.flagMake(2) | VE.flagMake(1);
        }
    }

    /**
     * resetRequest clears the pending request time and disables effect fade; otherwise fade is
     * enabled. The negative current and update times force the next updateTime to seek and
     * re-select the segment.
     */
    public void resetStatus(boolean resetRequest) {
        Logger.i(TAG, "reset at time:" + mCurrentTime + " request:" + mRequestTime);
        if (resetRequest) {
            mEnableEffectFade = false;
            mRequestTime = -1;
        } else {
            mEnableEffectFade = true;
        }
        mCurrentTime = -1L;
        mEditSegmentUpdateTime = -2L;
        mChanged = true;
    }

    /**
     * Applies each entry in place on the clip's beauty array and clears flag 6 on any change.
     * Returns -1 when any entry had an unknown type or an unchanged level, though the other
     * entries are still applied.
     */
    public int setAllMovieBeautyLevel(Map<Integer, Integer> beautyLevelMaps) {
        if (beautyLevelMaps == null || beautyLevelMaps.isEmpty()) {
            Logger.w(TAG, "beautyLevelMaps is null or empty");
            return -1;
        }
        int flags = mClipSegmentInfo.getFlags();
        int ret = 0;
        synchronized (mClipSegmentInfo) {
            final int[] newParams = mClipSegmentInfo.getBeautyNewParams();
            for (Map.Entry<Integer, Integer> entry : beautyLevelMaps.entrySet()) {
                int effectType = entry.getKey();
                int level = entry.getValue();
                int index = convertBeautyEffectTypeToIndex(effectType);
                if (newParams != null && index < newParams.length && index >= 0 && newParams[index] != level) {
                    newParams[index] = level;
                    if (VE.flagIsOn(flags, 6)) {
                        flags = VE.flagOff(flags, 6);
                    }
                    mNeedRefresh = true;
                } else {
                    Logger.w(TAG, "setBeautyEffectLevel maybe level unchanged, type:" + effectType + " level:" + level);
                    ret = -1;
                }
            }
        }
        mClipSegmentInfo.set(32807, flags);
        return ret;
    }

    public void setBlurLevel(final byte level) {
        if (mClipSegmentInfo != null) {
            if (mClipSegmentInfo.getBlur() != level) {
                mClipSegmentInfo.set(32791, level);
                mNeedRefresh = true;
                mEnableEffectFade = false;
                Logger.i(TAG, "set blur:" + level);
            }
        }
    }

    public void setClipSegment(MovieMetaDataStream.ClipSegment segment) {
        mClipSegmentInfo = segment;
    }

    /**
     * Focus on a different object, or a previous code below 0, requests a refresh with fade off;
     * staying on the same object keeps fade on. The widget gets flag 3, flag 4 follows segment
     * flag 4, and the focus points are rebuilt.
     */
    public void setCurrentEditSegment(final MovieMetaDataStream.EditSegment segment) {
        mNeedRefresh = mFocusObjectCode != segment.mObjectCode || mFocusObjectCode < 0;
        mEnableEffectFade = !mNeedRefresh;
        mFocusObjectCode = segment.mObjectCode;
        mEditSegmentUpdateTime = segment.mTimeEnd;
        mEditSegment = segment;

        // Expects a widget for the segment's object code.
        final Widget focusObjectWidget = mObjectWidgetMap.get(segment.mObjectCode);
        int status = VE.flagOn(focusObjectWidget.mStatus, 3);
        final int status1;

        if (VE.flagIsEnable(mEditSegment.mStatus, 4)) {
            status1 = VE.flagOn(status, 4);
        } else {
            status1 = VE.flagOff(status, 4);
        }
        focusObjectWidget.changeStatus(status1);

        updateMovieFocusPoint();
        mIsEdited = true;

        Logger.i(TAG, "focus set:" + MovieMetaDataStream.getObjectName(segment.mObjectCode) + " start:"
            + segment.mTimeStamp + " end:" + segment.mTimeEnd);
    }

    public void setEdited(boolean isEdited) {
        mIsEdited = isEdited;
    }

    /**
     * Beauty effects set mNeedRefresh only when setBeautyEffectLevel succeeds. Key 32865 only
     * toggles clip flag 4 (level 0 off, otherwise on). Key 32870 is an int that refreshes under
     * program 3 or 4; byte keys refresh for blur, shape and 32850, and for 32842 or 32843 under
     * program 3 or 4.
     */
    public void setEffectLevel(int effectId, int level) {
        int id;
        if (effectId >= 26 && effectId <= 50) {
            if (setBeautyEffectLevel(effectId, level) == 0) {
                mNeedRefresh = true;
            }
            return;
        }

        id = getEffectLevelId(effectId);
        if (id > 0 && mClipSegmentInfo != null) {
            if (id == 32865) {
                int tmp = mClipSegmentInfo.getFlags();
                int flags = level == 0 ? VE.flagOff(tmp, 4) : VE.flagOn(tmp, 4);
                mClipSegmentInfo.set(32807, flags);
                mNeedRefresh = true;
                return;
            }
            if (id == 32870) {
                if (mClipSegmentInfo.get(id, Integer.valueOf(0)).intValue() != level) {
                    mClipSegmentInfo.set(id, level);
                    if (getProgramVersion() == 3 || getProgramVersion() == 4) {
                        mNeedRefresh = true;
                    }
                    Logger.i(TAG, "set effect effectId:" + id + "=" + level + " hashcode " + hashCode());
                    return;
                }
            } else if (mClipSegmentInfo.get(id, Byte.valueOf((byte) 0)).byteValue() != level) {
                mClipSegmentInfo.set(id, (byte) level);
                Logger.i(TAG, "set effect effectId:" + id + "=" + level + " hashcode " + hashCode());
                if (id == 32791 || id == 32790 || id == 32850
                    || ((id == 32842 || id == 32843) && (getProgramVersion() == 3 || getProgramVersion() == 4))) {
                    mNeedRefresh = true;
                }
                mEnableEffectFade = false;
                Logger.i(TAG, "set effect:" + effectId + "=" + level);
                return;
            }
        }
        Logger.w(TAG, "invalid set effect:" + id + "=" + level);
    }

    public void setM3aDebugMeta(MetaData debugMeta) {
        m3aDebugMeta = debugMeta;
    }

    public void setMovieBokehEnable(boolean moveBokehEnable) {
        if (mClipSegmentInfo != null) {
            if (mClipSegmentInfo.bokehEnabled() != moveBokehEnable) {
                mClipSegmentInfo.set(32800, moveBokehEnable);
                mNeedRefresh = true;
                mEnableEffectFade = false;
                Logger.i(TAG, "set bokeh enable:" + moveBokehEnable);
            }
        }
    }

    public void setMovieExportParams(EncoderParams encoderParams) {
        if (getMoviePortraitVersion() >= 5) {
            encoderParams.videoQpIMin = 11;
            encoderParams.videoQpPMin = 11;
            if (Build.HARDWARE.toLowerCase().startsWith("mt")) {
                encoderParams.mtkAvgQpEnabled = 1;
                encoderParams.mtkAveQpMin = 11;
                encoderParams.mtkHqFeatureOn = 1;
                encoderParams.mtkHqMode = 2;
            }
        }
    }

    public void setRenderStreamFormat(MediaFormat format) {
        mRenderStreamFormat = format;
    }

    public void setSpotShape(final byte shape) {
        if (mClipSegmentInfo != null) {
            if (mClipSegmentInfo.getShape() != shape) {
                mClipSegmentInfo.set(32790, shape);
                mNeedRefresh = true;
                mEnableEffectFade = false;
                Logger.i(TAG, "set shape:" + shape);
            }
        }
    }

    public void setTimeOffset(long offset) {
        mTimeOffset = offset;
    }

    /**
     * start also becomes the time base that updateTime adds to every requested time.
     */
    public void setTimeRange(long start, long end) {
        mTimeBase = start;

        if (mClipSegmentInfo != null) {
            mClipSegmentInfo.set(32768, Long.valueOf(start));
            mClipSegmentInfo.set(32769, Long.valueOf(end));
        }
    }

    public void setTotalDuration(long duration) {
        Logger.i(TAG, "duration:" + mBasicDuration + " to:" + duration);
        mBasicDuration = duration;
    }

    /**
     * Finds the segment covering mCurrentTime; on a change it clears flags 3 and 4 on the old
     * focus widget and sets them on the new one, and in all cases moves the next re-check time to
     * the segment's focus end.
     */
    public void updateCurrentEditSegment() {
        final MovieMetaDataStream.EditSegment segment = getEditSegment(mCurrentTime);

        if (mEditSegment != segment) {

            if (mEditSegment != null) {
                final Widget widget = mObjectWidgetMap.get(Long.valueOf(mEditSegment.mObjectCode));
                int status = VE.flagOff(widget.mStatus, 3);
                status = VE.flagOff(status, 4);
                widget.mStatus = status;
                Logger.i(TAG, "focus lost" + MovieMetaDataStream.getObjectName(mEditSegment.mObjectCode) + " status:" + Integer.toBinaryString(widget.mStatus));
            }
            if (segment != null) {
                final Widget widget = mObjectWidgetMap.get(Long.valueOf(segment.mObjectCode));
                widget.mStatus = VE.flagOn(widget.mStatus, 3);
                if (VE.flagIsEnable(segment.mStatus, 4)) {
                    widget.mStatus = VE.flagOn(widget.mStatus, 4);
                } else {
                    widget.mStatus = VE.flagOff(widget.mStatus, 4);
                }
                Logger.i(TAG, "focus match:" + MovieMetaDataStream.getObjectName(segment.mObjectCode) + " status:" + Integer.toBinaryString(widget.mStatus));
                mEditSegmentUpdateTime = getEditSegmentEndTime(segment);
                mFocusObjectCode = segment.mObjectCode;
            }

            mEditSegment = segment;
        } else if (mEditSegment != null) {
            mEditSegmentUpdateTime = getEditSegmentEndTime(mEditSegment);
            Logger.i(TAG, "focus repeat:" + MovieMetaDataStream.getObjectName(mEditSegment.mObjectCode)
                + " start:" + mEditSegment.mTimeStamp + " end:" + mEditSegment.mTimeEnd);
        }
    }

    /**
     * Walks segments and points in step, updating each point in place, adding points when segments
     * outnumber them and removing surplus points at the end. Segments starting after the clip
     * duration are skipped.
     */
    public void updateMovieFocusPoint() {
        final ListIterator<FocusPoint> pointIterator = mFocusPointList.listIterator();
        final ListIterator<DataBlock> segmentIterator = mClipSegmentInfo.getEditList().getBlockList().listIterator();
        while (true) {
            FocusPoint point = null;
            MovieMetaDataStream.EditSegment segment = segmentIterator.hasNext() ? (MovieMetaDataStream.EditSegment) segmentIterator.next() : null;
            if (pointIterator.hasNext()) {
                point = pointIterator.next();
            }
            if (segment == null) {
                // drop the points left over from removed segments
                if (point != null) {
                    pointIterator.remove();
                }
                while (pointIterator.hasNext()) {
                    pointIterator.next();
                    pointIterator.remove();
                }
                return;
            }
            long startTime = segment.mTimeStamp;
            long endTime = segment.mTimeEnd;
            if (startTime > mBasicDuration) {
                continue;
            }
            if (point == null) {
                point = new FocusPoint();
                pointIterator.add(point);
            }
            // Times are clamped to the clip and stored as milliseconds: a segment from 2,500,000
            // to 9,000,000 in an 8,000,000 clip becomes 2500 to 8000.
            long clampedStart = VE.clamp(startTime, 0L, mBasicDuration);
            long clampedEnd = VE.clamp(endTime, clampedStart, mBasicDuration);
            int startMs = (int) (clampedStart / 1000L);
            int endMs = (int) (clampedEnd / 1000L);
            if (startMs != point.mStartTime || endMs != point.mEndTime) {
                point.mStartTime = startMs;
                point.mEndTime = endMs;
            }
            int status = segment.mStatus;
            point.mStatus = status;
            point.mEditObject = segment;
            // Point status flag 2 marks the point of the active edit segment.
            if (segment == mEditSegment) {
                point.mStatus = VE.flagEnable(status, 2);
            } else {
                point.mStatus = VE.flagDisable(status, 2);
            }
            Widget widget = mObjectWidgetMap.get(segment.mObjectCode);
            if (widget != null) {
                point.mType = widget.mType;
            } else {
                point.mType = -1;
            }
            Logger.i(TAG, "updateMovieFocusPoint segment:" + segment + "\n point:" + point);
        }
    }

    public void updateRequestTime(int requestTime) {
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "updateRequestTime " + requestTime);
        }
        mRequestTime = requestTime;
    }

    /**
     * Shifts a clip-relative time to stream time, finds the frame within mRedundancy of it and
     * publishes its object positions, then re-selects the edit segment and tracking info when
     * needed.
     */
    public void updateTime(long time, int requestTime, boolean isContinue) {
        // Example: mBasicStartTime 200,000 and time 1,000,000 give 1,200,000.
        time += mBasicStartTime;
        // A time past the duration falls back to the last positive current time, else to duration
        // - 1.
        if (time > mBasicDuration) {
            Logger.w(TAG, "update time " + time + " > " + mBasicDuration);
            long tmp2 = mCurrentTime;
            time = tmp2 > 0 ? tmp2 : mBasicDuration - 1;
        }

        if (mChanged || Logger.getIsDebug()) {
            Logger.i(TAG, "update timestamp:" + time
                + " request:" + requestTime
                + " continue:" + isContinue
                + " mRequestTime " + mRequestTime
                + " mCurrentTime " + mCurrentTime);
        }

        // The request time is stored even when the timestamp is then rejected as negative.
        mRequestTime = requestTime;

        if (time < 0) {
            Logger.w(TAG, "timestamp less 0");
            return;
        }

        mChanged = false;
        long timestamp = time + mTimeBase;
        if (mFrameNavigator == null) {
            mFrameNavigator = mBasicMetaStream.getFrameList().createCursor();
        }
        // A full seek happens only for a jump; continuous playback just steps forward from the
        // cursor.
        if (!isContinue && mCurrentTime != timestamp) {
            mFrameNavigator.seekTo(timestamp, mRedundancy, 3);
        }

        MovieMetaDataStream.VideoFrame frame = (MovieMetaDataStream.VideoFrame) mFrameNavigator.get();

        // Example: the cursor on a frame at 960,000 with redundancy 14,666 and timestamp
        // 1,000,000: 1,000,000 > 974,666, so the cursor searches forward.
        if (frame == null || timestamp > frame.getTimeStamp() + mRedundancy) {
            mFrameNavigator.findNext(timestamp, mRedundancy, 3);
            frame = (MovieMetaDataStream.VideoFrame) mFrameNavigator.get();
        }

        if (frame != null) {
            long frameTime = frame.getTimeStamp();
            if (VE.inTimeRange(frameTime, timestamp, mRedundancy)) {
                DataBlockList objectPositionList = frame.getObjectPositionList();
                DataBlockList objectPositionListAfterEIS = frame.getObjectPositionListAfterEIS();
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "update timestamp:" + timestamp + " frameTime:" + frameTime
                        + " objectPositionList:" + objectPositionList
                        + "\nobjectPositionListAfterEIS:" + objectPositionListAfterEIS);
                }
                // Portrait version 3 uses positions after stabilization; other versions use the
                // raw positions.
                if (getMoviePortraitVersion() != 3) {
                    ObjectPositionList = objectPositionList;
                } else {
                    ObjectPositionList = objectPositionListAfterEIS;
                }

            } else if (mCurrentTime != timestamp) {
                ObjectPositionList = null;
            }
        }

        mCurrentTime = timestamp;

        // The segment is re-selected before its start, at or after its update time, or when none
        // is active.
        if (mEditSegment == null || timestamp < mEditSegment.getStartTime() || timestamp >= mEditSegmentUpdateTime) {
            updateCurrentEditSegment();
        }

        final MovieMetaDataStream.EditSegment segment = mEditSegment;
        // Only tracking edits carry per-time tracking info; it is kept while within redundancy and
        // cleared when the time moved on without a match.
        if (segment != null && segment.isTackingEdit()) {
            MovieMetaDataStream.TrackingInfo trackInfo = mEditSegment.getTrackInfo(timestamp, mRedundancy, 3);
            MovieMetaDataStream.TrackingInfo currentTrackInfo = mCurrentTrackInfo;
            if (currentTrackInfo == null || timestamp > currentTrackInfo.getTimeStamp() + mRedundancy) {
                trackInfo = mEditSegment.getTrackInfo(timestamp, mRedundancy, 3);
            }
            if (trackInfo != null) {
                if (VE.inTimeRange(trackInfo.getTimeStamp(), timestamp, mRedundancy)) {
                    mCurrentTrackInfo = trackInfo;
                } else if (mCurrentTime != timestamp) {
                    mCurrentTrackInfo = null;
                }
            }
        }

        mNeedRefresh = false;
    }

    /**
     * Handles a touch at (x, y) in screen coordinates whose top edge is the larger y. Returns -1
     * for touches outside the screen area, before the first updateTime or during tracking;
     * otherwise ends or removes the current user segment and inserts a new user segment at
     * mCurrentTime.
     */
    public int changeMovieEditSegment(final RenderRecorder recorder, final int w, final int h, final float x, final float y) {
        int flags;
        int index;
        final RectF mScreenArea = recorder.getScreenArea();

        if (mCurrentTime < 0 || mScreenArea == null || x <= mScreenArea.left || x >= mScreenArea.right || y >= mScreenArea.top || y <= mScreenArea.bottom) {
            Logger.e(TAG, "changeMovieEditSegment mCurrentTime invalid");
            return -1;
        }

        mChanged = true;
        long objectCode = MovieMetaDataStream.NONE_OBJECT_CODE;
        final DataBlockList editList = mClipSegmentInfo.getEditList();
        if (mEditSegment != null) {
            // Segment status flag 24 marks tracking in progress; touches are refused until it
            // ends.
            if (VE.flagIsEnable(mEditSegment.getStatus(), 24)) {
                Logger.i(TAG, "do tracking now status:" + Integer.toHexString(mEditSegment.getStatus()));
                return -1;
            }
            Logger.i(TAG, "focus change from:" + MovieMetaDataStream.getObjectName(mEditSegment.mObjectCode));

            // A segment on the no-autofocus placeholder is moved to the plain no-object code
            // first.
            if (mEditSegment.mObjectCode == MovieMetaDataStream.NONE_OBJECT_NONE_AF_CODE) {
                mEditSegment.set(32798, objectCode);
            }
            final Widget widget = mObjectWidgetMap.get(Long.valueOf(mEditSegment.mObjectCode));
            long focusObjectCode = mEditSegment.getFocusObjectCode();
            flags = 3;
            index = -1;

            if (focusObjectCode >= 0L) {
                if (ObjectPositionList != null) {
                    MovieMetaDataStream.ObjectPosition object = (MovieMetaDataStream.ObjectPosition) ObjectPositionList.get(focusObjectCode);
                    if (object != null) {
                        RectF rect = object.getDisplayRect();
                        // Touching the already focused object keeps that object and toggles lock
                        // flag 4 on both the new segment's flags and the widget.
                        if (rect != null && x >= rect.left && y <= rect.top && x <= rect.right && y >= rect.bottom) {
                            // touching the focused object toggles its tracking
                            int segmentStatus = mEditSegment.mStatus;
                            int focusStatus = segmentStatus | 1;
                            int newObjectStatus;
                            if (VE.flagIsEnable(segmentStatus, 4)) {
                                flags = VE.flagDisable(focusStatus, 4);
                                newObjectStatus = VE.flagOff(widget.mStatus, 4);
                            } else {
                                flags = VE.flagEnable(focusStatus, 4);
                                newObjectStatus = VE.flagOn(widget.mStatus, 4);
                            }
                            widget.changeStatus(newObjectStatus);
                            objectCode = object.mObjectCode;
                            index = mEditSegment.mFocusIndex;
                        }
                    } else {
                        Logger.w(TAG, "object focus id invalid");
                    }
                } else {
                    Logger.w(TAG, "object focus list invalid");
                }
            } else {
                mEditSegment.getTrackInfo(mCurrentTime, mRedundancy, 3);
            }

            if (objectCode < 0) {
                widget.changeStatus(VE.flagOff(VE.flagOff(widget.mStatus, 3), 4));
            }
            if (mEditSegment.isUser()) {
                // Example: a user segment started at 5,000,000 touched again at 5,000,000 is
                // deleted; touched at 6,000,000 it ends at 6,000,000.
                if (mEditSegment.mTimeStamp == mCurrentTime) {
                    editList.remove(mEditSegment);
                    Logger.i(TAG, "focus delete:" + MovieMetaDataStream.getObjectName(mEditSegment.mObjectCode));
                    mEditSegment = null;

                    if (objectCode >= 0) {
                        // When an automatic segment at this time already has the same object and
                        // flags, it is refreshed and made current instead of inserting a
                        // duplicate.
                        MovieMetaDataStream.EditSegment autoEditSegment = (MovieMetaDataStream.EditSegment) editList.get(mCurrentTime, 5);
                        if (autoEditSegment != null && objectCode == autoEditSegment.mObjectCode && flags == autoEditSegment.mStatus) {
                            synchronized (editList) {
                                Logger.i(TAG, "focus refresh:" + autoEditSegment);
                                refreshEditSegment(autoEditSegment);
                                setCurrentEditSegment(autoEditSegment);
                            }

                            return 0;
                        }
                    }
                } else {
                    mEditSegment.set(32769, mCurrentTime);
                    Logger.i(TAG, "focus finish:" + MovieMetaDataStream.getObjectName(mEditSegment.mObjectCode)
                        + " start:" + mEditSegment.mTimeStamp + " end:" + mEditSegment.mTimeEnd);
                }
            }
        } else {
            Logger.w(TAG, "focus none!!!");
            index = -1;
            flags = 3;
        }
        // With no object chosen yet, the first position whose display rect contains the touch
        // wins; camera tracking objects without focus flag 3 cannot be picked.
        if (ObjectPositionList != null && objectCode < 0) {
            for (int i = 0; i < ObjectPositionList.size(); i++) {
                final MovieMetaDataStream.ObjectPosition objectPosition = (MovieMetaDataStream.ObjectPosition) ObjectPositionList.getByIndex(i);
                final RectF rect = objectPosition.getDisplayRect();
                final Widget widget = getObjectWidget(objectPosition.getObjectCode());
                DataBlockList videoObjectList = mBasicMetaStream.getVideoObjectList();
                // camera tracking objects without focus can not be picked by touch
                boolean selectable = true;
                if (videoObjectList != null) {
                    MovieMetaDataStream.VideoObject videoObj = (MovieMetaDataStream.VideoObject) videoObjectList.get(objectPosition.getObjectCode());
                    if (videoObj != null && videoObj.isCameraTrackingObject() && VE.flagIsOff(widget.mStatus, 3)) {
                        selectable = false;
                    }
                }
                if (selectable && rect != null && objectPosition.getObjectCode() >= 0 && x >= rect.left && y <= rect.top && x <= rect.right && y >= rect.bottom) {
                    objectCode = objectPosition.getObjectCode();
                    index = i;
                    break;
                }
            }
        }
        synchronized (editList) {
            // The new segment starts and ends at the current time; refreshEditSegment then
            // computes its real end before it becomes current.
            final MovieMetaDataStream.EditSegment segment = (MovieMetaDataStream.EditSegment) MovieMetaDataStream.create(mClipSegmentInfo, 1024003);
            segment.set(32768, mCurrentTime);
            segment.set(32769, mCurrentTime);
            segment.set(32799, flags);
            segment.set(32792, index);
            segment.set(32798, objectCode);

            if (objectCode < 0) {
                // A touch without object is stored as a video-space focus point mapped through the
                // recorder and VE.transPosition, plus a tiny 0.2-wide display rect around the
                // screen point.
                float[] position = recorder.reverse(new float[]{x, y}, 0, false);
                int insterFocusPointX = (int) VE.transPosition(w, position[0], 8);
                int insterFocusPointY = (int) VE.transPosition(h, position[1], 9);
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "changeMovieEditSegment screenPosition:" + x + " x " + y + " videoSize:" + w + " x " + h + " position:" + position[0] + " x " + position[1] + " focus:" + insterFocusPointX + " x " + insterFocusPointY);
                }
                segment.set(32795, new Point(insterFocusPointX, insterFocusPointY));
                PointF point = new PointF(x, y);
                final float inc = 0.1F;
                RectF rect = new RectF(x - inc, y + inc, x + inc, y - inc);
                segment.setDisplayRect(rect, recorder.getTimeTag());
                segment.setDisplayPoint(point, recorder.getTimeTag());
            }
            editList.add(segment);

            refreshEditSegment(segment);
            setCurrentEditSegment(segment);
        }
        return 0;
    }

    /**
     * Only portrait version 5 and higher without full beauty load custom LUT data; names that are
     * empty or end in png clear the data on both clips, others load the file from the basic
     * directory and put the same array on both clips.
     */
    public static void buildCustomLut(MovieMetaDataStream renderMovieStream, MovieMetaDataStream basicMovieStream) {
        MovieMetaDataStream.ClipSegment renderMovieClip = (MovieMetaDataStream.ClipSegment) renderMovieStream.mClipSegmentList.getByIndex(0);
        // The basic clip is dereferenced whenever LUT data is set, so the basic stream needs at
        // least one clip segment.
        MovieMetaDataStream.ClipSegment basicMovieClip = (MovieMetaDataStream.ClipSegment) basicMovieStream.mClipSegmentList.getByIndex(0);
        if (renderMovieClip == null) {
            return;
        }
        String backLut = renderMovieClip.get(32840, null);
        String frontLut = renderMovieClip.get(32839, null);
        if (Logger.getIsDebug()) {
            Logger.d(TAG, " backPath " + backLut + " frontPath " + frontLut + " isFullBeauty " + renderMovieStream.isFullBeauty());
        }
        if (renderMovieStream.getMoviePortraitVersion() >= 5 && !renderMovieStream.isFullBeauty()) {
            String basicDir = renderMovieStream.get(32785, null);
            if (TextUtils.isEmpty(backLut) || backLut.endsWith("png")) {
                renderMovieClip.set(32997, null);
                basicMovieClip.set(32997, null);
            } else {
                String baseLutPaht = basicDir + File.separator + backLut;
                byte[] clutDatas = loadCustomLutFromFilePath(baseLutPaht);
                renderMovieClip.set(32997, clutDatas);
                basicMovieClip.set(32997, clutDatas);
            }
            if (TextUtils.isEmpty(frontLut) || frontLut.endsWith("png")) {
                renderMovieClip.set(32996, null);
                basicMovieClip.set(32996, null);
            } else {
                String baseLutPaht = basicDir + File.separator + frontLut;
                byte[] clutDatas = loadCustomLutFromFilePath(baseLutPaht);
                renderMovieClip.set(32996, clutDatas);
                basicMovieClip.set(32996, clutDatas);
            }
        }
    }

    /**
     * Returns null for a missing file, any read error, or data too small for a 17x17x17 table.
     */
    private static byte[] loadCustomLutFromFilePath(String filePath) {
        File file = new File(filePath);
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "loadCustomLutFromFilePath filePath: " + filePath + ", isExist: " + file.exists());
        }

        if (!file.exists()) {
            return null;
        }

        try (FileInputStream is = new FileInputStream(filePath)) {
            FileChannel channel = is.getChannel();
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) channel.size());
            channel.read(byteBuffer);
            channel.close();
            return transform8bitBGRLutTo10bitRGBLut(byteBuffer);
        } catch (Exception e) {
            Logger.e(TAG, "error: " + e);
        }
        return null;
    }

    /**
     * Reads floats in the buffer's byte order (big-endian for a freshly allocated buffer), needs
     * at least 3 * 17 * 17 * 17 = 14,739 of them, and returns 16-bit little-endian values scaled
     * to 0..1023.
     */
    public static byte[] transform8bitBGRLutTo10bitRGBLut(ByteBuffer floatBuffer) {
        ((Buffer) floatBuffer).rewind();
        FloatBuffer iFb = floatBuffer.asFloatBuffer();

        final int lutSize = iFb.capacity();
        float[] iLut = new float[lutSize];
        iFb.get(iLut);

        final int len = 17;
        final int mPixel = 17;

        if (lutSize < 3 * mPixel * len * len) {
            return null;
        }

        byte b, g, r;
        short[] oLut = new short[lutSize];
        int hIdx, wIdx;
        int oIdx;
        for (int idx = 0; idx < mPixel * len * len; idx++) {
            // Each float is multiplied by 255 and truncated to a byte: 1.0 gives 255 and 0.5 gives
            // 127.
            b = (byte) (iLut[idx * 3] * 255);
            g = (byte) (iLut[idx * 3 + 1] * 255);
            r = (byte) (iLut[idx * 3 + 2] * 255);
            hIdx = idx / (mPixel * len);
            wIdx = idx % (mPixel * len);
            // Swaps the outer and inner axes of the 17x17x17 grid: entry h*289 + a*17 + c moves to
            // c*289 + a*17 + h, so input entry 1 lands at 289.
            oIdx = hIdx + (wIdx % mPixel) * mPixel * len + (wIdx / mPixel) * mPixel;
            // Example: 255 becomes 1023 and 127 becomes 509.
            oLut[oIdx * 3] = (short) ((b & 0x00ff) * 1023.0f / 255.0f);
            oLut[oIdx * 3 + 1] = (short) ((g & 0x00ff) * 1023.0f / 255.0f);
            oLut[oIdx * 3 + 2] = (short) ((r & 0x00ff) * 1023.0f / 255.0f);
        }

        byte[] byteArray = new byte[lutSize * 2];
        // Low byte first: 509 (0x1FD) is written as 0xFD, 0x01. Entries beyond the 14,739
        // converted values stay 0.
        for (int idx = 0; idx < lutSize; idx++) {
            byteArray[2 * idx] = (byte) (oLut[idx] & 0xFF);
            byteArray[2 * idx + 1] = (byte) ((oLut[idx] >> 8) & 0xFF);
        }
        return byteArray;
    }

    /**
     * Reads a rect and an object code as five ints, byte-swapping each when changeOrder is set.
     * Returns -1 without reading on a null buffer or holder or fewer than 5 remaining bytes, else
     * 0.
     */
    public static int buildLotObject(ByteBuffer metaDataBuffer, MovieMetaDataStream.ObjectPosition lotObject, final boolean changeOrder) {
        Rect lotRect;
        if (metaDataBuffer == null) {
            return -1;
        }
        if (metaDataBuffer.remaining() < 5) {
            return -1;
        }
        if (lotObject == null) {
            return -1;
        }

        lotRect = new Rect();
        int rectLeft = metaDataBuffer.getInt();
        if (changeOrder) {
            // Reverses the four bytes: 0x01000000 becomes 0x00000001.
            lotRect.left = (rectLeft >> 24 & 0xff) | (rectLeft & 0xff) << 24 | (rectLeft & 0xff00) << 8 | (rectLeft & 0xff0000) >> 8;
        } else {
            lotRect.left = rectLeft;
        }

        int rectTop = metaDataBuffer.getInt();
        if (changeOrder) {
            lotRect.top = (rectTop >> 24 & 0xff) | (rectTop & 0xff) << 24 | (rectTop & 0xff00) << 8 | (rectTop & 0xff0000) >> 8;
        } else {
            lotRect.top = rectTop;
        }

        int rectRight = metaDataBuffer.getInt();
        if (changeOrder) {
            lotRect.right = (rectRight >> 24 & 0xff) | (rectRight & 0xff) << 24 | (rectRight & 0xff00) << 8 | (rectRight & 0xff0000) >> 8;
        } else {
            lotRect.right = rectRight;
        }

        int rectBottom = metaDataBuffer.getInt();
        if (changeOrder) {
            lotRect.bottom = (rectBottom >> 24 & 0xff) | (rectBottom & 0xff) << 24 | (rectBottom & 0xff00) << 8 | (rectBottom & 0xff0000) >> 8;
        } else {
            lotRect.bottom = rectBottom;
        }

        int objectCode = metaDataBuffer.getInt();
        if (changeOrder) {
            lotObject.mObjectCode = (objectCode >> 24 & 0xff) | (objectCode & 0xff) << 24 | (objectCode & 0xff00) << 8 | (objectCode & 0xff0000) >> 8;
        } else {
            lotObject.mObjectCode = objectCode;
        }

        if (Logger.getIsDebug()) {
            Logger.d(TAG, "buildLotObject rect:" + lotRect + " objectCode:" + lotObject.mObjectCode);
        }
        // A rect with no positive side marks the lot as absent with code -1 and leaves the
        // holder's rect unset.
        if (lotRect.left <= 0 && lotRect.top <= 0 && lotRect.right <= 0 && lotRect.bottom <= 0) {
            lotObject.mObjectCode = -1L;
        } else {
            lotObject.set(32794, lotRect);
        }

        return 0;
    }

    /**
     * Effect 26 reports the beauty mode: with flag 6 it is 2 unless flag 5 is also on under
     * portrait version 5 or higher; with flag 5 alone it is the priority type; otherwise 0. Other
     * effects read their beauty slot, 0 when invalid.
     */
    private int getBeautyEffectLevel(int effectId) {
        int level;
        if (effectId == 26) {
            int flags = mClipSegmentInfo.getFlags();
            Logger.i(TAG, "getBeautyEffectLevel flag is " + flags);
            if (VE.flagIsOn(flags, 6)) {
                if (VE.flagIsOn(flags, 5) && getMoviePortraitVersion() >= 5) {
                    return getBeautyType();
                }
                return 2;
            }
            if (VE.flagIsOn(flags, 5)) {
                return getBeautyType();
            }
            return 0;
        }
        int index = convertBeautyEffectTypeToIndex(effectId);
        int[] newParams = mClipSegmentInfo.getBeautyNewParams();
        level = 0;
        if (newParams != null && index < newParams.length && index >= 0) {
            level = newParams[index];
            Logger.i(TAG, "getBeautyEffectLevel type:" + effectId + " index:" + index + " level:" + level);
        }

        return level;
    }

    /**
     * Inverse of the mapping in setBeautyEffectLevel: stored type 1 reports 4, type 2 reports 3,
     * anything else 1.
     */
    private int getBeautyType() {
        int mModType = mClipSegmentInfo.getBeautyPriorityType();
        if (mModType == 1) {
            return 4;
        } else if (mModType == 2) {
            return 3;
        } else {
            return 1;
        }
    }

    private static boolean isMovieBeautyEnable(int[] newBeautyParams) {
        if (newBeautyParams == null || newBeautyParams.length == 0) {
            return false;
        }

        for (int i = 0; i < newBeautyParams.length; i++) {
            if (newBeautyParams[i] != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Effect 26 picks the beauty mode: 2 restores a copy of the default clip's parameters and
     * needs flag 5 on and flag 6 off; 1, 3 and 4 enable beauty and store priority types 0, 2 and
     * 1; any other level disables both flags. Other beauty effects need flag 5, change one slot in
     * place and clear flag 6. Returns 0 on change, -1 otherwise.
     */
    private int setBeautyEffectLevel(int effectId, int level) {
        int flags = mClipSegmentInfo.getFlags();
        if (effectId == 26) {
            if (level == 2) {
                if (VE.flagIsOn(flags, 6) || VE.flagIsOff(flags, 5)) {
                    Logger.w(TAG, "setBeautyEffectLevel can not set default beauty params, flags:" + Integer.toBinaryString(flags));
                    return -1;
                }
                MovieMetaDataStream.ClipSegment defaultClipSegment = getDefaultClipSegment();
                if (defaultClipSegment == null) {
                    return -1;
                }
                int[] params = defaultClipSegment.getBeautyNewParams();
                mClipSegmentInfo.set(32874, Arrays.copyOf(params, params.length));
                flags = VE.flagOn(flags, 6);
                Logger.i(TAG, "setBeautyEffectLevel restore beauty params to default");
            } else if (level == 1 || level == 3 || level == 4) {
                flags = VE.flagOn(flags, 5);
                if (level == 3) {
                    mClipSegmentInfo.set(32998, 2);
                } else if (level == 4) {
                    mClipSegmentInfo.set(32998, 1);
                } else {
                    mClipSegmentInfo.set(32998, 0);
                }
            } else {
                flags = VE.flagOff(flags, 5);
                flags = VE.flagOff(flags, 6);
            }
            mClipSegmentInfo.set(32807, flags);
        } else {
            if (VE.flagIsOff(flags, 5)) {
                Logger.w(TAG, "setBeautyEffectLevel beauty disable, can not set beauty level");
                return -1;
            }
            final int index = convertBeautyEffectTypeToIndex(effectId);
            final int[] newParams = mClipSegmentInfo.getBeautyNewParams();
            synchronized (mClipSegmentInfo) {
                if (newParams == null || index >= newParams.length || index < 0 || newParams[index] == level) {
                    Logger.w(TAG, "setBeautyEffectLevel maybe level unchanged, type:" + effectId + " level:" + level);
                    return -1;
                }
                newParams[index] = level;
                if (VE.flagIsOn(flags, 6)) {
                    flags = VE.flagOff(flags, 6);
                }
            }
            mClipSegmentInfo.set(32807, flags);
        }
        Logger.i(TAG, "setBeautyEffectLevel type:" + effectId + " level:" + level + " flags:" + flags);
        return 0;
    }

    /**
     * Bokeh editing is supported exactly when the stream is not full beauty; the scene value is
     * only logged.
     */
    private void setSupportMovieBokehEdit(final MovieMetaDataStream.ClipSegment clip, final int version, boolean fullBeauty) {
        int scene = clip.getICScene();
        mSupportMovieBokehEdit = !fullBeauty;
        Logger.e(TAG, "version " + version + " icScene " + scene + " mSupportMovieBokehEdit " + mSupportMovieBokehEdit);
    }

}
