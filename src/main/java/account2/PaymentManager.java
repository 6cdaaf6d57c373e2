/*
 * Drives the purchase and licensing flow for paid resources through Volley requests, the wallet
 * pay plugin and local SharedPreferences records. A caller creates an instance with a
 * PaymentCallback and follows a chain of steps, each reported back through that callback. It
 * checks whether a resource was bought, shows a confirm or shopping-cart dialog, creates an order
 * with startLoadPayOrder, pays with payWithVivoWallet and finally requests the key file with
 * startAuthorize. Each instance tags its queued requests with its own requestTag so
 * cancelRequestIfNeeded and releaseCallback can drop only its pending work. The static helpers
 * keep a per-user, comma-separated list of paid resource ids so later checks can skip the network.
 */
package account2;

import com.evmerel.theme.rich.payment.utils.PayUrlUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.R;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.GoldBalanceInfo;
import com.evmerel.theme.common.GoldRedeemInfo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.entry.CheckBoughtEntry;
import com.evmerel.theme.payment.entry.CheckPaymentEntry;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import com.evmerel.theme.payment.entry.GetAuthorizeEntry;
import com.evmerel.theme.payment.entry.RuleEntry;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.task.GetTargetUserTask;
import com.evmerel.theme.tryuse.TryUseManager;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.DownloadStatusUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.plugin.util.ErrorVivoWalletAppException;

import logging.LogHelper;
import app.tryuse.notify.TryUseNotificationManager;
import ffpm.FFPMHelper;
import festival.FestivalTaskHelper;
import point.report.ReportManager;
import text2.ConcatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager {
    private static final String TAG = "PaymentManager";
    /**
     * Read in payWithVivoWallet and onPaySuccess to choose the H5 result page over the native
     * success dialog; it is public, so it holds whatever was last assigned to it.
     */
    public boolean h5Payment = false;
    /**
     * Last result of startCheckPointDeductInfo, replaced on every successful response, including
     * by null; it is passed along to the payment-result reports.
     */
    public HashMap<String, Integer> pointDeductInfo = null;
    /**
     * Always the application instance, so string and drawable lookups keep working after an
     * Activity dies; dialogs use the Context passed to each method instead.
     */
    public Context context = null;
    /**
     * Created only when the constructor runs on the main looper; otherwise it stays null, and the
     * message sends below are skipped by their null checks.
     */
    public Handler handler = null;
    /**
     * When true, onPaySuccess never shows the bought-success dialog, whatever the callback type.
     */
    public boolean suppressSuccessDialog = false;
    /**
     * Every server and plugin result goes to this receiver; releaseCallback nulls it, and the
     * response handlers check for null so that late replies become no-ops.
     */
    public PaymentCallback callback = null;

    /**
     * Owned by getGoldBalance; it is dismissed and replaced on each call and dropped in
     * releaseCallback.
     */
    public Dialog loadingDialog = null;
    /**
     * Holds only the rebuy dialog from showConfirmOrderDialog, so dismissConfirmDialog can close
     * it before a new one is shown or once payment ends.
     */
    public Dialog confirmDialog;
    /**
     * Copied from the created order in startLoadPayOrder and later sent with the pay-success
     * report.
     */
    public String cpOrderNumber = "";
    /**
     * Set through setIsVipUser and sent with the point-deduction query.
     */
    public boolean vipUser;
    /**
     * Elapsed-realtime string taken at construction; it is appended to every request tag, so two
     * managers alive at once cancel only their own requests.
     */
    public String requestTag = "";
    /**
     * One progress dialog is shared by order creation, authorization and cash redeem; each starter
     * dismisses a showing one before replacing it.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Starts as a fresh empty instance, so onPaySuccess can read its cfrom even when the caller
     * passed no gather info.
     */
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    /**
     * The target-user query started by startPlayPluginPayment; it is kept so a new payment or the
     * timeout can cancel it.
     */
    public GetTargetUserTask targetUserTask = null;

    /**
     * Uses the defaults: the success dialog is not suppressed, no H5 cashier prefetch, and no
     * gather info.
     */
    public PaymentManager(PaymentCallback callback) {
        this(callback, false, false);
    }

    public PaymentManager(PaymentCallback callback, boolean suppressSuccessDialog, boolean h5Payment) {
        this(callback, suppressSuccessDialog, h5Payment, null);
    }

    /**
     * The handler and the H5 cashier prefetch depend on the calling thread: off the main looper,
     * neither is set up.
     */
    public PaymentManager(PaymentCallback callback, boolean suppressSuccessDialog, boolean h5Payment, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        this.context = ThemeApp.getInstance();
        this.callback = callback;
        this.suppressSuccessDialog = suppressSuccessDialog;
        // Two managers built in the same millisecond of elapsed time would share a tag and cancel
        // each other's requests.
        this.requestTag = String.valueOf(SystemClock.elapsedRealtime());
        if (dataGatherInfo != null) {
            this.dataGatherInfo = dataGatherInfo;
        }
        Looper mainLooper = Looper.getMainLooper();
        Looper curLooper = Looper.myLooper();
        if (mainLooper == curLooper) {
            // Posting to this handler later needs a Looper, which is why it is built only on the
            // main thread.
            this.handler = new PaymentHandler(this);
            if (h5Payment) {
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    // The prefetch is skipped entirely when the network is down; nothing retries
                    // it later in this class.
                    getPaymentUrl();
                }
            }
        }
    }

    /**
     * Creates a payment order on the server for themeItem. It needs the account's sk, openid and
     * vivotoken, and any missing value ends at once with onPayOrderFailed and a dismissed progress
     * dialog. The server reply is decrypted, parsed into a CreateOrderEntry and routed to exactly
     * one callback method. Callers usually show the progress dialog first, which this method
     * closes on every path except a price error that a callback handles.
     */
    public void startLoadPayOrder(ThemeItem themeItem) {
        VivoAccountManager am = VivoAccountManager.getInstance();
        String prik = am.getAccountInfo("sk");
        if (TextUtils.isEmpty(prik)) {
            ThemeLog.v(TAG, "startLoadPayOrder privatekey is null.");
            if (callback != null) {
                callback.onPayOrderFailed();
            }
            dismissPayDialog();
            return;
        }
        String vivoToken = am.getAccountInfo("vivotoken");
        String openId = am.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(vivoToken)) {
            ThemeLog.v(TAG, "startLoadPayOrder openId null.");
            if (callback != null) {
                callback.onPayOrderFailed();
            }
            dismissPayDialog();
            return;
        }
        PayUrlUtils pu = PayUrlUtils.getInstance();
        // A null item is allowed this far and maps to category 0 for the URL; the success branch
        // below still reads item.getResId().
        int category = themeItem == null ? 0 : themeItem.getCategory();
        // -1 is passed as the last argument in every call here.
        String p = pu.getCreateOrderP(openId, vivoToken, themeItem, -1);
        String url = pu.getUri(3, category, p);
        if (TextUtils.isEmpty(url)) {
            ThemeLog.v(TAG, "startLoadPayOrder uri err.");
            if (callback != null) {
                callback.onPayOrderFailed();
            }
            dismissPayDialog();
            return;
        }

        final ThemeItem item = themeItem;
        // The first argument is Volley's Request.Method.POST; all parameters travel inside the URL
        // built above, which is why getParams returns null.
        StringRequest req = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final String decryptStr = VivoSignUtils.vivoDecrypt(response);
                // The response pre-check needs an Activity, so it runs only when the callback is
                // an Activity itself or an ImmersionResBasePreview that can supply one.
                if (callback instanceof Activity || callback instanceof ImmersionResBasePreview) {
                    final Activity activity = callback instanceof ImmersionResBasePreview ?
                            ((ImmersionResBasePreview) callback).getActivity() :
                            (Activity) callback;
                    JsonParserUtils.preCheckResponse(decryptStr, activity);
                }
                ThemeLog.d(TAG, "startLoadPayOrder result:" + response +
                        "\n decryptStr:" + decryptStr);
                CreateOrderEntry entry = JsonParseUtils.getCreateOrderEntry(decryptStr);
                // The checks run in a fixed order: unparsable, then sk verify failure, then price
                // error, then valid order, then anything else as a generic failure. A reply that
                // is both valid and a price error is therefore treated as a price error.
                if (entry == null) {
                    if (callback != null) {
                        callback.onPayOrderFailed();
                    }
                    dismissPayDialog();
                } else if(entry.skVerifyFail()){
                    if (callback != null) {
                        callback.onSkVerifyFail();
                    }
                    dismissPayDialog();
                } else if (entry.priceError()) {
                    if (callback != null) {
                        callback.onPayOrderPriceError();
                    } else {
                        dismissPayDialog();
                    }
                } else if (entry.isValid()) {
                    final String orderNumber = entry.getCpOrderNumber();
                    final String generatedOrderNumber = entry.getOrderNumber();
                    final String accessKey = entry.getAccessKey();
                    String notifyUrl = entry.getmNotifyUrl();
                    String sign = entry.getSign();
                    if (callback != null) {
                        // Overseas builds get the notify URL and sign needed by their own pay
                        // flow; other builds get the full entry so startPlayPluginPayment can read
                        // app id, merchant id and ext info from it.
                        if (ThemeUtils.isOverseas()) {
                            callback.onOverseasPayOrderSuccess(orderNumber, accessKey, notifyUrl, sign);
                        } else {
                            callback.onPayOrderSuccess(orderNumber, generatedOrderNumber, accessKey, entry);
                            if (!TextUtils.isEmpty(entry.getCpOrderNumber())) {
                                VivoDataReporter.getInstance().reportOrderCreatedSuccessfully(item.getResId(), entry.getCpOrderNumber());
                            }
                        }
                    }
                    // Saved even when no callback is attached, so the success report in
                    // onPaySuccess can still name the order.
                    cpOrderNumber = orderNumber;
                    dismissPayDialog();
                    ThemeLog.v(TAG, "startLoadPayOrder orderNumber:" + generatedOrderNumber + ", accessKey:" + accessKey);
                } else {
                    if (callback != null) {
                        callback.onPayOrderFailed();
                    }
                    dismissPayDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ThemeLog.v(TAG, "startLoadPayOrder onErrorResponse");
                if (callback != null) {
                    callback.onPayOrderFailed();
                }
                dismissPayDialog();
            }
        }) {
            // Returning null makes Volley send no form body.
            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };
        // The "loadorder" prefix matches the tag cancelled in cancelRequestIfNeeded.
        ThemeApp.getInstance().addToReqQueue(req, "loadorder" + requestTag);
    }

    /**
     * Asks the server whether an order was actually paid. The missing-account early returns give
     * no callback, and a network error is only logged, so the caller hears back only when a
     * response arrives.
     */
    public void startCheckPayment(String cpOrderNumber, String orderNumber) {
        VivoAccountManager am = VivoAccountManager.getInstance();
        String prik = am.getAccountInfo("sk");
        // Unlike the other starters, a missing sk or openid here returns silently.
        if (TextUtils.isEmpty(prik)) {
            return;
        }
        String openId = am.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId)) {
            ThemeLog.v(TAG, "startCheckPayment openId null.");
            return;
        }
        PayUrlUtils pu = PayUrlUtils.getInstance();
        String p = pu.getCheckPaymentP(openId, cpOrderNumber, orderNumber);
        String url = pu.getUri(5, 0, p);

        StringRequest req = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String decryptStr = VivoSignUtils.vivoDecrypt(response);
                if (callback instanceof Activity || callback instanceof ImmersionResBasePreview) {
                    final Activity activity = callback instanceof ImmersionResBasePreview ?
                            ((ImmersionResBasePreview) callback).getActivity() :
                            (Activity) callback;
                    JsonParserUtils.preCheckResponse(decryptStr, activity);
                }
                ThemeLog.d(TAG, "startCheckPayment result:" + response + "\n decryptStr:" + decryptStr);

                CheckPaymentEntry entry = JsonParseUtils.getCheckPaymentEntry(decryptStr);
                // Success needs all three: a parsed entry, a valid status and a paid flag;
                // anything short of that reports onCheckPaymentFailed.
                if (entry == null || !entry.isValid() || !entry.payedSuccess()) {
                    if (callback != null) {
                        callback.onCheckPaymentFailed();
                    }
                    return;
                }

                if (callback != null) {
                    callback.onCheckPaymentSuccess();
                }
            }
        }, new Response.ErrorListener() {
            // No callback fires here, so a caller waiting on this check hears nothing after a
            // network error.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ThemeLog.v(TAG, "startCheckPayment onErrorResponse");
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };
        ThemeApp.getInstance().addToReqQueue(req, "checkpayment" + requestTag);
    }

    /**
     * Asks the server whether the user already owns pkgId. Missing account data, an empty URL and
     * network errors report onCheckBoughtError. A response is also timed and sent as an
     * interface-access event before its content is checked.
     */
    public void startCheckBought(String pkgId, int category) {
        VivoAccountManager am = VivoAccountManager.getInstance();
        String prik = am.getAccountInfo("sk");
        if (TextUtils.isEmpty(prik)) {
            ThemeLog.v(TAG, "startCheckBought privatekey is null.");
            if (callback != null) {                callback.onCheckBoughtError();
            }
            return;
        }

        String vivoToken = am.getAccountInfo("vivotoken");
        String openId = am.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(vivoToken)) {
            ThemeLog.v(TAG, "startCheckBought openId null.");
            if (callback != null) {                callback.onCheckBoughtError();
            }
            return;
        }

        PayUrlUtils pu = PayUrlUtils.getInstance();
        String p = pu.getCheckBoughtP(openId, vivoToken, pkgId, category);
        String url = pu.getUri(2, category, p);
        if (TextUtils.isEmpty(url)) {
            ThemeLog.v(TAG, "startCheckBought uri err.");
            if (callback != null) {                callback.onCheckBoughtError();
            }
            return;
        }
        // This key groups the timing and network stats of this one request in DownloadStatusUtils;
        // it is cleared once the event has been reported.
        final String statKey = pkgId + "one1004";
        DownloadStatusUtils.setOnlineUrlType(statKey, "api5");
        DownloadStatusUtils.setOnlineNetworkType(statKey);
        DownloadStatusUtils.setOnlineNetworkStrengths(statKey);
        // Wall-clock start of the request; onResponse subtracts it to get the urlTypeTime value.
        final long startTime = System.currentTimeMillis();

        StringRequest req = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // For example, a start at 1000 ms and a reply at 1350 ms give consumeTime 350,
                // which is stored and reported as a string.
                long endTime = System.currentTimeMillis();
                long consumeTime = endTime - startTime;
                DownloadStatusUtils.setOnlineUrlTypeTime(statKey, String.valueOf(consumeTime));
                String info = DownloadStatusUtils.getResourceDownloadResultInformation(statKey);
                Map<String, String> params = DownloadStatusUtils.mapToMap(info);
                if (params == null) {
                    // mapToMap may give null for missing stored info; an empty map keeps the four
                    // pushes below from failing.
                    params = new HashMap<>();
                }
                DownloadStatusUtils.pushThoroughCheck(params, "urlType", "api5");
                DownloadStatusUtils.pushThoroughCheck(params, "networkType", DownloadStatusUtils.getNetworkType());
                DownloadStatusUtils.pushThoroughCheck(params, "networkStrengths", DownloadStatusUtils.getSignalLevel(DownloadStatusUtils.getSignalStrength()) + "");
                DownloadStatusUtils.pushThoroughCheck(params, "urlTypeTime", consumeTime + "");
                ThemeLog.i(TAG, "broadcastResDownloaded  : " + info);
                VivoDataReporter.getInstance().onlineInterfaceAccessEvent(params);
                // The stats are cleared before decrypting, so a later failure in parsing cannot
                // leave them behind.
                DownloadStatusUtils.clearSharedPreferences(statKey);
                final String decryptStr = VivoSignUtils.vivoDecrypt(response);
                if (callback instanceof Activity || callback instanceof ImmersionResBasePreview) {
                    final Activity activity = callback instanceof ImmersionResBasePreview ?
                            ((ImmersionResBasePreview) callback).getActivity() :
                            (Activity) callback;
                    JsonParserUtils.preCheckResponse(decryptStr, activity);
                }
                ThemeLog.d(TAG, "startCheckBought result:" + response + "\n decryptStr:" + decryptStr);

                // The checks run in a fixed order: sk failure, toll-country failure, an invalid
                // status, then bought or not bought. Only the last case passes entry.rebuy()
                // through, so the caller can choose the rebuy dialog.
                CheckBoughtEntry entry = JsonParseUtils.getCheckBoughtEntry(decryptStr);
                if (entry != null) {
                    if (entry.skVerifyFail()) {
                        if (callback != null) {
                            ThemeLog.d(TAG, "startCheckBought onSkVerifyFail");
                            callback.onSkVerifyFail();
                        }
                    } else if (entry.tollCountryVerifyFail()) {
                        if (callback != null) {
                            ThemeLog.d(TAG, "startCheckBought onTollCountryVerifyFail");
                            callback.onTollCountryVerifyFail();
                        }
                    } else if (!entry.isValid()) {
                        if (callback != null) {
                            ThemeLog.d(TAG, "startCheckBought onCheckBoughtError");
                            callback.onCheckBoughtError();
                        }
                    } else if (entry.isBought()) {
                        if (callback != null) {
                            ThemeLog.d(TAG, "startCheckBought onCheckBoughtSuccess");
                            callback.onCheckBoughtSuccess();
                        }
                    } else {
                        if (callback != null) {
                            ThemeLog.d(TAG, "startCheckBought onCheckBoughtFailed");
                            callback.onCheckBoughtFailed(entry.rebuy());
                        }
                    }
                } else {
                    // An unparsable reply is reported as "not bought, no rebuy" rather than as an
                    // error.
                    if (callback != null) {
                        ThemeLog.d(TAG, "startCheckBought entry = null onCheckBoughtFailed");
                        callback.onCheckBoughtFailed(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            // A transport failure is kept apart from a "not bought" answer, so the caller can tell
            // a retry apart from a purchase prompt.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ThemeLog.v(TAG, "startCheckBought onErrorResponse");
                if (callback != null) {                    callback.onCheckBoughtError();
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };
        ThemeApp.getInstance().addToReqQueue(req, "checkbought" + requestTag);
    }

    /**
     * Same as the full overload, with no pre-check and no CheckState.
     */
    public void startAuthorize(String pkgId, ThemeItem item, String right, boolean isRestore) {
        this.startAuthorize(pkgId, item, right, isRestore, false);
    }

    /**
     * Same as the full overload, with no CheckState; the no-permission retry below goes through
     * here, so the retry drops any CheckState.
     */
    public void startAuthorize(String pkgId, ThemeItem item, String right, boolean isRestore, boolean preCheck) {
        this.startAuthorize(pkgId, item, right, isRestore, preCheck, null);
    }

    /**
     * Requests the key rule that unlocks a charged resource and writes it as a key file. It
     * returns at once for a null item or a category that needs no core-file check. The old key
     * file is removed before the request, so a failed authorization leaves no stale key behind.
     * The right actually requested can differ from the one given; see the branch below.
     */
    public void startAuthorize(String pkgId, ThemeItem item, String right, boolean isRestore, boolean preCheck, CheckState checkState) {
        if (item == null) {
            return;
        }
        final int category = item.getCategory();
        final int price = NumberUtils.parseInt(item.getPrice());
        if (!ThemeUtils.isNeedCheckCoreFile(category)) {
            return;
        }
        // Runs before any network call, so from here until success the resource has no key file on
        // disk.
        KeyUtils.deleteKeyFile(category, pkgId);
        // finalRight is reported on success, authRight is the right requested from the server
        String finalRight = right;
        String authRight = right;
        String finalVerifyId = "";
        // The request right is picked by priority. A negative price means "free". A restore of
        // anything not owned asks for "own". A non-restore VIP item whose checkState purpose is 1
        // asks for "vip" with a fresh verify id. An item with privilege type 1 asks for
        // "privilegeTry". For example, right "try", not a restore, a VIP item and purpose 1 give
        // authRight "vip" and finalRight "try".
        if (price < 0) {
            finalRight = "free";
            authRight = finalRight;
        } else if (!TextUtils.equals(right, "own") && isRestore) {
            finalRight = "own";
            authRight = finalRight;
        } else if (!TextUtils.equals(right, "own") && !isRestore && item.isIntendedForVipUse() && checkState != null
                && checkState.getCheckPurpose() == 1) {
            // The random id goes out with the request and must come back inside the rule; that is
            // checked in onResponse.
            finalVerifyId = UUID.randomUUID().toString();
            authRight = "vip";
        } else if (!TextUtils.equals(right, "own") && !isRestore && item.getPrivilegeType() == 1) {
            authRight = "privilegeTry";
        }
        PayUrlUtils pu = PayUrlUtils.getInstance();
        String p = pu.getAuthorizeP(pkgId, category, authRight, item, finalVerifyId);
        String url = pu.getUri(4, category, p);
        // Final copies are needed because the anonymous listeners below capture them.
        final String requestRight = authRight;
        final String verifyId = finalVerifyId;
        final String successRight = finalRight;
        StringRequest req = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final String decryptStr = VivoSignUtils.vivoDecrypt(response);
                // && binds tighter than ||, so an ImmersionResBasePreview callback is always
                // pre-checked, while an Activity or Fragment is pre-checked only when preCheck is
                // true.
                if ((callback instanceof Activity || callback instanceof Fragment) && preCheck
                        || callback instanceof ImmersionResBasePreview) {
                    final Activity activity = callback instanceof Fragment ? ((Fragment) callback).getActivity() : (Activity) callback;
                    JsonParserUtils.preCheckResponse(decryptStr, activity);
                }
                ThemeLog.d(TAG, "startAuthorize result:" + response + "\n decryptStr:" + decryptStr);
                GetAuthorizeEntry entry = JsonParseUtils.getGetAuthorizeEntry(decryptStr);

                // On success the key file is written before any callback, so onGetAuthorizeSuccess
                // can rely on it being present.
                if (entry != null && entry.authorizeSuccess()) {
                    final String keyContent = entry.getRule();
                    KeyUtils.createKeyFileIfNeeded(keyContent, category, pkgId);
                    if (callback != null) {                        if (TextUtils.equals(requestRight, "vip")) {
                            RuleEntry ruleEntry = JsonParseUtils.getRuleEntry(keyContent);
                            // A "vip" grant counts only if the rule echoes the verify id sent; a
                            // missing rule or another id reports reason 3 instead of success.
                            if (ruleEntry != null && TextUtils.equals(verifyId, ruleEntry.getVerifyId())) {
                                callback.onGetAuthorizeSuccess(successRight, category, pkgId, checkState);
                            } else {
                                DataGatherLogger.appendDebug(ConcatUtils.newBuilderWith("maybe has been hijack, finalVerifyId:"), verifyId, TAG);
                                callback.onGetAuthorizeFailed(3);
                            }
                        } else {
                            callback.onGetAuthorizeSuccess(successRight, category, pkgId, checkState);
                        }
                    }
                } else if (entry != null && entry.noPermission()) {
                    // The first no-permission answer downgrades the item to "try" and asks again;
                    // the second comes back with right "try" and reaches the callback, so at most
                    // one retry happens.
                    if (!TextUtils.equals(item.getRight(), "try")) {
                        item.setRight("try");
                        startAuthorize(pkgId, item, item.getRight(), isRestore, false);
                    } else if (callback != null) {
                        // For a restore the caller gets a CheckState asking it to clear the cached
                        // paid state; otherwise it gets null.
                        CheckState state = null;
                        if (isRestore) {
                            state = new CheckState();
                            state.setNeedPendingClearCachePayedState(true);
                        }
                        callback.onGetAuthorizeNoPermission(state);
                    }
                } else if (entry != null && TextUtils.equals(entry.getStat(), "30080")) {
                    // Stats "30080" and "30081" each show their own toast and map to failure
                    // reasons 1 and 2.
                    ToastUtils.showToast(context, context.getResources().getString(R.string.benefit_try_activity_expired_toast));
                    if (callback != null) {
                        callback.onGetAuthorizeFailed(1);
                    }
                } else if (entry != null && TextUtils.equals(entry.getStat(), "30081")) {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.benefit_try_time_expired_toast));
                    if (callback != null) {
                        callback.onGetAuthorizeFailed(2);
                    }
                } else {                    if (callback != null) {
                        // Every other outcome, including an unparsable reply, ends as reason 4 for
                        // a "vip" request and -1 for the rest.
                        if (TextUtils.equals(requestRight, "vip")) {
                            if (entry != null) {
                                ThemeLog.d(TAG, "vip use authorize failed====" + entry.getStat());
                            }
                            callback.onGetAuthorizeFailed(4);
                        } else {
                            callback.onGetAuthorizeFailed(-1);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ThemeLog.v(TAG, "startAuthorize onErrorResponse");
                // The network-error path uses the same reason split as an unparsable reply.
                if (callback != null) {                    if (TextUtils.equals(requestRight, "vip")) {
                        callback.onGetAuthorizeFailed(4);
                    } else {
                        callback.onGetAuthorizeFailed(-1);
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };
        // The URL is stored under "category_pkgId" before the request is queued, so it is saved
        // even if the request then fails.
        KeyUtils.saveAuthorizeUrl(context, category + "_" + pkgId, url);
        ThemeApp.getInstance().addToReqQueue(req, "startauthorize" + requestTag);
    }

    /**
     * Queries how many points the user may deduct for themeItem, taking the VIP state into
     * account. Missing account data and network errors call onCheckPointDeductInfo with null,
     * while a response that parses to null only clears the pointDeductInfo field and calls
     * nothing.
     */
    public void startCheckPointDeductInfo(final Context context, ThemeItem themeItem) {
        VivoAccountManager am = VivoAccountManager.getInstance();
        String privateKey = am.getAccountInfo("sk");
        if (TextUtils.isEmpty(privateKey)) {
            ThemeLog.v(TAG, "startCheckPointDeductInfo privatekey is null.");
            if (callback != null) {                callback.onCheckPointDeductInfo(null);
            }
            return;
        }
        String vivoToken = am.getAccountInfo("vivotoken");
        String openId = am.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(vivoToken)) {
            ThemeLog.v(TAG, "startCheckPointDeductInfo openId null.");
            if (callback != null) {                callback.onCheckPointDeductInfo(null);
            }
            return;
        }
        PayUrlUtils pu = PayUrlUtils.getInstance();
        // The vipUser field must be set through setIsVipUser before this call, or the query is
        // sent as non-VIP.
        String p = pu.getPointDeductP(openId, vivoToken, themeItem, vipUser);
        int category = themeItem == null ? 0 : themeItem.getCategory();
        String url = pu.getUri(9, category, p);
        StringRequest req = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final String decryptStr = VivoSignUtils.vivoDecrypt(response);
                if (callback instanceof Activity || callback instanceof ImmersionResBasePreview) {
                    final Activity activity = callback instanceof ImmersionResBasePreview ?
                            ((ImmersionResBasePreview) callback).getActivity() :
                            (Activity) callback;
                    JsonParserUtils.preCheckResponse(decryptStr, activity);
                }
                ThemeLog.d(TAG, "startCheckPointDeductInfo result:" + response + "\n decryptStr:" + decryptStr);

                // The field is overwritten before the callback, so callers and later reports see
                // the same map.
                final HashMap<String, Integer> result = JsonParserUtils.getPointDeductInfo(decryptStr);
                pointDeductInfo = result;
                if (callback != null && result != null) {                    callback.onCheckPointDeductInfo(result);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ThemeLog.v(TAG, "startCheckPointDeductInfo onErrorResponse");
                if (callback != null) {                    callback.onCheckPointDeductInfo(null);
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };
        ThemeApp.getInstance().addToReqQueue(req, "checkpointdeduct" + requestTag);
    }

    /**
     * Pays for a created order at once, with no target-user query; noSupportCoupon decides the
     * coupon-display flag sent to the plugin.
     */
    public void startPlayPluginPayment(final Activity activity, final CreateOrderEntry entry, final ThemeItem item, boolean noSupportCoupon) {
        if (entry == null || item == null) {
            return;
        }
        // With payment type 3 the points part is taken off the cash amount: price 600 and point
        // price 100 give 500.
        int price = NumberUtils.parseInt(item.getPrice());
        if (item.getPaymentType() == 3) {
            price = price - item.getPointPrice();
        }
        payWithVivoWallet(activity,
                entry.getAppId(),
                entry.getMchid(),
                item.getName(),
                entry.getCpOrderNumber(),
                entry.getVivoNotifyUrl(),
                entry.getAccessKey(),
                String.valueOf(price),
                entry.getExtInfo(),
                item,
                noSupportCoupon
        );
    }


    /**
     * Pays for a created order. For every category except 10 it first runs the target-user query
     * and gives it 3 seconds. The amount is worked out just as in the four-argument overload.
     */
    public void startPlayPluginPayment(final Activity activity, final CreateOrderEntry entry, final ThemeItem item) {
        if (entry == null || item == null) {
            return;
        }
        int price = NumberUtils.parseInt(item.getPrice());
        if (item.getPaymentType() == 3) {
            price = price - item.getPointPrice();
        }

        // Category 10 goes straight to the wallet with coupons shown; every other category waits
        // for the target-user query first.
        boolean needQueryTargetUser = item.getCategory() != 10;
        if (needQueryTargetUser) {
            // Any earlier query is cancelled first, so only one query per manager can feed a
            // payment.
            cancelTargetUserTask();
            // pays without the target user result if the query takes too long
            Runnable timeoutRunnable = () -> {
                cancelTargetUserTask();
                startPlayPluginPayment(activity, entry, item, false);
            };
            // This needs the handler from the constructor, so the method must be called on an
            // instance built on the main thread.
            handler.postDelayed(timeoutRunnable, 3000L);
            ThemeLog.d(TAG, "getTargetUserData-pkgId=" + item.getPackageId());
            // The timeout runnable goes to the callback as well, together with the activity and
            // order needed to finish the payment there.
            targetUserTask = new GetTargetUserTask(new TargetUserCallback(this, item, timeoutRunnable, activity, entry));
            ThreadPoolManager.getInstance().postTask(targetUserTask, new String[]{""});
        } else {
            payWithVivoWallet(activity,
                    entry.getAppId(),
                    entry.getMchid(),
                    item.getName(),
                    entry.getCpOrderNumber(),
                    entry.getVivoNotifyUrl(),
                    entry.getAccessKey(),
                    String.valueOf(price),
                    entry.getExtInfo(),
                    item,
                    false
            );
        }
    }

    /**
     * Builds a PayRequestInfo from the order and the item and hands it to the wallet plugin. The
     * plugin's result is turned into a handler message: what 1 on result code 20000, what 2
     * otherwise. On an H5 payment it may also open the H5 result page. The priceStr is sent
     * unchanged as the amount.
     */
    public final void payWithVivoWallet(Activity activity, final String appId, final String mchid,
                                   final String productDesc, final String orderNumber, final String vivoNotifyUrl,
                                   final String accessKey, final String priceStr, final String extInfo,
                                   final ThemeItem item, boolean noSupportCoupon) {
        PayRequestInfo info = new PayRequestInfo();
        JSONObject jsonObj = new JSONObject();
        // put can throw JSONException only for invalid keys or values; the flag is "0" when
        // coupons are unsupported and "1" otherwise.
        try {
            jsonObj.put("is_show", noSupportCoupon ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ThemeLog.d(TAG, "requestleMemory=" + jsonObj.toString());
        info.setConfigInfo(jsonObj.toString());
        info.setAppId(appId);
        info.setMchId(mchid);
        info.setProductDesc(productDesc);
        info.setOutTradeOrderNo(orderNumber);
        info.setNotifyUrl(vivoNotifyUrl);
        // The sign type is fixed, and the order's accessKey is sent as the sign data.
        info.setSignType("RSA2");
        info.setSignData(accessKey);
        info.setAmount(priceStr);
        info.setExtInfo(extInfo);
        info.setPackageName("com.evmerel.theme");
        info.setCurrencyType("CNY");
        info.setProductId(item.getResId());
        // The web show type is set only on pads; other devices keep the plugin's default.
        if (DeviceInfo2.getInstance().isPad()) {
            info.setWebShowType(4);
        }
        VivoAccountManager am = VivoAccountManager.getInstance();
        // Empty openid or token values are left unset rather than sent as empty strings.
        if (am != null) {
            String openId = am.getAccountInfo("openid");
            if (!TextUtils.isEmpty(openId)) {
                info.setOpenId(openId);
            }
            String vivoToken = am.getAccountInfo("vivotoken");
            if (!TextUtils.isEmpty(vivoToken)) {
                info.setUserToken(vivoToken);
            }
        }

        item.getOperateTags();
        info.setEnablePayCoupon("1");
        info.setSource("wallet");
        try {
            VivoPayTask.getInstance().pay(activity, info, new VivoPayTask.VivoPayResult() {
                @Override
                public void getPayResultInfo(PayResultCodeInfo payResultCodeInfo) {
                    // A result that arrives after the host Activity or Fragment is finishing is
                    // dropped, so no dialog is shown on a dead window.
                    if (callback == null) {
                        return;
                    }
                    if (callback instanceof Activity) {
                        if (((Activity) callback).isFinishing()) {
                            return;
                        }
                    } else if (callback instanceof Fragment) {
                        if (((Fragment) callback).getActivity() == null || ((Fragment) callback).getActivity().isFinishing()) {
                            return;
                        }
                    }
                    ThemeLog.d(TAG, "payResultCodeInfo = " + payResultCodeInfo.getPayResultInfo() +
                            "code == " + payResultCodeInfo.getPayResultCode());
                    // Only 20000 counts as success; every other code takes the failure path.
                    if (payResultCodeInfo.getPayResultCode() != 20000) {
                        String threeInfoMsg = "";
                        // Server error details are passed on only for 20001 and 20003, and only
                        // when the plugin supplies them; otherwise the bundle carries an empty
                        // string.
                        if ((payResultCodeInfo.getPayResultCode() == 20001 ||
                                payResultCodeInfo.getPayResultCode() == 20003) &&
                                payResultCodeInfo.getServerErrorInfo() != null) {
                            PayResultCodeInfo.ServerErrorInfo serverErrorInfo = payResultCodeInfo.getServerErrorInfo();
                            threeInfoMsg = serverErrorInfo.toString();
                        }
                        // The three bundle keys carry the order number, the result code and the
                        // server error text, in the same order as the last three parameters of
                        // onPayFail.
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = item;
                        Bundle bundle = new Bundle();
                        bundle.putString("outTradeOrderNo", orderNumber);
                        bundle.putString("payResuleCode", String.valueOf(payResultCodeInfo.getPayResultCode()));
                        bundle.putString("serverErrorInfo", threeInfoMsg);
                        message.setData(bundle);
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                        // The failure code is turned into a readable resource string for the debug
                        // log; unknown codes use the generic fail_payment text.
                        StringBuilder logBuilder = new StringBuilder();
                        logBuilder.append("pay failed info = ");
                        String desc;
                        switch (payResultCodeInfo.getPayResultCode()) {
                            case 20001:
                                desc = LogHelper.appendResString(ThemeApp.getInstance(), R.string.fail_name_payment, new StringBuilder(), "");
                                break;
                            case 20002:
                                desc = LogHelper.appendResString(ThemeApp.getInstance(), R.string.fail_cancellation_payment, new StringBuilder(), "");
                                break;
                            case 20003:
                                desc = LogHelper.appendResString(ThemeApp.getInstance(), R.string.fail_interface_payment, new StringBuilder(), "");
                                break;
                            case 20004:
                                desc = LogHelper.appendResString(ThemeApp.getInstance(), R.string.fail_connect_payment, new StringBuilder(), "");
                                break;
                            case 20005:
                                desc = LogHelper.appendResString(ThemeApp.getInstance(), R.string.fail_money_payment, new StringBuilder(), "");
                                break;
                            case 20006:
                                desc = LogHelper.appendResString(ThemeApp.getInstance(), R.string.fail_service_payment, new StringBuilder(), "");
                                break;
                            case 20000:
                                desc = LogHelper.appendResString(ThemeApp.getInstance(), R.string.success_payment, new StringBuilder(), "");
                                break;
                            default:
                                desc = LogHelper.appendResString(ThemeApp.getInstance(), R.string.fail_payment, new StringBuilder(), "");
                                break;
                        }
                        DataGatherLogger.appendDebug(logBuilder, desc, TAG);
                    } else {
                        // An empty result response skips the H5 page but still sends the success
                        // message below.
                        final String resultResponse = payResultCodeInfo.getPayResultResponse();
                        if (!TextUtils.isEmpty(resultResponse)) {
                            ThemeLog.d(TAG, "getPayResultResponse=" + resultResponse);
                            final AmountInfo amountInfo = AmountInfo.getInfoFromJson(resultResponse);
                            final String price = amountInfo.amount;
                            // show the H5 result page after a successful H5 payment
                            if (h5Payment && item != null && !TextUtils.isEmpty(price)) {
                                Intent i = new Intent();
                                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                String url = ThemeUriUtils.getInstance().getAfterPayRecomUri();
                                // The system property picks the query suffix. "test", "test3" or a
                                // public test environment appends "&sink=2"; "test2" and "pre"
                                // start the query with their env value; anything else starts it
                                // with "?sink=2".
                                String ip = ReflectionUnit.getSystemProperties("vivo.theme.ip", "");
                                if (TextUtils.equals(ip, "test") || ThemeUriUtils.isPublicTestEnv() || TextUtils.equals(ip, "test3")) {
                                    url = ConcatUtils.concatTwo(url, "&sink=2");
                                } else if (TextUtils.equals(ip, "test2")) {
                                    url = ConcatUtils.concatTwo(url, "?env=test&sink=2");
                                } else if (TextUtils.equals(ip, "pre")) {
                                    url = ConcatUtils.concatTwo(url, "?env=pre&sink=2");
                                } else {
                                    url = ConcatUtils.concatTwo(url, "?sink=2");
                                }
                                // For example, with no property set, base URL U, amount "600",
                                // resId "r1" and category 1, the result is
                                // U?sink=2&price=600&resId=r1&type=1.
                                final String price_tag = "&price=";
                                final String resId_tag = "&resId=";
                                final String type_tag = "&type=";
                                url = ConcatUtils.concatThree(url, price_tag, price);
                                url = ConcatUtils.concatThree(url, resId_tag, item.getResId());
                                url = ConcatUtils.concatThree(url, type_tag, String.valueOf(item.getCategory()));
                                i.putExtra("loadUrl", url);
                                i.putExtra("price", price);
                                i.putExtra("needCookie", true);
                                ARouter.getInstance().build("/h5module/H5PaySuccessActivity")
                                        .withParcelable("h5_module_activity_arouter_intent", i)
                                        .navigation();
                                ThemeLog.d(TAG, "showWebResultIfNeeded,url=" + url + " ,amount=" + price);
                            }
                        }
                        // The success message is sent whether or not the H5 page was opened.
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = item;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }
                }
            });
        } catch (ErrorVivoWalletAppException e) {
            // The exception is only logged: no message is sent and no callback fires, so the
            // caller's progress UI stays as it was.
            ThemeLog.d(TAG, "ErrorVivoWalletAppException = " + e.getMessage());
        }
    }

    /**
     * For a paid item, shows the begin-payment or rebuy dialog, and its confirm button starts
     * order creation; a free or unparsable price starts order creation at once, with no dialog.
     */
    public void checkBoughtFailed(final Context context, final ThemeItem item, final boolean rebuy) {
        DialogInterface.OnClickListener btn1Listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The network is checked at click time, not when the dialog opens, because the
                // dialog can stay up while the connection drops.
                if (NetworkUtilities.isNetworkDisConnect(item)) {
                    dialog.dismiss();
                    ToastUtils.showNetworkErrorToast();
                    return;
                }

                try {
                    showProgressDialog(context);
                    startLoadPayOrder(item);
                    if (rebuy) {
                        DataGatherUtils.reportResRebuy(PaymentManager.this.context, item, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        DialogInterface.OnClickListener btn2Listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        // Only a positive price shows a dialog; parseInt results of 0 or less fall through to
        // immediate order creation.
        int price = NumberUtils.parseInt(item.getPrice());
        if (price > 0) {
            // price is stored in the smallest currency unit
            int unit;
            if (ThemeUtils.isOverseas()) {
                unit = 1000;
            } else {
                unit = 100;
            }
            String priceStr;
            // Whole amounts are shown without decimals: with unit 100, 600 shows as 6 and 650 as
            // 6.5.
            if (price % unit == 0) {
                priceStr = ThemeUtils.getLanguageNumStr(price / unit);
            } else {
                priceStr = ThemeUtils.getLanguageNumStr((double) price / unit);
            }
            // The rebuy flag picks the rebuy wording for the title, message and both buttons; only
            // the non-rebuy overseas message adds a currency symbol.
            String title = this.context.getString(rebuy ? R.string.rebuy_begin_dialog_title : R.string.payment_begin_dialog_title);
            String msg;
            if (rebuy) {
                msg = this.context.getString(R.string.rebuy_begin_dialog_msg);
            } else if (ThemeUtils.isOverseas()) {
                msg = this.context.getString(R.string.payment_begin_dialog_msg_overseas, ThemeUtils.getCurrencySymbol(),
                        priceStr, item.getName());
            } else {
                msg = this.context.getString(R.string.payment_begin_dialog_msg, priceStr, item.getName());
            }
            String btn1Txt = this.context.getString(rebuy ? R.string.rebuy_begin_dialog_btn1 : R.string.payment_begin_dialog_btn1);
            String btn2Txt = this.context.getString(rebuy ? R.string.rebuy_begin_dialog_btn2 : R.string.payment_begin_dialog_btn2);
            DialogUtils.showDialogWithText(context, title, msg, btn1Txt, btn2Txt, btn1Listener, btn2Listener);
            // A rebuy is reported twice: with false when the dialog is shown and with true when
            // the user confirms.
            if (rebuy) {
                DataGatherUtils.reportResRebuy(this.context, item, false);
            }
        } else {
            // This path shows no progress dialog, unlike the confirm button.
            startLoadPayOrder(item);
        }
    }

    /**
     * Chooses the confirm step for a paid item. A rebuy gets a simple dialog kept in
     * confirmDialog. A "notsupport" point map skips every dialog and creates the order. All other
     * cases get the shopping-cart dialog. top is passed through to the dialog and the reports.
     */
    public void showConfirmOrderDialog(final Context context, final ThemeItem item, final boolean rebuy, final HashMap<String, Integer> pointDeductInfo, final int top) {
        DialogInterface.OnClickListener btn1Listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetworkUtilities.isNetworkDisConnect(item)) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                    ToastUtils.showNetworkErrorToast();
                    return;
                }

                try {
                    // A rebuy that did not start from the buy dialog asks for point-deduction info
                    // instead of creating the order; the result comes back through
                    // onCheckPointDeductInfo.
                    if (rebuy && !item.getIsInBuyDialogBuy()) {
                        startCheckPointDeductInfo(context, item);
                        DataGatherUtils.reportResRebuy(PaymentManager.this.context, item, true);
                    } else {
                        showProgressDialog(context);
                        VivoDataReporter.getInstance().reportOnPayOrderDialogInfo("009|001|01|064", item, pointDeductInfo, true, top);
                        startLoadPayOrder(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        DialogInterface.OnClickListener btn2Listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        };

        // A price of 0 or less skips all confirmation and creates the order at once.
        int price = NumberUtils.parseInt(item.getPrice());
        if (price > 0) {
            if (rebuy) {
                String title = this.context.getString(R.string.rebuy_begin_dialog_title);
                String msg = this.context.getString(R.string.rebuy_begin_dialog_msg);
                String btn1Txt = this.context.getString(R.string.rebuy_begin_dialog_btn1);
                String btn2Txt = this.context.getString(R.string.rebuy_begin_dialog_btn2);
                // Any earlier rebuy dialog is closed first, so confirmDialog holds only one
                // showing dialog.
                dismissConfirmDialog();
                confirmDialog = DialogUtils.showDialogWithText(
                        context,
                        title,
                        msg,
                        btn1Txt,
                        btn2Txt,
                        btn1Listener,
                        btn2Listener);
                DataGatherUtils.reportResRebuy(PaymentManager.this.context, item, false);
            } else if (pointDeductInfo != null && pointDeductInfo.containsKey("notsupport")) {
                // With the network down nothing is shown apart from the error toast; no dialog is
                // left open.
                if (NetworkUtilities.isNetworkDisConnect(item)) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    try {
                        showProgressDialog(context);
                        VivoDataReporter.getInstance().reportOnPayOrderDialogInfo("009|001|01|064", item, pointDeductInfo, false, top);
                        startLoadPayOrder(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A null pointDeductInfo also lands here, so the cart dialog must cope with having
                // no points data.
                DialogUtils.showShoppingCarDialog(context, btn1Listener, btn2Listener, item, pointDeductInfo, top);
            }
        } else {
            startLoadPayOrder(item);
        }
    }

    /**
     * A variant of the confirm flow for a try-use session. Leaving it, by cancelling or losing the
     * network, either finishes the host Activity or shows the try-use end dialog, as
     * finishActivityOnEnd decides.
     */
    public void showResTryUseConfirmOrderDialog(final Context context, final ThemeItem item, final HashMap<String, Integer> pointDeductInfo,
                                                final TryUseManager tryUseManager, final boolean finishActivityOnEnd) {
        DialogInterface.OnClickListener btn1Listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With the network gone, the dialog closes and the session ends the same way as a
                // cancel, then the toast is shown.
                if (NetworkUtilities.isNetworkDisConnect(item)) {
                    dialog.dismiss();
                    if (finishActivityOnEnd) {
                        if (context instanceof Activity) {
                            ((Activity)context).finish();
                        }
                    } else {
                        tryUseManager.showTryuseEndDialog();
                    }
                    ToastUtils.showNetworkErrorToast();
                    return;
                }

                try {
                    showProgressDialog(context);
                    VivoDataReporter.getInstance().
                            reportOnPayOrderDialogInfo("009|001|01|064", item, pointDeductInfo, true, -1);
                    startLoadPayOrder(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        DialogInterface.OnClickListener btn2Listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel button uses the same end-of-session choice as the network-loss path.
                dialog.dismiss();
                if (!finishActivityOnEnd) {
                    tryUseManager.showTryuseEndDialog();
                } else {
                    if (context instanceof Activity) {
                        ((Activity)context).finish();
                    }
                }
            }
        };

        // Free or unparsable prices create the order at once, with no dialog and no session-end
        // handling.
        int price = NumberUtils.parseInt(item.getPrice());
        if (price <= 0) {
            startLoadPayOrder(item);
            return;
        }

        // The cart dialog is shown for a null map or any map without "notsupport"; the trailing
        // true selects the try-use form of the dialog.
        if (pointDeductInfo == null || !pointDeductInfo.containsKey("notsupport")) {
            DialogUtils.showShoppingCarDialog(context, btn1Listener, btn2Listener, item, pointDeductInfo, -1, true);
        } else {
            if (NetworkUtilities.isNetworkDisConnect(item)) {
                tryUseManager.showTryuseEndDialog();
                ToastUtils.showNetworkErrorToast();
            } else {
                try {
                    showProgressDialog(context);
                    VivoDataReporter.getInstance().
                            reportOnPayOrderDialogInfo("009|001|01|064", item, pointDeductInfo, false, -1);
                    startLoadPayOrder(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks the local paid list first and, on a miss, the blocking server check; a positive
     * server answer is written back so the next call needs no network. Categories that are not
     * charged always give false.
     */
    public static boolean getThemePayedStatus(Context context, int category, String pkgId) {
        if (!ThemeUtils.isResCharge(category)) {
            return false;
        }
        // A cached true returns without any network call, so a local record is never re-checked
        // against the server here.
        boolean hasPayed = themeHasPayed(context, pkgId, category);
        if (!hasPayed) {
            hasPayed = hasPayed(context, pkgId, category);
            if (hasPayed) {
                setThemeHasPayed(context, pkgId, category);
            }
        }

        ThemeLog.d(TAG, "getThemePayedStatus,resId=" + pkgId + ", hasPayed=" + hasPayed);
        return hasPayed;
    }

    /**
     * Synchronous form of startCheckBought: it waits for the server's reply and must not run on
     * the main thread. Missing account values, no network, an empty URL, any exception and an
     * empty or unbought reply all give false.
     */
    public static boolean hasPayed(Context context, String pkgId, int category) {
        boolean hasPayed = false;
        VivoAccountManager am = VivoAccountManager.getInstance();
        String prik = am.getAccountInfo("sk");
        if (TextUtils.isEmpty(prik)) {
            return false;
        }
        String vivoToken = am.getAccountInfo("vivotoken");
        String openId = am.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(vivoToken)) {
            return false;
        }
        // The category is boxed to an Integer to pick the Object overload of isNetworkDisConnect.
        if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(category))) {
            return false;
        }
        PayUrlUtils pu = PayUrlUtils.getInstance();
        String p = pu.getCheckBoughtP(openId, vivoToken, pkgId, category);
        String url = pu.getUri(2, category, p);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // This key is separate from startCheckBought's, so a blocking check and an async check
            // of the same resource keep their stats apart.
            final String statKey = pkgId + "two1004";
            DownloadStatusUtils.setOnlineUrlType(statKey, "api5");
            DownloadStatusUtils.setOnlineNetworkType(statKey);
            DownloadStatusUtils.setOnlineNetworkStrengths(statKey);
            long startTime = System.currentTimeMillis();
            // doPost returns the body as a string, so this thread waits for the whole round trip;
            // a null second argument sends no extra parameters.
            String result = NetworkUtilities.doPost(url, null);
            long endTime = System.currentTimeMillis();
            long consumeTime = endTime - startTime;
            DownloadStatusUtils.setOnlineUrlTypeTime(statKey, String.valueOf(consumeTime));
            String info = DownloadStatusUtils.getResourceDownloadResultInformation(statKey);
            Map<String, String> params = DownloadStatusUtils.mapToMap(info);
            if (params == null) {
                params = new HashMap<>();
            }
            DownloadStatusUtils.pushThoroughCheck(params, "urlType", "api5");
            DownloadStatusUtils.pushThoroughCheck(params, "networkType", DownloadStatusUtils.getNetworkType());
            DownloadStatusUtils.pushThoroughCheck(params, "networkStrengths", DownloadStatusUtils.getSignalLevel(DownloadStatusUtils.getSignalStrength()) + "");
            DownloadStatusUtils.pushThoroughCheck(params, "urlTypeTime", consumeTime + "");
            ThemeLog.i(TAG, "broadcastResDownloaded  : " + info);
            VivoDataReporter.getInstance().onlineInterfaceAccessEvent(params);
            DownloadStatusUtils.clearSharedPreferences(statKey);
            // An empty body is treated as "not bought" without being decrypted.
            if (!TextUtils.isEmpty(result)) {
                final String decryptStr = VivoSignUtils.vivoDecrypt(result);
                ThemeLog.d(TAG, "hasPayed decryptStr:" + decryptStr);
                CheckBoughtEntry entry = JsonParseUtils.getCheckBoughtEntry(decryptStr);
                if (entry != null && entry.isBought()) {
                    hasPayed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPayed;
    }

    /**
     * Marks the item paid without a wallet payment, as the cash redeem paths use it. A preview
     * callback first shows its H5 toast and sets its result; the paid id is then recorded and the
     * try-use notification for the category is cancelled.
     */
    public static void markResPayed(PaymentManager paymentManager, ThemeItem item) {
        if (paymentManager.callback instanceof ImmersionResBasePreview) {
            ((ImmersionResBasePreview)paymentManager.callback).showH5ToastAndSetResult();
        }
        setThemeHasPayed(ThemeApp.getInstance(), item.getResId(), item.getCategory());
        TryUseNotificationManager.getInstance().canelNotification(item.getCategory());
    }

    /**
     * Adds pkgId to the paid list kept in the "tryuse" preferences under "category_openid". An
     * empty pkgId, a missing openid or an id already found by contains leaves storage untouched.
     */
    public static void setThemeHasPayed(Context context, String pkgId, int category) {
        if (TextUtils.isEmpty(pkgId)) {
            return;
        }

        final String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
        if (TextUtils.isEmpty(openId)) {
            return;
        }

        // The application context is used, so the preferences file does not tie a caller's
        // Activity to this call.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
        final String key = category + "_" + openId;
        String value = sp.getString(key, "");
        // Building the list: empty plus "r1" gives "r1"; then "r2" gives "r1,r2"; adding "r1"
        // again returns before writing.
        if (TextUtils.isEmpty(value)) {
            value = ConcatUtils.concatTwo(value, pkgId);
        } else if (!value.contains(pkgId)) {
            value = ConcatUtils.concatThree(value, ",", pkgId);
        } else {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously, so a themeHasPayed call right after this returns sees the
        // new id.
        editor.commit();
    }

    /**
     * Removes resId from the paid list of this category and user, and returns whether the changed
     * list was written. It returns false when no openid is found, the list is empty, resId is
     * empty or the list does not contain it.
     */
    public static boolean clearResPayedStatus(Context context, String resId, int category) {
        String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
        if (TextUtils.isEmpty(openId)) {
            openId = androidx.recyclerview.widget.a_2.d("datagather_expose_info", 0, "key_openid", "");
        }

        // Without an openid no per-user key can be built, so nothing can be cleared.
        if (TextUtils.isEmpty(openId)) {
            return false;
        }

        boolean result = false;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
        final String key = category + "_" + openId;
        String value = sp.getString(key, "");
        // The id is removed by plain text replacement wherever it occurs in the stored value.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(resId) && value.contains(resId)) {
            value = value.replace(resId, "");
        } else {
            return false;
        }

        // Fixes the gap left by a middle id: removing "r2" from "r1,r2,r3" gives "r1,,r3", which
        // becomes "r1,r3".
        if (!TextUtils.isEmpty(value) && value.contains(",,")) {
            value = value.replace(",,", ",");
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // The result is commit's success flag, so a failed disk write is reported as false.
        result = editor.commit();
        return result;
    }

    /**
     * Reads the same "tryuse" list that setThemeHasPayed writes; it makes no network call and
     * gives false for a missing openid, an empty list or an empty pkgId.
     */
    public static boolean themeHasPayed(Context context, String pkgId, int category) {
        String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
        if (TextUtils.isEmpty(openId)) {
            openId = androidx.recyclerview.widget.a_2.d("datagather_expose_info", 0, "key_openid", "");
        }

        if (TextUtils.isEmpty(openId)) {
            return false;
        }

        boolean result = false;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
        final String key = category + "_" + openId;
        String value = sp.getString(key, "");
        // This is a substring test on the comma-joined value, not a split into separate ids.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(pkgId) && value.contains(pkgId)) {
            result = true;
        }
        return result;
    }

    /**
     * Shows the non-cancellable authorization progress dialog, reusing the shared progressDialog,
     * and queues a what 4 message with that dialog 60 seconds later on the handler.
     */
    public void showAuthorizeDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.setMessage(context.getString(R.string.payment_authorize));
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this.context, R.drawable.vigour_progress_anim));
        progressDialog.setCancelable(false);
        ThemeUtils.setWindowType(progressDialog.getWindow());
        try {
            progressDialog.show();
            // The message is posted only after show() has succeeded; if show throws, no delayed
            // message is queued.
            Message message = Message.obtain();
            message.what = 4;
            message.obj = progressDialog;
            if (handler != null) {
                handler.sendMessageDelayed(message, 60000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared dialog with a new centred "creating order" dialog. It declares Exception
     * because ProgressDialog.show can throw, for example on a window that has gone, and every
     * caller here wraps it in try/catch.
     */
    public final void showProgressDialog(Context context) throws Exception{
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The dialog's text comes from the application context, while the window comes from the
        // caller's context, so the caller must pass a live Activity context.
        progressDialog = ProgressDialog.show(context, null, this.context.getString(R.string.payment_creating_order));
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this.context, R.drawable.vigour_progress_anim));
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the shared progress dialog if it is showing and ignores errors from a window that has
     * already gone, so the response handlers can call it at any time.
     */
    public void dismissPayDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears the reference only when the dialog was showing; a dialog closed elsewhere keeps its
     * reference until the next showConfirmOrderDialog or releaseCallback.
     */
    public final void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Detaches the query's callback before cancelling, and skips cancel on a task that is already
     * cancelled; the field itself is kept.
     */
    public final void cancelTargetUserTask() {
        if (targetUserTask != null) {
            targetUserTask.resetCallback();
            if (!targetUserTask.isCancelled()) {
                targetUserTask.cancel(true);
            }
        }
    }

    /**
     * Cancels this instance's pending point-deduct, check-bought, create-order, check-payment and
     * authorize requests by their tags; the cash-redeem and gold-balance tags are not in this
     * list.
     */
    public void cancelRequestIfNeeded() {
        String requestTagCheckBought = "checkbought" + requestTag;
        ThemeApp.getInstance().cancelPendingReq(ConcatUtils.newBuilderWith("checkpointdeduct").append(requestTag).toString());
        ThemeApp.getInstance().cancelPendingReq(requestTagCheckBought);
        String requestTagCreateOrder = "loadorder" + requestTag;
        ThemeApp.getInstance().cancelPendingReq(requestTagCreateOrder);
        String requestTagPay = "checkpayment" + requestTag;
        ThemeApp.getInstance().cancelPendingReq(requestTagPay);
        String requestTagAuth = "startauthorize" + requestTag;
        ThemeApp.getInstance().cancelPendingReq(requestTagAuth);

    }

    /**
     * Detaches the manager from its host, which is meant for when the host is destroyed. The
     * callback is nulled before the requests are cancelled, so a response already being delivered
     * finds no receiver. The progress dialog reference is dropped without dismissing it.
     */
    public void releaseCallback() {
        callback = null;
        progressDialog = null;
        cancelRequestIfNeeded();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Asks the wallet plugin to prepare its H5 cashier, using the application context so that no
     * Activity is held.
     */
    public void getPaymentUrl() {
        VivoPayTask.getInstance().getH5CashierInfo(ThemeApp.getInstance().getApplicationContext());
    }

    /**
     * Reports a failed payment. Nothing happens without a callback. With one, the rebuy dialog
     * closes, onPayFailed fires, two click and result reports go out, and the failure may also be
     * sent to FFPMHelper, depending on the code.
     */
    public void onPayFail(ThemeItem item, String outTradeOrderNo, String payResuleCode, String serverErrorInfo) {
        if (callback != null) {
            dismissConfirmDialog();
            final ImmersionResBasePreview immersionResBasePreview = callback instanceof ImmersionResBasePreview ?
                    (ImmersionResBasePreview) callback : null;
            callback.onPayFailed(outTradeOrderNo);
            VivoDataReporter.getInstance().reportPaymentResult(false, item, pointDeductInfo);
            VivoDataReporter.getInstance().reportClick("009|002|01|064", 1, null, null, false);
            // count payment result
            if (!TextUtils.equals(payResuleCode, "20002") && !TextUtils.equals(payResuleCode, "20006")) { // cancel || service error
                // The filter for 20001, 20003 and 20007. 20001 is sent only with server info.
                // 20003 is dropped when the info is empty or contains "20004", "20005", "99999999"
                // or "30002". 20007 is never sent. Any other code other than 20002 and 20006 is
                // always sent. For example, "20003" with info containing "30002" is dropped, and
                // "20005" is sent.
                boolean needReport = true;
                try {
                    if (TextUtils.equals(payResuleCode, "20001")) { // constituent name error
                        if (TextUtils.isEmpty(serverErrorInfo)) {
                            needReport = false;
                        }
                    }
                    if (TextUtils.equals(payResuleCode, "20003")) { // interface error
                        if (TextUtils.isEmpty(serverErrorInfo) ||
                                serverErrorInfo.contains("20004") || serverErrorInfo.contains("20005") ||
                                serverErrorInfo.contains("99999999") ||
                                serverErrorInfo.contains("30002")) {
                            needReport = false;
                        }
                    }
                    if (TextUtils.equals(payResuleCode, "20007")) {
                        needReport = false;
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "onPayFail", e);
                }
                // The report carries the order number, the result code and the server error text,
                // in that order.
                if (needReport) {
                    ArrayList<String> data = new ArrayList<>();
                    data.add(outTradeOrderNo);
                    data.add(payResuleCode);
                    data.add(serverErrorInfo);
                    FFPMHelper.getInstance().reportFFPMData("10003_8", 2, 1, data);
                }
            }
        }
    }

    /**
     * Handles a completed payment for item; a null item does nothing. The paid state is stored
     * locally before callback.onPaySuccess fires, so the callback can read it back. The
     * pay-success event and the task-completed report go out even when no callback is attached.
     */
    public void onPaySuccess(ThemeItem item) {
        if (item != null) {
            dismissConfirmDialog();
            // The native success dialog appears only when not suppressed, not an H5 payment and
            // for one of the three host types; an H5 payment has its own result page opened in
            // payWithVivoWallet.
            if (!suppressSuccessDialog && callback != null &&
                    ((callback instanceof Activity)
                            || (callback instanceof ImmersionResBasePreview)
                            || (callback instanceof ResBasePreview))
                    && !h5Payment) {
                 ThemeDialogManager.showResBoughtSuccessDialog(callback, item.getName(), false, item);
            }
            final ImmersionResBasePreview immersionResBasePreview = callback instanceof ImmersionResBasePreview ?
                    (ImmersionResBasePreview) callback : null;
            // Runs whether or not a callback is attached, so a payment finished after
            // releaseCallback is still recorded.
            setThemeHasPayed(ThemeApp.getInstance(), item.getResId(), item.getCategory());
            if (callback != null) {
                VivoDataReporter.getInstance().reportPaymentResult(true, item, pointDeductInfo);
                FestivalTaskHelper.getInstance().reportMirafenTaskDone(2);
                if (h5Payment) {
                    ThemeLog.i(TAG, "onPaySuccess : Enter payment H5");
                   TryUseNotificationManager.getInstance().canelNotification(item.getCategory());
                }
                callback.onPaySuccess();
            }
            // Preview hosts are left out of this event.
            if (!(callback instanceof ImmersionResBasePreview)) {
                VivoDataReporter.getInstance().reportPaySuccessEvent(item, cpOrderNumber, dataGatherInfo.cfrom, -1, false);
            }

            // Null entries are skipped and ids and types stay aligned: unpaid items A of category
            // 1, null and B of category 4 give "A,B" and "1,4". A null or empty list sends two
            // empty strings.
            ArrayList<ThemeItem> unpaidResList = item.getUnpaidResList();
            StringBuilder resIds = new StringBuilder();
            StringBuilder resTypes = new StringBuilder();
            if (unpaidResList != null && unpaidResList.size() > 0) {
                for (int i = 0; i < unpaidResList.size(); i++) {
                    ThemeItem it = unpaidResList.get(i);
                    if (it != null) {
                        if (resIds.length() > 0) {
                            resIds.append(",");
                        }
                        resIds.append(it.getResId());
                        if (resTypes.length() > 0) {
                            resTypes.append(",");
                        }
                        resTypes.append(it.getCategory());
                    }
                }
            }
            ThemeLog.d(TAG, "onPaySuccess--themeItem.getCategory():"+item.getCategory() );
            // Saved after the reports, using the item's own category.
            ThemeUtils.savePaidRes(item,item.getCategory());
            ReportManager.getInstance().reportTaskCompleted("1002", resIds.toString(), resTypes.toString());
        }
    }

    /**
     * Redeems item with cash points through a POST. A progress dialog covers the request and is
     * closed on every reply. Results go to the listener passed in, not to the manager's callback.
     */
    public void startCashRedeemOrder(final Context context, final ThemeItem item, final CashRedeemListener listener) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(context, null, this.context.getString(R.string.loading_exchange_text));
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this.context, R.drawable.vigour_progress_anim));
        progressDialog.show();
        String url = ThemeUriUtils.getInstance().getGoldRedeemUri(item);
        // A success and an "already paid" reply both mark the item paid and call
        // cashRedeemSuccess, and their messages differ only in the toast text.
        StringRequest req = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                GoldRedeemInfo goldRedeemInfo = JsonParserUtils.getGoldRedeemInfo(response);
                if (listener != null) {
                    if (goldRedeemInfo != null) {
                        // The checks run in a fixed order; a price-change reply without data falls
                        // back to the generic error toast, and every unknown state does too.
                        if (goldRedeemInfo.isSuccess()) {
                            markResPayed(PaymentManager.this, item);
                            listener.cashRedeemSuccess();
                            listener.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.exchange_success_title));
                        } else if (goldRedeemInfo.resourceHasPay()) {
                            markResPayed(PaymentManager.this, item);
                            listener.cashRedeemSuccess();
                            listener.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.new_resource_has_pay));
                        } else if (goldRedeemInfo.isCashShortage()) {
                            listener.cashRedeemCashShortageDialog();
                        } else if (goldRedeemInfo.isNoSupportCashRedeem()) {
                            listener.noSupportCashRedeem(ThemeApp.getInstance().getResources().getString(R.string.exchange_no_support));
                        } else if (goldRedeemInfo.isCashPriceChange()) {
                            // The new cash price goes to updateRedeemLayout so the caller can show
                            // it before a retry.
                            if (goldRedeemInfo.getData() != null) {
                                listener.updateRedeemLayout(ThemeApp.getInstance().getResources().getString(R.string.exchange_cash_change), goldRedeemInfo.getData().getCashPrice());
                            } else {
                                listener.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.exchange_error));
                            }
                        } else if (goldRedeemInfo.isProcessOrder()) {
                            listener.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.order_is_progress));
                        } else if (goldRedeemInfo.isSourceOff()) {
                            listener.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.source_is_off));
                        } else {
                            listener.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.exchange_error));
                        }
                    } else {
                        listener.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.exchange_error));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (listener != null) {
                    listener.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.exchange_error));
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return null;
            }
        };
        ThemeApp.getInstance().addToReqQueue(req, "startCashRedeemOrder" + requestTag);
    }

    /**
     * Fetches the user's gold balance with a GET, under a blocking loading dialog. The result goes
     * only to a callback that implements GoldBalanceListener; any other callback gets nothing.
     */
    public void getGoldBalance(final Context context) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtils.showLoadingDialog(context, R.string.loading_query_text);
        Window win = loadingDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.Animation_Vigour_Menu_Center);
        try {
            loadingDialog.show();
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
        // A pending balance request under the same tag is cancelled first, so repeated taps leave
        // just one in flight.
        String requestTagGetGold = "getGoldBalance" + requestTag;
        ThemeApp.getInstance().cancelPendingReq(requestTagGetGold);
        String url = ThemeUriUtils.getInstance().getGoldBalanceUrl();
        // Method 0 is Volley's GET; getParams returning null adds no body either way.
        StringRequest req = new StringRequest(0, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final String tag = "PaymentManager";
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    ThemeLog.e(tag, "IllegalArgumentException = " + e.getMessage());
                }
                // An empty body ends the request without onGetGoldFail, so the listener hears
                // nothing.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                String decryptStr = VivoSignUtils.vivoDecrypt(response);
                LogHelper.logDebugPair("responseStr === ", decryptStr, tag);
                // The callback field is read at response time, so a releaseCallback in between
                // drops the result.
                if (callback == null || !(callback instanceof GoldBalanceListener)) {
                    return;
                }
                final GoldBalanceListener listener = (GoldBalanceListener)callback;
                GoldBalanceInfo goldBalanceInfo = JsonParserUtils.getGoldBalanceInfo(decryptStr);
                if (goldBalanceInfo != null && goldBalanceInfo.getData() != null) {
                    // The handler belongs to the thread that delivers the Volley response, and
                    // success is reported 500 ms later; the check inside is repeated before the
                    // listener is called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (goldBalanceInfo != null && goldBalanceInfo.getData() != null) {
                                if (listener != null) {
                                    listener.onGetGoldSuccess(goldBalanceInfo.getData().getCurrentCashPoint());
                                }
                            }
                        }
                    }, 500);
                } else {
                    if (listener != null) {
                        listener.onGetGoldFail();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (callback != null && (callback instanceof GoldBalanceListener)) {
                    final GoldBalanceListener listener = (GoldBalanceListener)callback;
                    listener.onGetGoldFail();
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return null;
            }
        };
        ThemeApp.getInstance().addToReqQueue(req, requestTagGetGold);
    }

    public void setIsVipUser(boolean isVipUser) {
        vipUser = isVipUser;
    }

    /**
     * Writes the price, current openid, right and verify value into the resource's database row by
     * pkgId and returns ResDbUtils' result. Categories that are not charged are not written and
     * give false.
     */
    public boolean updateDb(Context context, int category, String pkgId, int price, String right, int verify) {
        if (!ThemeUtils.isResCharge(category)) {
            return false;
        }
        String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
        ContentValues values = new ContentValues();
        values.put("price", Integer.valueOf(price));
        values.put("openid", openId);
        values.put("right", right);
        values.put("verify", Integer.valueOf(verify));
        return ResDbUtils.updateDbByPkgId(context, category, pkgId, values);
    }

    /**
     * Receiver of every result this manager produces. Check-bought results come from
     * startCheckBought, order results from startLoadPayOrder, authorization results from
     * startAuthorize, and point-deduction results from startCheckPointDeductInfo. onPaySuccess and
     * onPayFailed are fired from onPaySuccess and onPayFail.
     */
    public interface PaymentCallback {
        void onCheckBoughtError();

        void onCheckBoughtFailed(boolean hasBuyed);

        void onCheckBoughtSuccess();

        void onCheckPaymentFailed();

        void onCheckPaymentSuccess();

        void onCheckPointDeductInfo(HashMap<String, Integer> points);

        void onGetAuthorizeFailed(int reason);

        void onGetAuthorizeNoPermission(CheckState checkState);

        void onGetAuthorizeSuccess(String right, int category, String pkgId, CheckState checkState);

        void onOverseasPayOrderSuccess(String cpOrderNumber, String accessKey, String notifyUrl,String sign);

        void onPayFailed(String outTradeOrderNo);

        void onPayOrderFailed();

        void onPayOrderPriceError();

        void onPayOrderSuccess(String cpOrderNumber, String generatedOrderNumber, String accessKey, CreateOrderEntry entry);

        void onPaySuccess();

        void onSkVerifyFail();

        void onTollCountryVerifyFail();
    }

    /**
     * Extends PaymentCallback so one host can be the manager's callback and still receive the
     * results of getGoldBalance, which casts the callback to this type.
     */
    public interface GoldBalanceListener extends PaymentCallback {
        void onGetGoldFail();

        void onGetGoldSuccess(int goldCount);
    }

    /**
     * Passed for each call to startCashRedeemOrder rather than kept in a field, so each redeem
     * call reports to the listener given with it.
     */
    public interface CashRedeemListener {
        void cashRedeemCashShortageDialog();
        void cashRedeemSuccess();
        void noSupportCashRedeem(String message);
        void showErrorToast(String message);
        void updateRedeemLayout(String cashInfo, int cashPrice);
    }
}
