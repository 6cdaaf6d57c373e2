/*
 * Holds the settings for a splash ad request: position id, request id, load timeout, hot-start
 * flag and client scene. Values are gathered on the nested Builder, either through its chained
 * build* setters or its four-argument constructor, and build() copies them into a new params
 * object. The params fields are public and not final, so they can still be changed after building.
 */
package com.vivo.ad.overseas.splashad;

public class SplashAdParams {

    public String posId;
    public String reqId;

    //加载广告超时时间，默认为0不设置
    public int loadAdTimeOut = 0;

    //是否是热启动广告, 热启动广告-暖屏广告，默认为false
    public boolean isHotStart = false;

    //客户端场景
    public int clientScene;


    /**
     * Copies all five builder fields, so new SplashAdParams(builder) gives the same result as
     * builder.build().
     */
    public SplashAdParams(Builder builder) {
        posId = builder.posId;
        reqId = builder.reqId;
        this.loadAdTimeOut = builder.loadAdTimeOut;
        this.isHotStart = builder.isHotStart;
        this.clientScene = builder.clientScene;
    }

    public int getClientScene() {
        return clientScene;
    }

    public String getPosId() {
        return posId;
    }

    public String getReqId() {
        return reqId;
    }

    public int getLoadAdTimeOut() {
        return loadAdTimeOut;
    }

    public boolean isHotStart() {
        return isHotStart;
    }


    public static class Builder {
        public Builder() {
        }

        /**
         * This constructor leaves clientScene at its default of 101; chain buildClientScene to
         * change it.
         */
        public Builder(String posId,
                String reqId,
                int loadAdTimeOut,
                boolean isHotStart) {
            this.posId = posId;
            this.reqId = reqId;
            this.loadAdTimeOut = loadAdTimeOut;
            this.isHotStart = isHotStart;
        }

        public String posId;
        public String reqId;
        public int loadAdTimeOut = 0;
        public boolean isHotStart = false;
        /**
         * Used when buildClientScene is never called; the params object always copies this value,
         * so its own field gets 101 rather than 0 by default.
         */
        public int clientScene = 101;

        public Builder buildClientScene(int clientScene) {
            this.clientScene = clientScene;
            return this;
        }

        public Builder buildIsHotStart(boolean isHotStart) {
            this.isHotStart = isHotStart;
            return this;
        }

        public Builder buildLoadAdTimeOut(int loadAdTimeOut) {
            this.loadAdTimeOut = loadAdTimeOut;
            return this;
        }

        public Builder buildPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder buildReqId(String reqId) {
            this.reqId = reqId;
            return this;
        }

        /**
         * Each call makes a new params object from the builder's current values, so one builder
         * can be changed and built again.
         */
        public SplashAdParams build() {
            return new SplashAdParams(this);
        }

    }
}
