/*
 * Callback that receives whether identifiers are supported and the supplier to read them from.
 */
package com.vivo.analytics.core.params.identifier;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IdCallback {
    void onIdSupplierReady(boolean supported, IdSupplier supplier);
}
