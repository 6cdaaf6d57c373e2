/*
 * Shared Android view-state sets: selected and pressed together, selected alone, and pressed
 * alone.
 */
package app.tabs.bridge;

public abstract class TabStateColors {

    public static final int[] SELECTED_PRESSED_STATE =  {android.R.attr.state_selected, android.R.attr.state_pressed,};
    public static final int[] SELECTED_STATE =  {android.R.attr.state_selected,};
    public static final int[] PRESSED_STATE =  {android.R.attr.state_pressed,};

}
