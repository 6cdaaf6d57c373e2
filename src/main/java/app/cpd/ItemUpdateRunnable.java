/*
 * Deferred partial refresh of one item in the purchase page's recommended list. When run, it tells
 * the adapter that the item at position changed with the given payload, so the bound row can apply
 * just that update. Any exception from the adapter is logged rather than thrown.
 */
package app.cpd;

import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.utils.ThemeLog;

public final class ItemUpdateRunnable implements Runnable {

    public final PayResCpdLayout layout;

    public final int position;

    public final Object payload;

    public ItemUpdateRunnable(PayResCpdLayout layout, int position, Object payload) {
        this.layout = layout;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            this.layout.getCpdAdapter().notifyItemChanged(this.position, this.payload);
        } catch (Exception e) {
            ThemeLog.d("PayResCpdLayout", "upDataAppStateOrProgress error, ", e);
        }
    }
}
