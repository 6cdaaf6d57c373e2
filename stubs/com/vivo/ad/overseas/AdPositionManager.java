package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdPositionManager of the vendor SDK, which the build lacks.
public class AdPositionManager {
    public static Object stateMap;
    public static AdPositionManager getInstance(String p0) { return null; }
    public static class PositionState {
    }

}
