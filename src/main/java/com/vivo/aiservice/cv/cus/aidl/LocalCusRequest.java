/*
 * Serialises a local request for a Binder call in one of two layouts chosen by type. For type 2
 * every scalar, string, payload and bundle field is first marshalled into a scratch parcel; when
 * that block reaches size bytes it is sent inside a new AShareMemory, otherwise it is appended
 * inline. Other types write the same fields directly. Both layouts begin with type and the shared
 * flag and end with payloadShare, bitmap and bitmapShare, so a reader must consume them in that
 * order.
 */
package com.vivo.aiservice.cv.cus.aidl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.TypedParcelCreator;

public class LocalCusRequest implements Parcelable {

    public static final Creator<LocalCusRequest> CREATOR
            = (android.os.Parcelable.Creator) new TypedParcelCreator(18);

    public int type;
    // 大小超过 size 转为共享内存传输
    public boolean shared;
    /**
     * For type 2, the marshalled-body length at which the fields move into shared memory; other
     * types only write it.
     */
    public int size;
    // ------------------
    // 以下是传输内容
    // 可空
    public String requestId;
    public String sessionId;
    public String scene;
    public String source;
    public String target;
    public int code;
    public int flags;

    // 可空
    public String title;

    // 可空
    public String content;

    // 可空
    public String language;

    public String region;
    public String model;
    public String version;
    public String channel;
    public String device;
    public String extra;
    public String label;

    public long timestamp;

    public String signature;

    // 可空
    public byte[] payload;
    public AShareMemory payloadShare;
    public Bundle params;
    public Bundle options;
    public Bundle meta;

    // 可空
    public Bitmap bitmap;
    public AShareMemory bitmapShare;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        final AShareMemory share = bitmapShare;
        final Bitmap map = bitmap;
        // This path catches nothing, so a failed write propagates to the caller after finally
        // recycles the scratch parcel.
        if (type == 2) {
            final Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInt(size);
                // request id
                parcel.writeString(requestId);
                // session
                parcel.writeString(sessionId);
                // scene
                parcel.writeString(scene);
                // other source
                parcel.writeString(source);
                // other target
                parcel.writeString(target);
                // status code
                parcel.writeInt(code);
                /// flag
                parcel.writeInt(this.flags);
                // title
                parcel.writeString(title);
                // content
                parcel.writeString(content);
                // language
                parcel.writeString(language);
                parcel.writeString(region);
                parcel.writeString(model);
                parcel.writeString(version);
                parcel.writeString(channel);
                parcel.writeString(device);
                parcel.writeString(extra);
                parcel.writeString(label);
                parcel.writeLong(timestamp);
                parcel.writeString(signature);
                parcel.writeByteArray(payload);
                parcel.writeBundle(params);
                parcel.writeBundle(options);
                parcel.writeBundle(meta);
                final byte[] data = parcel.marshall();
                // With size 65536, a 70000-byte block goes to shared memory and a 30000-byte one
                // stays inline; with size 0 or below, the inline branch is taken only if marshall
                // returns null.
                if ((data == null) || (data.length < size)) {
                    shared = false;
                    dest.writeInt(type);
                    dest.writeByte((byte)(shared ? 1 : 0));
                    // Copies the whole scratch body, including its leading size int, right after
                    // the flag byte, giving the same field order as the non-type-2 layout.
                    dest.appendFrom(parcel, 0, parcel.dataSize());
                    dest.writeParcelable(payloadShare, flags);
                    dest.writeParcelable(map, flags);
                    dest.writeParcelable(share, flags);
                } else {
                    // The previous payloadShare is replaced; the new one holds the full marshalled
                    // body, so payload itself travels inside it rather than as a separate field.
                    payloadShare = new AShareMemory();
                    payloadShare.data = data;
                    payloadShare.size = data.length;
                    shared = true;
                    dest.writeInt(type);
                    dest.writeByte((byte)(shared ? 1 : 0));
                    dest.writeParcelable(payloadShare, flags);
                    dest.writeParcelable(map, flags);
                    dest.writeParcelable(share, flags);
                }
            } finally {
                parcel.recycle();
            }
        } else {
            dest.writeInt(type);
            dest.writeByte((byte)(shared ? 1 : 0));
            dest.writeInt(size);
            dest.writeString(requestId);
            dest.writeString(sessionId);
            dest.writeString(scene);
            dest.writeString(source);
            dest.writeString(target);
            dest.writeInt(code);
            // this.flags is the request's own field; the bare flags passed to writeParcelable is
            // the write-flags argument of this method.
            dest.writeInt(this.flags);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(language);
            dest.writeString(region);
            dest.writeString(model);
            dest.writeString(version);
            dest.writeString(channel);
            dest.writeString(device);
            dest.writeString(extra);
            dest.writeString(label);
            dest.writeLong(timestamp);
            dest.writeString(signature);
            dest.writeByteArray(payload);
            dest.writeBundle(params);
            dest.writeBundle(options);
            dest.writeBundle(meta);
            dest.writeParcelable(payloadShare, flags);
            dest.writeParcelable(map, flags);
            dest.writeParcelable(share, flags);
        }
    }
}
