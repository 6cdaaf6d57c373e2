/*
 * Carries one wallpaper's name, resource id, thumbnail name, resource id and path, and a
 * live-wallpaper flag, and can travel inside a Parcel. writeToParcel and the Parcel constructor
 * handle the six fields in the same fixed order, and CREATOR lets Android rebuild instances from
 * that stream. The fields are public, so the getters and setters are one of two ways to reach the
 * same values.
 */
package com.evmerel.theme.openinterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  数据定义
 */
public class WallpaperData implements Parcelable {
    public String wallpaperName;
    public String wallpaperThumbName;
    public int wallpaperResId;
    public int wallpaperThumbResId;
    /**
     * Defaults to false and null for instances built with the no-arg constructor; the Parcel
     * constructor overwrites both.
     */
    public boolean liveWallpaperFlag = false;
    public String wallpaperThumbPath = null;

    public WallpaperData() {

    }

    /**
     * Must read in exactly the order writeToParcel writes: name, resId, thumb name, thumb resId,
     * flag byte, thumb path. If two reads are swapped, every later value lands in the wrong field
     * or type.
     */
    public WallpaperData(Parcel in) {
        wallpaperName = in.readString();
        wallpaperResId = in.readInt();
        wallpaperThumbName = in.readString();
        wallpaperThumbResId = in.readInt();
        // The flag travels as a single byte; any non-zero byte reads back as true.
        liveWallpaperFlag = in.readByte() != 0;
        wallpaperThumbPath = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR to unmarshal; newArray only allocates, so every
     * slot starts null.
     */
    public static final Creator<WallpaperData> CREATOR = new Creator<WallpaperData>() {
        @Override
        public WallpaperData createFromParcel(Parcel parcel) {
            return new WallpaperData(parcel);
        }

        @Override
        public WallpaperData[] newArray(int size) {
            return new WallpaperData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcelled data holds no file descriptors.
        return 0;
    }

    public String getWallpaperThumbPath() {
        return wallpaperThumbPath;
    }

    public String getmWallpaperName() {
        return wallpaperName;
    }

    public int getmWallpaperResId() {
        return wallpaperResId;
    }

    public String getmWallpaperThumbName() {
        return wallpaperThumbName;
    }

    public int getmWallpaperThumbResId() {
        return wallpaperThumbResId;
    }

    public boolean isLiveWallpaper() {
        return liveWallpaperFlag;
    }

    public void setLiveWallpaperFlag(boolean flag) {
        liveWallpaperFlag = flag;
    }

    public void setWallpaperThumbPath(String thumbPath) {
        this.wallpaperThumbPath = thumbPath;
    }

    public void setmWallpaperName(String wallpaperName) {
        this.wallpaperName = wallpaperName;
    }

    public void setmWallpaperResId(int wallpaperResId) {
        this.wallpaperResId = wallpaperResId;
    }

    public void setmWallpaperThumbName(String wallpaperThumbName) {
        this.wallpaperThumbName = wallpaperThumbName;
    }

    public void setmWallpaperThumbResId(int wallpaperThumbResId) {
        this.wallpaperThumbResId = wallpaperThumbResId;
    }

    @Override
    public String toString() {
        return "wallpaperThumbName: "
            + wallpaperThumbName + ", wallpaperResId:" + wallpaperThumbResId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wallpaperName);
        dest.writeInt(wallpaperResId);
        dest.writeString(wallpaperThumbName);
        dest.writeInt(wallpaperThumbResId);
        // Written as 1 or 0 to match the != 0 check in the Parcel constructor.
        dest.writeByte((byte) (liveWallpaperFlag ? 1 : 0));
        dest.writeString(wallpaperThumbPath);
    }
}
