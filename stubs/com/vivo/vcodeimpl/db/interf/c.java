package com.vivo.vcodeimpl.db.interf;

import java.util.List;

// Stands in for com.vivo.vcodeimpl.db.interf.c of the vendor SDK, which the build lacks.
public interface c<T> {
    Object b();
    void c(String p0);
    Object b(Object p0, String p1, String p2);
    void a(Object p0, String p1, int p2, List p3);
    void a(int p0);
    void a(Object p0, Object p1, int p2);
    void a(String p0, int p1);
}
