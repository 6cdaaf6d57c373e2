/*
 * Holds a stream of virtual frames and edit points as a tree of DataBlocks and acts as the
 * reflector for the whole tree. create() builds a child block for each tag, using the schemes in
 * mSchemeMap. Rect values are written and read here as four ints. Tags or params not handled here
 * are passed to mExternReflector when one is set. In MODE_GENERATE, edit points are written under
 * the default edit-point tag, and on reading they are moved back into the edit-point list if that
 * list came in empty. Version fields are captured from the input while deserializing.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.graphics.Rect;

import com.vivo.videoeditorsdk.base.DataBlock;
import com.vivo.videoeditorsdk.base.DataBlockList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class VirtualInfoStream extends DataBlock implements DataBlock.BlockDataReflector {
    public static final int BLOCK_TAG_STREAM = 1026730;
    public static final int BLOCK_TAG_VIRTUAL_FRAME = 1024001;
    public static final int BLOCK_TAG_FOCAL_POINT = 1024002;
    public static final int BLOCK_TAG_EDIT_POINT = 1024003;
    /**
     * Private tag for a second edit-point list; its blocks share mEPScheme with
     * BLOCK_TAG_EDIT_POINT, so only the tag differs between them.
     */
    private static final int BLOCK_TAG_DEFAULT_EDIT_POINT = 1024004;

    /**
     * Param ids are offsets from PARAM_BASE; any id not matched by the switches in this class
     * falls through to mExternReflector, and PARAM_EXTERN_BASE lies above every id used in the
     * schemes here.
     */
    public static final int PARAM_BASE = 32768;
    public static final int PARAM_TIME_STAMP = PARAM_BASE;
    public static final int PARAM_TIME_DURATION = PARAM_BASE + 1;
    public static final int PARAM_APPLICATION_VERSION = PARAM_BASE + 4;
    public static final int PARAM_PROGRAM_VERSION = PARAM_BASE + 5;
    public static final int PARAM_STREAM_VERSION = PARAM_BASE + 6;
    public static final int PARAM_BASIC_TRACK_ID = PARAM_BASE + 10;
    public static final int PARAM_VIRTUAL_TRACK_ID = PARAM_BASE + 11;
    public static final int PARAM_DEPTH_TRACK_ID = PARAM_BASE + 12;
    public static final int PARAM_EP_FP_ID = PARAM_BASE + 30;
    public static final int PARAM_EP_DEPTH_SIZE = PARAM_BASE + 31;
    public static final int PARAM_EP_DEPTH_SHAPE = PARAM_BASE + 32;
    public static final int PARAM_EP_BLUR_MAX = PARAM_BASE + 33;
    public static final int PARAM_EP_BLUR_MIN = PARAM_BASE + 34;
    public static final int PARAM_EP_LUT_ID = PARAM_BASE + 35;
    public static final int PARAM_EP_LUT_LEVEL = PARAM_BASE + 36;
    public static final int PARAM_FP_ID = PARAM_BASE + 60;
    public static final int PARAM_FP_DEPTH = PARAM_BASE + 61;
    public static final int PARAM_FP_RECT = PARAM_BASE + 62;

    public static final int PARAM_EXTERN_BASE = PARAM_BASE + 400;

    protected final static int STREAM_VERSION_1_0 = 10;
    protected final static int STREAM_VERSION = STREAM_VERSION_1_0;

    public final static int MODE_EDIT = 1;
    public final static int MODE_GENERATE = 2;

    /**
     * Versions read from the input. They are only set by paramChanged during deserialization and
     * stay 0 until then.
     */
    int mInAppVersion;
    int mInProgramVersion;
    int mInStreamVersion;
    private final DataBlockList mFrameList;
    private final DataBlockList mEditPointList;
    private final DataBlockList mDefaultEditPointList;
    /**
     * Params written for the stream block itself; the frame, edit-point and focal-point schemes
     * below are looked up per tag through mSchemeMap.
     */
    private final DataItem[] mStreamScheme = new DataItem[]{
            new DataItem(PARAM_APPLICATION_VERSION, 3),
            new DataItem(PARAM_PROGRAM_VERSION, 3),
            new DataItem(PARAM_STREAM_VERSION, 3),
            new DataItem(PARAM_BASIC_TRACK_ID, 3),
            new DataItem(PARAM_VIRTUAL_TRACK_ID, 3),
            new DataItem(PARAM_DEPTH_TRACK_ID, 3)
    };
    protected DataItem[] mVFrameScheme = new DataItem[]{
            new DataItem(PARAM_TIME_STAMP, 5),
            new DataItem(PARAM_TIME_DURATION, 5)
    };
    protected DataItem[] mEPScheme = new DataItem[]{
            new DataItem(PARAM_TIME_STAMP, 5),
            new DataItem(PARAM_EP_FP_ID, 3),
            new DataItem(PARAM_EP_DEPTH_SIZE, 2),
            new DataItem(PARAM_EP_DEPTH_SHAPE, 2),
            new DataItem(PARAM_EP_BLUR_MAX, 2),
            new DataItem(PARAM_EP_BLUR_MIN, 2),
            new DataItem(PARAM_EP_LUT_ID, 3),
            new DataItem(PARAM_EP_LUT_LEVEL, 2),
    };
    protected DataItem[] mFPScheme = new DataItem[]{
            new DataItem(PARAM_FP_ID, 3),
            new DataItem(PARAM_FP_DEPTH, 3),
            new DataItem(PARAM_FP_RECT, 10)
    };
    /**
     * Only serialize() reads this, to decide whether edit points are retagged before writing.
     */
    int mMode = MODE_GENERATE;
    DataBlock.BlockDataReflector mExternReflector;

    /**
     * Tag-to-scheme map used by create() and getDeserializeScheme(); both edit-point tags map to
     * the same mEPScheme array.
     */
    HashMap<Integer, DataItem[]> mSchemeMap;

    @Override
    public DataItem[] getScheme(int tag) {
        return mSchemeMap.get(tag);
    }

    /**
     * Replaces the scheme for a tag; create() looks the map up on every call, so only blocks
     * created afterwards use the new scheme.
     */
    public void setScheme(int tag, DataItem[] items) {
        mSchemeMap.put(tag, items);
    }

    public void setExternRefLector(BlockDataReflector reflector) {
        mExternReflector = reflector;
    }

    /**
     * Registers itself as mReflector so every child block created below shares it. The default
     * edit-point list gets a null filter, while the other two lists get mDefaultFilter.
     */
    public VirtualInfoStream(int mode, String applicationName) {
        super(BLOCK_TAG_STREAM, "application/" + applicationName);
        mMode = mode;
        mReflector = this;
        mFrameList = new DataBlockList(BLOCK_TAG_VIRTUAL_FRAME, mDefaultFilter);
        mEditPointList = new DataBlockList(BLOCK_TAG_EDIT_POINT, mDefaultFilter);
        mDefaultEditPointList = new DataBlockList(BLOCK_TAG_DEFAULT_EDIT_POINT, null);
        addBlockList(mFrameList);
        addBlockList(mDefaultEditPointList);
        addBlockList(mEditPointList);
        mSchemeMap = new HashMap<Integer, DataItem[]>(8);
        mSchemeMap.put(BLOCK_TAG_STREAM, mStreamScheme);
        mSchemeMap.put(BLOCK_TAG_VIRTUAL_FRAME, mVFrameScheme);
        mSchemeMap.put(BLOCK_TAG_EDIT_POINT, mEPScheme);
        mSchemeMap.put(BLOCK_TAG_DEFAULT_EDIT_POINT, mEPScheme);
        mSchemeMap.put(BLOCK_TAG_FOCAL_POINT, mFPScheme);
        setScheme(mStreamScheme);
    }

    @Override
    public int serialize(DataOutputStream os) throws IOException {
        // In generate mode, every edit point gets the default tag before writing. The tags are not
        // switched back afterwards, so these blocks keep BLOCK_TAG_DEFAULT_EDIT_POINT once
        // serialized.
        if (mMode == MODE_GENERATE) {
            for (DataBlock dataBlock : mEditPointList.getBlockList()) {
                dataBlock.setTag(BLOCK_TAG_DEFAULT_EDIT_POINT);
            }
        }
        set(PARAM_PROGRAM_VERSION, 1);
        set(PARAM_STREAM_VERSION, STREAM_VERSION);
        return super.serialize(os);
    }

    @Override
    public int deserialize(DataInputStream is) throws Exception {
        // The superclass result is ignored; this method always returns 0 unless an exception
        // propagates.
        super.deserialize(is);
        // When the input held only default-tagged edit points, mEditPointList is filled from the
        // default list and each copy is retagged. For example, a file written in MODE_GENERATE
        // with three points ends up with three BLOCK_TAG_EDIT_POINT blocks after reading.
        if (mEditPointList.getBlockList().size() == 0
                && mDefaultEditPointList.getBlockList().size() != 0) {
            mDefaultEditPointList.clone(mEditPointList);
            for (DataBlock dataBlock : mEditPointList.getBlockList()) {
                dataBlock.setTag(BLOCK_TAG_EDIT_POINT);
            }
        }
        return 0;
    }

    @Override
    public int paramChanged(DataItem item, Object object) {
        // Versions are recorded only while mStatus is 2. The casts assume Integer values and throw
        // ClassCastException otherwise.
        if (mStatus == 2) {
            switch (item.id()) {
                case PARAM_APPLICATION_VERSION:
                    mInAppVersion = (Integer) object;
                    break;
                case PARAM_PROGRAM_VERSION:
                    mInProgramVersion = (Integer) object;
                    break;
                case PARAM_STREAM_VERSION:
                    mInStreamVersion = (Integer) object;
                    break;
            }
        }
        return 0;
    }

    @Override
    public DataBlock create(DataBlock top, int tag, int count) {
        DataBlock block = null;
        switch (tag) {
            case BLOCK_TAG_VIRTUAL_FRAME://frame
                block = new VirtualFrame(mSchemeMap.get(tag));
                break;
            case BLOCK_TAG_EDIT_POINT:
            case BLOCK_TAG_DEFAULT_EDIT_POINT:
                // Inner-class creation binds the block to this stream, whose reflector the
                // EditPoint constructor copies.
                block = this.new EditPoint(tag, mSchemeMap.get(tag));
                break;
            case BLOCK_TAG_FOCAL_POINT: //fp
                block = this.new FocalPoint(mSchemeMap.get(tag));
                break;
            default:
                if (mExternReflector != null)
                    block = mExternReflector.create(top, tag, count);
                break;
        }
        if (block != null) {
            block.setDataReflector(mReflector);
            block.setTop(top);
        }
        return block;
    }

    /**
     * Shortcut for a block with no top and a count of 0.
     */
    public DataBlock create(int tag) {
        return create(null, tag, 0);
    }

    /**
     * Returns -1 for any param other than the three version ids.
     */
    public int getInputVersion(int param) {
        switch (param) {
            case PARAM_APPLICATION_VERSION:
                return mInAppVersion;
            case PARAM_PROGRAM_VERSION:
                return mInProgramVersion;
            case PARAM_STREAM_VERSION:
                return mInStreamVersion;
        }
        return -1;
    }

    /**
     * A time span holding a nested list of focal points. Its identity is [timestamp, timestamp +
     * duration] and is recomputed when either value changes, so order does not matter: stamp 1000
     * then duration 500 gives 1000..1500, and the reverse order gives the same.
     */
    class VirtualFrame extends DataBlock {
        private static final String BLOCK_NAME = "vf";

        private long mTimeStamp;
        private long mDuration;

        public VirtualFrame(DataItem[] mVFrameScheme) {
            super(BLOCK_TAG_VIRTUAL_FRAME, BLOCK_NAME, mVFrameScheme, null);
            mTimeStamp = 0;
            mDuration = 0;
            DataBlockList list = new DataBlockList(BLOCK_TAG_FOCAL_POINT, mDefaultFilter);
            addBlockList(list);
            // Shares the outer stream's reflector, so nested focal points are also built by
            // VirtualInfoStream.create().
            mReflector = VirtualInfoStream.this.mReflector;
            setScheme(mVFrameScheme);
        }

        @Override
        public int paramChanged(DataItem item, Object object) {
            switch (item.id()) {
                case PARAM_TIME_STAMP:
                    mTimeStamp = (Long) object;
                    setIdentify(mTimeStamp, mTimeStamp + mDuration);
                    break;
                case PARAM_TIME_DURATION:
                    mDuration = (Long) object;
                    setIdentify(mTimeStamp, mTimeStamp + mDuration);
                    break;
            }
            return 0;
        }
    }

    /**
     * Identity is a single instant, with start and end both set to the timestamp. Only
     * PARAM_TIME_STAMP affects it.
     */
    public class EditPoint extends DataBlock {
        private static final String BLOCK_NAME = "ep";
        private long mTimeStamp;

        public EditPoint(int tag, DataItem[] mEPScheme) {
            super(tag, BLOCK_NAME, mEPScheme, null);
            mReflector = VirtualInfoStream.this.mReflector;
            setScheme(mEPScheme);
        }

        @Override
        public int paramChanged(DataItem item, Object object) {
            if (item.id() == PARAM_TIME_STAMP) {
                mTimeStamp = (Long) object;
                setIdentify(mTimeStamp, mTimeStamp);
            }
            return 0;
        }
    }

    /**
     * Identity is the id alone (id..id); depth is stored but does not change the identity.
     */
    public class FocalPoint extends DataBlock {
        private static final String BLOCK_NAME = "fp";
        int mId;
        int mDepth;

        FocalPoint(DataItem[] mFPScheme) {
            super(BLOCK_TAG_FOCAL_POINT, BLOCK_NAME, mFPScheme, null);
            mReflector = VirtualInfoStream.this.mReflector;
            setScheme(mFPScheme);
        }

        @Override
        public int paramChanged(DataItem item, Object object) {
            switch (item.id()) {
                case PARAM_FP_ID: {
                    mId = (Integer) object;
                    setIdentify(mId, mId);
                    break;
                }
                case PARAM_FP_DEPTH: {
                    mDepth = (Integer) object;
                    break;
                }
            }
            return 0;
        }
    }

    @Override
    public int serializeObject(DataBlock dataBlock, DataOutputStream os, DataItem item, Object obj) {
        switch (item.id()) {
            case PARAM_FP_RECT:
                Rect rect = (Rect) obj;
                try {
                    os.writeInt(rect.left);
                    os.writeInt(rect.top);
                    os.writeInt(rect.right);
                    os.writeInt(rect.bottom);
                } catch (IOException e) {
                    return -1;
                }
                return 0;
            default:
                if (mExternReflector != null)
                    return mExternReflector.serializeObject(dataBlock, os, item, obj);
        }
        return -1;
    }

    @Override
    public Object deserializeObject(DataBlock dataBlock, DataInputStream is, DataItem item) {
        Object obj = null;
        switch (item.id()) {
            case PARAM_FP_RECT:
                Rect rect = new Rect();
                try {
                    rect.left = is.readInt();
                    rect.top = is.readInt();
                    rect.right = is.readInt();
                    rect.bottom = is.readInt();
                } catch (IOException e) {
                    break;
                }
                obj = rect;
                break;
            default:
                if (mExternReflector != null)
                    obj = mExternReflector.deserializeObject(dataBlock, is, item);
        }
        return obj;
    }

    @Override
    public DataItem[] getDeserializeScheme(int tag) {
        return getScheme(tag);
    }

    @Override
    public int deserializeStart(DataBlock top) {
        return 0;
    }

    @Override
    public int deserializeComplete(DataBlock top) {
        return 0;
    }

    @Override
    public int serializeStart(DataBlock top) {
        return 0;
    }

    @Override
    public int serializeComplete(DataBlock top) {
        return 0;
    }

    @Override
    public int getStreamVersion() {
        return mInStreamVersion;
    }

    @Override
    public int deserializedBlockField(DataBlock top) {
        // Defers to the external reflector when set, otherwise reports 0.
        return mExternReflector != null ? mExternReflector.deserializedBlockField(top) : 0;
    }

    @Override
    public int objectSize(DataBlock dataBlock, DataItem item, Object obj) {
        int size = 0;
        switch (item.id()) {
            case PARAM_FP_RECT:
                size = 16;
                break;
            default:
                if (mExternReflector != null)
                    return mExternReflector.objectSize(dataBlock, item, obj);
        }
        return size;
    }

}
