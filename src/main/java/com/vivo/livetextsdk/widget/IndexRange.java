/*
 * Plain mutable holder of start, end and count, with no checks.
 */
package com.vivo.livetextsdk.widget;

public final class IndexRange {
    public int count;
    public int end;
    public int start;
}
