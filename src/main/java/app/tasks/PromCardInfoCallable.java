/*
 * Picks a promotion card to show by loading stored card states through PromCardUtils and passing
 * them, with the candidate list, to selectCardToDisplay; the result is null when no card is
 * chosen.
 */
package app.tasks;

import app.promocard.PromCardUtils;
import promotion.card.PromCardData;
import promotion.card.CardState;

import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * 获取推广卡片
 */
public class PromCardInfoCallable implements Callable<PromCardData> {
    public ArrayList<PromCardData> cardList = null;

    public PromCardInfoCallable(ArrayList<PromCardData> list) {
        // A copy is taken at construction, so later changes to the caller's list do not affect the
        // selection; the list passed in must be non-null.
        this.cardList = new ArrayList<>();
        this.cardList.addAll(list);
    }

    @Override
    public PromCardData call() throws Exception {
        // 获取卡片信息
        ArrayList<CardState> dbDatas = PromCardUtils.getInstance().getCardInfo();
        // 卡片筛选
        PromCardData cardItem = PromCardUtils.getInstance().selectCardToDisplay(cardList, dbDatas);
        if (cardItem != null) {
            ThemeLog.d("GetPromCardInfoCallable", "seleted cardItem is " + cardItem.getCardId());
            return cardItem;
        }
        return null;
    }
}
