/*
 * Prepares payment requests before they are handed on: it attaches cached cashier preload results
 * to open-pay, pay and sign requests, and checks a prepay request against the installed wallet.
 * processCashierPreload builds a CashierPreloadRequestKey from each request's open id, product id,
 * description and amount, then copies any cached result onto the request. checkPrePayWalletSupport
 * shows a toast and throws ErrorVivoWalletAppException when a request cannot go ahead, so callers
 * stop the payment by catching that exception.
 */
package com.vivo.wallet.pay.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.wallet.pay.plugin.R;
import com.vivo.wallet.pay.plugin.model.CashierPreloadRequestKey;
import com.vivo.wallet.pay.plugin.model.IPayRequest;
import com.vivo.wallet.pay.plugin.model.OpenPayRequest;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.plugin.model.PrePayRequest;
import com.vivo.wallet.pay.plugin.model.SignRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class VivoPayHelper {

    private static final String TAG = "VivoPayHelper";
    public static final String QQ_PAY_WAY_CODE = "QQ_PAY";

    public static void processCashierPreload(IPayRequest mPayRequest){
        // The shared CashierPreloadCache is cleared with clearData(0, null) before any lookup, and
        // what that call removes is decided by the cache. Requests of any other IPayRequest type
        // are left unchanged and nothing is logged.
        CashierPreloadCache.getInstance().clearData(0, null);
        boolean isExistkey = false;
        CashierPreloadRequestKey key = null;
        if (mPayRequest instanceof OpenPayRequest) {
            OpenPayRequest openPayRequest = (OpenPayRequest) mPayRequest;
            key = new CashierPreloadRequestKey(
                    openPayRequest.getOpenId(), openPayRequest.getCommodityId(),
                    openPayRequest.getCommodityDesc(), openPayRequest.getTradeAmount());
            isExistkey = CashierPreloadCache.getInstance().isExistKeyResult(key);
            if (isExistkey){
                openPayRequest.setPreloadCashierInfo(CashierPreloadCache.getInstance().getPreloadResult(key));
            }
        } else if (mPayRequest instanceof PayRequestInfo) {
            PayRequestInfo payRequestInfo = (PayRequestInfo) mPayRequest;
            key = new CashierPreloadRequestKey(
                    payRequestInfo.getOpenId(), payRequestInfo.getProductId(),
                    payRequestInfo.getProductDesc(), payRequestInfo.getAmount());
            isExistkey = CashierPreloadCache.getInstance().isExistKeyResult(key);
            if (isExistkey){
                payRequestInfo.setPreloadCashierInfo(CashierPreloadCache.getInstance().getPreloadResult(key));
            }
        } else if (mPayRequest instanceof SignRequest) {
            SignRequest signRequest = (SignRequest) mPayRequest;
            // For a SignRequest, the product-id slot of the key is filled from getProductIds.
            key = new CashierPreloadRequestKey(
                    signRequest.getOpenId(), signRequest.getProductIds(),
                    signRequest.getCommodityDesc(), signRequest.getTradeAmount());
            isExistkey = CashierPreloadCache.getInstance().isExistKeyResult(key);
            if (isExistkey){
                signRequest.setPreloadCashierInfo(CashierPreloadCache.getInstance().getPreloadResult(key));
            }
        }
        // key is non-null whenever isExistkey is true, because the flag is only set inside a
        // branch that has already assigned key.
        if (isExistkey){
            WLog.e(TAG, "支付携带预加载数据 "+key.getProductId());
        }
    }

    /**
     * Rejects a request that is not a PrePayRequest or has an empty bizContent. Otherwise
     * bizContent is parsed as JSON, its paymentWays string is parsed again as a JSON array, and
     * each entry's paymentWayCode is checked in order.
     */
    public static void checkPrePayWalletSupport(Context context, IPayRequest iPayRequest) throws ErrorVivoWalletAppException{
        if (!(iPayRequest instanceof PrePayRequest)) {
            Toast.makeText(context, context.getString(R.string.pay_plugin_prepay_info_error), Toast.LENGTH_SHORT).show();
            throw new ErrorVivoWalletAppException("payRequest info is not valid");
        }
        PrePayRequest prePayRequest = (PrePayRequest) iPayRequest;
        String mBizContent = prePayRequest.getBizContent();

        if (TextUtils.isEmpty(mBizContent)) {
            Toast.makeText(context, context.getString(R.string.pay_plugin_prepay_info_error), Toast.LENGTH_SHORT).show();
            throw new ErrorVivoWalletAppException("payRequest bizContent is cannot null");
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(mBizContent);
            String paymentWays = jsonObject.optString("paymentWays");
            JSONArray jsonArray = new JSONArray(paymentWays);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String payWayCode = jsonObject1.optString("paymentWayCode");
                WLog.i(TAG, "checkPrePayWalletSupport payWayCode:" + payWayCode);
                int walletVersionCode = SdkUtils.getWalletVersionCode(context);
                // QQ pay needs wallet version 44000 or newer
                if (QQ_PAY_WAY_CODE.equals(payWayCode) && walletVersionCode > 0 && SdkUtils.isAppSupportPrePay(context, true)
                        && walletVersionCode < 44000) {
                    Toast.makeText(context, context.getString(R.string.pay_plugin_update_wallet), Toast.LENGTH_SHORT).show();
                    throw new ErrorVivoWalletAppException("payRequest wallet version is not support");
                }
            }
        } catch (ErrorVivoWalletAppException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
