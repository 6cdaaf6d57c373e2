/*
 * Value object for one resolved host: its name, network type, IP strings and a timestamp that the
 * shown callers set to an absolute expiry in milliseconds; isEmpty treats null ips like a
 * zero-length array.
 */
package app.prefs2;

import java.util.HashMap;

import org.json.JSONObject;

public class ResolvedHost {

    public String host;

    public int networkType;

    public String[] ips;

    public long timestamp;

    public ResolvedHost(String host,int networkType,String[] ips,long timestamp) {
        this.host = host;
        this.networkType = networkType;
        this.ips = ips;
        this.timestamp = timestamp;
    }

    public ResolvedHost() {}

    @Override
    public String toString() {
        HashMap<String, String> map = new HashMap<>();
        map.put("host", host);
        map.put("networkType", String.valueOf(networkType));
        StringBuffer stringBuffer = new StringBuffer();
        // Each IP gets a trailing semicolon, so {"a","b"} becomes "a;b;", while null or empty ips
        // give "".
        if (ips != null && ips.length > 0) {
            for (String one : ips) {
                stringBuffer.append(one + ";");
            }
        }
        map.put("resolveIp", stringBuffer.toString());
        map.put("timeStamp", String.valueOf(timestamp));
        return new JSONObject(map).toString();
    }

    public boolean isEmpty() {
        if (ips == null || ips.length == 0) {
            return true;
        }
        return false;
    }

}
