/*
 * Mutable request outcome; code stays Integer.MIN_VALUE until a caller assigns one.
 */
package net.dorrenex;

public class Result2 {
    public int code = Integer.MIN_VALUE;
    public String message;
    public Object data;
    public Object extra = null;
}
