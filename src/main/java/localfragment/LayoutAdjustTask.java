/*
 * Runnable that fits the local fragment's header to the screen once its root view exists, and does
 * nothing while rootView is null. It computes a width factor once and caches it in the fragment's
 * titleTextAlpha field. It shrinks the user info block by that factor only when the factor is
 * below 1. On releases before Android P it also adjusts three header items, and it always ends by
 * setting up the holiday skin on the same root view.
 */
package localfragment;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.utils.ThemeUtils;

public class LayoutAdjustTask implements Runnable {
    public final LocalFragment fragment;

    public LayoutAdjustTask(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.rootView != null) {
            if (fragment.titleTextAlpha == 0) {
                // Ratio of the real screen width in dp to the configured smallest screen width
                int smallestWidth = ThemeApp.getInstance().getResources().getConfiguration().smallestScreenWidthDp;
                DisplayMetrics dm = ThemeApp.getInstance().getResources().getDisplayMetrics();
                float dpi = dm.density ;
                // Example: if screenWidth() returns 1080 and the density is 3.0, that gives 360;
                // with smallestScreenWidthDp 400 the cached factor is 0.9.
                fragment.titleTextAlpha = Display.screenWidth() / dpi / smallestWidth;
            }

            float alpha = fragment.titleTextAlpha;
            // A factor still at 0 is treated as 1, so the width is left unchanged.
            if (alpha == 0) {
                alpha = 1;
            }

            // Only factors below 1 change the width; e.g. 0.9 turns 500 px into 450 px, truncated
            // by the int cast.
            if (!(alpha >= 1)) {
                RelativeLayout.LayoutParams userInfoParams =
                        (RelativeLayout.LayoutParams) fragment.userInfoLayout.getLayoutParams();
                userInfoParams.width = (int) (userInfoParams.width * alpha);
                fragment.userInfoLayout.setLayoutParams(userInfoParams);
            }

            View root = fragment.rootView;
            if (!ThemeUtils.isAndroidPorLater()) {
                fragment.adjustLayoutWidth(root, R.id.img_setting, fragment.settingsLayout);
                fragment.adjustLayoutWidth(root, R.id.img_setting_local, fragment.settingsLayoutLocal);
                fragment.adjustLayoutWidth(root, R.id.account_icon_frame, fragment.accountIconLayout);
            }
            fragment.initHolidaySkin(root);
        }
    }
}
