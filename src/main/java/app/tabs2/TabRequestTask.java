/*
 * The model for TabListPresenter. It starts the tab list request through ResListLoader and keeps
 * the returned Disposable so that clearRequest can cancel it. The listener is wrapped in a
 * TabRequestCallback, so load results reach the TabResponseHandler.
 */
package app.tabs2;

import app.request.RequestClearable;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListLoader;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import java.util.ArrayList;

public final class TabRequestTask implements RequestClearable {

    /**
     * Holds only the latest request. Starting another replaces it, so clearRequest disposes only
     * that one.
     */
    public io.reactivex.disposables.Disposable disposable;

    public void requestListResponse(String requestUrl, RequestAiItem requestAiItem, ResListInfo listInfo,
                             NetworkUtils.PageListInfo pageInfo, ArrayList<ComponentVo> items,
                             TabResponseListener listener) {
        disposable = ResListLoader.getInstance().requestTabItemListData(requestUrl,
                requestAiItem, listInfo, pageInfo, items, new TabRequestCallback(listener));
    }

    @Override
    public void clearRequest() {
        // This is null until a request has been started.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
