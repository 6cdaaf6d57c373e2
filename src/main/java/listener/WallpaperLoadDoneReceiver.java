package listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.mine.fragment.LocalFragmentForOverseas;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Refreshes the local resource counts of the overseas local page when the inner wallpapers are
 * loaded; other actions are only logged.
 */
public final class WallpaperLoadDoneReceiver extends BroadcastReceiver {
    public final LocalFragmentForOverseas fragment;

    public WallpaperLoadDoneReceiver(LocalFragmentForOverseas fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ThemeLog.v("LocalFragmentForOverseas", "onReceive action=" + action);
        if ("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE".equals(action)) {
            fragment.updateLocalResCountInfo();
        }
    }
}
