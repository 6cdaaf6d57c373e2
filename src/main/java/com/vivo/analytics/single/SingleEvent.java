/*
 * Event wrapper for single events that adds no state and passes all fields to BaseSingleEvent.
 */
package com.vivo.analytics.single;

import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.core.event.BaseSingleEvent;

import java.util.Map;

@NoPorGuard
public final class SingleEvent extends BaseSingleEvent {

    public SingleEvent(String id, String name, String paramsStr, Map<String, String> paramsMap) {
        // The fixed type code 102 is what separates this from MonitorEvent, which uses 103.
        super(id, name, paramsStr, paramsMap, 102);
    }

    @Override
    public final String toString() {
        return "SingleEvent:"
                + super.toString();
    }
}
