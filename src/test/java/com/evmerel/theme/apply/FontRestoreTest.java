/*
 * Simulates deleting the font in use: its unpacked ttf stays in the font folder while its package
 * path points at a file that does not exist, and a default font item carries a system ttf from a
 * temporary folder. startRestoreFont finishes off the test thread, so the test polls the latest
 * toast, pumping the main looper, until it reads Font restored or the rounds run out, then checks
 * that the deleted font's ttf is gone. cleanUp deletes the ttf, and deletes the link only when
 * none was there before the test.
 */
package com.evmerel.theme.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Restoring the default font after the font in use was deleted (the local list's and preview's restore). */
@RunWith(RobolectricTestRunner.class)
public class FontRestoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final File ttf = new File(ThemeConstants.DATA_FONT_PATH + "Gone931501.ttf");
    private final File link = new File(ThemeConstants.DATA_LINK_FONT_PATH);
    /**
     * Captured when the test instance is built, before the test runs; isSymbolicLink also catches
     * a dangling link, for which exists() answers false.
     */
    private final boolean linkBefore = link.exists() || Files.isSymbolicLink(link.toPath());

    @After
    public void cleanUp() {
        ttf.delete();
        if (!linkBefore) {
            link.delete();
        }
    }

    @Test
    public void restoreAfterDeletingTheFontInUseDropsItsTtfAndSaysRestored() throws Exception {
        ttf.getParentFile().mkdirs();
        Files.write(ttf.toPath(), new byte[]{1, 2, 3}); // unpacked when the font was applied
        ThemeItem deleted = new ThemeItem();
        deleted.setCategory(4);
        deleted.setPackageId("931501");
        deleted.setName("Gone931501");
        deleted.setPath(tmp.getRoot() + "/Gone931501.itz"); // its file is already deleted
        deleted.setRight("own");
        ThemeItem def = new ThemeItem();
        def.setCategory(4);
        def.setPackageId("1");
        def.setName("Default");
        File sys = tmp.newFile("DroidSansFallbackBBK.ttf");
        Files.write(sys.toPath(), new byte[]{1, 2, 3});
        def.setSysFontResPath(sys.getPath());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        new ResApplyManager(page, false).startRestoreFont(deleted, def);
        // At most 100 rounds; String.valueOf turns the toast's CharSequence into a String for
        // equals, and a missing toast into the text null.
        for (int i = 0; i < 100 && !"Font restored".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            // The real sleep gives worker threads time to progress; idleFor then runs whatever
            // they posted to the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }

        assertEquals("Font restored", String.valueOf(ShadowToast.getTextOfLatestToast())); // was "Applied"
        assertFalse(ttf.exists());
    }
}
