// Stands in for the vendor GIF codec's com.vivo.gifcodec.gifdrawable.GifAnimationMetaData: a GIF's
// loop count, duration, size and frame count, as read back from a Parcel.
package com.vivo.gifcodec.gifdrawable;

import android.os.Parcel;

public class GifAnimationMetaData {
    public final int loopCount;
    public final int duration;
    public final int height;
    public final int width;
    public final int imageCount;
    public final long metadataBytesCount;
    public final long pixelsBytesCount;

    /** Reads the fields in the order they are written; the second argument is unused. */
    public GifAnimationMetaData(Parcel in, Object unused) {
        loopCount = in.readInt();
        duration = in.readInt();
        height = in.readInt();
        width = in.readInt();
        imageCount = in.readInt();
        metadataBytesCount = in.readLong();
        pixelsBytesCount = in.readLong();
    }
}
