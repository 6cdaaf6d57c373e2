// Stands in for the vendor media base SDK's com.vivo.mediabase.common.PlayConfig: the media SDKs'
// shared settings, set up once with the application context.
package com.vivo.mediabase.common;

import android.content.Context;

public final class PlayConfig {
    private static final PlayConfig sInstance = new PlayConfig();
    private Context mContext;

    public static PlayConfig getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public synchronized Context getContext() {
        return mContext;
    }
}
