/*
 * Sorts MenuItem2 objects by ascending order using subtraction; for example, orders 3 and 7 give
 * -4, so the first item sorts earlier. Arguments of any other type throw ClassCastException.
 */
package telrirel.internal;

import com.torviria.widget.telrirel.TelriRelView;

import java.util.Comparator;

public class MenuItemComparator implements Comparator {

    public MenuItemComparator(TelriRelView menuView) {}

    @Override
    public int compare(Object o1, Object o2) {
        MenuItem2 left = (MenuItem2) o1;
        MenuItem2 right = (MenuItem2) o2;
        return left.order - right.order;
    }
}
