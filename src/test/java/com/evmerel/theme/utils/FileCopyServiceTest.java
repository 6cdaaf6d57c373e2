/*
 * Runs the file copy service under Robolectric against real folders in the emulated storage and
 * checks where the moved files end up. Each test first sets any existing download folder aside,
 * writes one file into the source tree and starts the service with an explicit intent. It then
 * drains the service's own looper so the move finishes, and reads the target. The finally blocks
 * delete what the test made, deepest first, and move the set-aside folder back.
 */
package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FileCopyServiceTest {

    /** Started by its class name (it is exported), the service moves the storage's download folder into the data folder. */
    @Test
    public void startMovesDownloadedThemeFilesIntoTheDataFolder() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        String dwd = "/.dwd/c/o/m/b/b/k/t/h/e/m/e/";
        File source = new File(StorageManagerWrapper.getInstance().getInternalVolumePath() + dwd);
        // other tests' downloads stay in the storage: they are set aside while the service runs
        File aside = new File(source.getParentFile(), "e-aside");
        // Passes when the download folder is absent or was renamed aside; it fails only if the
        // folder exists and the rename fails, so the test never writes into leftover downloads.
        assertFalse(source.exists() && !source.renameTo(aside));
        File target = new File(ThemeConstants.DATA_THEME_PATH + dwd + "copyservicetest/1.itz");
        try {
            File file = new File(source, "copyservicetest/1.itz");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "theme".getBytes(StandardCharsets.UTF_8));
            Intent intent = new Intent(context, FileCopyService.class);
            // The service must be declared in the manifest: an intent naming the class has to
            // resolve before the test starts it.
            assertNotNull(context.getPackageManager().resolveService(intent, 0));
            ServiceController<FileCopyService> controller =
                    Robolectric.buildService(FileCopyService.class, intent).create().startCommand(0, 1);
            // The service's looper is read from its mServiceLooper field; idling it runs every
            // queued message, so the move has finished before destroy and the asserts.
            shadowOf((Looper) ReflectionHelpers.getField(controller.get(), "mServiceLooper")).idle();
            controller.destroy();
            assertEquals("theme", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
            assertFalse(file.exists());
        } finally {
            // A directory deletes only when empty, so the file goes before its folders and the
            // source goes last; then the set-aside folder takes the source's name again.
            target.delete();
            target.getParentFile().delete();
            new File(source, "copyservicetest").delete();
            source.delete();
            aside.renameTo(source);
        }
    }

    /**
     * A folder two levels down (the app-type live wallpapers' L2/apk/) keeps its place: it landed directly under the
     * target (.dwd/.../e/apk/), where no reader looks, instead of the save path the live wallpaper list reads.
     */
    @Test
    public void startKeepsNestedDownloadFoldersInPlace() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        StorageManagerWrapper storage = StorageManagerWrapper.getInstance();
        File source = new File(storage.getInternalVolumePath() + StorageManagerWrapper.dwdResDir);
        File aside = new File(source.getParentFile(), "e-aside");
        assertFalse(source.exists() && !source.renameTo(aside));
        File target = new File(storage.getResSavePath(2, "apk") + "copyservicetest.apk");
        // Where the file would sit if the nested folders were flattened under the target; the
        // cleanup removes it too, in case it lands there.
        File flat = new File(ThemeConstants.DATA_THEME_PATH + StorageManagerWrapper.dwdResDir + "apk/copyservicetest.apk");
        // True when L2 did not exist yet, so only folders this test created are deleted; otherwise
        // the cleanup list repeats the already deleted target in their places.
        boolean madeL2 = !target.getParentFile().getParentFile().exists();
        try {
            File file = new File(source, "L2/apk/copyservicetest.apk");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "paper".getBytes(StandardCharsets.UTF_8));
            ServiceController<FileCopyService> controller = Robolectric.buildService(FileCopyService.class,
                    new Intent(context, FileCopyService.class)).create().startCommand(0, 1);
            shadowOf((Looper) ReflectionHelpers.getField(controller.get(), "mServiceLooper")).idle();
            controller.destroy();
            assertEquals("paper", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        } finally {
            File apk = target.getParentFile();
            for (File f : new File[] {target, madeL2 ? apk : target, madeL2 ? apk.getParentFile() : target, flat,
                    flat.getParentFile(), new File(source, "L2/apk/copyservicetest.apk"), new File(source, "L2/apk"),
                    new File(source, "L2"), source}) {
                f.delete(); // a folder goes only when empty
            }
            aside.renameTo(source);
        }
    }
}
