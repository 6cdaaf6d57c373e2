package params;

/** The values that the tracker passes through ("pierces") into every event it reports. */
public class PierceParamsProvider {
    /** The user tag set through Tracker.setUserTag; null until one is set. */
    public static volatile String userTag;

    /**
     * A module's rewrite of one event's pierce params before they join the trace chain, or null
     * to keep them as they are; no module registers a rewrite here, so it is always null.
     */
    public static java.util.Map<String, String> transformParams(String moduleId, String eventId, java.util.Map<String, String> params) {
        return null;
    }
}
