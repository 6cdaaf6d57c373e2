/*
 * Supplies no-op defaults for BaseShareFragmentActivity's hooks and bridges two events to
 * listeners registered with callback ids. A connectivity-change receiver is registered in onCreate
 * and unregistered in onDestroy. Each broadcast calls the current network listener with its id.
 * onStop reports the page hiding to the hide listener. Each setter replaces the previous listener
 * and id, and a null listener turns its event off.
 */
package com.vivo.webviewsdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import callback.NetworkChangeListener;
import callback.WebViewHideListener;
import callback.WebViewShowCallback;

public class LifeCycleActivity extends BaseShareFragmentActivity {

    /**
     * Created and registered in onCreate; onDestroy unregisters this same instance.
     */
    private NetworkChangeReceiver networkChangeBroadcastReceiver;
    protected WebViewShowCallback webViewShow;
    protected String showCallBackId;
    private NetworkChangeListener networkChange;
    private WebViewHideListener webViewHide;
    private String netChangeCallBackId;
    private String hideCallBackId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so initShareButton has already been called.
        registerNetworkReceiver();
    }

    public final void registerNetworkReceiver() {
        networkChangeBroadcastReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeBroadcastReceiver, filter);
    }

    @Override
    public int getSaveBitmapMode() {
        // With MODE_SHARE_NULL, prepareShareBitmap still checks the network but saves no image.
        return MODE_SHARE_NULL;
    }

    @Override
    public String getShareContent() {
        // Every share getter returns null here until a subclass overrides it.
        return null;
    }

    @Override
    public String getShareImageUrl() {
        return null;
    }

    @Override
    public String getShareTitle() {
        return null;
    }

    @Override
    public String getShareUrl() {
        return null;
    }

    @Override
    public View getWebView() {
        return null;
    }

    @Override
    public void initShareButton() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkChangeBroadcastReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Called on every stop, including before destruction, with whatever id was last set.
        if (webViewHide != null) {
            webViewHide.onWebViewHide(hideCallBackId);
        }
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // The listener and id are read when the broadcast arrives, so calling
                // setNetworkChange after registration still takes effect.
                if (networkChange != null) {
                    networkChange.onNetworkChange(netChangeCallBackId);
                }
            }
        }
    }

    public void setNetworkChange(NetworkChangeListener networkChange, String netChangeCallBackId) {
        this.networkChange = networkChange;
        this.netChangeCallBackId = netChangeCallBackId;
    }

    public void setWebViewHide(WebViewHideListener webViewHide, String hideCallBackId) {
        this.webViewHide = webViewHide;
        this.hideCallBackId = hideCallBackId;
    }

    /**
     * Kept in protected fields so that subclasses can call the show callback with its id.
     */
    public void setWebViewShow(WebViewShowCallback webViewShow, String showCallBackId) {
        this.webViewShow = webViewShow;
        this.showCallBackId = showCallBackId;
    }
}
