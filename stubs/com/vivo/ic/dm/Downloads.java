package com.vivo.ic.dm;

// Stands in for com.vivo.ic.dm.Downloads of the vendor SDK, which the build lacks.
public class Downloads {
    public static Object Impl;
}
