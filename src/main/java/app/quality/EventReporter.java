/*
 * Feeds a single in-memory map of counters, keyed by module id and code, from every report method
 * through count. reportOnce copies and empties that map under the same lock, so counts added
 * during a report go to the next one. Drop reasons are shifted by 100 and uploads use code 1000,
 * so several kinds of count share one key space. The event ids callers pass are never stored.
 */
package app.quality;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The tracker's own quality counters: how many events each module recorded, dropped, uploaded or
 * failed to store. Stand-in for the quality upload: the counters are kept in memory and a report
 * writes them to the log and clears them.
 */
public class EventReporter {
    public static final String TAG = "QualityManager";

    /** Hooks that decide when a quality report runs. */
    public interface ReportScheduler {
        void onInit();

        void onAnotherDay(String day);

        void onStop();
    }

    private static final EventReporter INSTANCE = new EventReporter();

    public final Object lock = new Object();
    /** Trace ids of the report messages still waiting in the handler. */
    public final Set<String> pendingMessages = new HashSet<>();
    /** Counter per "moduleId:code". */
    private final Map<String, Long> counters = new HashMap<>();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Adds amount to the key's running total, starting from 0 when the key is absent; e.g.
     * count("db", 2, 5) then count("db", 2, 1) leaves "db:2" at 6. The read and the put happen in
     * one synchronized block, so concurrent calls cannot lose an increment.
     */
    private void count(String moduleId, int code, long amount) {
        String key = moduleId + ":" + code;
        synchronized (counters) {
            Long old = counters.get(key);
            counters.put(key, (old == null ? 0L : old) + amount);
        }
    }

    public void recordEvent(String moduleId, String eventId) {
        // Every recorded event counts under code 0, whatever its eventId.
        count(moduleId, 0, 1L);
    }

    public void reportEvent(String moduleId, int code) {
        count(moduleId, code, 1L);
    }

    public void reportEvent(String moduleId, int code, String eventId) {
        count(moduleId, code, 1L);
    }

    public void reportEvent(String moduleId, int code, long amount, String[] eventIds) {
        // The given amount is added as it is, not the length of eventIds.
        count(moduleId, code, amount);
    }

    public void reportEvents(String moduleId, int code, String[] eventIds) {
        // A null or empty array adds 0, yet the key still appears in the next report with its old
        // value or 0.
        count(moduleId, code, eventIds == null ? 0 : eventIds.length);
    }

    public void reportEventWithId(String moduleId, int code, String eventId) {
        count(moduleId, code, 1L);
    }

    public void reportWithEvent(String moduleId, int code, String eventId) {
        count(moduleId, code, 1L);
    }

    public void reportEventError(String moduleId, int code, String eventId) {
        count(moduleId, code, 1L);
    }

    public void reportError(String moduleId, int code) {
        count(moduleId, code, 1L);
    }

    public void reportError(String moduleId, int code, String eventId) {
        count(moduleId, code, 1L);
    }

    public void reportError(String moduleId, int code, long amount, String[] eventIds) {
        count(moduleId, code, amount);
    }

    public void reportBatchError(String moduleId, int code, long amount, String[] eventIds) {
        count(moduleId, code, amount);
    }

    public void reportModuleError(String moduleId, int code) {
        count(moduleId, code, 1L);
    }

    public void reportFailure(String moduleId, int code) {
        count(moduleId, code, 1L);
    }

    public void reportStatus(String moduleId, int code) {
        count(moduleId, code, 1L);
    }

    public void reportStatus(String moduleId, int code, long amount, String[] eventIds) {
        count(moduleId, code, amount);
    }

    public void reportDetail(String moduleId, int code) {
        count(moduleId, code, 1L);
    }

    public void reportDrop(String moduleId, int reason, String eventId) {
        // The reason is offset by 100, so reason 5 is counted under "module:105".
        count(moduleId, 100 + reason, 1L);
    }

    public void reportDropped(String moduleId, int reason, String eventId) {
        count(moduleId, 100 + reason, 1L);
    }

    public void reportUploaded(String moduleId, int count, String[] eventIds) {
        // Uploads all go under the fixed code 1000, adding the uploaded count.
        count(moduleId, 1000, count);
    }

    public void onEventFailed(String moduleId, int code, String eventId) {
        count(moduleId, code, 1L);
    }

    public void onEventsDeleted(String moduleId, int code, String[] eventIds) {
        count(moduleId, code, eventIds == null ? 0 : eventIds.length);
    }

    public void recordEncryptFailure(String eventId, int code) {
        // Counted under the fixed module id "encrypt", keyed only by code.
        count("encrypt", code, 1L);
    }

    /** Writes the counters to the log and starts them again from zero. */
    public void reportOnce(String traceId) {
        Map<String, Long> snapshot;
        synchronized (counters) {
            // Copying and clearing in one block means no count is lost or reported twice between
            // the two steps.
            snapshot = new HashMap<>(counters);
            counters.clear();
        }
        // The log call runs outside the lock, so other threads can keep counting while it writes.
        Log.i(TAG, "quality report by " + traceId + ": " + snapshot);
    }

    public void tryReport(String traceId) {
        // Reports at once on every call, with no check of pending messages.
        reportOnce(traceId);
    }
}
