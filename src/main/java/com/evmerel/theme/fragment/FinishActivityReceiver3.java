/*
 * Broadcast receiver that closes the activity hosting a wallpaper selection fragment when its
 * broadcast arrives; which intents reach it depends on where it is registered.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class FinishActivityReceiver3 extends BroadcastReceiver {
    public final CuteSelectWallpaperListCustomizedFragment fragment;

    public FinishActivityReceiver3(CuteSelectWallpaperListCustomizedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getActivity() returns null once the fragment is detached, so a broadcast that arrives
        // late does nothing.
        Activity activity = this.fragment.getActivity();
        if(activity != null){
            activity.finish();
        }
    }
}
