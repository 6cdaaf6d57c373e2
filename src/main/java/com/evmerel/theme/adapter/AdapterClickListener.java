/*
 * Turns a click on a row's view into a more click on the adapter's item listener, using the
 * position fixed when this listener was built, after dropping rapid repeat taps on the same view
 * id. Types 0, 1 and 2 run identical steps, and any other type makes the click do nothing. Only
 * the adapter's current iOnItemOnClick is read at click time, so a listener set on the adapter
 * later still takes effect.
 */
package com.evmerel.theme.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.fragment.WallpaperItemClickListener;
import com.evmerel.theme.utils.FastClickUtil;

/**
 * One listener class serves several click roles chosen by type. Types 0, 1 and 2 require a
 * CuteSettingWallpaperAggregationAdapter. A mismatched adapter throws ClassCastException only when
 * clicked.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    /**
     * Fixed at construction; onClick never asks the adapter for a fresh position, so a row that
     * moves keeps reporting this value until a new listener is set.
     */
    public final int position;

    public AdapterClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                CuteSettingWallpaperAggregationAdapter cuteSettingWallpaperAggregationAdapter = (CuteSettingWallpaperAggregationAdapter) adapter;
                // The fast-click filter is keyed by the clicked view's id, and a null item
                // listener drops the click without any callback.
                if (!FastClickUtil.isFastDoubleClick(v.getId())
                        && cuteSettingWallpaperAggregationAdapter.iOnItemOnClick !=
                        null) {
                    // Only a WallpaperItemClickListener works here; any other listener type throws
                    // ClassCastException at this cast.
                    WallpaperItemClickListener wallpaperItemClickListener =
                            (WallpaperItemClickListener) cuteSettingWallpaperAggregationAdapter.iOnItemOnClick;
                    wallpaperItemClickListener.onMoreClick(position);
                    return;
                }
                return;
            case 1:
                CuteSettingWallpaperAggregationAdapter cuteSettingWallpaperAggregationAdapter2 = (CuteSettingWallpaperAggregationAdapter) adapter;
                if (!FastClickUtil.isFastDoubleClick(v.getId())
                        && cuteSettingWallpaperAggregationAdapter2.iOnItemOnClick !=
                        null) {
                    WallpaperItemClickListener wallpaperItemClickListener =
                            (WallpaperItemClickListener) cuteSettingWallpaperAggregationAdapter2.iOnItemOnClick;
                    wallpaperItemClickListener.onMoreClick(position);
                    return;
                }
                return;
            case 2:
                CuteSettingWallpaperAggregationAdapter cuteSettingWallpaperAggregationAdapter3 = (CuteSettingWallpaperAggregationAdapter) adapter;
                if (!FastClickUtil.isFastDoubleClick(v.getId())
                        && cuteSettingWallpaperAggregationAdapter3.iOnItemOnClick !=
                        null) {
                    WallpaperItemClickListener wallpaperItemClickListener =
                            (WallpaperItemClickListener) cuteSettingWallpaperAggregationAdapter3.iOnItemOnClick;
                    wallpaperItemClickListener.onMoreClick(position);
                    return;
                }
                return;
        }
    }
}
