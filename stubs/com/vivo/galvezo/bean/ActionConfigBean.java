package com.vivo.galvezo.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stands in for com.vivo.galvezo.bean.ActionConfigBean of the vendor SDK, which the build lacks:
// the points action config, read from its JSON by Gson into these fields (named after the getters).
public class ActionConfigBean {
    private ActionConfigData data;

    public ActionConfigData getData() { return data; }

    public static class RetryStrategy {
        private long delayTime;
        private long randomMax;
        private long randomMin;
        private int retryType;
        private int maxRetryCount;

        public long getDelayTime() { return delayTime; }
        public long getRandomMax() { return randomMax; }
        public long getRandomMin() { return randomMin; }
        public int getRetryType() { return retryType; }
        public int getMaxRetryCount() { return maxRetryCount; }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$35(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$35(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    public static class ActionItem {
        private String actionId;
        private List<SceneItem> scene;
        private transient Map<String, SceneItem> scenesMap;
        private int clearLocalCache;
        private RetryStrategy customizeRetryStrategy;

        public String getActionId() { return actionId; }
        public List<SceneItem> getScene() { return scene; }
        public void setScenesMap(HashMap<String, SceneItem> scenesMap) { this.scenesMap = scenesMap; }
        public Map<String, SceneItem> getScenesMap() { return scenesMap; }
        public int getClearLocalCache() { return clearLocalCache; }
        public RetryStrategy getCustomizeRetryStrategy() { return customizeRetryStrategy; }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$5(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$5(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    public static class SceneItem {
        private String eventId;
        private String logic;
        private List<ConditionItem> condition;
        private Unique unique;
        private String transmissionField;

        public String getEventId() { return eventId; }
        public String getLogic() { return logic; }
        public List<ConditionItem> getCondition() { return condition; }
        public Unique getUnique() { return unique; }
        public CharSequence getTransmissionField() { return transmissionField; }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$2(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$2(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    public static class ConditionItem {
        private String id;
        private String field;
        private String value;
        private int rule;

        public String getId() { return id; }
        public String getField() { return field; }
        public String getValue() { return value; }
        public int getRule() { return rule; }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$23(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$23(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    public static class Unique {
        private String logic;
        private List<ConditionItem> condition;
        private int period;

        public String getLogic() { return logic; }
        public List<ConditionItem> getCondition() { return condition; }
        public int getPeriod() { return period; }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$22(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$22(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    public static class EventSettings {
        private int period;
        private String eventId;

        public int getPeriod() { return period; }
        public String getEventId() { return eventId; }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$34(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$34(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    public static class ActionConfigData {
        private List<ActionItem> actions;
        private RetryStrategy defaultRetryStrategy;
        private List<EventSettings> eventSettings;
        private int isPreInitWebView;
        private int version;

        public List<ActionItem> getActions() { return actions; }
        public RetryStrategy getDefaultRetryStrategy() { return defaultRetryStrategy; }
        public List<EventSettings> getEventSettings() { return eventSettings; }
        public int getIsPreInitWebView() { return isPreInitWebView; }
        public int getVersion() { return version; }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson$20(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson$20(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJson$19(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJson$19(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
