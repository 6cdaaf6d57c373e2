package com.evmerel.theme.aigc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The picture page keeps the action a tap started (1 the camera, 2 the image picker) to replay once
 * the user has logged in; the host's account stand-in is never logged in, so every tap waits for it.
 */
@RunWith(RobolectricTestRunner.class)
public class AigcImageDeferredActionTest {

    private static AIImageGeneratedActivity startPage() {
        DeviceInfo2.lastClickTime = 0; // no tap in the last half second (the JVM keeps the earlier tests' taps)
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        AIGenerateBean bean = new AIGenerateBean();
        bean.setResId("3001");
        bean.setStyleName("style");
        bean.setDetail("/sdcard/aigc/detail.png");
        bean.setResultPath("/sdcard/aigc/result.png");
        Intent intent = new Intent(app, AIImageGeneratedActivity.class).putExtra("aigc_bean", bean);
        return Robolectric.buildActivity(AIImageGeneratedActivity.class, intent).setup().get();
    }

    /** The camera and picker buttons show their words (the layout gave them none, and the code sets none). */
    @Test
    public void cameraAndPickerButtonsShowTheirWords() {
        AIImageGeneratedActivity page = startPage();
        assertEquals(page.getString(R.string.take_photo), page.takePhotoButton.getText().toString());
        assertEquals(page.getString(R.string.pick_image), page.pickImageButton.getText().toString());
    }

    /** With all-files access, a pick tap waits for the login with the picker, not the camera. */
    @Test
    public void pickTapWaitsForLoginWithThePicker() {
        ShadowEnvironment.addExternalDir("emulated");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AIImageGeneratedActivity page = startPage();
        page.findViewById(R.id.pick_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.pendingAction);
    }

    /** A camera tap asks for the camera; once the user grants it, the photo waits for the login as a tap with the permission does. */
    @Test
    public void cameraGrantWaitsForLoginWithThePhoto() {
        AIImageGeneratedActivity page = startPage();
        page.findViewById(R.id.take_photo).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(page).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, ask.requestedPermissions);

        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        page.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.pendingAction);
    }

    /** On Android 13 a pick tap asks for the two media permissions; a grant waits for the login with the picker. */
    @Test
    public void android13PickGrantWaitsForLoginWithThePicker() {
        AIImageGeneratedActivity page = startPage();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        try {
            page.findViewById(R.id.pick_image).performClick();
            ShadowActivity.PermissionsRequest ask = shadowOf(page).getLastRequestedPermission();
            assertEquals(1028, ask.requestCode);
            shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(ask.requestedPermissions);
            page.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, page.pendingAction);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
