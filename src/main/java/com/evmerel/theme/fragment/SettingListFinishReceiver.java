/*
 * Broadcast receiver that finishes the activity hosting the setting wallpaper list fragment on
 * every broadcast it receives; the intent's contents are ignored.
 */
package com.evmerel.theme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SettingListFinishReceiver extends BroadcastReceiver {

    public final CuteSettingWallpaperListFragment fragment;

    public SettingListFinishReceiver(CuteSettingWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.getActivity().finish();
    }
}
