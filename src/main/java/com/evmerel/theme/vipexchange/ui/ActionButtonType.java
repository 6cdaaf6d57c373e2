/*
 * Describes the two buttons of the exchange screen, each bundling a label string, a fill color and
 * a text color as Android resource ids that the getters return.
 */
package com.evmerel.theme.vipexchange.ui;

import com.evmerel.theme.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ActionButtonType {
    EXCHANGE(R.string.exchange, R.color.exchange_press_color, R.color.exchange_exchange_color),
    CANCEL(R.string.cancel, R.color.res_exchange_cancel_normal_bg, R.color.exchange_cancel_color);

    /**
     * Cached list of both constants in declaration order, returned by getEntries so callers do not
     * get a fresh copy of values() on each call.
     */
    private static final EnumEntries<ActionButtonType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int fillColorResId;
    private final int textColorResId;
    private final int textResId;

    /**
     * Parameter order is text, fill, text color, so in EXCHANGE the press color is the fill and
     * the exchange color is the text.
     */
    ActionButtonType(int textResId, int fillColorResId, int textColorResId) {
        this.textResId = textResId;
        this.fillColorResId = fillColorResId;
        this.textColorResId = textColorResId;
    }

    public static EnumEntries<ActionButtonType> getEntries() {
        return $ENTRIES;
    }

    public final int getTextResId() {
        return this.textResId;
    }

    public final int getFillColorResId() {
        return this.fillColorResId;
    }

    public final int getTextColorResId() {
        return this.textColorResId;
    }
}
