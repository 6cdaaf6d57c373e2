package app.navmenu;

/**
 * The listener that NavCallback extends. It declares no members: nothing in the tree calls any on
 * it.
 */
public interface DismissAnimationListener {
}
