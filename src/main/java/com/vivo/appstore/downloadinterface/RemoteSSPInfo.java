/*
 * Parcelable holder for two strings and a string-to-string map, which it writes and reads in one
 * fixed order so a copy can cross a Binder call.
 */
package com.vivo.appstore.downloadinterface;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class RemoteSSPInfo implements Parcelable {

    public String mSspExtensionParam;
    public String mTrackUrlJsonString;
    /**
     * Starts empty, but unparceling replaces it with the map read from the parcel.
     */
    public HashMap<String, String> mParamsMap = new HashMap<>();

    public RemoteSSPInfo() {

    }

    /**
     * Reads the two strings and then the map, in the same order writeToParcel writes them.
     */
    protected RemoteSSPInfo(Parcel in) {
        mSspExtensionParam = in.readString();
        mTrackUrlJsonString = in.readString();
        // readHashMap returns a raw map, so the String types of its entries are not checked here.
        mParamsMap = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mSspExtensionParam);
        dest.writeString(mTrackUrlJsonString);
        dest.writeMap(mParamsMap);
    }

    /**
     * Used to rebuild instances and arrays from a parcel.
     */
    public static final Creator<RemoteSSPInfo> CREATOR = new Creator<RemoteSSPInfo>() {
        @Override
        public RemoteSSPInfo createFromParcel(Parcel in) {
            return new RemoteSSPInfo(in);
        }

        @Override
        public RemoteSSPInfo[] newArray(int size) {
            return new RemoteSSPInfo[size];
        }
    };
}
