package trigger;

/**
 * Told of every event the tracker takes, by event id, so that events can trigger further work.
 */
public interface EventTriggerListener {
    void onEvent(String eventId);
}
