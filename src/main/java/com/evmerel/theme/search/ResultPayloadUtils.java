/*
 * Turns a ResultPayload into a byte array through a Parcel, and rebuilds an object from such bytes
 * with a Parcelable.Creator. Each Parcel is recycled once its data has been copied out or read.
 */
package com.evmerel.theme.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmerel.individualize.search.ResultPayload;

/**
 * 创建序列化数据工具类
 */
public class ResultPayloadUtils {
    private static final String TAG = "PayloadUtil";
    public static <T> T unmarshall(byte[] out, Parcelable.Creator<T> m) {
        Parcel parcel = unmarshall(out);
        T result = m.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }

    private static Parcel unmarshall(byte[] out) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(out, 0, out.length);
        // Rewinds to the start; otherwise createFromParcel would begin reading at the end of the
        // unmarshalled data.
        parcel.setDataPosition(0);
        return parcel;
    }



    public static byte[] marshall(ResultPayload resultPayload) {
        if (resultPayload == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        resultPayload.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }


}
