package com.evmerel.theme.operation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class ResColumnActivityTest {

    @Test
    public void columnPageOpensForItsResourceType() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BaseRich/main/ResColumnActivity")).putExtra("resType", 1);
        Activity activity = Robolectric.buildActivity(ResColumnActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
