package com.vivo.googlepay.sdk.open;

import java.io.Serializable;
import java.util.Map;

// Stands in for com.vivo.googlepay.sdk.open.SerializableMap of the vendor SDK, which the build lacks:
// the pay parameters carried to the checkout screen as one serializable intent extra.
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() { return map; }
    public void setMap(Map<String, String> p0) { map = p0; }
}
