/*
 * Turns pay result messages into PaymentManager state changes, reports and callbacks. On success
 * it marks the resource as paid and may show a bought-success dialog. It also notifies the
 * callback, reports purchase and task-completion events, and updates widgets for category 16. On
 * failure it closes the confirm dialog, passes the order number to the callback, reports the
 * failure and, for some result codes, sends the order data to FFPMHelper under 10003_8. Both paths
 * read the PaymentManager fields callback, dataMap, isPending and isPreviewMode, so these must be
 * set before a message arrives.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.dialog.VDialog;
import ffpm.FFPMHelper;
import point.report.ReportManager;

import java.util.ArrayList;

/**
 * Main result handler for PaymentManager. what 1 is pay success, what 2 is pay failure, and what 4
 * closes the VDialog dialog carried in obj. Other values are ignored.
 */
public final class PayStatusHandler extends Handler {
    public final PaymentManager payPresenter;

    public PayStatusHandler(PaymentManager paymentManager) {
        this.payPresenter = paymentManager;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        PaymentManager paymentManager = this.payPresenter;
        if (what != 1) {
            if (what != 2) {
                if (what == 4) {
                    // obj must be an VDialog or null, since any other type throws ClassCastException
                    // here. Only a dialog that is showing is dismissed.
                    VDialog dialog = (VDialog) message.obj;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } else {
                Object obj = message.obj;
                if (obj != null && (obj instanceof ThemeItem)) {
                    ThemeItem themeItem = (ThemeItem) obj;
                    BaseBundle data = message.getData();
                    String outTradeOrderNo = data.getString("outTradeOrderNo");
                    String payResultCode = data.getString("payResuleCode");
                    String serverErrorInfo = data.getString("serverErrorInfo");
                    // With no callback, the whole failure path is skipped, including every report.
                    if (paymentManager.callback != null) {
                        paymentManager.dismissConfirmDialog();
                        paymentManager.callback.onPayFailed(outTradeOrderNo);
                        VivoDataReporter.getInstance().reportPaymentResult(false, themeItem, paymentManager.dataMap);
                        VivoDataReporter.getInstance().reportClick("009|002|01|064", 1, null, null, false);
                        // Codes 20002 and 20006 skip the FFPM decision entirely.
                        if (!TextUtils.equals(payResultCode, "20002") && !TextUtils.equals(payResultCode, "20006")) {
                            // 20001 without error info, 20003 with empty or listed error info and 20007 are not reported
                            boolean reportable = true;
                            boolean needReport = false;
                            try {
                                // Worked example: 20001 with empty serverErrorInfo gives
                                // reportable false, so needReport stays false. 20001 with any text
                                // gives true.
                                reportable = !(TextUtils.equals(payResultCode, "20001") && TextUtils.isEmpty(serverErrorInfo));
                                if (TextUtils.equals(payResultCode, "20003")) {
                                    // Example: 20003 with info "e 30002" is not reported, while
                                    // 20003 with info "e 40001" is, provided reportable is true.
                                    if (!TextUtils.isEmpty(serverErrorInfo) && !serverErrorInfo.contains("20004")
                                            && !serverErrorInfo.contains("20005") && !serverErrorInfo.contains("99999999")
                                            && !serverErrorInfo.contains("30002")) {
                                        needReport = reportable;
                                    }
                                } else {
                                    needReport = reportable;
                                }
                                // This return comes after needReport is computed, so 20007 leaves
                                // handleMessage before any FFPM report.
                                if (TextUtils.equals(payResultCode, "20007")) {
                                    return;
                                }
                            } catch (Exception e) {
                                ThemeLog.e("PaymentManager", "onPayFail", e);
                                // On an exception, the decision falls back to reportable, which
                                // keeps whatever value it last received.
                                needReport = reportable;
                            }
                            if (needReport) {
                                ArrayList<String> arrayList = new ArrayList<>();
                                arrayList.add(outTradeOrderNo);
                                arrayList.add(payResultCode);
                                arrayList.add(serverErrorInfo);
                                FFPMHelper.getInstance().reportFFPMData("10003_8", 2, 1, arrayList);
                            }
                        }
                    }
                }
            }
        } else {
            // A success message without a ThemeItem does nothing, and the confirm dialog is not
            // closed either.
            Object obj = message.obj;
            if (obj != null && (obj instanceof ThemeItem)) {
                ThemeItem paidItem = (ThemeItem) obj;
                if (paidItem != null) {
                    paymentManager.dismissConfirmDialog();
                    // In preview mode, the bought-success dialog is never considered.
                    if (!paymentManager.isPreviewMode) {
                        Object payCallback = paymentManager.callback;
                        // The dialog is shown only for an Activity, an ImmersionResBasePreview or
                        // a callback routed as ResBasePreview, and only when no payment is
                        // pending.
                        if (payCallback != null && ((payCallback instanceof Activity) || (payCallback instanceof ImmersionResBasePreview) || RouteNavigator.isInstance(payCallback, "/BaseRich/main/ResBasePreview"))) {
                            if (!paymentManager.isPending) {
                                ThemeDialogManager.showResBoughtSuccessDialog(paymentManager.callback, paidItem.getName(), false, paidItem);
                            }
                        }
                        boolean isImmersionPreview = paymentManager.callback instanceof ImmersionResBasePreview;
                    }
                    // The paid state is saved before the callback check, so it is stored even when
                    // no callback is present.
                    PayUtils.setThemeHasPayed(ThemeApp.getInstance(), paidItem.getResId(), paidItem.getCategory());
                    if (paymentManager.callback != null) {
                        VivoDataReporter.getInstance().reportPaymentResult(true, paidItem, paymentManager.dataMap);
                        if (paymentManager.isPending) {
                            ThemeLog.i("PaymentManager", "onPaySuccess : Enter payment H5");
                        }
                        BusinessAbilityHelper.canelNotification(paidItem.getCategory());
                        paymentManager.callback.onPaySuccess();
                    }
                    Object payCallback = paymentManager.callback;
                    // Callbacks that are preview screens skip this pay-success event report.
                    if (!(payCallback instanceof ImmersionResBasePreview) && !RouteNavigator.isInstance(payCallback, "/BaseRich/main/ResBasePreview")) {
                        VivoDataReporter.getInstance().reportPaySuccessEvent(paidItem, paymentManager.extraTag, paymentManager.dataGatherInfo.cfrom, -1, false);
                    }
                    // Builds comma-separated id and category lists from the unpaid sub-resources
                    // and skips null entries. Example: items (12, category 1) and (34, category 4)
                    // give "12,34" and "1,4". A null or empty list gives two empty strings.
                    ArrayList<ThemeItem> unpaidResList = paidItem.getUnpaidResList();
                    StringBuilder resIds = new StringBuilder();
                    StringBuilder categories = new StringBuilder();
                    if (unpaidResList != null && unpaidResList.size() > 0) {
                        for (int i = 0; i < unpaidResList.size(); i++) {
                            ThemeItem unpaidItem = unpaidResList.get(i);
                            if (unpaidItem != null) {
                                if (resIds.length() > 0) {
                                    resIds.append(",");
                                }
                                resIds.append(unpaidItem.getResId());
                                if (categories.length() > 0) {
                                    categories.append(",");
                                }
                                categories.append(unpaidItem.getCategory());
                            }
                        }
                    }
                    ThemeLog.d("PaymentManager", "onPaySuccess--themeItem.getCategory():" + paidItem.getCategory());
                    // The paid resource is saved on every success, whatever the callback is.
                    ThemeUtils.savePaidRes(paidItem, paidItem.getCategory());
                    if (paidItem.getCategory() == 16) {
                        ThemeLog.i("PaymentManager", "onPaySuccess -  refresh widget - ");
                        BusinessAbilityHelper.updateWidget();
                    }
                    // Sent on every handled success, with empty lists when there are no unpaid
                    // items.
                    ReportManager.getInstance().reportTaskCompleted("1002", resIds.toString(), categories.toString());
                }
            }
        }
    }
}
