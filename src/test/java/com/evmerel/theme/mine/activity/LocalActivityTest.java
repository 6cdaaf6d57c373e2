package com.evmerel.theme.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
