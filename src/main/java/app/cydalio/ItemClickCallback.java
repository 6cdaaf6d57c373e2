package app.cydalio;

import com.evmerel.theme.common.ThemeItem;

/**
 * Told about taps in the created-combination list: the add card, the apply button of an item, and
 * an item itself.
 */
public interface ItemClickCallback {
    void onAddCardItemClick(int position);

    void onApplyBtItemClick(int position, ThemeItem themeItem, boolean isApplied);

    void onItemClick(int position, ThemeItem themeItem);
}
