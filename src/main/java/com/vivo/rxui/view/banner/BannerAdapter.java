/*
 * Base RecyclerView adapter for the banner. Subclasses supply holders and binding through
 * BannerViewBinder and report the real item count. This class maps adapter positions onto data,
 * rounds item corners to match the system style, and routes clicks to a BannerStateListener. In
 * loop mode the item count is a fixed large number and each position is folded back onto the data
 * with a modulo, so the list can scroll far in both directions. Style, radius and loop settings
 * are read when holders are created or bound, so a later change only affects holders created or
 * bound after it.
 */
package com.vivo.rxui.view.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter extends RecyclerView.Adapter implements BannerViewBinder {

    /**
     * 数据
     */
    protected List<Object> mDatas;
    private static final String TAG = "BannerAdapter";
    private boolean mIsLoop = false;
    private int itemNum = 1;
    /**
     * Holds the holder bound most recently; every bind overwrites it.
     */
    private RecyclerView.ViewHolder mViewHolder;
    private boolean mFollowRadius = true;
    /**
     * Only style 0 turns on corner rounding in onCreateViewHolder.
     */
    private int mBannerStyle = 0;

    /**
     * 轮播状态监听
     */
    BannerStateListener onBannerStateListeners;

    /**
     * Starting with an empty list and then calling setDatas gives a null argument the same
     * empty-list fallback.
     */
    public BannerAdapter(List mDatas) {
        this.mDatas = new ArrayList<>();
        setDatas(mDatas);
    }

    public void setBannerStateListeners(BannerStateListener onBannerStateListeners) {
        this.onBannerStateListeners = onBannerStateListeners;
    }

    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
    }

    public void setDatas(List<Object> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // The caller's list is kept by reference, not copied.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public abstract int getRealCount();

    @Override
    public int getItemCount() {
        //如果是轮播图，返回个超大值，产生可以向两边滑的效果，目前写死的1000000
        return mIsLoop ? 1000000 : getRealCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) onCreateHolder(parent, viewType);
        // Example: in the domestic style that is not the 15 variant, with mFollowRadius on and
        // system fillet level 2, the radius is 24 dp; with mFollowRadius off, the 18 dp default
        // stays.
        if (mBannerStyle == 0) {
            View itemView = holder.itemView;
            if (itemView != null) {
                Context context = itemView.getContext();
                float corners = VResUtils.dp2Px(18);
                if (!VRomVersionUtils.isDomesticStyle(context)) {
                    corners = VResUtils.dp2Px(VRomVersionUtils.getMergedRomVersion(context) < 6 ? 8 : 17);
                } else if (VRomVersionUtils.isDomesticStyle15(context)) {
                    corners = VThemeIconUtils.getFilletByStyle(context, 101, mFollowRadius);
                } else {
                    if (mFollowRadius) {
                        int level = VThemeIconUtils.getSystemFilletLevel();

                        switch (level) {
                            case 0:
                                corners = VResUtils.dp2Px(12);
                                break;
                            case 2:
                                corners = VResUtils.dp2Px(24);
                                break;
                            case 3:
                                corners = VResUtils.dp2Px(32);
                                break;
                            default:
                                corners = VResUtils.dp2Px(18);
                        }
                    }
                }
                // Posting defers the rounding to a later pass on the view's queue, after the
                // holder has been returned.
                itemView.post(new CornerRunnable(itemView, corners));
            }
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        mViewHolder = holder;
        VLogUtils.d(TAG, "onBindViewHolder:" + position + "," + holder.getLayoutPosition());
        // An empty data set binds nothing, which also keeps the modulo below from dividing by
        // zero.
        if (getRealCount() <= 0) {
            return;
        }
        // Example: with 3 real items in loop mode, adapter position 7 binds data index 1. Outside
        // loop mode, getRealCount must not exceed mDatas.size(), or get throws.
        int pos = mIsLoop ? position % getRealCount() : position;

        onBindView(mViewHolder, mDatas.get(pos), pos, getRealCount());
        // A fresh listener per bind captures the data index, so a click reports the real position
        // rather than the loop position.
        mViewHolder.itemView.setOnClickListener(new BannerClickListener(this, pos));
    }

    public void setBannerStyle(int bannerStyle) {
        this.mBannerStyle = bannerStyle;
    }

    public void setFollowRadius(boolean followRadius) {
        mFollowRadius = followRadius;
    }
}
