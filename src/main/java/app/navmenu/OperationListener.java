package app.navmenu;

/**
 * Listens for operations on the navigation menu.
 */
public interface OperationListener {
}
