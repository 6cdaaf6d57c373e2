// Stands in for the video editor SDK's DataBlockList: an ordered list of DataBlocks of one tag,
// with a filter that places a block against a time value, and a cursor that walks it.
package com.vivo.videoeditorsdk.base;

import java.util.ArrayList;

public class DataBlockList {

    /** compare() answers 1 when the block matches, 2 when it lies after, 4 when it lies before. */
    public interface DataFilter {
        int compare(DataBlock block, long value, long tolerance);

        int compare(DataBlock block1, DataBlock block2);
    }

    public int mTag;
    public DataFilter mDataFilter;
    protected DataBlock mTop;
    protected final ArrayList<DataBlock> mBlocks = new ArrayList<>();

    public DataBlockList() {
        this(0, DataBlock.mDefaultFilter);
    }

    public DataBlockList(int tag, DataFilter filter) {
        mTag = tag;
        mDataFilter = filter;
    }

    public void setTop(DataBlock top) {
        mTop = top;
        for (DataBlock block : mBlocks) {
            block.setTop(top);
        }
    }

    public ArrayList<DataBlock> getBlockList() {
        return mBlocks;
    }

    public int getTag() {
        return mTag;
    }

    public void clear() {
        mBlocks.clear();
    }

    public boolean remove(DataBlock block) {
        return mBlocks.remove(block);
    }

    /** Orders the blocks with the filter: 1 ascending, any other value descending. */
    public void sort(int order) {
        mBlocks.sort((b1, b2) -> {
            int result = mDataFilter != null ? mDataFilter.compare(b1, b2)
                    : Long.compare(b1.getIdentifyStart(), b2.getIdentifyStart()) < 0 ? 4 : b1.getIdentifyStart() == b2.getIdentifyStart() ? 1 : 2;
            int sign = result == 4 ? -1 : result == 2 ? 1 : 0;
            return order == 1 ? sign : -sign;
        });
    }

    public int size() {
        return mBlocks.size();
    }

    public DataBlock getByIndex(int index) {
        return index >= 0 && index < mBlocks.size() ? mBlocks.get(index) : null;
    }

    /** The first block that the filter matches to value exactly. */
    public DataBlock get(long value) {
        return get(value, 1);
    }

    /** The first block whose filter answer has one of the mode bits (1 match, 2 after, 4 before). */
    public DataBlock get(long value, int mode) {
        for (DataBlock block : mBlocks) {
            if ((compare(block, value) & mode) != 0) {
                return block;
            }
        }
        return null;
    }

    private int compare(DataBlock block, long value) {
        if (mDataFilter != null) {
            return mDataFilter.compare(block, value, 0);
        }
        long start = block.getIdentifyStart();
        return start == value ? 1 : start > value ? 2 : 4;
    }

    public void add(DataBlock block) {
        mBlocks.add(block);
    }

    public int clone(DataBlockList dst) {
        dst.mBlocks.clear();
        for (DataBlock block : mBlocks) {
            DataBlock copy = block.getReflector() != null ? block.create(block.tag()) : null;
            if (copy == null || block.clone(copy) != 0) {
                return -1;
            }
            copy.setTop(dst.mTop);
            dst.mBlocks.add(copy);
        }
        return 0;
    }

    public boolean equals(DataBlockList cmp, DataBlock.ItemCompare compare) {
        if (cmp == null || mTag != cmp.mTag || mBlocks.size() != cmp.mBlocks.size()) {
            return false;
        }
        for (int i = 0; i < mBlocks.size(); i++) {
            if (!mBlocks.get(i).equals(cmp.mBlocks.get(i), compare)) {
                return false;
            }
        }
        return true;
    }

    public NavigateCursor createCursor() {
        return new NavigateCursor();
    }

    /** Walks the list; seekTo and findNext place it on the block that the filter matches. */
    public class NavigateCursor {
        int mIndex;

        public DataBlock get() {
            return getByIndex(mIndex);
        }

        /** Steps forward and answers the block there, or null past the end. */
        public DataBlock next() {
            if (mIndex < mBlocks.size()) {
                mIndex++;
            }
            return get();
        }

        /** Steps back and answers the block there, or null before the start. */
        public DataBlock previous() {
            if (mIndex < 0) {
                return null;
            }
            mIndex--;
            return get();
        }

        /** Removes the current block; the cursor then stands before the block that followed it. */
        public void remove() {
            if (mIndex >= 0 && mIndex < mBlocks.size()) {
                mBlocks.remove(mIndex);
                mIndex--;
            }
        }

        public boolean seekTo(DataBlock block) {
            mIndex = mBlocks.indexOf(block);
            return mIndex >= 0;
        }

        /** Searches from the start; mode bits: 1 accepts a match, 2 accepts the first block after. */
        public boolean seekTo(long value, long tolerance, int mode) {
            mIndex = 0;
            return findNext(value, tolerance, mode);
        }

        /** Searches forward from the current block. */
        public boolean findNext(long value, long tolerance, int mode) {
            for (int i = Math.max(mIndex, 0); i < mBlocks.size(); i++) {
                DataBlock block = mBlocks.get(i);
                int result = mDataFilter != null ? mDataFilter.compare(block, value, tolerance) : compare(block, value);
                if ((result & mode) != 0) {
                    mIndex = i;
                    return true;
                }
            }
            mIndex = mBlocks.size();
            return false;
        }
    }
}
