/*
 * Implements the gold-balance task callback as a no-op: both update methods ignore every call.
 */
package app.msgbox;

import com.evmerel.theme.task.GetGoldBalanceTask;

public final class EmptyGoldBalanceCallback implements GetGoldBalanceTask.Callback {
    @Override
    public void updateGoldBalance(String balance) {
    }

    @Override
    public void updateGoldView() {
    }
}
