/*
 * Looks FunWidgetsService up through ARouter, so a route that does not resolve fails here, then
 * round-trips a widget description: createWidgetJsonString builds JSON from twelve positional
 * strings and parseJsonStringToMap reads it back by key.
 */
package com.evmerel.theme.widgets.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.FunWidgetsService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunWidgetsServiceImplRouteTest {

    /** A widget's description for the launcher carries its fields by name and leaves out an empty use state. */
    @Test
    public void widgetDescriptionCarriesItsFields() {
        FunWidgetsService service = ARouter.getInstance().navigation(FunWidgetsService.class);
        // Two of the twelve arguments are empty; afterwards the map must lack useStat, while the
        // non-empty values come back under their names.
        String json = service.createWidgetJsonString("r1", "p1", "Clock", "own", "9", "", "2", "store",
                "/w/r1.zip", "{}", "80", "");
        Map<String, String> map = service.parseJsonStringToMap(json);
        assertEquals("r1", map.get("resId"));
        assertEquals("Clock", map.get("widgetName"));
        assertEquals("9", map.get("containerWidgetId"));
        assertEquals("/w/r1.zip", map.get("path"));
        assertEquals("80", map.get("widget_background_alpha"));
        assertFalse(map.containsKey("useStat"));
    }
}
