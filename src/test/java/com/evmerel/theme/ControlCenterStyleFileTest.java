package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;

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
        File itz = styleInItsFolder();
        try {
            LocalScanManager.getInstance().scanLocalResIfNeed(20);
            List<ThemeItem> listed = ResDbUtils.queryThemeItems(ApplicationProvider.getApplicationContext(), 20, null, null);
            assertEquals(1, listed.size());
            assertEquals("52001", listed.get(0).getPackageId());
        } finally {
            itz.delete();
        }
    }

    /**
     * The style whose package id the apply stored (theme_style_control_center_id) is marked in use on the local
     * list: the list's rows take the id in use from ThemeUtils.getCurrentUseId(20), which had no branch for 20.
     */
    @Test
    public void appliedStyleIsMarkedInUseOnTheLocalList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        File itz = styleInItsFolder();
        GlobalSettingsUtils.putString(app, "theme_style_control_center_id", "52001");
        try {
            ResListActivity activity = LocalListLoadTest.openLocalList(20);
            ResListFragmentLocal list = (ResListFragmentLocal) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment);
            for (int i = 0; i < 300 && list.mAdapter.getRealItemCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, list.mAdapter.getRealItemCount());
            assertTrue(list.mAdapter.getRealItem(0).getUsage());
        } finally {
            GlobalSettingsUtils.putString(app, "theme_style_control_center_id", "");
            itz.delete();
        }
    }

    /** A style package (description and plugin file) in the style folder. */
    private static File styleInItsFolder() throws Exception {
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
        return itz;
    }
}
