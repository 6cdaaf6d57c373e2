/*
 * Resolves EditThemeService through ARouter and asks it to start the edit theme manager from the
 * application context. The shadow application records the activity start instead of performing it,
 * so the test reads the recorded intent and checks its target class and its FLAG_ACTIVITY_NEW_TASK
 * bit.
 */
package com.evmerel.theme.themeEditer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.theme.list.EditThemeManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditThemeServiceImplRouteTest {

    /** The edit theme service opens the edit theme manager, in a new task when asked from outside an activity. */
    @Test
    public void opensTheEditThemeManager() {
        Application app = ApplicationProvider.getApplicationContext();
        // The application, not an activity, is passed; starting an activity from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK, which is why the flag is checked.
        ARouter.getInstance().navigation(EditThemeService.class).startEditThemeManagerActivity(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EditThemeManagerActivity.class.getName(), started.getComponent().getClassName());
        // Masking tests only this bit, so other flags on the intent do not affect the result.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
