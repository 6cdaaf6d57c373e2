/*
 * Handles the server's answer to completing a CPD task for a PayResCpdLayout. Both paths first
 * clear the risk-control flags. Success marks the task finished, resets the layout's CPD cache,
 * records the resource and posts a TaskResult on the event bus. Failure branches on the status
 * code string. Codes 40001 and unknown codes change no state, but every failure is reported.
 */
package app.cpd;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.task.CpdTaskCompleteTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.torviria.core.utils.VStringUtils;

import app.account.BusinessAbilityHelper;
import app.eventbus.EventBusHelper;

public final class CpdTaskCompleteCallback implements CpdTaskCompleteTask.Callbacks {
  public final PayResCpdLayout layout;
  public final String cpdKey;

  public CpdTaskCompleteCallback(PayResCpdLayout layout, String cpdKey) {
    this.layout = layout;
    this.cpdKey = cpdKey;
  }

  @Override
  public void dealTaskComplete(boolean status, String cpdStatus, String msg) {
    layout.riskControlled = false;
    layout.riskFlag = false;
    if (status) {
      // CPD 任务完成
      CpdUtils.setCPDTaskFinishFlag(true);
      PayResCpdLayout.resetCpdCache(layout);
      CpdUtils.setIsCpdRs(layout.themeItem.getResId());

      TaskResult taskResult = new TaskResult();
      // The result is tagged with the layout's CPD request id, and with an empty resId when there
      // is no theme item.
      taskResult.sourceId = layout.cpdReqId;
      taskResult.setTaskSuccess(true);
      ThemeItem item = layout.themeItem;
      taskResult.setResId(item == null ? "" : item.getResId());
      EventBusHelper.getInstance().post(taskResult);
    } else {
      ThemeLog.d("PayResCpdLayout", "dealTaskComplete: cpdStatu = " + cpdStatus);
      // Codes 40002, 40003 and 40004 finish the task and reset the cache without any user message.
      if ("40003".equals(cpdStatus)) {
        CpdUtils.setCPDTaskFinishFlag(true);
        PayResCpdLayout.resetCpdCache(layout);
      } else if ("40001".equals(cpdStatus)) {
        // 40001 不做处理
      } else if ("40002".equals(cpdStatus)) {
        CpdUtils.setCPDTaskFinishFlag(true);
        PayResCpdLayout.resetCpdCache(layout);
      } else if ("40004".equals(cpdStatus)) {
        CpdUtils.setCPDTaskFinishFlag(true);
        PayResCpdLayout.resetCpdCache(layout);
      } else if ("40005".equals(cpdStatus)) {
        // Logged-in child accounts get a different toast from other accounts. Either way the task
        // ends and the layout is hidden.
        if (BusinessAbilityHelper.isLoginIsChildren()) {
          ToastUtils.showToast(ThemeApp.getInstance(), R.string.free_collection_is_not_supported);
        } else {
          ToastUtils.showToast(ThemeApp.getInstance(), R.string.experience_cap);
        }
        CpdUtils.setCPDTaskFinishFlag(true);
        PayResCpdLayout.resetCpdCache(layout);
        layout.setVisibility(View.GONE);
      } else if ("40006".equals(cpdStatus)) {
        // The server message is preferred, with a local string as fallback. The layout then stays
        // visible in the risk-controlled state with riskFlag set.
        ToastUtils.showToast(ThemeApp.getInstance(), !VStringUtils.isEmpty(msg) ? msg : layout.getResources().getString(R.string.res_not_free_get));
        CpdUtils.setCPDTaskFinishFlag(true);
        PayResCpdLayout.resetCpdCache(layout);
        layout.riskControlled = true;
        layout.riskMessage = msg;
        layout.riskFlag = true;
        layout.setVisibility(View.VISIBLE);
      }

      // The key, result and code are joined with "##". For example, cpdKey "k" and code 40005 give
      // "k##false##40005".
      CpdUtils.reportCpdFail(cpdKey + "##" + status + "##" + cpdStatus);
    }
  }
}
