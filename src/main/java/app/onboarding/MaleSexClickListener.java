/*
 * Handles a tap on the male choice of UserSexFragment's sex picker. It clears the female selection
 * and stores sexTag 1. When a network is available it also selects the male view and posts a
 * runnable 500 ms later. That runnable passes the choice to SplashGuideManager and reports it with
 * the time since exposeStartTime. The runnable is kept in manDelayRunnable on the fragment.
 */
package app.onboarding;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.splash.UserSexFragment;
import com.evmerel.theme.utils.ToastUtils;

public class MaleSexClickListener implements View.OnClickListener {

    public final UserSexFragment fragment;

    public MaleSexClickListener(UserSexFragment userSexFragment) {
        this.fragment = userSexFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Picks sexTag 1. When offline the value is still stored, but the view stays
        // unselected and nothing is reported.
        UserSexFragment userSexFragment = this.fragment;
        // The female view is cleared before the network check, so neither branch can leave both
        // views selected.
        userSexFragment.sexWomanView.setSelected(false);
        userSexFragment.sexTag = 1;
        if (NetworkUtilities.isNetworkDisConnect()) {
            userSexFragment.sexManView.setSelected(false);
            ToastUtils.showToast(userSexFragment.getActivity(), R.string.make_font_network_not_toast);
            return;
        }
        userSexFragment.sexManView.setSelected(true);
        userSexFragment.manDelayRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // The last argument 1 matches sexTag here; the female listener passes 2 in the
                // same place.
                SplashGuideManager.getInstance().sexClick(userSexFragment.getParentFragment(), 1, 1);
                VivoDataReporter vivoDataReporter = VivoDataReporter.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                // Reports milliseconds since exposeStartTime, with "0" for this choice where the female
                // listener sends "1".
                vivoDataReporter.reportSex(currentTimeMillis - userSexFragment.exposeStartTime, "", "0");
            }
        };
        // Each click assigns a new runnable to manDelayRunnable without removing the earlier one
        // from the view's queue, so two quick clicks post two runs.
        userSexFragment.sexManView.postDelayed(userSexFragment.manDelayRunnable, 500L);
    }
}
