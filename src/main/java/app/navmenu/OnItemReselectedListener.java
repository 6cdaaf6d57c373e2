package app.navmenu;

/**
 * Listens for a bottom navigation item that is selected again while already selected.
 */
public interface OnItemReselectedListener {
}
