/*
 * Builds each of the two shell activities through Robolectric's full setup and checks that neither
 * is finishing once setup is done.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShellActivitiesTest {

    @Test
    public void liteAndDevelopShellsStartAndStayOpen() {
        for (Class<? extends Activity> shell : java.util.List.of(LiteMainActivity.class, DevelopMainActivity.class)) {
            Activity activity = Robolectric.buildActivity(shell).setup().get();
            // The simple class name is the failure message, so a failure names the shell that
            // closed.
            assertFalse(shell.getSimpleName(), activity.isFinishing());
        }
    }
}
