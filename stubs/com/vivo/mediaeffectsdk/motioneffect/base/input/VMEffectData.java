package com.vivo.mediaeffectsdk.motioneffect.base.input;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.mediaeffectsdk.motioneffect.api.entity.effect.VMEffectType;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.EffectCategory;

import java.util.UUID;

// Stands in for the vendor media effect SDK's base of effect data, which the build lacks: one
// effect resource (path, in the assets or not, engine category, name) placed on the timeline, kept
// in a Parcel in the order the fields stand here.
public class VMEffectData implements Parcelable {
    protected boolean mIsAsset;
    protected String mUuid = UUID.randomUUID().toString();
    protected EffectCategory mEffectCategory = EffectCategory.NONE;
    protected String mEffectName;
    protected String mPath;
    protected long mStartTimeMs;
    protected long mDurationMs;
    protected VMEffectType mVMEffectType = VMEffectType.NONE;

    public VMEffectData() {
    }

    protected VMEffectData(Parcel in) {
        mIsAsset = in.readInt() != 0;
        mUuid = in.readString();
        mEffectCategory = EffectCategory.values()[in.readInt()];
        mEffectName = in.readString();
        mPath = in.readString();
        mStartTimeMs = in.readLong();
        mDurationMs = in.readLong();
        mVMEffectType = VMEffectType.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIsAsset ? 1 : 0);
        dest.writeString(mUuid);
        dest.writeInt(mEffectCategory.ordinal());
        dest.writeString(mEffectName);
        dest.writeString(mPath);
        dest.writeLong(mStartTimeMs);
        dest.writeLong(mDurationMs);
        dest.writeInt(mVMEffectType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Copies this datum's fields into target. */
    public void deepClone(VMEffectData target) {
        target.mIsAsset = mIsAsset;
        target.mUuid = mUuid;
        target.mEffectCategory = mEffectCategory;
        target.mEffectName = mEffectName;
        target.mPath = mPath;
        target.mStartTimeMs = mStartTimeMs;
        target.mDurationMs = mDurationMs;
        target.mVMEffectType = mVMEffectType;
    }

    public boolean isAsset() { return mIsAsset; }
    public void setAsset(boolean asset) { mIsAsset = asset; }
    public String getUuid() { return mUuid; }
    public void setUuid(String uuid) { mUuid = uuid; }
    public EffectCategory getEffectCategory() { return mEffectCategory; }
    public void setEffectCategory(EffectCategory effectCategory) { mEffectCategory = effectCategory; }
    public String getEffectName() { return mEffectName; }
    public void setEffectName(String effectName) { mEffectName = effectName; }
    public String getPath() { return mPath; }
    public void setPath(String path) { mPath = path; }
    public long getStartTimeMs() { return mStartTimeMs; }
    public void setStartTimeMs(long startTimeMs) { mStartTimeMs = startTimeMs; }
    public long getDurationMs() { return mDurationMs; }
    public void setDurationMs(long durationMs) { mDurationMs = durationMs; }
    public VMEffectType getVMEffectType() { return mVMEffectType; }
    public void setVMEffectType(VMEffectType type) { mVMEffectType = type; }
}
