/*
 * Single-method callback notified with the ThemeItem a delete concerns.
 */
package app.drag;

import com.evmerel.theme.common.ThemeItem;

public interface DeleteListener {
    void onDelete(ThemeItem item);
}
