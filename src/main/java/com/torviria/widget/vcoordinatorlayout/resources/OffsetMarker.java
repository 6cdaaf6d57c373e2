/*
 * Declares OffsetMarker, an interface with no members.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

public interface OffsetMarker {
}
