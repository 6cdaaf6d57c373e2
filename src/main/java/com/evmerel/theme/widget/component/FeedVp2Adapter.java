/*
 * Supplies the pages of a ViewPager2 feed, one per tab entry, each a FeedVp2ViewHolder built from
 * the component list, page info and resource info given to the constructor. Binding loads a list
 * only for the pager's current item. Other pages are parked in a position-keyed lazy map until
 * upDataLazyData is called for that position. Attached holders are tracked in a set so releaseRes
 * can release them all, and detaching a holder releases it and may also drop its lazy entry.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.MyTabLayout;
import com.torviria.widget.dividerline.VDivider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FeedVp2Adapter extends RecyclerView.Adapter<FeedVp2ViewHolder> {
    private static final String TAG = "FeedVp2Adapter";
    private Context mContext;
    /*mTabTitle 展示viewpager2的多少个页面*/
    private ArrayList<ThemeConstants.FeedResTagBean> mTabTitle = null;
    private ArrayList<ComponentVo> mCompList = null;
    private ViewPager2 mFeedVp = null;

    private MyTabLayout mTabLayoutTitleView = null;
    private VDivider mFeedLnearLayout = null;
    private boolean mIsNeedChangeBtn;


    /*tab透明度列表*/
    public static List<Float> mAlphaList = new ArrayList<>();

    private NetworkUtils.PageListInfo mPageListInfo = null;
    private ResListUtils.ResListInfo mResListInfo = null;
    private ThemeConstants.FeedResTagBean mFeedResTagBean;
    /**
     * Holders currently attached to the window; filled in onViewAttachedToWindow, shrunk on detach
     * and emptied by releaseRes.
     */
    private final HashSet<FeedVp2ViewHolder> mListViewHolder = new HashSet();
    /**
     * Holders bound while not the current page, keyed by adapter position, waiting for
     * upDataLazyData to load their list.
     */
    private final SparseArray<FeedVp2ViewHolder> mLazyViewHolder = new SparseArray<>();

    public FeedVp2Adapter(Context context, ArrayList<ThemeConstants.FeedResTagBean> feedResTagBeanList, ArrayList<ComponentVo> compList,
            NetworkUtils.PageListInfo pageListInfo, ResListUtils.ResListInfo resListInfo, ViewPager2 vp, ThemeConstants.FeedResTagBean feedResTagBean,
            MyTabLayout tab, VDivider v, boolean isNeedChangeBtn) {
        mContext = context;
        mTabTitle = feedResTagBeanList;
        mCompList = compList;
        mPageListInfo = pageListInfo;
        mResListInfo = resListInfo;
        mFeedVp = vp;
        mFeedResTagBean = feedResTagBean;
        mTabLayoutTitleView = tab;
        mFeedLnearLayout = v;
        mIsNeedChangeBtn = isNeedChangeBtn;

        // Inserts a 0f entry at each tab index of the static, class-wide alpha list, so every
        // adapter built adds its own entries to the same list.
        if (mTabLayoutTitleView != null) {
            for (int i = 0; i < mTabLayoutTitleView.getTabCount(); i++) {
                mAlphaList.add(i, 0f);
            }
        }
    }

    @Override
    public FeedVp2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.res_feed_item_layout, parent, false);
        if (mView != null) {
            FeedVp2ViewHolder viewHolder = new FeedVp2ViewHolder(mContext, mView, mCompList, mPageListInfo, mResListInfo, mFeedResTagBean, mFeedVp, mTabLayoutTitleView, mFeedLnearLayout);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(FeedVp2ViewHolder holder, int position) {
        // The position is set before the early return, so a deferred holder already knows its page
        // when it is loaded later.
        holder.setPosition(position);
        if (mFeedVp != null) {
            int index = mFeedVp.getCurrentItem();
            ThemeLog.i(TAG, "onBindViewHolder: currentItem == " + index + "  position == " + position);
            // Example: with the pager on item 2, binding position 3 stores the holder under key 3
            // and loads nothing; upDataLazyData(3) does the load later.
            if (index != position) {
                mLazyViewHolder.put(position, holder);
                return;
            }
            // With no resource info, the current page loads without refreshing.
            boolean refresh = false;
            if (mResListInfo != null) {
                refresh = mResListInfo.feedNeedRefresh;
            }
            ThemeLog.i(TAG, "onBindViewHolder: " + "isRefresh = " + refresh);
            holder.updateList(refresh);
        }
    }

    @Override
    public void onViewAttachedToWindow(FeedVp2ViewHolder holder) {
        // initUtil runs on every attach and pairs with release on detach, so a reattached holder
        // is set up again.
        holder.initUtil();
        super.onViewAttachedToWindow(holder);
        mListViewHolder.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(FeedVp2ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.release();
        try {
            mListViewHolder.remove(holder);
            // indexOfValue matches the holder by identity; -1 means it was never deferred or has
            // already been loaded.
            int pos = mLazyViewHolder.indexOfValue(holder);
            if (pos != -1 && pos < mListViewHolder.size()) {
                mLazyViewHolder.removeAt(pos);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "mImagePreviewViewHolderPos remove ex:" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mTabTitle != null) {
            // When the change button is needed, the last tab entry gets no page: five entries give
            // four pages.
            itemCount = mIsNeedChangeBtn ? mTabTitle.size() - 1 : mTabTitle.size();
        }
        return itemCount;
    }

    /**
     * Releases every attached holder and clears the set; entries in the lazy map are left in
     * place.
     */
    public void releaseRes() {
        if (mListViewHolder.size() > 0) {
            for (FeedVp2ViewHolder holder : mListViewHolder) {
                if (holder != null) {
                    holder.release();
                }
            }
            mListViewHolder.clear();
        }
    }

    public void setData(ArrayList<ThemeConstants.FeedResTagBean> feedResTagBeanList) {
        // No change notification is sent here, so the pager sees a new page count only once the
        // caller notifies the adapter.
        mTabTitle = feedResTagBeanList;
    }

    /**
     * Loads the deferred page without refresh, then removes its entry, so a second call for the
     * same position does nothing.
     */
    public void upDataLazyData(int pos) {
        FeedVp2ViewHolder holder = mLazyViewHolder.get(pos);
        if (holder != null) {
            ThemeLog.i(TAG, "upDataLazyData: position == " + pos);
            holder.updateList(false);
            mLazyViewHolder.remove(pos);
        }
    }
}
