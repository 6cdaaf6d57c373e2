package com.evmerel.theme.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest {

    @Test
    public void localPageShowsItsFragmentThroughItsRoute() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/MineModule/LocalActivity"));
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class, intent).setup().get();
        assertFalse(local.isFinishing());
        assertTrue(local.localFragment != null || local.localFragmentForFold != null);
    }

    /**
     * A rotation or theme change recreates the page: the local fragment's end clears the service
     * list's click listener (null), which the list adapter takes.
     */
    @Test
    public void localPageSurvivesRecreation() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/MineModule/LocalActivity"));
        ActivityController<LocalActivity> controller = Robolectric.buildActivity(LocalActivity.class, intent).setup();
        controller.recreate();
        LocalActivity local = controller.get();
        assertFalse(local.isFinishing());
        assertTrue(local.localFragment != null || local.localFragmentForFold != null);
    }
}
