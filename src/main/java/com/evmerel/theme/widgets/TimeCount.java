/*
 * Wraps a map from string keys to integer counts; the getter returns the stored map itself, so a
 * caller's edits change this holder's contents.
 */
package com.evmerel.theme.widgets;

import java.util.HashMap;
import java.util.Map;

public final class TimeCount {

    public Map timeCount = new HashMap<>();

    public Map<String, Integer> getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(Map<String, Integer> timeCount) {
        this.timeCount = timeCount;
    }
}
