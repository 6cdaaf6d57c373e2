/*
 * Carries one app's download details (URLs, checksum, package names, version, size, counts and
 * labels) across process boundaries as a Parcelable. writeToParcel, the Parcel constructor and
 * readFromParcel all handle every field in the same fixed sequence. The Parcel stream has no field
 * tags, so that order is the wire format. Expansion-file data travels nested as a DownloadObbData,
 * extra parameters as a string map, and a RemoteSSPInfo parcelable comes last.
 */
package com.vivo.appstore.downloadinterface;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class DownloadBaseAppinfo implements Parcelable {
    /**
     * Unmarshalling code such as readParcelable and createTypedArrayList finds the class through
     * this field, so it must stay public, static and named CREATOR.
     */
    public final static Parcelable.Creator<DownloadBaseAppinfo> CREATOR = new Creator<DownloadBaseAppinfo>() {
        public DownloadBaseAppinfo createFromParcel(Parcel parcel) {
            return new DownloadBaseAppinfo(parcel);
        }

        public DownloadBaseAppinfo[] newArray(int size) {
            return new DownloadBaseAppinfo[size];
        }
    };
    public String mBackgroundColor;
    public String mCategory;
    public String mAppPackageName;
    public String mDownloadUrl;
    public long mDownloadCount;
    public String mFileMd5;
    public long mId;
    public String mIconUrl;
    public int mLabel;
    public String mPackageName;
    /**
     * Starts empty for objects built with the no-argument constructor. Unparcelling replaces it
     * with whatever map the stream holds.
     */
    public HashMap<String, String> mRemoteParamsMap = new HashMap<>();
    public RemoteSSPInfo mRemoteSSPInfo;
    public String mRate;
    public String mSource;
    public long mSize;
    public String mTitle;
    public int mVersionCode;
    public String mVersionName;
    public DownloadObbData mObbInfo;

    /**
     * Zero signals that the contents include no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing object in place. The sequence must stay identical to writeToParcel and
     * to the Parcel constructor.
     */
    public void readFromParcel(Parcel pl) {
        this.mDownloadUrl = pl.readString();
        this.mBackgroundColor = pl.readString();
        this.mCategory = pl.readString();
        this.mFileMd5 = pl.readString();
        this.mIconUrl = pl.readString();
        this.mPackageName = pl.readString();
        this.mAppPackageName = pl.readString();
        this.mSource = pl.readString();
        this.mTitle = pl.readString();
        this.mVersionCode = pl.readInt();
        this.mVersionName = pl.readString();
        this.mDownloadCount = pl.readLong();
        this.mId = pl.readLong();
        this.mLabel = pl.readInt();
        this.mRate = pl.readString();
        this.mSize = pl.readLong();
        // Each nested parcelable is resolved with its own class's loader. A null written by
        // writeParcelable reads back as null.
        this.mObbInfo = pl.readParcelable(DownloadObbData.class.getClassLoader());
        this.mRemoteParamsMap = pl.readHashMap(HashMap.class.getClassLoader());
        this.mRemoteSSPInfo = pl.readParcelable(RemoteSSPInfo.class.getClassLoader());
    }

    public String toString() {
        // Falls back to Object's class-and-hash string, so logs show no field values.
        return super.toString();
    }

    /**
     * Any field added, removed or reordered here must change the same way in both readers, or
     * every later value lands in the wrong field. For example, dropping mCategory here alone would
     * load the MD5 string into mCategory on the other side.
     */
    public void writeToParcel(Parcel pl, int flags) {
        pl.writeString(this.mDownloadUrl);
        pl.writeString(this.mBackgroundColor);
        pl.writeString(this.mCategory);
        pl.writeString(this.mFileMd5);
        pl.writeString(this.mIconUrl);
        pl.writeString(this.mPackageName);
        pl.writeString(this.mAppPackageName);
        pl.writeString(this.mSource);
        pl.writeString(this.mTitle);
        pl.writeInt(this.mVersionCode);
        pl.writeString(this.mVersionName);
        pl.writeLong(this.mDownloadCount);
        pl.writeLong(this.mId);
        pl.writeInt(this.mLabel);
        pl.writeString(this.mRate);
        pl.writeLong(this.mSize);
        pl.writeParcelable(this.mObbInfo, flags);
        // writeMap stores the entries with their value types, and readHashMap on the reading side
        // rebuilds them as a HashMap.
        pl.writeMap(this.mRemoteParamsMap);
        pl.writeParcelable(this.mRemoteSSPInfo, flags);
    }

    public DownloadBaseAppinfo(Parcel pl) {
        this.mDownloadUrl = pl.readString();
        this.mBackgroundColor = pl.readString();
        this.mCategory = pl.readString();
        this.mFileMd5 = pl.readString();
        this.mIconUrl = pl.readString();
        this.mPackageName = pl.readString();
        this.mAppPackageName = pl.readString();
        this.mSource = pl.readString();
        this.mTitle = pl.readString();
        this.mVersionCode = pl.readInt();
        this.mVersionName = pl.readString();
        this.mDownloadCount = pl.readLong();
        this.mId = pl.readLong();
        this.mLabel = pl.readInt();
        this.mRate = pl.readString();
        this.mSize = pl.readLong();
        this.mObbInfo = pl.readParcelable(DownloadObbData.class.getClassLoader());
        this.mRemoteParamsMap = pl.readHashMap(HashMap.class.getClassLoader());
        this.mRemoteSSPInfo = pl.readParcelable(RemoteSSPInfo.class.getClassLoader());
    }

    /**
     * Leaves every field unset except the empty parameter map, for building an object to send.
     */
    public DownloadBaseAppinfo() {
    }
}
