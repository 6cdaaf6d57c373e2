/*
 * Runnable posted to an activity's UI thread that shows the receiver's gold-task success snack
 * bar; it reads the data when it runs and does nothing if the data is null.
 */
package app.msgbox;

import android.app.Activity;

import com.evmerel.theme.utils.GoldTaskSuccessBean;
import app.account.BusinessAbilityHelper;

public final class ShowSnackbarTask implements Runnable {
    public final MsgReceiverHandler owner;
    public final Activity activity;
    public ShowSnackbarTask(MsgReceiverHandler o, Activity ac) {
        owner = o;
        activity = ac;
    }
    @Override
    public void run() {
        final GoldTaskSuccessBean data = owner.receiver.goldTaskSuccessData;
        if (data != null) {
            BusinessAbilityHelper.showTaskSuccessSanckbar(activity, false, data);
        }
    }
}
