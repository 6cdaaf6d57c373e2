/*
 * Reacts to a bottom-inset change reported by SystemBarEdgeManager. It first tells the page the
 * gesture navigation bar height and type, then records the new edge height. It then asks the
 * manager to restyle the navigation bar with a color and night mode, using the constructor's
 * strings when they parse and defaults from the current night mode otherwise.
 */
package com.vivo.ic.multiwebview;

import android.graphics.Color;
import android.text.TextUtils;

import com.vivo.ic.multiwebview.util.JsUtils;
import com.vivo.ic.multiwebview.util.SystemBarEdgeManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class NavigationBarListener implements SystemBarEdgeManager.WindowInsetsListener {

    public final CommonWebView webView;
    /**
     * A string Color.parseColor accepts, such as "#FF0000". Null or empty means use the default.
     */
    public final String backgroundColor;
    /**
     * An integer as text, such as "1". Null, empty or non-numeric means use the manager's current
     * night mode.
     */
    public final String nightModeValue;

    public NavigationBarListener(CommonWebView webView, String backColor, String nightMode) {
        this.webView = webView;
        this.backgroundColor = backColor;
        this.nightModeValue = nightMode;
    }

    @Override
    public final void onBottomChange(int height) {
        // If a put fails, the object may lack that key, but the script still runs, for example
        // notifyNavigationBarStatus({"navigationBarHeight":48,"navigationBarType":1});
        JSONObject gestureStatus = new JSONObject();
        try {
            int navigationBarHeight = SystemBarEdgeManager.getInstance().getNavigationBarGestureHeight(webView.getActivity());
            gestureStatus.put("navigationBarHeight",navigationBarHeight);
            int type = SystemBarEdgeManager.getInstance().getNavigationBarGestureStatus(webView.getActivity());
            gestureStatus.put("navigationBarType",type);
        } catch (JSONException e) {
            //no-op
        }
        JsUtils.executeJavaScript("notifyNavigationBarStatus(" + gestureStatus.toString() + ");", webView);

        // A static field shared by every listener, written only after the page has been notified.
        SystemBarEdgeManager.mNavigationEdgeHeight = height;
        // Defaults to black in night mode and white otherwise. A parsable backgroundColor replaces
        // the default; an unparsable one keeps it.
        int navigationBarColor = SystemBarEdgeManager.getInstance().isNightMode()? Color.BLACK : Color.WHITE;
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                navigationBarColor = Color.parseColor(backgroundColor);
            } catch (Exception ex) {
                //no-op
            }
        }
        // Defaults to 1 at night and 0 otherwise. A parsable nightModeValue wins, so "0" forces 0
        // even at night.
        int nightMode = SystemBarEdgeManager.getInstance().isNightMode() ? 1 : 0;
        if (!TextUtils.isEmpty(nightModeValue)) {
            try {
                nightMode = Integer.parseInt(nightModeValue);
            } catch (Exception e) {
                //no-op
            }
        }
        SystemBarEdgeManager.getInstance().adapterNavigationBarChange(webView.getActivity(), navigationBarColor, nightMode);
    }
}
