/*
 * Carries one unit of media data between data ports: its buffer, format, timing and flags, all as
 * public fields. use and free tell the buffer's provider when a port takes or gives back the data.
 * free also marks the data released first, even when there is no provider.
 */
package com.vivo.videoeditorsdk.base;

public final class MediaData {
    public interface MediaDataProvider {
        void freeData(DataPort dataPort, MediaData data);

        void useData(DataPort dataPort, MediaData data);
    }

    public Object mBuffer;
    public int mFormat;
    public int mTrackType;
    public int mCapacity;
    public boolean mReleased;
    public int mTrackId;
    public boolean mValid;
    public MediaDataProvider mProvider = null;

    public KVSet mConfig = null;

    public long mTimestamp = 0;
    public long mOriginPts = 0;
    public int mFlags = 0;
    public int mId = 0;

    public int mOffset = 0;
    public int mSize = 0;
    public int mCount = 1;
    public long mDuration = 0;

    public MediaData mExtraData;

    public boolean mEos = false;

    public boolean mInQueue = false;

    public boolean mLocked = false;
    public boolean mContinue = true;

    public void use(DataPort owner) {
        if (mProvider != null) {
            mProvider.useData(owner, this);
        }
    }

    public void free(DataPort owner) {
        mReleased = true;
        if (mProvider != null) {
            mProvider.freeData(owner, this);
        }
    }
}
