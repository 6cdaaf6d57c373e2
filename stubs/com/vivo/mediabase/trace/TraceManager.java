// Stands in for the vendor media base SDK's com.vivo.mediabase.trace.TraceManager: for each video,
// the path of playback and download steps it took (short step codes in order) and the last
// position of each positioned step, read back for loading reports.
package com.vivo.mediabase.trace;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TraceManager {
    private static final String DOWNLOAD_BLOCK = "d_bl";
    private static final TraceManager sInstance = new TraceManager();

    private static final class Trace {
        final StringBuilder path = new StringBuilder();
        final Map<String, Long> positions = new LinkedHashMap<>();
    }

    private final Map<String, Trace> mTraces = new ConcurrentHashMap<>();

    public static TraceManager getInstance() {
        return sInstance;
    }

    public void createTrace(String key) {
        mTraces.put(key, new Trace());
    }

    public void removeTrace(String key) {
        mTraces.remove(key);
    }

    public void addPlaybackPathTrace(String key, String step) {
        Trace trace = mTraces.get(key);
        if (trace != null) {
            synchronized (trace) {
                if (trace.path.length() > 0) {
                    trace.path.append(',');
                }
                trace.path.append(step);
            }
        }
    }

    public void updatePositon(String key, String step, long position) {
        Trace trace = mTraces.get(key);
        if (trace != null) {
            synchronized (trace) {
                trace.positions.put(step, position);
            }
        }
    }

    /** The download is no longer blocked: its pending block step and position are dropped. */
    public void removeDownloadBlcokAction(String key) {
        Trace trace = mTraces.get(key);
        if (trace != null) {
            synchronized (trace) {
                int at = trace.path.lastIndexOf(DOWNLOAD_BLOCK);
                if (at >= 0 && at + DOWNLOAD_BLOCK.length() == trace.path.length()) {
                    trace.path.setLength(at > 0 ? at - 1 : 0);
                }
                trace.positions.remove(DOWNLOAD_BLOCK + "_p");
            }
        }
    }

    public String getPlaybackPathTrace(String key) {
        Trace trace = mTraces.get(key);
        if (trace == null) {
            return "";
        }
        synchronized (trace) {
            return trace.path.toString();
        }
    }

    public String getPositionTrace(String key) {
        Trace trace = mTraces.get(key);
        if (trace == null) {
            return "";
        }
        synchronized (trace) {
            return trace.positions.toString();
        }
    }
}
