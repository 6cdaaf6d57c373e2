/*
 * Declares no members, so implementing it only adds a type that instanceof checks can test.
 */
package com.torviria.widget.recyclerview;

public interface ItemMarker {
}
