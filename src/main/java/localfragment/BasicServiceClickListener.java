/*
 * Handles a click on an entry in the local fragment. It first reports the click, then picks one of
 * three paths from stored preferences. In basic-service mode it requests the user agreement dialog
 * and records a pending permission action. With the online switch on, it opens the message box
 * screen. Otherwise it records a pending dialog action and shows the online content dialog.
 */
package localfragment;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import msgbox.MsgBoxHandler;

public class BasicServiceClickListener implements View.OnClickListener {
    public final LocalFragment fragment;

    public BasicServiceClickListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VivoDataReporter.getInstance().reportClick("007|007|01|064", 2, null, null, false);
        if (SharedPrefUtils.isBasicServiceType()) {
            // Basic-service mode takes precedence, and the online switch is not consulted in this
            // branch.
            fragment.dialogManager.requestUserAgreementDialog(fragment.userAgreementHelper);
            fragment.pendingPermissionAction = 201;
        } else if (SharedPrefUtils.getOnlineSwitchState()) {
            MsgBoxHandler.gotoMsgBoxActivity(fragment.getActivity(), 1);
        } else {
            // Here the pending code is stored before the dialog is shown. In the basic-service
            // branch it is stored after the dialog is requested.
            fragment.pendingDialogAction = 101;
            fragment.dialogManager.showOnlineContentDialog();
        }
    }
}
