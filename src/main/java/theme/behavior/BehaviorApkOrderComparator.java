/*
 * Sorts behavior wallpaper beans so that higher display orders come first. When either bean has no
 * display order (-1), a bean with one fixed package name sorts after the other.
 */
package theme.behavior;

import android.text.TextUtils;

import com.evmerel.theme.behavior.BehaviorApkDataBean;

import java.util.Comparator;

public final class BehaviorApkOrderComparator implements Comparator<BehaviorApkDataBean> {
    @Override
    public int compare(BehaviorApkDataBean o1, BehaviorApkDataBean o2) {
        // A null on either side counts as equal, so null entries get no fixed place.
        if (o1 == null || o2 == null) {
            return 0;
        }

        boolean o1Missing = o1.getDisplayOrder() == -1;
        boolean o2Missing = o2.getDisplayOrder() == -1;
        if (o1Missing || o2Missing) {
            if (TextUtils.equals("com.vivo.livewallpaper.behavior", o1.getPkgName())) {
                return 1;
            } else if (TextUtils.equals("com.vivo.livewallpaper.behavior", o2.getPkgName())) {
                return -1;
            }
        }

        // Descending order: orders 5 and 2 give -1, so 5 comes first, and a missing order of -1
        // falls after every non-negative one.
        if (o1.getDisplayOrder() > o2.getDisplayOrder()) {
            return -1;
        } else if (o1.getDisplayOrder() < o2.getDisplayOrder()) {
            return 1;
        } else {
            return 0;
        }
    }
}
