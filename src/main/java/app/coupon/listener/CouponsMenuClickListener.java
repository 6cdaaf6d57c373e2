/*
 * Handles toolbar menu clicks on the coupons screen by opening the activity's htmlUrl in the web
 * page activity through ARouter. The same route path is used twice: once to build the wrapped
 * Intent and once to navigate, with that Intent handed over as a parcelable extra. Every click is
 * reported and consumed, whatever its outcome.
 */
package app.coupon.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class CouponsMenuClickListener implements OnMenuItemClickListener {

    public final CouponsActivity activity;

    public CouponsMenuClickListener(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        CouponsActivity activity = this.activity;
        // When offline, only a toast is shown. An empty htmlUrl opens nothing.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else if (!TextUtils.isEmpty(activity.htmlUrl)) {
            // The from_coupons extra tells the web page that it was opened from this screen.
            Intent webIntentARouter = ResListUtils.getWebIntentARouter(activity, "/h5module/ThemeHtmlActivity", "", activity.htmlUrl);
            webIntentARouter.putExtra("from_coupons", true);
            ARouter.getInstance().build("/h5module/ThemeHtmlActivity")
                    .withParcelable("h5_module_activity_arouter_intent", webIntentARouter).navigation();
        }
        // The click is reported after either branch runs, including the offline one.
        VivoDataReporter.getInstance().reportClick("054|004|01|064", 2, null, null, false);
        // Returning true tells the toolbar that the click was consumed.
        return true;
    }
}
