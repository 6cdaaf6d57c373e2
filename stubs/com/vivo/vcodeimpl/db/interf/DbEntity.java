package com.vivo.vcodeimpl.db.interf;

// Stands in for com.vivo.vcodeimpl.db.interf.DbEntity of the vendor SDK, which the build lacks.
public class DbEntity {
    public String getType() { return null; }
    public boolean getId() { return false; }
    public boolean getDelayTime() { return false; }
    public void getRid() {}
}
