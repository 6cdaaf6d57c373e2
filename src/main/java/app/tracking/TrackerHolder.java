package app.tracking;

import com.vivo.daltetra.datatrack.DataTracker;

public abstract class TrackerHolder {

    /**
     * One instance, created at class initialization and shared by every caller.
     */
    public static final DataTracker tracker;

    static {
        tracker = new DataTracker();
    }
}
