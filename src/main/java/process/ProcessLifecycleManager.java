package process;

import com.vivo.vcodeimpl.core.TrackerState;

/**
 * The tracker's side of the process life cycle: before the process is killed, pending events are
 * flushed and the tracker stops.
 */
public final class ProcessLifecycleManager {
    public static final class Holder {
        public static final ProcessLifecycleManager INSTANCE = new ProcessLifecycleManager();
    }

    private ProcessLifecycleManager() {
    }

    public void onKillProcess() {
        TrackerState.getInstance().flush();
        TrackerState.getInstance().stop();
    }
}
