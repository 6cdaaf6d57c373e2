/*
 * Error path of PushCardCallback's push-card subscription: it logs the throwable's message and
 * clears the fragment's pushCardShown flag, which PushCardCallback set to true when items arrived.
 */
package app.maintab;

import app.rx.ResultConsumer;
import com.evmerel.theme.utils.ThemeLog;

public final class PromCardErrorConsumer implements ResultConsumer<Throwable> {
    public final PushCardCallback holder;

    @Override // app.rx.ResultConsumer
    public void accept(Throwable throwable) {
        this.holder.holder.fragment.pushCardShown = false;
        StringBuilder message = new StringBuilder("error :");
        message.append(throwable.getMessage());
        ThemeLog.nofe("MainTabFragment", message.toString());
    }

    public PromCardErrorConsumer(PushCardCallback holder2) {
        this.holder = holder2;
    }
}
