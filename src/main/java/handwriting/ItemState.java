/*
 * Mutable holder for an on/off flag, an integer level that starts at 1, and a list of theme items.
 */
package handwriting;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public class ItemState {
    public boolean enabled;
    public int level;
    public ArrayList<ThemeItem> items;

    public ItemState() {
        enabled = false;
        level = 1;
        items = new ArrayList<>();
    }
}
