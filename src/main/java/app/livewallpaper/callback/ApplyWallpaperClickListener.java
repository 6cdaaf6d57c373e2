/*
 * Click handler for the apply button on the local live wallpaper preview. It drops rapid repeat
 * taps and reports the click when an item is loaded. It then hands the preview to
 * LocalLiveWallpaperPreview.applyLiveWallpaper, along with whether lock-screen setting is
 * supported.
 */
package app.livewallpaper.callback;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.livewallpaper.view.LocalLiveWallpaperPreview;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.init.LiveWallpaperHelper;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;

public class ApplyWallpaperClickListener implements View.OnClickListener {
    public final LocalLiveWallpaperPreview preview;

    public ApplyWallpaperClickListener(LocalLiveWallpaperPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        // Returning here drops a quick second tap, so the item is not reported or applied twice.
        if (DeviceInfo2.isFastClick()) {
            return;
        }
        // Reporting needs the item's category and id, so it is skipped while no item is bound.
        if (preview.themeItem != null) {
            VivoDataReporter.getInstance().reportResPreviewFooterButClick("3", preview.themeItem.getCategory(), -1, preview.themeItem.getResId(), true, preview.themeItem, 8, preview.reportExtra);
        }
        // The lock style id is only read for the debug line below and does not affect how the
        // wallpaper is applied.
        int curLockStyleId = ThemeUtils.getCurLockStyleId(preview.context);
        ThemeLog.d("LocalLiveWallpaperPreview", "livewallpaper apply wallpaperForNewlockFlag = " + preview.wallpaperForNewlockFlag + " ;curLockStyleId = " + curLockStyleId);
        LocalLiveWallpaperPreview.applyLiveWallpaper(preview, LiveWallpaperHelper.supportSettingAsLockscreen(preview));
    }
}
