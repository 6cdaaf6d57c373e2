/*
 * Builds a tagged, versioned tree of movie metadata on top of DataBlock: a top-level basic or
 * render stream whose children are clip segments and, for the basic stream only, video frames,
 * direction segments, video objects and watermarks. Each block's fields are listed by a scheme of
 * DataItem entries, each pairing a parameter id with a type code, and schemes are looked up by
 * block tag in one static map shared by every stream. While a stream is parsed, the base class
 * asks mMovieReflector to create each child block by tag and to supply its scheme. Tags and
 * object-typed fields that this class does not handle go to a static extern reflector when one has
 * been set. As each field arrives, the owning block's paramChanged caches it in typed fields and
 * sets the block's identify keys, either a time range or an object code. An optional deserialize
 * listener receives the reflector's completion and per-field callbacks.
 */
package com.vivo.videoeditorsdk.stream.movie;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.vivo.videoeditorsdk.base.DataBlock;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.render.Widget;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The top-level stream block; its tag is chosen by the constructor, and the basic-stream tag
 * selects both the basic scheme and the extra child lists.
 */
public class MovieMetaDataStream extends DataBlock {
    /**
     * Tag of the basic stream; the constructors compare the type against this value, and every
     * other type is built as a render stream.
     */
    public static final int BLOCK_TAG_BASIC_STREAM = 1026730;
    public static final int BLOCK_TAG_CLIP_SEGMENT = 1024004;
    public static final int BLOCK_TAG_DIRECTION_SEGMENT = 1024005;
    public static final int BLOCK_TAG_EDIT_SEGMENT = 1024003;
    public static final int BLOCK_TAG_OBJECT_POSITION = 1024002;
    public static final int BLOCK_TAG_OBJECT_POSITION_AFTER_EIS = 1024010;
    /** Object type of the video object that the camera's tracking (lot) follows. */
    public static final int OBJECT_TYPE_CAMERA_TRACKING = 2147483646;
    public static final int BLOCK_TAG_RENDER_STREAM = 1026731;
    public static final int BLOCK_TAG_VIDEO_FRAME = 1024001;
    public static final int BLOCK_TAG_VIDEO_OBJECT = 1024006;
    public static final int BLOCK_TAG_WATER_MARK = 1024007;
    public static final int FLAG_CLIP_FLAG_FLIP_H = 1;
    public static final int FLAG_CLIP_FLAG_FLIP_V = 0;
    public static final int FLAG_STREAM_UV_INVERT = 0;
    public static final int FOCUS_POINT_STATUS_FOCUS = 2;
    public static final int FOCUS_POINT_STATUS_LOCKED = 4;
    public static final int FOCUS_POINT_STATUS_USER = 1;
    public static final int PARAM_AISEG_TRACK_ID = 32784;
    public static final int PARAM_ALGO_VERSION = 32780;
    public static final int PARAM_AUDIO_VOLUME = 32801;
    /**
     * Holds the same value as PARAM_TIME_STAMP, so both names refer to the same field id in every
     * scheme.
     */
    public static final int PARAM_BASE = 32768;
    public static final int PARAM_BASIC_DIR = 32785;
    public static final int PARAM_BASIC_TRACK_ID = 32782;
    public static final int PARAM_BLUR_LEVEL = 32791;
    public static final int PARAM_BOKEH_ENABLE = 32800;
    public static final int PARAM_BYTE_REVERSE1 = 32878;
    public static final int PARAM_BYTE_REVERSE2 = 32879;
    public static final int PARAM_BYTE_REVERSE3 = 32890;
    public static final int PARAM_BYTE_REVERSE4 = 32891;
    public static final int PARAM_CAMERA_TYPE = 32788;
    public static final int PARAM_CLIP_EDITED = 32806;
    public static final int PARAM_CLIP_FLAG = 32807;
    public static final int PARAM_COUNT = 32771;
    public static final int PARAM_DEPRECATED = 32773;
    public static final int PARAM_DEPTH_TRACK_ID = 32783;
    public static final int PARAM_DEVICE_ROTATE = 32789;
    public static final int PARAM_EXTERN_BASE = 33168;
    public static final int PARAM_FLAGS = 32770;
    public static final int PARAM_FLOAT_REVERSE1 = 32884;
    public static final int PARAM_FLOAT_REVERSE2 = 32885;
    public static final int PARAM_FOCUS_POINT = 32795;
    public static final int PARAM_FOCUS_STATUS = 32799;
    public static final int PARAM_INDEX = 32772;
    public static final int PARAM_INT_REVERSE1 = 32870;
    public static final int PARAM_INT_REVERSE10 = 32889;
    public static final int PARAM_INT_REVERSE2 = 32871;
    public static final int PARAM_INT_REVERSE3 = 32872;
    public static final int PARAM_INT_REVERSE4 = 32873;
    public static final int PARAM_INT_REVERSE5 = 32874;
    public static final int PARAM_INT_REVERSE6 = 32875;
    public static final int PARAM_INT_REVERSE7 = 32886;
    public static final int PARAM_INT_REVERSE8 = 32887;
    public static final int PARAM_INT_REVERSE9 = 32888;
    public static final int PARAM_LONG_REVERSE1 = 32868;
    public static final int PARAM_LONG_REVERSE2 = 32869;
    public static final int PARAM_LONG_REVERSE3 = 32892;
    public static final int PARAM_LONG_REVERSE4 = 32893;
    public static final int PARAM_LUT_ID = 32797;
    public static final int PARAM_LUT_TYPE = 32796;
    public static final int PARAM_OBJECT_CODE = 32798;
    public static final int PARAM_OBJECT_INDEX = 32792;
    public static final int PARAM_OBJECT_RECT = 32794;
    public static final int PARAM_OBJECT_TYPE = 32793;
    public static final int PARAM_POINT_REVERSE1 = 32880;
    public static final int PARAM_POINT_REVERSE2 = 32881;
    public static final int PARAM_PROGRAM_VERSION = 32778;
    public static final int PARAM_PROJECT_START_TIME = 32968;
    public static final int PARAM_PROJECT_DURATION = 32969;
    public static final int PARAM_ORIGINAL_4K = 32973;
    public static final int PARAM_ENCRYPT_KEY = 32995;
    public static final int PARAM_MAKEUP_PARAMS = 32999;
    public static final int PARAM_RECT_REVERSE1 = 32882;
    public static final int PARAM_RECT_REVERSE2 = 32883;
    public static final int PARAM_REVERSE = 32781;
    public static final int PARAM_SPOT_SHAPE = 32790;
    public static final int PARAM_STREAM_VERSION = 32779;
    public static final int PARAM_STR_REVERSE1 = 32876;
    public static final int PARAM_STR_REVERSE2 = 32877;
    public static final int PARAM_TIME_END = 32769;
    public static final int PARAM_TIME_STAMP = 32768;
    public static final int PARAM_WATER_MARK_INFO = 32803;
    public static final int PARAM_WATER_MARK_NAME = 32802;
    public static final int PARAM_WATER_MARK_SUPER_POSITION = 32805;
    public static final int PARAM_WATER_MARK_VERSION = 32804;
    protected static final int PROGRAM_VERSION = 1;
    protected static final int PROGRAM_VERSION_SW_V1 = 1;
    /**
     * Equal to STREAM_VERSION_1_0; the constructors write this into PARAM_STREAM_VERSION, and
     * every entry of mStreamVersion holds it.
     */
    public static final int STREAM_VERSION = 100017;
    public static final int STREAM_VERSION_1_0 = 100017;
    public static final int STREAM_VERSION_6_0 = 60;
    /**
     * Static, so one extern reflector serves every stream in the process; the movie reflector
     * falls back to it for unknown tags and for object-typed fields.
     */
    static DataBlock.BlockDataReflector mExternReflector;
    /**
     * makeObjectCode returns its first argument widened to long, so this is -1,
     * INVALID_OBJECT_CODE is -2 and NONE_OBJECT_NONE_AF_CODE is -3.
     */
    public static final long NONE_OBJECT_CODE = makeObjectCode(-1, -1);
    public static final long INVALID_OBJECT_CODE = makeObjectCode(-2, -2);
    /** No object and no auto focus. */
    public static final long NONE_OBJECT_NONE_AF_CODE = makeObjectCode(-3, -3);
    /** The stream version each program version (1 to 3) writes; index 0 is unused. */
    public static final int[] mStreamVersion = {STREAM_VERSION, STREAM_VERSION, STREAM_VERSION, STREAM_VERSION};
    /**
     * Scheme of the basic stream; compared with the render scheme it also carries the algorithm
     * version, the three track ids and the project start and duration, but not the basic data
     * directory or the original-4k flag.
     */
    private static final DataBlock.DataItem[] mBasicStreamScheme = {new DataBlock.DataItem(32778, 3), new DataBlock.DataItem(32779, 3), new DataBlock.DataItem(32770, 3), new DataBlock.DataItem(32781, 3), new DataBlock.DataItem(32780, 8), new DataBlock.DataItem(32782, 3), new DataBlock.DataItem(32783, 3), new DataBlock.DataItem(32784, 3), new DataBlock.DataItem(32868, 5), new DataBlock.DataItem(32869, 5), new DataBlock.DataItem(32870, 3), new DataBlock.DataItem(32871, 3), new DataBlock.DataItem(32872, 3), new DataBlock.DataItem(32873, 3), new DataBlock.DataItem(32874, 3), new DataBlock.DataItem(32875, 3), new DataBlock.DataItem(32876, 8), new DataBlock.DataItem(32877, 8), new DataBlock.DataItem(32878, 1), new DataBlock.DataItem(32879, 1), new DataBlock.DataItem(32880, 11), new DataBlock.DataItem(32881, 11), new DataBlock.DataItem(32882, 10), new DataBlock.DataItem(32883, 10), new DataBlock.DataItem(32884, 6), new DataBlock.DataItem(32885, 6), new DataBlock.DataItem(PARAM_PROJECT_START_TIME, 5), new DataBlock.DataItem(PARAM_PROJECT_DURATION, 5)};
    /**
     * Scheme of the render stream; PARAM_BASIC_DIR is what paramChanged caches into mBasicDataDir,
     * and PARAM_ORIGINAL_4K is read by isOriginal4k.
     */
    private static final DataBlock.DataItem[] mRenderStreamScheme = {new DataBlock.DataItem(32778, 3), new DataBlock.DataItem(32779, 3), new DataBlock.DataItem(32770, 3), new DataBlock.DataItem(32781, 3), new DataBlock.DataItem(32785, 8), new DataBlock.DataItem(32868, 5), new DataBlock.DataItem(32869, 5), new DataBlock.DataItem(32870, 3), new DataBlock.DataItem(32871, 3), new DataBlock.DataItem(32872, 3), new DataBlock.DataItem(32873, 3), new DataBlock.DataItem(32874, 3), new DataBlock.DataItem(32875, 3), new DataBlock.DataItem(32876, 8), new DataBlock.DataItem(32877, 8), new DataBlock.DataItem(32878, 1), new DataBlock.DataItem(32879, 1), new DataBlock.DataItem(32880, 11), new DataBlock.DataItem(32881, 11), new DataBlock.DataItem(32882, 10), new DataBlock.DataItem(32883, 10), new DataBlock.DataItem(32884, 6), new DataBlock.DataItem(32885, 6), new DataBlock.DataItem(PARAM_ORIGINAL_4K, 3)};
    /**
     * Ids from 32866 to 32874 here are read by the ClipSegment getters with their own meaning and
     * type codes, even where the same number is a reserve field in the stream schemes; a scheme
     * belongs to one tag, so an id only means something inside its block type.
     */
    private static final DataBlock.DataItem[] mClipSegmentScheme = {new DataBlock.DataItem(32768, 5), new DataBlock.DataItem(32769, 5), new DataBlock.DataItem(32800, 4), new DataBlock.DataItem(32806, 4), new DataBlock.DataItem(32790, 1), new DataBlock.DataItem(32791, 1), new DataBlock.DataItem(32796, 1), new DataBlock.DataItem(32797, 8), new DataBlock.DataItem(32801, 6), new DataBlock.DataItem(32807, 3), new DataBlock.DataItem(32890, 1), new DataBlock.DataItem(32891, 1), new DataBlock.DataItem(32886, 3), new DataBlock.DataItem(32887, 3), new DataBlock.DataItem(32888, 3), new DataBlock.DataItem(32889, 3), new DataBlock.DataItem(32892, 5), new DataBlock.DataItem(32893, 5), new DataBlock.DataItem(32866, 3), new DataBlock.DataItem(32867, 3), new DataBlock.DataItem(32868, 13), new DataBlock.DataItem(32870, 3), new DataBlock.DataItem(32871, 5), new DataBlock.DataItem(32872, 5), new DataBlock.DataItem(32873, 5), new DataBlock.DataItem(32874, 13), new DataBlock.DataItem(32998, 3), new DataBlock.DataItem(PARAM_MAKEUP_PARAMS, 13), new DataBlock.DataItem(PARAM_ENCRYPT_KEY, 1)};
    /**
     * Video frame fields read by the VideoFrame getters; 32869 and 32880 to 32886 are reused here
     * with different type codes from the stream schemes.
     */
    private static final DataBlock.DataItem[] mVideoFrameScheme = {new DataBlock.DataItem(32768, 5), new DataBlock.DataItem(32771, 3), new DataBlock.DataItem(32813, 3), new DataBlock.DataItem(32858, 9), new DataBlock.DataItem(32859, 9), new DataBlock.DataItem(32860, 9), new DataBlock.DataItem(32861, 9), new DataBlock.DataItem(32862, 9), new DataBlock.DataItem(32863, 9), new DataBlock.DataItem(32864, 9), new DataBlock.DataItem(32865, 9), new DataBlock.DataItem(32869, 9), new DataBlock.DataItem(32880, 9), new DataBlock.DataItem(32881, 3), new DataBlock.DataItem(32883, 3), new DataBlock.DataItem(32884, 6), new DataBlock.DataItem(32885, 9), new DataBlock.DataItem(32886, 13)};
    private static final DataBlock.DataItem[] mEditSegmentScheme = {new DataBlock.DataItem(32768, 5), new DataBlock.DataItem(32769, 5), new DataBlock.DataItem(32792, 3), new DataBlock.DataItem(32798, 5), new DataBlock.DataItem(32795, 11), new DataBlock.DataItem(32799, 3), new DataBlock.DataItem(32790, 1), new DataBlock.DataItem(32791, 1)};
    private static final DataBlock.DataItem[] mDirectionSegmentScheme = {new DataBlock.DataItem(32768, 5), new DataBlock.DataItem(32769, 5), new DataBlock.DataItem(32788, 1), new DataBlock.DataItem(32789, 2)};
    /**
     * Registered for both the plain and the after-stabilisation object position tags, so the two
     * block types read and write the same two fields.
     */
    private static final DataBlock.DataItem[] mObjectPositionScheme = {new DataBlock.DataItem(32798, 5), new DataBlock.DataItem(32794, 10)};
    private static final DataBlock.DataItem[] mVideoObjectScheme = {new DataBlock.DataItem(32798, 5), new DataBlock.DataItem(32793, 3), new DataBlock.DataItem(32768, 5), new DataBlock.DataItem(32769, 5)};
    private static final DataBlock.DataItem[] mWaterMarkScheme = {new DataBlock.DataItem(32802, 8), new DataBlock.DataItem(32803, 1), new DataBlock.DataItem(32804, 1), new DataBlock.DataItem(32794, 10), new DataBlock.DataItem(32805, 3)};
    /**
     * Filled by the static initialiser with ten schemes and extended or overwritten by setScheme;
     * a lookup for an unregistered tag returns null.
     */
    private static final HashMap<Integer, DataBlock.DataItem[]> mSchemeMap = new HashMap<>(10);
    String mBasicDataDir;
    int mBasicTrackId;
    DataBlockList mClipSegmentList;
    int mDepthTrackId;
    DataBlockList mDirectionList;
    DataBlock.BlockDataDeserializeListener mDeserializeListener;
    DataBlockList mFrameList;
    /**
     * Cached by paramChanged from PARAM_PROGRAM_VERSION; isSupport and getProgramVersion read it.
     */
    int mInProgramVersion;
    /**
     * Cached by paramChanged from PARAM_STREAM_VERSION; the reflector reports it to the base class
     * through getStreamVersion.
     */
    int mInStreamVersion;
    DataBlockList mVideoObjectList;
    DataBlockList mWaterMarkList;
    /**
     * Cached from PARAM_FLAGS; starts at 0, which the constructor also writes into the field.
     */
    int mStreamFlags = 0;
    int mBasicAudioTrackId = -1;
    /**
     * Installed as mReflector by the constructor and handed to every child block it creates, so
     * nested blocks resolve tags, schemes and callbacks through this same stream.
     */
    private DataBlock.BlockDataReflector mMovieReflector = new DataBlock.BlockDataReflector() {
        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public DataBlock create(DataBlock top, int tag, int objectSize) {
            DataBlock block;
            // The scheme is looked up before dispatch; for tags handled by the extern reflector it
            // goes unused, since that reflector builds its own block.
            DataBlock.DataItem[] scheme = (DataBlock.DataItem[]) MovieMetaDataStream.mSchemeMap.get(Integer.valueOf(tag));
            // Each known tag maps to one block class; both object position tags get the same
            // scheme but different classes, so the lists in VideoFrame stay apart.
            if (tag == 1024002) {
                block = new ObjectPosition(scheme, this);
            } else if (tag == BLOCK_TAG_OBJECT_POSITION_AFTER_EIS) {
                block = new ObjectPositionAfterEIS(scheme, this);
            } else if (tag == 1024001) {
                block = new VideoFrame(scheme, this);
            } else if (tag == 1024003) {
                block = new EditSegment(scheme, this);
            } else if (tag == 1024005) {
                block = new DirectionSegment(scheme, this);
            } else if (tag == 1024004) {
                block = new ClipSegment(scheme, this);
            } else if (tag == 1024006) {
                block = new VideoObject(scheme, this);
            } else if (tag == 1024007) {
                block = new WaterMark(scheme, this);
            } else if (MovieMetaDataStream.mExternReflector != null) {
                block = MovieMetaDataStream.mExternReflector.create(top, tag, objectSize);
            } else {
                // With no extern reflector, an unknown tag yields null and no block is linked to
                // the top.
                block = null;
            }
            if (block != null) {
                // Links the new block to the top-level block passed in by the base class.
                block.setTop(top);
            }
            return block;
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public DataBlock.DataItem[] getScheme(int tag) {
            return (DataBlock.DataItem[]) MovieMetaDataStream.mSchemeMap.get(Integer.valueOf(tag));
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public int getStreamVersion() {
            // Reports the version cached from PARAM_STREAM_VERSION, not the STREAM_VERSION
            // constant.
            return MovieMetaDataStream.this.mInStreamVersion;
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public Object deserializeObject(DataBlock block, DataInputStream dis, DataBlock.DataItem item) {
            // Object-typed fields have no built-in reader; without an extern reflector the value
            // read is null.
            if (MovieMetaDataStream.mExternReflector != null) {
                return MovieMetaDataStream.mExternReflector.deserializeObject(block, dis, item);
            }
            return null;
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public int serializeObject(DataBlock block, DataOutputStream dos, DataBlock.DataItem item, Object obj) {
            // Returns -1 when no extern reflector can write the object.
            if (MovieMetaDataStream.mExternReflector != null) {
                return MovieMetaDataStream.mExternReflector.serializeObject(block, dos, item, obj);
            }
            return -1;
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public int objectSize(DataBlock block, DataBlock.DataItem item, Object obj) {
            // Reports a size of 0 for object fields when no extern reflector is set.
            if (MovieMetaDataStream.mExternReflector != null) {
                return MovieMetaDataStream.mExternReflector.objectSize(block, item, obj);
            }
            return 0;
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public DataBlock.DataItem[] getDeserializeScheme(int tag) {
            // Reading and writing use the same scheme for a tag.
            return getScheme(tag);
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public int deserializeStart(DataBlock top) {
            return 0;
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public int deserializeComplete(DataBlock top) {
            // The completion of a top-level parse is passed on to the listener through
            // deserializedBlock.
            return deserializedBlock(top);
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public int serializeStart(DataBlock top) {
            return 0;
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public int serializeComplete(DataBlock top) {
            return 0;
        }

        // Helper that is not an interface method; returns the listener's result, or 0 when no
        // listener is set.
        public int deserializedBlock(DataBlock block) {
            if (MovieMetaDataStream.this.mDeserializeListener != null) {
                return MovieMetaDataStream.this.mDeserializeListener.deserializedBlock(block);
            }
            return 0;
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock.BlockDataReflector
        public int deserializedBlockField(DataBlock block) {
            if (MovieMetaDataStream.this.mDeserializeListener != null) {
                return MovieMetaDataStream.this.mDeserializeListener.deserializedBlockField(block);
            }
            return 0;
        }
    };

    static {
        // Runs once when the class loads, before any stream can look up a scheme.
        mSchemeMap.put(Integer.valueOf((int) BLOCK_TAG_EDIT_SEGMENT), mEditSegmentScheme);
        mSchemeMap.put(Integer.valueOf((int) BLOCK_TAG_OBJECT_POSITION), mObjectPositionScheme);
        mSchemeMap.put(Integer.valueOf((int) BLOCK_TAG_OBJECT_POSITION_AFTER_EIS), mObjectPositionScheme);
        mSchemeMap.put(Integer.valueOf((int) BLOCK_TAG_CLIP_SEGMENT), mClipSegmentScheme);
        mSchemeMap.put(Integer.valueOf((int) BLOCK_TAG_VIDEO_FRAME), mVideoFrameScheme);
        mSchemeMap.put(Integer.valueOf((int) BLOCK_TAG_BASIC_STREAM), mBasicStreamScheme);
        mSchemeMap.put(Integer.valueOf((int) BLOCK_TAG_RENDER_STREAM), mRenderStreamScheme);
        mSchemeMap.put(Integer.valueOf((int) BLOCK_TAG_DIRECTION_SEGMENT), mDirectionSegmentScheme);
        mSchemeMap.put(Integer.valueOf((int) BLOCK_TAG_VIDEO_OBJECT), mVideoObjectScheme);
        mSchemeMap.put(Integer.valueOf((int) BLOCK_TAG_WATER_MARK), mWaterMarkScheme);
    }

    public MovieMetaDataStream(int type) {
        // The basic tag gives the sub-tag "basic-meta" and any other type "render-meta"; the next
        // constructor turns it into "application/basic-meta" or "application/render-meta".
        this(type, type == 1026730 ? "basic-meta" : "render-meta");
    }

    /**
     * programVersion indexes mStreamVersion, which has four entries, so any value outside 0 to 3
     * throws ArrayIndexOutOfBoundsException; the delegated constructor first writes its defaults,
     * which these two set calls then overwrite.
     */
    public MovieMetaDataStream(int type, String subTag, int programVersion) {
        this(type, subTag);
        set(PARAM_PROGRAM_VERSION, programVersion);
        set(PARAM_STREAM_VERSION, mStreamVersion[programVersion]);
    }

    public MovieMetaDataStream(int type, String subTag) {
        // A null reflector is passed because an instance field cannot be referenced before super
        // returns; the next line installs the movie reflector once the instance exists.
        super(type, "application/" + subTag, type == 1026730 ? mBasicStreamScheme : mRenderStreamScheme, null);
        this.mReflector = this.mMovieReflector;
        // Every stream type gets a clip segment list.
        DataBlockList dataBlockList = new DataBlockList(BLOCK_TAG_CLIP_SEGMENT, mDefaultFilter);
        this.mClipSegmentList = dataBlockList;
        addBlockList(dataBlockList);
        // Only the basic stream has these four lists; on a render stream their fields stay null
        // and their getters return null.
        if (type == 1026730) {
            DataBlockList dataBlockList2 = new DataBlockList(BLOCK_TAG_VIDEO_FRAME, mDefaultFilter);
            this.mFrameList = dataBlockList2;
            addBlockList(dataBlockList2);
            DataBlockList dataBlockList3 = new DataBlockList(BLOCK_TAG_DIRECTION_SEGMENT, mDefaultFilter);
            this.mDirectionList = dataBlockList3;
            addBlockList(dataBlockList3);
            DataBlockList dataBlockList4 = new DataBlockList(BLOCK_TAG_VIDEO_OBJECT, mDefaultFilter);
            this.mVideoObjectList = dataBlockList4;
            addBlockList(dataBlockList4);
            DataBlockList dataBlockList5 = new DataBlockList(BLOCK_TAG_WATER_MARK, mDefaultFilter);
            this.mWaterMarkList = dataBlockList5;
            addBlockList(dataBlockList5);
        }
        set(32778, 1);
        set(32779, (int) STREAM_VERSION);
        set(32781, 0);
        set(32770, 0);
    }

    /**
     * One frame's metadata, keyed by its timestamp, holding the objects found in the frame and, in
     * a second list, the same objects after stabilisation.
     */
    public static class VideoFrame extends DataBlock {
        private static final String BLOCK_NAME = "vf";
        long mTimeStamp;
        DataBlockList mObjectPositionList;
        /** The same objects placed after image stabilisation (portrait version 3). */
        DataBlockList mObjectPositionListAfterEIS;

        public VideoFrame(DataBlock.DataItem[] scheme, DataBlock.BlockDataReflector reflector) {
            // Two different object position tags keep the lists apart: the reflector builds
            // ObjectPosition for one and ObjectPositionAfterEIS for the other.
            super(1024001, "vf", scheme, reflector);
            this.mTimeStamp = 0L;
            // Unlike the lists of the top-level stream, both object position lists are built with
            // a null filter.
            DataBlockList dataBlockList = new DataBlockList(1024002, null);
            this.mObjectPositionList = dataBlockList;
            addBlockList(dataBlockList);
            this.mObjectPositionListAfterEIS = new DataBlockList(BLOCK_TAG_OBJECT_POSITION_AFTER_EIS, null);
            addBlockList(this.mObjectPositionListAfterEIS);
        }

        public DataBlockList getObjectPositionListAfterEIS() {
            return this.mObjectPositionListAfterEIS;
        }

        // Per-frame algorithm metadata of the camera programs; null or 0 when the frame has none.
        public byte[] getPortraitGeneral() {
            // Returns null when the frame was read without this field.
            return get(32858, (byte[]) null);
        }

        public byte[] getBokeh() {
            return get(32859, (byte[]) null);
        }

        public byte[] getPortraitCRF() {
            return get(32860, (byte[]) null);
        }

        public byte[] getAlgoFlag() {
            return get(32861, (byte[]) null);
        }

        public byte[] getSegmentSkinMap() {
            return get(32862, (byte[]) null);
        }

        public byte[] getBeauty() {
            return get(32863, (byte[]) null);
        }

        public byte[] getBeautyLabLut() {
            return get(32864, (byte[]) null);
        }

        public byte[] getLensflare() {
            return get(32865, (byte[]) null);
        }

        /** The depth serialisation, its length prefix included. */
        public byte[] getSerializeParam() {
            return get(32869, (byte[]) null);
        }

        /** A face count then 20 bytes a face. */
        public byte[] getFaceInfo() {
            return get(32880, (byte[]) null);
        }

        public int getFaceNum() {
            // Returns 0 when the frame has no face count.
            return get(32881, Integer.valueOf(0)).intValue();
        }

        public float getZoomRatio() {
            // Returns 0.0 when the frame has no zoom ratio.
            return get(32884, Float.valueOf(0.0F)).floatValue();
        }

        public byte[] getRefocusPerFrameInfo() {
            return get(32885, (byte[]) null);
        }

        /** The beauty detection result, its count first. */
        public int[] getModFullBeautyRet() {
            return get(32886, (int[]) null);
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock
        public int paramChanged(DataBlock.DataItem item, Object val) {
            // The timestamp sets both identify keys to the same instant; for example t = 33333
            // gives setIdentify(33333, 33333), so a frame is keyed by a single point in time.
            if (item.id() == 32768) {
                long t = ((Long) val).longValue();
                this.mTimeStamp = t;
                setIdentify(t, t);
            }
            return 0;
        }

        public DataBlockList getObjectPositionList() {
            return this.mObjectPositionList;
        }

        public long getTimeStamp() {
            return this.mTimeStamp;
        }
    }

    /**
     * One object's rectangle in a frame, keyed by its object code; the display rectangle and its
     * time tag are set at runtime and are not among the scheme's fields.
     */
    public static class ObjectPosition extends DataBlock {
        private static final String BLOCK_NAME = "fo";
        long mDisplayAreaTimeTag;
        RectF mDisplayRect;
        long mObjectCode;
        Rect mObjectRect;

        public ObjectPosition(DataBlock.DataItem[] scheme, DataBlock.BlockDataReflector reflector) {
            this(1024002, scheme, reflector);
        }

        /**
         * Package-private so the after-stabilisation subclass can reuse the class with its own
         * tag.
         */
        ObjectPosition(int tag, DataBlock.DataItem[] scheme, DataBlock.BlockDataReflector reflector) {
            super(tag, "fo", scheme, reflector);
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock
        public int paramChanged(DataBlock.DataItem item, Object val) {
            int id = item.id();
            // The rectangle field stores the Rect as given; the object code field caches the code
            // and becomes the block's single identify key.
            if (id != 32794) {
                if (id == 32798) {
                    long objectCode = ((Long) val).longValue();
                    this.mObjectCode = objectCode;
                    setIdentify(objectCode);
                }
            } else {
                this.mObjectRect = (Rect) val;
            }
            return 0;
        }

        public Rect getObjectRect() {
            return this.mObjectRect;
        }

        public long getObjectCode() {
            return this.mObjectCode;
        }

        /**
         * Stores the rectangle reference together with the time passed with it;
         * getDisplayAreaTimeTag returns that time.
         */
        public void setDisplayRect(RectF rect, long time) {
            this.mDisplayRect = rect;
            this.mDisplayAreaTimeTag = time;
        }

        public RectF getDisplayRect() {
            return this.mDisplayRect;
        }

        public long getDisplayAreaTimeTag() {
            return this.mDisplayAreaTimeTag;
        }
    }

    /** An object's position in a frame after image stabilisation. */
    public static class ObjectPositionAfterEIS extends ObjectPosition {
        /**
         * Differs from ObjectPosition only in its tag; it shares the scheme and field handling.
         */
        public ObjectPositionAfterEIS(DataBlock.DataItem[] scheme, DataBlock.BlockDataReflector reflector) {
            super(BLOCK_TAG_OBJECT_POSITION_AFTER_EIS, scheme, reflector);
        }
    }

    /**
     * A time range with a focus target, shape, blur and status, keyed by its start and end, plus
     * the tracking results gathered at runtime.
     */
    public static class EditSegment extends DataBlock {
        private static final String BLOCK_NAME = "editSeg";
        byte mBlur;
        PointF mDisplayPoint;
        RectF mDisplayRect;
        long mDisplayRectTimeTag;
        Point mFocusPoint;
        byte mShapeType;
        int mStatus;
        long mTimeEnd;
        long mTimeStamp;
        /**
         * Stays -1 until PARAM_OBJECT_INDEX is read, and the object code stays NONE_OBJECT_CODE
         * until PARAM_OBJECT_CODE is read.
         */
        int mFocusIndex = -1;
        long mObjectCode = MovieMetaDataStream.NONE_OBJECT_CODE;

        public EditSegment(DataBlock.DataItem[] scheme, DataBlock.BlockDataReflector reflector) {
            super(1024003, "editSeg", scheme, reflector);
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock
        public int paramChanged(DataBlock.DataItem item, Object val) {
            int id = item.id();
            if (id != 32790) {
                if (id == 32791) {
                    this.mBlur = ((Byte) val).byteValue();
                } else if (id != 32795) {
                    if (id == 32798) {
                        this.mObjectCode = ((Long) val).longValue();
                    } else if (id == 32799) {
                        this.mStatus = ((Integer) val).intValue();
                    } else if (id == 32768) {
                        this.mTimeStamp = ((Long) val).longValue();
                    } else if (id == 32769) {
                        // The identify pair uses whatever start time is cached when the end
                        // arrives, so the start must be read first; in this block's scheme 32768
                        // comes before 32769.
                        long longValue = ((Long) val).longValue();
                        this.mTimeEnd = longValue;
                        setIdentify(this.mTimeStamp, longValue);
                    } else if (id == 32792) {
                        this.mFocusIndex = ((Integer) val).intValue();
                    }
                } else {
                    this.mFocusPoint = (Point) val;
                }
            } else {
                this.mShapeType = ((Byte) val).byteValue();
            }
            return 0;
        }

        public long getStartTime() {
            return this.mTimeStamp;
        }

        public long getEndTime() {
            return this.mTimeEnd;
        }

        public int getFocusIndex() {
            return this.mFocusIndex;
        }

        public long getFocusObjectCode() {
            return this.mObjectCode;
        }

        public byte getBlur() {
            return this.mBlur;
        }

        public byte getShape() {
            return this.mShapeType;
        }

        public Point getFocusPoint() {
            return this.mFocusPoint;
        }

        public int getStatus() {
            return this.mStatus;
        }

        public boolean isUser() {
            // Tests FOCUS_POINT_STATUS_USER.
            return (this.mStatus & 1) != 0;
        }

        public boolean isLocked() {
            // Tests FOCUS_POINT_STATUS_LOCKED.
            return (this.mStatus & 4) != 0;
        }

        public void setDisplayPoint(PointF p, long time) {
            this.mDisplayPoint = p;
            // This setter and setDisplayRect write the same time tag, so getDisplayRectTimeTag
            // reflects whichever of the two was called last.
            this.mDisplayRectTimeTag = time;
        }

        public void setDisplayRect(RectF rect, long time) {
            this.mDisplayRect = rect;
            this.mDisplayRectTimeTag = time;
        }

        public PointF getDisplayPoint() {
            return this.mDisplayPoint;
        }

        public RectF getDisplayRect() {
            return this.mDisplayRect;
        }

        public long getDuration() {
            // For example a start of 1000 and an end of 4000 give 3000; before the end is read,
            // mTimeEnd is 0 and the result is minus the start.
            return this.mTimeEnd - this.mTimeStamp;
        }

        public long getDisplayRectTimeTag() {
            return this.mDisplayRectTimeTag;
        }

        /** The tracked object's rectangle per frame, in time order, while the segment is tracked. */
        final ArrayList<TrackingInfo> mTrackingInfos = new ArrayList<>();

        /** Status mask 8: tracking was asked for and has not stopped yet. */
        public boolean isWitTacking() {
            // Reads the status through getStatus, which paramChanged fills from
            // PARAM_FOCUS_STATUS.
            return (getStatus() & 8) != 0;
        }

        /** Status mask 4: the first tracked frame has been recorded. */
        public boolean isTackingEdit() {
            // Tests the same bit as isLocked, so the two always return the same answer.
            return (getStatus() & 4) != 0;
        }

        /**
         * Appends in call order; getTrackInfo's fallback takes the last entry at or before the
         * time, so it only finds the latest earlier frame when entries are appended in increasing
         * time.
         */
        public synchronized void appendTrackInfo(long timestamp, Rect rect) {
            mTrackingInfos.add(new TrackingInfo(timestamp, rect));
        }

        /**
         * Synchronized on the segment like the other tracking methods, so a clear cannot
         * interleave with a lookup or an append.
         */
        public synchronized void resetTrackingInfo() {
            mTrackingInfos.clear();
        }

        /**
         * The tracked frame closest to timestamp within redundancy. With mode bit 2 (as 3), the
         * last frame before timestamp is taken when none is that close; null when there is none.
         */
        public synchronized TrackingInfo getTrackInfo(long timestamp, long redundancy, int mode) {
            // Example with frames at 100, 200 and 300, timestamp 260 and redundancy 30: the
            // distances 160, 60 and 40 all exceed 30, so closest stays null and before ends at
            // 200; mode 0 returns null and mode 2 returns the 200 frame. With redundancy 50, the
            // 300 frame is returned.
            TrackingInfo closest = null;
            TrackingInfo before = null;
            for (TrackingInfo info : mTrackingInfos) {
                long distance = Math.abs(info.mTimeStamp - timestamp);
                // The strict comparison keeps the earlier of two frames at an equal distance.
                if (distance <= redundancy && (closest == null || distance < Math.abs(closest.mTimeStamp - timestamp))) {
                    closest = info;
                }
                if (info.mTimeStamp <= timestamp) {
                    before = info;
                }
            }
            // A frame within redundancy always wins; the earlier frame is returned only when none
            // is that close and mode has the bit of value 2 set.
            return closest != null || (mode & 2) == 0 ? closest : before;
        }
    }

    /** One tracked frame of an edit segment: its timestamp and the object's rectangle. */
    public static class TrackingInfo {
        /**
         * Both fields are final; the Rect is stored as the reference passed in.
         */
        final long mTimeStamp;
        final Rect mObjectRect;

        public TrackingInfo(long timestamp, Rect rect) {
            this.mTimeStamp = timestamp;
            this.mObjectRect = rect;
        }

        public long getTimeStamp() {
            return mTimeStamp;
        }

        public Rect getObjectRect() {
            return mObjectRect;
        }
    }

    /**
     * A time range with the camera type and the device rotation recorded for it, keyed by its
     * start and end.
     */
    public static class DirectionSegment extends DataBlock {
        private static final String BLOCK_NAME = "rotateSeg";
        long mTimeEnd;
        long mTimeStamp;
        byte mCameraType = 0;
        short mRotateDegree = 0;

        public DirectionSegment(DataBlock.DataItem[] scheme, DataBlock.BlockDataReflector reflector) {
            super(1024005, "rotateSeg", scheme, reflector);
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock
        public int paramChanged(DataBlock.DataItem item, Object val) {
            int id = item.id();
            if (id != 32788) {
                if (id != 32789) {
                    if (id == 32768) {
                        this.mTimeStamp = ((Long) val).longValue();
                    } else if (id == 32769) {
                        // As in EditSegment, the identify pair uses the start cached before the
                        // end arrives; the scheme lists the start first.
                        long longValue = ((Long) val).longValue();
                        this.mTimeEnd = longValue;
                        setIdentify(this.mTimeStamp, longValue);
                    }
                } else {
                    this.mRotateDegree = ((Short) val).shortValue();
                }
            } else {
                this.mCameraType = ((Byte) val).byteValue();
            }
            return 0;
        }

        public byte getCameraType() {
            return this.mCameraType;
        }

        public short getRotateDegree() {
            return this.mRotateDegree;
        }

        public long getStartTime() {
            return this.mTimeStamp;
        }

        public long getEndTime() {
            return this.mTimeEnd;
        }
    }

    /**
     * A clip's time range with its effect, bokeh, blur, volume and flag settings, owning the list
     * of edit segments that fall in it.
     */
    public static class ClipSegment extends DataBlock {
        private static final String BLOCK_NAME = "vs";
        float mAudioVolume;
        byte mBlur;
        boolean mBokehEnabled;
        boolean mDataChanged;
        DataBlockList mEditList;
        byte mShapeType;
        long mTimeStamp = 0;
        /**
         * -1 until PARAM_TIME_END is read; the start defaults to 0.
         */
        long mTimeEnd = -1;
        boolean mEdited = false;
        int flags = 0;

        public ClipSegment(DataBlock.DataItem[] scheme, DataBlock.BlockDataReflector reflector) {
            super(1024004, "vs", scheme, reflector);
            // The edit segment list uses the default filter, like the lists of the top-level
            // stream.
            DataBlockList dataBlockList = new DataBlockList(1024003, mDefaultFilter);
            this.mEditList = dataBlockList;
            addBlockList(dataBlockList);
        }

        // Camera program settings of the clip, the same keys the camera parameters use.
        public int getICScene() {
            // Returns 0 when the clip was read without this setting.
            return get(32866, Integer.valueOf(0)).intValue();
        }

        public int getICEffect() {
            return get(32867, Integer.valueOf(0)).intValue();
        }

        public int[] getICEffectParam() {
            // Returns null when the clip has no effect parameters.
            return get(32868, (int[]) null);
        }

        public int getMovieLutId() {
            return get(32870, Integer.valueOf(0)).intValue();
        }

        /** Lens flare times in microseconds; -1 when the clip has no lens flare. */
        public long getLensFlareStart() {
            return get(32871, Long.valueOf(-1L)).longValue();
        }

        public long getLensFlareEnd() {
            return get(32872, Long.valueOf(-1L)).longValue();
        }

        public long getLensFlareMaxLevel() {
            return get(32873, Long.valueOf(-1L)).longValue();
        }

        public int[] getBeautyNewParams() {
            // Returns null when the clip has no beauty parameters; getMakeUpParams behaves the
            // same way.
            return get(32874, (int[]) null);
        }

        public int[] getMakeUpParams() {
            return get(PARAM_MAKEUP_PARAMS, (int[]) null);
        }

        /** The key of the clip's encrypted depth track; 0 when it is not encrypted. */
        public byte getEncryptKey() {
            return get(PARAM_ENCRYPT_KEY, Byte.valueOf((byte) 0)).byteValue();
        }

        /** 0 normal, 1 and 2 the two priority beauty modes. */
        public int getBeautyPriorityType() {
            return get(32998, Integer.valueOf(0)).intValue();
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock
        public int paramChanged(DataBlock.DataItem item, Object val) {
            int id = item.id();
            if (id == 32768) {
                this.mTimeStamp = ((Long) val).longValue();
            } else if (id != 32769) {
                if (id != 32790) {
                    if (id == 32791) {
                        this.mBlur = ((Byte) val).byteValue();
                        // Only blur and shape changes raise mDataChanged; every other field leaves
                        // it as it is.
                        this.mDataChanged = true;
                    } else if (id == 32800) {
                        this.mBokehEnabled = ((Boolean) val).booleanValue();
                    } else if (id == 32806) {
                        this.mEdited = ((Boolean) val).booleanValue();
                    } else if (id == 32801) {
                        this.mAudioVolume = ((Float) val).floatValue();
                    } else if (id == 32807) {
                        this.flags = ((Integer) val).intValue();
                    }
                } else {
                    this.mShapeType = ((Byte) val).byteValue();
                    this.mDataChanged = true;
                }
            } else {
                long longValue = ((Long) val).longValue();
                this.mTimeEnd = longValue;
                // The end fixes the identify pair with the start read before it, so the clip is
                // keyed by its full range.
                setIdentify(this.mTimeStamp, longValue);
            }
            return 0;
        }

        public DataBlockList getEditList() {
            return this.mEditList;
        }

        public long getStartTime() {
            return this.mTimeStamp;
        }

        public long getEndTime() {
            return this.mTimeEnd;
        }

        public byte getBlur() {
            return this.mBlur;
        }

        public byte getShape() {
            return this.mShapeType;
        }

        public boolean bokehEnabled() {
            return this.mBokehEnabled;
        }

        public boolean effectEdited() {
            return this.mEdited;
        }

        /**
         * A one-shot flag: true once after a blur or shape change, then false until the next
         * change, because the read clears it.
         */
        public boolean dataChanged() {
            boolean changed = this.mDataChanged;
            this.mDataChanged = false;
            return changed;
        }

        public float getVolume() {
            return this.mAudioVolume;
        }

        public int getFlags() {
            return this.flags;
        }
    }

    /**
     * An object's lifetime in the movie, keyed by its object code, with its type and its start and
     * end times.
     */
    public static class VideoObject extends DataBlock {
        private static final String BLOCK_NAME = "lifeTime";
        long mObjectCode;
        int mObjectType;
        long mTimeStart = 0;
        long mTimeEnd = 0;

        public VideoObject(DataBlock.DataItem[] scheme, DataBlock.BlockDataReflector reflector) {
            super(1024006, "lifeTime", scheme, reflector);
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock
        public int paramChanged(DataBlock.DataItem item, Object val) {
            int id = item.id();
            if (id == 32793) {
                this.mObjectType = ((Integer) val).intValue();
            } else if (id == 32798) {
                long longValue = ((Long) val).longValue();
                this.mObjectCode = longValue;
                // Both identify keys are the object code, so lookups match on the code and the
                // lifetime does not take part.
                setIdentify(longValue, longValue);
            } else if (id == 32768) {
                this.mTimeStart = ((Long) val).longValue();
            } else if (id == 32769) {
                this.mTimeEnd = ((Long) val).longValue();
            }
            return 0;
        }

        public int getObjectType() {
            return this.mObjectType;
        }

        public boolean isCameraTrackingObject() {
            // True only for the exact type OBJECT_TYPE_CAMERA_TRACKING.
            return this.mObjectType == OBJECT_TYPE_CAMERA_TRACKING;
        }

        public long getObjectCode() {
            return this.mObjectCode;
        }

        public long getStartTime() {
            return this.mTimeStart;
        }

        public long getEndTime() {
            return this.mTimeEnd;
        }
    }

    /**
     * A watermark read from the stream: its file path, info byte, position rectangle and vertical
     * offset, plus the bitmap, display point and widget held at runtime.
     */
    public static class WaterMark extends DataBlock {
        private static final String BLOCK_NAME = "water-mark";
        PointF mDisplayPoint;
        long mDisplayPointTimeTag;
        String mFilePath;
        Bitmap mMarkData;
        byte mMarkInfo;
        byte mPendingInfo;
        int mPendingOffset;
        Rect mPendingPosition;
        Widget mWidget;

        public WaterMark(DataBlock.DataItem[] scheme, DataBlock.BlockDataReflector reflector) {
            super(1024007, "water-mark", scheme, reflector);
        }

        @Override // com.vivo.videoeditorsdk.base.DataBlock
        public int paramChanged(DataBlock.DataItem item, Object val) {
            int id = item.id();
            // The file path, info byte, rectangle and offset are cached; PARAM_WATER_MARK_VERSION
            // is taken without any cached field.
            if (id != 32802) {
                if (id != 32803) {
                    if (id != 32804) {
                        if (id == 32794) {
                            this.mPendingPosition = (Rect) val;
                        } else if (id == 32805) {
                            this.mPendingOffset = ((Integer) val).intValue();
                        }
                    }
                } else {
                    // Because the byte is sign-extended before the shift, the mask keeps the key
                    // within 0 to 7: 99 gives 99 >> 5 = 3, and -128 gives -4, which masked by 7 is
                    // 4.
                    byte mark = ((Byte) val).byteValue();
                    this.mMarkInfo = mark;
                    // bits 5..7 of the mark info identify the block
                    long identify2 = (long) ((mark >> 5) & 7);
                    setIdentify(identify2, identify2);
                }
            } else {
                this.mFilePath = (String) val;
            }
            return 0;
        }

        /**
         * Edge 0 reads the info bit of value 2, giving 1 when set and 0 otherwise; any other edge
         * reads the bit of value 1, giving 2 when set and 3 otherwise. For example an info byte of
         * 3 gives 1 for edge 0 and 2 for edge 1.
         */
        public int getPendingType(int edge) {
            if (edge == 0) {
                if ((this.mMarkInfo & 2) == 0) {
                    return 0;
                }
                return 1;
            } else if ((this.mMarkInfo & 1) == 0) {
                return 3;
            } else {
                return 2;
            }
        }

        /**
         * Edge 0 is left, 1 right, 2 top and any other value bottom; until PARAM_OBJECT_RECT has
         * been read the rectangle is null and this throws NullPointerException.
         */
        public int getPendingPosition(int edge) {
            if (edge == 0) {
                return this.mPendingPosition.left;
            }
            if (edge == 1) {
                return this.mPendingPosition.right;
            }
            if (edge == 2) {
                return this.mPendingPosition.top;
            }
            return this.mPendingPosition.bottom;
        }

        public int getPendingVertical() {
            // The vertical offset cached from PARAM_WATER_MARK_SUPER_POSITION; 0 until it is read.
            return this.mPendingOffset;
        }

        public String getFilePath() {
            return this.mFilePath;
        }

        /**
         * Stores the bitmap reference for the renderer; it is not among the watermark's scheme
         * fields.
         */
        public void setMarkData(Bitmap data) {
            this.mMarkData = data;
        }

        public Bitmap getMarkData() {
            return this.mMarkData;
        }

        /**
         * Stores the point together with the time passed with it; getDisplayPointTimeTag returns
         * that time.
         */
        public void setDisplayPoint(PointF p, long time) {
            this.mDisplayPoint = p;
            this.mDisplayPointTimeTag = time;
        }

        public PointF getDisplayPoint() {
            return this.mDisplayPoint;
        }

        public long getDisplayPointTimeTag() {
            return this.mDisplayPointTimeTag;
        }

        public Widget getWidget() {
            return this.mWidget;
        }
    }

    @Override // com.vivo.videoeditorsdk.base.DataBlock
    public int deserialize(DataInputStream dis) throws Exception {
        super.deserialize(dis);
        return 0;
    }

    @Override // com.vivo.videoeditorsdk.base.DataBlock
    public int paramChanged(DataBlock.DataItem item, Object val) {
        int id = item.id();
        if (id == 32778) {
            this.mInProgramVersion = ((Integer) val).intValue();
        } else if (id == 32779) {
            this.mInStreamVersion = ((Integer) val).intValue();
        } else if (id == 32782) {
            this.mBasicTrackId = ((Integer) val).intValue();
        } else if (id == 32783) {
            this.mDepthTrackId = ((Integer) val).intValue();
        } else if (id == 32785) {
            this.mBasicDataDir = (String) val;
        } else if (id == 32770) {
            this.mStreamFlags = ((Integer) val).intValue();
        }
        return 0;
    }

    public static DataBlock create(DataBlock top, int tag) {
        // The block is created through the given top block, not through a reflector passed here.
        return top.create(tag);
    }

    public static DataBlockList createBlockList(int tag) {
        // The new list uses the same default filter as the lists the constructor builds.
        return new DataBlockList(tag, mDefaultFilter);
    }

    /**
     * Static: the reflector is shared by every stream, and passing null turns the fallback off
     * again.
     */
    public static void setExternRefLector(DataBlock.BlockDataReflector reflector) {
        mExternReflector = reflector;
    }

    /**
     * Adds to or replaces the shared scheme map, so the change affects every stream's scheme
     * lookups and the scheme given to blocks created afterwards.
     */
    public static void setScheme(int tag, DataBlock.DataItem[] scheme) {
        mSchemeMap.put(Integer.valueOf(tag), scheme);
    }

    public static long makeObjectCode(int type, int id) {
        // The code equals the type widened to long, for example makeObjectCode(-1, -1) gives -1.
        return (long) type;
    }

    public DataBlockList getClipSegmentList() {
        return this.mClipSegmentList;
    }

    public DataBlockList getFrameList() {
        return this.mFrameList;
    }

    public DataBlockList getDirectionList() {
        return this.mDirectionList;
    }

    public DataBlockList getVideoObjectList() {
        return this.mVideoObjectList;
    }

    public DataBlockList getWaterMarkList() {
        return this.mWaterMarkList;
    }

    public int getBasicTrackId() {
        return this.mBasicTrackId;
    }

    /**
     * Returns the id cached from PARAM_DEPTH_TRACK_ID.
     */
    public int getDepthTracKId() {
        return this.mDepthTrackId;
    }

    public int getBasicAudioTrackId() {
        return this.mBasicAudioTrackId;
    }

    public int getStreamFlags() {
        return this.mStreamFlags;
    }

    public boolean isSupport(String device) {
        // Requires a case-insensitive match on this one device string and program version 1; a
        // null device throws NullPointerException.
        return device.equalsIgnoreCase("pd2266") && this.mInProgramVersion == 1;
    }

    public int getStreamVersion() {
        return this.mInStreamVersion;
    }

    /**
     * Features of later camera programs that a stream of version 1.0 does not carry: portrait
     * version 0, no full beauty, no full movie effect, no portrait priority and no camera type.
     */
    public int mMoviePortraitVersion = 0;
    boolean mFullBeauty;
    boolean mFullMovieEffect;
    int mPortraitPriorityType;
    String mCameraType;
    /** Offset of the recording's time base, in microseconds. */
    long mTimeBaseOffset;

    /**
     * A public field that nothing in this class assigns, so it reads 0 unless code outside sets
     * it.
     */
    public int getMoviePortraitVersion() {
        return this.mMoviePortraitVersion;
    }

    public boolean isFullBeauty() {
        return this.mFullBeauty;
    }

    /** The camera type of the first direction segment, which the clip's facing follows; 0 without one. */
    public int getCameraFacing() {
        // A render stream has no direction list, and a basic stream may have no first segment;
        // both cases give 0.
        DataBlock direction = this.mDirectionList == null ? null : this.mDirectionList.getByIndex(0);
        // The camera type is a byte widened to int, so a negative stored value stays negative
        // here.
        return direction == null ? 0 : ((DirectionSegment) direction).getCameraType();
    }

    public boolean isFullMovieEffect() {
        return this.mFullMovieEffect;
    }

    public int getPortraitPriorityType() {
        return this.mPortraitPriorityType;
    }

    public String getCameraType() {
        return this.mCameraType;
    }

    public long getTimeBaseOffset() {
        return this.mTimeBaseOffset;
    }

    public void setTimeBaseOffset(long offset) {
        this.mTimeBaseOffset = offset;
    }

    public int getSegmentTrackId() {
        // Returns -1 when the stream has no segmentation track id.
        return get(PARAM_AISEG_TRACK_ID, Integer.valueOf(-1)).intValue();
    }

    /** -1 when the stream holds no project start. */
    public long getProjectStartTime() {
        return get(PARAM_PROJECT_START_TIME, Long.valueOf(-1L)).longValue();
    }

    /** -1 when the stream holds no project duration. */
    public long getProjectDuration() {
        return get(PARAM_PROJECT_DURATION, Long.valueOf(-1L)).longValue();
    }

    /** Set on the render stream when the source was recorded above 1920 on its long side. */
    public boolean isOriginal4k() {
        // True only for the exact value 1; an absent field gives the default 0 and so false.
        return get(PARAM_ORIGINAL_4K, Integer.valueOf(0)).intValue() == 1;
    }

    public int getProgramVersion() {
        return this.mInProgramVersion;
    }

    public static String getObjectName(long objectCode) {
        // For example an object code of 7 gives " id:7", with the leading space.
        return " id:" + getObjectId(objectCode);
    }

    public static int getObjectId(long objectCode) {
        // Keeps the low 32 bits of the code, so 0x100000005 gives 5; getObjectType uses the same
        // cast.
        return (int) objectCode;
    }

    public static int getObjectType(long objectCode) {
        return (int) objectCode;
    }

    @Override // com.vivo.videoeditorsdk.base.DataBlock
    public int serialize(DataOutputStream dos) throws IOException {
        // Returns whatever the base class's write returns and lets its IOException propagate.
        return super.serialize(dos);
    }

    public void setDeserializeListener(DataBlock.BlockDataDeserializeListener listener) {
        // Replaces any earlier listener; with null, both listener callbacks of the reflector
        // return 0.
        this.mDeserializeListener = listener;
    }
}
