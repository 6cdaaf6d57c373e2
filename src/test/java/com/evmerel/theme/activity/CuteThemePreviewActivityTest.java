package com.evmerel.theme.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class CuteThemePreviewActivityTest {

    @Test
    public void iconStylePreviewOpensThroughItsRoute() throws Exception {
        ThemeItem item = new ThemeItem();
        item.setCategory(112);
        item.setResId("6");
        item.setPackageId("6");
        item.setName("Icons");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BizCuteUI/CuteThemeResPreview")).putExtra("themeItem", item).putExtra("resType", 112);
        Activity activity = Robolectric.buildActivity(CuteThemePreviewActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
