package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterStyleFileTest {

    /**
     * A control-center style's package holds the system UI plugin's file (com.vivo.systemuiplugin, the file the
     * style's end deletes from the theme folder). The local scan (run by the local list's loader) takes a package
     * in the style folder as a style only when it holds that entry; it looked for a "controlcenter/" folder.
     */
    @Test
    public void localScanRecordsAStyleInItsFolder() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File itz = new File(StorageManagerWrapper.getInstance().getResSavePath(20), "Style C.itz");
        itz.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(itz))) {
            zip.putNextEntry(new ZipEntry("description.xml"));
            zip.write("<theme><id>52001</id><uid>r52001</uid><titles><title>Style C</title></titles></theme>"
                    .getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("com.vivo.systemuiplugin"));
            zip.write(new byte[] {1, 2, 3});
        }
        try {
            LocalScanManager.getInstance().scanLocalResIfNeed(20);
            List<ThemeItem> listed = ResDbUtils.queryThemeItems(app, 20, null, null);
            assertEquals(1, listed.size());
            assertEquals("52001", listed.get(0).getPackageId());
        } finally {
            itz.delete();
        }
    }
}
