package com.evmerel.theme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RouteTables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeAppTest {

    @Test
    public void appStartsAndTheLauncherOpens() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        assertSame(app, ThemeApp.getInstance());
        RouteTables.registerAll();
        Theme theme = Robolectric.buildActivity(Theme.class).setup().get();
        assertFalse(theme.isFinishing());
    }
}
