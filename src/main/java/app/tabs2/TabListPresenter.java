/*
 * Loads one tab's component list page by page and keeps the accumulated items, page info and list
 * info, which it shares with TabResponseHandler. requestListResponse builds a request URL from the
 * view's TabComponentVo, which also rewrites fields of listInfo. It then either reuses the held
 * items when no more pages remain or hands the request to the TabRequestTask model with a
 * TabResponseHandler callback. The handler later advances pageInfo.startIndex and may call
 * changeList to fold the first three items into one head component. createModel must return a
 * TabRequestTask, because requestListResponse casts the model to that type.
 */
package app.tabs2;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.TabListHeadComponentVo;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import app.request.RequestClearable;
import presenter.BasePresenter;

import java.util.ArrayList;

public final class TabListPresenter extends BasePresenter {

    /**
     * Items gathered across pages. This same list object is passed to the request task and read by
     * the handler.
     */
    public ArrayList<ComponentVo> items;

    /**
     * Pages loaded so far. TabResponseHandler advances it only for content type "10" and category
     * 6 tabs.
     */
    public int pageCount = 0;
    public final NetworkUtils.PageListInfo pageInfo;
    public final ResListInfo listInfo;

    public TabListPresenter(ResListInfo listInfo) {
        ThemeUriUtils.getInstance();
        this.listInfo = listInfo;
        this.pageInfo = new NetworkUtils.PageListInfo();
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    @Override
    public final RequestClearable createModel() {
        return new TabRequestTask();
    }

    public void requestListResponse() {
        TabItemListView view = (TabItemListView) getAttachView();
        if (view == null) return;

        TabComponentVo tabComponentVo = view.getTabComponentVo();
        String requestUrl;
        int category;
        // pageInfo records the tab component even when it is null.
        pageInfo.mTabComponentVo = tabComponentVo;
        if (tabComponentVo != null) {
            category = tabComponentVo.getCategory();
            RequestAiItem requestAiItem = new RequestAiItem();

            // Building the URL also updates listInfo, so this runs even when the held items are
            // reused below.
            requestUrl = getRequestUrl(tabComponentVo, pageInfo.startIndex, requestAiItem, listInfo);
            ThemeLog.d("TabItemFragmentContract", "requestListResponse start, requestUrl is " + requestUrl);

            // When items are already loaded and there are no more pages, they are shown again
            // without a request. An empty list always triggers a request, even when hasMore is
            // false.
            if (items.size() > 0 && !listInfo.hasMore) {
                view.updateList(items, pageInfo);
                return;
            }
            ((TabRequestTask) model).requestListResponse(requestUrl, requestAiItem, listInfo,
                    pageInfo, items, new TabResponseHandler(this, category, tabComponentVo, view));
        } else {
            // Without a tab component no request is made: existing items are shown, or the error
            // layout when there are none.
            if(items.size() > 0) {
                view.updateList(items, pageInfo);
            } else {
                view.showErrorLayout();
            }
        }
    }

    /**
     * Maps content type to a URL. Types "4", "5" and "17" go through getSubResListUri with
     * subListType 11, 12 and 13. Type "10" sets subListType 21 and asks for a column URL with 10
     * as the third argument. Any other type returns an empty string, and a null component returns
     * null.
     */
    public static String getRequestUrl(TabComponentVo componentVo, int startIndex, RequestAiItem requestAiItem, ResListInfo listInfo) {
        if (componentVo == null) {
            return null;
        }
        String url = "";
        switch (componentVo.getContentType()) {
            case "4":
                url = getSubResListUri(listInfo, 11, componentVo.getContentDestination(), componentVo.getCategory(),
                        componentVo.getIds(), startIndex, requestAiItem);
                break;
            case "5":
                url = getSubResListUri(listInfo, 12, componentVo.getContentDestination(), componentVo.getCategory(),
                        componentVo.getIds(), startIndex, requestAiItem);
                break;
            case "17":
                url = getSubResListUri(listInfo, 13, componentVo.getContentDestination(), componentVo.getCategory(),
                        componentVo.getIds(), startIndex, requestAiItem);
                break;
            case "10":
                listInfo.subListType = 21;
                url = ThemeUriUtils.getInstance().getResColumnUrl(componentVo.getCategory(), startIndex, 10);
                break;
        }
        return url;
    }

    /**
     * The sub-list type, destination value, resource type and ids are written into listInfo before
     * the URL is built, so the same listInfo object carries them on to the request and the
     * handler.
     */
    public static String getSubResListUri(ResListInfo listInfo, int subListType, String subListTypeValue, int resType,
                                           String ids, int startIndex, RequestAiItem requestAiItem) {
        listInfo.subListType = subListType;
        listInfo.subListTypeValue = subListTypeValue;
        listInfo.resType = resType;
        listInfo.ids = ids;
        if (listInfo.resType == 6) { // 铃声类单独设置
            return ThemeUriUtils.getInstance().getRingSubResListUri(listInfo, startIndex, requestAiItem);
        }
        return ThemeUriUtils.getInstance().getSubResListUri(listInfo, null, startIndex, requestAiItem);
    }


    /**
     * 将前三项合并为列表头组件
     */
    public void changeList() {
        // A head component at index 0 means the list was already merged, so a later page does not
        // merge again.
        if (items.size() > 0) {
            if (items.get(0) instanceof TabListHeadComponentVo) {
                return;
            }
        }
        // Needs more than three items: [a, b, c, d] becomes [head(a, b, c), d]. Index 2 is removed
        // before index 1 so that removing the earlier index does not shift the later one.
        if (items.size() > 3) {
            ComponentVo item2 = items.remove(2);
            ComponentVo item1 = items.remove(1);
            ComponentVo item0 = items.get(0);
            TabListHeadComponentVo headComponentVo = new TabListHeadComponentVo();
            headComponentVo.setType(100015);
            headComponentVo.addComponentVo(item0);
            headComponentVo.addComponentVo(item1);
            headComponentVo.addComponentVo(item2);
            items.set(0, headComponentVo);
        }
    }
}
