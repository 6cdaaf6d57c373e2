/*
 * A FrameLayout that holds the native ad model and request id handed in by callers, and records
 * the root view of the window it is attached to. The root view is read again on each attach, so
 * getLastRootView returns null before the first attach and keeps the last value after detach.
 */
package com.vivo.ad.overseas.newnativead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.overseas.newnativead.VivoNativeAdModel;

/**
 * 请使用FrameLayout作为主容器，然后其中付广告视图
 *
 */
public class VivoNativeAdContainer extends FrameLayout {

    //创建广告时的对象 控件会用到其中的Native广告中真实数据
    public VivoNativeAdModel vivoNativeAdModel;
    //请求id
    public String reqId;
    //activity的rootview 监听是否为最高view
    public View mLastRootView;


    public VivoNativeAdContainer(Context context) {
        this(context, null);
    }

    public VivoNativeAdContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VivoNativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getLastRootView() {
        return mLastRootView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Taken at attach time, when getRootView gives the top view of the window's hierarchy
        // rather than this view itself.
        mLastRootView = getRootView();
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching does not clear mLastRootView, so the old root stays readable until the next
        // attach.
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setAdModel(VivoNativeAdModel vivoNativeAdModel) {
        this.vivoNativeAdModel = vivoNativeAdModel;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
