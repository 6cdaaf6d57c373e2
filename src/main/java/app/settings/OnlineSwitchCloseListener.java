/*
 * Dialog button handler that turns online content off. It unchecks the switch, saves the off
 * state, sets the show-online-content-dialog flag to true and dismisses the dialog. It then runs
 * the trial-end dialog check, posts a change message on the event bus and reports the new state.
 */
package app.settings;

import android.content.DialogInterface;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.mine.settings.OnlineContentServiceFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class OnlineSwitchCloseListener implements DialogInterface.OnClickListener {
    public final OnlineContentServiceFragment fragment;

    public OnlineSwitchCloseListener(OnlineContentServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ThemeLog.d("OnlineContentServiceFragment", "ONLINE_SWITCH close");
        OnlineContentServiceFragment fragment = this.fragment;
        // Updates the visible switch first, then the stored state, so both read off before anyone
        // is notified.
        fragment.onlineSwitchPreference.setChecked(false);
        BusinessAbilityHelper.saveOnlineSwitchState(false);
        SharedPrefUtils.saveShowOnlineContentDialog(true);
        dialogInterface.dismiss();
        TryUseUtils.showVipUseEndDialogIfNeed(fragment.getActivity(), true, 1, false, true);
        OnlineContentChangeMessage onlineContentChangeMessage = new OnlineContentChangeMessage();
        onlineContentChangeMessage.setOnlineContentOpened(false);
        // Subscribers to OnlineContentChangeMessage learn that online content is now closed
        // through this opened=false message.
        EventBusHelper.getDefault().post(onlineContentChangeMessage);
        DataGatherManager.getInstance().reportOnlineContentServcieState(false, 2, 1);
    }
}
