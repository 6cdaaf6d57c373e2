/*
 * Runnable that asks BusinessAbilityHelper to update widgets; the agree handler posts it with a
 * delay.
 */
package privacy;

import app.account.BusinessAbilityHelper;

public final class WidgetUpdateRunnable implements Runnable {
    @Override
    public void run() {
        BusinessAbilityHelper.updateWidget();
    }
}
