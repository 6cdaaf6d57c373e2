/*
 * Holds one ad's data as plain fields with accessors, and moves it between components as a
 * Parcelable whose constructor reads fields in exactly the order writeToParcel writes them. Two
 * JSON setters parse tracking-URL arrays into TrackUrlDTO lists and keep the raw JSON beside them.
 * The context-taking setDeeplinkUrl fills placeholders in a deeplink from the extension parameter,
 * exTrackType, token and the out-tracking list, so those fields must be set before it is called.
 * getCallToActionText falls back to shared CTA texts, chosen by target type and install state,
 * when no text was stored.
 */
package com.vivo.ad.overseas.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.vivo.ad.overseas.AdRequestHub;
import com.vivo.ad.overseas.CreativeModel;
import com.vivo.ad.overseas.LinkOpener;
import com.vivo.ad.overseas.net.method.RequestMethod;
import com.vivo.ad.overseas.reportsdk.ReportSDK;
import com.vivo.ad.overseas.reportsdk.model.TrackUrlDTO;
import com.vivo.ad.overseas.util.VADLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  Used for data transfer and encapsulation of advertising data
 *  Data received from the network is encapsulated as an VivoNativeAdModel object.
 *
 *
 */
public class VivoNativeAdModel implements Parcelable {
    public String appPackage;        // App packageName
    public String adId;              // ad ID
    public String positionId;
    public int dspId;
    public String token;
    public String extensionParam;		// Extended parameters
    public int adnType;
    public int ecpm;
    public String trackUrlDTOListJson;
    /**
     * Parsed form of trackUrlDTOListJson, filled by the string setter or set directly.
     */
    public List<TrackUrlDTO> trackUrlDTOList;
    /**
     * -1 means unset; while it is -1, setDeeplinkUrl leaves exTrackType out of the attachment
     * JSON.
     */
    public int exTrackType;
    public CreativeModel creativeModel;
    public String deeplinkUrl;
    public String callToActionText;
    /**
     * Set to creation time by the no-arg constructor and restored from the parcel otherwise.
     */
    public long timeStamp;
    public String screenAdLink;
    public String reqId;
    /**
     * getCallToActionText treats 0 as an app target and handles any other value like an installed
     * app.
     */
    public int targetType;   //conversion广告时候，其跳转的内容为 应用0 or h5 1
    public String expansionParams;
    public int costType;
    public String s2sAttrUrl;
    /**
     * Only the value 1 makes isUseWkUrl return true.
     */
    public int useWkUrl;
    public String adUnitId;
    //Out tracking URLs
    public String outTrackUrlDTOListJson;
    /**
     * Supplies the type-2 URLs for __TRACK_URLS__; it and its JSON are not written to the parcel,
     * so a parcelled copy has both null.
     */
    public List<TrackUrlDTO> outTrackUrlDTOList;
    public int isMapped;
    /**
     * Not parcelled either; a copy created through CREATOR has no image.
     */
    public Bitmap splashAdImage;
    public int appFilterFlag;
    public long availableTime;
    public long expireTime;


    /**
     * Rebuilds a model from a parcel through the Parcel constructor; newArray only allocates an
     * empty array.
     */
    public static final Creator<VivoNativeAdModel> CREATOR = new Creator<VivoNativeAdModel>() {
        @Override
        public VivoNativeAdModel createFromParcel(Parcel in) {
            return new VivoNativeAdModel(in);
        }

        @Override
        public VivoNativeAdModel[] newArray(int size) {
            return new VivoNativeAdModel[size];
        }
    };


    /**
     * Starts with exTrackType unset and an app target, stamped with the current time.
     */
    public VivoNativeAdModel() {
        this.exTrackType = -1;
        this.targetType = 0;
        timeStamp = System.currentTimeMillis();
    }

    /**
     * Reads fields in the same order writeToParcel writes them; adding or reordering a field on
     * only one side shifts every later read and corrupts the copy.
     */
    public VivoNativeAdModel(Parcel in) {
        this.exTrackType = -1;
        this.targetType = 0;
        appPackage = in.readString();
        adId = in.readString();
        positionId = in.readString();
        dspId = in.readInt();
        token = in.readString();
        extensionParam = in.readString();
        adnType = in.readInt();
        ecpm = in.readInt();
        trackUrlDTOListJson = in.readString();
        // createTypedArrayList yields null when writeTypedList was given a null list, so a null
        // list survives the round trip.
        trackUrlDTOList = in.createTypedArrayList(TrackUrlDTO.CREATOR);
        exTrackType = in.readInt();
        // Uses CreativeModel's class loader so the nested Parcelable class can be found when
        // unparcelling.
        creativeModel = (CreativeModel) in.readParcelable(CreativeModel.class.getClassLoader());
        deeplinkUrl = in.readString();
        callToActionText = in.readString();
        timeStamp = in.readLong();
        screenAdLink = in.readString();
        reqId = in.readString();
        targetType = in.readInt();
        expansionParams = in.readString();
        costType = in.readInt();
        s2sAttrUrl = in.readString();
        useWkUrl = in.readInt();
        adUnitId = in.readString();
        isMapped = in.readInt();
        appFilterFlag = in.readInt();
        // availableTime and expireTime are read last, matching their position at the end of
        // writeToParcel.
        availableTime = in.readLong();
        expireTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the appPackage
     */
    public String getAppPackage() {
        return appPackage;
    }

    /**
     * @param appPackage the appPackage to set
     */
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * get the ad ID
     */
    public String getAdId() {
        return adId;
    }

    /**
     * @param adId the adId to set
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * @return the positionId
     */
    public String getPositionId() {
        return positionId;
    }

    /**
     * @param positionId the positionId to set
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * get ad data creative
     * @return ad data creative
     */
    public CreativeModel getCreativeModel() {
        return creativeModel;
    }

    /**
     * set ad data creative
     * @param cr
     */
    public void setCreativeModel(CreativeModel cr) {
        this.creativeModel = cr;
    }

    /**
     * get deeplink url
     * @return Deeplink URL
     */
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    /**
     * set deeplink url
     * @param deeplinkUrl
     */
    public void setDeeplinkUrl(String deeplinkUrl) {
        // Stores the link as given, with no placeholder replacement.
        this.deeplinkUrl = deeplinkUrl;
    }

    /**
     * Assemble deeplink links
     * @param context
     */
    public void setDeeplinkUrl(String deeplinkUrl, Context context, Integer source, Integer type) {
        // An empty or null link returns at once and leaves the current deeplinkUrl unchanged.
        if(TextUtils.isEmpty(deeplinkUrl)) {
            return;
        }
        // Replace the value of __EXT_PARAM__ in the Deeplink link
        if (extensionParam != null) {
            if(deeplinkUrl.contains("__EXT_PARAM__")) {
                // Encoding keeps the value from breaking the link's syntax; for example, a space
                // becomes %20.
                deeplinkUrl = deeplinkUrl.replace("__EXT_PARAM__", Uri.encode(extensionParam));
            }
        }
        // Collects the attachment fields. Each value is URL-encoded here and the whole JSON is
        // encoded again on insertion: for exTrackType 3 and token a b, the object is
        // {"exTrackType":"3","token":"a%20b"} before that second encoding.
        JSONObject jsonObject = new JSONObject();
        // 在Deeplink链接中__ATTACHMENT__的值进行替换
        if (exTrackType != -1) {
            try {
                // A JSON exception from put is ignored, which leaves that key out.
                jsonObject.put("exTrackType", Uri.encode("" + exTrackType));
            } catch (JSONException e) {
            }
        }

        if (!TextUtils.isEmpty(token)) {
            try {
                // A non-empty token is added; the empty check above keeps blank tokens out.
                jsonObject.putOpt("token", Uri.encode(token));
            } catch (JSONException e) {
            }
        }

        if (!jsonObject.equals(JSONObject.NULL)) {
            if(deeplinkUrl.contains("__ATTACHMENT__")) {
                deeplinkUrl = deeplinkUrl.replace("__ATTACHMENT__", Uri.encode(jsonObject.toString()));
            }
        }

        // Out-track URLs are considered only when this list is non-empty and the link contains
        // __TRACK_URLS__.
        if(outTrackUrlDTOList != null && !outTrackUrlDTOList.isEmpty()){
            String trackUrls = "";
            if(deeplinkUrl.contains("__TRACK_URLS__")){
                for(int i = 0; i < outTrackUrlDTOList.size(); i++){
                    // Only type-2 entries are used. Each goes through ReportSDK.replaceParams with
                    // the position id and the given source and type, and entries are joined by
                    // commas, so two such URLs u1 and u2 become u1,u2 before encoding.
                    if (outTrackUrlDTOList.get(i).getType() == 2) {
                        if (!TextUtils.isEmpty(trackUrls)) {
                            trackUrls += ",";
                        }
                        trackUrls += ReportSDK.replaceParams(context, outTrackUrlDTOList.get(i).getUrl(), 2, source, type, null, null, positionId);
                    }
                }
                // With no type-2 entries, the placeholder is left in the link.
                if (!TextUtils.isEmpty(trackUrls)) {
                    deeplinkUrl = deeplinkUrl.replace("__TRACK_URLS__", Uri.encode(trackUrls));
                }
            }
        }

        // The field is written once, after all replacements, with the finished link.
        this.deeplinkUrl = deeplinkUrl;
    }

    /**
     * A stored call-to-action text wins; otherwise one is picked from the shared CTA list by
     * button style.
     */
    public String getCallToActionText(Context context) {
        if (TextUtils.isEmpty(callToActionText)) {
            // Style 1 for an app target that is not installed, otherwise style 2
            int buttonStyle = 1;
            // Style 2 is used for non-app targets (targetType not 0) or an installed app. Style 1
            // stays only for an app target that is not installed, which also triggers checkPackage
            // on the hub.
            if(targetType != 0){
                buttonStyle = 2;
            }else if (LinkOpener.isAppInstalled(context, appPackage)) {
                buttonStyle = 2;
            } else {
                AdRequestHub.INSTANCE.checkPackage(appPackage);
            }
            List<Pair<Integer, String>> ctas = AdRequestHub.INSTANCE.ctaTexts;
            if (ctas == null || ctas.isEmpty()) {
                return "";
            } else {
                // Returns the second element of the first pair whose first equals the style; for
                // example, style 1 with pairs (2,"A") and (1,"B") gives "B". No match, or a null
                // or empty list, gives an empty string.
                Iterator<Pair<Integer, String>> iterator = AdRequestHub.INSTANCE.ctaTexts.iterator();
                while (iterator.hasNext()) {
                    Pair<Integer, String> cta = iterator.next();
                    if (cta.first != null &&
                            cta.first == buttonStyle) {
                        return cta.second;
                    }
                }
            }
            return "";
        } else {
            return callToActionText;
        }
    }

    /**
     * set ad button tip.
     * @param callToActionText
     */
    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    /**
     *
     * @return the time stamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * @param timeStamp the time stamp to set
     */
    public void setTimeStamp(String timeStamp) {
        // A null or non-numeric string is logged and leaves the previous timestamp in place.
        try {
            this.timeStamp = Long.parseLong(timeStamp);
        } catch (NumberFormatException e) {
            VADLog.w(TAG, "" + e.getMessage());
        }
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers show in this model.
     */
    public List<TrackUrlDTO> getTrackUrlDTOList() {
        return trackUrlDTOList;
    }

    public String getTrackUrlDTOListJson() {
        return trackUrlDTOListJson;
    }

    public void setTrackUrlDTOList(List<TrackUrlDTO> trackUrlDTOList) {
        this.trackUrlDTOList = trackUrlDTOList;
    }

    /**
     * 设置上报地址
     * @param trackUrlDTOListJson 上报地址
     */
    public void setTrackUrlDTOList(String trackUrlDTOListJson){
        // Null or empty input is ignored and keeps the existing list and JSON.
        if (trackUrlDTOListJson != null && trackUrlDTOListJson.length() > 0) {
            // The raw JSON is stored before parsing, so malformed JSON still replaces
            // trackUrlDTOListJson while the parsed list keeps its old value.
            this.trackUrlDTOListJson = trackUrlDTOListJson;
            try {
                JSONArray jsonArray = new JSONArray(trackUrlDTOListJson);
                ArrayList<TrackUrlDTO> trackUrlDTOList = new ArrayList<>();
                TrackUrlDTO tmpTrackUrlDTO;
                // Walks the array in order, so the list order matches the JSON order.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.optJSONObject(i);
                    // Method defaults to GET's name, header to the header object's JSON text or an
                    // empty string, and body to the json key or an empty string; missing level and
                    // type become 0 through optInt.
                    String method = json.optString("method", RequestMethod.GET.name());
                    JSONObject headerObject = json.optJSONObject("header");
                    String header = headerObject != null ? headerObject.toString() : "";
                    String body = json.optString("json", "");
                    // Arguments are passed as level, type, url, method, header, body.
                    tmpTrackUrlDTO = new TrackUrlDTO(
                            json.optInt("level"), 
                            json.optInt("type"), 
                            json.optString("url"), 
                            method, 
                            header,
                            body);
                    trackUrlDTOList.add(tmpTrackUrlDTO);
                }
                // Swaps in the new list only after every element has parsed.
                setTrackUrlDTOList(trackUrlDTOList);
            } catch (JSONException e) {
                VADLog.w(TAG, "" + e.getMessage());
            }
        }
    }

    public void setExTrackType(int exTrackType) {
        this.exTrackType = exTrackType;
    }

    /**
     * 获取attachment会用到
     * @return
     */
    public int getExTrackType() {
        return exTrackType;
    }

    /**
     * @return the reqId
     */
    public String getReqId() {
        return reqId;
    }

    /**
     * @param reqId the reqId to set
     */
    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public int getAdnType() {
        return adnType;
    }

    /**
     * 设置广告的类型
     * @param adnType
     */
    public void setAdnType(int adnType) {
        this.adnType = adnType;
    }

    public void setScreenAdLink(String screenAdLink) {
        this.screenAdLink = screenAdLink;
    }

    public String getScreenAdLink(){
        return screenAdLink;
    }

    /**
     * 获取广告的跳转对象类型
     * @return targetType
     */
    public int getTargetType() {
        return targetType;
    }

    /**
     * 设置广告的跳转对象类型
     * @param targetType 表示其跳转的内容为 应用0 or h5 1
     */
    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getExpansionParams() {
        return expansionParams;
    }

    public void setExpansionParams(String expansionParams) {
        this.expansionParams = expansionParams;
    }

    public String getExtensionParam() {
        return extensionParam;
    }

    public void setExtensionParam(String extensionParam) {
        this.extensionParam = extensionParam;
    }

    public int getDspId() {
        return dspId;
    }

    public void setDspId(int dspId) {
        this.dspId = dspId;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public int getCostType() {
        return costType;
    }

    public void setS2sAttrUrl(String s2sAttrUrl) {
        this.s2sAttrUrl = s2sAttrUrl;
    }

    public String getS2sAttrUrl(){
        return s2sAttrUrl;
    }

    public void setUseWkUrl(int useWkUrl) {
        this.useWkUrl = useWkUrl;
    }

    public boolean isUseWkUrl() {
        return useWkUrl == 1;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appPackage);
        dest.writeString(adId);
        dest.writeString(positionId);
        dest.writeInt(dspId);
        dest.writeString(token);
        dest.writeString(extensionParam);
        dest.writeInt(adnType);
        dest.writeInt(ecpm);
        dest.writeString(trackUrlDTOListJson);
        dest.writeTypedList(trackUrlDTOList);
        dest.writeInt(exTrackType);
        dest.writeParcelable(creativeModel, flags);
        dest.writeString(deeplinkUrl);
        dest.writeString(callToActionText);
        dest.writeLong(timeStamp);
        dest.writeString(screenAdLink);
        dest.writeString(reqId);
        dest.writeInt(targetType);
        dest.writeString(expansionParams);
        dest.writeInt(costType);
        dest.writeString(s2sAttrUrl);
        dest.writeInt(useWkUrl);
        dest.writeString(adUnitId);
        dest.writeInt(isMapped);
        dest.writeInt(appFilterFlag);
        dest.writeLong(availableTime);
        dest.writeLong(expireTime);
    }

    /**
     * 获取广告单元ID
     * @return
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * 设置广告单元ID
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    //上报OutTackUrls对象,其中包括url、level、type、header、method
    public List<TrackUrlDTO> getOutTrackUrlDTOList() {
        return outTrackUrlDTOList;
    }

    //上报OutTackUrls对象序列化成Json
    public String getOutTrackUrlDTOListJson() {
        return outTrackUrlDTOListJson;
    }

    //设置OutTackUrls对象,其中包括url、level、type、header、method
    public void setOutTrackUrlDTOList(String outTrackUrlDTOListJson){
        // Same parsing rules as setTrackUrlDTOList(String); the result feeds the __TRACK_URLS__
        // step of setDeeplinkUrl, so call this first.
        if(outTrackUrlDTOListJson != null && outTrackUrlDTOListJson.length() > 0) {
            this.outTrackUrlDTOListJson = outTrackUrlDTOListJson;
            try {
                JSONArray outTrackUrlDTOListJsonArray = new JSONArray(outTrackUrlDTOListJson);
                ArrayList<TrackUrlDTO> outTrackUrlDTOList= new ArrayList<>();
                TrackUrlDTO tmpTrackUrlDTO;
                for(int i = 0;i < outTrackUrlDTOListJsonArray.length();i++) {
                    JSONObject jsonObject = outTrackUrlDTOListJsonArray.optJSONObject(i);
                    String method = jsonObject.optString("method", RequestMethod.GET.name());
                    JSONObject headerObject = jsonObject.optJSONObject("header");
                    String header = headerObject != null ? headerObject.toString() : "";
                    String body = jsonObject.optString("json", "");
                    tmpTrackUrlDTO=new TrackUrlDTO(
                            jsonObject.optInt("level"),
                            jsonObject.optInt("type"),
                            jsonObject.optString("url"),
                            method,
                            header,
                            body);
                    outTrackUrlDTOList.add(tmpTrackUrlDTO);
                }
                // Assigned only when the whole array parsed; a JSONException keeps the previous
                // list but the new raw JSON.
                this.outTrackUrlDTOList = outTrackUrlDTOList;
            } catch (JSONException e) {
                VADLog.w(TAG, ""+e.getMessage());
            }
        }
    }

    public int getIsMapped() {
        return isMapped;
    }

    public void setIsMapped(int isMapped) {
        this.isMapped = isMapped;
    }

    public Bitmap getSplashAdImage() {
        return splashAdImage;
    }

    public void setSplashAdImage(Bitmap splashAdImage) {
        this.splashAdImage = splashAdImage;
    }

    public int getAppFilterFlag() {
        return appFilterFlag;
    }

    public void setAppFilterFlag(int appFilterFlag) {
        this.appFilterFlag = appFilterFlag;
    }

    public long getAvailableTime() {
        return availableTime;
    }

    public void setAvailableTime(long availableTime) {
        this.availableTime = availableTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Log tag for the parse-failure warnings above.
     */
    public static final String TAG = VivoNativeAdModel.class.getSimpleName();
}
