/*
 * Carries a response as a flat set of public fields and turns it into an Android Parcel.
 * writeToParcel writes every field in declaration order, and CREATOR supplies the reading side, so
 * the two must agree on that order.
 */
package com.vivo.daltetra.cv.local.cus.core.internal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.TypedParcelCreator;

public class ApiResponse implements Parcelable {
    public String r;
    public String s;
    public String t;
    public String u;
    public String v;
    public String w;
    public String x;
    public String y;
    public String z;
    public String A;
    public int B;
    public boolean C;
    public int D;
    public String E;
    public byte[] F;
    public Bundle G;
    public Bundle H;
    public Bundle I;
    public Bitmap J;
    public byte[] K;
    /**
     * The framework rebuilds Parcels of this type through this static field, so its reader has to
     * match writeToParcel field for field.
     */
    public static final Creator<ApiResponse> CREATOR = (android.os.Parcelable.Creator) new TypedParcelCreator(10);

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.r);
        dest.writeString(this.s);
        dest.writeString(this.t);
        dest.writeString(this.u);
        dest.writeString(this.v);
        dest.writeString(this.w);
        dest.writeString(this.x);
        dest.writeString(this.y);
        dest.writeString(this.z);
        dest.writeString(this.A);
        dest.writeInt(this.B);
        // C is written as a single byte, 1 for true and 0 for false, and the reader must turn that
        // byte back into a boolean.
        dest.writeByte(this.C ? (byte) 1 : (byte) 0);
        dest.writeInt(this.D);
        dest.writeString(this.E);
        dest.writeByteArray(this.F);
        dest.writeBundle(this.G);
        dest.writeBundle(this.H);
        dest.writeBundle(this.I);
        dest.writeParcelable(this.J, flags);
        dest.writeByteArray(this.K);
    }
}
