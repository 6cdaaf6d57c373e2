package com.evmerel.theme.vipexchange;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipExchangeActivityTest {

    /** The exchange page (routed as /BaseRich/main/VipExchangeActivity, see RoutesTest) sets its Compose content. */
    @Test
    public void exchangePageShowsItsComposeContent() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VipExchangeActivity.class)
                .putExtra("fromPkg", "com.example.caller").putExtra("innerFrom", 1);
        VipExchangeActivity activity = Robolectric.buildActivity(VipExchangeActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ComposeView);
    }
}
