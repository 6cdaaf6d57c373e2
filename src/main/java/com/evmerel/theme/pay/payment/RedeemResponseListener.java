/*
 * Handles the reply to a gold exchange for one theme item. After closing the pay dialog, it parses
 * the raw reply into redeem info without the decryption step the other listeners use. It then
 * sends one outcome to the redeem listener: success, already paid, cash shortage, unsupported,
 * price change, in progress, removed, risk control, or a generic error. Whatever the outcome, and
 * even with no listener, a widget refresh check runs at the end.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.GoldRedeemInfo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import listener.CashRedeemListener;
import app.account.BusinessAbilityHelper;

/**
 * 兑换回调
 */
public final class RedeemResponseListener implements Response.Listener<String> {

    public final CashRedeemListener callback;
    public final ThemeItem themeItem;
    /**
     * Source of the pay dialog, and of the extraTag and dataGatherInfo used in success reporting;
     * it is also passed to handlePaySuccess.
     */
    public final PaymentManager paymentHost;

    public RedeemResponseListener(PaymentManager manager, CashRedeemListener listener,
                           ThemeItem item) {
        this.paymentHost = manager;
        this.callback = listener;
        this.themeItem = item;
    }

    @Override
    public void onResponse(final String response) {
        if (this.paymentHost.payDialog != null && this.paymentHost.payDialog.isShowing()) {
            this.paymentHost.payDialog.dismiss();
        }
        GoldRedeemInfo redeemInfo = JsonParserUtils.getGoldRedeemInfo(response);
        final ThemeItem localThemeItem = this.themeItem;
        final CashRedeemListener localCallback = this.callback;
        // A null listener skips all outcome handling but not the widget refresh below.
        if (localCallback != null) {
            if (redeemInfo != null) {
                // The checks run in this order, so if the reply sets several flags, the first
                // match wins; success is tested before resourceHasPay.
                if (redeemInfo.isSuccess()) {
                    // handlePaySuccess runs before the listener is told, in both the success and
                    // the already-paid branches.
                    PaymentManager.handlePaySuccess(this.paymentHost, localThemeItem);

                    localCallback.cashRedeemSuccess();
                    localCallback.showErrorToast(ThemeApp.getInstance()
                            .getResources().getString(R.string.exchange_success_title));
                    DataGatherManager.reportGoldExchangeSuccessEvent(localThemeItem, 1);
                    // The pay-success event is reported only when dataGatherInfo is set; the
                    // gold-exchange event above is sent either way.
                    if (this.paymentHost.dataGatherInfo != null) {
                        com.evmerel.theme.DataGather.VivoDataReporter.getInstance().reportPaySuccessEvent(localThemeItem,
                                this.paymentHost.extraTag, this.paymentHost.dataGatherInfo.cfrom, -1, false);
                    }
                } else if (redeemInfo.resourceHasPay()) {
                    // Handled like success for the manager and the listener, but no data events
                    // are reported.
                    PaymentManager.handlePaySuccess(this.paymentHost, localThemeItem);

                    localCallback.cashRedeemSuccess();
                    localCallback.showErrorToast(ThemeApp.getInstance()
                            .getResources().getString(R.string.new_resource_has_pay));
                } else if (redeemInfo.isCashShortage()) {
                    localCallback.cashRedeemCashShortageDialog();
                } else if (redeemInfo.isNoSupportCashRedeem()) {
                    localCallback.noSupportCashRedeem(ThemeApp.getInstance().getResources()
                        .getString(R.string.exchange_no_support));
                } else if (redeemInfo.isCashPriceChange()) {
                    // 现金价格发生更改
                    if (redeemInfo.getData() != null) {
                        // The new cash price from the reply's data goes to the layout; without
                        // data, this falls back to the generic error toast.
                        localCallback.updateRedeemLayout(ThemeApp.getInstance()
                                .getResources().getString(R.string.exchange_cash_change),
                                redeemInfo.getData().getCashPrice());
                    } else {
                        localCallback.showErrorToast(ThemeApp.getInstance()
                                .getResources().getString(R.string.exchange_error));
                    }
                } else if (redeemInfo.isProcessOrder()) {
                    // 兑换订单正在处理中 或 无效的订单编号
                    localCallback.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.order_is_progress));
                } else if (redeemInfo.isSourceOff()) {
                    // 资源已下架
                    localCallback.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.source_is_off));

                } else if (redeemInfo.isCpdRiskControlled()) {
                    // The server's own message is shown when present; a null message falls back to
                    // exchange_error.
                    String errorMsg = redeemInfo.getMsg() != null
                            ? redeemInfo.getMsg()
                            : ThemeApp.getInstance().getResources().getString(R.string.exchange_error);
                    localCallback.showErrorToast(errorMsg);
                } else {
                    localCallback.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.exchange_error));
                }
            } else {
                // A null parse result gets the same generic error text as an unrecognised reply.
                localCallback.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.exchange_error));
            }
        }

        refreshWidgetWhenGoldExchange(localThemeItem);
    }

    /**
     * 金币兑换后推送消息刷新桌面Widget
     * @param themeItem 兑换类别
     */
    private static void refreshWidgetWhenGoldExchange(ThemeItem themeItem) {
        // Needs a non-null theme item, since getCategory is called unconditionally. Only category
        // 16 triggers the widget update; any other value just returns.
        if (themeItem.getCategory() == 16) {
            ThemeLog.i("PaymentManager", "Gold coin exchange refresh widget - ");
            BusinessAbilityHelper.updateWidget();
        }
    }
}
