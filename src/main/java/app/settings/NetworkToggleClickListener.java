/*
 * Click handler for the about-content fragment. When there is no connection or the online switch
 * is off, it shows a toast. When online, it either requests the user agreement dialog or goes to
 * the registration message.
 */
package app.settings;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.settings.ThemeAboutContentFragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class NetworkToggleClickListener implements View.OnClickListener {
    public final ThemeAboutContentFragment fragment;

    public NetworkToggleClickListener(ThemeAboutContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ThemeAboutContentFragment fragment = this.fragment;
        // A connection type of 0, or an online switch that is off, shows the not-connected toast
        // and stops.
        if (NetworkUtilities.getConnectionType() == 0 || !SharedPrefUtils.getOnlineSwitchState()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
        } else {
            boolean isBasicServiceType = SharedPrefUtils.isBasicServiceType();
            // The agreement dialog needs an activity. A non-basic service type, or a fragment
            // whose getActivity() returns null, goes straight to gotoRegistrationMessage.
            if (!isBasicServiceType || fragment.getActivity() == null) {
                fragment.gotoRegistrationMessage();
            } else {
                // Each tap creates a new dialog manager and click span and stores both on the
                // fragment. The fragment is both the dialog owner and the span's callback.
                fragment.mDialogManager = new ThemeDialogManager(fragment.getActivity(), fragment);
                fragment.mUsageClickSpan = new CallbackClickableSpan(fragment);
                fragment.mDialogManager.requestUserAgreementDialog(fragment.mUsageClickSpan);
            }
        }
    }
}
