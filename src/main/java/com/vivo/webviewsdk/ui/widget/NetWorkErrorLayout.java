/*
 * Network error page that acts as an ErrorLayout. Each show method first makes the page and both
 * buttons visible. It then sets the image, tip and setting label, and some cases hide the refresh
 * button again. showNetworkStatusAbnormal picks its text and image from the code that
 * NetworkStateMonitor returns. Refresh taps go to a RefreshListener when one is set, and the
 * setting button opens the system settings screen. All child views are looked up in
 * onFinishInflate, so the show methods need inflation to have finished.
 */
package com.vivo.webviewsdk.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.webviewsdk.R;

import errorpage.ErrorLayout;

import network.NetworkStateMonitor;

/**
 * Error page shown when the network is abnormal or not connected.
 */
public class NetWorkErrorLayout extends RelativeLayout implements ErrorLayout{

    public static final int NO_STATUS = -1;

    public TextView tipText;
    public TextView refreshButton;
    public TextView settingButton;
    public ImageView errorImage;
    public RefreshListener refreshListener;
    public Context context;

    /**
     * 刷新按钮点击事件
     */
    public View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener the tap just shows this page again after 200 ms.
            if (refreshListener != null ) {
                refreshListener.onRefresh();
            }else {
                //保持错误页面显示
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showError();
                    }
                },200);
            }
        }
    };

    public NetWorkErrorLayout(Context context) {
        this(context, null);
    }

    public NetWorkErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetWorkErrorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void showNetworkAbnormal() {
        setVisibility(VISIBLE);
        refreshButton.setVisibility(VISIBLE);
        settingButton.setVisibility(VISIBLE);
        errorImage.setImageDrawable(getResources().getDrawable(R.drawable.webview_sdk_network_error_svg, null));
        tipText.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_try_refresh_or_check_setting));
        settingButton.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_check_setting));
    }

    @Override
    public void showNetworkStatusAbnormal() {
        setVisibility(VISIBLE);
        // Both buttons are made visible first, so a refresh button hidden by an earlier call does
        // not stay hidden.
        refreshButton.setVisibility(VISIBLE);
        settingButton.setVisibility(VISIBLE);
        errorImage.setImageDrawable(getResources().getDrawable(R.drawable.webview_sdk_network_error_svg, null));
        settingButton.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_check_setting));
        int networkState = NetworkStateMonitor.getInstance().getNetworkStatus();
        // Each listed code picks its own tip and image; codes 4 and 2 also hide refresh. Any other
        // code keeps the generic error image and shows the refresh-or-check-settings tip.
        switch (networkState) {
            case 4:
                tipText.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_status_limit_speed_text));
                refreshButton.setVisibility(GONE);
                errorImage.setImageDrawable(getResources().getDrawable(R.drawable.webview_sdk_network_abnormal_status_slow_image, null));
                break;
            case 32:
                tipText.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_status_not_confirm_text));
                errorImage.setImageDrawable(getResources().getDrawable(R.drawable.webview_sdk_network_abnormal_status_wlan_not_confirm_image, null));
                break;
            case 2:
                tipText.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_status_bg_download_text));
                refreshButton.setVisibility(GONE);
                errorImage.setImageDrawable(getResources().getDrawable(R.drawable.webview_sdk_network_abnormal_status_slow_image, null));
                break;
            case 8:
                tipText.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_status_unstable_text));
                errorImage.setImageDrawable(getResources().getDrawable(R.drawable.webview_sdk_network_abnormal_status_error_image, null));
                break;
            case 16:
                tipText.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_status_signal_strength_text));
                errorImage.setImageDrawable(getResources().getDrawable(R.drawable.webview_sdk_network_abnormal_status_error_image, null));
                break;
            case 128:
                tipText.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_status_wlan_not_work_text));
                errorImage.setImageDrawable(getResources().getDrawable(R.drawable.webview_sdk_network_abnormal_status_wlan_not_work_image, null));
                break;
            case 64:
                tipText.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_status_wlan_weak_text));
                errorImage.setImageDrawable(getResources().getDrawable(R.drawable.webview_sdk_network_abnormal_status_wlan_signal_weak_image, null));
                break;
            default:
                tipText.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_try_refresh_or_check_setting));
        }
    }

    @Override
    public void showNotConnected() {
        setVisibility(VISIBLE);
        // Refresh is hidden here, so only the button for connecting to a network remains.
        refreshButton.setVisibility(GONE);
        settingButton.setVisibility(VISIBLE);
        errorImage.setImageDrawable(getResources().getDrawable(R.drawable.webview_sdk_network_error_svg, null));
        tipText.setText(context.getResources().getString(R.string.webview_sdk_not_connected_to_network));
        settingButton.setText(context.getResources().getString(R.string.webview_sdk_network_abnormal_connect_network));
    }

    public void hideError() {
        setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in the inflated layout, or the listener setup below and every show
        // method fail with a NullPointerException.
        tipText = findViewById(R.id.network_error_layout_tip);
        refreshButton = findViewById(R.id.network_error_layout_refresh);
        settingButton = findViewById(R.id.network_error_layout_setting);
        errorImage = findViewById(R.id.network_error_img);
        refreshButton.setOnClickListener(refreshClickListener);
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openSystemSettings(context);
            }
        });
    }

    /**
     * Opens the main system settings screen. NEW_TASK lets the start work from a context that is
     * not an Activity, and any exception from the start is caught and dropped, so the tap then has
     * no effect.
     */
    public static void openSystemSettings(final Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
