/*
 * Backs a RecyclerView list page built from ComponentVo items: it keeps its own filtered copy of
 * the caller's component list, maps each item to an adapter view type shifted by 1000, and creates
 * and binds view holders through an operation-component controller looked up from RouteNavigator,
 * falling back to NewPageRecyelerViewHelper. Outside state changes such as download, collect and
 * wallpaper-in-use are passed to handleItemChanged with an update-type constant, and
 * bindItemViewHolder reads the first payload as that constant to choose a partial or full bind. On
 * foldable devices it filters some component types out of the list, registers event bus listeners
 * on attached grid and behavior holders, and rebuilds span sizing on configuration change. Grid
 * rules per view type are cached once the VRecyclerView reports a grid operation. releaseRes and
 * unregisterAllEventBus drop the controller binding and the event bus registrations this adapter
 * made.
 */
package com.evmerel.theme.widget.component;

import com.evmerel.theme.utils.CommonUtils2;
import app.format.TextHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import ui.grid.GridRuleBuilder;
import androidx.profileinstaller.e_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.feedbackmenu.FeedbackMenuPopup;
import app.fold.FoldScreenUtils;
import app.service.RouteNavigator;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.FontShadowBgTable;
import com.evmerel.theme.common.GridComponentVo;
import com.evmerel.theme.common.MemberOpeningEntranceVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.BaseRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.recyclerview.GridLayoutViewHolder;
import com.evmerel.theme.recyclerview.Removable;
import com.evmerel.theme.recyclerview.ResItemHolder;
import com.evmerel.theme.recyclerview.ThemeItemAnimator;
import com.evmerel.theme.rich.IOperationCompController;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.service.ItemRemoveCallback;
import com.evmerel.theme.service.NegativeFeedbackService;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ListAdDataHelper;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

import image.ImageClickListener;
import reporting.ClickListenable;
import reporting.ComponentUpdater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import layout.cache.AsyncInflateManager;
import layout.cache.ViewCacheManager;

import ui.grid.GridRule;

import wallpaper2.WallpaperHelper;

/**
 * Implements ImageClickListener so holders report clicks back here, where they are forwarded to
 * mCallback or turned into the feedback menu; as a GridRuleProvider it supplies one GridRule per
 * position to the VRecyclerView.
 */
public class NewPageRecyclerViewAdapter extends BaseRecyclerViewAdapter implements ImageClickListener, com.torviria.widget.recyclerview.GridRuleProvider {
    private static final String TAG = "NewPageRecyclerViewAdapter";

    private static final int UPDATE_TYPE_ALL = 1;
    /**
     * Update types travel as the first payload element; bindItemViewHolder compares it with these
     * values and treats a bind without payload as 0, a full rebind.
     */
    private static final int UPDATE_TYPE_DOWNLOAD = 2;
    private static final int UPDATE_TYPE_APPLY = 3;
    private static final int UPDATE_TYPE_COLLECT = 4;
    /**
     * Compared with the position inside mCompList in bindItemViewHolder, so the header count is
     * not added.
     */
    private static final int FEEDBACK_GUIDE_VIEW_POSITION = 3;
    protected int mListCompType = 0;
    private int mResType = 1;
    ImageClickListener mCallback;
    /**
     * Read lazily from the GridLayoutManager; onConfigurationChanged resets it to 0 so the span
     * lookup rereads it from the new layout.
     */
    private int mSpanCount = 0;
    private boolean mHasMore = false;
    private String mTabTitle;
    private String mCurHomeWallpaper = null;
    private String mCurLockWallpaper = null;
    private HashMap<Integer, ThemeWallpaperInfoInUse> mWallpaperInfoHashMap;
    private FontShadowBgTable mFontShadowBgTable = null;
    private RecyclerView mRecyclerView = null;
    private final HashSet<Integer> mInterspersedListViewPosition = new HashSet<>();
    /**
     * Layout positions of holders registered on the event bus on fold devices; releaseRes looks
     * each position up again to unregister the holder found there.
     */
    private final HashSet<Integer> mFoldVHPosition = new HashSet<>();
    /**
     * Filled by callers through getNeedAddHeaderSpaceHashMap; isNeedAddHeadSpace combines all
     * values with AND.
     */
    private HashMap<String, Boolean> needAddHeaderSpaceHashMap = new HashMap<>();
    /**
     * Holders currently registered on the event bus; unregisterAllEventBus walks this set and then
     * clears it.
     */
    private Set<RecyclerView.ViewHolder> mViewHolderWithEventBus = new HashSet<>();
    private boolean mIsLoading = false;
    /**
     * Keyed by the shifted adapter view type, so all positions sharing a view type share one rule.
     */
    private SparseArray<GridRule> mGridRuleCache = new SparseArray<>();
    /**
     * Column count from the helper for the page and resource type; the span lookup rereads the
     * manager's count whenever its cached value differs from this.
     */
    private int mCurrentSpanCount;
    private IOperationCompController mOperationCompController;
    /**
     * mCompList is the adapter's own copy and every position lookup uses it; mRealCompList holds
     * the caller's list by reference, and removals are applied to both at the same index so they
     * stay aligned.
     */
    private ArrayList<ComponentVo> mCompList = null;
    private ArrayList<ComponentVo> mRealCompList = null;
    /**
     * Identity key used to bind this adapter to the controller; field initializers run before the
     * constructor body, so it is already set when initData passes it on.
     */
    private final int mHashCode = hashCode();
    private NegativeFeedbackService mFeedbackService;
    private OnMemberEntryCallback onMemberEntryCallback;
    private NetworkUtils.PageListInfo mPageListInfo;
    private AdRemoveCallback mAdRemoveCallback;
    private ViewCacheManager mResViewCacheManager;
    private final int mPageType;
    /**
     * mPageType is final and assigned only after initData returns, so initData works from the
     * pageType parameter rather than the field.
     */
    public NewPageRecyclerViewAdapter(RecyclerView mRecyclerView, int mResType, int pageType) {
        initData(mRecyclerView, mResType, pageType);
        mPageType = pageType;
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("mHashCode is ", mHashCode, TAG);
    }

    public NewPageRecyclerViewAdapter(RecyclerView mRecyclerView, int mResType, int pageType, boolean isFeedItem) {
        initData(mRecyclerView, mResType, pageType);
        mPageType = pageType;
        // Stored in the base adapter's field and passed on when view holders are created.
        this.mIsFeedItem = isFeedItem;
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("mHashCode is ", mHashCode, TAG);
    }

    /**
     * Invoked by removeCpcAdItem after an ad item has been removed and the removal notified.
     */
    public interface AdRemoveCallback {
        void adRemove();
    }

    public void initCache(Context context, int position) {
    }

    private void initCache(Context context) {
        initCache(context, -1);
    }

    /**
     * Component types are shifted by 1000 into adapter view types and toViewType undoes it, e.g.
     * component 19 becomes view type 1019 and back to 19.
     */
    private int fromViewType(int viewType) {
        return viewType + 1000;
    }

    public int toViewType(int viewType) {
        return viewType - 1000;
    }

    /**
     * Computes the column count, for page type 5 with fluency improvement pre-inflates the
     * waterfall layout for the resource type asynchronously, and binds this adapter to the
     * controller under mHashCode so the controller can route holder lifecycle calls back.
     */
    private void initData(RecyclerView mRecyclerView, int mResType, int pageType) {
        this.mRecyclerView = mRecyclerView;
        this.mResType = mResType;
        this.mCurrentSpanCount = NewPageRecyelerViewHelper.getListColumnNum(pageType, mResType);
        mFontShadowBgTable = new FontShadowBgTable();
        if (pageType == 5 && mRecyclerView != null && ThemeUtils.needImproveFluency()) {
            AsyncInflateManager.ContextInflateState asyncInflater = AsyncInflateManager.getInstance(mRecyclerView.getContext());
            asyncInflater.inflate(mRecyclerView.getContext(), ResListUtils.getWaterfallLayoutResId(mResType), null, ResListUtils.getPreLayoutResCount(mResType), true);
        }
        // The controller is looked up only once it is needed; it can stay null when the service is
        // unavailable, and every later use checks for that.
        if (mOperationCompController == null) {
            mOperationCompController = RouteNavigator.getService(IOperationCompController.class);
        }
        if (mOperationCompController != null) {
            mOperationCompController.bindNewPagerAdapterHelper(mHashCode, this);
        }
    }

    /**
     * Component types whose holders are offered to the controller first; the array is sorted on
     * each call because binarySearch needs sorted input, so e.g. 19 is not found and goes straight
     * to the helper.
     */
    private boolean isNeedNewConstructFun(int typeId) {
        int[] itemViewTypes = new int[] {
                55, 41, 44, 4, 5, 21, 22, 1, 27, 8, 25,
                28, 38, 30, 42, 35, 37, 9, 7, 13, 11, 12
        };

        Arrays.sort(itemViewTypes);

        return (Arrays.binarySearch(itemViewTypes, typeId) >= 0);
    }

    /**
     * True only when the item carries StaggeredGridLayoutManager layout params, is not a
     * NewPageResItemViewHolder and the controller does not claim it; used on attach for list
     * component type 13.
     */
    private boolean isStaggeredGridLayoutSetFullSpan(RecyclerView.ViewHolder viewHolder) {
        if (mOperationCompController == null) {
            mOperationCompController = RouteNavigator.getService(IOperationCompController.class);
        }
        boolean isUseStaggeredGridLayout = false;
        if (mOperationCompController != null) {
            isUseStaggeredGridLayout = mOperationCompController.isStaggeredGridLayoutSetFullSpan(viewHolder);
        }
        // A null controller leaves isUseStaggeredGridLayout false, so only the layout params and
        // holder class decide.
        return viewHolder.itemView.getLayoutParams() != null && viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams && !(viewHolder instanceof NewPageResItemViewHolder) && !isUseStaggeredGridLayout;
    }

    /**
     * Returns the component view type of the item at the given position.
     * @param position
     * @return
     */
    public int convertRealItemViewType(int position) {
        // Strips the 1000 offset from the adapter view type, e.g. 1019 gives 19.
        int viewType = getRealItemViewType(position);
        return toViewType(viewType);
    }

    private void releaseHorizontailIconViewHolder(RecyclerView.ViewHolder holder) {
        if (mOperationCompController != null) {
            mOperationCompController.releaseHorizontailIconViewHolder(holder);
        }
    }

    public ArrayList<ComponentVo> getCompList() {
        return mCompList;
    }

    /**
     * Moves the real and ad positions of the items from the given position back by one.
     * @param position
     */
    private void resetRealPos(ArrayList<ComponentVo> compList, int position) {
        if (compList == null || compList.size() <= position) {
            return;
        }
        for (int i = position;i < compList.size(); i ++) {
            ComponentVo itemVo = compList.get(i);
            if (itemVo instanceof ThemeItem) {
                ((ThemeItem) itemVo).setRealItemPos(((ThemeItem) itemVo).getRealItemPos() - 1);
                ((ThemeItem) itemVo).setListAdPos(((ThemeItem) itemVo).getListAdPos() - 1);
            }
        }
    }

    public void setResListInfo(ResListUtils.ResListInfo listInfo) {
        this.mResListInfo = listInfo;
    }

    public void setPageListInfo(NetworkUtils.PageListInfo pageListInfo) {
        this.mPageListInfo = pageListInfo;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * Reuses the existing mCompList object by clearing it, so its class is chosen only on the
     * first call; a null argument leaves the current contents untouched.
     */
    public void setCompList(ArrayList<ComponentVo> compList) {
        if (compList == null) {
            return;
        }
        mRealCompList = compList;
        if (this.mCompList != null) {
            this.mCompList.clear();
        } else if (compList instanceof DoubleArrayList) {
            this.mCompList = new DoubleArrayList<>();
        } else {
            this.mCompList = new ArrayList<>();
        }
        // On foldable devices the listed types are removed through the iterator from the caller's
        // list itself, so mRealCompList loses them too and both lists keep the same indices; type
        // 1 and unlisted types are kept.
        if (FoldScreenUtils.foldAble) {
            try {
                Iterator<ComponentVo> iterator = compList.iterator();
                while (iterator.hasNext()) {
                    ComponentVo item = iterator.next();
                    if (item.getType() == 4) {
                        iterator.remove();
                        continue;
                    } else if (item.getType() == 3) {
                        iterator.remove();
                        continue;
                    } else if (item.getType() == 100003) {
                        iterator.remove();
                        continue;
                    } else if (item.getType() == 1) {
                        continue;
                    } else if (item.getType() == 9) {
                        iterator.remove();
                        continue;
                    } else if (item.getType() == 12) {
                        // Type 12 items are cast to GridComponentVo and kept only with subType 1;
                        // any exception, including a failed cast, ends filtering silently and
                        // leaves the remaining items in place.
                        if (((GridComponentVo) item).getSubType() != 1) {
                            iterator.remove();
                        }
                        continue;
                    }
                }
            } catch (Exception e) {
            }
        }

        // Copies after filtering; the extra list size is carried over so getRealItemCount can drop
        // a trailing incomplete row.
        this.mCompList.addAll(compList);
        if (compList instanceof DoubleArrayList && this.mCompList instanceof DoubleArrayList) {
            ((DoubleArrayList) this.mCompList).setExtraListSize(((DoubleArrayList) compList).getExtraListSize());
        }
    }

    public void setListHasMore(boolean hasmore) {
        mHasMore = hasmore;
    }

    public void setListCompType(int listCompType) {
        this.mListCompType = listCompType;
    }

    public void setOnClickCallback(ImageClickListener callback) {
        this.mCallback = callback;
    }

    public void setOnMemberEntryCallback(OnMemberEntryCallback callback) {
        this.onMemberEntryCallback = callback;
    }

    public OnMemberEntryCallback getMemberEntryCallback() {
        return onMemberEntryCallback;
    }

    /**
     * Recomputes the column count with the stored page type so later span lookups compare against
     * the new resource type.
     */
    public void setResType(int resType) {
        this.mResType = resType;
        this.mCurrentSpanCount = NewPageRecyelerViewHelper.getListColumnNum(mPageType, mResType);
    }

    public void setTabTitle(String tabTitle) {
        this.mTabTitle = tabTitle;
    }

    public void setIsLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    public void setAdRemove(AdRemoveCallback callback) {
        this.mAdRemoveCallback = callback;
    }

    public int getResType() {
        return mResType;
    }

    public int getPageType() {
        return mPageType;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Returns null past the end of the list or before any list has been set.
     */
    public ComponentVo getRealItem(int position) {
        return (mCompList != null && position < mCompList.size()) ? mCompList.get(position) : null;
    }

    /**
     * Returns the cached rule for this position's view type when present; otherwise builds one
     * from the small, medium and large spans the helper gives for the component type and current
     * span count.
     */
    @Override
    public GridRule getGridRule(int position) {
        int viewType = getItemViewType(position);
        GridRule gr;
        if (mGridRuleCache != null && (gr = mGridRuleCache.get(viewType)) != null) {
            return gr;
        }

        // The span count is refreshed from a GridLayoutManager; with any other manager the last
        // stored value, possibly 0, is used.
        if (mLayoutManager != null && mLayoutManager instanceof GridLayoutManager) {
            mSpanCount = ((GridLayoutManager)mLayoutManager).getSpanCount();
        }
        int smallones = NewPageRecyelerViewHelper.getSmallOpRecyclerViewSpanCount(toViewType(viewType), mSpanCount, mResType);
        int midones = NewPageRecyelerViewHelper.getMediumOpRecyclerViewSpanCount(toViewType(viewType), mSpanCount, mResType);
        int bigones = NewPageRecyelerViewHelper.getLargeOpRecyclerViewSpanCount(toViewType(viewType), mSpanCount, mResType);
        GridRuleBuilder grsb = new GridRuleBuilder(3);
        grsb.setSmallSpan(smallones);
        grsb.setMediumSpan(midones);
        grsb.setLargeSpan(bigones);
        GridRule rule = grsb.build();
        // The rule is cached only once the VRecyclerView has a current grid operation, so rules
        // built before that are rebuilt on every call.
        if (mRecyclerView instanceof VRecyclerView) {
            if (((VRecyclerView)mRecyclerView).getCurGridOp() != null) {
                mGridRuleCache.put(viewType, rule);
            }
        }
        return rule;
    }

    /**
     * Removes the same index from both lists and refreshes the whole list; both lists are assumed
     * to hold the item at that index.
     */
    public void removeItem(int position) {
        if (mCompList != null) {
            mCompList.remove(position);
            mRealCompList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Installs an animator for this removal that sets the item animator to null once the remove
     * animation reports back, then removes the ad, notifies the optional callback, drops the ad
     * data for the resource type and feed id, and shifts the stored positions.
     */
    public void removeCpcAdItem(int position){
        ThemeItemAnimator themeItemAnimator=new ThemeItemAnimator();
        themeItemAnimator.isRecords(true);
        themeItemAnimator.setRemoveDuration(150);
        themeItemAnimator.setChangeDuration(400);
        themeItemAnimator.setEndAlpha(1f);
        themeItemAnimator.setAnimationCallback(new Removable() {
            public void add() {

            }

            @Override
            public void remove() {
                mRecyclerView.setItemAnimator(null);
            }
        });
        mRecyclerView.setItemAnimator(themeItemAnimator);

        if (mCompList != null ) {
            // Out-of-range positions return before anything is removed, but the temporary animator
            // above has already been installed.
            if (mCompList.size() <= position) {
                return;
            }
            if (mRealCompList.size() <= position) {
                return;
            }
            mCompList.remove(position);
            mRealCompList.remove(position);
            // Adapter positions include the headers, e.g. with one header, list index 4 is adapter
            // position 5.
            int pos = getHeadersCount() + position;
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, mCompList.size() - pos);
            //设置了回调就通知出去
            if (this.mAdRemoveCallback != null) {
                mAdRemoveCallback.adRemove();
            }
            ResListUtils.ResListInfo rli = mResListInfo;
            // Stays -1 when the list info has no feed or no feed tag bean.
            int feedId = -1;
            if (ThemeUtils.isHasFeed(rli)) {
                ThemeConstants.FeedResTagBean bean = rli.feedResTagBean;
                if (bean != null) {
                    feedId = bean.getFeedResId();
                }
            }
            ListAdDataHelper.getInstance().removeAdItem(mResType, feedId);
            resetRealPos(mCompList, position);
        }
    }

    /**
     * Unlike removeCpcAdItem, it saves the current animator and puts it back when the remove
     * animation reports back, then removes the item from both lists and shifts stored positions.
     */
    public void removeFeedItem(int position) {
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        ThemeItemAnimator themeItemAnimator=new ThemeItemAnimator();
        themeItemAnimator.isRecords(true);
        themeItemAnimator.setRemoveDuration(150);
        themeItemAnimator.setChangeDuration(400);
        themeItemAnimator.setEndAlpha(1f);
        themeItemAnimator.setAnimationCallback(new Removable() {
            public void add() {

            }

            @Override
            public void remove() {
                if (mRecyclerView != null && itemAnimator != null) {
                    mRecyclerView.setItemAnimator(itemAnimator);
                }
            }
        });
        mRecyclerView.setItemAnimator(themeItemAnimator);
        if(mCompList != null){
            if(position < 0){
                return;
            }
            if (mCompList.size() <= position) {
                return;
            }
            if (mRealCompList.size() <= position) {
                return;
            }
            mCompList.remove(position);
            mRealCompList.remove(position);
            int pos = getHeadersCount() + position;
            // Checked after removal, so a removed last item whose adapter position is now past the
            // end is not notified.
            if (pos < getItemCount()) {
                notifyItemRemoved(pos);
                notifyItemRangeChanged(pos, mCompList.size() - position);
            }
            resetRealPos(mCompList, position);
        }
    }

    /**
     * The home and lock wallpaper values are used when binding resource types 9 and 2 on non-fold
     * devices without separate live lock wallpaper support.
     */
    public void setCurWallpaper(boolean isNeedNotify, String homeWallpaper, String lockWallpaper, String path) {
        mCurHomeWallpaper = homeWallpaper;
        mCurLockWallpaper = lockWallpaper;
        if (isNeedNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * The map is used when binding wallpaper items on fold devices.
     */
    public void setCurWallpaper(boolean isNeedNotify, HashMap<Integer, ThemeWallpaperInfoInUse> hashMap) {
        mWallpaperInfoHashMap = hashMap;
        if (isNeedNotify) {
            notifyDataSetChanged();
        }
    }

    public void updateItemInfo(ComponentVo vo, boolean isSetCollect) {
        updateItemInfo(vo, isSetCollect, -1);
    }

    /**
     * note that, the param vo may not exist in mCompList
     * so we use func-equals to find target pos
     *
     * @param vo
     * @param isSetCollect
     * @param position: we will ignore the position when isSetCollect is not true
     */
    public void updateItemInfo(ComponentVo vo, boolean isSetCollect, int position) {
        if (mCompList == null) {
            return;
        }
        int startIndex = mCompList.indexOf(vo);
        int endIndex = (startIndex >= 0) ? mCompList.lastIndexOf(vo) : -1;
        ThemeLog.v(TAG, "updateItemInfo start index:" + startIndex + ",end index:" + endIndex);

        // An item not in the list triggers no UI update.
        if (startIndex < 0) {
            //没有找到需要更新的数据，则不做UI操作
            return;
        }
        if (endIndex < 0) {
            if (isSetCollect) {
                handleItemChanged(startIndex, UPDATE_TYPE_COLLECT);
            } else {
                handleItemChanged(startIndex, null);
            }
        } else {
            for (int i = startIndex; i <= endIndex; ++i) {
                if (mCompList.get(i) != null && vo != null && vo.equals(mCompList.get(i))) {
                    if (isSetCollect && position == i) {
                        handleItemChanged(i, UPDATE_TYPE_COLLECT);
                    } else {
                        handleItemChanged(i, null);
                    }
                }
            }
        }
    }

    /**
     * Like updateItemInfo, every entry equal to vo between its first and last index is rebound
     * with the download payload.
     */
    public void updateDownloadInfo(ComponentVo vo) {
        if (mCompList == null) {
            return;
        }
        int startIndex = mCompList.indexOf(vo);
        int endIndex = (startIndex >= 0) ? mCompList.lastIndexOf(vo) : -1;

        ThemeLog.v(TAG, "updateDownloadInfo start index:" + startIndex + ",end index:" + endIndex);

        if (startIndex < 0) {
            return;
        }
        if (endIndex < 0) {
            handleItemChanged(startIndex, UPDATE_TYPE_DOWNLOAD);
        } else {
            for (int i = startIndex; i <= endIndex; ++i) {
                if (mCompList.get(i) != null && vo != null && vo.equals(mCompList.get(i))) {
                    handleItemChanged(i, UPDATE_TYPE_DOWNLOAD);
                }
            }
        }
    }

    /**
     * Forwards the detach to the controller; on fold devices it also unregisters the event bus for
     * grid and behavior holders and forgets their position and the holder itself.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (mOperationCompController != null) {
            mOperationCompController.onViewDetachedFromWindowForNewPager(mHashCode, holder);
        }
        if (CommonUtils2.getInstance().isFold()) {
            if (holder instanceof GridLayoutViewHolder) {
                ((GridLayoutViewHolder) holder).unregisterEventBus();
                mFoldVHPosition.remove(holder.getLayoutPosition());
                mViewHolderWithEventBus.remove(holder);
            }

            if (holder instanceof BehaviorListItemViewHolder) {
                ((BehaviorListItemViewHolder) holder).unregisterEventBus();
                mFoldVHPosition.remove(holder.getLayoutPosition());
                mViewHolderWithEventBus.remove(holder);
            }

        }
    }

    /**
     * Forwards the attach to the controller, forces full span on staggered items for list
     * component type 13 by changing the existing layout params, and on fold devices registers grid
     * and behavior holders on the event bus.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (mOperationCompController != null) {
            mOperationCompController.onViewAttachedToWindowForNewPager(mHashCode, holder);
        }
        if (mListCompType == 13 && isStaggeredGridLayoutSetFullSpan(holder)) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }

        if (CommonUtils2.getInstance().isFold()) {
            if (holder instanceof GridLayoutViewHolder) {
                ((GridLayoutViewHolder) holder).registerEventBus();
                mFoldVHPosition.add(holder.getLayoutPosition());
                mViewHolderWithEventBus.add(holder);
            }

            if (holder instanceof BehaviorListItemViewHolder) {
                ((BehaviorListItemViewHolder) holder).registerEventBus();
                mFoldVHPosition.add(holder.getLayoutPosition());
                mViewHolderWithEventBus.add(holder);
            }
        }
    }

    /**
     * A layout manager already given through setLayoutManager is kept; otherwise the
     * RecyclerView's own manager is taken.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);

        if (mLayoutManager == null) {
            mLayoutManager = recyclerView.getLayoutManager();
        }
    }

    /**
     * Runs only on fold devices: a staggered manager is replaced with a new vertical
     * FastScrollStaggeredGridLayoutManager, a grid manager gets new span counts for some list
     * types plus a new span lookup, and the whole list is then refreshed.
     */
    public void onConfigurationChanged(Configuration newConfig, RecyclerView recyclerView) {
        if (recyclerView != null && CommonUtils2.getInstance().isFold()) {
            mSpanCount = 0;
            if (mLayoutManager instanceof FastScrollStaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (FastScrollStaggeredGridLayoutManager) mLayoutManager;
                int[] firstPositions = new int[layoutManager.getSpanCount()];
                int[] lastPositions = new int[layoutManager.getSpanCount()];
                layoutManager.findFirstVisibleItemPositions(firstPositions);
                layoutManager.findLastVisibleItemPositions(lastPositions);
                ThemeUtils.findMin(firstPositions);
                mLayoutManager = new FastScrollStaggeredGridLayoutManager(e_2.B(2, recyclerView), 1);
                recyclerView.setLayoutManager(mLayoutManager);
            } else if (mLayoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
                gridLayoutManager.findFirstVisibleItemPosition();
                // Resource type 12 with list type 5 or 6 uses 4 spans on the inner screen and 2
                // otherwise; resource type 7 with list type 6 uses 4 or 3.
                if (mResType == 12 && mResListInfo != null) {
                    int listType = mResListInfo.listType;
                    if (listType == 6 || listType == 5) {
                        if (FoldScreenUtils.isInnerScreen()) {
                            gridLayoutManager.setSpanCount(4);
                        } else {
                            gridLayoutManager.setSpanCount(2);
                        }
                    }
                }
                if (mResListInfo != null && mResListInfo.listType == 6 && mResType == 7) {
                    if (FoldScreenUtils.isInnerScreen()) {
                        gridLayoutManager.setSpanCount(4);
                    } else {
                        gridLayoutManager.setSpanCount(3);
                    }
                }
                // Reads the span count from mLayoutManager on every call, so a later manager swap
                // is picked up by this lookup.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The cached span count is reread when it is 0 or differs from
                        // mCurrentSpanCount.
                        if (mSpanCount == 0) {
                            mSpanCount = ((GridLayoutManager) mLayoutManager).getSpanCount();
                        }
                        if (mSpanCount != 0 && mSpanCount != mCurrentSpanCount) {
                            mSpanCount = ((GridLayoutManager) mLayoutManager).getSpanCount();
                        }
                        int viewType = getItemViewType(position);
                        // On foldables each item spans spanCount divided by its column count, at
                        // least 1, e.g. 4 spans and 3 columns give 1 and 2 columns give 2;
                        // resource type 13 always counts as 1 column, and 0 columns falls through
                        // to the helper.
                        if (FoldScreenUtils.foldAble) {
                            int columns;
                            if (mResType == 13) {
                                e_2.j(1, 1, recyclerView);
                                columns = 1;
                            } else {
                                columns = FoldScreenUtils.getRxuiSpanCount(recyclerView, toViewType(viewType));
                            }
                            int spanCount = ((GridLayoutManager) mLayoutManager).getSpanCount();
                            if (columns != 0) {
                                return Math.max(1, spanCount / columns);
                            }
                        }
                        return NewPageRecyelerViewHelper.getRecyclerViewSpanCount(toViewType(viewType), mSpanCount);
                    }
                });
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Lets a ResItemHolder release its content and the controller release its own holders before
     * the base recycling runs.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ResItemHolder) {
            ((ResItemHolder)holder).viewHolderRecycler();
        }
        releaseHorizontailIconViewHolder(holder);
        super.onViewRecycled(holder);
    }

    /**
     * Holders that are no longer laid out at a recorded position are not found and are skipped; it
     * then unbinds the controller and clears the grid rule cache so rules are rebuilt after reuse.
     */
    public void releaseRes() {
        if (mRecyclerView != null) {
            if (mFoldVHPosition != null && mFoldVHPosition.size() > 0) {
                for (Integer position : mFoldVHPosition) {
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
                    if (holder instanceof GridLayoutViewHolder) {
                        ((GridLayoutViewHolder) holder).unregisterEventBus();
                    }
                    if (holder instanceof BehaviorListItemViewHolder) {
                        ((BehaviorListItemViewHolder) holder).unregisterEventBus();
                    }
                }
                mInterspersedListViewPosition.clear();
            }
        }
        if (mOperationCompController != null) {
            mOperationCompController.unbindNewPagerAdapterHelper(mHashCode);
        }
        mGridRuleCache.clear();
    }

    /**
     * A position outside the list or a null item maps to component type 0, which is view type
     * 1000.
     */
    @Override
    public int getRealItemViewType(int position) {
        ComponentVo vo = null;
        if (position >= 0 && position < mCompList.size()) {
            vo = mCompList.get(position);
        }
        int componentType = vo!=null?NewPageRecyelerViewHelper.conventCompTypeToViewType(vo,mPageType):0;
        int viewType = fromViewType(componentType);
        return viewType;
    }

    /**
     * With a DoubleArrayList and more pages to load, trailing extra items that do not fill a row
     * are hidden, e.g. 7 extra items in 3 columns hide 1; sub list type 21 shows all items, and
     * mResListInfo must be set in this branch.
     */
    @Override
    public int getRealItemCount() {
        if (mCompList != null) {
            if (mCompList instanceof DoubleArrayList) {
                final DoubleArrayList<ComponentVo> compList = (DoubleArrayList<ComponentVo>) mCompList;
                int mExtraListSize = (compList).getExtraListSize();
                if (mHasMore) {
                    if (mResListInfo.subListType == 21) {
                        return mCompList.size();
                    } else {
                        int diff = mExtraListSize % ResListUtils.getColsOfRow(mResType);
                        return mCompList.size() - diff;
                    }
                } else {
                    return mCompList.size();
                }
            } else {
                return mCompList.size();
            }
        }
        return 0;
    }

    /**
     * Dispatches in order: holders the controller supports, behavior list holders, resource item
     * holders, then any ComponentUpdater; a holder matching none is left unbound.
     */
    @Override
    public boolean bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (mCompList != null) {
            final ComponentVo vo = mCompList.get(position);
            if (mOperationCompController != null && mOperationCompController.isSupportOperate(holder)) {
                mOperationCompController.bindOperationCompViewHolderForNewPage(vo, holder, position, payloads, this);
            } else if (holder instanceof BehaviorListItemViewHolder) {
                BehaviorListItemViewHolder behaviorListItemViewHolder = (BehaviorListItemViewHolder) holder;

                behaviorListItemViewHolder.setListItemSize(mCompList.size());
                behaviorListItemViewHolder.updateItem(position, vo);
                behaviorListItemViewHolder.setOnClickCallback(this);
                // The first payload is read as an Integer update type, 0 when there is none;
                // behavior holders react only to apply and download on top of the item update
                // above.
                int type = (payloads != null && payloads.size() > 0) ? (Integer) payloads.get(0) : 0;

                if (type == UPDATE_TYPE_APPLY) {
                    behaviorListItemViewHolder.updateApplyState(vo);
                } else if (type == UPDATE_TYPE_DOWNLOAD) {
                    behaviorListItemViewHolder.updateDownloadState(vo);
                }
            } else if (holder instanceof NewPageResItemViewHolder) {
                NewPageResItemViewHolder resItemHolder = (NewPageResItemViewHolder) holder;
                if (mPageType == 5 && !CommonUtils2.getInstance().isPad()) {
                    VViewUtils.setPaddingBottom(resItemHolder.itemView, RecyclerListLayoutKt.getListBottomSpacing(1));
                }

                int size = 0;
                if (mCompList != null) {
                    size = mCompList.size();
                }
                // Head and footer flags default to the first and last list positions.
                boolean isCurHead = position == 0;
                boolean isCurFooter = (position == size - 1);
                ArrayList<ComponentVo> compList = (mCompList != null ? mCompList : new ArrayList<>());
                // For resource type 6, a neighbor that is not a ThemeItem or is an inserted banner
                // marks a boundary and a null neighbor does not, e.g. a banner at index 2 makes
                // index 3 a head; only positions before size - 2 are recomputed.
                if (!isCurFooter && mResType == 6) {
                    if (position >= 0 && position < size - 2) {
                        isCurHead = position == 0 ? true : (compList.get(position-1) == null ? false : (!(compList.get(position-1) instanceof ThemeItem) || ((ThemeItem)compList.get(position-1)).isInsertBanner()));
                        isCurFooter = (position == size - 1) || (compList.get(position + 1) == null ? false : (!(compList.get(position + 1) instanceof ThemeItem) || ((ThemeItem)compList.get(position + 1)).isInsertBanner()));
                    }
                } else {
                    // Sets the wallpaper in-use flag: fold devices use the in-use map, devices
                    // with separate live lock wallpaper use the helper with failures only logged,
                    // and others compare with the stored home and lock wallpapers.
                    if ((mResType == 9 || mResType == 2) && vo instanceof ThemeItem) {
                        final ThemeItem themeItem = (ThemeItem) vo;
                        if (CommonUtils2.getInstance().isFold()) {
                            WallpaperHelper.setThemeItemUseFlag(themeItem, mWallpaperInfoHashMap);
                        } else if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                            try {
                                WallpaperHelper.updateItemUseFlag(themeItem);
                            } catch (Exception e) {
                                TextHelper.logErrorMessage(e, new StringBuilder("setWallpaperItemUseFlag error:"), TAG);
                            }
                        } else {
                            ResListUtils.setThemeItemUseFlag(themeItem, mCurHomeWallpaper, mCurLockWallpaper);
                        }
                    }
                }

                int type = (payloads != null && payloads.size() > 0) ? (Integer) payloads.get(0) : 0;

                // Apply and download payloads refresh only that state; anything else reinitializes
                // and rebinds the holder.
                if (type == UPDATE_TYPE_APPLY) {
                    resItemHolder.updateApplyState(vo);
                } else if (type == UPDATE_TYPE_DOWNLOAD) {
                    resItemHolder.updateDownloadState(position, vo, isCurHead, isCurFooter);
                } else {
                    int subListType = 0;
                    if (mResListInfo != null) {
                        subListType = mResListInfo.subListType;
                    }

                    // Resource type 4 takes its list type from mResListInfo and skips initData
                    // when that is null; other types use list type 1004.
                    if (mResType == 4) {
                        if (mResListInfo != null) {
                            resItemHolder.initData(mResType, mResListInfo.listType, subListType, false, 0, mResListInfo);
                        }
                    } else {
                        resItemHolder.initData(mResType, 1004, subListType, false, 0, mResListInfo);
                    }
                    if (vo instanceof ThemeItem) {
                        final ThemeItem themeItem = (ThemeItem) vo;
                        // Category 4 items get a shadow drawable from the rotating table once,
                        // while the id is still -1, so rebinding keeps the same background.
                        if (themeItem.getCategory() == 4 && themeItem.getFontShadowDrawableId() == -1) {
                           themeItem.setFontShadowDrawableId(mFontShadowBgTable.next());
                        }
                    }
                    resItemHolder.setTabTitle(mTabTitle);
                    // A collect payload rebinds with the final flag set and skips the guide
                    // handling below.
                    if (type == UPDATE_TYPE_COLLECT) {
                        resItemHolder.updateItem(position, vo, isCurHead, isCurFooter, true);
                    } else {
                        resItemHolder.updateItem(position, vo, isCurHead, isCurFooter, false);

                        if (mFeedbackService == null) {
                            mFeedbackService = RouteNavigator.getService(NegativeFeedbackService.class);
                        }
                        // The guide appears only with feedback on, resource type 1, list position
                        // 3 and the guide not yet shown; every other full bind hides it so a
                        // recycled holder does not keep a stale guide.
                        if (mFeedbackService != null && mFeedbackService.feedbackSwitchOpen(mResListInfo)
                                && mResListInfo.resType == 1
                                && position == FEEDBACK_GUIDE_VIEW_POSITION
                                && !mFeedbackService.hasShowFeedbackGuideView()) {
                            // 展示引导
                            resItemHolder.showGuideView();
                        } else {
                            //看下是否有未消失的引导
                            resItemHolder.hideGuideView();
                        }
                    }
                    resItemHolder.setOnClickCallback(this);
                }
            } else if (holder instanceof ComponentUpdater){
                ComponentUpdater updater = (ComponentUpdater) holder;
                updater.updateComponent(position, vo);
                if (holder instanceof ClickListenable) {
                    ((ClickListenable) holder).setClickListener(this);
                }
            }
        }
        // Runs after every bind, including when mCompList is null.
        showFootView();
        return true;
    }

    /**
     * A bind without payloads is a full bind, since the update type then reads as 0.
     */
    @Override
    public void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        this.bindItemViewHolder(holder, index, java.util.Collections.emptyList());
    }

    /**
     * Listed component types are offered to the controller first; when it is missing or returns
     * null the helper builds the holder, and bottom padding is then set by component type.
     */
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder resItemHolder = null;
        if (isNeedNewConstructFun(toViewType(viewType)) && mOperationCompController != null) {
             resItemHolder = mOperationCompController.getOperationCompViewHolderForNewPage(parent, toViewType(viewType), mPageType, mResType, null, mCompList, mResListInfo, mPageListInfo, mIsFeedItem, this);
        }
        if (resItemHolder == null) {
            resItemHolder = NewPageRecyelerViewHelper.getViewHolderByViewType(parent, toViewType(viewType),mPageType, mResType, null, mCompList, mResListInfo, mPageListInfo, mIsFeedItem);
        }
        switch (toViewType(viewType)) {
            case 17:
            case 18:
            case 20:
                VViewUtils.setPaddingBottom(resItemHolder.itemView, RecyclerListLayoutKt.getListBottomSpacing(2));
                break;
            // Component 19 gets spacing 1 on page type 6 and spacing 2 elsewhere.
            case 19:
                if (mPageType == 6) {
                    VViewUtils.setPaddingBottom(resItemHolder.itemView, RecyclerListLayoutKt.getListBottomSpacing(1));
                } else {
                    VViewUtils.setPaddingBottom(resItemHolder.itemView, RecyclerListLayoutKt.getListBottomSpacing(2));
                }
                break;
            case 26:
            case 27:
            case 44:
                VViewUtils.setPaddingBottom(resItemHolder.itemView, RecyclerListLayoutKt.getListBottomSpacing(1));
                break;
            default:
                break;
        }
        return resItemHolder;
    }

    public HashMap<String, Boolean> getNeedAddHeaderSpaceHashMap() {
        return needAddHeaderSpaceHashMap;
    }

    /**
     * False for page type 5 or an empty map; otherwise true only when every stored value is true.
     */
    public boolean isNeedAddHeadSpace() {
        if (mPageType == 5) {
            return false;
        }
        if (needAddHeaderSpaceHashMap == null || needAddHeaderSpaceHashMap.isEmpty()) {
            return false;
        } else {
            boolean res = true;
            for (Boolean b : needAddHeaderSpaceHashMap.values()) {
                res = res & b;
            }
            return res;
        }
    }

    /**
     * Releases the controller's registrations, then each holder recorded here, then clears the
     * set, so a second call finds it empty and returns after the controller call.
     */
    public void unregisterAllEventBus() {
        if (mOperationCompController != null) {
            mOperationCompController.unregisterAllEventBusForNewPager(mHashCode);
        }
        if (mViewHolderWithEventBus == null || mViewHolderWithEventBus.isEmpty()) {
            return;
        }
        ThemeLog.d(TAG, "unregisterAllEventBus start, " + mViewHolderWithEventBus.size());
        for (RecyclerView.ViewHolder holder : mViewHolderWithEventBus) {
            if (holder instanceof GridLayoutViewHolder) {
                ((GridLayoutViewHolder) holder).unregisterEventBus();
            } else if (holder instanceof BehaviorListItemViewHolder) {
                ((BehaviorListItemViewHolder) holder).unregisterEventBus();
            }
        }
        mViewHolderWithEventBus.clear();
    }

    /**
     * 设置单广告按钮名称
     * @param position
     * @param btnNameId
     */
    public void setAdBtnName(int position, int btnNameId) {
        if (mCompList == null || mCompList.size() <= position) {
            return;
        }
        ComponentVo vo = mCompList.get(position);
        if (vo instanceof ThemeItem) {
            CpcAppDetailBean.AdInfoVO adInfoVO = ((ThemeItem) vo).getAdInfoVO();
            if (adInfoVO != null) {
                adInfoVO.setBtn_name(btnNameId);
                ((ThemeItem) vo).setAdInfoVO(adInfoVO);
            }
        }

    }

    /**
     * Forwards the click unchanged; without a callback it is dropped.
     */
    @Override
    public void onImageClick(int position, int x, int y) {
        if (mCallback != null) {
            mCallback.onImageClick(position, x, y);
        }
    }

    /**
     * @param position 点击的item  位置
     */
    @Override
    public boolean onImageLongClickFollowFinger(int position, View anchorView, float x, float y) {
        ComponentVo itemVo = getRealItem(position);
        if (!(itemVo instanceof ThemeItem)) {
            return false;
        }
        if (mFeedbackService == null) {
            mFeedbackService = RouteNavigator.getService(NegativeFeedbackService.class);
        }
        if (mFeedbackService != null && mFeedbackService.getVFeedbackMenu() != null && mFeedbackService.getVFeedbackMenu().isShowing()) {
            return false;
        }
        if (mFeedbackService != null && mFeedbackService.feedbackSwitchOpen(mResListInfo)) {
            ThemeItem item = (ThemeItem) itemVo;
            // Removing from the menu removes the item at the position captured when the long press
            // happened.
            final ItemRemoveCallback removeCallback = new ItemRemoveCallback() {
                @Override
                public void onItemRemove() {
                    removeFeedItem(position);
                }
            };
            FeedbackMenuPopup popupMenu = mFeedbackService.showFollowFingerFeedBackMenu(
                    anchorView.getContext(), anchorView, x, y,
                    item, mResListInfo, removeCallback);
            // While loading, the anchor is marked as having transient state so the RecyclerView
            // keeps that view from being recycled while the menu is open.
            if (mIsLoading) {
                ThemeLog.v(TAG, "anchorView.setHasTransientState(true)");
                anchorView.setHasTransientState(true);
            }
            popupMenu.measureAndShow();
            if (mResListInfo != null) {
                com.evmerel.theme.DataGather.DataGatherManager.getInstance().reportFeedbackDialogExposure(item, mResListInfo);
            }
            return true;
        }
        return false;
    }

    /**
     * Implemented by the host screen, stored through setOnMemberEntryCallback and handed out
     * through getMemberEntryCallback.
     */
    public interface OnMemberEntryCallback {
        //传入会员开通入口信息
        void memberEntrance(MemberOpeningEntranceVo bean);

        // 设置头刷高度
        void viewHandHeight(RelativeLayout relativeLayout);
    };


}
