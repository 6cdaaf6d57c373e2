/*
 * Common base for sheet list entries; the adapter skips a marginStartAndEnd of -1.
 */
package com.evmerel.theme.widget.sheet;

public class BaseItem {
    public boolean isSelected = false;
    public int marginStartAndEnd = -1;
}
