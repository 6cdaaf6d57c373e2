/*
 * Click listener for items of the wallpaper child adapter and for tags of a tag flow layout. Each
 * instance holds a target, a holder and a position set by its constructor. For kinds 0 and 1, a
 * click reports the clicked image's index and the adapter's current list to the adapter's item
 * click listener, when one is set.
 */
package com.evmerel.theme.adapter;

import android.view.View;

import app.list.holder.WallpaperItemHolder;
import com.evmerel.theme.widget.component.filtertaglist.TagContainerLayout;
import com.evmerel.theme.widget.component.filtertaglist.TagFlowLayout;

import java.util.List;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;
    public final Object holder;

    public SwitchClickListener(CuteWallpaperChildAdapter cuteWallpaperChildAdapter, int position, WallpaperItemHolder wallpaperItemHolder, int kind) {
        this.kind = kind;
        this.target = cuteWallpaperChildAdapter;
        this.position = position;
        this.holder = wallpaperItemHolder;
    }

    public SwitchClickListener(TagFlowLayout tagFlowLayout, TagContainerLayout tagContainerLayout, int position) {
        this.kind = 2;
        this.target = tagFlowLayout;
        this.holder = tagContainerLayout;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object holder = this.holder;
        Object target = this.target;
        switch (kind) {
            case 0:
            case 1:
                CuteWallpaperChildAdapter cuteWallpaperChildAdapter = (CuteWallpaperChildAdapter) target;
                WallpaperItemHolder wallpaperItemHolder = (WallpaperItemHolder) holder;
                if (cuteWallpaperChildAdapter.itemClickListener != null) {
                    com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("onClick position = ", position, "CuteEditWallpaperChildAdapter");
                    ItemClickListener2 itemClickListener2 = cuteWallpaperChildAdapter.itemClickListener;
                    // The bind-time position is only logged; the index passed on is read from the
                    // holder at click time, so it stays right if items moved after binding.
                    int layoutPosition = wallpaperItemHolder.getLayoutPosition();
                    List currentList = cuteWallpaperChildAdapter.getCurrentList();
                    ((ImageViewClickListener) itemClickListener2).onImageClick(layoutPosition, currentList);
                    return;
                }
                return;
        }
    }
}
