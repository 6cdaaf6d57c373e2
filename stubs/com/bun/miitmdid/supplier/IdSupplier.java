package com.bun.miitmdid.supplier;

// Stands in for the MSA device-identifier SDK's IdSupplier, which the build lacks.
public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();

    String getUDID();
}
