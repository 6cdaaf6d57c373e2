/*
 * Holds a response as public fields, prints them with labels for logs, and parcels them in a fixed
 * order. In toString, r is labeled respId, t is labeled api and A is labeled code.
 */
package com.vivo.daltetra.cv.local.internal;

import app.format.TextHelper;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.TypedParcelCreator;

public class ApiResponse implements Parcelable {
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
    public static final Parcelable.Creator<ApiResponse> CREATOR = (android.os.Parcelable.Creator) new TypedParcelCreator(12);

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ApiResponse{respId=");
        sb.append(this.r);
        sb.append(", ver='");
        sb.append(this.s);
        sb.append("', api=");
        sb.append(this.t);
        sb.append(", type='");
        sb.append(this.u);
        sb.append("', data=");
        // A null v prints as an empty data value, while the other String fields print null as it
        // is.
        String str = this.v;
        sb.append(str != null ? str.toString() : "");
        sb.append(", extras='");
        sb.append(this.w);
        sb.append("', bitmap=");
        sb.append(this.x);
        sb.append(", byteArray=");
        // Only the array's type and identity hash reach the text, never its bytes.
        sb.append(this.y);
        sb.append(", msg='");
        sb.append(this.z);
        sb.append("', code=");
        return TextHelper.appendIntChar(sb, this.A, '}');
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        // Ten values are written in declaration order. The Bitmap x goes through writeParcelable
        // and y as a length-prefixed byte array, and readers must follow this order.
        dest.writeInt(this.r);
        dest.writeString(this.s);
        dest.writeInt(this.t);
        dest.writeString(this.u);
        dest.writeString(this.v);
        dest.writeString(this.w);
        dest.writeParcelable(this.x, flags);
        dest.writeByteArray(this.y);
        dest.writeString(this.z);
        dest.writeInt(this.A);
    }
}
