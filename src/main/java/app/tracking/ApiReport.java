/*
 * Collects timing and error details of one API call and turns them into string parameters for
 * reporting. setApiType writes sub_module right away, while buildParams overwrites its five keys
 * on each call and returns the same map.
 */
package app.tracking;

import java.util.concurrent.ConcurrentHashMap;

public final class ApiReport {

    public final ConcurrentHashMap params = new ConcurrentHashMap(10);

    public int apiType;

    public String reqId;

    public long startTime;

    public long endTime;

    public int errorCode;

    public final ConcurrentHashMap buildParams() {
        this.params.put("reqId", (this.reqId == null) ? "null" : this.reqId);
        this.params.put("apiType", String.valueOf(this.apiType));
        this.params.put("data_apicode", "null");
        this.params.put("errorCode", String.valueOf(this.errorCode));
        // A negative span reports "0"; for example, start 1000 and end 1250 give "250".
        this.params.put("duration", (this.endTime >= this.startTime) ? String.valueOf(this.endTime - this.startTime) : "0");
        return this.params;
    }

    public final void setApiType(int apiType) {
        this.apiType = apiType;
        // Bounds are exclusive: 1500 gives cv, but 1000, 1999 and 2000 all fall to unknown.
        if (1000 < apiType && apiType < 1999) {
            this.params.put("sub_module", "cv");
        } else if (2000 < apiType && apiType < 2999) {
            this.params.put("sub_module", "nlp");
        } else if (5000 < apiType && apiType < 5999) {
            this.params.put("sub_module", "scene");
        } else if (6000 < apiType && apiType < 6999) {
            this.params.put("sub_module", "awareness");
        } else {
            this.params.put("sub_module", "unknown");
        }
    }
}
