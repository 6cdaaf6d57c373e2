/*
 * Carries one search result between components as a Parcelable: an Intent, three string-to-string
 * maps and two texts. writeToParcel and the Parcel constructor must handle fields in the same
 * order: the intent, then the three maps, then the two texts. CREATOR rebuilds each instance
 * through that constructor.
 */
package com.evmerel.individualize.search;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;

/**
 * 携带搜索结果的相关数据
 */
public class ResultPayload implements Parcelable {
    /**
     * Final, so it is fixed at construction; the no-argument constructor sets it to null.
     */
    public final Intent intent;
    /**
     * The maps start empty, but the Intent constructor sets all three to null. Parcel.writeMap
     * records null as a marker, and readHashMap turns that marker back into null.
     */
    public HashMap<String,String> firstMap = new HashMap<String, String>();
    public HashMap<String, String> secondMap = new HashMap<String, String>();
    public HashMap<String, String> thirdMap = new HashMap<String, String>();
    public String primaryText;
    public String secondaryText;

    public ResultPayload() {
        intent = null;
    }

    public ResultPayload(Intent intent) {
        this.intent = intent;
        firstMap= null;
        secondMap= null;
        thirdMap = null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        dest.writeMap(firstMap);
        dest.writeMap(secondMap);
        dest.writeMap(thirdMap);
        // Both texts are written only when this check is true, and the Parcel constructor reads
        // them under the same check. Writer and reader must get the same answer, or every later
        // read is misaligned.
        if (ThemeUtils.isAndroidRorLater()) {
            dest.writeString(primaryText);
            dest.writeString(secondaryText);
        }
    }

    /**
     * Parcelable requires a static field with exactly this name, and the framework looks it up to
     * rebuild instances.
     */
    public static final Creator<ResultPayload> CREATOR =
            new Creator<ResultPayload>() {

                public ResultPayload createFromParcel(Parcel in) {
                    return new ResultPayload(in);
                }

                public ResultPayload[] newArray(int size) {
                    return new ResultPayload[size];
                }
            };

    public ResultPayload(Parcel in) {
        intent = in.readParcelable(ResultPayload.class.getClassLoader());
        firstMap = in.readHashMap(HashMap.class.getClassLoader());
        secondMap = in.readHashMap(HashMap.class.getClassLoader());
        thirdMap = in.readHashMap(HashMap.class.getClassLoader());
        if (ThemeUtils.isAndroidRorLater()) {
            primaryText = in.readString();
            secondaryText = in.readString();
        }
    }
}
