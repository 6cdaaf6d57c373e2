package com.vivo.analytics.core.event;

import android.content.Context;

// Stands in for com.vivo.analytics.core.event.PersistentStore of the vendor SDK, which the build lacks.
public class PersistentStore {
    public PersistentStore() {
    }
    public PersistentStore(Context p0, Object p1, String p2) {
    }
    public void setEnabled(boolean p0) {}
    public static @interface Persistent {
        String name() default "";
    }

    public static @interface Persisted {
        String name() default "";
    }

}
