package com.evmerel.theme.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.utils.MmkvUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BizCommonServiceImplRouteTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Deleting an input skin's folder removes it with everything in it. */
    @Test
    public void deletingASkinFolderRemovesItWithItsFiles() throws Exception {
        File skin = tmp.newFolder("skin-7");
        Files.write(new File(skin, "skin.json").toPath(), "{}".getBytes());
        File res = new File(skin, "res");
        assertTrue(res.mkdir());
        Files.write(new File(res, "key.png").toPath(), new byte[]{1, 2, 3});
        BizCommonService service = ARouter.getInstance().navigation(BizCommonService.class);
        assertTrue(service.deleteImeFile(skin));
        assertFalse(skin.exists());
    }

    /**
     * A widget the launcher reports removed is marked removed (applicationType "2") under the key
     * "16" + container id, where the widget apply wrote it and the apply-status report reads it.
     */
    @Test
    public void removedWidgetIsMarkedUnderItsContainerKey() {
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        Settings.Secure.putString(resolver, "widget_delete_collection", "[{\"contextwidgetid\":7}]");
        BizCommonService service = ARouter.getInstance().navigation(BizCommonService.class);
        service.removeComponentNotification();
        assertEquals("2", MmkvUtils.getStringValue("applicationType", "167", "0"));
    }
}
