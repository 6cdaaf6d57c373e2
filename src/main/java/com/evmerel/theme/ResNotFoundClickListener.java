/*
 * Click handler on the resource list that shows the resource-not-found dialog over the fragment's
 * host activity and stores the returned dialog in notfoundDialog.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.view.View;

import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.ThemeDialogManager;

public final class ResNotFoundClickListener implements View.OnClickListener {
    public final ResListFragment fragment;

    public ResNotFoundClickListener(ResListFragment resListFragment) {
        this.fragment = resListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A null view, or a click that FastClickUtil reports as too fast, does nothing.
        if (view != null && !FastClickUtil.isFastClick()) {
            ResListFragment resListFragment = this.fragment;
            Activity activity = resListFragment.hostActivity;
            // A missing or finishing host activity gets no dialog, and the previous notfoundDialog
            // reference is kept.
            if (activity != null && !activity.isFinishing()) {
                resListFragment.notfoundDialog = ThemeDialogManager.showResNotFoundDialog(resListFragment.hostActivity);
            }
        }
    }
}
