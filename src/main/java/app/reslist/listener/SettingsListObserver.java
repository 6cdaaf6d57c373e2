/*
 * Routes each LiveData change to one static handler on the settings resource list fragment, chosen
 * by the index fixed at construction. Indexes 0 to 4 cover setting and regular static wallpapers,
 * setting and regular live wallpapers, and setting themes. Every other index, including 5, goes to
 * the theme list handler. The changed value is cast to List, so a LiveData holding anything else
 * throws ClassCastException.
 */
package app.reslist.listener;

import androidx.lifecycle.Observer;

import com.evmerel.theme.reslist.SettingsResListFragment;

import java.util.List;

/**
 * 设置资源列表数据观察者
 * 用于观察六个LiveData的变化
 */
public final class SettingsListObserver implements Observer {
    /**
     * Must match the LiveData this observer is attached to, since it alone decides which list
     * handler runs.
     */
    public final int index;
    public final SettingsResListFragment fragment;

    /**
     * 构造设置列表数据观察者
     * @param fragment 设置资源列表Fragment实例
     * @param index 观察者索引(0-5)
     */
    public SettingsListObserver(SettingsResListFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The handlers are static and receive the fragment as an explicit argument.
        switch (index) {
            case 0: {
                SettingsResListFragment fragment = (SettingsResListFragment) this.fragment;
                SettingsResListFragment.onSettingStaticWallpaperListChanged(fragment, (List) obj);
                break;
            }
            case 1: {
                SettingsResListFragment fragment = (SettingsResListFragment) this.fragment;
                SettingsResListFragment.onStaticWallpaperListChanged(fragment, (List) obj);
                break;
            }
            case 2: {
                SettingsResListFragment fragment = (SettingsResListFragment) this.fragment;
                SettingsResListFragment.onSettingLiveWallpaperListChanged(fragment, (List) obj);
                break;
            }
            case 3: {
                SettingsResListFragment fragment = (SettingsResListFragment) this.fragment;
                SettingsResListFragment.onLiveWallpaperListChanged(fragment, (List) obj);
                break;
            }
            case 4: {
                SettingsResListFragment fragment = (SettingsResListFragment) this.fragment;
                SettingsResListFragment.onSettingThemeListChanged(fragment, (List) obj);
                break;
            }
            default: {
                SettingsResListFragment fragment = (SettingsResListFragment) this.fragment;
                SettingsResListFragment.onThemeListChanged(fragment, (List) obj);
                break;
            }
        }
    }
}
