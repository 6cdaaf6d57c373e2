/*
 * State of one template WebView. The constructor sets INIT and takes extraParams from the
 * configured provider. TemplateLoadCallback moves it to READY. activate then either injects a
 * JavaScript call into the ready page or loads the URL, and marks it ACTIVE. drop detaches and
 * destroys the WebView and marks it DROP.
 */
package com.vivo.nsr.core;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.transition.c0_2;

import app.rendarel.RendaRelInterfaceProxy;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.galvezo.core.business.common.IJsInterface;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 共享的数据
 */
public final class NsrData {
    public enum NsrStatus {
        INIT, //初始化
        PREPARE, //环境准备
        READY, //能力就绪
        ACTIVE, //已拉起
        DROP //已丢弃
    }

    public String name="";
    public String source="";

    /**
     * Never null after construction: a provider failure or a null result leaves an empty map.
     * addJavascriptInterface looks up proxies here by name.
     */
    public HashMap extraParams;

    /**
     * Set by activate only on the JavaScript path and cleared by drop. TemplateLoadCallback
     * replays a non-empty value once the page is ready.
     */
    public String activeTemplate="";
    public String activeParams="";

    public long loadStartTime=0;
    public long readyTime=0;

    public final CommonWebView webView;
    public final AtomicReference<NsrStatus> status=new AtomicReference<>(NsrStatus.INIT);
    /**
     * 每一次创建NSR代表一个唯一标识
     */
    public int cachedHashCode=0;

    @Override
    public int hashCode() {
        // Zero means not yet computed, so the identity hash is taken once and then reused as the
        // instance's id in log lines.
        if(cachedHashCode==0){
            cachedHashCode=super.hashCode();
        }
        return cachedHashCode;
    }
    public final void activate(String templateUrl, String params, String extra){
        c0_2.logH5Turbo("RendaRelData","nsr "+hashCode()+ " status [ACTIVE] ");
        // A ready page receives window.activeTemplate(...) instead of a reload; any other status,
        // such as INIT or PREPARE, loads templateUrl as a normal page.
        if(this.isReady()){
            // 模板地址以UTF-8编码后传给H5，编码失败时使用原地址
            String emcodeTemplateUrl;
            try {
                emcodeTemplateUrl=URLEncoder.encode(templateUrl, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                emcodeTemplateUrl=templateUrl;
            }
            if(!TextUtils.isEmpty(emcodeTemplateUrl)) {
                if (params == null) {
                    params = "";
                }
                // For templateUrl "a b" and params it's, the call becomes
                // window.activeTemplate('a+b','it\'s',extra); the && guard stops a page without
                // the function from throwing.
                String preActiveJs = String.format("javascript:window.activeTemplate&&window.activeTemplate('%s','%s','%s')", emcodeTemplateUrl, escapeJsString(params), escapeJsString(extra));
                c0_2.logH5Turbo("RendaRelManager", "nsr " + hashCode() + " active " + preActiveJs);
                this.activeTemplate = templateUrl;
                this.activeParams = params;
                webView.loadUrl(preActiveJs);
            }
        }else {
            c0_2.logH5Turbo("RendaRelData","nsr "+hashCode()+ " loadurl");
            webView.loadUrl(templateUrl);
        }
        // Status becomes ACTIVE on both paths.
        this.status.set(NsrStatus.ACTIVE);
    }

    private static String escapeJsString(String value){
        if(value==null){
            return null;
        }
        StringBuilder sb=new StringBuilder(value.length()+16);
        for(int i=0;i<value.length();i++){
            char c=value.charAt(i);
            switch (c){
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                case '%': sb.append("\\u0025"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The name must already be registered in extraParams as a RendaRelInterfaceProxy. A missing
     * entry throws IllegalArgumentException, and an entry of another type fails the cast.
     */
    @JavascriptInterface
    public final void addJavascriptInterface(Object jsInterface, String name){
        RendaRelInterfaceProxy delegator=(RendaRelInterfaceProxy) this.extraParams.get(name);
        if(delegator==null){
            throw new IllegalArgumentException("错误，没有提前注册代理JavascriptInterface");
        }
        // jsInterface must implement IJsInterface, or this cast throws ClassCastException.
        delegator.delegate=(IJsInterface) jsInterface;
    }

    public final void drop(){
        // The pending template is cleared first, so a later ready callback does not activate a
        // dropped instance again.
        this.activeTemplate="";
        this.activeParams="";
        NsrManager nsrManager=NsrManager.getInstance();
        nsrManager.detachNsrView("destoryView",this);
        // The view is detached from its parent before the WebView is destroyed, and the status
        // turns DROP only after both steps.
        this.webView.destroy();
        this.status.set(NsrStatus.DROP);
        c0_2.logH5Turbo("RendaRelData","nsr "+this.hashCode()+" status [DROP] "+name);
    }

    public final boolean isReady(){
        return  NsrStatus.READY.equals(this.status.get());
    }

    public final NsrStatus getStatus(){
        return  this.status.get();
    }

    public NsrData(CommonWebView webView,String name,String source) {
        this.webView = webView;
        try {
            // With no provider configured, this call throws NullPointerException, which is caught
            // here.
            this.extraParams = NsrConfigHolder.configuration.extraParamsProvider.getExtraParams();
        }catch (Throwable e){
            e.printStackTrace();
        }
        if(this.extraParams==null){
            this.extraParams =new HashMap();
        }
        this.name=name;
        this.source=source;
        this.status.set(NsrStatus.INIT);
        c0_2.logH5Turbo("RendaRelData","nsr "+this.hashCode()+ " status [INIT]");
    }
}
