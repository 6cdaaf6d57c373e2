/*
 * Starts, cancels and tears down input-method skin downloads through one lazily created shared
 * instance. startDownloadRes first lets BaseDownloadMgr prepare the item's state. It then either
 * hands the item straight to the BizCommonService found by RouteNavigator, or runs a
 * GetTempAccessTokenTask whose SkinTokenCallback makes that hand-off later with the fetched
 * credentials. The tokenTask field links the two: it holds the task in flight, destroy cancels and
 * clears it, and the callback detaches itself from it when done.
 */
package app.download2;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.shop.Msg;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.task.GetTempAccessTokenTask;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThreadManager;
import app.builder.DownloadVO;
import app.price.MathUtils;
import app.service.RouteNavigator;

// 下载百度输入法皮肤
public final class BaiduSkinDownloadMgr extends BaseDownloadMgr {
    public GetTempAccessTokenTask tokenTask; // 获取token
    public static volatile BaiduSkinDownloadMgr instance;

    public static BaiduSkinDownloadMgr getInstance() {
        if (instance == null) {
            synchronized (BaiduSkinDownloadMgr.class) {
                if (instance == null) {
                    instance = new BaiduSkinDownloadMgr();
                }
            }
        }
        return instance;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (tokenTask != null) {
            if (!tokenTask.isCancelled()) {
                tokenTask.cancel(true);
            }
            tokenTask.setCallbacks(null);
            tokenTask = null;
        }
    }

    @Override
    public boolean startDownloadRes(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
        super.startDownloadRes(context, themeItem, downloadVO);
        if (themeItem == null) {
            return false;
        }
        // A DownloadVO's right takes precedence over the item's own right; with no DownloadVO, the
        // item's right decides the branch below.
        String buyType = downloadVO != null ? downloadVO.getDownloadRight() : themeItem.getRight();
        String price = themeItem.getPrice();
        ThemeLog.i("BaiDuSyriBexDownloadMgrImpl", "downloadOrApplyBaiduSkin: " + "buyType = " + buyType + "，price = " + price);
        // The token path runs only for owned items whose price MathUtils.isFloatBiggerOrEqualsZero
        // accepts; any other right or price takes the else branch and loads without credentials.
        if (TextUtils.equals(buyType, "own") && MathUtils.isFloatBiggerOrEqualsZero(price)) {
            // When the item is already downloaded and there is no network, the service reloads it
            // with empty credential fields and the method returns false, so no token is requested.
            if (themeItem.getFlagDownload() && NetworkUtilities.isNetworkDisConnect()) { // 已下载资源恢复
                BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
                if (bizCommonService != null) {
                    bizCommonService.loadSyriBexResItem(new Msg("", "", themeItem.getBaiduSkinToken(),
                            NumberUtils.parseLong(themeItem.getResId()), themeItem.getDownloadingProgress(), "", ThemeUriUtils.getCurrentEnv()), themeItem);
                }
                return false;
            }
            // An earlier token task is cancelled before it is replaced, so the field only tracks
            // the newest request.
            if (tokenTask != null) {
                tokenTask.cancel(true);
            }
            // The callback gets this manager and the item, and it fills the Msg's first two fields
            // from the returned TempAccessBean; on the else path those fields stay empty.
            tokenTask = new GetTempAccessTokenTask(themeItem);
            tokenTask.setCallbacks(new SkinTokenCallback(this, themeItem));
            ThreadManager.getInstance().postTask(tokenTask, null);
        } else {
            VivoDataReporter.reportResourceApplyStatus(themeItem.getResId(), "startup", themeItem.getCategory());
            BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
            if (bizCommonService != null) {
                bizCommonService.loadSyriBexResItem(new Msg("", "", themeItem.getBaiduSkinToken(), NumberUtils.parseLong(themeItem.getResId()),
                        themeItem.getDownloadingProgress(), "", ThemeUriUtils.getCurrentEnv()), themeItem);

            }
        }
        return true;
    }

    /**
     * Left empty, so pausing or resuming does not change the item's state the way BaseDownloadMgr
     * would.
     */
    @Override
    public void pauseDownload(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
    }

    @Override
    public void resumeDownload(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
    }

    @Override
    public void cancelDownload(Context context, ThemeItem themeItem, DownloadVO downloadVO) {
        // The base call first resets the item's state and progress; the service cancel then runs
        // only for a non-null item.
        super.cancelDownload(context, themeItem, downloadVO);
        if (themeItem == null) {
            return;
        }
        ThemeLog.i("BaiDuSyriBexDownloadMgrImpl", "cancelDownload: ");
        BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
        if (bizCommonService != null) {
            bizCommonService.cancelDownloadSyriBexResItem(new Msg("", "", themeItem.getBaiduSkinToken(),
                    NumberUtils.parseLong(themeItem.getResId()), themeItem.getDownloadingProgress(), "", ThemeUriUtils.getCurrentEnv()));
        }
    }

    @Override
    public <S, T> T callCustomMethod(String flag, S... objects) {
        return null;
    }


}
