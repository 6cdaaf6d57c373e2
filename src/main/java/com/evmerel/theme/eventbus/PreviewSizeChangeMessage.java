/*
 * Public width, height and pos fields, all 0 until assigned.
 */
package com.evmerel.theme.eventbus;

public class PreviewSizeChangeMessage {
    public int width;
    public int height;
    public int pos;
}
