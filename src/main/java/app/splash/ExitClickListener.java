/*
 * Handles the exit button of the service-type dialog. It marks the new-version guide to be shown
 * again, closes the dialog, finishes the host activity and reports button click 1.
 */
package app.splash;

import android.content.DialogInterface;

import com.evmerel.theme.splash.adapter.SplashPermissionFragment;
import com.evmerel.theme.utils.ThemeDialogManager;

public final class ExitClickListener implements DialogInterface.OnClickListener {

    public final SplashPermissionFragment fragment;

    public ExitClickListener(SplashPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeDialogManager.setShowNewVersionGuide(true);
        fragment.serviceTypeDialog.dismiss();
        // getActivity() is null once the fragment is detached, so finishing is skipped then, but
        // the click is still reported.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        SplashPermissionFragment.reportButtonClick(1);
    }
}
