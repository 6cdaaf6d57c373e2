package callback;

/**
 * The activity that hosts the main tabs; the bottom navigation bar reports tab clicks to it.
 */
public interface ActivityHost {
    void onTabClick(int tabIndex, boolean fromShortCut);
}
