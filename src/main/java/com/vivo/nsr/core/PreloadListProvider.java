/*
 * Supplies a list of ResponseConfig entries through get(); NsrConfiguration keeps one as
 * preloadListProvider.
 */
package com.vivo.nsr.core;

import response.data.ResponseConfig;

import java.util.ArrayList;

public interface PreloadListProvider {
    ArrayList<ResponseConfig> get();
}
