package com.vivo.adsdk.ads.group.tt.base;

import com.vivo.reportsdk.ExtParams;

// Stands in for com.vivo.adsdk.ads.group.tt.base.NativeAdParams of the vendor SDK, which the build lacks.
public class NativeAdParams extends BaseAdParams {
    private String pstId;
    private boolean supportDeeplink;
    private ExtParams extParams;

    public NativeAdParams(Builder builder) {
        super(builder);
    }

    public String getPstId() { return pstId; }
    public void setPstId(String pstId) { this.pstId = pstId; }
    public boolean isSupportDeeplink() { return supportDeeplink; }
    public void setSupportDeeplink(boolean supportDeeplink) { this.supportDeeplink = supportDeeplink; }
    public ExtParams getExtParams() { return extParams; }
    public void setExtParams(ExtParams extParams) { this.extParams = extParams; }
}
