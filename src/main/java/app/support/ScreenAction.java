/*
 * Callback bound to the activity, with its behavior picked by an action code: code 0 calls
 * `finish()` and any other code calls `navigateToMainActivity()`.
 */
package app.support;

import com.evmerel.theme.vipexchange.VipExchangeActivity;

import app.callback.ActionCallback;

import kotlin.Unit;

public final class ScreenAction implements ActionCallback {
    /**
     * Only 0 is special-cased; `VipExchangeContent` builds one instance with 0 and one with 1.
     */
    public final int action;
    public final VipExchangeActivity activity;

    public ScreenAction(VipExchangeActivity vipExchangeActivity, int i) {
        this.action = i;
        this.activity = vipExchangeActivity;
    }

    @Override // app.callback.ActionCallback
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.action;
        VipExchangeActivity vipExchangeActivity = this.activity;
        switch (i) {
            case 0:
                vipExchangeActivity.finish();
                return unit;
            default:
                vipExchangeActivity.navigateToMainActivity();
                return unit;
        }
    }
}
