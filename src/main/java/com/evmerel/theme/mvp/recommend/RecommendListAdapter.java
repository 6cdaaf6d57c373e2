/*
 * Adapts a recommendation feed of ThemeItem rows to a RecyclerView whose adapter positions are
 * shifted by header views, so data indexes are converted with getHeadersCount() before any notify
 * call. setCompList rebuilds the list from server components, optionally putting a banner row
 * first, and addWaterfallList appends later pages; both route non-type-4 lists through
 * ThemeUtils.adjustWaterfallAdData. Each row's waterfall item type picks a view type, which picks
 * a view holder that binds through bindItemViewHolder and reports clicks, long presses and ad
 * deletion back to this adapter. Ad rows load native ads lazily, and "dislike" feedback removes
 * rows, posts a RemoveItemEvent and sends a feedback request on a background executor.
 */
package com.evmerel.theme.mvp.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.InnerAdsVO;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.bean.WaterfallListComponentVo;
import com.evmerel.theme.common.WaterfallDalleNexComponentVo;
import com.evmerel.theme.feedback.ReverseFeedbackListener;
import com.evmerel.theme.mvp.recommend.holder.RecommendGridViewHolder;
import com.evmerel.theme.mvp.recommend.holder.WaterfallAdViewHolder;
import com.evmerel.theme.mvp.recommend.holder.WaterfallViewHolder;
import com.evmerel.theme.mvp.recommend.viewmodle.LiveDataHub;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.ResInsertBannerWaterfallViewHolder;
import com.evmerel.theme.recyclerview.ResInsertedBannerViewHolder;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

import event.RemoveItemEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.util.LogUtils2;
import app.util.TaskExecutor;

/**
 * Serves as its own image-click, long-click and ad-load callback, so every holder it creates calls
 * back into this instance rather than into a separate listener.
 */
public class RecommendListAdapter extends LRecyclerViewAdapter implements LRecyclerViewAdapter.OnImageClickListener, ResItemViewHolder.ItemLongClickListener, WaterfallAdViewHolder.WaterfallLoadCallback {
    private static final String TAG = "RecommendListAdapter";
    private Context mContext;
    private RecyclerView mRecyclerView = null;
    protected RecyclerView.LayoutManager mLayoutManager = null;
    /**
     * Overwritten by the constructor; the value 4 switches the adapter to grid holders and plain
     * list appends, and 10 keeps the footer when it would otherwise be removed.
     */
    private int mResType = 99;
    protected ArrayList<ThemeItem> mItemList = new ArrayList<>();
    private DataGatherUtils.DataGatherInfo mGatherInfo = null;
    /**
     * Shared with every WaterfallViewHolder created here, so thumbnail tasks started by holders
     * can be cancelled together in releaseRes.
     */
    protected HashMap<String, GetThumbTask> mTaskMap = new HashMap<>();
    /**
     * Set only when a list component reports "1", and never reset by setCompList, so it stays true
     * once any page said more data exists.
     */
    private boolean hasNext = false;
    /**
     * Only stored here and passed to the wallpaper preview; callers keep it in step with the pages
     * they load.
     */
    private int pageIndex = 0;

    /**
     * Data index (without headers) of the last long-pressed row, or -1 when none; compared in
     * onItemLongClick to hide the previous row's feedback view.
     */
    private int mOldLongItemPos = -1;
    /**
     * Data index of the row showing the guide view, or -1 after needHideGuideView has hidden it.
     */
    private int mGuideLastPos = -1;
    private ResItemViewHolder guideShowResViewHolder = null;
    private ResItemViewHolder longClickResViewHolder;
    /**
     * Starts as INIT so that only the first bind schedules the footer check; after that it holds
     * LOADING, SHOW or HIDE and the check never runs again.
     */
    private ResRecyclerViewAdapter.FooterState mFooterState = ResRecyclerViewAdapter.FooterState.INIT;

    /**
     * Read from default SharedPreferences in setCompList; while false, long-press and dislike
     * listeners are not attached and onItemLongClick does nothing.
     */
    private boolean supportUserLike = false;

    private InnerAdsVO innerAdsVO = null;
    /**
     * Becomes true once a banner component is seen and is passed to adjustWaterfallAdData, so it
     * only affects list components that follow the banner in the same call or later pages.
     */
    private boolean hasWaterfallBanner = false;

    // 当前场景ID
    private String sceneID;

    /**
     * The layout manager is read once here, so it must already be set on the RecyclerView; the
     * scene id is built from the current milliseconds, an underscore and a UUID stripped of
     * hyphens (32 hex characters) and is reused for every native ad load of this adapter.
     */
    public RecommendListAdapter(RecyclerView recyclerView, int resType, Context context) {
        mResType = resType;
        mRecyclerView = recyclerView;
        mContext = context;
        mGatherInfo = new DataGatherUtils.DataGatherInfo();
        mLayoutManager = mRecyclerView.getLayoutManager();
        sceneID = System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replaceAll("-", "");
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates with null payloads, so both bind paths run the same code.
        bindItemViewHolder(holder, position, null);
    }

    @Override
    public boolean bindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Position is a data index into mItemList; an out-of-range value throws here before any
        // holder branch runs.
        ThemeItem currentItem = mItemList.get(position);
        if (holder instanceof WaterfallViewHolder) {
            WaterfallViewHolder waterfallViewHolder = (WaterfallViewHolder) holder;
            waterfallViewHolder.updateItem(position, currentItem, position == 0, false, mResType);
            waterfallViewHolder.setOnClickCallback(RecommendListAdapter.this);
            // Long press and dislike feedback are wired only when the preference flag is on and
            // the ThemeUtils device check passes.
            if (supportUserLike && ThemeUtils.isVivoPhone()) {
                waterfallViewHolder.setOnItemLongClickListener(RecommendListAdapter.this);
                waterfallViewHolder.setFeedbackViewVisible(false);
                waterfallViewHolder.setOnReverseFeedbackOnClickListener(new ReverseFeedbackListener() {
                    @Override
                    public void onReverseFeedbackBtnClick(ThemeItem item, int itemPos) {
                        LogUtils2.d(TAG, "onReverseFeedbackBtnClick: itemPos = " + itemPos + " -- size is " + mItemList.size());
                        // Removes the row on the UI thread first; the feedback request below is
                        // posted whether or not removeItem actually removed the row.
                        removeItem(itemPos);

                        // The network request runs on the TaskExecutor thread so the click handler
                        // does not block on I/O.
                        TaskExecutor.getInstance().postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (!NetworkUtilities.isNetworkDisConnect()) {
                                    NetworkUtilities.doPost(BaseUrlManager.getInstance().getNegativeFeedbackUrl(),
                                            BaseUrlManager.getInstance().getNegativeFeedbackUrlMap(item));
                                } else {
                                    // With no connection the request is skipped, and hiding the
                                    // feedback view is posted back to the item view because view
                                    // changes must happen on the UI thread.
                                    View itemView = waterfallViewHolder.itemView;
                                    if (itemView != null) {
                                        itemView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                waterfallViewHolder.hindFeedbackView(waterfallViewHolder);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onSimilarResourceClick(ThemeItem item, int itemPos) {
                        LogUtils2.d(TAG, "onSimilarResourceClick: ");
                        ResListUtils.startSimilarResListActivity(mContext, item);
                        VivoDataReporterOverseas.getInstance().reportNotLikeClick(item.getCategory(),
                                mResType, item.getResId(), itemPos, "2");
                    }
                });
            }
        } else if (holder instanceof RecommendGridViewHolder) {
            RecommendGridViewHolder gridViewHolder = (RecommendGridViewHolder) holder;
            gridViewHolder.updateItem(position, currentItem);
            gridViewHolder.setOnClickCallback(RecommendListAdapter.this);
            // Same wiring as the waterfall branch, except that nothing is hidden when the network
            // is down.
            if (supportUserLike && ThemeUtils.isVivoPhone()) {
                gridViewHolder.setOnItemLongClickListener(RecommendListAdapter.this);
                gridViewHolder.setOnReverseFeedbackOnClickListener(new ReverseFeedbackListener() {
                    @Override
                    public void onReverseFeedbackBtnClick(ThemeItem item, int itemPos) {
                        LogUtils2.d(TAG, "onReverseFeedbackBtnClick: itemPos = " + itemPos);
                        removeItem(itemPos);
                        TaskExecutor.getInstance().postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (!NetworkUtilities.isNetworkDisConnect()) {
                                    NetworkUtilities.doPost(BaseUrlManager.getInstance().getNegativeFeedbackUrl(),
                                            BaseUrlManager.getInstance().getNegativeFeedbackUrlMap(item));
                                }
                            }
                        });
                    }

                    @Override
                    public void onSimilarResourceClick(ThemeItem item, int itemPos) {
                        LogUtils2.d(TAG, "onSimilarResourceClick: ");
                        ResListUtils.startSimilarResListActivity(mContext, item);
                        VivoDataReporterOverseas.getInstance().reportNotLikeClick(item.getCategory(),
                                mResType, item.getResId(), itemPos, "2");
                    }
                });
            }
        } else if (holder instanceof ResInsertedBannerViewHolder) {
            ResInsertedBannerViewHolder bannerViewHolder = (ResInsertedBannerViewHolder) holder;
            bannerViewHolder.updateViewHolder(position, currentItem.getBannerItems(), true);
            bannerViewHolder.setOnClickCallback(RecommendListAdapter.this);
        } else if (holder instanceof WaterfallAdViewHolder) {
            LogUtils2.d(TAG, "bindItemViewHolder: WaterfallAdViewHolder position = " + position);
            // Ad rows load or show their native ad on every bind; see showAd.
            showAd((WaterfallAdViewHolder) holder, position);
        }

        // Runs once per adapter: the first bind flips the state to LOADING and posts a check that
        // runs after the current layout pass.
        if (mFooterState == ResRecyclerViewAdapter.FooterState.INIT) {
            mFooterState = ResRecyclerViewAdapter.FooterState.LOADING;
            holder.itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // canScroll is true when the list can scroll in at least one direction, i.e.
                    // it is false only when content fits the screen entirely.
                    boolean canScroll = !(!mRecyclerView.canScrollVertically(1)
                            && !mRecyclerView.canScrollVertically(-1));
                    boolean canShow = getLastVisiblePosition(false) <= getRealItemCount();
                    // Shows the footer only when the list scrolls and the last visible position is
                    // not past the data rows; for example 4 rows that fit without scrolling give
                    // HIDE.
                    mFooterState = !canScroll || !canShow ? ResRecyclerViewAdapter.FooterState.HIDE
                            : ResRecyclerViewAdapter.FooterState.SHOW;
                    if (mFooterState == ResRecyclerViewAdapter.FooterState.SHOW) {
                        showFootView();
                    } else if (mResType != 10) {
                        removeFooterView();
                    }
                }
            }, 0);
        }
        return true;
    }

    /**
     * Returns the first visible position of span 0 and the largest last visible position over all
     * spans; with two spans reporting first [4,5] and last [10,11] the range is [4,11].
     */
    private int[] getOutRange(StaggeredGridLayoutManager gridLayoutManager) {
        int[] outRang = new int[2];
        int[] int1 = new int[gridLayoutManager.getSpanCount()];
        gridLayoutManager.findFirstVisibleItemPositions(int1);
        int[] int2 = new int[gridLayoutManager.getSpanCount()];
        gridLayoutManager.findLastVisibleItemPositions(int2);
        outRang[0] = int1[0];
        // Sorting puts the maximum last position at the end, since spans can end on different
        // rows.
        Arrays.sort(int2);
        outRang[1] = int2[int2.length - 1];
        return outRang;
    }

    /**
     * Both bounds are inclusive and are adapter positions, so callers add the header count before
     * asking.
     */
    private boolean isItemPosVisibility(StaggeredGridLayoutManager gridLayoutManager, int pos) {
        int[] outRang = getOutRange(gridLayoutManager);
        return pos >= outRang[0] && pos <= outRang[1];
    }

    /**
     * Clears each task's callbacks before cancelling it, then empties the map so a later release
     * starts from nothing.
     */
    public void releaseRes() {
        if (mTaskMap != null) {
            for (Map.Entry<String, GetThumbTask> entry : mTaskMap.entrySet()) {
                GetThumbTask getThumbTask = entry.getValue();
                if (getThumbTask != null) {
                    getThumbTask.setCallBacks(null);
                    if (!getThumbTask.isCancelled()) {
                        getThumbTask.cancel(true);
                    }
                }
            }
            mTaskMap.clear();
        }
    }

    /**
     * Appends a further page; a null list is ignored and leaves the existing rows untouched.
     */
    public void addWaterfallList(List<ThemeItem> dataList) {
        if (dataList == null) {
            return;
        }

        if (mItemList == null) {
            mItemList = new ArrayList<>();
        }

        // Type 4 grid lists take rows as given; others go through adjustWaterfallAdData with the
        // current size as offset, so ad slots are computed relative to the whole list rather than
        // the new page.
        if (mResType == 4) {
            mItemList.addAll(dataList);
        } else {
            mItemList.addAll(ThemeUtils.adjustWaterfallAdData(mResType, dataList, mItemList.size(), innerAdsVO, hasWaterfallBanner));
        }
        LogUtils2.d(TAG, "addWaterfallList: mItemList.size = " + mItemList.size());
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getRealItemCount() {
        // Counts data rows only; header and footer views are added by the base adapter.
        return mItemList != null ? mItemList.size() : 0;
    }

    @Override
    public int getRealItemViewType(int position) {
        // Default view type 26 is the normal waterfall card; it is also returned for a null row or
        // a position beyond the list.
        int itemViewType = 26;
        ThemeItem themeItem = null;
        if (mItemList != null && position < mItemList.size()) {
            themeItem = mItemList.get(position);
        }

        if (themeItem != null) {
            // Waterfall item type 10 maps to view type 27, 261 to 28 and 260 to 29; any other
            // value, such as 263 after an ad is deleted, falls back to 26.
            if (themeItem.getWaterFallItemType() == 10) {
                itemViewType = 27;
            } else if (themeItem.getWaterFallItemType() == 261) {
                itemViewType = 28;
            } else if (themeItem.getWaterFallItemType() == 260) {
                itemViewType = 29;
            }
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Type 4 lists always get the grid holder, whatever view type was requested, so banner and
        // ad rows are never given their own holders there.
        if (mResType == 4) {
            View inflatedView = RecommendGridViewHolder.inflateHolderView(parent, mResType, 5);
            viewHolder = new RecommendGridViewHolder(mContext, inflatedView, mResType);
        } else if (viewType == 26) {
            View inflatedView = WaterfallViewHolder.inflateWaterfallHolderView(parent);
            viewHolder = new WaterfallViewHolder(mContext, inflatedView, mTaskMap, mResType);
        } else if (viewType == 27) {
            View inflatedView = ResInsertBannerWaterfallViewHolder.inflateHolderView(parent);
            viewHolder = new ResInsertBannerWaterfallViewHolder(inflatedView);
        } else if (viewType == 29) {
            View inflatedView = WaterfallAdViewHolder.inflateHolderView(parent, false, mResType);
            viewHolder = new WaterfallAdViewHolder(inflatedView, mContext, this);
        } else if (viewType == 28) {
            View inflatedView = WaterfallAdViewHolder.inflateHolderView(parent, true, mResType);
            viewHolder = new WaterfallAdViewHolder(inflatedView, mContext, this);
        }
        return viewHolder;
    }

    @Override
    public void onItemLongClick(int itemPos, ThemeItem item, ResItemViewHolder resItemViewHolder) {
        // Same gate as in bindItemViewHolder, so long presses are ignored unless dislike feedback
        // is enabled.
        if (!supportUserLike || !ThemeUtils.isVivoPhone()) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        int head = getHeadersCount();
        LogUtils2.d(TAG, "onItemLongClick: itemPos = " + itemPos + " ;mOldLongItemPos = " + mOldLongItemPos + " ;head = " + head);
        // A new long press on a different row hides the previous row's feedback view if that row
        // is still laid out; positions are converted to adapter positions by adding the header
        // count.
        if (mOldLongItemPos != -1 && mOldLongItemPos != itemPos && lm != null) {
            View viewByPosition = lm.findViewByPosition(mOldLongItemPos + head);
            if (viewByPosition != null) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(viewByPosition);
                LogUtils2.d(TAG, "onItemLongClick: viewHolder = " + viewHolder);
                if (viewHolder != null && viewHolder instanceof ResItemViewHolder) {
                    ((ResItemViewHolder) viewHolder).hindFeedbackView((ResItemViewHolder) viewHolder);
                }
            }
        }
        // Remembers the row and its holder so needHindeFeedbackView can hide it later.
        mOldLongItemPos = itemPos;
        longClickResViewHolder = resItemViewHolder;
    }

    @Override
    public void handleItemChanged(int posotion, Object object) {
        // Converts the data index to an adapter position; the object is passed as the change
        // payload.
        notifyItemChanged(posotion + getHeadersCount(), object);
    }

    @Override
    public void onImageClick(int itemPos, int listItemId, int clickFlag) {
        LogUtils2.d(TAG, "onImageClick: itemPos = " + itemPos + " ; bannerIndex = " + listItemId + " clickFlag = " + clickFlag + " ;hasMore = " + hasNext);
        // Any image click first hides an open long-press feedback view unconditionally.
        needHindeFeedbackView(true);
        // Click flag 0 is a normal resource card; flag 4 is the banner row handled below.
        if (clickFlag == 0) {
            if (itemPos < 0 || itemPos >= mItemList.size()) {
                return;
            }
            final ThemeItem themeItem = mItemList.get(itemPos);
            // Clears the row's stored ad wrap before opening the preview.
            themeItem.setBaseAdWrap(null);
            LogUtils2.d(TAG, "onImageClick: ");
            if (themeItem.getCategory() == 9) {
                ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
                resListInfo.hasMore = hasNext;

                // The preview gets a shallow copy of the list, so removing the banner row from it
                // leaves the adapter's own list intact.
                ArrayList<ThemeItem> wallPaperList = (ArrayList<ThemeItem>) mItemList.clone();
                if (wallPaperList != null && wallPaperList.size() > 0) {
                    ThemeItem curThemeItem = wallPaperList.get(0);
                    // A leading banner row (type 10 or 261) is not a wallpaper, so it is dropped
                    // and the index shifted; a click on data row 5 becomes index 4 in the copied
                    // list.
                    if (curThemeItem.getWaterFallItemType() == 10
                            || curThemeItem.getWaterFallItemType() == 261) {
                        wallPaperList.remove(0);
                        itemPos = (itemPos >= 1) ? itemPos - 1 : itemPos;
                        LogUtils2.d(TAG, "onImageClick: wallPaperList.remove(0)");
                    }
                }
                LogUtils2.d(TAG, "onImageClick: itemPos = " + itemPos);
                if (mContext instanceof Theme) {
                    resListInfo.cropFrom = ((Theme) mContext).getCropFrom();
                }
                // The shifted itemPos is used both here and in the report below, so the reported
                // position is also 1-based within the list without the banner.
                ResListUtils.startWallpaperPreview(mContext, resListInfo, null, mGatherInfo, 2, itemPos, wallPaperList, true, mResType, pageIndex, "8");
            } else {
                // Non-wallpaper categories open their own preview and ignore list context.
                ResListUtils.goToPreview(mContext, themeItem, -1, "8");
            }
            VivoDataReporterOverseas.getInstance().reportNewRecommendWaterFallListClick(mResType, themeItem.getCategory(), themeItem.getResId(), itemPos + 1, themeItem.getRequestId(), themeItem.getRequestTime());
        } else if (clickFlag == 4 && itemPos >= 0 && itemPos < mItemList.size()) { // Banner 图的 ClickFlag 为 4
            ThemeItem themeItem = mItemList.get(itemPos);
            LogUtils2.d(TAG, "onImageClick: themeItem = " + themeItem);
            ArrayList<BannerItem> bannerItems = themeItem.getBannerItems();
            LogUtils2.d(TAG, "onImageClick: bannerItems = " + bannerItems);
            // Only the first banner item is opened; at that point a placeholder ad item added by
            // setCompList would already have been removed by removeAdItem or not be present.
            if (bannerItems != null && bannerItems.size() > 0) {
                BannerItem bannerItem = bannerItems.get(0);
                Map<String, Object> extraParams = new HashMap<String, Object>();
                // Banner resource type 9 carries id, diversionFlag and name as extra parameters;
                // other types pass an empty map.
                if (bannerItem.getResType() == 9) {
                    extraParams.put("id", bannerItem.getDescription());
                    extraParams.put("diversionFlag", "0");
                    extraParams.put("name", bannerItem.getTitle());
                }
                LogUtils2.d(TAG, "onImageClick: LayoutType = " + bannerItem.getLayoutType() + " ; ContentId = " + bannerItem.getContentId());
                //跳转详情页
                ResListUtils.doClickWork(mContext, bannerItem.getLayoutType(), bannerItem.getContentId(), bannerItem.getTitle()
                        , bannerItem.getResType(), extraParams, false, "", "8");
                //上报点击数据
                VivoDataReporterOverseas.getInstance().reportNewRecommendWaterFallBannerClick(mResType, bannerItem.getResType()
                        , bannerItem.getLayoutType(), bannerItem.getContentId(), bannerItem.getTitle());
            }
        }
    }

    /**
     * With flag true the feedback view is always hidden; with false it is hidden only when the
     * layout is staggered and the long-pressed row has scrolled out of the visible range.
     */
    public void needHindeFeedbackView(boolean flag) {
        if (longClickResViewHolder != null) {
            int head = getHeadersCount();
            // mOldLongItemPos is a data index, so the header count is added to compare with the
            // layout manager's adapter positions.
            int longPos = mOldLongItemPos + head;
            if (!flag) {
                if (!(mLayoutManager instanceof StaggeredGridLayoutManager)
                        || isItemPosVisibility((StaggeredGridLayoutManager) mLayoutManager, longPos)) {
                    return;
                }
            }
            // The stored holder and position are kept afterwards, so later calls may hide the same
            // view again.
            longClickResViewHolder.hindFeedbackView(longClickResViewHolder);
        }
    }

    @Override
    public void removeLoadErrorItem(int resType, int position) {
        // Load errors are handled like a user deleting the ad at that position; note the argument
        // order differs from removeAdItem.
        removeAdItem(position, resType);
    }

    public void removeHeaderViewByPos(int headerPos) {
        LogUtils2.d(TAG, "removeHeaderViewByPos: mHeaderViews = " + mHeaderViews);
        // The index is bounds-checked against the map size, then the key removed is the position
        // plus 1000000.
        if (mHeaderViews == null || headerPos < 0 || mHeaderViews.size() <= headerPos) {
            return;
        }
        mHeaderViews.remove(headerPos + 1000000);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Any holder with staggered layout params that is not one of the four content holder
        // types, such as header or footer views, is stretched across all spans.
        if (isStaggeredGridLayoutSetFullSpan(holder)) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof WaterfallAdViewHolder) {
            WaterfallAdViewHolder itemViewHolder = (WaterfallAdViewHolder) holder;
            VivoNativeAdView nativeAdView = itemViewHolder.getNativeAdView();
            if (nativeAdView != null) {
                // The ad view's tag is compared with the holder's current adapter position, and
                // the ad is destroyed only when they match.
                Object tag = nativeAdView.getTag();
                // 只销毁仍绑定在当前位置的广告
                if (tag != null && itemViewHolder.getAdapterPosition() == ((int) tag)) {
                    nativeAdView.destroy();
                }
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Resource holders release their state on recycle and hide a guide view still showing, so
        // a reused holder does not show it for another row.
        if (holder instanceof ResItemViewHolder) {
            ResItemViewHolder itemViewHolder = (ResItemViewHolder) holder;
            itemViewHolder.viewHolderRecycler();
            if (itemViewHolder.isGuideShow()) {
                LogUtils2.d(TAG, "onViewRecycled   hideGuideView");
                itemViewHolder.hideGuideView();
            }
        } else if (holder instanceof ResInsertBannerWaterfallViewHolder) {
            ((ResInsertBannerWaterfallViewHolder) holder).viewHolderRecycler();
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setGuideLastViewHolder(ResItemViewHolder resItemViewHolder) {
        guideShowResViewHolder = resItemViewHolder;
        // Stores the holder's own item index; the holder must not be null.
        mGuideLastPos = guideShowResViewHolder.mItemPos;
    }

    /**
     * Works like needHindeFeedbackView, but also forgets the holder and position once the guide
     * view is hidden, so it runs at most once per guide.
     */
    public void needHideGuideView(boolean flag) {
        if (guideShowResViewHolder != null) {
            int head = getHeadersCount();
            int guidePos = mGuideLastPos + head;
            if (!flag) {
                if (!(mLayoutManager instanceof StaggeredGridLayoutManager)
                        || isItemPosVisibility((StaggeredGridLayoutManager) mLayoutManager, guidePos)) {
                    return;
                }
            }
            ResItemViewHolder viewHolder = guideShowResViewHolder;
            viewHolder.hideGuideView();
            mGuideLastPos = -1;
            guideShowResViewHolder = null;
        }
    }

    public ArrayList<ThemeItem> getThemeList() {
        // Returns the live list, not a copy; changes made by callers must be followed by the
        // matching notify calls.
        return mItemList;
    }

    public int getmResType() {
        return mResType;
    }

    /**
     * 更新下载状态并刷新对应条目
     */
    public void updateDownloadInfo(int category, String packageId, boolean needRemoveHead) {
        // Updates only the first row whose package id and category both match, then stops;
        // packageId must be non-null since equals is called on it.
        for (int i = 0; i < mItemList.size(); i++) {
            ThemeItem item = mItemList.get(i);
            if (item == null) {
                continue;
            }
            if (packageId.equals(item.getPackageId()) && category == item.getCategory()) {
                // When asked, the row is marked as downloaded with progress reset to 0 before the
                // change payload 2 is sent.
                if (needRemoveHead) {
                    mItemList.get(i).setFlagDownload(true);
                    mItemList.get(i).setDownloadingProgress(0);
                }
                handleItemChanged(i, 2);
                break;
            }
        }
    }

    public void setCompList(ArrayList<ComponentVo> datasVectors) {
        if (datasVectors == null) {
            return;
        }
        // The dislike feature flag is reloaded every time the list is rebuilt, so a changed
        // preference applies from the next setCompList call.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        supportUserLike = prefs.getBoolean("supportUserLike", false);
        LogUtils2.d(TAG, "setCompList: supportUserLike = " + supportUserLike);
        // Replaces all rows; hasNext and innerAdsVO are not reset here and keep their earlier
        // values unless a list component sets them.
        if (mItemList != null) {
            mItemList.clear();
        } else {
            mItemList = new ArrayList<>();
        }
        for (ComponentVo componentVo : datasVectors) {
            if (componentVo instanceof WaterfallDalleNexComponentVo) {
                WaterfallDalleNexComponentVo waterfallDalleNexComponentVo = (WaterfallDalleNexComponentVo) componentVo;
                BannerItem curBannerItem = waterfallDalleNexComponentVo.getBannerItem();

                ThemeItem themeItem = new ThemeItem();

                ArrayList<BannerItem> bannerItems = new ArrayList<BannerItem>();

                LogUtils2.d(TAG, "setCompList: ThemeApp.getInstance().WaterfallAdRemoveMap = " + ThemeApp.getInstance().WaterfallAdRemoveMap + " ;mResType = " + mResType);
                // A non-empty entry in the shared remove map for (resType, 0) means the top ad was
                // deleted before, so the banner is rebuilt without an ad slot as type 10.
                if (ThemeApp.getInstance().WaterfallAdRemoveMap != null
                        && !TextUtils.isEmpty(ThemeApp.getInstance().WaterfallAdRemoveMap.get(ThemeUtils.getWaterfallAdRemoveKey(mResType, 0)))) {
                    themeItem.setWaterFallItemType(10);
                } else {
                    // When the banner allows ads, a placeholder BannerItem flagged for ads is put
                    // in front of the real banner and the row becomes type 261; removeAdItem later
                    // drops that placeholder.
                    if (1 == curBannerItem.getIsAccessAds()) {
                        BannerItem adBannerItem = new BannerItem();
                        adBannerItem.setIsAccessAds(1);
                        bannerItems.add(adBannerItem);
                        themeItem.setWaterFallItemType(261);
                    } else {
                        themeItem.setWaterFallItemType(10);
                    }
                }

                bannerItems.add(curBannerItem);
                themeItem.setBannerItems(bannerItems);

                // Set before any list component that follows, so adjustWaterfallAdData learns that
                // row 0 is already taken by a banner.
                hasWaterfallBanner = true;

                mItemList.add(themeItem);
            } else if (componentVo instanceof WaterfallListComponentVo) {
                WaterfallListComponentVo waterfallListComponentVo = (WaterfallListComponentVo) componentVo;
                if ("1".equals(waterfallListComponentVo.getHasNext())) {
                    hasNext = true;
                }
                ArrayList<ThemeItem> dataList = waterfallListComponentVo.getWaterfallList();
                // Each list component replaces innerAdsVO, even with null, and the latest one is
                // also used by later addWaterfallList calls.
                innerAdsVO = waterfallListComponentVo.getInnerAdsVO();
                if (dataList != null) {
                    if (mResType == 4) {
                        mItemList.addAll(dataList);
                    } else {
                        // Offset 0 here because the list was just cleared, apart from a banner row
                        // that hasWaterfallBanner reports.
                        mItemList.addAll(ThemeUtils.adjustWaterfallAdData(mResType, dataList, 0, innerAdsVO, hasWaterfallBanner));
                    }
                }
            }
        }
    }

    private boolean isStaggeredGridLayoutSetFullSpan(@NonNull RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Returns true only for staggered-grid items that are none of the content holders, i.e.
        // the rows that should span the full width.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams &&
                !(holder instanceof WaterfallViewHolder)
                && !(holder instanceof RecommendGridViewHolder)
                && !(holder instanceof ResInsertBannerWaterfallViewHolder)
                && !(holder instanceof WaterfallAdViewHolder)) {
            return true;
        }
        return false;
    }

    private void showAd(WaterfallAdViewHolder adViewHolder, final int position) {
        ThemeItem item = mItemList.get(position);
        // The row is read by position, so an index beyond the list throws before the null check.
        if (item == null) {
            return;
        }
        LogUtils2.d(TAG, "&&&& ThemeGoogleAD showAd: position = " + position + " ;item.getBaseAdWrap() = " + item.getBaseAdWrap());
        // With no ad wrap yet the holder starts a native ad load with this adapter as callback and
        // the shared scene id; with a wrap, the ad is rendered into a layout chosen by the row
        // type.
        if (item.getBaseAdWrap() == null) {
            LogUtils2.d(TAG, "ThemeGoogleAD showAd: loadNativeAd !");
            adViewHolder.loadNativeAd(this, position, sceneID, item);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            ViewGroup inflateView = null;
            LogUtils2.d(TAG, "ThemeGoogleAD showAd: WaterFallItemType = " + item.getWaterFallItemType());
            // Type 261 uses the layout with an icon and 260 the one without; any other type
            // inflates nothing and skips rendering, but still shows the mask below.
            if (item.getWaterFallItemType() == 261) {
                inflateView = (ViewGroup) layoutInflater.inflate(R.layout.theme_ad_layout_hasicon, null);
            } else if (item.getWaterFallItemType() == 260) {
                inflateView = (ViewGroup) layoutInflater.inflate(R.layout.theme_ad_layout_noicon, null);
            }

            if (inflateView != null) {
                final VivoNativeAdView nativeAdView = adViewHolder.getNativeAdView();
                ThemeUtils.handlerWrap((NativeAdWrap) item.getBaseAdWrap(), nativeAdView, inflateView, mContext, position);

                ThemeUtils.adapterAdButtonMaterialColor(mContext, inflateView);
            }
            LogUtils2.d(TAG, "ThemeGoogleAD showAd: adMaskLayout = " + adViewHolder.adMaskLayout + "; flag = " + (mContext instanceof Activity));
            if (adViewHolder.adMaskLayout != null) {
                // The mask is made visible in a posted runnable, so it runs on the UI thread after
                // the current pass.
                adViewHolder.adMaskLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        adViewHolder.adMaskLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        LogUtils2.d(TAG, "showAd: adDeleteView = " + adViewHolder.adDeleteView);
        if (adViewHolder.adDeleteView != null) {
            // The listener captures the position at bind time; rebinding after list changes
            // replaces it with the new position.
            adViewHolder.adDeleteView.setOnClickListener(view -> removeAdItem(position, mResType));
        }
    }

    // 删除广告
    private void removeAdItem(final int position, final int resType) {
        // Marks the ad as removed in the app-wide map keyed by resource type and position, so
        // setCompList and later loads can leave it out.
        ThemeItem themeItem = mItemList.get(position);
        int head = getHeadersCount();
        LogUtils2.d(TAG, "ThemeGoogleAD removeAdItem: itemPos = " + position + " ;item = " + ((themeItem == null) ? "null" : themeItem.toString()));
        if (themeItem == null) {
            return;
        }

        if (ThemeApp.getInstance().WaterfallAdRemoveMap != null) {
            LogUtils2.d(TAG, "AddOrRemoveADTag removeAdItem: key = " + ThemeUtils.getWaterfallAdRemoveKey(resType, position));
            ThemeApp.getInstance().WaterfallAdRemoveMap.put(ThemeUtils.getWaterfallAdRemoveKey(resType, position), "1");
        }

        // For the top row, only a type 261 banner with its placeholder ad item is changed: the
        // placeholder is dropped and the row becomes type 10, which rebinds as a plain banner.
        if (position == 0) {
            if (themeItem.getWaterFallItemType() == 261
                    && themeItem.getBannerItems() != null && themeItem.getBannerItems().size() > 1) {
                themeItem.getBannerItems().remove(0);
                themeItem.setWaterFallItemType(10);
                notifyItemRangeChanged(head, 1);
            }
        } else {
            // Elsewhere, an ad row of type 260 becomes 263, which getRealItemViewType maps to the
            // default card type 26; the row stays in the list, so positions after it do not shift.
            if (themeItem.getWaterFallItemType() == 260) {
                themeItem.setWaterFallItemType(263);
                notifyItemRangeChanged(position + head, 1);
            }
        }
    }

    private void removeItem(int position) {
        // A disconnected or unusable network only shows a snackbar on the activity's content view;
        // nothing is removed.
        if (NetworkUtilities.isNetworkDisConnect()) {
            if (mContext instanceof Activity) {
                ToastUtils.showNetworkError(((Activity) mContext).findViewById(android.R.id.content));
            }
        } else if (NetworkUtilities.isNetworkConnectAbnormal() || !NetworkUtilities.isNetworkAvailable()) {
            if (mContext instanceof Activity) {
                ToastUtils.showNetworkUnable(((Activity) mContext).findViewById(android.R.id.content));
            }
        } else {
            try {
                boolean disLikeResConfig = ThemeUtils.getPersonalizeRecommend();
                LogUtils2.d(TAG, "removeItem Click: personalizeRecommend = " + disLikeResConfig);
                // With personalized recommendations off, the row stays and a snackbar offers to
                // turn the setting on; accepting it enables the setting and reports the change.
                if (!disLikeResConfig) {
                    if (mContext instanceof Activity) {
                        ToastUtils.showDisLikeSupportTipSnackbar(((Activity) mContext).findViewById(android.R.id.content), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils2.d(TAG, "onClick: disLikeSupport btn");
                                ToastUtils.dismissSnackbar();
                                ThemeUtils.setPersonalizeRecommend(true);
                                ToastUtils.showToast(mContext, R.string.theme_vivo_list_disLike_support_sync_all_devices);
                                VivoDataReporterOverseas.getInstance().reportDataCollection("1", "1");
                            }
                        }
                        );
                    }
                } else {
                    // Removal path: hide the feedback view, report the dislike, post a
                    // RemoveItemEvent with type, position and package id, then drop the row.
                    needHindeFeedbackView(true);
                    VivoDataReporterOverseas.getInstance().reportNotLikeClick(mItemList.get(position).getCategory(),
                            mResType, mItemList.get(position).getResId(), position, "1");
                    int head = getHeadersCount();
                    RemoveItemEvent messageEvent = new RemoveItemEvent();
                    messageEvent.setmResType(mResType);
                    messageEvent.setRemovePos(position);
                    messageEvent.setRemoveId(mItemList.get(position).getPackageId());
                    // The event is posted before the row is removed, so it carries the id read
                    // while the row still existed.
                    LiveDataHub.get().getChannel("RecommendwaterAllfallItemRemove").postValue(messageEvent);
                    mItemList.remove(position);
                    LogUtils2.e(TAG, "mItemList.remove  " + position);
                    notifyItemRemoved(head + position);
                    // Rebinds every row after the removed one so holders pick up their new
                    // positions; with one header, removing data row 3 from 10 notifies removal at
                    // 4 and a change of 6 rows starting at 4.
                    notifyItemRangeChanged(position + head, mItemList.size() - position);
                    if (mContext instanceof Activity) {
                        ToastUtils.showSnackbarWithText(((Activity) mContext).findViewById(android.R.id.content), R.string.theme_vivo_list_disLike_already);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
