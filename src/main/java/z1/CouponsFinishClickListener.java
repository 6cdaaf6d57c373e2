/*
 * Closes the coupon screen when the bound view is tapped, by calling finish on the activity given
 * at construction.
 */
package z1;

import android.view.View;

import com.evmerel.theme.mine.coupon.CouponsActivity;

/**
 * 券包页面点击后关闭页面的事件监听器
 */
public class CouponsFinishClickListener implements View.OnClickListener {
    public final CouponsActivity activity;

    public CouponsFinishClickListener(CouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
