/*
 * Builds intents for the in-app web page screen and launches other apps by package name. The
 * getWebIntent overloads all lead to the nine-argument version. It stores title and URL, derives
 * display extras from flags in the URL, adds account fields and a DataGatherInfo, and adds
 * FLAG_ACTIVITY_NEW_TASK for non-Activity contexts. goToHtmlView starts such an intent for
 * H5Activity, and toOpenApp starts another app through getLaunchIntentForPackage.
 */
package com.evmerel.theme.operation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.operation.H5Activity;

import account2.VivoAccountManager;

import com.evmerel.theme.utils.ThemeLog;

public class H5ResListUtils {
    private static final String TAG = "H5ResListUtils";

    /**
     * Returns null for a null context or empty package name, otherwise whatever the package
     * manager reports, which may also be null.
     */
    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        if(context != null && !TextUtils.isEmpty(packageName)){
            return context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        return null;
    }

    public static Intent getWebIntent(Context context, Class<?> currentClass, String name, String url) {
        // Passes an empty banner id, cfrom 0 and jumpsource -1, so neither banner id nor cfrom
        // reaches the gather info.
        return getWebIntent(context, currentClass, name, url,"", 0, -1);
    }

    public static void goToHtmlView(Context context, String title, String gotoUrl, String bannerId, int cfrom,Boolean isPay) {
        boolean isShowTitle = true;
        Intent intent = getWebIntent(context, H5Activity.class, title, gotoUrl,
                bannerId, cfrom, -1, isShowTitle,isPay);
        // The same URL is also passed under needAnchorUrl next to loadUrl.
        intent.putExtra("needAnchorUrl", gotoUrl);
        context.startActivity(intent);
    }
    public static boolean toOpenApp(Context context, String packageName) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            Intent launchIntent = getLaunchIntentForPackage(context, packageName);
            // With no launch intent, a bare intent limited to the package is tried; any exception
            // from startActivity is logged and makes the result false.
            if (launchIntent == null) {
                launchIntent = new Intent();
                launchIntent.setPackage(packageName);
            }
            try {
                context.startActivity(launchIntent);
                result = true;
            } catch (Exception e) {
                ThemeLog.e(TAG, "toOpenApp", e);
            }
        }
        return result;
    }
    private static Intent getWebIntent(Context context, Class<?> currentClass,
            String name, String url, String bannerId,
            int cfrom, int jumpsource) {
        // Fixes isShowTitle to true and isPay to false for the public four-argument overload.
        boolean isShowTitle = true;
        return getWebIntent(context, currentClass, name, url, bannerId,
                cfrom, jumpsource,isShowTitle,false);
    }
    
    public static Intent getWebIntent(Context context, Class<?> currentClass,
                                String name, String url, String bannerId,
                                int cfrom, int jumpsource,boolean isShowTitle,boolean isPay) {
        ThemeLog.d(TAG, "getWebIntent url:" + url + " ,title:" + name);
        Intent mIntent = new Intent();
        mIntent.setClass(context, currentClass);
        mIntent.putExtra("title", name);
        mIntent.putExtra("loadUrl", url);
        mIntent.putExtra("jumpsource", jumpsource);
        // The isShowTitle argument is stored under the needCookie key.
        mIntent.putExtra("needCookie", isShowTitle);
        mIntent.putExtra("paySuccess", isPay);
        if (currentClass == H5Activity.class) {
            // Flags are found by substring: sink=1 wins over sink=2, is_share=1 is considered only
            // when neither is present, and the status bar choice is decided independently.
            if (url.contains("sink=1")) {
                mIntent.putExtra("hideAppTitle", true);
                mIntent.putExtra("fitsSystemWindows", true);
                mIntent.putExtra("goldCenter", true);
            } else if (url.contains("sink=2")) {
                mIntent.putExtra("hideAppTitle", true);
                mIntent.putExtra("fitsSystemWindows", true);
            } else if (url.contains("is_share=1")) {
                mIntent.putExtra("showShareIcon", true);
            }
            if (url.contains("statusbar=1")) {
                mIntent.putExtra("statusBarColor", 1);
            } else if (url.contains("statusbar=2")) {
                mIntent.putExtra("statusBarColor", 2);
            }
        }
        // Account values are read on every call, so the intent carries the current openid and
        // token.
        VivoAccountManager mAcctMgr = VivoAccountManager.getInstance();
        mIntent.putExtra("vvc_openid", mAcctMgr.getAccountInfo("openid"));
        mIntent.putExtra("vvc_r", mAcctMgr.getAccountInfo("vivotoken"));
        DataGatherUtils.DataGatherInfo info = new DataGatherUtils.DataGatherInfo();
        // bannerId is copied only when non-empty and cfrom only when positive; otherwise the info
        // keeps its own defaults.
        if (!TextUtils.isEmpty(bannerId)) {
            info.bannerId = bannerId;
        }
        if (cfrom > 0) {
            info.cfrom = cfrom;
        }
        mIntent.putExtra("gatherInfo", info);
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return mIntent;
    }
}
