/*
 * Holds one request as public fields, prints them with labels for logs, and writes them to a
 * Parcel in a fixed order. The labels in toString name each field; for example, r prints as reqId
 * and s prints as api.
 */
package com.vivo.daltetra.cv.local.internal;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.TypedParcelCreator;
import androidx.compose.material.ripple.n_2;

public class ApiRequest implements Parcelable {
    public int r;
    public int s;
    public String t;
    public String u;
    public String v;
    public String w;
    public String x;
    public String y;
    public String z;
    public int A;
    public int B;
    public String C;
    public String D;
    public Bitmap E;
    public byte[] F;
    public String G;
    /**
     * H starts at 0 and is left out of both writeToParcel and toString, so its value never crosses
     * the Parcel.
     */
    public long H = 0;
    public static final Parcelable.Creator<ApiRequest> CREATOR = (android.os.Parcelable.Creator) new TypedParcelCreator(11);

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ApiRequest{reqId=");
        sb.append(this.r);
        sb.append(", api=");
        sb.append(this.s);
        sb.append(", type='");
        sb.append(this.t);
        sb.append("', ver='");
        sb.append(this.u);
        sb.append("', appId='");
        sb.append(this.v);
        sb.append("', appKey='");
        sb.append(this.w);
        sb.append("', fp='");
        sb.append(this.x);
        sb.append("', userPkg='");
        sb.append(this.y);
        sb.append("', userVer='");
        sb.append(this.z);
        sb.append("', userVerCode='");
        sb.append(this.A);
        sb.append("', pid=");
        sb.append(this.B);
        sb.append(", extras='");
        sb.append(this.C);
        sb.append("', data=");
        // Only D has a null guard: a null D prints as an empty string, while any other null String
        // field prints as null.
        String str = this.D;
        sb.append(str != null ? str.toString() : "");
        sb.append(", bitmap=");
        sb.append(this.E);
        sb.append(", byteArray=");
        // A byte array appends as its type and identity hash rather than its contents, so the log
        // shows no payload bytes.
        sb.append(this.F);
        sb.append(", filePath=");
        return n_2.l(sb, this.G, '}');
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // Sixteen values are written in declaration order, from r through G, and the CREATOR
        // reader must read them back in that same order.
        dest.writeInt(this.r);
        dest.writeInt(this.s);
        dest.writeString(this.t);
        dest.writeString(this.u);
        dest.writeString(this.v);
        dest.writeString(this.w);
        dest.writeString(this.x);
        dest.writeString(this.y);
        dest.writeString(this.z);
        dest.writeInt(this.A);
        dest.writeInt(this.B);
        dest.writeString(this.C);
        dest.writeString(this.D);
        dest.writeParcelable(this.E, flags);
        dest.writeByteArray(this.F);
        dest.writeString(this.G);
    }
}
