package com.vivo.vcodeimpl.db.sqlcipher.interf;

// Stands in for com.vivo.vcodeimpl.db.sqlcipher.interf.DbHelper of the vendor SDK, which the build lacks.
public class DbHelper {
}
