/*
 * Sets up a non-immersive VPrivacyComplianceView with gesture navigation on and a portrait
 * responsive state, then checks the bottom margin that updateButtonAreaBottomMargin gives its
 * button area. The expected value is worked out from the same dimension resource, so it follows
 * that resource if it changes.
 */
package com.torviria.widget.privacycompliance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Configuration;
import android.provider.Settings;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.grid.ResponsiveState;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class PrivacyComplianceGestureMarginTest {

    /** A page that is not immersive, on a phone with gesture navigation: the button area's margin loses the gesture bar's 16dp in pixels. */
    @Test
    public void gestureBarHeightIsTakenInPixels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Written before the view is made and updated, so either step may read it.
        Settings.Secure.putInt(activity.getContentResolver(), "navigation_gesture_on", 1);
        VPrivacyComplianceView view = new VPrivacyComplianceView(activity);
        view.setNotImmersion(true);
        ResponsiveState state = new ResponsiveState();
        state.device = 1;
        state.orientation = Configuration.ORIENTATION_PORTRAIT;
        view.responsiveState = state;
        view.updateButtonAreaBottomMargin(state);
        int base = activity.getResources().getDimensionPixelSize(R.dimen.origin_privacy_view_button_bottomMargin_rom13_5);
        // Under xxhdpi the density is 3, so 16dp is 48 pixels; the expected margin is the base
        // less 48, floored at 0.
        int bar = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        assertEquals(Math.max(base - bar, 0), ((RelativeLayout.LayoutParams) view.buttonArea.getLayoutParams()).bottomMargin);
    }
}
