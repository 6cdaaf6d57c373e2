/*
 * Carries the byte layout of a file that holds a photo part and a video part: the start offset and
 * size of each part, the photo presentation timestamp in microseconds, a version, a source, a
 * media kit version string and a flag. Instances are compared field by field, printed for logging,
 * and sent across processes as a Parcel. writeToParcel and the Parcel constructor must keep
 * exactly the same field order, because a Parcel stores no field names.
 */
package com.vivo.media.common.bratavio;

import app.format.TextHelper;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.activity.result.TypedParcelCreator;

import com.vivo.media.common.Metadata;

public final class BrataVioMetadata implements Metadata {
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BrataVioMetadata> CREATOR = (Parcelable.Creator) new TypedParcelCreator(21);
    public final String mediaKitVersion;
    /**
     * This is the only non-final field, so it can change after construction and affects equals.
     */
    public boolean brataVio;
    public final long photoPresentationTimestampUs;
    public final long photoSize;
    public final long photoStartPosition;
    public final int vBrataVioSource;
    public final int vBrataVioVersion;
    public final long videoSize;
    public final long videoStartPosition;

    /**
     * The argument order here differs from the field declaration order, so callers must match this
     * signature and not the field list.
     */
    public BrataVioMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize, int vBrataVioVersion, int vBrataVioSource, String mediaKitVersion, boolean brataVio) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
        this.vBrataVioVersion = vBrataVioVersion;
        this.vBrataVioSource = vBrataVioSource;
        this.mediaKitVersion = mediaKitVersion;
        this.brataVio = brataVio;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class comparison is used instead of instanceof, so only a BrataVioMetadata can
        // be equal.
        if (obj == null || BrataVioMetadata.class != obj.getClass()) {
            return false;
        }
        BrataVioMetadata brataVioMetadata = (BrataVioMetadata) obj;
        // TextUtils.equals lets two null mediaKitVersion values count as equal, where calling
        // equals on a null field would throw.
        if (this.photoStartPosition != brataVioMetadata.photoStartPosition || this.photoSize != brataVioMetadata.photoSize || this.photoPresentationTimestampUs != brataVioMetadata.photoPresentationTimestampUs || this.videoStartPosition != brataVioMetadata.videoStartPosition || this.videoSize != brataVioMetadata.videoSize || this.vBrataVioVersion != brataVioMetadata.vBrataVioVersion || this.vBrataVioSource != brataVioMetadata.vBrataVioSource || !TextUtils.equals(this.mediaKitVersion, brataVioMetadata.mediaKitVersion) || this.brataVio != brataVioMetadata.brataVio) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // The output puts brataVio before the version and source, so its order differs from the
        // Parcel layout.
        StringBuilder sb = new StringBuilder("BrataVioMetadata{photoStartPosition=");
        sb.append(this.photoStartPosition);
        sb.append(", photoSize=");
        sb.append(this.photoSize);
        sb.append(", photoPresentationTimestampUs=");
        sb.append(this.photoPresentationTimestampUs);
        sb.append(", videoStartPosition=");
        sb.append(this.videoStartPosition);
        sb.append(", videoSize=");
        sb.append(this.videoSize);
        sb.append(", brataVio=");
        sb.append(this.brataVio);
        sb.append(", vBrataVioVersion=");
        sb.append(this.vBrataVioVersion);
        sb.append(", vBrataVioSource=");
        sb.append(this.vBrataVioSource);
        sb.append(", mediaKitVersion='");
        return TextHelper.appendTwoStrings(sb, this.mediaKitVersion, "'}");
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The wire order is five longs, then two ints, then the string, then the version-gated
        // boolean; adding a field means changing this method and the Parcel constructor in step.
        parcel.writeLong(this.photoStartPosition);
        parcel.writeLong(this.photoSize);
        parcel.writeLong(this.photoPresentationTimestampUs);
        parcel.writeLong(this.videoStartPosition);
        parcel.writeLong(this.videoSize);
        parcel.writeInt(this.vBrataVioVersion);
        parcel.writeInt(this.vBrataVioSource);
        parcel.writeString(this.mediaKitVersion);
        // brataVio is written only on API 29 and later, and the reading constructor makes the
        // same check, so both sides stay aligned. Below API 29 the flag is not carried, and an
        // unparcelled copy keeps brataVio false.
        if (Build.VERSION.SDK_INT >= 29) {
            parcel.writeBoolean(this.brataVio);
        }
    }

    /**
     * This reads fields in the same order writeToParcel writes them; any mismatch shifts every
     * later value.
     */
    public BrataVioMetadata(Parcel parcel) {
        this.photoStartPosition = parcel.readLong();
        this.photoSize = parcel.readLong();
        this.photoPresentationTimestampUs = parcel.readLong();
        this.videoStartPosition = parcel.readLong();
        this.videoSize = parcel.readLong();
        this.vBrataVioVersion = parcel.readInt();
        this.vBrataVioSource = parcel.readInt();
        this.mediaKitVersion = parcel.readString();
        if (Build.VERSION.SDK_INT >= 29) {
            this.brataVio = parcel.readBoolean();
        }
    }
}
