package com.evmerel.theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.torviria.widget.dialog.VDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionSettingsReturnTest {

    /**
     * Android 12: the launcher asks for storage at start; after a refusal its notice opens the app's settings,
     * and coming back with storage granted shows the main tabs.
     */
    @Test
    public void launcherShowsItsTabsWhenStorageIsGrantedInSettings() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            ActivityController<Theme> controller = Robolectric.buildActivity(Theme.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            Theme theme = controller.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            ShadowActivity.PermissionsRequest ask = shadowOf(theme).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ask.requestedPermissions);
            assertNull(ThemeLauncherTest.tabs(theme));

            theme.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ThemeUtils.mDialog != null && ThemeUtils.mDialog.isShowing());
            ((VDialog) ThemeUtils.mDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("package:com.evmerel.theme", shadowOf(theme).getNextStartedActivity().getDataString());

            shadowOf(theme.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            controller.pause().stop().restart().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNotNull(ThemeLauncherTest.tabs(theme));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
