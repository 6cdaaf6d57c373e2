/*
 * Gives GridMatrixProvider fixed one-row tables: one row of four drawable resource ids, plus
 * two-entry boolean rows for checked, unchecked, pressed, focused, disabled and hovered states.
 * Getter names differ from the tables they return; for example, getCounts yields DRAWABLE_IDS and
 * getVisited yields HOVERED_STATES.
 */
package app.theme;

import com.torviria.widget.selection.R;

import app.grid.GridMatrixProvider;

public class ThemeStateTable implements GridMatrixProvider {
    public static final boolean[][] CHECKED_STATES = {
            {true, true}
    };
    public static final int[][] DRAWABLE_IDS = {
            {
                    R.drawable.torviria_vradiobutton_on_normal_light_rom13_5,
                    R.drawable.torviria_vradiobutton_off_normal_light_rom13_5,
                    R.drawable.torviria_vradiobutton_light_anim_on_rom13_5,
                    R.drawable.torviria_vradiobutton_light_anim_off_rom13_5
            }
    };
    public static final boolean[][] DISABLED_STATES = {
            {true, false}
    };
    public static final boolean[][] FOCUSED_STATES = {
            {true, false}
    };
    public static final boolean[][] HOVERED_STATES = {
            {true, true}
    };
    public static final boolean[][] PRESSED_STATES = {
            {false, true}
    };
    public static final boolean[][] UNCHECKED_STATES = {
            {false, true}
    };

    /**
     * The arrays are returned by reference, not copied, so a caller that writes into one changes
     * it for every later caller of any instance.
     */
    @Override
    public boolean[][] getFirstMask() {
        return CHECKED_STATES;
    }

    @Override
    public boolean[][] getSecondMask() {
        return UNCHECKED_STATES;
    }

    @Override
    public boolean[][] getThirdMask() {
        return PRESSED_STATES;
    }

    @Override
    public boolean[][] getFourthMask() {
        return FOCUSED_STATES;
    }

    @Override
    public int[][] getCounts() {
        return DRAWABLE_IDS;
    }

    @Override
    public boolean[][] getFlags() {
        return DISABLED_STATES;
    }

    @Override
    public boolean[][] getVisited() {
        return HOVERED_STATES;
    }
}
