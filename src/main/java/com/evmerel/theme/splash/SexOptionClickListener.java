/*
 * Click handler for this sex option: it deselects the woman view, sets sexTag to 1 and, when
 * online, selects the man view and posts a MaleSexRunnable to run 500 ms later.
 */
package com.evmerel.theme.splash;

import android.view.View;

import com.evmerel.theme.external.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

public final class SexOptionClickListener implements View.OnClickListener {
    public final UserSexFragment fragment;

    public SexOptionClickListener(UserSexFragment userSexFragment) {
        this.fragment = userSexFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.sexWomanView.setSelected(false);
        this.fragment.sexTag = 1;
        // When offline the man view stays unselected and a toast is shown, but sexTag has already
        // been set to 1.
        if (NetworkUtilities.isNetworkDisConnect()) {
            this.fragment.sexManView.setSelected(false);
            ToastUtils.showToast(this.fragment.getActivity(), R.string.make_font_network_not_toast);
        } else {
            this.fragment.sexManView.setSelected(true);
            // The runnable is also stored in the fragment's manDelayRunnable field, replacing any
            // earlier one.
            this.fragment.sexManView.postDelayed(this.fragment.manDelayRunnable = new MaleSexRunnable(this), 500L);
        }
    }
}
