/*
 * Empty marker interface that declares no methods, fields or constants.
 */
package com.evmerel.theme.adapter;

public interface AdapterMarker2 {
}
