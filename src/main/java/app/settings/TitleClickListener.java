/*
 * Forwards title clicks on the ThemeSettings screen to the onTitleClick method of its settings
 * fragment. The fragment is read when the click happens; if the field is null, the click is
 * ignored.
 */
package app.settings;

import android.view.View;

import com.evmerel.theme.mine.settings.ThemeSettings;
import com.evmerel.theme.mine.settings.ThemeSettingsFragment;

public final class TitleClickListener implements View.OnClickListener {
    public final ThemeSettings settings;

    public TitleClickListener(ThemeSettings themeSettings) {
        this.settings = themeSettings;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ThemeSettingsFragment themeSettingsFragment = this.settings.themeSettingsFragment;
        if (themeSettingsFragment != null) {
            themeSettingsFragment.onTitleClick();
        }
    }
}
