/*
 * Carries ten string fields of ad identifiers and parameters between components through a Parcel.
 * The parcel constructor and writeToParcel handle the fields in the same fixed order, and CREATOR
 * rebuilds instances through that constructor. The rest is plain getters and setters with no
 * checks, so any field may be null.
 */
package com.vivo.adsdk.common.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebViewBean implements Parcelable {
    private String mId;
    private String mToken;
    private String mAdUuid;
    private String mPositionId;
    private String mMaterialUuid;
    private String mPackageName;
    private String mEncryptParam;
    private String mThirdParam;
    private String mAdStyle;
    private String mAdInfoRaw;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both methods, or every later field would be read into the wrong slot.
     */
    public WebViewBean(Parcel source) {
        this.mId = source.readString();
        this.mToken = source.readString();
        this.mAdUuid = source.readString();
        this.mPositionId = source.readString();
        this.mMaterialUuid = source.readString();
        this.mPackageName = source.readString();
        this.mEncryptParam = source.readString();
        this.mThirdParam = source.readString();
        this.mAdStyle = source.readString();
        this.mAdInfoRaw = source.readString();
    }

    public WebViewBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mId);
        parcel.writeString(this.mToken);
        parcel.writeString(this.mAdUuid);
        parcel.writeString(this.mPositionId);
        parcel.writeString(this.mMaterialUuid);
        parcel.writeString(this.mPackageName);
        parcel.writeString(this.mEncryptParam);
        parcel.writeString(this.mThirdParam);
        parcel.writeString(this.mAdStyle);
        parcel.writeString(this.mAdInfoRaw);
    }

    /**
     * Declared with the raw Creator type; createFromParcel delegates to the parcel constructor,
     * and newArray returns an array of the given size with every slot null.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public WebViewBean createFromParcel(Parcel source) {
            return new WebViewBean(source);
        }

        @Override
        public WebViewBean[] newArray(int size) {
            return new WebViewBean[size];
        }
    };

    public String getAdInfoRaw() {
        return mAdInfoRaw;
    }

    public String getAdStyle() {
        return mAdStyle;
    }

    public String getAdUuid() {
        return mAdUuid;
    }

    public String getEncryptParam() {
        return mEncryptParam;
    }

    public String getId() {
        return mId;
    }

    public String getMaterialUuid() {
        return mMaterialUuid;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPositionId() {
        return mPositionId;
    }

    public String getThirdParam() {
        return mThirdParam;
    }

    public String getToken() {
        return mToken;
    }

    public void setAdInfoRaw(String adInfoRaw) {
        this.mAdInfoRaw = adInfoRaw;
    }

    public void setAdStyle(String adStyle) {
        this.mAdStyle = adStyle;
    }

    public void setAdUuid(String adUuid) {
        this.mAdUuid = adUuid;
    }

    public void setEncryptParam(String encryptParam) {
        this.mEncryptParam = encryptParam;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setMaterialUuid(String materialUuid) {
        this.mMaterialUuid = materialUuid;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public void setPositionId(String postionId) {
        this.mPositionId = postionId;
    }

    public void setThirdParam(String thirdParam) {
        this.mThirdParam = thirdParam;
    }

    public void setToken(String token) {
        this.mToken = token;
    }
}
