// Stands in for the UI core's resmap ContextBridge (vendor library that no registry serves):
// a context that looks resources up through a resource map; here the map is the identity.
package com.torviria.resmap.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextBridge extends ContextWrapper {

    public ContextBridge(Context base) {
        super(base);
    }

    /** Loads an isolating resource-map XML; with the identity map this bridge serves as it is. */
    public ContextBridge loadIsolateResourceXml(int xmlResId) {
        return this;
    }

    /** Maps a resource id through the resource map; the identity map keeps it. */
    public int getResMapId(int resId) {
        return resId;
    }
}
