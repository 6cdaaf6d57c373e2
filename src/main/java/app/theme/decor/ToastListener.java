package app.theme.decor;

/**
 * Marks the item decorations that the common layout adds to its lists (GridSpacingItemDecoration).
 * It declares no members: its implementer overrides none.
 */
public interface ToastListener {
}
