/*
 * Drives a paid purchase for theme resources through the wallet pay plugin. Most start methods
 * first read the account's sk, openid and vivotoken, report a FAIL, ERROR or null result when
 * these are missing, and otherwise queue a request on the app-wide queue; results come back
 * through listener classes that receive this manager. Every queued tag is one of five prefixes
 * plus requestTag, which lets releaseCallback cancel exactly this instance's requests. The shared
 * progressDialog is shown by showAuthorizeDialog and closed by dismissPayDialog from any failing
 * step. refreshVipStatus must run before building check requests because those send
 * isActivatedVip.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import listener.PaymentResultListener;
import app.exposure.ThreadRunner;
import app.format.DrawableLoader;
import app.price.MathUtils;
import app.service.RouteNavigator;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.htmlinfo.HtmlOrderListItem;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.PayUrlUtils;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import ffpm.FFPMHelper;
import point.report.ReportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class VivoPayManager {
    public ThemeApp themeApp = null;
    /**
     * Created lazily with the first context passed to showAuthorizeDialog and reused afterwards,
     * even for later calls with another context.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Set in the constructor and cleared by releaseCallback; every report in this class first
     * checks it for null, so nothing is reported after release.
     */
    public PaymentResultListener callback = null;
    public final PayResultHandler statusListener;
    /**
     * Set once from elapsedRealtime at construction and appended to every queue tag.
     */
    public String requestTag = "";
    public CreateOrderEntry createOrderEntry = null;
    /**
     * Passed unchanged to each reportPaymentResult call; it may be null.
     */
    public HashMap reportParams = null;
    /**
     * True only when the cached member data is both valid and activated; sent with the
     * point-deduct and check-bought requests.
     */
    public boolean isActivatedVip = false;
    public boolean isValidUnactivated = false;
    public int vipStatus = 0;

    // vipStatus: 1 not logged in, 2 not a member, 3 active member, 4 membership expired, 5 valid but not activated
    public final void refreshVipStatus() {
        if (!BusinessAbilityHelper.isLogin()) {
            this.vipStatus = 1;
        }
        String info = "";
        String stringSPValue = SharedPrefUtils.getStringSPValue("member_information_query", info);
        if (!TextUtils.isEmpty(stringSPValue)) {
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(stringSPValue);
            MemberInformationQuery.MemberData memberData;
            if (memberInformationQuery != null) {
                memberData = memberInformationQuery.getMemberData();
            } else {
                memberData = null;
            }

            if (memberData == null) {
                return;
            }

            boolean isValid = memberData.isValid();
            boolean activated = memberData.isActivated();
            this.isActivatedVip = isValid && activated;
            // True only for valid and not activated: valid=true, activated=false gives true; both
            // true gives false; valid=false always gives false.
            this.isValidUnactivated = (isValid == activated || !isValid) ? false : true;
            long endTime = memberData.getEndTime();
            // Expiry counts only for data that is no longer valid: endTime 0, a future endTime or
            // isValid=true all take the first branch. Only a past, nonzero endTime on invalid data
            // gives 4.
            if (endTime == 0 || endTime >= System.currentTimeMillis() || memberData.isValid()) {
                // No case matches invalid-but-activated data with endTime 0 or in the future, so
                // vipStatus keeps its previous value there.
                if (!(memberData.isValid() || memberData.isActivated())) {
                    this.vipStatus = 2;
                } else if (this.isActivatedVip) {
                    this.vipStatus = 3;
                } else if (this.isValidUnactivated) {
                    this.vipStatus = 5;
                }
            } else {
                this.vipStatus = 4;
            }
        } else {
            this.isActivatedVip = false;
            this.isValidUnactivated = false;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("upVipUserStatus isVipStatus == ");
        stringBuilder.append(this.vipStatus);
        ThemeLog.d("VivoPayManager", stringBuilder.toString());
    }

    public void checkBoughtFailed(Context context, ThemeItem item) {
        // On confirm, CreateOrderClickListener gets this manager, the item and the context; cancel
        // only reports. The dialog gets no point-deduct map here.
        DialogUtils.showShoppingCarDialog(context, new CreateOrderClickListener(this, item, context), new CancelDiyReportListener(), item, null);
        DataGatherUtils.reportDiyCfrom(1016, "show");
    }

    /**
     * Each of the three guards reports LOADORDER FAIL and closes the dialog. On the success path
     * the dialog stays open, and the queued listeners handle the order result or error.
     */
    public void startLoadPayOrder(ThemeItem item, int amount) {
        if (TextUtils.isEmpty(BusinessAbilityHelper.getAccountInfo("sk"))) {
            ThemeLog.v("VivoPayManager", "startLoadPayOrder privatekey is null.");
            if (this.callback != null) {
                this.callback.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
            }
            dismissPayDialog();
        } else {
            String moblimCode = BusinessAbilityHelper.getAccountInfo("vivotoken");
            String openId = BusinessAbilityHelper.getAccountInfo("openid");
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(moblimCode)) {
                ThemeLog.v("VivoPayManager", "startLoadPayOrder openId null.");
                if (this.callback != null) {
                    this.callback.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
                }
                dismissPayDialog();
                return;
            }
            // Both openid and vivotoken go into the create-order parameters, which is why either
            // one missing stops the order.
            String tmpUrl = PayUrlUtils.getInstance().getUri(7, 0, PayUrlUtils.getInstance().getCreateOrderP(openId, moblimCode, item, amount));
            if (TextUtils.isEmpty(tmpUrl)) {
                ThemeLog.v("VivoPayManager", "startLoadPayOrder uri err.");
                if (this.callback != null) {
                    this.callback.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
                }
                dismissPayDialog();
                return;
            }
            ThemeApp.getInstance().addToReqQueue(new AuthorizeRequest(1, tmpUrl, new CreateOrderResponseListener2(this), new LoadOrderErrorListener(this)), "loadorder" + this.requestTag);
        }
    }

    /**
     * A null item is ignored entirely: nothing is marked paid and nothing is reported.
     */
    public void onPaySuccess(ThemeItem payThemeItem) {
        if (payThemeItem == null) {
            return;
        }
        // Marks the item as paid before anything else, so this happens even when callback has
        // already been released.
        PayUtils.setThemeHasPayed(ThemeApp.getInstance(), payThemeItem);
        if (this.callback != null) {
            VivoDataReporter.getInstance().reportPaymentResult(true, payThemeItem, this.reportParams);
            this.callback.onPaymentResult(RequestType.VIVOPAY, PayResult.SUCCESS);
        }

        // Builds matching comma-joined id and category strings from the unpaid items, skipping
        // nulls: ids a, b with categories 1, 4 give "a,b" and "1,4".
        ArrayList<ThemeItem> unpaidResList = payThemeItem.getUnpaidResList();
        StringBuilder resIdBuilder = new StringBuilder();
        StringBuilder resCategoryBuilder = new StringBuilder();
        if (unpaidResList != null && unpaidResList.size() > 0) {
            for (int i = 0; i < unpaidResList.size(); i++) {
                ThemeItem mUnPaidItem = (ThemeItem) unpaidResList.get(i);
                if (mUnPaidItem != null) {
                    if (resIdBuilder.length() > 0) {
                        resIdBuilder.append(",");
                    }
                    resIdBuilder.append(mUnPaidItem.getResId());
                    if (resCategoryBuilder.length() > 0) {
                        resCategoryBuilder.append(",");
                    }
                    resCategoryBuilder.append(mUnPaidItem.getCategory());
                }
            }
        }
        ArrayList<ThemeItem> paidResList = payThemeItem.getPaidResList();
        ArrayList<Integer> categoryList = new ArrayList<Integer>();
        if (paidResList != null && paidResList.size() > 0) {
            for (int j = 0; j < paidResList.size(); j++) {
                categoryList.add(paidResList.get(j).getCategory());
            }
        }
        // Picks the first category present in this fixed order: 1, 4, 7, 2, 14, 5, 12. Paid
        // categories [5, 2] give 2, because 2 is checked before 5. An empty paid list, or only
        // other categories, falls back to 1.
        int resTypeCategory;
        if (categoryList.contains(1)) {
            resTypeCategory = 1;
        } else if (categoryList.contains(4)) {
            resTypeCategory = 4;
        } else if (categoryList.contains(7)) {
            resTypeCategory = 7;
        } else if (categoryList.contains(2)) {
            resTypeCategory = 2;
        } else if (categoryList.contains(14)) {
            resTypeCategory = 14;
        } else if (categoryList.contains(5)) {
            resTypeCategory = 5;
        } else if (categoryList.contains(12)) {
            resTypeCategory = 12;
        } else {
            resTypeCategory = 1;
        }
        ThemeLog.d("VivoPayManager", "onPaySuccess--resTypeCategory:" + resTypeCategory);
        ThemeUtils.savePaidRes(payThemeItem, resTypeCategory);

        ReportManager.getInstance().reportTaskCompleted("1002", resIdBuilder.toString(), resCategoryBuilder.toString());
    }

    /**
     * Unlike the other start methods, missing credentials here only close the dialog and report
     * nothing to callback.
     */
    public void startCheckPayment(String vivoTransNo, String serialNo) {
        if (TextUtils.isEmpty(BusinessAbilityHelper.getAccountInfo("sk"))) {
            dismissPayDialog();
            return;
        }

        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId)) {
            ThemeLog.v("VivoPayManager", "startCheckPayment openId null.");
            dismissPayDialog();
            return;
        }
        String tmpUrl = PayUrlUtils.getInstance().getUri(5, 0, PayUrlUtils.getInstance().getCheckPaymentP(openId, vivoTransNo, serialNo));
        ThemeApp.getInstance().addToReqQueue(new AuthorizeRequest(1, tmpUrl, new CheckPaymentResponseListener(this), new CheckPaymentErrorHandler(this)), "checkpayment" + this.requestTag);
    }

    /**
     * Failures report a null map to onCheckPointDeductInfo and leave the progress dialog as it is.
     */
    public void startCheckPointDeductInfo(Context context, ArrayList<ThemeItem> resList) {
        if (TextUtils.isEmpty(BusinessAbilityHelper.getAccountInfo("sk"))) {
            ThemeLog.v("VivoPayManager", "startCheckPointDeductInfo privatekey is null.");
            if (this.callback != null) {
                this.callback.onCheckPointDeductInfo(null);
            }
        } else {
            String moblimCode = BusinessAbilityHelper.getAccountInfo("vivotoken");
            String openId = BusinessAbilityHelper.getAccountInfo("openid");
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(moblimCode)) {
                ThemeLog.v("VivoPayManager", "startCheckPointDeductInfo openId null.");
                if (this.callback != null) {
                    this.callback.onCheckPointDeductInfo(null);
                }
            } else {
                // Refreshed just before the parameters are built so the current activated-member
                // flag is sent instead of one left from an earlier call.
                refreshVipStatus();
                String tmpUrl = PayUrlUtils.getInstance().getUri(9, 0, PayUrlUtils.getInstance().getPointDeductP(openId, moblimCode, resList, this.isActivatedVip));
                AuthorizeRequest tmpPostReq = new AuthorizeRequest(1, tmpUrl, new PointDeductResponseListener(this), new PointDeductErrorListener(this));
                ThemeApp.getInstance().addToReqQueue(tmpPostReq, "checkpointdeduct" + this.requestTag);
            }
        }
    }

    /**
     * Failures here report CHECKBOUGHT ERROR rather than FAIL, and close any dialog already
     * showing.
     */
    public void startCheckBought(Context context, ArrayList<ThemeItem> arrayList, int checkType) {
        if (TextUtils.isEmpty(BusinessAbilityHelper.getAccountInfo("sk"))) {
            ThemeLog.v("VivoPayManager", "startCheckBought privatekey is null.");
            if (this.callback != null) {
                this.callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
            }
            dismissPayDialog();
        } else {
            String moblimCode = BusinessAbilityHelper.getAccountInfo("vivotoken");
            String openId = BusinessAbilityHelper.getAccountInfo("openid");
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(moblimCode)) {
                ThemeLog.v("VivoPayManager", "startCheckBought openId null.");
                if (this.callback != null) {
                    this.callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
                }
                dismissPayDialog();
                return;
            }
            refreshVipStatus();
            String tmpUrl = PayUrlUtils.getInstance().getUri(6, 0, PayUrlUtils.getInstance().getCheckBoughtP(openId, moblimCode, arrayList, checkType, this.isActivatedVip));
            if (TextUtils.isEmpty(tmpUrl)) {
                ThemeLog.v("VivoPayManager", "startCheckBought uri err.");
                if (this.callback != null) {
                    this.callback.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
                }
                dismissPayDialog();
                return;
            }
            // The dialog is shown only after every guard has passed, just before the request is
            // queued; the listeners receive the same item list that was sent.
            showAuthorizeDialog(context);
            ThemeApp.getInstance().addToReqQueue(new AuthorizeRequest(1, tmpUrl, new CheckBoughtResponseListener2(this, arrayList), new CheckBoughtErrorListener2(this)), "checkbought" + this.requestTag);
        }
    }

    /**
     * Does nothing when either argument is null.
     */
    public void startPlayPluginPayment(Activity activity, CreateOrderEntry tmpPayData, ThemeItem tmpPayThemeItem, boolean isFcoin) {
        if (tmpPayData != null && tmpPayThemeItem != null) {
            String price = tmpPayThemeItem.getPrice();
            // Payment type 3 charges the price minus the point price: a price of 6 with a point
            // price of 2 sends 4 to the plugin.
            if (tmpPayThemeItem.getPaymentType() == 3) {
                price = MathUtils.bigDecimalSubtract(price, tmpPayThemeItem.getPointPrice());
            }
            String tmpOrderName = tmpPayThemeItem.getName();
            // Category 10 items go out under the localized DIY name instead of their own name.
            if (tmpPayThemeItem.getCategory() == 10) {
                tmpOrderName = ThemeApp.getInstance().getResources().getString(R.string.diy_define_name);
            }
            // The order entry's access key is passed as the signature argument, so it becomes the
            // RSA2 sign data in the plugin request.
            startPayPluginPayment(activity, tmpPayData.getAppId(), tmpPayData.getMchid(), tmpOrderName, tmpPayData.getCpOrderNumber(), tmpPayData.getVivoNotifyUrl(), tmpPayData.getAccessKey(), String.valueOf(price), tmpPayData.getExtInfo(), tmpPayThemeItem, isFcoin);
        }
    }

    /**
     * The order amount and the sign data are passed through as given; currency and package name
     * are fixed.
     */
    public void startPayPluginPayment(Activity activity, String appId, String mchId, String productDesc, String cpOrderNumber, String notifyUrl, String vivoSignature, String orderAmount, String extInfo, ThemeItem tmpPayThemeItem, boolean isFcoin) {
        PayRequestInfo payRequestInfo = new PayRequestInfo();
        payRequestInfo.setAppId(appId);
        payRequestInfo.setMchId(mchId);
        payRequestInfo.setProductDesc(productDesc);
        payRequestInfo.setOutTradeOrderNo(cpOrderNumber);
        payRequestInfo.setNotifyUrl(notifyUrl);
        payRequestInfo.setSignType("RSA2");
        payRequestInfo.setSignData(vivoSignature);
        payRequestInfo.setAmount(orderAmount);
        payRequestInfo.setExtInfo(extInfo);
        payRequestInfo.setPackageName("com.evmerel.theme");
        payRequestInfo.setCurrencyType("CNY");
        if (CommonUtils2.getInstance().isPad()) {
            payRequestInfo.setWebShowType(4);
        }
        String orderNo = cpOrderNumber;
        ArrayList<ThemeItem> orderList;
        // An HtmlOrderListItem carries its own order list; any other item uses its unpaid
        // resources.
        if (tmpPayThemeItem instanceof HtmlOrderListItem) {
            orderList = ((HtmlOrderListItem) tmpPayThemeItem).getOrderList();
        } else {
            orderList = tmpPayThemeItem.getUnpaidResList();
        }
        // A null or empty order list skips the pay call entirely, and no result is reported to
        // callback.
        if (orderList != null && orderList.size() > 0) {
            int size = orderList.size();
            String productIds = "";
            // Joins non-null item ids with commas: ids 11 and 22 give "11,22".
            for (int i = 0; i < size; i++) {
                ThemeItem item = (ThemeItem) orderList.get(i);
                if (item != null) {
                    String id = item.getResId();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(productIds);
                    stringBuilder.append(TextUtils.isEmpty(productIds) ? id : "," + id);
                    productIds = stringBuilder.toString();
                }
            }
            payRequestInfo.setProductId(productIds);
            // Coupons are switched off ("0") for F-coin payments and on ("1") otherwise.
            payRequestInfo.setEnablePayCoupon(isFcoin ? "0" : "1");
            // openid and token are added only when the account service exists and each value is
            // non-empty; otherwise the request goes out without them.
            AccountService accountService = RouteNavigator.getService(AccountService.class);
            if (accountService != null) {
                String openId = accountService.getAccountInfo("openid");
                if (!TextUtils.isEmpty(openId)) {
                    payRequestInfo.setOpenId(openId);
                }
                String vivoToken = accountService.getAccountInfo("vivotoken");
                if (!TextUtils.isEmpty(vivoToken)) {
                    payRequestInfo.setUserToken(vivoToken);
                }
            }
            payRequestInfo.setSource("wallet");
            // PayResultCallback receives the item and the merchant order number, which tie the
            // plugin's result back to this purchase.
            PaySdkManager.getInstance().pay(activity, payRequestInfo, new PayResultCallback(this, tmpPayThemeItem, orderNo));
        }
    }

    /**
     * A null item does nothing and leaves the dialog open; an empty list only closes the dialog.
     */
    public void startAuthorize(ThemeItem item) {
        if (item != null) {
            ArrayList<ThemeItem> itemList;
            if (item instanceof HtmlOrderListItem) {
                itemList = ((HtmlOrderListItem) item).getOrderList();
            } else {
                itemList = item.getUnpaidResList();
            }
            if (itemList == null || itemList.size() == 0) {
                dismissPayDialog();
                return;
            }
            // The list is copied shallowly, so later changes to the item's list do not affect the
            // background task or the request, though both still share the same ThemeItem objects.
            ArrayList<ThemeItem> cloneList = (ArrayList<ThemeItem>) itemList.clone();
            // The delete task runs on a worker thread at the same time as the authorize request
            // below; neither waits for the other.
            ThreadRunner.getInstance().runThread(new DeleteKeyFilesTask(cloneList));
            PayUrlUtils tmpUtil = PayUrlUtils.getInstance();
            // Both the authorize parameters and the listener are built from the same copy, so the
            // response is matched against exactly the items sent.
            String tmpUrl = tmpUtil.getUri(8, 0, tmpUtil.getAuthorizeP(cloneList));
            AuthorizeRequest tmpPostReq = new AuthorizeRequest(1, tmpUrl, new DiyAuthorizeListener(this, cloneList, item), new DiyAuthorizeErrorListener(this));
            ThemeApp.getInstance().addToReqQueue(tmpPostReq, "startauthorize" + this.requestTag);
        }
    }

    /**
     * An already showing dialog is dismissed, set up again and reshown, so repeated calls never
     * stack dialogs.
     */
    public void showAuthorizeDialog(Context context) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(context);
        }
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog.setMessage(context.getString(R.string.payment_authorize));
        this.progressDialog.setIndeterminateDrawable(DrawableLoader.getDrawable(this.themeApp, R.drawable.vigour_progress_anim));
        // Not cancelable, so the user cannot close it while a request is in flight;
        // dismissPayDialog or the listeners must close it.
        this.progressDialog.setCancelable(false);
        ThemeUtils.setWindowType(this.progressDialog.getWindow());
        // A failure to show is only printed, so callers such as startCheckBought still queue their
        // request.
        try {
            this.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * itemList must not be null. Each non-null item is marked owned in memory and in its database
     * row, matched by category and package id, with its price, the current openid and verify set
     * to 1.
     */
    public void updateDb(Context context, ArrayList<ThemeItem> itemList) {
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        Iterator it = itemList.iterator();
        while (it.hasNext()) {
            ThemeItem item = (ThemeItem) it.next();
            if (item != null) {
                item.setRight("own");
                ContentValues values = new ContentValues();
                values.put("price", item.getPrice());
                values.put("openid", openId);
                values.put("right", "own");
                values.put("verify", Integer.valueOf(1));
                ResDbUtils.updateDbByPkgId(context, item.getCategory(), item.getPackageId(), values);
            }
        }
    }

    /**
     * All reporting here depends on callback still being set; after releaseCallback a failure is
     * silently dropped.
     */
    public void onPayFail(ThemeItem payThemeItem, String code, String state, String message) {
        if (this.callback != null) {
            this.callback.onPaymentResult(RequestType.VIVOPAY, PayResult.FAIL);
            VivoDataReporter.getInstance().reportPaymentResult(false, payThemeItem, this.reportParams);
            VivoDataReporter.getInstance().reportClick("009|002|01|064", 1, null, null, false);
            // States 20002 and 20006 are left out of the FFPM report; every other state sends
            // code, state and message in that order.
            if (!(TextUtils.equals(state, "20002") || TextUtils.equals(state, "20006"))) {
                ArrayList<String> stringList = new ArrayList<>();
                stringList.add(code);
                stringList.add(state);
                stringList.add(message);
                FFPMHelper.getInstance().reportFFPMData("10003_8", 2, 1, stringList);
            }
        }
    }

    /**
     * Errors from dismiss are swallowed, so this can be called from any failure path without a
     * showing check by the caller.
     */
    public void dismissPayDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The callback is cleared first, then each of the five tags this instance queued under is
     * cancelled; the requestTag suffix leaves other managers' requests running.
     */
    public void releaseCallback() {
        this.callback = null;
        ThemeApp.getInstance().cancelPendingReq("checkpointdeduct" + this.requestTag);
        ThemeApp.getInstance().cancelPendingReq("checkbought" + this.requestTag);
        ThemeApp.getInstance().cancelPendingReq("loadorder" + this.requestTag);
        ThemeApp.getInstance().cancelPendingReq("checkpayment" + this.requestTag);
        ThemeApp.getInstance().cancelPendingReq("startauthorize" + this.requestTag);
    }

    /**
     * itemInfo must not be null, since its category is read after the dialog is shown. The
     * point-deduct map goes to both the dialog and the confirm listener.
     */
    public void showDialogAfterCheckPoint(Context context, ThemeItem itemInfo, HashMap<String, Integer> dataMap) {
        DialogUtils.showShoppingCarDialog(context, new PreProcessPayClickListener(this, context, dataMap, itemInfo), new CancelDiyReportDialogListener(), itemInfo, dataMap);
        // The cashier is preloaded only for DIY items (category 10) and only when the context is
        // an Activity.
        if (itemInfo.getCategory() == 10 && (context instanceof Activity)) {
            PayPreloadUtils.preloadPayCashierFromDiy((Activity) context, itemInfo, dataMap, ThemeApp.getInstance().getResources().getString(R.string.diy_define_name));
        }
        DataGatherUtils.reportDiyCfrom(1016, "show");
    }

    /**
     * statusListener is created first with this manager. The pay SDK is asked for cashier info on
     * every construction.
     */
    public VivoPayManager(PaymentResultListener tmpListener) {
        this.statusListener = new PayResultHandler(this);
        this.themeApp = ThemeApp.getInstance();
        this.callback = tmpListener;
        this.requestTag = String.valueOf(SystemClock.elapsedRealtime());
        PaySdkManager.getInstance().getH5CashierInfoFromSdk(ThemeApp.getInstance());
    }

    public CreateOrderEntry getOrderEntry() {
        return this.createOrderEntry;
    }
}
