/*
 * Empty marker interface that declares no members to implement.
 */
package com.torviria.widget.sheet;

public interface SheetMarker {
}
