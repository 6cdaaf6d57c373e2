/*
 * Back button handler for CuteSettingsResListFragment that asks the hosting ResListActivity to pop
 * back.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.ResListActivity;

public final class SettingsResListBackClickListener implements View.OnClickListener {
    public final CuteSettingsResListFragment fragment;

    public SettingsResListBackClickListener(CuteSettingsResListFragment cuteSettingsResListFragment) {
        this.fragment = cuteSettingsResListFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        CuteSettingsResListFragment cuteSettingsResListFragment = this.fragment;
        // With any other host, or with no host after detaching (instanceof is false for null), the
        // click does nothing.
        if (cuteSettingsResListFragment.getActivity() instanceof ResListActivity) {
            ((ResListActivity) cuteSettingsResListFragment.getActivity()).popBack();
        }
    }
}
