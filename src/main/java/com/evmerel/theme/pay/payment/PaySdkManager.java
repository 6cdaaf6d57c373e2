/*
 * Process-wide wrapper around the pay plugin's task object. The lazy singleton builds one instance
 * on first access, and its constructor tries to start the plugin with the application. Each
 * forwarding method first retries that start if it has not yet succeeded. It then makes its plugin
 * call inside a try block, so any exception is logged and never reaches the caller. Callers get no
 * return value or error from these methods and must learn results through the plugin's result
 * callbacks.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;
import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.CashierPreloadRequest;
import com.vivo.wallet.pay.plugin.model.IPayRequest;
import com.vivo.wallet.pay.plugin.model.PreProcessRequest;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * 支付sdk调用管理
 */
public final class PaySdkManager {
    // 单例，首次访问时线程安全地创建
    public static final Lazy instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, PaySdkInstanceFactory.INSTANCE);
    /**
     * Becomes true only after an init call returns without throwing and is never reset. It is
     * volatile so that a success on one thread is seen by calls made on other threads.
     */
    public volatile boolean isPaySdkInitialized = false;

    /**
     * Construction happens inside the synchronized lazy, so the first getInstance caller runs the
     * plugin start on its own thread.
     */
    public PaySdkManager() {
        ensureInitPaySdk();
    }

    public static final PaySdkManager getInstance() {
        return (PaySdkManager) instanceLazy.getValue();
    }

    public final void ensureInitPaySdk() {
        // With no application instance, the start is skipped and the flag stays false, so the next
        // forwarding call tries again.
        if (ThemeApp.getInstance() == null) {
            ThemeLog.e("PaySdkManager", "ensureInitPaySdk app context is invalid");
            return;
        }
        ThemeLog.d("PaySdkManager", "ensureInitPaySdk init pay sdk start");
        // Start time in milliseconds, used only for the totalTime value logged at the end.
        long startTime = System.currentTimeMillis();
        try {
            VivoPayTask.getInstance().init(ThemeApp.getInstance());
            isPaySdkInitialized = true;
        } catch (Exception e) {
            ThemeLog.e("PaySdkManager", "ensureInitPaySdk initPaySdk error ", e);
        }
        ThemeLog.d("PaySdkManager", "ensureInitPaySdk init pay sdk end, totalTime=" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Like every forwarding method below, this still makes the plugin call when the retried start
     * fails; any exception thrown then is logged.
     */
    public final void getH5CashierInfoFromSdk(Context context) {
        if (!isPaySdkInitialized) {
            ensureInitPaySdk();
        }
        try {
            VivoPayTask.getInstance().getH5CashierInfo(context);
        } catch (Exception e) {
            ThemeLog.e("PaySdkManager", "getH5CashierInfoFromSdk error ", e);
        }
    }

    /**
     * Forwards a sign-only request together with its result callback.
     */
    public final void onlySign(Activity activity, IPayRequest iPayRequest, VivoPayTask.VivoPayResult vivoPayResult) {
        if (!isPaySdkInitialized) {
            ensureInitPaySdk();
        }
        try {
            VivoPayTask.getInstance().onlySign(activity, iPayRequest, vivoPayResult);
        } catch (Exception e) {
            ThemeLog.e("PaySdkManager", "onlySign error ", e);
        }
    }

    /**
     * Forwards a payment request; the outcome arrives only through vivoPayResult.
     */
    public final void pay(Activity activity, IPayRequest iPayRequest, VivoPayTask.VivoPayResult vivoPayResult) {
        if (!isPaySdkInitialized) {
            ensureInitPaySdk();
        }
        try {
            VivoPayTask.getInstance().pay(activity, iPayRequest, vivoPayResult);
        } catch (Exception e) {
            ThemeLog.e("PaySdkManager", "pay error ", e);
        }
    }

    public final void preProcess(Activity activity, PreProcessRequest preProcessRequest) {
        if (!isPaySdkInitialized) {
            ensureInitPaySdk();
        }
        try {
            VivoPayTask.getInstance().preProcess(activity, preProcessRequest);
        } catch (Exception e) {
            ThemeLog.e("PaySdkManager", "preProcess error ", e);
        }
    }

    /**
     * The element type of the list is widened through a raw cast so it fits the plugin's
     * parameter.
     */
    public final void preloadCashier(Activity activity, List<? extends CashierPreloadRequest> list) {
        if (!isPaySdkInitialized) {
            ensureInitPaySdk();
        }
        try {
            VivoPayTask.getInstance().preloadCashier(activity, (List) list);
        } catch (Exception e) {
            ThemeLog.e("PaySdkManager", "preloadCashier error ", e);
        }
    }

    public final void sign(Activity activity, IPayRequest iPayRequest, VivoPayTask.VivoPayResult vivoPayResult) {
        if (!isPaySdkInitialized) {
            ensureInitPaySdk();
        }
        try {
            VivoPayTask.getInstance().sign(activity, iPayRequest, vivoPayResult);
        } catch (Exception e) {
            ThemeLog.e("PaySdkManager", "sign error ", e);
        }
    }

    /**
     * Forwards a combined sign-then-pay request with its result callback.
     */
    public final void signBeforePay(Activity activity, IPayRequest iPayRequest, VivoPayTask.VivoPayResult vivoPayResult) {
        if (!isPaySdkInitialized) {
            ensureInitPaySdk();
        }
        try {
            VivoPayTask.getInstance().signBeforePay(activity, iPayRequest, vivoPayResult);
        } catch (Exception e) {
            ThemeLog.e("PaySdkManager", "signBeforePay error ", e);
        }
    }
}
