/*
 * Shows one page per album, each holding a horizontal RecyclerView of themes, and reports which
 * themes were seen. The first bind of each page creates its inner ResRecyclerViewAdapter and
 * stores the page's RecyclerView in recyclerViews by position. refreshData pushes the selected
 * album's themes into that page's inner adapter. If it is called before any page is bound,
 * pendingRefresh defers it until every page has its RecyclerView. reportExpose turns a range of
 * positions in themeList into JSON and sends it with module, album and page type to
 * VivoDataReporter. refreshData, handleItemChanged and reportExpose all read the same themeList
 * and selectedPosition fields.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.ResPreviewAuthorListDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class AlbumListAdapter extends RecyclingPagerAdapter {
    public BuriedPointListener buriedPointListener;
    public final Context context;
    /**
     * Holds the inner adapter made by the most recent first-time bind, so it belongs to whichever
     * page was bound last, not necessarily the selected page.
     */
    public ResRecyclerViewAdapter innerAdapter;
    /**
     * Sent as module_pos in every exposure report.
     */
    public final int modulePos;
    public final ResListUtils.ResListInfo resListInfo;
    /**
     * Page whose RecyclerView refreshData and handleItemChanged act on; also the page a deferred
     * refresh is replayed for.
     */
    public int selectedPosition;
    /**
     * Themes of the selected album; reportExpose indexes it by item position, so it must be the
     * list shown in the page whose scroll positions are reported.
     */
    public ArrayList themeList;

    /**
     * One entry per page: its size is the item count and the number of RecyclerViews
     * onBindViewHolder waits for before replaying a deferred refresh.
     */
    public final ArrayList viewItems;
    /**
     * Page position (boxed Integer) to that page's horizontal RecyclerView, filled as pages are
     * first bound.
     */
    public final HashMap recyclerViews = new HashMap();
    /**
     * True when refreshData ran before any page was bound; any later refreshData call that finds
     * at least one bound page clears it.
     */
    public boolean pendingRefresh = false;

    public AlbumListAdapter(ArrayList<ViewItemVo> arrayList, Context context, ResListUtils.ResListInfo resListInfo, int i) {
        this.viewItems = arrayList;
        this.context = context;
        this.resListInfo = resListInfo;
        this.modulePos = i;
    }

    // Reports the exposure of the themes between the two positions within the given album.
    public static void reportExpose(AlbumListAdapter albumListAdapter, int i, int i2, int i3) {
        albumListAdapter.getClass();
        HashMap map = new HashMap();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = albumListAdapter.themeList;
        // Both positions must be set (not -1) and the end must lie inside the list; with 6 themes,
        // a range of 2..5 is reported and 2..6 is dropped.
        if (arrayList2 != null && i != -1 && i2 != -1 && arrayList2.size() - 1 >= i2) {
            // The range includes both ends and pos is 1-based, so the theme at index 2 is sent as
            // pos "3".
            for (int i4 = i; i4 < i2 + 1; i4++) {
                HashMap map2 = new HashMap();
                map2.put("pos", (i4 + 1) + "");
                map2.put("resid", ((ThemeItem) arrayList2.get(i4)).getResId());
                map2.put("themetype", ((ThemeItem) arrayList2.get(i4)).getCategory() + "");
                arrayList.add(String.valueOf(new JSONObject(map2)));
            }
            // i3 indexes viewItems and is also sent 1-based as album_pos; data is the list's
            // toString, a bracketed, comma-separated string of the JSON objects.
            map.put("module_pos", albumListAdapter.modulePos + "");
            map.put("album_name", ((ViewItemVo) albumListAdapter.viewItems.get(i3)).getAlbumName());
            map.put("album_pos", (i3 + 1) + "");
            map.put("data", arrayList.toString());
            map.put("pagetype", albumListAdapter.resListInfo.resType + "");
            VivoDataReporter.getInstance().reportDiscoverComponentResourcesDailyExpose(true, map);
        }
    }

    /**
     * Runs only once at least one page is bound, then posts a VisibleRangeTask with this adapter,
     * page i's RecyclerView and i to run 500 ms later.
     */
    public final void delayedReporting(int i) {
        HashMap map = this.recyclerViews;
        if (map.size() >= 1) {
            RecyclerView recyclerView = (RecyclerView) map.get(i);
            recyclerView.postDelayed(new VisibleRangeTask(this, recyclerView, i), 500L);
        }
    }

    @Override
    public final int getItemCount() {
        // A null album list counts as zero pages.
        ArrayList arrayList = this.viewItems;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    /**
     * Reinstalls the current theme list in the selected page's inner adapter and notifies position
     * i with i2 as the payload, asking for a partial rebind. Does nothing if that page is unbound
     * or the theme list is null or empty.
     */
    public final void handleItemChanged(int i, int i2) {
        RecyclerView recyclerView = (RecyclerView) this.recyclerViews.get(this.selectedPosition);
        if (recyclerView != null) {
            ResRecyclerViewAdapter resRecyclerViewAdapter = (ResRecyclerViewAdapter) recyclerView.getAdapter();
            if (resRecyclerViewAdapter != null && this.themeList != null && this.themeList.size() > 0) {
                resRecyclerViewAdapter.setThemeList(this.themeList);
                resRecyclerViewAdapter.notifyItemChanged(i, Integer.valueOf(i2));
            }
        }
    }

    /**
     * The album and themes are stored first so a deferred call can be replayed with them. Example:
     * with three albums and no page bound yet, the call only sets pendingRefresh; binding the
     * third page makes the map size 3, and onBindViewHolder calls refreshData again with the saved
     * values.
     */
    public final void refreshData(ArrayList<ThemeItem> arrayList, int i) {
        this.selectedPosition = i;
        this.themeList = arrayList;
        HashMap map = this.recyclerViews;
        if (map.size() < 1) {
            this.pendingRefresh = true;
            return;
        }
        RecyclerView recyclerView = (RecyclerView) map.get(i);
        if (recyclerView != null) {
            ResRecyclerViewAdapter resRecyclerViewAdapter = (ResRecyclerViewAdapter) recyclerView.getAdapter();
            if (resRecyclerViewAdapter != null) {
                resRecyclerViewAdapter.setThemeList(arrayList);
                resRecyclerViewAdapter.notifyDataSetChanged();
                resRecyclerViewAdapter.setOnClickCallback(new ImageClickListener(this, resRecyclerViewAdapter, arrayList));
            }
        }
        // Reached whenever any page is bound, even when page i is not, so a refresh for an unbound
        // page is not retried.
        this.pendingRefresh = false;
    }

    public final void setOnClickItemBuriedPoint(BuriedPointListener buriedPointListener) {
        this.buriedPointListener = buriedPointListener;
    }

    /**
     * onCreateViewHolder only returns HorizontalListHolder, so this cast holds.
     */
    @Override
    public void onBindViewHolder(BaseItemViewHolder baseItemViewHolder, int i) {
        onBindViewHolder((HorizontalListHolder) baseItemViewHolder, i);
    }

    public final void onBindViewHolder(HorizontalListHolder horizontalListHolder, int i) {
        HashMap map = this.recyclerViews;
        // Setup runs only while some page still lacks a map entry; once all pages are present,
        // rebinds leave the existing RecyclerViews as they are. Rebinding a position that is
        // already in the map replaces its entry without growing the map.
        if (map.size() != this.viewItems.size()) {
            this.innerAdapter = new ResRecyclerViewAdapter(horizontalListHolder.recyclerView, ((ViewItemVo) this.viewItems.get(i)).getCategory(), 12, false);
            horizontalListHolder.recyclerView.addItemDecoration(new ResPreviewAuthorListDecoration(this.context, 2, true));
            horizontalListHolder.recyclerView.setAdapter(this.innerAdapter);
            map.put(i, horizontalListHolder.recyclerView);
        }
        // Replays a deferred refresh once every page has its RecyclerView.
        if (map.size() == this.viewItems.size() && this.pendingRefresh) {
            refreshData(this.themeList, this.selectedPosition);
        }
    }

    @Override
    public final HorizontalListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so no parent supplies layout params for the layout's root.
        return new HorizontalListHolder(this, LayoutInflater.from(this.context).inflate(R.layout.album_recyclerview_list, (ViewGroup) null));
    }
}
