/*
 * Gives a ViewPager2 one fragment per wallpaper item. setWallpapers stores the list, the list info
 * and a type, and does not notify the adapter itself. Each call to createFragment builds a
 * ResVideoFragmentOnline for that position and, when a list exists, passes it the item, the info,
 * a single-item flag and the type.
 */
package com.evmerel.theme.livewallpaper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evmerel.theme.livewallpaper.view.ResVideoFragment;
import com.evmerel.theme.livewallpaper.view.ResVideoFragmentOnline;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public final class LivewallpaperPagerAdapter extends FragmentStateAdapter {
    /**
     * While this is null the pager has no pages, so createFragment is not asked for any.
     */
    private ArrayList<ThemeItem> wallpapers = null;
    private int type = 0;
    private ResListUtils.ResListInfo resListInfo;

    private ResVideoFragment fragment;

    public LivewallpaperPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setWallpapers(ArrayList<ThemeItem> wallpapers, ResListUtils.ResListInfo info, int type) {
        this.wallpapers = wallpapers;
        this.resListInfo = info;
        this.type = type;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ThemeLog.debug("LivewallpaperPagerAdapter", "createFragment: position=" + position);

        // Every page is a ResVideoFragmentOnline. fragment holds the one created last, which need
        // not be the page on screen. The last argument marks a list with a single item.
        fragment = new ResVideoFragmentOnline();
        fragment.setPosition(position);
        if (wallpapers != null) {
            fragment.setThemeItem(wallpapers.get(position), resListInfo, wallpapers.size() == 1);
            fragment.setType(type);
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // The page count follows the list stored most recently.
        return wallpapers == null ? 0 : wallpapers.size();
    }
}
