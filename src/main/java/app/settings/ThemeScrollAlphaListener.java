/*
 * Applies the top alpha computed by the blur helper to the settings fragment's toolbar: to the
 * blur layer when blur succeeded, otherwise to the title divider. The bottom alpha is unused, and
 * a null toolbar is skipped.
 */
package app.settings;

import app.blur.ScrollBlurCallback;

import com.evmerel.theme.mine.settings.ThemeSettingsFragment;

public final class ThemeScrollAlphaListener implements ScrollBlurCallback {

    public final ThemeSettingsFragment themeFragment;

    public ThemeScrollAlphaListener(ThemeSettingsFragment themeFragment) {
        this.themeFragment = themeFragment;
    }

    @Override
    public void onScrollBottomCalculated(float alpha) {
    }

    @Override
    public void onScrollTopCalculated(float alpha) {
        ThemeSettingsFragment fragment = themeFragment;
        if (fragment.toolbar != null) {
            if (fragment.toolbar.isBlurSuccess()) {
                fragment.toolbar.setVToolbarBlureAlpha(alpha);
            } else {
                fragment.toolbar.setTitleDividerAlpha(alpha);
            }
        }
    }
}
