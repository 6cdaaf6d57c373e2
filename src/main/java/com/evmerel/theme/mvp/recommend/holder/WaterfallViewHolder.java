/*
 * Binds one waterfall-feed entry to a recycler row and passes its clicks on. updateItem stores the
 * adapter position, shows the cover layout for a ThemeItem tag, fills the inherited item layout
 * and starts a rounded thumbnail load. onClick later reports that stored position, plus an index
 * taken from the view's tag, to the listener given through setOnClickCallback, so updateItem has
 * to run before clicks carry a real position.
 */
package com.evmerel.theme.mvp.recommend.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.widget.WaterfallItemCoverLayout;

import java.util.HashMap;

public class WaterfallViewHolder extends ResItemViewHolder {
    private static final String TAG = "WaterfallViewHolder";
    private View mView;
    /**
     * Stays -1 until updateItem runs; onClick passes it on unchanged.
     */
    private int mPos = -1;
    private LRecyclerViewAdapter.OnImageClickListener mCallback = null;
    private WaterfallItemCoverLayout waterfallItemCoverLayout;
    public WaterfallViewHolder(Context context, View view,
                               HashMap<String, GetThumbTask> hashMap, int resType) {
        super(view, hashMap);
        this.mView = view;
        this.mResType = resType;
    }

    public static View inflateWaterfallHolderView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(2131493317, null);
    }

    @Override
    public void initData(int res, int place, int viewPage, boolean hideName, int pagerCount) {
        super.initData(res, place, viewPage, hideName, pagerCount);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, or for a null view, the click is dropped.
        if (null == mCallback || null == v) {
            return;
        }
        int pos = 0;
        Object obj = v.getTag();
        // Only an Integer tag on an ImageView or RelativeLayout counts: a RelativeLayout tagged 3
        // gives onImageClick(mPos, 0, 3), while a TextView tagged 3 leaves pos at 0.
        if (obj instanceof Integer && (v instanceof ImageView || v instanceof RelativeLayout)) {
            pos = (Integer) obj;
        }
        mCallback.onImageClick(mPos, 0, pos);
    }

    @Override
    public void setOnClickCallback(LRecyclerViewAdapter.OnImageClickListener callback) {
        this.mCallback = callback;
    }

    public void updateItem(int pos, Object tag, boolean showItemDescText, boolean switchItem, int pagerPos) {
        // Stored before the tag checks, so a row bound with a null or non-ThemeItem tag still
        // reports this position on click.
        this.mPos = pos;
        if (tag == null) {
            return;
        }
        if (tag instanceof ThemeItem) {
            ThemeItem item = (ThemeItem) tag;
            // Looked up on every bind; if the row has no cover layout, the item layout is not
            // marked with the waterfall tag.
            waterfallItemCoverLayout = mView.findViewById(R.id.waterfall_item_cover_layout);
            if (waterfallItemCoverLayout != null) {
                waterfallItemCoverLayout.setVisibility(View.VISIBLE);
                waterfallItemCoverLayout.upDateItem(item, pagerPos);
                if(mResItemLayout != null){
                    mResItemLayout.setHasWaterfallTag(true);
                }
            }
            updateViewHolder(pos, item, true, false, false);

            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            // The thumbnail goes into the inherited item layout's image view, after
            // updateViewHolder has filled the rest of the row.
            imageLoadInfo.imageView = mResItemLayout.getImageView();
            imageLoadInfo.url = item.getThumbnail();
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.WATERFALL_ROUND;
            ImageLoadUtils.loadImg(imageLoadInfo, 4);
        }
    }
}
