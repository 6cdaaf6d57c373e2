// Stands in for the Baidu input method's skin message (com.baidu.shop.Msg), the parcel that the
// theme app and the input method pass over the IMsgManager binder: who asks (openid, token), which
// skin (skinToken, vivoResId), its download progress, an extra field and the app's environment.
package com.baidu.shop;

import android.os.Parcel;
import android.os.Parcelable;

import app.msg.MsgCreator;

public class Msg implements Parcelable {
    public static final MsgCreator CREATOR = new MsgCreator();

    public String openid;
    public String token;
    public String skinToken;
    public long vivoResId;
    public Integer progress;
    public String extra;
    public String vivoEnv;

    public Msg(String openid, String token, String skinToken, long vivoResId, Integer progress, String extra,
            String vivoEnv) {
        this.openid = openid;
        this.token = token;
        this.skinToken = skinToken;
        this.vivoResId = vivoResId;
        this.progress = progress;
        this.extra = extra;
        this.vivoEnv = vivoEnv;
    }

    /** Written in the order MsgCreator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeString(token);
        dest.writeString(skinToken);
        dest.writeLong(vivoResId);
        dest.writeValue(progress);
        dest.writeString(extra);
        dest.writeString(vivoEnv);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Msg{skinToken=" + skinToken + ", vivoResId=" + vivoResId
                + ", progress=" + progress + ", extra=" + extra + ", vivoEnv=" + vivoEnv + "}";
    }
}
