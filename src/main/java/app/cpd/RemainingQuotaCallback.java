/*
 * Handles the answer of the remaining-quota query for a PayResCpdLayout and decides whether the
 * free CPD path stays open. An error code, a child account, a quota of -1 or a quota at or below
 * zero hide the layout, with a toast unless silent. A positive quota reopens the layout after a
 * purchase, or else hides it when already paid, starts a fetch, sends the user to login, or moves
 * on to the task flow. After any non-error answer, a paid item also reports event 5 and posts a
 * failed TaskResult.
 */
package app.cpd;

import android.app.Activity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.task.QueryRemainingQuotaTask;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import account.AccountHelper;
import app.eventbus.EventBusHelper;

import java.util.HashMap;

/**
 * 查询剩余配额的回调
 */
public final class RemainingQuotaCallback implements QueryRemainingQuotaTask.Callbacks {

    public final PayResCpdLayout layout;
    /**
     * When true, no toast is shown, and a positive unpaid quota triggers a fetch instead of the
     * login or task flow.
     */
    public final boolean silent;
    /**
     * When true, a positive quota only marks the layout ready and shows it from its app list,
     * whatever the payment and login state.
     */
    public final boolean fromPurchase;

    public RemainingQuotaCallback(PayResCpdLayout layout, boolean silent, boolean fromPurchase) {
        this.layout = layout;
        this.silent = silent;
        this.fromPurchase = fromPurchase;
    }

    @Override
    public void remainingQuotaNum(String returnCode, int quota, boolean hasPayed) {
        // Only the exact string "200" counts as success. On anything else the layout fields are
        // left untouched and the paid check at the end is skipped.
        if (returnCode == null || !returnCode.equals("200")) {
            VivoDataReporter.getInstance().reportCpdRequestEvent(layout.reqId, "iTheme_h5appdetail", 4, layout.themeItem);
            layout.hideLayout();
            return;
        }

        // Stored before branching so that both the layout and the final paid check see this
        // answer.
        layout.hasPayed = hasPayed;
        layout.hasAchieveQuotaCheck = true;
        layout.hasAchieveQuotaNum = quota;

        ThemeLog.debug("PayResCpdLayout", "wolf-cpd-ser remainingQuotaNum: " + quota + " ;hasPayed = " + hasPayed);

        // A quota of -1 is handled like a child account and gets the not-supported toast instead
        // of the limit toast.
        if (AccountHelper.isLoginIsChildren() || quota == -1) {
            VivoDataReporter.getInstance().reportCpdRequestEvent(layout.reqId, "iTheme_h5appdetail", 4, layout.themeItem);
            layout.hideLayout();
            if (!silent) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.free_collection_is_not_supported);
            }
        } else {
            // E.g. quota 0 hides the layout with the limit toast, while quota 1 continues below.
            if (quota <= 0) {
                //达到配额上限，隐藏体验和免费领取布局
                VivoDataReporter.getInstance().reportCpdRequestEvent(layout.reqId,
                        "iTheme_h5appdetail", 4, layout.themeItem);
                layout.hideLayout();
                if (!silent) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.res_cpd_get_reach_limit);
                }
            } else {
                if (fromPurchase) {
                    // 更新layout信息
                    layout.isCpdTaskReady = true;
                    layout.isRestoreThemeApp = true;
                    layout.showOrHideCpdLayout(layout.appInfoList);
                    VivoDataReporter.getInstance().reportCpdRequestEvent(layout.reqId, "iTheme_h5appdetail", 2, layout.themeItem);
                } else {
                    // Checked in this order: paid, then silent, then not logged in or invalid
                    // login.
                    if (layout.hasPayed) { //已支付
                        layout.hideLayout();
                    } else if (silent) {
                        PayResCpdLayout.triggerCpdFetch(layout);
                    } else if (!AccountHelper.isLogin() || AccountHelper.isLoginInvalid()) { //未登录
                        // Offline users get a network toast; online users are sent to the account
                        // login only when the context is an Activity.
                        if (NetworkUtilities.isNetworkDisConnect()) {
                            ToastUtils.showToast(ThemeApp.getInstance(),
                                    ThemeApp.getInstance().getResources().getString(R.string.make_font_network_not_toast));
                        } else if (layout.getContext() instanceof Activity) {
                            AccountHelper.toVivoAccount((Activity) layout.getContext());
                        }
                    } else { // 已登录
                        if (layout.cpdTaskMap == null) {
                            layout.cpdTaskMap = new HashMap<>();
                        }
                        // The start time is recorded as a millisecond string before either path
                        // starts.
                        layout.cpdTaskMap.put("startTime", String.valueOf(System.currentTimeMillis()));
                        boolean iconsOrderRelationBoughCheckCpd = MmkvUtils.getBooleanValue("iconsOrderRelationBoughCheckCpd", false);
                        if (layout.themeItem != null && iconsOrderRelationBoughCheckCpd) {
                            // Only category 18 items that pass
                            // ThemeUtils.isIconsRepeatPurchasesExceedTimeSevenDays, with the MMKV
                            // flag set, go through the association check; all others go straight
                            // to the dialog or task start.
                            if (ThemeUtils.isIconsRepeatPurchasesExceedTimeSevenDays(layout.themeItem) && layout.themeItem.getCategory() == 18) {
                                // A previous check task has its callbacks reset and is dropped
                                // before a new one is posted, so the layout holds only the newest
                                // task.
                                if (layout.iconCheckTask != null) {
                                    layout.iconCheckTask.resetCallbacks();
                                    layout.iconCheckTask = null;
                                }
                                layout.iconCheckTask = new GetIconCheckAssociationVerificationTask("cpd", layout.themeItem);
                                layout.iconCheckTask.setCallback(new IconCheckAssociationCallback(layout));
                                ThreadManager.getInstance().postTask(layout.iconCheckTask, new String[]{""});
                            } else {
                                layout.showUnfinishedTaskDialogOrStart();
                            }
                        } else {
                            layout.showUnfinishedTaskDialogOrStart();
                        }
                    }
                }
            }
        }

        // Runs after every branch above, including the hiding ones. E.g. quota 0 with hasPayed
        // true still reports event 5 and posts a failed TaskResult with the item's resource id, or
        // "" when there is no item.
        if (layout.hasPayed) {
            //已支付
            VivoDataReporter.getInstance().reportCpdRequestEvent(layout.reqId, "iTheme_h5appdetail", 5, layout.themeItem);
            TaskResult result = new TaskResult();
            result.sourceId = layout.cpdReqId;
            result.setTaskSuccess(false);
            result.setResId(layout.themeItem != null ? layout.themeItem.getResId() : "");
            EventBusHelper.getInstance().post(result);
        }

    }
}
