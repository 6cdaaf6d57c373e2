/*
 * Callback to replace the ThemeItem shown at a given position.
 */
package ui.callback;

import com.evmerel.theme.common.ThemeItem;

public interface ThemeItemUpdater {
    void updateThemeItem(int position, ThemeItem themeItem);
}
