package com.vivo.adsdk.ads.immersive.view;

import android.content.Context;
import android.util.AttributeSet;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.immersive.view.DefaultAdCard of the vendor SDK, which the build lacks.
public class DefaultAdCard {
    public Object mDefaultCardDescTv;
    public Object mAdDownLoadButton;
    public DefaultAdCard() {
    }
    public DefaultAdCard(Context p0, AttributeSet p1, int p2) {
    }
    public int getLayoutResId() { return 0; }
    public void initView() {}
    public void updateData(ADModel p0, boolean p1) {}
    public void downloadPictureAndIcon(ADModel p0, boolean p1) {}
    public Context getContext() { return null; }
}
