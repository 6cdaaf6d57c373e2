/*
 * Dialog click handler that posts the VIP event, shows the VIP-use-end dialog for the activity if
 * needed, and then broadcasts the PushMsgReceiver action intent.
 */
package app.msgbox;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ResListUtils;
import app.broadcast.BroadcastManager;

/**
 * The callback will always be triggered from UI-thread.
 */
public final class VipEndDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public VipEndDialogListener(Activity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button pressed is not checked, so every click runs all three steps in this order.
        ResListUtils.sendVipEventBus();
        TryUseUtils.showVipUseEndDialogIfNeed(activity,false,true);
        BroadcastManager.sendBroadcast(new Intent("com.evmerel.theme.msgbox.PushMsgReceiver"));
    }
}
