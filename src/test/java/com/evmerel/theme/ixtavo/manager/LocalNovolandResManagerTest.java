package com.evmerel.theme.ixtavo.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.vivo.ic.dm.DownloadManager;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import app.resdb.DbUtils;
import com.evmerel.theme.ThemeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalNovolandResManagerTest {

    /**
     * The local scan of an official type asks the download manager for its unfinished tasks before it syncs the table;
     * the download manager's stand-in answered null and the scan threw there, so a row whose files are gone stayed.
     */
    @Test
    public void scanDropsRowWhoseFilesAreGone() {
        ThemeApp app = ThemeApp.getInstance();
        ContentValues row = new ContentValues();
        row.put("res_id", "h233-gone");
        row.put("name", "Gone");
        row.put("category", 106);
        row.put("state", 3);
        row.put("file_path", app.getFilesDir() + "/h233-gone/");
        DbUtils.insertDb(row);
        assertNotNull(DbUtils.queryResItemByResId(app, "h233-gone"));

        LocalNovolandResManager.getInstance().doScanLocalResIfNeed(app, 106);

        assertNull(DbUtils.queryResItemByResId(app, "h233-gone"));
    }

    /**
     * In the download folder the scan deletes an archive it does not parse (one still downloading), and a "_temp.itz"
     * update file, only when no unfinished download task holds its name; it deleted the files being downloaded instead
     * and kept the stale ones.
     */
    @Test
    public void scanKeepsFilesBeingDownloadedAndDeletesStaleOnes() throws Exception {
        ThemeApp app = ThemeApp.getInstance();
        String dir = IxtaVoStorageManager.getInstance().getTempDownloadDir(106);
        new File(dir).mkdirs();
        String[] names = {"h239-a_temp.itz", "h239-b.itz", "h239-c_temp.itz"};
        for (String name : names) {
            assertEquals(true, new File(dir + name).createNewFile());
        }
        ContentValues row = new ContentValues();
        row.put("res_id", "h239-b");
        row.put("name", "h239-b");
        row.put("category", 106);
        row.put("state", 2);
        DbUtils.insertDb(row);
        // A server that never answers keeps the two recorded tasks unfinished while the scan runs.
        try (ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            long[] ids = new long[2];
            for (int i = 0; i < 2; i++) {
                ContentValues task = new ContentValues();
                task.put("uri", "http://127.0.0.1:" + server.getLocalPort() + "/" + names[i]);
                task.put("hint", dir + names[i]);
                task.put("extra_two", 106);
                ids[i] = DownloadManager.getInstance().start(task);
            }

            LocalNovolandResManager.getInstance().doScanLocalResIfNeed(app, 106);

            assertEquals(true, new File(dir + names[0]).exists());
            assertEquals(true, new File(dir + names[1]).exists());
            assertEquals(false, new File(dir + names[2]).exists());
            for (long id : ids) {
                DownloadManager.getInstance().cancel(id);
            }
        }
    }
}
