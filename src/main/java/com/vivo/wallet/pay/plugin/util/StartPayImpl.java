/*
 * Starts payment flows for a calling activity in one of three ways: a bridge activity in an
 * external wallet package plus a bound payment service, an in-process web activity, or a plugin
 * web page hosted in a dialog, an activity or a headless init fragment. Each entry method stores
 * the activity in a weak reference, and the service callbacks, the reporting helpers and
 * releaseResources read it later. On the native path, the service connection registers a callback
 * object and a death recipient. payEnd or binderDied then hands a PayResultCodeInfo to the
 * VivoPayTask singleton and unbinds. Failing steps are reported through reportCashierFailResult
 * with negative codes from -1 to -6, each marking a different step.
 */
package com.vivo.wallet.pay.plugin.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.vivo.wallet.pay.IVivoPay;
import com.vivo.wallet.pay.IVivoPayRemoteServiceCallback;
import com.vivo.wallet.pay.plugin.R;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.AbstractPayRequest;
import com.vivo.wallet.pay.plugin.model.IPayRequest;
import com.vivo.wallet.pay.plugin.model.IStartPay;
import com.vivo.wallet.pay.plugin.model.OpenPayRequest;
import com.vivo.wallet.pay.plugin.model.PayDiscountRequest;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.plugin.model.PrePayRequest;
import com.vivo.wallet.pay.plugin.model.PreProcessRequest;
import com.vivo.wallet.pay.plugin.model.SignRequest;
import com.vivo.wallet.pay.plugin.model.VCoinRequest;
import com.vivo.wallet.pay.plugin.webview.PayWebActivity;
import com.vivo.wallet.pay.plugin.webview.PluginInitRequestFragment;
import com.vivo.wallet.pay.plugin.webview.PluginWebActivity;
import com.vivo.wallet.pay.plugin.webview.PluginWebDialogFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class StartPayImpl implements IStartPay {
    private static final int MAX_TRANSACTION_SIZE = 500 * 1024;
    private static final String TAG = "StartPayImpl";
    /**
     * Remote payment interface. onServiceConnected sets it, and it is set back to null on
     * disconnect or binder death; releaseResources unlinks the death recipient only while it is
     * non-null.
     */
    private IVivoPay iVivoPay;
    /**
     * Request of the current native or web flow; the identity string and the failure report fields
     * come from it, and reportCashierFailResult does nothing while it is null.
     */
    private IPayRequest mIPayRequest;
    /**
     * Assigned only in toPayNative, so failure reports from other entry points carry whatever
     * value a previous native flow left, or 0.
     */
    private int mPayType;
    /**
     * Held weakly because the callback object and service connection outlive the call and must not
     * keep the activity alive; releaseResources clears it, after which the callbacks return empty
     * strings and the report helpers do nothing.
     */
    private WeakReference<Activity> mWeakReference;
    /**
     * Passed to the remote service in onServiceConnected; as an AIDL stub its methods are invoked
     * from the binder thread pool, not the main thread.
     */
    private final IVivoPayRemoteServiceCallback mVivoPayRemoteServiceCallback = new IVivoPayRemoteServiceCallback.Stub() {
        @Override // com.vivo.wallet.pay.IVivoPayRemoteServiceCallback
        public String getAppPackageName() {
            // Empty once the activity has been collected or releaseResources has cleared the
            // reference.
            if (StartPayImpl.this.mWeakReference == null || StartPayImpl.this.mWeakReference.get() == null) {
                return "";
            }
            return ((Activity)StartPayImpl.this.mWeakReference.get()).getPackageName();
        }

        @Override // com.vivo.wallet.pay.IVivoPayRemoteServiceCallback
        public String getIdentityContent() {
            return StartPayImpl.this.getIdentityForCallback();
        }

        @Override // com.vivo.wallet.pay.IVivoPayRemoteServiceCallback
        public boolean isHideLoadingScreen() {
            return false;
        }

        @Override // com.vivo.wallet.pay.IVivoPayRemoteServiceCallback
        public void payEnd(String payResultInfo) {
            try {
                // A JSON parse failure is only logged, so VivoPayTask gets no result in that case;
                // the finally block still releases the binding, so every payEnd call ends the
                // session.
                PayResultCodeInfo codeInfo = (PayResultCodeInfo) new Gson().fromJson(payResultInfo, PayResultCodeInfo.class);
                VivoPayTask.getInstance().returnResult(codeInfo);
            } catch (Exception e) {
                WLog.e(StartPayImpl.TAG, "VivoPayTask Gson PayResultCodeInfo JsonSyntaxException error:" + e.getMessage());
            } finally {
                StartPayImpl.this.releaseResources();
                WLog.i(StartPayImpl.TAG, "payEnd: releaseResources");
            }
        }

        @Override // com.vivo.wallet.pay.IVivoPayRemoteServiceCallback
        public void startActivity(String action, String data) {
        }
    };
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            WLog.i(StartPayImpl.TAG, "onServiceConnected sucess");
            // asInterface wraps the binder in a proxy, or returns the local implementation when
            // the service runs in this process.
            StartPayImpl.this.iVivoPay = IVivoPay.Stub.asInterface(iBinder);
            if (StartPayImpl.this.iVivoPay != null) {
                try {
                    // The callback is registered first, then a fresh Binder token is registered
                    // together with the caller's package name, and last the death recipient is
                    // linked so binderDied fires if the service process dies. A RemoteException at
                    // any step is reported as -2, but the service stays bound.
                    StartPayImpl.this.iVivoPay.registerCallback(StartPayImpl.this.mVivoPayRemoteServiceCallback);
                    if (StartPayImpl.this.mWeakReference != null && StartPayImpl.this.mWeakReference.get() != null) {
                        StartPayImpl.this.iVivoPay.registerProcessDeath(new Binder(), ((Activity)StartPayImpl.this.mWeakReference.get()).getPackageName());
                    }
                    StartPayImpl.this.iVivoPay.asBinder().linkToDeath(StartPayImpl.this.mDeathRecipient, 0);
                    WLog.i(StartPayImpl.TAG, "registerCallback sucess");
                } catch (RemoteException e) {
                    WLog.e(StartPayImpl.TAG, "onServiceConnected:" + e.getMessage());
                    StartPayImpl.this.reportCashierFailResult(-2);
                }
            }
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the reference is dropped here; the failure result for a dead service is
            // delivered by binderDied.
            StartPayImpl.this.iVivoPay = null;
        }
    };
    private final IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {

        @Override // android.os.IBinder.DeathRecipient
        public void binderDied() {
            WLog.e(StartPayImpl.TAG, "VivoPayTask into DeathRecipient binderDied");
            // Unlinks before dropping the reference so the recipient is not left registered on the
            // dead binder; the null check covers a reference already cleared by
            // onServiceDisconnected.
            if (StartPayImpl.this.iVivoPay != null) {
                StartPayImpl.this.iVivoPay.asBinder().unlinkToDeath(StartPayImpl.this.mDeathRecipient, 0);
                StartPayImpl.this.iVivoPay = null;
            }
            // The caller gets result 20006 and the failure is reported as -1, after which the
            // binding is released.
            VivoPayTask.getInstance().returnResult(new PayResultCodeInfo(20006, "vivowallet service DeathRecipient", ""));
            StartPayImpl.this.reportCashierFailResult(-1);
            StartPayImpl.this.releaseResources();
        }
    };

    /**
     * Looks up the services that handle the SDK service action and keeps the one whose package
     * matches sideType (1 selects one wallet package; any other value selects the other). It then
     * binds to it. If the activity is already gone, it returns without reporting anything. A null
     * lookup list or no matching package is reported as -6, and a bindService call that returns
     * false is reported as -3.
     */
    private void bindService(int sideType) throws ErrorVivoWalletAppException {
        WLog.i(TAG, "bindService: ");
        WeakReference<Activity> weakReference = this.mWeakReference;
        if (weakReference == null) {
            return;
        }
        Context context = weakReference.get();
        if (context == null) {
            return;
        }
        Intent intent = new Intent("com.vivo.wallet.pay.sdkservice");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(intent, 0);
        String errorMsg;
        if (resolveInfos == null) {
            errorMsg = "resolveInfo is null";
        } else {
            String packageName = sideType == 1 ? "com.vivo.pay" : "com.vivo.wallet";
            ResolveInfo targetInfo = null;
            // the last matching service of the target package wins
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (packageName.equals(resolveInfo.serviceInfo.packageName)) {
                    targetInfo = resolveInfo;
                }
            }
            if (targetInfo != null) {
                ServiceInfo serviceInfo = targetInfo.serviceInfo;
                ComponentName componentName = new ComponentName(serviceInfo.packageName, serviceInfo.name);
                // The copy keeps the action, and the component makes the intent explicit, which
                // the platform requires for bindService since implicit service intents are
                // rejected.
                Intent serviceIntent = new Intent(intent);
                serviceIntent.setComponent(componentName);
                // Binds through the application context so the binding is not tied to the
                // activity's lifecycle; releaseResources unbinds through the same application
                // context, and the two must match.
                if (!context.getApplicationContext().bindService(serviceIntent, this.serviceConnection, 1)) {
                    reportCashierFailResult(-3);
                }
                return;
            }
            errorMsg = "serviceInfo is null";
        }
        WLog.e(TAG, errorMsg);
        reportCashierFailResult(-6);
    }

    /**
     * True only when all three hold: the pay way code equals "ALIPAY_CONTRACT", SdkUtils reports
     * an installed version of zero or less for the checked package, and payType is 4 or 7. For
     * example, with that code, version 0 and payType 7 it returns true; with payType 1 it returns
     * false.
     */
    private boolean checkAlipayUnInstall(Activity activity, PrePayRequest prePayRequest, int payType) {
        if (!"ALIPAY_CONTRACT".equals(prePayRequest.getPayWayCode()) || SdkUtils.getInstalledAppVersion(activity, "com.eg.android.AlipayGphone") > 0 || (payType != 7 && payType != 4)) {
            return false;
        }
        return true;
    }

    /**
     * Only a PrePayRequest is inspected; any other request type is treated as supported. The first
     * failing check wins: it shows a toast and delivers result 20008 at once, and toPayWeb then
     * returns before storing any state.
     */
    private boolean checkAppSupport(Activity activity, IPayRequest iRequest, int payType) {
        boolean isSupport = true;
        if (iRequest instanceof PrePayRequest) {
            PrePayRequest prePayRequest = (PrePayRequest) iRequest;
            if (checkAlipayUnInstall(activity, prePayRequest, payType)) {
                WLog.i(TAG, "checkAppSupport alipay is not installed");
                Toast.makeText(activity, R.string.pay_plugin_uninstall_alipay, 0).show();
                isSupport = false;
                VivoPayTask.getInstance().returnResult(new PayResultCodeInfo(20008, "unInstall alipay app", ""));
            } else if (checkWetChatUnInstall(activity, prePayRequest, payType)) {
                WLog.i(TAG, "checkAppSupport wetchat is not installed");
                Toast.makeText(activity, R.string.pay_plugin_uninstall_wetchat, 0).show();
                isSupport = false;
                VivoPayTask.getInstance().returnResult(new PayResultCodeInfo(20008, "unInstall wetchat app", ""));
            }
        }
        return isSupport;
    }

    /**
     * Same shape as checkAlipayUnInstall, but for the "WECHAT_CONTRACT" code, and it applies only
     * when payType is 4.
     */
    private boolean checkWetChatUnInstall(Activity activity, PrePayRequest prePayRequest, int payType) {
        if (!"WECHAT_CONTRACT".equals(prePayRequest.getPayWayCode()) || SdkUtils.getInstalledAppVersion(activity, "com.tencent.mm") > 0 || payType != 4) {
            return false;
        }
        return true;
    }

    /**
     * Cancels and releases a running init fragment before a plugin page is shown; it does nothing
     * when no fragment has that tag or the fragment is of another type.
     */
    private void forceStopInitFragment(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("PluginInitRequestFragment");
        if (fragment instanceof PluginInitRequestFragment) {
            PluginInitRequestFragment initFragment = (PluginInitRequestFragment) fragment;
            WLog.i("PluginInitRequest", "PluginInitRequestFragment forceStopInit");
            initFragment.cancelInit();
            initFragment.releaseInit();
        }
    }

    /**
     * Joins the activity package and the request identity with an underscore. For example, package
     * com.example.app and identity abc give "com.example.app_abc". The same string goes into the
     * bridge intent and is returned by getIdentityContent, so both sides see one value per flow.
     * It is empty when the activity or the request is missing.
     */
    private String getIdentityForCallback() {
        Activity activity;
        WeakReference<Activity> weakReference = this.mWeakReference;
        if (weakReference == null) {
            return "";
        }
        if (weakReference != null) {
            activity = weakReference.get();
        } else {
            activity = null;
        }
        if (activity == null || this.mIPayRequest == null) {
            return "";
        }
        return activity.getPackageName() + "_" + this.mIPayRequest.getIdentityString();
    }

    /**
     * For an OpenPayRequest, true exactly when preload cashier info is non-empty. A SignRequest
     * also needs payType 8: with info present and payType 2 it returns false. Every other request
     * type returns false.
     */
    private boolean hasPreloadCashier(IPayRequest iRequest, int payType) {
        boolean hasCashierInfo = true;
        boolean result = !TextUtils.isEmpty(iRequest.getPreloadCashierInfo());
        if (iRequest instanceof OpenPayRequest) {
            return result;
        }
        if (iRequest instanceof SignRequest) {
            if (!result || 8 != payType) {
                hasCashierInfo = false;
            }
            return hasCashierInfo;
        }
        return false;
    }

    /**
     * Reuses an existing init fragment by resetting its arguments and calling startInit; otherwise
     * it creates one and adds it under the same tag, so a later forceStopInitFragment can find it.
     * Any exception delivers a null discount result, so the caller still gets an answer.
     */
    private void initRequestPluginWeb(FragmentActivity activity, PayDiscountRequest discountRequest, int tryCount) {
        int flag;
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("PluginInitRequestFragment");
            if (fragment instanceof PluginInitRequestFragment) {
                flag = 0;
                setPluginWebFragmentData(fragment, false, false, discountRequest, tryCount);
                ((PluginInitRequestFragment) fragment).startInit();
            } else {
                flag = 0;
                WLog.i(TAG, "new PluginInitRequestFragment");
                PluginInitRequestFragment nFragment = new PluginInitRequestFragment();
                setPluginWebFragmentData(nFragment, false, false, discountRequest, tryCount);
                FragmentTransaction trans = fragmentManager.beginTransaction();
                trans.add(flag, nFragment, "PluginInitRequestFragment");
                trans.commit();
            }
            WLog.i(TAG, "start initRequestPluginWeb");
        } catch (Exception e) {
            WLog.i(TAG, "initRequestPluginWeb:", e);
            VivoPayTask.getInstance().returnPayDiscountInfo(null);
        }
    }

    /**
     * Uses the same extra keys that toPluginWeb puts on the PluginWebActivity intent, so the
     * dialog, the init fragment and the activity read one layout; the start time is stamped at the
     * moment the arguments are built.
     */
    private void setPluginWebFragmentData(Fragment fragment, boolean isPaymentShow, boolean isDiscountShow, PayDiscountRequest request, int tryCount) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_pay_request_info", request);
        bundle.putBoolean("key_is_payment_show", isPaymentShow);
        bundle.putBoolean("key_is_discount_show", isDiscountShow);
        bundle.putInt("key_discount_load_count", tryCount);
        bundle.putLong("key_discount_start_time", System.currentTimeMillis());
        fragment.setArguments(bundle);
    }

    /**
     * Starts an explicit activity in the package chosen by reportSide (1 selects one package, any
     * other value the other). The request is sent as Gson JSON together with the callback
     * identity, the SDK version, payType, the click time and the caller package. It returns
     * silently when no valid activity is held.
     */
    private void startBridgeActivity(int reportSide, IPayRequest iRequest, int payType, int showType) {
        Activity activity;
        WeakReference<Activity> weakReference = this.mWeakReference;
        if (weakReference != null) {
            boolean z = true;
            WeakReference<Activity> weakReference2 = this.mWeakReference;
            if (weakReference2 != null) {
                activity = weakReference2.get();
            } else {
                activity = null;
            }
            if (SdkUtils.checkActivityValid(activity)) {
                String packageName = "com.vivo.wallet";
                if (reportSide != 1) {
                    z = false;
                }
                if (z) {
                    packageName = "com.vivo.pay";
                }
                Intent intent = new Intent("com.wallet.pay.sdkbrige");
                intent.setComponent(new ComponentName(packageName, "com.vivo.wallet.pay.plugin.SdkPreActivityForLoginCheck"));
                if (iRequest instanceof OpenPayRequest) {
                    intent.putExtra("isopenpay", true);
                }
                intent.putExtra("prepayparam", new Gson().toJson(iRequest));
                intent.putExtra("key_identity_key", getIdentityForCallback());
                intent.putExtra("sdkversion", 2360);
                intent.putExtra("payType", payType);
                intent.putExtra("sdkclicktime", System.currentTimeMillis());
                intent.putExtra("thirdapppackagename", activity.getPackageName());
                // Only requests that carry preload cashier data are passed to SdkUtils, which may
                // strip that data from the intent when it is too large; a true return is logged.
                if (hasPreloadCashier(iRequest, payType)) {
                    boolean result = SdkUtils.removePreloadCashierIfTooLarge(intent, iRequest, payType);
                    if (result) {
                        WLog.e(TAG, "removePreloadCashierIfTooLarge");
                    }
                }
                try {
                    // The jump is reported only after the start succeeds; a start failure is
                    // reported as -5 instead, and toPayNative still goes on to bind the service.
                    activity.startActivity(intent);
                    reportPayJumpTarget(iRequest, reportSide, payType, showType);
                } catch (Exception e) {
                    e.printStackTrace();
                    reportCashierFailResult(-5);
                }
                WLog.i(TAG, "startBridgeActivity: ");
                return;
            }
            WLog.e(TAG, "method startBridgeActivity find activity is null");
        }
    }

    /**
     * Reuses a dialog fragment already registered under the tag, otherwise creates one, then
     * refreshes its arguments and shows it under that tag. Exceptions are only logged, so unlike
     * the init path no result is returned to VivoPayTask.
     */
    private void startDialogPluginWeb(FragmentActivity activity, boolean isPaymentShow, boolean isDiscountShow, PayDiscountRequest discountRequest, int tryCount) {
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment found = fragmentManager.findFragmentByTag("PluginWebDialogFragment");
            PluginWebDialogFragment fragment;
            if (found instanceof DialogFragment) {
                fragment = (PluginWebDialogFragment) found;
            } else {
                fragment = new PluginWebDialogFragment();
                WLog.i(TAG, "new PluginWebDialogFragment");
            }
            setPluginWebFragmentData(fragment, isPaymentShow, isDiscountShow, discountRequest, tryCount);
            WLog.i(TAG, "start PluginWebDialogFragment");
            fragment.show(fragmentManager, "PluginWebDialogFragment");
        } catch (Exception e) {
            WLog.i(TAG, "startDialogPluginWeb:", e);
        }
    }

    /**
     * Chooses the SdkUtils capability check by payType. For 1 it checks coupon or open pay,
     * depending on isOpenPay. For 2 it checks sign, for 6 sign only and for 8 sign before pay. Any
     * other payType gives false. The boolean passed on is true only for sideType 0. For example,
     * payType 2 with sideType 1 calls isAppSupportSign(activity, false).
     */
    private boolean supportPreProcess(Activity activity, boolean isOpenPay, int payType, int sideType) {
        boolean isSupport = false;
        if (payType != 1 && payType != 2 && payType != 6) {
            if (payType != 8) {
                return false;
            }
            if (sideType == 0) {
                isSupport = true;
            }
            return SdkUtils.isAppSupportSignBeforePay(activity, isSupport);
        } else if (payType != 1) {
            if (payType == 2) {
                if (sideType == 0) {
                    isSupport = true;
                }
                return SdkUtils.isAppSupportSign(activity, isSupport);
            } else if (payType != 6) {
                return false;
            } else {
                if (sideType == 0) {
                    isSupport = true;
                }
                return SdkUtils.isAppSupportSignOnly(activity, isSupport);
            }
        } else if (!isOpenPay) {
            if (sideType == 0) {
                isSupport = true;
            }
            return SdkUtils.isAppSupportCoupon(activity, isSupport);
        } else if (sideType == 0) {
            isSupport = true;
        }
        return SdkUtils.isAppSupportOpenPay(activity, isSupport);
    }

    @Override // com.vivo.wallet.pay.plugin.model.IStartPay
    public void releaseResources() {
        Context context;
        WeakReference<Activity> weakReference = this.mWeakReference;
        if (weakReference != null) {
            if (weakReference != null) {
                context = weakReference.get();
            } else {
                context = null;
            }
            if (context != null) {
                if (this.iVivoPay != null) {
                    this.iVivoPay.asBinder().unlinkToDeath(this.mDeathRecipient, 0);
                }
                context.getApplicationContext().unbindService(this.serviceConnection);
                this.mWeakReference.clear();
            }
        }
    }

    /**
     * Needs both a request and a valid activity. It sends the error code and the order and
     * agreement ids under event "00187|033", using mPayType as the pay type.
     */
    public void reportCashierFailResult(int payWaysCode) {
        Activity activity;
        WeakReference<Activity> weakReference = this.mWeakReference;
        if (weakReference != null && this.mIPayRequest != null) {
            if (weakReference != null) {
                activity = weakReference.get();
            } else {
                activity = null;
            }
            if (SdkUtils.checkActivityValid(activity)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("error_code", String.valueOf(payWaysCode));
                params.put("out_orderid", this.mIPayRequest.getOutOrderId());
                params.put("out_agreement_no", this.mIPayRequest.getOutAgreementNo());
                ReportUtils.reportCashierData(activity, this.mIPayRequest.getOpenId(), "00187|033", this.mPayType, this.mIPayRequest.getReportAppId(), params);
            }
        }
    }

    /**
     * Reports which side the flow jumped to. preload_hit_status comes from shared preferences,
     * defaulting to true ("1"), and preload is "1" when the request carries preload cashier info.
     * showType is sent as the version. toPayWeb passes -1 for both reportSide and showType.
     */
    public void reportPayJumpTarget(IPayRequest iRequest, int reportSide, int payType, int showType) {
        Activity activity;
        WeakReference<Activity> weakReference = this.mWeakReference;
        if (weakReference != null && iRequest != null) {
            if (weakReference != null) {
                activity = weakReference.get();
            } else {
                activity = null;
            }
            if (SdkUtils.checkActivityValid(activity)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("out_orderid", iRequest.getOutOrderId());
                params.put("out_agreement_no", iRequest.getOutAgreementNo());
                params.put("jump_side_type", ReportConstants.transReportSideType(reportSide));
                params.put("version", String.valueOf(showType));
                params.put("preload_hit_status", activity.getSharedPreferences("mac_cashier_info", 0).getBoolean("preload_hit_status", true) ? "1" : "0");
                params.put("preload", TextUtils.isEmpty(iRequest.getPreloadCashierInfo()) ? "0" : "1");
                ReportUtils.reportCashierData(activity, iRequest.getOpenId(), "00729|033", payType, iRequest.getReportAppId(), params);
            }
        }
    }

    @Override // com.vivo.wallet.pay.plugin.model.IStartPay
    public void toPayNative(Activity activity, int sideType, IPayRequest iRequest, int type, int showType) {
        this.mWeakReference = new WeakReference<>(activity);
        this.mIPayRequest = iRequest;
        this.mPayType = type;
        if (type != 5) {
            iRequest.setUrl(SdkUtils.getCashierUrl(activity));
        }
        startBridgeActivity(sideType, iRequest, type, showType);
        try {
            bindService(sideType);
            WLog.e(TAG, "bindService");
        } catch (ErrorVivoWalletAppException e) {
            WLog.e(TAG, e.getMessage());
            VivoPayTask.getInstance().returnResult(new PayResultCodeInfo(20005, "bind service failed:" + e.getMessage(), ""));
            reportCashierFailResult(-4);
            releaseResources();
        }
    }

    @Override // com.vivo.wallet.pay.plugin.model.IStartPay
    public void toPayWeb(Activity activity, IPayRequest iRequest, int payType) {
        if (!checkAppSupport(activity, iRequest, payType)) {
            WLog.i(TAG, "toPayWeb checkAppSupport return");
            return;
        }
        this.mWeakReference = new WeakReference<>(activity);
        this.mIPayRequest = iRequest;
        boolean isVcoin = iRequest instanceof VCoinRequest;
        if (!isVcoin) {
            iRequest.setUrl(SdkUtils.getCashierUrl(activity));
        }
        reportPayJumpTarget(iRequest, -1, payType, -1);
        Intent intent = new Intent(activity, PayWebActivity.class);
        if (isVcoin) {
            intent.putExtra("key_pay_webactivity_type", 2);
            intent.putExtra("key_pay_request_info", (VCoinRequest) iRequest);
            intent.putExtra("key_pay_tye_info", payType);
            int screenShowType = iRequest.getWebShowType();
            intent.putExtra("screenShowType", screenShowType);
            if (screenShowType == 2 || screenShowType == 3 || screenShowType == 4) {
                intent.addFlags(268435456);
            }
            activity.startActivity(intent);
            return;
        }
        // A PayRequestInfo is sent without the isopenpay extra, while open-pay, sign and pre-pay
        // requests set it; a request of any other type gets no request extra at all.
        if (iRequest instanceof PayRequestInfo) {
            intent.putExtra("key_pay_request_info", (PayRequestInfo) iRequest);
        } else if (iRequest instanceof OpenPayRequest) {
            intent.putExtra("key_pay_request_info", (OpenPayRequest) iRequest);
            intent.putExtra("isopenpay", true);
        } else if (iRequest instanceof SignRequest) {
            intent.putExtra("key_pay_request_info", (SignRequest) iRequest);
            intent.putExtra("isopenpay", true);
        } else if (iRequest instanceof PrePayRequest) {
            intent.putExtra("key_pay_request_info", (PrePayRequest) iRequest);
            intent.putExtra("isopenpay", true);
        }
        if (iRequest instanceof AbstractPayRequest) {
            int screenShowType2 = ((AbstractPayRequest) iRequest).getWebShowType();
            WLog.i(TAG, "web show Type:" + screenShowType2);
            intent.putExtra("screenShowType", screenShowType2);
            if (screenShowType2 == 2 || screenShowType2 == 3 || screenShowType2 == 4) {
                intent.addFlags(268435456);
            }
        }
        intent.putExtra("key_pay_webactivity_type", 1);
        intent.putExtra("key_pay_tye_info", payType);
        activity.startActivity(intent);
        WLog.d(TAG, "startWebActivity");
    }

    @Override // com.vivo.wallet.pay.plugin.model.IStartPay
    public void toPluginWeb(FragmentActivity activity, boolean isPaymentShow, boolean isDiscountShow, IPayRequest iRequest, int tryCount) {
        Activity realActivity;
        if (iRequest instanceof PayDiscountRequest) {
            if (activity != null) {
                realActivity = activity;
            } else {
                realActivity = null;
            }
            if (SdkUtils.checkActivityValid(realActivity)) {
                this.mWeakReference = new WeakReference<>(activity);
                PayDiscountRequest discountRequest = (PayDiscountRequest) iRequest;
                if (isDiscountShow || isPaymentShow) {
                    boolean isDialog = discountRequest.isShowDialogStyle();
                    forceStopInitFragment(activity);
                    if (isDialog) {
                        startDialogPluginWeb(activity, isPaymentShow, isDiscountShow, discountRequest, tryCount);
                        return;
                    }
                    Intent intent = new Intent(activity, PluginWebActivity.class);
                    intent.putExtra("key_pay_request_info", discountRequest);
                    intent.putExtra("key_is_payment_show", isPaymentShow);
                    intent.putExtra("key_is_discount_show", isDiscountShow);
                    intent.putExtra("key_discount_load_count", tryCount);
                    intent.putExtra("key_discount_start_time", System.currentTimeMillis());
                    activity.startActivity(intent);
                    WLog.d(TAG, "startPluginWebActivity");
                    return;
                }
                SdkUtils.setPluginSessionId("-1");
                initRequestPluginWeb(activity, discountRequest, tryCount);
            }
        }
    }

    @Override // com.vivo.wallet.pay.plugin.model.IStartPay
    public void toPreProcessNative(Activity activity, int sideType, PreProcessRequest request) {
        if (SdkUtils.checkActivityValid(activity) && supportPreProcess(activity, request.isOpenPay(), request.getPayType(), sideType)) {
            this.mWeakReference = new WeakReference<>(activity);
            String packageName = "com.vivo.wallet";
            if (sideType == 1) {
                packageName = "com.vivo.pay";
            }
            Intent intent = new Intent("com.wallet.pay.transferbridge");
            intent.setComponent(new ComponentName(packageName, "com.vivo.wallet.pay.plugin.TransparentTransActivity"));
            intent.putExtra("isopenpay", request.isOpenPay());
            intent.putExtra("preProcessType", request.getPreProcessType());
            intent.putExtra("payType", request.getPayType());
            intent.putExtra("preProcessParam", request.getPreProcessParams());
            try {
                WLog.i(TAG, "real start preProcess");
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                WLog.e(TAG, "preProcess error");
            }
        }
    }
}
