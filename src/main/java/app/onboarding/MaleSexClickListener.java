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
        // Picks selectedSex 1. When offline the value is still stored, but the view stays
        // unselected and nothing is reported.
        UserSexFragment userSexFragment = this.fragment;
        userSexFragment.womanView.setSelected(false);
        userSexFragment.selectedSex = 1;
        if (NetworkUtilities.isNetworkDisConnect()) {
            userSexFragment.manView.setSelected(false);
            ToastUtils.showToast(userSexFragment.getActivity(), R.string.make_font_network_not_toast);
            return;
        }
        userSexFragment.manView.setSelected(true);
        // Kept in a field so the fragment can cancel it before the 500 ms delay runs out.
        userSexFragment.manRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                SplashGuideManager.getInstance().sexClick(userSexFragment.getParentFragment(), 1, 1);
                VivoDataReporter vivoDataReporter = VivoDataReporter.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                // Reports milliseconds since startTime, with "0" for this choice where the female
                // listener sends "1".
                vivoDataReporter.reportSex(currentTimeMillis - userSexFragment.startTime, "", "0");
            }
        };
        userSexFragment.manView.postDelayed(userSexFragment.manRunnable, 500L);
    }
}
