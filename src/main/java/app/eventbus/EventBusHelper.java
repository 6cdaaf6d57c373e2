/*
 * Gives the whole app one shared EventBus, the library default, through static getters and a
 * singleton wrapper. The wrapper's register and unregister first check registration, so calling
 * either twice is harmless.
 */
package app.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the default EventBus.
 */
public class EventBusHelper {
    private static final EventBus BUS = EventBus.getDefault();
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private EventBusHelper() {
    }

    public static EventBus getDefault() {
        return BUS;
    }

    public static EventBus getBus() {
        return BUS;
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        BUS.post(event);
    }

    public void postEvent(Object event) {
        BUS.post(event);
    }

    public boolean isRegistered(Object subscriber) {
        return BUS.isRegistered(subscriber);
    }

    public void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so the check turns a repeat call into
        // a no-op.
        if (!BUS.isRegistered(subscriber)) {
            BUS.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (BUS.isRegistered(subscriber)) {
            BUS.unregister(subscriber);
        }
    }
}
