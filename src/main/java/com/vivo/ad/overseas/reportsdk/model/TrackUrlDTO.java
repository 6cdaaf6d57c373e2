/*
 * Holds one tracking link with its level, type and URL, plus the HTTP method, header and body to
 * send it with. It is Parcelable, so it can be written to and rebuilt from an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order, because
 * Parcel values carry no names.
 */
package com.vivo.ad.overseas.reportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackUrlDTO implements Parcelable {
    public int level;
    public int type;
    public String url;
    public String method;
    public String header;
    public String json;

    public TrackUrlDTO(int level, int type, String url, String method, String header, String json) {
        this.level = level;
        this.type = type;
        this.url = url;
        this.method = method;
        this.header = header;
        this.json = json;
    }

    /**
     * Short form for plain links; method, header and json stay null.
     */
    public TrackUrlDTO(int level, int type, String url) {
        this.level = level;
        this.type = type;
        this.url = url;
    }

    /**
     * Reads level, type, url, method, header and json in exactly the order writeToParcel writes
     * them. Adding or reordering a field means changing both places.
     */
    public TrackUrlDTO(Parcel in) {
        level = in.readInt();
        type = in.readInt();
        url = in.readString();
        method = in.readString();
        header = in.readString();
        json = in.readString();
    }

    /**
     * Parcelable requires this: Android looks up this static CREATOR to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Creator<TrackUrlDTO> CREATOR = new Creator<TrackUrlDTO>() {
        @Override
        public TrackUrlDTO createFromParcel(Parcel in) {
            return new TrackUrlDTO(in);
        }

        @Override
        public TrackUrlDTO[] newArray(int size) {
            return new TrackUrlDTO[size];
        }
    };

    public String getHeader() {
        return header;
    }

    public String getJson() {
        return json;
    }

    public int getLevel() {
        return this.level;
    }

    public String getMethod() {
        return method;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "TrackUrlDTO{" +
                "level=" + level +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", header=" + header +
                ", json='" + json + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(level);
        parcel.writeInt(type);
        parcel.writeString(url);
        parcel.writeString(method);
        parcel.writeString(header);
        parcel.writeString(json);
    }
}
