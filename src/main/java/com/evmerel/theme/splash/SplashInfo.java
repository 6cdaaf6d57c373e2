/*
 * Holds one splash ad's settings; it is passed as a Parcelable and stored as JSON. fromJsonString
 * parses text and then uses the region to choose a format: fromJson reads the domestic format,
 * while fromJsonEx reads the newer overseas format, given either bare or wrapped under "data".
 * Times are kept in milliseconds in memory but appear in JSON as seconds, hours or minutes, and
 * are converted on both read and write. writeToParcel fixes the field order that CREATOR must read
 * back.
 */
package com.evmerel.theme.splash;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.ScreenRatioUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏信息
 */
public class SplashInfo implements Parcelable {
    // 是否有闪屏
    public int hasAd;
    // 名称
    public String name;
    // 前景地址
    public String fgUrl;
    // 展示时长
    public long showTime;
    // 生效开始时间
    public long beginTime;
    // 生效结束时间
    public long endTime;
    // 图片路径
    public String imagePath = "";
    // 间隔时长
    public long adIntervalTime;
    // 交互类型
    public int operateType;
    // 交互对象
    public String operateObject;
    // 交互参数
    public String operateParam;
    // 资源id
    public int id;
    // 资源屏比例
    public String screenRatio = "";
    // 类型
    public int adType = 1;
    /**
     * gifUrl and gifPath are read only by fromJson, so they stay null after parsing on overseas
     * builds.
     */
    public String gifUrl;
    public String gifPath;
    // 跳转类型(海外才有)
    public int jumpType;
    // 类型(海外才有)
    public int type;

    /**
     * This group is parsed only by baseFromJson; after fromJson it keeps these initial values.
     */
    public String displayName = "";// 名称
    public String previewPath = "";// 预览地址
    public String jumpContent;     // 跳转内容
    public int contentType;        // 跳转内容类型
    public long intervalTime;      // 间隔时长
    public long hotStartIntervalTime; // 热启动间隔时长

    /**
     * Its reader must take the values in the exact order in which writeToParcel writes them.
     */
    public static final Creator<SplashInfo> CREATOR = new SplashInfoCreator();

    /**
     * Times are stored in ms and written in other units. showTime goes out in seconds (5000 →
     * 5.0), the interval times in hours (7,200,000 → 2.0), and hotStartIntervalTime in minutes
     * (300,000 → 5.0). The newer format's displayName and intervalTime share the keys "name" and
     * "intervalTime" with name and adIntervalTime: they are written only on overseas builds, whose
     * fromJsonString reads the newer format.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("hasAd", hasAd);
            json.put("name", name);
            json.put("fgUrl", fgUrl);
            json.put("showTime", showTime / 1000.0);
            json.put("beginTime", beginTime);
            json.put("endTime", endTime);
            json.put("intervalTime", adIntervalTime / 3600000d);
            json.put("operateType", operateType);
            json.put("operateObject", operateObject);
            json.put("operateParam", operateParam);
            json.put("imagePath", imagePath);
            // Each region writes only its own type field, which matches the field its parser
            // reads.
            if (DeviceTypeUtils.isOverseas()) {
                json.put("type", type);
            } else {
                json.put("adType", adType);
            }
            json.put("id", id);
            // Writes the current device's screen ratio, not the stored screenRatio, under
            // "screenRadio", the key that fromJson reads into screenRatio.
            json.put("screenRadio", ScreenRatioUtils.getScreenRatio(
                    FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())));
            json.put("gifUrl", gifUrl);
            json.put("gifPath", gifPath);
            json.put("jumpType", jumpType);
            if (DeviceTypeUtils.isOverseas()) {
                json.put("name", displayName);
                json.put("intervalTime", intervalTime / 3600000d);
            }
            json.put("preview", previewPath);
            json.put("imagePath", imagePath);
            json.put("jumpContent", jumpContent);
            json.put("contentType", contentType);
            json.put("hotStartIntervalTime", hotStartIntervalTime / 60000d);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Two references to the same object, or two nulls, count as equal; one null counts as unequal,
     * and TextUtils.equals treats two null strings as equal. Only the older fields plus jumpType
     * and type are compared, so displayName, previewPath, jumpContent, contentType, intervalTime
     * and hotStartIntervalTime never affect the result.
     */
    public static boolean isEqual(SplashInfo info1, SplashInfo info2) {
        if (info1 == info2) return true;
        if (info1 == null || info2 == null) return false;
        if (info1.hasAd != info2.hasAd) return false;
        if (!TextUtils.equals(info1.name, info2.name)) return false;
        if (!TextUtils.equals(info1.fgUrl, info2.fgUrl)) return false;
        if (!TextUtils.equals(info1.imagePath, info2.imagePath)) return false;
        if (info1.showTime != info2.showTime) return false;
        if (info1.beginTime != info2.beginTime) return false;
        if (info1.endTime != info2.endTime) return false;
        if (info1.adIntervalTime != info2.adIntervalTime) return false;
        if (info1.operateType != info2.operateType) return false;
        if (!TextUtils.equals(info1.operateObject, info2.operateObject)) return false;
        if (!TextUtils.equals(info1.operateParam, info2.operateParam)) return false;
        if (!TextUtils.equals(info1.screenRatio, info2.screenRatio)) return false;
        if (info1.id != info2.id) return false;
        if (info1.adType != info2.adType) return false;
        if (!TextUtils.equals(info1.screenRatio, info2.screenRatio))return false;
        if (!TextUtils.equals(info1.gifUrl, info2.gifUrl))return false;
        if (!TextUtils.equals(info1.gifPath, info2.gifPath)) return false;
        if (info1.jumpType != info2.jumpType)return false;
        if (info1.type != info2.type)return false;
        return true;
    }

    /**
     * Fills the newer-format fields of an existing object. A missing string key gives "" and a
     * missing int gives 0. A missing time makes optDouble return NaN, and casting NaN to long
     * gives 0, so absent times end up as 0. E.g. "intervalTime": 1.5 becomes 5,400,000 ms. Older
     * fields such as hasAd, id and the begin and end times are left untouched.
     */
    public static void baseFromJson(JSONObject json, SplashInfo data) {
        data.displayName = json.optString("name");
        data.previewPath = json.optString("preview");
        data.imagePath = json.optString("imagePath");
        if (DeviceTypeUtils.isOverseas()) {
            data.type = json.optInt("type");
        } else {
            data.adType = json.optInt("adType");
        }
        data.jumpType = json.optInt("jumpType");
        data.jumpContent = json.optString("jumpContent");
        data.contentType = json.optInt("contentType");
        data.showTime = (long) (json.optDouble("showTime") * 1000);
        data.intervalTime = (long) (json.optDouble("intervalTime") * 3600000);
        data.hotStartIntervalTime = (long) (json.optDouble("hotStartIntervalTime") * 60000);
    }
    /**
     * When "data" is present but is not an object, the result is a fresh SplashInfo with only its
     * initial values.
     */
    public static SplashInfo fromJsonEx(JSONObject json) {
        SplashInfo splashInfo = new SplashInfo();
        if (json.has("data")) {
            JSONObject dataObject = json.optJSONObject("data");
            if (dataObject != null) {
                baseFromJson(dataObject, splashInfo);
            }
        } else {
            baseFromJson(json, splashInfo);
        }
        return splashInfo;
    }

    /**
     * Reads the older format. A missing type or adType defaults to 1 and other ints default to 0.
     * Times are converted as in baseFromJson, e.g. "showTime": 3 becomes 3000 ms. Newer-format
     * fields such as displayName and jumpType are not read.
     */
    public static SplashInfo fromJson(JSONObject json) {
        SplashInfo splashInfo = new SplashInfo();
        splashInfo.hasAd = json.optInt("hasAd");
        splashInfo.name = json.optString("name");
        splashInfo.fgUrl = json.optString("fgUrl");
        splashInfo.showTime = (long) (json.optDouble("showTime") * 1000);
        splashInfo.beginTime = json.optLong("beginTime");
        splashInfo.endTime = json.optLong("endTime");
        splashInfo.adIntervalTime = (long) (json.optDouble("intervalTime") * 3600000);
        splashInfo.operateType = json.optInt("operateType");
        splashInfo.operateObject = json.optString("operateObject");
        splashInfo.operateParam = json.optString("operateParam");
        splashInfo.imagePath = json.optString("imagePath");
        if (DeviceTypeUtils.isOverseas()) {
            splashInfo.type = json.optInt("type", 1);
        } else {
            splashInfo.adType = json.optInt("adType", 1);
        }
        splashInfo.id = json.optInt("id");
        splashInfo.screenRatio = json.optString("screenRadio");
        splashInfo.gifUrl = json.optString("gifUrl");
        splashInfo.gifPath = json.optString("gifPath");
        return splashInfo;
    }

    /**
     * Returns null for null or empty text and for text that does not parse as a JSON object; the
     * parse error is discarded. The region check then decides the format, so the same text can
     * parse differently on domestic and overseas builds.
     */
    public static SplashInfo fromJsonString(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (Exception e) {}

        if (jsonObject == null) {
            return null;
        }
        if (DeviceTypeUtils.isOverseas()) {
            // 海外版本解析新版json
            return SplashInfo.fromJsonEx(jsonObject);
        } else {
            return SplashInfo.fromJson(jsonObject);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    /**
     * Writes every field, older and newer, in a fixed order. Adding, removing or moving a write
     * needs the same change in the reader, or the values that follow are read into the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hasAd);
        dest.writeString(name);
        dest.writeString(fgUrl);
        dest.writeString(imagePath);
        dest.writeLong(showTime);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeLong(adIntervalTime);
        dest.writeInt(operateType);
        dest.writeString(operateObject);
        dest.writeString(screenRatio);
        dest.writeString(operateParam);
        dest.writeInt(adType);
        dest.writeInt(id);
        dest.writeString(gifUrl);
        dest.writeString(gifPath);
        dest.writeInt(jumpType);
        dest.writeString(displayName);
        dest.writeString(previewPath);
        dest.writeInt(type);
        dest.writeString(jumpContent);
        dest.writeInt(contentType);
        dest.writeLong(intervalTime);
        dest.writeLong(hotStartIntervalTime);
    }

    @Override
    public String toString() {
        // Prints only the newer-format fields, with displayName labelled as name and imagePath as
        // picPath.
        return "SplashInfo{" +
                "name='" + displayName + '\'' +
                ", jumpType=" + jumpType +
                ", jumpContent='" + jumpContent + '\'' +
                ", contentType=" + contentType +
                ", showTime=" + showTime +
                ", previewPath='" + previewPath + '\'' +
                ", picPath='" + imagePath + '\'' +
                ", type=" + type +
                ", intervalTime=" + intervalTime +
                ", hotStartIntervalTime=" + hotStartIntervalTime +
                '}';
    }
}
