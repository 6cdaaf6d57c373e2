package collapsing;

import android.view.View;

/**
 * The view a collapsing target hands out, and whether it takes part.
 */
public class CollapsingItem {
    public boolean valid;
    public View view;
}
