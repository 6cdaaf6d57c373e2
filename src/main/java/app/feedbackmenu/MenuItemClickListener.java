package app.feedbackmenu;

/**
 * Popup-menu item click listener.
 */
public interface MenuItemClickListener {
    /**
     * Called when a menu item is clicked.
     *
     * @param position index in the adapter
     * @param item      the menu item that was clicked
     */
    void onMenuItemClick(int position, MenuItem2 item);
}
