/*
 * Observer that returns a selected wallpaper from ResListActivity to its caller. A non-null
 * ThemeWallpaperInfoInUse is turned into a JSON object and put into a result intent with code 200,
 * msg success and the JSON text as data. The observer then resets the LiveData to null and
 * finishes the activity.
 */
package com.evmerel.theme;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.viewmodle.WallpaperSelectedViewModel;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import org.json.JSONObject;

public final class WallpaperSelectedObserver implements Observer {
    public final ResListActivity activity;
    public final WallpaperSelectedViewModel viewModel;

    public WallpaperSelectedObserver(
            @NonNull ResListActivity activity,
            @NonNull WallpaperSelectedViewModel viewModel
    ) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object o) {
        ThemeWallpaperInfoInUse wallpaperInfo = (ThemeWallpaperInfoInUse) o;
        // Null values are ignored, including the null this observer posts, so resetting the
        // LiveData never produces a second result.
        if (wallpaperInfo != null) {
            ThemeLog.d("ResListActivity", "[observeGlobalWallpaperSelect] wallpaperInfo=" + wallpaperInfo.toString());
            JSONObject wallpapersJson = new JSONObject();
            try {
                wallpapersJson.put(String.valueOf(102), GsonUtil.bean2Json(wallpaperInfo));
                // The size is the byte count divided by 1000; for example, 2500 bytes is logged as
                // 2.5kb.
                ThemeLog.d("ResListActivity",
                        "createWallpapersJson=" + wallpapersJson.toString().getBytes().length / 1000.0F + "kb");
            } catch (Exception e) {
                // If this fails, the JSON object can be left empty, and it is still returned as
                // data.
                ThemeLog.e("ResListActivity", "[createWallpapersJson] error:" + e.getMessage());
            }
            String json = wallpapersJson.toString();
            ThemeLog.d("ResListActivity", "[observeGlobalWallpaperSelect] wallpapersJson=" + json);
            // Return the selected wallpaper to the caller
            Intent intent = new Intent();
            intent.putExtra("code", 200);
            intent.putExtra("msg", "success");
            intent.putExtra("data", json);
            activity.setResult(-1, intent);
            // The LiveData is cleared before finish so the same selection is not delivered again
            // to later observers.
            viewModel.getWallpaperSelectedLiveData().postValue(null);
            activity.finish();
        }
    }
}
