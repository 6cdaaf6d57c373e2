package com.evmerel.theme;

/**
 * Told of a click in a resource list page: the kind of click (1 the search button, 2 a history or
 * hot word) or an item position, and the word or resource id that goes with it.
 */
public interface ItemEventListener {
    void onItemClick(int type, String value);
}
