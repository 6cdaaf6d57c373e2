/*
 * Adds no members to DismissAnimationListener and only gives its callbacks another type name.
 */
package app.navmenu;

public interface NavCallback extends DismissAnimationListener {
}
