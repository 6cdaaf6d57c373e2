/*
 * Empty interface: implementing it adds no methods or behaviour.
 */
package com.evmerel.theme.adapter;

public interface ListenerMarker {
}
