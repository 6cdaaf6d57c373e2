/*
 * Drives ThemeUtils.getApplyPermissionDialog against a launched Theme activity in a fixed order:
 * the first request yields a dialog, tapping its function button runs the apply callback, and a
 * second request for the same item then returns null. The final null check only holds after the
 * click, because agreeing is what records the granted permissions.
 */
package com.evmerel.theme.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperApplyPermissionDialogTest {

    /**
     * Applying a sky-light behavior wallpaper first asks for its permissions, the permission notes
     * linked in the message; agreeing grants them and goes on with the apply.
     */
    @Test
    public void skyLightWallpaperAsksForItsPermissionBeforeApplying() {
        Theme activity = ThemeLauncherTest.launch().get();
        ThemeItem item = new ThemeItem();
        item.setCategory(13);
        item.setBehaviortype(5);
        // A one-element array, because the lambda below may only capture effectively final locals;
        // the callback sets its single element.
        final boolean[] applied = {false};

        WallpaperApplyPermissionDialog dialog = ThemeUtils.getApplyPermissionDialog(item, activity, () -> applied[0] = true);
        assertNotNull(dialog);
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());

        shown.findViewById(R.id.button_dialog_function).performClick();
        // Draining the main looper lets any work the click posted run before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(applied[0]);
        assertNull(ThemeUtils.getApplyPermissionDialog(item, activity, () -> { }));
    }
}
