package com.evmerel.theme;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionUsageDialogTest {

    /**
     * The permission usage dialog, which the agreement's "permission usage" link opens, shows its title, the phone
     * permission's title and a word on its button (none of them had a text, and the code sets none).
     */
    @Test
    public void titlesAndButtonShowTheirWords() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Theme theme = Robolectric.buildActivity(Theme.class, launch).setup().get();
        theme.splashCallbackHelper.onClick(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_usage_introductions), text(dialog, R.id.dialog_title));
        assertEquals(app.getString(R.string.theme_phonestate_permission), text(dialog, R.id.read_phone_title));
        assertEquals(app.getString(R.string.live_wallpaper_tip_got_it), text(dialog, R.id.button_know));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
