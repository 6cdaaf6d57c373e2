/*
 * Carries the settings for loading one ad position: media and position ids, quick-game package and
 * version codes, an extra JSON string, a fetch timeout, full-screen orientation, a bottom View,
 * and an app title and description. Values are collected in the nested Builder and copied field by
 * field into the params by the constructor. The params class has only getters, so its values are
 * fixed once built.
 */
package com.vivo.adsdk.ads.group.tt.base;

import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAdParams implements Serializable {

    private static final String TAG = "BaseAdParams";

    /**
     * Value stored in orientation for portrait full-screen video; the Builder uses it as the
     * default.
     */
    public static final int ORIENTATION_PORTRAIT = 1;

    public static final int ORIENTATION_LANDSCAPE = 2;

    private String mediaId;

    private String positionId;

    private int rpkGameVerCode;

    private String rpkGamePkgName;

    private int rpkPlatformVerCode;

    /**
     * Empty string unless the builder received a non-empty string that parsed as a JSON object.
     */
    private String extraParamsJSON;

    private int fetchTimeout;

    /**
     * 视频全屏是横屏还是竖屏显示
     */
    private int orientation;

    private View bottomView;

    private String appTitle;

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppTitle() {
        return appTitle;
    }

    private String appDesc;

    public String getMediaId() {
        return mediaId;
    }

    public View getBottomView() {
        return bottomView;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getExtraParamsJSON() {
        return extraParamsJSON;
    }

    public int getFetchTimeout() {
        return fetchTimeout;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getRpkGamePkgName() {
        return rpkGamePkgName;
    }

    public int getRpkGameVerCode() {
        return rpkGameVerCode;
    }

    public int getRpkPlatformVerCode() {
        return rpkPlatformVerCode;
    }

    /**
     * Copies the builder's private fields, so later builder changes do not alter params already
     * built, though the bottom View object is shared by reference.
     */
    public BaseAdParams(Builder builder) {
        this.mediaId = builder.mediaId;
        this.positionId = builder.positionId;
        this.rpkGameVerCode = builder.rpkGameVerCode;
        this.rpkGamePkgName = builder.rpkGamePkgName;
        this.rpkPlatformVerCode = builder.rpkPlatformVerCode;
        this.extraParamsJSON = builder.extraParamsJSON;
        this.orientation = builder.orientation;
        this.bottomView = builder.bottomView;
        this.appDesc = builder.appDesc;
        this.appTitle = builder.appTitle;
        this.fetchTimeout = builder.fetchTimeout;
    }

    public static class Builder {

        private String mediaId;

        private String positionId;

        private int rpkGameVerCode;

        private int rpkPlatformVerCode;

        private String rpkGamePkgName;

        /**
         * Starts empty so getExtraParamsJSON never returns null unless null is copied in another
         * way.
         */
        private String extraParamsJSON = "";

        private int fetchTimeout;

        private int orientation = BaseAdParams.ORIENTATION_PORTRAIT;

        private View bottomView;

        private String appDesc;

        private String appTitle;

        /**
         * Only the two ids are required; every other field keeps its default until a setter runs.
         */
        public Builder(String mediaId, String positionId) {
            this.mediaId = mediaId;
            this.positionId = positionId;
        }

        /**
         * Copies every field except mediaId and positionId, which stay as given to this builder.
         * Because setExtraParamsJSON skips empty input, copying params whose extra JSON is ""
         * leaves any value this builder already had.
         */
        public Builder setAdParams(BaseAdParams baseAdParams) {
            setRpkGamePkgName(baseAdParams.getRpkGamePkgName());
            setRpkGameVerCode(baseAdParams.getRpkGameVerCode());
            setRpkPlatformVerCode(baseAdParams.getRpkPlatformVerCode());
            setExtraParamsJSON(baseAdParams.getExtraParamsJSON());
            setFetchTimeout(baseAdParams.getFetchTimeout());
            setOrientation(baseAdParams.getOrientation());
            setAppTitle(baseAdParams.getAppTitle());
            setAppDesc(baseAdParams.getAppDesc());
            setBottomView(baseAdParams.getBottomView());
            return this;
        }

        /**
         * The plain setters return void, so only setAdParams can be chained.
         */
        public void setAppDesc(String appDesc) {
            this.appDesc = appDesc;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public void setBottomView(View view) {
            this.bottomView = view;
        }

        /**
         * Keeps the string only when it parses as a JSONObject; otherwise the previous value
         * stays. For example, {"k":1} is kept, while [1,2], abc, null and "" are all skipped.
         */
        public void setExtraParamsJSON(String extraParamsJSON) {
            if (!TextUtils.isEmpty(extraParamsJSON)) {
                try {
                    new JSONObject(extraParamsJSON);
                    this.extraParamsJSON = extraParamsJSON;
                } catch (JSONException e) {
                    // invalid JSON is ignored
                }
            }
        }

        public void setFetchTimeout(int fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setRpkGamePkgName(String rpkGamePkgName) {
            this.rpkGamePkgName = rpkGamePkgName;
        }

        public void setRpkGameVerCode(int rpkGameVerCode) {
            this.rpkGameVerCode = rpkGameVerCode;
        }

        public void setRpkPlatformVerCode(int rpkPlatformVerCode) {
            this.rpkPlatformVerCode = rpkPlatformVerCode;
        }

        /**
         * Each call creates a new params object from the builder's current values.
         */
        public BaseAdParams build() {
            return new BaseAdParams(this);
        }

    }

}
