package params;

/** The values that the tracker passes through ("pierces") into every event it reports. */
public class PierceParamsProvider {
    /** The user tag set through Tracker.setUserTag; null until one is set. */
    public static volatile String userTag;
}
