/*
 * Handles toolbar menu clicks. Item 1 reports a click event and then opens the message box, unless
 * basic service mode or a disabled online switch intercepts it, recording pending action 201 or
 * 101. Item 2 reports a click event and opens settings.
 */
package localfragment;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.utils.SharedPrefUtils;

import msgbox.MsgBoxHandler;

public class ToolbarMenuClickListener implements VToolbarInternal.OnMenuItemClickListener {
    public final LocalFragment fragment;

    public ToolbarMenuClickListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 1) {
            VivoDataReporter.getInstance().reportClick("007|007|01|064", 2, null, null, false);
            if (SharedPrefUtils.isBasicServiceType()) {
                fragment.dialogManager.requestUserAgreementDialog(fragment.userAgreementHelper);
                fragment.pendingPermissionAction = 201;
            } else if (SharedPrefUtils.getOnlineSwitchState()) {
                // The message box opens only when basic service mode is off and the online switch
                // is on.
                MsgBoxHandler.gotoMsgBoxActivity(fragment.getActivity(), 1);
            } else {
                fragment.pendingDialogAction = 101;
                fragment.dialogManager.showOnlineContentDialog();
            }
        } else if (item.getItemId() == 2) {
            VivoDataReporter.getInstance().reportClick("007|011|01|064", 2, null, null, false);
            fragment.jumpToSettings(fragment.getActivity());
        }
        // Every click is reported as handled, including ids other than 1 and 2.
        return true;
    }
}
