package com.evmerel.theme.os.utils;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.Display;
import com.evmerel.theme.os.app.Privacy;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The framework's own resources, which the app looks up by the names of the framework's R classes. */
@RunWith(RobolectricTestRunner.class)
public class InternalResourcesTest {

    /** The app's progress dialog (apply, pay, widget add) takes its attributes and layout from the framework's dialog. */
    @Test
    public void progressDialogShows() {
        Privacy activity = Robolectric.buildActivity(Privacy.class).setup().get();
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Applying");
        dialog.show();
        assertTrue(dialog.isShowing());
    }

    /** The status bar height that the title bars, H5 pages and previews add is the framework's. */
    @Test
    public void statusBarHeightIsFound() {
        Context app = ApplicationProvider.getApplicationContext();
        assertNotEquals(0, ReflectionUnit.getInternalDimensResId("status_bar_height"));
        assertTrue(ScreenUtils.statusBarHeight(app) > 0);
        assertTrue(Display.statusBarHeight() > 0);
    }
}
