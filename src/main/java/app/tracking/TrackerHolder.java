package app.tracking;

import com.vivo.daltetra.datatrack.DataTracker;
import com.vivo.vcode.interf.ITracker;
import com.vivo.vcode.interf.ITrackerConfig;
import com.vivo.vcode.interf.net.INetworkTraffic;

public abstract class TrackerHolder {

    /**
     * One instance, created at class initialization and shared by every caller.
     */
    public static final DataTracker tracker;

    /**
     * The statistics tracker's parts, set when a tracker is installed. The stand-in tracker
     * installs none, so the callers' null checks skip the work.
     */
    public static volatile ITracker instance;
    public static volatile ITrackerConfig trackerConfig;
    public static volatile INetworkTraffic networkTraffic;

    static {
        tracker = new DataTracker();
    }
}
