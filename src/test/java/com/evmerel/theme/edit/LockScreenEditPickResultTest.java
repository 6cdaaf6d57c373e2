package com.evmerel.theme.edit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The lock-screen editor opens the gallery through its result launcher; the picker's answer must
 * reach the fragment (kind 17 of the first commit's dispatcher), which ends the picking state.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenEditPickResultTest {

    @Test
    public void galleryAnswerReachesTheEditor() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditModeActivity.class)
                .putExtra("resType", 1).putExtra("resId", "res1");
        FragmentActivity activity = Robolectric.buildActivity(EditModeActivity.class, intent).setup().get();
        LockScreenEditFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LockScreenEditFragment) {
                fragment = (LockScreenEditFragment) f;
            }
        }
        assertNotNull(fragment);
        fragment.setEditing(true);
        fragment.getResultLauncher().launch(new Intent(Intent.ACTION_PICK));
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertNotNull(started);
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(fragment.isEditing());
    }
}
