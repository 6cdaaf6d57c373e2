/*
 * Declares one remove() action for objects that can remove themselves.
 */
package com.evmerel.theme.recyclerview;

public interface Removable {
    void remove();
}
