/*
 * Decides what PayResCpdLayout shows once the CPD app list fetch returns. On success it uses the
 * cached list if it fits CPD display and the exchange data has an empty sequence id; otherwise it
 * uses the fresh list; otherwise it hides the layout and reports an empty result. On failure it
 * either shows the risk-controlled state or marks the list for a refetch. Afterwards, when the
 * layout is visible to the user, it reports a CPD request exposure.
 */
package app.cpd;

import android.text.TextUtils;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpdExchangeDataBean;
import com.evmerel.theme.task.GetCpdFetchAppListTask;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;
import java.util.List;

public final class CpdAppListFetchCallback implements GetCpdFetchAppListTask.Callbacks {
  public final PayResCpdLayout layout;

  public CpdAppListFetchCallback(PayResCpdLayout layout) {
    this.layout = layout;
  }

  @Override
  public void fetchAppList(boolean status, List<CpdAppDetailBean> mAppInfo, CpdExchangeDataBean exchangeDataBean) {
    com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("fetchAppList: status == ", status, "PayResCpdLayout");
    if (status) {
      layout.isFetchSuccess = true;
      // 获取缓存的 CPD 应用列表
      List<CpdAppDetailBean> savedAppInfo = CpdUtils.getSaveThemeCpdAppInfo(layout.cpdAppInfoKey);
      // The cached list wins only if the exchange data exists and its sequence id is empty. With a
      // non-empty sequence id, the freshly fetched list is used even when a cache fits.
      if (CpdUtils.isListSizeFitCpdShow(savedAppInfo) && exchangeDataBean != null && TextUtils.isEmpty(exchangeDataBean.getSequenceId())) {
        CpdUtils.saveCpdExchangeDataBean(layout.cpdAppInfoKey, exchangeDataBean);
        layout.setResultAppList(savedAppInfo, exchangeDataBean);
        layout.isCpdTaskReady = true;
        layout.isRestoreThemeApp = true;
        layout.showOrHideCpdLayout(layout.appInfoList);
        layout.isReGetCpdList = false;
        // Reassigned so the exposure report below reads cpdps from the cached apps.
        mAppInfo = savedAppInfo;
      } else if (mAppInfo != null && mAppInfo.size() > 0) {
        // 使用刚下载的 CPD 信息
        layout.setResultAppList(mAppInfo, exchangeDataBean);
        // This branch calls toString on exchangeDataBean, so the fetch must supply exchange data
        // together with a non-empty list.
        ThemeLog.i("PayResCpdLayout", " fetchAppList: list.size == " + layout.appInfoList.size() + ",cpdExchangeDataBean == " +  exchangeDataBean.toString());
        layout.isReGetCpdList = false;
        // 展示 CPD 布局
        layout.startShowCpdLayout(true);
      } else {
        layout.setVisibility(View.GONE);
        // 上报CPD请求结果
        DataGatherManager.getInstance().reportCpdRequestResult(1, layout.reqId,
            null, exchangeDataBean != null ? exchangeDataBean.getSequenceId() : null, "iTheme_h5appdetail", layout.themeItem);
        // Returning here skips both the riskControlled reset and the exposure report.
        return;
      }
      layout.riskControlled = false;
    } else {
      // A risk-controlled failure keeps the layout visible with the server message. riskFlag is
      // false here, whereas the 40006 path in CpdTaskCompleteCallback sets it true.
      if (exchangeDataBean != null && exchangeDataBean.isRiskControled()) {
        layout.riskControlled = true;
        layout.riskMessage = exchangeDataBean.getMsg();
        layout.riskFlag = false;
        layout.setVisibility(View.VISIBLE);
      } else if (mAppInfo == null || mAppInfo.size() <= 0) {
        // 这里需要重新请求
        layout.isReGetCpdList = true;
        layout.isFetchSuccess = false;
        // 上报CPD请求结果
        DataGatherManager.getInstance().reportCpdRequestResult(1, layout.reqId,
            null, exchangeDataBean != null ? exchangeDataBean.getSequenceId() : null, "iTheme_h5appdetail", layout.themeItem);
        layout.setVisibility(View.GONE);
        layout.riskControlled = false;
      }
      // A failure that returns a non-empty list without risk control changes no layout flags.
      // mAppInfo is cleared in every failure case, so no cpd_req_id is added.
      mAppInfo = null;
    }
    // 曝光埋点
    layout.hasPendingResult = true;
    // hasPendingResult was just set, so the test depends only on the visibility hint. When the
    // hint is false, the result stays pending.
    if (layout.getCpdUserVisibleHint() && layout.hasPendingResult) {
      HashMap<String, String> cpdRequestParam = new HashMap<>(3);
      if (layout.themeItem != null) {
        cpdRequestParam.put("themetype", "" + layout.themeItem.getCategory());
        cpdRequestParam.put("resid", layout.themeItem.getResId());
      }
      cpdRequestParam.put("req_id", layout.reqId);
      // 特殊处理-req_id
      if (mAppInfo != null && !mAppInfo.isEmpty()) {
        for (int i = 0; i < mAppInfo.size(); i++) {
          String cpdps = mAppInfo.get(i).getCpdps();
          if (!TextUtils.isEmpty(cpdps)) {
            // The fourth comma field of the first app that has one is used. For example,
            // "x,y,z,r7" gives cpd_req_id "r7"; entries with fewer than four fields or an empty
            // fourth field are passed over.
            String[] cpdArray = cpdps.split("\\,");
            if (cpdArray.length >= 4 && !TextUtils.isEmpty(cpdArray[3])) {
              cpdRequestParam.put("cpd_req_id", cpdArray[3]);
              androidx.profileinstaller.c_2.D(new StringBuilder("freeFetchList: cpdps == ").append(cpdps)
                  .append("   req_id == "), cpdArray[3], "PayResCpdLayout");
              break;
            }
          }
        }
      }
      cpdRequestParam.put("page", "iTheme_h5appdetail");

      DataGatherManager.getInstance().reportCPDRequest(cpdRequestParam);
      layout.hasPendingResult = false;
    }
  }
}
