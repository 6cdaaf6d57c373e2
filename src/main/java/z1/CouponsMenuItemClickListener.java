/*
 * Handles taps on the coupon screen's toolbar menu. When the network is up and the activity holds
 * a web page address, it opens that page through the router. Every tap is then reported as a
 * click.
 */
package z1;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.mine.coupon.CouponsActivity;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;

/**
 * 券包页面工具条菜单项点击事件监听
 */
public class CouponsMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final CouponsActivity activity;

    public CouponsMenuItemClickListener(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // With no network only the error toast shows and nothing opens, but the click below is
        // still reported.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else if (!TextUtils.isEmpty(activity.htmlUrl)) {
            Intent webIntent = ResListUtils.getWebIntentARouter(activity, "/h5module/ThemeHtmlActivity", "",
                    activity.htmlUrl);
            // Marks the page as opened from the coupon screen; the extra must be set before the
            // intent is wrapped as a parcelable for the router.
            webIntent.putExtra("from_coupons", true);
            ARouter.getInstance().build("/h5module/ThemeHtmlActivity")
                    .withParcelable("h5_module_activity_arouter_intent", webIntent).navigation();
        }
        VivoDataReporter.getInstance().reportClick("054|004|01|064", 2, null, null, false);
        // Returning true tells the toolbar the tap was consumed, for every menu item, since the
        // item itself is never checked.
        return true;
    }
}
