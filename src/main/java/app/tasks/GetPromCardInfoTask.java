/*
 * Callable that picks one promotion card to display. It fetches the current card states from
 * BusinessAbilityHelper and lets selectCardToDisplay choose among the cards given at construction.
 */
package app.tasks;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import promotion.card.CardState;
import promotion.card.PromCardData;

// 获取推广的卡片
public final class GetPromCardInfoTask implements Callable<PromCardData> {

    public ArrayList cards = null;

    public GetPromCardInfoTask(ArrayList<PromCardData> promCardData) {
        // Copies the caller's list, so later changes to that list do not affect which cards are
        // considered; a null argument makes addAll throw here.
        this.cards = new ArrayList();
        this.cards.addAll(promCardData);
    }

    @Override
    public PromCardData call() {
        ArrayList<CardState> cardStates = BusinessAbilityHelper.getCardInfo();
        PromCardData card = BusinessAbilityHelper.selectCardToDisplay(this.cards, cardStates);
        if (card != null) {
            ThemeLog.d("GetPromCardInfoCallable", "seleted cardItem is " + card.getCardId());
            return card;
        } else {
            // When no card is chosen the result is null. Wrapped in FlowableFromCallable, that
            // null reaches subscribers as an error rather than an item.
            return null;
        }
    }
}
