package com.vivo.network.okhttp3.vivo.db;

// Stands in for com.vivo.network.okhttp3.vivo.db.Flags of the vendor SDK, which the build lacks.
public class Flags {
    public static @interface Property {
    }

}
