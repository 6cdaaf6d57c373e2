/*
 * Carries a command, a sub-command and a content string as a Parcelable so they can be passed
 * through a Parcel. CREATOR is the factory field the Parcelable mechanism looks up to rebuild
 * instances.
 */
package com.evmerel.theme.inputmethod.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class SkinRequest implements Parcelable {
    public static final Creator<SkinRequest> CREATOR = new SkinRequestCreator();
    public String cmd;
    public String content;
    public String subCmd;

    public SkinRequest() {
    }

    public SkinRequest(String cmd, String subCmd, String content) {
        this.cmd = cmd;
        this.subCmd = subCmd;
        this.content = content;
    }

    public SkinRequest(int i) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCmd() {
        return this.cmd;
    }

    public String getSub_cmd() {
        return this.subCmd;
    }

    public String getContent() {
        return this.content;
    }

    @Override
    public String toString() {
        // Output labels the sub-command as sub_cmd, matching getSub_cmd; for example,
        // SkinRequest{cmd='a', sub_cmd='b', content='c'}.
        StringBuilder builder = new StringBuilder("SkinRequest{cmd='");
        builder.append(this.cmd);
        builder.append("', sub_cmd='");
        builder.append(this.subCmd);
        builder.append("', content='");
        builder.append(this.content);
        builder.append("'}");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written in the order cmd, subCmd, content, so a reader must read the three
        // strings back in exactly that order. Null fields are allowed, since Parcel.writeString
        // accepts null.
        parcel.writeString(this.cmd);
        parcel.writeString(this.subCmd);
        parcel.writeString(this.content);
    }
}
