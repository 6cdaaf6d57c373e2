/*
 * Holds the parameters of one ad request: position id, request type, request id, scene, client
 * scene, extra parameter string, package name list, a cast flag and a test mode. A Builder
 * collects the values, and build() copies them field by field into a new AdParams. The list and
 * the test mode are shared by reference rather than duplicated. All fields remain public, so
 * values can still change after building.
 */
package com.vivo.ad.overseas.base;

import com.vivo.ad.overseas.adTest.AdTestMode;

import java.util.List;

/**
 *用于封装配置的广告参数
 */
public class AdParams {

    /**
     * Request type codes are 1 preload, 2 load, 3 get cache and 4 refresh cache data; requestType
     * is a plain int that nothing here checks against them.
     */
    public static final int REQUEST_TYPE_LOADAD = 2;

    public static final int REQUEST_TYPE_PRELOAD = 1;

    public static final int REQUEST_TYPE_GETCACHE = 3;

    public static final int REQUEST_TYPE_REFRESH_CACHE_DATA = 4;

    public String posId;
    public int requestType;
    public String reqId;
    public int scene;
    public int clientScene;
    /**
     * Kept as a String here, while BannerParams carries its extra parameters as a JSONObject.
     */
    public String clientExtParam;
    /**
     * 程序相关的的参数
     */
    public List<String> abePackageNames;

    /**
     * The false initializer is always overwritten by the constructor, which copies the Builder's
     * flag.
     */
    public boolean isCastRequest = false;

    public AdTestMode adTestMode;

    /**
     * Exposes no getter for requestType, so readers use the public field directly.
     */
    public AdParams(Builder builder) {
        this.requestType = builder.requestType;
        this.posId = builder.posId;
        this.reqId = builder.reqId;
        this.scene = builder.scene;
        this.clientScene = builder.clientScene;
        this.clientExtParam = builder.clientExtParam;
        this.abePackageNames = builder.abePackageNames;
        this.isCastRequest = builder.isCastRequest;
        this.adTestMode = builder.adTestMode;
    }

    public List<String> getAbePackageNames() {
        return abePackageNames;
    }

    public AdTestMode getAdTestMode() {
        return adTestMode;
    }

    public String getClientExtParam() {
        return clientExtParam;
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

    public int getScene() {
        return scene;
    }

    public boolean isCastRequest() {
        return isCastRequest;
    }

    public static class Builder {
        public String posId;

        public int requestType;

        public String reqId;

        public int scene;

        /**
         * An unset client scene becomes 101 here, whereas an unset BannerParams client scene stays
         * 0.
         */
        public int clientScene = 101;

        public String clientExtParam;

        public List<String> abePackageNames;

        public boolean isCastRequest;

        public AdTestMode adTestMode;

        public Builder() {

        }

        /**
         * Sets the four core values in one call; clientScene keeps its default of 101 and the rest
         * stay null or false until the build methods set them.
         */
        public Builder(String posId, int requestType, String reqId, int scene) {
            this.posId = posId;
            this.requestType = requestType;
            this.reqId = reqId;
            this.scene = scene;
        }

        /**
         * Each call creates a new AdParams from the Builder's current values, so one Builder can
         * produce several snapshots.
         */
        public AdParams build() {
            return new AdParams(this);
        }

        public Builder buildAbePackageNames(List<String> abePackageNames) {
            this.abePackageNames = abePackageNames;
            return this;
        }

        public Builder buildCastRequest(boolean isCastRequest) {
            this.isCastRequest = isCastRequest;
            return this;
        }

        public Builder buildClientScene(int clientScene) {
            this.clientScene = clientScene;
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

        public Builder buildRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder buildScene(int scene) {
            this.scene = scene;
            return this;
        }

        public Builder buildTestMode(AdTestMode testMode) {
            this.adTestMode = testMode;
            return this;
        }

        /**
         * Named builderClientExtParam rather than following the build prefix of the other setters.
         */
        public Builder builderClientExtParam(String clientExtParam) {
            this.clientExtParam = clientExtParam;
            return this;
        }
    }


}
