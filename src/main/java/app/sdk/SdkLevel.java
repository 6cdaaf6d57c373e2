/*
 * Defines twelve fixed levels whose preview flag alternates from 0 upward, with two entries
 * numbered 10, the first non-preview and the second preview. VALUES lists them in creation order,
 * so indices 0 to 10 equal their level numbers. previous depends on that to find the entry one
 * below.
 */
package app.sdk;

// A numbered level with a preview flag.
public final class SdkLevel {

    public static final SdkLevel BASE;
    public static final SdkLevel STEP_2;
    public static final SdkLevel STEP_4;
    public static final SdkLevel STEP_6;
    public static final SdkLevel STEP_9;
    public static final SdkLevel[] VALUES;

    public final int level;
    public final boolean preview;

    static {
        SdkLevel base = new SdkLevel(0, false);
        BASE = base;
        SdkLevel level1 = new SdkLevel(1, true);
        SdkLevel level2 = new SdkLevel(2, false);
        STEP_2 = level2;
        SdkLevel level3 = new SdkLevel(3, true);
        SdkLevel level4 = new SdkLevel(4, false);
        STEP_4 = level4;
        SdkLevel level5 = new SdkLevel(5, true);
        SdkLevel level6 = new SdkLevel(6, false);
        STEP_6 = level6;
        SdkLevel level7 = new SdkLevel(7, true);
        SdkLevel level8 = new SdkLevel(8, false);
        SdkLevel level9 = new SdkLevel(9, true);
        STEP_9 = level9;
        SdkLevel level10 = new SdkLevel(10, false);
        SdkLevel level11 = new SdkLevel(10, true);
        VALUES = new SdkLevel[]{base, level1, level2, level3, level4, level5, level6, level7, level8, level9, level10, level11};
    }

    public SdkLevel(int level, boolean preview) {
        this.level = level;
        this.preview = preview;
    }

    public boolean isAtLeast(SdkLevel sdkLevel) {
        // True when this level's number is lower than the argument's, or equal when this entry is
        // not a preview or is STEP_9. For example, STEP_2 against STEP_4 gives true, the preview
        // level 3 against itself gives false, and STEP_9 against itself gives true.
        return this.level < sdkLevel.level || ((!this.preview || STEP_9 == this) && this.level == sdkLevel.level);
    }

    // For a preview level, the non-preview level just below it, or BASE
    public SdkLevel previous() {
        if (this.preview) {
            // Index level - 1 holds the entry numbered one lower. Preview level 5 finds
            // non-preview level 4 and returns it. The preview entry numbered 10 finds preview
            // level 9 at index 9, so it falls back to BASE.
            SdkLevel prior = VALUES[this.level - 1];
            if (!prior.preview) {
                return prior;
            }
            return BASE;
        }
        return this;
    }
}
