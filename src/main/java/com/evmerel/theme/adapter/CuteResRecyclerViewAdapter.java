/*
 * Feeds a RecyclerView with theme resource items mixed with group header rows, an optional
 * expand-all row, banners, record-time rows and author rows. Group rows live in groupItems, keyed
 * by adapter position, and bindItemViewHolder, getRealItemCount and getViewPos use that map to
 * convert between adapter positions and indexes into themeList. The fold methods keep the full
 * list in unFoldItemList and, when hiding, put a shortened copy into themeList with rewritten
 * group keys; showing restores both from the saved copies. In records edit mode, clicks toggle
 * membership in recordsSelectList and report it to the selection listener; otherwise clicks go on
 * to onClickCallback. screenRatio, footer loading state and thumbnail tasks are shared state kept
 * by the adapter.
 */
package com.evmerel.theme.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fold.FoldScreenUtils;
import app.list.holder.CuteResItemViewHolder;
import app.wallpaper.dispatch.DispatchRunnable;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.FontShadowBgTable;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.fragment.RecordSelectionListener;
import com.evmerel.theme.recyclerview.AuthorViewHolder;
import com.evmerel.theme.recyclerview.BrowseRecordTimeViewHolder;
import com.evmerel.theme.recyclerview.BannerViewHolder;
import com.evmerel.theme.recyclerview.ResGroupViewHolder;
import com.evmerel.theme.recyclerview.ExpandGroupViewHolder;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ResLayoutUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import image.ImageClickListener;
import wallpaper2.WallpaperHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Passes itself to item, group, expand and author holders as their click listener, so their clicks
 * come back through this adapter's handlers.
 */
public final class CuteResRecyclerViewAdapter extends HeaderFooterAdapter implements ImageClickListener {
    private static final String TAG = "CuteResRecyclerViewAdapter";

    /**
     * Must be set before updateScreenRatio, notifyResItemChanged or the accessibility handling
     * runs, since they read its context or post to it.
     */
    public RecyclerView recyclerView;
    /**
     * Rows currently shown, as ThemeItem objects. Indexes here are data indexes, which differ from
     * adapter positions by the group rows in groupItems. setThemeList refills this same list
     * instead of replacing it.
     */
    public ArrayList themeList;
    public int resType;
    public int pageCount;
    public int pageMode;
    public boolean listHasMore;
    public boolean previewMode;
    public boolean firstBind;
    public boolean recordsEditMode;
    public boolean delLocalSelect;
    public boolean fromSetting;
    public String curHomeWallpaper;
    public String curLockWallpaper;
    public String talkbackGroupTitle;

    public FooterState footerState;
    /**
     * Stored as ListenerMarker but cast to RecordSelectionListener at every call, so whatever is
     * passed to setOnRecordSelectListener must implement RecordSelectionListener.
     */
    public ListenerMarker onRecordSelectListener;
    public ImageClickListener onClickCallback;
    /**
     * Holds GetThumbTask values; releaseRes detaches and cancels each one and then empties the
     * map.
     */
    public final HashMap thumbTaskMap;
    public final HashMap nightPearStyleItemCounts;
    /**
     * Per-screen wallpaper usage, read only on fold devices when binding wallpaper types 9 and 2.
     */
    public HashMap wallpaperInUseMap;
    /**
     * Stays null until an edit-mode or selection setter creates it. Items are matched with
     * contains, so ThemeItem equality decides what counts as selected.
     */
    public ArrayList recordsSelectList;

    /**
     * Height over width of a preview, passed to every item holder on a full bind; see
     * updateScreenRatio.
     */
    public float screenRatio;
    /**
     * Maps the adapter position of each group or expand-all row to its title. Keys must be
     * inserted in ascending order, because bindItemViewHolder binary searches the key array in
     * insertion order.
     */
    public final LinkedHashMap groupItems;
    public boolean itemCountEnabled;
    /**
     * Complete, unfolded item list; folding copies parts of it into themeList and never changes
     * it.
     */
    public ArrayList unFoldItemList;
    /**
     * Copy of groupItems taken when folding and put back when unfolding.
     */
    public final LinkedHashMap unFoldGroupItems;
    /**
     * Item count compared with the fold-device thresholds in foldThemeItemIfNeed(boolean,
     * Activity).
     */
    public int innerCount;
    public TextView footTextPayedView;
    public boolean hasFootView;

    public int specialListType;

    public FontShadowBgTable fontShadowBgTable;

    /**
     * When z is true, keeps the first i items of the first group and hides the rest behind an
     * expand-all row; when z is false, restores the full list and group rows. Only resource types
     * 9, 2, 1, 4, 12, 17 and 18 are folded; for other types a true z leaves everything as it is.
     * Unfolding restores from the copy saved by the last fold, so if no fold ran yet, groupItems
     * ends up empty.
     */
    public void foldThemeItemIfNeed(boolean z, int i) {
        ThemeLog.d(TAG, "foldThemeItemIfNeed, hidden is " + z);

        if (unFoldItemList == null || themeList == null) {
            return;
        }
        LinkedHashMap<Integer, String> groupItems2 = groupItems;
        LinkedHashMap<Integer, String> unFoldGroupItems2 = unFoldGroupItems;
        if (z) {
            int resType2 = this.resType;
            if (resType2 == 9 || resType2 == 2 || resType2 == 1 || resType2 == 4 || resType2 == 12 || resType2 == 17 || resType2 == 18) {
                // With zero or one group there is nothing after the first group to fold against,
                // so the full list is shown.
                if (groupItems2.size() <= 1) {
                    setThemeList(unFoldItemList);
                    return;
                }
                // The snapshot lets the false branch put the original keys back.
                unFoldGroupItems2.clear();
                unFoldGroupItems2.putAll(groupItems2);
                Set<Integer> keySet = groupItems2.keySet();
                boolean isFirstGroup = true;
                Map<Integer, String> linkedHashMap = new LinkedHashMap<>();

                int indexOfFirstGroup = 0;
                int unFoldRangeNum = 0;
                for (Integer num : keySet) {
                    if (isFirstGroup) {
                        indexOfFirstGroup = num.intValue();
                        linkedHashMap.put(num, groupItems2.get(num));
                        isFirstGroup = false;
                    } else {
                        // The second key fixes the size of the first group: keys at 0 and 11 give
                        // 10 items.
                        if (unFoldRangeNum == 0) {
                            unFoldRangeNum = num.intValue() - indexOfFirstGroup - 1;
                            // There is nothing to hide when the first group has no more than i
                            // items.
                            if (unFoldRangeNum <= i) {
                                setThemeList(unFoldItemList);
                                return;
                            }
                            // Worked example: first group at 0, second at 11, i = 8. Expand-all
                            // goes to key 9 and the second header to key 10, one position earlier
                            // than before, because two items leave and one row arrives.
                            int unfoldEndIndex = indexOfFirstGroup + i;
                            linkedHashMap.put(unfoldEndIndex + 1,
                                    ThemeApp.getInstance().getString(R.string.expand_all));
                            linkedHashMap.put(unfoldEndIndex + 2, groupItems2.get(num));
                        } else {
                            // Each later header moves up by the hidden count minus the one
                            // expand-all row. With the numbers above, a key of 20 becomes 20 - (10
                            // - 8 - 1) = 19.
                            linkedHashMap.put(num.intValue() - (unFoldRangeNum - i - 1),
                                    groupItems2.get(num));
                        }
                    }
                }
                groupItems2.clear();
                groupItems2.putAll(linkedHashMap);
                // The same example in data indexes: items 0 to 7 stay, 8 and 9 are dropped, and
                // the list continues at 10, the first item of the second group.
                ArrayList<ThemeItem> partlyFoldItemList = new ArrayList<>();
                try {
                    partlyFoldItemList.addAll(
                            unFoldItemList.subList(0, i + indexOfFirstGroup));
                    partlyFoldItemList.addAll(unFoldItemList.subList(indexOfFirstGroup + unFoldRangeNum,
                            unFoldItemList.size()));
                    setThemeList(partlyFoldItemList);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "foldThemeItemIfNeed error is " + e);
                }
            }
        } else {
            groupItems2.clear();
            groupItems2.putAll(unFoldGroupItems2);
            setThemeList(unFoldItemList);
        }
    }

    /**
     * Records the home and lock wallpaper identifiers that ResListUtils.setThemeItemUseFlag
     * compares items against during binding; str3 is only logged. The list is redrawn only when z
     * is true, so a false z leaves the change for the next bind.
     */
    public void setCurWallpaper(boolean z, String str, String str2, String str3) {
        curHomeWallpaper = str;
        curLockWallpaper = str2;
        ThemeLog.d(TAG,
                "setCurWallpaper: curHomeWallpaper: " + curHomeWallpaper + ", curLockWallpaper: " + curLockWallpaper + ", curSecondaryLockWallpaper: " + str3);
        if (z) {
            notifyDataSetChanged();
        }
    }

    /**
     * Fold-device variant. The map is read in bindItemViewHolder for types 9 and 2 when the device
     * is a fold.
     */
    public void setCurWallpaper(boolean z, HashMap<Integer, ThemeWallpaperInfoInUse> hashMap) {
        wallpaperInUseMap = hashMap;
        if (z) {
            notifyDataSetChanged();
        }
    }

    /**
     * Works out how many items stay visible when folding and calls the int overload. Phones and
     * pads keep two rows, columns times two. Fold devices use a fixed count of 8, 6 or 4 and fold
     * only when innerCount is larger; otherwise they show the full list without touching
     * groupItems, whatever z is. A null activity does nothing.
     */
    public void foldThemeItemIfNeed(boolean z, Activity activity) {
        ThemeLog.d(TAG, "foldThemeItemIfNeed() called with: hidden = [" + z + "], activity = [" + activity + "]");
        if (activity == null) {
            return;
        }
        int colsOfRow = ResListUtils.getColsOfRowForTheme(resType, fromSetting);
        int foldUnFoldColumnCount;
        if (CommonUtils2.getInstance().isPad()) {
            int padCurPageSpanCount = PadAdapterHelper.getInstance().getPadCurPageSpanCount(recyclerView.getContext(), pageMode, resType);
            int padListSpanSize = NewPageRecyelerViewHelper.getViewTypeByResType(resType, pageMode);
            int padListCurRowSpanSize = PadAdapterHelper.getInstance().getPadListCurRowSpanSize(recyclerView.getContext(),
                    resType, padListSpanSize, padCurPageSpanCount);
            if (padListCurRowSpanSize != 0) {
                // Columns are span count divided by per-item span, e.g. 12 / 3 = 4 columns, which
                // keeps 8 items. A span size of 0 keeps the value from ResListUtils.
                colsOfRow = padCurPageSpanCount / padListCurRowSpanSize;
            }

            foldThemeItemIfNeed(z, colsOfRow * 2);

            ThemeLog.i(TAG, "PAD:foldThemeItemIfNeed spanCount=" + padCurPageSpanCount + ","
                    + "spanSize=" + padListCurRowSpanSize + "," + "viewType=" + padListSpanSize + ";"
                    + "colNum:" + colsOfRow);
            return;
        } else {
            if (CommonUtils2.getInstance().isFold()) {
                if (fromSetting) {
                    // From settings, 8 applies only on the inner screen outside an embedded
                    // activity; every other case uses 6.
                    if (FoldScreenUtils.isInnerScreen() && !FoldScreenUtils.isActivityEmbedded(activity)) {
                        foldUnFoldColumnCount = 8;
                    } else {
                        foldUnFoldColumnCount = 6;
                    }

                    if (innerCount > foldUnFoldColumnCount) {
                        foldThemeItemIfNeed(z, foldUnFoldColumnCount);
                        return;
                    }
                } else {
                    if (FoldScreenUtils.isInnerScreen()) {
                        foldUnFoldColumnCount = 8;
                    } else if (resType == 4 || resType == 12) {
                        foldUnFoldColumnCount = 4;
                    } else {
                        foldUnFoldColumnCount = 6;
                    }

                    if (innerCount > foldUnFoldColumnCount) {
                        foldThemeItemIfNeed(z, foldUnFoldColumnCount);
                        return;
                    }
                }
                setThemeList(this.unFoldItemList);
                return;
            }
        }

        // On phones, for example, 3 columns keep 6 items.
        foldUnFoldColumnCount = colsOfRow * 2;
        foldThemeItemIfNeed(z, foldUnFoldColumnCount);
    }

    /**
     * i, i2, z and i3 are forwarded to initData as resource type, page mode, preview mode and page
     * count. resListInfo must be set before initData, because initData ends in updateScreenRatio,
     * which reads it along with the context of recyclerView, so the passed view must not be null.
     */
    public CuteResRecyclerViewAdapter(RecyclerView recyclerView, int i, int i2,
                                      boolean z, int i3, boolean fromSetting, ResListUtils.ResListInfo resListInfo) {
        this.unFoldItemList = new ArrayList();
        this.recyclerView = null;
        this.themeList = new ArrayList();
        this.resType = 1;
        this.pageCount = 0;
        this.pageMode = 1;
        this.listHasMore = true;
        this.previewMode = false;
        this.firstBind = true;
        this.recordsEditMode = false;
        this.footerState = FooterState.INIT;
        this.onClickCallback = null;
        this.thumbTaskMap = new HashMap<>();
        this.curHomeWallpaper = null;
        this.curLockWallpaper = null;
        this.recordsSelectList = null;
        this.onRecordSelectListener = null;
        // Default height-to-width ratio of 16/9, replaced at once by updateScreenRatio.
        this.screenRatio = 1.7777778f;
        this.nightPearStyleItemCounts = new HashMap<>();
        this.groupItems = new LinkedHashMap<>();
        this.itemCountEnabled = false;
        this.unFoldGroupItems = new LinkedHashMap<>();
        this.innerCount = 0;
        this.footTextPayedView = null;
        this.hasFootView = false;
        this.specialListType = 0;
        this.fontShadowBgTable = null;
        this.delLocalSelect = false;
        this.resListInfo = resListInfo;
        initData(recyclerView, i, i2, z, i3, fromSetting);
    }

    /**
     * Picks the preview height-to-width ratio, treating a level-3 page of resListInfo like a
     * non-settings page. On pads, settings pages take the real height over width of the focused
     * screen; other pages use 16/9 when upright and 9/16 otherwise. Elsewhere, settings pages on
     * ROM 15 or 16 use 2.1111112, and every remaining case uses 16/9.
     */
    public final void updateScreenRatio() {
        boolean levelPage;
        Context context = recyclerView.getContext();
        if (resListInfo != null && resListInfo.levelPage == 3) {
            levelPage = true;
        } else {
            levelPage = false;
        }

        if (CommonUtils2.getInstance().isPad()) {
            if (fromSetting && !levelPage) {
                screenRatio = (float) ScreenUtils.realScreenHeightInPad(
                        context, ThemeUtils.getFocusScreenId(context)) / (float)
                        ScreenUtils.realScreenWidthInPad(context, ThemeUtils.getFocusScreenId(context));
            } else {
                screenRatio = PadPreviewUtils.isPadVerticalScreen(context) ? 1.7777778f : 0.5625f;
            }
        } else if (OsVersionUtils.isSystemRom15Version() || OsVersionUtils.isSystemRom16Version()) {
            if (fromSetting && !levelPage) {
                screenRatio = 2.1111112f;
            } else {
                screenRatio = 1.7777778f;
            }
        } else {
            screenRatio = 1.7777778f;
        }
    }

    public void addGroupItem(int key, String value) {
        groupItems.put(key, value);
    }

    /**
     * Converts adapter position i into a data index by subtracting the group rows in front of it,
     * then binds according to the holder type. list carries the payload of a partial update: 1
     * refreshes only the download state, 2 only the thumbnail, and anything else or no payload
     * does a full bind. Always returns true.
     */
    @Override
    public final boolean bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        int realPos = 0;
        int itemCount = themeList.size();
        // Positions past the data and group rows skip binding but still reach the footer check
        // below.
        if (i >= 0 && i < groupItems.size() + itemCount) {
            if (groupItems.size() > 0) {
                Object[] array = groupItems.keySet().toArray(new Integer[0]);
                // binarySearch needs sorted keys, which holds only if addGroupItem was called with
                // rising positions. A hit leaves i unchanged, which is the case for group and
                // expand-all rows.
                int indexValue = Arrays.binarySearch(array, Integer.valueOf(i));
                if (indexValue < 0) {
                    // insertPos is the number of group rows before i. With headers at 0 and 5,
                    // position 3 gives -2, so insertPos is 1 and the data index is 2; position 7
                    // gives insertPos 2 and data index 5.
                    int insertPos = -indexValue - 1;
                    i -= insertPos;
                    int colNum = ResListUtils.getColsOfRow(resType);
                    if (insertPos > 1 && insertPos <= array.length) {
                        int groupMergeNum = 0;
                        // realPos is the grid position as if each group starts on a fresh row: for
                        // each earlier group, its item count is padded up to the next multiple of
                        // colNum. Headers 0 and 5 with 3 columns hold 4 items, padded by 3 - 4 % 3
                        // = 2, so data index 5 gets realPos 7. It is set only from the second
                        // group on, and getRealItemCount reads it to find row ends.
                        for (int k = 2; k <= insertPos; ++k) {
                            groupMergeNum += colNum - (((Integer) array[k - 1]).intValue() - ((Integer) array[k - 2]).intValue() - 1) % colNum;
                        }

                        realPos = groupMergeNum + i;
                    }
                }
            }

            int updateType = 0;
            if (list != null && !list.isEmpty()) {
                updateType = (Integer) list.get(0);
            }

            // Header rows and out-of-range indexes get an empty ThemeItem, so the holder code
            // below never sees null.
            ThemeItem themeItem = 0 <= i && i < itemCount ? (ThemeItem) themeList.get(i) : new ThemeItem();
            if (themeItem == null) {
                themeItem = new ThemeItem();
            }

            if (viewHolder instanceof CuteResItemViewHolder) {
                CuteResItemViewHolder resItemViewHolder = (CuteResItemViewHolder) viewHolder;
                if (realPos > 0) {
                    themeItem.setRealItemPos(realPos);
                }

                // Wallpaper types 9 and 2 get their in-use flag from one of three sources: the
                // per-screen map on folds, WallpaperHelper when the keyguard supports its own live
                // wallpaper, or the two identifiers from setCurWallpaper.
                if (resType == 9 || resType == 2) {
                    if (CommonUtils2.getInstance().isFold()) {
                        try {
                            WallpaperHelper.setThemeItemUseFlag(themeItem, wallpaperInUseMap);
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "setWallpaperItemUseFlag error:" + e);
                        }
                    } else if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                        try {
                            WallpaperHelper.updateItemUsage(themeItem);
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "setWallpaperItemUseFlag error:" + e);
                        }
                    } else {
                        ResListUtils.setThemeItemUseFlag(themeItem, curHomeWallpaper, curLockWallpaper);
                    }
                }

                resItemViewHolder.setFromSettings(fromSetting);
                resItemViewHolder.setDelSelectRes(delLocalSelect);

                boolean isFirst = i == 0;
                boolean isLast = i == itemCount - 1;
                // For type 6, banners split the list into sections, so an item is first or last
                // when its neighbour is a banner; the last two items keep the plain index test.
                if (!isLast && resType == 6 && i < itemCount - 2) {
                    isFirst = i == 0 ? true : ((ThemeItem) themeList.get(i - 1))
                            .isInsertBanner();

                    ThemeItem nextItem = (ThemeItem) themeList.get(i + 1);
                    isLast = nextItem != null ? nextItem.isInsertBanner() : false;
                }

                if (resType == 9 || resType == 2) {
                    resItemViewHolder.setDataCount(themeList.size());
                    resItemViewHolder.setTalkbackGroupTitle(talkbackGroupTitle);
                }

                // Category 4 items draw a shadow from the rotating table only once; the id is
                // stored on the item, so rebinding keeps the same background. The table is created
                // in initData.
                if (themeItem.getCategory() == 4 && themeItem.getFontShadowDrawableId() == -1) {
                    themeItem.setFontShadowDrawableId(fontShadowBgTable.next());
                }

                if (updateType == 1) {
                    resItemViewHolder.updateDownloadingView(i, themeItem, isFirst, isLast);
                } else if (updateType == 2) {
                    resItemViewHolder.updateThumb();
                } else {
                    resItemViewHolder.initData(resType, pageMode, pageCount, previewMode, specialListType);
                    boolean selected = recordsSelectList != null && recordsSelectList.contains(themeItem);

                    resItemViewHolder.setWidth(-1);
                    resItemViewHolder.setScreenRatio(screenRatio);
                    resItemViewHolder.updateViewHolder(i, themeItem, isFirst, isLast, firstBind, recordsEditMode, selected);
                    resItemViewHolder.updateDownloadingView(i, themeItem, isFirst, isLast);
                }

                resItemViewHolder.setOnClickCallback(this);
                // Only the first bound item holder sees firstBind as true.
                firstBind = false;
                // In page mode 1, the item records its data index and is attached to the item view
                // as its tag.
                if (pageMode == 1) {
                    themeItem.setPos(i);
                    viewHolder.itemView.setTag(themeItem);
                }
            } else if (viewHolder instanceof ResGroupViewHolder) {
                String groupTitle;
                if (resType == 7) {
                    if (TextUtils.isEmpty(themeItem.getGroupTitle())) {
                        // A title on the item wins; otherwise the title is looked up by adapter
                        // position, since i was not shifted for header rows.
                        groupTitle = (String) groupItems.get(i);
                    } else {
                        groupTitle = themeItem.getGroupTitle();
                    }

                    ResGroupViewHolder resGroupViewHolder = (ResGroupViewHolder) viewHolder;
                    // Only a title containing the downloaded string may show the item count and
                    // gets this adapter as its click listener.
                    if (!TextUtils.isEmpty(groupTitle) && groupTitle.contains(ThemeApp.getInstance().getString(R.string.downloaded))) {
                        resGroupViewHolder.setTitle(resType, groupTitle, i, itemCountEnabled, fromSetting, recordsEditMode);
                        resGroupViewHolder.setGroupItemClickListener(this);
                    } else {
                        resGroupViewHolder.setTitle(resType, groupTitle, i, false, fromSetting, recordsEditMode);
                    }
                } else {
                    if (TextUtils.isEmpty(themeItem.getGroupTitle())) {
                        groupTitle = (String) groupItems.get(i);
                    } else {
                        groupTitle = themeItem.getGroupTitle();
                    }

                    ResGroupViewHolder resGroupViewHolder = (ResGroupViewHolder) viewHolder;
                    if (!TextUtils.isEmpty(groupTitle) && groupTitle.contains(ThemeApp.getInstance().getString(R.string.downloaded))) {
                        resGroupViewHolder.setTitle(resType, groupTitle, i, itemCountEnabled, fromSetting, recordsEditMode);
                        resGroupViewHolder.setGroupItemClickListener(this);
                    } else {
                        resGroupViewHolder.setTitle(resType, groupTitle, i, false, fromSetting, recordsEditMode);
                    }
                }
            } else if (viewHolder instanceof ExpandGroupViewHolder) {
                ExpandGroupViewHolder seeMoreViewHolder = (ExpandGroupViewHolder) viewHolder;
                seeMoreViewHolder.setGroupItemClickListener(this);
                seeMoreViewHolder.updateViewHolder(i);
            } else if (viewHolder instanceof BannerViewHolder) {
                ((BannerViewHolder) viewHolder).updateViewHolder(i, themeItem.getBannerItems());
            } else if (viewHolder instanceof BrowseRecordTimeViewHolder) {
                ((BrowseRecordTimeViewHolder) viewHolder).setTitle(themeItem.getName());
            } else if (viewHolder instanceof AuthorViewHolder) {
                ThemeLog.i(TAG, "bindItemViewHolder: init more click ");
                AuthorViewHolder authorItemHolder = (AuthorViewHolder) viewHolder;
                authorItemHolder.setAuthorItemClickListener(this);
                authorItemHolder.updateViewHolder(i);
            }
        }

        // The first bind after INIT schedules a FooterUpdateTask and moves to LOADING, so only one
        // task is posted until refreshFooterState or an empty setThemeList resets the state. A
        // delay of 0 still goes through the view's message queue, so the task runs after this bind
        // returns.
        if (footerState == FooterState.INIT) {
            footerState = FooterState.LOADING;
            viewHolder.itemView.postDelayed(new FooterUpdateTask(this), 0);
        }
        return true;
    }

    public void clearGroupItem() {
        groupItems.clear();
    }

    /**
     * Looks up by data index, not adapter position, and returns null past the end.
     */
    public ThemeItem getRealItem(int i) {
        if (themeList != null && i < themeList.size()) {
            return (ThemeItem) themeList.get(i);
        }
        return null;
    }

    /**
     * Returns the data rows to show plus every group row. Preview mode caps the data rows at
     * getMaxPreviewItem for the listed types and at one row of columns for the rest.
     */
    @Override
    public int getRealItemCount() {
        int i = 0;
        if (themeList != null) {
            i = themeList.size();
            int colNum = ResListUtils.getColsOfRow(resType);
            int maxPreviewItem = ResListUtils.getMaxPreviewItem(resType);
            if (previewMode) {
                if (resType == 1 || resType == 4 || resType == 18
                        || resType == 3 || resType == 7 || resType == 5 || resType == 2
                        || resType == 12
                        || resType == 16) {
                    i = Math.min(i, maxPreviewItem);
                } else {
                    i = Math.min(i, colNum);
                }
            } else if (ResListUtils.whetherFilterDownloadedRes(resType) && pageMode == 2 && i / colNum > 0 && listHasMore) {
                for (int index = i - 1; index >= 0; index--) {
                    ThemeItem item = (ThemeItem) themeList.get(index);
                    if (item != null) {
                        if (item.isInsertBanner() || ((item.getRealItemPos() + 1) % colNum) == 0) {
                            break;
                        }
                        i--;
                    }
                }
            }
        }
        return i + groupItems.size();
    }

    @Override
    public final int getRealPos(int i) {
        int groupNum = groupItems.size();
        int realPos = 0;
        if (groupNum <= 0) {
            return 0;
        }

        int itemCount = themeList.size();
        if (groupItems.size() + itemCount > 0) {
            Object[] arrayKeys = groupItems.keySet().toArray();
            int indexValue = Arrays.binarySearch(arrayKeys, 0);
            if (indexValue < 0) {
                realPos -= -indexValue - 1;
            }
        }
        return realPos;
    }

    public ArrayList<ThemeItem> getRecordsSelectList() {
        return recordsSelectList;
    }

    public ArrayList<ThemeItem> getThemeList() {
        return themeList;
    }

    public ArrayList<ThemeItem> getUnFoldItemList() {
        return unFoldItemList;
    }

    /**
     * Reverse of the shift in bindItemViewHolder: turns a data index into an adapter position by
     * adding the group rows at or before it. With headers at 0 and 5, index 0 becomes 1 and index
     * 4 becomes 6. Indexes past the last key add all group rows at once.
     */
    public int getViewPos(int i) {
        if (!groupItems.isEmpty()) {
            Object[] arrayKeys = groupItems.keySet().toArray(new Integer[groupItems.size()]);
            if (arrayKeys.length > 0) {
                if (i > (Integer) arrayKeys[arrayKeys.length - 1]) {
                    i += arrayKeys.length;
                } else {
                    int index = 0;

                    while (index < arrayKeys.length && (Integer) arrayKeys[index] <= i) {
                        ++i;
                        ++index;
                    }
                }
            }

            return i;
        } else {
            return i;
        }
    }

    /**
     * Can be called again to reuse the adapter. It starts a new shadow table and recomputes
     * screenRatio but does not redraw.
     */
    public void initData(RecyclerView recyclerView, int resType, int pageMode,
                         boolean previewMode, int pageCount, boolean fromSetting) {
        this.recyclerView = recyclerView;
        this.resType = resType;
        this.pageMode = pageMode;
        this.previewMode = previewMode;
        this.pageCount = pageCount;
        this.fontShadowBgTable = new FontShadowBgTable();
        this.fromSetting = fromSetting;
        refreshLayout();
    }

    /**
     * True when every selectable item with a non-empty resId is in recordsSelectList; an empty
     * list counts as all selected. What counts as selectable must match onImageClick and
     * setRecordsSelectAll. recordsSelectList must exist once themeList holds such items.
     */
    public boolean isSelectAll() {
        for (int i = 0; i < themeList.size(); i++) {
            ThemeItem item = (ThemeItem) themeList.get(i);
            if (!TextUtils.isEmpty(item.getResId()) && !recordsSelectList.contains(item)) {
                // In local-delete mode, items that cannot be deleted are ignored, so "all" means
                // all deletable items, by the download state saved on entering edit mode (as picks).
                if (delLocalSelect) {
                    // Outside settings, built-in items, items not marked deletable and an in-use
                    // category 105 item are skipped.
                    if (!fromSetting) {
                        if (!item.getIsInnerRes() && item.getDownloadedDelete()) {
                            if (item.getUsage() && item.getCategory() == 105) {
                                continue;
                            } else {
                                return false;
                            }
                        }
                    } else if (item.getCategory() != 105 && item.getDownloadedDelete()
                            && !(item.getUsage() && item.getCategory() == 105)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Posts the change request to the view's queue instead of acting inside the current pass.
     */
    public void notifyResItemChanged(int pos) {
        recyclerView.post(new DispatchRunnable(pos, 3, this));
    }

    /**
     * i is the data index of the clicked item. In edit mode, a click toggles the item, redraws
     * everything and reports the new selection; items excluded by the delete rules are ignored,
     * and nothing happens while recordsSelectList is null. Outside edit mode, the click goes on to
     * onClickCallback with all three arguments.
     */
    @Override
    public void onImageClick(int i, int i2, int i3) {
        if (recordsEditMode) {
            if (themeList != null && !themeList.isEmpty() && i >= 0 && i < themeList.size()) {
                ThemeItem item = (ThemeItem) themeList.get(i);
                if (delLocalSelect) {
                    if (!fromSetting) {
                        if (item.getIsInnerRes() || !item.getDownloadedDelete()
                                || (item.getUsage() && item.getCategory() == 105)) {
                            return;
                        }
                    } else if (item.getCategory() == 105 || !item.getDownloadedDelete()) {
                        return;
                    }
                }
                if (recordsSelectList != null) {
                    if (recordsSelectList.contains(item)) {
                        recordsSelectList.remove(item);
                    } else {
                        recordsSelectList.add(item);
                    }
                    notifyDataSetChanged();
                    if (onRecordSelectListener != null) {
                        ((RecordSelectionListener) onRecordSelectListener).onRecordSelectChange(this.recordsSelectList);
                    }
                }
            }
        } else if (onClickCallback != null) {
            onClickCallback.onImageClick(i, i2, i3);
            // With accessibility services on, the list is kept out of accessibility while it
            // scrolls to the top and handed back after 300 ms.
            if (AccessibilityUtils.checkAccessibilityStatus(recyclerView.getContext())) {
                recyclerView.setImportantForAccessibility(RecyclerView.IMPORTANT_FOR_ACCESSIBILITY_NO);
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(() -> recyclerView.setImportantForAccessibility(RecyclerView.IMPORTANT_FOR_ACCESSIBILITY_AUTO), 300);
            }
        }
    }

    @Override
    public void onImageLongClick(int i, int i2) {
        // Long clicks are passed on with the whole list only when a selection listener is set;
        // out-of-range indexes are dropped.
        if (themeList != null && !themeList.isEmpty() && i >= 0 && i < themeList.size() && onRecordSelectListener != null) {
            ((RecordSelectionListener) onRecordSelectListener).onRecordLongClick(i, themeList);
        }
    }

    @Override
    public void onResponseHide() {
        if (CommonUtils2.getInstance().isFold()) {
            super.onResponseHide();
            ResLayoutUtils.getLayoutResId(this.resType, this.pageMode, 0);
            // The fold relayout always ends in a NullPointerException here.
            throw null;
        }
    }

    @Override
    public void onResponseShow() {
        if (CommonUtils2.getInstance().isFold()) {
            super.onResponseShow();
            ResLayoutUtils.getLayoutResId(this.resType, this.pageMode, 0);
            // The fold relayout always ends in a NullPointerException here.
            throw null;
        }
    }

    /**
     * Group and expand-all holders register for events on attach and are destroyed on detach, so
     * each attach is paired with a detach.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ResGroupViewHolder) {
            ((ResGroupViewHolder) viewHolder).registerEventBus();
        }

        if (viewHolder instanceof ExpandGroupViewHolder) {
            ((ExpandGroupViewHolder) viewHolder).registerEventBus();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        if (viewHolder instanceof ResGroupViewHolder) {
            ((ResGroupViewHolder) viewHolder).destroy();
        }

        if (viewHolder instanceof ExpandGroupViewHolder) {
            ((ExpandGroupViewHolder) viewHolder).destroy();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // Item and group holders release their own state when recycled.
        if (viewHolder instanceof CuteResItemViewHolder) {
            ((CuteResItemViewHolder) viewHolder).viewHolderRecycler();
        }

        if (viewHolder instanceof ResGroupViewHolder) {
            ((ResGroupViewHolder) viewHolder).viewHolderRecycler();
        }
    }

    /**
     * Lets the next bind post a footer update again.
     */
    public void refreshFooterState() {
        footerState = FooterState.INIT;
    }

    public void refreshLayout() {
        updateScreenRatio();
    }

    /**
     * Callbacks are cleared before cancelling, so a task that still finishes does not call back
     * into this adapter; the map is then emptied.
     */
    public void releaseRes() {
        if (thumbTaskMap != null) {
            Iterator iterator = thumbTaskMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                GetThumbTask task = (GetThumbTask) entry.getValue();
                if (task != null) {
                    task.setCallBacks(null);
                    if (!task.isCancelled()) {
                        task.cancel(true);
                    }
                }
            }

            thumbTaskMap.clear();
        }
    }

    public void setDelLocalSelect(boolean z) {
        delLocalSelect = z;
    }

    public void setFootTextPayed(TextView textView) {
        footTextPayedView = textView;
    }

    public void setFromSetting(boolean z) {
        fromSetting = z;
    }

    public void setHasFootView(boolean z) {
        hasFootView = z;
    }

    public void setInnerCount(int i) {
        innerCount = i;
    }

    public void setItemCount(boolean z) {
        itemCountEnabled = z;
    }

    public void setListHasMore(boolean z) {
        listHasMore = z;
    }

    /**
     * Empty keys and null counts are ignored, and a repeated key overwrites its count. This class
     * only writes the map.
     */
    public void setNightPearStyleItemCount(String key, Integer count) {
        if (!TextUtils.isEmpty(key) && count != null) {
            nightPearStyleItemCounts.put(key, count);
        }
    }

    public void setOnClickCallback(ImageClickListener imageClickListener) {
        onClickCallback = imageClickListener;
    }

    public void setOnRecordSelectListener(ListenerMarker listener) {
        onRecordSelectListener = listener;
    }

    /**
     * Turning edit mode on or off always empties the selection, reports the empty list and
     * redraws.
     */
    public void setRecordsEditMode(boolean enabled) {
        recordsEditMode = enabled;
        if (recordsSelectList == null) {
            recordsSelectList = new ArrayList();
        } else {
            recordsSelectList.clear();
        }

        if (onRecordSelectListener != null) {
            ((RecordSelectionListener) onRecordSelectListener).onRecordSelectChange(recordsSelectList);
        }

        notifyDataSetChanged();
    }

    /**
     * A null or empty argument only reports a new empty list; the current selection and the view
     * stay as they are. Otherwise, the selection is replaced by the argument's items.
     */
    public void setRecordsSelect(ArrayList<ThemeItem> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            if (onRecordSelectListener != null) {
                ((RecordSelectionListener) onRecordSelectListener).onRecordSelectChange(new ArrayList<ThemeItem>());
            }

        } else {
            if (recordsSelectList == null) {
                recordsSelectList = new ArrayList();
            } else {
                recordsSelectList.clear();
            }

            recordsSelectList.addAll(arrayList);
            if (onRecordSelectListener != null) {
                ((RecordSelectionListener) onRecordSelectListener).onRecordSelectChange(recordsSelectList);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Selects by the same delete rules as onImageClick, so in local-delete mode items that cannot
     * be deleted stay out.
     */
    public void setRecordsSelectAll() {
        if (recordsSelectList == null) {
            recordsSelectList = new ArrayList();
        } else {
            recordsSelectList.clear();
        }

        Iterator iterator = themeList.iterator();

        while (iterator.hasNext()) {
            ThemeItem item = (ThemeItem) iterator.next();
            if (delLocalSelect) {
                if (!fromSetting) {
                    if (!item.getIsInnerRes() && item.getDownloadedDelete()
                            && (!item.getUsage() || item.getCategory() != 105)) {
                        recordsSelectList.add(item);
                    }
                } else if (item.getCategory() != 105 && item.getDownloadedDelete()) {
                    recordsSelectList.add(item);
                }
            } else {
                recordsSelectList.add(item);
            }
        }

        if (onRecordSelectListener != null) {
            ((RecordSelectionListener) onRecordSelectListener).onRecordSelectChange(recordsSelectList);
        }

        notifyDataSetChanged();
    }

    public void setRecordsUnSelectAll() {
        if (recordsSelectList == null) {
            recordsSelectList = new ArrayList();
        } else {
            recordsSelectList.clear();
        }

        if (onRecordSelectListener != null) {
            ((RecordSelectionListener) onRecordSelectListener).onRecordSelectChange(recordsSelectList);
        }

        notifyDataSetChanged();
    }

    public void setSpecialListType(int i) {
        specialListType = i;
    }

    public void setTalkbackGroupTitle(String str) {
        talkbackGroupTitle = str;
    }

    /**
     * Refills the existing themeList, so passing the list returned by getThemeList would empty it
     * before copying. A null argument is ignored; an empty one also resets the footer so loading
     * starts over.
     */
    public void setThemeList(ArrayList<ThemeItem> arrayList) {
        if (arrayList == null) {
            return;
        }
        if (themeList != null) {
            themeList.clear();
        } else {
            themeList = new ArrayList();
        }
        themeList.addAll(arrayList);
        if (themeList.isEmpty()) {
            footerState = FooterState.INIT;
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the full list that folding works from and does not redraw. The same aliasing rule as
     * setThemeList applies.
     */
    public void setUnFoldThemeList(ArrayList<ThemeItem> arrayList) {
        if (arrayList == null) {
            return;
        }
        if (unFoldItemList != null) {
            unFoldItemList.clear();
        } else {
            unFoldItemList = new ArrayList();
        }
        unFoldItemList.addAll(arrayList);
    }

    /**
     * Payload 2 makes bindItemViewHolder refresh only the thumbnails, in page mode 1 for type 7.
     */
    public void updateInnerClockThumb() {
        if (pageMode == 1 && resType == 7) {
            notifyItemRangeChanged(0, getItemCount(), 2);
        }
    }

    /**
     * Only recomputes screenRatio; holders get the new value on their next full bind.
     */
    public void updateItemWidth() {
        updateScreenRatio();
    }

    /**
     * Load state of the list footer: not started, or loading the next page.
     */
    public enum FooterState {
        /**
         * This class itself assigns only INIT and LOADING.
         */
        INIT, LOADING, SHOW, HIDE
    }
}
