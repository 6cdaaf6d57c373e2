/*
 * Holds one trace record for the database layer as a DbEntity subclass: three string maps (params,
 * pierceParams, preParams), a trace id, a network limit, a size, a start time and several string
 * and boolean fields, all reached through plain getters and setters. Each instance gets its record
 * id when it is built, either generated by CommonParams.generateRid() or passed in by the caller.
 * getType() always returns the constant "trace", and toString() prints most fields together with
 * the inherited id, eventId, moduleId and eventTime.
 */
package com.vivo.vcodeimpl.db.trace;

import androidx.annotation.Keep;

import com.vivo.vcodeimpl.db.interf.DbEntity;

import java.util.Map;

import util.CommonParams;

@Keep
public class TraceDbEntity extends DbEntity {
    private Map<String, String> params;
    private Map<String, String> pierceParams;
    private Map<String, String> preParams;
    /**
     * Defaults to the empty string rather than null, so getTraceId() and toString() yield "" until
     * setTraceId is called.
     */
    private String traceId = "";
    /**
     * Public, unlike every other field here, and not included in toString().
     */
    public String versionInfo;
    private int netLimit;
    private long size;
    private long startTime;
    private String sid;
    private boolean setup;
    private String no;
    private String ms;

    public TraceDbEntity() {
        // The no-argument constructor always generates a fresh rid, while the String constructor
        // below keeps the caller's rid unchanged.
        this.rid = CommonParams.generateRid();
    }

    public String getMs() {
        return this.ms;
    }

    public int getNetLimit() {
        return this.netLimit;
    }

    public String getNo() {
        return this.no;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public Map<String, String> getPierceParams() {
        return this.pierceParams;
    }

    public Map<String, String> getPreParams() {
        return this.preParams;
    }

    /**
     * Tests only for null, so an empty preParams map still counts as present.
     */
    public boolean hasPreParams() {
        return this.preParams != null;
    }

    public String getSid() {
        return this.sid;
    }

    public long getSize() {
        return this.size;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getVersionInfo() {
        return this.versionInfo;
    }

    public boolean isSetup() {
        return this.setup;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public void setNetLimit(int netLimit) {
        this.netLimit = netLimit;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setPierceParams(Map<String, String> pierceParams) {
        this.pierceParams = pierceParams;
    }

    public void setPreParams(Map<String, String> preParams) {
        this.preParams = preParams;
    }

    public void setSetup(boolean setup) {
        this.setup = setup;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Writes the same startTime field as setStartTime; both setter names exist side by side.
     */
    public void setstartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String getType() {
        return "trace";
    }

    @Override
    public String toString() {
        // versionInfo and startTime are not printed, while the inherited id, eventId, moduleId and
        // eventTime are.
        return "TraceDbEntity{params=" + this.params + ", pierceParams=" + this.pierceParams + ", preParams=" + this.preParams + ", traceId='" + this.traceId + '\'' + ", netLimit=" + this.netLimit + ", sid='" + this.sid + '\'' + ", size=" + this.size + ", setup=" + this.setup + ", no='" + this.no + '\'' + ", ms='" + this.ms + '\'' + ", id=" + this.id + ", eventId='" + this.eventId + '\'' + ", moduleId='" + this.moduleId + '\'' + ", eventTime=" + this.eventTime + '}';
    }

    public TraceDbEntity(String rid) {
        // The rid is stored as given with no generation, so a null argument leaves rid null.
        this.rid = rid;
    }
}
