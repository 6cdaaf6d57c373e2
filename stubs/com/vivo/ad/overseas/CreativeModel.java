package com.vivo.ad.overseas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// Stands in for com.vivo.ad.overseas.CreativeModel of the vendor SDK, which the build lacks:
// the creative of one ad. The creative items stay with the process and are not parcelled.
public class CreativeModel implements Parcelable {
    public List<CreativeItem> creativeItems;
    public String landingUrl;
    public int creativeId;
    public int type;
    public int materialType;

    public CreativeModel() {
    }

    protected CreativeModel(Parcel in) {
        landingUrl = in.readString();
        creativeId = in.readInt();
        type = in.readInt();
        materialType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(landingUrl);
        dest.writeInt(creativeId);
        dest.writeInt(type);
        dest.writeInt(materialType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreativeModel> CREATOR = new Creator<CreativeModel>() {
        @Override
        public CreativeModel createFromParcel(Parcel in) {
            return new CreativeModel(in);
        }

        @Override
        public CreativeModel[] newArray(int size) {
            return new CreativeModel[size];
        }
    };
}
