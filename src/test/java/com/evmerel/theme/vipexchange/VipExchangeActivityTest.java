package com.evmerel.theme.vipexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RouteTables;

import app.service.RouteNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipExchangeActivityTest {

    @Test
    public void exchangePageShowsItsComposeContent() throws Exception {
        RouteTables.registerAll();
        RouteNavigator.jump("/BaseRich/main/VipExchangeActivity");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(VipExchangeActivity.class.getName(), intent.getComponent().getClassName());
        VipExchangeActivity activity = Robolectric.buildActivity(VipExchangeActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ComposeView);
    }
}
