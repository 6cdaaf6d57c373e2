/*
 * Writes three small files in a temporary folder: two have equal bytes, and the third differs only
 * in its last byte. EditeThemeAbilityService.wallpaperFileIsSame, resolved through ARouter, must
 * answer by contents. It must return true for the equal pair, false for the differing pair, and
 * false when the second path does not exist.
 */
package com.evmerel.theme.themeEditer.arouter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.EditeThemeAbilityService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditThemeAbilityServiceImplRouteTest {

    /**
     * The rule creates a fresh folder before each test and deletes it afterwards, so the files
     * never outlive the test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Two wallpaper files are the same when their contents are; a different or missing file is not. */
    @Test
    public void wallpaperFilesAreComparedByContent() throws Exception {
        File a = dir.newFile("a.png");
        File b = dir.newFile("b.png");
        File c = dir.newFile("c.png");
        Files.write(a.toPath(), new byte[] {1, 2, 3});
        Files.write(b.toPath(), new byte[] {1, 2, 3});
        Files.write(c.toPath(), new byte[] {1, 2, 4});
        EditeThemeAbilityService service = ARouter.getInstance().navigation(EditeThemeAbilityService.class);
        assertTrue(service.wallpaperFileIsSame(a.getPath(), b.getPath()));
        assertFalse(service.wallpaperFileIsSame(a.getPath(), c.getPath()));
        // The File object is only built, never created, so this path names a missing file.
        assertFalse(service.wallpaperFileIsSame(a.getPath(), new File(dir.getRoot(), "none.png").getPath()));
    }
}
