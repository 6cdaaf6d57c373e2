/*
 * Collects optional report fields on a mutable holder and turns the ones that are set into either
 * a string map or a JSONObject. Integer fields use -1 to mean not set. String fields count as
 * unset when they are null or empty. Both conversions skip unset fields, so a report carries only
 * what the caller assigned. The two conversions emit the same key names but differ in value types
 * and in how they handle failure.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportParams {
    public final String layoutId;
    public final String layoutTitle;
    public final String page;
    public String resId;
    public String algId;
    public String labelName;
    public String pageId;
    public String moduleId;
    public String ringType;
    /**
     * Every int field defaults to -1, the value both conversions test for, so a real value of -1
     * can never be reported.
     */
    public int isRes = -1;
    public int pageType = -1;
    public int contentType = -1;
    public int pos = -1;
    public int modulePos = -1;
    public int moduleNum = -1;
    public int contentId = -1;
    public int themeType = -1;
    public int startPath = -1;
    /**
     * pageName starts as null while the other trailing strings start empty; TextUtils.isEmpty
     * treats both as unset.
     */
    public String pageName = null;
    public String viewId = "";
    public String requestId = "";
    public String requestTime = "";
    public String topicName = "";

    public ReportParams() {
        this.layoutId = "";
        this.layoutTitle = "";
        this.page = "";
    }

    /**
     * Returns a new map on every call with all values as strings. For example, pos 3 with
     * themeType -1 gives "pos"="3" and no themetype key. An object with nothing set yields an
     * empty map.
     */
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(this.resId)) {
            params.put("resid", this.resId);
        }
        if (!TextUtils.isEmpty(this.algId)) {
            params.put("alg_id", this.algId);
        }
        if (!TextUtils.isEmpty(this.pageId)) {
            params.put("pageid", this.pageId);
        }
        if (!TextUtils.isEmpty(this.moduleId)) {
            params.put("moduleid", this.moduleId);
        }
        // Ints are compared with -1 rather than zero, so a position of 0 is still reported.
        if (this.pos != -1) {
            params.put("pos", String.valueOf(this.pos));
        }
        if (this.modulePos != -1) {
            params.put("module_pos", String.valueOf(this.modulePos));
        }
        if (this.moduleNum != -1) {
            params.put("module_num", String.valueOf(this.moduleNum));
        }
        if (this.themeType != -1) {
            params.put("themetype", String.valueOf(this.themeType));
        }
        if (this.pageType != -1) {
            params.put("pagetype", String.valueOf(this.pageType));
        }
        if (this.contentType != -1) {
            params.put("contenttype", String.valueOf(this.contentType));
        }
        if (this.contentId != -1) {
            params.put("contentid", String.valueOf(this.contentId));
        }
        if (this.isRes != -1) {
            params.put("is_res", String.valueOf(this.isRes));
        }
        if (this.startPath != -1) {
            params.put("startPath", String.valueOf(this.startPath));
        }
        if (!TextUtils.isEmpty(this.labelName)) {
            params.put("label_name", this.labelName);
        }
        if (!TextUtils.isEmpty(this.ringType)) {
            params.put("ringtype", this.ringType);
        }
        if (!TextUtils.isEmpty(this.pageName)) {
            params.put("page_name", this.pageName);
        }
        if (!TextUtils.isEmpty(this.viewId)) {
            params.put("viewid", this.viewId);
        }
        if (!TextUtils.isEmpty(this.layoutId)) {
            params.put("layout_id", this.layoutId);
        }
        if (!TextUtils.isEmpty(this.layoutTitle)) {
            params.put("layout_title", this.layoutTitle);
        }
        if (!TextUtils.isEmpty(this.page)) {
            params.put("page", this.page);
        }
        if (!TextUtils.isEmpty(this.requestId)) {
            params.put("request_id", this.requestId);
        }
        if (!TextUtils.isEmpty(this.requestTime)) {
            params.put("request_time", this.requestTime);
        }
        if (!TextUtils.isEmpty(this.topicName)) {
            params.put("topic_name", this.topicName);
        }
        return params;
    }

    /**
     * Unlike toHashMap, int fields are stored as JSON numbers, except startPath, which is stored
     * as text. If any put throws JSONException, the method returns null instead of a partial
     * object, so callers must check for null.
     */
    public JSONObject toJsonObj() {
        JSONObject jsonObjParams = new JSONObject();
        try{
            if (!TextUtils.isEmpty(this.resId)) {
                jsonObjParams.put("resid", this.resId);
            }
            if (this.pos != -1) {
                jsonObjParams.put("pos", this.pos);
            }
            if (this.themeType != -1) {
                jsonObjParams.put("themetype", this.themeType);
            }
            if (!TextUtils.isEmpty(this.moduleId)) {
                jsonObjParams.put("moduleid", this.moduleId);
            }
            if (this.startPath != -1) {
                jsonObjParams.put("startPath", String.valueOf(this.startPath));
            }
            if (this.modulePos != -1) {
                jsonObjParams.put("module_pos", this.modulePos);
            }
            if (this.moduleNum != -1) {
                jsonObjParams.put("module_num", this.moduleNum);
            }
            if (this.contentId != -1) {
                jsonObjParams.put("contentid", this.contentId);
            }
            if (!TextUtils.isEmpty(this.labelName)) {
                jsonObjParams.put("label_name", this.labelName);
            }
            if (this.contentType != -1) {
                jsonObjParams.put("contenttype", this.contentType);
            }
            if (this.isRes != -1) {
                jsonObjParams.put("is_res", this.isRes);
            }
            if (this.pageType != -1) {
                jsonObjParams.put("pagetype", this.pageType);
            }
            if (!TextUtils.isEmpty(this.pageName)) {
                jsonObjParams.put("page_name", this.pageName);
            }
            if (!TextUtils.isEmpty(this.requestId)) {
                jsonObjParams.put("request_id", this.requestId);
            }
            if (!TextUtils.isEmpty(this.requestTime)) {
                jsonObjParams.put("request_time", this.requestTime);
            }
            if (!TextUtils.isEmpty(this.pageId)) {
                jsonObjParams.put("pageid", this.pageId);
            }
            if (!TextUtils.isEmpty(this.viewId)) {
                jsonObjParams.put("viewid", this.viewId);
            }
            if (!TextUtils.isEmpty(this.layoutId)) {
                jsonObjParams.put("layout_id", this.layoutId);
            }
            if (!TextUtils.isEmpty(this.layoutTitle)) {
                jsonObjParams.put("layout_title", this.layoutTitle);
            }
            if (!TextUtils.isEmpty(this.page)) {
                jsonObjParams.put("page", this.page);
            }
            if (!TextUtils.isEmpty(this.topicName)) {
                jsonObjParams.put("topic_name", this.topicName);
            }
            if (!TextUtils.isEmpty(this.ringType)) {
                jsonObjParams.put("ringtype", this.ringType);
            }
            if (!TextUtils.isEmpty(this.algId)) {
                jsonObjParams.put("alg_id", this.algId);
            }
        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }
        return jsonObjParams;
    }
}
