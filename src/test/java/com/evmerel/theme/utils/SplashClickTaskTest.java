/*
 * Checks that the positive button of the desktop-shortcut prompt dismisses the dialog and turns on
 * the wallpaper shortcut switch.
 */
package com.evmerel.theme.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.evmerel.theme.ThemeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashClickTaskTest {

    // "Add now" of the desktop-shortcut prompt records the created shortcut under the switch state
    // that the desktop-shortcut settings page reads (SpUtils2.isDesktopShortcut*Enabled).
    @Test
    public void addNowMarksTheShortcutSwitchTheSettingsPageReads() {
        // A one-element array lets the anonymous dialog record the dismiss, since captured locals
        // cannot be reassigned.
        boolean[] dismissed = {false};
        DialogInterface dialog = new DialogInterface() {
            @Override
            public void cancel() {
            }

            @Override
            public void dismiss() {
                dismissed[0] = true;
            }
        };
        // The switch starts off, so its being on afterwards comes from the click.
        assertFalse(SpUtils2.isDesktopShortcutWallpaperEnabled());

        new SplashClickTask(ThemeApp.getInstance(), "bbk_wallpaper", 9, null, 1, 0)
                .onClick(dialog, DialogInterface.BUTTON_POSITIVE);

        assertTrue(dismissed[0]);
        assertTrue(SpUtils2.isDesktopShortcutWallpaperEnabled());
    }
}
