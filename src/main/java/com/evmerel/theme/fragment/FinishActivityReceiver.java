/*
 * Broadcast receiver that closes the activity hosting the given fragment when a broadcast it is
 * registered for arrives; the intent content is not read.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class FinishActivityReceiver extends BroadcastReceiver {
    public final CuteSelectEditWallpaperListCustomizedFragment fragment;

    public FinishActivityReceiver(CuteSelectEditWallpaperListCustomizedFragment cuteSelectEditWallpaperListCustomizedFragment) {
        this.fragment = cuteSelectEditWallpaperListCustomizedFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Activity activity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached, so the receiver does nothing
        // then.
        if (activity != null) {
            activity.finish();
        }
    }
}
