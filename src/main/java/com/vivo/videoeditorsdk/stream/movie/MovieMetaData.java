/*
 * Loads and keeps the focus and bokeh metadata of a movie clip, and answers playback and touch
 * queries against it. build deserializes a render stream from the given sample, opens
 * movie_basic.mp4 in the directory that stream names, and fills the basic stream either from the
 * metadata_basic.bin cache or by parsing every sample of the basic-meta track; it then creates one
 * widget per tracked object. During playback, updateTime maps a clip time to the nearest frame's
 * object positions and looks up the current edit segment again once the time leaves its range;
 * changeMovieEditSegment and removeEditSegment change the clip segment's edit list, and
 * refreshEditSegment recomputes segment ends. updateMovieFocusPoint mirrors the edit list into
 * mFocusPointList, and getFocusPointList returns a filtered copy of it. Methods that read the edit
 * list need a clip segment from setClipSegment or clone first, and the widget map, keyed by object
 * code, is shared with clones.
 */
package com.vivo.videoeditorsdk.stream.movie;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.vivo.videoeditorsdk.base.DataBlock;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.layer.MediaClip;
import com.vivo.videoeditorsdk.render.RenderRecorder;
import com.vivo.videoeditorsdk.render.Widget;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;

public class MovieMetaData
{
    private static final int FOCUS_STATUS_AUTO = 0;
    private static final int FOCUS_STATUS_AUTO2LOCK = 4;
    private static final int FOCUS_STATUS_AUTO2TOUCH = 3;
    private static final int FOCUS_STATUS_LOCK = 2;
    private static final int FOCUS_STATUS_LOCK2AUTO = 7;
    private static final int FOCUS_STATUS_LOCK2TOUCH = 8;
    private static final int FOCUS_STATUS_TOUCH = 1;
    private static final int FOCUS_STATUS_TOUCH2AUTO = 5;
    private static final int FOCUS_STATUS_TOUCH2LOCK = 6;

    private static final String TAG = "movie-meta";

    /**
     * getBasicFileInfo skips one extra header int in samples whose leading version is at least
     * this value.
     */
    private static final int VAS_META_VERSION_1 = 16777217;
    private static final int VAS_META_VERSION_2 = 16777218;

    private static final int mAnimationDrawCount = 10;

    /**
     * Shared by every instance: the object widgets and the none-object widget that build creates
     * all draw through it, and getWidgetPainter returns it.
     */
    private static FocusWidgetPainter mObjectPainter = new FocusWidgetPainter();
    /**
     * Keyed by object code, with one widget per VideoObject and one under NONE_OBJECT_CODE for
     * point focus. clone hands this same map to the copy, so widget status changes are seen by
     * both.
     */
    private HashMap<Long, Widget> mObjectWidgetMap = new HashMap<>();
    /**
     * Holds one FocusPoint per edit segment in edit-list order, rebuilt in place by
     * updateMovieFocusPoint; getFocusPointList returns filtered clones and never these objects.
     */
    private final LinkedList<FocusPoint> mFocusPointList = new LinkedList<>();

    /**
     * Filled by build, either from the metadata_basic.bin cache or from the basic-meta track; it
     * supplies the frames, video objects, direction segments and watermarks.
     */
    MovieMetaDataStream mBasicMetaStream;
    /**
     * The clip segment whose edit list every focus method reads and changes. build does not set
     * it, so setClipSegment or clone must supply it before getEditSegment, updateTime or the touch
     * methods run; they use it without a null check.
     */
    MovieMetaDataStream.ClipSegment mClipSegmentInfo;
    /**
     * Deserialized from the sample handed to build; when it has no clips, the basic clips are
     * copied into it.
     */
    MovieMetaDataStream mRenderMetaStream;
    String mBasicDataDir;
    String mBasicMediaFile;
    /**
     * Added to the clip time in updateTime, so mCurrentTime and frame lookups work in basic-stream
     * time.
     */
    long mTimeBase;
    long mTimeOffset;
    /**
     * After build this is the shorter of the video and audio track durations. It clamps focus
     * point times and closes the last direction, clip and edit segments.
     */
    long mBasicDuration;
    boolean mRawDepthData = false;
    /**
     * Holds -2 before any update and -1 after resetStatus. changeMovieEditSegment refuses to act
     * until updateTime has stored a non-negative frame timestamp here.
     */
    long mCurrentTime = -2;
    /**
     * Created on demand, in updateTime or by clone, over the basic frame list. It is kept between
     * calls so that sequential playback does not have to seek again.
     */
    DataBlockList.NavigateCursor mFrameNavigator;

    /**
     * Matching tolerance for frame timestamps. build sets it to 1000000 / 30 / 2 - 2000 = 16666 -
     * 2000 = 14666, which equals this default.
     */
    long mRedundancy = 14666L;
    /**
     * The last requestTime passed to updateTime, or -1 after resetStatus.
     */
    int mRequestTime = -1;
    int mFrameRate = 30;
    /**
     * Object code of the last segment made current by setCurrentEditSegment or
     * updateCurrentEditSegment; a change of this code sets mNeedRefresh.
     */
    long mFocusObjectCode = 0;

    /**
     * Positions of the frame matched by the last updateTime, used for touch hit-tests. It is null
     * when the playback time moved and no frame lay within mRedundancy.
     */
    DataBlockList ObjectPositionList;
    /**
     * Raised by the blur, shape and bokeh setters and by a change of focus object; cleared by
     * refreshDone and by each updateTime that runs.
     */
    boolean mNeedRefresh = false;
    /**
     * Stays true unless build had to copy the basic clips because the render stream had none;
     * setCurrentEditSegment sets it again.
     */
    boolean mIsEdited = true;
    boolean mEnableEffectFade = false;
    /**
     * Set by any edit or reset. updateTime logs only while it is set, then clears it.
     */
    boolean mChanged = true;
    MovieMetaDataStream.EditSegment mEditSegment;
    /**
     * Time at which updateTime must look up the current segment again: the segment end, or for an
     * automatic segment the start of the segment after it.
     */
    long mEditSegmentUpdateTime;

    /**
     * Track formats by track index from the basic mp4, with the video and audio durations already
     * trimmed to the shorter one.
     */
    HashMap<Integer, MediaFormat> mMediaFormatMap;

    public MovieMetaDataStream.EditSegment getEditSegment() {
        return mEditSegment;
    }

    /**
     * Returns null if no segment has timeStamp in its half-open range. Otherwise the last covering
     * user segment wins, and without one the first covering segment in list order is kept.
     * Example: with automatic [0, 100) and user [50, 80), time 60 gives the user segment, time 90
     * the automatic one and time 100 null. The scan holds the edit list lock.
     */
    public MovieMetaDataStream.EditSegment getEditSegment(long timeStamp) {
        MovieMetaDataStream.EditSegment editSegment;
        synchronized (mClipSegmentInfo.getEditList()) {
            ListIterator<DataBlock> it = mClipSegmentInfo.getEditList().getBlockList().listIterator();
            editSegment = null;
            while (it.hasNext()) {
                MovieMetaDataStream.EditSegment candidate = (MovieMetaDataStream.EditSegment) it.next();
                // a user segment overrides an automatic one covering the same time
                if (timeStamp >= candidate.mTimeStamp && timeStamp < candidate.mTimeEnd && (candidate.isUser() || editSegment == null)) {
                    editSegment = candidate;
                }
            }
        }
        return editSegment;
    }

    /**
     * Fills ret from the current sample of basicExtractor and from the files in the directory that
     * sample names; it returns 0 on success and -1 on any failure. The passed extractor is
     * released here on every path, so callers must not use it afterwards. On failure ret may
     * already hold the directory, media file, depth flag, rate and duration, but not the streams
     * or the format map, which are assigned only at the end.
     */
    public static int build(MediaExtractor basicExtractor, MovieMetaData ret) {
        // The buffer size comes from VE.align of the sample size, and native byte order is set for
        // the deserializer's multi-byte reads.
        ByteBuffer metaBuffer = ByteBuffer.allocate(VE.align((int)basicExtractor.getSampleSize(), 1024));
        metaBuffer.order(ByteOrder.nativeOrder());

        basicExtractor.readSampleData(metaBuffer, 0);
        basicExtractor.release();

        MovieMetaDataStream stream = new MovieMetaDataStream(1026731, "render-meta");

        Logger.i(TAG, "build metadata start");
        Logger.i(TAG, "current movie stream version:100017");
        int ret0 = stream.deserialize(metaBuffer);
        Logger.i(TAG, "render stream version:" + stream.mInStreamVersion);
        // If the render sample fails to deserialize but still names the data directory, its clips
        // are dropped, so the basic clips are copied in below and ret is marked unedited. Without
        // the directory the build fails.
        if (ret0 != 0) {
            Logger.e(TAG, "build movie error 1");
            if ((ret.mBasicDataDir = stream.get(32785, null)) == null) {
                return -1;
            }
            stream.mClipSegmentList.clear();
            Logger.e(TAG, "build movie recover to default");
        }

        if ((ret.mBasicDataDir = stream.get(32785, null)) == null) {
            Logger.e(TAG, "build movie error 2");
            return -1;
        }

        // The basic media file is always movie_basic.mp4 inside that directory, and a new
        // extractor is opened on it.
        ret.mBasicMediaFile = ret.mBasicDataDir + "/movie_basic.mp4";

        Logger.i(TAG, "basic dir:" + ret.mBasicDataDir);

        basicExtractor = MediaUtils.createExtractor(ret.mBasicMediaFile);
        if (basicExtractor == null) {
            Logger.e(TAG, "build movie error 3");
            return -1;
        }

        // One pass over the tracks stores every format by index, remembers the basic-meta track
        // and its max input size, flags a depth track, and keeps the index of the last audio track
        // seen.
        HashMap<Integer, MediaFormat> formatMap = new HashMap<>(basicExtractor.getTrackCount());
        int maxInputSize = 0;
        int metaTrackIndex = -1;
        int audioTrackIndex = -1;
        long maxDuration = 0L;

        for(int i1 = 0; i1 < basicExtractor.getTrackCount(); ++i1) {
            MediaFormat format = basicExtractor.getTrackFormat(i1);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.equals("application/basic-meta")) {
                maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                metaTrackIndex = i1;
            } else if (mime.equals("application/depth")) {
                ret.mRawDepthData = true;
            } else if (mime.startsWith("audio/")) {
                audioTrackIndex = i1;
            }
            long duration = format.getLong(MediaFormat.KEY_DURATION);
            if (maxDuration < duration) {
                maxDuration = duration;
            }
            formatMap.put(i1, format);
        }

        MovieMetaDataStream basicMetaStream = new MovieMetaDataStream(1026730, "basic-meta");

        // metadata_basic.bin in the same directory caches the parsed basic stream. A read error or
        // a failed deserialize deletes it, and the code falls through to parsing the meta track.
        File metaFile = new File(ret.mBasicDataDir, "metadata_basic.bin");
        boolean cached = false;
        if (metaFile.exists()) {
            byte[] metaData;
            try {
                metaData = Files.readAllBytes(Paths.get(metaFile.getPath()));
            } catch (IOException e) {
                Logger.e(TAG, "read meta file error:" + e);
                try {
                    Files.delete(Paths.get(metaFile.getPath()));
                } catch (IOException e1) {
                    Logger.e(TAG, "delete meta file fail:" + e1);
                }
                metaData = null;
            }

            if (metaData != null) {
                ByteBuffer metaBuffer1 = ByteBuffer.wrap(metaData);
                // deserialize stops and returns non-zero when this listener does, so a mismatch
                // here sends control to the delete-and-reparse branch.
                basicMetaStream.setDeserializeListener(new DataBlock.BlockDataDeserializeListener() {
                    @Override
                    public int deserializedBlock(DataBlock dataBlock) {
                        return 0;
                    }

                    @Override
                    public int deserializedBlockField(DataBlock dataBlock) {
                        // reject a cached file written by another stream version
                        return dataBlock.tag() == 1026730 ? (dataBlock.get(32779, (Integer) (-1)) == 100017 ? 0 : -14) : 0;
                    }
                });
                if (basicMetaStream.deserialize(metaBuffer1) == 0) {
                    Logger.i(TAG, "basic stream version:" + basicMetaStream.mInStreamVersion);

                    // Both paths fix the frame rate at 30 and set the tolerance to 14666.
                    ret.mFrameRate = 30;
                    ret.mRedundancy = 1000000L / 30 / 2L - 2000L;

                    // The basic stream names the video track index, and that format and the audio
                    // one are cut to the shorter duration. Example: video 10,000,000 and audio
                    // 9,980,000 set the video format and mBasicDuration to 9,980,000. The formats
                    // are changed in place, so mMediaFormatMap later reports the trimmed values.
                    MediaFormat videoFormat = formatMap.get(basicMetaStream.get(32782, -1));
                    long videoDuration = videoFormat.getLong(MediaFormat.KEY_DURATION);

                    ret.mBasicDuration = videoFormat.getLong(MediaFormat.KEY_DURATION);
                    if (audioTrackIndex >= 0) {
                        MediaFormat audioFormat = formatMap.get(audioTrackIndex);
                        long audioDuration = audioFormat.getLong(MediaFormat.KEY_DURATION);
                        if (audioDuration > videoDuration) {
                            audioFormat.setLong(MediaFormat.KEY_DURATION, videoDuration);
                        } else {
                            videoFormat.setLong(MediaFormat.KEY_DURATION, audioDuration);
                            videoDuration = audioDuration;
                        }
                    }

                    ret.mBasicDuration = videoDuration;
                    basicExtractor.release();
                    cached = true;
                } else {
                    Logger.e(TAG, "deserialize meta file error:" + metaFile.getPath());
                    try {
                        Files.delete(Paths.get(metaFile.getPath()));
                    } catch (IOException e) {
                        Logger.e(TAG, "delete meta file fail:" + e);
                    }
                }
            }
        }

        // Without a usable cache the basic stream comes from the meta track: its first sample
        // holds the serialized stream, and the later samples hold per-frame data that
        // buildMovieBasicMetaStream reads.
        if (!cached) {
            if (metaTrackIndex < 0) {
                basicExtractor.release();
                Logger.e(TAG, "build movie error 4");
                return -1;
            }

            basicExtractor.selectTrack(metaTrackIndex);
            ByteBuffer metaBuffer1 = ByteBuffer.allocate(VE.align((int)basicExtractor.getSampleSize(), 1024));
            metaBuffer1.order(ByteOrder.nativeOrder());
            basicExtractor.readSampleData(metaBuffer1, 0);
            // Clearing the listener skips the cache version check, which applies only to data read
            // from metadata_basic.bin.
            basicMetaStream.setDeserializeListener(null);
            if (basicMetaStream.deserialize(metaBuffer1) != 0) {
                basicExtractor.release();
                Logger.e(TAG, "build movie error 5");
                return -1;
            }

            MediaFormat videoFormat = formatMap.get(basicMetaStream.get(32782, -1));
            long videoDuration = videoFormat.getLong(MediaFormat.KEY_DURATION);
            ret.mBasicDuration = videoFormat.getLong(MediaFormat.KEY_DURATION);
            if (audioTrackIndex >= 0) {
                MediaFormat audioFormat = formatMap.get(audioTrackIndex);
                long audioDuration = audioFormat.getLong(MediaFormat.KEY_DURATION);
                if (audioDuration > videoDuration) {
                    audioFormat.setLong(MediaFormat.KEY_DURATION, videoDuration);
                } else {
                    videoFormat.setLong(MediaFormat.KEY_DURATION, audioDuration);
                    videoDuration = audioDuration;
                }
            }

            ret.mBasicDuration = videoDuration;
            basicMetaStream.mWaterMarkList.sort(1);
            ret.mFrameRate = 30;
            ret.mRedundancy = 1000000L / 30 / 2L - 2000L;
            // Only program version 1 is parsed; any other value fails the build before any
            // per-frame data is read.
            int programVersion = basicMetaStream.getProgramVersion();
            if (programVersion != 1) {
                basicExtractor.release();
                Logger.e(TAG, "build movie error 6, programVersion:" + programVersion);
                return -1;
            }

            basicMetaStream.mClipSegmentList.get(0L).set(32768, 0L);
            // buildMovieBasicMetaStream begins with advance(), so the first sample, already
            // consumed as the stream, is not parsed again as a frame.
            ret0 = buildMovieBasicMetaStream(ret, basicMetaStream, basicExtractor, maxInputSize);
            basicExtractor.release();
            if (ret0 != 0) {
                Logger.e(TAG, "build movie error 6");
                return -1;
            }

            // The value 100017 is stored before serializing, so that the listener in the next
            // build accepts the cache.
            basicMetaStream.set(32770, VE.flagOn(basicMetaStream.getStreamFlags(), 0));
            basicMetaStream.set(32779, 100017);
            ByteBuffer metaData1 = basicMetaStream.serialize();

            try {
                // CREATE_NEW fails if a file already exists. On any write error the file is
                // deleted and the build still succeeds, only without a cache.
                Files.write(Paths.get(metaFile.getPath()), metaData1.array(), StandardOpenOption.CREATE_NEW);
            } catch (IOException e) {
                Logger.e(TAG, "write to meta file fail:" + e);

                try {
                    Files.delete(Paths.get(metaFile.getPath()));
                } catch (IOException e1) {
                    Logger.e(TAG, "delete meta file fail:" + e1);
                }
            }
        }

        // Set on both the cached and the parsed path.
        basicMetaStream.mBasicAudioTrackId = audioTrackIndex;
        DataBlockList basicClipList = basicMetaStream.getClipSegmentList();
        DataBlockList clipList = stream.getClipSegmentList();
        // A render stream without clips gets copies of the basic ones, and ret is then marked as
        // not edited.
        if (clipList.size() == 0) {
            if (basicClipList.clone(clipList) != 0) {
                Logger.e(TAG, "build movie error 7");
                return -1;
            }
            ret.mIsEdited = false;
        }
        // Each video object gets a widget whose id is its object code; refreshEditSegment reads
        // the object's end time through mAssociatedObject.
        DataBlockList.NavigateCursor objectListCursor = basicMetaStream.mVideoObjectList.createCursor();

        MovieMetaDataStream.VideoObject videoObject;
        while ((videoObject = (MovieMetaDataStream.VideoObject) objectListCursor.next()) != null) {
            Widget widget = new Widget(4100, videoObject.mObjectCode);
            widget.mAssociatedObject = videoObject;
            widget.mAnimationDuration = 10;
            widget.mStatus = VE.flagMake(2) | VE.flagMake(1);
            widget.mNextRefreshDelay = 30;
            widget.setPainter(mObjectPainter);
            ret.mObjectWidgetMap.put(videoObject.mObjectCode, widget);
        }

        // Point-focus segments carry NONE_OBJECT_CODE, and setCurrentEditSegment and
        // updateCurrentEditSegment dereference the widget they look up, so this entry must exist.
        // It has no associated object.
        Widget widget = new Widget(4099, MovieMetaDataStream.NONE_OBJECT_CODE);
        widget.mAnimationDuration = 10;
        widget.mNextRefreshDelay = 30;
        widget.mStatus = VE.flagMake(2) | VE.flagMake(1);
        widget.setPainter(mObjectPainter);
        ret.mObjectWidgetMap.put(widget.mId, widget);
        DataBlockList markList = basicMetaStream.getWaterMarkList();

        // A watermark bitmap is decoded only when its name resolves inside the data directory, and
        // a failed decode is logged and leaves mWidget unset. A created widget's id is the
        // watermark's index in the list.
        for (int i1 = 0; i1 < markList.size(); ++i1) {
            MovieMetaDataStream.WaterMark mark = (MovieMetaDataStream.WaterMark) markList.getByIndex(i1);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            mark.mMarkData = isInsideDir(ret.mBasicDataDir, mark.mFilePath)
                    ? BitmapFactory.decodeFile(ret.mBasicDataDir + "/" + mark.mFilePath, options)
                    : null;
            if (mark.mMarkData == null) {
                Logger.e(TAG, "create watermark bitmap fail:" + mark.mFilePath);
            } else {
                Widget markWidget = new Widget(4098, i1);
                markWidget.mDrawData = mark.mMarkData;
                markWidget.setPainter(Widget.getDefaultPainter());
                mark.mWidget = markWidget;
            }
        }

        // Assigned only after every earlier step has succeeded.
        ret.mMediaFormatMap = formatMap;
        ret.mBasicMetaStream = basicMetaStream;
        ret.mRenderMetaStream = stream;
        Logger.i(TAG, "build metadata done");
        return 0;
    }


    /**
     * Both paths are made canonical, which resolves ".." and symbolic links. Path.startsWith
     * compares whole name elements, so "../x", or a sibling "dir2" next to "dir", gives false.
     * Null arguments and IO errors also give false.
     */
    private static boolean isInsideDir(String baseDir, String name) {
        if (baseDir == null || name == null) {
            return false;
        }
        try {
            File base = new File(baseDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.toPath().startsWith(base.toPath());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Walks every remaining sample of the selected meta track and fills the stream's frame list,
     * video object list and direction list, plus the first clip segment's edit list. Timestamps
     * are rebased to the first sample's time, and segments are appended when they close; those
     * still open at the end are closed at mBasicDuration. It always returns 0.
     */
    private static int buildMovieBasicMetaStream( MovieMetaData ret, MovieMetaDataStream stream, MediaExtractor basicExtractor, int maxInputSize) {
        long autoFocusCode = MovieMetaDataStream.INVALID_OBJECT_CODE;
        // Starts at 524288 bytes when the track gives no max input size, and is reallocated
        // whenever a sample is larger.
        ByteBuffer buf = ByteBuffer.allocate(maxInputSize == 0 ? 524288 : VE.align(maxInputSize, 1024));
        buf.order(ByteOrder.nativeOrder());
        MovieMetaDataStream.ClipSegment clipSegment = (MovieMetaDataStream.ClipSegment) stream.getClipSegmentList().getByIndex(0);
        MovieMetaDataStream.DirectionSegment directionSegment = (MovieMetaDataStream.DirectionSegment) stream.create(1024005);
        DataBlockList editSegmentList = clipSegment.getEditList();
        DataBlockList frameList = stream.getFrameList();
        DataBlockList objectList = stream.getVideoObjectList();

        long continueObjectCode = autoFocusCode;
        MovieMetaDataStream.EditSegment autoFocusEditSegment = null;
        MovieMetaDataStream.EditSegment continueEditSegment = null;
        int focusStatus = -1;
        long timeStamp = 0L;
        int firstFrame = 1;
        long startTime = 0L;
        MovieMetaDataStream.VideoFrame frame = null;
        Rect objectPostionRect = null;

        while(basicExtractor.advance()) {
            timeStamp = basicExtractor.getSampleTime();
            long sampleSize = basicExtractor.getSampleSize();
            if (sampleSize > (long)buf.capacity()) {
                buf = ByteBuffer.allocate(VE.align((int)sampleSize, 1024));
                buf.order(ByteOrder.nativeOrder());
            }

            buf.position(0);
            // Empty samples are skipped without touching the parse state.
            if (basicExtractor.readSampleData(buf, 0) <= 0) {
                continue;
            }

            // sample layout: ten header ints, then per object a rect, an id and a group
            int version = buf.getInt();
            int blur = buf.getInt();
            int shape = buf.getInt();
            int cameraType = buf.getInt();
            int rotateDegree = buf.getInt();
            int pointX = buf.getInt();
            int pointY = buf.getInt();
            int focusFlags = buf.getInt();
            int objectCount = buf.getInt();
            int userFocusIndex = buf.getInt();
            // firstFrame is cleared only after a sample that has objects, so leading samples
            // without objects keep moving startTime forward until one arrives.
            if (firstFrame != 0) {
                Logger.i(TAG, "meta-parse time shift:" + timeStamp);
                startTime = timeStamp;
            }

            // focusFlags packs two fields: the upper 16 bits hold the auto focus index and the
            // lower 16 bits the status. In the status, the bit with value 2 means touched and the
            // bit with value 4 means locked. Example: 0x00020006 gives auto index 2, status 6,
            // touched and locked.
            int autoFocusIndex = focusFlags >> 16 & 0xffff;
            long newAutoFocusCode = MovieMetaDataStream.NONE_OBJECT_CODE;
            timeStamp -= startTime;
            if (objectCount <= 0) {
                Logger.w(TAG, "object count is zero");
            } else {
                // The same frame block is reused across samples until it receives at least one
                // position and is added.
                if (frame == null) {
                    frame = (MovieMetaDataStream.VideoFrame) stream.create(frameList.getTag());
                }

                DataBlockList objectPostionList = frame.getObjectPositionList();
                long newUserFocusCode = newAutoFocusCode;
                boolean continueFound = false;

                for(int index = 0; index < objectCount; ++index) {
                    if (objectPostionRect == null) {
                        objectPostionRect = new Rect();
                    }

                    objectPostionRect.left = buf.getInt();
                    objectPostionRect.top = buf.getInt();
                    objectPostionRect.right = buf.getInt();
                    objectPostionRect.bottom = buf.getInt();
                    int currentObjectId = buf.getInt();
                    int currentObjectGroup = buf.getInt();
                    // Entries with a negative group or id are not recorded; the centre of their
                    // rectangle replaces the focus point instead. After each recorded entry a new
                    // Rect is allocated, so each recorded position keeps its own instance.
                    if (currentObjectGroup >= 0 && currentObjectId >= 0) {
                        MovieMetaDataStream.ObjectPosition objectPosition = (MovieMetaDataStream.ObjectPosition) frame.create(objectPostionList.getTag());
                        long objectCode = MovieMetaDataStream.makeObjectCode(currentObjectGroup, currentObjectId);
                        objectPosition.set(32798, objectCode);
                        objectPosition.set(32794, objectPostionRect);
                        objectPostionList.add(objectPosition);
                        MovieMetaDataStream.VideoObject videoObject = (MovieMetaDataStream.VideoObject) objectList.get(objectCode);
                        // A video object is created the first time its code appears, starting at
                        // this timestamp. Each later appearance pushes its end to twice the
                        // tolerance past the current time.
                        if (videoObject == null) {
                            videoObject = (MovieMetaDataStream.VideoObject) stream.create(1024006);
                            videoObject.set(32798, objectCode);
                            videoObject.set(32793, currentObjectId);
                            videoObject.set(32768, timeStamp);
                            objectList.add(videoObject);
                        }

                        videoObject.set(32769, ret.mRedundancy * 2L + timeStamp);
                        if (index == userFocusIndex) {
                            newUserFocusCode = objectCode;
                        }

                        if (index == autoFocusIndex) {
                            newAutoFocusCode = objectCode;
                        }

                        if (objectCode == autoFocusCode) {
                            continueFound = true;
                        }

                        objectPostionRect = null;
                    } else {
                        pointX = (objectPostionRect.left + objectPostionRect.right) / 2;
                        pointY = (objectPostionRect.top + objectPostionRect.bottom) / 2;
                    }
                }

                // When the auto index matched no recorded entry but the previous auto object is
                // still present, focus stays on that object.
                if (newAutoFocusCode < 0L && continueFound) {
                    Logger.w(TAG, "meta-parse invalid index:" + userFocusIndex + "/" + objectCount + " continue:" + autoFocusCode);
                    newAutoFocusCode = autoFocusCode;
                }

                // A frame with no recorded positions is kept for the next sample instead of being
                // added.
                if (objectPostionList.size() > 0) {
                    frame.set(32768, timeStamp);
                    frame.set(32771, objectPostionList.size());
                    frameList.add(frame);
                    frame = null;
                }

                if (firstFrame != 0) {
                    Logger.i(TAG, "meta-parse version:+" + Integer.toHexString(version) + " blur:" + blur + " shape:" + shape);
                }

                int status = focusFlags & 0xffff;
                boolean touched = (focusFlags & 2) != 0;
                boolean locked = (focusFlags & 4) != 0;
                if (focusStatus != status) {
                    Logger.i(TAG, "focus status change form " + Integer.toHexString(focusStatus) + " to " + Integer.toHexString(status));
                    focusStatus = status;
                }

                // A change of auto focus closes the open automatic segment at this time and opens
                // a new one with status 2. The new segment gets the focus index when it names an
                // object, or the focus point when there is no object but the coordinates are
                // valid.
                if (autoFocusCode != newAutoFocusCode) {
                    Logger.i(TAG, "meta-parse auto focus changed from " + MovieMetaDataStream.getObjectName(autoFocusCode) + " to " + MovieMetaDataStream.getObjectName(newAutoFocusCode) + " status:" + Integer.toHexString(status) + " time:" + timeStamp);
                    if (autoFocusEditSegment != null) {
                        autoFocusEditSegment.set(32769, timeStamp);
                        editSegmentList.add(autoFocusEditSegment);
                    }

                    autoFocusEditSegment = (MovieMetaDataStream.EditSegment) clipSegment.create(editSegmentList.getTag());
                    autoFocusEditSegment.set(32768, timeStamp);
                    autoFocusEditSegment.set(32798, newAutoFocusCode);
                    autoFocusEditSegment.set(32799, 2);
                    if (newAutoFocusCode > 0L) {
                        autoFocusEditSegment.set(32792, autoFocusIndex);
                    } else if (pointX >= 0 && pointY >= 0) {
                        autoFocusEditSegment.set(32792, -1);
                        autoFocusEditSegment.set(32795, new Point(pointX, pointY));
                    } else {
                        Logger.w(TAG, "invalid auto focus change x:" + pointX + " y:" + pointY);
                    }

                    autoFocusCode = newAutoFocusCode;
                }

                // A user segment is opened on every touched sample and on every change of the user
                // focus object, after the open one is closed at this time. Consecutive touched
                // samples therefore produce back-to-back segments. A new segment gets status 7
                // when locked and 3 otherwise, and is dropped when it has neither an object nor a
                // valid point.
                if (continueObjectCode != newUserFocusCode || touched) {
                    if (continueEditSegment != null || touched) {
                        Logger.i(TAG, "meta-parse user focus changed from " + MovieMetaDataStream.getObjectName(continueObjectCode) + " to " + MovieMetaDataStream.getObjectName(newUserFocusCode) + " time:" + timeStamp);
                    }

                    if (continueEditSegment != null) {
                        continueEditSegment.set(32769, timeStamp);
                        editSegmentList.add(continueEditSegment);
                        continueObjectCode = MovieMetaDataStream.INVALID_OBJECT_CODE;
                        continueEditSegment = null;
                    }

                    if (touched) {
                        int userStatus = locked ? 7 : 3;
                        continueEditSegment = (MovieMetaDataStream.EditSegment) clipSegment.create(editSegmentList.getTag());
                        continueEditSegment.set(32768, timeStamp);
                        continueEditSegment.set(32798, newUserFocusCode);
                        continueEditSegment.set(32799, userStatus);
                        if (newUserFocusCode > 0L) {
                            continueEditSegment.set(32792, userFocusIndex);
                        } else if (pointX >= 0 && pointY >= 0) {
                            continueEditSegment.set(32792, -1);
                            continueEditSegment.set(32795, new Point(pointX, pointY));
                        } else {
                            Logger.w(TAG, "invalid user focus change x:" + pointX + " y:" + pointY);
                            continueEditSegment = null;
                        }

                        continueObjectCode = newUserFocusCode;
                    }
                }

                // On the first sample with objects, the clip segment takes the blur, shape, camera
                // and rotation, and the first direction segment starts at 0. The LUT name is kept
                // only if it resolves inside the data directory and the file exists.
                if (firstFrame != 0) {
                    String lutFileName = clipSegment.get(32797, null);
                    if (lutFileName != null && (!isInsideDir(ret.mBasicDataDir, lutFileName) || !(new File(ret.mBasicDataDir + "/" + lutFileName)).exists())) {
                        clipSegment.set(32797, null);
                        Logger.w(TAG, "invalid lut file:" + lutFileName);
                        lutFileName = null;
                    }

                    if (lutFileName == null) {
                        clipSegment.set(32796, (byte) -1);
                    } else {
                        clipSegment.set(32796, (byte) 0);
                    }

                    clipSegment.set(32768, 0L);
                    clipSegment.set(32791, (byte) blur);
                    clipSegment.set(32790, (byte) shape);
                    byte camera = (byte) cameraType;
                    clipSegment.set(32788, camera);
                    short degree = (short) rotateDegree;
                    clipSegment.set(32789, degree);
                    directionSegment.set(32768, 0L);
                    directionSegment.set(32789, degree);
                    directionSegment.set(32788, camera);
                    firstFrame = 0;
                } else if (rotateDegree != directionSegment.getRotateDegree() || cameraType != directionSegment.getCameraType()) {
                    directionSegment.set(32769, timeStamp);
                    stream.getDirectionList().add(directionSegment);
                    Logger.i(TAG, "meta-parse add direction camera:" + (int) directionSegment.getCameraType() + " degree:" + (int) directionSegment.getRotateDegree());
                    directionSegment = (MovieMetaDataStream.DirectionSegment) stream.create(1024005);
                    directionSegment.set(32789, (short) rotateDegree);
                    directionSegment.set(32788, (byte) cameraType);
                }
            }
        }

        Logger.i(TAG, "meta-parse endTime:" + timeStamp + " clipDur:" + ret.mBasicDuration);
        // The open direction segment and the clip segment end at the trimmed duration, not at the
        // time of the last sample.
        directionSegment.set(32769, ret.mBasicDuration);
        stream.getDirectionList().add(directionSegment);
        Logger.i(TAG, "meta-parse add direction camera:" + (int) directionSegment.getCameraType() + " degree:" + (int) directionSegment.getRotateDegree());
        clipSegment.set(32800, true);
        clipSegment.set(32801, 1.0F);
        clipSegment.set(32806, false);
        clipSegment.set(32769, ret.mBasicDuration);
        Logger.i(TAG, "meta-parse clip start:" + clipSegment.mTimeStamp + " end:" + clipSegment.mTimeEnd);
        if (autoFocusEditSegment != null) {
            autoFocusEditSegment.set(32769, ret.mBasicDuration);
            editSegmentList.add(autoFocusEditSegment);
        }

        if (continueEditSegment != null) {
            continueEditSegment.set(32769, ret.mBasicDuration);
            editSegmentList.add(continueEditSegment);
        }

        return 0;
    }

    /**
     * Reads the meta track's first sample to find the basic track and registers it on clip with
     * type 6. It then reads the headers of later samples until one has a goodface value above
     * zero, and flips the clip horizontally if that sample's frameflag is 0. The extractor is left
     * with the meta track selected and is not released. It always returns 0.
     */
    public static int getBasicFileInfo(MediaExtractor bs, int meta_track_index, MediaClip clip) {
        MediaFormat audioFormat = bs.getTrackFormat(meta_track_index);
        bs.selectTrack(meta_track_index);
        Logger.i(TAG, "current movie stream version:100017");
        int sampleSize = audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
        // Falls back to the current sample size, and to 1048576 bytes when both are zero.
        if (sampleSize == 0) {
            sampleSize = (int) bs.getSampleSize();
        }

        ByteBuffer buffer = ByteBuffer.allocate(sampleSize == 0 ? 1048576 : VE.align(sampleSize, 1024));
        if (bs.readSampleData(buffer, 0) > 0) {
            MovieMetaDataStream stream = new MovieMetaDataStream(1026730);
            stream.deserialize(buffer);
            int basicTrackId = stream.getBasicTrackId();
            if (basicTrackId >= 0) {
                clip.setTrackInfo(6, basicTrackId, bs.getTrackFormat(basicTrackId));
            }
        }

        while(bs.advance()) {
            long nextSampleSize = bs.getSampleSize();
            if (nextSampleSize > buffer.capacity()) {
                buffer = ByteBuffer.allocate(VE.align((int) nextSampleSize, 1024));
                buffer.order(ByteOrder.nativeOrder());
            }

            buffer.position(0);
            if (bs.readSampleData(buffer, 0) > 0) {
                // Header ints before goodface: the version, one extra int when the version is at
                // least VAS_META_VERSION_1, one skipped int, frameflag, then four skipped ints;
                // one more int follows goodface.
                int version = buffer.getInt();
                if (version >= VAS_META_VERSION_1) {
                    buffer.getInt();
                }

                buffer.getInt();
                int frameflag = buffer.getInt();
                buffer.getInt();
                buffer.getInt();
                buffer.getInt();
                buffer.getInt();
                int goodface = buffer.getInt();
                buffer.getInt();
                if (goodface > 0) {
                    if (frameflag == 0) {
                        clip.setFlipHorizon(true);
                    }
                    break;
                }
            }
        }

        return 0;
    }

    /**
     * Handles a touch at (currentX, currentY) in screen coordinates whose top is greater than its
     * bottom. It returns -1 unless a frame time is set and the point lies strictly inside the
     * recorder's screen area, and 0 when the touch is handled. A touch on the current object
     * toggles its lock. Otherwise the current user segment is deleted or ended at this time, the
     * touch is hit-tested against the frame's object positions, and a new user segment starting
     * now is added, refreshed and made current.
     */
    public int changeMovieEditSegment(RenderRecorder renderRecorder, int width, int height, float currentX, float currentY) {
        RectF area = renderRecorder.getScreenArea();
        if (mCurrentTime >= 0L && !(currentX <= area.left) && !(currentX >= area.right) && !(currentY >= area.top) && !(currentY <= area.bottom)) {

            mChanged = true;
            long objectCode = MovieMetaDataStream.NONE_OBJECT_CODE;
            DataBlockList editSegmentList = mClipSegmentInfo.getEditList();
            int focusIndex = -1;
            // Status 3 is used for the new segment unless the lock toggle below replaces it.
            int status = 3;

            if (mEditSegment != null) {
                Logger.i(TAG, "focus change from:" + MovieMetaDataStream.getObjectName(mEditSegment.mObjectCode));
                Widget widget = mObjectWidgetMap.get(mEditSegment.mObjectCode);
                long focusObjectCode = mEditSegment.getFocusObjectCode();
                // Only a hit on the rectangle of the segment's own object, at the current frame,
                // counts as a toggle.
                if (focusObjectCode >= 0L) {
                    if (ObjectPositionList != null) {
                        MovieMetaDataStream.ObjectPosition objectPosition = (MovieMetaDataStream.ObjectPosition) ObjectPositionList.get(focusObjectCode);
                        if (objectPosition != null) {
                            RectF rect = objectPosition.getDisplayRect();
                            if (rect != null && currentX >= rect.left && currentY <= rect.top && currentX <= rect.right && currentY >= rect.bottom) {
                                // touching the focused object toggles its lock
                                int segmentStatus = mEditSegment.mStatus | 1;
                                int widgetStatus = widget.mStatus;
                                if (VE.flagIsEnable(mEditSegment.mStatus, 4)) {
                                    status = VE.flagDisable(segmentStatus, 4);
                                    widgetStatus = VE.flagOff(widgetStatus, 4);
                                } else {
                                    status = VE.flagEnable(segmentStatus, 4);
                                    widgetStatus = VE.flagOn(widgetStatus, 4);
                                }

                                widget.changeStatus(widgetStatus);
                                objectCode = objectPosition.mObjectCode;
                                focusIndex = mEditSegment.mFocusIndex;
                            }
                        } else {
                            Logger.w(TAG, "object focus id invalid");
                        }
                    } else {
                        Logger.w(TAG, "object focus list invalid");
                    }
                }

                // Without a toggle, the old widget drops flags 3 and 4.
                if (objectCode < 0L) {
                    widget.changeStatus(VE.flagOff(VE.flagOff(widget.mStatus, 3), 4));
                }

                if (mEditSegment.isUser()) {
                    // A user segment that began at this exact time is replaced rather than
                    // shortened. If the segment that then covers this time already has the same
                    // object and status, it is refreshed and made current, and no new segment is
                    // created.
                    if (mEditSegment.mTimeStamp == mCurrentTime) {
                        editSegmentList.remove(mEditSegment);
                        Logger.i(TAG, "focus delete:" + MovieMetaDataStream.getObjectName(mEditSegment.mObjectCode));
                        mEditSegment = null;
                        if (objectCode >= 0L) {
                            MovieMetaDataStream.EditSegment eds = (MovieMetaDataStream.EditSegment) editSegmentList.get(mCurrentTime, 5);
                            if (eds != null && objectCode == eds.mObjectCode && status == eds.mStatus) {
                                synchronized (editSegmentList) {
                                    Logger.i(TAG, "focus refresh:" + eds);
                                    refreshEditSegment(eds);
                                    setCurrentEditSegment(eds);
                                }
                                return 0;
                            }
                        }
                    } else {
                        // A user segment that began earlier now ends here, and the new segment
                        // continues from this time.
                        mEditSegment.set(32769, mCurrentTime);
                        Logger.i(TAG, "focus finish:" + MovieMetaDataStream.getObjectName(mEditSegment.mObjectCode) + " start:" + mEditSegment.mTimeStamp + " end:" + mEditSegment.mTimeEnd);
                    }
                }
            } else {
                Logger.w(TAG, "focus none!!!");
            }

            // Without a toggle, the first position in list order that has a non-negative code and
            // a rectangle containing the touch is focused, and its list index becomes the focus
            // index.
            if (ObjectPositionList != null && objectCode < 0L) {
                for (int i = 0; i < ObjectPositionList.size(); ++i) {
                    MovieMetaDataStream.ObjectPosition objectPosition = (MovieMetaDataStream.ObjectPosition) ObjectPositionList.getByIndex(i);
                    RectF rect = objectPosition.getDisplayRect();
                    if (rect != null && objectPosition.getObjectCode() >= 0L && currentX >= rect.left && currentY <= rect.top && currentX <= rect.right && currentY >= rect.bottom) {

                        objectCode = objectPosition.getObjectCode();
                        focusIndex = i;
                        break;
                    }
                }
            }

            synchronized (editSegmentList) {
                MovieMetaDataStream.EditSegment editSegment = (MovieMetaDataStream.EditSegment) MovieMetaDataStream.create(mClipSegmentInfo, 1024003);
                editSegment.set(32768, mCurrentTime);
                editSegment.set(32769, mCurrentTime);
                editSegment.set(32799, status);
                editSegment.set(32792, focusIndex);
                editSegment.set(32798, objectCode);
                // When no object is hit, the touch is stored as a point mapped back through the
                // recorder into frame coordinates, together with a display rectangle extending 0.1
                // on each side of the touch.
                if (objectCode < 0L) {
                    float[] points = renderRecorder.reverse(new float[]{currentX, currentY}, 0, false);
                    int pointX = VE.transPosition(width, points[0], 8);
                    int pointY = VE.transPosition(height, points[1], 9);
                    editSegment.set(32795, new Point(pointX, pointY));
                    PointF pivot = new PointF(currentX, currentY);
                    editSegment.setDisplayRect(new RectF(currentX - 0.1F, currentY + 0.1F, currentX + 0.1F, currentY - 0.1F), renderRecorder.getTimeTag());
                    editSegment.setDisplayPoint(pivot, renderRecorder.getTimeTag());
                }

                editSegmentList.add(editSegment);
                // The new segment starts with its end equal to its start; refreshEditSegment then
                // extends it before it becomes current.
                refreshEditSegment(editSegment);
                setCurrentEditSegment(editSegment);
            }
            return 0;
        } else {
            Logger.e(TAG, "changeMovieEditSegment mCurrentTime invalid");
            return -1;
        }
    }

    /**
     * Copies state into ret for another use of the same clip. The streams, widget map and format
     * map are shared by reference, and the clip segment is cloned into a new block only if ret has
     * none. ret always gets its own frame cursor, and its current time, current segment and focus
     * points are left as they were. Returns 0.
     */
    public int clone(MovieMetaData ret) {
        ret.mBasicMetaStream = mBasicMetaStream;
        ret.mRenderMetaStream = mRenderMetaStream;
        ret.mBasicDataDir = mBasicDataDir;
        ret.mBasicMediaFile = mBasicMediaFile;
        ret.mTimeBase = mTimeBase;
        ret.mTimeOffset = mTimeOffset;
        ret.mRawDepthData = mRawDepthData;
        ret.mRedundancy = mRedundancy;
        ret.mObjectWidgetMap = mObjectWidgetMap;
        ret.mMediaFormatMap = mMediaFormatMap;
        ret.mIsEdited = mIsEdited;
        ret.mBasicDuration = mBasicDuration;
        if (mClipSegmentInfo != null && ret.mClipSegmentInfo == null) {
            MovieMetaDataStream.ClipSegment segment = (MovieMetaDataStream.ClipSegment) MovieMetaDataStream.create(mRenderMetaStream, 1024004);
            ret.mClipSegmentInfo = segment;
            mClipSegmentInfo.clone(segment);
        }

        ret.mFrameNavigator = mBasicMetaStream.getFrameList().createCursor();
        return 0;
    }

    public void enableEffectFade(boolean needEffect) {
        mEnableEffectFade = needEffect;
    }

    public String getBasicDir() {
        return mBasicDataDir;
    }

    public String getBasicMediaFile() {
        return mBasicMediaFile;
    }

    public MovieMetaDataStream getBasicStream() {
        return mBasicMetaStream;
    }

    /**
     * Returns 4 when the first direction segment has camera type 0, and 5 otherwise, including
     * when there is no direction segment.
     */
    public int getCameraType() {
        MovieMetaDataStream.DirectionSegment directionSegment = (MovieMetaDataStream.DirectionSegment) mBasicMetaStream.getDirectionList().getByIndex(0);
        return directionSegment != null && directionSegment.mCameraType == 0 ? 4 : 5;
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
     * A user segment ends at its own end. An automatic segment ends where the next segment in list
     * order starts, so automatic [0, 5000) followed by a segment at 3000 gives 3000. If it is
     * last, or not in the list, its own end is used. The scan holds the edit list lock.
     */
    public long getEditSegmentEndTime(MovieMetaDataStream.EditSegment editSegment) {
        if (editSegment.isUser()) {
            return editSegment.mTimeEnd;
        } else {
            DataBlockList editSegmentList = mClipSegmentInfo.getEditList();
            synchronized (editSegmentList) {
                DataBlockList currentClipEditSegmentList = mClipSegmentInfo.getEditList();
                ListIterator<DataBlock> it = currentClipEditSegmentList.getBlockList().listIterator();

                while (it.hasNext()) {
                    if ((MovieMetaDataStream.EditSegment) it.next() == editSegment) {
                        if (it.hasNext()) {
                            return ((MovieMetaDataStream.EditSegment) it.next()).mTimeStamp;
                        }
                        break;
                    }
                }
            }

            return editSegment.mTimeEnd;
        }
    }

    public DataBlockList getEditSegmentList() {
        return mClipSegmentInfo.getEditList();
    }

    /**
     * Returns clones of the focus points with overlaps resolved: every user point is kept, and an
     * automatic point that starts before the end of the latest user point is dropped. Example with
     * automatic A [0, 4000], user U [2000, 3000], automatic B [2500, 6000] and automatic C [3500,
     * 7000]: the result is A cut to [0, 2000], then U, then C, and B is dropped.
     */
    public LinkedList<FocusPoint> getFocusPointList() {

        LinkedList<FocusPoint> focusPointList = new LinkedList<>();
        ListIterator<FocusPoint> ownEditSegmentList = mFocusPointList.listIterator();
        FocusPoint goodEditSegment = null;
        FocusPoint needEditSegmentInfo = null;

        while (ownEditSegmentList.hasNext()) {
            FocusPoint filterEditSegment = ownEditSegmentList.next();
            if (filterEditSegment.isUser()) {
                // a pending automatic point is cut off where the user point starts
                if (goodEditSegment != null && goodEditSegment.mStartTime != filterEditSegment.mStartTime) {
                    FocusPoint copyFilterEditSegment = goodEditSegment.clone();
                    int clipStartTime = Math.min(copyFilterEditSegment.mEndTime, filterEditSegment.mStartTime);
                    copyFilterEditSegment.mEndTime = clipStartTime;
                    focusPointList.add(copyFilterEditSegment);
                }

                // A pending automatic point with the same start as the user point is not emitted
                // at all; the user point replaces it.
                FocusPoint useEditSegment = filterEditSegment.clone();
                focusPointList.add(useEditSegment);
                goodEditSegment = null;
                needEditSegmentInfo = filterEditSegment;
                continue;
            }

            // A pending automatic point is written out only when the next point arrives or the
            // list ends, and only if it does not start inside the latest user point.
            if (goodEditSegment != null && (needEditSegmentInfo == null || goodEditSegment.mStartTime >= needEditSegmentInfo.mEndTime)) {
                FocusPoint useEditSegment = goodEditSegment.clone();
                focusPointList.add(useEditSegment);
            }

            // An automatic point that starts before the latest user point ends is discarded.
            if (needEditSegmentInfo != null && needEditSegmentInfo.mEndTime > filterEditSegment.mStartTime) {
                goodEditSegment = null;
                continue;
            }

            goodEditSegment = filterEditSegment;
        }

        if (goodEditSegment != null && (needEditSegmentInfo == null || goodEditSegment.mStartTime >= needEditSegmentInfo.mEndTime)) {
            FocusPoint filterEditSegment = goodEditSegment.clone();
            focusPointList.add(filterEditSegment);
        }

        return focusPointList;
    }

    public DataBlockList getObjectPositionList() {
        return ObjectPositionList;
    }

    public Widget getObjectWidget(long id) {
        return mObjectWidgetMap.get(id);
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

    public long getRequestTime() {
        return (long) mRequestTime;
    }

    /**
     * A user segment loses focus at its end. For an automatic segment, the segment that the edit
     * list returns for its start time in lookup mode 2 supplies the time; without one, its own end
     * is used.
     */
    public long getSegmentFocusLostTime(MovieMetaDataStream.EditSegment editSegment) {
        if (editSegment.isUser()) {
            return editSegment.mTimeEnd;
        } else {
            MovieMetaDataStream.EditSegment editSegmentInfo = (MovieMetaDataStream.EditSegment) mClipSegmentInfo.getEditList().get(editSegment.mTimeStamp, 2);
            return editSegmentInfo == null ? editSegment.mTimeEnd : editSegmentInfo.mTimeStamp;
        }
    }

    public MediaFormat getTrackFormat(int v) {
        return mMediaFormatMap.get(v);
    }

    public DataBlockList getWaterMarkList() {
        return mBasicMetaStream.getWaterMarkList();
    }

    public Widget.WidgetPainter getWidgetPainter() {
        return mObjectPainter;
    }

    public boolean isEdited() {
        return mIsEdited;
    }

    public boolean isEnableEffectFade() {
        return mEnableEffectFade;
    }

    /**
     * Compares by identity with the first block of the clip segment's edit list.
     */
    public boolean isFirstEditSegment(DataBlock editObject) {
        return editObject == mClipSegmentInfo.mEditList.getByIndex(0);
    }

    /**
     * Compares by identity with the last block of the clip segment's edit list.
     */
    public boolean isLastEditSegment(DataBlock editObject) {
        DataBlockList editList = mClipSegmentInfo.mEditList;
        return editObject == editList.getByIndex(editList.size() - 1);
    }

    public boolean isRawDepthData() {
        return mRawDepthData;
    }

    public boolean needRefresh() {
        return mNeedRefresh;
    }

    public void refreshDone() {
        mNeedRefresh = false;
    }

    /**
     * Sets editSegment's end from the segments after it in the edit list, and may remove or move
     * those segments. Callers in this class hold the edit list lock. For a point focus, the end is
     * the next segment's start, or mBasicDuration when none follows. For an object focus, the
     * object's widget must carry its VideoObject, and the end is never later than that object's
     * end time.
     */
    public int refreshEditSegment(MovieMetaDataStream.EditSegment editSegment) {
        DataBlockList.NavigateCursor cursor = mClipSegmentInfo.getEditList().createCursor();

        cursor.seekTo(editSegment);
        MovieMetaDataStream.EditSegment nextSegment = (MovieMetaDataStream.EditSegment) cursor.next();

        long focusCode = editSegment.mObjectCode;
        if (focusCode >= 0L) {
            MovieMetaDataStream.VideoObject obj = (MovieMetaDataStream.VideoObject) mObjectWidgetMap.get(focusCode).mAssociatedObject;
            long objectCode = -1L;

            // Locked case: later segments on the same object with the bit of value 1 set are
            // removed. Another locked segment ends this one at the smaller of its start and the
            // object end. An unlocked segment on another object that outlasts the object ends this
            // one at the object end. A user segment on another object that ends no later than the
            // object is removed. Example: with object end 8000, a later user segment [5000, 9000]
            // on another object moves that segment's start to 8000 and ends this one at 8000.
            while (nextSegment != null) {
                if (editSegment.isLocked()) {
                    if (nextSegment.mObjectCode == editSegment.mObjectCode) {
                        if ((nextSegment.mStatus & 1) != 0) {
                            cursor.remove();
                        }
                    } else if (nextSegment.isLocked()) {
                        objectCode = Math.min(nextSegment.mTimeStamp, obj.mTimeEnd);
                    } else if (obj.mTimeEnd < nextSegment.mTimeEnd) {
                        if (nextSegment.isUser() && obj.mTimeEnd > nextSegment.mTimeStamp) {
                            nextSegment.set(32768, obj.mTimeEnd);
                        }

                        objectCode = obj.mTimeEnd;
                    } else if (nextSegment.isUser()) {
                        cursor.remove();
                    }
                } else if (nextSegment.mObjectCode == editSegment.mObjectCode) {
                    if ((nextSegment.mStatus & 4) == 0) {
                        if ((nextSegment.mStatus & 1) != 0) {
                            cursor.remove();
                        }
                    } else {
                        objectCode = Math.min(nextSegment.mTimeStamp, obj.mTimeEnd);
                    }
                } else {
                    objectCode = Math.min(nextSegment.mTimeStamp, obj.mTimeEnd);
                }

                if (objectCode >= 0L) {
                    break;
                }
                nextSegment = (MovieMetaDataStream.EditSegment) cursor.next();
            }
            // objectCode here holds the computed end time; while it stays -1, no follower set the
            // end, so the object end is used.
            editSegment.set(32769, objectCode < 0L ? obj.mTimeEnd : objectCode);
            return 0;
        } else {
            if (nextSegment == null) {
                editSegment.set(32769, mBasicDuration);
            } else {
                editSegment.set(32769, nextSegment.mTimeStamp);
            }

            return 0;
        }
    }

    /**
     * Removes the segment behind togglePoint under the edit list lock. It then walks backwards
     * past automatic segments to the nearest earlier user segment and refreshes it, so that its
     * end can extend into the freed time. Afterwards the current segment is looked up again, the
     * focus points are rebuilt and mChanged is set. Returns 0.
     */
    public int removeEditSegment(FocusPoint togglePoint) {
        MovieMetaDataStream.EditSegment editSegment = (MovieMetaDataStream.EditSegment) togglePoint.mEditObject;
        DataBlockList editSegmentList = mClipSegmentInfo.getEditList();

        Logger.i(TAG, "focus remove: id:" + editSegment.mObjectCode + " start:" + editSegment.mTimeStamp + " end:" + editSegment.mTimeEnd);
        synchronized (editSegmentList) {
            DataBlockList.NavigateCursor nc = editSegmentList.createCursor();
            nc.seekTo(editSegment);
            nc.remove();

            while (true) {
                // The loop ends at the first earlier user segment or at the start of the list.
                MovieMetaDataStream.EditSegment editSegmentInfo = (MovieMetaDataStream.EditSegment) nc.previous();
                if (editSegmentInfo != null) {
                    if (!editSegmentInfo.isUser()) {
                        continue;
                    }
                    refreshEditSegment(editSegmentInfo);
                }
                updateCurrentEditSegment();
                break;
            }
        }

        updateMovieFocusPoint();
        mChanged = true;
        return 0;
    }

    /**
     * Puts every widget's status back to the value build gives to new widgets.
     */
    public void reset() {
        Iterator<Map.Entry<Long, Widget>> iterator = mObjectWidgetMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Widget widget = iterator.next().getValue();
            widget.mStatus = VE.flagMake(2) | VE.flagMake(1);
        }

    }

    /**
     * Both branches end with mCurrentTime at -1, no request time and the update time at -2, so
     * full decides only whether effect fade is turned off or on. While mCurrentTime is negative,
     * changeMovieEditSegment refuses touches, and the next updateTime seeks the frame cursor
     * unless lockTime is set.
     */
    public void resetStatus(boolean full) {
        Logger.i(TAG, "reset at time:" + mCurrentTime + " request:" + mRequestTime);

        if (full) {
            mEnableEffectFade = false;
            mCurrentTime = -2L;
            mEditSegmentUpdateTime = -2L;
        } else {
            mEnableEffectFade = true;
        }

        mCurrentTime = -1L;
        mRequestTime = -1;
        mEditSegmentUpdateTime = -2L;
        mChanged = true;
    }

    /**
     * The blur, shape and bokeh setters write the clip segment only when the value differs; they
     * then request a refresh and turn off effect fade. Without a clip segment they do nothing.
     */
    public void setBlurLevel(byte level) {
        if (mClipSegmentInfo != null && mClipSegmentInfo.getBlur() != level) {
            mClipSegmentInfo.set(32791, level);
            mNeedRefresh = true;
            mEnableEffectFade = false;
            Logger.i(TAG, "set blur:" + level);
        }

    }

    public void setClipSegment(MovieMetaDataStream.ClipSegment clipSegment) {
        mClipSegmentInfo = clipSegment;
    }

    /**
     * A refresh is requested when the focus object changes or the previous code was negative, and
     * effect fade is enabled exactly when no refresh is requested. The update time becomes the
     * segment's own end. The widget for the segment's object must exist; it gets flag 3, and flag
     * 4 copied from the segment status.
     */
    public void setCurrentEditSegment(MovieMetaDataStream.EditSegment editSegment) {
        mNeedRefresh = mFocusObjectCode != editSegment.mObjectCode || mFocusObjectCode < 0L;
        mEnableEffectFade = !mNeedRefresh;
        mFocusObjectCode = editSegment.mObjectCode;
        mEditSegmentUpdateTime = editSegment.mTimeEnd;
        mEditSegment = editSegment;
        Widget widget = mObjectWidgetMap.get(mFocusObjectCode);
        int status = VE.flagOn(widget.mStatus, 3);
        if (VE.flagIsEnable(mEditSegment.mStatus, 4)) {
            status = VE.flagOn(status, 4);
        } else {
            status = VE.flagOff(status, 4);
        }

        widget.changeStatus(status);
        updateMovieFocusPoint();
        mIsEdited = true;
        Logger.i(TAG, "focus set:" + MovieMetaDataStream.getObjectName(editSegment.mObjectCode) + " start:" + editSegment.mTimeStamp + " end:" + editSegment.mTimeEnd);
    }

    public void setEdited(boolean edited) {
        mIsEdited = edited;
    }

    public void setMovieBokehEnable(boolean enable) {
        if (mClipSegmentInfo != null && mClipSegmentInfo.bokehEnabled() != enable) {
            mClipSegmentInfo.set(32800, enable);
            mNeedRefresh = true;
            mEnableEffectFade = false;
            Logger.i(TAG, "set bokeh enable:" + enable);
        }

    }

    public void setSpotShape(byte spotShape) {
        if (mClipSegmentInfo != null && mClipSegmentInfo.getShape() != spotShape) {
            mClipSegmentInfo.set(32790, spotShape);
            mNeedRefresh = true;
            mEnableEffectFade = false;
            Logger.i(TAG, "set shape:" + spotShape);
        }

    }

    public void setTimeOffset(long timeOffset) {
        mTimeOffset = timeOffset;
    }

    /**
     * Stores timeBase for frame lookups and, if a clip segment is set, writes both values into it;
     * mTimeOffset is not changed here.
     */
    public void setTimeRange(long timeBase, long timeOffset) {
        mTimeBase = timeBase;
        if (mClipSegmentInfo != null) {
            mClipSegmentInfo.set(32768, timeBase);
            mClipSegmentInfo.set(32769, timeOffset);
        }

    }

    public void setTotalDuration(long totalDur) {
        Logger.i(TAG, "duration:" + mBasicDuration + " to:" + totalDur);
        mBasicDuration = totalDur;
    }

    /**
     * Looks up the segment covering mCurrentTime. On a change, the old widget loses flags 3 and 4
     * and the new one gets them as in setCurrentEditSegment, with the update time taken from
     * getEditSegmentEndTime. When no segment covers the time, mEditSegment becomes null, and
     * updateTime calls this method again on every update.
     */
    public void updateCurrentEditSegment() {
        MovieMetaDataStream.EditSegment newEditSegment = getEditSegment(mCurrentTime);
        if (mEditSegment != newEditSegment) {
            int status;
            if (mEditSegment != null) {
                Widget widget = mObjectWidgetMap.get(mEditSegment.mObjectCode);
                widget.mStatus = VE.flagOff(widget.mStatus, 3);
                widget.mStatus = VE.flagOff(widget.mStatus, 4);
                Logger.i(TAG, "focus lost" + MovieMetaDataStream.getObjectName(mEditSegment.mObjectCode) + " status:" + Integer.toHexString(widget.mStatus));
            }

            if (newEditSegment != null) {
                Widget widget = mObjectWidgetMap.get(newEditSegment.mObjectCode);
                status = newEditSegment.mStatus;
                widget.mStatus = VE.flagOn(widget.mStatus, 3);
                if (VE.flagIsEnable(status, 4)) {
                    widget.mStatus = VE.flagOn(widget.mStatus, 4);
                } else {
                    widget.mStatus = VE.flagOff(widget.mStatus, 4);
                }

                Logger.i(TAG, "focus match:" + MovieMetaDataStream.getObjectName(newEditSegment.mObjectCode) + " status:" + Integer.toHexString(widget.mStatus));
                mEditSegmentUpdateTime = getEditSegmentEndTime(newEditSegment);
                mFocusObjectCode = newEditSegment.mObjectCode;
            }

            mEditSegment = newEditSegment;
        } else if (mEditSegment != null) {
            mEditSegmentUpdateTime = getEditSegmentEndTime(mEditSegment);
            Logger.i(TAG, "focus repeat:" + MovieMetaDataStream.getObjectName(mEditSegment.mObjectCode) + " start:" + mEditSegment.mTimeStamp + " end:" + mEditSegment.mTimeEnd);
        }

    }

    /**
     * Syncs mFocusPointList with the edit list position by position: existing points are reused,
     * new ones are inserted when the edit list is longer, and trailing ones are removed when it is
     * shorter. Times are clamped to [0, mBasicDuration] and divided by 1000. Example: start
     * 1,234,567 and end 12,000,000 with duration 10,000,000 give 1234 and 10000.
     */
    public void updateMovieFocusPoint() {
        ListIterator<FocusPoint> oldLit = mFocusPointList.listIterator();
        ListIterator<DataBlock> newLit = mClipSegmentInfo.getEditList().getBlockList().listIterator();

        while (true) {
            MovieMetaDataStream.EditSegment newEs = null;
            FocusPoint edit = null;

            if (newLit.hasNext()) {
                newEs = (MovieMetaDataStream.EditSegment) newLit.next();
            }

            if (oldLit.hasNext()) {
                edit = oldLit.next();
            }

            if (newEs == null) {
                if (edit != null) {
                    oldLit.remove();
                }

                while (oldLit.hasNext()) {
                    oldLit.next();
                    oldLit.remove();
                }

                return;
            }

            long startOffset = newEs.mTimeStamp;
            long endOffset = newEs.mTimeEnd;
            if (startOffset <= mBasicDuration) {
                if (edit == null) {
                    edit = new FocusPoint();
                    oldLit.add(edit);
                }

                startOffset = VE.clamp(startOffset, 0L, mBasicDuration);
                endOffset = VE.clamp(endOffset, startOffset, mBasicDuration);
                int startTime = (int) (startOffset / 1000);
                int endTime = (int) (endOffset / 1000);
                if (startTime != edit.mStartTime || endTime != edit.mEndTime) {
                    edit.mStartTime = startTime;
                    edit.mEndTime = endTime;
                }

                edit.mStatus = newEs.mStatus;
                edit.mEditObject = newEs;
                // The bit with value 2 marks the point that belongs to the current segment.
                if (newEs == mEditSegment) {
                    edit.mStatus = VE.flagEnable(edit.mStatus, 2);
                } else {
                    edit.mStatus = VE.flagDisable(edit.mStatus, 2);
                }

                // The type comes from the object's widget, or is -1 when the code has no widget.
                Widget widget = mObjectWidgetMap.get(newEs.mObjectCode);
                if (widget != null) {
                    edit.mType = widget.mType;
                } else {
                    edit.mType = -1;
                }
            }
        }
    }

    /**
     * Moves the playback position to currentTime plus mTimeBase, then updates the frame positions
     * and the current segment. A time past mBasicDuration falls back to the previous position, or
     * to mBasicDuration - 1 when that position is not positive; for example, duration 10,000,000,
     * time 10,050,000 and previous -1 give 9,999,999. A negative time only logs. lockTime stops
     * the seek, so the cursor can then move only forward through findNext.
     */
    public void updateTime(long currentTime, int requestTime, boolean lockTime) {
        if (currentTime > mBasicDuration) {
            Logger.w(TAG, "update time " + currentTime + " > " + mBasicDuration);
            currentTime = mCurrentTime;
            if (currentTime <= 0L) {
                currentTime = mBasicDuration - 1L;
            }
        }

        if (mChanged) {
            Logger.i(TAG, "update timestamp:" + currentTime + " request:" + requestTime + " continue:" + lockTime);
        }

        if (currentTime < 0L) {
            Logger.w(TAG, "timestamp less 0");
        } else {
            mChanged = false;
            long frameTimeStamp = currentTime + mTimeBase;
            MovieMetaDataStream.VideoFrame frame;
            if (mFrameNavigator == null) {
                mFrameNavigator = mBasicMetaStream.getFrameList().createCursor();
            }

            if (!lockTime && mCurrentTime != frameTimeStamp) {
                mFrameNavigator.seekTo(frameTimeStamp, mRedundancy, 3);
            }

            // A missing frame, or a frame more than mRedundancy behind the target, triggers
            // findNext. Example: target 1,000,000 with the cursor on a frame stamped 980,000 gives
            // 994,666 < 1,000,000, so the cursor moves on.
            frame = (MovieMetaDataStream.VideoFrame) mFrameNavigator.get();
            if (frame == null || frameTimeStamp > frame.getTimeStamp() + mRedundancy) {
                mFrameNavigator.findNext(frameTimeStamp, mRedundancy, 3);
                frame = (MovieMetaDataStream.VideoFrame) mFrameNavigator.get();
            }

            // Positions are taken only from a frame within the tolerance. Otherwise they are
            // cleared if the time moved, and left unchanged when no frame was found at all.
            if (frame != null) {
                if (VE.inTimeRange(frame.getTimeStamp(), frameTimeStamp, mRedundancy)) {
                    ObjectPositionList = frame.getObjectPositionList();
                } else if (mCurrentTime != frameTimeStamp) {
                    ObjectPositionList = null;
                }
            }

            mCurrentTime = frameTimeStamp;
            mRequestTime = requestTime;
            // The segment is looked up again only when there is none, when the time went before
            // its start, or when it reached the stored update time.
            if (mEditSegment == null || frameTimeStamp < mEditSegment.getStartTime() || frameTimeStamp >= mEditSegmentUpdateTime) {
                updateCurrentEditSegment();
            }

            // The refresh request raised by edits is cleared by each update that gets this far.
            mNeedRefresh = false;
        }

    }

}
