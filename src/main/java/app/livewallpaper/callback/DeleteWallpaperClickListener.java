/*
 * Click handler for the delete button on the local live wallpaper preview. For items that
 * LiveWallpaperHelper.isFromVivo accepts, it opens a two-entry confirm dialog whose selection is
 * handled by WallpaperDeleteDialogListener. For any other item, the button applies the wallpaper
 * instead.
 */
package app.livewallpaper.callback;

import android.view.View;

import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.livewallpaper.view.LocalLiveWallpaperPreview;
import com.evmerel.theme.os.app.VivoContextListDialog;

import app.init.LiveWallpaperHelper;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;

import java.util.ArrayList;

public class DeleteWallpaperClickListener implements View.OnClickListener {
    public final LocalLiveWallpaperPreview preview;

    public DeleteWallpaperClickListener(LocalLiveWallpaperPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        if (DeviceInfo2.isFastClick()) return;
        if (LiveWallpaperHelper.isFromVivo(preview.getApplicationContext(), preview.themeItem.getPackageName())) {
            // 删除
            if (preview.contextListDialog != null && preview.contextListDialog.isShowing()) return;
            // Options are added in this order so that index 0 is delete and index 1 is cancel,
            // which WallpaperDeleteDialogListener relies on when it acts only on index 0.
            ArrayList<String> options = new ArrayList<>(2);
            options.add(preview.getString(R.string.delete));
            options.add(preview.getString(R.string.cancel));
            // The dialog is stored on the preview so that the isShowing check above can ignore a
            // second tap while it is still open.
            preview.contextListDialog = new VivoContextListDialog(preview, options);
            preview.contextListDialog.setTitle(preview.getString(R.string.confirm_livewallpaper));
            preview.contextListDialog.setOnItemClickListener(new WallpaperDeleteDialogListener(preview));
            if (preview.contextListDialog != null && !preview.contextListDialog.isShowing()) {
                preview.contextListDialog.show();
            }
        } else {
            // Items that fail the isFromVivo check get the apply path here, the same call the
            // apply button makes.
            LocalLiveWallpaperPreview.applyLiveWallpaper(preview, LiveWallpaperHelper.supportSettingAsLockscreen(preview));
        }
    }
}
