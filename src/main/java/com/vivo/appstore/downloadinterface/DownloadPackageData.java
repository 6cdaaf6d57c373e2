/*
 * Reports the state of one package download as a Parcelable: progress, status, mode and version,
 * plus display data such as title and icon. It is the element type of the list DownLoadCallback
 * carries across the binder. writeToParcel, the Parcel constructor and readFromParcel handle the
 * ten fields in one fixed order, starting with the package name. The stream carries no field
 * names, so both ends of the callback must agree on this order.
 */
package com.vivo.appstore.downloadinterface;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadPackageData implements Parcelable {
    /**
     * DownLoadCallback.Stub.onTransact uses this through createTypedArrayList to rebuild each list
     * element.
     */
    public static final Parcelable.Creator<DownloadPackageData> CREATOR = new Creator<DownloadPackageData>() {
        public DownloadPackageData createFromParcel(Parcel parcel) {
            return new DownloadPackageData(parcel);
        }

        public DownloadPackageData[] newArray(int size) {
            return new DownloadPackageData[size];
        }
    };
    public String mIconPath;
    public String mIconUrl;
    public String mKey;
    public String mPackageName;
    public int mProgress;
    public String mTitle;
    public String mOriginalTitle;
    public int mVersion;
    public int mDownloadMode;
    public int mStatus;

    public int describeContents() {
        return 0;
    }

    /**
     * Refills this object in place, in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel pl) {
        this.mPackageName = pl.readString();
        this.mTitle = pl.readString();
        this.mOriginalTitle = pl.readString();
        this.mIconPath = pl.readString();
        this.mIconUrl = pl.readString();
        this.mProgress = pl.readInt();
        this.mVersion = pl.readInt();
        this.mKey = pl.readString();
        this.mDownloadMode = pl.readInt();
        this.mStatus = pl.readInt();
    }

    public String toString() {
        // The log output labels mDownloadMode as mType, so search logs under that name.
        return "DownloadPackageData [mPackageName=" + this.mPackageName + ", mTitle=" + this.mTitle + ", mOrginalTitle=" + this.mOriginalTitle + ", mIconPath=" + this.mIconPath + ", mIconUrl=" + this.mIconUrl + ", mProgress=" + this.mProgress + ", mVersion=" + this.mVersion + ", mKey=" + this.mKey + ", mType=" + this.mDownloadMode + ", mStatus=" + this.mStatus + "]";
    }

    /**
     * Strings and ints are interleaved here. If this order differs from a reader's, such as an int
     * written where a string is read, every following value shifts. Keep this method in step with
     * both readers.
     */
    public void writeToParcel(Parcel pl, int flags) {
        pl.writeString(this.mPackageName);
        pl.writeString(this.mTitle);
        pl.writeString(this.mOriginalTitle);
        pl.writeString(this.mIconPath);
        pl.writeString(this.mIconUrl);
        pl.writeInt(this.mProgress);
        pl.writeInt(this.mVersion);
        pl.writeString(this.mKey);
        pl.writeInt(this.mDownloadMode);
        pl.writeInt(this.mStatus);
    }

    public DownloadPackageData(Parcel pl) {
        this.mPackageName = pl.readString();
        this.mTitle = pl.readString();
        this.mOriginalTitle = pl.readString();
        this.mIconPath = pl.readString();
        this.mIconUrl = pl.readString();
        this.mProgress = pl.readInt();
        this.mVersion = pl.readInt();
        this.mKey = pl.readString();
        this.mDownloadMode = pl.readInt();
        this.mStatus = pl.readInt();
    }

    /**
     * Empty object for the sending side to fill in before writeToParcel.
     */
    public DownloadPackageData() {
    }
}
