/*
 * Holds a ResUninstallReceiver for package-removed broadcasts, along with the context, an optional
 * ResListFragment and a list of local theme items. registerReceiver must run before
 * unRegisterReceiver, which unregisters only once, drops the receiver and clears the items.
 * updateLocalList only appends, so repeated calls can add the same items again.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public final class PackageRemovedReceiverHelper {

    public Context context = null;
    public ResListFragment fragment = null;
    public final ArrayList localThemeItems = new ArrayList();
    public ResUninstallReceiver packageReceiver = new ResUninstallReceiver(this);

    public PackageRemovedReceiverHelper(Context context, Fragment fragment) {
        this.context = context;
        // Any other fragment type leaves fragment null.
        if (fragment != null && fragment instanceof ResListFragment) {
            this.fragment = (ResListFragment) fragment;
        }
    }

    public void registerReceiver() {
        IntentFilter itf = new IntentFilter();
        itf.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Priority 500 places this filter among receivers of the same broadcast; the "package"
        // scheme is required because removal intents carry a package URI and would not match
        // otherwise.
        itf.setPriority(500);
        itf.addDataScheme("package");
        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(this.context, this.packageReceiver, itf);
    }

    public void unRegisterReceiver() {
        ResUninstallReceiver resUninstallReceiver = this.packageReceiver;
        if (resUninstallReceiver != null) {
            this.context.unregisterReceiver(resUninstallReceiver);
            // Nulling the receiver makes a second call skip unregisterReceiver, which throws
            // IllegalArgumentException for a receiver that is not registered.
            this.packageReceiver = null;
        }
        ArrayList arrayList = this.localThemeItems;
        if (arrayList != null) {
            arrayList.clear();
        }
    }

    public void updateLocalList(ArrayList<ThemeItem> arrayList) {
        if (arrayList != null) {
            this.localThemeItems.addAll(arrayList);
        }
    }
}
