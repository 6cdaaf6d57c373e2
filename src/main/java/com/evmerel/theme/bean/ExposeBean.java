/*
 * Collects reporting fields for one exposed item and turns them into a JSONObject for upload.
 * Fields are public and most start at a sentinel: an empty string, -1, or 0 for count. toJsonObj
 * writes only the fields moved off their sentinel, while toSearchHotRecommendJsonObj writes a
 * small fixed subset under partly different key spellings. Both return null if a put throws
 * JSONException, so callers must check the result.
 */
package com.evmerel.theme.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报数据
 */
public class ExposeBean implements Serializable {

    /**
     * JSON key names. Near-identical pairs map to different data: themetype carries resType while
     * res_type carries the string res_type. requestid/requesttime are used only by the search
     * method, while request_id/request_time are used by toJsonObj.
     */
    public static final String RES_ID = "resid";
    public static final String PFROM = "pfrom";
    public static final String PKG_ID = "pkgid";
    public static final String CONTENT_TYPE = "contenttype";
    public static final String DLOAD_NUM = "dload_num";
    public static final String VIEW_ID = "viewid";
    public static final String BANNER_ID = "bannerid";
    public static final String TITLE = "title";
    public static final String COUNT = "count";
    public static final String TYPE = "type";
    public static final String POS = "pos";
    public static final String RES_TYPE = "themetype";
    public static final String CTNAME = "ct_name";
    public static final String SI = "si";
    public static final String CT = "ct";
    public static final String DESIGNER_NAME = "designer_name";
    public static final String ZONE = "zone";
    public static final String LABEL = "label";
    public static final String RES_NAME = "res_name";
    public static final String REDEEMCODE = "redeem_code";
    public static final String RESTYPE = "res_type";
    public static final String REQUESTID = "requestid";
    public static final String REQUESTTIME = "requesttime";
    public static final String REQUEST_ID = "request_id";
    public static final String REQUEST_TIME = "request_time";
    public static final String CONTENTID = "contentid";
    public static final String HISDATE = "his_date";
    public static final String PAGE_TYPE = "pagetype";
    public static final String RINGTONE_STATUS = "ringtype";

    /** 资源id:资源id */
    public String resId = "";
    /** 包id:包id */
    public String pkgId = "";
    /** slide id:slidid */
    public String viewId = "";
    /** 广告id:广告唯一标识 */
    public String bannerId = "";
    /** title: 内容标题 */
    public String title = "";
    /** 资源类型：按新版 */
    public int resType = -1;
    /**  使用原来传的contenttype */
    public int contenttype = -1;
    /**
     * No initializer, so it starts at 0, which toJsonObj treats as unset; a genuine count of 0 is
     * never reported.
     */
    public int count;
    /** 内容位置 */
    public int pos = -1;
    /** 包类型 */
    public int type = -1;
    /** 资源名称 */
    public String resName = "";
    /** 页面上报类型 */
    public String res_type = "";
    /** 兑换码 */
    public String redeemCode = "";

    /**
     * 候选词所在的位置顺序
     */
    public String ct;

    /**
     *  请求id
     */
    public String requestId = "";
    /**
     *  请求时间
     */
    public String requestTime = "";

    /**
     *  pfrom上报值
     */
    public String pfrom = "";
    /**
     *  内容Id
     */
    public String contentid = "";
    public String hisDate = "";

    /**
     * designName, lable, ct_name and si default to null, and TextUtils.isEmpty treats null like an
     * empty string, so they are left out of the JSON until set.
     */
    public String designName;

    public String lable;

    /** rank品类 */
    public String secondarySubtype = "";

    /**
     * -1 marks an unset download number; toJsonObj sends dload_num only for other values,
     * including 0.
     */
    public int dLoadNum = -1;

    /** 页面类型 */
    public int pageType = 100;

    /**
     * 彩铃设置开关状态
     */
    public String ringtoneStatus;

    public String zone = "";

    public String ct_name;

    public String si;

    /**
     * The two setResType overloads write different fields: the int form sets resType (key
     * themetype), and the String form sets res_type (key res_type).
     */
    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setResType(String res_type) {
        this.res_type = res_type;
    }

    /**
     * Returns pageType as decimal text, so the default 100 comes back as "100"; pageType itself is
     * not written by either JSON method.
     */
    public String getPageType() {
        return String.valueOf(pageType);
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public String getSecondarySubtype() {
        return secondarySubtype;
    }

    public String getZone() {
        return zone;
    }

    public int getdLoadNum() {
        return dLoadNum;
    }

    public void setPfrom(String pfrom) {
        this.pfrom = pfrom;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setSecondarySubtype(String secondarySubtype) {
        this.secondarySubtype = secondarySubtype;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setdLoadNum(int dLoadNum) {
        this.dLoadNum = dLoadNum;
    }

    public JSONObject toJsonObj() {
        JSONObject json = new JSONObject();
        try {
            // Each string field is put only when non-null and non-empty, so setting a field back
            // to "" removes its key from the output instead of sending an empty value.
            if (!TextUtils.isEmpty(resId)) {
                json.put(RES_ID, resId);
            }
            if (!TextUtils.isEmpty(pkgId)) {
                json.put(PKG_ID, pkgId);
            }
            if (!TextUtils.isEmpty(viewId)) {
                json.put(VIEW_ID, viewId);
            }
            if (!TextUtils.isEmpty(bannerId)) {
                json.put(BANNER_ID, bannerId);
            }
            if (!TextUtils.isEmpty(title)) {
                json.put(TITLE, title);
            }
            // -1 is the unset marker for contenttype, and likewise for pos, type and dLoadNum
            // below; 0 is still sent.
            if (contenttype != -1) {
                json.put(CONTENT_TYPE, contenttype);
            }
            // themetype is always present, and resType 100 is sent as -1, the same as unset. For
            // example, resType 100 gives -1, resType 3 gives 3, and the default -1 stays -1.
            json.put(RES_TYPE, resType == 100 ? -1 : resType);
            if (count != 0) {
                json.put(COUNT, count);
            }
            if (pos != -1) {
                json.put(POS, pos);
            }
            if (type != -1) {
                json.put(TYPE, type);
            }
            if (dLoadNum != -1) {
                json.put(DLOAD_NUM, dLoadNum);
            }
            if (!TextUtils.isEmpty(resName)) {
                json.put(RES_NAME, resName);
            }
            if (!TextUtils.isEmpty(lable)) {
                json.put(LABEL, lable);
            }
            if (!TextUtils.isEmpty(designName)) {
                json.put(DESIGNER_NAME, designName);
            }
            if (!TextUtils.isEmpty(ct_name)) {
                json.put(CTNAME, ct_name);
            }
            if (!TextUtils.isEmpty(si)) {
                json.put(SI, si);
            }
            if (!TextUtils.isEmpty(ct)) {
                json.put(CT, ct);
            }
            if (!TextUtils.isEmpty(res_type)) {
                json.put(RESTYPE, res_type);
            }
            if (!TextUtils.isEmpty(redeemCode)) {
                json.put(REDEEMCODE, redeemCode);
            }
            if (!TextUtils.isEmpty(requestId)) {
                json.put(REQUEST_ID, requestId);
            }
            if (!TextUtils.isEmpty(requestTime)) {
                json.put(REQUEST_TIME, requestTime);
            }
            if (!TextUtils.isEmpty(pfrom)) {
                json.put(PFROM, pfrom);
            }
            if (!TextUtils.isEmpty(contentid)) {
                json.put(CONTENTID, contentid);
            }
            if (!TextUtils.isEmpty(hisDate)) {
                json.put(HISDATE, hisDate);
            }
            if (!TextUtils.isEmpty(ringtoneStatus)) {
                json.put(RINGTONE_STATUS, ringtoneStatus);
            }
            if (!TextUtils.isEmpty(zone)) {
                json.put(ZONE, zone);
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject toSearchHotRecommendJsonObj() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(resId)) {
                json.put(RES_ID, resId);
            }
            // Unlike toJsonObj, resType goes out unmapped, so a value of 100 is sent as 100 rather
            // than -1.
            json.put(RES_TYPE, resType);
            if (!TextUtils.isEmpty(requestId)) {
                // Request id and time use the unseparated keys requestid and requesttime here, not
                // the underscore keys used by toJsonObj.
                json.put(REQUESTID, requestId);
            }
            if (!TextUtils.isEmpty(requestTime)) {
                json.put(REQUESTTIME, requestTime);
            }
            if (!TextUtils.isEmpty(ringtoneStatus)) {
                json.put(RINGTONE_STATUS, ringtoneStatus);
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString(){
        // Debug text begins with the bare, unlabelled resId value and covers only a subset of the
        // fields; it is not the reporting format.
        return resId+",pkgId="+pkgId + ",viewId=" + viewId + ",title=" + title+ ",contenttype=" + contenttype + ",resType=" + resType+",count=" + count+",pos="+pos+",type="+type+",bannerId = "+bannerId+",contentid="+contentid;
    }
}
