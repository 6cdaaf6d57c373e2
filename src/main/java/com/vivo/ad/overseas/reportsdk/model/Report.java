/*
 * Represents one pending network report as the queue stores it. It holds the target URL, the HTTP
 * method, and the headers and body as strings, plus the row id, failure count and timestamps that
 * the sending loop updates. The short constructor builds a fresh report with both times set to
 * now. The full constructor rebuilds a stored report and parses its jsonParams through
 * setJsonParams. getUrl and getRequestJson fill in the EVENT_TIME placeholder on first read, and
 * equals and hashCode are keyed on the id.
 */
package com.vivo.ad.overseas.reportsdk.model;

import android.text.TextUtils;

import com.vivo.ad.overseas.reportsdk.report.ReportConstants;
import com.vivo.ad.overseas.util.VADLog;

import java.util.Date;

import org.json.JSONObject;

public class Report {
    /**
     * Stays 0 until SQLiteReportQueue.add stores the report and writes the row id back.
     */
    public int id;
    public int eventType;
    /**
     * ReportRequest.failed increments this, and the report is dropped once it reaches
     * ReportConstants.FAILED_RETRY.
     */
    public int failedCount;
    public Date generateTime;
    public Date insertTime;
    public String url;
    public String jsonParams = null;
    public String requestMethod;
    public String requestHeader;
    public String requestJson;
    /**
     * Parsed form of jsonParams, with its attachment string expanded into a nested object. It
     * stays null for reports built by the short constructor; in that case the sender parses
     * requestJson instead.
     */
    public JSONObject jsonParamsObject = null;

    public Report(int eventType, String url, String requestMethod, String requestHeader, String requestJson) {
        this.eventType = eventType;
        this.generateTime = new Date();
        this.insertTime = new Date();
        this.requestMethod = requestMethod;
        this.requestHeader = requestHeader;
        this.requestJson = requestJson;
        this.url = url;
    }

    public Report(int id, int eventType, int failedCount, Date generateTime, Date insertTime, String url, String jsonParams, String requestMethod, String requestHeader, String requestJson) {
        this.id = id;
        this.eventType = eventType;
        this.failedCount = failedCount;
        this.generateTime = generateTime;
        this.insertTime = insertTime;
        this.url = url;
        this.requestMethod = requestMethod;
        this.requestHeader = requestHeader;
        this.requestJson = requestJson;
        setJsonParams(jsonParams);
    }

    @Override
    public boolean equals(Object o) {
        // Uses an exact class check, so an instance of a subclass never equals a Report.
        if (o != null && o.getClass().equals(Report.class)) {
            Report itemObj = (Report) o;
            if (this.id != itemObj.id) {
                return false;
            }
            if (this.eventType != itemObj.eventType) {
                return false;
            }
            if (this.failedCount != itemObj.failedCount) {
                return false;
            }
            // Two null times count as equal, but a null on only one side makes the reports differ.
            if (itemObj.generateTime != null) {
                if (this.generateTime == null || !this.generateTime.equals(itemObj.generateTime)) {
                    return false;
                }
            } else if (this.generateTime != null) {
                return false;
            }
            if (itemObj.insertTime != null) {
                if (this.insertTime == null || !this.insertTime.equals(itemObj.insertTime)) {
                    return false;
                }
            } else if (this.insertTime != null) {
                return false;
            }
            // jsonParams, the request method, the header and the body play no part in equality.
            return TextUtils.equals(this.url, itemObj.url);
        } else {
            return false;
        }
    }

    public int getEventType() {
        return eventType;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public Date getGenerateTime() {
        return generateTime;
    }

    public int getId() {
        return id;
    }

    public Date getInsertTime() {
        return insertTime;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    public JSONObject getJsonParamsObject() {
        return jsonParamsObject;
    }

    public String getRequestHeader() {
        return requestHeader;
    }

    public String getRequestJson() {
        if (!TextUtils.isEmpty(requestJson)) {
            // The stored string is overwritten, so the time is fixed at the first call. A body
            // holding "t":"<EVENT_TIME>" keeps that same millisecond value on every later read.
            if (requestJson.contains(ReportConstants.ReportParams.EVENT_TIME)) {
                requestJson = requestJson.replace(ReportConstants.ReportParams.EVENT_TIME, System.currentTimeMillis() + "");
            }
        }
        return requestJson;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getUrl() {
        if (!TextUtils.isEmpty(url)) {
            // Same one-time substitution as getRequestJson, but done separately, so the URL and
            // the body can end up with different millisecond values.
            if (url.contains(ReportConstants.ReportParams.EVENT_TIME)) {
                url = url.replace(ReportConstants.ReportParams.EVENT_TIME, System.currentTimeMillis() + "");
            }
        }
        return url;
    }

    @Override
    public int hashCode() {
        // Evaluates to id itself. This is consistent with equals, because equal reports share an
        // id.
        return Integer.parseInt("" + this.id);
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }

    public void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
        // Parses the top-level JSON, then replaces its attachment string with the parsed object.
        // If the first parse fails, jsonParamsObject keeps its previous value. If attachment is
        // missing, is not a string or is not valid JSON, the object stays as parsed with
        // attachment unchanged. Errors are only logged.
        try {
            //反序列化JSON对象
            jsonParamsObject = new JSONObject(jsonParams);
            JSONObject obj = new JSONObject((String) jsonParamsObject.get("attachment"));
            jsonParamsObject.put("attachment", obj);
        } catch (Exception e) {
            VADLog.d("Report", "JSON parse exception: " + e.getMessage());
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Report{" +
                "id='" + id + '\'' +
                ", eventType='" + eventType + '\'' +
                ", failedCount='" + failedCount + '\'' +
                ", generateTime=" + generateTime +
                ", insertTime=" + insertTime +
                ", url='" + url + '}';
    }
}
