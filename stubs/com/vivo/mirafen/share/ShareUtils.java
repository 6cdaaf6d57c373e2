package com.vivo.mirafen.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import java.util.HashMap;
import java.util.Map;

// Stands in for com.vivo.mirafen.share.ShareUtils of the vendor SDK, which the build lacks: holds
// the share context and the share targets' icons, and shares through Android's send chooser.
public class ShareUtils {
    public static final Map<String, Drawable> iconCache = new HashMap<>();
    private static volatile ShareUtils sInstance;
    public Context context;

    public static ShareUtils getInstance() {
        if (sInstance == null) {
            synchronized (ShareUtils.class) {
                if (sInstance == null) sInstance = new ShareUtils();
            }
        }
        return sInstance;
    }

    public void shareUrl(Activity activity, String url) {
        share(activity, url, null, null, false);
    }

    public void share(Activity activity, String url, String title, String content, boolean withImage) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(content) ? url : content + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public void release() {
        iconCache.clear();
    }
}
