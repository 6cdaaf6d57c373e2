package searchtab;

/**
 * Told when the search page switches to the tab at a position.
 */
public interface TabSwitchListener {
    void onTabSwitch(int position);
}
