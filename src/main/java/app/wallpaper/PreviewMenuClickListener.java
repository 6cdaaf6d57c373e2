/*
 * Handles toolbar menu clicks for the wallpaper preview fragment by item id. It returns true for
 * every click, so unknown ids and the refused-permission path also count as consumed.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.local.WallpaperPreview;
import com.evmerel.theme.wallpaper.local.WallpaperPreviewFragment;

public class PreviewMenuClickListener implements VToolbarInternal.OnMenuItemClickListener {
    public final WallpaperPreviewFragment fragment;

    public PreviewMenuClickListener(WallpaperPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // 1: full screen preview, 2: post the item, 3: return to the caller with backToDiy set
        if (item.getItemId() == 1) {
            Context context = fragment.hostContext;
            // Full-screen preview opens only when the fragment's host context is a
            // WallpaperPreview; otherwise the click does nothing.
            if (context != null && context instanceof WallpaperPreview) {
                ((WallpaperPreview) context).gotoFullScreenPreview();
            }
        } else if (item.getItemId() == 2) {
            // When requestPermission returns false, nothing is posted, but the click still counts
            // as handled.
            if(!ThemeUtils.requestPermission(fragment.getActivity())) {
                return true;
            }
            // Posts the fragment's theme item on the default EventBus for whichever subscriber
            // receives that type.
            org.greenrobot.eventbus.EventBus.getDefault().post(fragment.themeItem);
        } else if (item.getItemId() == 3) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    intent.putExtra("backToDiy", true);
                    // Intent.removeFlags exists only from API 26, so only there are the read and
                    // write URI grant flags cleared from the launching intent before it is
                    // returned as the result.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
        return true;
    }
}
