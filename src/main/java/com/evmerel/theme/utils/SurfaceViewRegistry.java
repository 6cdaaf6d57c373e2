/*
 * Holds one process-wide, insertion-ordered map and a RemoteViewUtils instance, both created when
 * the class loads; the accessor returns that same map, not a copy.
 */
package com.evmerel.theme.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SurfaceViewRegistry {
    public static final RemoteViewUtils companion = new RemoteViewUtils();
    public static final LinkedHashMap surfaceViews = new LinkedHashMap<>();

    public static final Map access$getSurfaceviews$cp() {
        return surfaceViews;
    }
}
