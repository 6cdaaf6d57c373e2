/*
 * Error path of PromotionCardCallback's card lookup: it logs the message and falls back to
 * MainTabFragment.handleFreeTimeLimitCard with the same ordered list, which is also
 * PushCardInfoConsumer's fallback when no card comes back or push-card status is off.
 */
package app.maintab;

import app.rx.ResultConsumer;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public final class PushCardErrorConsumer implements ResultConsumer<Throwable> {
    public final PromotionCardCallback callback;
    public final ArrayList cards;

    @Override // app.rx.ResultConsumer
    public void accept(Throwable throwable) {
        StringBuilder message = new StringBuilder("error :");
        message.append(throwable.getMessage());
        ThemeLog.nof("MainTabFragment", message.toString());
        MainTabFragment.handleFreeTimeLimitCard(this.callback.holder.fragment, this.cards);
    }

    public PushCardErrorConsumer(PromotionCardCallback callback2, ArrayList cards2) {
        this.callback = callback2;
        this.cards = cards2;
    }
}
