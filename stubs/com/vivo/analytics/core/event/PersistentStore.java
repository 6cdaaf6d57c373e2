package com.vivo.analytics.core.event;

// Stands in for com.vivo.analytics.core.event.PersistentStore of the vendor SDK, which the build lacks.
public class PersistentStore {
    public static @interface Persistent {
        String name() default "";
    }

    public static @interface Persisted {
        String name() default "";
    }

}
