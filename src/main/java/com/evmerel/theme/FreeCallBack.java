package com.evmerel.theme;

import com.evmerel.theme.rich.cpd.bean.CpdAdBean;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;
import com.evmerel.theme.task.GetFreeFetchAppListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the free-fetch app list of the immersive online preview. The ads are kept on the page,
 * which fills its promoted-app card from them once visible. result_code is 3 for an empty list and
 * 2 for a failed request; the request report waits until the page is visible.
 */
public final class FreeCallBack implements GetFreeFetchAppListTask.Callback {
    public final ImmersionResPreviewOnline preview;

    public FreeCallBack(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void freeFetchList(ArrayList<CpdAdBean> appList, List<CpdFilterBean> fitBeans, String requestId) {
        preview.cpdAdList = appList;
        if (appList == null || appList.isEmpty()) {
            preview.freeCpdParams.put("result_code", String.valueOf(3));
        } else if (preview.getUserVisibleHint()) {
            preview.onBecomeVisible();
        }
        preview.needFreeFenlaVio = true;
        if (preview.getUserVisibleHint()) {
            preview.reportCpdRequest();
        }
    }

    @Override
    public void freeFetchRequestFail(String requestId) {
        preview.freeCpdParams.put("result_code", String.valueOf(2));
    }
}
