/*
 * Chooses which promotion card to show by reading the stored card records and passing them, with a
 * candidate list, to PromCardUtils.selectCardToDisplay. The chosen card is logged by id and
 * returned, or null is returned when none is selected.
 */
package com.evmerel.theme.async;

import com.evmerel.theme.promotioncard.CardRecord;
import com.evmerel.theme.promotioncard.PromCardInfo;
import com.evmerel.theme.utils.PromCardUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PromCardInfoCallable
        implements Callable<PromCardInfo> {
    private ArrayList<PromCardInfo> cardList = null;

    /**
     * The candidates are copied into a list owned by this callable, so later changes to the
     * caller's list are not seen. A null argument makes addAll throw.
     */
    public PromCardInfoCallable(ArrayList<PromCardInfo> paramArrayList) {
        if (cardList == null) {
            cardList = new ArrayList();
        }
        cardList.addAll(paramArrayList);
    }

    public final PromCardInfo call()
            throws Exception {
        ArrayList<CardRecord> localArrayList = PromCardUtils.getInstance().getCardInfo();
        PromCardInfo localPromCardInfo = PromCardUtils.getInstance().selectCardToDisplay(cardList, localArrayList);
        String str = "null";
        if (localPromCardInfo != null) {
            str = localPromCardInfo.getCardId();
            ThemeLog.d("GetPromCardInfoCallable", "seleted cardItem is " + str);
            return localPromCardInfo;
        }

        return null;
    }
}
