/*
 * Combines a LabelView with a nested DefaultBottomView, both found in view_label_bottom_layout.
 * The button, feedback view, close listener, custom feedback flag and button text all go to the
 * nested view. This class itself only decides whether labels show and which label list they get.
 */
package com.vivo.adsdk.ads.unified.nativead.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vivo.adsdk.R;
import com.vivo.adsdk.ads.unified.nativead.DataProcessUtil;
import com.vivo.adsdk.ads.unified.nativead.view.LabelView;
import com.vivo.adsdk.common.model.ADModel;

public class LabelBottomView extends BaseBottomView {
    private LabelView labelview;
    /**
     * Owns the button and the close icon. Methods that reach it without a null check need initView
     * to have found it.
     */
    private DefaultBottomView defaultBottomView;

    public LabelBottomView(Context context) {
        super(context);
    }

    public LabelBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.view_label_bottom_layout;
    }

    public LabelView getLabelView() {
        return labelview;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        labelview = (LabelView) parentView.findViewById(R.id.labelView);
        defaultBottomView = (DefaultBottomView)parentView.findViewById(R.id.defaultBottomView);
    }

    @Override
    public TextView getButton() {
        return defaultBottomView.getButton();
    }

    @Override
    public View getFeedBackShowView() {
        return defaultBottomView.getFeedBackShowView();
    }

    @Override
    public void setCloseListener(final CloseListener closeListener) {
        // Wrapping lets a null listener be passed: each callback then does nothing, and
        // getFeedbackLocation reports 0.
        defaultBottomView.setCloseListener(new CloseListener(){
            @Override
            public void onCloseClick() {
                if(closeListener != null){
                    closeListener.onCloseClick();
                }

            }

            @Override
            public int getFeedbackLocation() {
                if(closeListener != null){
                    return closeListener.getFeedbackLocation();
                }
                return 0;
            }

            @Override
            public void onCustomFeedback(View showView) {
                if(closeListener != null){
                    closeListener.onCustomFeedback(showView);
                }
            }

            @Override
            public void onNotInterestedCloseClick() {
                if(closeListener != null){
                    closeListener.onNotInterestedCloseClick();
                }
            }
        });
    }

    @Override
    public void setAdData(ADModel data) {
        // Labels are hidden with GONE, so they take no space when showLabelView is false. When
        // they are shown, missing style info gives the LabelView a null list.
        if(DataProcessUtil.showLabelView(data)){
            labelview.setVisibility(VISIBLE);
            labelview.setLabelData(data.getStyleInfo() == null ? null : data.getStyleInfo().getLabelList(), true);
        }else{
            labelview.setVisibility(GONE);
        }
        defaultBottomView.setAdData(data);
    }

    @Override
    public void setButton(ADModel data) {
        if(defaultBottomView != null){
            // Forwards to setAdData rather than setButton, so the nested view also stores the
            // model and refreshes its tag and app name texts, not only the button.
            defaultBottomView.setAdData(data);
        }
    }

    @Override
    public void setCustomFeedback(boolean isCustomFeedback) {
        if(defaultBottomView != null){
            defaultBottomView.setCustomFeedback(isCustomFeedback);
        }
    }

    @Override
    public void setDownloadButtonText(String text) {
        if(defaultBottomView != null){
            defaultBottomView.setDownloadButtonText(text);
        }
    }
}
