/*
 * A mutable box for one value of any type, read and written through its public field.
 */
package com.torviria.widget.sheet;

public final class ValueHolder {
    public Object value;
}
