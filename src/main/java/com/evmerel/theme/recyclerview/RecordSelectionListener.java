/*
 * Callback for a list of ThemeItem records: selection changes and empty-state refreshes must be
 * handled, while long clicks do nothing unless overridden.
 */
package com.evmerel.theme.recyclerview;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public interface RecordSelectionListener {
    void onRecordSelectChange(ArrayList<ThemeItem> items);

    void updateEmptyLayout(ArrayList<ThemeItem> items);

    default void onRecordLongClick(int position, ArrayList<ThemeItem> items) {
    }
}
