/*
 * A model that issues a tab list request and keeps its subscription so the request can be
 * cancelled. requestListResponse hands the URL, the request id and time, the list and page state
 * and the component list to the network helper. It relays the outcome to the callback and skips
 * the callback when it is null.
 */
package app.tab.item;

import io.reactivex.disposables.Disposable;

import app.request.RequestClearable;
import app.requestinfo.RequestInfo;
import app.tabs2.TabResponseListener;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

public class EntranceModel implements RequestClearable {
    public Disposable disposable;

    @Override
    public void clearRequest(){
        // disposable stays null until the first request, so clearing before any request does
        // nothing.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void requestListResponse(String requestUrl, RequestInfo requestInfo, ResListUtils.ResListInfo resListInfo, NetworkUtils.PageListInfo pageListInfo, ArrayList<ComponentVo> componentList, TabResponseListener callback) {
        // Each call replaces disposable, so clearRequest can only dispose the most recent request.
        disposable = NetworkUtils.getInstance().requestTabItemListData(requestUrl, new RequestAiItem(requestInfo.getRequestId(), requestInfo.getRequestTime()), resListInfo, pageListInfo, componentList, new NetworkUtils.LoadCallback<Boolean>() {
            @Override
            public void onLoadFail() {
                TabResponseListener callback1 = callback;
                if (callback1 != null) {
                    callback1.onLoadFail();
                }
            }

            @Override
            public void onLoadSuccess(Boolean isSuccess) {
                TabResponseListener callback1 = callback;
                if (callback1 != null) {
                    callback1.onResponseSuccess(isSuccess);
                }
            }
        });
    }

}
