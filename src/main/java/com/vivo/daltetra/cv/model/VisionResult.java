/*
 * Mirrors the internal ApiResponse field for field, with the same toString labels and the same
 * parcel order, except that its text starts with VisionResult{. A Parcel written by one of these
 * types can only be read by a reader that expects this same ten-field order.
 */
package com.vivo.daltetra.cv.model;

import app.format.TextHelper;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.TypedParcelCreator;

public class VisionResult implements Parcelable {
    public int r;
    public String s;
    public int t;
    public String u;
    public String v;
    public String w;
    public Bitmap x;
    public byte[] y;
    public String z;
    public int A;
    public static final Parcelable.Creator<VisionResult> CREATOR = (android.os.Parcelable.Creator) new TypedParcelCreator(13);

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VisionResult{respId=");
        sb.append(this.r);
        sb.append(", ver='");
        sb.append(this.s);
        sb.append("', api=");
        sb.append(this.t);
        sb.append(", type='");
        sb.append(this.u);
        sb.append("', data=");
        // A null v becomes an empty data value, while the other Strings would print null.
        String str = this.v;
        sb.append(str != null ? str.toString() : "");
        sb.append(", extras='");
        sb.append(this.w);
        sb.append("', bitmap=");
        sb.append(this.x);
        sb.append(", byteArray=");
        sb.append(this.y);
        sb.append(", msg='");
        sb.append(this.z);
        sb.append("', code=");
        return TextHelper.appendIntChar(sb, this.A, '}');
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order is r, s, t, u, v, w, x, y, z, A, and changing it breaks the matching
        // reader.
        dest.writeInt(this.r);
        dest.writeString(this.s);
        dest.writeInt(this.t);
        dest.writeString(this.u);
        dest.writeString(this.v);
        dest.writeString(this.w);
        // writeParcelable also accepts a null Bitmap and records the null in the Parcel.
        dest.writeParcelable(this.x, flags);
        dest.writeByteArray(this.y);
        dest.writeString(this.z);
        dest.writeInt(this.A);
    }
}
