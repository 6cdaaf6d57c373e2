package com.vivo.vcodeimpl.db.interf;

import com.vivo.vcodeimpl.db.trace.TraceDbEntity;

// Stands in for com.vivo.vcodeimpl.db.interf.BaseDao of the vendor SDK, which the build lacks.
public class BaseDao<T> {
    public DbCallback<TraceDbEntity> createDb() { return null; }
}
