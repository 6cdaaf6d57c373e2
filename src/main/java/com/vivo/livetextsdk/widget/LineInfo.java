/*
 * Holds a text with start and end indexes, linked to one PhotoSelectViewGroup.
 */
package com.vivo.livetextsdk.widget;

public final class LineInfo {
    public int endIndex;
    public final PhotoSelectViewGroup group;
    public int startIndex;
    public String text;

    public LineInfo(PhotoSelectViewGroup group) {
        this.group = group;
    }
}
