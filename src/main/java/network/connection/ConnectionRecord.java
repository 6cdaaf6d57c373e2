/*
 * Immutable value for one cached connection: network type, IP, request and idle times, and
 * exception text. toString renders it as a JSON object whose numeric fields are turned into
 * strings.
 */
package network.connection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ConnectionRecord {
    public final String ip;
    public final int networkType;
    public final long idleTime;
    public final long requestTime;
    public final String exception;

    public ConnectionRecord(int networkType, String ip, long requestTime, long idleTime, String exception) {
        this.networkType = networkType;
        this.ip = ip;
        this.requestTime = requestTime;
        this.idleTime = idleTime;
        this.exception = exception;
    }

    @Override
    public String toString() {
        // A HashMap backs the JSON, so the order of keys in the output is not fixed.
        Map map = new HashMap();
        map.put("ip", ip);
        map.put("networkType", String.valueOf(networkType));
        map.put("requestTime", String.valueOf(requestTime));
        map.put("idleTime", String.valueOf(idleTime));
        map.put("exception", exception);
        return new JSONObject(map).toString();
    }
}
