package app.feedback;

import com.evmerel.theme.common.ThemeItem;

/**
 * ThemeItemActionListener
 *
 */
public interface ThemeItemActionListener {

    /**
     * onItemFavorite
     *
     * @param item
     */
    void onItemFavorite(ThemeItem item);

    /**
     * onItemRemove
     *
     * @param item
     */
    void onItemRemove(ThemeItem item);

}
