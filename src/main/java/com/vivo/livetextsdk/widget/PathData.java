/*
 * Holds a name string paired with a float array, points.
 */
package com.vivo.livetextsdk.widget;

public final class PathData {
    public String name;
    public float[] points;
}
