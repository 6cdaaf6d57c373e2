/*
 * Lists the outcomes of checking a typed exchange code, each carrying the id of the string
 * resource that explains it.
 */
package com.evmerel.theme.vipexchange.ui;

import com.evmerel.theme.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExchangeStatus {
    /**
     * NONE carries 0, which is never a valid Android resource id, so it has no message to show.
     */
    NONE(0),
    WRONG_FORMAT(R.string.exchange_format_error),
    NET_WORK_ERROR(R.string.network_err);

    private static final EnumEntries<ExchangeStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int messageResId;

    ExchangeStatus(int messageResId) {
        this.messageResId = messageResId;
    }

    public static EnumEntries<ExchangeStatus> getEntries() {
        return $ENTRIES;
    }

    public final int getMessageResId() {
        return this.messageResId;
    }
}
