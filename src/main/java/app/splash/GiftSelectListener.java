/*
 * Callback that receives the whole selected gift list on each change, and each single gift click's
 * flag, type and id.
 */
package app.splash;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public interface GiftSelectListener {
    void onGiftSelectChange(ArrayList<ThemeItem> selectedGiftList);
    void recordSingleGiftClickState(int intentFlag, int resType, String resId);
}
