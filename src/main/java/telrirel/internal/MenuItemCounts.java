/*
 * Chooses the maximum menu item count from one of two integer resources. The tablet-pad resource
 * is used when the responsive state's deviceState is 2. The default resource is used otherwise,
 * including when the state is null.
 */
package telrirel.internal;

import android.content.Context;

import app.responsive.ResponsiveState;
import app.dalletec.ResourceHelper;

import com.torviria.widget.telrirel.R;

public class MenuItemCounts {

    public static int getMaxItemCount(Context context, ResponsiveState responsiveState) {
        if (responsiveState != null && responsiveState.deviceState == 2) {
            return ResourceHelper.getIntegerSafe(context, R.integer.torviria_telrirel_tabletpad_max_itemcount_rom13_5);
        } else {
            return ResourceHelper.getIntegerSafe(context, R.integer.torviria_telrirel_max_itemcount_rom13_5);
        }
    }
}
