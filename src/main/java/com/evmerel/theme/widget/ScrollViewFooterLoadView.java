/*
 * A footer for a scrolling list that shows either a loading layout or a line of text. The three
 * child views come from inflated XML and are looked up in onFinishInflate. Until then they are
 * null, and showFootView and hideAllView return without doing anything. The host picks the state
 * through showFootView, and a tap on the text can ask for a reload through the RetryCallback it
 * registers.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.net.NetworkUtilities;

public class ScrollViewFooterLoadView extends RelativeLayout {

    private RelativeLayout mScrollViewFooterLoadLayout;

    private RelativeLayout mScrollViewFooterTextView;

    private TextView mScrollViewFooterText;

    private RetryCallback mRetryCallback;

    /**
     * Implemented by the host to reload data when the footer text is tapped.
     */
    public interface RetryCallback{
        public void retryClick();
    }

    public ScrollViewFooterLoadView(Context context) {
        super(context);
    }

    public ScrollViewFooterLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewFooterLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollViewFooterLoadView(Context context, AttributeSet attrs,
                                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mScrollViewFooterLoadLayout = (RelativeLayout) findViewById(R.id.scrollview_footer_load_layout);
        mScrollViewFooterTextView = (RelativeLayout)findViewById(R.id.scrollview_foot_view);
        mScrollViewFooterText = (TextView)findViewById(R.id.scrollview_foot_text);
        // The callback fires only when one is set and NetworkUtilities.isNetworkDisConnect()
        // returns true; other taps do nothing.
        mScrollViewFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryCallback != null && NetworkUtilities.isNetworkDisConnect()) {
                    mRetryCallback.retryClick();
                }
            }
        });
    }

    /**
     * hasData is checked first, so false shows a network message even when isShowGif is true. With
     * data, isShowGif shows the loading layout; otherwise the end-of-list text appears.
     */
    public void showFootView(boolean isShowGif, boolean hasData) {
        if (mScrollViewFooterLoadLayout == null || mScrollViewFooterTextView == null
                || mScrollViewFooterText == null) {
            return;
        }

        if (!hasData) {
            // NetworkUtilities.isNetworkConnectAbnormal() picks which of the two network messages
            // appears.
            int retryText = NetworkUtilities.isNetworkConnectAbnormal() ? R.string.new_make_font_network_anomaly_toast : R.string.new_make_font_network_not_toast;
            mScrollViewFooterLoadLayout.setVisibility(View.GONE);
            mScrollViewFooterTextView.setVisibility(View.VISIBLE);
            mScrollViewFooterText.setText(retryText);
        } else if (isShowGif) {
            mScrollViewFooterTextView.setVisibility(View.GONE);
            mScrollViewFooterLoadLayout.setVisibility(View.VISIBLE);
        } else {
            mScrollViewFooterLoadLayout.setVisibility(View.GONE);
            mScrollViewFooterTextView.setVisibility(View.VISIBLE);
            mScrollViewFooterText.setText(R.string.hint_str_reach_bottom_os4_0);
        }
    }

    public void hideAllView() {
        if (mScrollViewFooterLoadLayout == null || mScrollViewFooterTextView == null || mScrollViewFooterText == null) {
            return;
        }
        // Hides both states, so the footer itself stays in place but shows nothing.
        mScrollViewFooterTextView.setVisibility(View.GONE);
        mScrollViewFooterLoadLayout.setVisibility(View.GONE);
    }

    public void setRetryCallback(RetryCallback callback) {
        mRetryCallback = callback;
    }

    /**
     * Drops the text's click listener, which refers back to this view and through it to
     * mRetryCallback.
     */
    public void releaseRes() {
        if (mScrollViewFooterText != null) {
            mScrollViewFooterText.setOnClickListener(null);
        }
    }
}
