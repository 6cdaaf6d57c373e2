/*
 * Plain data holder for one drop-down list entry, with its display flags and references to the
 * views built for it.
 */
package ui.popup;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

public class DropDownListItem {
    public String title;

    public Drawable leftIcon = null;

    public Drawable rightIcon = null;

    public boolean showDot;

    public boolean showDivider;

    public boolean itemEnable = true;

    public boolean itemSelected = false;
    public ImageView menuLeftIcon;
    /**
     * Stays -1 until a position is assigned.
     */
    public int position = -1;
    public View itemView;
    public View dividerView;

    public DropDownListItem() {
        super();
    }

    /**
     * Equality and hashCode use only the title and the two icons, so items that differ in flags,
     * position or views compare equal and collide in hash-based collections; the icons compare
     * with Drawable.equals, which by default is identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DropDownListItem)) return false;
        DropDownListItem that = (DropDownListItem) obj;
        return Objects.equals(title, that.title) &&
                Objects.equals(leftIcon, that.leftIcon) &&
                Objects.equals(rightIcon, that.rightIcon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, leftIcon, rightIcon);
    }

    /**
     * Prints null checks instead of the drawables themselves; the itemTag entry always prints
     * true.
     */
    @Override
    public String toString() {
        return "VDropDownListItem{" +
                "itemTag.isNull = " + true +
                ", title='" + title + '\'' +
                ", leftIcon.isNull=" + (leftIcon == null) +
                ", showDot=" + showDot +
                ", showDivider=" + showDivider +
                ", itemEnable=" + itemEnable +
                ", itemSelected=" + itemSelected +
                ", menuLefticon.isNull=" + (menuLeftIcon == null) +
                ", itemPos=" + position +
                '}';
    }
}
