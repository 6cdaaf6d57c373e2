package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;

import com.torviria.widget.dialog.VDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTipsDialogTest {

    /**
     * The wallpaper tips dialog of the immersive previews ("Apply to all" / "Ignore") hands its
     * listeners (ApplyWallpaperDialogListener, WallpaperApplyClickListener, WallpaperTipsDialogListener)
     * 0 for the positive button, their apply-to-both-screens branch, and 1 for ignore, as the
     * settings-side twin WallpaperSettingUtil.showTipsWallpaperDialog does.
     */
    @Test
    public void applyToAllReportsZeroAndIgnoreOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> heard = new ArrayList<>();
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            ThemeDialogManager.showTipsWallpaperDialog(activity, (dialog, which) -> heard.add(which), "tips", "", "Apply to all");
            ((VDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        }
        assertEquals(List.of(0, 1), heard);
    }
}
