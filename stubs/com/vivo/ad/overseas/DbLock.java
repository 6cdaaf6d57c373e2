package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.DbLock of the vendor SDK, which the build lacks.
public class DbLock {
    public static class Holder {
        public static final DbLock INSTANCE = new DbLock();
    }

}
