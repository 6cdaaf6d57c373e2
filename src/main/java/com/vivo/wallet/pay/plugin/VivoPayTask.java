/*
 * Serves as the process-wide entry point for paying, signing, discount queries, cashier preloading
 * and account-expiry handling, all through one lazily created instance. Callers must call init
 * first, because pay, preloadCashier, preProcess and getH5CashierInfo throw while the base context
 * is still unset. Every pay-style method funnels into pay with a numeric payType. That method
 * validates the request, reports it, stores the listener and then hands off to the shared
 * StartPayImpl, which opens either the H5 cashier or the request's own flow. Results come back
 * through returnResult and returnPayDiscountInfo, which invoke the stored listener and by default
 * drop it after one call.
 */
package com.vivo.wallet.pay.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.android.internal.util.CollectionUtils;
import com.vivo.wallet.pay.plugin.init.IAccountExpire;
import com.vivo.wallet.pay.plugin.init.IAccountRecover;
import com.vivo.wallet.pay.plugin.init.InitConfig;
import com.vivo.wallet.pay.plugin.model.CashierPreloadRequest;
import com.vivo.wallet.pay.plugin.model.IPayRequest;
import com.vivo.wallet.pay.plugin.model.IPrePayRequestCallBack;
import com.vivo.wallet.pay.plugin.model.PayDiscountInfo;
import com.vivo.wallet.pay.plugin.model.PayDiscountRequest;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.plugin.model.PrePayRequest;
import com.vivo.wallet.pay.plugin.model.PrePluginRequestKey;
import com.vivo.wallet.pay.plugin.model.PreProcessRequest;
import com.vivo.wallet.pay.plugin.model.VCoinRequest;
import com.vivo.wallet.pay.plugin.util.BaseLib;
import com.vivo.wallet.pay.plugin.util.CashierPreloadCache;
import com.vivo.wallet.pay.plugin.util.ClickUtils;
import com.vivo.wallet.pay.plugin.util.ContextUtils;
import com.vivo.wallet.pay.plugin.util.ErrorVivoWalletAppException;
import com.vivo.wallet.pay.plugin.util.LoadWebInfoHelper;
import com.vivo.wallet.pay.plugin.util.MacConfigUtil;
import com.vivo.wallet.pay.plugin.util.PreloadReportUtil;
import com.vivo.wallet.pay.plugin.util.ReportUtils;
import com.vivo.wallet.pay.plugin.util.SdkABTestUtils;
import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.util.StartPayImpl;
import com.vivo.wallet.pay.plugin.util.VivoPayHelper;
import com.vivo.wallet.pay.plugin.util.WLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class VivoPayTask {

    public static final String TAG = "VivoPayTask";
    /**
     * Listener for the pay in progress; it is set only after a request passes validation and is
     * cleared by returnResult, so a newer pay call replaces an older, unanswered one.
     */
    public VivoPayResult payResult;
    /**
     * Listener for discount queries; it is cleared after delivery unless keepListener is true, or
     * by tryReleasePayDiscountResult for the newest request.
     */
    public VivoPayDiscountResult discountResult;
    /**
     * Optional hook that receives each PrePayRequest before the pay starts; it is set through
     * setPrePayRequestCallBack.
     */
    public IPrePayRequestCallBack prePayCallBack;
    /**
     * Counts discount requests; each requestPayDiscountInfo call that gets past its early checks
     * takes the next value, starting at 1, to tag its request.
     */
    public final AtomicInteger requestSeq = new AtomicInteger(0);
    /**
     * One launcher shared by the pay, discount and pre-process flows.
     */
    public final StartPayImpl startPayImpl = new StartPayImpl();
    /**
     * Account-expiry callback taken from InitConfig; until init receives a config that supplies
     * one, the expiry handlers do nothing.
     */
    public IAccountExpire accountExpire;

    /**
     * The holder's static field is built when the class is first used, so the single instance is
     * created on the first getInstance call without explicit locking.
     */
    public static abstract class VivoPayHolder {
        public static final VivoPayTask instance = new VivoPayTask();
    }

    public interface VivoPayResult {
        void getPayResultInfo(PayResultCodeInfo info);
    }

    public interface VivoPayDiscountResult {
        void getPayDiscountInfo(PayDiscountInfo info);
    }

    public static VivoPayTask getInstance() {
        return VivoPayHolder.instance;
    }

    /**
     * Initializes with a default config built by InitConfig.Builder.
     */
    public void init(Context context) {
        init(context, new InitConfig.Builder().build());
    }

    public void init(Context context, InitConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        // Stores the context in BaseLib; the pay and preload methods check that stored context to
        // tell whether init ran.
        BaseLib.init(context);
        // A null config leaves any accountExpire set by an earlier init in place.
        if (config != null) {
            accountExpire = config.getIAccountExpire();
        }

        SdkABTestUtils.getPreloadABTestConfig();
    }

    /**
     * Common path for every pay type: pay uses 1, sign 2, prePay 3, preSign 4, vCoinRecharge 5,
     * onlySign 6, preOnlySign 7 and signBeforePay 8.
     */
    public void pay(Activity act, IPayRequest payRequestInfo, VivoPayResult listener, int payType) throws ErrorVivoWalletAppException {
        if (BaseLib.getContext() == null) {
            throw new ErrorVivoWalletAppException("VivoPayTask is not init!!!");
        }
        if (payRequestInfo == null) {
            throw new ErrorVivoWalletAppException("payRequestInfo can not be null,please init pay request info");
        }
        // Rapid repeat taps and finishing activities return silently, so the listener is never
        // called for those attempts.
        if (ClickUtils.isFastClick()) {
            WLog.i(TAG, "pay click fast!:" + payType);
            return;
        }
        if (!SdkUtils.checkActivityValid(act)) {
            WLog.i(TAG, "activity is finishing or destroy");
            return;
        }
        // The hook sees the request before reporting and validation, so it may receive a request
        // that checkParamValid later rejects.
        if (prePayCallBack != null && payRequestInfo instanceof PrePayRequest) {
            prePayCallBack.onPrePayRequestCallBack((PrePayRequest) payRequestInfo);
        }
        MacConfigUtil.requestMacConfig();
        LoadWebInfoHelper.getInstance().startLoadConfigInfoWhenPay(act);

        // SDK上报
        HashMap<String, String> custParams = new HashMap<>();
        custParams.put("out_orderid", payRequestInfo.getOutOrderId());
        custParams.put("out_agreement_no", payRequestInfo.getOutAgreementNo());
        if (payRequestInfo instanceof PrePayRequest) {
            PrePayRequest request = (PrePayRequest) payRequestInfo;
            String pluginInfo = request.getPayPluginReportInfo();
            custParams.put("pay_plugin_info", pluginInfo);
            // With no plugin info, the session ID is reported as -1 instead of the plugin session
            // ID.
            custParams.put("cust_sessionid", TextUtils.isEmpty(pluginInfo) ? "-1" : SdkUtils.getPluginSessionId());
            PrePluginRequestKey key = request.getRequestKey();
            // commodity_id is added only when the request key exists and passes isValid.
            if (key != null && key.isValid()) {
                custParams.put("commodity_id", key.getProductId());
            }
        }
        // preload is reported as 1 when the request carries preloaded cashier info, and as 0
        // otherwise; for example, an empty getPreloadCashierInfo gives 0.
        custParams.put("preload", TextUtils.isEmpty(payRequestInfo.getPreloadCashierInfo()) ? "0" : "1");
        ReportUtils.reportCashierData(act, payRequestInfo.getOpenId(), "00186|033", payType, payRequestInfo.getReportAppId(), custParams);

        try {
            // Invalid parameters report failure code -7 and rethrow before the listener is stored,
            // so any earlier payResult stays in place.
            payRequestInfo.checkParamValid();
        } catch (ErrorVivoWalletAppException e) {
            this.startPayImpl.reportCashierFailResult(-7);
            throw e;
        }
        WLog.i(TAG, "start pay payRequestInfo");
        this.payResult = listener; //in case of payRequestInfo params error, not assign result to this.payResult at the very beginning.
        // An explicit H5 flag or a special scene sends the pay to the web cashier; otherwise the
        // request chooses its own start path through startPayImpl.
        if (payRequestInfo.isJumpH5Cashier() || SdkUtils.isSpecialSceneToH5(act, payType, payRequestInfo)) {
            this.startPayImpl.toPayWeb(act, payRequestInfo, payType);
        } else {
            payRequestInfo.tryToStartPay(act, this.startPayImpl, payType);
        }
    }

    public void vCoinRecharge(Activity act, VCoinRequest payRequestInfo, VivoPayResult listener) throws ErrorVivoWalletAppException {
        pay(act, payRequestInfo, listener, 5);
    }

    /**
     * Plain payment (type 1) first processes any cashier preload data on the request.
     */
    public void pay(Activity act, IPayRequest payRequestInfo, VivoPayResult listener) throws ErrorVivoWalletAppException {
        VivoPayHelper.processCashierPreload(payRequestInfo);
        pay(act, payRequestInfo, listener, 1);
    }

    public void sign(Activity act, IPayRequest payRequestInfo, VivoPayResult listener) throws ErrorVivoWalletAppException {
        pay(act, payRequestInfo, listener, 2);
    }

    /**
     * Checks wallet support for pre-pay before entering the common path with type 3.
     */
    public void prePay(Activity act, IPayRequest payRequestInfo, VivoPayResult listener) throws ErrorVivoWalletAppException {
        VivoPayHelper.checkPrePayWalletSupport(act, payRequestInfo);
        pay(act, payRequestInfo, listener, 3);
    }

    public void preSign(Activity act, IPayRequest payRequestInfo, VivoPayResult listener) throws ErrorVivoWalletAppException {
        pay(act, payRequestInfo, listener, 4);
    }

    public void onlySign(Activity act, IPayRequest payRequestInfo, VivoPayResult listener) throws ErrorVivoWalletAppException {
        pay(act, payRequestInfo, listener, 6);
    }

    public void preOnlySign(Activity act, IPayRequest payRequestInfo, VivoPayResult listener) throws ErrorVivoWalletAppException {
        pay(act, payRequestInfo, listener, 7);
    }

    /**
     * Type 8 also processes cashier preload data first, as plain pay does.
     */
    public void signBeforePay(Activity act, IPayRequest payRequestInfo, VivoPayResult listener) throws ErrorVivoWalletAppException {
        VivoPayHelper.processCashierPreload(payRequestInfo);
        pay(act, payRequestInfo, listener, 8);
    }

    /**
     * Delivers the pay result to the registered listener, then releases it.
     *
     * @param code the pay result
     */
    public void returnResult(PayResultCodeInfo code) {
        if (payResult != null) {
            payResult.getPayResultInfo(code);
        }
        // A result code of 20000 also clears cached preload data through clearData(1, null); other
        // codes, or a null code, keep the cache.
        if (code != null && 20000 == code.getPayResultCode()) {
            CashierPreloadCache.getInstance().clearData(1, null);
        }
        payResult = null; //invoke result callback only once
    }


    public void requestPayDiscountInfo(FragmentActivity act, boolean isSimpleDialog, boolean isAuto, PayDiscountRequest request, VivoPayDiscountResult listener) throws ErrorVivoWalletAppException {
        // Fast repeats and finishing activities return without calling the listener or advancing
        // requestSeq.
        if (ClickUtils.isFastClick()) {
            WLog.i(TAG, "request fast!:");
            return;
        }
        if (!SdkUtils.checkActivityValid(act)) {
            WLog.i(TAG, "activity is finishing or destroy");
            return;
        }
        // If either the package name or the version is missing, both are filled in from the
        // activity.
        if (TextUtils.isEmpty(request.getPkgName()) || TextUtils.isEmpty(request.getAppVerCode())) {
            request.initPackageInfo(act);
        }
        // sub requests take the package name and version of the outer request
        if (!isAuto && !isSimpleDialog && request.getRequestList() != null && request.getRequestList().size() > 1) {
            for (PayDiscountRequest item : request.getRequestList()) {
                item.setPkgName(request.getPkgName());
                item.setAppVerCode(request.getAppVerCode());
            }
        }

        // If validation throws, the listener is not stored and the previous discountResult stays
        // in place.
        request.checkParamValid();
        WLog.i(TAG, "start requestPayDiscountInfo");
        this.discountResult = listener;
        // incrementAndGet gives this request the next sequence number, for example 1 and then 2,
        // which later lets tryReleasePayDiscountResult tell the newest request from older ones.
        this.startPayImpl.toPluginWeb(act, isSimpleDialog, isAuto, request, requestSeq.incrementAndGet());
    }

    public void returnPayDiscountInfo(PayDiscountInfo info) {
        returnPayDiscountInfo(info, false);
    }

    /**
     * With keepListener true, the listener survives for further deliveries; otherwise it is
     * dropped after this call.
     */
    public void returnPayDiscountInfo(PayDiscountInfo info, boolean keepListener) {
        WLog.i(TAG, "returnPayDiscountInfo is " + (info == null ? "null" : "not null"));
        if (discountResult != null) {
            discountResult.getPayDiscountInfo(info);
        }
        if (!keepListener) {
            discountResult = null; //invoke result callback only once
        }
    }


    public void tryReleasePayDiscountResult(int requestIndex) {
        // release the listener only for the latest request
        if (discountResult != null && requestIndex > 0 && requestIndex == requestSeq.get()) {
            discountResult = null;
        }
    }

    /**
     * Sets the callback invoked with a PrePayRequest before paying.
     *
     * @param callBack the callback
     */
    public void setPrePayRequestCallBack(IPrePayRequestCallBack callBack) {
        prePayCallBack = callBack;
    }

    /**
     * Throws an unchecked RuntimeException when init has not run, unlike the checked exception
     * that pay throws.
     */
    public void preloadCashier(Activity act, List<CashierPreloadRequest> preloadRequestList) {
        if (BaseLib.getContext() == null) {
            throw new RuntimeException("VivoPayTask is not init!!!");
        }
        if (!SdkUtils.checkActivityValid(act)) {
            WLog.i(TAG, "preloadCashier: Activity is finishing or destroyed");
            return;
        }

        if (CollectionUtils.isEmpty(preloadRequestList)) {
            WLog.i(TAG, "requestList is empty");
            return;
        }

        List<CashierPreloadRequest> requestList = new ArrayList<>();
        for (CashierPreloadRequest req : preloadRequestList) {
            // Null requests, missing keys and invalid keys are skipped one at a time, and each is
            // reported as a failed preload start.
            if (req == null || req.getKey() == null || !req.getKey().isValid()) {
                WLog.i(TAG, "skip invalid preloadRequest: " + (req ==null ? "null" :req.getKey()));
                PreloadReportUtil.reportStartPreload(req, false, "\u53c2\u6570\u5f02\u5e38");
                continue;
            }
            requestList.add(req);
        }
        // If every entry was invalid, nothing is sent to the cache.
        if (requestList.isEmpty()) {
            return;
        }
        CashierPreloadCache.getInstance()
                .preloadCashierInfo(requestList);
    }

    /**
     * Single-request variant with the same checks; an invalid request is reported and dropped
     * rather than thrown.
     */
    public void preloadCashier(Activity act, CashierPreloadRequest preloadRequest) {
        if (BaseLib.getContext() == null) {
            throw new RuntimeException("VivoPayTask is not init!!!");
        }
        if (!SdkUtils.checkActivityValid(act)) {
            WLog.i(TAG, "preloadCashier: Activity is finishing or destroyed");
            return;
        }
        if (preloadRequest == null ||  preloadRequest.getKey() == null || !preloadRequest.getKey().isValid()) {
            WLog.i(TAG, "preloadRequest error: -1, preloadRequest invalid ");
            PreloadReportUtil.reportStartPreload(preloadRequest, false, "\u53c2\u6570\u5f02\u5e38");
            return;
        }
        CashierPreloadCache.getInstance()
                .preloadCashierInfo(Collections.singletonList(preloadRequest));
    }

    /**
     * Starts loading the H5 cashier info and requests the mac config.
     */
    public void getH5CashierInfo(Context act) {
        // The init check runs before the null check, so an uninitialized SDK throws even when the
        // argument is null.
        if (BaseLib.getContext() == null) {
            throw new RuntimeException("VivoPayTask is not init!!!");
        }
        if (act == null) {
            return;
        }
        LoadWebInfoHelper.getInstance().startLoadH5CashierInfo(act);
        MacConfigUtil.requestMacConfig();
    }

    /**
     * Passes an expired account to the configured account expire callback.
     *
     * @return true if the callback was invoked
     */
    public boolean handleAccountExpired(FragmentActivity context, IAccountRecover accountRecover) {
        if (accountExpire != null && ContextUtils.isContextValid(context)) {
            accountExpire.onAccountExpire(context, accountRecover);
            return true;
        }
        return false;
    }

    /**
     * 处理返回，使用设置的账户过期回调
     */
    public void handleAccountExpiredCancel(FragmentActivity context) {
        // Does nothing when init supplied no accountExpire or when the context is no longer valid.
        if (accountExpire != null && ContextUtils.isContextValid(context)) {
            accountExpire.onCancel(context);
        }
    }

    public void preProcess(Activity activity, PreProcessRequest request) {
        if (BaseLib.getContext() == null) {
            throw new RuntimeException("VivoPayTask is not init!!!");
        }
        // An invalid activity or invalid request data ends the call silently, with neither a
        // result nor an exception reaching the caller.
        if (!SdkUtils.checkActivityValid(activity)) {
            WLog.i(TAG, "preProcess:activity is finishing or destroy");
            return;
        }
        if (request == null || !request.validData()) {
            WLog.i(TAG, "preProcess:preProcessRequest is error");
            return;
        }
        // Mode 1 is used when the pay APK is needed and checkCanJumpNative passes with false; mode
        // 0 is used when it is not needed and the check passes with true; if the matching check
        // fails, nothing starts.
        boolean needUsePayApk = SdkUtils.isNeedUsePayApk(activity);
        if (needUsePayApk
                && LoadWebInfoHelper.getInstance().checkCanJumpNative(activity, request.getPayType(), false)) {
            this.startPayImpl.toPreProcessNative(activity, 1, request);
        } else if (!SdkUtils.isNeedUsePayApk(activity)
                && LoadWebInfoHelper.getInstance().checkCanJumpNative(activity, request.getPayType(), true)) {
            this.startPayImpl.toPreProcessNative(activity, 0, request);
        }
    }
}
