/*
 * Broadcast receiver for the wallpaper preview that logs each action it receives. On a
 * connectivity change while a connection type other than 0 is reported, it dismisses the network
 * dialog held by the preview's dialog helper.
 */
package com.evmerel.theme.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public final CuteBaseWallpaperPreview preview;

    public NetworkChangeReceiver(CuteBaseWallpaperPreview preview) {
        super();
        this.preview = preview;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ThemeLog.v("CuteBaseWallpaperPreview","onReceive action=" + action);
        // A connection type of 0 leaves the dialog in place.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && NetworkUtilities.getConnectionType() != 0) {
            ThemeDialogManager dialogHelper = this.preview.dialogHelper;
            // dialogHelper is read from the preview on each broadcast and may be null.
            if (dialogHelper != null) {
                dialogHelper.dismissNetworkDialog();
            }
        }
    }
}
