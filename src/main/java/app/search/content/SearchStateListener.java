package app.search.content;

/**
 * The search view that owns the content helpers: told when one of its icons (1 search, 2 content,
 * 3 clear) is shown or hidden.
 */
public interface SearchStateListener {
    void updateIconVisibility(int icon, boolean visible);
}
