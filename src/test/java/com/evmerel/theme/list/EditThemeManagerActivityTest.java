/*
 * Starts EditThemeManagerActivity through a full Robolectric setup on a version 12.0 device and
 * checks that it stays open and has put a view into its content frame.
 */
package com.evmerel.theme.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.VivoDeviceThemeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditThemeManagerActivityTest {

    @Test
    public void managerOpensFromTheEditList() {
        // The edit list leads here only on a ROM that supports edit themes (12 and later).
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "12.0");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditThemeManagerActivity.class);
        Activity activity = Robolectric.buildActivity(EditThemeManagerActivity.class, intent).setup().get();
        // isFinishing catches an activity that calls finish during setup; the child count check
        // then shows that its layout was set.
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
