/*
 * Carries one platform result as six final fields and moves it across Android process or component
 * boundaries in a Parcel. writeToParcel and the Parcel constructor handle the fields in one fixed
 * order: resultCode, operateData, keyVersion, uniqueId, publicKeyHash, needUpdateKey. A Parcel is
 * read back by position, so changing the order on only one side misaligns every later field.
 * equals compares by value, including array contents, and toString prints all fields.
 */
package com.vivo.dfpsdk.platform;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.TypedParcelCreator;

import java.util.Arrays;

public class PlatformResult implements Parcelable {

    public static final Parcelable.Creator<PlatformResult> CREATOR = (android.os.Parcelable.Creator) new TypedParcelCreator(20);
    public final int resultCode;
    public final byte[] operateData;
    public final int keyVersion;
    public final String uniqueId;
    public final byte[] publicKeyHash;
    public final int needUpdateKey;

    public PlatformResult() {
        // The no-argument result uses 1000, the same value as VDFPException.VDFP_ERROR_UNKNOWN,
        // with -1 for both other int fields and null for the rest.
        this.resultCode = 1000;
        this.operateData = null;
        this.keyVersion = -1;
        this.uniqueId = null;
        this.publicKeyHash = null;
        this.needUpdateKey = -1;
    }

    public PlatformResult(int resultCode, byte[] operateData, int keyVersion, String uniqueId, byte[] publicKeyHash, int needUpdateKey) {
        this.resultCode = resultCode;
        // Arrays are stored as given, not copied, so later changes the caller makes to them show
        // through in this result.
        this.operateData = operateData;
        this.keyVersion = keyVersion;
        this.uniqueId = uniqueId;
        this.publicKeyHash = publicKeyHash;
        this.needUpdateKey = needUpdateKey;
    }

    public PlatformResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        // createByteArray returns null for an array that was written as null, so null fields
        // survive the round trip.
        this.operateData = parcel.createByteArray();
        this.keyVersion = parcel.readInt();
        this.uniqueId = parcel.readString();
        this.publicKeyHash = parcel.createByteArray();
        this.needUpdateKey = parcel.readInt();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // A null parcel is skipped instead of throwing.
        if (parcel != null) {
            parcel.writeInt(this.resultCode);
            parcel.writeByteArray(this.operateData);
            parcel.writeInt(this.keyVersion);
            parcel.writeString(this.uniqueId);
            parcel.writeByteArray(this.publicKeyHash);
            parcel.writeInt(this.needUpdateKey);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        PlatformResult platformResult;
        if (!(obj instanceof PlatformResult) || this.resultCode != (platformResult = (PlatformResult) obj).resultCode || this.keyVersion != platformResult.keyVersion || this.needUpdateKey != platformResult.needUpdateKey) {
            return false;
        }
        String uniqueId = this.uniqueId;
        String otherUniqueId = platformResult.uniqueId;
        // Arrays.equals compares contents, so distinct arrays holding equal bytes match, as do two
        // nulls.
        return (uniqueId == otherUniqueId || (uniqueId != null && uniqueId.equals(otherUniqueId)) || (otherUniqueId != null && otherUniqueId.equals(uniqueId))) && Arrays.equals(this.operateData, platformResult.operateData) && Arrays.equals(this.publicKeyHash, platformResult.publicKeyHash);
    }

    @Override
    public final String toString() {
        StringBuilder sb;
        sb = new StringBuilder("{resultCode:");
        sb.append(this.resultCode);
        sb.append(", keyVersion:");
        sb.append(this.keyVersion);
        sb.append(", needUpdateKey:");
        sb.append(this.needUpdateKey);
        sb.append(",\nuniqueId:");
        sb.append(this.uniqueId);
        sb.append(",\noperateData:");
        // Arrays.toString prints the bytes as signed decimals such as [1, -2], or null for a null
        // array.
        sb.append(Arrays.toString(this.operateData));
        sb.append(",\npublicKeyHash:");
        sb.append(Arrays.toString(this.publicKeyHash));
        sb.append("\n");
        sb.append("}");
        return sb.toString();
    }
}
