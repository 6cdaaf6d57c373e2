package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

// Stands in for the MSA device-identifier SDK's IIdentifierListener, which the build lacks.
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
