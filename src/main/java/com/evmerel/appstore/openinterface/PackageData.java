/*
 * Holds one app-store package entry (ids, titles, rating, version, download and icon URLs, size,
 * patch text and extra string parameters) as public fields and lets Android pass it between
 * components as a Parcelable. Writing goes through writeToParcel, and reading back goes through
 * CREATOR, which calls the Parcel constructor. Both sides must handle the same nineteen fields in
 * the same order and with the same types.
 */
package com.evmerel.appstore.openinterface;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PackageData implements Parcelable {
    /**
     * Android uses this factory to rebuild instances from a Parcel and to allocate typed arrays
     * when unparcelling lists or arrays.
     */
    public static final Parcelable.Creator<PackageData> CREATOR = new Parcelable.Creator<PackageData>() {

        public PackageData createFromParcel(Parcel parcel) {
            return new PackageData(parcel);
        }

        // The slots are null; Android fills them afterward through createFromParcel.
        public PackageData[] newArray(int i) {
            return new PackageData[i];
        }
    };
    public long mId = 0;
    public String mIconUrl = null;
    public int isUpdate;
    public String mModuleId;
    public String patchStr = null;
    public String remark;
    /**
     * Starts empty rather than null, so a new instance can take puts straight away; the Parcel
     * constructor replaces it with the map that was read.
     */
    public HashMap<String, String> mThirdParams = new HashMap<>();
    public int status;
    public String mTitleEn = null;
    public String mTitleZh = null;
    public String mDownloadUrl = null;
    public float score = 0.0f;
    public int ratersCount = 0;
    public String mPackageName = null;
    /**
     * A version code of -1 and an official flag of -1 mark "not set" on instances made with the
     * no-arg constructor.
     */
    public int mVersionCode = -1;
    public String mVersionName = null;
    public long mTotalSize = 0;
    public int originId;
    public int official = -1;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a debug line of space-separated label and value pairs; it leaves out mTitleEn,
     * remark, status and mThirdParams.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(" id ");
        stringBuffer.append(this.mId);
        stringBuffer.append(" titleZh ");
        stringBuffer.append(this.mTitleZh);
        stringBuffer.append(" score ");
        stringBuffer.append(this.score);
        stringBuffer.append(" ratersCount ");
        stringBuffer.append(this.ratersCount);
        stringBuffer.append(" packageName ");
        stringBuffer.append(this.mPackageName);
        stringBuffer.append(" versionCode ");
        stringBuffer.append(this.mVersionCode);
        stringBuffer.append(" versionName ");
        stringBuffer.append(this.mVersionName);
        stringBuffer.append(" downloadUrl ");
        stringBuffer.append(this.mDownloadUrl);
        stringBuffer.append(" totalSize ");
        stringBuffer.append(this.mTotalSize);
        stringBuffer.append(" iconUrl ");
        stringBuffer.append(this.mIconUrl);
        stringBuffer.append(" patchStr ");
        stringBuffer.append(this.patchStr);
        stringBuffer.append(" offical ");
        stringBuffer.append(this.official);
        stringBuffer.append(" originId ");
        stringBuffer.append(this.originId);
        stringBuffer.append(" modelId ");
        stringBuffer.append(this.mModuleId);
        stringBuffer.append(" isUpdate ");
        stringBuffer.append(this.isUpdate);
        return stringBuffer.toString();
    }

    /**
     * Any field added, removed or reordered here must change identically in the Parcel
     * constructor, or every later read lands on the wrong bytes.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.mId);
        parcel.writeString(this.mTitleZh);
        parcel.writeString(this.mTitleEn);
        parcel.writeFloat(this.score);
        parcel.writeInt(this.ratersCount);
        parcel.writeString(this.mPackageName);
        parcel.writeInt(this.mVersionCode);
        parcel.writeString(this.mVersionName);
        parcel.writeString(this.mDownloadUrl);
        parcel.writeLong(this.mTotalSize);
        parcel.writeString(this.mIconUrl);
        parcel.writeString(this.patchStr);
        parcel.writeInt(this.official);
        parcel.writeString(this.remark);
        parcel.writeInt(this.originId);
        parcel.writeString(this.mModuleId);
        parcel.writeInt(this.isUpdate);
        parcel.writeInt(this.status);
        parcel.writeMap(this.mThirdParams);
    }

    public PackageData() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them.
     */
    public PackageData(Parcel parcel) {
        this.mId = parcel.readLong();
        this.mTitleZh = parcel.readString();
        this.mTitleEn = parcel.readString();
        this.score = parcel.readFloat();
        this.ratersCount = parcel.readInt();
        this.mPackageName = parcel.readString();
        this.mVersionCode = parcel.readInt();
        this.mVersionName = parcel.readString();
        this.mDownloadUrl = parcel.readString();
        this.mTotalSize = parcel.readLong();
        this.mIconUrl = parcel.readString();
        this.patchStr = parcel.readString();
        this.official = parcel.readInt();
        this.remark = parcel.readString();
        this.originId = parcel.readInt();
        this.mModuleId = parcel.readString();
        this.isUpdate = parcel.readInt();
        this.status = parcel.readInt();
        // The class loader is used to unmarshal the map's values, which is enough for String
        // entries.
        this.mThirdParams = parcel.readHashMap(HashMap.class.getClassLoader());
    }
}
