package com.evmerel.theme.crop.widget;

/**
 * Marker interface.
 */
public interface EditorMarker {

} // EditorMarker
