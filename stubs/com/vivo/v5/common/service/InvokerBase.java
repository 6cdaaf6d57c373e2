package com.vivo.v5.common.service;

// Stands in for com.vivo.v5.common.service.InvokerBase of the vendor SDK, which the build lacks.
public class InvokerBase {
    public InvokerBase() {
    }
    public InvokerBase(Object p0) {
    }
}
