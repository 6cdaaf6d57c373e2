/*
 * Reads the samples of a movie's "application/basic-meta" track one at a time through
 * MediaExtractor and turns each one into a VideoFrame obtained from the MovieManager's basic
 * stream. The constructor selects that track and records a time offset. getFrame parses the sample
 * at the current position without moving it, while next, seekTo and findNext move the position, so
 * a caller reads a frame and then advances. Two sample layouts are parsed, chosen by the basic
 * stream's isFullBeauty and mInProgramVersion. The private parse helpers all work on one
 * ByteBuffer, and each moves its position forward in a fixed order.
 */
package com.vivo.videoeditorsdk.stream.movie;

import android.graphics.Rect;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.SystemClock;

import com.vivo.videoeditorsdk.base.DataBlock;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MediaUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Decodes the per-frame samples of a movie's "application/basic-meta" track into
 * MovieMetaDataStream.VideoFrame objects. The FLAG_ constants are flag numbers tested against the flags
 * argument of getFrame. They choose which optional blocks are copied into the frame. Blocks that
 * are not requested are still stepped over, so later fields stay aligned.
 */
public class MovieMetaExtractor {
    private static final String TAG = "MovieMetaExtractor";
    public static final int FLAG_VIDEO_FRAME_MOVIE_PORTRAIT = 1;
    public static final int FLAG_VIDEO_FRAME_DEPTH = 2;
    public static final int FLAG_VIDEO_FRAME_LENS_FLARE = 3;
    public static final int FLAG_VIDEO_FRAME_FACE_INFO = 4;
    public static final int FLAG_VIDEO_FRAME_EIS_GRID = 5;
    public static final int FLAG_V3_SKIN_MAP = 6;
    public static final int FLAG_TOUCH_INFO = 7;
    public static final int FLAG_MTK_REFOCUS_INFO = 8;
    /**
     * Null when construction failed or after release; getFrame, getSampleTime, next, seekTo and
     * findNext check it before touching it.
     */
    private MediaExtractor mExtractor;
    /**
     * Assigned only once the meta track has been found and selected, so a null here with a
     * non-null extractor means the file had no such track, and getFrame refuses to parse in that
     * case.
     */
    private MovieManager mMovieManager;
    // 时间戳偏移量单位是微秒
    private long mTimeOffset;
    /**
     * The last frame getFrame produced. It is replaced when a sample is fully parsed or when a
     * size check stops parsing part way. It is kept when the sample is empty or an exception
     * escapes, so getFrame can hand back an older frame.
     */
    private MovieMetaDataStream.VideoFrame mCurrentFrame;
    /**
     * Chooses in getFrame between creating a new video object for the tracked rect and looking up
     * an existing one; getFrame sets it to false when a frame carries no rect.
     */
    private boolean trackingObject;

    /**
     * The do/while(false) block works as a breakable scope: a null argument, a failed extractor
     * creation or a missing meta track ends construction early and leaves mMovieManager null. Only
     * the first track whose MIME matches the meta type is used.
     */
    public MovieMetaExtractor(String filePath, MovieManager manager) {
        do {
            if (manager == null) {
                break;
            }
            if(filePath == null) {
                break;
            }
            mExtractor = MediaUtils.createExtractor(filePath);
            if (mExtractor == null) {
                break;
            }
            int trackCount = mExtractor.getTrackCount();
            int metaIndex = -1;
            for (int index = 0; index < trackCount; index++) {
                final MediaFormat format = mExtractor.getTrackFormat(index);
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "format is " + format);
                }
                final String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.equals("application/basic-meta")) {
                    metaIndex = index;
                    break;
                }
            }
            if (metaIndex < 0) {
                break;
            }
            // After the track is selected the extractor is advanced once, and the time of the
            // sample it then points at becomes mTimeOffset; for example a later sample at
            // 1,066,000 µs with an offset of 33,000 µs is stored on its frame as 1,033,000.
            mExtractor.selectTrack(metaIndex);
            mExtractor.advance();
            mTimeOffset = mExtractor.getSampleTime();
            mMovieManager = manager;
            Logger.i(TAG, "init mTimeOffset:" + mTimeOffset + " path:" +
                filePath + " metaTrackId:" + metaIndex);
        } while (false);
    }

    public MovieMetaDataStream.VideoFrame getCurrentFrame() {
        return mCurrentFrame;
    }

    /**
     * Parses the sample at the extractor's current position into a new VideoFrame, copying only
     * the optional blocks whose FLAG_ numbers flags selects. The while(true) loop runs at most
     * once so that each failure can break out. Size-check failures store the partly filled frame
     * first, while an end-of-track sample or a thrown exception leaves mCurrentFrame as it was.
     * The position is not moved, so two calls without next parse the same sample.
     */
    public MovieMetaDataStream.VideoFrame getFrame(int flags) {
        try {
            final long start = SystemClock.elapsedRealtime();
            int faceNum = 0;
            while (true) {
                if (mExtractor == null || mMovieManager == null) {
                    Logger.e(TAG, "getFrame failed, mExtractor or mMovieManager is null!");
                    break;
                }
                // 获取当前指向的sample的pts
                final long sampleTimeStamp = mExtractor.getSampleTime();
                // 获取当前指向的sample的size
                final long sampleSize = mExtractor.getSampleSize();
                // MediaExtractor reports a negative size once the track has no more samples, so a
                // size of zero or less is treated as end of stream and the previous frame is
                // returned.
                if (sampleSize <= 0) {
                    Logger.w(TAG, "getFrame maybe eos, flags:" +
                        flags + " sampleSize:" + sampleSize + " sampleTimeStamp:" + sampleTimeStamp);
                    break;
                }
                // A fresh heap buffer is made for each sample, with its capacity taken from
                // VE.align of the sample size and 1024. Native byte order means plain getInt calls
                // read in the device's order, while the data flags and depth length are built by
                // hand from bytes in a fixed order.
                final ByteBuffer buffer = ByteBuffer.allocate(VE.align((int) sampleSize, 1024));
                buffer.order(ByteOrder.nativeOrder());
                // 读取当前sample的数据
                final int size = mExtractor.readSampleData(buffer, 0);
                if (size <= 0) {
                    Logger.w(TAG, "getFrame maybe eos, flags:" +
                        flags + " size:" + size + " sampleTimeStamp:" + sampleTimeStamp);
                    break;
                }
                final MovieMetaDataStream.VideoFrame frame =
                        (MovieMetaDataStream.VideoFrame) mMovieManager.getBasicStream().create(1024001);
                // The frame gets the time relative to mTimeOffset, e.g. 2,000,000 − 33,000 =
                // 1,967,000 µs; the video object created further down is stamped with the raw
                // sampleTimeStamp instead.
                final long timeStamp = sampleTimeStamp - mTimeOffset;
                frame.set(32768, timeStamp);
                // Full-beauty samples are read as data flags, then the face block, then an
                // orientation int, then the beauty ratio block, each present only when its flag
                // test passes.
                if (mMovieManager.getBasicStream().isFullBeauty()) {
                    int dataFlags = parseDataFlag(buffer, frame);
                    parseFaceInfo(flags, dataFlags, buffer, frame);
                    if (VE.flagIsOn(dataFlags, 9) && buffer.hasRemaining()) {
                        int orientation = buffer.getInt();
                        frame.set(32883, orientation);
                        if (Logger.getIsDebug()) {
                            Logger.d(TAG, "getFrame orientation:" + orientation);
                        }
                    }
                    if (VE.flagIsOn(dataFlags, 12) && buffer.hasRemaining()) {
                        // The count includes itself: for 5 the array becomes [5, a, b, c, d] and
                        // four more ints are read. Counts of zero or less are rejected, as are
                        // counts whose further ints exceed remaining/4; with 12 bytes left, at
                        // most 4 is accepted. A rejected block is logged and not stepped over.
                        int beautyModRetSz = buffer.getInt();
                        if (beautyModRetSz <= 0 || beautyModRetSz - 1 > buffer.remaining() / 4) {
                            Logger.e(TAG, "getFrame beautyModRetSz error:" + beautyModRetSz);
                        } else {
                            int[] beautyModRatioInfo = new int[beautyModRetSz];
                            beautyModRatioInfo[0] = beautyModRetSz;
                            for (int i = 1; i < beautyModRatioInfo.length; i++) {
                                beautyModRatioInfo[i] = buffer.getInt();
                            }
                            frame.set(32886, beautyModRatioInfo);
                        }
                    }
                } else {
                    // Parses the object list and depth section starting at absolute position 32,
                    // which leaves the position at the data flags that follow.
                    parseMoviePortraitMeta(flags, sampleTimeStamp, buffer, frame, null);
                    DataBlockList objectPositionList = null;
                    // A sample that ends right after the depth data yields a frame holding only
                    // the objects and depth.
                    if (buffer.hasRemaining()) {
                        // read the data flags
                        final byte[] dataFlagsBytes = new byte[4];
                        buffer.get(dataFlagsBytes); // data flag bytes
                        // Assembled big-endian whatever the buffer order: bytes {0, 0, 0x02, 0x10}
                        // give 0x0210.
                        final int dataFlags = (dataFlagsBytes[3] & 0xff)
                                | (dataFlagsBytes[2] & 0xff) << 8
                                | (dataFlagsBytes[1] & 0xff) << 16
                                | (dataFlagsBytes[0] & 0xff) << 24; // data flag ints
                        frame.set(32813, dataFlags);
                        if (Logger.getIsDebug()) {
                            Logger.d(TAG, "getFrame dataFlags " + Arrays.toString(dataFlagsBytes)
                                    + " frameFlags " + dataFlags);
                        }
                        // read reverse
                        final byte[] reverse = new byte[8];
                        // These eight bytes are consumed only to reach the next field and are not
                        // stored.
                        buffer.get(reverse);
                        if (Logger.getIsDebug()) {
                            Logger.d(TAG, "getFrame reverse " + Arrays.toString(reverse));
                        }
                        final MovieMetaDataStream.ObjectPosition lotObject =
                                (MovieMetaDataStream.ObjectPosition) mMovieManager.getBasicStream().create(1024002);
                        // A code of -1 and a null rect mark that no tracked object was found;
                        // parseLotInfo may fill them, and the portrait step below attaches this
                        // position only when it still has a rect.
                        lotObject.mObjectCode = -1L;
                        lotObject.mObjectRect = null;
                        int inProgramVersion = mMovieManager.getBasicStream().mInProgramVersion;
                        // Versions other than 2 and 4 use the long layout whose fixed blocks are
                        // stepped over by size; versions 2 and 4 go straight to the lot, face,
                        // orientation, zoom and per-frame blocks.
                        if (inProgramVersion != 2 &&
                                inProgramVersion != 4) {
                            if (Logger.getIsDebug()) {
                                Logger.d(TAG, "getFrame hashCode:" + frame.hashCode() + " timeStamp:" + sampleTimeStamp);
                            }
                            // skip meta content
                            buffer.position(buffer.position() + 68);

                            if (VE.flagIsOn(dataFlags, 3)) {
                                buffer.position(buffer.position() + 48);
                            }

                            if (VE.flagIsOn(dataFlags, 0)) {
                                buffer.position(buffer.position() + 2560);
                            }

                            if (VE.flagIsOn(dataFlags, 1)) {
                                buffer.position(buffer.position() + 14739);
                            }

                            if (VE.flagIsOn(dataFlags, 2)) {
                                if (VE.flagIsOn(flags, FLAG_VIDEO_FRAME_LENS_FLARE)) {
                                    byte[] lensFlare = new byte[8];
                                    buffer.get(lensFlare);
                                    frame.set(32865, lensFlare);
                                    if (Logger.getIsDebug()) {
                                        Logger.d(TAG, "getFrame lensflare " + Arrays.toString(lensFlare));
                                    }
                                } else {
                                    buffer.position(buffer.position() + 8); // skip lens flare
                                }
                            }

                            if (buffer.hasRemaining()) {
                                int skinMapLength = buffer.getInt();
                                int skinMapBufferLength = skinMapLength;

                                // the length includes its own 4 bytes
                                if (skinMapLength > 0) {
                                    // For a length of 100 the copy takes 100 bytes starting at the
                                    // length field, while the skip moves 96 bytes past it; a
                                    // length of zero or less means no map data follows.
                                    if (VE.flagIsOn(flags, FLAG_V3_SKIN_MAP)) {
                                        // The bound adds the four bytes already read, since the
                                        // copy starts again from the length field.
                                        if (skinMapBufferLength > buffer.remaining() + 4) {
                                            Logger.e(TAG, "getFrame invalid skinMapLength:" + skinMapLength +
                                                " remaining:" + buffer.remaining());
                                            mCurrentFrame = frame;
                                            break;
                                        }
                                        final byte[] segmentSkinMap = new byte[skinMapBufferLength];
                                        buffer.position(buffer.position() - 4);
                                        buffer.get(segmentSkinMap);
                                        frame.set(32862, segmentSkinMap);
                                        if (Logger.getIsDebug()) {
                                            Logger.d(TAG, "buildV3ExternMetadata skinMapLength:" + skinMapLength + " segmentSkinMap:" +
                                                Arrays.toString(segmentSkinMap));
                                        }
                                    } else {
                                        buffer.position(buffer.position() + skinMapLength - 4); // 跳过skin-map数据
                                    }
                                }
                                if (Logger.getIsDebug()) {
                                    Logger.d(TAG, "getFrame skinMapLength is " + skinMapLength);
                                }
                            }
                            // In this layout the lot rect comes after the skin map; in the short
                            // layout it is the first block after the reserved bytes.
                            parseLotInfo(dataFlags, buffer, frame, lotObject);
                            // 是否需要处理eis网格数据
                            if (VE.flagIsOn(dataFlags, 5)) {
                                if (VE.flagIsOn(flags, FLAG_VIDEO_FRAME_EIS_GRID)) {
                                    // The EIS grid has a fixed size of 1904 bytes; when it is
                                    // requested and fewer bytes remain, parsing stops with the
                                    // frame built so far.
                                    if (buffer.remaining() < 1904) {
                                        Logger.e(TAG, "getFrame invalid eis grid, remaining:" + buffer.remaining());
                                        mCurrentFrame = frame;
                                        break;
                                    }
                                    final byte[] eisGrid = new byte[1904];
                                    buffer.get(eisGrid);
                                    frame.set(32879, eisGrid);
                                    if (Logger.getIsDebug()) {
                                        Logger.d(TAG, "getFrame eisGrid:" + Arrays.toString(eisGrid));
                                    }
                                } else {
                                    buffer.position(buffer.position() + 1904); // skip eis grid
                                }
                            }

                            if (VE.flagIsOn(dataFlags, 6)) {
                                // TAF block: a flags int and an object count limited to 0..10.
                                // When objects are present, one more int and 24 bytes per object
                                // follow, e.g. 3 objects skip 4 + 72 bytes. Nothing from this
                                // block is stored, and 20 further bytes follow only when tafFlags
                                // is exactly 1.
                                final int tafFlags = buffer.getInt();
                                final int objectCount = buffer.getInt();
                                if (objectCount > 10 || objectCount < 0) {
                                    Logger.e(TAG, "getFrame objectCount over max num! objectCount:" +
                                            objectCount);
                                    mCurrentFrame = frame;
                                    break;
                                }
                                if (objectCount > 0) {
                                    buffer.getInt();
                                    buffer.position(buffer.position() + 24 * objectCount);
                                }
                                if (Logger.getIsDebug()) {
                                    Logger.d(TAG, "getFrame objectCount:" + objectCount +
                                        " tafFlags:" + tafFlags);
                                }
                                if (tafFlags == 1) {
                                    buffer.position(buffer.position() + 20); // skip taf
                                }
                            }
                            if (VE.flagIsOn(dataFlags, 7)) {
                                // Same face layout as parseFaceInfo, but here a bad count breaks
                                // out of getFrame, so none of the later blocks are parsed.
                                faceNum = buffer.getInt();
                                if (faceNum > 10 || faceNum < 0) {
                                    Logger.e(TAG, "getFrame faceNum over max num! faceNum:" +
                                            faceNum);
                                    mCurrentFrame = frame;
                                    break;
                                }
                                if (VE.flagIsOn(flags, FLAG_VIDEO_FRAME_FACE_INFO)) {
                                    // For 3 faces the copy is 3 * 20 + 4 = 64 bytes: the count
                                    // field plus 20 bytes per face.
                                    byte[] faceInfo = new byte[faceNum * 20 + 4];
                                    // keep the face count in front of the face data
                                    buffer.position(buffer.position() - 4);
                                    buffer.get(faceInfo);
                                    frame.set(32880, faceInfo);
                                    frame.set(32881, faceNum);
                                    if (Logger.getIsDebug()) {
                                        Logger.d(TAG, "getFrame faceNum:" + faceNum + " faceInfo:" +
                                            Arrays.toString(faceInfo));
                                    }
                                } else {
                                    buffer.position(buffer.position() + faceNum * 20); // skip face info
                                }
                            }

                            if (VE.flagIsOn(dataFlags, 8)) {
                                // The touch size counts its own four bytes, so sizes from 1 up to
                                // remaining + 4 pass the check; a size of 40 copies 40 bytes
                                // starting at the size field, or skips 36 bytes past it.
                                if (buffer.remaining() <= 0) {
                                    Logger.e(TAG, "getFrame no moviePortraitMetaTouchInfo");
                                    mCurrentFrame = frame;
                                    break;
                                }
                                int moviePortraitMetaTouchInfo = buffer.getInt();
                                if (Logger.getIsDebug()) {
                                    Logger.d(TAG, "getFrame touchInfo metaSize:" + moviePortraitMetaTouchInfo);
                                }
                                if (moviePortraitMetaTouchInfo <= 0 ||
                                        moviePortraitMetaTouchInfo > buffer.remaining() + 4) {
                                    Logger.e(TAG, "getFrame moviePortraitMetaTouchInfo:" + moviePortraitMetaTouchInfo);
                                    mCurrentFrame = frame;
                                    break;
                                }
                                if (VE.flagIsOn(flags, FLAG_TOUCH_INFO)) {
                                    byte[] touchInfo = new byte[moviePortraitMetaTouchInfo];
                                    // the size includes its own 4 bytes
                                    buffer.position(buffer.position() - 4);
                                    buffer.get(touchInfo);
                                    if (Logger.getIsDebug()) {
                                        Logger.d(TAG, "getFrame touchInfo:" + Arrays.toString(touchInfo));
                                    }
                                    frame.set(32882, touchInfo);
                                } else {
                                    buffer.position(buffer.position() - 4 + moviePortraitMetaTouchInfo);
                                }
                            }

                            // These three run in the same order at the end of both layouts, using
                            // the shared helpers.
                            parseOrientationInfo(dataFlags, buffer, frame);
                            parseZoomInfo(dataFlags, buffer, frame);
                            parsePerFrameInfo(dataFlags, buffer, frame);
                        } else {
                            parseLotInfo(dataFlags, buffer, frame, lotObject);
                            parseFaceInfo(flags, dataFlags, buffer, frame);
                            parseOrientationInfo(dataFlags, buffer, frame);
                            parseZoomInfo(dataFlags, buffer, frame);
                            parsePerFrameInfo(dataFlags, buffer, frame);
                        }

                        //get portrait movie meta id
                        if (VE.flagIsOn(flags, FLAG_VIDEO_FRAME_MOVIE_PORTRAIT)) {
                            if (lotObject.mObjectRect != null) {
                                final MovieMetaDataStream.VideoObject object;
                                if (!trackingObject) {
                                    // A new object gets the id Integer.MAX_VALUE - 1, passed as
                                    // both arguments of makeObjectCode and also stored on its own,
                                    // is stamped with the raw sampleTimeStamp and is added to the
                                    // stream's video object list.
                                    int portraitMovieMetaId = Integer.MAX_VALUE - 1;
                                    object = (MovieMetaDataStream.VideoObject) mMovieManager.getBasicStream().
                                            create(1024006);
                                    object.set(32798,
                                            MovieMetaDataStream.makeObjectCode(portraitMovieMetaId, portraitMovieMetaId));
                                    object.set(32793, portraitMovieMetaId);
                                    object.set(32768, sampleTimeStamp);
                                    mMovieManager.getBasicStream().getVideoObjectList().add(object);
                                    Logger.i(TAG, "getFrame start lot objId:" + portraitMovieMetaId +
                                        " version:" + lotObject.mObjectCode);
                                } else {
                                    object = (MovieMetaDataStream.VideoObject) mMovieManager.getBasicStream().getVideoObjectList().
                                            get(Integer.MAX_VALUE);
                                }
                                if (Logger.getIsDebug()) {
                                    Logger.d(TAG, "getFrame lotObject " + lotObject + " lotObject.mObjectCode " + lotObject.mObjectCode);
                                }
                                // The lot position takes the object's code and is linked to the
                                // frame through setTop before joining the frame's position list;
                                // the list reference is kept so that its size can be stored below.
                                if (object != null) {
                                    final long objectCode = object.getObjectCode();
                                    lotObject.setTop(frame);
                                    lotObject.set(32798, objectCode);
                                    objectPositionList = frame.getObjectPositionList();
                                    objectPositionList.add(lotObject);
                                }
                            } else {
                                // A frame without a rect clears trackingObject, so the next rect
                                // takes the branch that creates a new object.
                                if (trackingObject) {
                                    trackingObject = false;
                                    Logger.i(TAG, "getFrame finished lot objId:" + Integer.MAX_VALUE);
                                }
                            }
                        }
                    }
                    // Key 32771 gets the list size only when the lot position was attached;
                    // positions added by parseMoviePortraitMeta alone leave it unset.
                    if (objectPositionList != null) {
                        frame.set(32771, objectPositionList.size());
                    }
                }
                // Reached only after either layout has been fully parsed; the logged cost covers
                // buffer allocation and parsing.
                mCurrentFrame = frame;
                final long cost = SystemClock.elapsedRealtime() - start;
                Logger.i(TAG, "getFrame flags:" + flags + " cost:" + cost +
                    " ms, videoFrame:" + mCurrentFrame);
                break;
            }
        } catch (final Exception ex) {
            // A BufferUnderflowException from a block that runs past the sample end, or an
            // IllegalArgumentException from position() beyond the limit, ends up here; it is
            // logged and the previous frame is returned.
            Logger.w(TAG, "getFrame failed! " + ex);
        }

        return mCurrentFrame;
    }

    /**
     * Raw extractor time, not reduced by mTimeOffset, or -1 with no extractor; MediaExtractor also
     * reports -1 at end of track.
     */
    public long getSampleTime() {
        long sampleTime = -1;
        if (mExtractor != null) {
            sampleTime = mExtractor.getSampleTime();
        }

        return sampleTime;
    }

    /**
     * Moves to the following sample, which getFrame must then be called to parse; returns false
     * with no extractor or when advance reports no more samples.
     */
    public boolean next() {
        if (mExtractor == null) {
            return false;
        } else {
            return mExtractor.advance();
        }
    }

    /**
     * Always returns false; this class never moves the extractor backward.
     */
    public boolean previous() {
        return false;
    }

    /**
     * Releases the extractor and clears the field, so a second call only logs and later calls take
     * their null paths; mCurrentFrame is kept.
     */
    public void release() {
        Logger.i(TAG, "release " + hashCode());
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
    }

    /**
     * Adds mTimeOffset to timeMs, seeks to the nearest sync sample and steps forward until
     * VE.inTimeRange accepts a sample or the track ends. It returns false with no extractor, a
     * negative time, or a sync sample too far past the target: with an offset of 33,000, timeMs
     * 500,000, a sync sample at 600,000 and accuracy 50,000, the gap of 67,000 gives false.
     */
    public boolean seekTo(long timeMs, long seekAccuracyMs) {
        do {
            if (mExtractor == null) {
                break;
            }
            if (timeMs < 0) {
                break;
            }
            long timestamp = timeMs + mTimeOffset;
            mExtractor.seekTo(timestamp, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            final long sampleTimeStamp = mExtractor.getSampleTime();
            long sampleSize = mExtractor.getSampleSize();
            Logger.i(TAG, "seekTo timeStamp:" + timestamp +
                                   " sampleTime:" + sampleTimeStamp);
            if (sampleTimeStamp - timestamp > seekAccuracyMs) {
                return false;
            }
            long sampleTime = sampleTimeStamp;
            // Both getSampleSize and getSampleTime go negative at the end of the track, which ends
            // the loop; running to the end still returns true.
            while (sampleSize > 0 && sampleTime > 0) {
                if (VE.inTimeRange(sampleTime, timestamp, seekAccuracyMs)) {
                    break;
                }
                mExtractor.advance();
                sampleTime = mExtractor.getSampleTime();
                sampleSize = mExtractor.getSampleSize();
            }
            return true;
        } while (false);
        return false;
    }

    /**
     * Moves only forward from the current sample toward timeMs plus mTimeOffset. It returns true
     * at once when VE.inTimeRange accepts the current sample. It returns false when that sample is
     * past the target or the track has ended. Otherwise it advances while the sample is more than
     * seekAccuracyMs before the target: for a target of 1,000,000, accuracy 40,000 and samples at
     * 900,000, 933,000 and 966,000, it stops at 966,000.
     */
    public boolean findNext(long timeMs, long seekAccuracyMs, int flags) {
        long timestamp = timeMs + mTimeOffset;
        do {
            if (mExtractor == null) {
                break;
            }
            if (timestamp < 0) {
                break;
            }
            long sampleTime = mExtractor.getSampleTime();
            if (sampleTime < 0) {
                Logger.i(TAG, "findNext eos, identify:" + timestamp +
                        " sampleTime:" + sampleTime);
                break;
            }
            if (VE.inTimeRange(sampleTime, timestamp, seekAccuracyMs)) {
                return true;
            }
            if (sampleTime > timestamp) {
                return false;
            }
            // The loop can also run to the end of the track, where getSampleTime turns negative,
            // and true is still returned.
            while (sampleTime > 0) {
                if (timestamp - sampleTime <= seekAccuracyMs) {
                    break;
                }

                mExtractor.advance();
                sampleTime = mExtractor.getSampleTime();
            }
            Logger.i(TAG, "findNext identify:" + timestamp +
                    " sampleTime:" + sampleTime);
            return true;
        } while (false);
        return false;
    }

    /**
     * Reads the next four bytes as a big-endian int whatever the buffer's native order, stores it
     * on the frame under 32813 and returns it for the flag tests.
     */
    private int parseDataFlag(ByteBuffer buffer, MovieMetaDataStream.VideoFrame frame) {
        final byte[] dataFlagsBytes = new byte[4];
        buffer.get(dataFlagsBytes); // data flag bytes
        final int dataFlags = (dataFlagsBytes[3] & 0xff)
                | (dataFlagsBytes[2] & 0xff) << 8
                | (dataFlagsBytes[1] & 0xff) << 16
                | (dataFlagsBytes[0] & 0xff) << 24; // data flag ints
        frame.set(32813, dataFlags);
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "getFrame dataFlags " + Arrays.toString(dataFlagsBytes)
                    + " frameFlags " + dataFlags);
        }
        return dataFlags;
    }

    /**
     * Face block when flagIsOn(dataFlags, 7) holds: a count in 0..10 followed by 20 bytes per
     * face. If face info is requested, the count field and the faces are copied together;
     * otherwise only the faces are skipped. A count out of range stores the frame as current and
     * returns false without stepping past the block; otherwise true, also when the block is
     * absent.
     */
    private boolean parseFaceInfo(int flags, int dataFlags, ByteBuffer buffer, MovieMetaDataStream.VideoFrame frame) {
        if (VE.flagIsOn(dataFlags, 7)) {
            int faceNum = buffer.getInt();
            if (faceNum > 10 || faceNum < 0) {
                Logger.e(TAG, "getFrame faceNum over max num! faceNum:" +
                        faceNum);
                mCurrentFrame = frame;
                return false;
            }
            if (VE.flagIsOn(flags, FLAG_VIDEO_FRAME_FACE_INFO)) {
                byte[] faceInfo = new byte[faceNum * 20 + 4];
                // keep the face count in front of the face data
                buffer.position(buffer.position() - 4);
                buffer.get(faceInfo);
                frame.set(32880, faceInfo);
                frame.set(32881, faceNum);
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "getFrame faceNum:" + faceNum + " faceInfo:" +
                        Arrays.toString(faceInfo));
                }
            } else {
                buffer.position(buffer.position() + faceNum * 20); // skip face info
            }
        }
        return true;
    }

    /**
     * Lot block when flagIsOn(dataFlags, 4) holds and bytes remain: four rect ints, then an object
     * code, 20 bytes in all. Each is byte-swapped relative to the buffer's native order. A rect
     * whose four sides are all zero or negative counts as empty: the code is reset to -1 and no
     * rect is stored.
     */
    private void parseLotInfo(int dataFlags, ByteBuffer buffer, MovieMetaDataStream.VideoFrame frame,
            MovieMetaDataStream.ObjectPosition lotObject) {
        if (VE.flagIsOn(dataFlags, 4)) {
            if (buffer.hasRemaining()) {
                Rect objectRect = new Rect();
                objectRect.left = Integer.reverseBytes(buffer.getInt());
                objectRect.top = Integer.reverseBytes(buffer.getInt());
                objectRect.right = Integer.reverseBytes(buffer.getInt());
                objectRect.bottom = Integer.reverseBytes(buffer.getInt());

                final int objectCode = Integer.reverseBytes(buffer.getInt());
                lotObject.mObjectCode = objectCode;
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "getFrame lotObj.getObjectRect " + objectRect +
                            " lotObj.mObjectCode " + lotObject.mObjectCode);
                }
                if (objectRect.left <= 0 && objectRect.top <= 0 &&
                        objectRect.right <= 0 && objectRect.bottom <= 0) {
                    lotObject.mObjectCode = -1;
                } else {
                    lotObject.set(32794, objectRect);
                }
            }
        }
    }

    /**
     * Reads the object section at absolute offset 32: an object count, one ignored int, then 24
     * bytes per object (rect, type and id as native-order ints), followed by the depth section.
     * With FLAG_VIDEO_FRAME_MOVIE_PORTRAIT, each object whose id and type are both non-negative
     * becomes an ObjectPosition on the frame; otherwise the objects are skipped, so 2 objects skip
     * 48 bytes. Either way the position ends just past the depth data.
     */
    private void parseMoviePortraitMeta(int flags, long sampleTimeStamp, ByteBuffer buffer,
            MovieMetaDataStream.VideoFrame frame, DataBlockList objectList) {
        if (VE.flagIsOn(flags, FLAG_VIDEO_FRAME_MOVIE_PORTRAIT)) {
            buffer.position(32);
            final int objectCount = buffer.getInt();
            final DataBlockList objectPositionList = frame.getObjectPositionList();
            buffer.getInt();
            if (objectCount > 0) {
                Rect objectRect = null;
                for (int index = 0; index < objectCount; index++) {
                    // A rejected object's rect is reused for the next object, because only a
                    // stored rect is replaced by a new one.
                    if (objectRect == null) {
                        objectRect = new Rect();
                    }
                    objectRect.left = buffer.getInt();
                    objectRect.top = buffer.getInt();
                    objectRect.right = buffer.getInt();
                    objectRect.bottom = buffer.getInt();
                    final int objectType = buffer.getInt();
                    final int objectId = buffer.getInt();
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "getFrame objectRect " + objectRect + " objectType " + objectType +
                                " objectId " + objectId);
                    }
                    if (objectId >= 0 && objectType >= 0) {
                        final DataBlock objectPosition =
                                (MovieMetaDataStream.ObjectPosition) frame.create(objectPositionList.getTag());
                        objectPosition.set(32798, MovieMetaDataStream.makeObjectCode(objectId, objectType));
                        objectPosition.set(32794, objectRect);
                        objectPositionList.add(objectPosition);
                        // the rect now belongs to the position, use a new one
                        objectRect = null;
                    }
                }
            }
        } else {
            buffer.position(32);
            final int objectCount = buffer.getInt();
            buffer.getInt();
            if (objectCount > 0) {
                buffer.position(objectCount * 24 + buffer.position()); // skip objects
            }
        }
        // depth length is little endian
        final byte[] depthLengthBytes = new byte[4];
        buffer.get(depthLengthBytes);
        // Bytes {0x10, 0x27, 0, 0} give 0x2710 = 10000. A length larger than what remains throws,
        // and getFrame catches and logs it.
        final int depthLength = (depthLengthBytes[3] & 0xff) << 24
                | (depthLengthBytes[2] & 0xff) << 16
                | (depthLengthBytes[1] & 0xff) << 8
                | (depthLengthBytes[0] & 0xff);
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "getFrame depthLength " + Arrays.toString(depthLengthBytes) + " length " + depthLength);
        }
        if (depthLength > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        if (VE.flagIsOn(flags, FLAG_VIDEO_FRAME_DEPTH)) {
            if (depthLength > 0) {
                // The stored copy is depthLength + 4 bytes with the length field first; a length
                // of zero stores nothing.
                final byte[] depthSerial = new byte[depthLength + 4];
                // keep the length in front of the depth data
                buffer.position(buffer.position() - 4);
                buffer.get(depthSerial);
                frame.set(32869, depthSerial);
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "getFrame depthSerial " + Arrays.toString(depthSerial));
                }
            }
        } else if (depthLength > 0) {
            buffer.position(buffer.position() + depthLength); // skip depth data
        }
    }

    /**
     * Orientation block when flagIsOn(mask, 9) holds: one int stored under 32883, read only if
     * bytes remain, so a sample that ends early simply lacks it.
     */
    private void parseOrientationInfo(int mask, ByteBuffer buffer, MovieMetaDataStream.VideoFrame frame) {
        if (VE.flagIsOn(mask, 9) && buffer.hasRemaining()) {
            int orientation = buffer.getInt();
            frame.set(32883, orientation);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "getFrame orientation:" + orientation);
            }
        }
    }

    /**
     * Zoom block when flagIsOn(dataFlags, 10) holds: one native-order float stored under 32884,
     * read only if bytes remain.
     */
    private void parseZoomInfo(int dataFlags, ByteBuffer buffer, MovieMetaDataStream.VideoFrame frame) {
        if (VE.flagIsOn(dataFlags, 10) && buffer.hasRemaining()) {
            final float zoomRatio = buffer.getFloat();
            frame.set(32884, zoomRatio);
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "buildV3ExternMetadata zoomRatio:" + zoomRatio);
            }
        }
    }

    /**
     * Per-frame block when flagIsOn(dataFlags, 11) holds: a byte count, then that many bytes,
     * stored without the count under 32885. Like the depth length, and unlike the skin-map and
     * touch sizes, the count leaves out its own four bytes, so 16 copies the 16 bytes after it. A
     * count above what remains throws, and zero or less stores nothing.
     */
    private void parsePerFrameInfo(int dataFlags, ByteBuffer buffer, MovieMetaDataStream.VideoFrame frame) {
        if (VE.flagIsOn(dataFlags, 11) && buffer.hasRemaining()) {
            final int hasPerFrameData = buffer.getInt();
            if (hasPerFrameData > 0) {
                if (hasPerFrameData > buffer.remaining()) {
                    throw new BufferUnderflowException();
                }
                final byte[] refocusPerFrameInfo = new byte[hasPerFrameData];
                buffer.get(refocusPerFrameInfo);
                frame.set(32885, refocusPerFrameInfo);
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "buildV3ExternMetadata refocus size " + hasPerFrameData +
                        " refocusPerFrameInfo " + Arrays.toString(refocusPerFrameInfo));
                }
            }
        }
    }
}
