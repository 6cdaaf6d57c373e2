/*
 * Broadcasts that a resource was bought, carrying its pkgId, but only for resource types that
 * ThemeUtils.isResCharge accepts; other types send nothing.
 */
package account2;

import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.utils.ThemeUtils;

public class ResBoughtNotifier {
    public static void notifyResBought(Context context, int resType, String pkgId) {
        if (!ThemeUtils.isResCharge(resType)) {
            return;
        }

        Intent intent = new Intent("com.evmerel.theme.ACTION_TRYUSERES_BOUGHT");
        intent.putExtra("pkgId", pkgId);
        context.sendBroadcast(intent);
    }
}
