package app.event;

import com.vivo.nsr.core.NsrManager;

import app.render6.ToastListener;

import java.util.Map;

/**
 * Forwards one event to the tips statistics listener (ToastListener) held in the target's data
 * field. The cast throws ClassCastException if data holds anything else.
 */
public final class EventTask implements Runnable {
    public final int type;
    public final NsrManager target;
    public final String eventId;
    public final Map params;

    public EventTask(NsrManager target, String eventId, Map params, int type) {
        this.type = type;
        this.target = target;
        this.eventId = eventId;
        this.params = params;
    }

    @Override
    public final void run() {
        int i = this.type;
        Map map = this.params;
        String str = this.eventId;
        NsrManager nsrManager = this.target;
        // Type 0 goes to onRealtimeEvent. Every other value, negative ones included, goes to
        // onEvent.
        switch (i) {
            default:
                ((ToastListener) nsrManager.data).onEvent(str, map);
                return;
            case 0:
                ((ToastListener) nsrManager.data).onRealtimeEvent(str, map);
                return;
        }
    }
}
