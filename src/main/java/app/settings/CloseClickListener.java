/*
 * Click listener that closes the settings screen: every click calls finish() on the ThemeSettings
 * instance given at construction.
 */
package app.settings;

import android.view.View;

import com.evmerel.theme.mine.settings.ThemeSettings;

public final class CloseClickListener implements View.OnClickListener {
    public final ThemeSettings settings;

    public CloseClickListener(ThemeSettings themeSettings) {
        this.settings = themeSettings;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.settings.finish();
    }
}
