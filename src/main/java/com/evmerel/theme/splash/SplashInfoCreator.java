/*
 * Parcelable creator that rebuilds a SplashInfo by reading its fields in a fixed sequence of ints,
 * strings and longs. Parcel values carry no names, so this read order must match the order in
 * which the object was written. Adding, dropping or reordering a field on only one side shifts
 * every later value into the wrong field.
 */
package com.evmerel.theme.splash;

import android.os.Parcel;
import android.os.Parcelable;

public final class SplashInfoCreator implements Parcelable.Creator {
    @Override
    public SplashInfo createFromParcel(Parcel parcel) {
        SplashInfo splashInfo = new SplashInfo();
        splashInfo.hasAd = parcel.readInt();
        splashInfo.name = parcel.readString();
        splashInfo.fgUrl = parcel.readString();
        splashInfo.imagePath = parcel.readString();
        splashInfo.showTime = parcel.readLong();
        splashInfo.beginTime = parcel.readLong();
        splashInfo.endTime = parcel.readLong();
        splashInfo.adIntervalTime = parcel.readLong();
        splashInfo.operateType = parcel.readInt();
        splashInfo.operateObject = parcel.readString();
        splashInfo.screenRatio = parcel.readString();
        splashInfo.operateParam = parcel.readString();
        splashInfo.adType = parcel.readInt();
        splashInfo.id = parcel.readInt();
        splashInfo.gifUrl = parcel.readString();
        splashInfo.gifPath = parcel.readString();
        splashInfo.jumpType = parcel.readInt();
        splashInfo.displayName = parcel.readString();
        splashInfo.previewPath = parcel.readString();
        splashInfo.type = parcel.readInt();
        splashInfo.jumpContent = parcel.readString();
        splashInfo.contentType = parcel.readInt();
        splashInfo.intervalTime = parcel.readLong();
        splashInfo.hotStartIntervalTime = parcel.readLong();
        return splashInfo;
    }

    /**
     * Allocates a typed array of the requested size for the framework; the array's slots start out
     * null.
     */
    @Override
    public SplashInfo[] newArray(int size) {
        return new SplashInfo[size];
    }
}
