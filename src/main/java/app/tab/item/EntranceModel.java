package app.tab.item;

import io.reactivex.disposables.Disposable;

import app.callback2.ClearableRequest;
import app.requestinfo.RequestInfo;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

public class EntranceModel implements ClearableRequest {
    /**
     * Holds only the most recent request, so clearRequest cancels just that one.
     */
    public Disposable disposable;

    @Override
    public void clearRequest(){
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * The callback may be null, and then both results are dropped.
     */
    public void requestListResponse(String requestUrl, RequestInfo requestInfo, ResListUtils.ResListInfo resListInfo, NetworkUtils.PageListInfo pageListInfo, ArrayList<ComponentVo> componentList, TabRequestCallback callback) {
        disposable = NetworkUtils.getInstance().requestTabItemListData(requestUrl, requestInfo, resListInfo, pageListInfo, componentList, new NetworkUtils.LoadCallback<Boolean>() {
            @Override
            public void onLoadFail() {
                TabRequestCallback callback1 = callback;
                if (callback1 != null) {
                    callback1.onLoadFail();
                }
            }

            @Override
            public void onLoadSuccess(Boolean isSuccess) {
                TabRequestCallback callback1 = callback;
                if (callback1 != null) {
                    callback1.onResponseSuccess(isSuccess);
                }
            }
        });
    }

}
