/*
 * Drives two permission paths through Robolectric: a preview download that lacks all-files access,
 * and the launcher's storage request at an older SDK level. Both tests call
 * continueUserInstructionsIm on a ThemeDialogManager before building the activity. Each idles the
 * main looper after every step that posts work, and reads started intents from the activity's
 * shadow to see where a button leads. The second test rewrites the static SDK_INT, which every
 * test in the process shares, and restores it in a finally block.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.torviria.widget.dialog.VDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionSettingsReturnTest {

    /**
     * A download in a preview without all-files access asks for it in a dialog that shows its title, message and
     * buttons, and "Go to settings" opens the all-files access page for the app (the dialog's layout was a union of
     * some thirty views of other dialogs with no words: a blank dialog that Back does not close).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void downloadWithoutAllFilesAccessAsksInAWordedDialog() {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ThemeItem paper = new ThemeItem();
        paper.setCategory(9);
        paper.setPackageId("27001");
        paper.setResId("27002");
        paper.setDownloadUrl("http://example.com/27002.jpg");
        // Clears the static shared list so that nothing an earlier test left in it reaches this
        // preview.
        SharedListHolder.sharedList.clear();
        ImmersionResPreviewActivity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class,
                new Intent(app, ImmersionResPreviewActivity.class).putExtra("resType", 9).putExtra("listType", 1)
                        .putExtra("themeItem", paper)).setup().get();
        ((ImmersionResBasePreview) preview.getCurrentFragment()).startDownloadAfterCheck(preview.mThemeItem, false, "free");
        // Runs the posted work so the permission dialog is showing before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The decor height marks the dialog's bottom edge; every text view found below must end at
        // or above it.
        int bottom = dialog.getWindow().getDecorView().getHeight();
        for (String words : new String[]{app.getString(R.string.request_manage_all_file_permission),
                app.getString(R.string.access_request_manage_files_os_6_0), app.getString(R.string.cancel),
                app.getString(R.string.to_set_permission)}) {
            ArrayList<View> found = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
            // Exactly one match per text is required. findViewsWithText matches contained text and
            // ignores case, so missing words fail, and so do words shown twice.
            assertEquals(words, 1, found.size());
            int[] at = new int[2];
            found.get(0).getLocationInWindow(at);
            // isShown needs every ancestor to be visible, and a positive height rules out a view
            // laid out at zero size; at[1] is the view's top in window coordinates.
            assertTrue(words, found.get(0).isShown() && found.get(0).getHeight() > 0 && at[1] + found.get(0).getHeight() <= bottom);
        }
        // The click must do two things: start the settings intent and dismiss the dialog, as the
        // next three checks show.
        dialog.findViewById(R.id.access_request_yes).performClick();
        Intent settings = shadowOf(preview).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:com.evmerel.theme", settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Android 12: the launcher asks for storage at start; after a refusal its notice opens the app's settings,
     * and coming back with storage granted shows the main tabs.
     */
    @Test
    public void launcherShowsItsTabsWhenStorageIsGrantedInSettings() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // Forces the SDK level to 32 so the launcher takes its runtime storage-request path; the
        // finally block sets it back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            ActivityController<Theme> controller = Robolectric.buildActivity(Theme.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            Theme theme = controller.get();
            // Five seconds of main-looper time let delayed start-up work, including the permission
            // request, run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            ShadowActivity.PermissionsRequest ask = shadowOf(theme).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ask.requestedPermissions);
            // The tabs are still absent while storage has not been granted.
            assertNull(ThemeLauncherTest.tabs(theme));

            // The denial is returned with the request's own code, so the activity takes it as the
            // answer to its request.
            theme.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idle();
            // The notice is read from the static ThemeUtils.mDialog field rather than from the
            // activity.
            assertTrue(ThemeUtils.mDialog != null && ThemeUtils.mDialog.isShowing());
            ((VDialog) ThemeUtils.mDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("package:com.evmerel.theme", shadowOf(theme).getNextStartedActivity().getDataString());

            // Grants storage on the application shadow, standing in for the user's choice in
            // settings, before the activity comes back.
            shadowOf(theme.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Takes the activity out of the foreground and back again, so its return path sees the
            // granted permission and builds the tabs.
            controller.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNotNull(ThemeLauncherTest.tabs(theme));
        } finally {
            // Restores the SDK level so later tests in the same process do not run at level 32.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
