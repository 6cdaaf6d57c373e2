package com.evmerel.theme.livewallpaper.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.service.wallpaper.WallpaperService;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
