package com.evmerel.theme.adapter;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface AdapterMarker {
}
