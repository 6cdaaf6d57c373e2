package com.evmerel.theme;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.DataGather.ExposeHandlerThread;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.BusinessAbilityHelper;

/**
 * A paid resource already on the phone gets its key into its file once the purchase is authorized: the authorize
 * answer writes the key where the payment code keeps keys, and the page's key task must read it from there.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidResKeyToZipTest {

    /**
     * The full preview page of a downloaded paid theme authorizes it as owned; its key task read the key from the
     * older key folder, found none there, and left the theme file without its key.
     */
    @Test
    public void fullPreviewPutsTheAuthorizedKeyIntoTheDownloadedTheme() throws Exception {
        File zip = File.createTempFile("paid", ".itz");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("description.xml"));
            out.write("<theme/>".getBytes());
            out.closeEntry();
        }
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setPackageId("key-pkg-1");
        item.setResId("key-pkg-1");
        item.setPrice("3");
        item.setFlagDownload(true);
        item.setPath(zip.getAbsolutePath());
        // the authorize answer grants the theme (every request gets it; the others ignore it)
        RequestQueue server = BasicConfigStoreTest.serve(request -> "{\"stat\":\"200\",\"rule\":\"{}\"}");
        File keyDir = new File(StorageManagerWrapper.getInstance().getKeyPath(1) + "key-pkg-1");
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ResFullPreview.class)
                    .putExtra("themeItem", item).putExtra("pos", 0).putExtra("resType", 1).putExtra("listType", 1)
                    .putStringArrayListExtra("imageUrlList", new ArrayList<>(List.of("a.jpg")));
            ResFullPreview page = Robolectric.buildActivity(ResFullPreview.class, intent).setup().get();
            BusinessAbilityHelper.startAuthorize(page.paymentManagerId, "key-pkg-1", page.themeItem, "own", true);
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                shadowOf(ExposeHandlerThread.handlerThread.getLooper()).idle();
            }
            try (ZipFile read = new ZipFile(zip)) {
                assertNotNull("the theme file holds its key", read.getEntry("key"));
            }
        } finally {
            server.stop();
            Files.deleteIfExists(zip.toPath());
            if (keyDir.exists()) {
                new File(keyDir, "key").delete();
                keyDir.delete();
            }
        }
    }
}
