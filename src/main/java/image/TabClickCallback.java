package image;

/**
 * Told which tab of an interspersed search list the user picked, so the list page can switch to
 * that tab.
 */
public interface TabClickCallback {
    void selectTab(int position);
}
