/*
 * A mutable holder of fields read by the BaseCvRequest constructor; callers set the public fields
 * directly, since there are no setters.
 */
package vision2;

import android.graphics.Bitmap;

import app.log.AppUtils;

public abstract class RequestBuilder {
    // 请求超时时间
    public long timeout;

    // 请求对应的id
    public int reqId;

    // 请求对应的api id
    public int api;

    // 请求类型
    public String type;

    // 请求数据
    public String data;

    // 请求对应的bitmap
    public Bitmap bitmap;

    // 请求回调
    public AppUtils apiCallback ;

    /**
     * Produces a debug string in which extras is always empty and byteArray always null, and a
     * null data prints as empty text.
     */
    @Override
    public final String toString()
    {
        return "Builder{timeout="
                + timeout
                + ", reqId="
                + reqId
                + ", api="
                + api
                + ", type='"
                + type
                + "', extras="
                + ""
                + ", data="
                + (data != null ? data.toString() : "")
                + ", bitmap="
                + bitmap
                + ", byteArray=null, apiCallBack="
                + apiCallback
                + '}';
    }
}
