/*
 * Drives paid-resource flows for themes: authorizing a resource, checking whether it was bought,
 * creating an order, handing the order to the wallet payment SDK, and querying points, gold
 * balance and redeem orders. Each `start*` method reads the account entries, builds a URI through
 * PayUrlUtils or ThemeUriUtils, and queues a CheckPaymentRequest on ThemeApp. Its response and
 * error listeners receive this manager and report back through `callback`. Every request tag ends
 * with `requestTag`, so `releaseCallback` cancels only this instance's authorize, check-bought,
 * order, check-payment and point-deduct requests. The loading, confirm and pay dialogs are shared
 * fields that each flow dismisses and replaces, and PayStatusHandler receives delayed messages on
 * the main thread.
 */
package com.evmerel.theme.pay.payment;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.utils.DataReportUtils;
import com.evmerel.theme.DispatchingRunnable;
import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.ResTryUseEndDialogManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import account2.KeyUtils;
import com.evmerel.theme.rich.payment.utils.PayUrlUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.service.ResPreviewService;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.task.GetTargetUserTask;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import app.price.MathUtils;
import listener.CashRedeemListener;
import listener.PaymentCallback;
import app.service.RouteNavigator;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentManager {
    private static final String TAG = "PaymentManager";

    /**
     * Receiver of every result. Each success or failure path checks it for null, so after
     * `releaseCallback` sets it to null, late responses reach no caller.
     */
    public PaymentCallback callback = null;
    public Dialog confirmDialog;
    public Dialog loadingDialog;
    /**
     * Single slot for the current loading dialog: authorize, creating-order and cash-redeem each
     * dismiss whatever is showing here before storing their own.
     */
    public com.torviria.widget.dialog.VDialog payDialog = null;
    public com.torviria.widget.dialog.VDialog shoppingCarDialog = null;
    public boolean isVipUser;
    public ThemeApp themeApp = null;
    public boolean isPreviewMode;

    /**
     * Raw HashMap that no code in this class reads or writes.
     */
    public HashMap dataMap = null;

    /**
     * Elapsed-realtime string taken at construction and appended to every request tag, e.g.
     * "checkbought" + "123456". This keeps the tags of two managers apart when requests are
     * cancelled.
     */
    public String requestTag = "";
    public String extraTag = "";

    /**
     * Pending target-user lookup started by the first `startPlayPluginPayment` overload. A newer
     * call cancels it and resets its callback.
     */
    public GetTargetUserTask targetUserTask;
    /** The 3 s fallback posted with targetUserTask; a newer lookup removes it with the task. */
    public Runnable targetUserTimeout;

    /**
     * Flag that no code in this class reads or writes.
     */
    public boolean isTargetUserChecked = false;
    /** Set from the target-user check: true when that answer is exactly "true". */
    public boolean isPending;
    /** The cp order number of the last order created. */
    public String cpOrderNumber;

    /**
     * Defaults to an empty DataGatherInfo. The four-argument constructor replaces it only when the
     * caller passes a non-null one.
     */
    public DataGatherInfo dataGatherInfo = new DataGatherInfo();

    /**
     * Regular manager: not preview mode and no cashier preload.
     */
    public PaymentManager(PaymentCallback callback) {
        this(callback, false, false);
    }

    /**
     * Created only when the manager is built on the main looper, otherwise it stays null.
     * `startPlayPluginPayment` posts its 3 s fallback through it, so that flow needs a manager
     * built on the main thread.
     */
    public PayStatusHandler handler = null;

    public PaymentManager(PaymentCallback callback, boolean isPreviewMode, boolean isPreload) {
        this(callback, isPreviewMode, isPreload, null);
    }

    /**
     * Stamps `requestTag` at construction time. On the main thread it creates the handler and, if
     * preload is requested and the network is up, asks PaySdkManager to fetch H5 cashier info
     * ahead of payment. Built on any other thread, it gets no handler and does no preload.
     */
    public PaymentManager(PaymentCallback callback, boolean isPreviewMode, boolean isPreload, DataGatherInfo dataGatherInfo) {
        themeApp = ThemeApp.getInstance();
        this.callback = callback;
        this.isPreviewMode = isPreviewMode;
        requestTag = String.valueOf(SystemClock.elapsedRealtime());
        if (null != dataGatherInfo) {
            this.dataGatherInfo = dataGatherInfo;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            handler = new PayStatusHandler(this);
            if (isPreload && !NetworkUtilities.isNetworkDisConnect()) {
                PaySdkManager.getInstance().getH5CashierInfoFromSdk(ThemeApp.getInstance());
            }
        }
    }

    /**
     * Same as the full overload, with no authorize dialog and no options.
     */
    public void startAuthorize(String pkgId, ThemeItem item, String privilegeCheckPurpose, boolean isOwn) {
        startAuthorize(pkgId, item, privilegeCheckPurpose, isOwn, false);
    }

    /**
     * 验证
     */
    public void startAuthorize(String pkgId, ThemeItem item, String privilegeCheckPurpose, boolean isOwn,
            boolean showAuthorizeDialog) {
        startAuthorize(pkgId, item, privilegeCheckPurpose, isOwn, showAuthorizeDialog, null);
    }

    /**
     * Ignores a null item, recording the reason in DownloadUtils, and ignores categories that
     * ThemeUtils says need no core-file check. It then picks the privilege type and queues the
     * authorize request.
     */
    public void startAuthorize(String pkgId, ThemeItem item, String privilegeCheckPurpose, boolean isOwn,
                               boolean showAuthorizeDialog, PaymentOptions options) {
        if (null == item) {
            DownloadUtils.failedCheckReason += "checkAuthorize startAuthorize invalid, ";
            return;
        }

        int category = item.getCategory();
        String price = item.getPrice();
        if (!ThemeUtils.isNeedCheckCoreFile(category)) {
            return;
        }
        //申请校验前删除本地密钥文件
        KeyUtils.deleteKeyFile(category, pkgId);
        // The branches refine the caller's purpose in order. A price reported below zero becomes
        // "free". An owned item requested with another purpose becomes "own". An unowned VIP item
        // with options whose check purpose is 1 becomes "vip" with a fresh UUID rule id. An
        // unowned item whose privilege type is 1 becomes "privilegeTry".
        String privilegeType = privilegeCheckPurpose;
        String ruleId = "";
        if (MathUtils.isFloatLessThanZero(price)) {
            privilegeType = "free";
            privilegeCheckPurpose = privilegeType;
        }  else if (!TextUtils.equals(privilegeCheckPurpose, "own") && isOwn) {
            privilegeType = "own";
            privilegeCheckPurpose = privilegeType;
        } else if (!TextUtils.equals(privilegeCheckPurpose, "own") && !isOwn
                && item.isIntendedForVipUse() && null != options && options.getCheckPurpose() == 1) {
            ruleId = UUID.randomUUID().toString();
            privilegeType = "vip";
        } else if (!TextUtils.equals(privilegeCheckPurpose, "own") && !isOwn
                && item.getPrivilegeType() == 1) {
            privilegeType = "privilegeTry";
        }
        PayUrlUtils urlUtils = PayUrlUtils.getInstance();
        String uri = urlUtils.getUri(4, category, urlUtils.getAuthorizeP(pkgId, category, privilegeType, item, ruleId));
        AuthorizeResponseListener responseListener = new AuthorizeResponseListener(this, showAuthorizeDialog, category,
                pkgId, privilegeType, ruleId, privilegeCheckPurpose, options, item, isOwn);
        AuthorizeErrorListener errorListener = new AuthorizeErrorListener(this, privilegeType);
        CheckPaymentRequest request = new CheckPaymentRequest(1, uri, responseListener, errorListener);
        // The URI is stored under "<category>_<pkgId>", e.g. category 4 and pkgId "p1" give
        // "4_p1". The request is then queued under a tag that `releaseCallback` cancels.
        KeyUtils.saveAuthorizeUrl(themeApp, category + "_" + pkgId, uri);
        ThemeApp.getInstance().addToReqQueue(request, "startauthorize" + requestTag);
    }

    /**
     * Needs a non-empty "sk" plus non-empty openid and token account entries, and a non-empty URI.
     * Any failure calls `onPayOrderFailed` and dismisses the pay dialog, so the creating-order
     * spinner does not stay up.
     */
    public void startLoadPayOrder(ThemeItem item) {
        String privateKey = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(privateKey)) {
            ThemeLog.v(TAG, "startLoadPayOrder privatekey is null.");
            if (null != callback) {
                callback.onPayOrderFailed();
            }
            dismissPayDialog();
            return;
        }

        String vivoToken = BusinessAbilityHelper.getAccountInfo("vivotoken");
        String vivoOpenId = BusinessAbilityHelper.getAccountInfo("openid");
        if (!TextUtils.isEmpty(vivoOpenId) && !TextUtils.isEmpty(vivoToken)) {
            PayUrlUtils urlUtils = PayUrlUtils.getInstance();
            // A null item is sent as category 0. The -1 passed to `getCreateOrderP` is forwarded
            // unchanged.
            String uri = urlUtils.getUri(3, (null == item ? 0 : item.getCategory()),
                    urlUtils.getCreateOrderP(vivoOpenId, vivoToken, item, -1), item);
            if (TextUtils.isEmpty(uri)) {
                ThemeLog.v(TAG, "startLoadPayOrder uri err.");
                if (null != callback) {
                    callback.onPayOrderFailed();
                }
                dismissPayDialog();
                return;
            }

            CheckPaymentRequest request = new CheckPaymentRequest(1,
                    uri, new CreateOrderResponseListener(this, item), new PayOrderErrorListener(this));
            ThemeApp.getInstance().addToReqQueue(request, "loadorder" + requestTag);
        } else {
            ThemeLog.v(TAG, "startLoadPayOrder openId null.");
            if (null != callback) {
                callback.onPayOrderFailed();
            }
            dismissPayDialog();
        }
    }

    /**
     * Queues the bought-state query for one package. Missing "sk", openid, token or URI each end
     * in `onCheckBoughtError` and no request. Unlike order loading, this does not touch any
     * dialog.
     */
    public void startCheckBought(String pkgId, int category) {
        String privateKey = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(privateKey)) {
            ThemeLog.v(TAG, "startCheckBought privatekey is null.");
            if (null != callback) {
                callback.onCheckBoughtError();
            }
            return;
        }

        String vivoToken = BusinessAbilityHelper.getAccountInfo("vivotoken");
        String vivoOpenId = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(vivoOpenId) || TextUtils.isEmpty(vivoToken)) {
            ThemeLog.v(TAG, "startCheckBought openId null.");
            if (null != callback) {
                callback.onCheckBoughtError();
            }
            return;
        }

        PayUrlUtils urlUtils = PayUrlUtils.getInstance();
        String uri = urlUtils.getUri(2, category, urlUtils.getCheckBoughtP(vivoOpenId, vivoToken, pkgId, category));
        if (TextUtils.isEmpty(uri)) {
            ThemeLog.v(TAG, "startCheckBought uri err.");
            if (null != callback) {
                callback.onCheckBoughtError();
            }
            return;
        }
        // The start time, network type and signal level are captured before the request is sent.
        // Both listeners receive these same values, which describe the moment of sending.
        long startTime = System.currentTimeMillis();
        String networkType = CoreDataPackageUtils.getNetworkType();
        int signalStrenNum = CoreDataPackageUtils.getSignalStrength();
        int signalLevel = CoreDataPackageUtils.getSignalLevel(signalStrenNum);
        CheckPaymentRequest request = new CheckPaymentRequest(1, uri,
                new CheckBoughtResponseListener(this, networkType, signalLevel, startTime),
                new CheckBoughtErrorListener(this, networkType, signalLevel, startTime));
        ThemeApp.getInstance().addToReqQueue(request, "checkbought" + requestTag);
    }

    /**
     * 拉起支付
     */
    public void startPlayPluginPayment(Activity activity, CreateOrderEntry entry, ThemeItem item) {
        if (entry == null || item == null) {
            return;
        }
        String price = item.getPrice();
        if (item.getPaymentType() == 3) {
            price = MathUtils.bigDecimalSubtract(price, item.getPointPrice());
        }
        // Category 10 goes straight to the wallet with the cashier shown. Every other category
        // first asks for the target-user answer, and TargetUserCallback continues from there.
        if (item.getCategory() == 10) {
               startWalletPay(activity, entry.getAppId(), entry.getMchid(), item.getName(),
                       entry.getCpOrderNumber(), entry.getVivoNotifyUrl(), entry.getAccessKey(), String.valueOf(price),
                       entry.getExtInfo(), item,
                       false);
        } else {
            // Any earlier target-user lookup has its callback reset and is cancelled, and its
            // fallback removed, before a new one starts, so neither can act on this payment.
            if (null != targetUserTask) {
                handler.removeCallbacks(targetUserTimeout);
                targetUserTask.resetCallback();
                if (!targetUserTask.isCancelled()) {
                    targetUserTask.cancel(true);
                }
            }
            // If the lookup has not answered within 3000 ms, the DispatchingRunnable built with
            // code 4 runs instead. The same runnable is handed to TargetUserCallback so either
            // side can act on it.
            DispatchingRunnable runnable = new DispatchingRunnable(this, activity, entry, item, 4);
            targetUserTimeout = runnable;
            handler.postDelayed(runnable, 3000);
            ThemeLog.d(TAG, "getTargetUserData-pkgId=" + item.getPackageId());
            targetUserTask = new GetTargetUserTask(new TargetUserCallback(this, item, runnable, activity, entry));
            // The task runs on ThreadManager's pool with a single empty-string argument.
            ThreadManager.getInstance().postTask(targetUserTask, new String[]{""});
        }
    }

    /**
     * Skips the target-user lookup for every category and pays through the wallet at once. The
     * caller decides whether the cashier page is hidden.
     */
    public void startPlayPluginPayment(Activity activity, CreateOrderEntry entry, ThemeItem item, boolean isHideCashier) {
        if (entry == null || item == null) {
            return;
        }
        String price = item.getPrice();
        if (item.getPaymentType() == 3) {
            price = MathUtils.bigDecimalSubtract(price, item.getPointPrice());
        }
        startWalletPay(activity, entry.getAppId(), entry.getMchid(), item.getName(),
                entry.getCpOrderNumber(), entry.getVivoNotifyUrl(), entry.getAccessKey(), String.valueOf(price),
                entry.getExtInfo(), item, isHideCashier);
    }

    /**
     * Fills a PayRequestInfo from the created order and the item and hands it to PaySdkManager.
     * PayResultListener receives the item and order number so the result can be tied back to this
     * order.
     */
    public final void startWalletPay(Activity activity, String appId, String mchid, String productDesc,
                                          String cpOrderNumber, String notifyUrl, String signData, String amount,
                                          String extInfo, ThemeItem item, boolean isHideCashier) {
        PayRequestInfo info = new PayRequestInfo();
        JSONObject jsonObject = new JSONObject();
        // The config JSON is {"is_show":"0"} when the cashier is hidden and {"is_show":"1"}
        // otherwise. A JSON error only prints a trace, and the request still goes out with
        // whatever config was built.
        try {
            jsonObject.put("is_show", isHideCashier ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThemeLog.d(TAG, "requestleMemory=" + jsonObject.toString());
        info.setConfigInfo(jsonObject.toString());
        info.setAppId(appId);
        info.setMchId(mchid);
        info.setProductDesc(productDesc);
        info.setOutTradeOrderNo(cpOrderNumber);
        info.setNotifyUrl(notifyUrl);
        // The sign data passed here is the order's access key. It is declared as RSA2-signed in
        // CNY for this app's package.
        info.setSignType("RSA2");
        info.setSignData(signData);
        info.setAmount(amount);
        info.setExtInfo(extInfo);
        info.setPackageName("com.evmerel.theme");
        info.setCurrencyType("CNY");
        info.setProductId(item.getResId());
        // On a pad, the web show type is set to 4. Otherwise the SDK default applies.
        if (CommonUtils2.getInstance().isPad()) {
            info.setWebShowType(4);
        }
        // Openid and user token come from the routed AccountService rather than
        // BusinessAbilityHelper. Each is set only when non-empty, and both are skipped if the
        // service is unavailable.
        AccountService accountService = RouteNavigator.getService(AccountService.class);
        if (null != accountService) {
            String openid = accountService.getAccountInfo("openid");
            if (!TextUtils.isEmpty(openid)) {
                info.setOpenId(openid);
            }
            String vivoToken = accountService.getAccountInfo("vivotoken");
            if (!TextUtils.isEmpty(vivoToken)) {
                info.setUserToken(vivoToken);
            }
        }
        item.getOperateTags();
         info.setEnablePayCoupon("1");
        info.setSource("wallet");
        PaySdkManager.getInstance().pay(activity, info, new PayResultListener(this, item, cpOrderNumber));
    }

    /**
     * Unlike the other checks, this one needs only "sk" and openid, not the token. It fails
     * silently with no callback and always uses category 0 in the URI.
     */
    public void startCheckPayment(String packageId, String number) {
        String privateKey = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(privateKey)) {
            return;
        }

        String vivoOpenId = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(vivoOpenId)) {
            ThemeLog.v(TAG, "startCheckPayment openId null.");
            return;
        }

        PayUrlUtils urlUtils = PayUrlUtils.getInstance();
        String uri = urlUtils.getUri(5, 0, urlUtils.getCheckPaymentP(vivoOpenId, packageId, number));
        // The error listener is built without this manager.
        CheckPaymentRequest request = new CheckPaymentRequest(1, uri, new CheckPaymentListener(this),
                        new CheckPaymentErrorListener());

        ThemeApp.getInstance().addToReqQueue(request, "checkpayment" + requestTag);
    }

    /**
     * Replaces any showing pay dialog with a non-cancelable "exchanging" spinner before queuing
     * the gold-redeem request. Both listeners receive the caller's redeem listener.
     */
    public void startCashRedeemOrder(Context context, ThemeItem item, CashRedeemListener redeemListener) {
        if (null != payDialog && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        com.torviria.widget.dialog.VDialogBuilder builder = new com.torviria.widget.dialog.VDialogBuilder(context, -1);
        builder.setLoadingMessage(themeApp.getString(R.string.loading_exchange_text));
        builder.setCancelable(false);
        payDialog = builder.create();
        payDialog.show();

        String uri = ThemeUriUtils.getInstance().getGoldRedeemUri(item);
        CheckPaymentRequest request = new CheckPaymentRequest(1, uri,
                new RedeemResponseListener(this, redeemListener,item), new RedeemErrorListener(this, redeemListener));
        ThemeApp.getInstance().addToReqQueue(request, "startCashRedeemOrder" + requestTag);
    }

    /**
     * Returns false without touching the database for categories that ThemeUtils does not treat as
     * charged. Otherwise it writes price, current openid, right and verify for the package row and
     * returns ResDbUtils' result. The openid may be null when signed out.
     */
    public boolean updateDb(Context context, int category, String packageId, String price, String right, int verify) {
        if (!ThemeUtils.isResCharge(category)) {
            return false;
        }
        String vivoOpenId = BusinessAbilityHelper.getAccountInfo("openid");
        ContentValues values = new ContentValues();
        values.put("price", price);
        values.put("openid", vivoOpenId);
        values.put("right", right);
        values.put("verify", verify);
        return ResDbUtils.updateDbByPkgId(context, category, packageId, values);
    }

    /**
     * Passes null to `onCheckPointDeductInfo` when credentials are missing. The request includes
     * `isVipUser`, so `setIsVipUser` must be called beforehand for the right discount. A null item
     * is sent as category 0.
     */
    public void startCheckPointDeductInfo(Context context, ThemeItem item) {
        String privateKey = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(privateKey)) {
            ThemeLog.v(TAG, "startCheckPointDeductInfo privatekey is null.");
            if (null != callback) {
                callback.onCheckPointDeductInfo(null);
            }
            return;
        }

        String vivoToken = BusinessAbilityHelper.getAccountInfo("vivotoken");
        String vivoOpenId = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(vivoOpenId) || TextUtils.isEmpty(vivoToken)) {
            ThemeLog.v(TAG, "startCheckPointDeductInfo openId null.");
            if (null != callback) {
                callback.onCheckPointDeductInfo(null);
            }
            return;
        }

        PayUrlUtils urlUtils = PayUrlUtils.getInstance();
        String param = urlUtils.getPointDeductP(vivoOpenId, vivoToken, item, isVipUser);

        int category = item != null ? item.getCategory() : 0;
        String uri = urlUtils.getUri(9, category, param);
        CheckPaymentRequest request = new CheckPaymentRequest(1, uri,
                new PointDeductResponseListener2(this),
                new PointDeductErrorListener2(this));
        ThemeApp.getInstance().addToReqQueue(request, "checkpointdeduct" + requestTag);
    }

    /**
     * Shows a query spinner, replacing an older one. A failure to show is only logged, so the
     * balance request is still sent.
     */
    public void getGoldBalance(Context context) {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtils.showLoadingDialog(context, R.string.loading_query_text);
        try {
            loadingDialog.show();
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        String reqTag = "getGoldBalance" + requestTag;
        // Any earlier balance request under the same tag is cancelled first, so only the latest is
        // in flight for this manager.
        ThemeApp.getInstance().cancelPendingReq(reqTag);
        String uri = ThemeUriUtils.getInstance().getGoldBalanceUrl();
        CheckPaymentRequest request = new CheckPaymentRequest(0,
                uri, new GoldBalanceResponseListener(this), new GoldBalanceErrorListener(this));
        ThemeApp.getInstance().addToReqQueue(request, reqTag);
    }

    public void setIsVipUser(boolean isVip) {
        isVipUser = isVip;
    }

    /**
     * For a positive price it asks for confirmation before buying or rebuying, and
     * RebuyClickListener continues the flow. A zero or unparsable price goes straight to order
     * loading without a dialog.
     */
    public void checkBoughtFailed(Context context, ThemeItem item, boolean isRebuy) {
        RebuyClickListener dialogListener = new RebuyClickListener(this, item, context, isRebuy);
        DismissClickListener dismissListener = new DismissClickListener();

        String price = item.getPrice();
        if (MathUtils.isFloatBiggerThanZero(price)) {
            // Prices are held in hundredths, e.g. "600" becomes 6.0 before ThemeUtils formats it
            // for the locale and it is shown in the purchase message.
            float priceValue = MathUtils.bigDecimalDivide(price, 100);
            price = ThemeUtils.getLanguageNumStr(priceValue);
            // Strings come from the application context, but the dialog is shown on the caller's
            // context so it attaches to that window.
            Context context2 = themeApp;
            String title = context2.getString(isRebuy ? R.string.rebuy_begin_dialog_title : R.string.payment_begin_dialog_title);
            String msg = isRebuy ? context2.getString(R.string.rebuy_begin_dialog_msg) : context2.getString(R.string.payment_begin_dialog_msg, price, item.getName());
            String btn1 = isRebuy ? context2.getString(R.string.rebuy_begin_dialog_btn1) : context2.getString(R.string.font_next_step);
            DialogUtils.showDialogWithText(context, title, msg,
                    btn1, context2.getString(R.string.cancel), dialogListener, dismissListener);
            if (isRebuy) {
                DataGatherUtils.reportResRebuy(context2, item, false);
            }
        } else {
            startLoadPayOrder(item);
        }
    }

    /**
     * For a positive price there are three outcomes. A rebuy shows a confirm dialog. A resMap
     * containing "notsupport" skips every dialog and creates the order directly. Otherwise the
     * shopping-cart dialog opens. A free item loads its order at once.
     */
    public void showConfirmOrderDialog(Context context, ThemeItem item, boolean isRebuy, HashMap<String, Integer> resMap, int position) {
        CheckPointPayClickListener clickListener = new CheckPointPayClickListener(this, item, isRebuy, context, resMap, position);
        SilentDismissClickListener dismissListener = new SilentDismissClickListener();

        String price = item.getPrice();
        if (MathUtils.isFloatBiggerThanZero(price)) {
            if (isRebuy) {
                String title = themeApp.getString(R.string.rebuy_begin_dialog_title);
                String msg = themeApp.getString(R.string.rebuy_begin_dialog_msg);
                String btn1 = themeApp.getString(R.string.rebuy_begin_dialog_btn1);
                String btn2 = themeApp.getString(R.string.cancel);
                // The previous confirm dialog is dismissed before the new one is stored, so only
                // one is tracked.
                dismissConfirmDialog();
                confirmDialog = DialogUtils.showDialogWithText(context, title, msg, btn1, btn2, clickListener, dismissListener);
                DataGatherUtils.reportResRebuy(themeApp, item, false);
            } else if (null != resMap && resMap.containsKey("notsupport")) {
                // With no network, only a toast is shown and no order is started.
                if (NetworkUtilities.isNetworkDisConnect(item)) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    try {
                        // The creating-order spinner goes up before the request, and order-loading
                        // failures dismiss it. An exception here is only logged.
                        showCreatingOrderDialog(context);
                        DataGatherManager.getInstance().reportOnPayOrderDialogInfo("009|001|01|064",
                                item, resMap, false, position);
                        startLoadPayOrder(item); // 加载订单
                    } catch (Exception e) {
                        ThemeLog.e(TAG, "startPayImmediately exception:", e);
                    }
                }
            } else {
                // Does not open a second shopping-cart dialog while one is already showing.
                if (null == shoppingCarDialog || !shoppingCarDialog.isShowing()) {
                    shoppingCarDialog = (com.torviria.widget.dialog.VDialog) DialogUtils.showShoppingCarDialog(context,
                        clickListener, dismissListener, item, resMap, position);
                }
            }
        } else {
            startLoadPayOrder(item);
        }
    }

    /**
     * Same flow as the confirm-order dialog but for the end of a try-use, and without a rebuy
     * branch. With no network it puts the try-use end dialog back before the toast. Report and
     * cart use position -1.
     */
    public void showResTryUseConfirmOrderDialog(Context context, ThemeItem item,
            HashMap<String, Integer> resMap, ResTryUseEndDialogManager manager, boolean isUnbought) {
        PayOrderDialogListener dialogListener = new PayOrderDialogListener(this, item, isUnbought, context, manager, resMap);
        TryUseEndClickListener dismissListener = new TryUseEndClickListener(isUnbought, manager, context);
        String price = item.getPrice();
        if (MathUtils.isFloatBiggerThanZero(price)) {
            if (null != resMap && resMap.containsKey("notsupport")) {
                if (NetworkUtilities.isNetworkDisConnect(item)) {
                    manager.showTryuseEndDialog();
                    ToastUtils.showNetworkErrorToast();
                } else {
                    try {
                        showCreatingOrderDialog(context);
                        DataGatherManager.getInstance().reportOnPayOrderDialogInfo("009|001|01|064",
                                item, resMap, false, -1);
                        startLoadPayOrder(item); // 加载订单
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                DialogUtils.showShoppingCarDialog(context, dialogListener, dismissListener, item, resMap, -1, true);
            }
        } else {
            startLoadPayOrder(item);
        }
    }

    /**
     * Shows a non-cancelable authorize spinner and, when a handler exists, sends it message 4
     * carrying this dialog after 60 s. A manager built off the main thread sends no such message.
     */
    public void showAuthorizeDialog(Context context) {
        if (null != payDialog && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        com.torviria.widget.dialog.VDialogBuilder builder = new com.torviria.widget.dialog.VDialogBuilder(context, -1);
        builder.setLoadingMessage(context.getString(R.string.payment_authorize));
        builder.setCancelable(false);
        payDialog = builder.create();
        try {
            payDialog.show();
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = payDialog;
            if (null != handler) {
                handler.sendMessageDelayed(msg, 60000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same spinner swap as `showAuthorizeDialog` but with no delayed message, so only
     * `dismissPayDialog` or another replacement removes it. A failure to show only prints a trace.
     */
    public final void showCreatingOrderDialog(Context context) {
        if (null != payDialog && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        com.torviria.widget.dialog.VDialogBuilder builder = new com.torviria.widget.dialog.VDialogBuilder(context, -1);
        builder.setLoadingMessage(themeApp.getString(R.string.payment_creating_order));
        builder.setCancelable(false);
        payDialog = builder.create();
        try {
            payDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the caller. After this, responses find a null callback, and the five request tags
     * owned by this manager are cancelled. `payDialog` is set to null without being dismissed,
     * while the confirm and loading dialogs are dismissed if showing and then cleared.
     */
    public void releaseCallback() {
        callback = null;
        payDialog = null;
        ThemeApp.getInstance().cancelPendingReq("checkpointdeduct" + requestTag);
        ThemeApp.getInstance().cancelPendingReq("checkbought" + requestTag);
        ThemeApp.getInstance().cancelPendingReq("loadorder" + requestTag);
        ThemeApp.getInstance().cancelPendingReq("checkpayment" + requestTag);
        ThemeApp.getInstance().cancelPendingReq("startauthorize" + requestTag);
        if (null != confirmDialog && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Clears the field only when the dialog was showing.
     */
    public final void dismissConfirmDialog() {
        if (null != confirmDialog && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Keeps the reference after dismissing. Any exception thrown by dismiss is discarded.
     */
    public void dismissPayDialog() {
        if (null != payDialog && payDialog.isShowing()) {
            try {
                payDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }


    /**
     * Shows the H5 toast and sets the result, either directly on an ImmersionResBasePreview
     * callback or through ResPreviewService when the callback matches the routed ResBasePreview.
     * For any other callback it skips that step. In every case the resource is then marked paid
     * and the category's notification is cancelled, so `themeItem` must be non-null.
     */
    public static void handlePaySuccess(PaymentManager paymentManager, ThemeItem themeItem) {
        if (paymentManager.callback instanceof ImmersionResBasePreview) {
            ((ImmersionResBasePreview) paymentManager.callback).showH5ToastAndSetResult();
        } else if (RouteNavigator.isInstance(paymentManager.callback, "/BaseRich/main/ResBasePreview")) {
            ResPreviewService resPreviewService = RouteNavigator.getService(ResPreviewService.class);
            if (null != resPreviewService) {
                resPreviewService.showH5ToastAndSetResultForResPreview(paymentManager.callback);
            }
        }
        PayUtils.setThemeHasPayed(ThemeApp.getInstance(), themeItem.getResId(), themeItem.getCategory());
        BusinessAbilityHelper.canelNotification(themeItem.getCategory());
    }
}
