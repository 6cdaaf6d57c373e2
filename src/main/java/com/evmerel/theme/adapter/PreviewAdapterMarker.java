package com.evmerel.theme.adapter;

/**
 * Marker interface with no methods. Implementing it adds no members.
 */
public interface PreviewAdapterMarker {
}
