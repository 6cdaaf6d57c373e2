/*
 * Reloads the helper's fragment data when a broadcast names the package of one of the helper's
 * local theme items. Broadcasts for which ThemeUtils.inLiteAndThemeInstall is true are ignored, as
 * are those arriving with no fragment or an empty item list. The package name comes from the
 * scheme-specific part of the intent's data URI, so "package:com.example" yields "com.example".
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResUninstallReceiver extends BroadcastReceiver {
    private static final String TAG = "ResUninstallReceiverManager";
    public final PackageRemovedReceiverHelper manager;

    public ResUninstallReceiver(PackageRemovedReceiverHelper packageRemovedReceiverHelper) {
        this.manager = packageRemovedReceiverHelper;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        ArrayList<ThemeItem> arrayList;
        if (!ThemeUtils.inLiteAndThemeInstall(intent)) {
            // This one check covers a null intent, a missing fragment and an empty list, so the
            // "intent null" log below also fires for the latter two.
            if (intent != null && this.manager.fragment != null && (arrayList = this.manager.localThemeItems) != null && !arrayList.isEmpty()) {
                if (TextUtils.isEmpty(intent.getAction())) {
                    ThemeLog.v(TAG, "onReceive action empty.");
                    return;
                }
                Uri data = intent.getData();
                String str = null;
                if (data != null) {
                    str = data.getSchemeSpecificPart();
                }
                if (str != null) {
                    Iterator<ThemeItem> it = this.manager.localThemeItems.iterator();
                    while (it.hasNext()) {
                        ThemeItem next = it.next();
                        if (next != null) {
                            ThemeLog.v(TAG, "onReceive pkg:" + next.getPackageName() + ", " + str);
                            // Returning on the first match means loadLocalData runs at most once
                            // per broadcast even if several items share the package.
                            if (TextUtils.equals(next.getPackageName(), str)) {
                                this.manager.fragment.loadLocalData();
                                return;
                            }
                        }
                    }
                    return;
                }
                return;
            }
            ThemeLog.v(TAG, "onReceive intent null.");
        }
    }
}
