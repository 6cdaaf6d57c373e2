/*
 * Answers queries for the local downloaded list and broadcasts changes to that list.
 * queryLocalDownloadedList checks the JSON params and sends a status 400 result through
 * sendResultToCallback when it rejects them. It then asks LocalScanManager to scan the requested
 * resource type, and only type 7 also posts an EditThemeQueryTask with the callback. notify turns
 * a changed ThemeItem of type 7 that is not inner into a ResItem and sends it as JSON in a
 * broadcast.
 */
package com.evmerel.theme.utils;

import android.content.Intent;
import android.os.RemoteException;

import app.broadcast.BroadcastManager;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.entry.LocalDownloadedParams;
import com.evmerel.theme.utils.entry.LocalDownloadedResult;
import app.ixtavo.EditThemeQueryTask;

/**
 * 本地已下载列表页面业务能力
 *
 */
public abstract class LocalDownloadedUtils {

    /**
     * 开始查询
     *
     * @param params   入参
     * @param callback 回调
     */
    public static void queryLocalDownloadedList(String params, IxtaVoClientCallback callback) {
        if (androidx.profileinstaller.c_2.A("queryLocalDownloadedList params: ", params, "LocalDownloadedUtils", params)) {
            LocalDownloadedResult localDownloadedResult = new LocalDownloadedResult();
            localDownloadedResult.setStatus(400);
            localDownloadedResult.setMsg("params is empty !");
            localDownloadedResult.setData(null);
            sendResultToCallback(localDownloadedResult, callback);
            return;
        }

        // When parsing returns null, the query ends with a 400 result that quotes the raw params.
        LocalDownloadedParams localParams = GsonUtil.json2Bean(params, LocalDownloadedParams.class);

        if (localParams == null) {
            LocalDownloadedResult localDownloadedResult = new LocalDownloadedResult();
            localDownloadedResult.setStatus(400);
            localDownloadedResult.setMsg("params invalid, please check " + params);
            localDownloadedResult.setData(null);
            sendResultToCallback(localDownloadedResult, callback);
            return;
        }

        LocalScanManager.getInstance().scanLocalResIfNeed(localParams.getResType());

        // For any other type, nothing in this method answers the callback after the scan request.
        if (localParams.getResType() == 7) {
            ThreadManager.getInstance().postRunnable(new EditThemeQueryTask(2, callback));
        }
    }


    /**
     * 将结果回调给调用方。
     *
     * @param result   结果
     * @param callback 回调
     */
    public static void sendResultToCallback(LocalDownloadedResult result, IxtaVoClientCallback callback) {
        ThemeLog.i("LocalDownloadedUtils", "handleResult result: " + result);
        // A null callback gets nothing. A RemoteException from the callback is logged and dropped.
        if (callback != null) {
            try {
                callback.onResponse(GsonUtil.bean2Json(result));
            } catch (RemoteException e) {
                ThemeLog.e("LocalDownloadedUtils", "handleResult: ", e);
            }
        }
    }

    public static void notify(int dataChangedType, ThemeItem themeItem) {
        if (themeItem == null) {
            ThemeLog.e("LocalDownloadedUtils", "notify item is null !");
            return;
        }
        int resType = themeItem.getCategory();
        // Only category 7 items are broadcast. Other categories are logged, and inner resources
        // are skipped without a log.
        if (7 != resType) {
            ThemeLog.e("LocalDownloadedUtils", "notify resType: " + resType);
            return;
        }

        if (themeItem.getIsInnerRes()) {
            return;
        }

        ResItem resItem = ThemeResUtils.themeItemToResItem(themeItem);
        ThemeLog.i("LocalDownloadedUtils", "notify dataChangedType: " + dataChangedType + ", resItem: " + themeItem);

        if (resItem == null) {
            return;
        }

        // The extras carry the category, the caller's change type and the ResItem as JSON.
        Intent intent = new Intent("com.evmerel.theme.downloaded_list_changed");
        intent.putExtra("resType", resType);
        intent.putExtra("dataChangedType", dataChangedType);
        intent.putExtra("changed", GsonUtil.bean2Json(resItem));
        BroadcastManager.sendBroadcast(intent);
    }
}
