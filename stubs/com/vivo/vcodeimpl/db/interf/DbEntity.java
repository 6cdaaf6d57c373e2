package com.vivo.vcodeimpl.db.interf;

// Stands in for com.vivo.vcodeimpl.db.interf.DbEntity of the vendor SDK, which the build lacks.
public class DbEntity {
    public Object DbOpenHelper;
    public Object DebugLog;
    public Object CommonParams;
    public Object DebugLogger;
    public String getType() { return null; }
    public boolean getId() { return false; }
    public boolean getDelayTime() { return false; }
    public Object getRid() { return null; }
    public static class SQLiteDatabase {
    }

    public static class DbOpenHelper {
    }

}
