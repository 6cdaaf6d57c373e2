/*
 * Holds one CPD ad entry: a brief app description, a CpdAppInfo, the cpdps and thirdParam strings
 * and the integer cp, each with a getter and setter.
 */
package com.evmerel.theme.rich.cpd.bean;

public final class CpdAdBean {

    public AppDetailBriefBean appDetailBriefVO;
    public String thirdParam;
    public String cpdps;
    /**
     * Carries the channel ticket, idea id, trans data and click monitor list.
     */
    public CpdAppInfo cpdAppInfo;
    public int cp;


    public AppDetailBriefBean getAppDetailBriefVO() {
        return this.appDetailBriefVO;
    }

    public int getCp() {
        return this.cp;
    }

    public CpdAppInfo getCpdAppInfo() {
        return this.cpdAppInfo;
    }

    public String getCpdps() {
        return this.cpdps;
    }

    public String getThirdParam() {
        return this.thirdParam;
    }


    public void setAppDetailBriefVO(AppDetailBriefBean appDetailBriefVO) {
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

}
