package com.evmerel.theme.feedback;

import com.evmerel.theme.common.ThemeItem;

/**
 * Told when the negative-feedback button of a list item is clicked, with the item and its
 * position in the list.
 */
public interface ReverseFeedbackListener {
    void onReverseFeedbackBtnClick(ThemeItem item, int itemPos);
}
