package com.vivo.adsdk.ads.unified.nativead.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.bottom.BaseBottomView of the vendor SDK, which the build lacks:
// the bottom bar of a native ad, inflated from the subclass's layout; its close control calls
// the close listener.
public abstract class BaseBottomView extends FrameLayout {
    protected View parentView;
    protected ADModel adModel;
    protected CloseListener closeListener;

    public BaseBottomView(Context context) {
        this(context, null);
    }

    public BaseBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected abstract int getLayoutId();

    public abstract TextView getButton();

    public abstract View getFeedBackShowView();

    protected void initView(Context context) {
        parentView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public void setAdData(ADModel adModel) {
        this.adModel = adModel;
    }

    public void setButton(ADModel adModel) {
    }

    public void setDownloadButtonText(String text) {
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setCustomFeedback(boolean customFeedback) {
    }

    // The press of the download button; ad clicks are not handled here.
    protected void buttonClick() {
    }

    protected void closeClick(ADModel adModel, ImageView closeView) {
        if (closeListener != null) {
            closeListener.onCloseClick();
        }
    }
}
