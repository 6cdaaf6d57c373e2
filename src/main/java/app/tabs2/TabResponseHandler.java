/*
 * Receives the outcome of one tab list request and updates TabListPresenter's shared state before
 * refreshing the view. On success with cached data it may merge the head items, and it sets
 * pageInfo.startIndex for the next request. In every case it then shows the items, or the error
 * layout when none are held.
 */
package app.tabs2;

import android.text.TextUtils;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.TabListHeadComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;

import java.util.ArrayList;

public final class TabResponseHandler implements TabResponseListener {

    public final TabItemListView view;
    public final int category;
    public final TabComponentVo tabComponentVo;
    public final TabListPresenter presenter;

    public TabResponseHandler(TabListPresenter presenter, int category, TabComponentVo tabComponentVo, TabItemListView view) {
        this.presenter = presenter;
        this.category = category;
        this.tabComponentVo = tabComponentVo;
        this.view = view;
    }

    /**
     * Items from earlier pages stay on screen after a failure. The error layout shows only when
     * nothing was loaded.
     */
    public void onLoadFail() {
        if (presenter.items.size() > 0) {
            view.updateList(presenter.items, presenter.pageInfo);
        } else {
            view.showErrorLayout();
        }
    }

    public void onResponseSuccess(boolean hasCache) {
        TabItemListView view = this.view;
        if (hasCache) {
            // Head merging is skipped for subListType 21, which is set for content type "10", and
            // for categories where isNeedShowTopStyle is false.
            if (presenter.listInfo.subListType != 21 && RecyclerListLayoutKt.isNeedShowTopStyle(category)) {
                presenter.changeList();
            }
            NetworkUtils.PageListInfo pageInfo = presenter.pageInfo;
            int i = 0;
            // For content type "10", pageCount is incremented first and then multiplied by 10, so
            // startIndex is 10 after the first page and 20 after the second.
            if (tabComponentVo != null && TextUtils.equals(tabComponentVo.getContentType(), "10")) {
                int pageCount = presenter.pageCount;
                presenter.pageCount = ++pageCount;
                i = pageCount * 10;
            } else if (tabComponentVo != null && tabComponentVo.getCategory() == 6) {
                int pageCount2 = presenter.pageCount;
                presenter.pageCount = pageCount2 + 1;
                i = pageCount2 + 1;
            } else {
                ArrayList<ComponentVo> items = presenter.items;
                if (items != null) {
                    // Otherwise the start index is the number of server rows held. A merged head
                    // stands for three rows, hence size + 2: a head plus 7 items is 8 entries,
                    // giving 10.
                    if (items.size() <= 0 || !(items.get(0) instanceof TabListHeadComponentVo)) {
                        i = items.size();
                    } else {
                        i = items.size() + 2;
                    }
                    // Banner rows put in among the items are not rows of the server's list.
                    for (ComponentVo item : items) {
                        if (item instanceof ThemeItem && ((ThemeItem) item).isInsertBanner()) {
                            i--;
                        }
                    }
                }
            }
            // This is set only when hasCache is true; otherwise the previous start index is kept.
            pageInfo.startIndex = i;
        }
        // An answer that leaves the tab with no items shows the empty layout, as a failed one does.
        if (presenter.items.size() > 0) {
            view.updateList(presenter.items, presenter.pageInfo);
        } else {
            view.showErrorLayout();
        }
    }

}
