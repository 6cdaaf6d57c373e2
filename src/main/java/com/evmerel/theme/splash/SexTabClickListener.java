/*
 * Handles a click on UserSexFragment's sex tab: it clears sexManView and sets sexTag to 2, then,
 * if the network is down, clears sexWomanView and shows a toast. Otherwise it selects sexWomanView
 * and posts a FemaleSexRunnable to run 500 ms later.
 */
package com.evmerel.theme.splash;

import android.view.View;

import com.evmerel.theme.external.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

public final class SexTabClickListener implements android.view.View.OnClickListener {
    public final UserSexFragment fragment;

    public SexTabClickListener(UserSexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        UserSexFragment fragment = this.fragment;
        fragment.sexManView.setSelected(false);
        fragment.sexTag = 2;
        // sexTag is set to 2 even when offline, although neither view is then left selected.
        if (NetworkUtilities.isNetworkDisConnect()) {
            fragment.sexWomanView.setSelected(false);
            ToastUtils.showToast(fragment.getActivity(), R.string.make_font_network_not_toast);
            return;
        }
        fragment.sexWomanView.setSelected(true);
        fragment.womanDelayRunnable = new FemaleSexRunnable(this);
        fragment.sexWomanView.postDelayed(fragment.womanDelayRunnable, 500);
    }
}
