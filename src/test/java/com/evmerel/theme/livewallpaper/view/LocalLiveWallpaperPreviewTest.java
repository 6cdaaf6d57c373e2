package com.evmerel.theme.livewallpaper.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.view.WindowManagerGlobal;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LocalLiveWallpaperPreviewTest {

    /**
     * Installs a live wallpaper and opens its preview as the local live wallpaper list starts it for an installed
     * wallpaper: with its service intent, package and label.
     */
    public static LocalLiveWallpaperPreview openInstalledWallpaper() {
        Application app = ApplicationProvider.getApplicationContext();
        // The vendor's process manager service is not on the host: its bind fails, as on a device without it.
        shadowOf(app).declareActionUnbindable("com.vivo.pem.PemService");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.live";
        shadowOf(app.getPackageManager()).installPackage(installed);
        Intent wallpaper = new Intent(WallpaperService.SERVICE_INTERFACE).setClassName("com.example.live", "com.example.live.WavesService");
        Intent intent = new Intent(app, LocalLiveWallpaperPreview.class)
                .putExtra("android.live_wallpaper.intent", wallpaper)
                .putExtra("android.live_wallpaper.package", "com.example.live")
                .putExtra("android.live_wallpaper.label", "Waves");
        return Robolectric.buildActivity(LocalLiveWallpaperPreview.class, intent).setup().get();
    }

    @Test
    public void previewOfALocalLiveWallpaperShowsItsTitleBar() {
        LocalLiveWallpaperPreview preview = openInstalledWallpaper();
        assertFalse(preview.isFinishing());
        assertNotNull(preview.findViewById(R.id.livewallpaper_preview_title_bar_view));
    }

    /**
     * With 100 edit themes, "Create theme" on a wallpaper opened from the settings shows the over-limit dialog, also
     * when a page closed (say, by a rotation) with that dialog open: the system removed its window, and dismissing it
     * before the new one threw on the main thread, so the tap ended the app.
     */
    @Test
    public void overLimitDialogLeftOpenByAClosedPageGivesWayToTheNext() throws Exception {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "12.0");
        Application app = ApplicationProvider.getApplicationContext();
        Settings.Secure.putInt(app.getContentResolver(), "local_edit_theme_count", 100);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.live";
        shadowOf(app.getPackageManager()).installPackage(installed);
        Dialog left = null;
        for (int page = 0; page < 2; page++) {
            // the vendor's process manager binds; its unbind on close tells of a disconnect by its name
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.vivo.pem", "PemService"), null);
            ResListUtils.ResListInfo fromSettings = new ResListUtils.ResListInfo();
            fromSettings.fromSetting = true;
            Intent wallpaper = new Intent(WallpaperService.SERVICE_INTERFACE).setClassName("com.example.live", "com.example.live.WavesService")
                    .putExtra("info", fromSettings);
            Intent intent = new Intent(app, LocalLiveWallpaperPreview.class).putExtra("android.live_wallpaper.intent", wallpaper)
                    .putExtra("android.live_wallpaper.package", "com.example.live").putExtra("android.live_wallpaper.label", "Waves");
            ActivityController<LocalLiveWallpaperPreview> preview = Robolectric.buildActivity(LocalLiveWallpaperPreview.class, intent).setup();
            CommonUtils2.lastClickTime = 0;
            preview.get().footView.getLeftView().performClick();
            // the count is read on a worker thread, which posts the dialog to the main thread
            for (int i = 0; i < 300 && ThemeDialogManager.confirmDialog == left; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown != left && shown == ThemeDialogManager.confirmDialog && shown.isShowing());
            left = shown;
            preview.pause().stop().destroy();
            // as the system does with the windows a destroyed page leaves (ActivityThread.handleDestroyActivity)
            ReflectionHelpers.callInstanceMethod(WindowManagerGlobal.getInstance(), "closeAll",
                    ClassParameter.from(IBinder.class, preview.get().getActivityToken()),
                    ClassParameter.from(String.class, "LocalLiveWallpaperPreview"), ClassParameter.from(String.class, "Activity"));
        }
    }
}
