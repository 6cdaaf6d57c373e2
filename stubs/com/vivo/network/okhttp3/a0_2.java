package com.vivo.network.okhttp3;

import app.sqlite.SQLiteDao;

// Stands in for com.vivo.network.okhttp3.a0_2 of the vendor SDK, which the build lacks.
public class a0_2 {
    public Object b;
    public a0_2() {
    }
    public a0_2(SQLiteDao p0) {
    }
}
