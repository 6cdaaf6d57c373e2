/*
 * Handles a JavaScript call by running one CommonWebView operation, picked by the action code
 * fixed at construction. The operations are a runtime permission request, navigation-bar immersive
 * mode on or off, bar background, night mode, window listener registration, bar adaptation, and
 * indicator color. Only the permission path uses callbackId to answer the page.
 */
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ic.multiwebview.model.PermissionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsCallDispatcher implements CallBack {
   /**
    * 0 requests permissions, 1 through 6 map to the cases below, and any other value sets the
    * indicator color.
    */
   public final int action;
   public final CommonWebView webView;

   public JsCallDispatcher(CommonWebView webView, int action) {
      this.action = action;
      this.webView = webView;
   }

   @Override
   public final void onCallBack(final String data, final String callbackId) {
      CommonWebView webView = this.webView;
      switch (this.action) {
         case 0:
            // Every failed permission path answers at once with callJs(callbackId, null, ""). Only
            // a successful requestPermissions call defers the answer.
            if (TextUtils.isEmpty(data)) {
               webView.callJs(callbackId, null, "");
            } else if (!(webView.mContext instanceof Activity)) {
               webView.callJs(callbackId, null, "");
            } else {
               try {
                  JSONObject jsonObject = new JSONObject(data);
                  // Expects input like
                  // {"permissionList":["android.permission.CAMERA"],"requestCode":7}. A missing or
                  // empty list gives the empty answer, and a missing requestCode becomes 0.
                  JSONArray permissionArray = jsonObject.optJSONArray("permissionList");
                  if (permissionArray != null && permissionArray.length() > 0) {
                     int requestCode = jsonObject.optInt("requestCode");
                     final int listLength = permissionArray.length();
                     List<String> permissionList = new ArrayList<>(listLength);
                     // Empty entries are dropped: ["", "android.permission.CAMERA"] yields one
                     // permission. If nothing is left, the page gets the empty answer.
                     for (int i = 0; i < listLength; i++) {
                        String permission = permissionArray.optString(i);
                        if (!TextUtils.isEmpty(permission)) {
                           permissionList.add(permission);
                        }
                     }
                     if (permissionList.isEmpty()) {
                        webView.callJs(callbackId, null, "");
                     } else {
                        // The callback id and request code are kept on the web view's single
                        // PermissionModel, created on first use, before the request is made. A
                        // second request before the first result arrives overwrites them.
                        if (webView.mPermissionModel == null) {
                           webView.mPermissionModel = new PermissionModel();
                        }
                        webView.mPermissionModel.setJsCallback(callbackId);
                        webView.mPermissionModel.setRequestCode(requestCode);
                        ((Activity) webView.mContext).requestPermissions(permissionList.toArray(new String[0]), requestCode);
                     }
                  } else {
                     webView.callJs(callbackId, null, "");
                  }
               } catch (Exception e) {
                  webView.callJs(callbackId, null, "");
               }
            }
            break;
         case 1:
            webView.clearNavigationBarImmersiveMode();
            break;
         case 2:
            webView.setNavigationBarImmersiveMode();
            break;
         case 3:
            // The raw data string is passed through unparsed.
            webView.setNavigationBarBackground(data);
            break;
         case 4:
            try {
               JSONObject jsonObject = new JSONObject(data);
               // Expects {"isNight":true}. Malformed JSON or a missing key falls back to day mode.
               boolean isNight = jsonObject.getBoolean("isNight");
               webView.setNightMode(isNight);
            } catch (JSONException e) {
               e.printStackTrace();
               webView.setNightMode(false);
            }
            break;
         case 5:
            webView.registerWindowListener(data);
            break;
         case 6:
            webView.adapterNavigationBarChange(data);
            break;
         // Expects {"isLight":true}. Malformed JSON or a missing key falls back to false.
         default:
            try {
               JSONObject jsonObject = new JSONObject(data);
               boolean isLight = jsonObject.getBoolean("isLight");
               webView.setNavigationBarIndicatorColor(isLight);
            } catch (JSONException e) {
               e.printStackTrace();
               webView.setNavigationBarIndicatorColor(false);
            }
            break;
      }
   }
}
