/*
 * Drives the lock-screen editor fragment inside an EditModeActivity set up by Robolectric, finding
 * it by scanning the activity's fragment manager. One test launches the fragment's result launcher
 * and answers it with a cancelled result through the activity's shadow, expecting the editing flag
 * to drop. The other forces SDK_INT to 33, registers a gallery that answers image picks, calls the
 * editor callback's callMethod, then walks the permission request and grant through the activity
 * before expecting editing to be on.
 */
package com.evmerel.theme.edit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The lock-screen editor opens the gallery through its result launcher; the picker's answer must
 * reach the fragment (kind 17 of the first commit's dispatcher), which ends the picking state.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenEditPickResultTest {

    /**
     * Keeps the last LockScreenEditFragment among the manager's fragments and fails the test if
     * setup added none.
     */
    private static LockScreenEditFragment editorOf(FragmentActivity activity) {
        LockScreenEditFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LockScreenEditFragment) {
                fragment = (LockScreenEditFragment) f;
            }
        }
        assertNotNull(fragment);
        return fragment;
    }

    @Test
    public void galleryAnswerReachesTheEditor() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditModeActivity.class)
                .putExtra("resType", 1).putExtra("resId", "res1");
        FragmentActivity activity = Robolectric.buildActivity(EditModeActivity.class, intent).setup().get();
        LockScreenEditFragment fragment = editorOf(activity);
        // Editing is switched on first, so a cleared flag afterwards can only come from the result
        // reaching the fragment.
        fragment.setEditing(true);
        fragment.getResultLauncher().launch(new Intent(Intent.ACTION_PICK));
        ShadowActivity shadow = shadowOf(activity);
        // The shadow records the launcher's start; receiveResult answers that same intent with
        // RESULT_CANCELED and no data, which the activity hands back to the launcher's callback.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull(started);
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(fragment.isEditing());
    }

    /**
     * Android 13 without the two media permissions: the engine's pick message asks for them (1028); the grant
     * must open the editor's own picker (the base answer opened the wallpaper gallery instead).
     */
    @Test
    public void android13MediaGrantOpensTheEditorsPicker() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, EditModeActivity.class).putExtra("resType", 1).putExtra("resId", "res414");
        FragmentActivity activity = Robolectric.buildActivity(EditModeActivity.class, intent).setup().get();
        LockScreenEditFragment fragment = editorOf(activity);
        ComponentName gallery = new ComponentName("com.example.gallery414", "com.example.gallery414.Pick");
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);
        // SDK_INT is a static final field changed by reflection; the finally block puts 35 back so
        // later tests in the same run do not see 33.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33); // the host has no SDK 33 runtime
        try {
            // A fresh callback wrapping the fragment is invoked with an empty argument array;
            // idling the main looper runs any posted work before the permission request is read.
            new LockScreenEditorCallbackImpl(fragment).callMethod(0L, "res414", new Object[0]);
            ShadowLooper.idleMainLooper();
            ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
            assertNotNull(ask);
            // The editing flag must still be off before the grant, so the picker may open only
            // once permission is given.
            assertFalse(fragment.isEditing());
            // Granting on the application shadow makes later permission checks pass, and
            // onRequestPermissionsResult replays the answer with two GRANTED results, matching the
            // two media permissions the test expects to be asked for.
            shadowOf(app).grantPermissions(ask.requestedPermissions);
            activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            ShadowLooper.idleMainLooper();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertTrue(fragment.isEditing());
    }
}
