package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionUsageDialogTest {

    /**
     * The permission usage dialog, which the agreement's "permission usage" link opens, shows its title, the phone
     * permission's title and a word on its button (none of them had a text, and the code sets none). Its rows and
     * button take room (a spare plain View took the dialog's height and left them 0 high), the rows the code shows
     * here (phone, and the in-use note and contact rows where the system gives no reasons) carry their messages,
     * and the storage rows, which the code shows only before Android U, stay gone.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void titlesAndButtonShowTheirWords() {
        Context app = ApplicationProvider.getApplicationContext();
        Theme theme = ThemeLauncherTest.launch().get();
        theme.splashCallbackHelper.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_usage_introductions), text(dialog, R.id.dialog_title));
        assertEquals(app.getString(R.string.theme_phonestate_permission), text(dialog, R.id.read_phone_title));
        assertEquals(app.getString(R.string.live_wallpaper_tip_got_it), text(dialog, R.id.button_know));
        assertTrue(dialog.findViewById(R.id.button_know).getHeight() > 0);
        for (int id : new int[] {R.id.read_phone_msg, R.id.tv_apply_inuseing, R.id.contact_permission_introductions}) {
            assertTrue(dialog.findViewById(id).getHeight() > 0 && !text(dialog, id).isEmpty());
        }
        assertFalse(dialog.findViewById(R.id.storage_title).isShown() || dialog.findViewById(R.id.storage_msg).isShown());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
