/*
 * Handles clicks on the advertising module and its install button in an online immersion preview.
 * If the network check passes, it hands the stored key, url and name to handleCpdAppClick, with a
 * click type and install flag chosen by the clicked view's id, and then reports the operation.
 */
package com.evmerel.theme;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;

public class AdvertisingClickListener implements View.OnClickListener {
    public final String url;
    public final String name;
    public final String key;
    public final ImmersionResPreviewOnline online;

    public AdvertisingClickListener(ImmersionResPreviewOnline immersionResPreviewOnline, String str, String str2, String str3) {
        this.online = immersionResPreviewOnline;
        this.key = str;
        this.url = str2;
        this.name = str3;
    }

    @Override
    public void onClick(View view) {
        if (!this.online.checkNetworkConnected()) {
            return;
        }
        if (view.getId() == R.id.advertising_module_linear) {
            ImmersionResPreviewOnline.handleCpdAppClick(this.online, this.key, this.url, this.name, this.online.cpdAdBean, 3, false);
        } else if (view.getId() == R.id.advertising_install) {
            ImmersionResPreviewOnline.handleCpdAppClick(this.online, this.key, this.url, this.name, this.online.cpdAdBean, 1, true);
        }
        VivoDataReporter vivoDataReporter = VivoDataReporter.getInstance();
        ImmersionResBasePreview immersionResBasePreview = this.online;
        // The last argument is 1 when the view is advertisingInstall and 3 otherwise. A view with
        // neither id still reaches this report, without a handleCpdAppClick call.
        vivoDataReporter.reportDetailOperationEntry(immersionResBasePreview.themeItem, 1L, true, view == immersionResBasePreview.advertisingInstall ? 1 : 3);
    }
}
