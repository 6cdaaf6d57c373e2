package com.vivo.vcodeimpl.db.wcdb.interf;

// Stands in for com.vivo.vcodeimpl.db.wcdb.interf.TableHelper of the vendor SDK, which the build lacks.
public class TableHelper {
}
