/*
 * Parcelable creator that rebuilds GifAnimationMetaData from a Parcel and allocates typed arrays
 * of it for Android's parceling.
 */
package app.daltelin;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.gifcodec.gifdrawable.GifAnimationMetaData;

public final class GifMetaDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new GifAnimationMetaData(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GifAnimationMetaData[i];
    }
}
