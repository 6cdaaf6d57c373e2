/*
 * Holds one menu entry's icon, title, order and state flags, along with the views that display it
 * once they are bound. setEnable records the flag and pushes it to each view that is non-null.
 * Views bound after that call are not updated by it. Equality and hashing use only icon, title and
 * order, so two items that differ only in flags or views are equal.
 */
package telrirel.internal;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Objects;

public class MenuItem2 {

    public View firstView;
    public View secondView;
    public View thirdView;
    public ImageButton imageButton;
    public TextView titleView;

    public Drawable icon;
    public String title;

    /**
     * Sort key used by MenuItemComparator; also part of equality.
     */
    public int order;

    public int menuType = 0;

    public boolean isEnable = true;

    public boolean isItemSelected = false;

    public boolean isInflated;

    public MenuItem2(Drawable icon, String title, int order) {
        this.icon = icon;
        this.title = title;
        this.order = order;
        this.menuType = 0;
    }

    public MenuItem2 setEnable(boolean enable) {
        isEnable = enable;
        if (firstView != null) {
            firstView.setEnabled(enable);
        }
        if (secondView != null) {
            secondView.setEnabled(enable);
        }
        if (thirdView != null) {
            thirdView.setEnabled(enable);
        }
        if (imageButton != null) {
            imageButton.setEnabled(enable);
        }
        if (titleView != null) {
            titleView.setEnabled(enable);
        }
        // Returns this so calls can be chained.
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MenuItem2)) return false;
        MenuItem2 item = (MenuItem2) o;
        // Icons are compared with Drawable.equals, which is identity unless a subclass overrides
        // it. Two separate Drawable instances therefore make otherwise identical items unequal.
        return this.order == item.order &&
                Objects.equals(this.icon, item.icon) &&
                Objects.equals(this.title, item.title);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, which keeps hashing consistent with
        // equality.
        return Objects.hash(icon, title, order);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Menu{");
        // Prints only whether an icon is set, not the drawable itself.
        sb.append("icon.isNotNull=").append(icon != null);
        sb.append(", title='").append(title).append('\'');
        sb.append(", order=").append(order);
        sb.append(", menuType=").append(menuType);
        sb.append(", isEnable=").append(isEnable);
        sb.append(", isItemSelected=").append(isItemSelected);
        sb.append(", isInflated=").append(isInflated);
        sb.append('}');
        return sb.toString();
    }
}
