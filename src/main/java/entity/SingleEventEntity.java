package entity;

import com.vivo.vcodeimpl.db.interf.DbEntity;

/**
 * A single event waiting for upload: the stored row (DbEntity) plus the event as JSON
 * (eventData) and its byte length, when it started, the network it may go over (netLimit), the
 * main SIM and network subtype at the time, and the module version info as JSON.
 */
public class SingleEventEntity extends DbEntity {
    public long startTime;
    public int netLimit;
    public long dataLength;
    public String mainSim;
    public String netSubType;
    public String eventData;
    public String versionJson;
    /** Stored as "te": 1 keeps the row past the 15-day expiry, 0 (the default) does not. */
    public int timeExc;

    public SingleEventEntity() {
    }

    public SingleEventEntity(String rid) {
        this.rid = rid;
    }

    public int getTimeExc() {
        return timeExc;
    }
}
