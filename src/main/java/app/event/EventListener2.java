package app.event;

import android.content.Context;

import java.util.Map;

/**
 * A listener for sdk events
 */
public interface EventListener2 {
    /**
     * Set-up hook that hands the listener an Android Context.
     */
    void initialize(Context context);

    /**
     * Called for a recorded event.
     *
     * @param sEventId event id
     * @param map      a map of event attributes
     */
    void onEvent(String sEventId, Map map);

    /**
     * Called for a recorded realtime event.
     *
     * @param sEventId event id
     * @param map      a map of event attributes
     */
    void onRealtimeEvent(String sEventId, Map map);
}
