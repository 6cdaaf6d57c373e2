package talralin;

/**
 * Told of clicks on a TelriRelView menu item (by id, by item and as an all-menu click), of
 * selection changes, and when the overflow popup shows or closes.
 */
public interface MenuItemEventListener {
    void onItemSelectedChanged(ToolbarMenuItem item, boolean selected);

    void onItemClick(int itemId);

    void onItemClick(ToolbarMenuItem item);

    void onItemAllMenuClick(ToolbarMenuItem item);

    default void onPopupMenuShow() {
    }

    default void onPopupMenuDismiss() {
    }
}
