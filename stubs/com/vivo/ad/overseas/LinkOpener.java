package com.vivo.ad.overseas;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

// Stands in for com.vivo.ad.overseas.LinkOpener of the vendor SDK, which the build lacks: the
// installed-package check and opening a link with the app that handles it.
public class LinkOpener {
    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isAppInstalled(context, packageName);
    }

    public static void openLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            android.util.Log.w("LinkOpener", "no app for " + url);
        }
    }
}
