/*
 * Holds one pre-rendered web view, its request data (url, baseUrl, token) and a pending JavaScript
 * callback, together with a lifecycle status of INIT, PREPARE, READY, ACTIVE or DROP.
 * markPreparing and markReady record the timestamps that needsRebuild and isExpired read when
 * deciding whether to prepare again through rebuild. activate either hands a READY view to
 * NsrManager or falls back to loading the url directly, and then marks the view ACTIVE. JavaScript
 * objects are bound only through proxies fetched from the environment's registry at construction,
 * so only names registered beforehand can be bound.
 */
package com.vivo.nsr.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.vivo.ic.multiwebview.CommonWebView;

import common.ActivityStack;
import common.NsrLog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class RendaRelData<T extends CommonWebView> {
    public static final String TAG = "RendaRelData";

    /**
     * Each transition is a plain set with no compare-and-set, so when threads race the last writer
     * wins.
     */
    public final AtomicReference<NsrStatus> status = new AtomicReference<>(NsrStatus.INIT);
    @NonNull
    public final T webView;
    /**
     * Zero means the hash has not been computed yet; see hashCode.
     */
    public int hashCodeCache = 0;

    @NonNull
    public String url = "";
    @Nullable
    public String baseUrl = "";
    @Nullable
    public String token = "";

    @NonNull
    public String callbackName = "";
    @Nullable
    public String callbackData = "";

    // 上次任务启动的 Prepare 时间
    public long prepareTime = 0;

    // 任务就绪的时间点
    public long readyTime = 0;

    /**
     * After the constructor this map is never null.
     */
    public HashMap<String, JsInterfaceProxy> interfaces;

    public RendaRelData(@NonNull T webView, @NonNull String url, String baseUrl, String token) {
        this.webView = webView;

        // 取不到已注册的接口代理时使用空表
        try {
            // Any Throwable from the registry lookup is printed and swallowed. The null check
            // below then supplies an empty map, and addJavascriptInterface rejects every name.
            interfaces = NsrEnvironment.getInstance().interfaceRegistry.getInterfaces();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (interfaces == null) {
            interfaces = new HashMap<>();
        }

        this.url = url;
        this.baseUrl = baseUrl;
        this.token = token;
        status.set(NsrStatus.INIT);
        NsrLog.log(TAG, "nsr " + hashCode() + " status [INIT]");
    }

    // 激活
    public void activate(String url, String baseUrl, String token) {
        NsrLog.log(TAG, "nsr " + hashCode() + " status [ACTIVE] ");
        // Only a READY view is handed to NsrManager. Any other status loads the url argument, not
        // the stored field, straight into the web view, and both branches end in ACTIVE.
        if (isReady()) {
            NsrManager.getInstance().activate(this, url, baseUrl, token);
        } else {
            NsrLog.log(TAG, "nsr " + hashCode() + " loadurl");
            // 加载远程资源
            webView.loadUrl(url);
        }
        // 标记为已拉起
        status.set(NsrStatus.ACTIVE);
    }

    // 绑定预先注册的接口代理
    @JavascriptInterface
    public final void addJavascriptInterface(Object obj, String name) {
        // An unknown name throws IllegalArgumentException instead of adding a new interface; a
        // known name gets obj as its delegate.
        JsInterfaceProxy itf = interfaces.get(name);
        if (itf == null) {
            throw new IllegalArgumentException("错误，没有提前注册代理JavascriptInterface");
        }

        itf.setDelegate(obj);
    }

    // 销毁
    public void destroy() {
        // The event is sent before webView.destroy(), so handlers receive this object before its
        // view is destroyed.
        NsrManager.getInstance().dispatchEvent("destoryView", this);
        webView.destroy();
    }

    // 丢弃
    public void drop() {
        // The callback is cleared first and DROP is set only after the view is destroyed.
        callbackName = "";
        callbackData = "";
        destroy();
        status.set(NsrStatus.DROP);
        NsrLog.log(TAG, "nsr " + hashCode() + " status [DROP] " + url);
    }

    @Nullable
    public String getCallbackData() {
        return callbackData;
    }

    @NonNull
    public String getCallbackName() {
        return callbackName;
    }

    @NonNull
    public final HashMap<String, JsInterfaceProxy> getInterfaces() {
        return interfaces;
    }

    @Nullable
    public String getBaseUrl() {
        return this.baseUrl;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @Override
    public final int hashCode() {
        // Caches the identity hash on the first call, which keeps the log lines' instance ids
        // stable. If super.hashCode() ever returns 0, it is recomputed on each call and gives the
        // same value.
        if (hashCodeCache == 0) {
            hashCodeCache = super.hashCode();
        }
        return hashCodeCache;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    public NsrStatus getStatus() {
        return status.get();
    }

    @NonNull
    public final T getWebView() {
        return webView;
    }

    // 隐藏
    public void hide() {
        // setVisibility is called only when the visibility actually changes.
        if (webView.getVisibility() != View.INVISIBLE) {
            webView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isActive() {
        return status.get().equals(NsrStatus.ACTIVE);
    }

    public boolean isDropped() {
        return status.get().equals(NsrStatus.DROP);
    }

    public boolean isPreparing() {
        return status.get().equals(NsrStatus.PREPARE);
    }

    // 是否准备完成
    public boolean isReady() {
        return status.get().equals(NsrStatus.READY);
    }

    // 加载远程资源
    public void load() {
        // A null or empty url skips loading.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    // 记录准备开始时间并标记为准备中
    public void markPreparing() {
        prepareTime = System.currentTimeMillis();
        status.set(NsrStatus.PREPARE);
        NsrLog.log(TAG, "nsr " + hashCode() + " status [PREPARE]");
    }

    // 是否需要重建
    public boolean needsRebuild() {
        // PREPARE returns true only after more than 5000 ms; READY returns false; INIT, ACTIVE and
        // DROP return true. With prepareTime 10000 and a current time of 16000, the gap is 6000 >
        // 5000, so the result is true. Math.abs treats a clock that moved backwards the same way.
        if (isPreparing()) {

            // 准备中超过 5 秒才需要重建
            return Math.abs(System.currentTimeMillis() - prepareTime) > 5000L;
        } else if (!isReady()) {
            return true;
        }
        return false;
    }

    // 重新准备
    public void rebuild() {
        NsrLog.log(TAG, "nsr prepare request on reBuild");
        Activity activity = ActivityStack.getInstance().getTopActivity();

        // The stored url is prepared again against whatever activity is currently on top of the
        // stack.
        NsrManager.getInstance().prepare(activity, url, true, false);
    }

    /**
     * 设置回调数据
     * @param name 回调函数名
     * @param data 回调携带数据
     */
    public void setCallback(@NonNull String name, @Nullable String data) {
        this.callbackName = name;
        this.callbackData = data;
    }

    // 设置就绪状态标记
    public void markReady() {
        // The timestamp is written before the status, so a READY view already has its readyTime.
        readyTime = System.currentTimeMillis();
        status.set(NsrStatus.READY);
        NsrLog.log(TAG, "nsr " + hashCode() + " status [READY]");
    }

    // 就绪超过 1 天视为过期
    public boolean isExpired() {
        // 24 * 3600 * 1000 = 86,400,000 ms, which still fits in an int. Only READY views can
        // expire; ACTIVE ones never do.
        return isReady() && Math.abs(System.currentTimeMillis() - readyTime) > 24 * 3600 * 1000;
    }

    //显示
    public void show() {
        // As in hide, visibility is set only on change.
        if (webView.getVisibility() != View.VISIBLE) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    public enum NsrStatus {
        INIT, //初始化
        PREPARE, //环境准备
        READY, //能力就绪
        ACTIVE, //已拉起
        DROP //已丢弃
    }
}
