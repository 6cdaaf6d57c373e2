package com.vivo.vcodeimpl.db.interf;

// Stands in for com.vivo.vcodeimpl.db.interf.c of the vendor SDK, which the build lacks.
public interface c<T> {
}
