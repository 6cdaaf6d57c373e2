/*
 * Holds three process-wide boolean flags in one static array, all false until set.
 */
package constraint;

public abstract class Flags {
    public static final boolean[] flags = new boolean[3];
}
