/*
 * Loading panel that inflates a layout into itself and lets callers change its message through
 * updataLoadText. Every constructor funnels into the three-argument one, so inflation happens once
 * per instance.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;

import app.util.LogUtils2;

public class PayLoadingView extends RelativeLayout {
    private static final String TAG = "PayLoadingView";
    private TextView loadTextView = null;

    /**
     * Null attributes and style 0 are passed down the chain to the constructor that inflates.
     */
    public PayLoadingView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.google_pay_loading_layout, this);
        loadTextView = (TextView) findViewById(R.id.loading_text);
    }


    public PayLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void updataLoadText(String text){
        LogUtils2.d(TAG, "updataLoadText: " + text);
        // The view is null only if the inflated layout has no view with that id; the text is then
        // dropped.
        if(loadTextView != null){
            loadTextView.setText(text);
        }
    }
}
