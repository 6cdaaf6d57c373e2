/*
 * Writes a vision payload either inline or, for type 2 with a large enough body, through one
 * AShareMemory holding the marshalled size, text and bytes. Every layout starts with type and the
 * shared flag as a byte, which tells the reader whether those three values follow inline or sit
 * inside the shared block.
 */
package com.vivo.aiservice.cv;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.TypedParcelCreator;

public class VisionInfoV2 implements Parcelable {

    public static final Creator<VisionInfoV2> CREATOR
            = (android.os.Parcelable.Creator) new TypedParcelCreator(16);

    public int type;
    public boolean shared;
    public int size;
    public String text;
    public byte[] bytes;

    public Bitmap bitmap;
    public AShareMemory shareMemory;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Parcel parcel;
        if (type == 2) {
            parcel = Parcel.obtain();
            try {
                parcel.writeInt(size);
                parcel.writeString(text);
                parcel.writeByteArray(bytes);
                byte[] data = parcel.marshall();
                // Here size acts as a threshold: with size 4096, a 1000-byte body is appended
                // inline, while a 5000-byte body moves to shared memory.
                if ((data == null) || (data.length < size)) {
                    shared = false;
                    dest.writeInt(type);
                    dest.writeByte((byte)(shared ? 1 : 0));
                    dest.appendFrom(parcel, 0, parcel.dataSize());
                    dest.writeParcelable(bitmap, flags);
                    dest.writeParcelable(shareMemory, flags);
                } else {
                    shareMemory = new AShareMemory();
                    shareMemory.data = data;
                    shareMemory.size = data.length;
                    shared = true;
                    dest.writeInt(type);
                    dest.writeByte((byte)(shared ? 1 : 0));
                    // In the shared layout bitmap comes directly after the flag, since size, text
                    // and bytes are inside the block written next.
                    dest.writeParcelable(bitmap, flags);
                    dest.writeParcelable(shareMemory, flags);
                }
            } catch (Throwable ignored) {
            }
            // Runs after the catch, so the temporary parcel is returned even when a write throws.
            parcel.recycle();
        } else {
            try {
                dest.writeInt(type);
                dest.writeByte((byte)(shared ? 1 : 0));
                dest.writeInt(size);
                dest.writeString(text);
                dest.writeByteArray(bytes);
                dest.writeParcelable(bitmap, flags);
                dest.writeParcelable(shareMemory, flags);
            } catch (Throwable ignored) {
            }
        }
    }
}
