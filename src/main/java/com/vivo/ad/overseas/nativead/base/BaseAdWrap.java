/*
 * Abstract base for ad wrappers that keeps a placement id and a report bean, while subclasses
 * supply the native ad object, its source code and their own destroy step.
 */
package com.vivo.ad.overseas.nativead.base;

import com.vivo.ad.overseas.AdReportBean;

public abstract class BaseAdWrap {
    public String positionId;
    public AdReportBean reportBean;

    public BaseAdWrap() {
        reportBean = new AdReportBean();
    }

    public String getAdUnit() {
        // Returns an empty string instead of failing when setReportBean has replaced the bean with
        // null.
        return reportBean != null?reportBean.adUnit:"";
    }

    public abstract void destroy();

    public String getPositionId() {
        return positionId;
    }

    public AdReportBean getReportBean() {
        return reportBean;
    }

    public abstract int getSource();

    public abstract void setNativeAd(Object nativeAd);

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setReportBean(AdReportBean reportBean) {
        this.reportBean = reportBean;
    }

    public abstract void setSource(int source);
}
