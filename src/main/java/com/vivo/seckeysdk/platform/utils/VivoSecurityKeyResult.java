/*
 * Carries the result of one security-key call across a Parcel: an error code, output bytes, a
 * message, a public-key hash and two key versions. The fields are final, so a result is fixed once
 * built. The one-argument constructor makes an error-only result. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order.
 */
package com.vivo.seckeysdk.platform.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.TypedParcelCreator;

/**
 * description：use vivoSecurity key application result
 *
 */
public class VivoSecurityKeyResult implements Parcelable {

    /**
     * Raw cast, so the creator's element type is not checked at compile time.
     */
    public static final Parcelable.Creator<VivoSecurityKeyResult> CREATOR
            = (android.os.Parcelable.Creator) new TypedParcelCreator(22);

    public final int err;

    public final byte[] output;

    public final int keyVersion;

    public final String message;

    public final byte[] pubicKeyHash;

    public final int teeKeyVersion;


    /**
     * Error-only result: both key versions become -1 and every reference field is null.
     */
    public VivoSecurityKeyResult(int err) {
        this.err = err;
        output = null;
        keyVersion = -1;
        message = null;
        pubicKeyHash = null;
        teeKeyVersion = -1;
    }

    public VivoSecurityKeyResult(int err, byte[] output,
                                 int keyVersion, String message,
                                 byte[] pubicKeyHash, int teeKeyVersion) {
        this.err = err;
        this.output = output;
        this.keyVersion = keyVersion;
        this.message = message;
        this.pubicKeyHash = pubicKeyHash;
        this.teeKeyVersion = teeKeyVersion;
    }

    /**
     * 序列化
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing. Otherwise the write order here must match the read
        // order in the Parcel constructor, or every later field is read from the wrong position.
        if (dest != null) {
            dest.writeInt(this.err);
            dest.writeByteArray(this.output);
            dest.writeInt(this.keyVersion);
            dest.writeString(this.message);
            dest.writeByteArray(this.pubicKeyHash);
            dest.writeInt(this.teeKeyVersion);
        }
    }

    /**
     * 反序列化
     */
    public VivoSecurityKeyResult(Parcel in) {
        this.err = in.readInt();
        // createByteArray returns null for an array written as null, so a null output or hash
        // survives the round trip.
        this.output = in.createByteArray();
        this.keyVersion = in.readInt();
        this.message = in.readString();
        this.pubicKeyHash = in.createByteArray();
        this.teeKeyVersion = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
