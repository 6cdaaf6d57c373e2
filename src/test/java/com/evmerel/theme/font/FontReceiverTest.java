package com.evmerel.theme.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.StandInProvider;
import com.evmerel.theme.theme.ThemeItzPreview;
import com.evmerel.theme.utils.SettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontReceiverTest {
    @Test
    public void bootWithoutTheDefaultFontFileResetsTheCurrentFont() {
        Application app = ApplicationProvider.getApplicationContext();
        SettingsHelper.putInt(app, "cur_font_type", 3);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SettingsHelper.getInt(app, "cur_font_type", -1));
    }

    /**
     * The app applies a font by linking it at ThemeConstants.DATA_LINK_FONT_PATH; the boot check looked for the old
     * link /data/fonts/VivoFont.ttf, found none and reset the applied font to the default at every boot.
     */
    @Test
    public void bootKeepsTheAppliedFontWhileItsLinkIsThere() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        java.nio.file.Path link = java.nio.file.Paths.get(com.evmerel.theme.common.ThemeConstants.DATA_LINK_FONT_PATH);
        boolean madeLinkDir = !java.nio.file.Files.exists(link.getParent());
        java.nio.file.Files.createDirectories(link.getParent());
        java.nio.file.Files.createSymbolicLink(link, java.nio.file.Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
        try {
            SettingsHelper.putInt(app, "cur_font_type", 3);
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, SettingsHelper.getInt(app, "cur_font_type", -1));
        } finally {
            java.nio.file.Files.deleteIfExists(link);
            if (madeLinkDir) {
                java.nio.file.Files.deleteIfExists(link.getParent());
            }
        }
    }

    /** The download provider's row: the asked download (9, 10, ...) ended with an error status. */
    public static class FailedDownloads extends StandInProvider {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "mimetype", "status", "deleted"});
            c.addRow(new Object[] {ContentUris.parseId(uri), "/nowhere/font.itz", "application/zip", 495, 0});
            return c;
        }
        @Override public int delete(Uri uri, String selection, String[] args) { return 1; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
    }

    /**
     * A failed font download is told by a notice that opens the preview. From Android 12 on its
     * PendingIntent must say whether it is mutable: a device refuses one that does not (Robolectric
     * does not check), and the notice never showed. From Android 8 a notice shows only on a channel
     * that exists; it was built with none.
     */
    @Test
    public void failedDownloadNoticeOpensThePreviewThroughAnImmutablePendingIntent() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(FailedDownloads.class, "downloads");
        Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETED", Uri.parse("content://downloads/my_downloads/9"));
        done.setClassName(app, FontReceiver.class.getName());
        done.putExtra("notificationextras", "12_FLAG_OF_EXTRA_SPLIT_Blue");
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver's own thread posts the notice, id "4" + uid, times 10, plus 2.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notice = null;
        for (int i = 0; i < 100 && (notice = shadowOf(manager).getNotification(4122)) == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(notice);
        PendingIntent open = notice.contentIntent;
        assertEquals(ThemeItzPreview.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
        assertNotEquals(0, shadowOf(open).getFlags() & PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(manager.getNotificationChannel(String.valueOf(notice.getChannelId())));
    }

    /**
     * Two font downloads fail: the first notice still opens the first font. Both notices' taps
     * were one PendingIntent (request code 0, same preview), so the second failure's extras
     * replaced the first's.
     */
    @Test
    public void eachFailedFontNoticeOpensItsOwnFont() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(FailedDownloads.class, "downloads");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (String[] font : new String[][] {{"9", "12", "Blue", "4122"}, {"10", "13", "Red", "4132"}}) {
            Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETED", Uri.parse("content://downloads/my_downloads/" + font[0]));
            done.setClassName(app, FontReceiver.class.getName());
            done.putExtra("notificationextras", font[1] + "_FLAG_OF_EXTRA_SPLIT_" + font[2]);
            app.sendBroadcast(done);
            shadowOf(Looper.getMainLooper()).idle();
            // The receiver's own thread posts the notice.
            for (int i = 0; i < 100 && shadowOf(manager).getNotification(Integer.parseInt(font[3])) == null; i++) {
                Thread.sleep(100);
            }
        }
        Intent open = shadowOf(shadowOf(manager).getNotification(4122).contentIntent).getSavedIntent();
        ThemeItzPreview preview = Robolectric.buildActivity(ThemeItzPreview.class, open).setup().get();
        assertFalse(preview.isFinishing());
        assertEquals("Blue", ((ThemeItem) preview.getIntent().getSerializableExtra("ThemeItem")).getName());
    }
}
