/*
 * On click, opens the system network settings from the preview fragment's context and prints any
 * exception instead of letting it escape.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.utils.CommonUtils2;

public final class NetworkSettingClickListener3 implements View.OnClickListener {
    public final CuteThemePreviewFragment fragment;

    public NetworkSettingClickListener3(CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.fragment = cuteThemePreviewFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // getContext returns null while the fragment is detached; any exception that follows
            // is caught below.
            CommonUtils2.gotoNetworkSetting(this.fragment.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
