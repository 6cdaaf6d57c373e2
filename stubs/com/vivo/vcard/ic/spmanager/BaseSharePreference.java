package com.vivo.vcard.ic.spmanager;

// Stands in for com.vivo.vcard.ic.spmanager.BaseSharePreference of the vendor SDK, which the build lacks.
public class BaseSharePreference {
    public void init(Object p0, String p1) {}
    public void putString(String p0, String p1) {}
    public void putLong(String p0, long p1) {}
    public long getLong(String p0, int p1) { return 0L; }
    public void putInt(String p0, int p1) {}
    public int getInt(String p0, int p1) { return 0; }
    public void putBoolean(String p0, boolean p1) {}
    public boolean getBoolean(String p0, boolean p1) { return false; }
    public String getString(String p0, Object p1) { return null; }
}
