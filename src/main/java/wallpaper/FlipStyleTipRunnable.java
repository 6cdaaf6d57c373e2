/*
 * Wraps the flip-style limit tip in a Runnable so it can be posted to a handler and shown with the
 * captured context.
 */
package wallpaper;

import android.content.Context;

import com.evmerel.theme.rich.payment.utils.DialogUtils;

public final class FlipStyleTipRunnable implements Runnable {
    public final Context mContext;

    public FlipStyleTipRunnable(Context context) {
        this.mContext = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.showFlipStyleMaxTip(this.mContext);
    }
}
