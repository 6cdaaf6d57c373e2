package com.evmerel.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.torviria.widget.button.VButton;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class CuteIconStyleListActivityTest {

    @Test
    public void iconStylesOpenThroughTheirRoute() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BizCuteUI/CuteIconStyleListActivity"));
        Activity activity = Robolectric.buildActivity(CuteIconStyleListActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    /** The icon style list's more button, which opens the online icons, shows its word. */
    @Test
    public void moreIconStylesButtonShowsItsWord() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BizCuteUI/CuteIconStyleListActivity"));
        Activity activity = Robolectric.buildActivity(CuteIconStyleListActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.more_icons),
                ((VButton) activity.findViewById(R.id.more_icon_style)).getText().toString());
    }
}
