/*
 * Describes one frame for cross-process transfer: a label, a file path, its pixel width and
 * height, and an attached capture result.
 */
package com.vivo.vivo3rdalgoservice.algosupport;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.vivo3rdalgoservice.CaptureResultComposition;

public class FrameInfo implements Parcelable {
    public static final Parcelable.Creator<FrameInfo> CREATOR = (Parcelable.Creator) new androidx.activity.result.TypedParcelCreator(27);
    public String label;
    public String path;
    public CaptureResultComposition result;
    public int width;
    public int height;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.path);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // The result goes last through writeValue, which records the value's type, so a null
        // result can be written.
        dest.writeValue(this.result);
    }
}
