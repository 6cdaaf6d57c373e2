/*
 * Contract for supplying the ThemeItem that belongs to a given apply item type.
 */
package themeeditor.apply;

import com.evmerel.theme.common.ThemeItem;

public interface ApplyDataProvider {
    ThemeItem getApplyData(int applyItemType);
}
