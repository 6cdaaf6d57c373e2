/*
 * On every broadcast it receives, checks the current network type and, only when it reads as wifi,
 * asks the ad manager singleton to pull materials and then pull pending materials.
 */
package com.vivo.adsdk.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.adsdk.network.NetworkUtils;
import com.vivo.adsdk.common.manager.AdManager;
import com.vivo.adsdk.common.util.AdLogger;

public class PullMaterialsNetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int networkState = NetworkUtils.getNetworkType(context);
        // 2: wifi
        if(networkState == 2) {
            AdLogger.i("PullMaterialsNetChangeReceiver", "network connected to wifi");
            AdManager.getInstance().pullMaterials();
            AdManager.getInstance().pullPendingMaterials();
        }
    }
}
