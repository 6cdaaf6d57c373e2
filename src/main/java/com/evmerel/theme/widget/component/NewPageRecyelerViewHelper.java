/*
 * Turns component data for a paged theme list into integer RecyclerView view-type codes, and turns
 * those codes into span shares, layout resources and view holders. conventCompTypeToViewType, or
 * getViewTypeByResType for plain resource items, gives each ComponentVo a view type. That code
 * then feeds getViewHolderByViewType to build the holder and getRecyclerViewSpanCount to size it
 * in the grid. For simple grid items the view type comes from a layout resource, and
 * getLayoutResId maps it back, so both mappings must change together. Every method is static and
 * shares no state; the pad check, page code, font setting and cache decide the results.
 */
package com.evmerel.theme.widget.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.BannerListComponentVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.GridComponentVo;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.GridLayoutViewHolder;
import com.evmerel.theme.recyclerview.WaterfallBannerViewHolder;
import com.evmerel.theme.recyclerview.InsertedBannerViewHolder;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.recyclerview.ResDalleNexOneViewHolder;
import com.evmerel.theme.recyclerview.ResDalleNexTwoViewHolder;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.widget.DailyAlbumItemHolder;
import com.evmerel.theme.widget.HorizontailIconViewHolder;
import com.evmerel.theme.widget.MemberOpeningEntranceViewHolder;
import com.evmerel.theme.widget.component.coverboard.CoverBoardCompViewHolder;
import com.evmerel.theme.widget.component.icontopic.IconTopicCompViewHolder;
import com.evmerel.theme.widget.component.insert.ExplicitBannerItemHolder;
import com.evmerel.theme.widget.component.insert.QuickSearchBannerItemHolder;
import com.evmerel.theme.widget.component.insert.RankBannerItemHolder;
import com.evmerel.theme.widget.component.rank.RankViewHolder;
import com.evmerel.theme.widget.component.tablist.TabListHeadViewHolder;
import com.evmerel.theme.widget.component.topboard.TopBoardCompViewHolder;
import com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder;

import app.intent.PadAdapterManager;
import app.intent.PadUtils;

import java.util.ArrayList;

import layout.cache.AsyncInflateManager;
import layout.cache.ViewCacheManager;

/**
 * Static helpers only; nothing here is instantiated or holds state between calls.
 */
public class NewPageRecyelerViewHelper {
    private static final String TAG = "NewPageRecyelerViewHelper";

    /**
     * Total grid span count for a page. On a pad the pad span calculator decides it from the page
     * and resource type. Elsewhere the per-row column count is doubled, so 3 columns give 6 spans,
     * which lets both halves and thirds of a row divide evenly.
     */
    public static int getListColumnNum(int curPage, int resType) {
        if (DeviceInfo2.getInstance().isPad()) {
            return PadAdapterManager.SpanCalculator.getPadCurPageSpanCount(ThemeApp.getInstance(), curPage, resType);
        }
        return ResListUtils.getColsOfRow(resType) * 2;
    }

    /**
     * Spans one item of the given view type takes out of a row of size spans. With size 6, view
     * type 18 takes 2 (three per row), 19 takes 3 (two per row), 16 takes all 6, and any unlisted
     * type, including banners and 40, also takes the whole row. Integer division drops remainders,
     * so size 8 with view type 18 gives 2 and leaves 2 spans unused.
     */
    public static int getRecyclerViewSpanCount(int viewType, int size) {
        // three items per row
        if (viewType == 0 || viewType == 18
                || viewType == 14 || viewType == 17
                || viewType == 114) {
            return size / 3;

        // one item per row
        } else if (viewType == 16
                || viewType == 30
                || viewType == 33) {
            return size / 1;

        // two items per row
        } else if (viewType == 19
                || viewType == 15
                || viewType == 20
                || viewType == 115) {
            return size / 2;
        }
        return size;
    }

    /**
     * Spans one item takes at the small, medium and large grid breakpoints. The total span count
     * passed in already fits the breakpoint and the resource type, so each share follows the item's
     * per-row count as in getRecyclerViewSpanCount.
     */
    public static int getSmallOpRecyclerViewSpanCount(int viewType, int spanCount, int resType) {
        return getRecyclerViewSpanCount(viewType, spanCount);
    }

    /**
     * Same per-row split as the small and large variants.
     */
    public static int getMediumOpRecyclerViewSpanCount(int viewType, int spanCount, int resType) {
        return getRecyclerViewSpanCount(viewType, spanCount);
    }

    /**
     * Overload that passes straight through to the three-argument medium variant.
     */
    public static int getMediumOpRecyclerViewSpanCount(int viewType, int spanCount, int resType, boolean isFromSetting) {
        return getMediumOpRecyclerViewSpanCount(viewType, spanCount, resType);
    }

    public static int getLargeOpRecyclerViewSpanCount(int viewType, int spanCount, int resType) {
        return getRecyclerViewSpanCount(viewType, spanCount);
    }

    /**
     * Maps a component's server type code to a view type. A null item gives 0, which
     * getViewHolderByViewType builds as a plain resource item. Some cases refine the result by
     * subtype or display type. For example, type 3 on a ThemeItem with display type 4 gives 42
     * (quick-search banner), and type 8 on a BannerListComponentVo with subtype 2 gives 5.
     */
    public static int conventCompTypeToViewType(ComponentVo item, int curPage) {
        if (item == null) {
            return 0;
        }
        int type = 0;
        switch (item.getType()) {
            // A ThemeItem resolves through its category and page. Any other item of this type
            // becomes 9, a list title.
            case 1:
                type = 9;
                if (item instanceof ThemeItem) {
                    type = getViewTypeByResType(((ThemeItem) item).getCategory(), curPage);
                }
                break;
            case 2:
                type = 1;
                break;
            // Inserted banner by default; display types 1, 3 and 4 select waterfall, rank and
            // quick-search banners.
            case 3:
                type = 1;
                if (item instanceof ThemeItem) {
                    int displayType = ((ThemeItem) item).getDisplayType();
                    if (displayType == 1) {
                        type = 27;
                    } else if (displayType == 3) {
                        type = 41;
                    } else if (displayType == 4) {
                        type = 42;
                    }
                }
                break;
            case 4:
                type = 10;
                // Subtypes 1 to 4 pick one of the two horizontal icon types. Any other subtype
                // keeps 10, the icon topic holder.
                if (item instanceof HicComponentBannerVo) {
                    type = getHorizontaiViewType(((HicComponentBannerVo) item).getSubType());
                }
                break;
            case 5:
            case 6:
                type = 11;
                break;
            case 8:
                type = 4;
                if(item instanceof BannerListComponentVo) {
                    int subType = ((BannerListComponentVo) item).getSubType();
                    if(subType == 2) {
                        type = 5;
                    }
                }

                break;
            case 9:
                type = 7;
                if(item instanceof RankingListComponentVo) {
                    // Ranking category 6 becomes 13, which builds the same top-board holder as 7.
                    if (((RankingListComponentVo) item).getCategory() == 6) {
                        type = 13;
                    }
                }
                break;
            case 10:
                type = 8;
                break;
            case 11:
                type = 2;
                break;
            case 12:
                // Assumes every type-12 item is a GridComponentVo, since the cast has no
                // instanceof check. Subtype 1 becomes 23, a one-row grid; anything else becomes
                // 24.
                if (((GridComponentVo) item).getSubType() == 1) {
                    type = 23;
                } else {
                    type = 24;
                }
                break;
            case 13:
                type = 9;
                if (item instanceof ThemeItem) {
                    type = 26;
                }
                break;
            case 16:
                type = 35;
                break;
            case 17:
                type = 37;
                break;
            case 18:
                type = 38;
                break;
            case 19:
                type = 40;
                break;
            case 100003:
                type = 25;
                break;
            case 100015:
                type = 29;
                // A BannerItem becomes a tab column item (30). Other items of this type become the
                // tab list head (29).
                if(item instanceof BannerItem) {
                    type = 30;
                }
                break;

        }
        // Fallback for codes with no case (for example 7, 14 or 15), which leave type at 0. A
        // ThemeItem with display type 1 becomes a waterfall item (26), or an explicit banner (28)
        // when it is an ExplicitBannerItem. Other ThemeItems resolve by category. Non-ThemeItems
        // stay 0.
        if(type == 0 && item instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) item;
            if(themeItem.getDisplayType() == 1) {
                type = 26;
                if(themeItem instanceof ExplicitBannerItem) {
                    type = 28;
                }
            } else {
                type = getViewTypeByResType(themeItem.getCategory(), curPage);
            }
        }
        return type;
    }

    /**
     * Picks an internal item view type by resource type. 115 splits like a two-per-row item and
     * 114 like a three-per-row item in getRecyclerViewSpanCount. Unlisted resource types get the
     * ordinary three-per-row online type 18.
     */
    public static int getInternalViewTypeByResType(int resType) {
        switch (resType) {
            case 4:
                return 115;
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 10:
            case 14:
                return 114;
            default:
                return 18;
        }
    }
    public static boolean isInternalViewType(int viewType) {
        return viewType == 114
                || viewType == 115;
    }

    /**
     * Subtypes 1 and 3 give 21, and 2 and 4 give 22. Both build a HorizontailIconViewHolder, and
     * any other subtype falls back to icon topic 10.
     */
    private static int getHorizontaiViewType(int subType) {
        switch (subType) {
            case 1:
            case 3:
                return 21;
            case 2:
            case 4:
                return 22;
            default:
                return 10;
        }
    }

    /**
     * Page codes 12 and 14 force a single view type for every category. Page 11 only overrides
     * categories 1007 and 1006; other categories on page 11 go through the layout lookup below.
     */
    public static int getViewTypeByResType(int category, int curPage) {
        int viewType;
        if (curPage == 11) {
            if (category == 1007) {
                return 33;
            } else if (category == 1006) {
                return 18;
            }
        }
        if(curPage == 12) {
            return 36;
        }

        if(curPage == 14) {
            return 37;
        }

        // The view type is read back from whichever grid layout the resource list would use.
        // getLayoutResId below performs the reverse lookup when inflating, so a new layout here
        // needs a matching case there. An unknown layout falls back to 18.
        int layoutResId = ResListUtils.getLayoutResId(category, curPage, 0);
        if (layoutResId == R.layout.gridview_three_online) {
            viewType = 18;
        } else if (layoutResId == R.layout.gridview_three_local) {
            viewType = 14;
        } else if (layoutResId == R.layout.gridview_two_online || layoutResId == R.layout.gridview_two_online_old
                || layoutResId == R.layout.gridview_two_online_common) {
            viewType = 19;
        } else if (layoutResId == R.layout.gridview_two_local || layoutResId == R.layout.gridview_two_local_old) {
            viewType = 15;
        } else if (layoutResId == R.layout.item_ring) {
            viewType = 16;
        } else if (layoutResId == R.layout.gridview_wallpaper_three) {
            viewType = 17;
        } else if(layoutResId == R.layout.gridview_two_input_skin) {
            viewType = 20;
        } else if(layoutResId == R.layout.gridview_three_browser_records_online) {
            viewType = 40;
        }else {
            viewType = 18;
        }
        return viewType;
    }

    /**
     * Builds the holder for a view type; each branch inflates its own view and wraps it. Branch
     * order matters: 40 is also a base item type but is caught earlier, so it gets a
     * ResFeedViewHolder instead of the generic layout path. Any view type no branch handles
     * returns null.
     */
    public static RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup parent, int viewType, int subType, int curPage,
                                                                  ViewCacheManager cacheManager, ArrayList<ComponentVo> componentVoList,
                                                                  ResListUtils.ResListInfo resListInfo, NetworkUtils.PageListInfo pageListInfo,
                                                                  boolean onlineResourcesTop) {

        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        if(viewType == 7 || viewType == 13) {
            view = TopBoardCompViewHolder.inflaterHolderView(parent);
            viewHolder = new TopBoardCompViewHolder(view);
        } else if(viewType == 8) {
            view = CoverBoardCompViewHolder.inflaterHolderView(parent);
            viewHolder = new CoverBoardCompViewHolder(view);
        }else if(viewType == 9){
            view = ResListTitleViewHolder.inflateHolderView(parent);
            viewHolder = new ResListTitleViewHolder(view, curPage, resListInfo);
        }else if (viewType == 10) {
            view = IconTopicCompViewHolder.inflateHolderView(parent);
            viewHolder = new IconTopicCompViewHolder(view);
        } else if (viewType == 21
                || viewType == 22) {
            view = HorizontailIconViewHolder.inflaterHolderView(parent);
            viewHolder = new HorizontailIconViewHolder(view);
        } else if(viewType == 0) {
            // View type 0, used for null or unresolved components, is always inflated as resource
            // type 1004 for the current page.
            view = ResItemViewHolder.inflateHolderView(parent, curPage, 1004, cacheManager);
            viewHolder = new NewPageResItemViewHolder(view, null);
        } else if(viewType == 26) {
            view = NewPageResItemViewHolder.inflateWaterfallHolderView(parent, cacheManager, curPage);
            viewHolder = new NewPageResItemViewHolder(view, null);
        } else if(viewType == 40) {
            view = ResFeedViewHolder.inflateHolderView(parent);
            viewHolder = new ResFeedViewHolder(parent.getContext(), view, componentVoList, pageListInfo, resListInfo);
        } else if(isBaseItemViewType(viewType)) {
            // On page 13, view type 14 swaps the inflated view for the behavior-list layout and
            // reads resListInfo.fromSetting, so resListInfo must be non-null there. Every other
            // base type, on any page, wraps the featured view in a NewPageResItemViewHolder.
            view = inflateFeaturedHolderView(parent, viewType, subType, cacheManager);
            if(curPage == 13 && viewType == 14 ) {
                view = BehaviorListItemViewHolder.inflateHolderView(parent, viewType, subType, cacheManager);
                viewHolder = new BehaviorListItemViewHolder(view, resListInfo.fromSetting);
            }
            if(viewHolder == null) viewHolder = new NewPageResItemViewHolder(view, null);

        } else if(viewType == 1) {
            view = InsertedBannerViewHolder.inflateHolderView(parent, curPage, true, resListInfo);
            viewHolder = new InsertedBannerViewHolder(view);
        } else if(viewType == 27) {
            view = WaterfallBannerViewHolder.inflateHolderView(parent, resListInfo);
            viewHolder = new WaterfallBannerViewHolder(view);
        } else if(viewType == 41) {
            view = RankBannerItemHolder.inflateHolderView(parent);
            viewHolder = new RankBannerItemHolder(view);
        } else if(viewType == 42) {
            view = QuickSearchBannerItemHolder.inflateHolderView(parent);
            viewHolder = new QuickSearchBannerItemHolder(view);
        } else {
            // setType must run after construction, because it needs the holder instance to exist.
            if (viewType == 4) {
                view = ResDalleNexOneViewHolder.inflateHolderView(parent);
                viewHolder = new ResDalleNexOneViewHolder(view, true);
                ((ResDalleNexOneViewHolder) viewHolder).setType(subType, curPage);
            } else if (viewType == 5) {
                view = ResDalleNexTwoViewHolder.inflateHolderView(parent, true);
                viewHolder = new ResDalleNexTwoViewHolder(view);
                ((ResDalleNexTwoViewHolder) viewHolder).setType(subType, curPage);
            } else if (viewType == 11 || viewType == 12) {
                view = TextImgCompViewHolder.inflaterHolderView(parent);
                viewHolder = new TextImgCompViewHolder(view);
            } else if (viewType == 23) {
                view = GridLayoutViewHolder.inflateHolderView(parent);
                // column count: 3 on phones, 4 on pads, 6 on pads in landscape
                int columnCount = 3;
                if (DeviceInfo2.getInstance().isPad()) {
                    columnCount = PadUtils.isScreenLandscape(ThemeApp.getInstance()) ? 6 : 4;
                }
                viewHolder = new GridLayoutViewHolder(view, columnCount, 1, curPage, resListInfo);
            } else if (viewType == 24) {
                view = GridLayoutViewHolder.inflateHolderView(parent);
                // The subtype-2 grid always uses 4 columns regardless of device, unlike the
                // subtype-1 grid above.
                viewHolder = new GridLayoutViewHolder(view, 4, 2, curPage, resListInfo);
            } else if (viewType == 25) {
                view = RankViewHolder.inflateView(parent);
                viewHolder = new RankViewHolder(view);
            } else if(viewType == 29) {
                view = TabListHeadViewHolder.inflateView(parent);
                viewHolder = new TabListHeadViewHolder(view, curPage);
            } else if (viewType == 28) {
                view = ExplicitBannerItemHolder.inflateHolderView(parent);
                viewHolder = new ExplicitBannerItemHolder(view);
            } else if (viewType == 30) {
                view=TabColumnItemHolder.inflateView(parent);
                viewHolder = new TabColumnItemHolder(view);
            } else if(viewType == 35) {
                view = DailyAlbumItemHolder.inflateView(parent);
                viewHolder = new DailyAlbumItemHolder(view);
            } else if(viewType == 37) {
                view = InterspersedListViewHolder.inflateView(parent);
                viewHolder = new InterspersedListViewHolder(view, false);
            } else if(viewType == 38) {
                view = MemberOpeningEntranceViewHolder.inflateView(parent);
                viewHolder = new MemberOpeningEntranceViewHolder(view);
            }
        }
        return viewHolder;
    }

    /**
     * Gets an item view in three tiers. First a view cached for the layout is reused when a cache
     * manager is given. Next, when ThemeUtils asks for smoother scrolling, it waits on the async
     * inflater. Last, it inflates synchronously. The synchronous inflate passes a null root, so
     * the layout root's own layout_ attributes are not applied by the inflater.
     */
    public static View inflateFeaturedHolderView(ViewGroup parent, int viewType, int subType, ViewCacheManager cacheManager) {
        View itemView = null;
        int layoutResId = getLayoutResId(viewType, subType);
        if(cacheManager != null) {
            itemView = cacheManager.getCacheView(layoutResId);
        }
        if (itemView == null) {
            if (ThemeUtils.needImproveFluency()) {
                itemView = AsyncInflateManager.getInstance(parent.getContext()).waitInflate(parent.getContext(),
                        layoutResId, 0L, -1);
            }
        }
        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, null);
        }
        return itemView;
    }
    /**
     * The parameter holds a view type, not a resource type: the cases are the base item view types
     * from getViewTypeByResType. View type 18 and any unlisted value use the three-column online
     * layout. For view type 19 the old-font layout wins over subtype 2, so subtype 2 only selects
     * the common layout when old fonts are off.
     */
    public static int getLayoutResId(final int resType, int subType) {
        int res = R.layout.gridview_three_online;

        switch (resType) {
            case 18:
                break;
            case 14:
                res = R.layout.gridview_three_local;
                break;
            case 19:
                res = ResListUtils.useOldFont() ? R.layout.gridview_two_online_old
                        : subType == 2 ? R.layout.gridview_two_online_common : R.layout.gridview_two_online;
                break;
            case 15:
                res = ResListUtils.useOldFont() ? R.layout.gridview_two_local_old : R.layout.gridview_two_local;
                break;
            case 16:
                res = R.layout.item_ring;
                break;
            case 17:
                res = R.layout.gridview_wallpaper_three;
                break;
            case 20:
                res = R.layout.gridview_two_input_skin;
        }
        return res;

    }

    /**
     * View types built from one of the grid layouts through inflateFeaturedHolderView, except 40,
     * which getViewHolderByViewType routes to its own holder first.
     */
    public static boolean isBaseItemViewType(int viewType) {
        return viewType == 18
                || viewType == 19
                || viewType == 14
                || viewType == 15
                || viewType == 16
                || viewType == 17
                || viewType == 20
                || viewType == 40;
    }
}
