package com.vivo.unionsdk.ui;

// Stands in for com.vivo.unionsdk.ui.LoadMoreHandler of the vendor SDK, which the build lacks.
public interface LoadMoreHandler {
}
