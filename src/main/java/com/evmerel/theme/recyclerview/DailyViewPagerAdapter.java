/*
 * A pager adapter whose pages are horizontal RecyclerViews, one per album in viewItems, all
 * showing the single shared themeList. onBindViewHolder gives each page a ResRecyclerViewAdapter
 * and records its RecyclerView by page position. refreshData sends the list to the current page's
 * adapter, or sets pendingRefresh when no page is recorded yet so binding can replay it.
 * Scroll-idle events and delayedReporting work out visible ranges and pass them to
 * reportDailyExpose. Item clicks open a preview and notify the buried-point listener.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.base.LocalResManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.ResPreviewAuthorListDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import image.ImageClickListener;

public class DailyViewPagerAdapter extends ReusePagerAdapter<DailyViewPagerAdapter.ItemViewHolder> {

    public Context context;
    public ArrayList<ViewItemVo> viewItems;
    public ArrayList<ThemeItem> themeList;
    /**
     * Page position to that page's RecyclerView. Entries are only added while the map holds fewer
     * entries than viewItems.
     */
    public Map<Integer, RecyclerView> recyclerViews = new HashMap<>();
    /**
     * Only the most recently created adapter; refreshData and handleItemChanged read each page's
     * adapter from its RecyclerView instead.
     */
    public ResRecyclerViewAdapter resAdapter;
    /**
     * Set when refreshData ran before any page was recorded; cleared once refreshData reaches a
     * recorded page.
     */
    public boolean pendingRefresh = false;
    /**
     * Page index from the last refreshData call; handleItemChanged updates only this page.
     */
    public int currentPage;


    /**
     * The click callback calls this without a null check, so it must be set through
     * setOnClickItemBuriedPoint before items are tapped.
     */
    public ItemBuriedPointListener buriedPointListener;

    public ResListUtils.ResListInfo resListInfo;

    public DailyViewPagerAdapter(ArrayList<ViewItemVo> viewInfo, Context context,
                                 ResListUtils.ResListInfo resListInfo, int modulePos) {
        this.viewItems = viewInfo;
        this.context = context;
        this.resListInfo = resListInfo;
        this.modulePos = modulePos;
    }

    public int modulePos;

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Setup runs only until every page is recorded. A holder bound after that keeps the
        // adapter and decoration it already has, so decorations are not stacked.
        if (recyclerViews.size() != viewItems.size()) {
            resAdapter = new ResRecyclerViewAdapter(holder.recyclerView,
                    viewItems.get(position).getCategory(),
                    12, false);
            holder.recyclerView.addItemDecoration(new ResPreviewAuthorListDecoration(context, 2,
                    true));
            holder.recyclerView.setAdapter(resAdapter);
            recyclerViews.put(position, holder.recyclerView);

        }
        // Replays a refresh that refreshData had to defer, once every page is recorded.
        if (recyclerViews.size() == viewItems.size() && pendingRefresh) {
            refreshData(themeList, currentPage);

        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, layout params on the layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.album_recyclerview_list, null);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends ReusePagerAdapter.PagerHolder {
        /**
         * Last reported visible range of this page; -1 in both means nothing has been reported
         * yet.
         */
        public int lastVisibleLast = -1;
        public int lastVisibleFirst = -1;
        public RecyclerView recyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(layoutManager.HORIZONTAL);
            recyclerView = itemView.findViewById(R.id.dailt_recyclerview);
            recyclerView.setLayoutManager(layoutManager);
            // When scrolling stops, report only the range that became visible since the last report
            RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                 int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so reporting happens only when
                    // scrolling stops.
                    if (newState == 0) {
                        // Despite the names, lastVisibleRight holds the first visible position and
                        // lastVisibleLeft holds the last.
                        int lastVisibleRight = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleLeft = layoutManager.findLastVisibleItemPosition();
                        // First idle event reports the whole visible range.
                        if (lastVisibleLast == -1 && lastVisibleFirst == -1) {
                            lastVisibleLast = lastVisibleLeft;
                            lastVisibleFirst = lastVisibleRight;
                            reportExpose(getOuterAdapter(), lastVisibleRight, lastVisibleLeft,
                                    position);

                        } else {
                            // Forward scroll reports from the old last to the new last: 0–3
                            // becoming 2–5 reports 3..5. Otherwise it reports from the new first
                            // to the old first: 4–7 becoming 1–4 reports 1..4. The boundary item
                            // is reported again.
                            if (lastVisibleLast < lastVisibleLeft) {
                                reportExpose(getOuterAdapter(), lastVisibleLast,
                                        lastVisibleLeft,
                                        position);

                            } else {
                                reportExpose(getOuterAdapter(), lastVisibleRight,
                                        lastVisibleFirst,
                                        position);
                            }
                            // Saves the new range as the base for the next comparison.
                            lastVisibleLast = lastVisibleLeft;
                            lastVisibleFirst = lastVisibleRight;

                        }
                    }

                }

            };
            recyclerView.addOnScrollListener(onScrollListener);

        }

        final DailyViewPagerAdapter getOuterAdapter() {
            return DailyViewPagerAdapter.this;
        }
    }

    /**
     * Waits 500 ms, then reports the full visible range of page position. Once any page is
     * recorded, this page must be recorded too, since get(position) is used without a null check.
     */
    public void delayedReporting(int position) {
        if (recyclerViews.size() >= 1) {
            RecyclerView recyclerView = recyclerViews.get(position);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleLeft = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleRight = layoutManager.findLastVisibleItemPosition();
                    reportExpose(DailyViewPagerAdapter.this,
                            lastVisibleLeft,
                            lastVisibleRight,
                            position);

                }
            }, 500);
        }
    }

    /**
     * Static relay so holder listeners can reach the instance method through getOuterAdapter.
     */
    public static void reportExpose(DailyViewPagerAdapter adapter, int lastVisibleFirst, int lastVisibleLast,
                                    int position) {
        adapter.reportDailyExpose(lastVisibleFirst, lastVisibleLast, position);
    }

    @Override
    public int getItemCount() {
        return viewItems != null ? viewItems.size() : 0;
    }

    /**
     * Reports nothing if themeList is null, either bound is -1, or lastPos is past the list's end.
     * Each item from firstPos to lastPos inclusive becomes one JSON object with a 1-based pos.
     * Bounds 2..4 give three objects with pos 3, 4 and 5. The items always come from the shared
     * themeList, whatever viewPosition is.
     */
    public final void reportDailyExpose(int firstPos, int lastPos, int viewPosition) {
        Map<String, String> backUpInfo = new HashMap<>();
        List<String> albumPosDataList = new ArrayList<>();

        if (themeList == null) {
            return;
        }
        if ((firstPos == -1) || (lastPos == -1)
                || themeList.size() - 1 < lastPos) {
            return;
        }
        for (int i = firstPos; i < lastPos + 1; i++) {
            Map<String, String> albumPosData = new HashMap<>();
            albumPosData.put("pos", "" + (i + 1));
            albumPosData.put("resid", themeList.get(i).getResId());
            albumPosData.put("themetype", "" + themeList.get(i).getCategory());
            albumPosDataList.add(String.valueOf(new JSONObject(albumPosData)));
        }
        backUpInfo.put("module_pos", "" + modulePos);
        backUpInfo.put("album_name", viewItems.get(viewPosition).getAlbumName());
        backUpInfo.put("album_pos", "" + (viewPosition + 1));
        // Stored as List.toString of JSON strings, giving a bracketed, comma-separated list.
        backUpInfo.put("data", albumPosDataList.toString());
        backUpInfo.put("pagetype", "" + resListInfo.resType);
        VivoDataReporter.getInstance().reportDiscoverComponentResourcesDailyExpose(true,
                backUpInfo);
    }

    /**
     * Only the current page is touched. The list is set again first, then downloadState goes as
     * the change payload for itemPosition. A missing page, adapter or list, or an empty list,
     * makes this do nothing.
     */
    public void handleItemChanged(int itemPosition, int downloadState) {
        RecyclerView recyclerView = recyclerViews.get(currentPage);
        if (recyclerView == null) {
            return;
        }
        ResRecyclerViewAdapter adapter = (ResRecyclerViewAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        if (themeList == null) {
            return;
        }
        if (themeList.size() <= 0) {
            return;
        }
        adapter.setThemeList(themeList);
        adapter.notifyItemChanged(itemPosition, downloadState);

    }

    /**
     * The list is stored and synced through LocalResManager even when no page can show it yet. If
     * pages exist but none sits at index, no adapter is updated and pendingRefresh is still
     * cleared.
     */
    public void refreshData(ArrayList<ThemeItem> themeList, int index) {
        currentPage = index;
        this.themeList = themeList;
        LocalResManager.getInstance().syncListLocalState((ArrayList) this.themeList, false);
        if (recyclerViews.size() >= 1) {
            RecyclerView recyclerView = recyclerViews.get(index);
            if (recyclerView != null) {
                ResRecyclerViewAdapter adapter = (ResRecyclerViewAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.setThemeList(themeList);
                    adapter.notifyDataSetChanged();
                    // A new click callback replaces the old one on every refresh; taps past the
                    // real item count or on null items are ignored.
                    adapter.setOnClickCallback(new ImageClickListener() {
                        @Override
                        public void onImageClick(int pos, int listId, int actionType) {
                            if (pos >= adapter.getRealItemCount()) {
                                return;
                            }
                            ThemeItem themeItem = adapter.getRealItem(pos);
                            if (themeItem == null) {
                                return;
                            }
                            ThemeLog.v("TAG", "onImageClick price:" + themeItem.getPrice() + ", right:"
                                    + themeItem.getRight() + ", category:"
                                    + themeItem.getCategory() + ", resId:" + themeItem.getResId() +
                                    ",souceResId=");

                            DataGatherUtils.DataGatherInfo recommendInfo = new DataGatherUtils.DataGatherInfo();
                            recommendInfo.pos = pos;
                            recommendInfo.related = 1;
                            // Changes listId on the shared resListInfo passed to the constructor,
                            // so the change stays for later uses.
                            resListInfo.listId = 2;
                            ResListUtils.goToPreview(context, themeItem, recommendInfo, resListInfo, null,
                                    pos, themeList);
                            buriedPointListener.buriedPoint(pos, themeItem);
                        }
                    });
                }
            }
            pendingRefresh = false;
        } else {
            pendingRefresh = true;
        }
    }


    public void setOnClickItemBuriedPoint(ItemBuriedPointListener buriedPointListener) {
        this.buriedPointListener = buriedPointListener;
    }


    /**
     * Notified after the preview starts, with the tapped position and its ThemeItem.
     */
    public interface ItemBuriedPointListener {
        void buriedPoint(int pos, ThemeItem themeItem);

    }
}
