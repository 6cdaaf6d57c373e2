/*
 * Receives the result of GetTargetUserTask for one pending order and continues the plugin payment.
 * It first removes pendingAction from the manager's handler, so that runnable does not also run.
 * It then starts payment, passing a flag that says whether this is a target user.
 */
package account2;

import android.app.Activity;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import com.evmerel.theme.task.GetTargetUserTask;
import com.evmerel.theme.utils.ThemeLog;

public final class TargetUserCallback implements GetTargetUserTask.Callback {
    public final PaymentManager manager;
    public final ThemeItem item;
    public final Runnable pendingAction;
    public final Activity activity;
    public final CreateOrderEntry order;

    public TargetUserCallback(PaymentManager paymentManager,
            ThemeItem themeItem, Runnable runnable, Activity activity, CreateOrderEntry createOrderEntry) {
        this.manager = paymentManager;
        this.item = themeItem;
        this.pendingAction = runnable;
        this.activity = activity;
        this.order = createOrderEntry;
    }

    @Override
    public final void updateResult(String result) {
        ThemeLog.d("PaymentManager", "getTargetUserData-pkgId=" + this.item.getPackageId() + ",result=" + result);
        this.manager.handler.removeCallbacks(this.pendingAction);
        // Only the exact string "true" marks a target user; null or any other value gives false.
        boolean isTargetUser = "true".equals(result);
        this.manager.startPlayPluginPayment(this.activity, this.order, this.item, isTargetUser);
    }
}
