/*
 * Observer whose behaviour is picked by the integer kind; only kind 0 has a case, so any other
 * kind ignores every change. For kind 0 the target is a ResListActivity and the context a
 * WallpaperViewModel. When a non-null ThemeWallpaperInfoInUse arrives and the activity has a
 * customized selector, it builds a wallpapers JSON string. It returns that string as an OK result
 * with code 200 and message "success", clears the view model's selected-wallpaper value and
 * finishes the activity.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.lifecycle.Observer;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import eldetia.WallpaperViewModel;

/**
 * Shared observer: kind 0 returns the selected wallpaper to the caller of ResListActivity.
 */
public final class ChangeObserver implements Observer {
    public final KeyEvent.Callback target;
    public final Object context;
    /**
     * Chooses the switch branch in onChanged and fixes how target, context and the emitted value
     * are cast.
     */
    public final int kind;

    public ChangeObserver(KeyEvent.Callback target, Object context, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                {
                    ResListActivity activity = (ResListActivity) target;
                    WallpaperViewModel vm = (WallpaperViewModel) context;
                    ThemeWallpaperInfoInUse info = (ThemeWallpaperInfoInUse) o;
                    if (info != null && activity.customizedSelector != null) {
                        ThemeLog.nof("ResListActivity-TAG", "[observeGlobalWallpaperSelect] wallpaperInfo=" + info.toString());
                        // The JSON combines the wallpaper info with the selector's getFrom()
                        // value.
                        String sWallpapers = WallpaperSelectorBase.createWallpapersJson(info, activity.customizedSelector.getFrom());
                        ThemeLog.nof("ResListActivity-TAG", "[observeGlobalWallpaperSelect] wallpapersJson=" + sWallpapers);
                        Intent backIntent = new Intent();
                        backIntent.putExtra("code", 200);
                        backIntent.putExtra("msg", "success");
                        backIntent.putExtra("data", sWallpapers);
                        activity.setResult(Activity.RESULT_OK, backIntent);
                        // Cleared so the selection is consumed once and not handed back when
                        // something observes the same value again.
                        vm.getWallpaperSelectedLiveData().setValue(null);
                        activity.finish();
                    } else {
                        ThemeSearchIndexProvider helperStatic = ResListActivity.sSearchIndexProvider;
                        ThemeLog.e("ResListActivity-TAG", "[observeGlobalWallpaperSelect] wallpaperInfo is null or mCustomized is null.");
                    }
                    break;
                }
        }
    }
}
