package com.vivo.adsdk.ads.unified.nativead.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.bottom.BaseBottomView of the vendor SDK, which the build lacks.
public class BaseBottomView {
    public Object parentView;
    public ADModel adModel;
    public int VISIBLE;
    public int GONE;
    public BaseBottomView() {
    }
    public BaseBottomView(Context p0) {
    }
    public BaseBottomView(Context p0, AttributeSet p1) {
    }
    public BaseBottomView(Context p0, AttributeSet p1, int p2) {
    }
    protected int getLayoutId() { return 0; }
    public TextView getButton() { return null; }
    public View getFeedBackShowView() { return null; }
    protected void initView(Context p0) {}
    protected void onWindowVisibilityChanged(int p0) {}
    public void setAdData(ADModel p0) {}
    public void setButton(ADModel p0) {}
    public void setDownloadButtonText(String p0) {}
    public void setCloseListener(CloseListener p0) {}
    public void setCustomFeedback(boolean p0) {}
    public Context getContext() { return null; }
    public Object getResources() { return null; }
}
