/*
 * Reloads a ResListFragment's local data when a removed package matches one of the tracked local
 * items. The owner calls registerReceiver to listen for package removals on the package data
 * scheme, feeds items in through updateLocalList, and calls unRegisterReceiver to stop listening
 * and drop the items.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

/**
 * local 上显示，监听卸载广播，去掉uninstall的item
 */
public class ResUninstallReceiverManager {
    public Context appContext = null;
    public ResListFragment listFragment = null;
    public ArrayList<ThemeItem> localItems = new ArrayList<>();

    public BroadcastReceiver uninstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This check runs before the null checks, and a true result ends handling.
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if (intent == null || listFragment == null || localItems == null || localItems.isEmpty()) {
                ThemeLog.v("ResUninstallReceiverManager", "onReceive intent null.");
                return;
            }
            if (TextUtils.isEmpty(intent.getAction())) {
                ThemeLog.v("ResUninstallReceiverManager", "onReceive action empty.");
                return;
            }
            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }
            // For a package: URI, the scheme-specific part is the bare package name.
            String packageName = uri.getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            for (ThemeItem themeItem1 : localItems) {
                if (themeItem1 == null) {
                    continue;
                }
                ThemeLog.v("ResUninstallReceiverManager", new StringBuilder("onReceive pkg:").append(themeItem1.getPackageName()).append(", ").append(packageName).toString());
                // One match is enough: the fragment reloads once and the loop stops.
                if (TextUtils.equals(themeItem1.getPackageName(), packageName)) {
                    listFragment.loadLocalData();
                    return;
                }
            }
        }
    };

    /**
     * Any fragment that is not a ResListFragment leaves listFragment null, and onReceive then
     * ignores every broadcast.
     */
    public ResUninstallReceiverManager(Context context, Fragment fm) {
        appContext = context;
        if (fm != null && fm instanceof ResListFragment) {
            listFragment = (ResListFragment) fm;
        }
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.setPriority(500);
        filter.addDataScheme("package");
        appContext.registerReceiver(uninstallReceiver, filter);
    }

    /**
     * The receiver is nulled after unregistering, so a second call skips unregisterReceiver, which
     * Android rejects for a receiver not registered.
     */
    public void unRegisterReceiver() {
        if (uninstallReceiver != null) {
            appContext.unregisterReceiver(uninstallReceiver);
            uninstallReceiver = null;
        }
        if (localItems != null) {
            localItems.clear();
        }
    }

    /**
     * 更新本地dispatchData
     */
    public void updateLocalList(ArrayList<ThemeItem> dispatchData) {
        // Appends without clearing, so items from earlier calls stay tracked; null input is
        // ignored.
        if (dispatchData != null) {
            localItems.addAll(dispatchData);
        }
    }
}
