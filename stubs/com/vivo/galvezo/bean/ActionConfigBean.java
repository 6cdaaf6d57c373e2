package com.vivo.galvezo.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stands in for com.vivo.galvezo.bean.ActionConfigBean of the vendor SDK, which the build lacks.
public class ActionConfigBean {
    public Object getData() { return null; }
    public static class RetryStrategy {
        public long getDelayTime() { return 0L; }
        public long getRandomMax() { return 0L; }
        public long getRandomMin() { return 0L; }
        public int getRetryType() { return 0; }
        public Object getMaxRetryCount() { return null; }
    }

    public static class ActionItem {
        public CharSequence getActionId() { return null; }
        public List<ActionConfigBean.SceneItem> getScene() { return null; }
        public void setScenesMap(HashMap<String,SceneItem> p0) {}
        public Map<String, ActionConfigBean.SceneItem> getScenesMap() { return null; }
        public boolean getClearLocalCache() { return false; }
        public RetryStrategy getCustomizeRetryStrategy() { return null; }
    }

    public static class SceneItem {
        public String getEventId() { return null; }
        public String getLogic() { return null; }
        public List<ActionConfigBean.ConditionItem> getCondition() { return null; }
        public Object getUnique() { return null; }
        public CharSequence getTransmissionField() { return null; }
    }

    public static class ConditionItem {
        public String getId() { return null; }
        public String getField() { return null; }
        public String getValue() { return null; }
        public int getRule() { return 0; }
    }

    public static class Unique {
        public String getLogic() { return null; }
        public List<ActionConfigBean.ConditionItem> getCondition() { return null; }
        public int getPeriod() { return 0; }
    }

    public static class EventSettings {
        public int getPeriod() { return 0; }
        public void getEventId() {}
    }

    public static class ActionConfigData {
        public List<ActionConfigBean.ActionItem> getActions() { return null; }
    }

}
