/*
 * Declares no members, so it can serve only as a marker type.
 */
package com.torviria.widget.sheet;

public interface SheetHook {
}
