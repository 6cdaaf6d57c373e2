/*
 * Holds one native ad's data, with plain accessors plus a few setters that do real work. The track
 * URL setters parse a JSON array into TrackUrlDTO lists, and setTimeStamp parses a string. The
 * four-argument setDeeplinkUrl fills placeholders in a deeplink from the extension param, token,
 * exTrackType and type-2 outer track URLs. getCallToActionText reads the shared AdxRequester text
 * table, not the stored field. The model travels as a Parcelable, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.vivo.ad.overseas.newnativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.vivo.ad.overseas.CreativeModel;
import com.vivo.ad.overseas.PackageUtils;
import com.vivo.ad.overseas.DownloadAppInfo;
import com.vivo.ad.overseas.reportsdk.ReportSDK;
import com.vivo.ad.overseas.reportsdk.model.TrackUrlDTO;
import com.vivo.ad.overseas.AdxRequester;
import com.vivo.ad.overseas.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VivoNativeAdModel implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, so any field read there must also be
     * written in writeToParcel.
     */
    public static final Parcelable.Creator<VivoNativeAdModel> CREATOR = new Parcelable.Creator<VivoNativeAdModel>() {
        @Override // android.os.Parcelable.Creator
        public VivoNativeAdModel createFromParcel(Parcel parcel) {
            return new VivoNativeAdModel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public VivoNativeAdModel[] newArray(int size) {
            return new VivoNativeAdModel[size];
        }
    };
    public static final String TAG = VivoNativeAdModel.class.getSimpleName();
    public String adId;
    public String adUnitId;
    public int adnType;
    public String appPackage;
    public String callToActionText;
    public int costType;
    public CreativeModel creativeModel;
    public String deeplinkUrl;
    public DownloadAppInfo downloadBaseAppinfo;
    public int dspId;
    public int ecpm;
    /**
     * The value -1 means unset, and setDeeplinkUrl then leaves exTrackType out of the attachment
     * JSON.
     */
    public int exTrackType = -1;
    public String expansionParams;
    public String extensionParam;
    public int isMapped;
    /**
     * Neither this list nor its JSON source is written to the parcel, so copies built from a
     * Parcel have both null.
     */
    public List<TrackUrlDTO> outTrackUrlDTOList;
    public String outTrackUrlDTOListJson;
    public String positionId;
    public String reqId;
    public String s2sAttrUrl;
    public String screenAdLink;
    /**
     * This field is not parcelled, so a copy built from a Parcel has it null.
     */
    public Bitmap splashAdImage;
    /**
     * Only with value 0 does getCallToActionText check whether appPackage is installed.
     */
    public int targetType = 0;
    public long timeStamp;
    public String token;
    public List<TrackUrlDTO> trackUrlDTOList;
    /**
     * Holds the source of trackUrlDTOList when the String setter is used. The List overload leaves
     * it unchanged, so the two can differ.
     */
    public String trackUrlDTOListJson;
    public boolean useWkUrl;

    /**
     * The no-arg constructor stamps the creation time, while the Parcel constructor reads the
     * value from the parcel instead.
     */
    public VivoNativeAdModel() {
        this.timeStamp = System.currentTimeMillis();
    }

    /**
     * Picks text type 1 when targetType is 0 and appPackage is not installed, telling AdxRequester
     * through markNotInstalled; otherwise it picks type 2. It then returns the second value of the
     * first pair in AdxRequester.callToActionTexts whose first value equals that type. Example:
     * with the list [(2,"B"),(1,"A")], targetType 0 and the app missing, the result is "A".
     */
    public String getCallToActionText(Context context) {
        // 1: app not installed yet, 2: otherwise
        int textType;
        if (this.targetType == 0 && !PackageUtils.isAppInstalled(context, this.appPackage)) {
            AdxRequester.instance.markNotInstalled(this.appPackage);
            textType = 1;
        } else {
            textType = 2;
        }
        AdxRequester adxRequester = AdxRequester.instance;
        List<Pair<Integer, String>> list = adxRequester.callToActionTexts;
        // A null or empty list, or no pair with a matching type, gives the empty string.
        if (list != null && !list.isEmpty()) {
            for (Pair<Integer, String> pair : adxRequester.callToActionTexts) {
                Integer type = (Integer) pair.first;
                if (type != null && type.intValue() == textType) {
                    return (String) pair.second;
                }
            }
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdId() {
        return this.adId;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public int getAdnType() {
        return this.adnType;
    }

    public String getAppPackage() {
        return this.appPackage;
    }

    public int getCostType() {
        return this.costType;
    }

    public CreativeModel getCreativeModel() {
        return this.creativeModel;
    }

    public String getDeeplinkUrl() {
        return this.deeplinkUrl;
    }

    public DownloadAppInfo getDownloadBaseAppinfo() {
        return this.downloadBaseAppinfo;
    }

    public int getDspId() {
        return this.dspId;
    }

    public int getEcpm() {
        return this.ecpm;
    }

    public int getExTrackType() {
        return this.exTrackType;
    }

    public String getExpansionParams() {
        return this.expansionParams;
    }

    public String getExtensionParam() {
        return this.extensionParam;
    }

    public int getIsMapped() {
        return this.isMapped;
    }

    public List<TrackUrlDTO> getOutTrackUrlDTOList() {
        return this.outTrackUrlDTOList;
    }

    public String getOutTrackUrlDTOListJson() {
        return this.outTrackUrlDTOListJson;
    }

    public String getPositionId() {
        return this.positionId;
    }

    public String getReqId() {
        return this.reqId;
    }

    public String getS2sAttrUrl() {
        return this.s2sAttrUrl;
    }

    public String getScreenAdLink() {
        return this.screenAdLink;
    }

    public Bitmap getSplashAdImage() {
        return this.splashAdImage;
    }

    public int getTargetType() {
        return this.targetType;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public String getToken() {
        return this.token;
    }

    public List<TrackUrlDTO> getTrackUrlDTOList() {
        return this.trackUrlDTOList;
    }

    public String getTrackUrlDTOListJson() {
        return this.trackUrlDTOListJson;
    }

    public boolean isUseWkUrl() {
        return this.useWkUrl;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdnType(int adnType) {
        this.adnType = adnType;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setCreativeModel(CreativeModel creativeModel) {
        this.creativeModel = creativeModel;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setDownloadBaseAppinfo(DownloadAppInfo downloadBaseAppinfo) {
        this.downloadBaseAppinfo = downloadBaseAppinfo;
    }

    public void setDspId(int dspId) {
        this.dspId = dspId;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setExTrackType(int exTrackType) {
        this.exTrackType = exTrackType;
    }

    public void setExpansionParams(String expansionParams) {
        this.expansionParams = expansionParams;
    }

    public void setExtensionParam(String extensionParam) {
        this.extensionParam = extensionParam;
    }

    public void setIsMapped(int isMapped) {
        this.isMapped = isMapped;
    }

    /**
     * Null or empty input changes nothing. Otherwise the raw JSON is stored before parsing, so it
     * is kept even when parsing throws; then only a warning is logged. Each element's level, type
     * and url are read with opt getters, so missing keys give 0, 0 and an empty string. Example:
     * [{"type":2,"url":"u"}] yields one TrackUrlDTO with level 0, type 2 and url u.
     */
    public void setOutTrackUrlDTOList(String outTrackUrlDTOListJson) {
        if (outTrackUrlDTOListJson != null && outTrackUrlDTOListJson.length() > 0) {
            this.outTrackUrlDTOListJson = outTrackUrlDTOListJson;
            try {
                JSONArray array = new JSONArray(outTrackUrlDTOListJson);
                ArrayList list = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    list.add(new TrackUrlDTO(object.optInt("level"), object.optInt("type"), object.optString("url")));
                }
                // The new list replaces the old one only after the whole array is read, so a
                // failure midway leaves the previous list in place.
                this.outTrackUrlDTOList = list;
            } catch (JSONException e) {
                VADLog.w(TAG, e.getMessage() + "");
            }
        }
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setS2sAttrUrl(String s2sAttrUrl) {
        this.s2sAttrUrl = s2sAttrUrl;
    }

    public void setScreenAdLink(String screenAdLink) {
        this.screenAdLink = screenAdLink;
    }

    public void setSplashAdImage(Bitmap bitmap) {
        this.splashAdImage = bitmap;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    /**
     * Parses a decimal long, so "42" gives 42. A null or non-numeric string throws
     * NumberFormatException, which is logged, and the earlier value stays (by default the creation
     * time).
     */
    public void setTimeStamp(String timeStamp) {
        try {
            this.timeStamp = Long.parseLong(timeStamp);
        } catch (NumberFormatException e) {
            VADLog.w(TAG, e.getMessage() + "");
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Parses the same way as setOutTrackUrlDTOList but fills trackUrlDTOListJson and
     * trackUrlDTOList. Unlike the outer pair, both of these are parcelled.
     */
    public void setTrackUrlDTOList(String trackUrlDTOListJson) {
        if (trackUrlDTOListJson != null && trackUrlDTOListJson.length() > 0) {
            this.trackUrlDTOListJson = trackUrlDTOListJson;
            try {
                JSONArray array = new JSONArray(trackUrlDTOListJson);
                ArrayList list = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    list.add(new TrackUrlDTO(object.optInt("level"), object.optInt("type"), object.optString("url")));
                }
                this.trackUrlDTOList = list;
            } catch (JSONException e) {
                VADLog.w(TAG, e.getMessage() + "");
            }
        }
    }

    public void setUseWkUrl(boolean useWkUrl) {
        this.useWkUrl = useWkUrl;
    }

    /**
     * The order of writes here is the wire format. The Parcel constructor reads the same fields in
     * the same order, and any mismatch shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.appPackage);
        parcel.writeString(this.adId);
        parcel.writeString(this.positionId);
        parcel.writeInt(this.dspId);
        parcel.writeString(this.token);
        parcel.writeString(this.extensionParam);
        parcel.writeInt(this.adnType);
        parcel.writeInt(this.ecpm);
        parcel.writeString(this.trackUrlDTOListJson);
        // The parsed list is written beside its JSON, so the reader rebuilds it with
        // TrackUrlDTO.CREATOR without parsing again.
        parcel.writeTypedList(this.trackUrlDTOList);
        parcel.writeInt(this.exTrackType);
        // writeParcelable accepts null here, and readParcelable returns null for it.
        parcel.writeParcelable(this.creativeModel, flags);
        parcel.writeString(this.deeplinkUrl);
        parcel.writeString(this.callToActionText);
        parcel.writeLong(this.timeStamp);
        parcel.writeString(this.screenAdLink);
        parcel.writeParcelable(this.downloadBaseAppinfo, flags);
        parcel.writeString(this.reqId);
        parcel.writeInt(this.targetType);
        parcel.writeString(this.expansionParams);
        parcel.writeInt(this.costType);
        parcel.writeString(this.s2sAttrUrl);
        parcel.writeBoolean(this.useWkUrl);
        parcel.writeString(this.adUnitId);
        parcel.writeInt(this.isMapped);
    }

    /**
     * Mirrors writeToParcel step for step. outTrackUrlDTOList, outTrackUrlDTOListJson and
     * splashAdImage are not read and stay null.
     */
    public VivoNativeAdModel(Parcel parcel) {
        this.appPackage = parcel.readString();
        this.adId = parcel.readString();
        this.positionId = parcel.readString();
        this.dspId = parcel.readInt();
        this.token = parcel.readString();
        this.extensionParam = parcel.readString();
        this.adnType = parcel.readInt();
        this.ecpm = parcel.readInt();
        this.trackUrlDTOListJson = parcel.readString();
        this.trackUrlDTOList = parcel.createTypedArrayList(TrackUrlDTO.CREATOR);
        this.exTrackType = parcel.readInt();
        // Passing each concrete type's class loader lets the nested Parcelables be resolved while
        // unmarshalling.
        this.creativeModel = (CreativeModel) parcel.readParcelable(CreativeModel.class.getClassLoader());
        this.deeplinkUrl = parcel.readString();
        this.callToActionText = parcel.readString();
        this.timeStamp = parcel.readLong();
        this.screenAdLink = parcel.readString();
        this.downloadBaseAppinfo = (DownloadAppInfo) parcel.readParcelable(DownloadAppInfo.class.getClassLoader());
        this.reqId = parcel.readString();
        this.targetType = parcel.readInt();
        this.expansionParams = parcel.readString();
        this.costType = parcel.readInt();
        this.s2sAttrUrl = parcel.readString();
        this.useWkUrl = parcel.readBoolean();
        this.adUnitId = parcel.readString();
        this.isMapped = parcel.readInt();
    }

    /**
     * Sets the list directly without touching trackUrlDTOListJson, so that JSON may no longer
     * describe the list.
     */
    public void setTrackUrlDTOList(List<TrackUrlDTO> list) {
        this.trackUrlDTOList = list;
    }

    /**
     * A null or empty deeplinkUrl leaves the field unchanged. Otherwise up to three placeholders
     * are filled and the result is stored. Example: with extensionParam "a b", __EXT_PARAM__
     * becomes a%20b.
     */
    public void setDeeplinkUrl(String deeplinkUrl, Context context, Integer clickX, Integer clickY) {
        if (!TextUtils.isEmpty(deeplinkUrl)) {
            String param = this.extensionParam;
            // Substitution needs a non-null extensionParam and the placeholder in the URL.
            if (!(param == null || !deeplinkUrl.contains("__EXT_PARAM__") || this.extensionParam == null)) {
                deeplinkUrl = deeplinkUrl.replace("__EXT_PARAM__", Uri.encode(param));
            }
            // Each value is URL-encoded before it is put, and the whole JSON is encoded again on
            // substitution. Example: token "a b" is stored as a%20b and ends up as a%2520b in the
            // URL.
            JSONObject object = new JSONObject();
            if (this.exTrackType != -1) {
                try {
                    object.put("exTrackType", Uri.encode(this.exTrackType + ""));
                } catch (JSONException ignored) {
                }
            }
            if (!TextUtils.isEmpty(this.token)) {
                try {
                    object.putOpt("token", Uri.encode(this.token));
                } catch (JSONException ignored) {
                }
            }
            // A new JSONObject never equals JSONObject.NULL, so this reduces to the placeholder
            // check. With neither field set, the placeholder becomes an encoded {}.
            if (!object.equals(JSONObject.NULL) && deeplinkUrl.contains("__ATTACHMENT__")) {
                deeplinkUrl = deeplinkUrl.replace("__ATTACHMENT__", Uri.encode(object.toString()));
            }
            List<TrackUrlDTO> list = this.outTrackUrlDTOList;
            // Only outer entries with type 2 are used. Each URL goes through
            // ReportSDK.replaceParams with 2, the click coordinates and positionId, and the
            // results are joined with commas and encoded once. Example: type-2 URLs p and q plus a
            // type-1 r give encode("p',q'"), where p' and q' are the replaced URLs. With no type-2
            // entry, the placeholder stays in the URL.
            if (list != null && !list.isEmpty() && deeplinkUrl.contains("__TRACK_URLS__")) {
                String trackUrls = "";
                for (int i = 0; i < this.outTrackUrlDTOList.size(); i++) {
                    if (this.outTrackUrlDTOList.get(i).getType() == 2) {
                        if (!TextUtils.isEmpty(trackUrls)) {
                            trackUrls = trackUrls + ",";
                        }
                        trackUrls = trackUrls + ReportSDK.replaceParams(context, this.outTrackUrlDTOList.get(i).getUrl(), 2, clickX, clickY, null, null, this.positionId);
                    }
                }
                if (!TextUtils.isEmpty(trackUrls)) {
                    deeplinkUrl = deeplinkUrl.replace("__TRACK_URLS__", Uri.encode(trackUrls));
                }
            }
            // The result is stored even when no placeholder matched, and it replaces the previous
            // deeplink.
            this.deeplinkUrl = deeplinkUrl;
        }
    }
}
