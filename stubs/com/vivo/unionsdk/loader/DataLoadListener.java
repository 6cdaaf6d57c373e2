package com.vivo.unionsdk.loader;

// Stands in for com.vivo.unionsdk.loader.DataLoadListener of the vendor SDK, which the build lacks.
public interface DataLoadListener {
}
