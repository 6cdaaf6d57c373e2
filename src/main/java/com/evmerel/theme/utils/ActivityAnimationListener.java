/*
 * Router navigation callback that can close the launching screen once the target page has been
 * reached and tell local listeners to finish wallpaper selection. Only onArrival does anything.
 * The found, lost and interrupt callbacks are empty, so a failed or interrupted navigation leaves
 * the current screen open.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

public final class ActivityAnimationListener implements NavigationCallback {
    /**
     * When true, arrival finishes the launching Activity and sends the local broadcast. When
     * false, arrival does nothing.
     */
    public final boolean needFinish;
    public final Context context;

    public ActivityAnimationListener(Context context, boolean z) {
        this.needFinish = z;
        this.context = context;
    }

    @Override // com.alibaba.android.arouter.facade.callback.NavigationCallback
    public final void onArrival(Postcard postcard) {
        if (this.needFinish) {
            // The context must be an Activity whenever needFinish is true, because it is cast
            // before finish is called.
            Context context = this.context;
            ((Activity) context).finish();
            Intent intent = new Intent("com.evmerel.theme.ACTION_APPLY_FINISH_SELECT_WALLPAPER");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override // com.alibaba.android.arouter.facade.callback.NavigationCallback
    public final void onFound(Postcard postcard) {
    }

    @Override // com.alibaba.android.arouter.facade.callback.NavigationCallback
    public final void onInterrupt(Postcard postcard) {
    }

    @Override // com.alibaba.android.arouter.facade.callback.NavigationCallback
    public final void onLost(Postcard postcard) {
    }
}
