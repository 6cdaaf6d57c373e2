/*
 * Contract for receiving an integer fold status together with the ThemeItem it concerns.
 */
package themeeditor.apply;

import com.evmerel.theme.common.ThemeItem;

public interface FoldStatusListener {
    void checkFoldStatus(int status, ThemeItem themeItem);
}
