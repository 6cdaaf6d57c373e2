/*
 * Builds a table that maps ApplyItemTypeConstants ordinals to the case numbers 1, 2 and 3, so code
 * can switch on apply item types by number.
 */
package themeeditor.apply;

import com.evmerel.theme.apply.constants.ApplyItemTypeConstants;

public abstract class ApplyItemTypeSwitchMap {
    public static final int[] switchMap;

    static {
        // Sized to the enum so every ordinal has a slot; constants not set below keep 0, which no
        // case number uses.
        int[] ordinals = new int[ApplyItemTypeConstants.values().length];
        // Each lookup has its own guard, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            ordinals[ApplyItemTypeConstants.ALL_CLOCK_APPLY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ApplyItemTypeConstants.ALL_UNLOCK_APPLY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ApplyItemTypeConstants.EDITOR_THEME_TEMPLE_WALLPAPER_APPLY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        switchMap = ordinals;
    }
}
