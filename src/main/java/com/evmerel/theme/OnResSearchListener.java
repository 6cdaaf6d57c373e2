package com.evmerel.theme;

/**
 * Told by a search page when a search word is picked (type 1 from the list, 2 from the hot words)
 * and how many results a load got.
 */
public interface OnResSearchListener {
    void onItemClick(int type, String word);

    void onDataLoaded(int gotNum);
}
