/*
 * Builds an array once, at class load, that maps each CropWindowEdgeSelector ordinal to a case
 * number from 1 to 10. Switch code can then index the array with a constant's ordinal instead of
 * relying on the enum's declaration order.
 */
package app.util2;

import com.vivo.livetextsdk.utils.CropWindowEdgeSelector;

// Ordinal lookup table for switching over CropWindowEdgeSelector.
public abstract class CropWindowEdgeSwitchMap {
    /**
     * Sized to the enum's constant count at run time; any slot not assigned below stays 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$com$vivo$livetextsdk$utils$CropWindowEdgeSelector;

    static {
        int[] table = new int[CropWindowEdgeSelector.values().length];
        // Each assignment has its own guard, so a constant missing at run time raises a
        // NoSuchFieldError that is swallowed and the remaining entries are still filled.
        try {
            table[CropWindowEdgeSelector.TOP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[CropWindowEdgeSelector.TOP_RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[CropWindowEdgeSelector.BOTTOM_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[CropWindowEdgeSelector.BOTTOM_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[CropWindowEdgeSelector.LEFT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[CropWindowEdgeSelector.TOP.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[CropWindowEdgeSelector.RIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[CropWindowEdgeSelector.BOTTOM.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[CropWindowEdgeSelector.CENTER.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[CropWindowEdgeSelector.NOTCLICK.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$vivo$livetextsdk$utils$CropWindowEdgeSelector = table;
    }
}
