/*
 * Runnable that reports one resource list item, combining the item's fields with page information
 * from the presenter and the list's request data. The params go to DataReportHelper as a trace
 * delay event and then to the presenter's etUrl.
 */
package report;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import androidx.profileinstaller.c_2;

import wallpaper2.MiscHelpers;

import java.util.HashMap;

/**
 * 数据上报任务 ： 资源列表上报
 */
public final class ResListReportTask implements Runnable {
    /**
     * 上报类
     */
    public final DataReporter presenter;
    /**
     * 主题类型
     */
    public final int themeType;
    /**
     * 资源id
     */
    public final String resId;
    /**
     * 资源位置
     */
    public final int position;
    /**
     * 启动资源的模式
     */
    public final int startFrom;
    /**
     * 资源类型
     */
    public final int resType;
    /**
     * 资源列表数据
     */
    public final ResListUtils.ResListInfo listInfo;
    /**
     * 调起来源包名
     */
    public final String fromPackage;

    public ResListReportTask(DataReporter presenter, int themeType, String resId, int position, int startFrom,
                             int resType, ResListUtils.ResListInfo reportInfo, String fromPackage) {
        this.presenter = presenter;
        this.themeType = themeType;
        this.resId = resId;
        this.position = position;
        this.startFrom = startFrom;
        this.resType = resType;
        this.listInfo = reportInfo;
        this.fromPackage = fromPackage;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        // Colons in the id become underscores; a null or empty id is sent unchanged.
        params.put("resid", TextUtils.isEmpty(resId) ? resId : resId.replace(":", "_"));
        // Position is sent 1-based, so index 0 is reported as 1.
        params.put("pos", String.valueOf(position + 1));
        // startFrom 4 is sent as 4, and any other value sends ThemeApp.state instead.
        params.put("startPath", String.valueOf(4 != startFrom ? ThemeApp.state : 4));
        params.put("res_type", String.valueOf(resType));

        // listInfo must not be null, because it is read again below for listId and requestItem.
        boolean isLocalFirstLevel = presenter.isLocalFirstLevelPage(listInfo);
        //页面所在层级 1：第一层级 2：非第一层级
        int pagePos = isLocalFirstLevel ? 1 : 2;
        // zone is 2 for list id 12 and 1 for every other list.
        int zone = (12 == listInfo.listId) ? 2 : 1;
        params.put("local_from", presenter.getPageFrom(listInfo));
        c_2.x(params, "page_pos", String.valueOf(pagePos), zone, "zone");
        //来源包名
        params.put("from_pkg", TextUtils.isEmpty(fromPackage) ? "com.evmerel.theme" : fromPackage);
        RequestAiItem item = listInfo.requestItem;
        // Request id and request time are added only when the list has a request item.
        if (null != item) {
            params.put("request_id", item.getRequestId());
            params.put("request_time", listInfo.requestItem.getRequestTime());
        }

        DataReportHelper.onTraceDelayEvent("027|002|01|102", 2, params, null, false);
        MiscHelpers.postRecordParams("027|002|01|102", params, presenter.etUrl);
    }
}
