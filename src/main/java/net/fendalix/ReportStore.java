package net.fendalix;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The capture reports of requests whose body is still being read, by request id. take hands a
 * report out once, to the download report of that body.
 */
public final class ReportStore {
    private final ConcurrentHashMap<String, JSONObject> reports = new ConcurrentHashMap<>();

    public void put(String requestId, JSONObject report) {
        reports.put(requestId, report);
    }

    public JSONObject take(String requestId) {
        return reports.remove(requestId);
    }
}
