package com.evmerel.theme.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalScanManagerTest {

    private static ThemeItem item(int type, String pkgId) {
        ThemeItem item = new ThemeItem();
        item.setCategory(type);
        item.setPackageId(pkgId);
        item.setResId(pkgId);
        item.setName("Name " + pkgId);
        item.setPath("/sdcard/.dwd/" + pkgId + ".itz");
        item.setControlCenterStyleVersion("3");
        return item;
    }

    // The scan records a found resource through its type's provider and the local list reads it
    // back; the control-centre style version goes to the tables that hold it (theme and control
    // centre), not to the input-skin table, which has no such column.
    @Test
    public void scannedResourcesAreRecordedWithTheirControlCenterStyleVersion() {
        Application app = ApplicationProvider.getApplicationContext();
        ArrayList<ThemeItem> skins = new ArrayList<>();
        skins.add(item(12, "skin1"));
        LocalScanManager.getInstance().update(app, skins, 12, new HashMap<>());
        List<ThemeItem> listed = ResDbUtils.queryThemeItems(app, 12, null, null);
        assertEquals(1, listed.size());
        assertEquals("Name skin1", listed.get(0).getName());

        ArrayList<ThemeItem> centers = new ArrayList<>();
        centers.add(item(20, "center1"));
        LocalScanManager.getInstance().update(app, centers, 20, new HashMap<>());
        listed = ResDbUtils.queryThemeItems(app, 20, null, null);
        assertEquals(1, listed.size());
        assertEquals("3", listed.get(0).getControlCenterStyleVersion());
    }
}
