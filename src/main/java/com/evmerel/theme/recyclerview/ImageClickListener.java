/*
 * Handles a tap on an image in a list. It looks up the real theme item at the tapped position,
 * opens its preview with a source record and the adapter's list info, then reports the tap through
 * the adapter's buried-point listener; index and clickType are not read.
 */
package com.evmerel.theme.recyclerview;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;


/**
 * 图片点击监听器
 */
public final class ImageClickListener implements image.ImageClickListener {
    public final AlbumListAdapter adapter;
    public final ResRecyclerViewAdapter provider;
    public final ArrayList sourceIds;

    public ImageClickListener(AlbumListAdapter adapter, ResRecyclerViewAdapter moduleProvider, ArrayList sourceResId) {
        this.adapter = adapter;
        this.provider = moduleProvider;
        this.sourceIds = sourceResId;
    }

    @Override
    public void onImageClick(int pos, int index, int clickType) {
        // Positions at or past the provider's real item count are dropped, as are null items.
        if (pos >= provider.getRealItemCount()) {
            return;
        }

        ThemeItem item = provider.getRealItem(pos);
        if (item == null) {
            return;
        }

        ThemeLog.v("TAG",
                "onImageClick price:" + item.getPrice() + ", right:" + item.getRight() + ", category:" + item.getCategory() + ", resId:" + item.getResId() + ",souceResId=");
        DataGatherUtils.DataGatherInfo srcInfo = new DataGatherUtils.DataGatherInfo();
        srcInfo.pos = pos;
        srcInfo.related = 1;

        // Written into the adapter's shared list info before the preview call, so that call and
        // later users of adapter.resListInfo see list id 2.
        adapter.resListInfo.listId = 2;

        ResListUtils.goToPreview(adapter.context, item, srcInfo, adapter.resListInfo, null, pos, sourceIds);
        adapter.buriedPointListener.buriedPoint(pos, item);
    }
}
