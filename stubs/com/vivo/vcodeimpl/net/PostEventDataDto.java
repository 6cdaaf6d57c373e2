/*
 * Every PostEvent setter, and setMvn through setEvents, ignores its argument; only the eight
 * device id setters keep theirs, in the public fields.
 */
package com.vivo.vcodeimpl.net;

import java.util.List;

// Stands in for com.vivo.vcodeimpl.net.PostEventDataDto of the vendor SDK, which the build lacks.
public class PostEventDataDto {
    public void setMvn(Object p0) {}
    public void setMvc(Object p0) {}
    public void setTr(Object p0) {}
    public void setCm(Object p0) {}
    public void setAdro(Object p0) {}
    public void setIds(String p0) {}
    public void setMid(Object p0) {}
    public void setEvents(List<PostEvent> p0) {}
    /** Device ids the web page asked for, under their report keys. */
    public String did, e, sn, vaid, oaid, aaid, gaid, guid;
    public void setDid(String did) { this.did = did; }
    public void setE(String e) { this.e = e; }
    public void setSn(String sn) { this.sn = sn; }
    public void setVaid(String vaid) { this.vaid = vaid; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public void setAaid(String aaid) { this.aaid = aaid; }
    public void setGaid(String gaid) { this.gaid = gaid; }
    public void setGuid(String guid) { this.guid = guid; }
    public static class PostEvent {
        public void setNo(String p0) {}
        public void setMs(String p0) {}
        public void setSct(String p0) {}
        public void setSt(String p0) {}
        public void setSid(String p0) {}
        public void setTid(String p0) {}
        public void setRid(Object p0) {}
        public void setEventId(String p0) {}
        public void setStatus(String p0) {}
        public void setReason(String p0) {}
        public void setType(int p0) {}
        public void setParams(org.json.JSONObject p0) {}
        public void setPreParams(org.json.JSONObject p0) {}
        public void setTo(String p0) {}
        public void setDuration(long p0) {}
    }

}
