/*
 * Runnable that performs a promotion card update on whatever thread executes it. It calls c_2.v
 * with the click flag and the PromCardUtils tag, then calls updateCardInfo on the stored
 * PromCardUtils with the stored cards, callback and flag.
 */
package com.evmerel.theme.utils;

import androidx.profileinstaller.c_2;

import java.util.ArrayList;

import promotion.card.PromCardData;

public final class PromCardUpdateTask implements Runnable {
    public final ArrayList cards;
    public final PromCardData callback;
    /**
     * Whether the update was started by a click. It is passed unchanged to updateCardInfo.
     */
    public final boolean isClick;
    public final PromCardUtils promCardUtils;

    public PromCardUpdateTask(PromCardUtils promCardUtils, boolean z, ArrayList arrayList, PromCardData promCardData) {
        this.promCardUtils = promCardUtils;
        this.isClick = z;
        this.cards = arrayList;
        this.callback = promCardData;
    }

    @Override
    public final void run() {
        c_2.v(new StringBuilder("updateCardInfo isclick "), this.isClick, "PromCardUtils");
        this.promCardUtils.updateCardInfo(this.cards, this.callback, this.isClick);
    }
}
