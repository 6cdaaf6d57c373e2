/*
 * Checks that the edit mode activity, started with resType 1 and a resId, stays open through setup
 * and puts content into its root view.
 */
package com.evmerel.theme.edit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditModeActivityTest {

    @Test
    public void editModeOpensOnALockScreen() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditModeActivity.class)
                .putExtra("resType", 1).putExtra("resId", "res1");
        Activity activity = Robolectric.buildActivity(EditModeActivity.class, intent).setup().get();
        // The activity must not have finished during setup, and the content root must hold at
        // least one child, so an empty screen fails too.
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
