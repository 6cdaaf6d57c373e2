/*
 * Handles a tap on the female choice of UserSexFragment's sex picker. It clears the male selection
 * and stores sexTag 2. When a network is available it also selects the female view and posts a
 * runnable 500 ms later. That runnable forwards the choice to SplashGuideManager and reports it.
 * The runnable is stored in the fragment's womanDelayRunnable field, where the fragment can reach
 * it after posting.
 */
package app.onboarding;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.splash.UserSexFragment;
import com.evmerel.theme.utils.ToastUtils;

public class FemaleSexClickListener implements View.OnClickListener {

    public final UserSexFragment fragment;

    public FemaleSexClickListener(UserSexFragment userSexFragment) {
        this.fragment = userSexFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Picks sexTag 2. When offline the value is still stored, but the view stays
        // unselected and nothing is reported.
        UserSexFragment userSexFragment = this.fragment;
        // The male view is cleared before the network check, so in either branch at most one of
        // the two views stays selected.
        userSexFragment.sexManView.setSelected(false);
        userSexFragment.sexTag = 2;
        if (NetworkUtilities.isNetworkDisConnect()) {
            userSexFragment.sexWomanView.setSelected(false);
            ToastUtils.showToast(userSexFragment.getActivity(), R.string.make_font_network_not_toast);
            return;
        }
        userSexFragment.sexWomanView.setSelected(true);
        userSexFragment.womanDelayRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // The last argument 2 matches sexTag here; the male listener passes 1 in the same
                // place.
                SplashGuideManager.getInstance().sexClick(userSexFragment.getParentFragment(), 1, 2);
                VivoDataReporter vivoDataReporter = VivoDataReporter.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                // Reports milliseconds since exposeStartTime, with "1" for this choice where the male
                // listener sends "0".
                vivoDataReporter.reportSex(currentTimeMillis - userSexFragment.exposeStartTime, "", "1");
            }
        };
        // postDelayed queues the runnable on the view's thread. Each click assigns a fresh
        // runnable to womanDelayRunnable without removing an earlier one, so two quick clicks
        // queue two runs.
        userSexFragment.sexWomanView.postDelayed(userSexFragment.womanDelayRunnable, 500L);
    }
}
