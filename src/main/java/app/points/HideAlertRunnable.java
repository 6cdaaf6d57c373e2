/*
 * Hides the view with id 10001 in an activity's decor view when that view is visible. The code
 * touches views, so PointUiListener posts it with runOnUiThread. Nothing happens if no such view
 * exists.
 */
package app.points;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class HideAlertRunnable implements Runnable {
    public final Activity activity;

    public HideAlertRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View vToastRootView = ((ViewGroup) activity.getWindow().getDecorView()).findViewById(10001);
        // 若 id 为 10001 的视图可见则隐藏
        if (vToastRootView != null && vToastRootView.getVisibility() == View.VISIBLE) {
            vToastRootView.setVisibility(View.GONE);
        }
    }
}
