/*
 * Starts the local and online skin list activities through their static startActivity helpers from
 * a plain host activity. Each activity is then built from the intent the host recorded. Each test
 * checks that the activity stays open and that its mainFragment field is the fragment in the
 * main_fragment container. For the online list, that fragment's view must also hold the recycler
 * view.
 */
package com.evmerel.theme.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyriBexActivitiesTest {

    /**
     * Takes the next intent the caller started from Robolectric's record, which removes it from
     * that record; it is null if nothing was started.
     */
    private static Intent startedBy(Activity caller) {
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void localSkinListShowsTheLocalListFragment() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SyriBexLocalActivity.startActivity(caller);
        SyriBexLocalActivity local = Robolectric.buildActivity(SyriBexLocalActivity.class, startedBy(caller)).setup().get();
        assertFalse(local.isFinishing());
        // Comparing with the fragment manager's lookup shows the field points at the fragment
        // actually placed in the layout, not a separate instance.
        assertEquals(local.mainFragment, local.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
    }

    @Test
    public void skinListShowsTheOnlineListFragment() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SyriBexListActivity.startActivity(caller, 1);
        SyriBexListActivity list = Robolectric.buildActivity(SyriBexListActivity.class, startedBy(caller)).setup().get();
        assertFalse(list.isFinishing());
        assertEquals(list.mainFragment, list.getSupportFragmentManager().findFragmentById(R.id.main_fragment));
        // getView() is non-null only once setup() has created the fragment's view, so this also
        // checks that the list layout inflated.
        assertNotNull(list.mainFragment.getView().findViewById(R.id.recyclerview));
    }
}
