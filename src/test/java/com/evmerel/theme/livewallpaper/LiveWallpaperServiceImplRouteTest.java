/*
 * Robolectric tests for the live wallpaper service reached through ARouter and for the notice
 * posted when a live wallpaper download fails. The item helper builds category 2 items that differ
 * only in package type, and the first test compares the preview URL maps the service returns for
 * "apk_res" and "apk". The second test turns on the fold field of the object returned by
 * CommonUtils2.getInstance() through reflection, posts a failure notice, and reads back the intent
 * behind it. It turns the field off again in finally, so later calls on that object see false even
 * when an assertion fails.
 */
package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DownloadUtils;

import android.app.NotificationManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceImplRouteTest {

    /**
     * The resId "42" is the value the assertions look for inside the preview URLs.
     */
    private static ThemeItem item(String packageType) {
        ThemeItem item = new ThemeItem();
        item.setCategory(2);
        item.setResId("42");
        item.setLWPackageType(packageType);
        return item;
    }

    /** A box package's previews come from its own folder; any other live wallpaper's one cached preview serves desk and lock. */
    @Test
    public void previewUrlsFollowThePackageType() {
        // The service is looked up by its interface through ARouter rather than built directly, so
        // whichever implementation is registered for that route is the one tested.
        LiveWallpaperService service = ARouter.getInstance().navigation(LiveWallpaperService.class);
        Map<String, String> box = service.getPreviewUrls(item("apk_res"));
        // The URL itself is the assertion message, so a failure prints the path that was actually
        // built; for "apk_res" the path ends in the package type, the resId and the first preview
        // file.
        assertTrue(box.get("main_desk_preview"), box.get("main_desk_preview").endsWith(".livewallpaper/apk_res/42/preview/preview_livewallpaper_0.jpg"));
        assertEquals("", box.get("secondary_desk_preview"));
        Map<String, String> apk = service.getPreviewUrls(item("apk"));
        assertTrue(apk.get("main_desk_preview"), apk.get("main_desk_preview").contains("42"));
        // For a plain "apk" package one cached preview serves both the desk and the lock keys.
        assertEquals(apk.get("main_desk_preview"), apk.get("main_lock_preview"));
        assertNotEquals(box.get("main_desk_preview"), apk.get("main_desk_preview"));
    }

    /** On a fold, a failed live wallpaper download's notice opens the wallpaper's detail page, not an empty intent. */
    @Test
    public void foldDownloadFailedNoticeOpensTheDetailPage() {
        Context context = ApplicationProvider.getApplicationContext();
        // The fold flag is written by reflection because the test drives the fold branch without a
        // fold device.
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        try {
            download.DownloadExtras extras = new download.DownloadExtras();
            extras.uid = "4701";
            extras.name = "Wave";
            DownloadUtils.notifyDownloadFailed(2, context, extras, new download.DownloadResults());
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            // Takes the first posted notification's PendingIntent and unwraps the intent
            // Robolectric saved inside it.
            android.content.Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
            // The expected class comes from getTargetActivity with the same category and uid, so
            // the test follows whatever page that method picks.
            assertEquals(DownloadUtils.getTargetActivity(2, "4701").getName(), open.getComponent().getClassName());
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
        }
    }
}
