/*
 * Handles the disagree button of the fragment's service-type dialog: it closes the dialog, saves
 * service type 1 and calls handleAgree with false. Unlike the agree path, it leaves unusedFlag as
 * it is and records no privacy choice.
 */
package app.splash;

import android.content.DialogInterface;

import com.evmerel.theme.splash.adapter.SplashPermissionFragment;
import com.evmerel.theme.utils.SharedPrefUtils;

public final class DisagreeClickListener implements DialogInterface.OnClickListener {

    public final SplashPermissionFragment fragment;

    public DisagreeClickListener(SplashPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.serviceTypeDialog.dismiss();
        SharedPrefUtils.saveServiceType(1);
        SplashPermissionFragment.handleAgree(fragment, false);
    }
}
