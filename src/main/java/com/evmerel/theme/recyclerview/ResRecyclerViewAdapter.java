/*
 * Backs a sectioned resource grid. The adapter keeps the visible items in mItemList and group
 * titles in mGroupMap, keyed by adapter position. For the search-all list it uses
 * mSearchListItemVos instead. getRealItemCount and getRealItemViewType decide what each adapter
 * position shows, getItemViewHolder builds a holder per view type, and bindItemViewHolder
 * subtracts the titles before a position to find the item index. Folding cuts the first group down
 * and adds an expand title, while mUnFoldItemList and mSourceGroupMap keep the full data for
 * restoring it. In edit mode, taps, select-all and the delete calls share mRecordsSelectList and
 * report changes to a RecordSelectionListener.
 */
package com.evmerel.theme.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.FontShadowBgTable;
import com.evmerel.theme.common.SearchListItemVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.IOperationCompController;
import com.evmerel.theme.service.ResSearchListService;
import com.evmerel.theme.services.commercialize.BrowsingHistoryService;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.evmerel.theme.widget.interspersedlist.OnTryUseButtonClickListener;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

import breakpoint.BreakPointInfo;
import layout.cache.ViewCacheManager;
import app.diff.ThemeItemDiffCallback;
import app.wallpaper.dispatch.DispatchRunnable;
import app.fold.FoldScreenUtils;
import app.format.TextHelper;
import ui.grid.GridRule;
import image.ImageClickListener;
import image.TabClickCallback;
import router.ServiceLocator;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;
import app.price.CommercialUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every ResItemHolder bound here gets this adapter as its click callback, and the grid view reads
 * per-position span rules from getGridRule.
 */
public class ResRecyclerViewAdapter extends BaseRecyclerViewAdapter implements OnImageClickListener, ImageClickListener,
        com.torviria.widget.recyclerview.GridRuleProvider {
    private static final String TAG = "ResRecyclerViewAdapter";
    /**
     * Limits used by foldThemeItemIfNeed(boolean, Activity) on foldable devices: 8 on the inner
     * screen, 6 on the outer screen or when embedded, and 4 on the outer screen when mResType is 4
     * or 12.
     */
    public static final int NUM_MAX_DISPLAY_INNER = 8;
    public static final int NUM_MAX_DISPLAY_OUTER = 6;
    public static final int NUM_MAX_FONT_OUTER = 4;
    /**
     * Assigned once when the class loads, from the fold check at that moment: 9 or 6.
     */
    public static final int NUM_MAX_DISPLAY;
    /**
     * Rows kept visible when folding on phones and pads, so the kept item count is columns times
     * 2; for example, 3 columns keep 6 items.
     */
    private static final int FOLD_REMAIN_LINES = 2;
    /**
     * Update types. bindItemViewHolder reads them from the first payload; 1, 2 and 3 do partial
     * refreshes and every other value, 0 and 4 included, takes the full-bind path.
     */
    public static final int UPDATE_TYPE_FULL = 0;
    public static final int UPDATE_TYPE_DOWNLOAD = 1;
    public static final int UPDATE_TYPE_INNER_CLOCK_THUMB = 2;
    public static final int UPDATE_TYPE_TRY_USE_BUTTON = 3;
    public static final int UPDATE_TYPE_TRY_COLLECT_BUTTON = 4;

    static {
        NUM_MAX_DISPLAY = CommonUtils2.getInstance().isFold() ? 9 : 6;
    }

    private boolean isFromSetting;
    protected RecyclerView mRecyclerView = null;
    /**
     * The complete item list filled by setUnFoldThemeList. Folding copies slices of it into
     * mItemList, and unfolding copies all of it back.
     */
    private ArrayList<ThemeItem> mUnFoldItemList = new ArrayList<>();  // 未折叠item列表
    /**
     * Indices here are data indices. Adapter positions also count the group titles in mGroupMap,
     * so convert with getGroupAdjustedPosition or getRealPos.
     */
    protected ArrayList<ThemeItem> mItemList = new ArrayList<>();
    // 搜索全部TAB数据源
    private ArrayList<SearchListItemVo> mSearchListItemVos = new ArrayList<>();
    protected int mResType = 1;
    private int mSubListType = 0;
    protected int mListType = 1;
    private boolean mHasMore = true;
    
    private boolean mRelateRes = false;
    private boolean mNeedReleaseCache = true;
    /**
     * INIT lets the next bind post a single FooterUpdateTask and move to LOADING. setThemeList or
     * setSearchAllList with an empty list, or refreshFooterState, set it back to INIT.
     */
    FooterState mFooterState = FooterState.INIT;

    private ImageClickListener mCallback = null;
    private IOperationCompController mOperationCompController;

    /**
     * Thumbnail tasks keyed by string. The same map is handed to every ResItemHolder created here,
     * and releaseRes cancels and clears it.
     */
    private HashMap<String, GetThumbTask> mTaskMap = new HashMap<String, GetThumbTask>();
    /**
     * Counts keyed by group title, filled by setNightPearStyleItemCount and looked up by title
     * when a group header binds for mResType 7.
     */
    private HashMap<String, Integer> mNightPearClockTitleAndCount = new HashMap<String, Integer>();
    private ThemeItem currentItem;
    /**
     * Maps adapter position to title. Lookups call binarySearch on the keys in iteration order, so
     * entries must be inserted in ascending position order. LinkedHashMap keeps insertion order,
     * not sorted order.
     */
    private LinkedHashMap<Integer, String> mGroupMap = new LinkedHashMap<Integer, String>();
    /**
     * Size of mGroupMap just before the last clearGroupItem call, returned by getLastGroupCount.
     */
    private int mLastGroupCount = 0;
    /**
     * Snapshot of mGroupMap taken when folding starts, so unfolding can restore the titles at
     * their original positions.
     */
    private LinkedHashMap<Integer, String> mSourceGroupMap = new LinkedHashMap<>();  // 未折叠group列表
    private boolean mHasUpdate = false;
    private boolean mFromFlip;
    public int orientation;
    private HashMap<Integer, ThemeWallpaperInfoInUse> mWallpaperInfoHashMap;
    private int mNightPearWallpaperItemCount = 0;
    TextView mFootTextPayed = null;
    private boolean mFromSettings;
    boolean mHasFootView = false;
    private int mSpecialListType = 0;
    private String mCurHomeWallpaper = null;
    private String mCurLockWallpaper = null;
    private String mCurSecondLockWallpaper = null;
    private int mNightPearCustomCount = 0;
    private boolean isLiveWallPaperPreView = false;
    private boolean isPreviewRecommend = false;
    private boolean mNeedGuide = false;
    /**
     * Counts ResItemHolders attached while mNeedGuide is set; the second one triggers the guide
     * message.
     */
    private int mItemNumCout = 0;
    private int mInnerResCount = 0;
    private int mOfficialCount = 0;
    private int mAuthorType = 0;
    private String mTalkbackTitle = "";
    private TabClickCallback mTabClickCallback;

    /**
     * Supplies a shadow drawable id through next() to category 4 items that still hold -1. Each
     * item keeps the value it got, so a rebind does not change it.
     */
    private FontShadowBgTable mFontShadowBgTable = null;

    /**
     * Passed to every ResItemHolder.updateViewHolder call. Creating a view type 39 holder turns it
     * on for the whole adapter.
     */
    private boolean mIsUseDiff = false;
    private boolean mIsRecordsEditMode;
    private boolean mIsDelLocalSelect = false; //是否是删除本地资源
    /**
     * Null until setRecordsEditMode, setRecordsSelect with a non-empty list, setRecordsSelectAll
     * or setRecordsUnSelectAll creates it. In edit mode onImageClick does nothing while it is
     * null.
     */
    private ArrayList<ThemeItem> mRecordsSelectList;
    private RecordSelectionListener mOnRecordSelectListener;
    private OnTryUseButtonClickListener mOnTryUseButtonClickListener;
    /**
     * Data index of the last item tapped in edit mode. With TalkBack on, the holder bound at that
     * position is made focusable and gets focus, and every other holder is made unfocusable.
     */
    private int itemPos = 0;
    private boolean needLabTag = false;
    /**
     * Grid rules keyed by view type, not by position. Every position of a view type gets the same
     * rule once one is stored.
     */
    private SparseArray<GridRule> mGridRuleCache = new SparseArray<>();

    private boolean mIsAuthorList;

    /**
     * Replaces the computed item count whenever mListType is 14.
     */
    private int mInterspersedListLayoutItemCount;

    private final ResSearchListService mResSearchListService = ServiceLocator.getService(ResSearchListService.class);
    private boolean isProjectSpecial;

    /**
     * Bound to the main looper and receives MSG_UPDATE_MIRAFEN_GUIDE_WHAT. releaseRes sets it to
     * null, after which the guide message is never sent.
     */
    private Handler mHandler = new Handler(android.os.Looper.getMainLooper());
    private boolean mIsFontResInPadFromSettings = false;

    /**
     * Gates folding: foldThemeItemIfNeed stores hidden here. After a call with hidden false, every
     * later call returns at once unless this public field is set back to true.
     */
    public boolean isFoldThemeItem = true;
    View mView;
    static int MSG_UPDATE_MIRAFEN_GUIDE_WHAT = 101;
    private int mDownloadTitlePosition = 0;
    /**
     * Column counts for list type 11 at the small, medium and large breakpoints. getGridRule fills
     * them when it builds the rule for view type 40, and they stay 0 before that.
     */
    private int columnCountS;
    private int columnCountM;
    private int columnCountL;
    private ItemCounts holidaySkinItems;
    private int mItemWidth;
    private ViewCacheManager mResViewCacheManager;

    /**
     * Same as the five-argument constructor with subListType 0.
     */
    public ResRecyclerViewAdapter(RecyclerView recyclerView, int resType, int listType, boolean relateRes) {
        initData(recyclerView, resType, listType, relateRes, 0);
    }

    public ResRecyclerViewAdapter(RecyclerView recyclerView, int resType, int listType, boolean relateRes, int subListType) {
        initData(recyclerView, resType, listType, relateRes, subListType);
    }

    /**
     * Also called from the constructors. Stores the list configuration and works out the settings
     * and pad flags once, so later changes to the top activity are not picked up.
     */
    public void initData(RecyclerView recyclerView, int resType, int listType, boolean relateRes, int subListType) {
        mRecyclerView = recyclerView;
        mResType = resType;
        mListType = listType;
        mRelateRes = relateRes;
        mSubListType = subListType;
        if (recyclerView != null && listType != 14) {
            recyclerView.getContext();
        }
        mFontShadowBgTable = new FontShadowBgTable();
        isProjectSpecial = PadAdapterHelper.getInstance().isProjectDPD2424();
        // Set from the top activity at construction. It is separate from mFromSettings, which only
        // setFromSetting changes; getGridRule uses this flag, while binding, folding and selection
        // use mFromSettings.
        isFromSetting = FoldScreenUtils.isFromSettings(ThemeApp.getInstance().getTopActivity());
        // True only for mResType 4 on a pad opened from settings. getGridRule then skips the cache
        // for view type 15 and sizes that type by screen orientation.
        mIsFontResInPadFromSettings = mResType == 4 && CommonUtils2.getInstance().isPad() && isFromSetting;
    }

    /**
     * Folds or restores the list. For example, take groups {0:A, 11:B, 15:C}, no groups before A,
     * and maxDisplay 6. The first group holds 11-0-1 = 10 items, which is more than 6. Items 0 to
     * 5 stay, an expand title goes to 7 and B to 8. C moves to 15-(10-6-1) = 12, and items 6 to 9
     * leave mItemList. The folding branch makes no notify call, so the caller must refresh the
     * view.
     */
    public void foldThemeItemIfNeed(boolean hidden, int maxDisplay) {
        MiscHelpers.logFlag("foldThemeItemIfNeed, hidden is ", hidden, TAG);
        // The fold state changes only while isFoldThemeItem is true, so a restore with hidden
        // false is one-way.
        if (mUnFoldItemList == null || mItemList == null || !isFoldThemeItem) {
            return;
        }

        isFoldThemeItem = hidden;
        // Restoring assumes mUnFoldItemList and mSourceGroupMap were filled by an earlier
        // setUnFoldThemeList and fold.
        if (!hidden) {
            // 不需要折叠时，恢复全部列表
            mItemList.clear();
            mItemList.addAll(mUnFoldItemList);
            mGroupMap.clear();
            mGroupMap.putAll(mSourceGroupMap);
            notifyDataSetChanged();
        } else { //折叠item的情况
            if (!(mResType == 9 || mResType == 2 || mResType == 1 || mResType == 4
                    || mResType == 12 || mResType == 17 || mResType == 18)) {
                return;
            }

            // A single group has no later group to mark where the first one ends, so nothing
            // folds.
            if (mGroupMap.size() <= 1) {
                return;
            }

            // Taken before the size check below, so the snapshot is refreshed even when that check
            // returns without folding.
            mSourceGroupMap.clear();
            mSourceGroupMap.putAll(mGroupMap);
            Set<Integer> keySet = mGroupMap.keySet();
            Map<Integer, String> groupMapNew = new LinkedHashMap<>();

            boolean first = true;
            int firstPosition = 0;
            int groupPosition = 0;
            // The first key is taken as the first group's title. The second key marks where that
            // group ends, and each later key is shifted back by the items hidden minus the one
            // added expand title.
            for (Integer position : keySet) {
                if (first) {
                    firstPosition = position;
                    groupMapNew.put(position, mGroupMap.get(position));
                    first = false;
                } else {
                    if (groupPosition == 0) {
                        // The gap between the first two title positions, minus the second title,
                        // is the first group's item count.
                        groupPosition = position - firstPosition - 1;
                        if (groupPosition <= maxDisplay) {
                            // 第一组的item数量不超过保留数量时不折叠
                            return;
                        }

                        // 保留 title 和需要显示的 item 数
                        groupMapNew.put(firstPosition + maxDisplay + 1, ThemeApp.getInstance().getString(R.string.expand_all));
                        groupMapNew.put(firstPosition + maxDisplay + 2, mGroupMap.get(position));
                    } else {
                        // 后面的 group 减去折叠掉的 item 个数
                        groupMapNew.put(position - (groupPosition - maxDisplay - 1), mGroupMap.get(position));
                    }
                }
            }
            mGroupMap.clear();
            mGroupMap.putAll(groupMapNew);

            mItemList.clear();
            try {
                // 保留第一个 group 需要显示的 item
                mItemList.addAll(mUnFoldItemList.subList(0, firstPosition + maxDisplay));
                mItemList.addAll(mUnFoldItemList.subList(firstPosition + groupPosition, mUnFoldItemList.size()));
            } catch (Exception e) {
                // An out-of-range subList is logged here. mItemList keeps whatever was added
                // before the failure, while mGroupMap already holds the folded titles.
                app.format.TextHelper.appendAndLogError(e, new StringBuilder("foldThemeItemIfNeed error is "), TAG);
            }
        }
    }

    /**
     * Picks how many first-group items stay visible for the device, then folds. On a pad with
     * spanCount 12 and row span size 3 there are 4 columns, so 8 items stay. On a foldable it
     * returns without folding unless mInnerResCount, 0 until setInnerCount, is above the limit.
     */
    public void foldThemeItemIfNeed(boolean hidden, Activity activity) {
        if (activity == null) {
            return;
        }
        int colNum = ResListUtils.getColsOfRowForTheme(mResType, mFromSettings);
        if (CommonUtils2.getInstance().isPad()) {
            int spanCount = PadAdapterHelper.getInstance()
                    .getPadCurPageSpanCount(mRecyclerView.getContext(), mListType, mResType);
            int viewType = NewPageRecyelerViewHelper.getViewTypeByResType(mResType, mListType);
            int spanSize = PadAdapterHelper.getInstance()
                    .getPadListCurRowSpanSize(mRecyclerView.getContext(), mResType, viewType, spanCount);
            // A span size of 0 keeps the column count from getColsOfRowForTheme, which avoids
            // dividing by zero.
            if (spanSize != 0) {
                colNum = spanCount / spanSize;
            }
            foldThemeItemIfNeed(hidden, colNum * FOLD_REMAIN_LINES);
            StringBuilder builder = new StringBuilder("PAD:foldThemeItemIfNeed spanCount=");
            androidx.compose.material.ripple.n_2.y(builder, spanCount, ",spanSize=", spanSize, ",viewType=");
            TextHelper.appendAndLog(builder.append(viewType).append(";colNum:"), colNum, TAG);
        } else if (CommonUtils2.getInstance().isFold()) {
            int maxDisplay = NUM_MAX_DISPLAY_INNER;
            if (mFromSettings) {
                // From settings, the outer screen or an embedded activity uses the smaller limit
                // of 6.
                if (!FoldScreenUtils.isInnerScreen() || FoldScreenUtils.isActivityEmbedded(activity)) {
                    maxDisplay = NUM_MAX_DISPLAY_OUTER;
                }
                if (mInnerResCount <= maxDisplay) {
                    return;
                }
                foldThemeItemIfNeed(hidden, maxDisplay);
            } else {
                if (!FoldScreenUtils.isInnerScreen()) {
                    // Outside settings on the outer screen, mResType 4 and 12 keep 4 items and all
                    // others keep 6.
                    maxDisplay = NUM_MAX_FONT_OUTER;
                    if (mResType != 4 && mResType != 12) {
                        maxDisplay = NUM_MAX_DISPLAY_OUTER;
                    }
                }
                if (mInnerResCount <= maxDisplay) {
                    return;
                }
                foldThemeItemIfNeed(hidden, maxDisplay);
            }
        } else {
            // Phones keep two full rows of the theme column count.
            foldThemeItemIfNeed(hidden, colNum * FOLD_REMAIN_LINES);
        }
    }

    /**
     * In edit mode the position is a data index that toggles the item's selection. Outside edit
     * mode the tap goes unchanged to mCallback.
     */
    @Override
    public void onImageClick(int position, int x, int y) {
        if (mIsRecordsEditMode) {
            if (mItemList == null || mItemList.size() == 0) {
                return;
            }
            if (position < 0 || position >= mItemList.size()) {
                return;
            }
            // itemPos is recorded before the deletability checks, so a tap on a skipped item still
            // moves the TalkBack focus target.
            ThemeItem compontItem = mItemList.get(position);
            itemPos = position;
            if (mIsDelLocalSelect) {
                // 删除本地资源时，跳过内置、不可删除及使用中的资源
                if (!mFromSettings) {
                    if (compontItem.getIsInnerRes() || !compontItem.getDownloadedDelete()
                            || (compontItem.getUsage() && compontItem.getCategory() == 105)) {
                        return;
                    }
                } else {
                    // From settings, category 105 items and items that are not
                    // downloaded-deletable cannot be picked. Inner-resource and usage checks do
                    // not apply there.
                    if (compontItem.getCategory() == 105
                            || !compontItem.getDownloadedDelete()) {
                        return;
                    }
                }
            }
            if (mRecordsSelectList != null) {
                // Toggling relies on ThemeItem equality. A duplicate equal item in the list
                // toggles the same selection entry.
                if (mRecordsSelectList.contains(compontItem)) {
                    mRecordsSelectList.remove(compontItem);
                } else {
                    mRecordsSelectList.add(compontItem);
                }
                // notifyItemChanged needs an adapter position, so the data index is moved past
                // earlier group titles and then past the header rows.
                position = getGroupAdjustedPosition(position);
                notifyItemChanged(getHeadersCount() + position);

                if (mOnRecordSelectListener != null) {
                    mOnRecordSelectListener.onRecordSelectChange(mRecordsSelectList);
                }
            }
        } else {
           if(mCallback != null)
               mCallback.onImageClick(position, x, y);
        }
    }

    /**
     * A local ring row's long press outside delete selection (ResItemHolder) is handed on as a tap
     * on its right button with action 6, the delete popup, as ResItemViewHolder sends it.
     */
    @Override
    public boolean onImageLongClickFollowFinger(int position, View anchorView, float x, float y) {
        // Sends the position as both the position and x arguments and 6 as y to the four-argument
        // onImageClick, which only forwards to a callback that implements OnImageClickListener.
        // The return value only says whether any callback is set.
        onImageClick(anchorView, position, position, 6);
        return mCallback != null;
    }

    /**
     * The viewType argument is not used. A position out of range, or an empty list, means no
     * callback.
     */
    @Override
    public void onImageLongClick(int position, int viewType) {
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }

        if (position < 0 || position >= mItemList.size()) {
            return;
        }

        if (mOnRecordSelectListener != null) {
            mOnRecordSelectListener.onRecordLongClick(position, mItemList);
        }
    }

    /**
     * <br> Function: 移除指定item，并按行重新插入banner
     * Return: ArrayList<ThemeItem>
     */
    public ArrayList<ThemeItem> removeThemeItem(ThemeItem item) {
        // The matching item is removed first, then the whole list is rebuilt. Banner items are
        // pulled aside, normal items get new real positions 0, 1, 2 and so on, and each banner
        // goes back in before the first normal item of its row.
        if (item != null) {
            mItemList.remove(item);
        }
        // The same list as mItemList, not a copy. The rebuild reads it only before setThemeList
        // clears it and refills it from finalItemsList.
        ArrayList<ThemeItem> list = mItemList;

        ArrayList<ThemeItem> bannerItemsList = new ArrayList<ThemeItem>();
        ArrayList<ThemeItem> normalItemsList = new ArrayList<ThemeItem>();
        ArrayList<ThemeItem> finalItemsList = new ArrayList<ThemeItem>();

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ThemeItem tempItem = list.get(i);
                ArrayList<BannerItem> bannerItems = tempItem.getBannerItems();
                if (bannerItems != null) {
                    bannerItemsList.add(tempItem);
                } else {
                    normalItemsList.add(tempItem);
                }

            }
            int totalInsertItems = bannerItemsList.size();
            for (int i = 0; i < normalItemsList.size(); i++) {
                ThemeItem nItem = normalItemsList.get(i);
                nItem.setRealItemPos(i);
                moveBannerItems(bannerItemsList, finalItemsList, false, totalInsertItems);
                finalItemsList.add(nItem);
            }
            // After every normal item is placed, remaining banners are appended whatever their
            // row, so a banner with a row past the end lands last.
            moveBannerItems(bannerItemsList, finalItemsList, true, totalInsertItems);
        }

        // Returns the rebuilt list, which is a separate ArrayList from mItemList because
        // setThemeList copies its contents.
        setThemeList(finalItemsList);
        notifyDataSetChanged();
        return finalItemsList;
    }

    /**
     * Finds the first item matching the resource type and package id. If none matches, a null
     * target still makes removeThemeItem rebuild the list and refresh.
     */
    public void removeThemeItem(int resType, String packageId) {
        ThemeItem target = null;
        for (int i = 0; i < mItemList.size(); i++) {
            ThemeItem item = mItemList.get(i);
            if (item.equals(resType, packageId)) {
                target = item;
                break;
            }
        }
        removeThemeItem(target);
    }

    /**
     * Moves banners from the front of bannerItemsList into finalItemsList while their row is the
     * row being filled. The first banner whose row does not match stops the pass, so banners must
     * be listed in row order. With ignoreCondition true every remaining banner is appended.
     */
    public final void moveBannerItems(ArrayList<ThemeItem> bannerItemsList, ArrayList<ThemeItem> finalItemsList, boolean ignoreCondition, int totalInsertItems) {
        Iterator<ThemeItem> iterator = bannerItemsList.iterator();
        int columnCount = ResListUtils.getColsOfRow(mResType);
        while (iterator != null && iterator.hasNext()) {
            ThemeItem item = iterator.next();
            ArrayList<BannerItem> bitems = item.getBannerItems();
            // An entry with an empty list, or a null first element, is skipped and never moved, so
            // it does not reach the rebuilt list.
            if (bitems == null || bitems.size() <= 0) {
                continue;
            }
            BannerItem bItem = bitems.get(0);
            if (bItem == null) {
                continue;
            }
            int realRow = 0;
            // 已放入的 item 数（含已插入的 banner）
            int realInsertNo = bannerItemsList.size() + finalItemsList.size() - totalInsertItems;
            if (realInsertNo > 0) {
                realRow = realInsertNo / columnCount;
            }
            // Rows are numbered from 1. With 3 columns, a row-2 banner goes in once 3 normal items
            // are placed (3/3+1 = 2); with none placed the row is 1.
            realRow = realRow + 1;
            if (bItem.getBanenrRow() == realRow || ignoreCondition) {
                finalItemsList.add(item);
                iterator.remove();
            } else {
                break;
            }
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty payload list means payloadsType stays 0, which is a full bind.
        bindItemViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public boolean bindItemViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Search-all holders are matched by class name and bound from mSearchListItemVos at the
        // raw adapter position. If the search service is missing they fall through to normal
        // binding.
        if (holder.getClass().getName().equals("com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder")
                || holder.getClass().getName().equals("app.list.holder.DesignerViewHolder")) {
            if (mResSearchListService != null) {
                mResSearchListService.bindSearchAllTabViewHolder(holder, mSearchListItemVos.get(position), mResListInfo, position, mTabClickCallback);
                return true;
            }
        }
        int itemCount = mItemList.size();
        // Positions beyond titles plus items skip all binding, but the footer check at the end
        // still runs.
        if (position >= 0 && position < mGroupMap.size() + itemCount) {
            int realPos = 0;
            if (mGroupMap.size() > 0) {
                // After this step position holds the data index, while realPos is a display index
                // that counts each earlier group as padded to full rows. For example, with titles
                // at [0, 5, 12], 3 columns and position 14: 3 titles come before, so position
                // becomes 11. The gap adds 3-(4%3) = 2 and 3-(6%3) = 3, so realPos is 16. A title
                // position is left as is, with realPos 0.
                Integer[] positionArray = mGroupMap.keySet().toArray(new Integer[0]);
                int index = Arrays.binarySearch(positionArray, position);
                if (index < 0) {
                    index = -index - 1; // 该位置之前的分组标题数
                    position = position - index;
                    int column = ResListUtils.getColsOfRow(mResType);  // 每行展示的个数
                    if (index > 1 && index <= positionArray.length) {  // 第一个title忽略不用计算
                        int jumpItemCount = 0;
                        for (int i = 2; i <= index; i++) {
                            jumpItemCount += column - ((positionArray[i - 1] - positionArray[i - 2] - 1) % column);
                        }
                        realPos = jumpItemCount + position;
                    }
                }
            }
            // Outside overseas builds these two list and resource combinations use the plain data
            // index as the display index.
            if (!DeviceTypeUtils.isOverseas()) {
                if (((mListType == 2 && mSubListType == 18) || (mListType == 1 && mResType == 4))
                        && position >= 0 && position < itemCount) {
                    realPos = position;
                }
            }
            int payloadsType = 0;
            if (payloads != null && payloads.size() > 0) {
                // Only the first payload is read, and it is cast to Integer, so payloads given to
                // this adapter must be Integer values such as the UPDATE_TYPE_* constants.
                payloadsType = (Integer) payloads.get(0);
            }
            ThemeItem compontItem = null;
            if (position >= 0 && position < itemCount) {
                compontItem = mItemList.get(position);
            }
            if (compontItem == null) {
                // Title and expand positions have no item of their own, so they bind against an
                // empty ThemeItem.
                compontItem = new ThemeItem();
            }
            // Operation component holders, created for view types 1, 4 and 5, are checked before
            // every other holder type.
            if (mOperationCompController != null && mOperationCompController.isSupportOperate(holder)) {
                mOperationCompController.bindOperationCompViewHolder(compontItem, position, itemCount, holder, this);
            } else if (holder instanceof ResItemHolder) {
                // A realPos of 0 is written only in the special combinations above; otherwise the
                // item keeps the real position it already had, such as one set in removeThemeItem.
                if (realPos > 0) {
                    compontItem.setRealItemPos(realPos);
                } else {
                    if (!DeviceTypeUtils.isOverseas() && ((mListType == 2 && mSubListType == 18)
                            || (mListType == 1 && mResType == 4)) && realPos == 0) {
                        compontItem.setRealItemPos(realPos);
                    }
                }
                // For mResType 9 and 2 the usage flag is picked in order. Items opened from the
                // flip flag are never in use; foldables check the in-use wallpaper map; devices
                // that support a separate keyguard live wallpaper ask WallpaperHelper; all others
                // compare the home and lock wallpaper strings.
                if (mResType == 9 || mResType == 2) {
                    if (mFromFlip) {
                        compontItem.setUsage(false);
                    } else if (CommonUtils2.getInstance().isFold()) {
                        try {
                            WallpaperHelper.setThemeItemUseFlag(compontItem, mWallpaperInfoHashMap);
                        } catch (Exception e) {
                            app.format.TextHelper.appendAndLogError(e, new StringBuilder("setWallpaperItemUseFlag error:"), TAG);
                        }
                    } else if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                        try {
                            WallpaperHelper.updateItemUsage(compontItem);
                        } catch (Exception e) {
                            app.format.TextHelper.appendAndLogError(e, new StringBuilder("setWallpaperItemUseFlag error:"), TAG);
                        }
                    } else {
                        ResListUtils.setThemeItemUseFlag(compontItem, mCurHomeWallpaper, mCurLockWallpaper);
                    }
                }

                ResItemHolder ritemHolder = (ResItemHolder) holder;
                // View type 39 holders, except for mResType 6, get fresh layout params on every
                // bind so that a width set by updateItemWidth takes effect.
                if (ritemHolder.getMViewType() == 39 && mResType != 6) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.width = getItemWidth();
                    holder.itemView.setLayoutParams(params);
                }
                ritemHolder.setFromSettings(mFromSettings);

                ritemHolder.setDelSelectRes(mIsDelLocalSelect);

                boolean prevIsInsertBanner = false;
                boolean afterIsInsertBanner = false;
                // The first and last items always count as having a banner neighbour. For mResType
                // 6, items before the last two read the real flags of their neighbours, and the
                // second-to-last item uses neither.
                if (position == 0) {
                    prevIsInsertBanner = true;
                }

                if (position == (itemCount - 1)) {
                    afterIsInsertBanner = true;
                } else if (mResType == 6 && position < (itemCount - 2)) {
                    if (position > 0) {
                        prevIsInsertBanner = mItemList.get(position - 1).isInsertBanner();
                    }
                    ThemeItem nextItem = mItemList.get(position + 1);
                    if (nextItem != null) {
                        afterIsInsertBanner = nextItem.isInsertBanner();
                    }
                }

                if (mResType == 9 || mResType == 2 || mResType == 5) {
                    ritemHolder.setDataCount(mItemList.size());
                    ritemHolder.setTalkbackGroupTitle(mTalkbackTitle);
                }
                // 字体阴影背景
                if (compontItem.getCategory() == 4
                        && compontItem.getFontShadowDrawableId() == -1) {
                    compontItem.setFontShadowDrawableId(mFontShadowBgTable.next());
                }

                if (mResType == 1
                        || mResType == 7
                        || mResType == 4
                        || mResType == 18
                ) {
                    ritemHolder.setOnTryUseButtonClickListener(mOnTryUseButtonClickListener);
                }
                // The payload types 1, 2 and 3 refresh part of the view. Everything else,
                // including 0 and 4, reinitialises the holder and rebinds it completely.
                if (payloadsType == UPDATE_TYPE_DOWNLOAD) {
                    ritemHolder.updateDownloadingView(position, compontItem, prevIsInsertBanner, afterIsInsertBanner);
                    ritemHolder.updateTryUseBtnView(position, compontItem);
                } else if (payloadsType == UPDATE_TYPE_TRY_USE_BUTTON) {
                    ritemHolder.updateTryUseBtnView(position, compontItem);
                } else if (payloadsType == UPDATE_TYPE_INNER_CLOCK_THUMB) {
                    ritemHolder.updateThumb();
                } else {
                    ritemHolder.initData(mResType, mListType, mSubListType, mRelateRes, mSpecialListType);
                    if (mListType == 11) {
                        int columnCount = 0;
                        if (mRecyclerView instanceof VRecyclerView) {
                            BreakPointInfo info = ((VRecyclerView) mRecyclerView).getCurGridOp();
                            if (info != null) {
                                // Columns come from the breakpoint grid type: 4 uses the medium
                                // count, 8 the large one, anything else the small one. The counts
                                // are filled by getGridRule for view type 40; until then, or when
                                // the view is not a VRecyclerView, they are 0.
                                switch (info.gridSpec.gridType) {
                                    case 4:
                                        columnCount = columnCountM;
                                        break;
                                    case 8:
                                        columnCount = columnCountL;
                                        break;
                                    default:
                                        columnCount = columnCountS;
                                        break;
                                }
                            }
                        }
                        ((ResItemHolder) holder).setBrowserRecordsColumns(columnCount);
                        ((ResItemHolder) holder).setBrowserRecordsLayout(compontItem);
                    }
                    boolean isSelect = false;
                    if (mRecordsSelectList != null) {
                        isSelect = mRecordsSelectList.contains(compontItem);
                    }
                    // mNeedReleaseCache is true only for the first ResItemHolder bound after
                    // construction, because it is cleared after every ResItemHolder bind.
                    ritemHolder.updateViewHolder(position, compontItem, prevIsInsertBanner, afterIsInsertBanner, mNeedReleaseCache, mIsRecordsEditMode, isSelect, mIsUseDiff, getHeadersCount());
                    if (AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())) {
                        if (itemPos == position) {
                            AccessibilityUtils2.setViewFocusable(ritemHolder.getItemView());
                            AccessibilityUtils2.requestFocus(ritemHolder.getItemView());
                        } else {
                            AccessibilityUtils2.setViewNoFocusable(ritemHolder.getItemView());
                        }
                    }
                }
                // The holiday skin counts are applied on every ResItemHolder bind, partial ones
                // included, once setHolidaySkinItems has supplied them.
                if (holidaySkinItems != null)
                    ritemHolder.initHolidaySkin(holidaySkinItems.total, holidaySkinItems.visible, holidaySkinItems.selected);
                ritemHolder.setOnClickCallback(this);
                mNeedReleaseCache = false;
                // List type 1 stores the data index in the item and tags the view with the item so
                // click handlers can read it back.
                if (mListType == 1) {
                    compontItem.setPos(position);
                    ritemHolder.itemView.setTag(compontItem);
                }
                if (mResType == 4 && compontItem.isAiFont()) {
                    ritemHolder.updateAiFontView(true);
                }
            } else if (holder instanceof ResGroupViewHolder) {
                if (mResType == 7) {
                    ResGroupViewHolder resGroupViewHolder = (ResGroupViewHolder) holder;
                    // A group title on the item itself wins over the title in mGroupMap. Only
                    // titles containing the downloaded string, or for other types also the
                    // download-list title, pass mHasUpdate and take group clicks.
                    String groupName = TextUtils.isEmpty(compontItem.getGroupTitle()) ? mGroupMap.get(position) : compontItem.getGroupTitle();
                    Integer resCount = mNightPearClockTitleAndCount.get(groupName);
                    if (resCount != null) {
                        resCount.intValue();
                    }
                    if (!TextUtils.isEmpty(groupName) && groupName.contains(ThemeApp.getInstance().getString(R.string.downloaded))) {
                        resGroupViewHolder.setTitle(mResType, groupName, position, mHasUpdate, mFromSettings, mIsRecordsEditMode);
                        resGroupViewHolder.setGroupItemClickListener(this);
                    } else {
                        resGroupViewHolder.setTitle(mResType, groupName, position, false, mFromSettings, mIsRecordsEditMode);
                    }
                } else {
                    ResGroupViewHolder resGroupViewHolder = (ResGroupViewHolder) holder;
                    String groupName = TextUtils.isEmpty(compontItem.getGroupTitle()) ? mGroupMap.get(position) : compontItem.getGroupTitle();
                    if (!TextUtils.isEmpty(groupName) && (groupName.contains(ThemeApp.getInstance().getString(R.string.downloaded))
                            || groupName.contains(ThemeApp.getInstance().getString(R.string.local_list_title_download)))) {
                        resGroupViewHolder.setTitle(mResType, groupName, position, mHasUpdate, mFromSettings, mIsRecordsEditMode);
                        resGroupViewHolder.setGroupItemClickListener(this);
                    } else {
                        resGroupViewHolder.setTitle(mResType, groupName, position, false, mFromSettings, mIsRecordsEditMode);
                    }
                }
            } else if (holder instanceof ExpandGroupViewHolder) {
                ExpandGroupViewHolder seeMoreHolder = (ExpandGroupViewHolder) holder;
                seeMoreHolder.setGroupItemClickListener(this);
                seeMoreHolder.updateViewHolder(position);
            } else if (holder instanceof BannerViewHolder) {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                bannerViewHolder.updateViewHolder(position, compontItem.getBannerItems());
            } else if (holder instanceof BrowseRecordTimeViewHolder) {
                ((BrowseRecordTimeViewHolder) holder).setTitle(compontItem.getName());
            } else if (holder instanceof AuthorViewHolder) {
                ThemeLog.i(TAG, "bindItemViewHolder: init more click ");
                AuthorViewHolder authorViewHolder = (AuthorViewHolder) holder;
                authorViewHolder.setAuthorItemClickListener(this);
                authorViewHolder.updateViewHolder(position);
            }
        }

        // This runs for every position bound. Because it moves the state to LOADING, only the
        // first bind after a reset posts a footer task.
        handleFooterView(holder);
        return true;
    }

    /**
     * The task is posted to the bound item view's queue, so it runs after the current bind
     * completes. Until the state returns to INIT, binds post no more footer tasks.
     */
    public void handleFooterView(RecyclerView.ViewHolder holder) {
        if (mFooterState != FooterState.INIT) return;
        mFooterState = FooterState.LOADING;
        holder.itemView.postDelayed(new FooterUpdateTask(this), 0);
    }

    public void setTalkbackGroupTitle(String title) {
        mTalkbackTitle = title;
    }

    /**
     * Only a callback that implements OnImageClickListener receives this form of the click; any
     * other callback, or none, ignores it.
     */
    @Override
    public void onImageClick(View view, int positon, int x, int y) {
        if (mCallback == null || !(mCallback instanceof OnImageClickListener)) {
            return;
        }
        ((OnImageClickListener) mCallback).onImageClick(view, positon, x, y);
    }

    /**
     * Builds small, medium and large spans for the view type at this position. Example: with a
     * GridLayoutManager of 12 spans, pad font items use 12/3 = 4 spans in landscape (three per
     * row) and 12/2 = 6 in portrait. Without a GridLayoutManager, 12 spans are assumed.
     */
    @Override
    public GridRule getGridRule(int position) {
        try {
            int itemViewType = getItemViewType(position);
            // 从设置进入的平板字体列表不使用缓存
            boolean isPadFontItem = mIsFontResInPadFromSettings && itemViewType == 15;
            // A cached rule is returned before the column counts below are worked out, so
            // columnCountS, M and L are set only when a view type 40 rule is first built.
            if (mGridRuleCache != null) {
                GridRule cachedRule = mGridRuleCache.get(itemViewType);
                if (cachedRule != null && !isPadFontItem) {
                    return cachedRule;
                }
            }
            int spanCount;
            if (mLayoutManager != null && mLayoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) mLayoutManager).getSpanCount();
            } else {
                spanCount = 12;
            }
            int smallSpan;
            int mediumSpan;
            int largeSpan;
            if (isPadFontItem) {
                if (FoldScreenUtils.isScreenLandscape(mRecyclerView != null ? mRecyclerView.getContext() : ThemeApp.getInstance())) {
                    smallSpan = spanCount / 3;
                } else {
                    smallSpan = spanCount / 2;
                }
                largeSpan = NewPageRecyelerViewHelper.getLargeOpRecyclerViewSpanCount(itemViewType, spanCount, mResType);
                mediumSpan = smallSpan;
            } else {
                smallSpan = NewPageRecyelerViewHelper.getSmallOpRecyclerViewSpanCount(itemViewType, spanCount, mResType);
                mediumSpan = NewPageRecyelerViewHelper.getMediumOpRecyclerViewSpanCount(itemViewType, spanCount, mResType,
                        isFromSetting);
                largeSpan = NewPageRecyelerViewHelper.getLargeOpRecyclerViewSpanCount(itemViewType, spanCount, mResType);
            }
            // Columns are the total spans divided by the span per item, for example 12/6 = 2. A
            // span of 0 gives 0 columns, so nothing divides by zero.
            if (mListType == 11 && itemViewType == 40) {
                columnCountS = smallSpan != 0 ? spanCount / smallSpan : 0;
                columnCountM = mediumSpan != 0 ? spanCount / mediumSpan : 0;
                columnCountL = largeSpan != 0 ? spanCount / largeSpan : 0;
            }
            ui.grid.GridRuleBuilder ruleBuilder = new ui.grid.GridRuleBuilder(3);
            ruleBuilder.setSmallSpan(smallSpan);
            ruleBuilder.setMediumSpan(mediumSpan);
            ruleBuilder.setLargeSpan(largeSpan);
            GridRule gridRule = ruleBuilder.build();
            // Rules are stored only once the VRecyclerView has a current grid breakpoint, so a
            // rule built earlier is built again on the next call.
            if (mRecyclerView instanceof VRecyclerView && ((VRecyclerView) mRecyclerView).getCurGridOp() != null
                    && !isPadFontItem) {
                mGridRuleCache.put(itemViewType, gridRule);
            }
            return gridRule;
        } catch (Throwable throwable) {
            // The caught throwable is rethrown as is, checked exceptions included.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // View types 55 and 56 come from getRealItemViewType for search-all lists. Without the
        // search service they fall through to the other branches.
        if (viewType == 55) {
            if (mResSearchListService != null) {
                return mResSearchListService.getSearchAllTabResViewHolder(parent.getContext());
            }
        }
        if (viewType == 56) {
            if (mResSearchListService != null) {
                return mResSearchListService.getSearchAllTabDesignerViewHolder(parent.getContext(), mCallback);
            }
        }
        // 运营组件的 viewType
        int[] operationViewTypes = {4, 5, 1};
        Arrays.sort(operationViewTypes);
        RecyclerView.ViewHolder holder = null;
        if (Arrays.binarySearch(operationViewTypes, viewType) >= 0) {
            if (mOperationCompController == null) {
                mOperationCompController = ServiceLocator.getService(IOperationCompController.class);
            }
            if (mOperationCompController != null) {
                holder = mOperationCompController.getOperationCompViewHolder(parent, viewType, this);
            }
        } else if (viewType == 0 || NewPageRecyelerViewHelper.isBaseItemViewType(viewType) || viewType == 36 || viewType == 37) {
            View view = ResItemViewHolder.inflateHolderView(parent, mResType, mListType, null);
            ResItemHolder itemHolder;
            if (viewType == 19 && DeviceTypeUtils.isOverseas() && mResType == 18) {
                itemHolder = new ResItemHolder(view, mTaskMap, mResType);
            } else {
                itemHolder = new ResItemHolder(view, mTaskMap);
            }
            holder = itemHolder;
            // View type 37 in orientation 1 gets the stored item width at creation, and only when
            // the width is above 0; bindItemViewHolder does not refresh this width.
            if (viewType == 37 && orientation == 1) {
                int itemWidth = getItemWidth();
                if (itemWidth > 0) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.width = itemWidth;
                    holder.itemView.setLayoutParams(params);
                }
            }
            // The live wallpaper preview layout takes precedence over the ring layout used for
            // mResType 6 in list type 14.
            if (isLiveWallPaperPreView) {
                itemHolder.updateLiveWallPaperLayout();
            } else if (mListType == 14 && mResType == 6) {
                itemHolder.updateInsertListRingItemLayout();
            }
        } else if (viewType == 2) {
            View view = ResGroupViewHolder.inflateHolderView(parent);
            VViewUtils.setPaddingLeftRight(view, 0, 0);
            ResGroupViewHolder groupViewHolder = new ResGroupViewHolder(view);
            holder = groupViewHolder;
            groupViewHolder.setFromSetting(mFromSettings);
        } else if (viewType == 3) {
            View view = ExpandGroupViewHolder.inflateHolderView(parent);
            holder = new ExpandGroupViewHolder(view, mFromSettings);
        } else if (viewType == 6) {
            View view = BannerViewHolder.inflateHolderView(parent);
            holder = new BannerViewHolder(view);
        } else if (viewType == 33) {
            View view = BrowseRecordTimeViewHolder.inflateHolderView(parent);
            holder = new BrowseRecordTimeViewHolder(view);
        } else if (viewType == 34) {
            View view = AuthorViewHolder.inflateHolderView(parent);
            holder = new AuthorViewHolder(view, mResType);
        } else if (NewPageRecyelerViewHelper.isInternalViewType(viewType)) {
            View view = ResItemHolder.inInternalflateHolderView(parent, viewType, null);
            holder = new ResItemHolder(view, mTaskMap);
        } else if (viewType == 39) {
            View view = ResItemViewHolder.inflateLevelPageHolderView(parent, mResType, null);
            if (DeviceTypeUtils.isOverseas()) {
                VViewUtils.setPaddingTopBottom(view,
                        mRecyclerView.getContext().getResources().getDimensionPixelOffset(R.dimen.recyclerview_item_margin),
                        mRecyclerView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_8));
            } else {
                VViewUtils.setPaddingTop(view,
                        mRecyclerView.getContext().getResources().getDimensionPixelOffset(R.dimen.recyclerview_item_margin));
            }
            // Creating the first view type 39 holder turns on the diff flag for every later
            // ResItemHolder bind.
            mIsUseDiff = true;
            ResItemHolder itemHolder = new ResItemHolder(view, mTaskMap);
            holder = itemHolder;
            itemHolder.setViewType(39);
        }

        // View type 37 gets its bottom spacing here and returns; spacing 1 is used for mResType 4,
        // and for 12 in orientation 1.
        if (viewType == 37) {
            if (holder != null) {
                if (mResType == 4 || (mResType == 12 && orientation == 1)) {
                    VViewUtils.setPaddingBottom(holder.itemView, RecyclerListLayoutKt.getListBottomSpacing(1));
                } else {
                    VViewUtils.setPaddingBottom(holder.itemView, RecyclerListLayoutKt.getListBottomSpacing(2));
                }
            }
            return holder;
        }
        // Only view types 14, 17 to 20 and 39 get the bottom padding below; every other type
        // returns unchanged.
        if (viewType != 14 && viewType != 39 && (viewType < 17 || viewType > 20)) {
            return holder;
        }
        if (holder != null) {
            if (DeviceTypeUtils.isOverseas()) {
                // Overseas builds use a small pad or phone padding when the price display flag is
                // 4, mResType is 4 and the view type is 19. Other overseas items use the list
                // spacing on pads and dimen_17 on phones.
                boolean isFontPriceItem = CommercialUtils.getCpdPriceDisplayFlag() == 4 && mResType == 4 && viewType == 19;
                int bottomPadding;
                if (CommonUtils2.getInstance().isPad()) {
                    bottomPadding = isFontPriceItem
                            ? mRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_3)
                            : RecyclerListLayoutKt.getListBottomSpacing(2);
                } else {
                    bottomPadding = isFontPriceItem
                            ? mRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_4)
                            : mRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_17);
                }
                VViewUtils.setPaddingBottom(holder.itemView, bottomPadding);
            } else {
                VViewUtils.setPaddingBottom(holder.itemView, RecyclerListLayoutKt.getListBottomSpacing(2));
            }
        }
        return holder;
    }

    /**
     * Maps an adapter position to a view type. Items are read with the adapter position as the
     * index, banner items are checked before titles, and positions past the items can only be
     * titles, the author row or the default type.
     */
    @Override
    public int getRealItemViewType(int position) {
        if (mResType == 100 && mListType == 3 && mSubListType != 32
                && position >= 0 && position < mSearchListItemVos.size()) {
            SearchListItemVo vo = mSearchListItemVos.get(position);
            // Search entries of item type 2 or 3 use the designer holder (56); every other item
            // type uses the resource holder (55).
            if (vo.itemType() != 2 && vo.itemType() != 3) {
                return 55;
            }
            return 56;
        }
        int defaultViewType = NewPageRecyelerViewHelper.getViewTypeByResType(mResType, mListType);

        ThemeItem item = null;
        if (position >= 0 && position < mItemList.size()) {
            item = mItemList.get(position);
        }
        if (item != null) {
            ArrayList<BannerItem> bannerItems = item.getBannerItems();
            if (bannerItems == null || bannerItems.size() <= 0) {
                // A non-title item shows the internal layout for its category, a title row when it
                // carries its own group title, or the category layout.
                if (!mGroupMap.containsKey(position)) {
                    if (item.isInternalRes()) {
                        return NewPageRecyelerViewHelper.getInternalViewTypeByResType(item.getCategory());
                    }
                    if (!TextUtils.isEmpty(item.getGroupTitle())) {
                        return 2; // 分组标题
                    }
                    return NewPageRecyelerViewHelper.getViewTypeByResType(item.getCategory(), mListType);
                }
                if (mGroupMap.get(position).contains(ThemeApp.getInstance().getString(R.string.expand_all))) {
                    return 3; // 展开全部
                }
                return 2;
            }
            // banner
            if (item.getBannerType() == 0) {
                return 1;
            }
            if (item.getBannerType() == 1) {
                return 4;
            }
            if (item.getBannerType() == 2) {
                return 5;
            }
            if (item.getBannerType() == 3) {
                return 6;
            }
        } else {
            if (mGroupMap.containsKey(position)) {
                String title = mGroupMap.get(position);
                if (title.contains(ThemeApp.getInstance().getString(R.string.expand_all))) {
                    return 3;
                } else {
                    return 2;
                }
            }
            // With author type 1, positions past the item list show the author row.
            if (mAuthorType == 1) {
                return 34; // 作者
            }
        }
        return defaultViewType;
    }

    /**
     * Counts the items to show, then adds one position per group title. Later rules override
     * earlier ones: the preview recommend cap replaces the author, related and trim limits, and
     * list type 14 replaces them all.
     */
    @Override
    public int getRealItemCount() {
        if (mResType == 100 && mListType == 3 && mSubListType != 32) {
            return mSearchListItemVos.size();
        }
        int size = 0;
        if (mItemList != null) {
            size = mItemList.size();
            int columns = ResListUtils.getColsOfRow(mResType);
            int maxPreviewItem = ResListUtils.getMaxPreviewItem(mResType);
            if (mIsAuthorList) { //作者主页
                if (mResType == 1 || mResType == 4 || mResType == 18 || mResType == 3 || mResType == 7
                        || mResType == 5 || mResType == 2 || mResType == 12 || mResType == 16) {
                    // Author pages show at most 7 items with author type 1, otherwise one row of
                    // columns.
                    size = Math.min(size, mAuthorType == 1 ? 7 : columns);
                }
            } else if (mRelateRes) {
                // Related lists show one row for the resource types not listed, and up to the
                // preview maximum for those listed.
                if (mResType != 1 && mResType != 4 && mResType != 18 && mResType != 3 && mResType != 7
                        && mResType != 5 && mResType != 2 && mResType != 12 && mResType != 16) {
                    if (size > columns) {
                        size = columns;
                    }
                } else if (size > maxPreviewItem) {
                    size = maxPreviewItem;
                }
            } else if (ResListUtils.whetherFilterDownloadedRes(mResType)) {
                // With more pages to come, trailing items that do not fill a row are hidden.
                // Example: with 3 columns and 8 items at real positions 0 to 7, items 7 and 6 are
                // dropped and item 5 ((5+1)%3 = 0) stops the loop, so 6 remain. A banner stops the
                // loop as well, and a null entry is skipped without being counted off.
                if (mListType == 2 && (size / columns > 0)) {
                    if (mHasMore) {
                        // 去掉最后不满一行的 item
                        for (int i = size - 1; i >= 0; i--) {
                            ThemeItem localItem = mItemList.get(i);
                            if (localItem != null) {
                                if (localItem.isInsertBanner() || (localItem.getRealItemPos() + 1) % columns == 0) {
                                    break;
                                }
                                size--;
                            }
                        }
                    }
                }
            }
            if (isPreviewRecommend) {
                // Caps at 48 using the full list size, not the count trimmed above.
                size = Math.min(mItemList.size(), 48);
            }
            if (mListType == 14
            ) {
                size = mInterspersedListLayoutItemCount;
            }

        }

        return size + mGroupMap.size();
    }

    public int getSelectItemCount() {
        if (mRecordsSelectList != null) {
            return mRecordsSelectList.size();
        }
        return 0;
    }

    public void clearCache() {
    }

    /**
     * Only the resource type changes; the context is not used, and cached grid rules and the
     * current data stay as they are.
     */
    public void setCategory(int category, Context context) {
        mResType = category;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // A layout manager already set through setLayoutManager is kept.
        if (mLayoutManager == null) {
            mLayoutManager = recyclerView.getLayoutManager();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Group and expand holders register for events while attached; onViewDetachedFromWindow
        // calls destroy to balance this.
        if (holder instanceof ResGroupViewHolder) {
            ((ResGroupViewHolder) holder).registerEventBus();
        }
        if (holder instanceof ExpandGroupViewHolder) {
            ((ExpandGroupViewHolder) holder).registerEventBus();
        }
        // The second ResItemHolder attached while the guide is needed becomes the guide anchor in
        // mView. Clearing mNeedGuide means the message is sent only once, and not at all after
        // releaseRes has nulled the handler.
        if (mNeedGuide && holder != null && holder instanceof ResItemHolder) {
            mItemNumCout++;
            if (mItemNumCout == 2 && mHandler != null) {
                mView = ((ResItemHolder) holder).getItemView();
                mHandler.sendEmptyMessage(MSG_UPDATE_MIRAFEN_GUIDE_WHAT);
                mNeedGuide = false;
            }
        }
        if (mListType == 14
        ) {
            // In the staggered list type 14, everything except resource items spans the full
            // width.
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                    && !(holder instanceof ResItemHolder)) {
                // 非资源项占满整行
                ((StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams()).setFullSpan(true);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ResGroupViewHolder) {
            ((ResGroupViewHolder) holder).destroy();
        }
        if (holder instanceof ExpandGroupViewHolder) {
            ((ExpandGroupViewHolder) holder).destroy();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        super.onViewRecycled(holder);

        // Holders release their resources on recycle, and operation components are also handed
        // back to their controller.
        if(holder instanceof ResItemHolder) {
                        ((ResItemHolder)holder).viewHolderRecycler();
        }

        if (mOperationCompController != null && mOperationCompController.isSupportOperate(holder)) {
            mOperationCompController.recycle(holder);
        }
        if(holder instanceof ResGroupViewHolder) {
            ((ResGroupViewHolder) holder).viewHolderRecycler();
        }

    }

    /**
     * The info is passed on to search-all bindings.
     */
    public void setResListInfo(ResListUtils.ResListInfo resListInfo) {
        mResListInfo = resListInfo;
    }

    public void setIsAuthorList(boolean authorList) {
        mIsAuthorList = authorList;
    }

    public boolean isAuthorList() {
        return mIsAuthorList;
    }

    public void setIsAuthorType(int authortype) {
        mAuthorType = authortype;
    }

    public ArrayList<ThemeItem> getThemeList() {
        return mItemList;
    }

    public ArrayList<SearchListItemVo> getSearchListItemVos() {
        return mSearchListItemVos;
    }

    /**
     * Copies the entries into the adapter's own list and does not refresh; an empty list resets
     * the footer so it can load again.
     */
    public void setSearchAllList(ArrayList<SearchListItemVo> themeList) {
        if (themeList == null) {
            ThemeLog.e(TAG, "setSearchAllList return");
            return;
        }
        ThemeLog.e(TAG, "setSearchAllList : " + themeList.size());
        if (mSearchListItemVos != null) {
            mSearchListItemVos.clear();
        } else {
            mSearchListItemVos = new ArrayList<SearchListItemVo>();
        }
        mSearchListItemVos.addAll(themeList);
        if (mSearchListItemVos.isEmpty()) {
            mFooterState = FooterState.INIT;
        }
    }

    /**
     * Copies the references into mItemList, so later changes to the caller's list do not reach the
     * adapter. No refresh happens here, and an empty list resets the footer state.
     */
    public void setThemeList(ArrayList<ThemeItem> themeList) {
        if (themeList == null) {
            ThemeLog.e(TAG, "setThemeList return");
            return;
        }
        ThemeLog.e(TAG, "setThemeList : " + themeList.size());
        if (mItemList != null) {
            mItemList.clear();
        } else {
            mItemList = new ArrayList<ThemeItem>();
        }

        mItemList.addAll(themeList);
        if (mItemList.size() == 0) {
            mFooterState = FooterState.INIT;
        }
    }

    /**
     * Overrides the flag that creating a view type 39 holder would set.
     */
    public void setUseDiff(boolean useDiff) {
        this.mIsUseDiff = useDiff;
    }

    public void setHolidaySkinItems(ItemCounts counts) {
        this.holidaySkinItems = counts;
    }

    public void setSpecialListType(int type) {
        this.mSpecialListType = type;
    }

    public void setTabClickCallback(TabClickCallback tabClickCallback) {
        this.mTabClickCallback = tabClickCallback;
    }

    public void setOnClickCallback(ImageClickListener callback) {
        this.mCallback = callback;
    }

    public void setNightPearWallpaperItemCount(int count) {
        mNightPearWallpaperItemCount = count;
    }

    public void setNightPearCustomItemCount(int count) {
        mNightPearCustomCount = count;
    }

    public void setHasFootView(boolean hasfootview) {
        mHasFootView = hasfootview;
    }

    public void setOfficialCount(int count) {
        if (mResType == 2) {
            mOfficialCount = count;
        }
    }

    public void setInnerCount(int count) {
        mInnerResCount = count;
    }

    public void setListHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void refreshFooterState() {
        mFooterState = FooterState.INIT;
    }

    /**
     * Sends the inner-clock payload to every position, so ResItemHolders only reload their
     * thumbnails. It applies only to list type 1 with mResType 7.
     */
    public void updateInnerClockThumb() {
        if (mListType == 1 && mResType == 7) {
            notifyItemRangeChanged(0, getItemCount(), UPDATE_TYPE_INNER_CLOCK_THUMB);
        }
    }


    /**
     * Refreshes the items matching a package. Full refresh happens unless the device is foldable
     * with resType 2 in 2 columns, or the layout is left-to-right with 1 column. Otherwise matches
     * are searched, stopping after max(1, group count); with 3 groups up to 3 matches are
     * refreshed.
     */
    public void updateDownloadInfo(int resType, String packageId, int columnCount, int updateType) {
        boolean isRtlMode = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == RecyclerView.LAYOUT_DIRECTION_RTL;
        if (!((CommonUtils2.getInstance().isFold() && resType == 2 && columnCount == 2)
                || (!isRtlMode && columnCount == 1))) {
            notifyDataSetChanged();
            return;
        }

        int size = Math.max(1, mGroupMap.size());
        for (int index = 0; index < mItemList.size(); index++) {
            ThemeItem item = mItemList.get(index);
            boolean isBaiduSkin = false;
            boolean isUseBaiduFonts = false; // 是否为使用中的百度皮肤
            // For resType 17, packageId is compared with the item's skin token as well as its
            // package id. If the matching skin is in use the whole list refreshes, because usage
            // may have moved between items.
            if (resType == 17) {
                isBaiduSkin = item.getCategory() == resType &&
                        !TextUtils.isEmpty(packageId) && TextUtils.equals(packageId, item.getBaiduSkinToken());
                isUseBaiduFonts = isBaiduSkin && item.getUsage();
            }
            if (isUseBaiduFonts) {
                // 如果使用中的百度皮肤发生变化，则刷新所有可见item
                notifyDataSetChanged();
                return;
            }
            if (item.equals(resType, packageId) || isBaiduSkin) {
                // UPDATE_TYPE_DOWNLOAD as the update type refreshes everything; any other update
                // type refreshes the one item, at its adapter position, with the download payload.
                if (updateType == UPDATE_TYPE_DOWNLOAD) {
                    notifyDataSetChanged();
                } else {
                    int position = getGroupAdjustedPosition(index);
                    handleItemChanged(position, UPDATE_TYPE_DOWNLOAD);
                }
                size--;
                if (size <= 0) {
                    return;
                }
            }
        }
    }

    /**
     * Refreshes every match, not just the first, with the download payload at its position after
     * group titles.
     */
    public void updateDownloadInfoNew(int resType, String packageId) {
        if (mItemList == null) return;
        for (int index = 0; index < mItemList.size(); index++) {
            ThemeItem item = mItemList.get(index);
            if (item != null) {
                if (item.equals(resType, packageId)) {
                    int position = getGroupAdjustedPosition(index);
                    handleItemChanged(position, UPDATE_TYPE_DOWNLOAD);
                }
            }
        }
    }

    /**
     * Looks the item up by equality and passes its list index and a null update type to
     * handleItemChanged.
     */
    public void updateItemInfo(ComponentVo item) {
        if (mItemList == null) return;
        int index = mItemList.indexOf(item);
        if (index >= 0) {
            handleItemChanged(index, null);
        }
    }

    public void updateItemInfo(ComponentVo item, int updateType) {
        if (mItemList == null) return;
        int index = mItemList.indexOf(item);
        if (index >= 0) {
            // UPDATE_TYPE_FULL is passed as null, and any other type is passed through as the
            // payload.
            if (updateType != UPDATE_TYPE_FULL) {
                handleItemChanged(index, updateType);
            } else {
                handleItemChanged(index, null);
            }
        }
    }

    /**
     * Looks the item up by equality and sends the download payload for its list index.
     */
    public void updateDownloadInfo(ComponentVo item) {
        if (mItemList == null) return;
        int index = mItemList.indexOf(item);
        if (index >= 0) {
            handleItemChanged(index, UPDATE_TYPE_DOWNLOAD);
        }
    }

    // 数据下标转换为包含分组标题的列表位置
    public final int getGroupAdjustedPosition(int position) {
        // Example: with titles at [0, 4, 9] and data index 5, each title at or before the growing
        // position adds one: 5 to 6 for title 0, 6 to 7 for title 4, and title 9 lies past 7, so
        // the result is 7.
        if (mGroupMap.size() > 0) {
            Integer[] positionArray = mGroupMap.keySet().toArray(new Integer[mGroupMap.size()]);
            int index = 0;
            int insertPosition = position;
            while (index < positionArray.length) {
                if (positionArray[index] > insertPosition) {
                    break;
                }
                insertPosition++;
                index++;
            }
            return insertPosition;
        }
        return position;
    }

    public void clearGroupItem() {
        // The count is saved so callers can compare the old title count with the new one after
        // rebuilding the groups.
        mLastGroupCount = mGroupMap.size();
        mGroupMap.clear();
    }

    /**
     * Callers must add titles in ascending position order, because binary searches over the keys
     * rely on it. Putting an existing key again replaces the title but keeps the key's first
     * place.
     */
    public void addGroupItem(int position, String groupTitle) {
        mGroupMap.put(position, groupTitle);
    }

    public LinkedHashMap<Integer, String> getGroupMap() {
        return mGroupMap;
    }

    /**
     * Removes selected local items from mItemList without notifying the view. Category 105 items,
     * and official items of category 2 or 9, stay in the list and only lose their download flag.
     * The selection is then cleared and reported.
     */
    public void deleteSelectLocalRecords() {
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }
        if (mRecordsSelectList == null || mRecordsSelectList.isEmpty()) {
            return;
        }
        int minIndex = mItemList.size();
        for (int i = 0; i < mRecordsSelectList.size(); i++) {
            ThemeItem item = mRecordsSelectList.get(i);
            if (item.getCategory() != 105) {
                if ((item.getCategory() != 2 && item.getCategory() != 9) || !item.isOfficial()) {
                    minIndex = Math.min(minIndex, mItemList.indexOf(item));
                    mItemList.remove(item);
                } else {
                    // 官方壁纸只清除下载标记
                    item.setFlagDownload(false);
                }
            } else {
                item.setFlagDownload(false);
            }
        }
        mRecordsSelectList.clear();
        if (mOnRecordSelectListener != null) {
            mOnRecordSelectListener.onRecordSelectChange(mRecordsSelectList);
            mOnRecordSelectListener.updateEmptyLayout(mItemList);
        }
    }

    /**
     * Deletes the selected browsing records and refreshes the view item by item. A group record is
     * added to the selection when all its children are selected, or when it has no children. Then
     * every record is taken out of its group and the list, and the ids of grouped records are sent
     * to the history service.
     */
    public void deleteSelectRecords() {
        HashMap<ThemeItem, String> groupItems = new HashMap<>();
        ArrayList<String> resIds = new ArrayList<>();
        if (mRecordsSelectList == null) {
            return;
        }
        for (int i = 0; i < mRecordsSelectList.size(); i++) {
            ThemeItem item = mRecordsSelectList.get(i);
            ThemeItem groupThemeItem = item.getGroupThemeItem();
            if (groupThemeItem != null) {
                resIds.add(item.getResId());
                if (!groupItems.containsKey(groupThemeItem)) {
                    groupItems.put(groupThemeItem, "1");
                }
            }
        }
        // 分组下的 item 全部选中时，分组本身也一并删除
        for (ThemeItem groupItem : groupItems.keySet()) {
            ArrayList<ThemeItem> children = groupItem.getItemList();
            if (children != null && children.size() > 0) {
                if (mRecordsSelectList.containsAll(children) && !mRecordsSelectList.contains(groupItem)) {
                    mRecordsSelectList.add(groupItem);
                }
                continue;
            }
            if (!mRecordsSelectList.contains(groupItem)) {
                mRecordsSelectList.add(groupItem);
            }
        }
        int minIndex = mItemList.size();
        for (int i = 0; i < mRecordsSelectList.size(); i++) {
            ThemeItem item = mRecordsSelectList.get(i);
            if (!TextUtils.isEmpty(item.getResId())) {
                ThemeItem groupThemeItem = item.getGroupThemeItem();
                if (groupThemeItem != null) {
                    groupThemeItem.removeItem(item);
                }
            }
            // The removal is notified at the item's current index before it leaves the list, so
            // each later index matches the list as it is at that moment.
            int index = mItemList.indexOf(item);
            minIndex = Math.min(minIndex, index);
            notifyItemRemoved(index);
            mItemList.remove(item);
        }
        // Rebinds every item from the lowest removed index onward, so positions shown in the views
        // stay in step.
        notifyItemRangeChanged(minIndex, mItemList.size() - minIndex);
        mRecordsSelectList.clear();
        if (mOnRecordSelectListener != null) {
            mOnRecordSelectListener.onRecordSelectChange(mRecordsSelectList);
            mOnRecordSelectListener.updateEmptyLayout(mItemList);
        }
        BrowsingHistoryService service = ServiceLocator.getService(BrowsingHistoryService.class);
        if (service != null) {
            service.deleteMoreHistory(resIds);
        }
    }

    public void notifyResItemChanged(int position) {
        // Position 0 is excluded, and only positions on screen whose view type is 45 or whose
        // category is 2 or 9 are dispatched.
        if (position > 0 && position < mItemList.size()) {
            int viewType = getRealItemViewType(position);
            int category = mItemList.get(position).getCategory();
            if ((viewType == 45 || category == 2 || category == 9) && getFirstVisiblePosition() <= position
                    && position <= getLastVisiblePosition()) {
                androidx.compose.material.ripple.n_2.x(androidx.collection.x_2.s("notifyResItemChanged position is ", position,
                        ", viewType is ", viewType, ", resType is "), category, TAG);
                mRecyclerView.post(new DispatchRunnable(position, 7, this));
            }
        }
    }

    /**
     * Clearing callbacks before cancelling stops cancelled thumbnail tasks from reaching holders.
     * Dropping the handler stops pending guide messages and blocks any later guide.
     */
    public void releaseRes() {
        if (mTaskMap != null) {
            Iterator<Map.Entry<String, GetThumbTask>> iterator = mTaskMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, GetThumbTask> entry = iterator.next();
                GetThumbTask task = entry.getValue();
                if (task != null) {
                    task.setCallBacks(null);
                    if (!task.isCancelled()) {
                        task.cancel(true);
                    }
                }
            }
            mTaskMap.clear();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void setFromFlip(boolean mFromFlip) {
        this.mFromFlip = mFromFlip;
    }

    /**
     * The map is read only on foldable devices when binding items of mResType 9 or 2.
     */
    public void setCurWallpaper(boolean refresh, HashMap<Integer, ThemeWallpaperInfoInUse> map) {
        mWallpaperInfoHashMap = map;

        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void setFootTextPayed(TextView textView) {
        this.mFootTextPayed = textView;
    }

    /**
     * The home and lock strings decide usage when the device is neither foldable nor able to use a
     * separate keyguard live wallpaper. The secondary lock wallpaper is stored and logged here.
     */
    public void setCurWallpaper(boolean refresh, String homeWallpaper, String lockWallpaper, String secondaryLockWallpaper) {
        mCurHomeWallpaper = homeWallpaper;
        mCurLockWallpaper = lockWallpaper;
        mCurSecondLockWallpaper = secondaryLockWallpaper;

        androidx.profileinstaller.c_2.s(androidx.profileinstaller.c_2.l("setCurWallpaper: curHomeWallpaper: ",
                homeWallpaper, ", curLockWallpaper: ", lockWallpaper, ", curSecondaryLockWallpaper: "),
                secondaryLockWallpaper, TAG);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void setFromSetting(boolean isFromSettings) {
        this.mFromSettings = isFromSettings;
    }

    /**
     * Sets the flag that downloaded group titles show; it does not change any count.
     */
    public void setItemCount(boolean hasUpdate) {
        this.mHasUpdate = hasUpdate;
    }

    /**
     * Clears the current map before swapping in the caller's map, so anyone holding the old map
     * from getGroupMap sees it empty. The new map is shared, not copied, and must have ascending
     * keys.
     */
    public void setGroupMap(LinkedHashMap<Integer, String> groupMap) {
        this.mGroupMap.clear();
        this.mGroupMap = groupMap;
    }

    public int getLastGroupCount() {
        return this.mLastGroupCount;
    }

    public void setLiveWallPaper(boolean isLiveWallPaper) {
        this.isLiveWallPaperPreView = isLiveWallPaper;
    }

    public ArrayList<ThemeItem> getRecordsSelectList() {
        return mRecordsSelectList;
    }

    /**
     * Entering or leaving edit mode always starts with an empty selection and rebinds every view.
     */
    public void setRecordsEditMode(boolean isRecordsEditMode) {
        mIsRecordsEditMode = isRecordsEditMode;
        if (mRecordsSelectList == null) {
            mRecordsSelectList = new ArrayList<>();
        }
        mRecordsSelectList.clear();
        notifyDataSetChanged();
    }

    public void setOnRecordSelectListener(RecordSelectionListener listener) {
        mOnRecordSelectListener = listener;
    }


    /**
     * An empty or null list only reports an empty selection. The current selection and views are
     * left as they are.
     */
    public void setRecordsSelect(ArrayList<ThemeItem> itemList) {
        if (itemList == null || itemList.size() == 0) {
            if (mOnRecordSelectListener != null) {
                mOnRecordSelectListener.onRecordSelectChange(new ArrayList<>());
            }
            return;
        }

        if (mRecordsSelectList == null) {
            mRecordsSelectList = new ArrayList<>();
        }
        mRecordsSelectList.clear();

        mRecordsSelectList.addAll(itemList);
        if (mOnRecordSelectListener != null) {
            mOnRecordSelectListener.onRecordSelectChange(mRecordsSelectList);
        }

        notifyDataSetChanged();
    }

    /**
     * Selects every item except the ones onImageClick would refuse in local delete mode, then
     * reports the selection and rebinds.
     */
    public void setRecordsSelectAll() {
        if (mRecordsSelectList == null) {
            mRecordsSelectList = new ArrayList<>();
        }
        mRecordsSelectList.clear();

        for (ThemeItem compontItem : this.mItemList) {
            if (mIsDelLocalSelect) {
                if (!mFromSettings) {
                    // 删除本地资源时，跳过内置、不可删除及使用中的资源
                    if (compontItem.getIsInnerRes() || !compontItem.getDownloadedDelete()
                            || (compontItem.getUsage() && compontItem.getCategory() == 105)) {
                        continue;
                    }
                } else {
                    if (compontItem.getCategory() == 105
                            || !compontItem.getDownloadedDelete()) {
                        continue;
                    }
                }
            }
            mRecordsSelectList.add(compontItem);
        }
        if (mOnRecordSelectListener != null) {
            mOnRecordSelectListener.onRecordSelectChange(mRecordsSelectList);
        }

        notifyDataSetChanged();
    }

    public void setRecordsUnSelectAll() {
        if (mRecordsSelectList == null) {
            mRecordsSelectList = new ArrayList<>();
        }
        mRecordsSelectList.clear();
        if (mOnRecordSelectListener != null) {
            mOnRecordSelectListener.onRecordSelectChange(mRecordsSelectList);
        }

        notifyDataSetChanged();
    }

    /**
     * Items without a resource id are ignored. An unselected item makes the answer false unless
     * the local delete mode rules say it could not be selected anyway. It reads mRecordsSelectList
     * directly, so one of the selection setters must have created it first.
     */
    public boolean isSelectAll() {
        for (int i = 0; i < mItemList.size(); i++) {
            ThemeItem compontItem = mItemList.get(i);
            if (TextUtils.isEmpty(compontItem.getResId())) {
                continue;
            }
            if (!mRecordsSelectList.contains(compontItem)) {
                if (mIsDelLocalSelect) {
                    if (!mFromSettings) {
                        // 删除本地资源，非使用中资源
                        if (!compontItem.getIsInnerRes() && compontItem.getFlagDownload() && (!compontItem.getUsage() || compontItem.getCategory() != 105)) {
                            return false;
                        }
                    } else {
                        if (compontItem.getCategory() != 105
                                && compontItem.getFlagDownload() && !(compontItem.getUsage() && compontItem.getCategory() == 105)) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    public ArrayList<ThemeItem> getUnFoldItemList() {
        return mUnFoldItemList;
    }

    public void setCurrentItem(ThemeItem compontItem) {
        this.currentItem = compontItem;
    }

    public void setInterspersedListLayoutItemCount(int itemCount) {
        mInterspersedListLayoutItemCount = itemCount;
    }

    public void setNightPearStyleItemCount(String kind, Integer count) {
        // Empty titles and null counts are ignored.
        if (!TextUtils.isEmpty(kind) && count != null) {
            mNightPearClockTitleAndCount.put(kind, count);
        }
    }

    public void setDelLocalSelect(boolean isShow) {
        mIsDelLocalSelect = isShow;
    }

    public void setOnTryUseButtonClickListener(OnTryUseButtonClickListener onTryUseButtonClickListener) {
        this.mOnTryUseButtonClickListener = onTryUseButtonClickListener;
    }

    /**
     * Works out the diff between the old and new lists before replacing mItemList, then dispatches
     * moves and changes by data index.
     */
    public void updateThemeList(ArrayList<ThemeItem> oldData, ArrayList<ThemeItem> newData) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ThemeItemDiffCallback(oldData, newData));
        mItemList.clear();
        mItemList.addAll(newData);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Must be called before folding, because foldThemeItemIfNeed slices and restores from this
     * copy.
     */
    public void setUnFoldThemeList(ArrayList<ThemeItem> themeList) {
        if (themeList == null) {
            return;
        }
        if (mUnFoldItemList != null) {
            mUnFoldItemList.clear();
        } else {
            mUnFoldItemList = new ArrayList<>();
        }

        mUnFoldItemList.addAll(themeList);
    }

    public void setNeedLabTag(boolean needLabTag) {
        this.needLabTag = needLabTag;
    }

    public boolean isNeedLabTag() {
        return needLabTag;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    /**
     * Rebinds everything so view type 39 holders apply the new width. View type 37 holders take
     * the width only when they are created.
     */
    public void updateItemWidth(int width) {
        mItemWidth = width;
        notifyDataSetChanged();
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 是否显示引导
     * @param needGuide true，显示，false 不显示
     */
    public void setNeedGuide(boolean needGuide) {
        this.mNeedGuide = needGuide;
    }

    public ThemeItem getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onResponseHide() {
        if (CommonUtils2.getInstance().isFold()) {
            super.onResponseHide();
            ResListUtils.getLayoutResId(mResType, mListType, 0);
            // 折叠屏上此处总会抛出 NullPointerException
            throw null;
        }
    }

    @Override
    public void onResponseShow() {
        if (CommonUtils2.getInstance().isFold()) {
            super.onResponseShow();
            ResListUtils.getLayoutResId(mResType, mListType, 0);
            // 折叠屏上此处总会抛出 NullPointerException
            throw null;
        }
    }

    public void setDownloadTitlePosition(int downloadTitlePosition) {
        this.mDownloadTitlePosition = downloadTitlePosition;
    }

    public int getResType() {
        return mResType;
    }

    public void setPreviewRecommend(boolean previewRecommend) {
        this.isPreviewRecommend = previewRecommend;
    }

    /**
     * Only notifies the view; the caller must remove the item from the data beforehand.
     */
    public void remove(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Removes the title stored at that adapter position; the other titles keep their positions.
     */
    public void removeGroupItem(int newPosition) {
        mGroupMap.remove(newPosition);
    }

    /**
     * Appends the item to the end of mItemList and announces an insertion at the given position.
     * If that is not the last adapter position, every position after it is rebound.
     */
    public void add(ThemeItem item, int position) {
        if (mItemList != null) {
            mItemList.add(item);
            notifyItemInserted(position);
            int itemCount = getItemCount();
            if (position != itemCount - 1) {
                notifyItemRangeChanged(position, itemCount - position);
            }
        }
    }

    public int getPositionByThemeItem(ThemeItem item) {
        // Returns 0 when there is no list, and -1 when the item is absent.
        if (mItemList == null) return 0;
        return mItemList.indexOf(item);
    }

    /**
     * Returns null for positions at or past the end of the list.
     */
    public ThemeItem getRealItem(int position) {
        if (mItemList != null && position < mItemList.size()) {
            return mItemList.get(position);
        }
        return null;
    }

    @Override
    public int getRealPos(int position) {
        // Returns the data index for an item position by subtracting the titles before it.
        // Example: with titles at [0, 5], position 7 has insertion point 2, so the result is 5.
        // Title positions and positions out of range come back unchanged.
        if (mGroupMap.size() <= 0 || position < 0 || position >= mItemList.size() + mGroupMap.size()) {
            return position;
        }
        int realPosition = position;
        int index = Arrays.binarySearch(mGroupMap.keySet().toArray(), realPosition);
        if (index < 0) {
            index = -index - 1; // 该位置之前的分组标题数
            realPosition = realPosition - index;
        }
        return realPosition;
    }

    // 原样抛出捕获到的异常（包括受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Load state of the list footer: not started, loading the next page, shown, hidden.
     */
    public enum FooterState {
        INIT, LOADING, SHOW, HIDE
    }

    public interface OnSeeMoreClickListener {
        void onSeeMoreClick();
    }
}
