/*
 * Rebuilds a SkinRequest from a parcel by reading the cmd, subCmd and content strings, in the
 * order they must have been written. newArray only allocates an empty array of the asked size.
 */
package com.evmerel.theme.inputmethod.utils;

import android.os.Parcel;
import android.os.Parcelable;

public final class SkinRequestCreator implements Parcelable.Creator<SkinRequest> {
    @Override
    public SkinRequest createFromParcel(Parcel parcel) {
        SkinRequest skinRequest = new SkinRequest(0);
        skinRequest.cmd = parcel.readString();
        skinRequest.subCmd = parcel.readString();
        skinRequest.content = parcel.readString();
        return skinRequest;
    }

    @Override
    public SkinRequest[] newArray(int i) {
        return new SkinRequest[i];
    }
}
