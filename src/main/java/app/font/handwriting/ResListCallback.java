/*
 * Receives an updated list of ThemeItem resources.
 */
package app.font.handwriting;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public interface ResListCallback {
    void updateResList(ArrayList<ThemeItem> arrayList);
}
