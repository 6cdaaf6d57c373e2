/*
 * Routes each wallpaper LiveData change to a static handler on the settings wallpaper list
 * fragment, selected by the index given at construction. Index 0 handles behaviour wallpapers, 1
 * and 2 handle setting and regular live wallpapers, and 3 handles setting static wallpapers. Any
 * other value falls through to the static wallpaper handler. The value is cast to List before the
 * call.
 */
package app.reslist.listener;

import androidx.lifecycle.Observer;

import com.evmerel.theme.reslist.SettingWallpaperListFragment;

import java.util.List;

/**
 * 壁纸列表数据观察者
 * 用于观察五个壁纸LiveData的变化
 */
public final class WallpaperListObserver implements Observer {
    /**
     * Fixed per instance, so one observer object is needed for each observed LiveData.
     */
    public final int index;
    public final SettingWallpaperListFragment fragment;

    /**
     * 构造壁纸数据观察者
     * @param fragment 壁纸列表Fragment实例
     * @param index 观察者索引(0-4)
     */
    public WallpaperListObserver(SettingWallpaperListFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (index) {
            case 0:
                SettingWallpaperListFragment.onBehaviorWallpaperListChanged(fragment, (List) obj);
                break;
            case 1:
                SettingWallpaperListFragment.onSettingLiveWallpaperListChanged(fragment, (List) obj);
                break;
            case 2:
                SettingWallpaperListFragment.onLiveWallpaperListChanged(fragment, (List) obj);
                break;
            case 3:
                SettingWallpaperListFragment.onSettingStaticWallpaperListChanged(fragment, (List) obj);
                break;
            default:
                SettingWallpaperListFragment.onStaticWallpaperListChanged(fragment, (List) obj);
                break;
        }
    }
}
