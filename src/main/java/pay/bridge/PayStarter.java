/*
 * Starts a payment either through an external wallet app or through an in-app web cashier.
 * toPayNative records the activity, request and cashier type, launches a bridge activity in the
 * chosen target package with the request as JSON, and then binds that package's pay service. On
 * connect, the remote callback is registered and a death recipient is linked. The result arrives
 * through payEnd or binderDied; both hand a PayResultCodeInfo to the pay task singleton and call
 * releaseResources to unbind. toPayWeb instead opens PayWebActivity with the request as an extra.
 * Failures along the way are reported as negative error codes through ReportHelper.
 */
package pay.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.vivo.wallet.pay.IVivoPay;
import com.vivo.wallet.pay.IVivoPayRemoteServiceCallback;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.AbstractPayRequest;
import com.vivo.wallet.pay.plugin.model.IPayRequest;
import com.vivo.wallet.pay.plugin.model.IStartPay;
import com.vivo.wallet.pay.plugin.model.OpenPayRequest;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.plugin.model.PrePayRequest;
import com.vivo.wallet.pay.plugin.model.SignRequest;
import com.vivo.wallet.pay.plugin.model.VCoinRequest;
import com.vivo.wallet.pay.plugin.util.ErrorVivoWalletAppException;
import com.vivo.wallet.pay.plugin.webview.PayWebActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 对接vivoPay
 **/
public class PayStarter implements IStartPay {
    /**
     * Held weakly so a pending binding does not keep the caller's activity alive. releaseResources
     * clears it, after which getIdentity returns an empty string and reportError sends nothing.
     */
    public WeakReference<Activity> activityRef;
    public IPayRequest payRequest;
    /**
     * Set only by toPayNative and sent with every error event; toPayWeb leaves it unchanged.
     */
    public int payType = 0;
    /**
     * Set on connect and cleared on disconnect or binder death. Each use in this class checks it
     * for null first.
     */
    public IVivoPay vivoPay;
    /**
     * Binder stub the remote service calls back into. Its methods are invoked over IPC from the
     * service side.
     */
    public final IVivoPayRemoteServiceCallback remoteCallback = new IVivoPayRemoteServiceCallback.Stub() {
        @Override
        public String getAppPackageName() throws RemoteException {
            // Returns an empty string once the activity is gone or the reference has been
            // released.
            if (activityRef != null && activityRef.get() != null) {
                return activityRef.get().getPackageName();
            }
            return "";
        }

        @Override
        public String getIdentityContent() {
            // Same value that toPayNative sends as the key_identity_key extra.
            return getIdentity();
        }

        @Override
        public boolean isHideLoadingScreen() {
            return false;
        }

        @Override
        public void startActivity(String bizName, String intentStr) {

        }

        // releaseResources runs in finally, so the service is unbound even when the JSON cannot be
        // parsed. In that case no result is forwarded.
        @Override
        public void payEnd(String payResult) {
            try {
                PayResultCodeInfo resultInfo = (new Gson()).fromJson(payResult, PayResultCodeInfo.class);
                VivoPayTask.getInstance().returnResult(resultInfo);
            } catch (Exception e) {
                Log.e("StartPayImpl", "VivoPayTask Gson PayResultCodeInfo JsonSyntaxException error:" + e.getMessage());
            } finally {
                releaseResources();
                Log.i("StartPayImpl", "payEnd: releaseResources");
            }
        }
    };
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("StartPayImpl", "onServiceConnected sucess");
            // asInterface returns null for a null binder, and then nothing is registered.
            vivoPay = IVivoPay.Stub.asInterface(service);
            if (vivoPay == null) {
                return;
            }

            // Order: register the callback, tell the service which package to watch (only while
            // the activity is alive), then link the death recipient. A RemoteException at any step
            // skips the rest and reports -2.
            try {
                // 服务端注册回调
                vivoPay.registerCallback(remoteCallback);
                if (activityRef != null && activityRef.get() != null) {
                    vivoPay.registerProcessDeath(new Binder(), activityRef.get().getPackageName());
                }
                vivoPay.asBinder().linkToDeath(deathRecipient, 0);
                Log.i("StartPayImpl", "registerCallback sucess");
            } catch (RemoteException e) {
                String errInfo = "onServiceConnected:" + e.getMessage();
                Log.e("StartPayImpl", errInfo);
                reportError(-2);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only drops the proxy. A result for a dead service comes from deathRecipient, not
            // from here.
            vivoPay = null;
        }

    };

    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.e("StartPayImpl", "VivoPayTask into DeathRecipient binderDied");
            if (vivoPay != null) {
                vivoPay.asBinder().unlinkToDeath(deathRecipient, 0);
                vivoPay = null;
            }

            PayResultCodeInfo payInfo = new PayResultCodeInfo(
                    20006, "vivowallet service DeathRecipient", "");
            VivoPayTask.getInstance().returnResult(payInfo);
            reportError(-1);
            releaseResources();
        }
    };

    /**
     * @param activity      调用上下文
     * @param isWallet      为1时使用 com.vivo.pay，否则使用 com.vivo.wallet
     * @param request       支付请求信息
     * @param cashierTypeID 启动类型
     */
    @Override
    public void toPayNative(Activity activity, int isWallet, IPayRequest request, int cashierTypeID) {
        activityRef = new WeakReference<>(activity);
        payRequest = request;
        payType = cashierTypeID;
        if (cashierTypeID != 5) {// 启动类型不为5时使用缓存的H5收银台地址
            // Replaces the request URL with the cached H5 cashier URL, or the built-in default
            // when none is cached.
            String url = SdkUtils.getH5CashierUrl(activity);
            request.setUrl(url);
        }

        // If the activity is no longer valid the launch is skipped, but the service bind below
        // still runs.
        if (activityRef != null) {
            Activity currentActivity = activityRef.get();
            if (SdkUtils.isActivityValid(currentActivity)) {
                String packageName = isWallet == 1 ? "com.vivo.pay" : "com.vivo.wallet";
                Intent intent = new Intent("com.wallet.pay.sdkbrige");
                intent.setComponent(new ComponentName(packageName, "com.vivo.wallet.pay.plugin.SdkPreActivityForLoginCheck"));
                if (request instanceof OpenPayRequest) {
                    intent.putExtra("isopenpay", true);
                }

                // The whole request goes across as Gson JSON. The sdkversion value 2314 matches
                // the version ReportHelper attaches to events.
                intent.putExtra("prepayparam", (new Gson()).toJson(request));
                intent.putExtra("key_identity_key", getIdentity());
                intent.putExtra("sdkversion", 2314);
                intent.putExtra("payType", cashierTypeID);
                intent.putExtra("sdkclicktime", System.currentTimeMillis());
                intent.putExtra("thirdapppackagename", currentActivity.getPackageName());

                // A failed launch, such as a missing target activity, is only reported as -5;
                // binding still proceeds.
                try {
                    currentActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    reportError(-5);
                }

                Log.i("StartPayImpl", "startBridgeActivity: ");
            } else {
                Log.e("StartPayImpl", "method startBridgeActivity find activity is null");
            }
        }

        // A bind exception ends the payment: result 20005 carrying the message, error -4, then
        // unbind.
        try {
            bindService2(isWallet);
            Log.e("StartPayImpl", "bindService");
        } catch (ErrorVivoWalletAppException e) {
            Log.e("StartPayImpl", e.getMessage());
            String errInfo = "bind service failed:" + e.getMessage();
            PayResultCodeInfo payInfo = new PayResultCodeInfo(20005, errInfo, "");
            VivoPayTask.getInstance().returnResult(payInfo);
            reportError(-4);
            releaseResources();
        }
    }

    /**
     * 绑定目标应用内 com.vivo.wallet.pay.sdkservice 对应的服务
     *
     * @param isWallet 为1时使用 com.vivo.pay，否则使用 com.vivo.wallet
     * @throws ErrorVivoWalletAppException
     */
    public final void bindService2(int isWallet) throws ErrorVivoWalletAppException {
        Log.i("StartPayImpl", "bindService: ");
        // Does nothing when toPayNative has not set the reference or the activity is already gone.
        if (activityRef == null) {
            return;
        }

        Activity activity = activityRef.get();
        if (activity != null) {
            Intent intent = new Intent("com.vivo.wallet.pay.sdkservice");
            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> resolveInfo = pm.queryIntentServices(intent, 0);
            // An empty list falls through to the serviceInfo-null branch, so it also reports -6.
            if (resolveInfo == null) {
                Log.e("StartPayImpl", "resolveInfo is null");
                reportError(-6);
            } else {
                String packageName = isWallet == 1 ? "com.vivo.pay" : "com.vivo.wallet";
                ResolveInfo serviceInfo = null;
                Iterator<ResolveInfo> iterator = resolveInfo.iterator();

                // Scans every matching service and keeps the last one whose package is the target
                // package.
                while (iterator.hasNext()) {
                    ResolveInfo i = iterator.next();
                    if (packageName.equals(i.serviceInfo.packageName)) {
                        serviceInfo = i;
                    }
                }

                if (serviceInfo != null) {
                    ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
                    // Copies the action and pins the component, making the bind intent explicit.
                    Intent bindIntent = new Intent(intent);
                    bindIntent.setComponent(component);
                    // Binds through the application context with flag 1
                    // (Context.BIND_AUTO_CREATE), so the binding is not tied to the activity. A
                    // false return is reported as -3, and no result is returned to the task.
                    if (!activity.getApplicationContext().bindService(bindIntent, serviceConnection, 1)) {
                        reportError(-3);
                    }
                } else {
                    Log.e("StartPayImpl", "serviceInfo is null");
                    reportError(-6);
                }
            }
        }
    }

    /**
     * 获取包名+请求标识
     */
    public final String getIdentity() {
        // Example: package com.example.app with identity string abc gives com.example.app_abc.
        // Returns an empty string when either part is missing.
        if (activityRef == null) return "";
        Activity activity = activityRef.get();
        if (activity != null && payRequest != null) {
            return activity.getPackageName() + "_" + payRequest.getIdentityString();
        }
        return "";
    }

    /**
     * Sends the fixed error event carrying error_code. Nothing is sent when the request is unset
     * or the activity is gone, which includes any call after releaseResources.
     */
    public void reportError(int errorCode) {
        if (activityRef != null && payRequest != null) {
            Activity activity = activityRef.get();
            if (!SdkUtils.isActivityValid(activity)) {
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("error_code", String.valueOf(errorCode));
            ReportHelper.reportEvent(activity, payRequest.getOpenId(),
                    "00187|033", payType, payRequest.getReportAppId(), params);
        }
    }

    /**
     * 释放VivoPay 服务连接资源
     */
    @Override
    public void releaseResources() {
        // Unbinds only while the activity is still reachable. Clearing the reference afterwards
        // makes later calls return early, so payEnd and binderDied together unbind at most once.
        if (activityRef == null) {
            return;
        }

        Activity activity = activityRef.get();
        if (activity != null) {
            if (vivoPay != null) {
                vivoPay.asBinder().unlinkToDeath(deathRecipient, 0);
            }

            activity.getApplicationContext().unbindService(serviceConnection);
            activityRef.clear();
        }
    }

    @Override
    public void toPayWeb(Activity activity, IPayRequest payRequest, int cashierTypeID) {
        activityRef = new WeakReference<>(activity);
        this.payRequest = payRequest;
        // VCoin requests keep their own URL; every other request gets the cached cashier URL.
        boolean isVCoinRequest = payRequest instanceof VCoinRequest;
        if (!isVCoinRequest) {
            payRequest.setUrl(SdkUtils.getH5CashierUrl(activity));
        }

        Intent intent = new Intent(activity, PayWebActivity.class);
        if (isVCoinRequest) {
            // Type 2 marks the virtual-coin page; all other requests use type 1 below.
            intent.putExtra("key_pay_webactivity_type", 2);
            intent.putExtra("key_pay_request_info", (VCoinRequest) payRequest);
            intent.putExtra("key_pay_tye_info", cashierTypeID);
            activity.startActivity(intent); // 虚拟币请求跳转支付页面
        } else {
            // Each cast picks the putExtra overload for that request type. A request of none of
            // these four types is launched without key_pay_request_info.
            if (payRequest instanceof PayRequestInfo) {
                intent.putExtra("key_pay_request_info", (PayRequestInfo) payRequest);
            } else if (payRequest instanceof OpenPayRequest) {
                intent.putExtra("key_pay_request_info", (OpenPayRequest) payRequest);
                intent.putExtra("isopenpay", true);
            } else if (payRequest instanceof SignRequest) {
                intent.putExtra("key_pay_request_info", (SignRequest) payRequest);
                intent.putExtra("isopenpay", true);
            } else if (payRequest instanceof PrePayRequest) {
                intent.putExtra("key_pay_request_info", (PrePayRequest) payRequest);
                intent.putExtra("isopenpay", true);
            }
            // 设置支付展示类型
            if (payRequest instanceof AbstractPayRequest) {
                int screenShowType = ((AbstractPayRequest) payRequest).getWebShowType();
                Log.i("StartPayImpl", "web show Type:" + screenShowType);
                intent.putExtra("screenShowType", screenShowType);
                if (screenShowType == 2 || screenShowType == 3 || screenShowType == 4) {
                    intent.addFlags(268435456);
                }
            }

            intent.putExtra("key_pay_webactivity_type", 1);
            intent.putExtra("key_pay_tye_info", cashierTypeID);
            activity.startActivity(intent); // 启动网页收银台
            Log.d("StartPayImpl", "startWebActivity");
        }
    }

}
