/*
 * Handles a tap on a menu list row. It looks up the MenuItem2 at that position in the menu's q
 * list and passes it to TelriRelView.a. It then reports the item to F twice, once by order and
 * once as the object, and finally dismisses L.
 */
package telrirel.internal;

import android.view.View;
import android.widget.AdapterView;

import app.settings.scroll.CommonUtils;

import com.torviria.widget.telrirel.TelriRelView;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final TelriRelView menuView;

    public MenuItemClickListener(TelriRelView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item at this position is read again after TelriRelView.a runs, and only that
        // second read reaches F.
        MenuItem2 menuItem2 = (MenuItem2) CommonUtils.getListItem(menuView.q, position);
        TelriRelView.a(menuView, menuItem2);
        MenuItem2 clickedItem = (MenuItem2) CommonUtils.getListItem(menuView.q, position);
        TelriRelView.b_2 listener = menuView.F;
        // Both callbacks are skipped when F is unset or the position yields no item, but L is
        // dismissed in either case.
        if (listener != null && clickedItem != null) {
            listener.onItemClick(clickedItem.order);
            menuView.F.onItemClick(clickedItem);
        }
        menuView.L.dismiss();
    }
}
