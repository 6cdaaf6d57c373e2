package com.vivo.analytics.core.event;

import java.util.Map;

// Stands in for com.vivo.analytics.core.event.BaseSingleEvent of the vendor SDK, which the build
// lacks: an event with a name and a params string beside its params map.
public class BaseSingleEvent extends Event {
    private String mName;
    private String mParamsStr;

    public BaseSingleEvent() {
    }

    public BaseSingleEvent(String id, String name, String paramsStr, Map<String, String> paramsMap, int eventType) {
        super(id, paramsMap, eventType);
        mName = name;
        mParamsStr = paramsStr;
    }

    public String getName() { return mName; }
    public String getParamsStr() { return mParamsStr; }
}
