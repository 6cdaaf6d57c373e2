/*
 * Exposes setCallback for a ListItemMarker; the method body is empty.
 */
package com.evmerel.theme.utils;

public final class CallbackHolder {
    public void setCallback(ListItemMarker listItemMarker) {
    }
}
