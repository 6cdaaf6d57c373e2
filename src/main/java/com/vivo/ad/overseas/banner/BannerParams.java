/*
 * Carries the settings of one banner request: position id, request id, client scene, extra JSON,
 * test mode, a listener for click, close and impression events, and whether to show a close
 * button. Values are set on the mutable Builder from createBuilder, then copied into a new
 * BannerParams by builder(). Later Builder changes don't reach an instance already built, though
 * the JSON object and the listener are shared by reference. All fields stay public, so both
 * objects can still be changed after construction.
 */
package com.vivo.ad.overseas.banner;

import com.vivo.ad.overseas.adTest.AdTestMode;
import com.vivo.ad.overseas.banner.callback.BannerAdListener;

import org.json.JSONObject;

/**
 * 广告位参数
 */
public class BannerParams {
    public String posId;
    public int clientScene;
    public JSONObject clientExtParam;
    public BannerAdListener bannerAdListener;
    public AdTestMode bannerTestMode;
    public boolean isShowCloseButton;
    public String reqId;

    /**
     * Copies every Builder field by assignment, so an unset posId or reqId stays null and an unset
     * clientScene stays 0.
     */
    public BannerParams(Builder builder) {
        this.posId = builder.posId;
        this.reqId = builder.reqId;
        this.clientExtParam = builder.clientExtParam;
        this.clientScene = builder.clientScene;
        this.bannerTestMode = builder.bannerTestMode;
        this.bannerAdListener = builder.bannerAdListener;
        this.isShowCloseButton = builder.isShowCloseButton;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public BannerAdListener getBannerAdListener() {
        return bannerAdListener;
    }

    public AdTestMode getBannerTestMode() {
        return bannerTestMode;
    }

    public JSONObject getClientExtParam() {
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

    public boolean isShowCloseButton() {
        return isShowCloseButton;
    }

    public static final class Builder {
        public String posId;
        public int clientScene;
        public JSONObject clientExtParam;
        public BannerAdListener bannerAdListener;
        public AdTestMode bannerTestMode;
        /**
         * The close button defaults to shown; every other Builder field starts at null or 0 until
         * set.
         */
        public boolean isShowCloseButton = true;
        public String reqId;

        public Builder() {
        }

        public Builder buildClientExtParam(JSONObject clientExtParam) {
            this.clientExtParam = clientExtParam;
            return this;
        }

        public Builder buildClientScene(int clientScene) {
            this.clientScene = clientScene;
            return this;
        }

        public Builder buildIsShowCloseButton(boolean isShowCloseButton) {
            this.isShowCloseButton = isShowCloseButton;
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

        public Builder buildTestMode(AdTestMode bannerTestMode) {
            this.bannerTestMode = bannerTestMode;
            return this;
        }

        /**
         * This is the build step despite its name; each call returns a separate BannerParams
         * snapshot of the Builder's current values.
         */
        public BannerParams builder() {
            return new BannerParams(this);
        }

        public Builder withBannerAdListener(BannerAdListener bannerAdListener) {
            this.bannerAdListener = bannerAdListener;
            return this;
        }
    }
}
