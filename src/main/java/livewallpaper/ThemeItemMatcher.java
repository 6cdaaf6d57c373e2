/*
 * Predicate over ThemeItems. Mode 0 matches a scanned box resource to a database item by identity
 * fields; any other mode tests plain equality with the target. Items are cast from Object, so a
 * non-ThemeItem throws ClassCastException.
 */
package livewallpaper;

import com.evmerel.theme.common.ThemeItem;

import java.util.function.Predicate;

public final class ThemeItemMatcher implements Predicate {
    public final int matchMode;
    public final ThemeItem target;

    public ThemeItemMatcher(ThemeItem themeItem, int i) {
        this.matchMode = i;
        this.target = themeItem;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.matchMode;
        ThemeItem target = this.target;
        switch (i) {
            case 0:
                ThemeItem item = (ThemeItem) obj;
                // All four fields must match. A null package name, service name or resId on the
                // tested item throws NullPointerException instead of returning false.
                return item.getPackageName().equals(target.getPackageName())
                        && item.getServiceName().equals(target.getServiceName())
                        && item.getResId().equals(target.getResId())
                        && item.getInnerId() == target.getInnerId();
            default:
                ThemeItem item2 = (ThemeItem) obj;
                return item2 != null && item2.equals(target);
        }
    }
}
