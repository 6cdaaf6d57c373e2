/*
 * Wraps one raw order string as an RxJava Flowable source that passes it downstream only when it
 * is shaped like a JSON object. The same file holds OrderDTO, a plain set of order request fields.
 * The shape check looks only at the outer braces, not at what lies between them. A null or
 * rejected string ends the stream with no item. An accepted one is handed to
 * ExposeLogUtils.appendDebug with a "data:" prefix and the tag, then emitted once.
 */
package com.evmerel.theme.h5module.vippay;

import com.evmerel.theme.DataGather.ExposeLogUtils;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class VipOrderSubscribe implements FlowableOnSubscribe<String> {

    private static final String TAG = "VipOrderSubscribe";
    /**
     * Fixed at construction, so every subscription checks and emits this same string.
     */
    private final String param;

    public VipOrderSubscribe(String param) {
        this.param = param;
    }

    @Override
    public void subscribe(FlowableEmitter<String> emitter) {
        // Example: "{\"a\":1}" and "{}" pass, while "", "[1]" and " {}" fail because no trimming
        // is done before the brace checks.
        if (param == null || param.length() == 0 || !param.startsWith("{") || !param.endsWith("}")) {
            emitter.onComplete();
        } else {
            ExposeLogUtils.appendDebug(new StringBuilder("data:"), param, TAG);
            // Only the rejecting branch calls onComplete, so downstream receives this item but no
            // completion signal from this method.
            emitter.onNext(param);
        }
    }

    /**
     * Mutable holder with no validation. Any field stays null until its setter is called.
     */
    public static class OrderDTO {
        private String appId;
        private String bizContent;
        private String couponNo;
        private String createOrderType;
        private String method;
        private String sign;
        private String signType;
        private String timestamp;
        private String version;

        public OrderDTO() {
        }

        public String getAppId() {
            return appId;
        }

        public String getBizContent() {
            return bizContent;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public String getCreateOrderType() {
            return createOrderType;
        }

        public String getMethod() {
            return method;
        }

        public String getSign() {
            return sign;
        }

        public String getSignType() {
            return signType;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getVersion() {
            return version;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBizContent(String bizContent) {
            this.bizContent = bizContent;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public void setCreateOrderType(String createOrderType) {
            this.createOrderType = createOrderType;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Lists fields in a fixed order that differs from the declaration order, each wrapped in
         * single quotes. A null field prints as the word null, for example couponNo='null'.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("OrderDTO{");
            sb.append("couponNo='").append(couponNo).append('\'');
            sb.append(", ").append("createOrderType='").append(createOrderType).append('\'');
            sb.append(", ").append("method='").append(method).append('\'');
            sb.append(", ").append("appId='").append(appId).append('\'');
            sb.append(", ").append("bizContent='").append(bizContent).append('\'');
            sb.append(", ").append("sign='").append(sign).append('\'');
            sb.append(", ").append("signType='").append(signType).append('\'');
            sb.append(", ").append("version='").append(version).append('\'');
            sb.append(", ").append("timestamp='").append(timestamp).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }


}
