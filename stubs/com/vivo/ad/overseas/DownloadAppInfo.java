package com.vivo.ad.overseas;

import android.os.Parcel;
import android.os.Parcelable;

// Stands in for com.vivo.ad.overseas.DownloadAppInfo of the vendor SDK, which the build lacks:
// the app-download data of an ad, which no caller reads here.
public class DownloadAppInfo implements Parcelable {
    public DownloadAppInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadAppInfo> CREATOR = new Creator<DownloadAppInfo>() {
        @Override
        public DownloadAppInfo createFromParcel(Parcel in) {
            return new DownloadAppInfo();
        }

        @Override
        public DownloadAppInfo[] newArray(int size) {
            return new DownloadAppInfo[size];
        }
    };
}
