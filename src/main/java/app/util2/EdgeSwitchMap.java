/*
 * Maps each Edge ordinal to a case number from 1 to 4 at class load. Each constant is assigned
 * under its own guard, so a missing constant leaves its slot at 0 instead of failing class
 * initialization.
 */
package app.util2;

import com.vivo.livetextsdk.utils.Edge;

// Ordinal lookup table for switching over Edge.
public abstract class EdgeSwitchMap {
    public static final int[] $SwitchMap$com$vivo$livetextsdk$utils$Edge;

    static {
        int[] table = new int[Edge.values().length];
        try {
            table[Edge.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[Edge.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[Edge.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[Edge.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$vivo$livetextsdk$utils$Edge = table;
    }
}
