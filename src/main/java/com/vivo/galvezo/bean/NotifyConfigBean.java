/*
 * Models a notification configuration read from JSON. NotifyConfigBean wraps one NotifyConfigData,
 * which carries two fallback texts, a Business block of snackbar mute limits, an Sdk block of
 * switches and timing values, a list of Toasts styles and a version number. Each class here reads
 * and writes itself through a paired fromJson and toJson method. Each method hands gson, the
 * stream and the bean itself to the static OptimizedJsonReader.read or OptimizedJsonWriter.write
 * helper. The nested data classes are Serializable, so their field types must stay Serializable
 * for Java serialization of a NotifyConfigData to succeed.
 */
package com.vivo.galvezo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 悟空Snackbar配置表
 */
public class NotifyConfigBean extends BaseBean {

    /**
     * Null until it is set or filled from JSON. Callers that reach the config through getData have
     * to handle null.
     */
    private NotifyConfigData data;

    public NotifyConfigData getData() {
        return data;
    }

    public void setData(NotifyConfigData data) {
        this.data = data;
    }

    /**
     * Groups the whole configuration payload. Every field starts as null or 0, apart from what the
     * list constructor receives.
     */
    public static class NotifyConfigData implements Serializable {

        /**
         * Starts null; this class supplies no default text.
         */
        private String riskUserFailedText;
        /**
         * 用户登录态过期时的提示文案
         */
        private String userTokenExpiredText;
        /**
         * 交互配置
         */
        private Business business;
        /**
         * SDK配置
         */
        private Sdk sdk;
        /**
         * toasts样式
         */
        private List<Toasts> toasts;

        /**
         * 配置表版本号
         */
        private long version;

        /** An empty config, to be filled from JSON. */
        public NotifyConfigData() {
            // Chains to the list constructor with null, so toasts starts as null rather than an
            // empty list.
            this(null);
        }

        /**
         * Keeps the given list reference itself, so later changes to that list show through
         * getToasts.
         */
        public NotifyConfigData(List<Toasts> toasts) {
            this.toasts = toasts;
        }

        public Business getBusiness() {
            return business;
        }

        public String getRiskUserFailedText() {
            return riskUserFailedText;
        }

        public Sdk getSdk() {
            return sdk;
        }

        /**
         * May return null, for example after the no-argument constructor, so callers must check
         * before iterating.
         */
        public List<Toasts> getToasts() {
            return toasts;
        }

        public String getUserTokenExpiredText() {
            return userTokenExpiredText;
        }

        public long getVersion() {
            return version;
        }

        public void setBusiness(Business business) {
            this.business = business;
        }

        public void setRiskUserFailedText(String riskUserFailedText) {
            this.riskUserFailedText = riskUserFailedText;
        }

        public void setSdk(Sdk sdk) {
            this.sdk = sdk;
        }

        public void setToasts(List<Toasts> toasts) {
            this.toasts = toasts;
        }

        public void setUserTokenExpiredText(String userTokenExpiredText) {
            this.userTokenExpiredText = userTokenExpiredText;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJsonNotifyConfigData(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            // Delegates the whole write to the static OptimizedJsonWriter.write with this object,
            // so the field output follows that helper and not code in this class.
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJsonNotifyConfigData(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            // Passes this instance as the target, so the read fills the object the caller already
            // holds instead of creating a new one.
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /**
     * One toast style entry from the toasts list: colour strings, content text, an icon, and
     * integer pattern, type and style-version codes. None of these values is validated here.
     */
    public static class Toasts implements Serializable {

        /**
         * 提示背景色
         */
        private String notifyBackColour;
        /**
         * 按钮颜色
         */
        private String notifyButtonColour;
        /**
         * Button text colour
         */
        private String notifyButtonContentColour;
        /**
         * Toasts提示文案
         */
        private String notifyContent;
        /**
         * 提示图标
         */
        private String notifyIcon;
        /**
         * Kept as raw ints with no range check in this class; they start at 0 on construction.
         */
        private int notifyPattern;
        private int notifyType;
        /**
         * 样式版本
         */
        private int styleVersion;

        public String getNotifyBackColour() {
            return notifyBackColour;
        }

        public String getNotifyButtonColour() {
            return notifyButtonColour;
        }

        public String getNotifyButtonContentColour() {
            return notifyButtonContentColour;
        }

        public String getNotifyContent() {
            return notifyContent;
        }

        public String getNotifyIcon() {
            return notifyIcon;
        }

        public int getNotifyPattern() {
            return notifyPattern;
        }

        public int getNotifyType() {
            return notifyType;
        }

        public int getStyleVersion() {
            return styleVersion;
        }

        public void setNotifyBackColour(String notifyBackColour) {
            this.notifyBackColour = notifyBackColour;
        }

        public void setNotifyButtonColour(String notifyButtonColour) {
            this.notifyButtonColour = notifyButtonColour;
        }

        public void setNotifyContent(String notifyContent) {
            this.notifyContent = notifyContent;
        }

        public void setNotifyIcon(String notifyIcon) {
            this.notifyIcon = notifyIcon;
        }

        public void setNotifyPattern(int notifyPattern) {
            this.notifyPattern = notifyPattern;
        }

        public void setNotifyType(int notifyType) {
            this.notifyType = notifyType;
        }

        public void setStyleVersion(int styleVersion) {
            this.styleVersion = styleVersion;
        }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJsonToasts(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJsonToasts(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /**
     * Mute limits for the snackbar, split by how it was dismissed: a count and a day figure for
     * user closes, and another pair for timeouts. SnackbarMuteRecord holds one of these as its
     * muteConfig.
     */
    public static class Business implements Serializable {

        private int snackbarMuteCountByClose;
        private int snackbarMuteCountByTimeout;
        private int snackbarMuteDaysByClose;
        private int snackbarMuteDaysByTimeout;

        /**
         * Value equality over the four ints, with an exact class check so that a subclass instance
         * never equals a Business. For example, two separately loaded instances holding 3, 2, 7
         * and 1 in the same fields compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || Business.class != o.getClass()) {
                return false;
            }

            Business business = (Business) o;
            return snackbarMuteCountByClose == business.snackbarMuteCountByClose
                    && snackbarMuteCountByTimeout == business.snackbarMuteCountByTimeout
                    && snackbarMuteDaysByClose == business.snackbarMuteDaysByClose
                    && snackbarMuteDaysByTimeout == business.snackbarMuteDaysByTimeout;
        }

        public int getSnackbarMuteCountByClose() {
            return snackbarMuteCountByClose;
        }

        public int getSnackbarMuteCountByTimeout() {
            return snackbarMuteCountByTimeout;
        }

        public int getSnackbarMuteDaysByClose() {
            return snackbarMuteDaysByClose;
        }

        public int getSnackbarMuteDaysByTimeout() {
            return snackbarMuteDaysByTimeout;
        }

        public void setSnackbarMuteCountByClose(int snackbarMuteCountByClose) {
            this.snackbarMuteCountByClose = snackbarMuteCountByClose;
        }

        public void setSnackbarMuteCountByTimeout(int snackbarMuteCountByTimeout) {
            this.snackbarMuteCountByTimeout = snackbarMuteCountByTimeout;
        }

        public void setSnackbarMuteDaysByClose(int snackbarMuteDaysByClose) {
            this.snackbarMuteDaysByClose = snackbarMuteDaysByClose;
        }

        public void setSnackbarMuteDaysByTimeout(int snackbarMuteDaysByTimeout) {
            this.snackbarMuteDaysByTimeout = snackbarMuteDaysByTimeout;
        }

        /**
         * Prints all four limits. SnackbarMuteRecord.toString embeds this output for its
         * muteConfig.
         */
        @Override
        public String toString() {
            return "Business{" +
                    "snackbarMuteCountByClose=" + snackbarMuteCountByClose +
                    ", snackbarMuteCountByTimeout=" + snackbarMuteCountByTimeout +
                    ", snackbarMuteDaysByClose=" + snackbarMuteDaysByClose +
                    ", snackbarMuteDaysByTimeout=" + snackbarMuteDaysByTimeout +
                    '}';
        }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJsonBusiness(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJsonBusiness(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /**
     * Switches and timing values for the SDK. Every field is an int except the host list.
     */
    public static class Sdk implements Serializable {

        /**
         * 单位：分钟
         */
        private int actionRefreshIntervalMin;
        /**
         * 单位：毫秒
         */
        private int aggRequestDelayMs;
        /**
         * The switch fields are raw ints; no allowed set of values is checked here.
         */
        private int sdkSwitch;
        /**
         * 子线程初始化开关
         */
        private int subThreadSnackbarInit = -1;
        /**
         * 单位：分钟
         */
        private int uiConfigValidPeriodMin;
        /**
         * Like sdkSwitch, this is stored and returned as given.
         */
        private int wuKongSnackbarSwitch;
        /** Hosts whose web pages may talk to the points SDK. */
        private java.util.List<String> whiteHostList;

        /**
         * Returns the stored list reference, or null when none was filled in, so a caller's change
         * to the list alters this config.
         */
        public java.util.List<String> getWhiteHostList() {
            return whiteHostList;
        }

        public int getActionRefreshIntervalMin() {
            return actionRefreshIntervalMin;
        }

        public int getAggRequestDelayMs() {
            return aggRequestDelayMs;
        }

        public int getSdkSwitch() {
            return sdkSwitch;
        }

        /**
         * Returns -1 until a value is assigned, because that field's initializer is -1. The other
         * int fields start at 0, so an unassigned value here can be told apart from an explicit 0.
         */
        public int getSubThreadSnackbarInit() {
            return subThreadSnackbarInit;
        }

        public int getUiConfigValidPeriodMin() {
            return uiConfigValidPeriodMin;
        }

        public int getWuKongSnackbarSwitch() {
            return wuKongSnackbarSwitch;
        }

        public void setActionRefreshIntervalMin(int actionRefreshIntervalMin) {
            this.actionRefreshIntervalMin = actionRefreshIntervalMin;
        }

        public void setAggRequestDelayMs(int aggRequestDelayMs) {
            this.aggRequestDelayMs = aggRequestDelayMs;
        }

        public void setSdkSwitch(int sdkSwitch) {
            this.sdkSwitch = sdkSwitch;
        }

        public void setSubThreadSnackbarInit(int subThreadSnackbarInit) {
            this.subThreadSnackbarInit = subThreadSnackbarInit;
        }

        public void setUiConfigValidPeriodMin(int uiConfigValidPeriodMin) {
            this.uiConfigValidPeriodMin = uiConfigValidPeriodMin;
        }

        public void setWuKongSnackbarSwitch(int wuKongSnackbarSwitch) {
            this.wuKongSnackbarSwitch = wuKongSnackbarSwitch;
        }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJsonSdk(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJsonSdk(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJsonNotifyConfigBean(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        // Same delegation as the nested classes: the static writer receives this outer bean,
        // including its data field.
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJsonNotifyConfigBean(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        // Fills this outer bean in place through the static reader, which also covers its
        // NotifyConfigData.
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
