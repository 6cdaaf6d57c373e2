/*
 * Empty interface that declares no methods, constants or default behavior.
 */
package com.evmerel.theme.utils;

public interface ListItemMarker {
}
