// Stands in for the UI core's ResMapManager (vendor library that no registry serves):
// hands out resource-map context bridges by ROM version or device type.
package com.torviria.resmap;

import android.util.AttributeSet;
import android.content.res.TypedArray;
import android.content.Context;

import com.torviria.resmap.bridge.ContextBridge;

public class ResMapManager {

    public static ContextBridge byRomVer(Context context) {
        return context instanceof ContextBridge ? (ContextBridge) context : new ContextBridge(context);
    }

    public static ContextBridge byDeviceType(Context context) {
        return byRomVer(context);
    }

    /** The styled attributes, read through the bridge's (mapped) resources. */
    public static TypedArray obtainTypedArray(ContextBridge bridge, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return bridge.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
