/*
 * Resolves the official theme service by its router path and checks its local-theme lookup against
 * the theme table, first empty, then holding one row written through ResDbUtils under type 105.
 */
package com.evmerel.theme.ixtavo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.base.ResDbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfficialThemeServiceImplRouteTest {

    /** The local official theme is read from the theme table: none stored gives a blank item, a stored one is answered. */
    @Test
    public void localOfficialThemeIsTheStoredOne() {
        Context app = ApplicationProvider.getApplicationContext();
        // The cast holds only if this path resolves to an OfficialThemeService implementation; the
        // later calls all go through this one instance.
        OfficialThemeService service = (OfficialThemeService) ARouter.getInstance()
                .build("/FuncOfficialTheme/OfficialThemeServiceImpl").navigation();
        assertNull(service.getLocalOfficialTheme(app).getResId());
        ContentValues row = new ContentValues();
        row.put("resId", "official-1");
        row.put("uid", "official-1");
        row.put("name", "Origin");
        row.put("type", 105);
        // The row is written to the table for type 105, the same type set inside the row, and the
        // lookup is asked again afterwards to see it.
        assertTrue(ResDbUtils.insertDb(app, 105, row));
        assertEquals("official-1", service.getLocalOfficialTheme(app).getResId());
        assertEquals("Origin", service.getLocalOfficialTheme(app).getName());
    }
}
