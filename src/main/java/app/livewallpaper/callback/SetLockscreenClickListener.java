/*
 * Click handler for the set-lockscreen button on the local live wallpaper preview. After dropping
 * rapid repeat taps, items accepted by LiveWallpaperHelper.isFromVivo are applied directly, and
 * any others go to the preview's configureLiveWallpaper.
 */
package app.livewallpaper.callback;

import android.view.View;

import com.evmerel.theme.livewallpaper.view.LocalLiveWallpaperPreview;

import app.init.LiveWallpaperHelper;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;

public class SetLockscreenClickListener implements View.OnClickListener {
    public final LocalLiveWallpaperPreview preview;

    public SetLockscreenClickListener(LocalLiveWallpaperPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        if (DeviceInfo2.isFastClick()) return;
        // This is the same package check the delete button uses. Here, a passing item is applied
        // rather than deleted.
        if (LiveWallpaperHelper.isFromVivo(preview.getApplicationContext(), preview.themeItem.getPackageName())) {
            LocalLiveWallpaperPreview.applyLiveWallpaper(preview, LiveWallpaperHelper.supportSettingAsLockscreen(preview));
        } else {
            preview.configureLiveWallpaper();
        }
    }
}
