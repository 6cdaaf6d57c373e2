/*
 * Holds the settings for one splash ad request and creates the ad object from them. Callers chain
 * the Builder's setters, call builder() to copy the values into a manager, then call createOpenAd
 * with a Context. createOpenAd passes this manager to a new OpenAdImpl and returns a dynamic
 * proxy, so every call on the returned ad goes through OpenAdInvocationHandler. The getters return
 * the copied settings unchanged.
 */
package com.vivo.ad.overseas.open.manager;

import android.content.Context;

import com.vivo.ad.overseas.adTest.AdTestMode;
import com.vivo.ad.overseas.open.OpenAd;
import com.vivo.ad.overseas.open.listener.OpenAdListener;
import com.vivo.ad.overseas.OpenAdInvocationHandler;
import com.vivo.ad.overseas.OpenAdImpl;

import java.lang.reflect.Proxy;

/**
 * 开屏广告管理类
 */
public class OpenAdManager {

    public AdTestMode testMode;//测试类型
    public String reqId;//请求的唯一标志
    public String posId;//广告的posId
    public int duration; //开屏动画的时长
    public String skipText;//跳过按钮文案
    public int contentLayoutGravity;//内容布局位置
    public String clientExtParam;//客户端扩展参数
    public int clientScene;//广告场景
    public OpenAdListener openAdListener;//回调监听

    /**
     * A null builder leaves every field at its Java default (null or 0) rather than the Builder's
     * defaults, so duration is 0 instead of -1 and skipText is null instead of "Skip".
     */
    public OpenAdManager(Builder builder) {
        if (null != builder) {
            this.posId = builder.posId;
            this.reqId = builder.reqId;
            this.duration = builder.duration;
            this.skipText = builder.skipText;
            this.openAdListener = builder.openAdListener;
            this.contentLayoutGravity = builder.contentLayoutGravity;
            this.testMode = builder.testMode;
            this.clientExtParam = builder.clientExtParam;
            this.clientScene = builder.clientScene;
        }
    }

    /**
     * 内容布局位置常量
     */
    public interface ContentLayoutGravity {
        /**
         * The builder stores any int for gravity, so these two values are what the setter's
         * documentation expects but nothing here enforces them.
         */
        int TOP = 0;
        int BOTTOM = 1;
    }

    /**
     * 创建开屏广告对象
     */
    public OpenAd createOpenAd(Context context) {
        // Each call creates a new OpenAdImpl and a new proxy, and the impl is given this manager.
        OpenAdImpl openAd = new OpenAdImpl(context, this);
        //动态代理
        OpenAdInvocationHandler handler = new OpenAdInvocationHandler(openAd);
        // The proxy uses the superclass's class loader and only the interfaces the superclass
        // declares directly, since getInterfaces leaves out inherited ones and any declared by
        // OpenAdImpl itself. The cast to OpenAd succeeds only when OpenAd is among them; otherwise
        // it throws ClassCastException.
        ClassLoader classLoader = OpenAdImpl.class.getSuperclass().getClassLoader();
        Class<?>[] clazz = OpenAdImpl.class.getSuperclass().getInterfaces();
        return (OpenAd) Proxy.newProxyInstance(classLoader, clazz, handler);
    }


    public String getReqId() {
        return reqId;
    }

    public String getPosId() {
        return posId;
    }

    public String getSkipText() {
        return skipText;
    }

    public int getDuration() {
        return duration;
    }

    public OpenAdListener getOpenAdListener() {
        return openAdListener;
    }

    public AdTestMode getTestMode() {
        return testMode;
    }

    public int getContentLayoutGravity() {
        return contentLayoutGravity;
    }

    public String getClientExtParam() {
        return clientExtParam;
    }

    public int getClientScene() {
        return clientScene;
    }

    /**
     * 构建器
     */
    public static class Builder {
        public AdTestMode testMode; //测试类型
        public String reqId; //请求的唯一标志
        public String posId;//广告的posId
        /**
         * These defaults apply only to managers built through a Builder: duration and clientScene
         * stay -1 and gravity stays TOP unless a setter overrides them.
         */
        public int duration = -1;//开屏动画时长
        public String skipText = "Skip";//跳过按钮文案
        public int contentLayoutGravity = ContentLayoutGravity.TOP;//默认布局位置
        public String clientExtParam;//客户端扩展参数
        public int clientScene = -1;//广告场景
        public OpenAdListener openAdListener;//回调监听

        /**
         * 创建构造器
         */
        public static Builder creatBuilder() {
            // Same as calling new Builder(), so it starts from the field defaults above.
            return new Builder();
        }

        /**
         * 设置开屏动画的时长（选传）
         *
         * @param duration 开屏动画时长
         */
        public Builder buildDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * 跳过按钮文案（选传）
         */
        public Builder buildSkipText(String skipText) {
            this.skipText = skipText;
            return this;
        }

        /**
         * 设置内容布局的位置 默认top
         *
         * @param gravity ContentLayoutGravity.TOP 或 ContentLayoutGravity.BOTTOM
         */
        public Builder buildContentLayoutGravity(int gravity) {
            // Stored without checking against ContentLayoutGravity, so any int passes through to
            // the manager.
            this.contentLayoutGravity = gravity;
            return this;
        }

        /**
         * 设置测试环境
         */
        public Builder buildTestMode(AdTestMode testMode) {
            this.testMode = testMode;
            return this;
        }

        /**
         * 设置要请求的广告的唯一标识reqId
         */
        public Builder buildRequestId(String reqId) {
            this.reqId = reqId;
            return this;
        }

        /**
         * 设置要请求的广告的posId
         */
        public Builder buildPositionId(String posId) {
            this.posId = posId;
            return this;
        }

        /**
         * 客户端扩展参数（选传）
         */
        public Builder buildClientExtParam(String clientExtParam) {
            this.clientExtParam = clientExtParam;
            return this;
        }

        /**
         * 设置广告的场景（选传）
         */
        public Builder buildClientScene(int scene) {
            this.clientScene = scene;
            return this;
        }

        /**
         * 设置广告的回调监听（选传）
         */
        public Builder buildAdListener(OpenAdListener listener) {
            this.openAdListener = listener;
            return this;
        }


        /**
         * Copies the current values into a new manager; later setter calls on this builder don't
         * change managers already built, though those managers hold the same listener and test
         * mode objects.
         */
        public OpenAdManager builder() {
            return new OpenAdManager(this);
        }
    }

}
