package com.vivo.googlepay.sdk.open;

import java.util.HashMap;

// Stands in for com.vivo.googlepay.sdk.open.SerializableMap of the vendor SDK, which the build lacks.
public class SerializableMap {
    public Object getMap() { return null; }
    public void setMap(Map<String,String> p0) {}
    public static class Map<T, U> {
        public Map<String, String> encryptParams(HashMap<String,String> p0) { return null; }
        public String decryptParams(String p0) { return null; }
    }

}
