/*
 * Stores a record as two parallel arrays, item descriptors (mScheme) and values (mParams), plus
 * child blocks, and converts the whole tree to and from a tagged binary stream. A block is written
 * as its tag, its byte size, a bitmask of present items, the present values in scheme order, then
 * each child recursively, and finally BLOCK_TAG_END. Reading reverses this: a root checks its own
 * tag, while each child's tag and size are consumed by the parent's loop before the child reads
 * its body. A BlockDataReflector decodes item types not handled here, builds children by tag, may
 * supply the item layout used for reading, and is called around each pass; size() caches its total
 * in mSize, which setters reset to zero.
 */
package com.vivo.videoeditorsdk.base;

import com.vivo.videoeditorsdk.stream.movie.MovieMetaDataStream;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import wallpaper2.MiscHelpers;

/**
 * Subclasses customise type-12 items through serializeItem, deserializeItem and getItemSize, and
 * observe value changes through paramChanged; the other item types are encoded here or by the
 * reflector.
 */
public abstract class DataBlock {
    /**
     * Sentinel written after the last child; the read loop stops on it, so no child block can use
     * this tag.
     */
    public final static int BLOCK_TAG_END = 0xFFFFF;
    /**
     * Bit index in DataItem.mFlags; when set, each value is preceded by a 4-byte size on the
     * stream, which a reader uses to skip items it cannot decode.
     */
    public static final int DATA_ITEM_FLAG_SERIALIZE_DATA_SIZE = 0;

    public static final int INVALID_VALUE = 2147483647;
    /**
     * mStatus is STATUS_SERIALIZING or STATUS_DESERIALIZING while a pass on this block runs, and
     * goes back to STATUS_NORMAL only when that pass finishes without throwing.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SERIALIZING = 1;
    public static final int STATUS_DESERIALIZING = 2;

    /**
     * Lets equals() override the comparison of single items; tag and id say which block and item
     * are compared, and both values already have defaults substituted for nulls.
     */
    public interface ItemCompare {
        int compare(int tag, int id, Object value1, Object value2); //0: treat as equal, 1 or -1: not equal, other: default comparison
    }

    /**
     * Per-stream strategy: encodes and decodes type codes this class does not handle, creates
     * child blocks for tags read from the stream, and may supply a different layout for reading. A
     * nonzero result from deserializedBlockField or deserializeComplete aborts a read; the results
     * of the other lifecycle calls are ignored here.
     */
    public interface BlockDataReflector {
        DataItem[] getScheme(int tag);

        DataItem[] getDeserializeScheme(int tag);

        Object deserializeObject(DataBlock block, DataInputStream input, DataItem item);
        int serializeObject(DataBlock block, DataOutputStream output, DataItem item, Object value);
        int objectSize(DataBlock block, DataItem item, Object value);

        DataBlock create(DataBlock top, int tag, int size);

        int deserializeStart(DataBlock top);
        int deserializeComplete(DataBlock top);

        int serializeStart(DataBlock top);
        int serializeComplete(DataBlock top);

        int getStreamVersion();

        int deserializedBlockField(DataBlock top);
    }

    public static interface BlockDataDeserializeListener {
        int deserializedBlock(DataBlock top);
        int deserializedBlockField(DataBlock top);
    }

    /**
     * Used as the log tag for every message from this block.
     */
    protected String mName;
    protected int mTag;
    /**
     * Cached byte length from size(); 0 means it must be recomputed, so every change to mParams
     * has to reset it.
     */
    protected int mSize;
    protected int mStatus;
    /**
     * Set only through setTop; deserialize passes the parent as an argument and does not store it
     * here.
     */
    protected DataBlock mTop;
    /**
     * mParams[i] holds the value for mScheme[i]; a null value marks the item absent, so its mask
     * bit is cleared and nothing is written for it.
     */
    protected DataItem[] mScheme;
    protected Object[] mParams;
    /**
     * Created lazily by addDataBlock; holds children whose tag has no registered list.
     */
    protected ArrayList<DataBlock> mSubBlocks;
    /**
     * Lists in insertion order, which is also the order they are written and compared in;
     * mBlockListMap indexes the same lists by tag so deserialize can route each child into its
     * list.
     */
    protected ArrayList<DataBlockList> mSubBlockList;
    protected HashMap<Integer, DataBlockList> mBlockListMap;
    /**
     * Shared default ordering for DataBlockList, based only on mIdentifyStart and mIdentifyEnd.
     */
    protected static DataBlockList.DataFilter mDefaultFilter;
    protected BlockDataReflector mReflector;
    /**
     * Range read by mDefaultFilter; clone copies it, serialization does not write it.
     */
    protected long mIdentifyStart;
    protected long mIdentifyEnd;

    static {
        mDefaultFilter = new DataBlockList.DataFilter() {

            // Places a point against the block's range: 4 when it lies at or past the end by at
            // least tolerance, 2 when the block starts more than tolerance after it, else 1. With
            // start 100, end 200 and tolerance 10, value 215 gives 4, 85 gives 2, and 205 or 150
            // give 1.
            @Override
            public int compare(DataBlock block, long value, long tolerance) {
                long endValue = block.mIdentifyEnd;
                long begin = block.mIdentifyStart;
                // A zero-length block whose start equals the value matches at once.
                if (endValue != begin || begin != value) {
                    if (endValue <= value && value - endValue >= tolerance) {
                        return 4;
                    }
                    if (begin > value && begin - value > tolerance) {
                        return 2;
                    }
                }

                return 1;
            }

            @Override
            public int compare(DataBlock block1, DataBlock block2) {
                long identifyStart1 = block1.mIdentifyStart;
                long identifyStart2 = block2.mIdentifyStart;
                if (identifyStart1 == identifyStart2) {
                    return 1;
                } else if (identifyStart1 < identifyStart2) {
                    return 4;
                } else {
                    return 2;
                }
            }
        };
    }

    /**
     * Describes one field: its id, type code, fixed byte size used for skipping, flags, and a
     * default that setScheme copies into the value slot.
     */
    public static class DataItem {
        int mId;
        int mType;
        int mSize;
        int mFlags;
        Object mDefault;

        public DataItem(int id, int type) {
            // The size defaults to the type's entry in VE.PARAM_SIZE_ARRAY, so type has to be a
            // valid index into that table.
            this(id, type, 0, VE.PARAM_SIZE_ARRAY[type], null);
        }

        public DataItem(int id, int type, int flags) {
            this(id, type, flags, VE.PARAM_SIZE_ARRAY[type], null);
        }

        public DataItem(int id, int type, Object obj) {
            this(id, type, 0, VE.PARAM_SIZE_ARRAY[type], obj);
        }

        public DataItem(int id, int type, int flags, int size, Object obj) {
            mId = id;
            mType = type;
            mSize = size;
            mFlags = flags;
            mDefault = obj;
            // Custom items always carry a size prefix, whatever flags were passed, so a reader
            // whose deserializeItem returns null can still skip them.
            if (type == 12) {
                mFlags = VE.flagOn(mFlags, DATA_ITEM_FLAG_SERIALIZE_DATA_SIZE);
            }
        }

        public int id() {
            return mId;
        }

        public int type() {
            return mType;
        }

        public int size() {
            return mSize;
        }

        public int flags() {
            return mFlags;
        }

        public Object getDefault() {
            return mDefault;
        }
    }

    public DataBlock(int tag, String name) {
        this(tag, name, null, null);
    }

    /**
     * Passing a scheme calls setScheme, which fills each slot with its default; without one,
     * setScheme has to run before any method that reads mScheme.
     */
    public DataBlock(int tag, String name, DataItem[] scheme, BlockDataReflector reflector) {
        mTag = tag;
        mName = name;
        mSubBlockList = new ArrayList<>(3);
        mBlockListMap = new HashMap<>();
        mStatus = STATUS_NORMAL;
        mSize = 0;
        mReflector = reflector;
        if (Logger.getIsDebug()) {
            Logger.d(mName, "Constructor hase mReflector " + mReflector);
        }
        if (scheme != null) {
            setScheme(scheme);
        }
    }

    public void setTag(int tag) {
        mTag = tag;
    }

    public void setTop(DataBlock top) {
        mTop = top;
    }

    public void setDataReflector(BlockDataReflector reflector) {
        mReflector = reflector;
        Logger.i(mName, "setDataReflector " + mDefaultFilter);
    }

    public DataItem[] getScheme() {
        return mScheme;
    }

    /**
     * Writes this block as a root.
     */
    public int serialize(DataOutputStream output) throws IOException {
        return serialize(null, output);
    }

    /**
     * The top argument is only passed on to children. The length written is size(), which is
     * cached, so a stale mSize would put a wrong size in the header.
     */
    public int serialize(DataBlock top, DataOutputStream output) throws IOException {
        mStatus = STATUS_SERIALIZING;
        output.writeInt(mTag);
        output.writeInt(size());
        // One 32-bit mask per 32 items, rounded up: 40 items need 2 masks, and item 35 lands in
        // mask 1, bit 3.
        int flagSize = (mScheme.length + 31) / 32;
        // With an empty scheme neither the mask count nor any values are written.
        if (flagSize > 0) {
            int[] flags = new int[flagSize];
            for (int i = 0; i < mScheme.length; i++) {
                int bank = i / 32;
                int off = i & 31;
                if (mParams[i] != null) {
                    flags[bank] = VE.flagOn(flags[bank], off);
                } else {
                    flags[bank] = VE.flagOff(flags[bank], off);
                }
            }

            // Masks go out before any value so a reader knows which values follow.
            output.writeShort(flagSize);
            for (int i = 0; i < flagSize; i++) {
                output.writeInt(flags[i]);
            }

            // type codes: 1 byte, 2 short, 3 int, 4 boolean, 5 long, 6 float, 7 double, 8 string,
            // 9 byte[], 10 Rect, 11 Point, 12 custom item, 13 int[], others via reflector
            for (int i = 0; i < mScheme.length; i++) {
                Object obj = mParams[i];
                if (obj != null) {
                    DataItem item = mScheme[i];
                    int type = item.mType;

                    // The prefix is what getItemSize reports, not a measured length.
                    if (VE.flagIsOn(item.mFlags, DATA_ITEM_FLAG_SERIALIZE_DATA_SIZE)) {
                        output.writeInt(getItemSize(mScheme[i].mId, type));
                    }

                    if (type == 3) {
                        // Values are unboxed by cast, so each slot has to hold the wrapper
                        // matching its type code, such as an Integer for type 3; any other class
                        // throws ClassCastException.
                        output.writeInt((int) obj);
                    } else if (type == 5) {
                        output.writeLong((long) obj);
                    } else if (type == 4) {
                        output.writeBoolean((boolean) obj);
                    } else if (type == 1) {
                        output.writeByte((byte) obj);
                    } else if (type == 2) {
                        output.writeShort((short) obj);
                    } else if (type == 8) {
                        // writeUTF emits a 2-byte length and then modified UTF-8, which is what
                        // utfStrSize()+2 counts in size().
                        output.writeUTF((String) obj);
                    } else if (type == 6) {
                        output.writeFloat((float) obj);
                    } else if (type == 7) {
                        output.writeDouble((double) obj);
                    } else if (type == 9) {
                        // Arrays are prefixed with their length as an int; int[] elements follow
                        // one by one as big-endian ints.
                        byte[] array = (byte[]) obj;
                        output.writeInt(array.length);
                        output.write(array);
                    } else if (type == 13) {
                        int[] array = (int[]) obj;
                        output.writeInt(array.length);
                        for (int j = 0; j < array.length; j++) {
                            output.writeInt(array[j]);
                        }
                    } else if (type == 12) {
                        // The subclass writes the value itself; mParams[i] only marks the item as
                        // present.
                        serializeItem(mScheme[i].mId, output);
                    } else if (type == 10) {
                        Rect rect = (Rect) obj;
                        output.writeInt(rect.left);
                        output.writeInt(rect.top);
                        output.writeInt(rect.right);
                        output.writeInt(rect.bottom);
                    } else if (type == 11) {
                        Point point = (Point) obj;
                        output.writeInt(point.x);
                        output.writeInt(point.y);
                    } else {
                        // Every other type code is encoded by the reflector.
                        mReflector.serializeObject(this, output, mScheme[i], obj);
                    }
                }
            }
        }

        // Children follow all values: mSubBlocks first, then every list in mSubBlockList order.
        if (mSubBlocks != null && mSubBlocks.size() > 0) {
            for (DataBlock sub : mSubBlocks) {
                sub.serialize(top, output);
            }
        }

        for (DataBlockList subList : mSubBlockList) {
            for (DataBlock sub : subList.getBlockList()) {
                sub.serialize(top, output);
            }
        }

        // Closes this block's child sequence.
        output.writeInt(BLOCK_TAG_END);
        mStatus = STATUS_NORMAL;
        return 0;
    }

    /**
     * Hook called by set, clear, deserialize and clone after a value changes; the default does
     * nothing, and callers here ignore its result.
     */
    public int paramChanged(DataItem item, Object value) {
        return 0;
    }

    /**
     * Writes a type-12 item; the default writes nothing.
     */
    public int serializeItem(int id, DataOutputStream output) throws IOException {
        return 0;
    }

    /**
     * Reads a type-12 item; returning null makes deserialize skip the item's bytes by its size
     * prefix.
     */
    public Object deserializeItem(int id, DataInputStream input) throws IOException {
        return null;
    }

    /**
     * Root entry point: turns on debug name lookup when configured, then reads this block
     * including its own tag and size.
     */
    public int deserialize(DataInputStream input) throws Exception {
        if (VideoEditorConfig.enableDataBlockDebug()) {
            DebugDataBlockUtil.setOpenDebugBlock(true);
            DebugDataBlockUtil.initClassConstants(MovieMetaDataStream.class);
        }
        return deserialize(null, input);
    }

    /**
     * A non-null top marks a child whose tag and size the parent already read; with a null top
     * both are read here and the tag has to equal mTag.
     */
    public int deserialize(DataBlock top, DataInputStream input) throws Exception {
        mStatus = STATUS_DESERIALIZING;
        Logger.i(mName, "mReflector " + mReflector);
        if (VideoEditorConfig.enableDataBlockDebug()) {
            String key = DebugDataBlockUtil.getConstantName(getClass(), mTag);
            Logger.d(mName, " DataBlock deserialize debug " + key + " start ");
        }
        mReflector.deserializeStart(this);

        if (top == null) {
            int tag = input.readInt();
            // The size is only logged; reading is driven by the masks and the end marker.
            int size = input.readInt();
            if (mTag != tag) {
                Logger.e(mName, "tag:" + tag + " is not " + mTag);
                throw new IOException("tag error");
            }
            String parentName = "";
            String name = "";
            if (VideoEditorConfig.enableDataBlockDebug()) {
                parentName = DebugDataBlockUtil.getConstantName(getClass(), mTag);
                name = DebugDataBlockUtil.getConstantName(getClass(), tag);
            }
            Logger.i(mName, "start deserialize, size:" + size + " parent mTag "
                    + Integer.toHexString(mTag) + " p-name " + parentName + " tag "
                    + Integer.toHexString(tag) + " name " + name);
        }

        // The reflector may give the layout the stream was written with; values are then mapped
        // back onto mScheme by id.
        DataItem[] scheme = mReflector.getDeserializeScheme(mTag);
        if (scheme == null) {
            scheme = mScheme;
        }

        // The mask count is read unconditionally.
        int flagSize = input.readShort();
        LogUtils.logInfoBuilder(new StringBuilder().append("maskLen ").append(flagSize).append(" mScheme ").append(mScheme).append(" mScheme.length "), mScheme.length, mName);
        if (flagSize > 0) {
            int[] flags = new int[flagSize];
            for (int i = 0; i < flagSize; i++) {
                flags[i] = input.readInt();
            }
            // Masks are indexed by position in the reading scheme, with the same bank and bit
            // split as serialize.
            for (int i = 0; i < scheme.length; i++) {
                int bank = i / 32;
                int off = i & 31;
                if (VE.flagIsOn(flags[bank], off)) {
                    DataItem item = scheme[i];
                    int flag = item.mFlags;
                    int type = item.mType;
                    Object value = null;
                    int dataSize = 0;

                    // dataSize stays 0 unless the item carries a size prefix.
                    if (VE.flagIsOn(flag, DATA_ITEM_FLAG_SERIALIZE_DATA_SIZE)) {
                        dataSize = input.readInt();
                    }

                    // Primitives come back boxed in the wrapper types serialize casts to.
                    if (type == 3) {
                        value = input.readInt();
                    } else if (type == 1) {
                        value = input.readByte();
                    } else if (type == 2) {
                        value = input.readShort();
                    } else if (type == 5) {
                        value = input.readLong();
                    } else if (type == 8) {
                        value = input.readUTF();
                    } else if (type == 6) {
                        value = input.readFloat();
                    } else if (type == 7) {
                        value = input.readDouble();
                    } else if (type == 4) {
                        value = input.readBoolean();
                    } else if (type == 9) {
                        int length = input.readInt();
                        // Lengths come from the stream, so arrays are read incrementally instead
                        // of being allocated at the declared size up front.
                        value = readByteArray(input, length);
                    } else if (type == 13) {
                        int length = input.readInt();
                        value = readIntArray(input, length);
                    } else if (type == 10) {
                        // Rect and Point are read as 4 and 2 ints, in the order serialize writes
                        // them.
                        Rect rect = new Rect();
                        value = rect;
                        rect.left = input.readInt();
                        rect.top = input.readInt();
                        rect.right = input.readInt();
                        rect.bottom = input.readInt();
                    } else if (type == 11) {
                        Point point = new Point();
                        value = point;
                        point.x = input.readInt();
                        point.y = input.readInt();
                    } else if (type == 12) {
                        value = deserializeItem(scheme[i].mId, input);
                    } else {
                        value = mReflector.deserializeObject(this, input, scheme[i]);
                    }

                    Logger.i(mName, "type " + type + " value " + value);
                    // An undecodable item is skipped by its prefix, or else by the scheme's fixed
                    // size; if both are 0 the next item's position is unknown, so reading stops
                    // with an IOException.
                    if (value == null) {
                        if (dataSize == 0) {
                            dataSize = scheme[i].mSize;
                        }
                        if (dataSize != 0) {
                            input.skip(dataSize);
                            Log.w(mName, "null item id:" + scheme[i].mId);
                        } else {
                            Log.e(mName, "can't hand item type:" + type);
                            throw new IOException("item type error:" + type);
                        }
                    } else {
                        int id = 0;
                        // Fast path when both layouts agree at this index; otherwise the value
                        // goes to every mScheme slot with the same id, and items at an index
                        // beyond mScheme's length are logged and dropped.
                        if (scheme == mScheme || (i < mScheme.length && scheme[i].mId == mScheme[i].mId)) {
                            mParams[i] = value;
                            paramChanged(mScheme[i], value);
                            id = mScheme[i].mId;
                        } else if (i < mScheme.length) {
                            for (int j = 0; j < mScheme.length; j++) {
                                DataItem scheme1 = mScheme[j];
                                if (scheme1.mId == scheme[i].mId) {
                                    mParams[j] = value;
                                    paramChanged(scheme1, value);
                                    id = scheme[i].mId;
                                }
                            }
                        } else {
                            Log.e(mName, "bypass field:" + scheme[i].mId);
                        }
                        String vKey = "";
                        if (VideoEditorConfig.enableDataBlockDebug()) {
                            vKey = DebugDataBlockUtil.getConstantName(getClass(), id);
                            // mParams is already set, so this replacement changes only the log
                            // line below.
                            if (id == 32810) {
                                value = DebugDataBlockUtil.getConstantName(getClass(), (int) value);
                            }
                        }
                        Logger.d(mName, " deserialize key: " + vKey + " value: " + (value.getClass().isArray() && VideoEditorConfig.enableDataBlockDebug() ? getArrayString(type, id, value) : value));
                    }
                }
            }
        }

        // Runs once all fields are read and before any child; a nonzero result aborts with an
        // exception.
        if (mReflector.deserializedBlockField(this) != 0) {
            throw new Exception("user canceled deserialize");
        }

        int tag;
        // Each child starts with its tag and size; the reflector builds a block for the tag, the
        // child reads its own body and end marker, and the child is appended to the list
        // registered for that tag or else to mSubBlocks. A tag the reflector cannot build aborts
        // the read.
        while ((tag = input.readInt()) != BLOCK_TAG_END) {
            int size = input.readInt();
            String parentName = "";
            String name = "";
            if (VideoEditorConfig.enableDataBlockDebug()) {
                parentName = DebugDataBlockUtil.getConstantName(getClass(), mTag);
                name = DebugDataBlockUtil.getConstantName(getClass(), tag);
            }
            Logger.i(mName, "start deserialize sub, size:" + size + " parent mTag "
                    + Integer.toHexString(mTag) + " p-name " + parentName + " tag "
                    + Integer.toHexString(tag) + " name " + name);
            DataBlock block = mReflector.create(this, tag, size);
            if (block != null) {
                block.deserialize(this, input);
                DataBlockList list = mBlockListMap.get(tag);
                if (list != null) {
                    list.getBlockList().add(block);
                } else {
                    addDataBlock(block);
                }
            } else {
                throw new IOException("no matched reflector for tag:" + tag);
            }
        }

        // The completion callback runs after all children; a nonzero result aborts below, after
        // the debug log.
        int result = mReflector.deserializeComplete(this);
        if (VideoEditorConfig.enableDataBlockDebug()) {
            String key = DebugDataBlockUtil.getConstantName(getClass(), mTag);
            Logger.d(mName, " DataBlock deserialize debug " + key + " end ");
        }

        if (result != 0) {
            throw new Exception("user canceled deserialize");
        }

        mStatus = STATUS_NORMAL;
        return 0;
    }

    /**
     * Reads exactly length bytes through a chunk of at most 8192, so memory grows only as data
     * arrives: 20000 bytes take reads of 8192, 8192 and 3616. A negative length throws, and a
     * stream ending early raises EOFException.
     */
    private static byte[] readByteArray(DataInputStream input, int length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid array length:" + length);
        }
        byte[] chunk = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0) {
            // read may return fewer bytes than asked; remaining tracks the rest.
            int n = input.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Starts at min(length, 1024) slots and doubles, capped at length, so the result holds exactly
     * length elements: 3000 ints grow 1024, 2048, then 3000. readInt throws EOFException on a
     * truncated stream.
     */
    private static int[] readIntArray(DataInputStream input, int length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid array length:" + length);
        }
        int[] array = new int[Math.min(length, 1024)];
        for (int j = 0; j < length; j++) {
            if (j == array.length) {
                array = Arrays.copyOf(array, (int) Math.min((long) length, (long) array.length * 2));
            }
            array[j] = input.readInt();
        }
        return array;
    }

    /**
     * Formats array values for debug logs: byte[] and int[] by content, and for one id a
     * DataItem[] listing id names with non-null defaults; any other value yields failed.
     */
    private String getArrayString(int type, int id, Object value) {
        String result;
        if (type == 9) {
            result = Arrays.toString((byte[]) value);
        } else if (type == 13) {
            result = Arrays.toString((int[]) value);
        } else if (id == 32811) {
            DataItem[] items = (DataItem[]) value;
            StringBuilder stringBuilder = new StringBuilder("[");
            for (DataItem i : items) {
                if (i.mDefault != null) {
                    String key = DebugDataBlockUtil.getConstantName(getClass(), i.mId);
                    stringBuilder.append(key);
                    stringBuilder.append("-");
                    stringBuilder.append(i.mDefault);
                    stringBuilder.append(", ");
                }
            }
            stringBuilder.append(']');

            result = stringBuilder.toString();
        } else {
            result = "failed";
        }

        return result;
    }

    /**
     * Builds the root encoding in memory and returns it positioned at 0, or null if writing
     * throws; serializeStart and serializeComplete run around it in both cases.
     */
    public ByteBuffer serialize() {
        mReflector.serializeStart(this);

        ByteBuffer buffer = null;
        // size() here only presizes the in-memory buffer.
        ByteArrayOutputStream array = new ByteArrayOutputStream(size());
        DataOutputStream output = new DataOutputStream(array);
        try {
            serialize(output);
            buffer = ByteBuffer.wrap(array.toByteArray());
            ((Buffer) buffer).position(0);
        } catch (Exception e) {
            Logger.e(mName, "serialize exception:" + e);
        } finally {
            try {
                output.close();
            } catch (IOException e) {
            }
        }

        mReflector.serializeComplete(this);

        return buffer;
    }

    /**
     * Parses the whole backing array from index 0, ignoring the buffer's position and limit, so
     * the buffer has to be array-backed; returns 0, or -1 when parsing throws.
     */
    public int deserialize(ByteBuffer buffer) {
        int ret = 0;
        ByteArrayInputStream array = new ByteArrayInputStream(buffer.array());
        DataInputStream input = new DataInputStream(array);
        try {
            deserialize(input);
            input.close();
        } catch (Exception e) {
            ret = -1;
            Log.e(mName, "parse exception:" + e);
        }

        return ret;
    }

    /**
     * Counts bytes as writeUTF encodes them: 1 for U+0001 to U+007F, 2 for U+0000 and up to
     * U+07FF, 3 above; "aé€" gives 1+2+3 = 6. Returns -1 above 65535, the most writeUTF accepts.
     */
    public static int utfStrSize(String s) {
        int strSize = s.length();
        int utfSize = 0;

        for (int i = 0; i < strSize; i++) {
            char c = s.charAt(i);
            if ((c >= 0x0001) && (c <= 0x007F)) {
                utfSize++;
            } else if (c > 0x07FF) {
                utfSize += 3;
            } else {
                utfSize += 2;
            }
        }

        if (utfSize > 0xFFFF) {
            return -1;
        }

        return utfSize;
    }

    /**
     * Returns the value of the first item with this id, or defaultValue when the id is unknown or
     * its slot is null; the cast is unchecked, so a wrong T fails at the caller.
     */
    public <T> T get(int id, T defaultValue) {
        for (int i = 0; i < mScheme.length; i++) {
            if (mScheme[i].mId == id) {
                Object obj = mParams[i];
                if (obj != null) {
                    return (T) obj;
                } else {
                    break;
                }
            }
        }
        return defaultValue;
    }

    /**
     * Returns the slot as stored, null included; pos is checked only against the upper bound.
     */
    public <T> T getByPosition(int pos, T defaultValue) {
        if (pos < mScheme.length) {
            return (T) mParams[pos];
        }
        return defaultValue;
    }

    /**
     * Searches only mSubBlocks, not the block lists, and returns the first match.
     */
    public DataBlock getDataBlock(int tag) {
        if (mSubBlocks != null && mSubBlocks.size() != 0) {
            for (DataBlock block : mSubBlocks) {
                if (block.tag() == tag) {
                    return block;
                }
            }
        }
        return null;
    }

    public DataBlockList getDataBlockList(int tag) {
        return mBlockListMap.get(tag);
    }

    /**
     * Assigns the first item with this id, notifies paramChanged and drops the cached size;
     * returns -1 for an unknown id. Setting null makes the item absent, so it is not written.
     */
    public int set(int id, Object obj) {
        for (int i = 0; i < mScheme.length; i++) {
            if (mScheme[i].mId == id) {
                mParams[i] = obj;
                paramChanged(mScheme[i], obj);
                mSize = 0;
                return 0;
            }
        }
        return -1;
    }

    /**
     * Unlike set, this does not call paramChanged.
     */
    public int setByPosition(int pos, Object obj) {
        if (pos < mScheme.length) {
            mParams[pos] = obj;
            mSize = 0;
            return 0;
        }
        return -1;
    }

    public int tag() {
        return mTag;
    }

    public String name() {
        return mName;
    }

    /**
     * Replacing the scheme discards all values and restarts each slot at its default; passing the
     * current array keeps them.
     */
    public void setScheme(DataItem[] scheme) {
        if (mScheme != scheme) {
            mScheme = scheme;
            mParams = new Object[mScheme.length];
            for (int i = 0; i < mScheme.length; i++) {
                mParams[i] = mScheme[i].getDefault();
            }
        }
    }

    public void addDataBlock(DataBlock block) {
        if (mSubBlocks == null) {
            mSubBlocks = new ArrayList<>(3);
        }
        mSubBlocks.add(block);
    }

    /**
     * Registers a list that deserialize fills by tag; a later list with the same tag takes over
     * the map entry while both stay in mSubBlockList.
     */
    public void addBlockList(DataBlockList list) {
        list.setTop(this);
        mSubBlockList.add(list);
        mBlockListMap.put(list.mTag, list);
    }

    /**
     * Returns the serialized length of this block including children, computed once and cached
     * until a setter resets mSize; changes inside a child do not reset this block's cache.
     */
    public int size() {
        if (mSize != 0) {
            return mSize;
        }

        // Header bytes: 4 per mask, 2 for the mask count, 4 for the tag and 4 for the size, so 40
        // items give 2*4+2+4+4 = 18.
        int sizeNoConstant = (mScheme.length + 31) / 32 * 4 + 2 + 4 + 4; //maskLen, tag, size
        int size = sizeNoConstant;

        for (int i = 0; i < mScheme.length; i++) {
            if (mParams[i] != null) {
                DataItem item = mScheme[i];
                int type = item.mType;
                int typeSize = VE.PARAM_SIZE_ARRAY[type];

                // Types whose table size is 0 are variable-length and measured from the value.
                if (typeSize == 0) {
                    if (VE.flagIsOn(item.mFlags, DATA_ITEM_FLAG_SERIALIZE_DATA_SIZE)) {
                        size += 4;
                    }

                    if (type == 12) {
                        size += getItemSize(mScheme[i].mId, type);
                    } else if (type == 8) {
                        size += utfStrSize((String) mParams[i]) + 2;
                    } else if (type == 9) {
                        byte[] array = (byte[]) mParams[i];
                        size += array.length + 4;
                    } else if (type == 13) {
                        int[] array = (int[]) mParams[i];
                        // For int[], the running total is recomputed by MiscHelpers.computeIndex
                        // from the array length and the total so far.
                        size = MiscHelpers.computeIndex(array.length, 4, 4, size);
                    } else {
                        size += getItemSize(mScheme[i].mId, type);
                    }
                } else {
                    size += typeSize;
                }
            }
        }

        if (mSubBlocks != null && mSubBlocks.size() > 0) {
            for (DataBlock sub : mSubBlocks) {
                size += sub.size();
            }
        }

        for (DataBlockList subList : mSubBlockList) {
            for (DataBlock sub : subList.getBlockList()) {
                size += sub.size();
            }
        }

        // Adds the trailing BLOCK_TAG_END.
        size += 4;
        mSize = size;
        return size;
    }

    /**
     * Defaults to the type's fixed table entry; subclasses override it for type-12 and other
     * variable items, and its result is both added in size() and written as the size prefix.
     */
    public int getItemSize(int id, int type) {
        return VE.PARAM_SIZE_ARRAY[type];
    }

    public int getPosition(int id) {
        for (int i = 0; i < mScheme.length; i++) {
            if (mScheme[i].mId == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Nulls the first item with this id so it is no longer written, and notifies paramChanged with
     * null; an unknown id does nothing.
     */
    public void clear(int id) {
        for (int i = 0; i < mScheme.length; i++) {
            if (mScheme[i].mId == id) {
                mParams[i] = null;
                paramChanged(mScheme[i], null);
                mSize = 0;
                break;
            }
        }
    }

    /**
     * Like clear, but by index and without paramChanged.
     */
    public void clearByPosition(int pos) {
        if (pos < mScheme.length) {
            mParams[pos] = null;
            mSize = 0;
        }
    }

    /**
     * True when the first item with this id holds a value; defaults copied in by setScheme count
     * as values.
     */
    public boolean hasValue(int id) {
        for (int i = 0; i < mScheme.length; i++) {
            if (mScheme[i].mId == id) {
                if (mParams[i] != null) {
                    return true;
                } else {
                    break;
                }
            }
        }

        return false;
    }

    /**
     * Copies values, the identify range and the reflector into dst, then clones each block list
     * into dst's list of the same tag. Values are shared by reference, mSubBlocks are not copied,
     * and the first failing list stops the copy with -1.
     */
    public int clone(DataBlock dst) {
        // A dst without a scheme adopts this one, which makes the index-by-index path below apply.
        if (dst.mScheme == null) {
            dst.setScheme(mScheme);
        }

        int result = 0;
        if (dst.mScheme == mScheme) {
            for (int i = 0; i < mScheme.length; i++) {
                dst.mParams[i] = mParams[i];
                if (dst.mParams[i] != null) {
                    dst.paramChanged(dst.mScheme[i], dst.mParams[i]);
                }
            }
        } else {
            // With different schemes each dst slot is looked up in this block by its id, so ids
            // this block lacks become null.
            for (int i = 0; i < mScheme.length; i++) {
                dst.mParams[i] = get(dst.mScheme[i].mId, (Object)null);
                if (dst.mParams[i] != null) {
                    dst.paramChanged(dst.mScheme[i], dst.mParams[i]);
                }
            }
        }

        dst.mIdentifyStart = mIdentifyStart;
        dst.mIdentifyEnd = mIdentifyEnd;
        dst.mReflector = mReflector;
        dst.mSize = 0;

        for (DataBlockList list : mSubBlockList) {
            DataBlockList dstList = dst.getDataBlockList(list.mTag);
            boolean listAdd = false;
            if (dstList == null) {
                // A new list takes the source list's filter and is attached only if its clone
                // succeeds.
                dstList = new DataBlockList(list.mTag, list.mDataFilter);
                listAdd = true;
            }
            dstList.setTop(dst);
            result = list.clone(dstList);
            if (result == 0) {
                if (listAdd) {
                    dst.addBlockList(dstList);
                }
            } else {
                result = -1;
                break;
            }
        }

        return result;
    }

    public DataBlock getTop() {
        return mTop;
    }

    public void setIdentify(long identify) {
        mIdentifyStart = identify;
    }

    public void setIdentify(long identifyStart, long identifyEnd) {
        mIdentifyStart = identifyStart;
        mIdentifyEnd = identifyEnd;
    }

    public long getIdentifyStart() {
        return mIdentifyStart;
    }

    public long getIdentifyEnd() {
        return mIdentifyEnd;
    }

    public BlockDataReflector getReflector() {
        return mReflector;
    }

    /**
     * Asks the reflector for a child with this tag and size 0.
     */
    public DataBlock create(int tag) {
        return mReflector.create(this, tag, 0);
    }

    /**
     * Compares values position by position after replacing nulls with this block's scheme default
     * or the type default from VE.PARAM_DEFAULT_VALUE_ARRAY, then compares block lists pairwise in
     * order; tags and mSubBlocks are not compared. This overload does not override Object.equals.
     */
    public boolean equals(DataBlock cmp, ItemCompare compare) {
        Logger.i(mName, "current is " + toString());
        Logger.i(mName, "block is " + cmp.toString());
        if (this.mParams.length != cmp.mParams.length) {
            return false;
        }
        for (int i = 0; i < mParams.length; i++) {
            Object current = mParams[i];
            if (current == null) {
                DataItem scheme = mScheme[i];
                if (scheme.mDefault == null) {
                    current = VE.PARAM_DEFAULT_VALUE_ARRAY[scheme.mType];
                } else {
                    current = scheme.mDefault;
                }
            }
            Object result = cmp.mParams[i];
            if (result == null) {
                DataItem scheme = mScheme[i];
                if (scheme.mDefault == null) {
                    result = VE.PARAM_DEFAULT_VALUE_ARRAY[scheme.mType];
                } else {
                    result = scheme.mDefault;
                }
            }

            // compare returns 0 to accept the item, 1 or -1 to reject the block, and any other
            // value falls back to Object.equals.
            if (compare != null) {
                int compareResult = compare.compare(mTag, mScheme[i].mId, current, result);
                if (compareResult == 0) {
                    continue;
                }
                if (compareResult == 1 || compareResult == -1) {
                    return false;
                }
            }

            if ((current == null && result != null) || (current != null && result == null)) {
                return false;
            }
            if (current != null && !current.equals(result)) {
                return false;
            }
        }
        Logger.i(mName, "current.mSubBlockList.size is " + mSubBlockList.size());
        Logger.i(mName, "block.mSubBlockList.size is is " + cmp.mSubBlockList.size());
        if (mSubBlockList.size() != cmp.mSubBlockList.size()) {
            return false;
        }
        for (int i = 0; i < mSubBlockList.size(); i++) {
            if (!mSubBlockList.get(i).equals(cmp.mSubBlockList.get(i), compare)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Lists only the values; equals logs this for both sides.
     */
    @Override
    public String toString() {
        String s = "";
        String subString = "mParams:" + Arrays.toString(mParams);
        s = s + subString;
        return s;
    }

    /**
     * Encodes the whole tree in memory, then copies it to output; returns -1 for a null stream, -5
     * if encoding or writing throws, else 0. Only the in-memory stream is closed here, not output.
     */
    public int serializeToFile(FileOutputStream output) {
        int ret = 0;
        if (output == null) {
            return -1;
        }

        mReflector.serializeStart(this);
        ByteArrayOutputStream array = new ByteArrayOutputStream(size());
        DataOutputStream dataOutput = new DataOutputStream(array);
        try {
            serialize(dataOutput);
            array.writeTo(output);
        } catch (Exception e) {
            ret = -5;
            Logger.e(mName, "serialize exception:" + e);
        } finally {
            try {
                dataOutput.close();
            } catch (IOException e) {
            }
        }

        mReflector.serializeComplete(this);
        return ret;
    }
}
