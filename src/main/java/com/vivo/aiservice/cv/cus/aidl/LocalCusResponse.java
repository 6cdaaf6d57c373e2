/*
 * Serialises a local response for Binder, choosing its layout by type. With type 2 the strings,
 * status, success, count, model, payload and bundles are marshalled into a scratch parcel first; a
 * block of at least size bytes is carried by a fresh cv-package AShareMemory, a smaller one is
 * appended inline. Every other type writes those fields straight into dest. All layouts open with
 * type and the shared byte and close with sharedMemory, bitmap and bitmapShare, and a reader has
 * to follow that order.
 */
package com.vivo.aiservice.cv.cus.aidl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.TypedParcelCreator;

public class LocalCusResponse implements Parcelable {

    public static final Creator<LocalCusResponse> CREATOR
            = (android.os.Parcelable.Creator) new TypedParcelCreator(19);

    public int type;
    // 大小超过 size 转为共享内存传输
    public boolean shared;
    /**
     * Threshold in bytes for type 2: a marshalled body this long or longer is moved into shared
     * memory.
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
    public String code;
    public String message;

    // 可空
    public String title;

    // 可空
    public String content;

    // 可空
    public String language;

    public int status;
    public boolean success;
    public int count;
    public String model;

    // 可空
    public byte[] payload;
    public com.vivo.aiservice.cv.AShareMemory sharedMemory;
    public Bundle params;
    public Bundle options;
    public Bundle meta;

    // 可空
    public Bitmap bitmap;
    public com.vivo.aiservice.cv.AShareMemory bitmapShare;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        final com.vivo.aiservice.cv.AShareMemory share = this.bitmapShare;
        final Bitmap map = this.bitmap;
        // No catch here, so any write failure reaches the caller, while finally still recycles the
        // scratch parcel.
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
                parcel.writeString(code);
                // additional message
                parcel.writeString(message);
                // title
                parcel.writeString(title);
                // content
                parcel.writeString(content);
                // language
                parcel.writeString(language);
                parcel.writeInt(status);
                // success travels as one byte, 1 for true and 0 for false, the same encoding used
                // for the shared flag.
                parcel.writeByte((byte)(success ? 1 : 0));
                parcel.writeInt(count);
                parcel.writeString(model);
                parcel.writeByteArray(payload);
                parcel.writeBundle(params);
                parcel.writeBundle(options);
                parcel.writeBundle(meta);
                final byte[] data = parcel.marshall();
                // With size 8192, a 10000-byte block is shared and a 2000-byte block is inlined; a
                // size of 0 or less leaves the inline branch reachable only when marshall returns
                // null.
                if ((data == null) || (data.length < size)) {
                    shared = false;
                    dest.writeInt(type);
                    dest.writeByte((byte)(shared ? 1 : 0));
                    // Appending the scratch body puts size and every content field right after the
                    // flag byte, in the order the direct branch below uses.
                    dest.appendFrom(parcel, 0, parcel.dataSize());
                    dest.writeParcelable(this.sharedMemory, flags);
                    dest.writeParcelable(map, flags);
                    dest.writeParcelable(share, flags);
                } else {
                    // Overwrites any earlier sharedMemory with one holding the whole marshalled
                    // body, so payload and the bundles are read back out of that region.
                    sharedMemory = new com.vivo.aiservice.cv.AShareMemory();
                    sharedMemory.data = data;
                    sharedMemory.size = data.length;
                    shared = true;
                    dest.writeInt(type);
                    dest.writeByte((byte)(shared ? 1 : 0));
                    dest.writeParcelable(sharedMemory, flags);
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
            dest.writeString(code);
            dest.writeString(message);
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(language);
            dest.writeInt(status);
            dest.writeByte((byte)(success ? 1 : 0));
            dest.writeInt(count);
            dest.writeString(model);
            dest.writeByteArray(payload);
            dest.writeBundle(params);
            dest.writeBundle(options);
            dest.writeBundle(meta);
            dest.writeParcelable(sharedMemory, flags);
            dest.writeParcelable(map, flags);
            dest.writeParcelable(share, flags);
        }
    }
}
