package com.vivo.mediacache.listener;

import java.util.Map;

// Stands in for the proxy cache SDK's global listener: one call a cache state, with "url" and the
// other facts of that state in the map (GlobalListener gives the states).
public interface IProxyCacheListener {
    void onProxyCacheInfo(int state, Map<String, Object> map);
}
