/*
 * Runs the purchase flow for theme resources against a remote payment backend and the wallet pay
 * plugin, and records what the signed-in account owns. The methods cover the steps of a purchase.
 * startCheckBought checks ownership, startCheckPointDeductInfo queries points, startLoadPayOrder
 * creates an order, and startPlayPluginPayment pays it through the plugin. startAuthorize fetches
 * rules that are written into key files and the resource database. Each network step queues a
 * Volley POST whose reply is decrypted with VivoSignUtils, parsed into an entry, and reported
 * through PaymentCallback as a RequestType and PayResult. The plugin's result goes through
 * messageHandler to onPaySuccess or onPayFail, while the shared progress dialog, orderEntry,
 * pointDeductInfo, the VIP flags and the requestId tag on every queued request persist between
 * calls.
 */
package com.evmerel.theme.payment.utils;

import com.evmerel.theme.rich.payment.utils.PayUrlUtils;

import account2.VivoAccountManager;
import com.evmerel.theme.rich.payment.utils.DialogUtils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.htmlinfo.HtmlOrderListItem;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.payment.entry.CheckBoughtEntry;
import com.evmerel.theme.payment.entry.CheckPaymentEntry;
import com.evmerel.theme.payment.entry.CreateOrderEntry;
import com.evmerel.theme.payment.entry.DiyCheckBoughtEntry;
import com.evmerel.theme.payment.entry.DiyGetAuthorizeEntry;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.plugin.util.ErrorVivoWalletAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ffpm.FFPMHelper;
import point.report.ReportManager;

public class VivoPayManager {
    public static final String TAG = "VivoPayManager";
    /**
     * Message codes for messageHandler; both messages carry the ThemeItem in obj, and the fail
     * message also carries a Bundle keyed by the KEY_ constants below.
     */
    public static final int MSG_PAY_SUCCESS = 1;
    public static final int MSG_PAY_FAIL = 2;

    /**
     * Set to the ThemeApp instance in the constructor and used for string and drawable lookups;
     * most dialogs take their window context from a separate parameter, but showCreateOrderDialog
     * builds its dialog from this field.
     */
    public Context context = null;
    /**
     * One progress dialog shared by every step: the show methods reuse or replace it, and
     * dismissPayDialog closes whichever instance is current, so a later step's listener can close
     * a dialog opened by an earlier step.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Cleared by releaseCallback; the response listeners test it for null before reporting, so
     * results arriving after release are dropped rather than delivered.
     */
    public PaymentCallback callback = null;
    /**
     * Last order parsed by startLoadPayOrder, or null when that parse failed. startAuthorize reads
     * it: while it is non-null, a plain ThemeItem authorization success gives no callback, and a
     * no-permission result leaves the dialog open.
     */
    public CreateOrderEntry orderEntry = null;
    /**
     * Map from the most recent point-deduct query, possibly null; it is passed into the payment
     * success and failure reports.
     */
    public HashMap<String, Integer> pointDeductInfo = null;
    /**
     * Elapsed-realtime text taken at construction and appended to each request tag, e.g.
     * "loadorder" plus "83421" gives "loadorder83421", so cancelRequestIfNeeded touches only this
     * instance's requests.
     */
    public String requestId = "";
    /**
     * Derived from cached member info by updateVipStatus; isVipActive is sent in the check-bought
     * and point-deduct queries.
     */
    public boolean isVipActive = false;
    public boolean isVipInactive = false;
    /**
     * Status code written by updateVipStatus, 0 until it assigns one; values 1 to 5 follow the
     * branch comments in that method.
     */
    public int vipStatus = 0;

    /**
     * Bundle keys used by sendPayFailMessage to pack, and by messageHandler to unpack, a failed
     * payment's details.
     */
    public static final String KEY_OUT_TRADE_ORDER_NO = "outTradeOrderNo";
    public static final String KEY_PAY_RESULT_CODE = "payResuleCode";
    public static final String KEY_SERVER_ERROR_INFO = "serverErrorInfo";

    /**
     * Must run on a thread with a Looper, because messageHandler is created during field
     * initialization with the no-argument Handler constructor and binds to the constructing
     * thread; payment results are later handled on that thread.
     */
    public VivoPayManager(PaymentCallback callback) {
        context = ThemeApp.getInstance();
        this.callback = callback;
        requestId = String.valueOf(SystemClock.elapsedRealtime());
        // Asks the pay plugin for its H5 cashier info as soon as the manager exists, before any
        // payment starts; the call returns nothing, so its effect stays inside VivoPayTask.
        getPaymentUrl();
    }

    /**
     * 查询商品是否已购买
     */
    public static boolean hasPayed(Context context, String resId, int category) {
        // Ownership check for one resource that needs sk, openid and vivotoken from the account.
        // It builds a CHECK_BOUGHT URI and waits on NetworkUtilities.doPost for the reply, so the
        // calling thread blocks for the whole round trip. A missing credential or empty URI
        // returns false with no request, and a parse failure or thrown exception also yields
        // false.
        VivoAccountManager accountManager = VivoAccountManager.getInstance();
        String sk = accountManager.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            return false;
        }

        String vivoToken = accountManager.getAccountInfo("vivotoken");
        String openId = accountManager.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(vivoToken)) {
            return false;
        }

        boolean hasPayed = false;
        PayUrlUtils builder = PayUrlUtils.getInstance();
        String p = builder.getCheckBoughtP(openId, vivoToken, resId, category);
        String uri = builder.getUri(PayUrlUtils.CHECK_BOUGHT, 0, p);
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            // Start time, network type and signal level are captured before the post, so the load
            // report covers the request's duration; status "0" is reported for a non-empty reply
            // and "1" for an empty one.
            long startTime = System.currentTimeMillis();
            String netType = CoreDataPackageUtils.getNetworkType();
            int signalLevel = CoreDataPackageUtils.getSignalLevel(CoreDataPackageUtils.getSignalStrength());
            String result = NetworkUtilities.doPost(uri, null);
            if (!TextUtils.isEmpty(result)) {
                // The reply is decrypted before parsing; hasPayed becomes true only when a
                // CheckBoughtEntry is parsed and isBought() holds.
                String decryptStr = VivoSignUtils.vivoDecrypt(result);
                ThemeLog.v(TAG, "hasPayed decryptStr:" + decryptStr);

                CheckBoughtEntry entry = account2.JsonParseUtils.getCheckBoughtEntry(decryptStr);
                if (entry != null && entry.isBought()) {
                    hasPayed = true;
                }
                CoreDataPackageUtils.onlineURLEndLoadReport("", "api5", netType, "" + signalLevel, "0", startTime, System.currentTimeMillis());
            } else {
                CoreDataPackageUtils.onlineURLEndLoadReport("", "api5", netType, "" + signalLevel, "1", startTime, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPayed;
    }

    /**
     * 保存资源已支付的相关信息
     */
    public static void setThemeHasPayed(Context context, ThemeItem item) {
        // Stores every resource of a paid order in the "tryuse" preferences so themeHasPayed can
        // answer without a network call. An HtmlOrderListItem contributes its order list, any
        // other item its unpaid list; nothing is stored without an openid or when that list is
        // null or empty.
        String uqid = VivoAccountManager.getInstance().getAccountInfo("openid");
        if (TextUtils.isEmpty(uqid)) {
            return;
        }
        ArrayList<ThemeItem> resList = (item instanceof HtmlOrderListItem) ? ((HtmlOrderListItem) item).getOrderList() : item.getUnpaidResList();
        if (resList == null || resList.size() <= 0) {
            return;
        }
        for (ThemeItem res : resList) {
            if (res == null) {
                continue;
            }
            int category = res.getCategory();
            String id = res.getResId();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
            // One comma-joined string per category and account, e.g. category 1 and uqid "u9" give
            // key "1_u9"; adding ids "100" then "200" stores "100" and then "100,200".
            String key = category + "_" + uqid;
            String tryThemes = sp.getString(key, "");
            // contains is a substring test on the joined string, so an id whose text already
            // appears anywhere in the stored value is not appended again.
            if (tryThemes.contains(id)) {
                continue;
            }
            tryThemes += (TextUtils.isEmpty(tryThemes) ? id : "," + id);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, tryThemes);
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so a later item with the same key in this loop reads the extended string.
            editor.apply();
        }
    }

    /**
     * 判断资源是否已记录为已支付
     */
    public static boolean themeHasPayed(Context context, String resId, int category) {
        // Local counterpart of hasPayed: reads the string written by setThemeHasPayed under
        // "category_openid" and does a substring match; it returns false with no openid, an empty
        // stored string or an empty resId.
        String uqid = VivoAccountManager.getInstance().getAccountInfo("openid");
        if (TextUtils.isEmpty(uqid)) {
            return false;
        }
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences("tryuse", Context.MODE_PRIVATE);
        String key = category + "_" + uqid;
        String tryThemes = sp.getString(key, "");
        return !TextUtils.isEmpty(tryThemes) && !TextUtils.isEmpty(resId) && tryThemes.contains(resId);
    }

    /**
     * Covers each tag this class passes to addToReqQueue, every one suffixed with this instance's
     * requestId, so requests queued by another instance stay untouched.
     */
    public void cancelRequestIfNeeded() {
        ThemeApp.getInstance().cancelPendingReq("checkpointdeduct" + requestId);
        ThemeApp.getInstance().cancelPendingReq("checkbought" + requestId);
        ThemeApp.getInstance().cancelPendingReq("loadorder" + requestId);
        ThemeApp.getInstance().cancelPendingReq("checkpayment" + requestId);
        ThemeApp.getInstance().cancelPendingReq("startauthorize" + requestId);
    }

    /**
     * Shows the shopping-cart dialog after an ownership check fails. Confirming opens a
     * create-order progress dialog on the given context and calls startLoadPayOrder with payType
     * 0. The show, next and cancel events are each reported under code 1016.
     */
    public void checkBoughtFailed(Context context, final ThemeItem themeItem) {
        DialogUtils.showShoppingCarDialog(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Connectivity is checked when the button is pressed, not when the dialog opens;
                // when offline, the dialog closes and only a toast appears.
                if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
                    dialog.dismiss();
                    ToastUtils.showNetworkErrorToast();
                } else {
                    try {
                        // The dialog window comes from the passed context while its text and
                        // drawable come from the application context field; the new dialog
                        // replaces progressDialog so startLoadPayOrder's listeners can dismiss it.
                        progressDialog = ProgressDialog.show(context, null, VivoPayManager.this.context.getString(R.string.payment_creating_order));
                        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(VivoPayManager.this.context, R.drawable.vigour_progress_anim));
                        progressDialog.show();

                        startLoadPayOrder(themeItem, 0);
                        DataGatherUtils.reportDiyCfrom(1016, "next");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataGatherUtils.reportDiyCfrom(1016, "cancel");
                dialog.dismiss();
            }
        }, themeItem, null);
        // The show event is reported right after the dialog call, whichever button is pressed
        // later.
        DataGatherUtils.reportDiyCfrom(1016, "show");
    }

    /**
     * Acts only when the current progressDialog is showing; an exception from dismiss is swallowed
     * so the result handling that called it carries on.
     */
    public void dismissPayDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public CreateOrderEntry getOrderEntry() {
        return orderEntry;
    }

    public void getPaymentUrl() {
        VivoPayTask.getInstance().getH5CashierInfo(ThemeApp.getInstance().getApplicationContext());
    }

    /**
     * Lets the plugin callback post here instead of calling onPaySuccess or onPayFail directly, so
     * both run on this handler's thread; a message whose obj is not a ThemeItem is ignored.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_SUCCESS: {
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof ThemeItem) {
                        ThemeItem item = (ThemeItem) obj;
                        onPaySuccess(item);
                    }
                    break;
                }

                case MSG_PAY_FAIL: {
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof ThemeItem) {
                        ThemeItem item = (ThemeItem) obj;
                        // Fail details travel in the Bundle because obj already holds the item; a
                        // missing key reads back as null.
                        Bundle bundle = msg.getData();
                        String outTradeOrderNo = bundle.getString(KEY_OUT_TRADE_ORDER_NO);
                        String payResultCode = bundle.getString(KEY_PAY_RESULT_CODE);
                        String serverErrorInfo = bundle.getString(KEY_SERVER_ERROR_INFO);
                        onPayFail(item, outTradeOrderNo, payResultCode, serverErrorInfo);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Packs the order number, result code text and server error text into a Bundle and queues
     * MSG_PAY_FAIL; Message.obtain takes a pooled instance rather than allocating.
     */
    public final void sendPayFailMessage(ThemeItem item, String outTradeOrderNo, String payResultCode, String serverErrorInfo) {
        Message msg = Message.obtain();
        msg.what = MSG_PAY_FAIL;
        msg.obj = item;

        Bundle bundle = new Bundle();
        bundle.putString(KEY_OUT_TRADE_ORDER_NO, outTradeOrderNo);
        bundle.putString(KEY_PAY_RESULT_CODE, payResultCode);
        bundle.putString(KEY_SERVER_ERROR_INFO, serverErrorInfo);
        msg.setData(bundle);

        messageHandler.sendMessage(msg);
    }

    /**
     * Queues MSG_PAY_SUCCESS with the item so onPaySuccess runs on the handler's thread.
     */
    public final void sendPaySuccessMessage(ThemeItem item) {
        Message msg = Message.obtain();
        msg.what = MSG_PAY_SUCCESS;
        msg.obj = item;
        messageHandler.sendMessage(msg);
    }

    /**
     * 更新用户vip状态
     */
    public void updateVipStatus() {
        // Derives isVipActive, isVipInactive and vipStatus from the member-info JSON cached in
        // shared preferences, with no network call. Without a login, vipStatus is first set to 1,
        // but a non-empty cache can overwrite it. An empty cache clears both flags and leaves
        // vipStatus as it was. A cache that yields no member data returns early and leaves all
        // three unchanged.
        if (!VivoAccountManager.getInstance().isLogin()) {
            // vip未登录
            vipStatus = 1;
        }
        String infoCache = SharedPrefUtils.getStringSPValue(SharedPrefUtils.MEMBER_INFO_CACHE, "");
        if (!TextUtils.isEmpty(infoCache)) {
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(infoCache);
            MemberInformationQuery.MemberData memberData = null;
            if (memberInformationQuery != null) {
                memberData = memberInformationQuery.getMemberData();
            }
            if (memberData == null) {
                return;
            }
            isVipActive = memberData.isValid() && memberData.isActivated();
            isVipInactive = memberData.isValid() && !memberData.isActivated();
            // Expiry needs a non-zero end time in the past and an invalid membership, and it is
            // tested first. For example, valid false, activated false and an end time an hour ago
            // yields 4, not 2. A valid membership reaches 3 or 5 through the two flags set just
            // above.
            if (memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
                // vip已过期
                vipStatus = 4;
            } else if (!memberData.isValid() && !memberData.isActivated()) {
                // 非vip用户
                vipStatus = 2;
            } else if (isVipActive == true) {
                // vip已激活
                vipStatus = 3;
            } else if (isVipInactive == true) {
                // vip未激活
                vipStatus = 5;
            }
        } else {
            isVipActive = false;
            isVipInactive = false;
        }
        ThemeLog.i(TAG, "upVipUserStatus isVipStatus == " + vipStatus);
    }

    /**
     * Maps a plugin result code to a localized text by appending a resource string to an empty
     * one. 20000 gives the success text, each code from 20001 to 20006 has its own failure text,
     * and any other code gets the generic failure text. Its one caller in this class only logs the
     * result.
     */
    public final String getPayResultMessage(int resultCode) {
        String message = "";
        switch (resultCode) {
            case 20000:
                message += ThemeApp.getInstance().getString(R.string.success_payment);
                break;
            case 20001:
                message += ThemeApp.getInstance().getString(R.string.fail_name_payment);
                break;
            case 20002:
                message += ThemeApp.getInstance().getString(R.string.fail_cancellation_payment);
                break;
            case 20003:
                message += ThemeApp.getInstance().getString(R.string.fail_interface_payment);
                break;
            case 20004:
                message += ThemeApp.getInstance().getString(R.string.fail_connect_payment);
                break;
            case 20005:
                message += ThemeApp.getInstance().getString(R.string.fail_money_payment);
                break;
            case 20006:
                message += ThemeApp.getInstance().getString(R.string.fail_service_payment);
                break;
            default:
                message += ThemeApp.getInstance().getString(R.string.fail_payment);
                break;
        }
        return message;
    }

    /**
     * Runs on messageHandler's thread after a failed payment. The callback is told VIVOPAY FAIL
     * first, and the result report, click report and fault report are all sent only while a
     * callback is attached.
     */
    public void onPayFail(ThemeItem item, String outTradeOrderNo, String payResultCode, String serverErrorInfo) {
        if (callback != null) {
            callback.onPaymentResult(RequestType.VIVOPAY, PayResult.FAIL);
            VivoDataReporter.getInstance().reportPaymentResult(false, item, pointDeductInfo);
            VivoDataReporter.getInstance().reportClick("009|002|01|064", 1, null, null, false);
            //取消支付(20002)和20006以外的失败才上报
            if (!TextUtils.equals(payResultCode, "20002") && !TextUtils.equals(payResultCode, "20006")) {
                ArrayList<String> objectList = new ArrayList<>();
                objectList.add(outTradeOrderNo);
                objectList.add(payResultCode);
                objectList.add(serverErrorInfo);
                FFPMHelper.getInstance().reportFFPMData("10003_8", 2, 1, objectList);
            }
        }
    }

    /**
     * Runs on messageHandler's thread after code 20000, and a null item stops it. Ownership is
     * written to preferences before the callback hears of it. setThemeHasPayed, savePaidRes and
     * the task report run even with no callback attached.
     */
    public void onPaySuccess(ThemeItem item) {
        if (item == null) {
            return;
        }
        VivoPayManager.setThemeHasPayed(ThemeApp.getInstance(), item);
        if (callback != null) {
            VivoDataReporter.getInstance().reportPaymentResult(true, item, pointDeductInfo);
            callback.onPaymentResult(RequestType.VIVOPAY, PayResult.SUCCESS);
        }

        // Builds matching comma-joined id and category strings from the unpaid list for the
        // task-completed report, skipping null entries, e.g. items (id "a", category 1) and (id
        // "b", category 4) give "a,b" and "1,4".
        ArrayList<ThemeItem> unpaidResList = item.getUnpaidResList();
        StringBuilder resIdsBuilder = new StringBuilder();
        StringBuilder resTypesBuilder = new StringBuilder();
        if (unpaidResList != null && unpaidResList.size() > 0) {
            for (int i = 0; i < unpaidResList.size(); i++) {
                ThemeItem res = unpaidResList.get(i);
                if (res == null) {
                    continue;
                }

                if (resIdsBuilder.length() > 0) {
                    resIdsBuilder.append(",");
                }
                resIdsBuilder.append(res.getResId());

                if (resTypesBuilder.length() > 0) {
                    resTypesBuilder.append(",");
                }
                resTypesBuilder.append(res.getCategory());
            }
        }

        // Collects the categories of the items from getPaidResList, which decide the category
        // passed to savePaidRes.
        ArrayList<ThemeItem> freeResList = item.getPaidResList();
        ArrayList<Integer> freeResTypeList = new ArrayList<Integer>();
        if (freeResList != null && freeResList.size() > 0) {
            for (int i = 0; i < freeResList.size(); i++) {
                ThemeItem res = freeResList.get(i);
                freeResTypeList.add(res.getCategory());
            }
        }

        // 按固定优先级选出列表中包含的资源类型，都不包含时为1
        int resTypeCategory = 1;
        // The categories are tested in the order 1, 4, 7, 2, 14, 5, 12. For example, categories
        // [5, 2] give 2 because 2 is tested before 5, and [12, 3] give 12; an empty list keeps the
        // initial 1.
        if (!freeResTypeList.contains(1)) {
            if (!freeResTypeList.contains(4)) {
                if (!freeResTypeList.contains(7)) {
                    if (!freeResTypeList.contains(2)) {
                        if (!freeResTypeList.contains(14)) {
                            if (!freeResTypeList.contains(5)) {
                                if (freeResTypeList.contains(12)) {
                                    resTypeCategory = 12;
                                }
                            } else {
                                resTypeCategory = 5;
                            }
                        } else {
                            resTypeCategory = 14;
                        }
                    } else {
                        resTypeCategory = 2;
                    }
                } else {
                    resTypeCategory = 7;
                }
            } else {
                resTypeCategory = 4;
            }
        } else {
            resTypeCategory = 1;
        }

        ThemeLog.d(TAG, "onPaySuccess--resTypeCategory:" + resTypeCategory);
        // savePaidRes receives the whole item plus the chosen category; the task report then uses
        // the strings from the unpaid list, which may be empty.
        ThemeUtils.savePaidRes(item, resTypeCategory);
        ReportManager.getInstance().reportTaskCompleted("1002", resIdsBuilder.toString(), resTypesBuilder.toString());
    }

    /**
     * The callback is detached first, so any listener that still fires sees null, and then this
     * instance's queued requests are cancelled.
     */
    public void releaseCallback() {
        this.callback = null;
        cancelRequestIfNeeded();
    }

    /**
     * Reuses the shared progressDialog when one exists, even if another context built it, and
     * closes it before changing its message. setCancelable(false) keeps the back key from closing
     * it, so it stays up until a result path calls dismissPayDialog. An exception from show is
     * caught and printed.
     */
    public void showAuthorizeDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog.setMessage(context.getString(R.string.payment_authorize));
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this.context, R.drawable.vigour_progress_anim));
        progressDialog.setCancelable(false);
        ThemeUtils.setWindowType(progressDialog.getWindow());
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reuse rule as showAuthorizeDialog, but a new dialog is built from the application
     * context field and show is not wrapped in a try, so an exception from it reaches the caller.
     */
    public void showCreateOrderDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog.setMessage(context.getString(R.string.payment_creating_order));
        progressDialog.setCancelable(false);
        ThemeUtils.setWindowType(progressDialog.getWindow());
        progressDialog.show();
    }

    /**
     * Cart dialog shown after the point-deduct query, which passes pointDeductMap to the dialog.
     * Confirming reports the order dialog with a flag for a "notsupport" key in the map, then
     * creates the order with payType 0.
     */
    public void showDialogAfterCheckPoint(final Context context, final ThemeItem themeItem, final HashMap<String, Integer> pointDeductMap) {
        DialogUtils.showShoppingCarDialog(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    dialog.dismiss();
                    ToastUtils.showNetworkErrorToast();
                } else {
                    try {
                        progressDialog = ProgressDialog.show(context, null, VivoPayManager.this.context.getString(R.string.payment_creating_order));
                        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(VivoPayManager.this.context, R.drawable.vigour_progress_anim));
                        progressDialog.show();
                        boolean isPointNotSupport = false;
                        // A null map leaves isPointNotSupport false.
                        if (pointDeductMap != null) {
                            isPointNotSupport = pointDeductMap.containsKey("notsupport");
                        }
                        String payPage = "009|001|01|064";
                        VivoDataReporter.getInstance().reportOnPayOrderDialogInfo(payPage, themeItem, pointDeductMap, isPointNotSupport, -1);
                        startLoadPayOrder(themeItem, 0);
                        DataGatherUtils.reportDiyCfrom(1016, "next");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataGatherUtils.reportDiyCfrom(1016, "cancel");
                dialog.dismiss();
            }
        }, themeItem, pointDeductMap);
        DataGatherUtils.reportDiyCfrom(1016, "show");
    }

    /**
     * Fetches authorization rules for paid resources and installs them. Each item's key file is
     * deleted on a worker thread, then a DIY_GET_AUTHORIZE POST is queued. On success, key files
     * are created, written into each item's zip, and the database rows are marked owned. A null
     * item returns silently, and an empty list only closes the dialog.
     */
    public void startAuthorize(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        ArrayList<ThemeItem> tmpList = (themeItem instanceof HtmlOrderListItem) ? ((HtmlOrderListItem) themeItem).getOrderList() : themeItem.getUnpaidResList();
        if (tmpList == null || tmpList.size() == 0) {
            dismissPayDialog();
            return;
        }

        // ArrayList.clone is shallow: the worker threads iterate a list object separate from the
        // item's own, while the ThemeItem elements stay shared.
        final ArrayList<ThemeItem> authorizeItems = (ArrayList<ThemeItem>) tmpList.clone();
        // The deletion runs on a ThreadManager thread and is not awaited; an exception ends the
        // loop and is not reported.
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (ThemeItem item : authorizeItems) {
                        account2.KeyUtils.deleteKeyFile(item.getCategory(), item.getPackageId());
                    }
                } catch (Exception e) {
                }
            }
        });
        PayUrlUtils builder = PayUrlUtils.getInstance();
        String p = builder.getAuthorizeP(authorizeItems);
        String url = builder.getUri(PayUrlUtils.DIY_GET_AUTHORIZE, 0, p);

        StringRequest request = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                String decryptStr = VivoSignUtils.vivoDecrypt(result);
                JsonParserUtils.preCheckResponse(decryptStr, ThemeApp.getInstance().getTopActivity());
                ThemeLog.d(TAG, "startAuthorize result:" + result + "\n decryptStr:" + decryptStr);

                // The entry is final so the worker thread below can look up each item's rule by
                // package id.
                final DiyGetAuthorizeEntry entry = account2.JsonParseUtils.getDiyGetAuthorizeEntry(decryptStr);
                if (entry != null && entry.authorizeSuccess()) {
                    // For each item, the key file is created and then added to the zip, and
                    // updateDb runs after the loop; the dialog and callback below run without
                    // waiting for this thread.
                    ThreadManager.getInstance().runThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                for (ThemeItem item : authorizeItems) {
                                    if (item != null) {
                                        account2.KeyUtils.createKeyFileIfNeeded(entry.getRule(item.getPackageId()), item.getCategory(), item.getPackageId());
                                        account2.KeyUtils.addKeyToZip(ThemeApp.getInstance(), item.getPath(), item.getCategory(), item.getPackageId(), 2);
                                    }
                                }
                                updateDb(ThemeApp.getInstance(), authorizeItems);
                            } catch (Exception e) {
                            }
                        }
                    });
                    dismissPayDialog();
                    if (callback != null) {
                        // Success is reported only when no order exists on this instance or the
                        // item is an HtmlOrderListItem; otherwise the dialog closes with no
                        // callback.
                        if (orderEntry == null || (themeItem instanceof HtmlOrderListItem)) {
                            callback.onPaymentResult(RequestType.GETAUTHORIZE, PayResult.SUCCESS);
                        }
                    }
                } else if (entry != null && entry.noPermission()) {
                    // With an order present, the dialog stays open on a no-permission reply; the
                    // callback still receives NO_PERMISSION.
                    if (orderEntry == null) {
                        dismissPayDialog();
                    }
                    if (callback != null) {
                        callback.onPaymentResult(RequestType.GETAUTHORIZE, PayResult.NO_PERMISSION);
                    }
                } else {
                    dismissPayDialog();
                    if (callback != null) {
                        callback.onPaymentResult(RequestType.GETAUTHORIZE, PayResult.FAIL);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, such as a timeout or an HTTP error status, closes the dialog
                // and reports GETAUTHORIZE FAIL.
                ThemeLog.v(TAG, "startAuthorize onErrorResponse");
                dismissPayDialog();
                if (callback != null) {
                    callback.onPaymentResult(RequestType.GETAUTHORIZE, PayResult.FAIL);
                }
            }
        }) {
            // Returning null from getParams gives the POST no form body; the request data travels
            // in the URI built from p.
            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };
        ThemeApp.getInstance().addToReqQueue(request, "startauthorize" + requestId);
    }

    /**
     * Asks the server whether the given items are already owned. Bought items report CHECKBOUGHT
     * SUCCESS. Unbought items report FAIL after the entry has gone to onPaymentResultList. Missing
     * credentials, an empty URI, an unparsable or invalid reply, or a network error report ERROR.
     */
    public void startCheckBought(final Context context, final ArrayList<ThemeItem> themeItems, final int payType) {
        VivoAccountManager accountManager = VivoAccountManager.getInstance();
        String sk = accountManager.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            ThemeLog.v(TAG, "startCheckBought privatekey is null.");
            if (callback != null) {
                callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
            }
            dismissPayDialog();
            return;
        }
        String vivoToken = accountManager.getAccountInfo("vivotoken");
        String openId = accountManager.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(vivoToken)) {
            ThemeLog.v(TAG, "startCheckBought openId null.");
            if (callback != null) {
                callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
            }
            dismissPayDialog();
            return;
        }
        PayUrlUtils builder = PayUrlUtils.getInstance();
        // updateVipStatus must run before p is built, because isVipActive is read from the cached
        // member info at this point.
        updateVipStatus();
        String p = builder.getCheckBoughtP(openId, vivoToken, themeItems, payType, isVipActive);
        String uri = builder.getUri(PayUrlUtils.DIY_CHECK_BOUGHT, 0, p);
        if (TextUtils.isEmpty(uri)) {
            ThemeLog.v(TAG, "startCheckBought uri err.");
            if (callback != null) {
                callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
            }
            dismissPayDialog();
            return;
        }
        // The authorize dialog appears only after every precondition passes, so the early returns
        // above close whatever dialog the caller had open.
        showAuthorizeDialog(context);

        StringRequest request = new StringRequest(1, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                String decryptStr = VivoSignUtils.vivoDecrypt(result);
                JsonParserUtils.preCheckResponse(decryptStr, ThemeApp.getInstance().getTopActivity());
                ThemeLog.d(TAG, "startCheckBought result:" + result + "\n decryptStr:" + decryptStr);
                DiyCheckBoughtEntry entry = account2.JsonParseUtils.getDiyCheckBoughtEntry(decryptStr, themeItems);
                if (entry != null) {
                    // The verification failures are tested before validity: an sk failure reports
                    // SK_VERIFY_FAIL and a toll-country failure reports TOOL_COUNTRY_VERIFY_FAI,
                    // whatever isValid would return.
                    if (entry.skVerifyFail()) {
                        dismissPayDialog();
                        if (callback != null) {
                            callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.SK_VERIFY_FAIL);
                        }
                    } else if (entry.tollCountryVerifyFail()) {
                        if (callback != null) {
                            dismissPayDialog();
                            callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.TOOL_COUNTRY_VERIFY_FAI);
                        }
                    } else {
                        if (entry.isValid()) {
                            if (entry.isBought()) {
                                dismissPayDialog();
                                if (callback != null) {
                                    callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.SUCCESS);
                                }
                            } else {
                                dismissPayDialog();
                                if (callback != null) {
                                    // The entry reaches onPaymentResultList before the FAIL
                                    // result, so the callback already holds it when it handles
                                    // FAIL.
                                    callback.onPaymentResultList(entry);
                                    callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.FAIL);
                                }
                            }
                        } else {
                            dismissPayDialog();
                            if (callback != null) {
                                callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
                            }
                        }
                    }
                } else {
                    dismissPayDialog();
                    if (callback != null) {
                        callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissPayDialog();
                ThemeLog.v(TAG, "startCheckBought onErrorResponse");
                if (callback != null) {
                    callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };
        ThemeApp.getInstance().addToReqQueue(request, "checkbought" + requestId);
    }

    // 查询是否支付成功
    public void startCheckPayment(String orderId, final String resIds) {
        // Queries the server once for an order's payment state. Without sk or openid, the dialog
        // closes and nothing is reported. Only a valid, paid reply reaches the callback, as
        // CHECKPAYMENT SUCCESS; every other outcome, including a network error, only closes the
        // dialog.
        VivoAccountManager accountManager = VivoAccountManager.getInstance();
        String sk = accountManager.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            dismissPayDialog();
            return;
        }

        String openId = accountManager.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId)) {
            ThemeLog.v(TAG, "startCheckPayment openId null.");
            dismissPayDialog();
            return;
        }

        PayUrlUtils builder = PayUrlUtils.getInstance();
        String p = builder.getCheckPaymentP(openId, orderId, resIds);
        final String uri = builder.getUri(PayUrlUtils.CHECK_PAYMENT, 0, p);

        StringRequest request = new StringRequest(1, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                String decryptStr = VivoSignUtils.vivoDecrypt(result);
                JsonParserUtils.preCheckResponse(decryptStr, ThemeApp.getInstance().getTopActivity());
                ThemeLog.d(TAG, "startCheckPayment result:" + result + "\n decryptStr:" + decryptStr);

                CheckPaymentEntry checkPaymentEntry = account2.JsonParseUtils.getCheckPaymentEntry(decryptStr);
                if (checkPaymentEntry != null && checkPaymentEntry.isValid()) {
                    if (checkPaymentEntry.payedSuccess()) {
                        // With a callback attached, the dialog is not dismissed on this path.
                        if(callback != null){
                            callback.onPaymentResult(RequestType.CHECKPAYMENT, PayResult.SUCCESS);
                        } else {
                            dismissPayDialog();
                        }
                    } else {
                        dismissPayDialog();
                    }
                } else {
                    dismissPayDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ThemeLog.v(TAG, "startCheckPayment onErrorResponse");
                dismissPayDialog();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };
        ThemeApp.getInstance().addToReqQueue(request, "checkpayment" + requestId);
    }

    /**
     * Queries how many points can be deducted for the items. The callback gets the parsed map, or
     * null when credentials are missing or the request fails. A reply that parses to null produces
     * no callback at all, and pointDeductInfo keeps the result, null included, for the later
     * payment reports.
     */
    public void startCheckPointDeductInfo(Context context, final ArrayList<ThemeItem> themeItems) {
        VivoAccountManager accountManager = VivoAccountManager.getInstance();
        String sk = accountManager.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            ThemeLog.v(TAG, "startCheckPointDeductInfo privatekey is null.");
            if (callback != null) {
                callback.onCheckPointDeductInfo(null);
            }
            return;
        }
        String vivoToken = accountManager.getAccountInfo("vivotoken");
        String openId = accountManager.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(vivoToken)) {
            ThemeLog.v(TAG, "startCheckPointDeductInfo openId null.");
            if (callback != null) {
                callback.onCheckPointDeductInfo(null);
            }
            return;
        }
        // VIP status is refreshed before p is built, since isVipActive is part of it.
        updateVipStatus();
        PayUrlUtils builder = PayUrlUtils.getInstance();
        String p = builder.getPointDeductP(openId, vivoToken, themeItems, isVipActive);
        String uri = builder.getUri(PayUrlUtils.POINT_DEDUCT, 0, p);
        StringRequest request = new StringRequest(1, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                String decryptStr = VivoSignUtils.vivoDecrypt(result);
                JsonParserUtils.preCheckResponse(decryptStr, ThemeApp.getInstance().getTopActivity());
                ThemeLog.d(TAG, "startCheckPointDeductInfo result:" + result + "\n decryptStr:" + decryptStr);
                HashMap<String, Integer> retMap = JsonParserUtils.getPointDeductInfo(decryptStr);
                pointDeductInfo = retMap;
                if (callback != null && retMap != null) {
                    callback.onCheckPointDeductInfo(retMap);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ThemeLog.v(TAG, "startCheckBought onErrorResponse");
                if (callback != null) {
                    callback.onCheckPointDeductInfo(null);
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };
        ThemeApp.getInstance().addToReqQueue(request, "checkpointdeduct" + requestId);
    }

    /**
     * Creates a payment order for the item. A credential or URI problem reports LOADORDER FAIL and
     * closes the dialog. A reply closes the dialog, stores the parsed entry in orderEntry, and
     * maps it to a result in a fixed order: removed resources, then sk failure, then price error,
     * then validity.
     */
    public void startLoadPayOrder(final ThemeItem onLineThemeItem, final int payType) {
        VivoAccountManager accountManager = VivoAccountManager.getInstance();
        String sk = accountManager.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            ThemeLog.v(TAG, "startLoadPayOrder privatekey is null.");
            if (callback != null) {
                callback.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
            }
            dismissPayDialog();
            return;
        }
        String vivoToken = accountManager.getAccountInfo("vivotoken");
        String openId = accountManager.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(vivoToken)) {
            ThemeLog.v(TAG, "startLoadPayOrder openId null.");
            if (callback != null) {
                callback.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
            }
            dismissPayDialog();
            return;
        }
        PayUrlUtils builder = PayUrlUtils.getInstance();
        String p = builder.getCreateOrderP(openId, vivoToken, onLineThemeItem, payType);
        String uri = builder.getUri(PayUrlUtils.CREATE_ORDER, 0, p);
        if (TextUtils.isEmpty(uri)) {
            ThemeLog.v(TAG, "startLoadPayOrder uri err.");
            if (callback != null) {
                callback.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
            }
            dismissPayDialog();
            return;
        }
        StringRequest request = new StringRequest(1, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // The dialog closes before decryption, so it does not outlast the reply whatever
                // the parsing outcome.
                dismissPayDialog();
                String decryptStr = VivoSignUtils.vivoDecrypt(result);
                JsonParserUtils.preCheckResponse(decryptStr, ThemeApp.getInstance().getTopActivity());
                ThemeLog.d(TAG, "startLoadPayOrder result:" + result + "\n decryptStr:" + decryptStr);
                // orderEntry is replaced on every reply, with null when parsing fails, which
                // changes how startAuthorize reports afterwards.
                orderEntry = account2.JsonParseUtils.getCreateOrderEntry(decryptStr);
                if (orderEntry != null) {
                    if (orderEntry.isResourcesHaveBeenRemoved()) { //资源被删除
                        if (callback != null) {
                            // Removed resources are reported under RequestType EXPIRED instead of
                            // LOADORDER.
                            callback.onPaymentResult(RequestType.EXPIRED, PayResult.FAIL);
                        }
                    } else if (orderEntry.skVerifyFail()) {
                        if (callback != null) {
                            callback.onPaymentResult(RequestType.LOADORDER, PayResult.SK_VERIFY_FAIL);
                        }
                    } else if (orderEntry.priceError()) {
                        if (callback != null) {
                            callback.onPaymentResult(RequestType.LOADORDER, PayResult.PRICE_ERROR);
                        }
                    } else if (orderEntry.isValid()) {
                        if (callback != null) {
                            callback.onPaymentResult(RequestType.LOADORDER, PayResult.SUCCESS);
                        }
                    } else {
                        if (callback != null) {
                            callback.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ThemeLog.v(TAG, "startLoadPayOrder onErrorResponse");
                if (callback != null) {
                    callback.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
                }
                dismissPayDialog();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return null;
            }
        };
        ThemeApp.getInstance().addToReqQueue(request, "loadorder" + requestId);
    }

    /**
     * Fills a PayRequestInfo from the order fields and starts the wallet pay plugin. Sign type
     * RSA2, currency CNY and the package name are fixed, and sk becomes the sign data. Web show
     * type 4 is set when CommonUtils2 reports a pad. The plugin is called only when the order or
     * unpaid list is non-empty; otherwise the request is filled and discarded.
     */
    public void startPayPluginPayment(final Activity activity, String appId, final String mchid, String productDesc, final String cpOrderNumber, String vivoNotifyUrl,
                                      String sk, String money, String extInfo, final ThemeItem item, boolean forbidUseVirtualCurrency) {
        final PayRequestInfo requestInfo = new PayRequestInfo();
        requestInfo.setAppId(appId);
        requestInfo.setMchId(mchid);
        requestInfo.setProductDesc(productDesc);
        requestInfo.setOutTradeOrderNo(cpOrderNumber);
        requestInfo.setNotifyUrl(vivoNotifyUrl);
        requestInfo.setSignType("RSA2");
        requestInfo.setSignData(sk);
        requestInfo.setAmount(money);
        requestInfo.setExtInfo(extInfo);
        requestInfo.setPackageName("com.evmerel.theme");
        requestInfo.setCurrencyType("CNY");
        if ((CommonUtils2.getInstance().isPad())) {
            requestInfo.setWebShowType(4);
        }
        ArrayList<ThemeItem> items = (item instanceof HtmlOrderListItem) ? ((HtmlOrderListItem) item).getOrderList() : item.getUnpaidResList();
        String productId = "";
        if (items != null && items.size() > 0) {
            for (ThemeItem themeItem : items) {
                if (themeItem != null) {
                    // Joins the ids of non-null items with commas, e.g. ids "11" and "12" give
                    // "11,12".
                    productId += (TextUtils.isEmpty(productId) ? themeItem.getResId() : "," + themeItem.getResId());
                }
            }
            requestInfo.setProductId(productId);
            // forbidUseVirtualCurrency true sends "0", false sends "1".
            requestInfo.setEnablePayCoupon(forbidUseVirtualCurrency ? "0" : "1");

            VivoAccountManager accountManager = VivoAccountManager.getInstance();
            if (accountManager != null) {
                String openId = accountManager.getAccountInfo("openid");
                if (!TextUtils.isEmpty(openId)) {
                    requestInfo.setOpenId(openId);
                }
                String vivoToken = accountManager.getAccountInfo("vivotoken");
                if (!TextUtils.isEmpty(vivoToken)) {
                    requestInfo.setUserToken(vivoToken);
                }
            }
            requestInfo.setSource("wallet");
            try {
                VivoPayTask.getInstance().pay(activity, requestInfo, new VivoPayTask.VivoPayResult() {
                    @Override
                    public void getPayResultInfo(PayResultCodeInfo payResultInfo) {
                        // A result is dropped when the callback is gone, is a finishing Activity,
                        // or is a Fragment whose Activity is null or finishing, so no message is
                        // posted for a closed screen.
                        if (callback == null) {
                            return;
                        }
                        if (callback instanceof Activity && ((Activity)callback).isFinishing()) {
                            return;
                        }

                        if (callback instanceof Fragment && (((Fragment)callback).getActivity()== null || ((Fragment)callback).getActivity().isFinishing())) {
                            return;
                        }

                        // Only 20000 counts as success. For 20001 and 20003, the server error
                        // info, when present, is turned into text with toString; every other
                        // failure code sends an empty string.
                        if (payResultInfo.getPayResultCode() == 20000) {
                            sendPaySuccessMessage(item);
                        } else {
                            String serverInfo = "";
                            if (payResultInfo.getPayResultCode() == 20001 || payResultInfo.getPayResultCode() == 20003) {
                                PayResultCodeInfo.ServerErrorInfo serverErrorInfo = payResultInfo.getServerErrorInfo();
                                if (serverErrorInfo != null) {
                                    serverInfo = serverErrorInfo.toString();
                                }
                            }
                            // cpOrderNumber names the order in the fail report; the code is sent
                            // as decimal text, e.g. 20002 becomes "20002", which onPayFail
                            // compares as text.
                            sendPayFailMessage(item, cpOrderNumber, String.valueOf(payResultInfo.getPayResultCode()), serverInfo);
                            String infoStr = getPayResultMessage(payResultInfo.getPayResultCode());
                            ThemeLog.d(TAG, " payfailed infoStr == " + infoStr);
                        }
                    }
                });
            } catch (ErrorVivoWalletAppException e) {

            }
        }

    }

    /**
     * Derives the amount and product name from the item and forwards the order's fields to
     * startPayPluginPayment; a null order or item does nothing.
     */
    public void startPlayPluginPayment(final Activity activity, final CreateOrderEntry orderEntry, final ThemeItem item, boolean forbidUseVirtualCurrency) {
        if (orderEntry == null || item == null) {
            return;
        }

        // The price text is parsed to an int, and for paymentType 3 the point price is subtracted,
        // e.g. price "600" with point price 100 sends amount "500".
        int price = com.evmerel.theme.utils.NumberUtils.parseInt(item.getPrice());
        if (item.getPaymentType() == 3) { //资源为积分资源，支付扣除积分
            price = price - item.getPointPrice();
        }
        String name = item.getName();
        if (item.getCategory() == 10) { //diy资源使用统一的资源名称
            name = ThemeApp.getInstance().getResources().getString(R.string.diy_define_name);
        }
        // orderEntry.getAccessKey() fills the sk parameter, which becomes the request's sign data.
        startPayPluginPayment(activity, orderEntry.getAppId(), orderEntry.getMchid(), name,
                orderEntry.getCpOrderNumber(), orderEntry.getVivoNotifyUrl(), orderEntry.getAccessKey(), String.valueOf(price),
                orderEntry.getExtInfo(), item, forbidUseVirtualCurrency);
    }

    /**
     * Marks each non-null item as owned in memory and updates its database row, found by category
     * and package id, with price, the current openid, right "own" and verify 1. startAuthorize
     * calls it on its worker thread after the key files are written.
     */
    public void updateDb(Context context, ArrayList<ThemeItem> arrayList) {
        String uqid = VivoAccountManager.getInstance().getAccountInfo("openid");
        for (ThemeItem themeItem : arrayList) {
            if (themeItem != null) {
                themeItem.setRight("own");
                ContentValues values = new ContentValues();
                values.put("price", themeItem.getPrice());
                values.put("openid", uqid);
                values.put("right", "own");
                values.put("verify", 1);
                ResDbUtils.updateDbByPkgId(context, themeItem.getCategory(), themeItem.getPackageId(), values);
            }
        }
    }

    /**
     * Receives every step's outcome: onPaymentResult for results, onPaymentResultList for the
     * unbought entry, onCheckPointDeductInfo for point data. The plugin result path also checks
     * whether an implementing Activity or Fragment is finishing.
     */
    public interface PaymentCallback {
        void onPaymentResult(RequestType requestType, PayResult result);

        void onPaymentResultList(DiyCheckBoughtEntry diyCheckBoughtEntry);

        void onCheckPointDeductInfo(HashMap<String, Integer> pointDeductInfo);
    }

    /**
     * Names the step a result comes from; EXPIRED is sent when startLoadPayOrder finds the
     * resources removed.
     */
    public enum RequestType {
        CHECKBOUGHT,
        LOADORDER,
        GETAUTHORIZE,
        CHECKPAYMENT,
        VIVOPAY,
        POINTDEDUCT,
        EXPIRED
    }

    /**
     * Outcome paired with a RequestType, whose meaning depends on the step: FAIL from CHECKBOUGHT
     * means the items are not owned yet, while FAIL from LOADORDER means no usable order was
     * created.
     */
    public enum PayResult {
        ERROR,
        SUCCESS,
        FAIL,
        FAIL_REBUY,
        SK_VERIFY_FAIL,
        TOOL_COUNTRY_VERIFY_FAI,
        PRICE_ERROR,
        NO_PERMISSION
    }
}
