package com.vivo.analytics.core.params;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;
import com.vivo.analytics.core.params.identifier.IdCallback;

// Stands in for com.vivo.analytics.core.params.IdentifierCallback of the vendor SDK, which the
// build lacks: it hands the MSA SDK's answer on to the analytics IdCallback.
public class IdentifierCallback implements IIdentifierListener {
    private final IdCallback callback;

    public IdentifierCallback(IdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (callback != null) {
            callback.onIdSupplierReady(isSupport, supplier);
        }
    }
}
