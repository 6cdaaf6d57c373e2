/*
 * Holds a parsed ad detail record: a brief app description, an int cp, CPD app info and two
 * strings, each reachable through public fields or matching getters and setters. The nested
 * AppDetailBriefVO and CpdAppInfo types are plain holders too. Nothing here validates or copies
 * what is stored, so callers share any list or map they pass in. Objects start with nulls and
 * zeros until setters or direct field writes fill them.
 */
package app.model2;

import java.util.List;
import java.util.Map;

public class AdDetailResponse {

    public AppDetailBriefVO appDetailBriefVO;
    public int cp;
    /**
     * Null until set, so readers of getCpdAppInfo should check it before dereferencing.
     */
    public CpdAppInfo cpdAppInfo;
    public String cpdps;
    public String thirdParam;

    public AppDetailBriefVO getAppDetailBriefVO() {
        return appDetailBriefVO;
    }

    public int getCp() {
        return cp;
    }

    public CpdAppInfo getCpdAppInfo() {
        return cpdAppInfo;
    }

    public String getCpdps() {
        return cpdps;
    }

    public String getThirdParam() {
        return thirdParam;
    }

    public void setAppDetailBriefVO(AppDetailBriefVO appDetailBriefVO) {
        this.appDetailBriefVO = appDetailBriefVO;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public void setCpdAppInfo(CpdAppInfo cpdAppInfo) {
        this.cpdAppInfo = cpdAppInfo;
    }

    public void setCpdps(String cpdps) {
        this.cpdps = cpdps;
    }

    public void setThirdParam(String thirdParam) {
        this.thirdParam = thirdParam;
    }

    /**
     * size is an int while storeDownload is a long, so only storeDownload can hold values above
     * 2147483647.
     */
    public static class AppDetailBriefVO {

        public int appId;
        public String cnName;
        public String packageName;
        public String icon;
        public int size;
        public long storeDownload;
        public String appRemark;

        public int getAppId() {
            return appId;
        }

        public String getAppRemark() {
            return appRemark;
        }

        public String getCnName() {
            return cnName;
        }

        public String getIcon() {
            return icon;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getSize() {
            return size;
        }

        public long getStoreDownload() {
            return storeDownload;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setAppRemark(String appRemark) {
            this.appRemark = appRemark;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public void setEnName(String enName) {

        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setSize(int size) {
            this.size = size;
        }

        /**
         * Takes a boxed Long and unboxes it into the primitive field, so passing null throws
         * NullPointerException.
         */
        public void setStoreDownload(Long storeDownload) {
            this.storeDownload = storeDownload;
        }
    }

    /**
     * Holds a ticket string, a list of strings and a string-keyed map; the list and map are kept
     * by reference, so later changes made by the caller show up here.
     */
    public static class CpdAppInfo {

        public String channelTicket;
        public List<String> clickMonitors;
        public Map<String,Object> transData;

        public String getChannelTicket() {
            return channelTicket;
        }

        public List<String> getClickMonitors() {
            return clickMonitors;
        }

        public Map<String,Object> getTransData() {
            return transData;
        }

        public void setChannelTicket(String channelTicket) {
            this.channelTicket = channelTicket;
        }

        public void setClickMonitors(List<String> clickMonitors) {
            this.clickMonitors = clickMonitors;
        }

        public void setTransData(Map<String,Object> transData) {
            this.transData = transData;
        }

        public void setApkId(int apkId) {

        }

        public void setDspId(int dspId) {

        }

        public void setToken(String token) {

        }
    }
}
