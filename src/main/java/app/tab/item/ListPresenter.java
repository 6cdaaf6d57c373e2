/*
 * Loads pages of a tab's component list for the attached TabItemView through an EntranceModel.
 * requestListResponse builds the URL from the view's tab component and requests only when the list
 * is empty or more pages remain. On success it may fold the first three components into a head
 * component, then advances the start index and pushes the list to the view. On failure it shows
 * the existing list if there is one, otherwise the error layout. The static URL helpers also write
 * list settings into the shared ResListInfo.
 */
package app.tab.item;

import android.text.TextUtils;

import app.assets.LogHelper;
import app.request.RequestClearable;
import presenter.BasePresenter;
import app.requestinfo.RequestInfo;
import app.tabs2.TabResponseListener;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.TabListHeadComponentVo;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.ArrayList;

public class ListPresenter extends BasePresenter {
    public ResListUtils.ResListInfo resListInfo;
    public NetworkUtils.PageListInfo pageListInfo;
    /**
     * Counts loads for the paging modes that count pages rather than items. Only getRequestIndex
     * changes it.
     */
    public int loadCount = 0;
    /**
     * The same list instance is passed to every model request and to the view, so both work on the
     * same contents.
     */
    public ArrayList<ComponentVo> componentList;

    public ListPresenter(ResListUtils.ResListInfo resListInfo) {
        ThemeUriUtils.getInstance();
        this.resListInfo = resListInfo;
        this.pageListInfo = new NetworkUtils.PageListInfo();
        // componentList is still null when the constructor runs, so each presenter gets a fresh
        // list.
        if (componentList == null) {
            componentList = new ArrayList();
        }
    }

    @Override
    public RequestClearable createModel() {
        return new EntranceModel();
    }

    // Merges the first three components into a single list head component.
    public void changeList() {
        // Returns early when the head is already merged, so later successful loads do not merge it
        // again.
        if (componentList.size() > 0 && componentList.get(0) instanceof TabListHeadComponentVo) {
            return;
        }
        // Merging needs more than three items, so with exactly three nothing happens. Removing
        // index 2 before index 1 keeps the indices valid. For [A,B,C,D], C is removed, then B,
        // leaving [A,D]. A is then replaced by a head holding A, B and C, giving [head(A,B,C),D].
        if (componentList.size() > 3) {
            ComponentVo component3Vo = componentList.remove(2);
            ComponentVo component2Vo = componentList.remove(1);
            ComponentVo component1Vo = componentList.get(0);
            TabListHeadComponentVo newTop = new TabListHeadComponentVo();
            newTop.setType(100015);
            newTop.addComponentVo(component1Vo);
            newTop.addComponentVo(component2Vo);
            newTop.addComponentVo(component3Vo);
            componentList.set(0,newTop);
        }
    }

    public void requestListResponse() {
        // Without an attached view, nothing happens and no request is sent.
        TabItemView view = (TabItemView) getAttachView();
        if (view != null) {
            TabComponentVo component = view.getTabComponentVo();
            pageListInfo.mTabComponentVo = component;
            if (component != null) {
                // category is captured as final so the callback can read it after the request
                // completes.
                final int category = component.getCategory();

                RequestInfo requestInfo = new RequestInfo();
                String requestUrl = getRequestUrl(component, pageListInfo.startIndex, requestInfo, resListInfo);
                LogHelper.logDebugPair("requestListResponse start, requestUrl is ", requestUrl, "TabItemFragmentContract");
                // A request is sent when nothing is loaded yet or when resListInfo says more pages
                // exist. Otherwise the current list is shown again.
                if (componentList.size() <= 0 || resListInfo.hasMore) {
                    ((EntranceModel)model).requestListResponse(requestUrl, requestInfo, resListInfo, pageListInfo, componentList, new TabResponseListener() {
                        @Override
                        public void onResponseSuccess(boolean success) {
                            if (success) {
                                // Merging is skipped for subListType 21, which getRequestUrl sets
                                // for content type "10", and for categories 6 and 12.
                                if (resListInfo.subListType != 21) {
                                    if (category != 6 && category != 12) {
                                        changeList();
                                    }
                                }
                                // The next start index is computed after any merge, because
                                // getRequestIndex counts a merged head as three items.
                                pageListInfo.startIndex = getRequestIndex(component);
                                view.updateList(componentList, pageListInfo);
                            } else {
                                if (componentList.size() > 0) {
                                    view.updateList(componentList, pageListInfo);
                                } else {
                                    view.showErrorLayout();
                                }
                            }
                        }

                        @Override
                        public void onLoadFail() {
                            if (componentList.size() > 0) {
                                view.updateList(componentList, pageListInfo);
                            } else {
                                view.showErrorLayout();
                            }
                        }
                    });
                } else {
                    view.updateList(componentList, pageListInfo);
                }
            } else {
                // With no tab component there is nothing to request, so the existing list or the
                // error layout is shown.
                if (componentList.size() > 0) {
                    view.updateList(componentList, pageListInfo);
                } else {
                    view.showErrorLayout();
                }
            }

        }
    }

    /**
     * Maps the tab's content type to a URL. Types "4", "5" and "17" become sub-list requests with
     * list types 11, 12 and 13. Type "10" becomes a column URL built from the category, startIndex
     * and 10. Any other type gives an empty string, and a null component gives null.
     */
    public static String getRequestUrl(TabComponentVo tabComponentVo, int startIndex, RequestInfo requestInfo, ResListUtils.ResListInfo resListInfo) {
        String requestUrl = "";
        if (tabComponentVo == null)return null;

        switch (tabComponentVo.getContentType()) {
            case "4":
                requestUrl = getSubResListUri(resListInfo, 11,
                        tabComponentVo.getContentDestination(),
                        tabComponentVo.getCategory(),
                        tabComponentVo.getIds(),
                        startIndex,
                        requestInfo);
                return requestUrl;
            case "5":
                requestUrl = getSubResListUri(resListInfo, 12,
                        tabComponentVo.getContentDestination(),
                        tabComponentVo.getCategory(),
                        tabComponentVo.getIds(),
                        startIndex,
                        requestInfo);

                return requestUrl;
            case "17":
                requestUrl = getSubResListUri(resListInfo, 13,
                        tabComponentVo.getContentDestination(),
                        tabComponentVo.getCategory(),
                        tabComponentVo.getIds(),
                        startIndex,
                        requestInfo);
                return requestUrl;
            case "10":
                // Setting subListType 21 here is what later stops requestListResponse from merging
                // the head for this content type.
                resListInfo.subListType = 21;
                return ThemeUriUtils.getInstance().getResColumnUrl(tabComponentVo.getCategory(), startIndex, 10);
            default:
                return requestUrl;
        }
    }

    /**
     * Computes the next start index. Content type "10" advances by tens: 10 after the first load,
     * 20 after the second. Category 6 counts loads from 1, giving 1 and then 2. Otherwise it is
     * the item count, plus 2 when the head holds three merged items, so [head(A,B,C),D] gives 4.
     */
    private int getRequestIndex(TabComponentVo tabComponentVo) {
        int requestIndex = 0;
        if (tabComponentVo != null && TextUtils.equals(tabComponentVo.getContentType(), "10")) {
            requestIndex = (loadCount += 1)*10;
        } else if (tabComponentVo != null && tabComponentVo.getCategory() == 6) {
            requestIndex = loadCount + 1;
            loadCount++;
        } else {
            if (componentList == null) {
                return requestIndex;
            }
            if ((componentList.size() > 0) && componentList.get(0) instanceof TabListHeadComponentVo) {
                requestIndex = componentList.size() + 2;
            } else {
                requestIndex = componentList.size();
            }
        }
        return requestIndex;
    }

    /**
     * Writes the list type, its value, the resource type and the ids into resListInfo before
     * building the URI, so these fields change on the caller's object. Resource type 6 uses the
     * ring-specific URI builder.
     */
    public static String getSubResListUri(ResListUtils.ResListInfo resListInfo, int listType, String listTypeValue, int resType, String ids, int pageIndex, RequestInfo requestInfo) {
        String subResListUri = "";
        resListInfo.subListType = listType;
        resListInfo.subListTypeValue = listTypeValue;
        resListInfo.resType = resType;
        resListInfo.ids = ids;
        if (resType == 6) {
            subResListUri = ThemeUriUtils.getInstance().getRingSubResListUri(resListInfo, pageIndex, requestInfo);
        } else {
            subResListUri = ThemeUriUtils.getInstance().getSubResListUri(resListInfo, null, pageIndex, requestInfo);
        }

        return subResListUri;
    }
}
