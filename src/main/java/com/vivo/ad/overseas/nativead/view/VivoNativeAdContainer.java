/*
 * A FrameLayout that VivoNativeAdView uses as the registered root of a container-sourced ad; it
 * stores the ad model and request id handed to it and remembers the root view it was last attached
 * under.
 */
package com.vivo.ad.overseas.nativead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.overseas.nativead.VivoNativeAdModel;

public class VivoNativeAdContainer extends FrameLayout {
    /**
     * Set on each attach and not cleared on detach, so after detaching it still returns the old
     * root; before the first attach it is null.
     */
    public View mLastRootView;
    public String reqId;
    public VivoNativeAdModel vivoNativeAdModel;

    public VivoNativeAdContainer(Context context) {
        this(context, (AttributeSet) null);
    }

    public VivoNativeAdContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VivoNativeAdContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public View getLastRootView() {
        return this.mLastRootView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mLastRootView = this.getRootView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The model and the request id are only stored; nothing in this class reads them.
     */
    public void setAdModel(VivoNativeAdModel vivoNativeAdModel) {
        this.vivoNativeAdModel = vivoNativeAdModel;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
