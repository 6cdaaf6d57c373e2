package com.vivo.mirafen.share;

import android.content.Context;

// Stands in for com.vivo.mirafen.share.ShareConfig of the vendor SDK, which the build lacks: the
// share SDK's entry; with(context) keeps the application context for ShareUtils.
public class ShareConfig {
    public String weChatAppId;
    private static volatile ShareConfig sInstance;

    public static ShareConfig getInstance() {
        if (sInstance == null) {
            synchronized (ShareConfig.class) {
                if (sInstance == null) sInstance = new ShareConfig();
            }
        }
        return sInstance;
    }

    public ShareUtils with(Context context) {
        ShareUtils utils = ShareUtils.getInstance();
        if (context != null) {
            utils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return utils;
    }
}
