/*
 * Toolbar title callback for the settings fragment that pads the top of the list by the new
 * toolbar height and then scrolls back toward the start by the same amount.
 */
package app.settings;

import com.torviria.widget.toolbar.VToolbar;

import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

public final class ThemeToolbarHeightListener extends VToolbar.TitleCallBack {

    public final ThemeSettingsFragment themeFragment;

    public ThemeToolbarHeightListener(ThemeSettingsFragment themeFragment) {
        this.themeFragment = themeFragment;
    }

    @Override
    public void callbackVToolbarHeightChange(int oldToolbarHeight, int vToolbarHeight) {
        ThemeSettingsFragment fragment = themeFragment;
        // Returns early while the list is missing or the height is not positive, so the padding is
        // never set to zero.
        if (fragment.recyclerView == null || vToolbarHeight <= 0) {
            return;
        }
        VViewUtils.setPaddingTop(fragment.recyclerView, vToolbarHeight);
        ThemeLog.i("ThemeSettingsFragment", "blurPaddingTop  = " + vToolbarHeight);
        // For example, a 144 px toolbar gives paddingTop 144 and then scrollBy(0, -144), moving
        // the list toward its start.
        fragment.recyclerView.scrollBy(0, -vToolbarHeight);
    }
}
