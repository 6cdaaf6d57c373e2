package com.evmerel.theme.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ContentValues;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.utils.MmkvUtils;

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

    // A behaviour wallpaper scan that its process did not finish (an update kills it) leaves the
    // type's "scan running" mark set. The next start resets every type's mark, so the behaviour
    // scan runs again and drops a recorded behaviour wallpaper that is no longer on the device.
    @Test
    public void behaviourScanRunsAgainAfterAScanItsProcessDidNotFinish() {
        Application app = ApplicationProvider.getApplicationContext();
        ContentValues row = new ContentValues();
        row.put("uid", "gone-paper");
        row.put("resId", "gone-paper");
        row.put("state", 3);
        row.put("filename", "/data/bbkcore/gone-paper");
        row.put("innerid", 7);
        row.put("behaviortype", 9);
        row.put("type", 1);
        app.getContentResolver().insert(Themes.BEHAVIOR_URI, row);
        MmkvUtils.putBooleanValue(LocalScanManager.SP_NAME_SCAN_STATUS, "13", true);
        try {
            LocalScanManager.getInstance().clearScanStatus();
            LocalScanManager.getInstance().startScanLocalRes(13);
            assertFalse(ResDbUtils.queryResExistByBehavior(app, 13, 9, 7));
        } finally {
            MmkvUtils.putBooleanValue(LocalScanManager.SP_NAME_SCAN_STATUS, "13", false);
            app.getContentResolver().delete(Themes.BEHAVIOR_URI, "uid=?", new String[]{"gone-paper"});
        }
    }
}
