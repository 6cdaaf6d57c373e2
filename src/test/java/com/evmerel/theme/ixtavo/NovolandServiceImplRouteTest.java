/*
 * Lays out a temporary theme folder whose thumb subfolder holds plain, deep and landscape
 * thumbnails for index 0. It then asks the routed service for the official theme's thumbnail and
 * expects the plain file's absolute path.
 */
package com.evmerel.theme.ixtavo;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.NovolandService;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NovolandServiceImplRouteTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** An official theme's thumbnail is the plain one of its thumb folder; on a phone the deep and landscape variants lose. */
    @Test
    public void officialThemeThumbIsThePlainVariantOnAPhone() throws Exception {
        File thumbs = dir.newFolder("thumb");
        // All three files are empty, so only their names can steer the service's choice.
        new File(thumbs, "thumb_0_deep.png").createNewFile();
        File plain = new File(thumbs, "thumb_0.png");
        plain.createNewFile();
        new File(thumbs, "thumb_0_land.png").createNewFile();
        ThemeItem item = new ThemeItem();
        item.setName("Sea");
        // The file path is the temporary root with a trailing separator, the folder that holds
        // thumb.
        item.setFilePath(dir.getRoot().getAbsolutePath() + File.separator);
        NovolandService service = (NovolandService) ARouter.getInstance().build("/ixtavo/service").navigation();
        assertEquals(plain.getAbsolutePath(), service.getOfficialThemeThumb(item));
    }
}
