/*
 * Describes a tunable parameter, with its key, display name, allowed-value constraints and extra
 * data, and flattens it into a Parcel. The constraints are written as three length-prefixed lists
 * in a fixed order: long ranges, then double ranges, then string values. A reader must consume
 * them in that same order.
 */
package com.vivo.vivo3rdalgoservice.algosupport;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Range;

import com.vivo.vivo3rdalgoservice.CaptureResultComposition;

import app.flip.brush.ParameterRanges;

public class ParameterInfo implements Parcelable {
    public static final Parcelable.Creator<ParameterInfo> CREATOR;

    static {
        CREATOR = (Parcelable.Creator) new androidx.activity.result.TypedParcelCreator(28);
    }

    public String key;
    public String name;
    public ParameterRanges constraints;
    public CaptureResultComposition extras;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.name);
        // each list is written as its size (-1 for null) followed by its entries
        if(this.constraints.longRanges == null) {
            dest.writeInt(-1);
        }
        else {
            // For example, the two long ranges [0,10] and [20,30] become the int 2 followed by the
            // longs 0, 10, 20 and 30; an empty list writes just 0, which differs from a null list.
            dest.writeInt(this.constraints.longRanges.size());
            for(Object item : this.constraints.longRanges) {
                Range range = (Range)item;
                dest.writeLong(((Long)range.getLower()).longValue());
                dest.writeLong(((Long)range.getUpper()).longValue());
            }
        }
        if(this.constraints.doubleRanges == null) {
            dest.writeInt(-1);
        }
        else {
            dest.writeInt(this.constraints.doubleRanges.size());
            for(Object item : this.constraints.doubleRanges) {
                Range range = (Range)item;
                dest.writeDouble(((Double)range.getLower()).doubleValue());
                dest.writeDouble(((Double)range.getUpper()).doubleValue());
            }
        }
        if(this.constraints.stringValues == null) {
            dest.writeInt(-1);
        }
        else {
            dest.writeInt(this.constraints.stringValues.size());
            for(Object item : this.constraints.stringValues) {
                String s = (String)item;
                dest.writeString(s);
            }
        }
        dest.writeValue(this.extras);
    }
}
