package com.vivo.security;

// Stands in for com.vivo.security.d of the vendor SDK, which the build lacks.
public class d {
    public static final String TAG = "tag";
}
