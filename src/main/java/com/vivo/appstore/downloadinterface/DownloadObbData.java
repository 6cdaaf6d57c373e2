/*
 * Describes an app's main and patch expansion (OBB) files, each as a download URL, an MD5 checksum
 * and a size, and moves them through a Parcel. The write method, the Parcel constructor and
 * readFromParcel share one order: main URL, MD5 and size, then the same three for the patch.
 * DownloadBaseAppinfo relies on this order when it nests the object inside its own parcel.
 */
package com.vivo.appstore.downloadinterface;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadObbData implements Parcelable {

    /**
     * Rebuilds instances for readParcelable when DownloadBaseAppinfo is unparcelled.
     */
    public static final Parcelable.Creator<DownloadObbData> CREATOR = new Creator<DownloadObbData>() {
        public DownloadObbData createFromParcel(Parcel parcel) {
            return new DownloadObbData(parcel);
        }

        public DownloadObbData[] newArray(int size) {
            return new DownloadObbData[size];
        }
    };
    public String mMainObbUrl;
    public String mMainObbMd5;
    public long mMainObbSize;
    public String mPatchObbUrl;
    public String mPatchObbMd5;
    public long mPatchObbSize;

    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites all six fields of an existing object, in the same order writeToParcel uses.
     */
    public void readFromParcel(Parcel pl) {
        this.mMainObbUrl = pl.readString();
        this.mMainObbMd5 = pl.readString();
        this.mMainObbSize = pl.readLong();
        this.mPatchObbUrl = pl.readString();
        this.mPatchObbMd5 = pl.readString();
        this.mPatchObbSize = pl.readLong();
    }

    public String toString() {
        // Lists all six fields, which makes sent and received values easy to compare in logs.
        return "DownloadObbData [mMainObbUrl=" + this.mMainObbUrl + ", mMainObbMd5=" + this.mMainObbMd5 + ", mMainObbSize=" + this.mMainObbSize + ", mPatchObbUrl=" + this.mPatchObbUrl + ", mPatchObbMd5=" + this.mPatchObbMd5 + ", mPatchObbSize=" + this.mPatchObbSize + "]";
    }

    public void writeToParcel(Parcel pl, int flags) {
        pl.writeString(this.mMainObbUrl);
        pl.writeString(this.mMainObbMd5);
        pl.writeLong(this.mMainObbSize);
        pl.writeString(this.mPatchObbUrl);
        pl.writeString(this.mPatchObbMd5);
        pl.writeLong(this.mPatchObbSize);
    }

    /**
     * Must read in exactly the order writeToParcel writes: string, string, long for the main file,
     * then the same for the patch.
     */
    public DownloadObbData(Parcel pl) {
        this.mMainObbUrl = pl.readString();
        this.mMainObbMd5 = pl.readString();
        this.mMainObbSize = pl.readLong();
        this.mPatchObbUrl = pl.readString();
        this.mPatchObbMd5 = pl.readString();
        this.mPatchObbSize = pl.readLong();
    }

    public DownloadObbData() {
    }
}
