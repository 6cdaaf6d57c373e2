/*
 * Parcelable holder of an Intent and a map of string extras. writeToParcel writes the intent and
 * then the map. The private constructor first rewinds the parcel to position 0 and reads them back
 * in that same order.
 */
package com.evmerel.theme.search;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ResultPayload implements Parcelable {
    public static final Creator<ResultPayload> CREATOR =
            new Creator<ResultPayload>() {
                @Override
                public final ResultPayload createFromParcel(Parcel in) {
                    return new ResultPayload(in);
                }

                @Override
                public final ResultPayload[] newArray(int size) {
                    return new ResultPayload[size];
                }
            };

    protected HashMap<String, String> extras = new HashMap<>();
    protected final Intent intent;

    private ResultPayload(Parcel in) {
        in.setDataPosition(0);
        intent = in.readParcelable(ResultPayload.class.getClassLoader());
        // Reads maps until the parcel is exhausted; with the single map written by writeToParcel
        // this runs once, and any later map would replace the earlier one.
        while (in.dataPosition() < in.dataSize()) {
            extras = in.readHashMap(HashMap.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        dest.writeMap(extras);
    }
}
