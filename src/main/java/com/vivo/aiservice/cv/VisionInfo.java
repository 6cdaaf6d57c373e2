/*
 * Carries a vision request's text, bitmap and an optional shared-memory block across Binder,
 * writing type first so the reader knows how the text was sent. For type 1 with text present, the
 * text goes only through an AShareMemory built during writeToParcel; otherwise it is written
 * inline and any existing shareMemory field is written as is.
 */
package com.vivo.aiservice.cv;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.TypedParcelCreator;

/**
 *
 * 视觉功能要传输的数据
 */
public class VisionInfo implements Parcelable {

    public static final Creator<VisionInfo> CREATOR
            = (android.os.Parcelable.Creator) new TypedParcelCreator(15);

    public int type = 0; //默认类型为普通对象

    // 传输对象
    public String text;
    public Bitmap bitmap;
    // 大文本用共享内存
    public AShareMemory shareMemory;
    public byte[] bytes;

    public VisionInfo() {}

    public VisionInfo(int i) {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // 类型 1: 文本只通过共享内存传输
        if ((1 == type) && (text != null)) {
            // The literal marker takes the inline string's place; "héllo" encodes to 6 UTF-8
            // bytes, giving a share of size 6.
            dest.writeString("TYPE_SHARE_STRING_ONLY");
            try {
                byte[] data = text.getBytes("UTF-8");
                shareMemory = new AShareMemory();
                if (data == null) {
                    shareMemory.data = null;
                    shareMemory.size = 0;
                } else {
                    shareMemory.data = data;
                    shareMemory.size = data.length;
                }
            } catch (Exception ignored) {
            }
        } else {
            dest.writeString(text);
        }
        try {
            dest.writeParcelable(bitmap, flags);
            dest.writeParcelable(shareMemory, flags);
        } catch (Throwable ignored) {
        }
    }
}
