package triggerimpl;

import com.vivo.vcodecommon.logcat.LogUtil;

import trigger.EventTriggerListener;

/**
 * The tracker's event trigger. No event triggers further work in this build; each is logged.
 */
public final class EventTriggerHandler implements EventTriggerListener {
    public static final class Holder {
        public static final EventTriggerHandler INSTANCE = new EventTriggerHandler();
    }

    private EventTriggerHandler() {
    }

    @Override
    public void onEvent(String eventId) {
        LogUtil.d("EventTriggerHandler", "event " + eventId);
    }
}
