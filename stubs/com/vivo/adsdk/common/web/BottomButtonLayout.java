/*
 * Only the LinearLayout constructors do work; every setter drops its value and refresh does
 * nothing.
 */
package com.vivo.adsdk.common.web;

import com.vivo.adsdk.ads.api.IDownloadProgressListener;
import com.vivo.adsdk.common.adview.TextProgressBar;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.web.BottomButtonLayout of the vendor SDK, which the build lacks.
public class BottomButtonLayout extends android.widget.LinearLayout {
    public BottomButtonLayout(android.content.Context p0) {
        super(p0);
    }
    public BottomButtonLayout(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public BottomButtonLayout(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public void setADModel(ADModel p0) {}
    public void setReqId(String p0) {}
    public void setH5Callback(Object p0) {}
    public void setTextProgressBar(TextProgressBar p0) {}
    public void refresh() {}
    public void setiDownloadProgressListener(IDownloadProgressListener p0) {}
}
