package com.vivo.nsr.core;

import java.util.ArrayList;

public interface PreloadListProvider {
    /**
     * Held in NsrConfiguration.preloadListProvider, which NsrConfigHolder leaves unset.
     */
    ArrayList<String> get();
}
