package app.tasks;

import android.content.Context;
import android.util.SparseArray;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Restores the clock and font after a refund. ResApplyManager.initRestoreResList fills one list
 * per resource type; the first item of each list is the one restored, as in
 * ResApplyManager.startRestoreRefundUseTypes. The work itself is the same as the VIP trial
 * restore, so this delegates to RestoreVipUseCallable.
 */
public class RestoreRefundUseCallable implements Callable<ArrayList<Boolean>> {
    public final RestoreVipUseCallable delegate;

    public RestoreRefundUseCallable(boolean share, Context context, SparseArray<ArrayList<ThemeItem>> typeAndItems) {
        SparseArray<ThemeItem> firstItems = new SparseArray<>();
        if (typeAndItems != null) {
            for (int i = 0; i < typeAndItems.size(); i++) {
                ArrayList<ThemeItem> items = typeAndItems.valueAt(i);
                // An empty or missing list restores nothing for that type.
                if (items != null && !items.isEmpty()) {
                    firstItems.put(typeAndItems.keyAt(i), items.get(0));
                }
            }
        }
        delegate = new RestoreVipUseCallable(share, context, firstItems);
    }

    @Override
    public ArrayList<Boolean> call() throws Exception {
        return delegate.call();
    }
}
