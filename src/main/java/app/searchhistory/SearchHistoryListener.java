package app.searchhistory;

/**
 * Told what the user does in a search history view: item taps and long presses, and the
 * delete-all actions.
 */
public interface SearchHistoryListener {
    void onDeleteAll();

    void onDeleteAllClick();

    void onExitDeleteAll();

    void onItemClick(int position, String title, boolean isDelete);

    void onItemLongClick(int position);
}
