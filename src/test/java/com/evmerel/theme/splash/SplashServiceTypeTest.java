/*
 * Drives the launcher's splash permission page in two launches. In the first launch the test taps
 * disagree, then takes the full-service button in the service-type dialog held by the "permission"
 * fragment. It then destroys that activity and builds a new one. The second start must show
 * MainTabFragment in R.id.fragment with no "permission" fragment, so the choice has to be kept
 * somewhere that outlives the first activity.
 */
package com.evmerel.theme.splash;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.maintab.view.MainTabFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashServiceTypeTest {

    /**
     * Disagreeing on the splash page and then taking the full service in the service-type dialog
     * agrees to the terms: the launcher's next start opens the main tabs, not the splash page again.
     */
    @Test
    public void fullServiceChosenInTheDialogHoldsAtTheNextStart() {
        ActivityController<Theme> first = ThemeLauncherTest.launch();
        first.get().findViewById(R.id.bt_disagree).performClick();
        // Runs the main-thread work posted by the disagree click, so that the fragment and its
        // service-type dialog exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SplashPermissionFragment splash = (SplashPermissionFragment) first.get().getSupportFragmentManager().findFragmentByTag("permission");
        splash.serviceTypeDialog.findViewById(R.id.button_integrity).performClick();
        // Five seconds of simulated time let the delayed main-thread tasks posted after the choice
        // run before the activity is torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With the first activity destroyed, the next launch can learn of the choice only from
        // state kept outside it.
        first.pause().stop().destroy();

        Theme next = ThemeLauncherTest.launch().get();
        // Lets the new launcher's delayed start-up steps run before its fragments are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        FragmentManager fragments = next.getSupportFragmentManager();
        assertNull(fragments.findFragmentByTag("permission"));
        assertTrue(fragments.findFragmentById(R.id.fragment) instanceof MainTabFragment);
    }
}
