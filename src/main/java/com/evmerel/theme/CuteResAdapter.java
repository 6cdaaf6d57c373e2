/*
 * Supplies the preview pager with one fragment per theme item, choosing the fragment type from
 * each item's category. setData must run before the pager asks for pages, because getItemCount and
 * createFragment read the item list and the two info objects it stores. The adapter never notifies
 * the pager itself. release empties that same list and removes fragments through the activity's
 * fragment manager, so afterwards the page count reads 0.
 */
package com.evmerel.theme;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.format.TextHelper;
import app.player.listeners.VideoClickListener;
import app.wallpaper.video.LiveWallpaperHelper;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.fragment.ImagePreviewFragment;
import com.evmerel.theme.fragment.InnerLiveWallpaperPreviewFragment;
import com.evmerel.theme.fragment.VideoPreviewFragment;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

public final class CuteResAdapter extends FragmentStateAdapter implements VideoClickListener {

    public final FragmentActivity activity;
    /**
     * Raw list of ThemeItem elements, holding the caller's list by reference rather than a copy.
     */
    public ArrayList items;
    public DataGatherUtils.DataGatherInfo dataGatherInfo;
    public ResListUtils.ResListInfo resListInfo;


    public CuteResAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = fragmentActivity;
    }

    @Override
    public void videoClick() {

    }

    @Override
    public Fragment createFragment(int i) {
        // Each page receives the result of clone() instead of the element stored in the list.
        ThemeItem themeItem = ((ThemeItem) this.items.get(i)).clone();
        int category = themeItem.getCategory();
        androidx.compose.material.ripple.n_2.u("createFragment position: ", i, ", category: ", category,
                "CuteResAdapter");

        if (category == 9) {
            return ImagePreviewFragment.newInstance(i, themeItem, this.dataGatherInfo, this.resListInfo);
        }

        // Category 2 splits two ways: items that are not inner and whose subtype is not 6 get the
        // video preview, while inner items or subtype 6 get the live wallpaper preview built from
        // a local wallpaper intent.
        if (category == 2) {
            if (!themeItem.getIsInnerRes() && themeItem.getSubType() != 6) {
                return VideoPreviewFragment.newInstance(i, themeItem, this.dataGatherInfo, this.resListInfo, false);
            } else {
                Intent localWallpaperIntent = JumpWorkHelper.getInstance().getLocalWallpaperIntent(themeItem, this.resListInfo);
                // Runs before the fragment is created, on the same item that the fragment
                // receives.
                LiveWallpaperHelper.apkResSettingsToPreview(themeItem, 3, 1);
                return InnerLiveWallpaperPreviewFragment.newInstance(i, localWallpaperIntent, themeItem);
            }
        }

        if (category == 13) {
            return VideoPreviewFragment.newInstance(i, themeItem, this.dataGatherInfo, this.resListInfo, false);
        }

        // Any category other than 9, 2 or 13 ends here, so the list may only hold those.
        throw new IllegalArgumentException(TextHelper.concatInt("not support category: ", category));
    }

    @Override
    public int getItemCount() {
        ArrayList arrayList = this.items;
        // A null list, as before setData, counts as zero pages.
        return arrayList != null ? arrayList.size() : 0;
    }

    public void release() {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            // This clears the very list the caller passed to setData, since the adapter kept that
            // reference.
            arrayList.clear();
        }
        ThemeUtils.removeFragments(this.activity.getSupportFragmentManager());
    }

    public void setData(ArrayList<ThemeItem> previewItems, DataGatherUtils.DataGatherInfo dataGatherInfo, ResListUtils.ResListInfo resListInfo) {
        this.dataGatherInfo = dataGatherInfo;
        this.resListInfo = resListInfo;
        this.items = previewItems;
    }
}
