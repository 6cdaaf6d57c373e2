package com.vivo.ad.overseas;

import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.ad.overseas.AdEngine of the vendor SDK, which the build lacks.
// No ad service here: the loader keeps its callbacks but has no result to give them.
public class AdEngine {
    public static final Holder instance = new Holder();
    public final Loader loader = new Loader();

    public static class Holder {
        public final AdEngine engine = new AdEngine();
    }

    public static class Loader {
        private final List<AdCallback> callbacks = new ArrayList<>();

        public void init() {}

        public void addCallback(AdCallback callback) {
            callbacks.add(callback);
        }
    }
}
