/*
 * Reports the click, then opens the message box screen if the stored online switch is on.
 * Otherwise it stores a pending dialog action code and shows the online content dialog. This is
 * the basic-service listener's flow without its user agreement branch.
 */
package localfragment;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import msgbox.MsgBoxHandler;

public class OnlineSwitchClickListener implements View.OnClickListener {
    public final LocalFragment fragment;

    public OnlineSwitchClickListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VivoDataReporter.getInstance().reportClick("007|007|01|064", 2, null, null, false);
        if (SharedPrefUtils.getOnlineSwitchState()) {
            MsgBoxHandler.gotoMsgBoxActivity(fragment.getActivity(), 1);
        } else {
            fragment.pendingDialogAction = 101;
            fragment.dialogManager.showOnlineContentDialog();
        }
    }
}
