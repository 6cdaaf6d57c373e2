/*
 * Handles the agree button of the fragment's service-type dialog. It closes the dialog, clears
 * unusedFlag, saves service type 2, starts GalveZoManager, records agreement under "b" and then
 * calls handleAgree with true.
 */
package app.splash;

import android.content.DialogInterface;

import com.evmerel.theme.splash.adapter.SplashPermissionFragment;
import com.evmerel.theme.utils.PrivacyRecordUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import app.points.GalveZoManager;

public final class AgreeClickListener implements DialogInterface.OnClickListener {

    public final SplashPermissionFragment fragment;

    public AgreeClickListener(SplashPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.serviceTypeDialog.dismiss();
        fragment.unusedFlag = false;
        SharedPrefUtils.saveServiceType(2);
        GalveZoManager.getInstance().initGalveZo();
        PrivacyRecordUtils.agree("b");
        SplashPermissionFragment.handleAgree(fragment, true);
    }
}
