package com.evmerel.theme;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.service.ThemeFragmentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class ThemeAppTest {

    /** The app starts and its ARouter gives the launcher's fragment service once the tables are in. */
    @Test
    public void appStartsWithItsRouter() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        assertSame(app, ThemeApp.getInstance());
        assertNotNull(RouteNavigator.getService(ThemeFragmentService.class));
    }
}
