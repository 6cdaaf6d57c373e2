/*
 * Receives the result of GetTempAccessTokenTask for one item. When a token bean arrives, it
 * reports the start and asks BizCommonService to load the skin, with the bean's openid and token
 * filled into the Msg.
 */
package app.download2;

import com.baidu.shop.Msg;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.TempAccessBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.task.GetTempAccessTokenTask;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import app.service.RouteNavigator;

/**
 * 输入法皮肤下载
 */
public final class SkinTokenCallback implements GetTempAccessTokenTask.Callbacks {
    public final BaiduSkinDownloadMgr downloadMgr;
    public final ThemeItem item;

    public SkinTokenCallback(BaiduSkinDownloadMgr downloadMgr, ThemeItem item) {
        this.downloadMgr = downloadMgr;
        this.item = item;
    }

    @Override
    public void getTempAccessToken(TempAccessBean bean) {
        // A null bean loads nothing, but the callbacks are still detached below.
        if(bean != null) {
            VivoDataReporter.reportResourceApplyStatus(item.getResId(),
                    "startup", item.getCategory());

            BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
            if (bizCommonService != null) {
                bizCommonService.loadSyriBexResItem(new Msg(bean.openid, bean.token, item.getBaiduSkinToken(),
                        NumberUtils.parseLong(item.getResId()), item.getDownloadingProgress(), "", ThemeUriUtils.getCurrentEnv()), item);
            }
        }
        // Detaches callbacks from the manager's current token task, so that task no longer holds
        // this callback afterwards.
        downloadMgr.tokenTask.setCallbacks(null);
    }
}
