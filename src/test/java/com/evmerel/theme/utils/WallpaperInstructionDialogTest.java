package com.evmerel.theme.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.torviria.widget.dialog.VDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperInstructionDialogTest {

    /**
     * Before the online wallpapers load, the wallpaper instruction dialog asks for the user's
     * agreement, its permission notes linked; agreeing lets the list load and asks no more.
     */
    @Test
    public void onlineWallpapersAskForAgreementFirst() {
        Theme activity = ThemeLauncherTest.launch().get();
        final boolean[] agreed = {false};
        assertTrue(ThemeDialogManager.needShowWallpaperInstructionDialog());

        assertTrue(new ThemeDialogManager(activity, null)
                .showUserInstructionDownloadMoreDialog((dialog, which) -> agreed[0] = true, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        ((VDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreed[0]);
        assertFalse(ThemeDialogManager.needShowWallpaperInstructionDialog());
    }

    /**
     * On a phone the wallpaper agreement shows its message and, below it, its agree and disagree buttons (the layout
     * held some thirty empty views of other dialogs around the message, which pushed the buttons to a height of 0).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void messageAndButtonsShowOnAPhone() {
        Theme activity = ThemeLauncherTest.launch().get();
        new ThemeDialogManager(activity, null).showUserInstructionDownloadMoreDialog(null, null);
        shadowOf(Looper.getMainLooper()).idle();

        VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
        int previous = 0;
        for (View view : new View[] {dialog.findViewById(R.id.dialog_msg), dialog.getButton(DialogInterface.BUTTON_POSITIVE),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)}) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] >= previous);
            previous = at[1] + view.getHeight();
        }
        assertTrue(previous <= dialog.getWindow().getDecorView().getHeight());
    }
}
