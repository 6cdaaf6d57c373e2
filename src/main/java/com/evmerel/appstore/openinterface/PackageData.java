package com.evmerel.appstore.openinterface;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Parcelable value object passed across process boundaries. Fields are public and read or written
 * directly.
 */
public class PackageData implements Parcelable {
    public static final Parcelable.Creator<PackageData> CREATOR = new Parcelable.Creator<PackageData>() {

        public PackageData createFromParcel(Parcel parcel) {
            return new PackageData(parcel);
        }

        public PackageData[] newArray(int i) {
            return new PackageData[i];
        }
    };
    /**
     * These defaults apply only to the no-arg constructor. The Parcel constructor overwrites every
     * field, including with null.
     */
    public long id = 0;
    public String iconUrl = null;
    public int isUpdate;
    public String modelId;
    public String patchStr = null;
    public String remark;
    public HashMap<String, String> extras = new HashMap<>();
    public int status;
    public String titleEn = null;
    public String titleZh = null;
    public String downloadUrl = null;
    public float score = 0.0f;
    public int ratersCount = 0;
    public String packageName = null;
    public int versionCode = -1;
    public String versionName = null;
    public long totalSize = 0;
    public int originId;
    public int official = -1;

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Used for logging only. Null fields print as "null", and remark, titleEn, status and extras
     * are not included.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(" id ");
        stringBuffer.append(this.id);
        stringBuffer.append(" titleZh ");
        stringBuffer.append(this.titleZh);
        stringBuffer.append(" score ");
        stringBuffer.append(this.score);
        stringBuffer.append(" ratersCount ");
        stringBuffer.append(this.ratersCount);
        stringBuffer.append(" packageName ");
        stringBuffer.append(this.packageName);
        stringBuffer.append(" versionCode ");
        stringBuffer.append(this.versionCode);
        stringBuffer.append(" versionName ");
        stringBuffer.append(this.versionName);
        stringBuffer.append(" downloadUrl ");
        stringBuffer.append(this.downloadUrl);
        stringBuffer.append(" totalSize ");
        stringBuffer.append(this.totalSize);
        stringBuffer.append(" iconUrl ");
        stringBuffer.append(this.iconUrl);
        stringBuffer.append(" patchStr ");
        stringBuffer.append(this.patchStr);
        stringBuffer.append(" offical ");
        stringBuffer.append(this.official);
        stringBuffer.append(" originId ");
        stringBuffer.append(this.originId);
        stringBuffer.append(" modelId ");
        stringBuffer.append(this.modelId);
        stringBuffer.append(" isUpdate ");
        stringBuffer.append(this.isUpdate);
        return stringBuffer.toString();
    }

    /**
     * A Parcel has no field names, so the Parcel constructor must read the same types in exactly
     * this order. Any new field has to be added at the same point in both places.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeString(this.titleZh);
        parcel.writeString(this.titleEn);
        parcel.writeFloat(this.score);
        parcel.writeInt(this.ratersCount);
        parcel.writeString(this.packageName);
        parcel.writeInt(this.versionCode);
        parcel.writeString(this.versionName);
        parcel.writeString(this.downloadUrl);
        parcel.writeLong(this.totalSize);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.patchStr);
        parcel.writeInt(this.official);
        parcel.writeString(this.remark);
        parcel.writeInt(this.originId);
        parcel.writeString(this.modelId);
        parcel.writeInt(this.isUpdate);
        parcel.writeInt(this.status);
        // The map goes last and is read back with readHashMap.
        parcel.writeMap(this.extras);
    }

    public PackageData() {
    }

    /**
     * Mirrors writeToParcel field for field. Reordering either side shifts every later value.
     */
    public PackageData(Parcel parcel) {
        this.id = parcel.readLong();
        this.titleZh = parcel.readString();
        this.titleEn = parcel.readString();
        this.score = parcel.readFloat();
        this.ratersCount = parcel.readInt();
        this.packageName = parcel.readString();
        this.versionCode = parcel.readInt();
        this.versionName = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.totalSize = parcel.readLong();
        this.iconUrl = parcel.readString();
        this.patchStr = parcel.readString();
        this.official = parcel.readInt();
        this.remark = parcel.readString();
        this.originId = parcel.readInt();
        this.modelId = parcel.readString();
        this.isUpdate = parcel.readInt();
        this.status = parcel.readInt();
        // The loader only has to resolve framework types, since keys and values are declared as
        // String.
        this.extras = parcel.readHashMap(HashMap.class.getClassLoader());
    }
}
