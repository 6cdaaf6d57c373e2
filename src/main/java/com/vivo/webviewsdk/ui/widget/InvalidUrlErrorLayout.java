/*
 * Error view for a bad address. It shows the given URL in a text view, and a close button that
 * passes taps to a listener the host sets.
 */
package com.vivo.webviewsdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.webviewsdk.R;

/**
 * Error page shown for an invalid url.
 */
public class InvalidUrlErrorLayout  extends RelativeLayout {
    public InvalidUrlErrorLayout(Context context) {
        this(context, null);
    }

    public InvalidUrlErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvalidUrlErrorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextView urlText;
    public TextView closeButton;
    public OnCloseListener closeListener;

    public void hideError() {
        setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onFinishInflate() {
        // The child views must exist in the inflated layout; before this runs urlText is null, and
        // setUrl then leaves the text unchanged.
        super.onFinishInflate();
        urlText = (TextView)findViewById(R.id.invalid_url_tv);
        closeButton = (TextView)findViewById(R.id.close_button);
        closeButton.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
              // With no listener set, tapping close does nothing.
              if (closeListener != null) {
                  closeListener.onClose();
              }
          }
        });
    }

    public void setOnClickCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setUrl(String url) {
        // The view is shown even when the URL is empty, in which case the previous text stays.
        this.setVisibility(View.VISIBLE);
        if(urlText != null && !TextUtils.isEmpty(url)) {
            urlText.setText(url);
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
