package com.evmerel.theme.inputmethod;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppThemeTest {

    /**
     * The local skin list's title bar holds a Material tab layout, which needs the app's AppCompat
     * theme; without it the list's layout failed to inflate and the page stayed empty.
     */
    @Test
    public void localSkinListShowsItsList() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SyriBexLocalActivity.startActivity(caller);
        SyriBexLocalActivity local = Robolectric.buildActivity(SyriBexLocalActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertNotNull(local.mainFragment.getView());
        assertNotNull(local.mainFragment.getView().findViewById(R.id.recyclerview));
    }
}
